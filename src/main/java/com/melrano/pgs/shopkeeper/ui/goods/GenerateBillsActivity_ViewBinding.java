/*
 * Connects GenerateBillsActivity's annotated view fields and its onClick handler to the views
 * found under a root view. The constructor looks up each required view, casts it to the declared
 * type, and stores it in the target's field. It routes taps on the confirm button and the back
 * layout to target.onClick. unbind reverses this by nulling every field and detaching both
 * listeners, and it may run only once.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;

/**
 * Holds the target until unbind, and holds the clicked views so their listeners can be removed
 * later.
 */
public class GenerateBillsActivity_ViewBinding implements Unbinder {
  private GenerateBillsActivity target;

  /**
   * The confirm button, kept so unbind can clear its listener.
   */
  private View view2131230850;

  /**
   * The back layout, kept so unbind can clear its listener.
   */
  private View view2131231182;

  @UiThread
  public GenerateBillsActivity_ViewBinding(GenerateBillsActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerateBillsActivity_ViewBinding(final GenerateBillsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is absent or has
    // the wrong type.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.llCountMoney = Utils.findRequiredViewAsType(source, R.id.ll_count_money, "field 'llCountMoney'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.lvRefresh = Utils.findRequiredViewAsType(source, R.id.lv_refresh, "field 'lvRefresh'", ListView.class);
    // A single lookup serves both the button field and its click binding.
    view = Utils.findRequiredView(source, R.id.bt_be_sure_generate_bills, "field 'btBeSureGenerateBills' and method 'onClick'");
    target.btBeSureGenerateBills = Utils.castView(view, R.id.bt_be_sure_generate_bills, "field 'btBeSureGenerateBills'", Button.class);
    view2131230850 = view;
    // DebouncingOnClickListener filters rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.storeAddress = Utils.findRequiredViewAsType(source, R.id.store_address, "field 'storeAddress'", TextView.class);
    target.storeOwner = Utils.findRequiredViewAsType(source, R.id.store_owner, "field 'storeOwner'", TextView.class);
    target.storePhone = Utils.findRequiredViewAsType(source, R.id.store_phone, "field 'storePhone'", TextView.class);
    target.llStoreInfo = Utils.findRequiredViewAsType(source, R.id.ll_store_info, "field 'llStoreInfo'", LinearLayout.class);
    // This view is bound only for its click handler, with no field stored on the target.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    view2131231182 = view;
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
    GenerateBillsActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.llCountMoney = null;
    target.tvCount = null;
    target.tvTotalMoney = null;
    target.lvRefresh = null;
    target.btBeSureGenerateBills = null;
    target.storeName = null;
    target.storeAddress = null;
    target.storeOwner = null;
    target.storePhone = null;
    target.llStoreInfo = null;

    // Listeners are removed so the views no longer call back into the activity.
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
  }
}
