/*
 * Shows a gold-gain dialog with a count, an approximate money amount, a confirm text and a cancel
 * icon. Each of those two controls calls its optional listener and then dismisses the dialog.
 * Builder keeps the values and listeners, and create() makes a new dialog from them on each call.
 * It stores that dialog so hidden() and the click handlers act on the most recent one. The
 * five-argument constructor builds and shows the dialog at once. The one-argument constructor is
 * meant to be followed by the setters, then create() and show().
 */
package com.melrano.pgs.shopkeeper.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.view.CommonUtils;

public class GainGoldDialog extends Dialog {
    public GainGoldDialog(@NonNull Context context) {
        super(context);
    }

    public GainGoldDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * Serves as the dialog's context, as the inflater's source and for reading the screen
         * width.
         */
        private Activity context;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Set by each create() call, and null until the first one, which is what hidden() checks
         * for.
         */
        private GainGoldDialog dialog;
        private String gainNum;
        private String gainMoney;
        private ImageView ivCancel;



        /**
         * Calls create().show() right away, so setters called on this builder afterwards only
         * affect a later create() call.
         */
        public Builder(Activity context, String gainNum,String gainMoney,
                       DialogInterface.OnClickListener negativeButtonClickListener,
                       DialogInterface.OnClickListener positiveButtonClickListener) {
            this.context = context;
            this.gainNum=gainNum;
            this.gainMoney=gainMoney;
            this.negativeButtonClickListener = negativeButtonClickListener;
            this.positiveButtonClickListener = positiveButtonClickListener;
            create().show();
        }

        public Builder(Activity context) {
            this.context = context;
        }

        /**
         * Does nothing before create() has run; otherwise dismisses the latest created dialog.
         */
        public void hidden() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setGainNum(String gainNum) {
            this.gainNum = gainNum;
            return this;
        }

        public Builder setGainMoney(String gainMoney) {
            this.gainMoney = gainMoney;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        @SuppressLint("InflateParams")
        public GainGoldDialog create() {
            dialog = new GainGoldDialog(context, R.style.Dialog_FS);
            // The back key cancels the dialog, but a touch outside its window does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            View layout = LayoutInflater.from(context).inflate(R.layout.gain_gold_dialog, null);
            // -1 is MATCH_PARENT in both directions, so the inflated layout fills the dialog
            // window.
            dialog.setContentView(layout, new LinearLayout.LayoutParams(-1, -1));
            FrameLayout framelayout = (FrameLayout) layout.findViewById(R.id.framedialog);
            // Multiplying before dividing keeps the full screen width: 1080 * 5 / 5 gives 1080
            // pixels, and the height is MATCH_PARENT.
            framelayout.setLayoutParams(new FrameLayout.LayoutParams(
                    CommonUtils.getWidthPixels(context) * 5 / 5, -1));
            TextView tvGainNum = (TextView) layout.findViewById(R.id.tv_gain_num);
            TextView tvGainMoney = (TextView) layout.findViewById(R.id.tv_gain_money);
            TextView tvConfirm = (TextView) layout.findViewById(R.id.tv_confirm);
            ivCancel = (ImageView) layout.findViewById(R.id.iv_cancel);

            tvGainNum.setText(gainNum);
            // String concatenation wraps the amount, so "12.5" becomes "(约12.5元)". A null amount
            // shows the literal text null.
            tvGainMoney.setText("(约" + gainMoney + "元)");

            // The listener gets the dialog and BUTTON_NEGATIVE before the dialog is dismissed. The
            // dismiss runs even when no listener was set.
            ivCancel.setOnClickListener(v -> {
                if (negativeButtonClickListener != null) {
                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                dialog.dismiss();
            });

            // Mirrors the cancel handler but reports BUTTON_POSITIVE. The dialog always closes
            // after the click.
            tvConfirm.setOnClickListener(v -> {
                if (positiveButtonClickListener != null) {
                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                dialog.dismiss();
            });
            return dialog;
        }
    }
}
