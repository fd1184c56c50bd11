// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView): a plain map, drawn as a grid with the
// overlays, device location and info window of its BaiduMap; drags pan it, taps go to markers or the map.
// Children: the map surface, the logo, the zoom controls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only one-finger drags and taps are handled here; the SDK's map view also zooms by pinch and
 * rotates and tilts by gesture.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final Surface surface;
    private final LinearLayout zoomControls;
    private boolean loaded;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        surface = new Surface(context);
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("百度地图");
        logo.setTextSize(10);
        addView(logo, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));
        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        // Each tap moves the zoom by exactly one level, with no upper or lower limit in this stub,
        // and the level is passed straight to changeStatus.
        zoomControls.addView(zoomButton(context, "+", 1));
        zoomControls.addView(zoomButton(context, "-", -1));
        addView(zoomControls, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
    }

    private Button zoomButton(Context context, String text, final int step) {
        Button b = new Button(context);
        b.setText(text);
        b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MapStatus s = map.getMapStatus();
                map.changeStatus(new MapStatus(s.zoom + step, s.target, s.targetScreen));
            }
        });
        return b;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /** Puts the zoom controls' top-left corner at the point. */
    public void setZoomControlsPosition(Point point) {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT);
        lp.leftMargin = point.x;
        lp.topMargin = point.y;
        zoomControls.setLayoutParams(lp);
    }

    /**
     * Empty in this stub, where the SDK's map view resumes its map rendering when the host calls
     * it from its own onResume.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only clears the map's overlays here, where the SDK's onDestroy releases the whole map view,
     * so it must not be used afterwards.
     */
    public void onDestroy() {
        map.clear();
    }

    void invalidateMap() {
        surface.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (map.loadedCallback != null) map.loadedCallback.onMapLoaded();
                }
            });
        }
    }

    private final class Surface extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float downX, downY, lastX, lastY;
        private boolean dragging;

        Surface(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            map.onTouch(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10) dragging = true;
                    if (dragging) {
                        map.pan((int) (event.getX() - lastX), (int) (event.getY() - lastY));
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        map.onTap((int) event.getX(), (int) event.getY());
                        performClick();
                    }
                    return true;
                default:
                    return true;
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
            paint.setColor(Color.rgb(0xDD, 0xD8, 0xCF));
            paint.setStrokeWidth(2);
            for (int x = 0; x < getWidth(); x += 80) canvas.drawLine(x, 0, x, getHeight(), paint);
            for (int y = 0; y < getHeight(); y += 80) canvas.drawLine(0, y, getWidth(), y, paint);
            Projection projection = map.getProjection();
            for (Overlay o : map.overlays()) o.draw(canvas, projection);
            MyLocationData location = map.getLocationData();
            if (map.isMyLocationEnabled() && location != null) {
                Point p = projection.toScreenLocation(new com.baidu.mapapi.model.LatLng(location.latitude, location.longitude));
                paint.setColor(Color.rgb(0x2E, 0x7C, 0xF6));
                canvas.drawCircle(p.x, p.y, 12, paint);
            }
            if (map.infoWindow != null && map.infoWindow.bitmap.getBitmap() != null) {
                Rect r = map.infoWindowBounds();
                canvas.drawBitmap(map.infoWindow.bitmap.getBitmap(), r.left, r.top, null);
            }
        }
    }
}
