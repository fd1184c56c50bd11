/*
 * Binds daily income rows, each showing the stat day as given and that day's total reward points
 * after a "+ " prefix. A tap on the row goes to the base adapter's listener with the row's
 * position.
 */
package com.melrano.pgs.shopkeeper.adapter.gold

import android.content.Context
import android.view.View
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.IncomeDataBean
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

class IncomeDataAdapter(context: Context, list: MutableList<IncomeDataBean>) :
    BaseRecyclerAdapter<IncomeDataBean>(context, list) {
    override fun getLayoutId(): Int {
        return R.layout.item_income_data
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val incomeDataBean = datas[position]
        val ll_item = holder.getView(R.id.ll_item) as AutoLinearLayout;
        val tv_data: TextView = holder.getView(R.id.tv_data);
        val tv_points: TextView = holder.getView(R.id.tv_points);
        tv_data.text = incomeDataBean.statDay
        tv_points.text = "+ " + incomeDataBean.totalRewardPoint.subZeroAndDot()
        // As in the other adapters here, the position reported is the one from this row's last
        // bind.
        ll_item.setOnClickListener { view: View ->
            listener?.onRvClick(view, position)
        }
    }
}
