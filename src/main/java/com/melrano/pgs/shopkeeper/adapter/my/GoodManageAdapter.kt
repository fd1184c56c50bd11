/*
 * Fills one recycler row per DataBean with the item's name, barcode, spec, unit and price, and
 * passes row taps with their bound position to the listener held by BaseRecyclerAdapter.
 */
package com.melrano.pgs.shopkeeper.adapter.my

import android.content.Context
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.DataBean
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoRelativeLayout

class GoodManageAdapter(private val context: Context, list: List<DataBean>) : BaseRecyclerAdapter<DataBean>(context, list) {

    override fun getLayoutId(): Int = R.layout.item_good_manage

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val bean = datas[position]
        val relAll = holder.getView(R.id.rel_all) as AutoRelativeLayout
        val tvName = holder.getView(R.id.tv_name) as TextView
        val tvBarCode = holder.getView(R.id.tv_bar_code) as TextView
        val tvSpec = holder.getView(R.id.tv_spec) as TextView
        val tvUnit = holder.getView(R.id.tv_unit) as TextView
        val tvMoney = holder.getView(R.id.tv_money) as TextView

        tvName.text = bean.itemName
        tvBarCode.text = bean.primaryBarcode
        tvSpec.text = bean.itemSpec
        tvUnit.text = bean.itemUnit
        val retailPrice = bean.retailPrice
        // Rounds the price to two decimals, so 12.5 becomes "12.50" and 3.456 becomes "3.46".
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        val s = String.format("%.2f", retailPrice)
        tvMoney.text = "¥ $s"

        relAll.setOnClickListener { v ->
            if (listener != null) {
                listener!!.onRvClick(v, position)
            }
        }
    }
}
