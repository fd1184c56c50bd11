/*
 * A ListView that measures itself to the height of all its rows and consumes no touches, so an
 * enclosing scroll view does all the scrolling.
 */
package com.melrano.pgs.shopkeeper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ScrollView嵌套的ListView
 */
public class ScrollListView extends ListView {

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Integer.MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按全部内容测量，不限制
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }


}
