/*
 * Binds return-record rows into the same row layout the order list uses: store name, rejection
 * icon, return bill number, submit time and return amount, with a tap that opens the return
 * details screen. The amount caption depends on showStatus, and the click passes the return
 * summary id and that status in a Bundle.
 */
package com.melrano.pgs.shopkeeper.adapter.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.order.RecordRefundBean;
import com.melrano.pgs.shopkeeper.ui.my.BackOrderDetailsActivity;
import com.melrano.pgs.shopkeeper.utils.StringUtil;
import com.melrano.pgs.shopkeeper.utils.TimeUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class OrderRetreatListSalesmanAdapter extends BaseRecyclerAdapter<RecordRefundBean> {

    public OrderRetreatListSalesmanAdapter(Context context, List<RecordRefundBean> datas) {
        super(context, datas);
    }
    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        final RecordRefundBean refundBean = datas.get(position);
        AutoRelativeLayout llAll = (AutoRelativeLayout) holder.getView(R.id.ll_all);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(refundBean.getStoreName());
        final ImageView ivRefuse = (ImageView) holder.getView(R.id.iv_refuse);
        if (refundBean.isAllReject()) {//是不是全部拒绝  false表示没有全部拒绝
            ivRefuse.setVisibility(View.VISIBLE);
        } else {
            ivRefuse.setVisibility(View.GONE);
        }
        TextView tvOrderNumber = (TextView) holder.getView(R.id.tv_order_number);
        tvOrderNumber.setText("退货单号：" + refundBean.getBillNum());
        TextView tvOrderTime = (TextView) holder.getView(R.id.tv_order_time);

        // The submit time is formatted by TimeUtil with a year-month-day hour:minute pattern.
        tvOrderTime.setText(TimeUtil.formatTime(refundBean.getSubmitTime(), "yyyy-MM-dd HH:mm"));
        TextView tvTotalMoney = (TextView) holder.getView(R.id.tv_total_money);
        // showStatus must be non-null, since equals is called on it. Status 4 labels backAmount as
        // the actual refund and every other status labels it as the return amount; both captions
        // read the same field.
        if (refundBean.getShowStatus().equals("4")){
            ToolUtils.setTextColor("实退金额：", StringUtil.formatPrice(refundBean.getBackAmount()), "元", tvTotalMoney, context, R.color.colorPrimary, 0);
        }else {
            ToolUtils.setTextColor("退货金额：", StringUtil.formatPrice(refundBean.getBackAmount()), "元", tvTotalMoney, context, R.color.colorPrimary, 0);
        }
        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is read again from datas at click time by the bound position, so the
                // screen opened uses whatever the list holds at that index when tapped.
                RecordRefundBean bean = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", bean.getBackSumId());
                bundle.putString("orderStatus", bean.getShowStatus());
                ToolUtils.transmitDataFromPageToPage(context, BackOrderDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_salesman_order_list;
    }
}
