// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.PolylineOptions).
package com.baidu.mapapi.map;

import android.graphics.Color;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private int width = 5;
    private List<LatLng> points;
    private boolean dottedLine;
    private int color = Color.BLACK;

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    /**
     * Not checked; the SDK throws below two points, while this stub's line draws nothing.
     */
    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Polyline(points, width, color, dottedLine);
    }
}
