/*
 * Builds a full-screen-style dialog that tells the user their upload is under review and that a
 * coin reward follows approval. The nested Builder holds the click listeners and the most recently
 * created dialog. The three-argument constructor creates and shows the dialog at once, so
 * listeners must be passed there. With the one-argument form, the caller sets listeners, then
 * calls create() and shows the result.
 */
package com.melrano.pgs.shopkeeper.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.view.CommonUtils;

public class UploadShareDialog extends Dialog {
    public UploadShareDialog(Context context) {
        super(context);
    }

    public UploadShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Activity context;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Holds the latest dialog from create(); hidden() and the click handler both act on this
         * instance.
         */
        private UploadShareDialog dialog;


        public Builder(Activity context, DialogInterface.OnClickListener negativeButtonClickListener, DialogInterface.OnClickListener positiveButtonClickListener) {
            this.context = context;
            this.negativeButtonClickListener=negativeButtonClickListener;
            this.positiveButtonClickListener=positiveButtonClickListener;
            // Shows immediately, so setter calls made after this constructor do not reach the
            // dialog's click handler.
            create().show();
        }

        public Builder(Activity context) {
            this.context = context;
        }

        /**
         * Does nothing before create() has run; afterwards it dismisses only the most recently
         * created dialog.
         */
        public void hidden(){
            if(dialog!=null)dialog.dismiss();
        }


        public Builder setPositiveButton(DialogInterface.OnClickListener positiveButtonClickListener) {
            this.positiveButtonClickListener = positiveButtonClickListener;
            return this;
        }


        public Builder setNegativeButton(DialogInterface.OnClickListener negativeButtonClickListener) {


            this.negativeButtonClickListener = negativeButtonClickListener;
            return this;
        }

        /**
         * Each call builds a new dialog and replaces the stored one, so an earlier dialog can no
         * longer be reached through hidden().
         */
        public UploadShareDialog create() {
            /**
             * 指定特定的dialogStyle去创建dialog
             */
            dialog = new UploadShareDialog(context, R.style.Dialog_FS);

            // Together with the outside-touch setting below, this leaves the text click or
            // hidden() as the ways this code closes the dialog.
            dialog.setCancelable(false);// 返回键不可关闭弹窗
            /**
             * 点击弹窗外部时弹窗不消失
             */
            dialog.setCanceledOnTouchOutside(false);

            /**
             * 将页面加转化为 view
             */
            View layout = LayoutInflater.from(context).inflate(R.layout.upload_share_dialog, null);

            /**
             * 将layout view 加入到dialog中用来显示
             */
            dialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            /**
             * 为优化兼容性拿到屏幕宽 动态设置dialog的宽度
             */
            FrameLayout mFrameLayout = (FrameLayout) layout.findViewById(R.id.framedialog);
            // Multiplying before dividing keeps integer precision; for example, a 1080 px wide
            // screen gives 864 px.
            mFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    CommonUtils.getWidthPixels(context) * 4 / 5, FrameLayout.LayoutParams.MATCH_PARENT));


            TextView tvDialogContent = layout.findViewById(R.id.tv_dialog_content);
            SpanUtils ss = SpanUtils.with(tvDialogContent);

            // Each colour applies to the segment appended just before it, so the first phrase
            // keeps the view's default colour.
            ss.append("我们会在").append("7天内")
                    .setForegroundColor(context.getResources().getColor(R.color.cEB5F2E))
                    .append("完成审核，请耐心等待。审核通过后会获得金币奖励")
                    .setForegroundColor(context.getResources().getColor(R.color.text_black_333333))
                    .create();

            TextView tvWriteContent = layout.findViewById(R.id.tv_write_content);

            // The positive listener runs before dismissal, receiving the still-showing dialog and
            // BUTTON_POSITIVE; the dialog is dismissed even when no listener is set.
            tvWriteContent.setOnClickListener(v->{
                if (positiveButtonClickListener != null)
                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
            });

            return dialog;
        }
    }
}
