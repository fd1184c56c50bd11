/*
 * Shows the first-level goods categories as a list in which the row at
 * GoodsCategoryActivity.mPosition is highlighted. getView reads that static index each time it
 * draws a row. The highlight therefore moves only when the list redraws after mPosition changes.
 */
package com.melrano.pgs.shopkeeper.adapter.market;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsCategoryBean;
import com.melrano.pgs.shopkeeper.ui.market.GoodsCategoryActivity;
import com.melrano.pgs.shopkeeper.utils.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class GoodsCategoryOneAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<GoodsCategoryBean> data;

    public GoodsCategoryOneAdapter(Context context, List<GoodsCategoryBean> data) {
        this.context = context;
        this.data = data;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_goods_category_one, parent, false);
            // Scaling is applied only to newly inflated rows; recycled rows were already scaled
            // when first created.
            AutoUtils.autoSize(convertView);
        }
        TextView tvItem = (TextView) ViewHolder.get(convertView, R.id.tv_good_sort_indactor_item);
        // Both branches set the background and the text colour, because a recycled row may still
        // carry the other state's colours from its previous position.
        if (position == GoodsCategoryActivity.mPosition) {
            convertView.setBackgroundResource(R.color.white);
            tvItem.setTextColor(Color.parseColor("#ec5e2f"));
            String catalogName = data.get(position).getCatalogName();
            // Names longer than four characters are cut to their first four, so a six-character
            // name keeps only characters 0 to 3; shorter names are shown whole.
            tvItem.setText(catalogName.length() > 4 ? catalogName.substring(0, 4) : catalogName);
        } else {
            convertView.setBackgroundResource(R.color.text_grey_EFEFEF);
            tvItem.setTextColor(Color.parseColor("#666666"));
            String catalogName = data.get(position).getCatalogName();
            tvItem.setText(catalogName.length() > 4 ? catalogName.substring(0, 4) : catalogName);
        }
        return convertView;
    }

}
