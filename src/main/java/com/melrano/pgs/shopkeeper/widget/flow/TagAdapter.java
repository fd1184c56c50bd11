/*
 * Supplies TagFlowLayout with an item list, one tag View per item, and a set of positions to show
 * checked. setSelectedList and notifyDataChanged both call the single registered
 * OnDataChangedListener, which in TagFlowLayout rebuilds every tag.
 */
package com.melrano.pgs.shopkeeper.widget.flow;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout的数据：每项一个标签View，可预先选中几项
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    /**
     * A set, so duplicate positions collapse; positions outside the list are kept but never match
     * a tag.
     */
    private final Set<Integer> checkedPositions = new HashSet<>();
    /**
     * Set by TagFlowLayout.setAdapter; until then, notifications go nowhere.
     */
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    /**
     * Replaces the whole set rather than adding to it, then triggers a rebuild.
     */
    public void setSelectedList(int[] positions) {
        checkedPositions.clear();
        for (int position : positions) {
            checkedPositions.add(position);
        }
        notifyDataChanged();
    }

    public void setSelectedList(int position) {
        setSelectedList(new int[]{position});
    }

    public int getCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
