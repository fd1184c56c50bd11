/*
 * Binds reward records into rows that show a label for the reward type, the reward time as a date
 * and a clock time, and a signed point amount. Row taps go to the base adapter's listener.
 */
package com.melrano.pgs.shopkeeper.adapter.gold

import android.content.Context
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.SpecialDataBean
import com.melrano.pgs.shopkeeper.utils.TimeUtil
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

class CouponSpecialAdapter(context: Context, list: MutableList<SpecialDataBean>) :
        BaseRecyclerAdapter<SpecialDataBean>(context, list) {
    override fun getLayoutId(): Int {
        return R.layout.item_special_coupon
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val specialDataBean: SpecialDataBean = datas[position]
        val ll_item = holder.getView(R.id.ll_item) as AutoLinearLayout;
        val tv_data_type: TextView = holder.getView(R.id.tv_data_type);
        val tv_data: TextView = holder.getView(R.id.tv_data);
        val tv_points: TextView = holder.getView(R.id.tv_points);
        // Types 1, 2, 3 and 5 each get a fixed label, and type 3 also shows the customer's reward
        // points. Any other type leaves the label empty.
        tv_data_type.text = when (specialDataBean.rewardType) {
            1 -> {
                "发放奖励"
            };
            2 -> {
                "核销奖励"
            };
            3 -> {

                "顾客奖励【" + specialDataBean.customerRewardPoint.subZeroAndDot() + "积分】"

            };
            5 -> {
                "首推奖励"
            };
            else -> {
                ""
            }
        }

        // Both parts are formatted from the same rewardTime, passed as a string, with a fixed gap
        // between the date and the time.
        tv_data.text = SpanUtils()
                .append(TimeUtil.formatTime(specialDataBean.rewardTime.toString(), "yyyy-MM-dd"))
                .appendSpace(10)
                .append(TimeUtil.formatTime(specialDataBean.rewardTime.toString(), "HH:mm:ss")).create()
                // Zero and positive amounts get "+". Negative amounts are negated before
                // formatting and get "-" in front, so -12 shows as "-" followed by the formatted
                // 12.
                if (specialDataBean.rewardPoint >= 0)
                    tv_points.text = "+" + specialDataBean.rewardPoint.subZeroAndDot();
                else tv_points.text = "-" + (-specialDataBean.rewardPoint).subZeroAndDot()
        
        ll_item.setOnClickListener(View.OnClickListener {
            this.listener?.onRvClick(it, position)
        });
    }

    }
