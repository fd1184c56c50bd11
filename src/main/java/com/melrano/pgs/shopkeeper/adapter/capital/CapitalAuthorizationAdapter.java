/*
 * Binds each authorization record to a list row showing the bill number, a time line and an
 * amount, which depend on the record's status. Tapping a row opens the detail screen for that
 * record. The launch casts the context to CapitalAuthorizationActivity and uses request code 1, so
 * the adapter must be created with that activity.
 */
package com.melrano.pgs.shopkeeper.adapter.capital;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.capital.CapitalAuthorizationListBean;
import com.melrano.pgs.shopkeeper.ui.capital.CapitalAuthorizationActivity;
import com.melrano.pgs.shopkeeper.ui.capital.CapitalAuthorizationDetailActivity;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class CapitalAuthorizationAdapter extends BaseRecyclerAdapter<CapitalAuthorizationListBean> {

    private Context context;

    public CapitalAuthorizationAdapter(Context context, List<CapitalAuthorizationListBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvGoAuth = (TextView) holder.getView(R.id.tv_go_auth);
        ImageView imvGoAuth = (ImageView) holder.getView(R.id.imv_go_auth);
        AutoRelativeLayout llAll = (AutoRelativeLayout) holder.getView(R.id.ll_all);
        CapitalAuthorizationListBean bean = datas.get(position);
        tvName.setText("授权单号: " + bean.getGrantBillNum());
        int status = bean.getGrantStatus();
        // Defaults are set before the switch, so each status only changes what differs. A status
        // outside 0 to 2 leaves the amount view visible and does not set its text or the time.
        tvMoney.setVisibility(View.VISIBLE);
        tvGoAuth.setVisibility(View.GONE);
        imvGoAuth.setVisibility(View.GONE);
        // Case 0 is cancelled and 1 is pending, and neither shows an amount. Only 1 shows the
        // go-authorize label and icon. Case 2 is granted and shows the amount, e.g. ¥500. All
        // three cases format the apply time.
        switch (status) {
            case 0://已取消
                tvMoney.setVisibility(View.GONE);
                tvTime.setText("授权取消时间: " + ToolUtils.formatTime(bean.getApplyTime(), "yyyy-MM-dd HH:mm"));
                break;
            case 1://待授权
                tvMoney.setVisibility(View.GONE);
                tvGoAuth.setVisibility(View.VISIBLE);
                imvGoAuth.setVisibility(View.VISIBLE);
                tvTime.setText("授权申请时间: " + ToolUtils.formatTime(bean.getApplyTime(), "yyyy-MM-dd HH:mm"));
                break;
            case 2://已授权
                tvMoney.setText("¥" + bean.getGrantAmount());
                tvTime.setText("授权成功时间: " + ToolUtils.formatTime(bean.getApplyTime(), "yyyy-MM-dd HH:mm"));
                break;
        }

        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CapitalAuthorizationDetailActivity.class);
                // The record is read again by position when the row is clicked, and its grant
                // record id is passed as the extra "id". The result returns to the activity under
                // request code 1.
                intent.putExtra("id",datas.get(position).getGrantRecordId());
                ((CapitalAuthorizationActivity)context).startActivityForResult(intent,1);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_capital_authorization;
    }
}
