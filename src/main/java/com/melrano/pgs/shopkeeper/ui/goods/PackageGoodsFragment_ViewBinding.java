/*
 * Connects PackageGoodsFragment's nine bound fields to views in the given root and nulls them
 * again on unbind. Each lookup uses ButterKnife's required-view helper, which fails with the
 * quoted field name if the id is missing or the view has another type. A layout change that drops
 * one of these ids therefore breaks binding at once.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;

public class PackageGoodsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind; its null state is what makes a second
   * unbind throw.
   */
  private PackageGoodsFragment target;

  @UiThread
  public PackageGoodsFragment_ViewBinding(PackageGoodsFragment target, View source) {
    this.target = target;

    // Every lookup searches below source, the view the fragment returned from onCreateView.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvPackagePrice = Utils.findRequiredViewAsType(source, R.id.tv_package_price, "field 'tvPackagePrice'", TextView.class);
    target.tvOriginalPriceValue = Utils.findRequiredViewAsType(source, R.id.tv_original_price_value, "field 'tvOriginalPriceValue'", TextView.class);
    target.rlCanOrder = Utils.findRequiredViewAsType(source, R.id.rl_can_order, "field 'rlCanOrder'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llNoCanOrder = Utils.findRequiredViewAsType(source, R.id.ll_no_can_order, "field 'llNoCanOrder'", LinearLayout.class);
    target.tvOrderGoods = Utils.findRequiredViewAsType(source, R.id.tv_order_goods, "field 'tvOrderGoods'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the field clearing below after the shared
    // reference is dropped.
    this.target = null;

    target.recycleView = null;
    target.tvNumber = null;
    target.tvPackagePrice = null;
    target.tvOriginalPriceValue = null;
    target.rlCanOrder = null;
    target.tvPrice = null;
    target.llNoCanOrder = null;
    target.tvOrderGoods = null;
    target.tvDiscountPrice = null;
  }
}
