/*
 * Shows bank names as rows, each with an icon and the name, and reports row taps through the base
 * adapter's listener. The icon comes from ChoiceBankSingle when it gives a positive resource id
 * for the name. Otherwise a fixed default drawable is shown.
 */
package com.melrano.pgs.shopkeeper.adapter.gold

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.manager.ChoiceBankSingle
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

class ChoiceBankAdapter(context: Context, list: MutableList<String>) :
        BaseRecyclerAdapter<String>(context, list) {
    override fun getLayoutId(): Int {
        return R.layout.item_choice_bank
    }

    /**
     * Looked up once per adapter and may be null; if it is, every row falls back to the default
     * icon.
     */
    private val instance: ChoiceBankSingle?

    init {
        instance = ChoiceBankSingle.getInstance()
    }


    override fun bindData(holder: BaseViewHolder, position: Int) {
        val str = datas[position]
        val rl_item: AutoLinearLayout = holder.getView(R.id.ll_item)
        val iv_bank_ico: ImageView = holder.getView(R.id.iv_bank_ico)
        val tv_bank_name: TextView = holder.getView(R.id.tv_bank_name)
        // A result of 0 or below counts as no icon for this name, as does a missing instance, so
        // the else branch runs.
        if ((if (instance != null) instance.getIcoImg(str) else 0)  > 0) {
            iv_bank_ico.setImageDrawable(
                context.resources.getDrawable(
                    ChoiceBankSingle.getInstance().getIcoImg(str)
                )
            )
        } else {
            iv_bank_ico.setImageDrawable(
                context.resources.getDrawable(
                    R.drawable.bank_zgyh_ico
                )
            )
        }
        tv_bank_name.text = str
        // The position is captured at bind time, so a tap reports the index the row had when it
        // was last bound.
        rl_item.setOnClickListener(View.OnClickListener {
            listener?.onRvClick(it, position);
        })
    }


}
