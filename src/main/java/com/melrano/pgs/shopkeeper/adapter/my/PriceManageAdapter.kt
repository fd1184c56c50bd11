/*
 * Binds store SKU rows for price management, showing name, primary barcode, spec, unit and member
 * price, and forwards row taps to the listener with the position. All five text views are set on
 * each bind, so a reused row keeps none of its earlier text.
 */
package com.melrano.pgs.shopkeeper.adapter.my

import android.content.Context
import android.view.View
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.StoreSkuMain
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

/**
 * 价格管理
 */
class PriceManageAdapter(context: Context, list: MutableList<StoreSkuMain>):BaseRecyclerAdapter<StoreSkuMain>(context, list) {

    /**
     * Assigns the inherited context from the constructor argument.
     */
    init {
        this.context = context
    }

    override fun getLayoutId(): Int {
        return R.layout.item_price_manage
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        var  bean= datas[position]
         var llItem:AutoLinearLayout=holder!!.getView(R.id.ll_item) as AutoLinearLayout
        var tv_goods_name = holder?.getView(R.id.tv_goods_name) as TextView
        var tv_good_code:TextView= holder?.getView(R.id.tv_good_code) as TextView
        var tv_goods_spec = holder?.getView(R.id.tv_goods_spec) as TextView
        var tv_goods_unit = holder?.getView(R.id.tv_goods_unit) as TextView
        var tv_goods_num = holder?.getView(R.id.tv_goods_num) as TextView
        tv_goods_name.text=bean.itemName
        tv_good_code.text=bean.primaryBarcode
        tv_goods_spec.text=bean.itemSpec
        tv_goods_unit.text=bean.itemUnit
        var memberPrice:Double= bean!!.memberPrice
        // Formats the member price with two decimals in the default locale, e.g. 12.5 becomes
        // 12.50 and 3.456 becomes 3.46, before the yuan sign is added.
        var format = String.format("%.2f", memberPrice)
        tv_goods_num.text="¥ ${format}"
        llItem!!.setOnClickListener ( object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    listener!!.onRvClick(v, position)
                }
            }
        })

    }
}
