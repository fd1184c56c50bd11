// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Marker): an icon at a point.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private static final int TOUCH_SIZE = 48;

    private LatLng position;
    private BitmapDescriptor icon;
    boolean draggable;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        if (map != null) map.refresh();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        if (map != null) map.refresh();
    }

    /** Draws it above the other markers. */
    public void setToTop() {
        if (map != null) map.bringToTop(this);
    }

    /** Where the icon is drawn: centred above the point. */
    Rect bounds(Projection projection) {
        Point p = projection.toScreenLocation(position);
        Bitmap b = icon == null ? null : icon.getBitmap();
        int w = b == null ? 20 : b.getWidth();
        int h = b == null ? 20 : b.getHeight();
        return new Rect(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
    }

    /** Where a tap hits it: the icon, at least a finger's width. */
    Rect touchBounds(Projection projection) {
        Rect r = bounds(projection);
        int padX = Math.max(0, (TOUCH_SIZE - r.width()) / 2);
        int padY = Math.max(0, (TOUCH_SIZE - r.height()) / 2);
        r.inset(-padX, -padY);
        return r;
    }

    @Override
    void draw(Canvas canvas, Projection projection) {
        Bitmap b = icon == null ? null : icon.getBitmap();
        if (b == null || b.isRecycled()) return;
        Rect r = bounds(projection);
        canvas.drawBitmap(b, r.left, r.top, null);
    }
}
