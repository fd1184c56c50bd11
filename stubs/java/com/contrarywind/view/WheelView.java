// Stand-in for Android-PickerView's wheel (com.contrarywind.view.WheelView): a column of labels with the
// current one in the middle; dragging it up or down by whole rows picks another.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ROWS = 5;

    private List<String> items = new ArrayList<>();
    private int currentItem;
    private OnItemSelectedListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private int gravity = Gravity.CENTER;
    private float downY;
    private float dragY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(18);
        textPaint.setColor(0xFFA8A8A8);
        centerPaint.setColor(0xFF2A2A2A);
        dividerPaint.setColor(0xFFD5D5D5);
    }

    public void setItems(List<String> items) {
        this.items = items;
        if (currentItem >= items.size()) currentItem = Math.max(0, items.size() - 1);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the row and reports it as the chosen one. */
    public void setCurrentItem(int index) {
        if (items.isEmpty()) return;
        currentItem = Math.max(0, Math.min(items.size() - 1, index));
        invalidate();
        // The library's setCurrentItem only moves to the row and does not call the listener. Here
        // every call notifies it, including the one a drag release makes.
        if (listener != null) listener.onItemSelected(currentItem);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTextSize(float sp) {
        // Converts as sp, so the font-scale setting applies, and it accepts any size. The library
        // multiplies by display density and ignores a size that is not above zero.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        textPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : centerPaint.getTextSize() * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragY = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the wheel jumps by the drag distance in whole rows, with no fling or
                // scroll animation as the library's wheel has.
                int rows = Math.round((event.getY() - downY) / rowHeight());
                dragY = 0;
                if (rows != 0) setCurrentItem(currentItem - rows);
                else invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float middle = getHeight() / 2f;
        canvas.drawLine(0, middle - row / 2, getWidth(), middle - row / 2, dividerPaint);
        canvas.drawLine(0, middle + row / 2, getWidth(), middle + row / 2, dividerPaint);
        int shift = Math.round(dragY / row);
        for (int i = -VISIBLE_ROWS / 2; i <= VISIBLE_ROWS / 2; i++) {
            int index = currentItem - shift + i;
            if (index < 0 || index >= items.size()) continue;
            Paint paint = i == 0 ? centerPaint : textPaint;
            String text = items.get(index);
            float width = paint.measureText(text);
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            float x = horizontal == Gravity.LEFT ? 0 : horizontal == Gravity.RIGHT ? getWidth() - width : (getWidth() - width) / 2;
            float y = middle + i * row - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text, x, y, paint);
        }
    }
}
