/*
 * Binds the fragment's load-more list and refresh layout from a given root view into its fields,
 * and unbind sets them back to null. findRequiredViewAsType throws if a view is missing or has
 * another type, naming the field in the message.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListView;

public class CollectionSMGoodsFragment_ViewBinding implements Unbinder {
  private CollectionSMGoodsFragment target;

  @UiThread
  public CollectionSMGoodsFragment_ViewBinding(CollectionSMGoodsFragment target, View source) {
    this.target = target;

    target.lvLoad = Utils.findRequiredViewAsType(source, R.id.lv_load, "field 'lvLoad'", LoadMoreListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionSMGoodsFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvLoad = null;
    target.swipeRefreshLayout = null;
  }
}
