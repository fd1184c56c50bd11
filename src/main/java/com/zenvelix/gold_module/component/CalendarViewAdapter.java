/*
 * Feeds a ViewPager with month pages, each a 6 by 7 grid of day cells built and drawn by
 * CustomDayView. A page's month is its offset from startPosition added to the current month. The
 * grid begins on the week-start day on or before the 1st, so it spills into the neighbouring
 * months. Pages on screen are tracked so setMarkData can redraw them. A cell click reports either
 * the date or the direction of the other month.
 */
package com.zenvelix.gold_module.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvelix.gold_module.interf.OnSelectDateListener;
import com.zenvelix.gold_module.model.CalendarDate;
import com.zenvelix.gold_module.view.CustomDayView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 按月翻页的日历：每页一个月（6行7列）。起始页（MonthPager第一次设置的页）是本月，往前一页是上个月。
 * 标记以 "年-月-日"（不补零）为键，值交给CustomDayView显示。
 */
public class CalendarViewAdapter extends PagerAdapter {
    /**
     * With 2000 pages and the start page at 1000, there are about 83 years of months on each side.
     */
    private static final int PAGE_COUNT = 2000;
    private final Context context;
    private final OnSelectDateListener onSelectDateListener;
    private final CalendarAttr.WeekArrayType weekArrayType;
    private final CustomDayView dayRenderer;
    /**
     * Pages between instantiateItem and destroyItem; setMarkData redraws only these.
     */
    private final List<LinearLayout> shownPages = new ArrayList<>();
    private HashMap<String, String> markData = new HashMap<>();
    private int startPosition = PAGE_COUNT / 2;

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.WeekArrayType weekArrayType, CustomDayView dayRenderer) {
        this.context = context;
        this.onSelectDateListener = onSelectDateListener;
        this.weekArrayType = weekArrayType;
        this.dayRenderer = dayRenderer;
    }

    /** 本月所在的页 */
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /** 换标记并重画显示着的月份；monthType 是显示的月份（0 本月，-1 上月） */
    public void setMarkData(HashMap<String, String> markData, int monthType) {
        // null is replaced with an empty map, so the lookups in bindMonth always have a map.
        this.markData = markData == null ? new HashMap<String, String>() : markData;
        for (LinearLayout page : shownPages) {
            // Each page's position is kept in its tag, so its month is recomputed the same way as
            // when it was built.
            bindMonth(page, (Integer) page.getTag());
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                week.addView(dayRenderer.createDayView(week), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            page.addView(week);
        }
        page.setTag(position);
        bindMonth(page, position);
        container.addView(page);
        shownPages.add(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        shownPages.remove(object);
    }

    private void bindMonth(LinearLayout page, int position) {
        Calendar first = Calendar.getInstance();
        // Moved to the 1st before shifting months, so the shift starts from a day every month has
        // and first is the month's opening day.
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.MONTH, position - startPosition);
        final int month = first.get(Calendar.MONTH);
        // 0 for Sunday up to 6 for Saturday: the number of leading cells from the previous month
        // when weeks start on Sunday.
        int firstWeekday = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        if (weekArrayType == CalendarAttr.WeekArrayType.Monday) {
            // For Monday-start weeks, Monday becomes 0 and Sunday 6: a month opening on Wednesday
            // gives 3 leading cells, then (3 + 6) % 7 = 2.
            firstWeekday = (firstWeekday + 6) % 7;
        }
        Calendar day = (Calendar) first.clone();
        day.add(Calendar.DAY_OF_MONTH, -firstWeekday);
        // 42 cells always cover the whole month, with the rest going to neighbouring days.
        for (int row = 0; row < 6; row++) {
            LinearLayout week = (LinearLayout) page.getChildAt(row);
            for (int column = 0; column < 7; column++) {
                final CalendarDate date = new CalendarDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
                // Comparing only the month field is enough, since 42 days never reach the same
                // month of another year.
                final boolean inMonth = day.get(Calendar.MONTH) == month;
                // Cells before the 1st belong to the previous month (-1); all other outside cells
                // belong to the next month (1).
                final int offset = day.before(first) ? -1 : 1;
                View dayView = week.getChildAt(column);
                // Marks are looked up by the unpadded key from CalendarDate.toString(), so mark
                // keys must be unpadded too, e.g. 2019-3-5.
                dayRenderer.bindDay(dayView, date, markData.get(date.toString()), inMonth);
                // The listener is replaced on every rebind, so it captures this cell's current
                // date.
                dayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSelectDateListener == null) {
                            return;
                        }
                        if (inMonth) {
                            onSelectDateListener.onSelectDate(date);
                        } else {
                            onSelectDateListener.onSelectOtherMonth(offset);
                        }
                    }
                });
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }
}
