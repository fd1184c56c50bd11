/*
 * ButterKnife view binding for StorageSelectActivity. It fills the activity's three @BindView
 * fields (recycleView, swipeRefreshLayout, tv_submit) from a view tree, by default the window's
 * decor view, and unbind sets them back to null.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;

public class StorageSelectActivity_ViewBinding implements Unbinder {
  private StorageSelectActivity target;

  @UiThread
  public StorageSelectActivity_ViewBinding(StorageSelectActivity target) {
    // Searches from the decor view, so every view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StorageSelectActivity_ViewBinding(StorageSelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", MyRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageSelectActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws instead of
    // clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.tv_submit = null;
  }
}
