/*
 * Connects PersonalInformationActivity to its layout. The constructor puts two image views into
 * the activity's fields. It then finds five clickable views and sends each one's clicks to the
 * activity's single onViewClicked(View), which tells them apart by the view it is given. Each
 * clickable view is kept in a field so that unbind can detach its listener later. Bindings are
 * made on the UI thread and can be cleared only once, because a second unbind throws.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind runs; a null value afterwards marks the bindings as cleared.
     */
    private PersonalInformationActivity target;

    /**
     * These five fields keep the clickable views so that unbind can remove their listeners without
     * searching the layout again.
     */
    private View view2131231322;
    private View view2131231207;
    private View view2131231789;
    private View view2131231788;
    private View view2131231895;

    @UiThread
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
        // Searches from the window's decor view, so every view in the activity's content can be
        // found; the activity's content must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw if the id is absent or the view has another type, and the
        // description string names the field or method in that error.
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onViewClicked'");
        view2131231322 = view;
        // The debouncing listener drops a click that arrives before an earlier click has finished
        // being handled, so a quick double tap results in one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'onViewClicked'");
        view2131231207 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify_pwd, "method 'onViewClicked'");
        view2131231789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify_pay_pwd, "method 'onViewClicked'");
        view2131231788 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset_pay_pwd, "method 'onViewClicked'");
        view2131231895 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInformationActivity target = this.target;
        // this.target is nulled on the next line, so any repeated call fails here instead of
        // touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to its views once the bindings end.
        target.ivWechat = null;
        target.ivAlipay = null;

        // Each listener is removed before its field is dropped so that the view no longer holds an
        // anonymous listener that captures the activity.
        view2131231322.setOnClickListener(null);
        view2131231322 = null;
        view2131231207.setOnClickListener(null);
        view2131231207 = null;
        view2131231789.setOnClickListener(null);
        view2131231789 = null;
        view2131231788.setOnClickListener(null);
        view2131231788 = null;
        view2131231895.setOnClickListener(null);
        view2131231895 = null;
    }
}
