/*
 * Binds the activity's recycler view and refresh layout into its fields, and unbind sets them back
 * to null. findRequiredViewAsType throws, naming the field, when an id is absent or holds another
 * view type.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;

public class CommodityCombinationListActivity_ViewBinding implements Unbinder {
  private CommodityCombinationListActivity target;

  @UiThread
  public CommodityCombinationListActivity_ViewBinding(CommodityCombinationListActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityCombinationListActivity_ViewBinding(CommodityCombinationListActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", MyRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityCombinationListActivity target = this.target;
    // Once target is cleared, a second unbind throws here, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
  }
}
