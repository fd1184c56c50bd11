/*
 * Shows member point summaries by reusing the sales-slip row layout. Each bind relabels the
 * layout's title fields and fills the row from a PointBean's mobileNo, costNo, sumPoints and
 * points. Row taps go to the base adapter's listener with the bound position.
 */
package com.melrano.pgs.shopkeeper.adapter.my

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.PointBean
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

class IntegralVareAdapter(val mContext: Context, list: List<PointBean>) : BaseRecyclerAdapter<PointBean>(mContext, list) {

    override fun getLayoutId(): Int = R.layout.item_sales_slip

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val bean = datas[position]
        val llItem = holder.getView(R.id.ll_item) as AutoLinearLayout
        val tvGoodsName = holder.getView(R.id.tv_goods_name) as TextView
        val llRight = holder.getView(R.id.ll_right) as LinearLayout
        val tvGoodCode = holder.getView(R.id.tv_good_code) as TextView
        val tvGoodsSpec = holder.getView(R.id.tv_goods_spec) as TextView
        val tvNameTitle = holder.getView(R.id.tv_name_title) as TextView
        val tvTimeTitle = holder.getView(R.id.tv_time_title) as TextView
        val tvMoneyTitle = holder.getView(R.id.tv_money_title) as TextView
        val tvGoodsNum = holder.getView(R.id.tv_goods_num) as TextView

        // The shared layout's titles are overwritten on every bind; they read member, consumption
        // count and total consumption amount.
        tvNameTitle.text = "会员:"
        tvTimeTitle.text = "消费次数:"
        tvMoneyTitle.text = "消费总金额:"

        // Set on every bind, like the text color below, so a recycled row does not keep an earlier
        // state.
        llRight.visibility = View.VISIBLE
        tvGoodsName.text = bean.mobileNo
        tvGoodCode.text = bean.costNo.toString()
        // A null sumPoints leaves the field empty; otherwise it is rounded to two decimals, so 7.5
        // shows as "7.50".
        tvGoodsSpec.text = if (bean.sumPoints != null) String.format("%.2f", bean.sumPoints) else null
        tvGoodsNum.text = bean.points.toString()

        tvGoodsSpec.setTextColor(ContextCompat.getColor(context, R.color.text_black_666666))
        llItem.setOnClickListener { v ->
            if (listener != null)
                listener!!.onRvClick(v, position)
        }
    }
}
