/*
 * Keeps the page that was set last; isTop asks it for its view on each call, so a page change
 * takes effect at once.
 */
package com.melrano.pgs.shopkeeper.view;

import android.view.View;

/**
 * HeaderScrollView的辅助：由当前页给出可滚动的View，判断它是否已滚到顶部
 */
public class HeaderScrollHelper {
    private ScrollableContainer container;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /** 当前可滚动的View在顶部（或没有） */
    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        // No container or no view counts as the top; otherwise the top means the view cannot
        // scroll any further up.
        return view == null || !view.canScrollVertically(-1);
    }
}
