/*
 * Fills a ranked list of SkuSaleStatsBean rows, where the `type` field chooses the figure shown in
 * the money column. Types 1 and 2 show saleAmt to two decimals, 3 and 4 show saleCount, and any
 * other value shows balanceAmt and also reveals tvSaleNon. setSortRule only changes the field, so
 * rows already bound keep their old text until they are bound again. The first three ranks get
 * coloured badges, rows alternate background colours, and clicks reach the listener only for types
 * 5 and 6.
 */
package com.melrano.pgs.shopkeeper.adapter.my

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.SkuSaleStatsBean
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

class SingleAnalysisAdapter(val activity:Context,list:List<SkuSaleStatsBean>): BaseRecyclerAdapter<SkuSaleStatsBean>(activity, list) {

    /**
     * The default of 2 shows saleAmt and leaves rows unclickable.
     */
    private var type:Int = 2 //排序类型，决定金额栏显示的字段及条目是否可点击

    override fun getLayoutId(): Int {
        return R.layout.item_single_analysis
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val item = datas[position]
        val llItem = holder.getView(R.id.ll_item) as AutoLinearLayout
        val tvName = holder.getView(R.id.tv_goods_name) as TextView
        val tvMoney = holder.getView(R.id.tv_sale_money) as TextView
        val tvSaleNon = holder.getView(R.id.tv_sale_non) as TextView
        val tvRank = holder.getView(R.id.tv_title_ico) as TextView
        tvName.setText(item.itemName)
        tvMoney.text = item.saleAmt.toString()
        // Hidden first on every bind, so a recycled row last bound in the else branch does not
        // keep it visible.
        tvSaleNon.visibility = View.GONE
        when (type) {
            1,2-> {
                tvMoney.text = String.format("%.2f", item.saleAmt)
                 }
            3,4-> {
              tvMoney.text = item.saleCount.toString()
            }
            else -> {
                tvSaleNon.visibility = View.VISIBLE
                // A null balanceAmt is formatted as 0.0, which shows "0.00".
                tvMoney.text = String.format("%.2f", item.balanceAmt?.toDouble()?:"0".toDouble())
            }
        }

        // The rank is 1-based, so position 0 shows "1".
        tvRank.text = "${position + 1}"
        when (position) {
            0 -> {
                tvRank.setTextColor(ContextCompat.getColor(context, R.color.white))
                tvRank.setBackgroundColor(ContextCompat.getColor(context, R.color.text_red_e43d3d))
            }
            1 -> {
                tvRank.setTextColor(ContextCompat.getColor(context, R.color.white))
                tvRank.setBackgroundColor(ContextCompat.getColor(context, R.color.text_orange_FE865F))
            }
            2 -> {
                tvRank.setTextColor(ContextCompat.getColor(context, R.color.white))
                tvRank.setBackgroundColor(ContextCompat.getColor(context, R.color.text_orange_EA693F))
            }
            else -> {
                tvRank.setTextColor(ContextCompat.getColor(context, R.color.text_black_666666))
                tvRank.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
            }
        }


        // `and` binds tighter than `==`, so positions 0, 2 and 4 get the bg colour and odd
        // positions get white.
        llItem.setBackgroundColor(if (position and 1 == 0) ContextCompat.getColor(context, R.color.bg) else ContextCompat.getColor(context, R.color.white))

        llItem.setOnClickListener {
            // The listener is nullable, so a click with no listener set does nothing.
            if(type==5||type==6)listener?.onRvClick(it,position)
        }
    }

    fun setSortRule(position: Int){
        type = position
    }
}
