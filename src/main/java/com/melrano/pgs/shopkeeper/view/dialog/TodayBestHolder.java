/*
 * Banner page holder for a best-store entry. It caches its image and three text views in
 * createView(), then onBind() fills the name, the text from getStorePhone() and the gold count,
 * and loads the store image through the shared image loader.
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
import com.melrano.pgs.shopkeeper.utils.SpreadFunUtilKt;
import com.melrano.pgs.shopkeeper.utils.StringUtil;

public class TodayBestHolder implements BannerViewHolder<StoreData> {
    private ImageView mIvShopping;
    private TextView mtvShopName;
    private TextView mtvAddress;
    private TextView mtvTodayGoldNum;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_best_item, null);
        mIvShopping = view.findViewById(R.id.iv_shopping);
        mtvTodayGoldNum = view.findViewById(R.id.tv_today_gold_num);
        mtvShopName = view.findViewById(R.id.tv_shop_name);
        mtvAddress = view.findViewById(R.id.tv_address);
        return view;
    }

    /**
     * All four views come from the last createView() call, so binding before it throws a
     * NullPointerException.
     */
    @Override
    public void onBind(Context context, int position, StoreData data) {
        mtvShopName.setText(data.getStoreName());
        mtvAddress.setText(data.getStorePhone());
        // decimalShow() output is parsed back into a Double. A non-numeric string throws
        // NumberFormatException, and a null one throws NullPointerException.
        Double aDouble = Double.parseDouble(StringUtil.decimalShow(data.getStoreGlodNum()));
        // The parsed value goes through subZeroAndDot(), and the 金币 suffix is appended to its
        // result.
        mtvTodayGoldNum.setText(SpreadFunUtilKt.subZeroAndDot(aDouble)+"金币");

        MainApplication.getInstance().imageLoader.displayImage(data.getUrl(), mIvShopping, Constants.logoQuadrateOptions);
    }
}
