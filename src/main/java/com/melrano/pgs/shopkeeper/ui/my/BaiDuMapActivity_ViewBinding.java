/*
 * Wires BaiDuMapActivity to its layout. The constructor looks up each annotated view by id, stores
 * it in the activity's field, and routes clicks on the back, save, area and clear views to
 * onViewClicked. unbind undoes all of it. A lookup fails with an exception naming the field when a
 * required view is missing.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;
import com.zhy.autolayout.AutoLinearLayout;

public class BaiDuMapActivity_ViewBinding implements Unbinder {
  private BaiDuMapActivity target;

  private View linRightView;
  private View shopAddressAreaView;
  private View backView;
  private View deleteView;

  /**
   * Binding to an activity searches its whole window decor view, so bound views anywhere in its
   * content layout are found.
   */
  @UiThread
  public BaiDuMapActivity_ViewBinding(BaiDuMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable view is also kept in a field of this binding so that unbind can detach its
   * listener later.
   */
  @UiThread
  public BaiDuMapActivity_ViewBinding(final BaiDuMapActivity target, View source) {
    this.target = target;

    View view;
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_right, "field 'linRight' and method 'onViewClicked'");
    target.linRight = Utils.castView(view, R.id.lin_right, "field 'linRight'", AutoLinearLayout.class);
    linRightView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on save does not
    // post the update twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_address_area, "field 'shopAddressArea' and method 'onViewClicked'");
    target.shopAddressArea = Utils.castView(view, R.id.shop_address_area, "field 'shopAddressArea'", TextView.class);
    shopAddressAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopAddressDetail = Utils.findRequiredViewAsType(source, R.id.shop_address_detail, "field 'shopAddressDetail'", EditText.class);
    target.tvSelectPoint = Utils.findRequiredViewAsType(source, R.id.tv_select_point, "field 'tvSelectPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imb_delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Calling unbind a second time throws. Otherwise it nulls the activity's bound fields and
   * detaches each click listener, so the views no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaiDuMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.linRight = null;
    target.shopAddressArea = null;
    target.shopAddressDetail = null;
    target.tvSelectPoint = null;

    linRightView.setOnClickListener(null);
    linRightView = null;
    shopAddressAreaView.setOnClickListener(null);
    shopAddressAreaView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
