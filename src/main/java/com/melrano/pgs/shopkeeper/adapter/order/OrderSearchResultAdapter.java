/*
 * Turns order search results into list rows, treating orderType 1 as a sales order and any other
 * value as a return bill. getView inflates a row only when no recycled view is passed in. It then
 * looks up the child views, fills name, submit time, bill number, status and amount, and attaches
 * a listener that opens the matching detail screen. Rows are recycled, so both branches set the
 * name icon and the bill-type icon visibility, and nothing from a previously bound bill carries
 * over. getCount, getItem and getView read the constructor's list directly, so it must be
 * non-null.
 */
package com.melrano.pgs.shopkeeper.adapter.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.order.OrderSearchResultBean;
import com.melrano.pgs.shopkeeper.ui.my.BackOrderDetailsActivity;
import com.melrano.pgs.shopkeeper.ui.order.OrderDetailsSalesmanActivity;
import com.melrano.pgs.shopkeeper.utils.StringUtil;
import com.melrano.pgs.shopkeeper.utils.TimeUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class OrderSearchResultAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<OrderSearchResultBean.ResultsBean> list;
    private Context context;

    public OrderSearchResultAdapter(Context context, List<OrderSearchResultBean.ResultsBean> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids change when items move within the list.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (convertView == null) {
            // 获取自定义布局文件的视图
            rowView = mLayoutInflater.inflate(R.layout.item_order_search_result,
                    parent, false);
            AutoUtils.autoSize(rowView);
        }

        RelativeLayout rl = ViewHolder.get(rowView, R.id.ll_all);
        TextView tvOrderTime = ViewHolder.get(rowView, R.id.tv_order_time);
        TextView tvName = ViewHolder.get(rowView, R.id.tv_name);
        TextView tvOrderNumber = ViewHolder.get(rowView, R.id.tv_order_number);
        TextView tvOrderStatus = ViewHolder.get(rowView, R.id.tv_order_status);
        TextView tvTotalMoney = ViewHolder.get(rowView, R.id.tv_total_money);

        final OrderSearchResultBean.ResultsBean bean = list.get(position);
        tvName.setText(bean.getStoreName());
        tvOrderTime.setText(TimeUtil.formatTime(bean.getSubmitTime(), "yyyy-MM-dd HH:mm"));

        // Captured at bind time and reused by the click listener, unlike the rest of the bundle,
        // which is read from the list when the row is tapped.
        final int deliveryType = bean.getDeliveryType();
        final ImageView ivBillType = ViewHolder.get(rowView, R.id.tv_bill_type);

        if (bean.getOrderType() == 1) {
            // Clears any return icon left on the name when this view was last bound to a return
            // bill.
            tvName.setCompoundDrawables(null, null, null, null);
            //1表示销售单
            tvOrderNumber.setText("订单单号：" + bean.getBillNum());
            // Sales amounts are appended with Java's default number-to-string conversion, while
            // return amounts below go through StringUtil.formatPrice.
            ToolUtils.setTextColor("订单金额：", bean.getSubmitAmount() + "", "元",
                    tvTotalMoney, context, R.color.colorPrimary, 0);
            //订单状态
            String orderStatus = bean.getOrderStatus();
            // orderStatus must be non-null, because a switch on a null String throws
            // NullPointerException; codes other than the four listed set no status text.
            switch (orderStatus) {
                case "1":
                    //已创建
                    tvOrderStatus.setText("订单状态：新建");
                    break;
                case "2":
                    //出库
                    tvOrderStatus.setText("订单状态：出库");
                    break;
                case "3":
                    //在途
                    tvOrderStatus.setText("订单状态：在途");
                    break;
                // For a completed sales order the amount line written above is replaced by the
                // received amount; e.g. status "4" with isIsAllReject false shows the completed
                // label and the received amount, while statuses 1 to 3 keep the submit amount.
                case "4":
                    //已完成(全部，部分拒收)
                    ToolUtils.setTextColor("实收金额：", bean.getRecAmount() + "", "元",
                            tvTotalMoney, context, R.color.colorPrimary, 0);
                    if (bean.isIsAllReject()) {
                        //全部拒收
                        tvOrderStatus.setText("订单状态：已拒收");
                    } else {
                        //部分拒收
                        tvOrderStatus.setText("订单状态：已完成");
                    }
                    break;
            }

            //订单类型
            if ("3".equals(orderStatus) || "4".equals(orderStatus)) {
                // The icon is made visible first and hidden again in the final else when the
                // delivery type has no icon; e.g. status "3" with deliveryType 5 ends up GONE,
                // while deliveryType 9 shows order_type_xp.
                ivBillType.setVisibility(View.VISIBLE);
                //1配送，2赠品活动单，3赠品单，9现批
                if (deliveryType == 1) {
                    //配送
                    ivBillType.setImageResource(R.drawable.order_type_ps);
                } else if (deliveryType == 2) {
                    //赠品活动单
                    ivBillType.setImageResource(R.drawable.order_type_zp);
                } else if (deliveryType == 3) {
                    //赠品单
                    ivBillType.setImageResource(R.drawable.order_type_zpp);
                } else if (deliveryType == 9) {
                    //现批
                    ivBillType.setImageResource(R.drawable.order_type_xp);
                } else {
                    ivBillType.setVisibility(View.GONE);
                }
            } else {
                // Statuses other than 3 and 4 show no bill-type icon, which also hides one left
                // over from a recycled row.
                ivBillType.setVisibility(View.GONE);
            }
        } else {
            ivBillType.setVisibility(View.GONE);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.order_search_retreat);

            // The return icon is drawn left of the store name at the drawable's intrinsic size;
            // the sales branch clears it again.
            tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvOrderNumber.setText("退货单号：" + bean.getBillNum());
            ToolUtils.setTextColor("退货金额：", StringUtil.formatPrice(bean.getSubmitAmount()), "元", tvTotalMoney, context, R.color.colorPrimary, 0);
            //订单状态
            String orderStatus = bean.getOrderStatus();
            // Return statuses use their own numbering: "2" is in transit and "3" is completed
            // here, whereas for sales orders "3" is in transit and "4" completed.
            switch (orderStatus) {
                case "1":
                    //已创建
                    tvOrderStatus.setText("退货单状态：新建");
                    break;
                case "2":
                    //在途
                    tvOrderStatus.setText("退货单状态：在途");
                    break;
                // As with sales orders, a completed return replaces the amount line with the
                // actual refunded amount, formatted through StringUtil.formatPrice.
                case "3":
                    //已完成(全部，部分拒收)
                    ToolUtils.setTextColor("实退金额：", StringUtil.formatPrice(bean.getRecAmount()), "元",
                            tvTotalMoney, context, R.color.colorPrimary, 0);
                    if (bean.isIsAllReject()) {
                        //全部拒收
                        tvOrderStatus.setText("退货单状态：已拒收");
                    } else {
                        //部分拒收
                        tvOrderStatus.setText("退货单状态：已完成");
                    }
                    break;
            }
        }

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up again at click time, so orderId, orderStatus and version
                // reflect whatever is at this index when the row is tapped.
                OrderSearchResultBean.ResultsBean userBean = list.get(position);
                Bundle bundle = new Bundle();
                // orderId is stored as a String by concatenation, so the detail screen must read
                // it with getString.
                bundle.putString("orderId", userBean.getOrderId() + "");
                bundle.putString("orderStatus", userBean.getOrderStatus());

                // Only sales orders add deliveryType and version; return details receive just
                // orderId and orderStatus.
                if (userBean.getOrderType() == 1) {
                    bundle.putInt("deliveryType", deliveryType);
                    bundle.putString("version", userBean.getVersion());
                    ToolUtils.transmitDataFromPageToPage(context, OrderDetailsSalesmanActivity.class, bundle);
                } else {
                    ToolUtils.transmitDataFromPageToPage(context, BackOrderDetailsActivity.class, bundle);
                }
            }
        });
        return rowView;
    }
}
