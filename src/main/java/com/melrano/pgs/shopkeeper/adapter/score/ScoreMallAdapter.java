/*
 * Binds point-mall goods into RecyclerView rows showing picture, SKU name, points price, redeemed
 * count and remaining count. Tapping a row starts ScoreGoodsDetailActivity with the goods'
 * pointSkuId under Constants.GOOD_ID. Rows are filled from the datas list held by
 * BaseRecyclerAdapter.
 */
package com.melrano.pgs.shopkeeper.adapter.score;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.base.BaseScoreGoodsBean;
import com.melrano.pgs.shopkeeper.ui.score.ScoreGoodsDetailActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;

import java.util.List;

/**
 * 积分商城
 */
public class ScoreMallAdapter extends BaseRecyclerAdapter<BaseScoreGoodsBean> {

    private Context context;

    public ScoreMallAdapter(Context mContext,List<BaseScoreGoodsBean> mDatas) {
        super(mContext, mDatas);
        this.context=mContext;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_score_mall;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {

        BaseScoreGoodsBean baseScoreGood = datas.get(position);

        LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_all);

        ImageView ivGoodPic= (ImageView) holder.getView(R.id.iv_good_pic);
        // Loaded through the application's shared imageLoader with the square logo options, the
        // same as the exchange order detail rows.
        MainApplication.getInstance().imageLoader.displayImage(baseScoreGood.getImageUrl(), ivGoodPic, Constants.logoQuadrateOptions);

        holder.setText(R.id.tv_goods_name,baseScoreGood.getSkuName());

        // No separator here, unlike the order detail rows, so 50 points reads "50积分".
        holder.setText(R.id.tv_need_score,baseScoreGood.getDiscountRedeem()+"积分");

        holder.setText(R.id.tv_redeemedCount,"已兑\t"+baseScoreGood.getRedeemedCount());

        TextView leftCount= (TextView) holder.getView(R.id.tv_unRedeemedCount);
        // The remaining count goes in as the middle part, with an empty suffix and the orange
        // color resource.
        ToolUtils.setTextColor("剩余\t",baseScoreGood.getUnredeemedCount()+"","",
                leftCount,context, R.color.text_orange_EC5E2F,0);

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ScoreGoodsDetailActivity.class);
                // The id is read from datas when the row is tapped, not captured at bind time, and
                // startActivity is called on the adapter's context.
                intent.putExtra(Constants.GOOD_ID,datas.get(position).getPointSkuId());
                context.startActivity(intent);
            }
        });
    }
}
