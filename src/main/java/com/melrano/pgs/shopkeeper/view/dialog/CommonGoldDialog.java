/*
 * Builds a confirmation dialog in code, without a layout file: a white column with a centred title
 * above a row of two equal-width buttons, sized to four fifths of a width taken from CommonUtils.
 * Callers set the title, texts and listeners on the Builder, then call create() and show the
 * dialog it returns. The Builder keeps the last dialog it made, so hidden() can dismiss it later.
 * Each create() call makes a new dialog and replaces the one hidden() refers to.
 */
package com.melrano.pgs.shopkeeper.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.view.CommonUtils;

/*
 * 通用确认弹窗：标题和“取消”“确认”两个按钮
 * */
public class CommonGoldDialog extends Dialog {
    public CommonGoldDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The negative button closes the dialog; the positive one only calls its listener, so the
     * caller closes it with hidden() when its work is done.
     */
    public static class Builder {
        /**
         * Used as the context of the dialog and of every view it builds, and for the display
         * metrics in dp().
         */
        private Activity context;
        private String title;
        private String negativeText;
        private String positiveText;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        /**
         * Null until create() runs, so hidden() does nothing before then.
         */
        private CommonGoldDialog dialog;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public void hidden() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public CommonGoldDialog create() {
            dialog = new CommonGoldDialog(context);
            // Must come before setContentView. The window has no system title bar, and only the
            // title text view below is shown.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            // A null title leaves an empty band 80dp tall.
            TextView tvTitle = createText(title, Color.BLACK);
            content.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(80)));
            LinearLayout buttons = new LinearLayout(context);
            TextView negative = createText(negativeText, Color.GRAY);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the listener receives a
                    // dialog that is already closed.
                    dialog.dismiss();
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            TextView positive = createText(positiveText, Color.parseColor("#E43D3D"));
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            // Width 0 with weight 1 on both buttons splits the row in half.
            buttons.addView(negative, new LinearLayout.LayoutParams(0, dp(48), 1));
            buttons.addView(positive, new LinearLayout.LayoutParams(0, dp(48), 1));
            content.addView(buttons);
            // The multiply comes first so integer division loses less, e.g. 1080 * 4 / 5 = 864.
            // The height wraps the title band plus the button row.
            dialog.setContentView(content, new ViewGroup.LayoutParams(CommonUtils.getWidthPixels(context) * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        /**
         * Shared by the title and both buttons: centred 16sp text in the given colour.
         */
        private TextView createText(String text, int color) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(color);
            textView.setText(text);
            return textView;
        }

        /**
         * Converts dp to pixels for this display, and the cast truncates, e.g. 48dp at density
         * 1.33 is 63.84, which becomes 63.
         */
        private int dp(int dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }
    }
}
