/*
 * Shows the order confirmation screen for a gold-coin purchase. It loads the selected goods
 * through the presenter, and that response also carries the user's gold balance; it loads the shop
 * details as a second request. The confirm button is enabled only once all three results have been
 * recorded as bit flags in isAllNetSuccess. The user edits how much gold to spend, and the cash
 * remainder is recomputed whenever that entry or the cart total changes. Submitting checks
 * quantities and virtual-goods cost, then either asks the presenter whether the payment password
 * is still the default or opens a dialog that RSA-encrypts the password and sends the order.
 * Leaving sets CANCLEGOODS as the result when shoppingGoodsSize has been marked -1.
 */
package com.melrano.pgs.shopkeeper.ui.gold

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.gold.ShoppingCartAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.DefaultPasswordBean
import com.melrano.pgs.shopkeeper.bean.fastbean.ShoppingCartPointSku
import com.melrano.pgs.shopkeeper.bean.gold.ChangeAllGoldBean
import com.melrano.pgs.shopkeeper.bean.gold.SelectGoodsBean
import com.melrano.pgs.shopkeeper.bean.my.ShopDetailBean
import com.melrano.pgs.shopkeeper.contract.ConfirmOrderActyContract
import com.melrano.pgs.shopkeeper.presenter.ConfirmOrderActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.ui.my.FindPayPasswordActivity
import com.melrano.pgs.shopkeeper.utils.RSAUtil
import com.melrano.pgs.shopkeeper.utils.SPreferenceUtil
import com.melrano.pgs.shopkeeper.utils.markIsNullOrEmpty
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.utils.toEditable
import com.melrano.pgs.shopkeeper.utils.unusualSignError
import com.melrano.pgs.shopkeeper.view.MoneyTextWatcher
import com.melrano.pgs.shopkeeper.view.dialog.EditPointDialog
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.zenvelix.common_base.utils.ToastUtils
import com.zhy.autolayout.AutoLinearLayout

import org.bouncycastle.util.encoders.Base64
import org.greenrobot.eventbus.EventBus

/**
 * @description: 确认下单界面
 */

class ConfirmOrderActivity : MvpActivity<ConfirmOrderActyPresenter>(), ConfirmOrderActyContract.View {


    /**
     * Presenter callback; handling is delegated to the shared unusualSignError helper with this
     * context.
     */
    override fun unusualSignCode() {
        unusualSignError(context)
    }

    /**
     * Re-arms firstSetPwd so the next confirm tap may send the default-password check again.
     */
    override fun isDefaultPasswardError() {
        firstSetPwd = true
    }

    /**
     * Clears the in-flight flag so the pay button can submit again; for error codes 10030 or 10000
     * the goods are also marked changed, so leaving returns CANCLEGOODS.
     */
    override fun confirmOrderError(errorCode: Int) {
        isConfirmOrder = false
        if (errorCode == 10030 || errorCode == 10000) {
            shoppingGoodsSize = -1
        }
    }

