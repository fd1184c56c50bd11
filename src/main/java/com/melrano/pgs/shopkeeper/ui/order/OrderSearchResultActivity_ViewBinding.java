/*
 * Connects the views of an OrderSearchResultActivity layout to that activity's fields, and
 * disconnects them again. The constructors look up each required view by id under a root view and
 * store it in the matching field. unbind() sets those fields back to null. It must be called only
 * after binding, and only once, because a second call throws.
 */
package com.melrano.pgs.shopkeeper.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListView;

public class OrderSearchResultActivity_ViewBinding implements Unbinder {
  private OrderSearchResultActivity target;

  @UiThread
  public OrderSearchResultActivity_ViewBinding(OrderSearchResultActivity target) {
    // Uses the window's decor view as the search root, so the whole activity hierarchy is
    // searched. The content view must therefore already be set, or the required lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSearchResultActivity_ViewBinding(OrderSearchResultActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw if the id is absent or the view is not of the requested
    // class. The message names the field, for example "field 'radioGroup'".
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.cbOver = Utils.findRequiredViewAsType(source, R.id.cb_over, "field 'cbOver'", CheckBox.class);
    // Bound as a plain View, so no type check applies to this one.
    target.viewLoading = Utils.findRequiredView(source, R.id.view_loading, "field 'viewLoading'");
    target.lvLoad = Utils.findRequiredViewAsType(source, R.id.lv_load, "field 'lvLoad'", LoadMoreListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSearchResultActivity target = this.target;
    // target is nulled before the fields are cleared, so any later unbind() call hits this
    // exception instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.cbOver = null;
    target.viewLoading = null;
    target.lvLoad = null;
    target.swipeRefreshLayout = null;
  }
}
