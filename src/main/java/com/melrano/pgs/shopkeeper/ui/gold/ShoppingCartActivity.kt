/*
 * Shows the user's shopping cart in a pull-to-refresh list, loads it through the presenter, and
 * lets the user check out or delete the selected goods, depending on an edit mode that the
 * title-bar button toggles. The adapter reports selection changes and the selected total through a
 * listener. The activity copies these into checkPositionsList, the select-all box and the total
 * label. The presenter calls back with cart data, an empty cart or a finished delete, and each of
 * these reloads the list in place. Checkout compares the points that the selected goods need
 * against the balance from the last cart load before it opens the order confirmation screen.
 */
package com.melrano.pgs.shopkeeper.ui.gold

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.gold.ShoppingCartAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.ShoppingCartPointSku
import com.melrano.pgs.shopkeeper.bean.gold.SelectGoodsBean
import com.melrano.pgs.shopkeeper.contract.ShoppingCartActyContract
import com.melrano.pgs.shopkeeper.presenter.ShoppingCartActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.utils.toEditable
import com.melrano.pgs.shopkeeper.utils.unusualSignError
import com.melrano.pgs.shopkeeper.view.dialog.EditPointDialog
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.zhy.autolayout.AutoLinearLayout

import java.math.BigDecimal
import java.util.HashMap

class ShoppingCartActivity : MvpActivity<ShoppingCartActyPresenter>(), ShoppingCartActyContract.View {

    private val linLeft: AutoLinearLayout by bindView(R.id.lin_left)
    private lateinit var cbSelected: CheckBox
    private lateinit var tvNoGoods: TextView
    private lateinit var tvPointTitle: TextView
    private lateinit var tvPointNum: TextView
    private lateinit var tvRight: TextView
    private lateinit var tvGoPay: TextView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var adapter: ShoppingCartAdapter
    /**
     * The same list instance is handed to the adapter in initView, so it is cleared and refilled
     * in place rather than replaced.
     */
    private var shoppingCartList = ArrayList<ShoppingCartPointSku>()
    /**
     * Replaced wholesale on each adapter selection report, and sent to the presenter for deletion
     * or to the confirm screen for checkout.
     */
    private var checkPositionsList = ArrayList<SelectGoodsBean>()
    /**
     * 0x000 means checkout mode and 0x001 means delete mode; the initial 0 is checkout mode.
     */
    private var editType: Int = 0
    /**
     * The adapter's selected total, rounded to two decimals; it is sent to the confirm screen.
     */
    private var choiceAllPoints: Double = 0.0
    /**
     * The point balance from the latest cart load; checkout refuses when the selected goods need
     * more than this.
     */
    private var toatalPoints: Double = 0.0

    override fun setLayoutId(): Int {
        return R.layout.activity_shopping_cart
    }

    override fun createPresenter(): ShoppingCartActyPresenter {
        return ShoppingCartActyPresenter(this)
    }

