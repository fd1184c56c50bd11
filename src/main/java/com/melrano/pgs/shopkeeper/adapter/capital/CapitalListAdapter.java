/*
 * Binds account movements to compact rows that join the record type with the bill number and show
 * the signed amount with a star icon.
 */
package com.melrano.pgs.shopkeeper.adapter.capital;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.capital.CapitalDetailsListBean;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;

import java.util.List;

public class CapitalListAdapter extends BaseRecyclerAdapter<CapitalDetailsListBean> {

    private Context context;

    public CapitalListAdapter(Context context,List<CapitalDetailsListBean> data) {
        super(context,data);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        TextView tvOrderNumber=(TextView)holder.getView(R.id.tv_order_number);
        TextView tvOrderMoney=(TextView)holder.getView(R.id.tv_order_money);
        ImageView imvIcon=(ImageView) holder.getView(R.id.imv_icon);
        CapitalDetailsListBean bean=datas.get(position);
        // The type and the bill number are joined with no separator.
        tvOrderNumber.setText(bean.getAccountRecordType()+bean.getBillNum());
        // Same sign rule as the detail list. Text containing a minus is a debit, shown unchanged
        // in orange with a hollow star. Anything else gets a plus prefix, a solid star and the
        // black text colour, e.g. -5 stays -5 and 5 becomes +5.
        String money= bean.getAdjAmount();
        if(money.contains("-")){
            tvOrderMoney.setText(money);
            imvIcon.setBackgroundResource(R.drawable.star_hollow);
            tvOrderMoney.setTextColor(context.getResources().getColor(R.color.text_orange_EC5E2F));
        }else {
            imvIcon.setBackgroundResource(R.drawable.star_solid);
            tvOrderMoney.setText("+"+money);
            tvOrderMoney.setTextColor(context.getResources().getColor(R.color.text_black_333333));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_capital;
    }
}
