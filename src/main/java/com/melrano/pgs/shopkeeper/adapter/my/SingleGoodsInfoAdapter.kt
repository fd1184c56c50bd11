/*
 * Fills one row per SkuSaleInfoBean, labelled by its time value, showing balanceAmt, saleAmt and
 * saleCount on alternating background colours. No click handling is attached.
 */
package com.melrano.pgs.shopkeeper.adapter.my

import android.content.Context
import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.SkuSaleInfoBean
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

class SingleGoodsInfoAdapter(salesContext: Context,var  list:ArrayList<SkuSaleInfoBean>):BaseRecyclerAdapter<SkuSaleInfoBean>(salesContext, list){

     override fun getLayoutId(): Int {
         return R.layout.item_sales_analysis
     }

    override fun bindData(holder: BaseViewHolder, position: Int) {
     val salesDataBO = datas[position]
        val llItem = holder.getView(R.id.ll_item) as AutoLinearLayout
        val tvName = holder.getView(R.id.tv_time) as TextView
        val tvMoney = holder.getView(R.id.tv_sale_money) as TextView
        val tvNum = holder.getView(R.id.tv_sale_num) as TextView
        val tvReturnNum= holder.getView(R.id.tv_return_num) as TextView

        tvName.setText(salesDataBO.time)
        if(salesDataBO.balanceAmt.isNullOrEmpty()){
            tvMoney.text ="0.00"
        }else{
            tvMoney.text =String.format("%.2f",salesDataBO.balanceAmt.toDouble())
        }
        // saleAmt is written, to two decimals, into tv_sale_num, and saleCount into tv_return_num.
        tvNum.text = String.format("%.2f",salesDataBO.saleAmt)
        tvReturnNum.text = salesDataBO.saleCount.toString()
        // Positions 0, 2 and 4 use bg, and odd positions use white.
        llItem.setBackgroundColor(if(position and  1==0) ContextCompat.getColor(context, R.color.bg) else ContextCompat.getColor(context, R.color.white))

    }

}
