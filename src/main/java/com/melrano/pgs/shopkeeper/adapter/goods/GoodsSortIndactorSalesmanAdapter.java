/*
 * Draws a column of goods categories, one catalog name per row. The row whose position equals the
 * static mPosition of GoodSortSMGoodsFragment gets a white background and the primary text color,
 * while the others get light grey with grey text. Because the selection lives in that static
 * field, a row's look changes only when getView runs again after the field changes.
 */
package com.melrano.pgs.shopkeeper.adapter.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.MyBaseAdapter;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsSortBean;
import com.melrano.pgs.shopkeeper.ui.goods.GoodSortSMGoodsFragment;
import com.melrano.pgs.shopkeeper.utils.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * description: 商品列表侧滑条目适配器
 */

@SuppressLint("ResourceAsColor")
public class GoodsSortIndactorSalesmanAdapter extends MyBaseAdapter<GoodsSortBean.SortData> {

    public GoodsSortIndactorSalesmanAdapter(Context context, List<GoodsSortBean.SortData> dateList) {
        super(context, dateList);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_goods_sort_indactor, parent, false);
            AutoUtils.autoSize(convertView);
        }
        TextView tvGoodsSortItem = ViewHolder.get(convertView, R.id.tv_good_sort_indactor_item);
        // Both branches set background, text color and text, so a reused view never keeps the
        // selected styling.
        if (position == GoodSortSMGoodsFragment.mPosition) {
            convertView.setBackgroundResource(R.color.white);
            tvGoodsSortItem.setTextColor(MainApplication.mContext.getResources().getColor(R.color.colorPrimary));
            tvGoodsSortItem.setText(dataList.get(position).getCatalogName());
        } else {
            // Opaque light grey, with all three channels at 0xef.
            convertView.setBackgroundColor(Color.argb(0xff,0xef,0xef,0xef));
            tvGoodsSortItem.setTextColor(MainApplication.mContext.getResources().getColor(R.color.text_gray_999999));
            tvGoodsSortItem.setText(dataList.get(position).getCatalogName());
        }
        return convertView;
    }
}
