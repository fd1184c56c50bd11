/*
 * Binds ShopCarSMGoodsFragment's cart views and routes clicks on six of them to the fragment's
 * single onClick method, which can tell them apart by the clicked view. Each clickable view is
 * looked up once, cast into its field where there is one, kept in a private field, and given a
 * debouncing listener. unbind reverses both parts: it nulls the fragment's fields, then detaches
 * each listener through the kept views. A second unbind throws because the target is already null.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListView;

public class ShopCarSMGoodsFragment_ViewBinding implements Unbinder {
  private ShopCarSMGoodsFragment target;

  /**
   * Clickable views are kept here because unbind must remove their listeners, and lin_left has no
   * fragment field to reach it through.
   */
  private View linRightView;
  private View ivToListTopView;
  private View cbAllSelectedView;
  private View tvRemarkView;
  private View btSubmitView;
  private View linLeftView;

  @UiThread
  public ShopCarSMGoodsFragment_ViewBinding(final ShopCarSMGoodsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView then castView splits lookup and type check, so the same view can serve both
    // the field and the listener; the message names both uses for a failed lookup.
    view = Utils.findRequiredView(source, R.id.lin_right, "field 'linRight' and method 'onClick'");
    target.linRight = Utils.castView(view, R.id.lin_right, "field 'linRight'", LinearLayout.class);
    linRightView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that come before the previous one has
    // finished being handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without click handling are bound directly as their type.
    target.imvRight = Utils.findRequiredViewAsType(source, R.id.imv_right, "field 'imvRight'", ImageView.class);
    target.ivRightBottom = Utils.findRequiredViewAsType(source, R.id.iv_right_bottom, "field 'ivRightBottom'", ImageView.class);
    target.lvRefresh = Utils.findRequiredViewAsType(source, R.id.lv_refresh, "field 'lvRefresh'", LoadMoreListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_to_list_top, "field 'ivToListTop' and method 'onClick'");
    target.ivToListTop = Utils.castView(view, R.id.iv_to_list_top, "field 'ivToListTop'", ImageView.class);
    ivToListTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_all_selected, "field 'cbAllSelected' and method 'onClick'");
    target.cbAllSelected = Utils.castView(view, R.id.cb_all_selected, "field 'cbAllSelected'", CheckBox.class);
    cbAllSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'tvSelectedCount'", TextView.class);
    target.tvShouldPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_should_pay_money, "field 'tvShouldPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onClick'");
    target.tvRemark = Utils.castView(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    tvRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // lin_left is only wired for clicks; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.lin_left, "method 'onClick'");
    linLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarSMGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling fields releases the fragment's hold on the views; the kept references below are
    // still needed for detaching listeners.
    target.linRight = null;
    target.imvRight = null;
    target.ivRightBottom = null;
    target.lvRefresh = null;
    target.swipeRefreshLayout = null;
    target.ivToListTop = null;
    target.cbAllSelected = null;
    target.tvSelectedCount = null;
    target.tvShouldPayMoney = null;
    target.tvRemark = null;
    target.btSubmit = null;

    // Removing each listener drops the captured fragment reference from the view, so a view that
    // outlives the binding no longer calls into a released fragment.
    linRightView.setOnClickListener(null);
    linRightView = null;
    ivToListTopView.setOnClickListener(null);
    ivToListTopView = null;
    cbAllSelectedView.setOnClickListener(null);
    cbAllSelectedView = null;
    tvRemarkView.setOnClickListener(null);
    tvRemarkView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    linLeftView.setOnClickListener(null);
    linLeftView = null;
  }
}
