/*
 * Shows one store product's details and lets the user edit them in one of three modes, chosen by
 * the INTENT_TYPE extra: points-exchange goods (32, the default), member price (33) or stock (34).
 * initView and setOnClickListener read intentType and goodCode, so they rely on getBundleExtras
 * having filled them first. initView relabels the shared fields for the chosen mode and starts the
 * load. Member price is loaded through GoodQueryNetManager directly; the other two modes go
 * through the presenter, which calls back into stockDetailSuccess or integralDetailSuccess. Submit
 * and delete share the isSubmitNet flag, so only one request is in flight, and each success sets
 * RESULT_OK and closes the screen.
 */
package com.melrano.pgs.shopkeeper.ui.membermanage

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.GoodsInfoBean
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreSkuMainBean
import com.melrano.pgs.shopkeeper.bean.member.IntegralDetailBean
import com.melrano.pgs.shopkeeper.bean.member.StockDetailBean
import com.melrano.pgs.shopkeeper.contract.AddIntGoodsActyContract
import com.melrano.pgs.shopkeeper.manager.GoodQueryNetManager
import com.melrano.pgs.shopkeeper.presenter.AddIntGoodsActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.checkBlank
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.utils.toEditable
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.view.IntegralTextWatcher
import com.melrano.pgs.shopkeeper.view.MoneyTextWatcher
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder
import com.zhy.autolayout.AutoLinearLayout

class AddIntegralGoodsActivity : MvpActivity<AddIntGoodsActyPresenter>(), AddIntGoodsActyContract.View {

    /**
     * Chooses the labels, the watchers, the load call and the submit branch; a value other than 33
     * or 34 is shown as points goods in initView, but only 32 gets watchers and a submit action.
     */
    private var intentType = 32                               //传递类型 32：积分商品详情 33:商品会员价详情 34:库存详情
    private lateinit var tv_good_code: TextView
    /**
     * In mode 33 this field holds the member price instead of points, and getRedeemPoints hands
     * that price to the presenter.
     */
    private lateinit var et_exchange_integral: EditText        //添加的积分数||添加的会员价
    private lateinit var et_goods_number: EditText             //库存||添加的数量
    private lateinit var lin_left: AutoLinearLayout
    private var goodCode: String? = null
    /**
     * Guards against double submission: it is cleared before each save or delete request and set
     * back to true only in saveError, since success closes the screen.
     */
    private var isSubmitNet = true
    private var manager: GoodQueryNetManager? = null
    /**
     * Stays 0.0 until the member-price detail arrives, so before then any positive member price
     * fails the check against it.
     */
    private var goodsRetailPrice: Double = 0.0  //获取商品零售价


    override fun getStoreCode(): String {
        return getSpStoreCode(this)
    }

    override fun getPrimaryBarcode(): String {
        // An empty string stands in when the intent carried no barcode.
        return goodCode ?: ""
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_add_integral_goods
    }

    override fun createPresenter(): AddIntGoodsActyPresenter {
        return AddIntGoodsActyPresenter(this)
    }

    override fun getBundleExtras(extras: Bundle) {
        // A missing extra falls back to 32, the points-goods mode.
        intentType = extras.getInt("INTENT_TYPE", 32)
        goodCode = extras.getString("goodCode")
        when(intentType){
            33 -> {

            }

            34 -> {

            }
        }
    }

    override fun initdata() {

    }

