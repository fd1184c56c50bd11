/*
 * Lists StoreSku items in recycler rows, each labelled with its primary barcode and retail price,
 * and forwards row taps with their bound position to the base adapter's listener.
 */
package com.melrano.pgs.shopkeeper.adapter.goods

import android.content.Context
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreSku
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

class WaitMainteAdapter(val context: Context, list: List<StoreSku>) : BaseRecyclerAdapter<StoreSku>(context, list) {
    override fun getLayoutId(): Int = R.layout.item_wait_mainte

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val s = datas[position]
        val llItem = holder.getView(R.id.ll_item) as AutoLinearLayout
        val tvGoodCode = holder.getView(R.id.tv_goods_code) as TextView
        val tvMoney = holder.getView(R.id.tv_money) as TextView
        // The label prefix reads "product barcode"; the price is appended in its default string
        // form with no rounding, unlike the two-decimal format in GoodManageAdapter.
        tvGoodCode.text = "商品条码: " + s.primaryBarcode
        tvMoney.text = "¥ " + s.retailPrice
        llItem.setOnClickListener { v ->
            if (listener != null) {
                listener!!.onRvClick(v, position)
            }
        }
    }
}
