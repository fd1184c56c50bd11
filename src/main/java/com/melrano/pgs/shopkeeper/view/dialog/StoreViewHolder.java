/*
 * Banner page holder for a store entry. createView() inflates the layout and caches its image and
 * three text views. onBind() fills them from StoreData: the name, the phone, a scrolling line with
 * the day's gold count, and an image loaded through the shared image loader with the square logo
 * options.
 */
package com.melrano.pgs.shopkeeper.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.banner.holder.BannerViewHolder;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.gold.StoreData;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.StringUtil;
import com.melrano.pgs.shopkeeper.view.MarqueeTextView;

public class StoreViewHolder implements BannerViewHolder<StoreData> {

    private ImageView mIvStore;
    private TextView mTvMame;
    private TextView mTvPhone;
    private MarqueeTextView mTvGold;

    /**
     * Caches the child views in fields, so onBind() only works after this has run, and always on
     * the views of the latest call.
     */
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_store_item, null);
        mIvStore = view.findViewById(R.id.iv_store);
        mTvMame = view.findViewById(R.id.tv_name);
        mTvPhone = view.findViewById(R.id.tv_phone);
        mTvGold = view.findViewById(R.id.tv_gold);
        return view;
    }

    @Override
    public void onBind(Context context, int position, StoreData data) {

        mTvMame.setText(data.getStoreName());
        mTvPhone.setText(data.getStorePhone());
        // The gold count is formatted by decimalShow() and placed between the 今日获得 prefix and the
        // 金币 suffix.
        mTvGold.setText("今日获得" + StringUtil.decimalShow(data.getStoreGlodNum()) + "金币");
        // Marquee scrolling is switched on for each bind, after the text has been set.
        mTvGold.setMarqueeEnable(true);
        MainApplication.getInstance().imageLoader.displayImage(data.getUrl(), mIvStore, Constants.logoQuadrateOptions);
    }
}
