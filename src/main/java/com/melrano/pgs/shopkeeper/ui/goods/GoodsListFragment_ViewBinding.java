/*
 * Binds the fragment's tab layout, refresh layout and recycler view from a given root view into
 * its fields, and unbind sets all three back to null. findRequiredViewAsType throws, naming the
 * field, if a view is missing or of another type.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;

public class GoodsListFragment_ViewBinding implements Unbinder {
  private GoodsListFragment target;

  @UiThread
  public GoodsListFragment_ViewBinding(GoodsListFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListFragment target = this.target;
    // Once target is cleared, a second unbind throws here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.swipeRefreshLayout = null;
    target.recycleView = null;
  }
}
