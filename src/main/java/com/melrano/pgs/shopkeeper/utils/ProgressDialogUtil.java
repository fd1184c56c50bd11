/*
 * Shows one shared loading dialog with a spinning image and a hint, then turns it into a success
 * or failure message. All methods work on static state set by showLoadingDialog, so it must be
 * called first, and the submit methods return early until then. submitSuccess schedules the dialog
 * to close two seconds later through a handler message. submitFailure leaves it open until
 * disMissDialog is called.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;

public class ProgressDialogUtil {

    private static AlertDialog dlg;
    private static RotateAnimation animation;
    private static TextView tv_progress_hint;
    private static ImageView iv_outer;

    private static Context mContext = null;

    /**
     * Created when the class is initialised, so it delivers messages on the Looper of the thread
     * that first loads this class; mWhat is the only message it acts on.
     */
    private static Handler handler = new MyHandler();
    private static int mWhat = 0x0101;

    public static AlertDialog showLoadingDialog(Context context) {
        // The dialog is reused for repeated calls with the same context; a different context first
        // closes any showing dialog and builds a new one bound to it.
        if (dlg == null || mContext != context) {
            if (dlg != null && dlg.isShowing()) {
                try {
                    dlg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mContext = context;
            dlg = new AlertDialog.Builder(mContext, R.style.loading_dialog).create();
            dlg.setCanceledOnTouchOutside(false);
        }
        try {
            if (!dlg.isShowing()) {
                dlg.show();
            }
            // The layout is set after show() and looked up again on every call, which also resets
            // the hint to the default submitting text.
            Window window = dlg.getWindow();
            window.setContentView(R.layout.loading_dialog);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            iv_outer = (ImageView) window.findViewById(R.id.iv_outer);
            tv_progress_hint = (TextView) window.findViewById(R.id.tv_progress_hint);
            tv_progress_hint.setText(context.getString(R.string.progress_submitting));

            // 动画效果
            animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Turns the image a full circle around its centre every 1.5 seconds, repeating until
            // cancelled.
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(1500);
            animation.setInterpolator(new LinearInterpolator());
            iv_outer.startAnimation(animation);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dlg;
    }

    public static AlertDialog showLoadingDialog(Context context, String hint) {
        AlertDialog dialog = showLoadingDialog(context);
        // The field can still be null if the layout lookup in the call above threw and the
        // exception was swallowed.
        if (tv_progress_hint != null) {
            tv_progress_hint.setText(hint);
        }
        return dialog;
    }

    public static void submitSuccess() {
        if (tv_progress_hint == null) {
            return;
        }
        if (animation != null && !animation.hasEnded()) {
            animation.cancel();
        }
        // Drops any earlier pending close so repeated success calls restart the two-second wait
        // instead of stacking timers.
        handler.removeMessages(mWhat);
        tv_progress_hint.setText(MainApplication.mContext.getString(R.string.progress_success));
        handler.sendEmptyMessageDelayed(mWhat, 2000);
    }

    public static void submitSuccess(String str) {
        if (tv_progress_hint == null) {
            return;
        }
        if (animation != null && !animation.hasEnded()) {
            animation.cancel();
        }
        handler.removeMessages(mWhat);
        tv_progress_hint.setText(str);
        handler.sendEmptyMessageDelayed(mWhat, 2000);
    }

    public static void submitFailure() {
        if (tv_progress_hint == null) {
            return;
        }
        if (animation != null && !animation.hasEnded()) {
            animation.cancel();
        }
        // No close is scheduled here, so the failure text stays up until disMissDialog is called.
        tv_progress_hint.setText(MainApplication.mContext.getString(R.string.progress_failure));
    }

    public static void submitFailure(String str) {
        if (tv_progress_hint == null) {
            return;
        }
        if (animation != null && !animation.hasEnded()) {
            animation.cancel();
        }
        tv_progress_hint.setText(str);
    }

    public static void disMissDialog() {
        if (animation != null && !animation.hasEnded()) {
            animation.cancel();
        }
        if (dlg != null && dlg.isShowing()) {
            dlg.cancel();
        }
    }

    static class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == mWhat) {
                disMissDialog();
            }
        }
    }
}
