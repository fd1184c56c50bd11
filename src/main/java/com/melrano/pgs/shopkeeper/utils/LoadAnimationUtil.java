/*
 * Puts a loading animation into a container and tracks it in a SparseArray keyed by the
 * container's hashCode. showAnimation restarts the animation already tracked for that container.
 * Otherwise it swaps a layout in as the container's only child and starts it. closeAnimation stops
 * the animation, hides and empties the container and drops its key. isAnimationPageReleased
 * reports whether a container has no entry.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.widget.CircleAnimationView;

public class LoadAnimationUtil {
    private static SparseArray<View> sparseArray = new SparseArray<>();
    //默认布局主题
    private static View mView;

    /**
     * 显示动画
     *
     * @param viewGroup
     */
    public static void showAnimation(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        // The cached view is reused only while nothing is tracked; otherwise a fresh layout is
        // inflated, since an Android view can have only one parent.
        if (sparseArray.size() == 0) {
            if (mView == null) {
                mView = getRootView();
            }
            initAnimation(viewGroup, mView);
        } else {
            View view = sparseArray.get(viewGroup.hashCode());
            if (view != null) {
                CircleAnimationView circleAnimationView = (CircleAnimationView) view.getTag();
                if (circleAnimationView != null) {
                    // A container that is already tracked just restarts its animation and returns,
                    // without calling setViewVisible again.
                    circleAnimationView.start();
                    return;
                }
            }
            initAnimation(viewGroup, getRootView());
        }
        ViewUtils.setViewVisible(viewGroup);
    }

    public static View getRootView() {
        // Inflated with the application context and no parent, so it can be attached to any
        // container.
        View view = LayoutInflater.from(MainApplication.mContext).inflate(R.layout.view_animation_load, null, false);
        return view;
    }

    /**
     * 显示动画
     *
     * @param viewGroup
     * @param view
     */
    public static void initAnimation(ViewGroup viewGroup, View view) {
        // Clears any earlier content so the animation becomes the container's only child.
        if (viewGroup.getChildCount() > 0) {
            viewGroup.removeAllViews();
        }
        CircleAnimationView circleAnimationView = view.findViewById(R.id.animation_view);
        // The tag holds the animation view so showAnimation and closeAnimation can reach it
        // without another lookup.
        view.setTag(circleAnimationView);
        sparseArray.put(viewGroup.hashCode(), view);
        viewGroup.addView(view);
        circleAnimationView.start();
    }

    /**
     * 关闭动画
     *
     * @param viewGroup
     */
    public static void closeAnimation(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        View view = sparseArray.get(viewGroup.hashCode(), null);
        if (view == null) {
            return;
        }
        CircleAnimationView circleAnimationView = (CircleAnimationView) view.getTag();
        if(circleAnimationView != null) {
            circleAnimationView.stop();
        }
        ViewUtils.setViewGone(viewGroup);
        viewGroup.removeAllViews();
        sparseArray.remove(viewGroup.hashCode());
    }

    /**
     * 判断动画页面是否释放
     *
     * @param viewGroup
     * @return
     */
    public static boolean isAnimationPageReleased(ViewGroup viewGroup) {
        return viewGroup == null || sparseArray.get(viewGroup.hashCode(), null) == null;
    }
}
