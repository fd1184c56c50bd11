/*
 * Detects the soft keyboard from layout changes. After each global layout it compares the bottom
 * of the window's visible area with the root view's height and reports only transitions between
 * open and closed.
 */
package com.melrano.pgs.shopkeeper.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.melrano.pgs.shopkeeper.interfaces.ISoftInputListener;

/**
 * 根布局：软键盘弹出/收起时通知。键盘占去窗口可见区域的四分之一以上时算弹出。
 */
public class SoftInputAdapterView extends LinearLayout {
    private ISoftInputListener softInputListener;
    private boolean open;

    public SoftInputAdapterView(Context context) {
        this(context, null);
    }

    public SoftInputAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                getWindowVisibleDisplayFrame(visible);
                int screenHeight = getRootView().getHeight();
                // Example: a root height of 2000 gives a threshold of 500; a visible bottom at
                // 1200 hides 800, which counts as open.
                boolean nowOpen = screenHeight - visible.bottom > screenHeight / 4;
                // State is tracked even with no listener, so a listener set later hears only the
                // next change, not the current state.
                if (nowOpen != open) {
                    open = nowOpen;
                    if (softInputListener != null) {
                        if (open) {
                            softInputListener.onSoftInputOpen();
                        } else {
                            softInputListener.onSoftInputClose();
                        }
                    }
                }
            }
        });
    }

    public void setSoftInputListener(ISoftInputListener softInputListener) {
        this.softInputListener = softInputListener;
    }
}
