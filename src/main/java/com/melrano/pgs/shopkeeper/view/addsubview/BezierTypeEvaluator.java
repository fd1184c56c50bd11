/*
 * Computes a quadratic Bézier point for a property animation: for fraction t it blends start, the
 * fixed control point and end as (1-t)²P0 + 2t(1-t)P1 + t²P2.
 */
package com.melrano.pgs.shopkeeper.view.addsubview;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 二阶贝塞尔曲线
 */
public class BezierTypeEvaluator implements TypeEvaluator<PointF> {
    private PointF mControllPoint;

    public BezierTypeEvaluator(PointF controllPoint) {
        this.mControllPoint = controllPoint;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // Returns a fresh PointF on every call.
        PointF pointF = new PointF();
        // Example: t = 0.5, start (0,0), control (100,0), end (100,100) gives x = 0 + 50 + 25 = 75
        // and y = 0 + 0 + 25 = 25.
        float x = (1-t)*(1-t)*startValue.x + 2*t*(1-t)*mControllPoint.x + t*t*endValue.x;
        float y = (1-t)*(1-t)*startValue.y + 2*t*(1-t)*mControllPoint.y + t*t*endValue.y;
        pointF.x = x;
        pointF.y = y;
        return pointF;
    }
}
