/*
 * Fills a list with one square product image per ImageBean, each sized to a third of the screen
 * width. The constructor measures the display once and caches the inflater. getView then inflates
 * or reuses the row, resizes its ImageView and passes the image path to the application's shared
 * image loader.
 */
package com.melrano.pgs.shopkeeper.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.home.ImageBean;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.ViewHolder;

import java.util.List;

public class HomeInNewProductSalesmanAdapter extends BaseAdapter {
    private int screenWidth;
    private Activity activity;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ImageBean> list;
    private int photoNum;

    /**
     * The context must be an Activity, because it is cast to one to read the window's display
     * width; any other Context throws ClassCastException here.
     */
    public HomeInNewProductSalesmanAdapter(Context mContext, List<ImageBean> list) {
        this.mContext = mContext;
        activity = (Activity) mContext;
        this.list = list;
        photoNum = list.size();
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_home_product, parent, false);
        }
        ImageView imageView = (ImageView) ViewHolder.get(convertView, R.id.iv_new_goods);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Each side is a third of the screen minus 20 px: on a 1080 px wide display that is 1080 /
        // 3 - 20 = 340 px, leaving 60 px of the width unused by three images side by side.
        params.width = screenWidth / 3 - 20;
        params.height = screenWidth / 3 - 20;
        imageView.setLayoutParams(params);
        final ImageBean bean = list.get(position);
        // FIT_XY stretches the picture to fill the square exactly, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        MainApplication.getInstance().imageLoader.displayImage(bean.getImagePath(), imageView, Constants.logoQuadrateOptions);
        return convertView;
    }

}
