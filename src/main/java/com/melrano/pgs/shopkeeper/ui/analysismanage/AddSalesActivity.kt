/*
 * Runs a screen that creates or shows a store item's promotion with a price, a count and a
 * start-to-end time period. The type extra decides the mode. Type 273 (add) gives the presenter
 * the list of existing periods and looks the item up by barcode through GoodQueryNetManager. Type
 * 274 (edit) asks the presenter for the saved promotion and fills the form in
 * requestSalesInfoSuccess. One time picker sets either bound, and timeType picks which; the
 * selection must respect the other bound and pass the presenter's checkTimeUsable. On save, the
 * presenter reads the form back through the View getters, and isSubmitNet allows only one request
 * at a time. initdata needs type, editType, barCode and timeList from getBundleExtras, and
 * initView must assign the time fields before any getter runs.
 */
package com.melrano.pgs.shopkeeper.ui.analysismanage

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.GoodsInfoBean
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreSkuPsellInfo
import com.melrano.pgs.shopkeeper.bean.my.SalesTimeBean
import com.melrano.pgs.shopkeeper.contract.AddSalesActyContract
import com.melrano.pgs.shopkeeper.manager.GoodQueryNetManager
import com.melrano.pgs.shopkeeper.presenter.AddSalesActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.TimeUtil
import com.melrano.pgs.shopkeeper.utils.checkBlank
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.utils.toEditable
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.view.IntegralTextWatcher
import com.melrano.pgs.shopkeeper.view.MoneyTextWatcher
import kotlinx.android.synthetic.main.activity_add_sales.*
import java.util.Calendar

class AddSalesActivity : MvpActivity<AddSalesActyPresenter>(), AddSalesActyContract.View {

    /**
     * Created on first use in requeryGoodsExit and then reused.
     */
    private var manager: GoodQueryNetManager? = null
    /**
     * 0 means the picker sets the start time and 1 the end time; button sets it just before
     * showing the picker.
     */
    private var timeType: Int = 0

    /**
     * Bounds in epoch milliseconds, where 0 means not chosen yet, so the picker checks against the
     * other bound only once it is non-zero.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    /**
     * Assigned in initView; getStartTime and getEndTime read them, so calling those earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var et_start_time: TextView
    private lateinit var et_end_time: TextView

    /**
     * Upper limit for the promotion price on save; it stays 0.0 when no item data arrived, and
     * then any positive price is rejected.
     */
    private var goodsRetailPrice: Double = 0.0
    /**
     * Empty in add mode, because salesId is read from the extras only for type 274.
     */
    override fun getSalesId(): String = salesId ?: ""

    override fun getStartTime(): String = et_start_time.text.toString().trim()

    override fun getEndTime(): String = et_end_time.text.toString().trim()

    /**
     * Throws NullPointerException if the BAR_CODE extra was not supplied.
     */
    override fun getSkuBarcode(): String = barCode!!

    override fun getPromotionPrice(): String = et_sale_price.text.toString().trim()

    override fun getSellCount(): String = et_sale_all_num.text.toString().trim()

    override fun saveSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Cleared when a save request goes out and set again only by saveError; on success the screen
     * finishes instead.
     */
    private var isSubmitNet: Boolean = true

    override fun saveError() {
        isSubmitNet = true
        errorNet()
    }

    /**
     * Fills the edit form, keeps the stored bounds for the picker checks, then asks the presenter
     * for the goods of the same barcode and period.
     */
    override fun requestSalesInfoSuccess(salesBean: StoreSkuPsellInfo?) {
        et_good_code.text = salesBean?.skuBarcode?.let { toEditable(it) }
        et_good_name.text = salesBean?.itemName?.let { toEditable(it) }
        goodsRetailPrice = salesBean?.retailPrice ?: 0.0
        et_retail_price.text = salesBean?.let { String.format("%.2f", it.retailPrice) }?.let { toEditable(it) }
        et_sale_price.text = salesBean?.let { String.format("%.2f", it.promotionPrice) }?.let { toEditable(it) }
        // Puts the cursor after the formatted price; for example, 8.5 becomes "8.50", so the
        // cursor goes to position 4.
        et_sale_price.setSelection(String.format("%.2f", salesBean!!.promotionPrice).length)
        et_start_time.text = TimeUtil.formatTime(salesBean?.startTime.toString(), "yyyy-MM-dd HH:mm:ss")
        et_end_time.text = TimeUtil.formatTime(salesBean?.endTime.toString(), "yyyy-MM-dd HH:mm:ss")
        et_sale_all_num.text = toEditable(salesBean?.totalCount.toString())
        et_sold_num.text = toEditable(salesBean?.pSellCount.toString())
        // Seeds the millisecond bounds so a later picker choice is compared with the saved period.
        startTime = salesBean.startTime
        endTime = salesBean.endTime
        mvpPresenter.requestSalesGoods(salesBean.skuBarcode, salesBean.startTime, salesBean.endTime)
    }

