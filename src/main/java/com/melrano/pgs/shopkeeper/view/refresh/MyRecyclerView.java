/*
 * Adds paging, a loading footer and an empty view to a RecyclerView by wrapping whatever adapter
 * is set in a FooterAdapter that can append one footer row. Scrolling forward or coming to rest
 * calls checkLoadMore, which asks the LoadMoreListener once the list cannot scroll any further.
 * setState and updateFooter keep the state field and the footer row in step. An observer on the
 * caller's adapter shows or hides the empty view, and a span lookup makes the footer fill a whole
 * grid row. getAdapter returns the wrapper, not the caller's adapter.
 */
package com.melrano.pgs.shopkeeper.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 带加载更多的RecyclerView：滑到底部时调用LoadMoreListener，底部显示加载状态。
 * A load asks once; the caller ends it with loadMoreComplete() (more may follow), loadMoreEnd() (no more,
 * "没有更多了" shown) or loadNoFooter() (no more, nothing shown). refreshComplete() starts paging again. A list
 * scrolled to its end asks again after the end too, so that one whose first page is shown again pages again; the
 * callers' listeners end it again while they have no more.
 */
public class MyRecyclerView extends RecyclerView {
    /**
     * STATE_LOADING and STATE_END show the footer row; STATE_IDLE and STATE_NO_FOOTER hide it.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_END = 2;
    private static final int STATE_NO_FOOTER = 3;
    /**
     * The caller's adapter must not use this view type. Its rows would then get the footer's span,
     * view and recycling path.
     */
    private static final int TYPE_FOOTER = -2002;

    private LoadMoreListener loadMoreListener;
    /**
     * A switch separate from state: while false, no request is made whatever the state.
     */
    private boolean canLoadMore = true;
    private int state = STATE_IDLE;
    private View emptyView;
    /**
     * Null until an adapter is set, and every footer and empty-view step checks for that.
     */
    private FooterAdapter footerAdapter;

    /**
     * Registered on the caller's adapter, not the wrapper, so the empty view follows the data rows
     * and ignores the footer.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only forward movement can reach the end. dy > 0 is a scroll down, and dx > 0 is
                // a scroll right.
                if (dy > 0 || dx > 0) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Also checked when scrolling stops, so a list resting at its end asks without
                // further movement.
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    private void checkLoadMore() {
        // Nothing is asked with no listener, paging off, a load in flight, no adapter, or zero
        // data rows.
        if (loadMoreListener == null || !canLoadMore || state == STATE_LOADING || footerAdapter == null
                || footerAdapter.inner.getItemCount() == 0) {
            return;
        }
        // With no layout manager, the list is treated as vertical.
        boolean vertical = getLayoutManager() == null || getLayoutManager().canScrollVertically();
        // True means content remains ahead, e.g. 20 rows with 1 to 10 on screen. Only at the very
        // end does the check go on.
        if (vertical ? canScrollVertically(1) : canScrollHorizontally(1)) {
            return;
        }
        // Set before posting, so scroll callbacks that arrive before the Runnable runs are turned
        // away.
        state = STATE_LOADING;
        // Posted: the caller may change the adapter, which a scroll callback must not do.
        post(new Runnable() {
            @Override
            public void run() {
                // Inserts or rebinds the footer row with the loading text, outside the scroll
                // pass.
                updateFooter();
                loadMoreListener.onLoadMore();
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Changes neither the state nor the footer.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean getCanLoadMore() {
        return canLoadMore;
    }

    /** 本页加载完成，还可以继续加载 */
    public void loadMoreComplete() {
        setState(STATE_IDLE);
    }

    /** 没有更多数据 */
    public void loadMoreEnd() {
        setState(STATE_END);
    }

    /** 没有更多数据，也不显示底部 */
    public void loadNoFooter() {
        setState(STATE_NO_FOOTER);
    }

    /** 刷新完成，重新开始分页 */
    public void refreshComplete() {
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        // Every public state change goes through here, so the footer row always matches the state.
        this.state = state;
        updateFooter();
    }

    private void updateFooter() {
        if (footerAdapter != null) {
            // E.g. loadMoreEnd leaves the footer shown with the end text, while loadNoFooter
            // removes it.
            footerAdapter.setFooterShown(state == STATE_LOADING || state == STATE_END);
        }
    }

