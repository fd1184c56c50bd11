/*
 * Binds each write-off summary's statDay and customerRewardPoint into the item_write_off_detail
 * row. A tap anywhere on the row is passed to the base adapter's listener together with the row
 * position.
 */
package com.melrano.pgs.shopkeeper.adapter.gold

import android.content.Context
import android.view.View
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.WriteOffDetailsData
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

class WriteOffListAdapter(context: Context, list: MutableList<WriteOffDetailsData>) :
    BaseRecyclerAdapter<WriteOffDetailsData>(context, list) {


    override fun bindData(holder: BaseViewHolder, position: Int) {
        val bean = datas[position]

        val llItem = holder.getView<AutoLinearLayout>(R.id.ll_item)
        val tvData = holder.getView<TextView>(R.id.tv_data)
        val tvPoints = holder.getView<TextView>(R.id.tv_points)


        tvData.text = bean.statDay
        tvPoints.text = "${bean.customerRewardPoint}"

        // The position is captured at bind time. While the listener is null, taps do nothing.
        llItem.setOnClickListener { view: View ->
            listener?.onRvClick(view,position)
        }


    }

    override fun getLayoutId(): Int = R.layout.item_write_off_detail

}
