// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.BasePickerView): the picker's layout in a
// container shown as a dialog, or laid over the decor view; closing buttons of the default layouts.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

public class BasePickerView {

    protected final PickerOptions options;
    protected final Context context;
    private final FrameLayout rootView;
    private final FrameLayout contentContainer;
    private Dialog dialog;
    private boolean showing;

    protected BasePickerView(PickerOptions options, String defaultLayout) {
        this.options = options;
        this.context = options.context;
        rootView = new FrameLayout(context);
        contentContainer = new FrameLayout(context);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        int layout = options.layoutRes != 0 ? options.layoutRes : id(defaultLayout, "layout");
        View content = LayoutInflater.from(context).inflate(layout, contentContainer, false);
        contentContainer.addView(content);
        contentContainer.setClickable(true);
        if (options.layoutRes == 0) {
            content.findViewById(id("btnSubmit", "id")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnData(v);
                    dismiss();
                }
            });
            content.findViewById(id("btnCancel", "id")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else if (options.customListener != null) {
            options.customListener.customLayout(content);
        }
        if (options.isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(options.cancelable);
            dialog.setContentView(rootView);
            dialog.setOnDismissListener(null);
        } else {
            rootView.setBackgroundColor(options.backgroundId);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (options.cancelable) dismiss();
                }
            });
        }
    }

    /** A resource of the picker's own, by name. */
    protected int id(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    protected View findViewById(String name) {
        return contentContainer.findViewById(id(name, "id"));
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : showing;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            return;
        }
        if (showing) return;
        // The overlay is added at once with no slide-in animation, unlike Android-PickerView,
        // which animates the picker in from the bottom.
        ViewGroup decor = options.decorView;
        if (decor == null) decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        // The overlay is removed at once, unlike Android-PickerView, which first plays a slide-out
        // animation and removes the overlay when that animation ends.
        if (showing && rootView.getParent() != null) ((ViewGroup) rootView.getParent()).removeView(rootView);
        showing = false;
    }

    /** Hands the current choice to the select listener. */
    public void returnData() {
        returnData(null);
    }

    protected void returnData(View clicked) {
    }
}
