// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapStatusUpdate): a change to the map status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(Float.isNaN(status.zoom) ? current.zoom : status.zoom,
                status.target == null ? current.target : status.target,
                status.targetScreen == null ? current.targetScreen : status.targetScreen);
    }
}
