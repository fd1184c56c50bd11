/*
 * Binds views and two click handlers of the target fragment's layout to the fragment's fields, and
 * releases them again. The constructor looks up each view by id in the given source view and
 * assigns it straight into a field of the target. It also attaches debounced click listeners to
 * the cancel and copy buttons, both forwarding to the target's single onClick method. unbind
 * clears every field and listener and can run only once per binding. The two button views are kept
 * here so their listeners can be removed.
 */
package com.melrano.pgs.shopkeeper.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;

public class OrderDetailsInfoSalesmanFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a second call.
   */
  private OrderDetailsInfoSalesmanFragment target;

  /**
   * Kept only so unbind can detach the click listener that the constructor installed.
   */
  private View btCancelOrderView;
  private View btCopyView;

  @UiThread
  public OrderDetailsInfoSalesmanFragment_ViewBinding(final OrderDetailsInfoSalesmanFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent from source or the view has a
    // different type, and the quoted text names the field in that error. So the layout passed as
    // source must contain every id looked up below.
    target.tvBillsNum = Utils.findRequiredViewAsType(source, R.id.tv_bills_num, "field 'tvBillsNum'", TextView.class);
    target.tvBillsStatus = Utils.findRequiredViewAsType(source, R.id.tv_bills_status, "field 'tvBillsStatus'", TextView.class);
    target.tvKindsNum = Utils.findRequiredViewAsType(source, R.id.tv_kinds_num, "field 'tvKindsNum'", TextView.class);
    target.tvOutKindsNum = Utils.findRequiredViewAsType(source, R.id.tv_out_kinds_num, "field 'tvOutKindsNum'", TextView.class);
    target.tvOutMoney = Utils.findRequiredViewAsType(source, R.id.tv_out_money, "field 'tvOutMoney'", TextView.class);
    target.llBillsType = Utils.findRequiredViewAsType(source, R.id.ll_bills_type, "field 'llBillsType'", LinearLayout.class);
    target.tvBillsType = Utils.findRequiredViewAsType(source, R.id.tv_bills_type, "field 'tvBillsType'", TextView.class);
    target.tvBillsMoney = Utils.findRequiredViewAsType(source, R.id.tv_bills_money, "field 'tvBillsMoney'", TextView.class);
    target.llBillsSubmitDate = Utils.findRequiredViewAsType(source, R.id.ll_bills_submit_date, "field 'llBillsSubmitDate'", LinearLayout.class);
    target.tvBillsSubmitDate = Utils.findRequiredViewAsType(source, R.id.tv_bills_submit_date, "field 'tvBillsSubmitDate'", TextView.class);
    target.llEndDate = Utils.findRequiredViewAsType(source, R.id.ll_end_date, "field 'llEndDate'", LinearLayout.class);
    target.tvEndDateValue = Utils.findRequiredViewAsType(source, R.id.tv_end_date_value, "field 'tvEndDateValue'", TextView.class);
    target.llDelivery = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'llDelivery'", LinearLayout.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
    target.tvDeliveryName = Utils.findRequiredViewAsType(source, R.id.tv_delivery_name, "field 'tvDeliveryName'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvSalesman = Utils.findRequiredViewAsType(source, R.id.tv_salesman, "field 'tvSalesman'", TextView.class);
    target.llSalesman = Utils.findRequiredViewAsType(source, R.id.ll_salesman, "field 'llSalesman'", LinearLayout.class);
    target.tvRemarksContent = Utils.findRequiredViewAsType(source, R.id.tv_remarks_content, "field 'tvRemarksContent'", TextView.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.llRealOutKinds = Utils.findRequiredViewAsType(source, R.id.ll_real_out_kinds, "field 'llRealOutKinds'", LinearLayout.class);
    target.llRealReceiveKinds = Utils.findRequiredViewAsType(source, R.id.ll_real_receive_kinds, "field 'llRealReceiveKinds'", LinearLayout.class);
    target.llOutMoney = Utils.findRequiredViewAsType(source, R.id.ll_out_money, "field 'llOutMoney'", LinearLayout.class);
    target.tvReceiveKindsNum = Utils.findRequiredViewAsType(source, R.id.tv_receive_kinds_num, "field 'tvReceiveKindsNum'", TextView.class);
    target.llReceiveMoney = Utils.findRequiredViewAsType(source, R.id.ll_receive_money, "field 'llReceiveMoney'", LinearLayout.class);
    target.tvReceiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_receive_money, "field 'tvReceiveMoney'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    // The button itself is not stored on the target; only its click is forwarded. The quoted text
    // is used in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.bt_cancel_order, "method 'onClick'");
    btCancelOrderView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once. The target tells the buttons apart by the clicked view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Uses the same handler as the cancel button, so the target's onClick must branch on the
    // view's id.
    view = Utils.findRequiredView(source, R.id.bt_copy, "method 'onClick'");
    btCopyView = view;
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
    OrderDetailsInfoSalesmanFragment target = this.target;
    // A second call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, since this is the flag the check above reads on any later call.
    this.target = null;

    // Nulling the fields drops the fragment's references into the view tree, so the views can be
    // collected once the layout is gone.
    target.tvBillsNum = null;
    target.tvBillsStatus = null;
    target.tvKindsNum = null;
    target.tvOutKindsNum = null;
    target.tvOutMoney = null;
    target.llBillsType = null;
    target.tvBillsType = null;
    target.tvBillsMoney = null;
    target.llBillsSubmitDate = null;
    target.tvBillsSubmitDate = null;
    target.llEndDate = null;
    target.tvEndDateValue = null;
    target.llDelivery = null;
    target.tvDelivery = null;
    target.tvDeliveryName = null;
    target.tvShopName = null;
    target.tvSalesman = null;
    target.llSalesman = null;
    target.tvRemarksContent = null;
    target.llCancel = null;
    target.llRealOutKinds = null;
    target.llRealReceiveKinds = null;
    target.llOutMoney = null;
    target.tvReceiveKindsNum = null;
    target.llReceiveMoney = null;
    target.tvReceiveMoney = null;
    target.tvEndDate = null;

    // Removing the listeners breaks the link from each button back to the target through the
    // anonymous listener.
    btCancelOrderView.setOnClickListener(null);
    btCancelOrderView = null;
    btCopyView.setOnClickListener(null);
    btCopyView = null;
  }
}
