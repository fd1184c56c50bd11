/*
 * Lists message entries, each showing a title, optional content, a short timestamp and a forward
 * arrow. The link code of a tapped row picks the screen to open, and the message's sumId is passed
 * along where that screen needs it. The message type and the link code together decide whether the
 * arrow is shown.
 */
package com.melrano.pgs.shopkeeper.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.message.MessageListBean;
import com.melrano.pgs.shopkeeper.ui.capital.CapitalAuthorizationDetailActivity;
import com.melrano.pgs.shopkeeper.ui.gold.MyOrderActivity;
import com.melrano.pgs.shopkeeper.ui.order.OrderDetailsSalesmanActivity;
import com.melrano.pgs.shopkeeper.ui.score.ScoreDetailActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class MyMessageAdapter extends BaseRecyclerAdapter<MessageListBean> {

    /**
     * Kept from the constructor and used to build and start the intents in the row click handler.
     */
    private Context context;

    public MyMessageAdapter(Context context, List<MessageListBean> mDatas) {
        super(context, mDatas);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        ImageView imvArrow = (ImageView) holder.getView(R.id.imv_arrow);
        AutoLinearLayout llAll = (AutoLinearLayout) holder.getView(R.id.ll_all);
        final MessageListBean bean = datas.get(position);
        tvTitle.setText(bean.getTitle());
        // Content is hidden when it is null or empty so that the row collapses, and it is made
        // visible again otherwise because the row view may be recycled.
        if(TextUtils.isEmpty(bean.getContent())){
            tvContent.setVisibility(View.GONE);
        }else{
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(bean.getContent());
        }
        // Only month, day, hour and minute are shown, for example "03-07 14:05"; the year is
        // dropped.
        tvTime.setText(ToolUtils.formatTime(bean.getCreateDate(), "MM-dd HH:mm"));
        // equals is called on the type, so a null type throws here, while the null-safe form on
        // the link lets a null link through and the arrow shows.
        if(bean.getType().equals("2000") || "1201".equals(bean.getLink()) ){
            imvArrow.setVisibility(View.GONE);
        }else{
            imvArrow.setVisibility(View.VISIBLE);
        }
        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching on a null String throws, so rows with no link ignore the tap.
                if (bean.getLink() == null) {
                    return;
                }
                // Link "1000" opens the score detail page, "1001" the order detail page, "1002"
                // the order list with no extras, and "1003" the authorization detail page. Every
                // other code, "1201" among them, does nothing.
                switch (bean.getLink()) {
                    case "1000":
                        Intent scoreIntent = new Intent(context,ScoreDetailActivity.class);
                        scoreIntent.putExtra(Constants.SCORE_ORDER_ID, bean.getSumId());
                        context.startActivity(scoreIntent);
                        break;
                    case "1001":
                        Intent orderIntent = new Intent(context, OrderDetailsSalesmanActivity.class);
                        orderIntent.putExtra("orderId", bean.getSumId());
                        context.startActivity(orderIntent);
                        break;
                    case "1002":
                        Intent goldIntent = new Intent(context,MyOrderActivity.class);
                        context.startActivity(goldIntent);
                        break;
                    case "1003":
                        Intent capitalIntent = new Intent(context,CapitalAuthorizationDetailActivity.class);
                        capitalIntent.putExtra("id", bean.getSumId());
                        context.startActivity(capitalIntent);
                        break;
                }

            }
        });
    }
}
