/*
 * Replaces a container's contents with an empty-data view and remembers that view in a static map
 * keyed by the container's hashCode. That map lets the view be removed later from one container or
 * from all of them. EmptyShopCarViewUtil reuses initEmptyView with an inflated layout.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows one empty-data view per container, keyed by the container's hashCode (like NoNetViewUtil).
 */
public class EmptyDataViewUtil {
    /**
     * Holds the shown views until they are removed. Because the key is hashCode, two containers
     * with equal hash codes share one entry.
     */
    private static SparseArray<View> sparseArray = new SparseArray<>();

    /**
     * 显示暂无数据
     */
    public static void showEmptyDataView(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        TextView view = new TextView(viewGroup.getContext());
        view.setText("暂无数据");
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        initEmptyView(viewGroup, view);
    }

    static void initEmptyView(ViewGroup viewGroup, View view) {
        // Existing children are removed, so the container shows only the empty view.
        if (viewGroup.getChildCount() > 0) {
            viewGroup.removeAllViews();
        }
        // A second call for the same container replaces the stored view.
        sparseArray.put(viewGroup.hashCode(), view);
        viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ViewUtils.setViewVisible(viewGroup);
    }

    public static void removeEmptyDataView(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        viewGroup.removeAllViews();
        sparseArray.remove(viewGroup.hashCode());
        ViewUtils.setViewGone(viewGroup);
    }

    /**
     * 移除所有容器里的暂无数据
     */
    public static void removeEmptyDataView() {
        // Only views still attached to a ViewGroup are detached; the map is cleared afterwards
        // either way.
        for (int i = 0; i < sparseArray.size(); i++) {
            View view = sparseArray.valueAt(i);
            if (view.getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                viewGroup.removeView(view);
                ViewUtils.setViewGone(viewGroup);
            }
        }
        sparseArray.clear();
    }

    public static boolean isEmptyPageReleased(ViewGroup viewGroup) {
        // True for a null container or one with no recorded view.
        return viewGroup == null || sparseArray.get(viewGroup.hashCode(), null) == null;
    }
}
