/*
 * Shows a list of orders in a RecyclerView, each order as a header row, its goods rows and a
 * footer row. Each row's type comes from the runtime class of its element in the shared data list.
 * getItemViewType maps GoodsOrderInfo, OrderGoodsItem and OrderPayInfo to the three view type ids,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the same element
 * back to fill it. The constructor's type flag picks which footer panel is shown. A tap on a
 * footer's action button reaches the listener registered through setOnItemClickListener with the
 * order's sumId and version, so register it before such a tap can happen.
 */
package com.melrano.pgs.shopkeeper.adapter.gold;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.myorder.GoodsOrderInfo;
import com.melrano.pgs.shopkeeper.bean.myorder.OrderGoodsItem;
import com.melrano.pgs.shopkeeper.bean.myorder.OrderPayInfo;
import com.melrano.pgs.shopkeeper.utils.SpreadFunUtilKt;
import com.melrano.pgs.shopkeeper.utils.TimeUtil;

import java.util.List;

/**
 * 我的订单的adapter
 */
public class MyorderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. They only need to differ from each other, because getItemViewType returns
     * them and onCreateViewHolder compares against them.
     */
    private int ITEM_HEADER = 1;
    private int ITEM_CONTENT = 2;
    private int ITEM_FOOTER = 3;

    private Context context;
    /**
     * Rows appear in list order, and each element's class, not its position, picks its layout.
     */
    private List<Object> data;

    /**
     * When non-null, getItemCount counts one row more than data holds.
     */
    private View headerView;
    /**
     * A value of 2 shows the ll_wait_order panel in every footer. Any other value shows the
     * ll_history_order panel.
     */
    private int type;

    public MyorderAdapter(Context context, List<Object> data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated with attachToRoot false so that RecyclerView attaches the view
        // itself. getItemViewType only returns these three ids.
        if (viewType == ITEM_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_allorder_header, parent, false);
            return new MyViewHolderHeader(view);
        } else if (viewType == ITEM_CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_allorder_content, parent, false);
            return new MyViewHolderContent(view);
        } else if (viewType == ITEM_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_allorder_footer, parent, false);
            return new MyViewHolderFooter(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolderHeader) {
            // This cast holds because getItemViewType gives the header type only for a
            // GoodsOrderInfo at this position.
            GoodsOrderInfo orderInfo = (GoodsOrderInfo) data.get(position);
            MyViewHolderHeader viewHolderHeader = (MyViewHolderHeader) holder;
            viewHolderHeader.tvAllOrderItemid.setText("订单编号：" + orderInfo.getOrderCode());
            // The shop time is shown in the view named state, formatted as "yyyy-MM-dd HH:mm".
            viewHolderHeader.tvAllOrderItemState.setText(TimeUtil.formatTime(orderInfo.getShopTime(), "yyyy-MM-dd HH:mm"));
        } else if (holder instanceof MyViewHolderContent) {
            OrderGoodsItem orderGoodsItem = (OrderGoodsItem) data.get(position);
            // Glide loads the picture asynchronously into the ImageView. Binding a recycled holder
            // again replaces the earlier load for that view.
            RequestBuilder<Drawable> builder = Glide.with(context).load(orderGoodsItem.getProductPic());
            builder.into(((MyViewHolderContent) holder).ivAllOrderItemPic);
            ((MyViewHolderContent) holder).tvAllOrderItemTitle.setText(orderGoodsItem.getProductName());
            ((MyViewHolderContent) holder).tvGoodsDetails.setText(orderGoodsItem.getProductDetails());
            ((MyViewHolderContent) holder).tvAllOrderItemNum.setText("X" + orderGoodsItem.getCount());
            ((MyViewHolderContent) holder).tvAllOrderItemPrice.setText(SpreadFunUtilKt.subZeroAndDot(orderGoodsItem.getTotalPrice()));
        } else if (holder instanceof MyViewHolderFooter) {
            final OrderPayInfo orderPayInfo = (OrderPayInfo) data.get(position);
            // Both panels get an explicit visibility in each branch, so exactly one is shown.
            if (type == 2) {
                ((MyViewHolderFooter) holder).ll_all_wait_order.setVisibility(View.VISIBLE);
                ((MyViewHolderFooter) holder).ll_all_history_order.setVisibility(View.GONE);
                // Bill status 2 gives a red "确认收货" button, and any other status gives a gray "待出库"
                // one. The click handler below checks the same status, so only the red state does
                // anything when tapped.
                if (orderPayInfo.getBillStatus() == 2) {
                    ((MyViewHolderFooter) holder).tvAllOrderSubmit.setText("确认收货");
                    ((MyViewHolderFooter) holder).tvAllOrderSubmit.setBackground(context.getResources().getDrawable(R.drawable.button_red_radius));
                } else {
                    ((MyViewHolderFooter) holder).tvAllOrderSubmit.setText("待出库");
                    ((MyViewHolderFooter) holder).tvAllOrderSubmit.setBackground(context.getResources().getDrawable(R.drawable.button_gray_radius));
                }

                ((MyViewHolderFooter) holder).tvAllOrderTotal.setText(SpreadFunUtilKt.subZeroAndDot(orderPayInfo.getTotalAmountPoints()));

                ((MyViewHolderFooter) holder).tvAllOrderWaitMoney.setText(SpreadFunUtilKt.format2String(orderPayInfo.getTotalAmountMoney()) + "元");
            } else {
                ((MyViewHolderFooter) holder).ll_all_wait_order.setVisibility(View.GONE);
                ((MyViewHolderFooter) holder).ll_all_history_order.setVisibility(View.VISIBLE);

                ((MyViewHolderFooter) holder).tvAllHasPayPoint.setText(SpreadFunUtilKt.subZeroAndDot(orderPayInfo.getTotalAmountPoints()));

                ((MyViewHolderFooter) holder).tvAllHasPayMoney.setText(SpreadFunUtilKt.format2String(orderPayInfo.getTotalAmountMoney()) + "元");

            }

            ((MyViewHolderFooter) holder).tvAllOrderSubmit.setOnClickListener(v -> {
                // The status is read from the OrderPayInfo captured when the row was bound.
                // Rebinding the holder to another element replaces this listener.
                if (orderPayInfo.getBillStatus() == 2) {
                    mOnItemClickListener.onItemClick(v, orderPayInfo.getSumId(), orderPayInfo.getVersion());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Dispatch is by instanceof, so element class alone picks the view type. Any other class
        // falls back to ITEM_CONTENT.
        if (data.get(position) instanceof GoodsOrderInfo) {
            return ITEM_HEADER;
        } else if (data.get(position) instanceof OrderGoodsItem) {
            return ITEM_CONTENT;
        } else if (data.get(position) instanceof OrderPayInfo) {
            return ITEM_FOOTER;
        }
        return ITEM_CONTENT;
    }

    @Override
    public int getItemCount() {
        // A null data list counts as zero rows.
        return (data == null ? 0 : data.size()) + (headerView != null ? 1 : 0);
    }

    /**
     * Holds the views of item_allorder_header. onBindViewHolder fills only the order code and
     * time.
     */
    class MyViewHolderHeader extends RecyclerView.ViewHolder {

        private LinearLayout llAllOrderItem;
        private TextView tvAllOrderItemid;
        private TextView tvAllOrderItemShopName;
        private TextView tvAllOrderItemState;

        public MyViewHolderHeader(View view) {
            super(view);
            llAllOrderItem = (LinearLayout) view.findViewById(R.id.ll_item_allorder_header);
            tvAllOrderItemid = (TextView) view.findViewById(R.id.tv_item_allorder_orderid);
            tvAllOrderItemShopName = (TextView) view.findViewById(R.id.tv_item_allorder_shopname);
            tvAllOrderItemState = (TextView) view.findViewById(R.id.tv_item_allorder_state);
        }
    }

    class MyViewHolderContent extends RecyclerView.ViewHolder {

        private LinearLayout llAllOrderItem;
        private ImageView ivAllOrderItemPic;
        private TextView tvAllOrderItemTitle;
        private TextView tvGoodsDetails;

        private TextView tvAllOrderItemPrice;
        private TextView tvAllOrderItemNum;

        public MyViewHolderContent(View view) {
            super(view);
            llAllOrderItem = (LinearLayout) view.findViewById(R.id.ll_item_allorder);
            ivAllOrderItemPic = (ImageView) view.findViewById(R.id.iv_item_allorder_pic);
            tvGoodsDetails = (TextView) view.findViewById(R.id.tv_goods_details);
            tvAllOrderItemTitle = (TextView) view.findViewById(R.id.tv_item_allorder_title);
            tvAllOrderItemPrice = (TextView) view.findViewById(R.id.tv_item_allorder_item_price);
            tvAllOrderItemNum = (TextView) view.findViewById(R.id.tv_item_allorder_item_num);
        }
    }

    /**
     * Holds both footer panels and the action button. onBindViewHolder shows one panel and hides
     * the other depending on type.
     */
    class MyViewHolderFooter extends RecyclerView.ViewHolder {

        private TextView tvAllOrderTotal;
        private TextView tvAllOrderWaitMoney;
        private TextView tvAllHasPayPoint;
        private TextView tvAllHasPayMoney;

        private TextView tvAllOrderSubmit;

        private LinearLayout ll_all_wait_order;
        private LinearLayout ll_all_history_order;

        public MyViewHolderFooter(View view) {
            super(view);
            ll_all_wait_order = (LinearLayout) view.findViewById(R.id.ll_wait_order);
            ll_all_history_order = (LinearLayout) view.findViewById(R.id.ll_history_order);
            tvAllOrderTotal = (TextView) view.findViewById(R.id.tv_item_allorder_total);
            tvAllHasPayPoint = (TextView) view.findViewById(R.id.tv_item_has_pay_point);
            tvAllHasPayMoney = (TextView) view.findViewById(R.id.tv_item_has_pay_money);
            tvAllOrderSubmit = (TextView) view.findViewById(R.id.tv_item_allorder_submit);
            tvAllOrderWaitMoney = (TextView) view.findViewById(R.id.tv_item_wait_money);
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * The listener receives taps only from footers whose bill status is 2.
     */
    public void setOnItemClickListener(MyorderAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * sumId and version are passed through unchanged from the footer's OrderPayInfo.
         */
        void onItemClick(View view, int sumId, int version);
    }
}