    override fun initView() {
        tv_title_name = findViewById(R.id.tv_title_name)
        lin_left = findViewById(R.id.lin_left)
        tv_good_code = findViewById(R.id.tv_good_code)
        val tv_exchange_title = findViewById<TextView>(R.id.tv_exchange_title)
        val tv_stock_title = findViewById<TextView>(R.id.tv_stock_title)
        et_exchange_integral = findViewById(R.id.et_exchange_integral)
        et_goods_number = findViewById(R.id.et_goods_number)
        val ll_goods_number = findViewById<View>(R.id.view_good_number)
        val ll_stock = findViewById<LinearLayout>(R.id.ll_goods_number)
        val ll_price = findViewById<LinearLayout>(R.id.ll_exchange)
        val ll_integral = findViewById<LinearLayout>(R.id.ll_integral)
        val bt_cancel = findViewById<Button>(R.id.bt_delete)
        val bt_submit = findViewById<Button>(R.id.bt_submit)

        tv_good_code.text = goodCode
        when(intentType){
            33 -> {        //会员商品价格详情界面
                tv_title_name.text = "会员商品详情"
                tv_exchange_title.text = "商品会员价"
                et_exchange_integral.hint = "请输入会员价"
                // Decimal number input plus MoneyTextWatcher, because this field takes a price in
                // this mode.
                et_exchange_integral.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                et_exchange_integral.addTextChangedListener(MoneyTextWatcher(et_exchange_integral))
                // Mode 33 hides the count and stock rows and keeps only the price row.
                ll_goods_number.visibility = View.GONE
                ll_stock.visibility = View.GONE
                ll_integral.visibility = View.GONE
                requestMemberPriceDetail()
            }


            34 -> {          //库存详情界面
                tv_title_name.text = "库存详情"
                ll_price.visibility = View.GONE
                ll_goods_number.visibility = View.GONE
                tv_stock_title.text = "库存量"
                et_goods_number.hint = "请输入库存量"
                bt_submit.text = "调整库存"
                // The presenter reports the result through stockDetailSuccess.
                mvpPresenter.requestStockDetail()
            }

            else -> {                                  //积分商品详情界面
                tv_title_name.text = "积分商品详情"
                ll_integral.visibility = View.GONE
                // The result comes back through integralDetailSuccess.
                mvpPresenter.requestIntegralDetail()
            }
        }

    }

    private fun requestMemberPriceDetail() {
        // The manager is created on first use and reused on later calls.
        if(manager == null) manager = GoodQueryNetManager()
        manager?.setGoodsExistInfo(object : GoodQueryNetManager.GoodsExistInfo{
            override fun existThisGoods(goodsExistBean: GoodsInfoBean) {
                // Found goods fill the form, missing goods only show a toast, and query errors are
                // ignored.
                memberPriceDetailSuccess(goodsExistBean.storeSkuMain)
            }
            override fun nonExistGoods() {
                toast(this@AddIntegralGoodsActivity, "商品不存在")
            }
            override fun requeryError() {}
        })
        // Queries by this shop's code and the barcode from the intent.
        manager?.queryGoodInfo(storeCode,goodCode!!)
    }

    /**
     * Fills the shared product fields from the SKU bean and remembers its retail price for the
     * submit check.
     */
    private fun memberPriceDetailSuccess(storeSkuMain: StoreSkuMainBean?) {
        val llBottom = findViewById<LinearLayout>(R.id.ll_bottom)
        // The bottom bar holding the delete button is revealed once details load.
        llBottom.visibility = View.VISIBLE
        val et_good_name = findViewById<TextView>(R.id.et_good_name)
        et_good_name.text = storeSkuMain?.itemName
        val et_good_spec = findViewById<TextView>(R.id.et_good_spec)
        et_good_spec.text = storeSkuMain?.itemSpec
        val et_good_unit = findViewById<TextView>(R.id.et_good_unit)
        et_good_unit.text = storeSkuMain?.itemUnit
        val et_good_brand = findViewById<TextView>(R.id.et_good_brand)
        et_good_brand.text = storeSkuMain?.brand
        goodsRetailPrice = storeSkuMain?.retailPrice ?: 0.0
        val et_good_retail_price = findViewById<TextView>(R.id.et_good_retail_price)
        // Prices are shown with two decimals after a currency sign, e.g. 12.5 becomes ¥12.50.
        et_good_retail_price.text = "¥" + storeSkuMain?.retailPrice?.let { String.format("%.2f", it) }
        val et_good_purchase_price = findViewById<TextView>(R.id.et_good_purchase_price)
        et_good_purchase_price.text = "¥" + storeSkuMain?.purchasePrice?.let { String.format("%.2f", it) }
        // A zero member price counts as not yet set, so the field stays empty and delete stays
        // hidden; a null bean or price also passes this check.
        if(storeSkuMain?.memberPrice != 0.0){
            et_exchange_integral.text = storeSkuMain?.memberPrice?.let { String.format("%.2f", it) }?.let { toEditable(it) }
            val bt_delete = findViewById<Button>(R.id.bt_delete)
            bt_delete.visibility = View.VISIBLE
        }
    }


