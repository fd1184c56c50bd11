/*
 * Lists product bundles with name, description and price. Tapping a row opens
 * CommodityCombinationDetailsActivity with the bundle's group id and name. The screen is started
 * for a result through the adapter's context, which the click handler casts to Activity.
 */
package com.melrano.pgs.shopkeeper.adapter.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.goods.CommodityCombinationListBean;
import com.melrano.pgs.shopkeeper.ui.goods.CommodityCombinationDetailsActivity;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;

import java.util.List;

public class CommodityCombinationListSalesmanAdapter extends BaseRecyclerAdapter<CommodityCombinationListBean> {

    public CommodityCombinationListSalesmanAdapter(Context context, List<CommodityCombinationListBean> datas) {
        super(context, datas);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_commodity_combination_list;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        final CommodityCombinationListBean bean = datas.get(position);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvIntro = (TextView) holder.getView(R.id.tv_intro);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        LinearLayout ll_all = (LinearLayout) holder.getView(R.id.ll_all);

        tvName.setText(bean.getGroupName());
        tvIntro.setText(bean.getGroupDesc());
        // The price is formatted by NumberUtils and shown after "¥" and a space.
        tvPrice.setText("¥ " + NumberUtils.format(bean.getPrice()));

        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read again from datas by the captured position at click time, so a
                // tap opens whichever element holds that position now.
                CommodityCombinationListBean bean = datas.get(position);
                Intent intent = new Intent(context, CommodityCombinationDetailsActivity.class);
                intent.putExtra("id", bean.getGroupId());
                intent.putExtra("title", bean.getGroupName());
                ((Activity) context).startActivityForResult(intent, 300);
            }
        });
    }

}
