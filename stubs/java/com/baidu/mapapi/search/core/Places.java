// Part of the Baidu search and location stand-in: the places it knows, which answer geocoding, reverse
// geocoding, suggestions, district outlines and the device location (cities of the app's region data).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Places {

    public static final class Place {
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final String streetNumber;
        public final int adcode;
        public final LatLng location;

        Place(String name, String province, String city, String district, String street, String streetNumber,
              int adcode, double latitude, double longitude) {
            this.name = name;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.streetNumber = streetNumber;
            this.adcode = adcode;
            this.location = new LatLng(latitude, longitude);
        }
    }

    public static final List<Place> ALL = Arrays.asList(
            new Place("西湖文化广场", "浙江省", "杭州市", "拱墅区", "中山北路", "585号", 330105, 30.2784, 120.1689),
            new Place("武林广场", "浙江省", "杭州市", "拱墅区", "体育场路", "1号", 330105, 30.2742, 120.1634),
            new Place("杭州东站", "浙江省", "杭州市", "上城区", "天城路", "1号", 330102, 30.2906, 120.2126),
            new Place("浙江大学玉泉校区", "浙江省", "杭州市", "西湖区", "浙大路", "38号", 330106, 30.2637, 120.1228),
            new Place("天安门广场", "北京市", "北京市", "东城区", "东长安街", "", 110101, 39.9055, 116.3976),
            new Place("中关村", "北京市", "北京市", "海淀区", "中关村大街", "27号", 110108, 39.9834, 116.3164),
            new Place("人民广场", "上海市", "上海市", "黄浦区", "人民大道", "200号", 310101, 31.2317, 121.4751),
            new Place("陆家嘴", "上海市", "上海市", "浦东新区", "陆家嘴环路", "1000号", 310115, 31.2397, 121.4998));

    private Places() {
    }

    /**
     * Returns one of the eight listed places however far the point lies from all of them, where
     * the SDK's lookups query Baidu's online service.
     */
    public static Place nearest(LatLng point) {
        Place best = ALL.get(0);
        for (Place p : ALL) {
            if (distance(p.location, point) < distance(best.location, point)) best = p;
        }
        return best;
    }

    /** Places whose name, street or district holds the text, those of the city first. */
    public static List<Place> search(String text, String city) {
        // Plain substring matching over the fixed list, not the SDK's online search, so unknown
        // text finds nothing.
        List<Place> found = new ArrayList<>();
        List<Place> elsewhere = new ArrayList<>();
        if (text == null || text.isEmpty()) return found;
        for (Place p : ALL) {
            boolean match = p.name.contains(text) || text.contains(p.name) || p.street.contains(text)
                    || text.contains(p.district) || p.district.contains(text);
            if (!match) continue;
            if (city != null && !city.isEmpty() && city.contains(p.city.replace("市", ""))) found.add(p);
            else elsewhere.add(p);
        }
        found.addAll(elsewhere);
        return found;
    }

    /** Metres between two points. */
    public static double distance(LatLng a, LatLng b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }
}
