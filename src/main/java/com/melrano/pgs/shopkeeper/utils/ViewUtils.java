/*
 * Small view helpers: visibility changes that accept null, enabled state with dimming for buttons,
 * and fixed setup for banners and pull-to-refresh layouts.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.interfaces.RefreshListener;
import com.melrano.pgs.shopkeeper.widget.banner.Banner;
import com.melrano.pgs.shopkeeper.widget.banner.Transformer;
import com.melrano.pgs.shopkeeper.widget.banner.loader.UniversalImageLoader;

import java.util.List;

/**
 * 控件显示、按钮状态等常用操作
 */
public class ViewUtils {

    public static void setViewVisible(View view) {
        // A null view is ignored.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setViewInVisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 按钮能否点击，不能点击时变灰
     *
     * @return clickable
     */
    public static boolean buttonIsClickable(Button button, boolean clickable) {
        button.setEnabled(clickable);
        // Disabled buttons are drawn at half opacity.
        button.setAlpha(clickable ? 1f : 0.5f);
        // Returns the flag so a caller can set it and test it in one expression.
        return clickable;
    }

    /**
     * 轮播图：自动播放，3秒一张，指示器居中
     */
    public static void setBanner(Banner banner, List<String> images) {
        // Images are loaded through UniversalImageLoader, and start() is called last, after all
        // the settings.
        banner.setImageLoader(new UniversalImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setImages(images).start();
    }

    /**
     * 下拉刷新
     */
    public static void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, final RefreshListener refreshListener) {
        // The same colour is passed four times, so the spinner shows one colour throughout.
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor,
                R.color.refreshColor, R.color.refreshColor);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull-to-refresh gesture is forwarded to the listener's onRefreshListener.
                refreshListener.onRefreshListener();
            }
        });
    }
}