    /**
     * The view is only shown or hidden here; the caller places it in the layout.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public View getEmptyView() {
        return emptyView;
    }

    private void updateEmptyView() {
        if (emptyView != null && footerAdapter != null) {
            // Counts the caller's rows only, so a shown footer does not hide the empty view.
            emptyView.setVisibility(footerAdapter.inner.getItemCount() == 0 ? VISIBLE : GONE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches both observers from the previous inner adapter so it no longer drives this
        // view.
        if (footerAdapter != null) {
            footerAdapter.inner.unregisterAdapterDataObserver(emptyObserver);
            footerAdapter.inner.unregisterAdapterDataObserver(footerAdapter.innerObserver);
        }
        // A null adapter also clears the wrapper, which turns off paging checks and empty-view
        // updates.
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(footerAdapter);
        // Applied here in case the layout manager was set first, and again in setLayoutManager for
        // the other order. Both are needed before it acts.
        fitGridSpans();
        updateEmptyView();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        fitGridSpans();
    }

    /** The footer takes a whole row of a grid. */
    private void fitGridSpans() {
        if (!(getLayoutManager() instanceof GridLayoutManager) || footerAdapter == null) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        // Already wrapped: wrapping again would nest one lookup inside another on each call.
        if (lookup instanceof FooterSpans) {
            return;
        }
        // The previous lookup is kept for the caller's rows.
        grid.setSpanSizeLookup(new FooterSpans(grid, lookup));
    }

    private class FooterSpans extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup lookup;

        FooterSpans(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup lookup) {
            this.grid = grid;
            this.lookup = lookup;
        }

        @Override
        public int getSpanSize(int position) {
            // E.g. with spanCount 3, the footer gets 3 and fills its row, while data rows keep the
            // old lookup's size.
            if (footerAdapter != null && footerAdapter.getItemViewType(position) == TYPE_FOOTER) {
                return grid.getSpanCount();
            }
            return lookup.getSpanSize(position);
        }
    }

    /** Passes the caller's adapter through and adds the footer row after it. */
    private class FooterAdapter extends Adapter<ViewHolder> {
        /**
         * The caller's adapter. Positions match the wrapper's one to one, and the footer sits at
         * index inner.getItemCount().
         */
        final Adapter inner;
        /**
         * Whether the footer is part of the count. It changes only through setFooterShown, so each
         * change is notified.
         */
        private boolean footerShown;
        /**
         * Relays the inner adapter's notifications with the same positions, which stay valid
         * because the footer is always last.
         */
        final AdapterDataObserver innerObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // One notifyItemMoved covers a single item, but this range may hold several, so a
                // full change is sent.
                notifyDataSetChanged();
            }
        };

        FooterAdapter(Adapter inner) {
            this.inner = inner;
            // Must come before the observer is registered, because setHasStableIds throws once an
            // adapter has observers.
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(innerObserver);
        }

        void setFooterShown(boolean shown) {
            // When nothing changes in size, a footer that stays shown is still rebound so it picks
            // up new text, e.g. from loading to end.
            if (shown == footerShown) {
                if (shown) {
                    notifyItemChanged(inner.getItemCount());
                }
                return;
            }
            footerShown = shown;
            if (shown) {
                // The footer goes right after the last data row, e.g. with 10 rows it is at
                // position 10.
                notifyItemInserted(inner.getItemCount());
            } else {
                notifyItemRemoved(inner.getItemCount());
            }
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (footerShown ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Any position past the data rows is the footer.
            if (position >= inner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            // The footer has no stable id.
            return position >= inner.getItemCount() ? NO_ID : inner.getItemId(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                TextView footer = new TextView(parent.getContext());
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        getResources().getDisplayMetrics());
                footer.setPadding(0, padding, 0, padding);
                footer.setGravity(Gravity.CENTER);
                footer.setTextColor(Color.GRAY);
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // An anonymous subclass, because ViewHolder is abstract.
                return new ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (getItemViewType(position) == TYPE_FOOTER) {
                ((TextView) holder.itemView).setText(state == STATE_END ? "没有更多了" : "正在加载...");
                return;
            }
            // Payloads are passed through so the inner adapter's partial binds still work.
            inner.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Delegates with an empty payload list, which asks for a full bind.
            onBindViewHolder(holder, position, java.util.Collections.emptyList());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            // The footer holder was not made by the inner adapter, so it is not passed on.
            if (holder.getItemViewType() != TYPE_FOOTER) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
