/*
 * Shows a product looked up by barcode and lets the user edit and save it, or delete it, through
 * AddGoodActyPresenter. The barcode and a mode number arrive in the Bundle, and initdata asks the
 * presenter to query the good. The presenter answers with queryGoodsSuccess or queryNotGoods,
 * which fill the form and reveal the bottom bar. Save and delete requests read the form back
 * through the getters and report through the success or error callbacks. The isSubmitNet and
 * deleteNet flags block repeated requests until a callback clears them.
 */
package com.melrano.pgs.shopkeeper.ui.goodmanage

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreDetailsBean
import com.melrano.pgs.shopkeeper.contract.AddGoodActyContract
import com.melrano.pgs.shopkeeper.presenter.AddGoodActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.UserUtil
import com.melrano.pgs.shopkeeper.utils.checkBlank
import com.melrano.pgs.shopkeeper.utils.toEditable
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.view.LastInputEditText
import com.melrano.pgs.shopkeeper.view.MoneyTextWatcher
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder

/**
 * 描述 : 商品详情
 */
class AddGoodActivity : MvpActivity<AddGoodActyPresenter>(), AddGoodActyContract.View {
    /**
     * 后台返回的id
     */
    private var goodId: String? = null
    private var goodsBarcode: String? = null
    /**
     * Cleared when a save or a confirmed delete starts and restored only by saveError or
     * deleteError; on success the screen finishes instead.
     */
    private var isSubmitNet = true//是否可以执行网络请求
    /**
     * getBundleExtras overwrites this value. Mode 259 sends saves to saveWaitGoods and keeps the
     * delete button hidden.
     */
    private var type = 257//盘点时当前要添加的商品的type
    /**
     * Guards only the first delete step, deleteGoods(false). It is set back to true in
     * confirmDelete and deleteError.
     */
    private var deleteNet: Boolean = true
    private lateinit var bt_store: Button
    private lateinit var bt_delete: Button
    private lateinit var etGoodName: LastInputEditText
    override fun getType() = type

    /**
     * 描述 :用来传递给presenter
     */
    override fun getGoodId(): String {
        // Stays empty when queryNotGoods ran, because goodId is then never assigned.
        return goodId ?: ""
    }

    override fun getBarcode() = goodsBarcode

    override fun createPresenter(): AddGoodActyPresenter {
        return AddGoodActyPresenter(this, this)
    }

    /**
     * 获取bundle传递过来的数据
     * @param extras Bundle
     */
    override fun getBundleExtras(extras: Bundle) {
        // Bundle.getInt returns 0 when the key is absent, so the default of 257 is lost in that
        // case.
        type = extras.getInt("ADDGOOD_TYPE")
        goodsBarcode = extras.getString("GOODS_BARCODE")
    }

    override fun initView() {
        tv_title_name = findViewById(R.id.tv_title_name)
        bt_store = findViewById(R.id.bt_store)
        tv_title_name.text = "商品详情"
        ll_bottom = findViewById(R.id.ll_bottom)
        tvGoodCode = findViewById(R.id.tv_good_code)
        etGoodName = findViewById(R.id.et_good_name)
        etGoodSpec = findViewById(R.id.et_good_spec)
        etGoodUnit = findViewById(R.id.et_good_unit)
        etGoodBrand = findViewById(R.id.et_good_brand)
        etRetailPrice = findViewById(R.id.et_retail_price)
        etPurchasePrice = findViewById(R.id.et_purchase_price)
        bt_delete = findViewById(R.id.bt_delete)
        // Kept hidden until a query callback arrives, so save and delete cannot run before data
        // loads.
        ll_bottom.visibility = View.GONE
    }

    override fun initdata() {
        mvpPresenter.queryGoods()
    }

    override fun setOnClickListener() {
        etRetailPrice.addTextChangedListener(MoneyTextWatcher(etRetailPrice))
        etPurchasePrice.addTextChangedListener(MoneyTextWatcher(etPurchasePrice))
    }

