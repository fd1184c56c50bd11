/*
 * Connects ShopDetailActivity's tv_address view to its no-argument onViewClicked through a
 * debouncing click listener. The view is kept in a field so unbind can detach the listener; a
 * second unbind throws IllegalStateException.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;

public class ShopDetailActivity_ViewBinding implements Unbinder {
    private ShopDetailActivity target;

    /**
     * Kept only so that unbind can remove this view's click listener.
     */
    private View view2131231618;

    @UiThread
    public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
        view2131231618 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not forwarded because ShopDetailActivity's handler takes no
                // argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131231618.setOnClickListener(null);
        view2131231618 = null;
    }
}
