/*
 * Lists first-level help modules by module_name and reports a row tap, with the row's bound
 * position, to the base adapter's listener.
 */
package com.melrano.pgs.shopkeeper.adapter.my

import android.content.Context
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.HelpOneLevelListBean
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

class HelpOneLevelAdapter(context: Context, list: List<HelpOneLevelListBean>) : BaseRecyclerAdapter<HelpOneLevelListBean>(context, list) {

    init {
        // Sets the context property inherited from BaseRecyclerAdapter to the context passed in,
        // the same object given to the superclass constructor.
        this.context = context
    }

    override fun getLayoutId(): Int = R.layout.item_help_onelevel

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val bean = datas[position]
        val llItem = holder.getView(R.id.ll_item) as AutoLinearLayout
        val tvGoodsName = holder.getView(R.id.tv_goods_name) as TextView

        tvGoodsName.text = bean.module_name

        llItem.setOnClickListener { v ->
            if (listener != null) {
                listener!!.onRvClick(v, position)
            }
        }
    }
}
