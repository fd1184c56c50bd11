/*
 * Lists second-level help documents by docTitle, reusing the item_help_onelevel row layout, and
 * forwards row taps with their bound position to the base adapter's listener.
 */
package com.melrano.pgs.shopkeeper.adapter.my

import android.content.Context
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.HelpSecondLevelBean
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

class HelpSecondLevelAdapter(context: Context, list: List<HelpSecondLevelBean>) : BaseRecyclerAdapter<HelpSecondLevelBean>(context, list) {

    init {
        // Stores the constructor's context in the property inherited from BaseRecyclerAdapter, the
        // same object already passed to the superclass constructor.
        this.context = context
    }

    override fun getLayoutId(): Int = R.layout.item_help_onelevel

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val bean = datas[position]
        val llItem = holder.getView(R.id.ll_item) as AutoLinearLayout
        val tvGoodsName = holder.getView(R.id.tv_goods_name) as TextView

        tvGoodsName.text = bean.docTitle

        llItem.setOnClickListener { v ->
            if (listener != null) {
                listener!!.onRvClick(v, position)
            }
        }
    }
}
