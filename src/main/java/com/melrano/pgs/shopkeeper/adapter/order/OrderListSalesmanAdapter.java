/*
 * Binds each salesman order list row: store name, rejection icon, bill number, an amount and date
 * chosen by order status, and a tap that opens the order details screen. The click handler carries
 * the order's summary id, delivery type and version in a Bundle.
 */
package com.melrano.pgs.shopkeeper.adapter.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.order.MGShopOrderListBean;
import com.melrano.pgs.shopkeeper.ui.order.OrderDetailsSalesmanActivity;
import com.melrano.pgs.shopkeeper.utils.StringUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class OrderListSalesmanAdapter extends BaseRecyclerAdapter<MGShopOrderListBean.OrderListNew> {

    public OrderListSalesmanAdapter(Context context, List<MGShopOrderListBean.OrderListNew> datas) {
        super(context, datas);
    }

    /**
     * Status 2 or 3 shows the shipped-out amount with the submit date. Status 4 shows the paid
     * amount with the store's received date. Any other status, including null, shows the required
     * amount with the submit date, because the comparisons call equals on the literal.
     */
    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        final MGShopOrderListBean.OrderListNew orderListNew = datas.get(position);
        AutoRelativeLayout llAll = (AutoRelativeLayout) holder.getView(R.id.ll_all);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(orderListNew.getStoreName());
        final ImageView ivRefuse = (ImageView) holder.getView(R.id.iv_refuse);
        if (orderListNew.isAllReject()) {//是不是全部拒绝  false表示没有全部拒绝
            ivRefuse.setVisibility(View.VISIBLE);
        } else {
            ivRefuse.setVisibility(View.GONE);
        }
        TextView tvOrderNumber = (TextView) holder.getView(R.id.tv_order_number);
        tvOrderNumber.setText("订单单号：" + orderListNew.getBillNum());
        TextView tvOrderTime = (TextView) holder.getView(R.id.tv_order_time);
        TextView tvTotalMoney = (TextView) holder.getView(R.id.tv_total_money);
        // Read at bind time, so the click handler passes the value from the bean this row was
        // bound to.
        final int deliveryType = orderListNew.getDeliveryType();

        String orderStatus = orderListNew.getOrderStatus();
        if ("3".equals(orderStatus) || "2".equals(orderStatus)){
            ToolUtils.setTextColor("出库金额：", StringUtil.formatPrice(orderListNew.getOrderSendoutAmount()), "元", tvTotalMoney, context, R.color.colorPrimary, 0);
            tvOrderTime.setText(orderListNew.getOrderSubmitDate());
        }else if ("4".equals(orderStatus)){
            ToolUtils.setTextColor("实付金额：", StringUtil.formatPrice(orderListNew.getOrderPaidAmount()), "元", tvTotalMoney, context, R.color.colorPrimary, 0);
            tvOrderTime.setText(orderListNew.getStoreRecDate());
        }else {
            ToolUtils.setTextColor("订单金额：", StringUtil.formatPrice(orderListNew.getOrderRequireAmount()), "元", tvTotalMoney, context, R.color.colorPrimary, 0);
            tvOrderTime.setText(orderListNew.getOrderSubmitDate());
        }

        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The details screen receives orderId, deliveryType and version under these keys.
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderListNew.getOrderSumId());
                bundle.putInt("deliveryType", deliveryType);
                bundle.putString("version", orderListNew.getVersion());
                ToolUtils.transmitDataFromPageToPage(context, OrderDetailsSalesmanActivity.class, bundle);
            }
        });
    }
    /**
     * The same row layout is used by the return list adapter.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_salesman_order_list;
    }
}
