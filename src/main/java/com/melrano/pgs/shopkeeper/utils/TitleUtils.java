/*
 * Sets text, icons and click listeners on views found by id inside a title bar layout; each id
 * must exist there and be of the cast type, or the call throws.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 标题栏：在标题View里按id设置文字、图标和点击
 */
public class TitleUtils {

    public static void setTitleName(View titleView, int id, String name) {
        ((TextView) titleView.findViewById(id)).setText(name);
    }

    /**
     * nameRes is a string resource id, resolved by TextView.setText.
     */
    public static void setTitleName(View titleView, int id, int nameRes) {
        ((TextView) titleView.findViewById(id)).setText(nameRes);
    }

    public static void setOnClickListener(View titleView, int id, View.OnClickListener listener) {
        titleView.findViewById(id).setOnClickListener(listener);
    }

    public static void setLeftOrRightImageView(View titleView, int id, int drawableRes) {
        ImageView imageView = titleView.findViewById(id);
        imageView.setImageResource(drawableRes);
        // Also makes the image visible, whatever its previous visibility was.
        imageView.setVisibility(View.VISIBLE);
    }

    public static TextView setLeftOrRightTextView(View titleView, int id, String text) {
        TextView textView = titleView.findViewById(id);
        textView.setText(text);
        // The view is returned so the caller can style it or attach listeners to it.
        return textView;
    }
}
