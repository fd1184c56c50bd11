/*
 * Signature pad. While a finger is down, the stroke is collected in path and drawn live over the
 * cached bitmap. When the finger lifts, the stroke is painted into the bitmap and the path is
 * cleared. The bitmap is created, with a white background, whenever the view gets a non-zero size.
 */
package com.melrano.pgs.shopkeeper.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板：手指划过的笔迹画进缓存图片，签过后 touched 为 true，clear 清空重签。
 */
public class SignView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap cachebBitmap;
    private Canvas cacheCanvas;
    private boolean touched;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(Color.BLACK);
    }

    public boolean getTouched() {
        return touched;
    }

    /** 签名图片；白底黑字，尚未布局时为 null。 */
    public Bitmap getCachebBitmap() {
        return cachebBitmap;
    }

    public void clear() {
        // Before the first layout there is no canvas, so only the path and the flag are reset.
        if (cacheCanvas != null) cacheCanvas.drawColor(Color.WHITE);
        path.reset();
        touched = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero-sized bitmaps cannot be created, so sizes with a 0 side are skipped.
        if (w > 0 && h > 0) {
            Bitmap old = cachebBitmap;
            cachebBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cachebBitmap);
            cacheCanvas.drawColor(Color.WHITE);
            // The previous drawing is copied at the top-left corner. A smaller view crops it, and
            // a larger one leaves white around it.
            if (old != null) cacheCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                // Returning true on DOWN is what makes the view receive the following MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                // Any move or lift sets touched, so even a plain tap counts as signed.
                touched = true;
                // Commits the stroke into the bitmap; the reset below then leaves only committed
                // strokes visible.
                if (cacheCanvas != null) cacheCanvas.drawPath(path, paint);
                path.reset();
                // Reports the completed gesture as a click, so click listeners and accessibility
                // services are notified.
                performClick();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cachebBitmap != null) canvas.drawBitmap(cachebBitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }
}
