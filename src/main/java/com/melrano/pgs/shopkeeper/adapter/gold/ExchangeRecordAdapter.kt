/*
 * Binds exchange records into rows that show the exchanged amount and the record time, split into
 * a date field and an hour-minute field. No click handling is set on these rows.
 */
package com.melrano.pgs.shopkeeper.adapter.gold

import android.content.Context
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.gold.ExchangeRecordListBean
import com.melrano.pgs.shopkeeper.utils.StringUtil
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import java.text.SimpleDateFormat

class ExchangeRecordAdapter(
    context: Context,
    list: List<ExchangeRecordListBean.ExchangeRecord>
) :
    BaseRecyclerAdapter<ExchangeRecordListBean.ExchangeRecord>(context, list) {

    init {
        this.context = context
    }

    override fun getLayoutId(): Int {
        return R.layout.item_exchange_record
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val exchangeRecord = datas[position]
        val tvNumber = holder.getView(R.id.tv_number) as TextView
        val tvDate = holder.getView(R.id.tv_date) as TextView
        val tvTime = holder.getView(R.id.tv_time) as TextView
        tvNumber.text = "兑换¥" + StringUtil.decimalShow(exchangeRecord.point)
        // The date and the time come from the same time value. New formatters are built on each
        // bind and use the device's default time zone.
        tvDate.text = SimpleDateFormat("yyyy. MM. dd").format(exchangeRecord.time)
        tvTime.text = SimpleDateFormat("HH: mm").format(exchangeRecord.time)

    }

}
