// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Overlay): something drawn on the map, kept by it.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.os.Bundle;

public abstract class Overlay {

    BaiduMap map;
    int zIndex;
    private Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void remove() {
        if (map != null) map.removeOverlay(this);
    }

    abstract void draw(Canvas canvas, Projection projection);
}