    override fun getStoreCode(): String = getSpStoreCode(this)

    /**
     * 商家来设置售卖时间
     */
    private lateinit var pvTime: TimePickerView
    private var pvCustomOptions: OptionsPickerView<Any>? = null

    // 273: add a promotion, 274: edit an existing one
    private var type: Int = 273
    private var barCode: String? = null
    /**
     * Set only in add mode; edit mode never touches it.
     */
    private lateinit var timeList: ArrayList<SalesTimeBean>
    private var editType: Int = 1
    private var salesId: String? = null

    override fun createPresenter(): AddSalesActyPresenter = AddSalesActyPresenter(this)

    /**
     * The edit-only keys are read only when type is 274, and the period list is read only
     * otherwise.
     */
    override fun getBundleExtras(extras: Bundle) {
        type = extras.getInt("ADDSALE_TYPE")
        barCode = extras.getString("BAR_CODE")
        if (type == 274) {
            salesId = extras.getString("salesId")
            editType = extras.getInt("EDITSALE_TYPE")
        } else {
            timeList = extras.getParcelableArrayList<SalesTimeBean>("timeList")
        }
    }

    override fun initView() {
        tv_title_name = findViewById(R.id.tv_title_name)
        tv_title_name.text = "促销详情"
        findViewById<TextView>(2131230957)
        findViewById<TextView>(2131230958)
        findViewById<TextView>(R.id.et_good_code)
        findViewById<TextView>(R.id.et_good_name)
        findViewById<TextView>(R.id.et_retail_price)
        findViewById<TextView>(2131230987)
        // Only these two fields are stored, because the getters and the picker callback use them;
        // initTimePicker comes next so pvTime exists before any click.
        et_start_time = findViewById(R.id.et_start_time)
        et_end_time = findViewById(R.id.et_end_time)
        initTimePicker()
    }

    override fun initdata() {
        // The sold count is never editable in either mode.
        setEditFocusable(et_sold_num)
        if (type == 274) {
            // edit types 1 and 2 are read-only
            if (editType == 1 || editType == 2) {
                setEditFocusable(et_sale_price)
                setEditFocusable(et_sale_all_num)
                bt_store.visibility = View.GONE
            }
            // The saved promotion is shown through requestSalesInfoSuccess, the view callback that
            // fills the form.
            mvpPresenter.requestSalesInfo()
        } else {
            // Gives the received periods to the presenter before any picker choice, because every
            // choice is checked through checkTimeUsable.
            mvpPresenter.addTimeList(timeList)
            requeryGoodsExit(barCode!!)
        }
    }

    /**
     * Turning off both focus flags stops typing by touch, while the code can still set the text.
     */
    fun setEditFocusable(edit: EditText) {
        edit.isFocusable = false
        edit.isFocusableInTouchMode = false
    }

    override fun setOnClickListener() {
        et_sale_all_num.addTextChangedListener(IntegralTextWatcher(et_sale_all_num))
        et_sold_num.addTextChangedListener(IntegralTextWatcher(et_sold_num))
        et_sale_price.addTextChangedListener(MoneyTextWatcher(et_sale_price))
    }

    /**
     * The single manager gets a new callback each time, then queries by the saved store code and
     * the barcode.
     */
    private fun requeryGoodsExit(barCode: String) {
        if (manager == null) {
            manager = GoodQueryNetManager()
        }
        manager?.setGoodsExistInfo(object : GoodQueryNetManager.GoodsExistInfo {
            override fun existThisGoods(bean: GoodsInfoBean) {
                val beanMain = bean.storeSkuMain
                et_good_code.text = beanMain?.primaryBarcode?.let { toEditable(it) }
                et_good_name.text = beanMain?.itemName?.let { toEditable(it) }
                goodsRetailPrice = beanMain?.retailPrice ?: 0.0
                // Shows the raw Double text, so 12.5 appears as "12.5" here, while edit mode shows
                // "12.50".
                et_retail_price.text = toEditable(beanMain?.retailPrice?.toString() ?: "")
                // A new promotion starts with zero sold.
                et_sold_num.text = toEditable("0")
            }

            override fun nonExistGoods() {
                // Tells the user the item is not found and must be added in goods first.
                this@AddSalesActivity.toast("暂无改商品信息,请你跳转到商品中添加后使用该功能")
            }

            override fun requeryError() {

            }
        })
        manager?.queryGoodInfo(getStoreCode(), barCode)
    }

