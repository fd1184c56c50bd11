/*
 * Binds each SKU of a package to a row of item_package_goods_list, showing its image, name,
 * quantity, attribute label and price per unit. Tapping a row opens GoodsDetailsSalesmanActivity
 * with the row's channelSkuId in a Bundle.
 */
package com.melrano.pgs.shopkeeper.adapter.goods;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.discounts.PackageDetailsBean;
import com.melrano.pgs.shopkeeper.ui.goods.GoodsDetailsSalesmanActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;

import java.util.List;

public class PackageGoodsListAdapter extends BaseRecyclerAdapter<PackageDetailsBean.SkuPackageRelationsBean> {

    private String packageName;

    public PackageGoodsListAdapter(Context context, List<PackageDetailsBean.SkuPackageRelationsBean> datas) {
        super(context, datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        PackageDetailsBean.SkuPackageRelationsBean relationsBean = datas.get(position);

        ImageView ivGoodPic = (ImageView) holder.getView(R.id.iv_good_pic);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvNumber = (TextView) holder.getView(R.id.tv_number);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvLabel = (TextView) holder.getView(R.id.tv_label);
        // 标签
        String relationColumn = relationsBean.getAttributeName();
        // The label shows "column:value" when both parts are present, only the value when the
        // column is empty, and is cleared when the value is empty so a reused row doesn't keep an
        // older label; for example "Color" and "Red" give "Color:Red".
        String relationValue = relationsBean.getAttributeDetailName();
        if (TextUtils.isEmpty(relationValue)) {
            tvLabel.setText("");
        } else {
            tvLabel.setText(TextUtils.isEmpty(relationColumn) ? relationValue : relationColumn + ":" + relationValue);
        }
        MainApplication.getInstance().imageLoader.displayImage(relationsBean.getSkuImage(), ivGoodPic, Constants.logoQuadrateOptions);
        tvName.setText(relationsBean.getSkuName());
        tvNumber.setText("数量：" + relationsBean.getSkuNumber());
        // The price text is passed as an empty prefix, "¥" plus stockoutPrice, and "/" plus the
        // unit, e.g. "¥12.5" and "/box", with R.color.text_red_e43d3d handed to
        // ToolUtils.setTextColor.
        ToolUtils.setTextColor("", "¥" + relationsBean.getStockoutPrice(), "/" + relationsBean.getSkuUnit(), tvPrice, context, R.color.text_red_e43d3d, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Concatenating with an empty string turns the id into a String whatever its type;
                // a null id would be sent as the text "null".
                bundle.putString("channelSkuId", relationsBean.getChannelSkuId() + "");
                ToolUtils.transmitDataFromPageToPage(context, GoodsDetailsSalesmanActivity.class, bundle);
            }
        });
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_package_goods_list;
    }
}
