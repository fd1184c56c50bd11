/*
 * Builds a dialog entirely in code: a white vertical panel holding a title, a message, a
 * custom-content frame and a bar with two equal-width buttons. Each fluent setter changes those
 * views in place and returns the same dialog, so calls can be chained before show(). Every change
 * to button text or to withoutButton runs updateButtons, which recomputes the visibility of both
 * buttons and the bar. show() optionally runs an entrance animation whose length comes from
 * withDuration and whose kind comes from withType.
 */
package com.melrano.pgs.shopkeeper.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带动画的提示框：标题、消息、自定义内容和两个按钮，按需显示。
 * A null title or message hides it; a button shows once it has text, unless withoutButton(true).
 * Buttons only call their listeners: callers dismiss the dialog themselves.
 */
public class NiftyDialogBuilder extends Dialog {
    private final LinearLayout root;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final FrameLayout customPanel;
    private final LinearLayout buttonBar;
    private final Button button1;
    private final Button button2;
    private boolean withoutButton;
    /**
     * A negative value means no animation; show() animates only when this is 0 or more.
     */
    private int duration = -1;
    /**
     * 0 gives a fade only; any other value also grows the panel from 80% scale.
     */
    private int type;

    public NiftyDialogBuilder(Context context) {
        super(context);
        // Must run before setContentView, because the window rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        tvTitle = text(context, 18, Color.BLACK);
        tvMessage = text(context, 15, Color.DKGRAY);
        customPanel = new FrameLayout(context);
        buttonBar = new LinearLayout(context);
        button1 = new Button(context);
        button2 = new Button(context);
        root.addView(tvTitle);
        root.addView(tvMessage);
        root.addView(customPanel);
        // Zero width with weight 1 splits the bar evenly between buttons; a GONE button gives its
        // share to the other, so a single button fills the bar.
        buttonBar.addView(button1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttonBar.addView(button2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttonBar);
        // Everything but the custom panel and the empty bar starts hidden, so only views given
        // content or text appear.
        tvTitle.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Transparent window background so only the root's white shows, without the platform
            // dialog frame around it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Multiplying before dividing keeps integer precision: 1080 px becomes 1080 * 85 / 100
            // = 918, whereas 85 / 100 alone would truncate to 0.
            int width = context.getResources().getDisplayMetrics().widthPixels * 85 / 100;
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Each call returns a separate new dialog; nothing is shared between calls.
     */
    public static NiftyDialogBuilder getInstance(Context context) {
        return new NiftyDialogBuilder(context);
    }

    private static TextView text(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        // Converts 12 dp to pixels for the current screen, e.g. 24 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        return textView;
    }

    public NiftyDialogBuilder withTitle(CharSequence title) {
        tvTitle.setText(title);
        // Only null hides the title; an empty string still leaves an empty padded row visible.
        tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /** 动画时长（毫秒） */
    public NiftyDialogBuilder withDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /** 动画类型：0 淡入，其他 缩放淡入 */
    public NiftyDialogBuilder withType(int type) {
        this.type = type;
        return this;
    }

    public NiftyDialogBuilder withoutButton(boolean withoutButton) {
        this.withoutButton = withoutButton;
        updateButtons();
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        button1.setText(text);
        updateButtons();
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        button2.setText(text);
        updateButtons();
        return this;
    }

    public NiftyDialogBuilder withButton1TextColor(int color) {
        button1.setTextColor(color);
        return this;
    }

    public NiftyDialogBuilder withButton2TextColor(int color) {
        button2.setTextColor(color);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
        button1.setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
        button2.setOnClickListener(click);
        return this;
    }

    private void updateButtons() {
        // A button shows only when it has non-empty text and withoutButton is false. With both
        // texts empty the bar stays visible but holds no visible button.
        button1.setVisibility(!withoutButton && button1.getText().length() > 0 ? View.VISIBLE : View.GONE);
        button2.setVisibility(!withoutButton && button2.getText().length() > 0 ? View.VISIBLE : View.GONE);
        buttonBar.setVisibility(withoutButton ? View.GONE : View.VISIBLE);
    }

    /** 自定义内容，替换之前的 */
    public NiftyDialogBuilder setCustomView(View view, Context context) {
        // Clears the previous custom view first, so each call replaces the content rather than
        // adding to it.
        customPanel.removeAllViews();
        // A view that already has a parent cannot be added elsewhere (addView throws
        // IllegalStateException), so it is detached from its old parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        customPanel.addView(view);
        return this;
    }

    public NiftyDialogBuilder isCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    @Override
    public void show() {
        // The animation starts after super.show(). Alpha is reset to 0 on every show, so repeated
        // shows replay it.
        super.show();
        if (duration >= 0) {
            root.setAlpha(0f);
            if (type != 0) {
                root.setScaleX(0.8f);
                root.setScaleY(0.8f);
            }
            // Scale is animated back to 1 for every type, and for type 0 it is already 1. A
            // duration of 0 jumps straight to the final state.
            root.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(duration).start();
        }
    }
}
