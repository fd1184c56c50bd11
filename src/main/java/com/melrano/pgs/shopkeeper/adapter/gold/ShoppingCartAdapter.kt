/*
 * Lists cart items priced in gold points and reports the selected total through AllPointsListener.
 * Each row has a selected flag in checkList, indexed by position, and a quantity in numMap, keyed
 * by the position as a string. The checkbox and AddSubUtils callbacks change these values, and
 * getAllPointsNum reads them to build the total and a SelectGoodsBean list. goodsMap, passed in
 * through setGoodsNum, supplies starting quantities by pointSkuId and receives edits.
 */
package com.melrano.pgs.shopkeeper.adapter.gold

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.ShoppingCartPointSku
import com.melrano.pgs.shopkeeper.bean.gold.SelectGoodsBean
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.view.addsubview.AddSubUtils
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter

import java.math.BigDecimal

class ShoppingCartAdapter(context: Context, list: MutableList<ShoppingCartPointSku>, val type: Int) :
    BaseRecyclerAdapter<ShoppingCartPointSku>(context, list) {
    private var isSetAllGoods = false
    private var numMap = hashMapOf<String, Int>() // 当前商品选中的数量
    private var goodsMap: HashMap<String, Int>? = null // 确认订单商品数量
    private var checkList = mutableListOf<Boolean>() // 商品选中集合
    private var checkPositionsList = mutableListOf<SelectGoodsBean>()
    private var pointListener: AllPointsListener? = null
    private var pointsMap = hashMapOf<String, Int>() // 当前商品金币数

    companion object {
        // 购物车进入
        const val SHOPPING_TYPE = 257
        // 确认订单进入
        const val ORDER_TYPE = 258

        // 最大商品数量
        const val BUY_MAX = 999
    }

    /**
     * Refills checkList with allIsCheck for indices 0 through size inclusive. size must be at
     * least datas.size, because initCheck, bindData and getAllPointsNum read checkList at every
     * data position.
     */
    fun setCheckBoxList(size: Int, allIsCheck: Boolean) {
        checkList.clear()
        for (index in 0..size) {
            checkList.add(allIsCheck)
        }
    }

    /**
     * Overwrites the flags only for existing data positions, so checkList must already hold that
     * many entries.
     */
    fun initCheck(isFlag: Boolean) {
        for (index in 0 until datas.size) {
            checkList[index] = isFlag
        }
    }


    /**
     * The map is kept by reference: bindData reads starting quantities from it, and onChangeValue
     * writes edited quantities back into it.
     */
    fun setGoodsNum(goodsMap: HashMap<String, Int>) {
        this.goodsMap = goodsMap
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val bean = datas[position]

        val imgIco = holder.getView<ImageView>(R.id.iv_goods_ico)
        val tvGoodsName = holder.getView<TextView>(R.id.tv_goods_name)
        val tvGoodsDetails = holder.getView<TextView>(R.id.tv_goods_details)
        val tvGoodsPoints = holder.getView<TextView>(R.id.tv_goods_points)
        val addSubView = holder.getView<AddSubUtils>(R.id.add_sub)

        tvGoodsName.text = bean.skuName
        tvGoodsDetails.text = bean.skuSpec
        tvGoodsPoints.text = bean.standardRedeem.subZeroAndDot()
        Glide.with(context).load(bean.imageUrl).into(imgIco)
        // Example: with goodsMap {"42": 3}, pointSkuId 42 starts at 3, while any other sku, or a
        // missing map, starts at 1.
        val currentNum = goodsMap?.get(bean.pointSkuId.toString()) ?: 1
        val addSubNum = currentNum
        numMap["$position"] = addSubNum
        val cbSelected = holder.getView<CheckBox>(R.id.cb_selected)
        if (type == ORDER_TYPE) {
            cbSelected.visibility = View.GONE
        } else {
            cbSelected.visibility = View.VISIBLE
        }
        // The new listener is set before isChecked. Restoring the state on a recycled view
        // therefore fires this row's listener, which rewrites the same flag and recalculates,
        // instead of the previous row's listener.
        cbSelected.setOnCheckedChangeListener { buttonView, isChecked ->
            checkList[position] = isChecked
            getAllPointsNum()
        }
        cbSelected.isChecked = checkList[position]
        // The stepper is capped at BUY_MAX as both the limit and the inventory. The last flag is
        // true only for ORDER_TYPE rows with skuType 2.
        addSubView.setPosition(position).setCurrentNumber(currentNum).
            setIsEditNum(false).
            setBuyMax(BUY_MAX).
            setBuyMax(BUY_MAX).
            setInventory(BUY_MAX).setISClickAddorReduce(type == ORDER_TYPE && bean.skuType == 2)
            .setOnWarnListener(object : AddSubUtils.OnWarnListener {
                override fun onWarningForBuyMax(warningCurrentNumber: Int) {
                    context.toast("商品数量超出范围")
                }

                override fun onWarningForBuyMin(miniBuyNum: Int) {
                    context.toast("该商品不能再减少")
                }

                override fun onWarningForInventory(inventory: Int) {
                }
            })
            .setOnChangeValueListener(object : AddSubUtils.OnChangeValueListener {
                // Any quantity change forces the row to be selected, so the recalculated total
                // includes it. The listener then gets the new count for the row's pointSkuId.
                override fun onChangeValue(value: Int, position: Int) {
                    numMap["$position"] = value
                    if (goodsMap != null) {
                        // 确认订单的数量Map
                        goodsMap?.put(bean.pointSkuId.toString(), value)
                    }
                    cbSelected.isChecked = true
                    checkList[position] = true
                    // 调用计算金币方法
                    if (checkList[position]) {
                        getAllPointsNum()
                    }
                    pointListener?.updateGoodsNum(datas[position].pointSkuId.toString(), value)
                }

                override fun onClickEdit(v: View, position: Int) {
                    pointListener?.onEditClick(v, numMap["$position"] ?: 1)
                }
            })
    }

    /**
     * 获取全部选中商品的金币数
     */
    private fun getAllPointsNum() {
        // The listener receives this same list instance every time, and it is cleared again on the
        // next recalculation.
        if (checkPositionsList.isNotEmpty()) checkPositionsList.clear()
        var allPoints = 0.0
        // With no data, nothing is reported, so the listener keeps its last total.
        if (!datas.isNullOrEmpty()) {
            val dataSize = datas.size
            for (index in 0 until dataSize) {
                if (checkList[index]) {
                    // A missing or zero quantity falls back to goodsMap for the sku, then to 1.
                    var currentNum = numMap["$index"] ?: 0
                    if (currentNum == 0) {
                        // 为0，则等于上一次的数量
                        currentNum = (goodsMap?.get(datas[index].pointSkuId.toString())) ?: 1
                    }
                    val singlePoints: Double = datas[index].standardRedeem * currentNum
                    // Each row is rounded half-up to 2 decimals before it is added. Example:
                    // standardRedeem 0.125 × 3 = 0.375 adds 0.38.
                    allPoints += BigDecimal.valueOf(singlePoints).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                    val selectGoodsBean = SelectGoodsBean(datas[index].pointSkuId, currentNum, datas[index].standardRedeem, datas[index].skuType)
                    checkPositionsList.add(selectGoodsBean)
                }
            }
            Log.e("shiq", "当前价格为: $allPoints")
            pointListener?.onAllPointsNum(allPoints)
            pointListener?.onCheckGoodsList(checkPositionsList)
        }
    }

    override fun getLayoutId(): Int = R.layout.item_shopping_cart

    fun selectAll() {
        initCheck(true)
        notifyDataSetChanged()
        getAllPointsNum()
    }

    /**
     * When data exists, this reports a total of 0 and an empty list.
     */
    fun unSelectAll() {
        isSetAllGoods = true
        initCheck(false)
        notifyDataSetChanged()
        getAllPointsNum()
    }

    interface AllPointsListener {
        fun onAllPointsNum(allNum: Double)
        fun onCheckGoodsList(positions: MutableList<SelectGoodsBean>)
        fun onEditClick(v: View, positionNum: Int)
        fun updateGoodsNum(goodsId: String, goodsNum: Int)
    }

    fun setAllPointsListener(listener: AllPointsListener) {
        this.pointListener = listener
    }
}
