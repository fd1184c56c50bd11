/*
 * Formats and parses times with SimpleDateFormat in the default locale and time zone, and builds
 * month labels and month start and end dates relative to now.
 */
package com.melrano.pgs.shopkeeper.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description: 时间工具
 */
public class TimeUtil {

    /**
     * 毫秒（10 位时按秒）时间戳格式化为 pattern；为空或不是数字时返回 ""
     */
    public static String formatTime(String time, String pattern) {
        try {
            long millis = Long.parseLong(time);
            // A 10-digit value is taken as seconds: "1234567890" becomes 1234567890000 ms.
            if (time.length() == 10) {
                millis *= 1000;
            }
            return new SimpleDateFormat(pattern).format(new Date(millis));
        } catch (Exception e) {
            // Also catches a null or malformed pattern, so those too yield an empty string.
            return "";
        }
    }

    /**
     * 按 pattern 解析时间，返回毫秒；解析失败时返回 0
     */
    public static long formatMillTime(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getTimeYMD() {
        return dateToString(new Date(), "yyyy-MM-dd");
    }

    /**
     * 本月的月份，MM
     */
    public static String getTimeM() {
        return dateToString(new Date(), "MM");
    }

    /**
     * 上月的月份，MM
     */
    public static String getTimeLastM() {
        Calendar calendar = Calendar.getInstance();
        // Calendar rolls the year back, so in January this returns "12".
        calendar.add(Calendar.MONTH, -1);
        return dateToString(calendar.getTime(), "MM");
    }

    /**
     * 本月（monthOffset 为 0）或前后第 monthOffset 个月的第一天，yyyy-MM-dd
     */
    public static String getFirstDay(int monthOffset) {
        Calendar calendar = Calendar.getInstance();
        // The month is shifted before the day is set, so the offset month decides the result; -1
        // gives the first day of last month.
        calendar.add(Calendar.MONTH, monthOffset);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return dateToString(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * 同 getFirstDay，该月的最后一天
     */
    public static String getLastDay(int monthOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthOffset);
        // The maximum is read after the month shift, so it is the target month's own length, 28 or
        // 29 for February.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dateToString(calendar.getTime(), "yyyy-MM-dd");
    }
}
