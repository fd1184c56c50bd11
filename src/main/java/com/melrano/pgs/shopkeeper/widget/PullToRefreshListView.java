/*
 * ListView with two caller-set switches. When a refresh finishes it can jump back to the first
 * row, and when a load-more finishes it asks for a new layout pass.
 */
package com.melrano.pgs.shopkeeper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表：刷新完成后可回到第一行；是否还能加载更多由调用方设置。
 */
public class PullToRefreshListView extends ListView {
    private boolean canLoadMore;
    private boolean moveToFirstItemAfterRefresh;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    /** 刷新完成 */
    public void onRefreshComplete() {
        if (moveToFirstItemAfterRefresh) {
            // Jumps to position 0 without smooth scrolling, and only when the caller turned this
            // on.
            setSelection(0);
        }
    }

    /** 加载更多完成 */
    public void onLoadMoreComplete() {
        // Asks for a new measure and layout so rows appended by the load-more are laid out.
        requestLayout();
    }
}
