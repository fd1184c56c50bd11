/*
 * Shows the goods of one return order as a list: each row fills in name, image, spec, price,
 * return price, return count and return amount from a BackOrderGoodsBean. The order status stored
 * through setOrderStatus decides, when a row is bound, whether the actual-return count and amount
 * block is shown. That block's labels are greyed through colour spans. Tapping a row opens the
 * goods detail page for that item's channel SKU id.
 */
package com.melrano.pgs.shopkeeper.adapter.my;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.order.BackOrderGoodsBean;
import com.melrano.pgs.shopkeeper.ui.market.MarketGoodsDetailActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class BackOrderDetailsListAdapter  extends BaseRecyclerAdapter<BackOrderGoodsBean> {

    /**
     * Null until setOrderStatus is called, and null keeps the actual-return block hidden; the
     * setter does not refresh rows, so it should be called before the list is bound.
     */
    private String orderStatus;

    public BackOrderDetailsListAdapter(Context context, List<BackOrderGoodsBean> datas) {
        super(context, datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        // Rows are recycled, so every view below is set on each bind rather than only when a value
        // is present.
        BackOrderGoodsBean bean = datas.get(position);
        AutoLinearLayout llAll = (AutoLinearLayout) holder.getView(R.id.ll_all);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(bean.getSkuName());
        ImageView imvPhoto = (ImageView) holder.getView(R.id.imv_photo);
        MainApplication.getInstance().imageLoader.displayImage(bean.getSkuImage(), imvPhoto, Constants.logoQuadrateOptions);
        TextView tvSpec = (TextView) holder.getView(R.id.tv_spec);
        tvSpec.setText("规格:\t" + bean.getSkuSpec());
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        tvPrice.setText("价格:\t¥" + NumberUtils.format(bean.getSkuPrice()) + "/" + bean.getSkuUnit());
        TextView tvRefundPrice = (TextView) holder.getView(R.id.tv_refund_price);
        tvRefundPrice.setText("退货价格:\t¥" + NumberUtils.format(bean.getSkuBackPrice()) + "/" + bean.getSkuUnit());
        TextView tvRefundCount = (TextView) holder.getView(R.id.tv_refund_count);
        tvRefundCount.setText("退货数量:\t" + bean.getBackCount() + bean.getSkuUnit());
        TextView tvBackAmount = (TextView) holder.getView(R.id.tv_back_amount);
        tvBackAmount.setText("退货金额:\t¥" + NumberUtils.format(bean.getBackAmount()));
        LinearLayout llRealBack = (LinearLayout) holder.getView(R.id.ll_real_back);
        TextView tvRealBackCount = (TextView) holder.getView(R.id.tv_real_refund_count);
        TextView tvRealBackPrice = (TextView) holder.getView(R.id.tv_real_refund_amount);
        // Only the exact status string "4" shows the actual-return block; any other value,
        // including null, takes the else branch.
        if ("4".equals(orderStatus)) {
            ViewUtils.setViewVisible(llRealBack);
            // The span below runs from 0 to the colon plus one, so only the label and colon turn
            // grey; for example, with the four-character label the colon sits at index 4, the end
            // is 5, and the tab, count and unit keep the view's own colour.
            String s = "实退数量:\t" + bean.getRealBackCount() + bean.getSkuUnit();
            SpannableStringBuilder ss = new SpannableStringBuilder(s);
            ss.setSpan(new ForegroundColorSpan(MainApplication.mContext.getResources().getColor(R.color.text_gray_999999)),
                    0, // start
                    s.indexOf(":") + 1, // end
                    SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            tvRealBackCount.setText(ss);
            String s1 = "实退金额:\t¥" + NumberUtils.format(bean.getRealBackAmount()) + "元";
            SpannableStringBuilder ss1 = new SpannableStringBuilder(s1);
            ss1.setSpan(new ForegroundColorSpan(MainApplication.mContext.getResources().getColor(R.color.text_gray_999999)),
                    0, // start
                    s1.indexOf(":") + 1, // end
                    SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            tvRealBackPrice.setText(ss1);
        } else {
            // Hiding is needed because a recycled row may have been bound earlier while the status
            // was "4".
            ViewUtils.setViewGone(llRealBack);
        }

        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The item is read again from datas at click time using the position captured at
                // bind, and its id is passed as a string under the key "channelSkuId".
                bundle.putString("channelSkuId", String.valueOf(datas.get(position).getChannelSkuId()));
                ToolUtils.transmitDataFromPageToPage(context, MarketGoodsDetailActivity.class, bundle);
            }
        });
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public int getLayoutId() {
        // The base adapter inflates this layout for each row; the ids looked up in bindData must
        // exist in it.
        return R.layout.item_back_order_details;
    }
}
