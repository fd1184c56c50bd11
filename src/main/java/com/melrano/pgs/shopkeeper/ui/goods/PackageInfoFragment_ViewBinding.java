/*
 * Fills PackageInfoFragment's eight view fields from the given root and clears them on unbind.
 * Lookups use ButterKnife's required-view helper, which fails naming the field when an id is
 * missing or its view has the wrong type. unbind nulls the target first and throws if called
 * again.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;

public class PackageInfoFragment_ViewBinding implements Unbinder {
  private PackageInfoFragment target;

  @UiThread
  public PackageInfoFragment_ViewBinding(PackageInfoFragment target, View source) {
    // The fragment reference is kept only so unbind can reach the same fields later.
    this.target = target;

    // Field names in the messages match the fragment's @BindView fields, which makes a failed
    // lookup easy to trace.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvPackagePrice = Utils.findRequiredViewAsType(source, R.id.tv_package_price, "field 'tvPackagePrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvOrderGoods = Utils.findRequiredViewAsType(source, R.id.tv_order_goods, "field 'tvOrderGoods'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageInfoFragment target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.tvName = null;
    target.tvDescribe = null;
    target.tvPackagePrice = null;
    target.tvOriginalPrice = null;
    target.tvDiscount = null;
    target.tvOrderGoods = null;
    target.tvTime = null;
  }
}
