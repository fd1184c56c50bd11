/*
 * Shows a status panel over a list, or over a whole screen, with a message and an optional button
 * for three cases chosen by a negative type code. On first use it builds the panel and wraps the
 * list, or its enclosing SwipeRefreshLayout, in a new FrameLayout at the same index and layout
 * params. Without a list it adds the panel to a root FrameLayout. Callers pass the returned view
 * back on later calls to reuse it, and the button hides the panel and then runs the callback.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.interfaces.Callback;

/**
 * 列表的提示页：-1 没有相关数据，-2 网络不稳定（可重新加载），-3 购物车是空的（去逛逛）。
 * The hint covers the list (with its SwipeRefreshLayout, if any); callers hide it with ViewUtils.setViewGone.
 */
public class HintUtil {

    public static View getHintView(int type, View hintView, Window window, View list, Callback callback) {
        // Uses the activity's content view, android.R.id.content, as the root.
        return getHintView(type, hintView, window.getDecorView().findViewById(android.R.id.content), list, callback);
    }

    public static View getHintView(int type, View hintView, View rootView, View list, final Callback callback) {
        if (hintView == null) {
            // A null hintView means no panel exists yet. Passing back the returned one avoids
            // wrapping the list a second time.
            hintView = createHintView(list, rootView);
        }
        // Children are found by tag because they are created in code without ids.
        TextView tvHint = hintView.findViewWithTag("tv_hint");
        Button btReload = hintView.findViewWithTag("bt_reload");
        switch (type) {
            case -1:
                tvHint.setText("没有相关数据");
                btReload.setVisibility(View.GONE);
                break;
            case -2:
                tvHint.setText("网络不稳定");
                btReload.setText("重新加载");
                btReload.setVisibility(View.VISIBLE);
                break;
            case -3:
                tvHint.setText("购物车还是空的");
                btReload.setText("去逛逛");
                btReload.setVisibility(View.VISIBLE);
                break;
            // Other codes keep the text and button state from the previous call.
            default:
                break;
        }
        final View hint = hintView;
        // The listener is replaced on every call so it uses the latest callback; for -1 the button
        // is hidden but still holds it.
        btReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setViewGone(hint);
                if (callback != null) {
                    callback.onCallback(null);
                }
            }
        });
        ViewUtils.setViewVisible(hintView);
        return hintView;
    }

    /** The hint covers the list, or without a list the whole root. */
    private static View createHintView(View list, View rootView) {
        View covered = list != null ? list : rootView;
        View hint = createHint(covered);
        // Without a list, a FrameLayout root takes the panel as a full-size overlay; any other
        // root is wrapped like a list.
        if (list == null && rootView instanceof FrameLayout) {
            ((FrameLayout) rootView).addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return hint;
        }
        return wrap(covered, hint);
    }

    private static View createHint(View list) {
        LinearLayout hint = new LinearLayout(list.getContext());
        hint.setOrientation(LinearLayout.VERTICAL);
        hint.setGravity(Gravity.CENTER);
        hint.setBackgroundColor(Color.WHITE);
        // Clickable so touches on the panel do not reach the list below.
        hint.setClickable(true);
        TextView tvHint = new TextView(list.getContext());
        tvHint.setTag("tv_hint");
        tvHint.setTextColor(Color.GRAY);
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        hint.addView(tvHint);
        Button btReload = new Button(list.getContext());
        btReload.setTag("bt_reload");
        hint.addView(btReload);
        return hint;
    }

    /** Puts the list (or its refresh layout) and the hint into one FrameLayout in the list's place. */
    private static View wrap(View list, View hint) {
        View target = list;
        ViewParent parent = list.getParent();
        // The refresh layout, not the list, is moved into the frame, so pull-to-refresh stays
        // around the list.
        if (parent instanceof android.support.v4.widget.SwipeRefreshLayout) {
            target = (View) parent;
            parent = target.getParent();
        }
        // If the target has no ViewGroup parent, nothing is inserted and the panel is returned
        // unattached.
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // Index and params are read before removal so the frame takes the target's place and
            // size in the parent.
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            group.removeView(target);
            FrameLayout frame = new FrameLayout(list.getContext());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            group.addView(frame, index, params);
        }
        return hint;
    }
}
