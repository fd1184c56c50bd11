/*
 * Marks the first page shown after each adapter is set as the current month's page and turns month
 * offsets into page indices from it. setAdapter clears the mark; the first setCurrentItem call
 * made while an adapter is attached records that index and, for a CalendarViewAdapter, passes it
 * on through setStartPosition. Later calls leave the mark unchanged.
 */
package com.zenvelix.gold_module.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.zenvelix.gold_module.component.CalendarViewAdapter;

/**
 * 日历的月份翻页。第一次设置的页是本月（getCurrentPosition），别的月份相对它偏移。
 */
public class MonthPager extends ViewPager {
    /**
     * -1 means no start page is recorded yet, and getCurrentPosition returns it until one is.
     */
    private int currentPosition = -1;

    public MonthPager(Context context) {
        super(context);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Cleared before the adapter changes, so the next setCurrentItem records a fresh start
        // page.
        currentPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int item) {
        rememberStart(item);
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        rememberStart(item);
        super.setCurrentItem(item, smoothScroll);
    }

    private void rememberStart(int item) {
        // With no adapter attached the index is not recorded, so a call made before setAdapter
        // cannot fix the start.
        if (currentPosition < 0 && getAdapter() != null) {
            currentPosition = item;
            if (getAdapter() instanceof CalendarViewAdapter) {
                ((CalendarViewAdapter) getAdapter()).setStartPosition(item);
            }
        }
    }

    /** 本月所在的页 */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /** 显示本月往前（负）或往后（正）offset个月 */
    public void selectOtherMonth(int offset) {
        // For example, with the start page at 500, an offset of -2 shows page 498.
        setCurrentItem(currentPosition + offset);
    }
}