    /**
     * 库存详情获取成功
     */
    override fun stockDetailSuccess(data: StockDetailBean?) {
        // Fills the same product fields from the stock detail's SKU.
        val et_good_name = findViewById<TextView>(R.id.et_good_name)
        et_good_name.text = data?.skuDetail?.itemName
        val et_good_spec = findViewById<TextView>(R.id.et_good_spec)
        et_good_spec.text = data?.skuDetail?.itemSpec
        val et_good_unit = findViewById<TextView>(R.id.et_good_unit)
        et_good_unit.text = data?.skuDetail?.itemUnit
        val et_good_brand = findViewById<TextView>(R.id.et_good_brand)
        et_good_brand.text = data?.skuDetail?.brand
        val et_good_retail_price = findViewById<TextView>(R.id.et_good_retail_price)
        et_good_retail_price.text = "¥" + data?.skuDetail?.retailPrice?.let { String.format("%.2f", it) }
        val et_good_purchase_price = findViewById<TextView>(R.id.et_good_purchase_price)
        et_good_purchase_price.text = "¥" + data?.skuDetail?.purchasePrice?.let { String.format("%.2f", it) }
        val count = data?.skuDetail?.stockCount
        // Puts the current stock count into the editable field.
        et_goods_number.text = toEditable(count.toString())
        // Moves the cursor to the end of the inserted count.
        et_goods_number.setSelection(count.toString().length)
    }

    /**
     * 积分商品详情获取成功
     */
    override fun integralDetailSuccess(data: IntegralDetailBean?) {
        // Fills the form from the points-goods SKU and reveals the bottom bar.
        val llBottom = findViewById<LinearLayout>(R.id.ll_bottom)
        llBottom.visibility = View.VISIBLE
        val et_good_name = findViewById<TextView>(R.id.et_good_name)
        et_good_name.text = data?.memberPointsSku?.itemName
        val et_good_spec = findViewById<TextView>(R.id.et_good_spec)
        et_good_spec.text = data?.memberPointsSku?.itemSpec
        val et_good_unit = findViewById<TextView>(R.id.et_good_unit)
        et_good_unit.text = data?.memberPointsSku?.itemUnit
        val et_good_brand = findViewById<TextView>(R.id.et_good_brand)
        et_good_brand.text = data?.memberPointsSku?.brand
        val et_good_retail_price = findViewById<TextView>(R.id.et_good_retail_price)
        et_good_retail_price.text = "¥" + data?.memberPointsSku?.retailPrice?.let { String.format("%.2f", it) }
        val et_good_purchase_price = findViewById<TextView>(R.id.et_good_purchase_price)
        et_good_purchase_price.text = "¥" + data?.memberPointsSku?.purchasePrice?.let { String.format("%.2f", it) }
        // Zero redeem points means the goods are not set up for exchange yet, so points, count and
        // the delete button are filled in only otherwise.
        if(data?.memberPointsSku?.redeemPoints != 0){
            et_exchange_integral.text = toEditable(data?.memberPointsSku?.redeemPoints?.toString() ?: "")
            val count = data?.memberPointsSku?.availableCount
            et_goods_number.text = toEditable(count?.toString() ?: "")
            val bt_delete = findViewById<Button>(R.id.bt_delete)
            bt_delete.visibility = View.VISIBLE
        }
    }

    override fun getRedeemPoints(): String {
        // Read by the presenter when saving; the text is trimmed, and in mode 33 it is the member
        // price.
        return et_exchange_integral.text.toString().trim()
    }

    override fun getAvailableCount(): String {
        // Returns the exchangeable count in mode 32 and the stock quantity in mode 34.
        return et_goods_number.text.toString().trim()
    }


    override fun setOnClickListener() {
        when(intentType){
            32 -> {
                // Points mode restricts both the points field and the count field with
                // IntegralTextWatcher.
                et_exchange_integral.addTextChangedListener(IntegralTextWatcher(et_exchange_integral))
                et_goods_number.addTextChangedListener(IntegralTextWatcher(et_goods_number))
            }

            // Stock mode restricts only the quantity field, because the price row is hidden.
            34 -> {
                et_goods_number.addTextChangedListener(IntegralTextWatcher(et_goods_number))
            }

        }

    }


