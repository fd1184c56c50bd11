/*
 * Vertical layout whose scrollY, kept between 0 and the top child's height, hides and reveals the
 * top section. Drags that start on the top section are intercepted and moved with scrollBy. Nested
 * scrolls from the pager's content are partly consumed in onNestedPreScroll before the child
 * scrolls. Every scroll change is passed to the ScrollListener.
 */
package com.melrano.pgs.shopkeeper.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 顶部可收起、指示器吸顶的纵向布局。子View依次是：顶部（id_stickynavlayout_topview）、
 * 指示器（id_stickynavlayout_indicator）、ViewPager（id_stickynavlayout_viewpager）。
 * 向上拖顶部或滑动页里的列表时先收起顶部；列表到顶后向下滑再展开。每次滚动把scrollY告诉ScrollListener。
 */
public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {
    private ScrollListener scrollListener;
    private final int touchSlop;
    private float lastY;
    private boolean dragging;

    public interface ScrollListener {
        void scroll(int scrollY);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private int topHeight() {
        // The first child's measured height is the scroll range; with no children the layout
        // cannot scroll.
        return getChildCount() == 0 ? 0 : getChildAt(0).getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 3) {
            return;
        }
        // The pager fills what the indicator leaves once the top is scrolled away.
        View pager = getChildAt(2);
        // Example: a height of 1000 with a 100 indicator gives the pager exactly 900, so once the
        // top is scrolled away the indicator and pager fill the view.
        int height = Math.max(getMeasuredHeight() - getChildAt(1).getMeasuredHeight(), 0);
        pager.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are stacked one after another, ignoring margins and gravity, so content runs
        // past the bottom edge and is revealed by scrolling.
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy goes through scrollTo, so every scroll is clamped. Example: with a top of 300,
        // y 350 becomes 300 and y -20 becomes 0.
        super.scrollTo(x, Math.max(0, Math.min(topHeight(), y)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.scroll(t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags that start on the top part move this layout.
                if (Math.abs(ev.getY() - lastY) > touchSlop && lastY + getScrollY() < topHeight()) {
                    dragging = true;
                    // Resetting lastY at interception makes onTouchEvent scroll from here, without
                    // a jump by the slop distance.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A positive dy means the finger moved up, which scrolls up and hides the top.
                float dy = lastY - ev.getY();
                if (dragging || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    scrollBy(0, (int) dy);
                    lastY = ev.getY();
                }
                return true;
            default:
                // Up, cancel and any other action end the drag.
                dragging = false;
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are taken part in.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Hiding: content scrolls up while the top is not fully hidden. Showing: content scrolls
        // down while the top is partly hidden and the child is already at its own top.
        boolean hideTop = dy > 0 && getScrollY() < topHeight();
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int before = getScrollY();
            scrollBy(0, dy);
            // Reports only what was actually scrolled after clamping. Example: scrollY 280, top
            // 300 and dy 50 consume 20, leaving 30 for the child.
            consumed[1] = getScrollY() - before;
        }
    }
}
