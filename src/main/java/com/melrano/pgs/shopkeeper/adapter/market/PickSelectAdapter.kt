/*
 * Shows a single-choice list of strings with one highlighted row, starting at the constructor's
 * type index. Tapping a row or calling setChoicePosition moves the highlight and rebinds every
 * row.
 */
package com.melrano.pgs.shopkeeper.adapter.market

import android.content.Context
import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter

class PickSelectAdapter(context: Context, list: List<String>, type: Int) : BaseRecyclerAdapter<String>(context, list) {
    override fun getLayoutId(): Int = R.layout.item_pick_select

    /**
     * Index of the highlighted row; -1 or any value outside the list highlights nothing.
     */
    private var choicePosition = -1

    init {
        choicePosition = type
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val s = datas[position]
        val view = holder.getView(R.id.tv_item_name) as TextView
        view.text = s
        if (position == choicePosition) {
            view.background = context.resources.getDrawable(R.drawable.pick_select_bg)
            view.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            view.background = context.resources.getDrawable(R.drawable.pick_normal_bg)
            view.setTextColor(ContextCompat.getColor(context, R.color.c353535))
        }
        view.setOnClickListener { v ->
            if (listener != null) {
                listener!!.onRvClick(v, position)
            }
            // Runs after the listener. For example, with type 2, tapping row 0 sets the choice to
            // 0, and the full rebind returns row 2 to the normal style.
            setChoicePosition(position)
        }
    }

    fun setChoicePosition(position: Int) {
        this.choicePosition = position
        notifyDataSetChanged()
    }
}
