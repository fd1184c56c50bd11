// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): no positioning here. The device
// location comes from the system property baidu.location ("latitude,longitude"; "off" for no fix), else the
// first place the stand-in knows; its address is that of the nearest known place. Reported on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String LOCATION_PROPERTY = "baidu.location";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = currentLocation();
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        String setting = System.getProperty(LOCATION_PROPERTY);
        if ("off".equals(setting)) return location;
        LatLng point = Places.ALL.get(0).location;
        if (setting != null && setting.contains(",")) {
            String[] parts = setting.split(",");
            point = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        }
        Places.Place place = Places.nearest(point);
        // Every fix has the network type and a fixed 40 m radius, and it carries city, street and
        // description whatever the option asked for, unlike the SDK, which fills the address
        // fields only on request.
        location.locType = BDLocation.TypeNetWorkLocation;
        location.latitude = point.latitude;
        location.longitude = point.longitude;
        location.radius = 40f;
        location.city = place.city;
        location.street = place.street;
        location.locationDescribe = "在" + place.name + "附近";
        return location;
    }
}