    override fun initView() {
        tv_title_name = findViewById(R.id.tv_title_name)
        tv_title_name.text = "购物车"
        cbSelected = findViewById(R.id.cb_selected)
        tvNoGoods = findViewById(R.id.tv_no_goods)
        tvPointTitle = findViewById(R.id.tv_point_title)
        tvPointNum = findViewById(R.id.tv_point_num)
        tvRight = findViewById(R.id.tv_right)
        tvGoPay = findViewById(R.id.tv_go_pay)
        tvRight.text = "编辑"
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        myRecyclerView = findViewById(R.id.myRecyclerView)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = linearLayoutManager

        val color = ContextCompat.getColor(this, R.color.diver_line)
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, color))
        adapter = ShoppingCartAdapter(context, shoppingCartList, 0x101)
        myRecyclerView.adapter = adapter

    }

    override fun initdata() {
        mvpPresenter.requestCartNet()
    }

    override fun setOnClickListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener { mvpPresenter.requestCartNet() }
        cbSelected.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (compoundButton.isPressed) {
                if (isChecked) adapter.selectAll() else adapter.unSelectAll()
            }
        }
        adapter.setAllPointsListener(object : ShoppingCartAdapter.AllPointsListener {
            override fun onEditClick(v: View, positionNum: Int) {
                showEditDialog(v, positionNum)
            }

            override fun updateGoodsNum(goodsId: String, goodsNum: Int) {
                mvpPresenter.updateGoodsNum(goodsId, goodsNum)
            }

            override fun onCheckGoodsList(positions: MutableList<SelectGoodsBean>) {
                if (!checkPositionsList.isEmpty()) {
                    checkPositionsList.clear()
                }
                checkPositionsList.addAll(positions)
                // Checks the box when every row is selected, for example 3 of 3; with an empty
                // cart and no selection, 0 equals 0 also checks it.
                if (checkPositionsList.size == shoppingCartList.size) {
                    cbSelected.isChecked = true
                } else {
                    if (cbSelected.isChecked) {
                        cbSelected.isChecked = false
                    }
                }
            }

            override fun onAllPointsNum(allNum: Double) {
                Log.e("shiq", "当前总金额为:$allNum")
                val format = java.lang.String.format(java.util.Locale.US, "%.2f", allNum)
                choiceAllPoints = format.toDouble()
                val pointsStr = format.toDouble().subZeroAndDot()
                var pointsStr2: String = pointsStr
                // Cuts labels longer than 8 characters to the first 8 and pads them with dots:
                // "123456789.5" becomes "12345678...", while "1234567.25" becomes "1234567." plus
                // two dots, so three dots show in both cases.
                if (pointsStr.length > 8) {
                    pointsStr2 = pointsStr.substring(0, 8)
                    pointsStr2 = if (pointsStr2.lastIndexOf(".") == 7) "$pointsStr2.." else "$pointsStr2..."
                }
                tvPointNum.text = pointsStr2
            }

        })
    }

    private fun showEditDialog(v: View, positionNum: Int) {
        val builder = EditPointDialog.Builder(this)
        builder.setGoodsNum(positionNum)
        builder.setBuyMax(999)
        builder.setNegativeButton("我再想想") { dialog, which -> }
        // A returned 0 leaves the field unchanged; any other number is written into v, which must
        // be an EditText or the cast throws.
        builder.setPositiveButton("确定") { dialog, num ->
            if (num != 0) {
                (v as EditText).text = num.toString().toEditable()
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    override fun button(v: View?) {
        when (v?.id) {
            R.id.tv_right -> setBottomView()
            // The same bottom button deletes in edit mode and checks out otherwise; both paths
            // need a non-empty selection.
            R.id.tv_go_pay -> if (editType == 0x001) {
                //删除
                if (checkPositionsList.isEmpty()) {
                    Toast.makeText(this, "请选择需要删除的商品!", Toast.LENGTH_SHORT).show()
                    return
                }
                mvpPresenter.requestDeleteGoods(checkPositionsList)
            } else {
                //结算
                if (checkPositionsList.isEmpty()) {
                    Toast.makeText(this, "请选择需要结算的商品!", Toast.LENGTH_SHORT).show()
                    return
                }
                var allNeedPoint = 0.0
                var allGoodsNum = 0
                checkPositionsList.forEach {
                    allGoodsNum += it.goodsNum
                    if (it.skuType == 2) {
                        // Only goods with skuType 2 count toward points, each rounded half-up to
                        // two decimals before it is added, for example 0.333 × 2 = 0.666 gives
                        // 0.67.
                        allNeedPoint += BigDecimal.valueOf(it.goodsPoint * it.goodsNum).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                    }
                }
                // Refuses checkout when every selected item has quantity 0.
                if (allGoodsNum == 0) {
                    Toast.makeText(this, "结算商品个数不能为0!", Toast.LENGTH_SHORT).show()
                    return
                }
                if (allNeedPoint > toatalPoints) {
                    Toast.makeText(this, "可用金币余额不足", Toast.LENGTH_SHORT).show()
                    return
                }
                Log.e("shiq", "个人总价格为: $toatalPoints 虚拟商品为: $allNeedPoint ,商品总价格:$choiceAllPoints")
                val bundle = Bundle()
                bundle.putParcelableArrayList("goodsList", checkPositionsList)
                bundle.putDouble("allNeedPoint", choiceAllPoints)
                // Request code 0x000 is the one that onActivityResult matches.
                startActivityForResult(Intent(this, ConfirmOrderActivity::class.java).putExtras(bundle), 0x000)
            }
            R.id.lin_left -> finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a confirmed order, opens the order list, reloads the cart and clears select-all.
        // Result 1028 only reloads, and any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x000) {
            startActivity(MyOrderActivity::class.java)
            mvpPresenter.requestCartNet()
            if (cbSelected.isChecked) {
                cbSelected.isChecked = false
            }
        } else if (resultCode == 1028 && requestCode == 0x000) {
            mvpPresenter.requestCartNet()
        }

    }

    /**
     * Toggles between the two modes and hides the total in delete mode. The selection is kept
     * across the switch, so either button acts on the same chosen goods.
     */
    private fun setBottomView() {
        if (editType == 0x000) {
            editType = 0x001
            tvRight.text = "完成"
            tvGoPay.text = "删除"
            tvPointTitle.visibility = View.GONE
            tvPointNum.visibility = View.GONE
        } else {
            editType = 0x000
            tvRight.text = "编辑"
            tvGoPay.text = "去结算"
            tvPointTitle.visibility = View.VISIBLE
            tvPointNum.visibility = View.VISIBLE
        }

    }

    override fun deleteGoodsSuccess() {
        Toast.makeText(this, "选择商品删除成功!", Toast.LENGTH_SHORT).show()
        // Reloads so that the list and the adapter state match the server after the delete.
        mvpPresenter.requestCartNet()
    }

    override fun requestCartSuccess(list: List<ShoppingCartPointSku>, goodsMap: HashMap<String, Int>, toatalPoints: Double) {
        if (shoppingCartList.size > 0) {
            shoppingCartList.clear()
        }
        // Stored before the list is rebuilt so the balance check uses the figure from this load.
        this.toatalPoints = toatalPoints
        // Stops the spinner only when this load came from a pull-to-refresh.
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.refreshComplete()
        }
        shoppingCartList.addAll(list)
        if (shoppingCartList.size > 0) {
            tvNoGoods.visibility = View.GONE
            myRecyclerView.visibility = View.VISIBLE
        } else {
            myRecyclerView.visibility = View.GONE
            tvNoGoods.visibility = View.VISIBLE
        }
        // Sizes the adapter's checkbox state to the new row count, all false, before refresh
        // redraws the rows.
        adapter.setCheckBoxList(shoppingCartList.size, false)
        adapter.setGoodsNum(goodsMap)
        adapter.refresh(shoppingCartList)
    }

    /**
     * An empty cart also resets the label to "0" and clears the selection, since no rows remain to
     * report a new total.
     */
    override fun notGoodsError() {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.refreshComplete()
        }
        tvNoGoods.visibility = View.VISIBLE
        myRecyclerView.visibility = View.GONE

        if (shoppingCartList.size > 0) {
            shoppingCartList.clear()
        }
        adapter.refresh(shoppingCartList)
        tvPointNum.text = "0"
        if (checkPositionsList.size > 0) {
            checkPositionsList.clear()
        }
        // The select-all box is unchecked here in either mode.
        if (cbSelected.isChecked) {
            cbSelected.isChecked = false
        }

    }

    override fun unusualSignError() {
        // The call passes a context argument, so it resolves to the imported top-level function
        // and not to this parameterless member.
        unusualSignError(context)
    }
}
