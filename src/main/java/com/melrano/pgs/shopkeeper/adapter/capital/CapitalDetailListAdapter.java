/*
 * Binds each account movement to a row showing its record type, signed amount, bill number,
 * balance and formatted adjustment time.
 */
package com.melrano.pgs.shopkeeper.adapter.capital;

import android.content.Context;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.capital.CapitalDetailsListBean;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;

import java.util.List;

public class CapitalDetailListAdapter extends BaseRecyclerAdapter<CapitalDetailsListBean> {

    private Context context;

    /**
     * The context is kept so the amount colours can be resolved.
     */
    public CapitalDetailListAdapter(Context context, List<CapitalDetailsListBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvNumber = (TextView) holder.getView(R.id.tv_number);
        TextView tvBalance = (TextView) holder.getView(R.id.tv_balance);
        CapitalDetailsListBean bean= datas.get(position);
        tvName.setText(bean.getAccountRecordType());
        // The amount arrives as text and must be non-null. A minus anywhere marks a debit, which
        // is shown unchanged in orange. Any other amount gets a plus prefix and the black text
        // colour, e.g. 20.00 becomes +20.00.
        String money= bean.getAdjAmount();
        if(money.contains("-")){
            tvMoney.setText(money);
            tvMoney.setTextColor(context.getResources().getColor(R.color.text_orange_EC5E2F));
        }else {
            tvMoney.setText("+"+money);
            tvMoney.setTextColor(context.getResources().getColor(R.color.text_black_333333));
        }
        tvNumber.setText("单号:"+bean.getBillNum());
        tvBalance.setText("余额:"+bean.getAccountBalance());
        // ToolUtils formats the adjustment time as year-month-day hour:minute.
        tvTime.setText(ToolUtils.formatTime(bean.getAdjTime(),"yyyy-MM-dd HH:mm"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_capital_detail;
    }
}
