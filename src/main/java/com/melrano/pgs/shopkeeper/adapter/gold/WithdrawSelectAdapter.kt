/*
 * Shows withdrawal amounts as selectable rows and tracks a single chosen row in choicePosition,
 * where -1 means none. When this is not a first withdrawal, the last row becomes a withdraw-all
 * option. That option is greyed out and ignores taps while allPointsNum is below 3. A tap on an
 * enabled row notifies the listener first and then moves the highlight.
 */
package com.melrano.pgs.shopkeeper.adapter.gold

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter

class WithdrawSelectAdapter(context: Context, list: MutableList<String>, firstWithdraw: Boolean, allPointsNum: Double) :
    BaseRecyclerAdapter<String>(context, list) {
    private var choicePosition = -1
    private var isFirstWithdraw = firstWithdraw
    private var allPointsNum = allPointsNum


    /**
     * Rebinds only the previously chosen row and the new one, and does nothing when the position
     * is unchanged.
     */
    fun setChoicePosition(position: Int) {
        if (position != choicePosition) {
            if (choicePosition >= 0) {
                notifyItemChanged(choicePosition)
            }
            choicePosition = position
            if (choicePosition >= 0) {
                notifyItemChanged(choicePosition)
            }
        }
    }

    /**
     * Only stores the flag; rows that are already bound keep their look until they are rebound.
     */
    fun setIsFirstWithdraw (isFirst: Boolean){
        isFirstWithdraw = isFirst
    }

    override fun getLayoutId(): Int = R.layout.item_withdraw_money

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val item = datas[position]
        val tvItemName = holder.getView<TextView>(R.id.tv_item_name)
        val imgFirst = holder.getView<ImageView>(R.id.iv_first)

        // The badge appears only on row 0, and only while that row is chosen during a first
        // withdrawal.
        if (isFirstWithdraw && position == 0 && choicePosition == 0){
            imgFirst.visibility = View.VISIBLE
        }else{
            imgFirst.visibility = View.INVISIBLE
        }

        if (!isFirstWithdraw && position == datas.size -1){

            val subString = "(3元以上)"
            SpanUtils.with(tvItemName)
                .appendLine("全部提现").setFontSize(18,true)
                .append(subString).setFontSize(12,true).create()

            // Example: allPointsNum 2.5 gives grey text, and the click check below blocks the tap.
            // At 3.0 the text is black and the row is selectable.
            if (allPointsNum >= 3){
                tvItemName.setTextColor(ContextCompat.getColor(context,R.color.text_black_333333))
            }else{
                tvItemName.setTextColor(ContextCompat.getColor(context,R.color.text_black_9a9a9a))
            }
        }else{

            tvItemName.setText("¥ $item")
            tvItemName.setTextColor(ContextCompat.getColor(context,R.color.text_black_333333))
        }
        if (position == choicePosition) {
            tvItemName.background = context.resources.getDrawable(R.drawable.widthdraw_select_bg)
        } else {
            tvItemName.background = context.resources.getDrawable(R.drawable.bg_withdraw_normal_circle)
        }

        tvItemName.setOnClickListener{
            if (isFirstWithdraw || position != datas.size -1 || allPointsNum >= 3){
                listener?.onRvClick(it,position)
                setChoicePosition(position)
            }

        }
    }
}
