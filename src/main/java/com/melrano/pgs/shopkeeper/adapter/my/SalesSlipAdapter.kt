/*
 * Binds sales or return slip rows, filling order code, checkout time and invoice price and
 * choosing the title labels by the type given at construction. Row taps go to the listener with
 * the position. Because the type is fixed when the adapter is created, one instance shows only one
 * kind of slip.
 */
package com.melrano.pgs.shopkeeper.adapter.my

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.SalesSlipBean
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

/**
 * 销售小票
 */
class SalesSlipAdapter(context: Context, list: MutableList<SalesSlipBean>,type:Int ):BaseRecyclerAdapter<SalesSlipBean>(context, list) {

    private val context: Context
    /**
     * A value of 1 selects the sale labels; any other value selects the return labels. The field
     * holds 1 until init copies in the constructor type.
     */
    private var salesType: Int = 1

    init {
        this.context = context
        this.salesType = type
    }

    override fun getLayoutId(): Int {
        return R.layout.item_sales_slip
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        var  bean= datas[position]
         var llItem:AutoLinearLayout=holder!!.getView(R.id.ll_item) as AutoLinearLayout
        var tv_item_name = holder?.getView(R.id.tv_goods_name) as TextView
        var ll_right = holder?.getView(R.id.ll_right) as LinearLayout
        var tv_item_type = holder?.getView(R.id.tv_good_code) as TextView
        var tv_item_time = holder?.getView(R.id.tv_goods_spec) as TextView
        var tv_name_title = holder?.getView(R.id.tv_name_title) as TextView
        var tv_time_title = holder?.getView(R.id.tv_time_title) as TextView
        var tv_money_title = holder?.getView(R.id.tv_money_title) as TextView
        //判断是什么类型 销售/退货
        if (salesType == 1) {
            tv_name_title.text = "销售单号:"
            tv_time_title.text = "销售时间:"
            tv_money_title.text = "实收金额:"
        } else {
            tv_name_title.text = "退货单号:"
            tv_time_title.text = "退货时间:"
            tv_money_title.text = "实退金额:"
        }
        // Hides ll_right and reuses the goods view ids. Order code, checkout time and the
        // two-decimal invoice price fill the views with ids tv_goods_name, tv_good_code and
        // tv_goods_spec.
        ll_right.visibility = View.GONE
        tv_item_name.text = bean.orderCode
        tv_item_type.text = bean.checkoutTime
        tv_item_time.text =  String.format("%.2f", bean.invoicePrice)

        llItem!!.setOnClickListener ( object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    listener!!.onRvClick(v, position)
                }
            }
        })

    }
}
