/*
 * Builds and shows a themed dialog with two buttons, tv_all_screen and tv_has_screen, each of
 * which runs its own ChoiceScreenInfo callback and then dismisses the dialog. The three-argument
 * Builder constructor creates and shows the dialog at once. The one-argument form expects
 * setPositiveButton, setAllScreenButton and create() to be called, and the result to be shown.
 * create() keeps the dialog in the builder so hidden() can close it.
 */
package com.melrano.pgs.shopkeeper.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.view.CommonUtils;

public class ChoiceScreenDialog extends Dialog {
    public ChoiceScreenDialog(Context context) {
        super(context);
    }

    public ChoiceScreenDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Activity context;
        /**
         * Replaced on every create(), so hidden() dismisses only the newest dialog.
         */
        private ChoiceScreenDialog dialog;
        private ChoiceScreenInfo positiveButtChoiceScreenInfo;
        private ChoiceScreenInfo allButtChoiceScreenInfo;

        /**
         * Creates and shows immediately; either callback may be null, in which case its button
         * only dismisses.
         */
        public Builder(Activity context,ChoiceScreenInfo positiveButtChoiceScreenInfo
                , ChoiceScreenInfo allButtChoiceScreenInfo) {
            this.context = context;
            this.positiveButtChoiceScreenInfo = positiveButtChoiceScreenInfo;
            this.allButtChoiceScreenInfo = allButtChoiceScreenInfo;
            ChoiceScreenDialog choiceScreenDialog = create();
            choiceScreenDialog.show();
        }

        public Builder(Activity context) {
            this.context = context;

        }

        public void hidden() {
            if (dialog != null)
                dialog.dismiss();
        }

        /**
         * @param positiveButtChoiceScreenInfo onClickListener
         * @return Builder
         */
        public Builder setPositiveButton(ChoiceScreenInfo positiveButtChoiceScreenInfo) {
            this.positiveButtChoiceScreenInfo = positiveButtChoiceScreenInfo;
            return this;
        }
        /**
         * @param allButtChoiceScreenInfo onClickListener
         * @return Builder
         */
        public Builder setAllScreenButton(ChoiceScreenInfo allButtChoiceScreenInfo) {
            this.allButtChoiceScreenInfo = allButtChoiceScreenInfo;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public ChoiceScreenDialog create() {
            // instantiate the dialog with the custom Theme
            dialog = new ChoiceScreenDialog(context, R.style.Dialog_FS);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View layout = LayoutInflater.from(context).inflate(R.layout.choice_screen_dialog, null);

            dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            // Panel width is four fifths of the width returned by CommonUtils.getWidthPixels, e.g.
            // 720 gives 576.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CommonUtils.getWidthPixels(context) * 4 / 5, FrameLayout.LayoutParams.MATCH_PARENT);
            FrameLayout framedialog = (FrameLayout) layout.findViewById(R.id.framedialog);
            framedialog.setLayoutParams(params);
            // set the allscreen button
            TextView tv_all_screen = (TextView) layout.findViewById(R.id.tv_all_screen);
            TextView tv_has_screen = (TextView) layout.findViewById(R.id.tv_has_screen);
            // The callback runs before dismiss, and the fields are read at click time, so setters
            // called after create() still take effect.
            tv_all_screen.setOnClickListener(v -> {
                if (allButtChoiceScreenInfo!=null)
                    allButtChoiceScreenInfo.onClickScreen();
                dialog.dismiss();
            });
            tv_has_screen.setOnClickListener(v -> {
                if (positiveButtChoiceScreenInfo !=null)
                    positiveButtChoiceScreenInfo.onClickScreen();
                dialog.dismiss();
            });

            return dialog;
        }
    }

    /**
     * Takes no arguments; which choice was made is known only from which callback was registered
     * on which button.
     */
    public interface ChoiceScreenInfo{
        void onClickScreen();
    }
}
