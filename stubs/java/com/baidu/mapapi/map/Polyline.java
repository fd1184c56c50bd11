// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Polyline): a line through points.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {

    final List<LatLng> points;
    final int width;
    final int color;
    final boolean dotted;

    Polyline(List<LatLng> points, int width, int color, boolean dotted) {
        this.points = points;
        this.width = width;
        this.color = color;
        this.dotted = dotted;
    }

    @Override
    void draw(Canvas canvas, Projection projection) {
        if (points == null || points.size() < 2) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        if (dotted) paint.setPathEffect(new DashPathEffect(new float[]{width * 2f, width * 2f}, 0));
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        canvas.drawPath(path, paint);
    }
}
