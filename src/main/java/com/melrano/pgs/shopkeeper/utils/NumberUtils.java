/*
 * Parses and formats numbers without throwing: each parse returns 0 for null, blank or malformed
 * text, and the formatters round to one or two decimals in the default locale.
 */
package com.melrano.pgs.shopkeeper.utils;

import java.util.Formatter;

public class NumberUtils {

    public static int parseInt(String number) {
        int result = 0;
        try {
            // Text such as "12.5" or a value beyond int range also fails here and yields 0.
            result = Integer.parseInt(number);
        } catch (Exception e) {

        }
        return result;
    }

    public static double parseDouble(String number) {
        double result = 0;
        try {
            // Surrounding whitespace is trimmed, so " 3.5 " gives 3.5.
            result = Double.parseDouble(number);
        } catch (Exception e) {

        }
        return result;
    }

    public static long parseLong(String number) {
        long result = 0;
        try {
            result = Long.parseLong(number);
        } catch (Exception e) {

        }

        return result;
    }

    public static String oneBitDecimal(double number) {
        Formatter formatter = new Formatter();
        // Rounds half up on the decimal value, e.g. 2.25 gives "2.3".
        String result = formatter.format("%.1f", number).toString();
        return result;
    }

    public static String format(double number) {
        Formatter formatter = new Formatter();
        String result = formatter.format("%.2f", number).toString();
        return result;
    }
    public static String format(String str) {
        // Text that cannot be parsed comes out as "0.00".
        double number = parseDouble(str);
        Formatter formatter = new Formatter();
        String result = formatter.format("%.2f", number).toString();
        return result;
    }

}
