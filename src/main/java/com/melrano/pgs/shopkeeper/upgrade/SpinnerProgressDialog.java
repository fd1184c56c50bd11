/*
 * Wraps one spinner ProgressDialog that is created on first show, reused afterwards and not
 * cancellable by the user. Showing it again only updates the message if it is already visible.
 * Cancelling hides it and then shows a short toast unless the message is null or empty.
 */
package com.melrano.pgs.shopkeeper.upgrade;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.zenvelix.common_base.utils.ToastUtils;

/**
 * Description：ProgressDialog 适配
 */

public class SpinnerProgressDialog {

    private ProgressDialog pd;
    private Context context;

    public SpinnerProgressDialog(Context context) {
        this.context = context;
    }

    public void showProgressDialog(String msg) {
        if (null == pd) {
            pd = new ProgressDialog(context);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
        }
        pd.setMessage(msg);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Null until showProgressDialog has run once.
     */
    public ProgressDialog getPd() {
        return pd;
    }

    public void cancelProgressDialog(String msg) {
        if (null != pd && pd.isShowing()) {
            pd.cancel();
        }
        if (!("").equals(msg) && null != msg) {
            ToastUtils.INSTANCE.showToast(msg, Toast.LENGTH_SHORT);
        }
    }

}
