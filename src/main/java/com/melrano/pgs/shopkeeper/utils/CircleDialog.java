/*
 * Builds a bottom-anchored, full-width dialog listing text options, with an optional grey title
 * row and a trailing cancel row. Clicking an option dismisses the dialog and then passes that
 * row's view to the listener. The view's id is the option's index in items; the cancel row only
 * dismisses.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项列表。点击某项时关闭，并把该项的View交给listener，View的id就是选项的下标。
 */
public class CircleDialog {

    public static Dialog createDialog(Context context, String[] items, String title, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // A null or empty title adds no title row, so the first option sits at the top.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = createItem(context, title);
            titleView.setTextColor(Color.GRAY);
            content.addView(titleView);
        }
        for (int i = 0; i < items.length; i++) {
            TextView item = createItem(context, items[i]);
            // The index used as view id is how the listener tells options apart. For example,
            // items {"A","B"} give ids 0 and 1; these ids are set in code and are not resource
            // ids.
            item.setId(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs; with a null listener the click still
                    // closes the dialog.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            content.addView(item);
        }
        TextView cancel = createItem(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);
        dialog.setContentView(content);
        // Anchors the window to the bottom edge and stretches it to full width, while its height
        // follows the rows.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static TextView createItem(Context context, String text) {
        TextView item = new TextView(context);
        // 14dp converted to pixels for the current screen density, e.g. 28px at a density of 2.0,
        // used as the top and bottom padding of every row.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        item.setPadding(0, padding, 0, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.BLACK);
        item.setText(text);
        return item;
    }
}
