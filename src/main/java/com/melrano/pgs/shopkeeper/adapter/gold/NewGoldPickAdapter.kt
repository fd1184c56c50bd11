/*
 * Binds one turnover row per TurnoverBean: its type label, its time shown as a date and a clock
 * time, and a signed point value. Row taps go to the shared listener with the position.
 */
package com.melrano.pgs.shopkeeper.adapter.gold

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.TurnoverBean
import com.melrano.pgs.shopkeeper.utils.TimeUtil
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

class NewGoldPickAdapter(context: Context, list: MutableList<TurnoverBean>) : BaseRecyclerAdapter<TurnoverBean>(context, list) {
    override fun getLayoutId(): Int {
        return R.layout.item_newgold_pick
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val bean = datas[position]

        val llItem = holder.getView<AutoLinearLayout>(R.id.ll_item)
        val tvDataType = holder.getView<TextView>(R.id.tv_data_type)//TextView 类型
        val tvData = holder.getView<TextView>(R.id.tv_data)//TextView 日期
        val tvPoints = holder.getView<TextView>(R.id.tv_points)//TextView 点工

        tvDataType.text = bean.type

        // The same timestamp is formatted twice with different patterns, and SpanUtils joins the
        // two results with appendSpace(10) into one text.
        tvData.text = SpanUtils()
                .append(TimeUtil.formatTime(bean.time.toString() + "", "yyyy-MM-dd"))
                .appendSpace(10)
                .append(TimeUtil.formatTime(bean.time.toString() + "", "HH:mm:ss"))
                .create()

        //注意判断小于0的数字情况
        var doublePoint = (bean.point ?: "0").toDouble()
        if (doublePoint >= 0) {
            tvPoints.text = "+" + subZeroAndDot(doublePoint)
        } else {
            tvPoints.text = subZeroAndDot(doublePoint)
        }

        // The listener is nullable, so a tap does nothing until one is set.
        llItem.setOnClickListener{
            listener?.onRvClick(it, position)
        }
    }
}
