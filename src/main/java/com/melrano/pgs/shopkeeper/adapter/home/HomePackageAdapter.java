/*
 * Binds a list of PackageBean items to a recycler list, showing each package's image and opening
 * its detail screen on tap. The base class supplies the data list, context and view holder; this
 * class only provides the row layout and the per-row binding.
 */
package com.melrano.pgs.shopkeeper.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.home.PackageBean;
import com.melrano.pgs.shopkeeper.ui.goods.PackageDetailsActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class HomePackageAdapter extends BaseRecyclerAdapter<PackageBean> {

    public HomePackageAdapter(Context context, List<PackageBean> datas) {
        super(context, datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        final PackageBean packageBean = datas.get(position);
        ImageView imageView = (ImageView) holder.getView(R.id.iv);
        MainApplication.getInstance().imageLoader.displayImage(packageBean.getImagePath(), imageView, Constants.logoQuadrateOptions);
        // The listener captures the bean bound at this moment, so a tap opens the package whose
        // image id this row showed when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageDetailsActivity.startActivity(context, packageBean.getImageId() + "",
                        67, null);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_package_image;
    }
}
