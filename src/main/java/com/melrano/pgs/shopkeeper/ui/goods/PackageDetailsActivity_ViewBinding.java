/*
 * Binds PackageDetailsActivity's title, tab and pager views from its layout into the activity's
 * fields, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view, the two-argument one any given root. Unbind can run once, since it drops the target
 * first and throws on a second call.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;

public class PackageDetailsActivity_ViewBinding implements Unbinder {
  private PackageDetailsActivity target;

  @UiThread
  public PackageDetailsActivity_ViewBinding(PackageDetailsActivity target) {
    // The decor view is the window's top-level view, so every view the activity has set as content
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageDetailsActivity_ViewBinding(PackageDetailsActivity target, View source) {
    this.target = target;

    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.linRight = Utils.findRequiredViewAsType(source, R.id.lin_right, "field 'linRight'", LinearLayout.class);
    target.tvTitleNum = Utils.findRequiredViewAsType(source, R.id.title_num, "field 'tvTitleNum'", TextView.class);
    target.imvRight = Utils.findRequiredViewAsType(source, R.id.imv_right, "field 'imvRight'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageDetailsActivity target = this.target;
    // A second unbind finds the target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.linRight = null;
    target.tvTitleNum = null;
    target.imvRight = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
