/*
 * Binds one order record per row for a goods detail screen. Each row shows the bill number, the
 * submit time formatted as yyyy-MM-dd HH:mm after a label, the received count, and an icon chosen
 * by the delivery type.
 */
package com.melrano.pgs.shopkeeper.adapter.goods;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsDetailsRecordBean;
import com.melrano.pgs.shopkeeper.utils.TimeUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;

import java.util.List;

/**
 * 商品详情记录列表适配器
 */

public class GoodsDetailsRecordAdapter extends BaseRecyclerAdapter<GoodsDetailsRecordBean> {
    public GoodsDetailsRecordAdapter(Context context, List<GoodsDetailsRecordBean> list) {
        super(context, list);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        LinearLayout llAll = (LinearLayout) holder.getView(R.id.ll_all);
        TextView tvOrderNum = (TextView) holder.getView(R.id.tv_order_num);//订单编号
        TextView tvOrderTime = (TextView) holder.getView(R.id.tv_order_time);//订购时间
        TextView tvOrderCount = (TextView) holder.getView(R.id.tv_order_count);//订货数量
        GoodsDetailsRecordBean bean = datas.get(position);
        tvOrderNum.setText("订单编号："+bean.getBillNum());
        // ToolUtils.setTextColor receives the label, the formatted time, an empty suffix, the
        // target view and the red color resource.
        ToolUtils.setTextColor("订购时间：", TimeUtil.formatTime(bean.getSubmitTime(), "yyyy-MM-dd HH:mm"), "", tvOrderTime, context, R.color.text_red_e43d3d,0);
        tvOrderCount.setText(bean.getRealRecCount());

        ImageView ivBillType = (ImageView) holder.getView(R.id.tv_bill_type);
        int deliveryType = bean.getDeliveryType();
        // Visibility is reset to visible first because a reused row may have been hidden by an
        // earlier unmatched type. Types 1, 2, 3 and 9 each pick their own drawable, and any other
        // value hides the icon.
        ivBillType.setVisibility(View.VISIBLE);
        if(deliveryType==1){
            ivBillType.setImageResource(R.drawable.order_type_ps);
        }else if(deliveryType==2){
            ivBillType.setImageResource(R.drawable.order_type_zp);
        }else if(deliveryType==3){
            ivBillType.setImageResource(R.drawable.order_type_zpp);
        }else if(deliveryType==9){
            ivBillType.setImageResource(R.drawable.order_type_xp);
        }else{
            ivBillType.setVisibility(View.GONE);
        }

        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_goods_record;
    }
}