    /**
     * 时间选择器
     */
    private fun initTimePicker() {

        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        val year = endDate.get(Calendar.YEAR)
        val monthOfYear = endDate.get(Calendar.MONTH)
        val dayOfMonth = endDate.get(Calendar.DAY_OF_MONTH)
        // Calendar.set with year, month and day keeps the current time of day, so the range starts
        // at this moment's clock time today.
        startDate.set(year, monthOfYear, dayOfMonth)
        // The end of the range is the same day and month one year later.
        endDate.set(year + 1, monthOfYear, dayOfMonth)

        pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            val temp = TimeUtil.dateToString(date, "yyyy-MM-dd HH:mm:ss")
            val selectTime = date.time
            // With the end at 18:00, choosing 18:00 as the start is rejected because equal counts
            // as not before.
            if (timeType == 0) {
                if(endTime != 0L && selectTime >= endTime){
                    toast("开始时间不能大于结束时间")
                    return@OnTimeSelectListener
                }

                if (mvpPresenter.checkTimeUsable(selectTime, endTime)) {
                    et_start_time.text = temp
                    startTime = selectTime
                } else {
                    toast("选择的时间是重复的时间值!")
                }
            } else {
                // An end equal to the start is rejected as well, so a period always has positive
                // length.
                if(startTime != 0L && selectTime <= startTime){
                    toast("结束时间不能小于开始时间")
                    return@OnTimeSelectListener
                }

                if (mvpPresenter.checkTimeUsable(startTime, selectTime)) {
                    et_end_time.text = temp
                    endTime = selectTime
                } else {
                    toast("选择的时间是重复的时间值!")
                }
            }
        })
                .setTimeSelectChangeListener { Log.i("pvTime", "onTimeSelectChanged") }
                .setGravity(Gravity.LEFT)
                .setRangDate(startDate, endDate)
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .isDialog(true)
                .build()

        // Formats now to the minute and parses it back, so 10:15:42 becomes 10:15:00, and the
        // picker opens at the current minute.
        val startTick = TimeUtil.formatMillTime(
                TimeUtil.formatTime(System.currentTimeMillis().toString(), "yyyy-MM-dd HH:mm"),
                "yyyy-MM-dd HH:mm")
        val selectedDate = Calendar.getInstance()
        selectedDate.timeInMillis = startTick
        pvTime.setDate(selectedDate)

        // When shown as a dialog, the picker is stretched to full width at the bottom with a slide
        // animation.
        val mDialog = pvTime.dialog
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            val mDialogWindowAnimContainerLayout = pvTime.dialogContainerLayout
            mDialogWindowAnimContainerLayout.layoutParams = params
            mDialog.setOnDismissListener { println("我是消失的监听啊") }
            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                dialogWindow.setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun button(v: View?) {
        when (v?.id) {
            R.id.tv_black_left -> {
                finish()
            }
            R.id.bt_store -> {
                // Each later check runs only when the earlier checkBlank returned non-null, so the
                // first blank field stops the save.
                val price = checkBlank(et_sale_price, "请输入促销价格")

                if (price != null) {
                    if (checkBlank(et_start_time, "请选择促销开始时间") != null) {
                        if (checkBlank(et_end_time, "请选择促销结束时间") != null) {
                            if (checkBlank(et_sale_all_num, "请输入促销数量") != null) {
                                // Only a strictly higher price is refused, so a price of 10.00
                                // with a retail price of 10.0 passes.
                                if (price.toDouble() > goodsRetailPrice) {
                                    toast("促销价格不能超过原价,请你修改")
                                    return
                                }
                                // The bounds are parsed back from the displayed text, so what is
                                // compared is what the user sees.
                                if(TimeUtil.formatMillTime(getStartTime(),"yyyy-MM-dd HH:mm:ss") >=
                                        TimeUtil.formatMillTime(getEndTime(),"yyyy-MM-dd HH:mm:ss")){
                                    toast("开始时间不能大于结束时间,请你修改")
                                    return
                                }
                                // Blocks repeat taps while a save is in flight.
                                if (isSubmitNet) {
                                    isSubmitNet = false
                                    mvpPresenter.saveSalesGoods()
                                }
                            }
                        }
                    }
                }
            }
            R.id.et_start_time -> {
                // The same read-only rule as initdata, so the time fields do nothing in edit types
                // 1 and 2.
                if (type == 274 && (editType == 1 || editType == 2)) return
                timeType = 0
                pvTime.show()
            }
            R.id.et_end_time -> {
                if (type == 274 && (editType == 1 || editType == 2)) return
                timeType = 1
                pvTime.show()
            }
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_add_sales
}
