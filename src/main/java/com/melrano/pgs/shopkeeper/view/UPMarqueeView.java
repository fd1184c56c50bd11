/*
 * A ViewFlipper that cycles through a list of supplied views, bringing each in with the bottom_in
 * animation and out with top_out. init sets the flip interval and loads both animations at
 * construction. setViews replaces the children and starts the automatic flipping.
 */
package com.melrano.pgs.shopkeeper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.melrano.pgs.shopkeeper.R;

import java.util.List;

/**
 * 实现跑马灯效果跳动的视图
 */

public class UPMarqueeView extends ViewFlipper {

    private Context mContext;
    /**
     * While false, both animations keep the durations from their resources; animDuration is
     * applied only when this is true.
     */
    private boolean isSetAnimDuration = false;
    /**
     * Milliseconds between flips, passed to setFlipInterval.
     */
    private int interval = 5000;
    private int animDuration = 500;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;

        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.bottom_in);
        if (isSetAnimDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.top_out);
        if (isSetAnimDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }

    public void setViews(List<View> views) {
        // A null or empty list returns early, leaving the current children and flipping state
        // untouched.
        if (views == null || views.size() == 0) return;

        removeAllViews();

        for (int i = 0; i < views.size(); i++) {
            // A View can have only one parent, and addView throws if it already has one; emptying
            // the old parent clears every child it holds, not just this view.
            ViewGroup parent = (ViewGroup) views.get(i).getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            addView(views.get(i));
        }
        startFlipping();
    }
}
