/*
 * Builds a PopupWindow from a Builder's content views and option labels, then shows it either
 * below an anchor or at the bottom of the activity's window. It can dim what lies behind and play
 * open and close animations on a separate control view. The constructor stacks the content views
 * first and the option rows after them in one vertical LinearLayout. Builder.show creates the
 * window and shows it at once. Every dismissal goes through the dismiss listener, which plays the
 * close animation and then calls closeAnimalEnd; show plays the open animation and then calls
 * openAnimalEnd.
 */
package com.zenvelix.gold_module.view.popwindows;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗：PopDown 在给出的View下面展开内容；PopUp 从屏幕底部弹出内容和选项。
 * 可给一个控制View（如箭头）配打开/关闭动画，动画结束时通知PopWindowDownListener。
 */
public class PopWindow {
    private final PopupWindow popupWindow;
    private final Builder builder;

    public enum PopWindowStyle {
        PopDown, PopUp
    }

    /**
     * The Builder is kept, so show and the animation code read its settings when they run.
     */
    private PopWindow(final Builder builder) {
        this.builder = builder;
        Activity activity = builder.activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        for (View view : builder.contentViews) {
            // A view can have only one parent, and addView throws IllegalStateException if it
            // already has one, so the view is first detached from any earlier layout.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            content.addView(view);
        }
        for (PopItemAction action : builder.itemActions) {
            TextView item = new TextView(activity);
            // 14 dp converted to pixels for the screen's density; at density 2.0 that is 28 px of
            // padding above and below.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, activity.getResources().getDisplayMetrics());
            item.setPadding(0, padding, 0, padding);
            item.setGravity(Gravity.CENTER);
            item.setBackgroundColor(Color.WHITE);
            item.setText(action.getText());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An option tap only closes the window, which in turn triggers the close
                    // animation through the dismiss listener.
                    dismiss();
                }
            });
            content.addView(item);
        }
        // Full width, height wrapped to the content; focusable, so the window takes touch and key
        // focus while shown.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // Together with setOutsideTouchable, a background lets a touch outside the window close
        // it; transparent keeps it from showing.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, however the window closed, so the close animation
                // always follows a close.
                runControlAnim(builder.closeAnim, false);
            }
        });
    }

    /** 显示（关闭后可再次显示）：PopDown 在anchor下面，否则在屏幕底部 */
    public void show(View anchor) {
        // A second show while visible does nothing, so the open animation is not replayed.
        if (popupWindow.isShowing()) {
            return;
        }
        // PopDown with a null anchor, as Builder.show() passes, falls back to the bottom
        // placement.
        if (builder.style == PopWindowStyle.PopDown && anchor != null) {
            popupWindow.showAsDropDown(anchor);
        } else {
            popupWindow.showAtLocation(builder.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        if (builder.showCircleBackground) {
            // Called only after the window is shown, when its content is attached and its root
            // view carries window layout params.
            dimBehind();
        }
        runControlAnim(builder.openAnim, true);
    }

    private void dimBehind() {
        View container = popupWindow.getContentView().getRootView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) container.getLayoutParams();
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 100/255, about 0.39, dims the content behind by roughly two fifths.
        params.dimAmount = 100 / 255f;
        builder.activity.getWindowManager().updateViewLayout(container, params);
    }

    private void runControlAnim(int animRes, final boolean open) {
        // Without a control view neither animation runs and the listener is never called.
        if (builder.controlView == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(builder.activity, animRes);
        // With fillAfter the control view keeps the animation's end state, for example an arrow
        // stays turned while the window is open.
        animation.setFillAfter(builder.fillAfter);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is optional; the animation still plays without one.
                if (builder.downListener != null) {
                    if (open) {
                        builder.downListener.openAnimalEnd();
                    } else {
                        builder.downListener.closeAnimalEnd();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        builder.controlView.startAnimation(animation);
    }

    public void dismiss() {
        // Closing a window that is not showing does nothing, so the close animation cannot run
        // twice.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Defaults: a popup from the bottom with the background behind it dimmed.
         */
        private PopWindowStyle style = PopWindowStyle.PopUp;
        private boolean showCircleBackground = true;
        private final List<View> contentViews = new ArrayList<>();
        private final List<PopItemAction> itemActions = new ArrayList<>();
        private View controlView;
        private int openAnim;
        private int closeAnim;
        private boolean fillAfter;
        private PopWindowDownListener downListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setStyle(PopWindowStyle style) {
            this.style = style;
            return this;
        }

        /** 弹窗外是否显示半透明背景 */
        public Builder setIsShowCircleBackground(boolean show) {
            this.showCircleBackground = show;
            return this;
        }

        public Builder addContentView(View view) {
            contentViews.add(view);
            return this;
        }

        /**
         * Adds to the content views exactly as addContentView does; it does not replace earlier
         * views.
         */
        public Builder setView(View view) {
            contentViews.add(view);
            return this;
        }

        public Builder addItemAction(PopItemAction action) {
            itemActions.add(action);
            return this;
        }

        /**
         * All five settings are set together; passing a null view turns both animations off.
         */
        public Builder setControlViewAnim(View view, int openAnim, int closeAnim, boolean fillAfter, PopWindowDownListener listener) {
            this.controlView = view;
            this.openAnim = openAnim;
            this.closeAnim = closeAnim;
            this.fillAfter = fillAfter;
            this.downListener = listener;
            return this;
        }

        public PopWindow show() {
            return show(null);
        }

        /**
         * Each call builds a new PopWindow and layout from the same lists, moving the content
         * views into the newest one.
         */
        public PopWindow show(View anchor) {
            PopWindow popWindow = new PopWindow(this);
            popWindow.show(anchor);
            return popWindow;
        }
    }
}
