/*
 * Adapts a list of T to a RecyclerView, with an optional single header view in front of the rows.
 * Subclasses give one item layout and fill each row in bindData, reading views through
 * BaseViewHolder's cached lookups. The adapter subtracts the header offset and attaches a click
 * handler that reports the data index. refresh and addData change the shared list in place and
 * notify a full change.
 */
package com.melrano.pgs.shopkeeper.view.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类：子类给出条目布局并绑定数据。
 * The list passed in is kept (not copied), so a caller that changes it and calls notify sees the change.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {
    /**
     * Negative, so it cannot clash with the 0 that every data row uses.
     */
    private static final int TYPE_HEADER = -1001;

    public Context context;
    public List<T> datas;
    protected OnRvItemClickListener listener;
    private View headerView;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        // A null list becomes a new empty list, so datas is never null.
        this.datas = list == null ? new ArrayList<T>() : list;
    }

    /** 条目布局 */
    public abstract int getLayoutId();

    /** position 是数据的下标（不含头部） */
    protected abstract void bindData(BaseViewHolder holder, int position);

    /** 替换全部数据 */
    public void refresh(List<T> list) {
        // The copy is taken before clear(), so the input is read in full even when clearing datas
        // would change it, e.g. a subList of datas. Passing datas itself only notifies.
        if (list != datas) {
            List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<>(list);
            datas.clear();
            datas.addAll(copy);
        }
        notifyDataSetChanged();
    }

    /** 追加一页数据 */
    public void addData(List<T> list) {
        // Appending datas to itself is skipped. Null adds nothing but still notifies.
        if (list != null && list != datas) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRvItemClickListener listener) {
        this.listener = listener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    /**
     * At most one header: the count is 0 or 1.
     */
    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only while one is set.
        return position < headerCount() ? TYPE_HEADER : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // a header inflated without a parent has no layout params: it spans the list's width
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder(headerView);
        }
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's own params are built.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // The header is shown as given, and nothing is bound to it.
            return;
        }
        // With a header, adapter position 3 is data index 2. Without one the two match.
        final int dataPosition = position - headerCount();
        // Set again on every bind because holders are reused for other rows. The index is fixed
        // when the row is bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRvClick(v, dataPosition);
                }
            }
        });
        bindData(holder, dataPosition);
    }

    @Override
    public int getItemCount() {
        // The data rows plus 0 or 1 for the header.
        return datas.size() + headerCount();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Caches findViewById results per id, so each id is looked up at most once per holder.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // Unchecked cast: the type the caller expects must match the real view, or a
            // ClassCastException is thrown where the result is used.
            return (V) view;
        }

        /**
         * Returns this so several setText calls can be chained.
         */
        public BaseViewHolder setText(int id, CharSequence text) {
            TextView textView = getView(id);
            textView.setText(text);
            return this;
        }
    }

    public interface OnRvItemClickListener {
        void onRvClick(View view, int position);
    }
}
