/*
 * Lists catalog names, one SortData per row, in a getView adapter that reuses convert views and
 * scales each newly inflated one with AutoUtils.
 */
package com.melrano.pgs.shopkeeper.adapter.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.MyBaseAdapter;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsSortBean;
import com.melrano.pgs.shopkeeper.utils.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * description: 商品列表中间条目适配器
 */

public class GoodsSortSubIndactorSalesmanAdapter extends MyBaseAdapter<GoodsSortBean.SortData> {

    public GoodsSortSubIndactorSalesmanAdapter(Context context, List<GoodsSortBean.SortData> dateList) {
        super(context, dateList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_goods_sort_sub_indactor, parent, false);
            AutoUtils.autoSize(convertView);
        }
        TextView tv_good_sort_indactor_item = ViewHolder.get(convertView, R.id.tv_good_sort_indactor_item);
        // Only the text changes per row. No selection state is drawn here, so every row looks the
        // same apart from its name.
        tv_good_sort_indactor_item.setText(dataList.get(position).getCatalogName());
        return convertView;
    }
}
