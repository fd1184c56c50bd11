/*
 * Shows a prize dialog: a title chosen from an integer type code, the prize number formatted by
 * decimalShow(), and a cancel icon. Back presses and outside touches are both disabled. Only the
 * cancel icon or hidden() can close it. Builder fields feed create(), which builds a new dialog
 * each call and keeps it for hidden(). The six-argument constructor shows the dialog immediately,
 * while the one-argument one expects setters and then create() and show().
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
import com.melrano.pgs.shopkeeper.utils.StringUtil;
import com.melrano.pgs.shopkeeper.view.CommonUtils;

/**
 *  中奖弹窗
 */
public class WinningDialog extends Dialog {
    public WinningDialog(@NonNull Context context) {
        super(context);
    }

    public WinningDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Activity context;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Holds the latest dialog from create(), and stays null before it, in which case hidden()
         * does nothing.
         */
        private WinningDialog dialog;
        private int gainMoney;
        private String gainNum;
        private ImageView ivCancel;
        /**
         * Type code read by the switch in create() to pick the title text.
         */
        private int gainType;



        /**
         * Builds and shows the dialog immediately, so setters called afterwards apply only to
         * another create() call.
         */
        public Builder(Activity context, String gainNum, int gainMoney, int gainType,
                       DialogInterface.OnClickListener negativeButtonClickListener,
                       DialogInterface.OnClickListener positiveButtonClickListener) {
            this.context = context;
            this.gainNum=gainNum;
            this.gainMoney=gainMoney;
            this.gainType=gainType;
            this.negativeButtonClickListener = negativeButtonClickListener;
            this.positiveButtonClickListener = positiveButtonClickListener;
            create().show();
        }

        public Builder(Activity context) {
            this.context = context;
        }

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

        public Builder setGainType(int gainType) {
            this.gainType= gainType;
            return this;
        }

        public Builder setGainMoney(int gainMoney) {
            this.gainMoney = gainMoney;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        @SuppressLint("InflateParams")
        public WinningDialog create() {
            dialog = new WinningDialog(context, R.style.Dialog_FS);
            // With both flags false, neither the back key nor a touch outside closes the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View layout = LayoutInflater.from(context).inflate(R.layout.winning_dialog, null);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(-1, -1));
            FrameLayout framelayout = (FrameLayout) layout.findViewById(R.id.framedialog);
            // 5 / 5 keeps the full screen width, for example 720 * 5 / 5 gives 720 pixels.
            framelayout.setLayoutParams(new FrameLayout.LayoutParams(
                    CommonUtils.getWidthPixels(context) * 5 / 5, -1));
            TextView tvGainTitle = (TextView) layout.findViewById(R.id.tv_gain_title);

            TextView tvGainNum = (TextView) layout.findViewById(R.id.tv_gain_num);
            ivCancel = (ImageView) layout.findViewById(R.id.iv_cancel);
            // The prize number is shown only after decimalShow() formats it.
            tvGainNum.setText(StringUtil.decimalShow(gainNum));

            // Types 1 and 5 both show the first-prize title 一等奖!, type 9 shows 特等奖!, and any other
            // value, such as 0 or 3, falls to default and shows 中奖啦!.
            switch (gainType){
                case 1:
                    tvGainTitle.setText("一等奖!");
                    break;
                case 5:
                    tvGainTitle.setText("一等奖!");
                    break;
                case 9:
                    tvGainTitle.setText("特等奖!");
                    break;
                default:
                    tvGainTitle.setText("中奖啦!");
                    break;
            }

            // The cancel icon is the only view given a click handler. It reports BUTTON_NEGATIVE
            // to the listener, when one is set, and then dismisses.
            ivCancel.setOnClickListener(v -> {
                if (negativeButtonClickListener != null) {
                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                dialog.dismiss();
            });

            return dialog;
        }
    }
}
