/*
 * Title strip for a paged view. setTitles rebuilds one equal-width TextView per title and resets
 * the strip to page 0. scroll(position, offset) records the pager's progress, recolours the titles
 * and redraws. dispatchDraw paints the indicator line after the children, so it lies on top of
 * them, at tabWidth * (position + offset).
 */
package com.melrano.pgs.shopkeeper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.interfaces.ChatCallback;

/**
 * ViewPager的标题指示器：等分的标题，下面一条跟着页面滑动的线。点击标题回调标题和下标。
 */
public class SimpleViewPagerIndicator extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] titles = new String[0];
    private int indicatorColor;
    private int position;
    private float offset;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    /**
     * @param color 选中标题和指示线的颜色
     */
    public void setTitles(String[] titles, int color, final ChatCallback callback) {
        this.titles = titles;
        this.indicatorColor = color;
        paint.setColor(color);
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            final TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setText(titles[i]);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Passes the title's text and its index so the caller can switch pages.
                        callback.onCallback(tv.getText().toString(), index);
                    }
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        scroll(0, 0f);
    }

    /** 在 onPageScrolled 里调用 */
    public void scroll(int position, float offset) {
        this.position = position;
        this.offset = offset;
        // The page covering more than half of the strip is highlighted. Example: position 1 with
        // offset 0.6 colours title 2, and the others turn dark grey.
        int selected = offset > 0.5f ? position + 1 : position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? indicatorColor : Color.DKGRAY);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (titles.length == 0) {
            return;
        }
        // Example: width 900 with 3 titles gives tabs of 300; position 1 with offset 0.5 draws the
        // line from 450 to 750, 2 dp high along the bottom edge.
        float tabWidth = getWidth() / (float) titles.length;
        float lineHeight = 2 * getResources().getDisplayMetrics().density;
        float left = tabWidth * (position + offset);
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), paint);
    }
}
