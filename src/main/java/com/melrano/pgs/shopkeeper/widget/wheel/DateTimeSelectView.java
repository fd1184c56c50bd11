/*
 * Shows year, month and day wheels plus optional hour and minute wheels, starting at the current
 * time. Changing the year or month trims the day wheel to that month's length. getDate formats the
 * wheel values, using zero for hour and minute while those wheels are hidden.
 */
package com.melrano.pgs.shopkeeper.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间滚轮：年、月、日，setAllTime(true) 时再加时、分。开始时是当前时间。
 * getDate() 总是 "yyyy-MM-dd HH:mm"（只选日期时时分是 00:00）。
 */
public class DateTimeSelectView extends LinearLayout {
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;
    private boolean allTime;

    public DateTimeSelectView(Context context) {
        this(context, null);
    }

    public DateTimeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        // The year range is fixed at construction as this year plus or minus 50; with wrapping
        // off, a later date outside it is clamped to an end by the picker.
        year = picker(thisYear - 50, thisYear + 50);
        year.setWrapSelectorWheel(false);
        month = picker(1, 12);
        day = picker(1, 31);
        hour = picker(0, 23);
        minute = picker(0, 59);
        // Only year and month change a month's length, so only they refit the day wheel.
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
        // Hidden by default, so the time counts as 00:00 until setAllTime(true).
        setAllTime(false);
        setDateTime(now.getTimeInMillis());
    }

    private NumberPicker picker(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fitDays() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, and day 1 always exists, so the month never rolls
        // over; for February 2020 the maximum is 29, for February 2019 it is 28.
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        // Lowering the maximum makes the picker clamp a larger day, so 31 January switched to
        // February 2019 becomes 28.
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** 是否也选时、分 */
    public void setAllTime(boolean allTime) {
        this.allTime = allTime;
        hour.setVisibility(allTime ? VISIBLE : GONE);
        minute.setVisibility(allTime ? VISIBLE : GONE);
    }

    /** 滚到给出的时间（毫秒） */
    public void setDateTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day range is fitted to the target month before the day is set; otherwise day 31
        // could be clamped by the previous month's shorter range.
        fitDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minute.setValue(calendar.get(Calendar.MINUTE));
    }

    public String getDate() {
        // Hidden hour and minute wheels still hold their values; only this output uses zeros for
        // them.
        return String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", year.getValue(), month.getValue(),
                day.getValue(), allTime ? hour.getValue() : 0, allTime ? minute.getValue() : 0);
    }
}
