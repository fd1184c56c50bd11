/*
 * Shows the result of a point write-off: a success or error icon picked from a boolean, a message
 * text and a close icon. The back key and outside touches are disabled, so it closes only through
 * the close icon or hidden(). Builder keeps the result, message and listeners for create(), which
 * makes a new dialog each call and stores it for hidden(). The five-argument constructor shows it
 * at once, while the one-argument form expects setters before create() and show().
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

/*
* 核销积分弹窗
* */
public class WriteOffPointDialog extends Dialog {
    public WriteOffPointDialog(@NonNull Context context) {
        super(context);
    }

    public WriteOffPointDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Activity context;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private WriteOffPointDialog dialog;
        /**
         * Picks the icon: true gives the success drawable, and false, including the default for a
         * builder that never set it, gives the error drawable.
         */
        private boolean writeOffResult;
        private String writeOffMsg;
        private ImageView ivCancel;
        
        /**
         * Calls create().show() at once, so values set later through the setters only take effect
         * on another create() call.
         */
        public Builder( Activity context,  String writeOffMsg, boolean writeOffResult,
                        DialogInterface.OnClickListener negativeButtonClickListener,
                        DialogInterface.OnClickListener positiveButtonClickListener) {
            this.context = context;
            this.writeOffMsg=writeOffMsg;
            this.writeOffResult=writeOffResult;
            this.negativeButtonClickListener = negativeButtonClickListener;
            this.positiveButtonClickListener = positiveButtonClickListener;
            create().show();
        }

        public Builder(Activity context) {
            this.context = context;
        }

        /**
         * Safe to call before create(), since it checks the stored dialog for null first.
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

        public Builder setWriteOffResult(boolean writeOffResult) {
            this.writeOffResult = writeOffResult;
            return this;
        }

        public Builder setWriteOffMsg(String writeOffMsg) {
            this.writeOffMsg = writeOffMsg;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        @SuppressLint("InflateParams")
        public WriteOffPointDialog create() {
            dialog = new WriteOffPointDialog(context, R.style.Dialog_FS);
            // Back presses and outside touches are both ignored, leaving the close icon and
            // hidden() as the ways to close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View layout = LayoutInflater.from(context).inflate(R.layout.write_off_dialog, null);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(-1, -1));
            FrameLayout framelayout = (FrameLayout) layout.findViewById(R.id.framedialog);
            // Four fifths of the screen width, truncated by integer division: 1080 * 4 / 5 gives
            // 864 pixels.
            framelayout.setLayoutParams(new FrameLayout.LayoutParams(
                    CommonUtils.getWidthPixels(context) * 4 / 5, -1));
            ImageView ivClose= (ImageView) layout.findViewById(R.id.iv_close);
            ImageView ivWriteType= (ImageView) layout.findViewById(R.id.iv_write_type);
            TextView tvWriteContent= (TextView) layout.findViewById(R.id.tv_write_content);
            if (writeOffResult){
                ivWriteType.setImageDrawable(context.getResources().getDrawable(R.drawable.write_off_success_ico));
            }else {
                ivWriteType.setImageDrawable(context.getResources().getDrawable(R.drawable.write_off_error_ico));
            }
            // Shows the message as given. A null message leaves the TextView empty.
            tvWriteContent.setText(writeOffMsg);

            // Reports BUTTON_NEGATIVE to the listener, when one is set, then dismisses the dialog
            // whether or not a listener exists.
            ivClose.setOnClickListener(v -> {
                if (negativeButtonClickListener != null) {
                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                dialog.dismiss();
            });

            return dialog;
        }
    }
}
