// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.district.DistrictResult): a district's outline.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DistrictResult extends SearchResult {

    List<List<LatLng>> polylines;

    public List<List<LatLng>> getPolylines() {
        return polylines;
    }
}