    override fun button(v: View?) {
        when (v?.id) {
            R.id.tv_left -> {
                finish()
            }
            R.id.bt_store -> {//保存
                // Only a non-null checkBlank result lets the chain go on to the next field. The
                // fields are therefore checked top to bottom and stop at the first failure.
                // Purchase price is never checked.
                val name = checkBlank(etGoodName, "商品名称不能为空,请你输入!")
                if (name != null) {
                    val standard = checkBlank(etGoodSpec, "商品规格不能为空,请你输入!")
                    if (standard != null) {
                        val unit = checkBlank(etGoodUnit, "商品单位不能为空,请你输入!")
                        if (unit != null) {
                            val brand = checkBlank(etGoodBrand, "商品品牌不能为空,请你输入!")
                            if (brand != null) {
                                val retailPrice = checkBlank(etRetailPrice, "零售价不能为空,请你输入!")
                                if (retailPrice != null) {
                                    // For example, "0.00" parses to 0.0 and is rejected before any
                                    // request is sent.
                                    if (retailPrice.toDouble() == 0.0) {
                                        toast("零售价不能为0,请你修改!")
                                        return
                                    }
                                    if (isSubmitNet) {
                                        isSubmitNet = false
                                        when {
                                            // Mode 259, or maintainFlag 1 from the query, saves
                                            // through saveWaitGoods. When queryNotGoods ran,
                                            // maintainFlag is still -1, so saveGoodsNet is used.
                                            type == 259 -> mvpPresenter.saveWaitGoods()
                                            maintainFlag == 1 -> mvpPresenter.saveWaitGoods()
                                            else -> mvpPresenter.saveGoodsNet()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            R.id.bt_delete -> {//删除
                // Deleting takes two steps. This call asks the presenter, which replies through
                // confirmDelete with a message. The dialog's confirm button then sends
                // deleteGoods(true).
                if (deleteNet) {
                    deleteNet = false
                    mvpPresenter.deleteGoods(false)
                }
            }
        }
    }

    /**
     * Holds -1 until queryGoodsSuccess supplies the value that picks the save route.
     */
    private var maintainFlag: Int = -1
    override fun queryGoodsSuccess(storeSkuMain: StoreDetailsBean, maintainFlag: Int) {
        this.maintainFlag = maintainFlag
        ll_bottom.visibility = View.VISIBLE
        // Delete is offered only outside mode 259 and when the stored retail price is present and
        // non-zero.
        if (type == 259 || storeSkuMain.retailPrice == null || storeSkuMain.retailPrice == 0.0) {
            bt_delete.visibility = View.GONE
        } else {
            bt_delete.visibility = View.VISIBLE
        }
        goodId = storeSkuMain.id
        tvGoodCode.text = goodsBarcode
        etGoodName.setText(storeSkuMain.itemName?.toEditable())
        val itemName = storeSkuMain.itemName
        if (itemName != null && itemName.isNotEmpty()) {
            // Puts the caret at the end of the loaded name.
            etGoodName.setSelection(itemName.length)
        }
        etGoodSpec.setText(storeSkuMain.itemSpec?.toEditable())
        etGoodUnit.setText(storeSkuMain.itemUnit?.toEditable())
        etGoodBrand.setText(storeSkuMain.brand?.toEditable())
        // Locale.US keeps a dot separator. For example, 12.5 is shown as "12.50".
        etRetailPrice.setText(storeSkuMain.retailPrice?.let { String.format(java.util.Locale.US, "%.2f", it).toEditable() })
        val purchasePrice = storeSkuMain.purchasePrice
        // A zero purchase price shows an empty field rather than "0.00", and null clears the
        // field.
        val pur = if (purchasePrice == null) null else if (purchasePrice == 0.00) "" else String.format(java.util.Locale.US, "%.2f", purchasePrice)
        etPurchasePrice.setText(pur?.toEditable())
    }

    override fun confirmDelete(msg: String) {
        // Re-arms the first step so the user can cancel and try again.
        deleteNet = true
        val difalog: NiftyDialogBuilder = NiftyDialogBuilder.getInstance(context)
        difalog.isCancelableOnTouchOutside(false)
        difalog.withTitle(null)
        difalog.show()
        difalog.withMessage(msg)
                .withDuration(400)
                .withType(5)
                .withButton1Text("取消")
                .withButton1TextColor(ContextCompat.getColor(this, R.color.blue_5199F8))
                .withButton2Text("确定")
                .withButton2TextColor(ContextCompat.getColor(this, R.color.blue_5199F8))
                .setButton1Click { difalog.dismiss() }
                .setButton2Click {
                    difalog.dismiss()
                    // This uses the flag shared with saving, so a pending save also blocks the
                    // final delete.
                    if (isSubmitNet) {
                        isSubmitNet = false
                        mvpPresenter.deleteGoods(true)
                    }
                }

    }

    override fun deleteError() {
        // Both flags are reset because a failure can come from either delete step.
        isSubmitNet = true
        toast("服务器繁忙,请稍后重试!")
        deleteNet = true
    }

    override fun queryNotGoods() {
        tvGoodCode.text = goodsBarcode
        ll_bottom.visibility = View.VISIBLE
        // No record exists, so the form stays empty apart from the barcode and nothing can be
        // deleted.
        bt_delete.visibility = View.GONE
    }

    /**
     * The presenter reads the current form text through these getters when it builds a request.
     */
    override fun getGoodName() = etGoodName.text.toString()
    override fun getGoodSpec() = etGoodSpec.text.toString()
    override fun getGoodUnit() = etGoodUnit.text.toString()
    override fun getGoodBrand() = etGoodBrand.text.toString()
    override fun getRetailPrice() = etRetailPrice.text.toString()
    override fun getPurchasePrice() = etPurchasePrice.text.toString()
    override fun getStoreCode(): String = UserUtil.getStoreCode(context)

    override fun saveSuccess() {
        toast("保存成功")
        // RESULT_OK tells the calling screen that the good changed.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun deleteSuccess() {
        toast("商品删除成功!")
        // Same result as a save, so the caller handles both outcomes alike.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun saveError() {
        isSubmitNet = true
        toast("服务器繁忙,请稍后重试!")
    }

    private lateinit var etGoodSpec: EditText
    private lateinit var etGoodUnit: EditText
    private lateinit var etGoodBrand: EditText
    private lateinit var etRetailPrice: EditText
    private lateinit var etPurchasePrice: EditText
    private lateinit var ll_bottom: LinearLayout
    private lateinit var tvGoodCode: TextView

    override fun setLayoutId(): Int {
        return R.layout.activity_add_good
    }
}
