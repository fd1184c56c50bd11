/*
 * Binds sales statistics rows showing a time label, sales amount, sale count and return count,
 * with backgrounds that alternate between rows. Unlike the other adapters here, it sets no click
 * listener. It reads context from the base adapter instead of assigning it.
 */
package com.melrano.pgs.shopkeeper.adapter.my

import android.content.Context
import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.member.StoreSaleCount
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

/**
 * 销售分析
 */
class SalesAnalysisAdapter(salesContext:Context, list: ArrayList<StoreSaleCount> ):BaseRecyclerAdapter<StoreSaleCount>(salesContext, list) {

    /**
     * Keeps a public reference to the constructor list; bindData reads datas instead.
     */
    var list =list

    override fun getLayoutId(): Int {
        return R.layout.item_sales_analysis
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        var  bean= datas[position]
         var llItem:AutoLinearLayout=holder!!.getView(R.id.ll_item) as AutoLinearLayout
        var tv_time:TextView = holder?.getView(R.id.tv_time) as TextView
        var tv_sale_money:TextView = holder?.getView(R.id.tv_sale_money) as TextView
        var tv_sale_num:TextView = holder?.getView(R.id.tv_sale_num) as TextView
        var tv_return_num:TextView = holder?.getView(R.id.tv_return_num) as TextView
        tv_time.text=bean.time
        // The sales amount is shown with two decimals and no currency sign, e.g. 1200 becomes
        // 1200.00.
        var money = String.format("%.2f", bean.saleAmt)
        tv_sale_money.text= "$money"
        tv_sale_num.text= bean.saleCount.toString()
        tv_return_num.text= bean.backCount.toString()
        //背景颜色 隔色变换
        if (position and 1 == 0) {
            llItem!!.setBackgroundColor(ContextCompat.getColor(context, R.color.bg))

        } else {
            llItem!!.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }

    }
}
