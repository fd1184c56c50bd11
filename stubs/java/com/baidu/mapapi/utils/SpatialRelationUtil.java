// Stand-in for the Baidu map SDK (com.baidu.mapapi.utils.SpatialRelationUtil).
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {

    /** Whether the point lies inside the polygon (even-odd rule over its edges). */
    public static boolean isPolygonContainsPoint(List<LatLng> polygon, LatLng point) {
        if (polygon == null || point == null || polygon.size() < 3) return false;
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
