/*
 * Binds package entries for a dialog list. Each row shows the package name followed by a
 * full-width colon and loads the package image through the application's shared image loader.
 * Tapping a row opens the package details screen for that package's id.
 */
package com.melrano.pgs.shopkeeper.adapter.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.discounts.PackageListBean;
import com.melrano.pgs.shopkeeper.ui.goods.PackageDetailsActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class DialogPackageAdapter extends BaseRecyclerAdapter<PackageListBean.AaDataBean> {
    public DialogPackageAdapter(Context context, List<PackageListBean.AaDataBean> list) {
        super(context, list);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // Declared final so the click listener below can capture this row's bean.
        final PackageListBean.AaDataBean packageBean = datas.get(position);
        ImageView ivPicture = (ImageView) holder.getView(R.id.iv);
        TextView tvPackage = (TextView) holder.getView(R.id.tv_package);
        // The colon is the full-width form, so a name such as A renders as A：.
        tvPackage.setText(packageBean.getPackageName()+"：");
        //加载图片
        MainApplication.getInstance().imageLoader.displayImage(packageBean.getPackageMaterial(),
                ivPicture, Constants.logoQuadrateOptions);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id becomes a string by concatenation. The same 68 and null arguments are
                // passed when opening details from the package list adapter.
                PackageDetailsActivity.startActivity(context, packageBean.getPackageId()+"", 68, null);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dialog_package;
    }
}
