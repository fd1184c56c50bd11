/*
 * Banner page holder that inflates an image-only layout. For each ImageData it loads the image
 * path into that view through the application-wide image loader with the square logo display
 * options.
 */
package com.melrano.pgs.shopkeeper.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ms.banner.holder.BannerViewHolder;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.fastbean.ImageData;
import com.melrano.pgs.shopkeeper.utils.Constants;

public class GoodsBannerViewHolder implements BannerViewHolder<ImageData> {


    /**
     * Holds the view from the latest createView() call, so createView() must run before onBind()
     * writes into it.
     */
    private ImageView mIvShopping;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_goods, null);
        mIvShopping = view.findViewById(R.id.iv_img);
        return view;
    }

    @Override
    public void onBind(Context context, int position, ImageData data) {

        MainApplication.getInstance().imageLoader.displayImage(data.getImagePath(), mIvShopping, Constants.logoQuadrateOptions);
    }
}
