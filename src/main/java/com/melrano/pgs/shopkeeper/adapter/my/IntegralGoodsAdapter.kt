/*
 * Shows points-redeemable goods, one Data record per row with name, barcode, spec, unit, remaining
 * stock and point cost, and hands row taps with the bound position to the base adapter's listener.
 */
package com.melrano.pgs.shopkeeper.adapter.my

import android.content.Context
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.member.Data
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

class IntegralGoodsAdapter(context: Context, list: List<Data>) : BaseRecyclerAdapter<Data>(context, list) {

    init {
        // Sets the inherited context property to the context given here.
        this.context = context
    }

    override fun getLayoutId(): Int = R.layout.item_integral_goods

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val data = datas[position]
        val tvGoodsName = holder.getView(R.id.tv_goods_name) as TextView
        val llItem = holder.getView(R.id.ll_item) as AutoLinearLayout
        val tvGoodCode = holder.getView(R.id.tv_good_code) as TextView
        val tvGoodsSpec = holder.getView(R.id.tv_goods_spec) as TextView
        val tvGoodsUnit = holder.getView(R.id.tv_goods_unit) as TextView
        val tvGoodsNum = holder.getView(R.id.tv_goods_num) as TextView
        val tvGoodsExchange = holder.getView(R.id.tv_goods_exchange) as TextView

        tvGoodsName.text = data.itemName
        tvGoodCode.text = data.skuBarcode
        tvGoodsSpec.text = data.itemSpec
        tvGoodsUnit.text = data.itemUnit

        // Builds "剩余: <count> 个" (remaining count) by string concatenation, so availableCount 5
        // gives "剩余: 5 个".
        tvGoodsNum.text = "剩余: " + data.availableCount + " 个"
        // For example, redeemPoints 200 renders as "200积分", with no space before the points label.
        tvGoodsExchange.text = data.redeemPoints.toString() + "积分"

        llItem.setOnClickListener { v ->
            if (listener != null) {
                listener!!.onRvClick(v, position)
            }
        }
    }
}
