/*
 * Shows shops with a checkbox and a distance, and keeps the checked rows as a list of positions.
 * Toggling a box updates that list and calls getAllPointsNum, which sends the listener both the
 * count and the list itself. The two setChoiceAllShopList overloads reset the selection from
 * outside, either to all or none or from isSelect flags, and then redraw. getChoicePoints turns
 * the current positions into storeCode values in list order.
 */
package com.melrano.pgs.shopkeeper.adapter.bussiness

import android.content.Context
import android.widget.CheckBox
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.db.ShopInfoDB
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter

class EditHostGroupAdapter(val context: Context, list: List<ShopInfoDB>) : BaseRecyclerAdapter<ShopInfoDB>(context, list) {

    private var checkPositionlist : ArrayList<Int> ?= ArrayList()
    private var pointListener: AllPointsListener? = null
    override fun getLayoutId() = R.layout.item_edit_host_groups

    /**
     * 绑定数据
     */
    override fun bindData(holder: BaseViewHolder, position: Int) {
        val model = datas[position]
        val cb = holder.getView(R.id.cb_selected) as CheckBox
        val tl = holder.getView(R.id.tv_group_name) as TextView
        val td = holder.getView(R.id.tv_group_des) as TextView
        val distance = holder.getView(R.id.tv_distance) as TextView
        tl.text = model.storeName
        td.text = model.areaAddress + model.storeAddress
        // Unlike the map list there is no rounding and no space before the unit: 1530 gives 1.53
        // passed through subZeroAndDot and then "km", while 850 gives "850m".
        distance.text = if(model.storeDistance>=1000){
            (model.storeDistance/1000.0).subZeroAndDot()+"km"
        }else{
            model.storeDistance.toString() + "m"
        }
        cb.tag = position
        if (checkPositionlist!=null) {
            cb.isChecked = checkPositionlist!!.contains(position)
        } else {
            cb.isChecked = false
        }
        // Same toggle rule as the group list: a duplicate position is skipped, and unchecking
        // removes that position value.
        cb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!checkPositionlist!!.contains(cb.tag)) {
                    checkPositionlist!!.add(position)
                }
            } else {
                if (checkPositionlist!!.contains(cb.tag)) {
                    checkPositionlist!!.remove(position)
                }
            }
            getAllPointsNum()
        }
    }

    /**
     * Both callbacks get the list instance held here, not a copy, so the listener sees later
     * changes to it.
     */
    private fun getAllPointsNum() {
        if (pointListener != null) {
            pointListener!!.onAllShopsNum(checkPositionlist!!.size)
        }
        if (pointListener != null) {
            pointListener!!.onCheckShopsList(checkPositionlist!!)
        }
    }

    /**
     * 选中数量及选中位置回调
     */
    interface AllPointsListener {
        fun onAllShopsNum(allNum: Int)
        fun onCheckShopsList(positions: List<Int>?)
    }

    /**
     * 设置选中回调监听
     */
    fun setAllPointsListener(listener: AllPointsListener) {
        this.pointListener = listener
    }

    fun setChoiceAllShopList(isAllChoice: Boolean) {
        if (datas == null || datas.isEmpty()) return
        if (isAllChoice) {
            //全选
            if (checkPositionlist!!.size != 0) {
                checkPositionlist!!.clear()
            }
            // Selects every index from 0 up to datas.size - 1.
            for (i in datas.indices) {
                checkPositionlist!!.add(i)
            }
        } else {
            //取消全选
            if (checkPositionlist!!.size != 0) {
                checkPositionlist!!.clear()
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Index i in the given list is used as an adapter position, so it needs the same order as
     * datas for the right rows to be checked; its length is not checked against datas.
     */
    fun setChoiceAllShopList(isAllChoice: ArrayList<ShopInfoDB>) {
        if (datas == null || datas.isEmpty()) return
        if (checkPositionlist!!.size != 0) {
            checkPositionlist!!.clear()
        }
        for (i in isAllChoice.indices) {
            if (isAllChoice[i].isSelect) {
                checkPositionlist!!.add(i)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Looks up each stored position in datas; the result follows the selection list's order, which
     * for user clicks is the order the boxes were checked.
     */
    fun getChoicePoints(): ArrayList<String>{
        val list : ArrayList<String> = ArrayList()
        for (i in checkPositionlist!!) {
            val shop = datas[i]
            list.add(shop.storeCode)
        }
        return list
    }

}
