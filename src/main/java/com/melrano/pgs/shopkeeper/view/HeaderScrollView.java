/*
 * Acts as a nested-scrolling parent: onNestedPreScroll scrolls this layout before the child does,
 * using the first child's height as the scroll range and HeaderScrollHelper to check the current
 * page.
 */
package com.melrano.pgs.shopkeeper.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 头部可收起的纵向布局：第一个子View是头部。向上滑先收起头部，再滚动当前页的列表；
 * 向下滑时列表到顶后再展开头部。The last child gets the height of this view so it fills it once
 * the header is gone.
 */
public class HeaderScrollView extends LinearLayout implements NestedScrollingParent {
    private final HeaderScrollHelper helper = new HeaderScrollHelper();

    public HeaderScrollView(Context context) {
        this(context, null);
    }

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        helper.setCurrentScrollableContainer(container);
    }

    private int maxScrollY() {
        // The scroll range is the header's measured height, so scrolling by exactly that amount
        // hides the header.
        return getChildCount() == 0 ? 0 : getChildAt(0).getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2) {
            return;
        }
        // Sums the heights of the children between the header and the last child.
        int others = 0;
        for (int i = 1; i < getChildCount() - 1; i++) {
            others += getChildAt(i).getMeasuredHeight();
        }
        View content = getChildAt(getChildCount() - 1);
        // The last child gets this view's height minus the middle children, but not minus the
        // header: a 1000-pixel view with a 100-pixel tab row gives 900.
        int contentHeight = Math.max(getMeasuredHeight() - others, 0);
        content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are stacked at their measured heights, past this view's bottom when needed.
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are joined.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        boolean hideHeader = dy > 0 && getScrollY() < maxScrollY();
        // The header is shown only once both the current page's view and the scrolling child are
        // at their top.
        boolean showHeader = dy < 0 && getScrollY() > 0 && helper.isTop() && !target.canScrollVertically(-1);
        if (hideHeader || showHeader) {
            // Clamped to the range from 0 to the header height: scrollY 150, max 200 and dy 80
            // give y 200 and consume 50, leaving 30 for the child.
            int y = Math.max(0, Math.min(maxScrollY(), getScrollY() + dy));
            consumed[1] = y - getScrollY();
            scrollTo(0, y);
        }
    }
}
