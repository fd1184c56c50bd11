/*
 * Adds paging to a ListView: a footer under the rows shows loading or end text, and the scroll
 * callback asks the LoadMoreListener for the next page when the last item comes into view. A state
 * field gates the requests. Idle allows one; loading waits for loadMoreComplete; end waits for
 * refreshComplete. The view keeps its own scroll listener installed, forwarding to the one given
 * through setOnScrollListener and pinging OnScrollListenerM on every scroll.
 */
package com.melrano.pgs.shopkeeper.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带加载更多的ListView：最后一行出现时调用LoadMoreListener，底部显示加载状态。
 * A load asks once; loadMoreComplete() allows the next one, loadMoreEnd() stops paging until refreshComplete().
 */
public class LoadMoreListView extends ListView {
    /**
     * Only STATE_IDLE lets checkLoadMore ask, and it is also the only state that hides the footer
     * text.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_END = 2;

    private LoadMoreListener loadMoreListener;
    private OnScrollListenerM onScrollListenerM;
    private OnScrollListener userScrollListener;
    private int state = STATE_IDLE;
    /**
     * Added as a non-selectable footer. Only the text inside it is shown or hidden.
     */
    private final LinearLayout footer;
    private final TextView footerText;
    /**
     * Tracks whether the footer is in the list, so it is added or removed at most once.
     */
    private boolean footerAdded;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerText = new TextView(context);
        // 12dp of top and bottom padding, converted to pixels.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        footerText.setPadding(0, padding, 0, padding);
        footerText.setTextColor(Color.GRAY);
        footerText.setVisibility(GONE);
        footer.addView(footerText);
        // Added here so the footer is in place before any adapter is set.
        addFooter();
        // Set on super because this class's setOnScrollListener only stores the caller's listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (onScrollListenerM != null) {
                    onScrollListenerM.onScrollM();
                }
                // Headers and the footer count in totalItemCount, e.g. with no data and only the
                // footer, the total is 1, which is not greater than 1, so no load is asked.
                boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
                // E.g. first 8 + 5 visible = 13 >= 13 total means the last item, the footer, is on
                // screen.
                if (hasRows && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    checkLoadMore();
                }
            }
        });
    }

    private void checkLoadMore() {
        // Reached on every scroll callback at the bottom, but the state check lets only the first
        // through.
        if (loadMoreListener == null || state != STATE_IDLE) {
            return;
        }
        state = STATE_LOADING;
        // The footer shows the loading text before the listener runs.
        showState();
        // Posted: the caller may change the adapter, which a scroll callback must not do.
        post(new Runnable() {
            @Override
            public void run() {
                loadMoreListener.onLoadMore();
            }
        });
    }

    private void addFooter() {
        if (!footerAdded) {
            // Null data and not selectable, so taps on the footer give no item click.
            addFooterView(footer, null, false);
            footerAdded = true;
        }
    }

    private void showState() {
        footerText.setVisibility(state == STATE_IDLE ? GONE : VISIBLE);
        footerText.setText(state == STATE_END ? "没有更多了" : "正在加载...");
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stored instead of passed to super, so the internal listener stays in place and forwards
        // to this one.
        userScrollListener = l;
    }

    public void setOnScrollListenerM(OnScrollListenerM onScrollListenerM) {
        this.onScrollListenerM = onScrollListenerM;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /** 本页加载完成，还可以继续加载 */
    public void loadMoreComplete() {
        // Only leaves the loading state. An end or idle state stays, but the footer text is
        // refreshed either way.
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
        }
        showState();
    }

    /** 没有更多数据 */
    public void loadMoreEnd() {
        // Replaces any state, and only refreshComplete clears it.
        state = STATE_END;
        showState();
    }

    /** 刷新完成，重新开始分页 */
    public void refreshComplete() {
        state = STATE_IDLE;
        // Puts the footer back if removeFooter took it out.
        addFooter();
        showState();
    }

    /** 去掉底部，不再加载 */
    public void removeFooter() {
        // The end state stops checkLoadMore from asking until refreshComplete.
        state = STATE_END;
        if (footerAdded) {
            removeFooterView(footer);
            footerAdded = false;
        }
    }

    public interface OnScrollListenerM {
        void onScrollM();
    }
}
