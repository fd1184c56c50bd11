/*
 * Lists recommended goods with a picture, the name, a price whose currency sign is drawn smaller,
 * and new and recommended markers. The last row also shows a footer that opens GoodsListActivity
 * and hides the divider that every other row shows. Because rows are recycled, getView sets the
 * footer's visibility, the divider's visibility and the footer's click listener for every
 * position, not only the last.
 */
package com.melrano.pgs.shopkeeper.adapter.market;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.ui.market.GoodsListActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.ViewHolder;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {
    private List<BaseGoodsBean> recommendDataList;
    private Context mContext;

    private LayoutInflater mLayoutInflater;

    public RecommendAdapter(Context mContext, List<BaseGoodsBean> dataList) {
        this.recommendDataList = dataList;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list is reported as empty, so no rows are requested while it is null.
        return recommendDataList == null ? 0 : recommendDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendDataList == null ? 0 : recommendDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public
    View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_market_recommend, parent, false);
            AutoUtils.autoSize(convertView);
        }
        View llFooter = ViewHolder.get(convertView, R.id.ll_footer);
        View view = ViewHolder.get(convertView, R.id.iv_divide);
        // The last index is taken from the list's current size: with five items only position 4
        // gets the footer.
        if (position == recommendDataList.size() - 1) {
            ViewUtils.setViewVisible(llFooter);
            ViewUtils.setViewGone(view);
            llFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GoodsListActivity.class));
                }
            });
        } else {
            // Clearing the listener leaves no stale click handler on a footer view that was set up
            // when this row was last in the list.
            llFooter.setOnClickListener(null);
            ViewUtils.setViewVisible(view);
            ViewUtils.setViewGone(llFooter);
        }
        BaseGoodsBean baseGoodsBean = recommendDataList.get(position);
        ImageView imgGoodsRecommend = (ImageView) ViewHolder.get(convertView, R.id.iv_good_pic);
        MainApplication.getInstance().imageLoader.displayImage(baseGoodsBean.getSkuImages(), imgGoodsRecommend, Constants.logoQuadrateOptions);
        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tv_goods_name);
        tvName.setText(baseGoodsBean.getSkuName());

        TextView tvGoodsPrice = (TextView) ViewHolder.get(convertView, R.id.tv_goods_price);
        // For a formatted price of "8.00" the text is "¥8.00", and only index 0, the currency
        // sign, is set to 10 dp below; the digits keep the view's own size.
        String stockoutPrice = "¥" + NumberUtils.format(baseGoodsBean.getStockoutPrice());

        SpannableStringBuilder builder = new SpannableStringBuilder(stockoutPrice);
        builder.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvGoodsPrice.setText(builder);
        ImageView ivRecommend = (ImageView) ViewHolder.get(convertView, R.id.iv_recommend);
        ImageView ivNew = (ImageView) ViewHolder.get(convertView, R.id.iv_new);
        // Both markers show only when their flag is exactly "1" and are hidden otherwise; this
        // adapter has no gift marker.
        if ("1".equals(baseGoodsBean.getIsNew())) {
            ViewUtils.setViewVisible(ivNew);
        } else {
            ViewUtils.setViewGone(ivNew);
        }
        if ("1".equals(baseGoodsBean.getIsRecommend())) {
            ViewUtils.setViewVisible(ivRecommend);
        } else {
            ViewUtils.setViewGone(ivRecommend);
        }
        return convertView;
    }

}
