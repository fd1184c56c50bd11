/*
 * Binds one gold ledger row per MyAllGoldItemBean, showing the remark, the creation time to the
 * minute and a signed amount whose source field depends on pointType.
 */
package com.melrano.pgs.shopkeeper.adapter.gold

import android.content.Context
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.MyAllGoldItemBean
import com.melrano.pgs.shopkeeper.utils.TimeUtil
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter

class MyGoldAdapter(context: Context, list: MutableList<MyAllGoldItemBean>) : BaseRecyclerAdapter<MyAllGoldItemBean>(context, list) {
    override fun getLayoutId(): Int = R.layout.item_my_gold

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val bean = datas[position]
        val tvGoodsName = holder.getView<TextView>(R.id.tv_goods_name)//商品名称
        val tvGoldTime = holder.getView<TextView>(R.id.tv_gold_time)//兑金币的时间
        val tvAddGold = holder.getView<TextView>(R.id.tv_add_gold)//增加的金币
        tvGoodsName.text = bean.remark
        tvGoldTime.text = TimeUtil.formatTime(bean.createDate, "yyyy-MM-dd HH:mm")
        // Only pointType 0 is a debit, read from poingCost with a "-" prefix; any other value is a
        // credit read from inCome with "+". The two amount fields are never shown together.
        if (bean.pointType == 0) {
            tvAddGold.text = "-" + subZeroAndDot(bean.poingCost)
        } else {
            tvAddGold.text = "+" + subZeroAndDot(bean.inCome)
        }
    }
}
