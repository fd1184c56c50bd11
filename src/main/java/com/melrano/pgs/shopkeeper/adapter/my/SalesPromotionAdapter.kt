/*
 * Binds promotion rows showing item name, barcode, a composed promotion period, the promotion
 * price and the struck-through retail price, and forwards row taps to the listener. The view_top
 * view shows only above the first row. Each row is built entirely from the PromotionBean at its
 * position.
 */
package com.melrano.pgs.shopkeeper.adapter.my

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.settings.PromotionBean
import com.melrano.pgs.shopkeeper.utils.TimeUtil
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

/**
 * 促销管理
 */
class SalesPromotionAdapter(val context: Context, list: MutableList<PromotionBean> ):BaseRecyclerAdapter<PromotionBean>(context, list) {

    override fun getLayoutId(): Int {
        return R.layout.item_sales_promotion
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        var  llItem:AutoLinearLayout =holder!!.getView(R.id.ll_item) as AutoLinearLayout
        var view_top:View = holder?.getView(R.id.view_top) as View
        var tv_goods_name:TextView = holder?.getView(R.id.tv_goods_name) as TextView
        var tv_good_code:TextView = holder?.getView(R.id.tv_good_code) as TextView
        var tv_sales_time:TextView = holder?.getView(R.id.tv_sales_time) as TextView
        var tv_sale_price:TextView = holder?.getView(R.id.tv_sale_price) as TextView
        var tv_price_money:TextView = holder?.getView(R.id.tv_price_money) as TextView
        var bean=datas[position]
        tv_goods_name.text= bean.itemName
        tv_good_code.text= bean.skuBarcode
        // Builds the period text in order: the label, ten spaces, the start time, five spaces, 至,
        // five spaces, then the end time, with both times formatted to the second.
        var spanUtils =SpanUtils()
        spanUtils.append("促销时间:").appendSpace(10)
            .append(TimeUtil.formatTime(bean.startTime.toString(),"yyyy-MM-dd HH:mm:ss")).appendSpace(5).append("至").appendSpace(5)
            .append(TimeUtil.formatTime(bean.endTime.toString(),"yyyy-MM-dd HH:mm:ss"))
        tv_sales_time.text=spanUtils.create()
        // Both prices use two decimals after the yuan sign, e.g. 9.9 shows as ¥ 9.90.
        tv_sale_price.text= "¥ ${String.format("%.2f",bean.promotionPrice)}"
        tv_price_money.text= "¥ ${String.format("%.2f",bean.retailPrice)}"
        //添加中划线
        tv_price_money.paintFlags = tv_price_money.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // Only position 0 shows view_top. Setting GONE for all other rows keeps a reused first-row
        // view from showing it.
        if(position==0){
            view_top.visibility=View.VISIBLE
        }else{
            view_top.visibility=View.GONE
        }
        llItem.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(listener!=null){
                    listener?.onRvClick(v,position)
                }
            }
        })
    }
}
