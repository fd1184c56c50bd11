/*
 * Binds MarketGoodsDetailActivity's annotated view fields to views from its layout and sends
 * clicks on lin_left to the activity's onClick. The one-argument constructor passes the window's
 * decor view as the search root to the two-argument form, which does the lookups. unbind nulls
 * every bound field and detaches the click listener. It may be called only once.
 */
package com.melrano.pgs.shopkeeper.ui.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.widget.banner.Banner;

public class MarketGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MarketGoodsDetailActivity target;

  /**
   * lin_left has no field in the activity, so this is the only reference unbind has for removing
   * its listener.
   */
  private View linLeftView;

  @UiThread
  public MarketGoodsDetailActivity_ViewBinding(MarketGoodsDetailActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content are found.
    // The content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketGoodsDetailActivity_ViewBinding(final MarketGoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing, and the typed
    // variant also fails if the view is not of the given class.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.flBigHintBg = Utils.findRequiredViewAsType(source, R.id.fl_big_hint_bg, "field 'flBigHintBg'", FrameLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    // The field name and the id differ: tvGoodsCode is filled from R.id.tv_goods_id.
    target.tvGoodsCode = Utils.findRequiredViewAsType(source, R.id.tv_goods_id, "field 'tvGoodsCode'", TextView.class);
    target.tvGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tvGoodsSpec'", TextView.class);
    target.tvGoodsBarCode = Utils.findRequiredViewAsType(source, R.id.tv_goods_bar_code, "field 'tvGoodsBarCode'", TextView.class);
    target.tvGoodsBrand = Utils.findRequiredViewAsType(source, R.id.tv_goods_brand, "field 'tvGoodsBrand'", TextView.class);
    target.tvGoodsCategory = Utils.findRequiredViewAsType(source, R.id.tv_goods_category, "field 'tvGoodsCategory'", TextView.class);
    target.tvGoodsUnit = Utils.findRequiredViewAsType(source, R.id.tv_goods_unit, "field 'tvGoodsUnit'", TextView.class);
    target.tvGoodsStock = Utils.findRequiredViewAsType(source, R.id.tv_goods_stock, "field 'tvGoodsStock'", TextView.class);
    target.tvGoodsMinOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_min_order_count, "field 'tvGoodsMinOrderCount'", TextView.class);
    target.goodsDescribeMsg = Utils.findRequiredViewAsType(source, R.id.goods_describe_msg, "field 'goodsDescribeMsg'", TextView.class);
    // This view is found only for its click. The debouncing listener filters rapid repeat taps,
    // then calls the activity's onClick, which finishes the activity.
    view = Utils.findRequiredView(source, R.id.lin_left, "method 'onClick'");
    linLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketGoodsDetailActivity target = this.target;
    // The target is read into a local and the field is nulled first, so a second call throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.flBigHintBg = null;
    target.banner = null;
    target.tvGoodName = null;
    target.tvGoodPrice = null;
    target.ivNew = null;
    target.ivGift = null;
    target.ivRecommend = null;
    target.tvGoodsCode = null;
    target.tvGoodsSpec = null;
    target.tvGoodsBarCode = null;
    target.tvGoodsBrand = null;
    target.tvGoodsCategory = null;
    target.tvGoodsUnit = null;
    target.tvGoodsStock = null;
    target.tvGoodsMinOrderCount = null;
    target.goodsDescribeMsg = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    linLeftView.setOnClickListener(null);
    linLeftView = null;
  }
}