    /**
     * Posts ChangeAllGoldBean on EventBus for subscribers, returns RESULT_OK, closes the password
     * dialog if one was shown, then finishes.
     */
    override fun confirmOrderSuccess() {
        Toast.makeText(this, "订单提交成功!", Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(ChangeAllGoldBean())
        setResult(Activity.RESULT_OK)
        payDialog?.dismiss()
        finish()
    }

    override fun getPointPay(): String {
        // Gold the user chose to spend, as trimmed text; a blank field is reported as "0".
        return etPointPay.text.toString().trim().run { if (this.isEmpty()) "0" else this }
    }

    /**
     * The request types are distinct bits (1, 2, 4), so setConfirmOrderBg can OR them together;
     * orderAllSuccessType is 7 and is reached only after all three have reported.
     */
    companion object {
        // 商品有改变的返回码
        const val CANCLEGOODS = 0x404
        //请求购物车
        const val goodsListType = 1
        //请求店面
        const val shopDetailsType = 2
        //请求金币数量
        const val goldNumType = 4
        //所有接口正常返回数据
        const val orderAllSuccessType = shopDetailsType or goldNumType or goodsListType
    }

    override fun createPresenter(): ConfirmOrderActyPresenter =
            ConfirmOrderActyPresenter(this)

    /**
     * Total gold needed for the selected goods; starts from the intent extra and is replaced by
     * the adapter's total in onAllPointsNum.
     */
    private var allNeedNum: Double = 0.0
    private lateinit var adapter: ShoppingCartAdapter
    // 添加的商品集合
    private var goodsList = ArrayList<SelectGoodsBean>()
    /**
     * The same list instance is handed to ShoppingCartAdapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    private var shoppingCartList = ArrayList<ShoppingCartPointSku>()
    // 虚拟商品共需花费多少金币
    private var falseGoodsAllPoints: Double = 0.0
    // 支付密码是否仍为默认密码(保存在偏好设置中)
    private var isDefaultPassward: Boolean by SPreferenceUtil("isDefaultPassward", true)
    // 判断是否刷新失败
    private var shoppingGoodsSize = 0
    // 无货的提示
    private val llNotGoods: LinearLayout by bindView(id = R.id.ll_not_goods)
    // 有货的提示
    private val llHasGoods: LinearLayout by bindView(id = R.id.ll_has_goods)
    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var etPointPay: EditText
    private lateinit var tvMoneyPay: TextView
    private lateinit var tvGoodsPoints: TextView
    private lateinit var tvCnfirmOrder: TextView
    /**
     * User's gold balance; also passed to MoneyTextWatcher as its limit.
     */
    private var myGoldNum: Double = 0.0
    /**
     * Default gold to spend, min(balance, total need) rounded to two decimals; written into the
     * field once every load has succeeded.
     */
    private var initPointPay: Double = 0.0
    private lateinit var tvShopName: TextView
    private lateinit var tvShopPhone: TextView
    private lateinit var tvAddress: TextView
    private lateinit var tvGoldNum: TextView

    // 判断加载接口是否正常(1:加载购物车成功,2:是店铺数据请求成功,4:请求你金币数量)
    private var isAllNetSuccess = 0
    //是否正在提交订单
    private var isConfirmOrder = false
    //是否编辑过金币;
    private var isEditPoint = false

    // 勾选的商品集合
    private var checkPositionsList = ArrayList<SelectGoodsBean>()

    /**
     * Reads the total cost and selected goods from the launching intent; shoppingGoodsSize keeps
     * the requested count so requestCartSuccess can detect rows that did not come back.
     */
    override fun getBundleExtras(extras: Bundle) {
        allNeedNum = extras.getDouble("allNeedPoint", 0.0)
        goodsList.addAll(extras.getParcelableArrayList<SelectGoodsBean>("goodsList"))
        shoppingGoodsSize = goodsList.size
    }

    override fun setLayoutId(): Int = R.layout.activity_confirm_order

    override fun initView() {
        val llBack = findViewById<AutoLinearLayout>(R.id.ll_back)
        val tvTitleName = findViewById<TextView>(R.id.tv_title_name)
        myRecyclerView = findViewById(R.id.rv_goods)
        etPointPay = findViewById(R.id.et_point_pay)
        tvMoneyPay = findViewById(R.id.tv_money_pay)
        tvGoodsPoints = findViewById(R.id.tv_goods_points)
        tvTitleName.text = " 确认订单"
        tvCnfirmOrder = findViewById(R.id.tv_confirm_order)
        // Adding flag 0 changes nothing, so this only paints the button gray at start; it must run
        // after tvCnfirmOrder is bound.
        setConfirmOrderBg(0)
        tvShopName = findViewById(R.id.tv_shop_name)
        tvShopPhone = findViewById(R.id.tv_shop_phone)
        tvAddress = findViewById(R.id.tv_address)
        tvGoldNum = findViewById(R.id.tv_gold_num)

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.setLayoutManager(layoutManager)
        val diverColor = ContextCompat.getColor(this@ConfirmOrderActivity, R.color.diver_line)
        myRecyclerView.addItemDecoration(RecycleViewDivider(
                context, LinearLayout.HORIZONTAL, 1, diverColor))
        adapter = ShoppingCartAdapter(context, shoppingCartList, 258)
        myRecyclerView.setAdapter(adapter)
        myRecyclerView.loadNoFooter()
    }

    /**
     * 设置"确认下单"按钮的样式
     */
    private fun setConfirmOrderBg(position: Int) {
        // OR-ing makes a repeated report of the same request harmless: goods (1) then details (2)
        // gives 3, and gold (4) makes 7, which equals orderAllSuccessType.
        isAllNetSuccess = position or isAllNetSuccess
        if (isAllNetSuccess == orderAllSuccessType) {
            tvCnfirmOrder.background = resources.getDrawable(R.drawable.button_round_cir)
            // Only on the final success are the default gold and cash filled in; e.g. need 120 and
            // balance 50 give field 50 and cash 70.00.
            etPointPay.setText(subZeroAndDot(initPointPay).toEditable())
            etPointPay.setSelection(etPointPay.text.length)
            tvMoneyPay.text = String.format("%.2f", allNeedNum - initPointPay)
        } else {
            tvCnfirmOrder.background = resources.getDrawable(R.drawable.button_gray_cir)
        }
    }

    override fun initdata() {
        // Only two requests start here; the gold flag is set from the cart response via
        // requestGoldNumSuccess.
        mvpPresenter.requestGoodsNet(goodsList)
        mvpPresenter.requestDetails()
    }


    // 购物车中的商品 刷新购物车内的商品
    override fun requestCartSuccess(list: List<ShoppingCartPointSku>,
                                    toatalPoints: Double, goodsMap: HashMap<String, Int>) {
        setGoodsListVisible(true)
        if (shoppingCartList.size > 0) {
            shoppingCartList.clear()
        }
        // Sums the gold cost of virtual SKUs (skuType 2) as standardRedeem times the quantity from
        // goodsMap keyed by pointSkuId, using 0 if absent; e.g. 30 × 2 adds 60.
        for (sku in list) {
            // 虚拟商品:
            if (sku.skuType == 2) {
                // 虚拟商品总金币
                falseGoodsAllPoints += ((sku.standardRedeem) * (goodsMap[sku.pointSkuId.toString()] ?: 0)).subZeroAndDot().toDouble()
            }
        }
        shoppingCartList.addAll(list)
        // Gives the adapter the row count, quantities and rows before calling selectAll.
        adapter.setCheckBoxList(shoppingCartList.size, false)
        adapter.setGoodsNum(goodsMap)
        adapter.refresh(shoppingCartList)
        adapter.selectAll()
        // Fewer rows than were requested triggers the notice, and -1 makes both back handlers
        // return CANCLEGOODS.
        if (shoppingCartList.size != shoppingGoodsSize) {
            Toast.makeText(this, "所选部分商品已下架!", Toast.LENGTH_SHORT).show()
            shoppingGoodsSize = -1
        }
        setConfirmOrderBg(goodsListType)
        // toatalPoints is the gold balance. If virtual goods alone cost more than it, the screen
        // closes with CANCLEGOODS; otherwise the balance is applied through requestGoldNumSuccess.
        if (falseGoodsAllPoints > toatalPoints) {
            Toast.makeText(this, "订单商品信息已更新,请重新提交", Toast.LENGTH_SHORT).show()
            shoppingGoodsSize = -1
            setResult(CANCLEGOODS)
            finish()
        } else {
            requestGoldNumSuccess(toatalPoints)
        }

    }


    // 切换有货/无货的显示
    fun setGoodsListVisible(goodsIsVisible: Boolean) {
        // Hiding the list also sets shoppingGoodsSize to -1, so leaving returns CANCLEGOODS.
        if (goodsIsVisible) {
            llHasGoods.visibility = View.VISIBLE
            llNotGoods.visibility = View.GONE
        } else {
            llHasGoods.visibility = View.GONE
            llNotGoods.visibility = View.VISIBLE
            shoppingGoodsSize = -1
        }
    }

    override fun notGoodsError() {
        setGoodsListVisible(false)
    }

    override fun setOnClickListener() {
        // One focus gain is enough to stop onAllPointsNum from overwriting the field with the
        // automatic amount.
        etPointPay.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    isEditPoint = true
                }
            }

        })
        // 所有金币变化的处理:
        adapter.setAllPointsListener(object : ShoppingCartAdapter.AllPointsListener {
            // Runs when the cart total changes. Before the user has focused the field, it is
            // refilled with min(balance, total). Afterwards, an entry above the new total is
            // capped to the total with cash 0.00; otherwise cash is total minus entry. E.g. total
            // drops to 40 with 55 entered: field 40, cash 0.00.
            override fun onAllPointsNum(allNum: Double) {
                allNeedNum = allNum
                if (isEditPoint) {
                    if ((etPointPay.text.toString().markIsNullOrEmpty() ?: "0").toDouble() > allNum) {
                        val allNumStr = subZeroAndDot(allNeedNum)
                        etPointPay.setText(allNumStr.toEditable())
                        etPointPay.setSelection(allNumStr.length)
                        Log.e("ConfirmOrder", "onAllPointsNum: pointnum: " + allNumStr)
                        tvMoneyPay.text = "0.00"
                    } else
                        tvMoneyPay.text = String.format("%.2f",
                                (allNeedNum - (etPointPay.text.toString().markIsNullOrEmpty() ?: "0").toDouble()))
                } else {
                    etPointPay.setText(subZeroAndDot(String.format(java.util.Locale.US, "%.2f",
                            Math.min(myGoldNum, allNeedNum)).toDouble()).toEditable())
                }
                // Shown total is rounded to two decimals, with trailing zeros removed by
                // subZeroAndDot.
                tvGoodsPoints.text = subZeroAndDot(String.format(java.util.Locale.US, "%.2f", allNum).toDouble())
            }

            override fun onEditClick(v: View, goodsNum: Int) {
                showEditDialog(v, goodsNum)
            }

            // Replaces the checked-goods snapshot that getAllGoodsNum counts and confirmOrderNet
            // submits.
            override fun onCheckGoodsList(positions: MutableList<SelectGoodsBean>) {
                if (!checkPositionsList.isEmpty()) {
                    checkPositionsList.clear()
                }
                checkPositionsList.addAll(positions)
            }

            override fun updateGoodsNum(goodsId: String, goodsNum: Int) {
            }
        }
        )
    }

    private fun showEditDialog(v: View, goodsNum: Int) {
        // Quantity dialog: a non-zero chosen number is written into the clicked view, cast to
        // EditText; choosing zero leaves the view unchanged.
        val editPointDialog = EditPointDialog.Builder(this)
                .setGoodsNum(goodsNum)
                .setNegativeButton("我再想想", DialogInterface.OnClickListener { _, _ -> })
                .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, num ->
                    if (num != 0) {
                        val etPoint = v as EditText
                        etPoint.setText(num.toString().toEditable())
                    }
                })
                .create()
        editPointDialog.show()
    }


    override fun button(v: View?) {
        when (v?.id) {
            R.id.ll_back -> {
                // Goods were flagged as changed, so the caller is told through CANCLEGOODS before
                // finishing.
                if (shoppingGoodsSize == -1) {
                    setResult(CANCLEGOODS)
                }
                finish()
            }
            // 确认下单
            R.id.tv_confirm_order -> {
                // Ignored until all three loads have reported, that is, until the flags equal 7.
                if (!(isAllNetSuccess == orderAllSuccessType)) {
                    return
                }
                //0库存校验
                if (getAllGoodsNum() == 0) {
                    Toast.makeText(this, "订单商品数量不能为0,请你修改!", Toast.LENGTH_SHORT).show()
                    return
                }
                // 虚拟商品金币不足
                if (falseGoodsAllPoints > (etPointPay.text.toString().markIsNullOrEmpty() ?: "0").toDouble()) {
                    Toast.makeText(this, "本单虚拟商品需要花费${falseGoodsAllPoints.subZeroAndDot()} 金币,方可提交!", Toast.LENGTH_SHORT).show()
                    return
                }

                // While the stored flag says the password is still default, the server is asked
                // first. firstSetPwd stops repeated taps from sending duplicate checks until a
                // reply, an error or onRestart re-arms it.
                if (isDefaultPassward) {
                    if (firstSetPwd) {
                        firstSetPwd = false
                        mvpPresenter.isDefaultPassward()
                    }
                } else {
                    affirmPayPsw()
                }
            }
        }
    }

    /**
     * 获取选中的商品数量
     */
    fun getAllGoodsNum(): Int {
        // Sums goodsNum over checkPositionsList as filled by onCheckGoodsList.
        var num = 0
        for (bean in checkPositionsList) {
            num += bean.goodsNum
        }
        return num
    }

    /**
     * Gate for the default-password request; true means a check may be sent.
     */
    private var firstSetPwd = true;

    /**
     * Kept so confirmOrderSuccess can dismiss the password dialog.
     */
    private var payDialog: Dialog? = null

    override fun isDefaultPasswardSuccess(bean: DefaultPasswordBean?) {
        // Only a response whose code is "00000" updates the stored flag. If the password is still
        // default, FindPayPasswordActivity opens with isNew true; otherwise the password dialog
        // opens. Any other response just re-arms firstSetPwd.
        if (bean != null && "00000" == bean.code) {
            isDefaultPassward = bean.isDefaultPassward
            if (bean.isDefaultPassward) {
                val bundle = Bundle()
                bundle.putBoolean("isNew", true)
                startActivity(FindPayPasswordActivity::class.java, bundle)
            } else {
                firstSetPwd = true
                affirmPayPsw()
            }
        } else {
            firstSetPwd = true
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back, for example from the password screen, lets the next confirm tap run the
        // default-password check again.
        firstSetPwd = true
    }


    // 商家信息
    override fun requestDetailsSuccess(detailsBean: ShopDetailBean?) {
        tvShopName.text = detailsBean?.storeName
        val phoneNum = detailsBean?.firstLinkMobile
        // Numbers longer than 10 characters keep the first three characters and everything from
        // index 7 on, with **** between; shorter or null values are shown unchanged.
        if (!phoneNum.isNullOrEmpty() && phoneNum!!.length > 10) {
            tvShopPhone.text = "${phoneNum.substring(0, 3)}****${phoneNum.substring(7)}"
        } else {
            tvShopPhone.text = phoneNum
        }
        tvAddress.text = detailsBean?.storeAddress
        // Records the shop-details flag.
        setConfirmOrderBg(shopDetailsType)
    }

    /**
     * The balance and initPointPay are set and the gold flag recorded before the watcher is
     * attached, so a final setText in setConfirmOrderBg here runs without it.
     */
    fun requestGoldNumSuccess(toatalPoints: Double) {
        tvGoldNum.text = toatalPoints.subZeroAndDot()
        myGoldNum = toatalPoints
        initPointPay = String.format(java.util.Locale.US, "%.2f", Math.min(myGoldNum, allNeedNum)).toDouble()
        setConfirmOrderBg(goldNumType)
        // The watcher gets the balance as its limit. Amounts above the current total are replaced
        // by the total with cash 0.00; otherwise cash is total minus the amount rounded to two
        // decimals. An empty field shows the whole total as cash.
        etPointPay.addTextChangedListener(MoneyTextWatcher(etPointPay, myGoldNum, object : MoneyTextWatcher.OnAfterTextChanged {
            override fun afterTextChange(editable: String?) {
                if (!TextUtils.isEmpty(editable)) {
                    val pointPay = String.format(java.util.Locale.US, "%.2f", editable!!.toDouble()).toDouble()
                    Log.e("ConfirmOrder", "allNeedNum : $allNeedNum === $pointPay")
                    if (allNeedNum < pointPay) {
                        etPointPay.setText(allNeedNum.subZeroAndDot().toEditable())
                        tvMoneyPay.text = "0.00"
                    } else {
                        tvMoneyPay.text = String.format("%.2f", (allNeedNum - pointPay))
                    }
                } else {
                    tvMoneyPay.text = String.format("%.2f", (allNeedNum - 0))
                }
            }
        }))
    }

    //确认支付密码
    fun affirmPayPsw() {
        // Builds a bottom-anchored, full-width dialog; the gold shown is the field's value, or 0
        // when blank.
        val dialog = Dialog(context, R.style.todoDialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_pay, null)
        view.findViewById<ImageView>(R.id.confirm_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.cancel()
            }
        })
        view.findViewById<TextView>(R.id.confirm_find).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //找回密码
                val bundle = Bundle()
                bundle.putBoolean("isNew", true)
                startActivity(FindPayPasswordActivity::class.java, bundle)
            }
        })
        val confirmGold = view.findViewById<TextView>(R.id.confirm_gold)
        if (TextUtils.isEmpty(etPointPay.editableText)) {
            confirmGold.text = "0"
        } else {
            confirmGold.text = etPointPay.editableText.subZeroAndDot()
        }

        val confirmPassword = view.findViewById<EditText>(R.id.confirm_password)
        view.findViewById<TextView>(R.id.confirm_pay).setOnClickListener {
            if (TextUtils.isEmpty(confirmPassword.editableText.toString())) {
                ToastUtils.showToast("支付密码不能为空")
            } else {
                // isConfirmOrder blocks repeat submissions until confirmOrderError clears it or
                // success finishes the screen. The password is RSA-encrypted with the key from
                // RSAUtil.getPublicKey, Base64-encoded to a UTF-8 string and sent with the checked
                // goods.
                if (!isConfirmOrder) {
                    isConfirmOrder = true
                    mvpPresenter?.confirmOrderNet(RSAUtil.getPublicKey(context).let {
                        Base64.encode(RSAUtil.encrypt(it, confirmPassword.editableText.toString().toByteArray()))
                    }.toString(charset("UTF-8")), checkPositionsList)
                }
            }
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view)
        val window = dialog.window!!
        val lp = window.attributes
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
        // Stored so confirmOrderSuccess can dismiss it.
        payDialog = dialog
        dialog.show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Hardware back behaves like the back arrow and consumes the event; other keys fall
            // through to the default handling.
            KeyEvent.KEYCODE_BACK -> {
                if (shoppingGoodsSize == -1) {
                    setResult(CANCLEGOODS)
                }
                finish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
