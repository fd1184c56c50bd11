/*
 * Binds member points-change records into list rows and forwards row taps to the adapter's
 * listener with the row position. The base adapter supplies datas, listener and the holder. This
 * class only names the row layout and fills its views from the MemberPointsChange at that
 * position.
 */
package com.melrano.pgs.shopkeeper.adapter.my

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.member.MemberPointsChange
import com.melrano.pgs.shopkeeper.utils.TimeUtil
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

/**
 * 积分变更
 */
class IntegralVariationAdapter(context: Context, list: MutableList<MemberPointsChange>):BaseRecyclerAdapter<MemberPointsChange>(context, list) {

    /**
     * Assigns the inherited context property from the constructor argument.
     */
    init {
        this.context = context
    }

    override fun getLayoutId(): Int {
        return R.layout.item_integral_variation
    }

    /**
     * Reuses the goods-style view ids for points data: creation time, linked bill number and
     * record type go into the views with ids tv_goods_name, tv_good_code and tv_goods_spec.
     * ll_right is made visible on every bind.
     */
    override fun bindData(holder: BaseViewHolder, position: Int) {
        var  bean= datas[position]
         var llItem:AutoLinearLayout=holder!!.getView(R.id.ll_item) as AutoLinearLayout
        var tv_item_name: TextView = holder?.getView(R.id.tv_goods_name) as TextView
        var ll_right: LinearLayout = holder?.getView(R.id.ll_right) as LinearLayout
        var tv_item_type: TextView = holder?.getView(R.id.tv_good_code) as TextView
        var tv_item_time: TextView = holder?.getView(R.id.tv_goods_spec) as TextView
        var tv_sale_num: TextView = holder?.getView(R.id.tv_goods_num) as TextView
        var tv_sale_integral: TextView = holder?.getView(R.id.tv_goods_exchange) as TextView
        ll_right.visibility=View.VISIBLE
        // createTime is turned into a string first, then formatted down to the minute.
        tv_item_name.text= TimeUtil.formatTime(bean.createTime.toString(),"yyyy-MM-dd HH:mm")
        tv_item_type.text=bean.linkedBillNum
        tv_item_time.text=bean.recordTypeName
        tv_sale_num.text=" ${bean!!.changePoints} 积分"
        tv_sale_integral.text="可用积分: ${bean.totalPoints}"

        llItem!!.setOnClickListener ( object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    listener!!.onRvClick(v, position)
                }
            }
        })

    }
}
