/*
 * Holds the week-start choice that CalendarViewAdapter uses to place the first column.
 */
package com.zenvelix.gold_module.component;

/**
 * 日历设置
 */
public class CalendarAttr {

    /** 每周从星期几开始 */
    public enum WeekArrayType {
        Sunday, Monday
    }
}
