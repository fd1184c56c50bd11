/*
 * A URL span whose click goes to a supplied listener instead of opening the URL; with no listener
 * a click does nothing.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.text.style.URLSpan;
import android.view.View;

/**
 * 超链接点击交给监听处理，不走系统默认的打开方式
 */
public class CustomClickUrlSpan extends URLSpan {

    private OnLinkClickListener mListener;

    public CustomClickUrlSpan(String url, OnLinkClickListener listener) {
        super(url);
        this.mListener = listener;
    }

    /**
     * Not calling super.onClick is what keeps the default view intent from starting.
     */
    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onLinkClick(widget);
        }
    }

    public interface OnLinkClickListener {
        void onLinkClick(View widget);
    }
}
