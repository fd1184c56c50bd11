/*
 * Binds the package list. Each row shows the package name, its image, the discounted total price
 * styled with a yen sign, and the original total price struck through. Tapping a row opens the
 * package details screen for that package's id.
 */
package com.melrano.pgs.shopkeeper.adapter.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.discounts.PackageListBean;
import com.melrano.pgs.shopkeeper.ui.goods.PackageDetailsActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;

import java.util.List;

/**
 * Description：套餐列表adapter
 */
@SuppressLint("ResourceAsColor")
public class GoodsPackageListAdapter extends BaseRecyclerAdapter<PackageListBean.AaDataBean> {
    public GoodsPackageListAdapter(Context context, List<PackageListBean.AaDataBean> list) {
        super(context, list);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // Declared final so the click listener can capture this row's package.
        final PackageListBean.AaDataBean dataBean = datas.get(position);
        ImageView ivPicture = (ImageView) holder.getView(R.id.iv_picture);
        TextView tvPackagePrice = (TextView) holder.getView(R.id.tv_package_price);
        TextView tvOriginalPrice = (TextView) holder.getView(R.id.tv_original_price);

        holder.setText(R.id.tv_name,dataBean.getPackageName());
        //加载图片
        MainApplication.getInstance().imageLoader.displayImage(dataBean.getPackageMaterial(),
                ivPicture, Constants.logoQuadrateOptions);

        holder.setText(R.id.tv_name,dataBean.getPackageName());
        holder.setText(R.id.tv_name,dataBean.getPackageName());
        // Prefixes the discounted total with the yen sign and a space before ToolUtils styles the
        // text.
        ToolUtils.showPriceStye(context, tvPackagePrice, "\u00A5 " + dataBean.getDiscountTotalPrice());
        // Concatenating with an empty string turns the original total into text whatever its
        // numeric type.
        tvOriginalPrice.setText(dataBean.getOriginalTotalPrice()+"");

        // The strike-through is set on every bind. The paint belongs to the view, so recycled rows
        // keep it as well.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线效果

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //套餐详情页面
                PackageDetailsActivity.startActivity(context, dataBean.getPackageId()+"", 68, null);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_goods_package_list;
    }
}
