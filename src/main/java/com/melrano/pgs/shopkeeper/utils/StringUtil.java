/*
 * Formats numbers for display with two decimals. format rounds a double, formatPrice pads or cuts
 * a numeric string to two decimal places, decimalShow drops a trailing .00, and dealLatLng keeps
 * at most six digits after the decimal point.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.text.TextUtils;

import java.util.Formatter;

public class StringUtil {

    /**
     * 指定格式（保留两位小数）
     */
    public static String format(double value) {
        // Rounds rather than cuts, using the default locale's format, e.g. 1.5 gives 1.50.
        return new Formatter().format("%.2f", value).toString();
    }

    /**
     * 格式化价格数字
     */

    public static String formatPrice(String value) {

        if (value.contains(".")) {
            int vl = value.length();
            int va = value.indexOf(".");

            //值是2.21
            if (vl == va + 3) {
                return value;

            } else if (vl == va + 1) {
                value = value + "00";

            } else if (vl == va + 2) {
                value = value + "0";

            } else if (vl == va) {
                value = value + ".00";

            } else {
                // Extra digits are cut, not rounded: 2.345 becomes 2.34.
                value = value.substring(0, va + 3);
            }

        } else {
            value = value + ".00";
        }

        return value;

    }


    /**
     * 去掉尾部的.00
     */
    public static String decimalShow(String value) {

        if (TextUtils.isEmpty(value) || "0".equals(value)) {
            return "0";
        }

        value = formatPrice(value);

        // E.g. 5 becomes 5.00 and then 5, while 5.5 stays 5.50.
        value = value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;

        return value;
    }

    /**
     * 处理经纬度的长度
     */
    public static String dealLatLng(String latLng) {

        String end = latLng.substring(latLng.indexOf(".") + 1, latLng.length());
        if (end.length() > 6) {
            // E.g. 31.12345678 becomes 31.123456.
            latLng = latLng.substring(0, latLng.indexOf(".") + 7);
        }
        return latLng;
    }

}