    /**
     * 删除成功
     */
    override fun deleteSuccess(data: String) {
        toast(this,data)
        // RESULT_OK tells the caller that the goods changed.
        setResult(Activity.RESULT_OK)
        finish()

    }

    override fun saveError() {
        // Re-enables submitting so the user can retry after a failed request.
        isSubmitNet = true
        errorNet(this)
    }

    override fun saveIntegralSuccess() {
        toast(this,"保存成功!")
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Routes clicks for back, delete and submit; submit validates the fields for the current mode
     * before calling the presenter.
     */
    override fun button(v: View?) {
        when(v?.id){
            R.id.lin_left -> {
                finish()
            }

            R.id.bt_delete -> {
                deleteDialog()
            }

            R.id.bt_submit -> {
                when(intentType){
                    32 -> {      //请求积分保存网络
                        // When checkBlank yields null the handler returns, with the given prompt
                        // as the message.
                        checkBlank(et_exchange_integral,"请你填写兑换当前商品所需积分!") ?: return
                        // Compares text, so only the exact entry "0" is rejected here.
                        if(getRedeemPoints() == "0"){
                            toast(this!!,"兑换当前商品所需积分不能为0")
                            return
                        }
                        checkBlank(et_goods_number,"请你填写当前商品可兑换数量!") ?: return
                        if(isSubmitNet){
                            isSubmitNet = false
                            mvpPresenter.saveIntegralGoods()
                        }
                    }
                    33 -> {        //请求会员商品价格保存接口
                        val redeemPoints = checkBlank(et_exchange_integral,"请你填写兑换当前商品会员价!") ?: return
                        // A zero price is rejected before the retail-price check.
                        if(redeemPoints.toDouble() == 0.0){
                            toast(this!!,"当前商品会员价不能为0")
                            return
                        }
                        // For example, with a retail price of 12.50, entering 13 gives 13.0 >
                        // 12.5, so a toast is shown and nothing is sent.
                        if(redeemPoints.toDouble() > goodsRetailPrice){
                            toast(this!!,"商品会员价不能高于零售价格,请你修改")
                            return
                        }
                        if(isSubmitNet){
                            isSubmitNet = false
                            mvpPresenter.saveMemberPrice()
                        }


                    }


                    34 -> {          //调整库存保存网络
                        val availableCount = checkBlank(et_goods_number,"请你填写兑换当前商品库存量!") ?: return
                        // The checked text is parsed as an integer, and a stock of 0 is rejected.
                        if(availableCount.toInt() == 0){
                            toast(this!!,"当前商品库存量不能为0")
                            return
                        }
                        if(isSubmitNet){
                            isSubmitNet = false
                            mvpPresenter.saveStoreGood()
                        }

                    }



                }


            }
        }

    }

    /**
     * Asks for confirmation before deleting; only the confirm button sends the request.
     */
    private fun deleteDialog() {
        val dialogBuilder = NiftyDialogBuilder.getInstance(context)
        dialogBuilder.isCancelableOnTouchOutside(false)
        dialogBuilder.withMessage(null)
        // The dialog is shown first, and the chain below then sets its title, animation duration,
        // type and two buttons.
        dialogBuilder.show()
        dialogBuilder
                .withTitle("确定删除该商品吗?")
                .withDuration(400)
                .withType(5)
                .withButton1Text("取消")
                .withButton1TextColor(ContextCompat.getColor(this!!,R.color.blue_5199F8))
                .withButton2Text("确定")
                .withButton2TextColor(ContextCompat.getColor(this!!,R.color.blue_5199F8))
                .setButton1Click(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        dialogBuilder.dismiss()
                    }
                })
                .setButton2Click(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Confirming closes the dialog and, if no request is pending, passes
                        // intentType so the presenter deletes the right kind of record;
                        // deleteSuccess then finishes the screen.
                        dialogBuilder.dismiss()
                        if(isSubmitNet){
                            isSubmitNet = false
                            mvpPresenter.deleteGoods(intentType)
                        }


                    }
                })
    }


}
