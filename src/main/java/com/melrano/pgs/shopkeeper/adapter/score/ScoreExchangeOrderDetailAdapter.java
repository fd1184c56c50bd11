/*
 * Shows the goods of one points-exchange order in a ListView, with a picture, SKU name, points
 * cost and quantity per row. getView reuses the recycled row when given one and fetches child
 * views through ViewHolder before filling them from the bean at that position. getCount reports a
 * null list as empty, so getView is then not asked for any row.
 */
package com.melrano.pgs.shopkeeper.adapter.score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.score.ScoreExchangeRecordGoodsBean;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ScoreExchangeOrderDetailAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context context;
    private List<ScoreExchangeRecordGoodsBean> scoreExchangeOrderList;

    public ScoreExchangeOrderDetailAdapter(Context context, List<ScoreExchangeRecordGoodsBean> list) {
        this.context = context;
        this.scoreExchangeOrderList = list;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return scoreExchangeOrderList==null?0:scoreExchangeOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return scoreExchangeOrderList==null?0:scoreExchangeOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView==null){
            // 获取自定义布局文件的视图
            rowView = mLayoutInflater.inflate(R.layout.item_score_exchange_order_detail, parent, false);
            AutoUtils.autoSize(rowView);
        }

        // Indexed directly; the ListView only passes positions below getCount.
        ScoreExchangeRecordGoodsBean scoreExchangeRecordGoodsBean = scoreExchangeOrderList.get(position);
        ImageView ivGoodPic = ViewHolder.get(rowView,R.id.iv_good_pic);
        // The picture goes through the application's shared imageLoader with the square logo
        // display options from Constants.
        MainApplication.getInstance().imageLoader.displayImage(scoreExchangeRecordGoodsBean.getImageUrl(), ivGoodPic, Constants.logoQuadrateOptions);

        TextView tvGoodName = ViewHolder.get(rowView,R.id.tv_goods_name);
        tvGoodName.setText(scoreExchangeRecordGoodsBean.getSkuName());

        TextView tvCostScore = ViewHolder.get(rowView,R.id.tv_cost_score);
        // Tab-separated: a discountRedeem of 50 shows as "50", a tab, then "积分".
        tvCostScore.setText(scoreExchangeRecordGoodsBean.getDiscountRedeem()+"\t积分");

        TextView tvGoodsCount = ViewHolder.get(rowView,R.id.tv_goods_count);
        // The quantity is prefixed with "x", so a redeemCount of 3 shows "x3".
        tvGoodsCount.setText("x"+scoreExchangeRecordGoodsBean.getRedeemCount());

        return rowView;
    }
}
