/*
 * Receives cell clicks from CalendarViewAdapter: in-month dates, or a neighbouring month's
 * direction.
 */
package com.zenvelix.gold_module.interf;

import com.zenvelix.gold_module.model.CalendarDate;

/**
 * 日历点击：本月的某天，或前后月份的日子（offset -1 上月，1 下月）
 */
public interface OnSelectDateListener {
    void onSelectDate(CalendarDate date);

    void onSelectOtherMonth(int offset);
}
