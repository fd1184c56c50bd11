// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.district.DistrictSearch): a district's outline is
// a square around the places the stand-in knows in it; answered at once.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DistrictSearch {

    private static final double HALF_SIDE = 0.03;

    private OnGetDistricSearchResultListener listener;

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        double lat = 0, lng = 0;
        int n = 0;
        for (Places.Place p : Places.ALL) {
            boolean cityMatch = option.cityName == null || option.cityName.isEmpty() || p.city.contains(option.cityName)
                    || option.cityName.contains(p.city.replace("市", ""));
            boolean districtMatch = option.districtName == null || option.districtName.isEmpty()
                    || p.district.equals(option.districtName);
            if (cityMatch && districtMatch) {
                lat += p.location.latitude;
                lng += p.location.longitude;
                n++;
            }
        }
        DistrictResult result = new DistrictResult();
        if (n == 0) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            lat /= n;
            lng /= n;
            List<List<LatLng>> lines = new ArrayList<>();
            lines.add(new ArrayList<>(Arrays.asList(new LatLng(lat + HALF_SIDE, lng - HALF_SIDE),
                    new LatLng(lat + HALF_SIDE, lng + HALF_SIDE), new LatLng(lat - HALF_SIDE, lng + HALF_SIDE),
                    new LatLng(lat - HALF_SIDE, lng - HALF_SIDE), new LatLng(lat + HALF_SIDE, lng - HALF_SIDE))));
            result.polylines = lines;
        }
        // The listener runs before searchDistrict returns, on the calling thread; the Baidu SDK
        // instead reports the result later, after its network query.
        if (listener != null) listener.onGetDistrictResult(result);
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
