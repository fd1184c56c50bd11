/*
 * Lists SkuInfo stock entries with name, barcode, spec, unit and a "剩余: N 个" remaining count.
 * Entries whose stockCount is at or below minStockNum are flagged with a red colour on
 * tvGoodExchange and a visible warning icon. The threshold starts at 0 and is changed only by
 * setMinStockNum, so rows bound before that call keep their old flag until they are rebound. Every
 * row's click is passed to the listener with its position.
 */
package com.melrano.pgs.shopkeeper.adapter.my

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.member.SkuInfo
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter

/**
 * 库存管理Adapter
 */
class StockManageAdapter(context: Context, list: List<SkuInfo>) : BaseRecyclerAdapter<SkuInfo>(context, list) {
    /**
     * This is an inclusive threshold. At the default 0, only entries with stockCount 0 or less are
     * flagged.
     */
    private var minStockNum :Int = 0

    /**
     * Sets the base class's context field, which the colour lookups in bindData read.
     */
    init { this.context = context }

    override fun getLayoutId(): Int {
        return R.layout.item_stock_manage
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
    val skuInfo = datas[position]
        val tvGoodsName = holder.getView(R.id.tv_goods_name) as TextView
        val itemRoot = holder.getView(R.id.rl_item) as RelativeLayout
        val tvGoodCode = holder.getView(R.id.tv_good_code) as TextView
        val tvGoodSpec = holder.getView(R.id.tv_goods_spec) as TextView
        val tvGoodUnit = holder.getView(R.id.tv_goods_unit) as TextView
        val tvGoodExchange = holder.getView(R.id.tv_goods_exchange) as TextView
        val tvGoodsNum = holder.getView(R.id.tv_goods_num) as TextView
        val iv_min_ico = holder.getView(R.id.iv_min_ico) as ImageView

        tvGoodsName.text = skuInfo.itemName
        tvGoodCode.text = skuInfo.skuBarcode
        tvGoodSpec.text = skuInfo.itemSpec
        tvGoodUnit.text = skuInfo.itemUnit
        tvGoodsNum.text="${"剩余: "+skuInfo.stockCount+" 个"}"

        Log.e("devlog", "minStockNum: $minStockNum")
        // With minStockNum 10, a stockCount of 10 is flagged and 11 is not. tvGoodExchange gets
        // only a colour here, never text.
        if (skuInfo.stockCount<=minStockNum){
            tvGoodExchange.setTextColor(ContextCompat.getColor(context, R.color.text_red_CC5C2F))
            iv_min_ico.visibility = View.VISIBLE
        }else{
            // Both the colour and the icon are reset, because the row view may be reused from a
            // flagged entry.
            tvGoodExchange.setTextColor(ContextCompat.getColor(context, R.color.text_black_666666))
            iv_min_ico.visibility = View.GONE
        }

        itemRoot.setOnClickListener { listener?.onRvClick(it,position) }
    }

    fun setMinStockNum(minNum:Int){
        minStockNum = minNum
    }
}
