/*
 * Logs through android.util.Log, tagged with the given class's simple name, and turns a null
 * message into "null"; long text is split into 3000-character pieces.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.util.Log;

/**
 * Description: 日志，以调用类的类名为标签
 */
public class L {

    /**
     * logcat 单条日志的长度上限
     */
    private static final int MAX_LENGTH = 3000;

    public static void d(Class<?> tag, String msg) {
        Log.d(tag.getSimpleName(), String.valueOf(msg));
    }

    public static void i(Class<?> tag, String msg) {
        Log.i(tag.getSimpleName(), String.valueOf(msg));
    }

    public static void e(Class<?> tag, String msg) {
        Log.e(tag.getSimpleName(), String.valueOf(msg));
    }

    /**
     * 长日志分段输出
     */
    public static void getLongLog(Class<?> tag, String method, String msg) {
        String text = String.valueOf(msg);
        // 7000 characters log as pieces 0-3000, 3000-6000 and 6000-7000, each prefixed with
        // method; empty text logs nothing.
        for (int start = 0; start < text.length(); start += MAX_LENGTH) {
            Log.i(tag.getSimpleName(), method + ": " + text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
        }
    }
}
