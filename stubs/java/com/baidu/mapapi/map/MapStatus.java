// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapStatus): zoom and centre of the map. A status made by
// the builder may leave either unset (NaN zoom, null target): applying it keeps the map's own.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final float zoom;
    public final LatLng target;
    public final Point targetScreen;

    MapStatus(float zoom, LatLng target, Point targetScreen) {
        this.zoom = zoom;
        this.target = target;
        this.targetScreen = targetScreen;
    }

    public static final class Builder {
        private float zoom = Float.NaN;
        private LatLng target;
        private Point targetScreen;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom, target, targetScreen);
        }
    }
}
