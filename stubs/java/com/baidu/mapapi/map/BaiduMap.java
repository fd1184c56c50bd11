// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap): keeps the map's status, overlays, device
// location and info window, tells its listeners of changes, taps and touches, and has its MapView draw them.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    /** The reason passed to onMapStatusChangeStart for a change the app asked for. */
    public static final int REASON_DEVELOPER_ANIMATION = 3;

    final MapView mapView;
    private MapStatus status;
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private float maxZoom = 21f;
    private float minZoom = 4f;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    InfoWindow infoWindow;
    private final int[] viewPadding = new int[4];
    OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
        status = new MapStatus(12f, Places.ALL.get(0).location, null);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update.applyTo(status));
    }

    /**
     * The new status takes effect at once, with no animation, unlike the SDK, which moves the map
     * there over a short time and reports the steps in between.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update.applyTo(status));
    }

    void changeStatus(MapStatus next) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        status = new MapStatus(zoom, next.target, next.targetScreen);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
            // Every change, a drag through pan included, is reported with
            // REASON_DEVELOPER_ANIMATION, whereas the SDK reports a change made by a gesture as
            // REASON_GESTURE.
            statusChangeListener.onMapStatusChangeStart(status, REASON_DEVELOPER_ANIMATION);
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
        refresh();
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        Collections.sort(overlays, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.zIndex - b.zIndex;
            }
        });
        refresh();
        return overlay;
    }

    /** The overlays in drawing order. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        refresh();
    }

    void bringToTop(Overlay overlay) {
        if (overlays.remove(overlay)) overlays.add(overlay);
        refresh();
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
        refresh();
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        refresh();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        refresh();
    }

    /**
     * The padding is only stored, and nothing in this class reads it back, while the SDK uses it
     * to inset the map's logo and controls.
     */
    public void setViewPadding(int left, int top, int right, int bottom) {
        viewPadding[0] = left;
        viewPadding[1] = top;
        viewPadding[2] = right;
        viewPadding[3] = bottom;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        refresh();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    /** Shows the device location; in FOLLOWING mode the map centres on it. */
    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        if (myLocationConfiguration != null && myLocationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            status = new MapStatus(status.zoom, new LatLng(data.latitude, data.longitude), status.targetScreen);
        }
        refresh();
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    void refresh() {
        mapView.invalidateMap();
    }

    void onTouch(MotionEvent event) {
        if (mapTouchListener != null) mapTouchListener.onTouch(event);
    }

    /** A tap: the info window, else the topmost marker under it, else the map. */
    void onTap(int x, int y) {
        if (infoWindow != null && infoWindowBounds().contains(x, y)) {
            if (infoWindow.listener != null) infoWindow.listener.onInfoWindowClick();
            return;
        }
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay o = overlays.get(i);
            if (o instanceof Marker && ((Marker) o).touchBounds(projection).contains(x, y)) {
                if (markerClickListener != null) markerClickListener.onMarkerClick((Marker) o);
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
    }

    /** Moves the map by a drag of dx, dy pixels. */
    void pan(int dx, int dy) {
        Point anchor = status.targetScreen != null ? status.targetScreen : new Point(mapView.getWidth() / 2, mapView.getHeight() / 2);
        LatLng target = projection.fromScreenLocation(new Point(anchor.x - dx, anchor.y - dy));
        changeStatus(new MapStatus(status.zoom, target, status.targetScreen));
    }

    Rect infoWindowBounds() {
        Point p = projection.toScreenLocation(infoWindow.position);
        int w = infoWindow.bitmap.getBitmap() == null ? 0 : infoWindow.bitmap.getBitmap().getWidth();
        int h = infoWindow.bitmap.getBitmap() == null ? 0 : infoWindow.bitmap.getBitmap().getHeight();
        int bottom = p.y + infoWindow.yOffset;
        return new Rect(p.x - w / 2, bottom - h, p.x + w / 2, bottom);
    }

    List<Overlay> overlays() {
        return overlays;
    }
}
