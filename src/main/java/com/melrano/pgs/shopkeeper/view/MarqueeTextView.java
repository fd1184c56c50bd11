/*
 * Makes a TextView scroll its text as a marquee on request, without needing focus:
 * setMarqueeEnable switches the ellipsize mode and the selected state, and isFocused reports focus
 * while the marquee is on.
 */
package com.melrano.pgs.shopkeeper.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 跑马灯文字：开启后不需要焦点也一直滚动
 */
public class MarqueeTextView extends AppCompatTextView {
    /**
     * Set only by setMarqueeEnable and read by isFocused.
     */
    private boolean marqueeEnable;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMarqueeEnable(boolean enable) {
        marqueeEnable = enable;
        if (enable) {
            setSingleLine(true);
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // -1 repeats the marquee without limit.
            setMarqueeRepeatLimit(-1);
        } else {
            // Turning it off keeps single-line mode and cuts the text with a trailing ellipsis
            // instead.
            setEllipsize(TextUtils.TruncateAt.END);
        }
        setSelected(enable);
    }

    @Override
    public boolean isFocused() {
        // While enabled this reports focus even when another view holds it, so the marquee keeps
        // running.
        return marqueeEnable || super.isFocused();
    }
}
