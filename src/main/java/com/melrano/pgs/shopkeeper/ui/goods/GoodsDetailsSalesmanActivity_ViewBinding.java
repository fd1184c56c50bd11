/*
 * Binds two views of GoodsDetailsSalesmanActivity into its viewPackage and llPackage fields,
 * looking them up in a given root view or, by default, the window's decor view. It attaches a
 * debouncing click listener to ll_package that calls onViewClicked. unbind nulls both fields and
 * removes the listener, and a second unbind throws IllegalStateException because target is already
 * null.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;

public class GoodsDetailsSalesmanActivity_ViewBinding implements Unbinder {
  private GoodsDetailsSalesmanActivity target;

  /**
   * Holds the ll_package view so unbind can detach its click listener after the target fields are
   * cleared.
   */
  private View view2131231289;

  @UiThread
  public GoodsDetailsSalesmanActivity_ViewBinding(GoodsDetailsSalesmanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsSalesmanActivity_ViewBinding(final GoodsDetailsSalesmanActivity target,
      View source) {
    this.target = target;

    target.viewPackage = Utils.findRequiredView(source, R.id.view_package, "field 'viewPackage'");
    View view;
    view = Utils.findRequiredView(source, R.id.ll_package, "field 'llPackage' and method 'onViewClicked'");
    target.llPackage = Utils.castView(view, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
    view2131231289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsSalesmanActivity target = this.target;
    // Guards against a second unbind, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPackage = null;
    target.llPackage = null;

    view2131231289.setOnClickListener(null);
    view2131231289 = null;
  }
}
