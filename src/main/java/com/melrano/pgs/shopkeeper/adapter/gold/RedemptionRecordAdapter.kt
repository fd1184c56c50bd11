/*
 * Binds one exchange record per RecordBean. The billNum value decides the layout: a record without
 * an order shows only its exchange date, taken from time, while an order record shows its order
 * number and an order date taken from billSubmitDate. The point amount is shown in both cases.
 */
package com.melrano.pgs.shopkeeper.adapter.gold

import android.content.Context
import android.view.View
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.RecordBean
import com.melrano.pgs.shopkeeper.utils.TimeUtil
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter

/**
 * 兑换记录
 */
class RedemptionRecordAdapter(context: Context, list: MutableList<RecordBean>) : BaseRecyclerAdapter<RecordBean>(context, list) {
    init {
        this.context = context
    }

    override fun getLayoutId(): Int {
        return R.layout.item_redemption_record
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val bean = datas[position]
        val tvOrderNumber = holder.getView<TextView>(R.id.tv_order_number)//订单编号
        val tvOrderTime = holder.getView<TextView>(R.id.tv_order_time)//订单日期
        val tvGoldNum = holder.getView<TextView>(R.id.tv_gold_num)//兑换的金币数；

        // This is an exact string match, so values such as "00" or null take the order branch.
        // Both branches set the visibility because the holder may be reused.
        if (bean.billNum == "0") {
            tvOrderNumber.visibility = View.GONE
            tvOrderTime.text = "兑换日期: " + TimeUtil.formatTime("" + bean.time, "yyyy-MM-dd")
        } else {
            tvOrderNumber.visibility = View.VISIBLE
            tvOrderNumber.text = "订单编号: " + bean.billNum
            tvOrderTime.text = "订单日期: " + TimeUtil.formatTime(bean.billSubmitDate, "yyyy-MM-dd")
        }
        // The amount is set outside the branch, so it is shown for both record kinds.
        tvGoldNum.text = subZeroAndDot(bean.point)
    }
}
