/*
 * Fills one row of a bundle's detail list from a CommodityCombinationDetailsListBean: picture,
 * label, name, spec, ordered count with unit, unit price and subtotal. BaseRecyclerAdapter
 * supplies datas, the holder whose getView finds child views, and the row layout named by
 * getLayoutId.
 */
package com.melrano.pgs.shopkeeper.adapter.goods;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.goods.CommodityCombinationDetailsListBean;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;

import java.util.List;

public class CommodityCombinationDetailsSalesmanAdapter extends BaseRecyclerAdapter<CommodityCombinationDetailsListBean> {

    public CommodityCombinationDetailsSalesmanAdapter(Context context, List<CommodityCombinationDetailsListBean> datas) {
        super(context, datas);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_commodity_combination_details;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        CommodityCombinationDetailsListBean bean = datas.get(position);
        ImageView iv_good_pic = (ImageView) holder.getView(R.id.iv_good_pic);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvStandard = (TextView) holder.getView(R.id.tv_standard);
        TextView tvNumber = (TextView) holder.getView(R.id.tv_number);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvSubtotal = (TextView) holder.getView(R.id.tv_subtotal);
        TextView tvLabel = (TextView) holder.getView(R.id.tv_label);

        String labelName = bean.getRelationColumn();
        String labelValue = bean.getRelationValue();
        // An empty value clears the text instead of hiding the view, so a recycled row never keeps
        // an earlier label. Otherwise it shows "name:value", or the value alone.
        if (TextUtils.isEmpty(labelValue)) {
            tvLabel.setText("");
        } else {
            if (!TextUtils.isEmpty(labelName)) {
                tvLabel.setText(labelName + ":" + labelValue);
            } else {
                tvLabel.setText(labelValue);
            }
        }

        MainApplication.getInstance().imageLoader.displayImage(bean.getSkuImage(), iv_good_pic, Constants.logoQuadrateOptions);
        tvName.setText(bean.getSkuName());
        tvStandard.setText("规格：" + bean.getSkuSpec());
        // Count and unit are joined without a space, for example 3 and "box" give "订购数量：3box".
        tvNumber.setText("订购数量：" + bean.getSkuCount() + bean.getSkuUnit());
        // The price strings go through NumberUtils.parseDouble and then NumberUtils.format before
        // getting the ¥ prefix. The subtotal line below does the same.
        tvPrice.setText("价格：¥" + NumberUtils.format(NumberUtils.parseDouble(bean.getPrice())));
        tvSubtotal.setText("订购金额：¥" + NumberUtils.format(NumberUtils.parseDouble(bean.getSumPrice())));

    }

}
