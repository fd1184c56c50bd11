/*
 * Fills order lines from StoreSaleListDetail: name, barcode, spec, a member badge, the real retail
 * price, the struck-through list price when it differs, and the quantity. The memberIsNull flag,
 * set through setMemberIsNull, applies to every row. It defaults to true, so no badge appears
 * until a caller passes false. Rows bound before that call keep their badge state until they are
 * rebound.
 */
package com.melrano.pgs.shopkeeper.adapter.my

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreSaleListDetail
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter

class TransactOrderInfoAdapter(val context: Context, list: List<StoreSaleListDetail>) : BaseRecyclerAdapter<StoreSaleListDetail>(context, list) {

    /**
     * Shared by all rows. While true, the member badge is hidden whatever the prices are.
     */
    private var memberIsNull = true

    override fun getLayoutId(): Int {
        return R.layout.item_order_info
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val tvItemName = holder.getView(R.id.tv_goods_name) as TextView
        val tvBarCode = holder.getView(R.id.tv_good_code) as TextView
        val tvGoodSpec = holder.getView(R.id.tv_goods_spec) as TextView
        val tvMemberIco = holder.getView(R.id.tv_member_ico) as TextView
        val tvSalePrice = holder.getView(R.id.tv_sale_price) as TextView
        val tvPriceMoney = holder.getView(R.id.tv_price_money) as TextView
        val tvNumber = holder.getView(R.id.tv_number) as TextView

        val saleListDetail = datas[position]
        tvItemName.text = saleListDetail.itemName
        tvBarCode.text = saleListDetail.primaryBarcode
        // A null spec shows as empty text.
        tvGoodSpec.text = saleListDetail.itemSpec?:""

        //会员标识：memberIsNull为true时不显示；否则会员价大于0且等于实际零售价时显示
        if (memberIsNull) {
            tvMemberIco.visibility = View.GONE
        } else {
            // With memberPrice 8.5 and realRetailPrice 8.5 the badge shows. A memberPrice of 0
            // hides it even when the two prices are equal, and the comparison is exact equality.
            if (saleListDetail.memberPrice > 0 && saleListDetail.memberPrice == saleListDetail.realRetailPrice) {
                tvMemberIco.visibility = View.VISIBLE
            } else {
                tvMemberIco.visibility = View.GONE
            }
        }
        // For example, 12.5 becomes "12.50".
        var salesPrice = String.format("%.2f", saleListDetail.realRetailPrice)

        tvSalePrice.text = "¥ $salesPrice"

        // When the two prices are exactly equal, the list price view is hidden, so only one price
        // shows.
        if (saleListDetail.realRetailPrice == saleListDetail.retailPrice) {
            tvPriceMoney.visibility = View.GONE
        } else {
            tvPriceMoney.visibility = View.VISIBLE
            val retailPrice = String.format("%.2f", saleListDetail.retailPrice)
            tvPriceMoney.text = "¥ $retailPrice"
            // OR-ing keeps the view's other paint flags, and setting the flag again on a recycled
            // view changes nothing.
            tvPriceMoney.paintFlags = tvPriceMoney.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // The quantity is shown as a whole number after "x ", and toInt() drops any fractional
        // part.
        tvNumber.text = "x ${saleListDetail.saleAmount.toInt()}"
    }

    fun setMemberIsNull(memberIsNull: Boolean) {
        this.memberIsNull = memberIsNull
    }
}
