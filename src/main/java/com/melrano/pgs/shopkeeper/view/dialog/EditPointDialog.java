/*
 * Builds a dialog for choosing a number with an AddSubUtils counter, flanked by optional cancel
 * and confirm buttons. Setters or the six-argument constructor record the button texts, listeners,
 * starting number and maximum. create() reads these values once to configure the counter and wire
 * the buttons, so changes made after create() do not reach the built dialog.
 */
package com.melrano.pgs.shopkeeper.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.view.CommonUtils;
import com.melrano.pgs.shopkeeper.view.addsubview.AddSubUtils;

/**
 * The view fields are static, so they are shared by every builder of this class.
 */
public class EditPointDialog extends Dialog {
    public EditPointDialog(Context context) {
        super(context);
    }

    public EditPointDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    static Button btn_submit;
    static TextView tv_content;
    static TextView tv_header;

    public static class Builder {
        private Activity context;
        /**
         * Holds the most recently created dialog from this builder; hidden() and the button handlers
         * act on it.
         */
        private EditPointDialog dialog;
        private String negativeButtonText;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private View contentView;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        /**
         * Counter view from the last create(); the confirm handler reads the chosen number from it
         * at click time.
         */
        private AddSubUtils addSub;
        private TextView btn_cancel;
        private TextView btn_confirm;
        /**
         * Upper bound for the counter, also used as its inventory; it stays 999 unless setBuyMax()
         * is called before create().
         */
        private int buyMax = 999;
        /**
         * Starting value shown in the counter; 0 unless set.
         */
        private int goodsNum;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder(Activity context, String negativeButtonText, int buyNum, String positiveButtonText, DialogInterface
                .OnClickListener negativeButtonClickListener, DialogInterface.OnClickListener positiveButtonClickListener) {
            this.context = context;
            this.goodsNum = buyNum;
            this.positiveButtonText = positiveButtonText;
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = negativeButtonClickListener;
            this.positiveButtonClickListener = positiveButtonClickListener;
            // Builds and shows at once with the default maximum of 999, since setBuyMax() cannot
            // be called before this point.
            create().show();
        }

        /**
         * Dismisses the last EditPointDialog created by this builder.
         */
        public void hidden() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public Builder setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
            return this;
        }

        public Builder setBuyMax(int buyMax) {
            this.buyMax = buyMax;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            // Resolves the string resource through the Activity before storing it, so this
            // overload and the String one fill the same field.
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        @SuppressLint("InflateParams")
        public EditPointDialog create() {
            dialog = new EditPointDialog(context, R.style.Dialog_FS);
            dialog.setCancelable(true);
            // The back key cancels the dialog and outside touches do not; neither path calls a
            // listener.
            dialog.setCanceledOnTouchOutside(false);
            View layout = LayoutInflater.from(context).inflate(R.layout.edit_point_dialog, null);
            // The inner frame is limited to 4/5 of the screen width, e.g. 1080 * 4 / 5 = 864 px,
            // while the content view itself fills the window.
            int screenWidth = CommonUtils.getWidthPixels(context) * 4 / 5;
            dialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((FrameLayout) layout.findViewById(R.id.framedialog)).setLayoutParams(new FrameLayout.LayoutParams(screenWidth, ViewGroup
                    .LayoutParams.MATCH_PARENT));
            addSub = layout.findViewById(R.id.add_sub);
            // The counter ranges from 0 to buyMax with inventory equal to buyMax and direct text
            // editing enabled; with the defaults the user picks from 0 to 999, starting at
            // goodsNum.
            addSub.setBuyMin(0).setBuyMax(buyMax).setInventory(buyMax).setCurrentNumber(goodsNum).setIsEditNum(true);
            btn_cancel = layout.findViewById(R.id.btn_cancel);
            // A null cancel text hides the button. With text, a tap either reports BUTTON_NEGATIVE
            // and then dismisses, or only dismisses when no listener is set.
            if (negativeButtonText != null) {
                btn_cancel.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            negativeButtonClickListener.onClick(dialog, EditPointDialog.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });
                } else {
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                btn_cancel.setVisibility(View.GONE);
            }
            btn_confirm = layout.findViewById(R.id.btn_confirm);
            // Confirm follows the same pattern: a null text hides it, and without a listener a tap
            // only dismisses.
            if (positiveButtonText != null) {
                btn_confirm.setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    btn_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The chosen number is passed in place of the button id
                            positiveButtonClickListener.onClick(dialog, addSub.getEditTextNum());
                            dialog.dismiss();
                        }
                    });
                } else {
                    btn_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                btn_confirm.setVisibility(View.GONE);
            }
            // Returned unshown; the caller calls show() unless the six-argument constructor
            // already did.
            return dialog;

        }
    }
}
