/*
 * Shows a dialog holding a single image loaded by Glide from a URL, with a placeholder drawable
 * until the load completes. Builder keeps the URL, and each create() builds a new dialog that
 * hidden() can later dismiss. The two-argument constructor creates and shows the dialog
 * immediately. The one-argument form is meant for setImageUrl(), then create() and show().
 */
package com.melrano.pgs.shopkeeper.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.view.CommonUtils;

public class MessionDialog extends Dialog {

    public MessionDialog(Context context) {
        super(context);
    }

    public MessionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Activity context;
        private MessionDialog dialog;
        private String imageUrl;
        private ImageView ivQrcode;


        /**
         * Shows the dialog at once, so a later setImageUrl() only affects a later create() call.
         */
        public Builder(Activity context, String imageUrl) {
            this.context = context;
            this.imageUrl = imageUrl;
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

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        @SuppressLint("InflateParams")
        public MessionDialog create() {
            dialog = new MessionDialog(context, R.style.Dialog_FS);
            dialog.setCancelable(true);
            // Both the back key and a touch outside the window dismiss this dialog.
            dialog.setCanceledOnTouchOutside(true);
            View layout = LayoutInflater.from(context).inflate(R.layout.mession_dialog, null);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(-1, -1));
            FrameLayout framelayout = (FrameLayout) layout.findViewById(R.id.framedialog);
            // The frame takes four fifths of the screen width, with integer division truncating:
            // 1080 * 4 / 5 gives 864 pixels, and 1081 gives 864 as well.
            framelayout.setLayoutParams(new FrameLayout.LayoutParams(CommonUtils.getWidthPixels(context) * 4 / 5, -1));
            ivQrcode = (ImageView) layout.findViewById(R.id.iv_qrcode);

            RequestOptions requestOptions = new RequestOptions().centerCrop();
            // The placeholder shows while loading, DiskCacheStrategy.ALL caches both the source
            // and the transformed image, and HIGH priority moves this load ahead of normal
            // requests.
            RequestOptions options = RequestOptions.placeholderOf(R.drawable.loading_ercode_ico)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            // Glide.with(Activity) ties the request to that activity's lifecycle, so the load
            // stops when the activity is destroyed.
            Glide.with(context).load(imageUrl).apply(options).into(ivQrcode);
            return dialog;
        }
    }
}
