// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode.GeoCoder): answers from the places the
// stand-in knows, on the main thread after the call returns.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        List<Places.Place> found = Places.search(option.address, option.city);
        if (found.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        else result.location = found.get(0).location;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        // Any non-null point gets the nearest known place however far it lies, so this branch
        // never reports not found; the real service can answer RESULT_NOT_FOUND for a point it
        // cannot place.
        if (option.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            Places.Place p = Places.nearest(option.location);
            ReverseGeoCodeResult.AddressComponent c = new ReverseGeoCodeResult.AddressComponent();
            c.province = p.province;
            c.city = p.city;
            c.district = p.district;
            // Town and direction are always left empty, and country name and code are fixed just
            // below whatever the point; the real service fills these from the place it finds.
            c.town = "";
            c.street = p.street;
            c.streetNumber = p.streetNumber;
            c.direction = "";
            c.distance = String.valueOf(Math.round(Places.distance(p.location, option.location)));
            c.countryName = "中国";
            c.countryCode = 0;
            c.adcode = p.adcode;
            result.location = option.location;
            result.addressDetail = c;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /**
     * This does nothing here, while the real SDK's destroy releases the coder, which should not be
     * used after it.
     */
    public void destroy() {
    }
}
