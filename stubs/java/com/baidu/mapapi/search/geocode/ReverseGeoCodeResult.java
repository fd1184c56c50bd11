// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult): a point's address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String town;
        public String street;
        public String streetNumber;
        public String direction;
        public String distance;
        public String countryName;
        public int countryCode;
        public int adcode;
    }

    LatLng location;
    AddressComponent addressDetail;

    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
