/*
 * Binds point-history entries into RecyclerView rows: the reason, the signed point change, the
 * formatted creation date and the remaining balance. pointType 1 is shown as a gain and 0 as a
 * deduction, each with its own text color.
 */
package com.melrano.pgs.shopkeeper.adapter.score;

import android.content.Context;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.base.BaseScoreBean;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;

import java.util.List;

public class ScoreDetailAdapter extends BaseRecyclerAdapter<BaseScoreBean> {

    private Context context;

    public ScoreDetailAdapter(Context mContext, List<BaseScoreBean> mDatas) {
        super(mContext, mDatas);
        this.context = mContext;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_score_detail;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // datas is the list kept by BaseRecyclerAdapter from the constructor.
        BaseScoreBean baseScoreBean = datas.get(position);
        holder.setText(R.id.tv_score_change_reason, baseScoreBean.getRemark());

        TextView textView = (TextView) holder.getView(R.id.tv_score_change_count);
        // The sign comes from pointType, not from the point value; e.g. point 20 with pointType 0
        // reads "-20", and with pointType 1 reads "+20". Other types set neither text nor color.
        if (baseScoreBean.getPointType() == 1) {
            textView.setText("+" + baseScoreBean.getPoint());
            textView.setTextColor(context.getResources().getColor(R.color.text_black_666666));
        } else if (baseScoreBean.getPointType() == 0) {
            textView.setText("-" + baseScoreBean.getPoint());
            textView.setTextColor(context.getResources().getColor(R.color.text_orange_EC5E2F));
        }

        holder.setText(R.id.tv_score_change_date, ToolUtils.formatTime(baseScoreBean.getCreateDate(),
                Constants.DATA_FORMAT));
        holder.setText(R.id.tv_score_leave, "余额:\t" + baseScoreBean.getPointBalance());
    }
}
