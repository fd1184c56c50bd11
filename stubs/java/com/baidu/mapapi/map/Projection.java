// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Projection): screen points to map points and back, with
// 256·2^zoom pixels to 360 degrees around the status target (shown at its target screen point, else the centre).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.getMapStatus().zoom) / 360.0;
    }

    private Point anchor() {
        MapStatus s = map.getMapStatus();
        if (s.targetScreen != null) return s.targetScreen;
        return new Point(map.mapView.getWidth() / 2, map.mapView.getHeight() / 2);
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng t = map.getMapStatus().target;
        Point a = anchor();
        double ppd = pixelsPerDegree();
        return new LatLng(t.latitude - (point.y - a.y) / ppd, t.longitude + (point.x - a.x) / ppd);
    }

    public Point toScreenLocation(LatLng latLng) {
        LatLng t = map.getMapStatus().target;
        Point a = anchor();
        double ppd = pixelsPerDegree();
        return new Point((int) Math.round(a.x + (latLng.longitude - t.longitude) * ppd),
                (int) Math.round(a.y - (latLng.latitude - t.latitude) * ppd));
    }
}
