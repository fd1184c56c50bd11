/*
 * Shows a layout given by resource id as a container's empty state, using the same tracking as
 * EmptyDataViewUtil, and removes it the same way.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 空购物车：把给出的布局放进容器
 */
public class EmptyShopCarViewUtil {

    public static void showEmptyDataView(ViewGroup viewGroup, int layoutId) {
        if (viewGroup == null) {
            return;
        }
        // Inflated without attaching, because initEmptyView adds it itself with full-size params.
        EmptyDataViewUtil.initEmptyView(viewGroup, LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false));
    }

    public static void removeEmptyDataView(ViewGroup viewGroup) {
        EmptyDataViewUtil.removeEmptyDataView(viewGroup);
    }
}
