/*
 * Binds nine views of the fragment's layout into its fields, found by id under the given root
 * view, and clears them again on unbind. Each lookup is required, so a missing id, or a view of
 * another type, fails at bind time with the field name in the message. No listeners are attached,
 * so unbind only drops references.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;

/**
 * butterknife生成的类，不用改动
 */
public class BackOrderDetailsInfoFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind call is detected.
     */
    private BackOrderDetailsInfoFragment target;

    @UiThread
    public BackOrderDetailsInfoFragment_ViewBinding(BackOrderDetailsInfoFragment target, View source) {
        this.target = target;

        // Some ids end in _value while their fields do not: tv_bill_status_value feeds
        // tvBillStatus and tv_bills_submit_date_value feeds tvBillsSubmitDate. Keep these pairs in
        // step with the fragment's BindView annotations when renaming.
        target.tvBillsNumValue = Utils.findRequiredViewAsType(source, R.id.tv_bills_num_value, "field 'tvBillsNumValue'", TextView.class);
        target.tvSortsNumValue = Utils.findRequiredViewAsType(source, R.id.tv_sorts_num_value, "field 'tvSortsNumValue'", TextView.class);
        target.tvBillsMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_bills_money_value, "field 'tvBillsMoneyValue'", TextView.class);
        target.tvBillsSubmitDate = Utils.findRequiredViewAsType(source, R.id.tv_bills_submit_date_value, "field 'tvBillsSubmitDate'", TextView.class);
        target.tvBillsCloseDate = Utils.findRequiredViewAsType(source, R.id.tv_bills_close_date, "field 'tvBillsCloseDate'", TextView.class);
        target.tvBillsCloseDateValue = Utils.findRequiredViewAsType(source, R.id.tv_bills_close_date_value, "field 'tvBillsCloseDateValue'", TextView.class);
        target.llEndData = Utils.findRequiredViewAsType(source, R.id.ll_end_data, "field 'llEndData'", LinearLayout.class);
        target.tvBillStatus = Utils.findRequiredViewAsType(source, R.id.tv_bill_status_value, "field 'tvBillStatus'", TextView.class);
        target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BackOrderDetailsInfoFragment target = this.target;
        // Calling unbind twice throws rather than being ignored. The target is cleared before the
        // fields so the binding stops holding the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBillsNumValue = null;
        target.tvSortsNumValue = null;
        target.tvBillsMoneyValue = null;
        target.tvBillsSubmitDate = null;
        target.tvBillsCloseDate = null;
        target.tvBillsCloseDateValue = null;
        target.llEndData = null;
        target.tvBillStatus = null;
        target.tvRemarks = null;

    }
}
