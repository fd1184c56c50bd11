/*
 * Creates and fills calendar day cells. Cells are inflated from the given layout, and each binding
 * writes the day number into the first TextView found. The text weight and colour come from the
 * mark and from whether the day is in the shown month.
 */
package com.zenvelix.gold_module.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.gold_module.model.CalendarDate;

/**
 * 日历的一格：用给出的布局建格子，把日期写进布局里的TextView。
 * 标记 "1"（可点）红色加粗，"0" 灰色，别的月份的日子浅灰。
 */
public class CustomDayView {
    private final Context context;
    private final int layoutRes;

    public CustomDayView(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public View createDayView(ViewGroup parent) {
        // Inflated against the row for its layout params but not attached; the adapter adds it.
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    public void bindDay(View dayView, CalendarDate date, String mark, boolean inMonth) {
        TextView text = findText(dayView);
        if (text == null) {
            return;
        }
        text.setText(String.valueOf(date.getDay()));
        // Bold only for mark 1 on a day in the shown month.
        text.setTypeface(null, "1".equals(mark) && inMonth ? Typeface.BOLD : Typeface.NORMAL);
        // Out-of-month days are light grey whatever their mark; in-month days with neither mark 1
        // nor 0 are dark grey.
        if (!inMonth) {
            text.setTextColor(Color.LTGRAY);
        } else if ("1".equals(mark)) {
            text.setTextColor(Color.parseColor("#E43D3D"));
        } else if ("0".equals(mark)) {
            text.setTextColor(Color.GRAY);
        } else {
            text.setTextColor(Color.DKGRAY);
        }
    }

    /**
     * Depth-first search in which the view itself counts if it is a TextView; null means no
     * TextView exists, and bindDay then changes nothing.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
