/*
 * Shows device groups as rows with a checkbox, and keeps the selection as a list of row positions.
 * bindData fills each row's texts and shows or hides the checkbox according to isCheckGone. It
 * restores the checked state from that list, and when the user toggles the box it updates the list
 * and tells the AllPointsListener. setChoiceAllChoiceList replaces the selection from outside and
 * redraws, while getCheckPositionList hands back that same live list. Taps on the ll_next area go
 * to the base adapter's listener with the row position.
 */
package com.melrano.pgs.shopkeeper.adapter.bussiness

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.db.DeviceGroupDB
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter

class AddHostGroupAdapter(val context: Context, list: List<DeviceGroupDB>,
                          private var isCheckGone: Boolean) : BaseRecyclerAdapter<DeviceGroupDB>(context, list) {

    /**
     * Positions in datas that are checked; the contains checks in the toggle handler keep it free
     * of duplicates.
     */
    private var checkPositionlist: ArrayList<Int> = ArrayList()
    private var pointListener: AllPointsListener? = null
    override fun getLayoutId() = R.layout.item_add_host_groups

    /**
     * 绑定数据
     */
    override fun bindData(holder: BaseViewHolder, position: Int) {
        val model = datas[position]
        val cb = holder.getView(R.id.cb_selected) as CheckBox
        val tl = holder.getView(R.id.tv_group_name) as TextView
        val td = holder.getView(R.id.tv_group_des) as TextView
        val tn = holder.getView(R.id.tv_group_num) as TextView
        val ll = holder.getView(R.id.ll_next) as LinearLayout
        tl.text = "【设备" + model.deviceCode + "组】"
        td.text = model.deviceName
        tn.text = "已选择数量为" + model.shopNum
        if (isCheckGone) {
            cb.visibility = View.GONE
        } else {
            cb.visibility = View.VISIBLE
        }
        cb.tag = position
        if (checkPositionlist != null) {
            // A recycled row takes its checked state from this list, not from whatever the view
            // last showed.
            cb.isChecked = checkPositionlist.contains(position)
        } else {
            cb.isChecked = false
        }
        // Adds the position on check and removes that value on uncheck. cbChoiceState passes no
        // data, so a listener has to call getCheckPositionList to learn the selection.
        cb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (!checkPositionlist.contains(cb.tag)) {
                    checkPositionlist.add(position)
                }
            } else {
                if (checkPositionlist.contains(cb.tag)) {
                    checkPositionlist.remove(position)
                }
            }
            if (pointListener != null) {
                pointListener!!.cbChoiceState()
            }
        }
        ll.setOnClickListener({
            if (listener != null) {
                listener!!.onRvClick(it, position)
            }
        })
    }

    /**
     * Copies the given positions in as they are, with no range or duplicate check, and does
     * nothing when there is no data; notifyDataSetChanged re-binds the rows so the boxes match.
     */
    fun setChoiceAllChoiceList(isAllChoice: ArrayList<Int>) {
        if (datas == null || datas.isEmpty()) return
        if (checkPositionlist.size != 0) {
            checkPositionlist.clear()
        }
        checkPositionlist.addAll(isAllChoice)
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller alter the
     * selection.
     */
    fun getCheckPositionList(): ArrayList<Int> {
        return checkPositionlist
    }


    /**
     * 选择状态变化回调
     */
    interface AllPointsListener {
        fun cbChoiceState()
    }

    /**
     * 设置选择状态监听
     */
    fun setAllPointsListener(listener: AllPointsListener) {
        this.pointListener = listener
    }

}
