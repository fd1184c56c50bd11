/*
 * Binds the fragment's recycler view and refresh layout from a given root view into its fields,
 * and unbind sets them back to null. findRequiredViewAsType throws, naming the field, if a view is
 * missing or of another type.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;

public class BackOrderDetailsListFragment_ViewBinding implements Unbinder {
  private BackOrderDetailsListFragment target;

  @UiThread
  public BackOrderDetailsListFragment_ViewBinding(BackOrderDetailsListFragment target, View source) {
    this.target = target;

    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", MyRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackOrderDetailsListFragment target = this.target;
    // Once target is cleared, a second unbind throws here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
