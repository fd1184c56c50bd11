/*
 * Lists second-level goods categories as plain text rows, one per GoodsCategoryBean, each showing
 * the catalog name in full. The list passed in is stored by reference rather than copied. Rows
 * therefore follow whatever it contains the next time the adapter is asked to redraw.
 */
package com.melrano.pgs.shopkeeper.adapter.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsCategoryBean;
import com.melrano.pgs.shopkeeper.utils.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class GoodsCategoryTwoAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 数据
     */
    private List<GoodsCategoryBean> data;

    /**
     * 布局填充器
     */
    private LayoutInflater mLayoutInflater;

    public GoodsCategoryTwoAdapter(Context context, List<GoodsCategoryBean> dataList) {
        this.context = context;
        this.data = dataList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the bean itself, so callers handling clicks can cast the result to
        // GoodsCategoryBean.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_goods_category_two, parent, false);
            // Runs only when a row is first inflated; reused rows keep the sizing they got then.
            AutoUtils.autoSize(convertView);
        }
        TextView tvItem = (TextView) ViewHolder.get(convertView, R.id.tv_good_sort_indactor_item);
        // Unlike the first-level list, the name is not shortened here.
        tvItem.setText(data.get(position).getCatalogName());
        return convertView;
    }
}
