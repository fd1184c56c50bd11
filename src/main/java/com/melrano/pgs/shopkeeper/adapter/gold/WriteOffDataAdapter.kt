/*
 * Binds each write-off entry's statDay and customerRewardPoint into an item_write_off_detail row.
 * The next arrow is hidden and no click handler is set, so the rows are display only.
 */
package com.melrano.pgs.shopkeeper.adapter.gold

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.WriteOffDataBean
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

class WriteOffDataAdapter(context: Context, list: MutableList<WriteOffDataBean>) : BaseRecyclerAdapter<WriteOffDataBean>(context, list) {


    override fun bindData(holder: BaseViewHolder, position: Int) {
        val bean = datas[position]

        val llItem = holder.getView<AutoLinearLayout>(R.id.ll_item)
        val tvData = holder.getView<TextView>(R.id.tv_data)
        val tvPoints = holder.getView<TextView>(R.id.tv_points)
        val imgNext = holder.getView<ImageView>(R.id.iv_next)

        // Hidden on every bind, because these rows have no click action for the arrow to point to.
        imgNext.visibility = View.GONE


        tvData.text = bean.statDay
        tvPoints.text = "${bean.customerRewardPoint}"
    }

    override fun getLayoutId(): Int = R.layout.item_write_off_detail
}
