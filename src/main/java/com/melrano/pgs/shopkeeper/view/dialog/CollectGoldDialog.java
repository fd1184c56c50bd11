/*
 * Builds a full-screen dialog whose only wired control is a collect-gold text view; tapping it
 * reports BUTTON_POSITIVE to the positive listener and then closes the dialog. The three-argument
 * constructor builds and shows immediately, while the one-argument constructor expects setters
 * followed by create() and show(). hidden() dismisses the last dialog that create() built.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.utils.VirtualKeyUtils;

public class CollectGoldDialog extends Dialog {
    public CollectGoldDialog(@NonNull Context context) {
        super(context);
    }

    public CollectGoldDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Activity context;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener positiveButtonClickListener;

        private CollectGoldDialog dialog;
        private TextView tvCollectGold;

        public Builder(Activity context, DialogInterface.OnClickListener negativeButtonClickListener, DialogInterface.OnClickListener
                positiveButtonClickListener) {
            this.context = context;
            this.negativeButtonClickListener = negativeButtonClickListener;
            this.positiveButtonClickListener = positiveButtonClickListener;
            // Shows at once, so the listeners must be passed here rather than through setters
            // afterwards.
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

        public Builder setPositiveButton(DialogInterface.OnClickListener positiveButtonClickListener) {
            this.positiveButtonClickListener = positiveButtonClickListener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener negativeButtonClickListener) {
            this.negativeButtonClickListener = negativeButtonClickListener;
            return this;
        }

        @SuppressLint("InflateParams")
        public CollectGoldDialog create() {
            dialog = new CollectGoldDialog(context, R.style.Dialog_FS);
            dialog.setCancelable(true);
            // Both the back key and a touch outside cancel the dialog without calling any
            // listener.
            dialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(context).inflate(R.layout.collect_gold_dialog, null);
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            int navigationBarHeight = VirtualKeyUtils.getNavigationBarHeight(context);
            int statusBarHeight = VirtualKeyUtils.getStatusBarHeight(context);
            // Height is the screen height minus the navigation bar, the status bar and 2 px, e.g.
            // 1920 - 126 - 72 - 2 = 1720; width is the full screen width.
            int reallyHeight = screenHeight - navigationBarHeight - statusBarHeight - 2;
            dialog.setContentView(view, new LinearLayout.LayoutParams(screenWidth, reallyHeight));
            ((FrameLayout) view.findViewById(R.id.framedialog)).setLayoutParams(new
                    FrameLayout.LayoutParams(screenWidth, reallyHeight));

            tvCollectGold = view.findViewById(R.id.tv_collect_gold);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
            // The bottom margin scales with screen height: 1920 / 6.4 = 300 px, truncated to an
            // int.
            double bottom = screenHeight / 6.4;
            layoutParams.setMargins(0, 0, 0, (int) bottom);
            tvCollectGold.setLayoutParams(layoutParams);

            // The click handler is attached only when a positive listener exists at create() time;
            // otherwise tapping the text does nothing and the dialog stays open.
            if (positiveButtonClickListener != null) {
                tvCollectGold.setOnClickListener(v -> {
                    // The listener runs before dismiss(), so it receives the dialog while it is
                    // still showing.
                    positiveButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
                    dialog.dismiss();
                });
            }

            return dialog;
        }
    }
}
