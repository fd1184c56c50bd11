// Stand-in for utilcode's ToastUtils (the served utilcode needs AndroidX): shows the toast on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showLong(final CharSequence text) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
