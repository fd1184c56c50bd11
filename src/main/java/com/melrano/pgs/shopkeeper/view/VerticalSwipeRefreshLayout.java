/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it moves far enough sideways.
 * Horizontally scrolling children then keep the touches, while vertical pulls still trigger the
 * refresh.
 */
package com.melrano.pgs.shopkeeper.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private int mTouchSlop;

    /**
     * X of the last ACTION_DOWN, used as the anchor for horizontal distance.
     */
    private float mPrevX;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mPrevX = ev.getX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // With a scaled touch slop of 16 px, a move more than 76 px to either side returns
            // false.
            if(Math.abs(ev.getX() - mPrevX) > mTouchSlop+60){ // 横向滑动超过阈值时不拦截
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
