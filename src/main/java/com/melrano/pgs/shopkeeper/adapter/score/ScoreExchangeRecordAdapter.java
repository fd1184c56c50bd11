/*
 * Binds points-exchange bills into RecyclerView rows with bill number, points spent, exchange time
 * and a status badge, plus a receive prompt shown only when type is 2. The caller sets type
 * through setType, and it is read on each bind, so rows already on screen change only after they
 * are bound again. Tapping a row records its position in the hosting ScoreExchangeRecordActivity
 * and opens the order detail screen for a result.
 */
package com.melrano.pgs.shopkeeper.adapter.score;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.base.BaseScoreOrderBean;
import com.melrano.pgs.shopkeeper.ui.score.ScoreExchangeOrderDetailActivity;
import com.melrano.pgs.shopkeeper.ui.score.ScoreExchangeRecordActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;

import java.util.List;

/**
 * 积分兑换单
 */

public class ScoreExchangeRecordAdapter extends BaseRecyclerAdapter<BaseScoreOrderBean> {

    /**
     * Defaults to 0, which hides the receive prompt until setType passes 2.
     */
    private int type = 0;
    private Context context;

    public ScoreExchangeRecordAdapter(Context mContext, List<BaseScoreOrderBean> mDatas) {
        super(mContext, mDatas);
        this.context = mContext;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_score_exchange_on_road_order;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {

        final BaseScoreOrderBean baseScoreOrderBean = datas.get(position);

        RelativeLayout rl = (RelativeLayout) holder.getView(R.id.rl_all);
        final TextView tvGoToReceive = (TextView) holder.getView(R.id.tv_go_to_receive);
        final ImageView ivGoToReceive = (ImageView) holder.getView(R.id.iv_go_to_receive);

        if (type == 2) {
            ViewUtils.setViewVisible(tvGoToReceive);
            ViewUtils.setViewVisible(ivGoToReceive);
        } else {
            ViewUtils.setViewInVisible(tvGoToReceive);
            ViewUtils.setViewInVisible(ivGoToReceive);
        }

        ImageView ivOrderStateLogo = (ImageView) holder.getView(R.id.iv_order_state_logo);

        // All-rejected takes precedence over cancelled, so a bill that is both shows the refuse
        // badge; a bill that is neither has the badge removed with setViewGone.
        if (baseScoreOrderBean.isAllReject()) {
            ViewUtils.setViewVisible(ivOrderStateLogo);
            ivOrderStateLogo.setBackgroundResource(R.drawable.order_refuse_receive);
        } else if(baseScoreOrderBean.isCancel()){
            ivOrderStateLogo.setBackgroundResource(R.drawable.order_cancle);
            ViewUtils.setViewVisible(ivOrderStateLogo);
        }else {
            ViewUtils.setViewGone(ivOrderStateLogo);
        }

        TextView tvOrderNum = (TextView) holder.getView(R.id.tv_order_Num);
        tvOrderNum.setText("单号:\t" + baseScoreOrderBean.getBillNum());

        TextView tvCostScore = (TextView) holder.getView(R.id.tv_cost_score);
        tvCostScore.setText(baseScoreOrderBean.getBillPoint());

        TextView tvExchangeTime = (TextView) holder.getView(R.id.tv_exchange_time);
        tvExchangeTime.setText("兑换时间:\t" + ToolUtils.formatTime(baseScoreOrderBean.getBillSubmitDate(),
                Constants.DATA_FORMAT));

        // The adapter's context must be a ScoreExchangeRecordActivity, because it is cast to that
        // class to store the clicked position and start the detail screen; any other context
        // throws ClassCastException.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ScoreExchangeOrderDetailActivity.class);
                // The sum id is read from datas at click time, and the position is stored on the
                // activity before the detail screen starts, so it is already set when a result
                // comes back.
                intent.putExtra(Constants.SCORE_ORDER_ID, datas.get(position).getSumId());
                ((ScoreExchangeRecordActivity) context).setCurClickPosition(position);
                ((ScoreExchangeRecordActivity) context).startActivityForResult(intent, 16);
            }
        });
    }
}
