/*
 * Places a no-network layout into a container, tracks it by the container's hashCode and returns
 * its reload button. The first show with nothing tracked reuses a cached inflated view. Later
 * shows reuse that container's tracked view or inflate a new one. removeNoNetView(ViewGroup)
 * empties and hides the container and drops its key. isNoNetPageReleased checks whether the key is
 * missing.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;

import java.lang.ref.WeakReference;

/**
 * Shows one no-network view per container, keyed by the container's hashCode. The caller hooks up
 * the returned reload button. The views are held weakly, so a screen destroyed while one shows is
 * still freed.
 */
public class NoNetViewUtil {
    private static SparseArray<WeakReference<View>> sparseArray = new SparseArray<>();
    private static WeakReference<View> mView = new WeakReference<>(null);

    /**
     * Has an empty body; the overload that takes a container does the removal.
     */
    public static void removeNoNetView() {
    }


    /**
     * 显示无网络
     *
     * @param viewGroup
     */
    public static Button showNoNetView(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return null;
        }
        // A view can have only one parent, so the cached view is used only while no container is
        // tracked.
        if (sparseArray.size() == 0) {
            View view = mView.get();
            if (view == null) {
                view = getRootView();
                mView = new WeakReference<>(view);
            }
            initNoNetView(viewGroup, view);
        } else {
            WeakReference<View> shown = sparseArray.get(viewGroup.hashCode(), null);
            View view = shown == null ? null : shown.get();
            if (view == null) {
                initNoNetView(viewGroup, getRootView());
            } else {
                initNoNetView(viewGroup, view);
            }
        }
        ViewUtils.setViewVisible(viewGroup);
        // This lookup finds an entry because initNoNetView has just stored one for this container.
        Button button = sparseArray.get(viewGroup.hashCode()).get().findViewById(R.id.bt_reload);
        return button;
    }

    public static void initNoNetView(ViewGroup viewGroup, View view) {
        // Clears earlier content so the no-network view becomes the container's only child.
        if (viewGroup.getChildCount() > 0) {
            viewGroup.removeAllViews();
        }
        sparseArray.put(viewGroup.hashCode(), new WeakReference<>(view));
        viewGroup.addView(view);
    }

    public static View getRootView() {
        View view = LayoutInflater.from(MainApplication.mContext).inflate(R.layout.view_no_net, null, false);
        return view;
    }

    public static void removeNoNetView(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        // The container is emptied before its key is dropped and it is hidden.
        viewGroup.removeAllViews();
        sparseArray.remove(viewGroup.hashCode());
        ViewUtils.setViewGone(viewGroup);
    }

    public static boolean isNoNetPageReleased(ViewGroup viewGroup) {
        return viewGroup == null || sparseArray.get(viewGroup.hashCode(), null) == null;
    }
}
