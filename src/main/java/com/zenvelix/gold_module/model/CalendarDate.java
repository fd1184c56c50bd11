/*
 * Immutable year, month and day, with a 1-based month as CalendarViewAdapter builds it; toString
 * gives the key used for mark lookups.
 */
package com.zenvelix.gold_module.model;

/**
 * 日历上的一天；toString() 是不补零的 "年-月-日"，如 "2019-3-5"
 */
public class CalendarDate {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
