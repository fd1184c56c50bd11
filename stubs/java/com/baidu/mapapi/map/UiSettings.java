// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.UiSettings): gesture switches (the plain map only pans).
package com.baidu.mapapi.map;

public final class UiSettings {

    private boolean compassEnabled = true;
    private boolean overlookingGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;

    /**
     * Only stored here; in the SDK this shows or hides the map's compass.
     */
    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlookingGesturesEnabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
