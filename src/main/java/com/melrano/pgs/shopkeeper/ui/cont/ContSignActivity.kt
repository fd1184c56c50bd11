/*
 * Runs one contract screen in three modes chosen by the contType extra. Mode 0 shows a
 * GaoContractInfoDTO from the intent read-only, with its costs and signature image. Modes 1 and 2
 * let the user fill in a new contract; mode 2 turns the coupon section on and hides the ad release
 * rows. Entry modes first restore a draft kept in shared preferences and then clear it. The
 * confirm button checks the visible rows, builds paramJson and contractInfoJson, saves both as a
 * draft and asks the presenter for a price; the success callback adds priceTempId and opens
 * ContConfirmActivity. Store choices come back from AddHostGroupActivity through a shared
 * singleton and are reduced to unique store codes.
 */
package com.melrano.pgs.shopkeeper.ui.cont

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoAdvertiserInfoDTO
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractDeviceGroupBean
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractExpensesDTO
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractInfoDTO
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoSelectItemResult
import com.melrano.pgs.shopkeeper.contract.ContSignActyContract
import com.melrano.pgs.shopkeeper.db.RegionDB
import com.melrano.pgs.shopkeeper.manager.HasChoiceHostGroupSingle
import com.melrano.pgs.shopkeeper.presenter.ContSignActyPresenter
import com.melrano.pgs.shopkeeper.ui.businiess.AddHostGroupActivity
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.ProgressDialogUtil
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil
import com.melrano.pgs.shopkeeper.utils.TimeUtil
import com.melrano.pgs.shopkeeper.utils.UserUtil
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder
import com.melrano.pgs.shopkeeper.widget.wheel.ChangeAddressDialog
import com.melrano.pgs.shopkeeper.widget.wheel.DateTimeSelectView
import com.zhy.autolayout.AutoLinearLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the View side of ContSignActyContract: the presenter from createPresenter calls back
 * into the *Success and *Error methods below, and every UI change is made through findViewById
 * lookups on the one layout.
 */
class ContSignActivity : MvpActivity<ContSignActyPresenter>(), ContSignActyContract.View {

    /**
     * Screen mode read from the intent: 0 shows an existing contract, 1 is an ad contract with an
     * optional coupon part, 2 is a coupon contract. The confirm handler, exitTip and initView all
     * branch on it.
     */
    private var contType = 0
    /**
     * Set when the confirm check finds the stop date before the start date, so the next date
     * picked in showSubmitDia clears the highlight on both date rows, not just the one edited.
     */
    private var daysChange = false
    /**
     * Assigned only in showDetail, so it is read only on paths that start from mode 0: the receipt
     * button and the cost rows.
     */
    private lateinit var info: GaoContractInfoDTO
    /**
     * Reset to false at the start of each confirm click and set by hasEmptyTip. It tells the
     * confirm handler whether any row failed, and tells hasEmptyTip whether it has already
     * scrolled to an earlier failing row.
     */
    var isEmpty = false
    /**
     * Device groups picked for ad playback. They are refilled from the singleton in
     * onActivityResult (request 0) or from a draft, sent back to the picker as already-chosen ids,
     * and serialized into deviceGroupListForAdv.
     */
    private var choiceDeviceList = ArrayList<GaoContractDeviceGroupBean>()
    /**
     * Same role as choiceDeviceList, but for the coupon section: picker request 1 and the
     * deviceGroupListForCoupon key.
     */
    private var choiceDeviceListCoupon = ArrayList<GaoContractDeviceGroupBean>()

    override fun createPresenter() = ContSignActyPresenter(this)

    /**
     * Reads contType here, so the field is set by the time initView and the click handlers read
     * it. In display mode the soft keyboard starts hidden, because nothing there is meant to be
     * edited.
     */
    override fun setLayoutId(): Int {
        contType = intent.getIntExtra("contType", 0)
        if (contType == 0) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return R.layout.activity_cont_sign
    }

    override fun initdata() {}

    /**
     * Enabling clears the text and sets a dark gray (51,51,51); disabling keeps the text and sets
     * a lighter gray (102,102,102). Any TextView subclass, such as an EditText, CheckBox or
     * RadioButton, gets the text treatment, so enabling a view also wipes its label or value.
     */
    fun viewsEnable(canEnable: Boolean, vararg views: View) {
        for (view in views) {
            view.isEnabled = canEnable
            if (view is TextView) {
                if (canEnable) {
                    view.text = ""
                    view.setTextColor(Color.rgb(51, 51, 51))
                } else {
                    view.setTextColor(Color.rgb(102, 102, 102))
                }
            }
        }
    }

    /**
     * Fills the form from a saved draft: paramStr holds the priced request (advPlayInfo,
     * couponPlayInfo) and contractInfoStr holds the contact, date and device-group data. Both are
     * the JSON strings written by the confirm handler.
     */
    fun showDraft(paramStr: String, contractInfoStr: String) {
        val paramObject = JSONObject.parseObject(paramStr)
        val contractInfoObject = JSONObject.parseObject(contractInfoStr)

        // The phone is filled first. If its TextWatcher is already attached, a phone change clears
        // and re-enables the advertiser fields, so those fields have to be filled after it.
        findViewById<EditText>(R.id.etPhone).setText(contractInfoObject.getString("linkMobile"))
        findViewById<EditText>(R.id.etName).setText(contractInfoObject.getString("linkName"))
        findViewById<EditText>(R.id.etCompany).setText(contractInfoObject.getString("advertiserName"))
        // The area code travels in the view's tag and the readable name in its text. The confirm
        // handler reads both back into areaCode and areaName.
        findViewById<TextView>(R.id.tvArea).apply {
            tag = contractInfoObject.getString("areaCode")
        }.text = contractInfoObject.getString("areaName")
        findViewById<EditText>(R.id.etAddress).setText(contractInfoObject.getString("address"))
        findViewById<TextView>(R.id.tvDay).text = contractInfoObject.getString("signDate")
        findViewById<TextView>(R.id.tvStart).text = contractInfoObject.getString("startDate")
        findViewById<TextView>(R.id.tvStop).text = contractInfoObject.getString("endDate")
        findViewById<TextView>(R.id.tvType).apply {
            tag = contractInfoObject.getString("advertiserCategoryId")
        }.text = contractInfoObject.getString("advertiserCategory")

        // A stored advertiserId means the advertiser was found by phone before. The fields are
        // locked again, as requestAdvertiserInfoSuccess does, and the id goes back into
        // etCompany's tag so the next confirm sends it again.
        if (contractInfoObject.containsKey("advertiserId")) {
            findViewById<EditText>(R.id.etCompany).apply {
                tag = contractInfoObject.getString("advertiserId")
            }
            viewsEnable(false, findViewById(R.id.etName), findViewById(R.id.etCompany),
                    findViewById(R.id.tvArea), findViewById(R.id.etAddress), findViewById(R.id.tvType))
        }
        if (contractInfoObject.getBooleanValue("advPhotoDesign")) {
            findViewById<CheckBox>(R.id.designCb).isChecked = true
            findViewById<LinearLayout>(R.id.designLl).visibility = View.VISIBLE
        }

        // advPlayInfo is present only when the draft came from an ad contract (mode 1). Without
        // it, the three release layouts are hidden, as showDetail does when hasAdv is false.
        if (paramObject.containsKey("advPlayInfo")) {
            val jsonObject = paramObject.getJSONObject("advPlayInfo")
            // The confirm handler stored advPlayLength without its trailing "s", so the suffix is
            // added back to match the picker items such as "30s".
            findViewById<TextView>(R.id.tvTime).text = jsonObject.getString("advPlayLength") + "s"
            findViewById<EditText>(R.id.etDays).setText(jsonObject.getString("advPlayDays"))
            findViewById<TextView>(R.id.tvNumber).text = jsonObject.getString("advPlayStoreCount")
            // The tag receives whatever the JSON parser produced for the store list. It is put
            // back into advPlayStoreList unchanged on the next confirm.
            findViewById<TextView>(R.id.tvNumber).tag = jsonObject["advPlayStoreList"]

            // The cast assumes the parser returns a java.util.ArrayList. The list replaces any
            // groups already held, so the picker later sees exactly the draft's choices.
            val list = JSON.parseArray(contractInfoObject.getString("deviceGroupListForAdv"),
                    GaoContractDeviceGroupBean::class.java) as java.util.ArrayList<GaoContractDeviceGroupBean>
            if (choiceDeviceList.isNotEmpty()) {
                choiceDeviceList.clear()
            }
            choiceDeviceList.addAll(list)
        } else {
            findViewById<LinearLayout>(R.id.releaseTitleLl).visibility = View.GONE
            findViewById<LinearLayout>(R.id.releaseContentLl).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llRelease).visibility = View.GONE
        }

        // Restoring a coupon draft ticks couponCb and shows couponLl, which matches what the
        // checkbox listener would do if the user ticked it.
        if (paramObject.containsKey("couponPlayInfo")) {
            findViewById<CheckBox>(R.id.couponCb).isChecked = true
            findViewById<LinearLayout>(R.id.couponLl).visibility = View.VISIBLE

            val jsonObject = paramObject.getJSONObject("couponPlayInfo")
            findViewById<EditText>(R.id.etCouponDays).setText(jsonObject.getString("couponPlayDays"))
            findViewById<TextView>(R.id.tvCouponNumber).text = jsonObject.getString("couponPlayStoreCount")
            findViewById<EditText>(R.id.etCouponCount).setText(jsonObject.getString("couponSendoutNumber"))
            findViewById<TextView>(R.id.tvCouponNumber).tag = jsonObject["couponPlayStoreList"]

            // Mirrors the couponRg listener: type 1 shows price, write-off price and deposit; type
            // 2 only price; type 3 write-off price and deposit. Only the fields of the chosen type
            // are filled, because the confirm handler saved only those.
            when (jsonObject.getIntValue("couponPlayType")) {
                1 -> {
                    findViewById<RadioButton>(R.id.couponRb1).isChecked = true
                    findViewById<LinearLayout>(R.id.llCouponPrice).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llCouponVerPrice).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llCouponDeposits).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.etCouponPrice).setText(jsonObject.getString("couponPromotionUnitPrice"))
                    findViewById<EditText>(R.id.etCouponVerPrice).setText(jsonObject.getString("couponWriteoffUnitPrice"))
                    findViewById<EditText>(R.id.etCouponDeposits).setText(jsonObject.getString("couponPrepaymentDeposit"))
                }
                2 -> {
                    findViewById<RadioButton>(R.id.couponRb2).isChecked = true
                    findViewById<LinearLayout>(R.id.llCouponPrice).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llCouponVerPrice).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llCouponDeposits).visibility = View.GONE
                    findViewById<EditText>(R.id.etCouponPrice).setText(jsonObject.getString("couponPromotionUnitPrice"))
                }
                3 -> {
                    findViewById<RadioButton>(R.id.couponRb3).isChecked = true
                    findViewById<LinearLayout>(R.id.llCouponPrice).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llCouponVerPrice).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llCouponDeposits).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.etCouponVerPrice).setText(jsonObject.getString("couponWriteoffUnitPrice"))
                    findViewById<EditText>(R.id.etCouponDeposits).setText(jsonObject.getString("couponPrepaymentDeposit"))
                }
            }

            // Restored from contractInfoStr, not paramStr, because contractInfoJson is where the
            // confirm handler keeps the serialized device groups.
            val list = JSON.parseArray(contractInfoObject.getString("deviceGroupListForCoupon"),
                    GaoContractDeviceGroupBean::class.java) as java.util.ArrayList<GaoContractDeviceGroupBean>
            if (choiceDeviceListCoupon.isNotEmpty()) {
                choiceDeviceListCoupon.clear()
            }
            choiceDeviceListCoupon.addAll(list)
        } else {
            findViewById<LinearLayout>(R.id.couponLl).visibility = View.GONE
        }
        // The draft is consumed once shown. The stored contType goes back to 0, so exitTip asks
        // before discarding the restored data.
        clearDraft()
    }

    /**
     * Resets the three draft keys in the UserUtil.FILENAME preferences. A stored contType of 0
     * with empty JSON strings is how initView and exitTip recognize that no draft exists.
     */
    fun clearDraft() {
        val sharedPref = SharedPrefUtil(context, UserUtil.FILENAME)
        sharedPref.putInt("contType", 0)
        sharedPref.putString("paramJson", "")
        sharedPref.putString("contractInfoJson", "")
        sharedPref.commit()
    }

    /**
     * Display mode: every field is filled from the parcelable DTO and locked, pickers lose their
     * arrow drawables, and cost rows appear only for amounts above zero. tvConfirm is hidden, so
     * the validation handler cannot run here; contsLl with the receipt button is shown instead.
     */
    fun showDetail() {
        findViewById<TextView>(R.id.tvTitle).text = "合同"
        // This is the only assignment of info, and the receipt click handler relies on it.
        info = intent.getParcelableExtra("GaoContractInfoDTO")

        findViewById<EditText>(R.id.etPhone).setText(info.linkMobile)
        findViewById<EditText>(R.id.etName).setText(info.linkName)
        findViewById<EditText>(R.id.etCompany).setText(info.advertiserName)
        findViewById<LinearLayout>(R.id.llArea).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llAddress).visibility = View.GONE
        // The DTO dates are formatted through TimeUtil.formatTime into yyyy-MM-dd, the same text
        // form that the entry mode's date pickers produce.
        findViewById<TextView>(R.id.tvDay).text = TimeUtil.formatTime(info.signDate, "yyyy-MM-dd")
        findViewById<TextView>(R.id.tvStart).text = TimeUtil.formatTime(info.startDate, "yyyy-MM-dd")
        findViewById<TextView>(R.id.tvStop).text = TimeUtil.formatTime(info.endDate, "yyyy-MM-dd")
        findViewById<TextView>(R.id.tvType).text = info.advertiserCategoryName

        // Disabling keeps the text and grays it out; the compound drawables are removed next so
        // the rows no longer look clickable.
        viewsEnable(false, findViewById(R.id.etPhone), findViewById(R.id.etName),
                findViewById(R.id.etCompany), findViewById(R.id.tvArea),
                findViewById(R.id.etAddress), findViewById(R.id.tvStart),
                findViewById(R.id.tvStop), findViewById(R.id.tvType))
        findViewById<TextView>(R.id.tvStart).setCompoundDrawables(null, null, null, null)
        findViewById<TextView>(R.id.tvStop).setCompoundDrawables(null, null, null, null)
        findViewById<TextView>(R.id.tvType).setCompoundDrawables(null, null, null, null)

        // hasAdv decides between showing the ad play data and hiding the whole release block.
        if (info.hasAdv) {
            findViewById<TextView>(R.id.tvTime).setCompoundDrawables(null, null, null, null)
            findViewById<TextView>(R.id.tvTime).text = "${info.advPlayLength}s"
            // The day counts carry a trailing 天 here. This text is for display only and is never
            // parsed back, because tvConfirm is hidden in this mode.
            findViewById<EditText>(R.id.etDays).setText("${info.advPlayDays}天")
            findViewById<TextView>(R.id.tvNumber).text = "${info.advPlayStoreCount}"
            findViewById<TextView>(R.id.tvRelease).visibility = View.GONE

            viewsEnable(false, findViewById(R.id.tvTime), findViewById(R.id.etDays))
        } else {
            findViewById<LinearLayout>(R.id.releaseTitleLl).visibility = View.GONE
            findViewById<LinearLayout>(R.id.releaseContentLl).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llRelease).visibility = View.GONE
        }

        // The radio buttons are disabled, and their button drawables are swapped to show the
        // checked state explicitly. Any couponPlayType other than 1 or 2 falls into the type-3
        // layout.
        if (info.hasCoupon) {
            viewsEnable(false, findViewById(R.id.couponRb1),
                    findViewById(R.id.couponRb2), findViewById(R.id.couponRb3))
            when (info.couponPlayType) {
                1 -> {
                    findViewById<RadioButton>(R.id.couponRb1).isChecked = true
                    findViewById<RadioButton>(R.id.couponRb1).setButtonDrawable(R.drawable.cb_all_yes)
                    findViewById<RadioButton>(R.id.couponRb2).setButtonDrawable(R.drawable.cb_all_no)
                    findViewById<RadioButton>(R.id.couponRb3).setButtonDrawable(R.drawable.cb_all_no)
                }
                2 -> {
                    findViewById<RadioButton>(R.id.couponRb2).isChecked = true
                    findViewById<RadioButton>(R.id.couponRb2).setButtonDrawable(R.drawable.cb_all_yes)
                    findViewById<RadioButton>(R.id.couponRb1).setButtonDrawable(R.drawable.cb_all_no)
                    findViewById<RadioButton>(R.id.couponRb3).setButtonDrawable(R.drawable.cb_all_no)
                    findViewById<LinearLayout>(R.id.llCouponVerPrice).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llDeposits).visibility = View.GONE
                }
                else -> {
                    findViewById<RadioButton>(R.id.couponRb3).isChecked = true
                    findViewById<RadioButton>(R.id.couponRb3).setButtonDrawable(R.drawable.cb_all_yes)
                    findViewById<RadioButton>(R.id.couponRb2).setButtonDrawable(R.drawable.cb_all_no)
                    findViewById<RadioButton>(R.id.couponRb1).setButtonDrawable(R.drawable.cb_all_no)
                    findViewById<LinearLayout>(R.id.llCouponPrice).visibility = View.GONE
                }
            }
            findViewById<EditText>(R.id.etCouponDays).setText("${info.couponPlayDays}天")
            findViewById<TextView>(R.id.tvCouponNumber).text = "${info.couponPlayStoreCount}"
            // Unit prices are shown with two decimals. For example, 1.5 becomes "1.50".
            findViewById<EditText>(R.id.etCouponPrice).setText(String.format("%.2f", info.couponPromotionUnitPrice))
            findViewById<EditText>(R.id.etCouponCount).setText("${info.couponSendoutNumber}")
            findViewById<EditText>(R.id.etCouponVerPrice).setText(String.format("%.2f", info.couponWriteoffUnitPrice))
            viewsEnable(false, findViewById(R.id.etCouponDays), findViewById(R.id.etCouponPrice),
                    findViewById(R.id.etCouponCount), findViewById(R.id.etCouponVerPrice))
            // llCoupon is hidden here, while couponLl (the coupon details) is forced visible with
            // couponCb ticked, so the details show without the toggle row.
            findViewById<LinearLayout>(R.id.llCoupon).visibility = View.GONE
            findViewById<LinearLayout>(R.id.couponLl).visibility = View.VISIBLE
            findViewById<CheckBox>(R.id.couponCb).isChecked = true
            findViewById<TextView>(R.id.tvCouponRelease).visibility = View.GONE
            // The coupon deposit input row is hidden; the deposit shows in the cost section
            // instead, through prepaymentDeposit.
            findViewById<LinearLayout>(R.id.llCouponDeposits).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llCoupon).visibility = View.GONE
            findViewById<LinearLayout>(R.id.couponLl).visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.designTitleLl).visibility = View.GONE
        findViewById<TextView>(R.id.tvCost).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llCost).visibility = View.VISIBLE

        // Each cost line shows only for a positive amount. For example, an advReleasePrice of 0
        // hides llRelease entirely.
        if (info.advReleasePrice > 0) {
            findViewById<TextView>(R.id.tvConfirmRelease).text = "${String.format("%.2f", info.advReleasePrice)}元"
        } else {
            findViewById<LinearLayout>(R.id.llRelease).visibility = View.GONE
        }
        if (info.playPrice > 0) {
            findViewById<TextView>(R.id.tvPopularize).text = "${String.format("%.2f", info.playPrice)}元"
        } else {
            findViewById<LinearLayout>(R.id.llPopularize).visibility = View.GONE
        }
        if (info.prepaymentDeposit > 0) {
            findViewById<TextView>(R.id.tvDeposits).text = "${String.format("%.2f", info.prepaymentDeposit)}元"
        } else {
            findViewById<LinearLayout>(R.id.llDeposits).visibility = View.GONE
        }
        if (info.designPrice > 0) {
            findViewById<TextView>(R.id.tvDesign).text = "${String.format("%.2f", info.designPrice)}元"
        } else {
            findViewById<LinearLayout>(R.id.llDesign).visibility = View.GONE
        }
        // The total is shown twice: once in the cost block and again in contsCost beside the
        // receipt button.
        findViewById<TextView>(R.id.tvTotal).text = String.format("%.2f", info.totalAmount)

        findViewById<TextView>(R.id.tvSignTip).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivSign).visibility = View.VISIBLE
        // The signature image is loaded from signPicUrl with Glide into ivSign, which is made
        // visible just before.
        Glide.with(this).load(info.signPicUrl).into(findViewById<ImageView>(R.id.ivSign))

        findViewById<LinearLayout>(R.id.contsLl).visibility = View.VISIBLE
        findViewById<TextView>(R.id.contsCost).text = String.format("%.2f", info.totalAmount)
        // Hiding tvConfirm keeps the save-and-price flow out of reach in display mode.
        findViewById<TextView>(R.id.tvConfirm).visibility = View.GONE
    }

    /**
     * Registers for EventBus first, so that refreshData can close this screen. The mode then
     * chooses between display (0) and entry with an optional draft (1 or 2).
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        // Today's date is the default sign date. In mode 0 it is overwritten from the DTO; in
        // entry mode a draft can overwrite it.
        findViewById<TextView>(R.id.tvDay).text = TimeUtil.getTimeYMD()
        if (contType == 0) { // 展示合同
            showDetail()
        } else {
            contType = intent.getIntExtra("contType", 0)
            val sharedPref = SharedPrefUtil(context, UserUtil.FILENAME)
            val paramStr = sharedPref.getString("paramJson", "")
            val contractInfoStr = sharedPref.getString("contractInfoJson", "")
            // A draft is restored only when both JSON strings are non-empty. clearDraft writes
            // empty strings, so a cleared draft is skipped.
            if (!TextUtils.isEmpty(paramStr) && !TextUtils.isEmpty(contractInfoStr)) { // 展示草稿
                showDraft(paramStr, contractInfoStr)
            }
            // Entry mode puts the cursor on the phone field, the first input, because a phone
            // lookup can fill most of the other fields.
            findViewById<EditText>(R.id.etPhone).isFocusable = true
            findViewById<EditText>(R.id.etPhone).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.etPhone).requestFocus()
        }

        // Mode 2 runs after any draft restore. It hides the ad release section and the coupon
        // toggle row and shows the coupon detail block, whatever the draft said.
        if (contType == 2) {  // 发起代金券合同
            findViewById<LinearLayout>(R.id.releaseTitleLl).visibility = View.GONE
            findViewById<LinearLayout>(R.id.releaseContentLl).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llCoupon).visibility = View.GONE
            findViewById<LinearLayout>(R.id.couponLl).visibility = View.VISIBLE
        }
    }

    /**
     * 返回的时候做二次处理（针对合同草稿和新建合同）：
     */
    fun exitTip() {
        // Leaves at once in display mode, or when a saved draft still exists. A stored contType
        // above 0 means the confirm handler saved the data, so nothing is lost. Otherwise it asks
        // before leaving, since the typed data would be gone.
        if (contType == 0 || SharedPrefUtil(context, UserUtil.FILENAME).getInt("contType", 0) > 0) {
            finish()
        } else {
            // The dialog has no cancel-on-outside (isCancelable false), so the user must choose
            // either button. The second button clears the draft before finishing.
            val dialogBuilder: NiftyDialogBuilder = NiftyDialogBuilder.getInstance(context)
            dialogBuilder.withTitle("提示")
                    .withMessage("返回后已填信息将清空！")
                    .withDuration(400)
                    .withoutButton(false)
                    .withType(5)
                    .withButton1Text("取消")
                    .setButton1Click(BackTipCancelListener(dialogBuilder))
                    .withButton2Text("确认返回")
                    .setButton2Click(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            clearDraft()
                            finish()
                        }
                    }).isCancelable(false).show()
        }
    }

    /**
     * The hardware back button and the title-bar back area (linLeft) share exitTip, so both follow
     * the same draft rule.
     */
    override fun onBackPressed() {
        exitTip()
    }

    override fun setOnClickListener() {
        findViewById<AutoLinearLayout>(R.id.linLeft).setOnClickListener {
            exitTip()
        }

        // arrayEt and arrayLl are paired by index: each EditText's row is the layout at the same
        // position, whose highlight the watcher clears on input. Reordering one array without the
        // other would clear the wrong row.
        val arrayEt = arrayOf(
                findViewById<EditText>(R.id.etPhone), // 联系电话
                findViewById<EditText>(R.id.etName), // 联系人
                findViewById<EditText>(R.id.etCompany), // 客户公司
                findViewById<EditText>(R.id.etAddress), // 详细地址
                findViewById(R.id.etDays), // 投放天数
                findViewById<EditText>(R.id.etCouponDays), // 卡券投放天数
                findViewById<EditText>(R.id.etCouponPrice), // 推广价
                findViewById<EditText>(R.id.etCouponCount), // 赠送数量
                findViewById<EditText>(R.id.etCouponVerPrice), // 核销价
                findViewById<EditText>(R.id.etCouponDeposits))   // 预存

        val arrayLl = arrayOf(
                findViewById<LinearLayout>(R.id.llPhone), // 联系电话
                findViewById<LinearLayout>(R.id.llName), // 联系人
                findViewById<LinearLayout>(R.id.llCompany), // 客户公司
                findViewById<LinearLayout>(R.id.llAddress), // 详细地址
                findViewById(R.id.llDays), // 投放天数
                findViewById(R.id.llCouponDays), // 卡券投放天数
                findViewById(R.id.llCouponPrice), // 推广价
                findViewById<LinearLayout>(R.id.llCouponCount), // 赠送数量
                findViewById<LinearLayout>(R.id.llCouponVerPrice), // 核销价
                findViewById(R.id.llCouponDeposits))   // 预存

        etsChangedListener(arrayEt, arrayLl)

        // The area, date and category pickers write into their TextViews and tags; the confirm
        // handler reads those values.
        findViewById<TextView>(R.id.tvArea).setOnClickListener {
            selectRegionDialog(findViewById(R.id.tvArea))
        }
        findViewById<TextView>(R.id.tvStart).setOnClickListener {
            showSubmitDia("合同生效日期", findViewById(R.id.tvStart))
        }
        findViewById<TextView>(R.id.tvStop).setOnClickListener {
            showSubmitDia("合同截止日期", findViewById(R.id.tvStop))
        }
        findViewById<TextView>(R.id.tvType).setOnClickListener {
            // The category list is fetched once per screen. The first tap shows a loading dialog
            // and the presenter calls requestCategoryListSuccess, which opens the picker; later
            // taps reuse dataList.
            if (dataList.isEmpty()) {
                ProgressDialogUtil.showLoadingDialog(context, "正在查询分类……")
                mvpPresenter.getCategoryList()
            } else {
                setCategoryList()
            }
        }
        findViewById<TextView>(R.id.tvRelease).setOnClickListener {
            val bundle = Bundle()
            // The picker gets a fixed INTENT_TYPE and, when groups are already chosen, their
            // device ids as strings, so it can show the current selection. Request code 0 marks
            // the ad picker in onActivityResult.
            bundle.putInt("INTENT_TYPE", 515)
            if (choiceDeviceList.isNotEmpty()) {
                val alreadyStoreList = ArrayList<String>()
                for (item in choiceDeviceList) {
                    alreadyStoreList.add(item.device_id.toString())
                }
                bundle.putStringArrayList("ADVERTORCOUPON", alreadyStoreList)
            }
            startActivityForResult(AddHostGroupActivity::class.java, bundle, 0)
        }
        findViewById<TextView>(R.id.tvTime).setOnClickListener {
            // The duration choices are fixed strings; the confirm handler strips the "s" before
            // sending, so "45s" becomes "45".
            val items = arrayOf("15s", "30s", "45s", "60s", "75s", "90s", "105s", "120s")
            selectDialog("广告发布时长", findViewById(R.id.tvTime), items)
        }
        findViewById<TextView>(R.id.tvCouponRelease).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("INTENT_TYPE", 515)
            if (choiceDeviceListCoupon.isNotEmpty()) {
                val alreadyStoreList = ArrayList<String>()
                for (item in choiceDeviceListCoupon) {
                    alreadyStoreList.add(item.device_id.toString())
                }
                bundle.putStringArrayList("ADVERTORCOUPON", alreadyStoreList)
            }
            // Request code 1 routes the coupon picker's result to the coupon branch of
            // onActivityResult.
            startActivityForResult(AddHostGroupActivity::class.java, bundle, 1)
        }
        // Unticking only hides couponLl. Its inputs keep their values, but the confirm handler
        // skips them while the box is unticked (except in mode 2).
        findViewById<CheckBox>(R.id.couponCb)
                .setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        findViewById<LinearLayout>(R.id.couponLl).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.couponLl).visibility = View.GONE
                    }
                }
        // Each coupon type shows only the inputs it needs. The confirm handler checks and sends
        // the same subsets, so a hidden field is neither validated nor submitted.
        findViewById<RadioGroup>(R.id.couponRg)
                .setOnCheckedChangeListener { _, checkedId ->
                    when (checkedId) {
                        R.id.couponRb1 -> {
                            findViewById<LinearLayout>(R.id.llCouponPrice).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.llCouponVerPrice).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.llCouponDeposits).visibility = View.VISIBLE
                        }
                        R.id.couponRb2 -> {
                            findViewById<LinearLayout>(R.id.llCouponPrice).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.llCouponVerPrice).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.llCouponDeposits).visibility = View.GONE
                        }
                        R.id.couponRb3 -> {
                            findViewById<LinearLayout>(R.id.llCouponPrice).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.llCouponVerPrice).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.llCouponDeposits).visibility = View.VISIBLE
                        }
                    }
                }
        findViewById<CheckBox>(R.id.designCb)
                .setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        findViewById<LinearLayout>(R.id.designLl).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.designLl).visibility = View.GONE
                    }
                }
        // The total is info.totalAmount rounded to 2 places, as tvTotal shows it. This screen then
        // closes, so back does not return to it.
        findViewById<TextView>(R.id.contsReceipt).setOnClickListener {
            // showDetail is the only place that assigns info and makes contsLl visible.
            startActivity(Intent(context, ContPayActivity::class.java)
                    .putExtra("totalCost", String.format(java.util.Locale.US, "%.2f", info.totalAmount).toDouble())
                    .putExtra("contractId", info.contractId))
            finish()
        }

        // Validation runs every check before deciding, so every bad row is highlighted in one
        // pass, and the scroll goes to the first bad row in call order. Only after the phone and
        // date rules pass is the request built.
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            isEmpty = false
            hasEmptyTip(findViewById<EditText>(R.id.etPhone).text.toString(), findViewById(R.id.llPhone), false)
            hasEmptyTip(findViewById<EditText>(R.id.etName).text.toString(), findViewById(R.id.llName), false)
            hasEmptyTip(findViewById<EditText>(R.id.etCompany).text.toString(), findViewById(R.id.llCompany), false)
            // tvArea and tvType are checked like the inputs. An empty picker text means nothing
            // was chosen, since viewsEnable(true) clears them.
            hasEmptyTip(findViewById<TextView>(R.id.tvArea).text.toString(), findViewById(R.id.llArea), false)
            hasEmptyTip(findViewById<EditText>(R.id.etAddress).text.toString(), findViewById(R.id.llAddress), false)
            hasEmptyTip(findViewById<TextView>(R.id.tvStart).text.toString(), findViewById(R.id.llStart), false)
            hasEmptyTip(findViewById<TextView>(R.id.tvStop).text.toString(), findViewById(R.id.llStop), false)
            hasEmptyTip(findViewById<TextView>(R.id.tvType).text.toString(), findViewById(R.id.llType), false)
            // Ad fields are checked only in mode 1. Days and store count use unableZero, so "0"
            // fails like an empty field; a zero store count also highlights the release title row.
            if (contType == 1) {
                hasEmptyTip(findViewById<TextView>(R.id.tvTime).text.toString(), findViewById(R.id.llTime), false)
                hasEmptyTip(findViewById<EditText>(R.id.etDays).text.toString(), findViewById(R.id.llDays), true)
                if (hasEmptyTip(findViewById<TextView>(R.id.tvNumber).text.toString(), findViewById(R.id.llNumber), true)) {
                    findViewById<LinearLayout>(R.id.releaseTitleLl).setBackgroundResource(R.drawable.bt_orange_radius)
                }
            }
            // The coupon block is checked when the box is ticked, or always in mode 2. The price
            // fields checked depend on which radio button is set, the same subsets the couponRg
            // listener shows.
            if (findViewById<CheckBox>(R.id.couponCb).isChecked || contType == 2) {
                hasEmptyTip(findViewById<EditText>(R.id.etCouponDays).text.toString(), findViewById(R.id.llCouponDays), true)
                if (hasEmptyTip(findViewById<TextView>(R.id.tvCouponNumber).text.toString(), findViewById(R.id.llCouponNumber), true)) {
                    findViewById<LinearLayout>(R.id.llCouponRelease).setBackgroundResource(R.drawable.bt_orange_radius)
                }
                hasEmptyTip(findViewById<EditText>(R.id.etCouponCount).text.toString(), findViewById(R.id.llCouponCount), true)
                if (findViewById<RadioButton>(R.id.couponRb1).isChecked) {
                    hasEmptyTip(findViewById<EditText>(R.id.etCouponPrice).text.toString(), findViewById(R.id.llCouponPrice), true)
                    hasEmptyTip(findViewById<EditText>(R.id.etCouponVerPrice).text.toString(), findViewById(R.id.llCouponVerPrice), true)
                    hasEmptyTip(findViewById<EditText>(R.id.etCouponDeposits).text.toString(), findViewById(R.id.llCouponDeposits), true)
                } else if (findViewById<RadioButton>(R.id.couponRb2).isChecked) {
                    hasEmptyTip(findViewById<EditText>(R.id.etCouponPrice).text.toString(), findViewById(R.id.llCouponPrice), true)
                } else if (findViewById<RadioButton>(R.id.couponRb3).isChecked) {
                    hasEmptyTip(findViewById<EditText>(R.id.etCouponVerPrice).text.toString(), findViewById(R.id.llCouponVerPrice), true)
                    hasEmptyTip(findViewById<EditText>(R.id.etCouponDeposits).text.toString(), findViewById(R.id.llCouponDeposits), true)
                }
            }

            // The phone must be 11 characters and start with "1", the same test the phone watcher
            // uses before looking up the advertiser. If fields are empty the generic toast wins;
            // otherwise a bad phone gets its own highlight and toast.
            if (!isEmpty && findViewById<EditText>(R.id.etPhone).text.toString().startsWith("1")
                    && findViewById<EditText>(R.id.etPhone).text.toString().length == 11) {
                // Both dates are turned into milliseconds with the same pattern, so comparing the
                // numbers compares the days. A start before today stops the submit.
                if (TimeUtil.formatMillTime(TimeUtil.getTimeYMD(), "yyyy-MM-dd") >
                        TimeUtil.formatMillTime(findViewById<TextView>(R.id.tvStart).text.toString(), "yyyy-MM-dd")) {
                    findViewById<LinearLayout>(R.id.llStart).setBackgroundResource(R.drawable.bt_orange_radius)
                    findViewById<ScrollView>(R.id.scrollView).scrollTo(0, findViewById<LinearLayout>(R.id.llPhone).top)
                    toast("合同生效日期不能早于今天")
                    return@setOnClickListener
                }
                // A stop date before the start date highlights both rows and sets daysChange, so
                // fixing either date clears both highlights.
                if (TimeUtil.formatMillTime(findViewById<TextView>(R.id.tvStop).text.toString(), "yyyy-MM-dd") <
                        TimeUtil.formatMillTime(findViewById<TextView>(R.id.tvStart).text.toString(), "yyyy-MM-dd")) {
                    findViewById<LinearLayout>(R.id.llStart).setBackgroundResource(R.drawable.bt_orange_radius)
                    findViewById<LinearLayout>(R.id.llStop).setBackgroundResource(R.drawable.bt_orange_radius)
                    findViewById<ScrollView>(R.id.scrollView).scrollTo(0, findViewById<LinearLayout>(R.id.llPhone).top)
                    toast("合同截止日期不能早于生效日期")
                    daysChange = true
                    return@setOnClickListener
                }
                // Both JSON objects are fields shared with calculateContractPriceSuccess. They are
                // cleared so keys from an earlier confirm, such as advPlayInfo, do not leak into
                // this one.
                contractInfoJson.clear()
                paramJson.clear()
                contractInfoJson.put("linkMobile", findViewById<EditText>(R.id.etPhone).text.toString())
                contractInfoJson.put("linkName", findViewById<EditText>(R.id.etName).text.toString())
                contractInfoJson.put("address", findViewById<EditText>(R.id.etAddress).text.toString())
                // advertiserId is sent only when the phone lookup (or a draft) set etCompany's
                // tag. The phone watcher nulls the tag on every phone edit.
                if (findViewById<EditText>(R.id.etCompany).tag != null) {
                    contractInfoJson.put("advertiserId", findViewById<EditText>(R.id.etCompany).tag.toString())
                }
                contractInfoJson.put("advertiserName", findViewById<EditText>(R.id.etCompany).text.toString())
                // tvArea and tvType carry their codes in tags set by the pickers, the lookup or a
                // draft; this line reads them.
                contractInfoJson.put("areaCode", findViewById<TextView>(R.id.tvArea).tag.toString())
                contractInfoJson.put("areaName", findViewById<TextView>(R.id.tvArea).text.toString())
                contractInfoJson.put("endDate", findViewById<TextView>(R.id.tvStop).text.toString())
                contractInfoJson.put("signDate", findViewById<TextView>(R.id.tvDay).text.toString())
                contractInfoJson.put("startDate", findViewById<TextView>(R.id.tvStart).text.toString())
                contractInfoJson.put("advertiserCategoryId", findViewById<TextView>(R.id.tvType).tag.toString())
                contractInfoJson.put("advertiserCategory", findViewById<TextView>(R.id.tvType).text.toString())
                contractInfoJson.put("advPhotoDesign", findViewById<CheckBox>(R.id.designCb).isChecked)

                // paramJson holds only the pricing inputs (dates, design flag, play info), while
                // contractInfoJson holds everything needed to restore the form and build the
                // contract.
                paramJson.put("endDate", findViewById<TextView>(R.id.tvStop).text.toString())
                paramJson.put("startDate", findViewById<TextView>(R.id.tvStart).text.toString())
                paramJson.put("advPhotoDesign", findViewById<CheckBox>(R.id.designCb).isChecked)

                if (contType == 1) {
                    // etDays already passed the unableZero check, so its text parses as a number;
                    // it must not exceed the inclusive contract length from maxContDays.
                    val days = findViewById<EditText>(R.id.etDays).text.toString().toInt()
                    if (days > maxContDays()) {
                        toast("投放天数不能超过合同天数")
                        findViewById<LinearLayout>(R.id.llDays).setBackgroundResource(R.drawable.bt_orange_radius)
                        findViewById<ScrollView>(R.id.scrollView).scrollTo(0, findViewById<LinearLayout>(R.id.llDays).top)
                        return@setOnClickListener
                    }

                    val advPlayInfo = JSONObject()
                    // The store list is the JSONArray of unique store codes that onActivityResult
                    // or showDraft left in tvNumber's tag.
                    advPlayInfo.put("advPlayStoreList", findViewById<TextView>(R.id.tvNumber).tag)
                    advPlayInfo.put("advPlayDays", findViewById<EditText>(R.id.etDays).text.toString())
                    advPlayInfo.put("advPlayLength", findViewById<TextView>(R.id.tvTime).text.toString().replace("s", ""))
                    advPlayInfo.put("advPlayStoreCount", findViewById<TextView>(R.id.tvNumber).text.toString())
                    paramJson.put("advPlayInfo", advPlayInfo)

                    // Each chosen device group is turned into JSON so showDraft can parse it back
                    // with JSON.parseArray into GaoContractDeviceGroupBean objects.
                    val deviceGroupDTOS = JSONArray()
                    for (item in choiceDeviceList) {
                        deviceGroupDTOS.add(JSONObject.toJSON(item))
                    }
                    contractInfoJson.put("deviceGroupListForAdv", deviceGroupDTOS)
                }

                // The same day-limit rule applies to the coupon days, checked against the same
                // inclusive contract length.
                if (findViewById<CheckBox>(R.id.couponCb).isChecked || contType == 2) {
                    val days = findViewById<EditText>(R.id.etCouponDays).text.toString().toInt()
                    if (days > maxContDays()) {
                        toast("投放卡券天数不能超过合同天数")
                        findViewById<LinearLayout>(R.id.llCouponDays).setBackgroundResource(R.drawable.bt_orange_radius)
                        findViewById<ScrollView>(R.id.scrollView).scrollTo(0, findViewById<LinearLayout>(R.id.llCouponDays).top)
                        return@setOnClickListener
                    }
                    val couponPlayInfo = JSONObject()
                    couponPlayInfo.put("couponPlayStoreList", findViewById<TextView>(R.id.tvCouponNumber).tag)
                    couponPlayInfo.put("couponPlayDays", findViewById<EditText>(R.id.etCouponDays).text.toString())
                    couponPlayInfo.put("couponPlayStoreCount", findViewById<TextView>(R.id.tvCouponNumber).text.toString())
                    couponPlayInfo.put("couponSendoutNumber", findViewById<EditText>(R.id.etCouponCount).text.toString())

                    // couponPlayType and its price keys follow the selected radio button. Type 1
                    // sends three amounts, type 2 only the promotion price, type 3 the deposit and
                    // write-off price.
                    if (findViewById<RadioButton>(R.id.couponRb1).isChecked) { // 1 卡券推广 + ” “ + 缴纳定金
                        couponPlayInfo.put("couponPlayType", 1)
                        couponPlayInfo.put("couponPromotionUnitPrice", findViewById<EditText>(R.id.etCouponPrice).text.toString())
                        couponPlayInfo.put("couponPrepaymentDeposit", findViewById<EditText>(R.id.etCouponDeposits).text.toString())
                        couponPlayInfo.put("couponWriteoffUnitPrice", findViewById<EditText>(R.id.etCouponVerPrice).text.toString())
                    } else if (findViewById<RadioButton>(R.id.couponRb2).isChecked) { // 2 卡券推广
                        couponPlayInfo.put("couponPlayType", 2)
                        couponPlayInfo.put("couponPromotionUnitPrice", findViewById<EditText>(R.id.etCouponPrice).text.toString())
                    } else if (findViewById<RadioButton>(R.id.couponRb3).isChecked) { // 3 卡券 + " " + ”预存” + " " + “核销”
                        couponPlayInfo.put("couponPlayType", 3)
                        couponPlayInfo.put("couponPrepaymentDeposit", findViewById<EditText>(R.id.etCouponDeposits).text.toString())
                        couponPlayInfo.put("couponWriteoffUnitPrice", findViewById<EditText>(R.id.etCouponVerPrice).text.toString())
                    }
                    paramJson.put("couponPlayInfo", couponPlayInfo)

                    val deviceGroupDTOForCoupon = JSONArray()
                    for (item in choiceDeviceListCoupon) {
                        deviceGroupDTOForCoupon.add(JSONObject.toJSON(item))
                    }
                    contractInfoJson.put("deviceGroupListForCoupon", deviceGroupDTOForCoupon)
                }

                // The draft is written before pricing. From here until clearDraft, exitTip
                // finishes without asking and the next entry-mode launch restores this data.
                val sharedPref = SharedPrefUtil(context, UserUtil.FILENAME)
                sharedPref.putInt("contType", contType)
                sharedPref.putString("paramJson", paramJson.toString())
                sharedPref.putString("contractInfoJson", contractInfoJson.toString())
                sharedPref.commit()

                // The loading dialog is dismissed in calculateContractPriceSuccess or
                // calculateContractPriceError.
                ProgressDialogUtil.showLoadingDialog(context, "正在计算合同价格……")
                mvpPresenter.calculateContractPrice(paramJson.toJSONString())
            } else if (!isEmpty) {
                findViewById<LinearLayout>(R.id.llPhone).setBackgroundResource(R.drawable.bt_orange_radius)
                findViewById<ScrollView>(R.id.scrollView).scrollTo(0, findViewById<LinearLayout>(R.id.llPhone).top)
                toast("手机号码输入有误或格式错误")
            } else {
                toast("合同信息填写错误")
            }
        }
    }

    /**
     * Counts the contract's days inclusively from the date texts. Despite their names, startMills
     * comes from tvStop and endMills from tvStart, so the difference is stop minus start. For
     * example, a stop one day after the start gives 86400000 / 86400000 + 1 = 2.
     */
    private fun maxContDays(): Int {
        val startMills = TimeUtil.formatMillTime(findViewById<TextView>(R.id.tvStop).text.toString(), "yyyy-MM-dd")
        val endMills = TimeUtil.formatMillTime(findViewById<TextView>(R.id.tvStart).text.toString(), "yyyy-MM-dd")
        return (((startMills - endMills) / (1000 * 60 * 60 * 24)) + 1).toInt()
    }

    /**
     * Only RESULT_OK is handled; a cancelled picker leaves the previous choice and counts
     * untouched. The chosen groups are read from the HasChoiceHostGroupSingle singleton, not from
     * the Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request 0 is the ad picker. The highlights on the release title and number rows are
            // cleared, since a choice was just made.
            if (requestCode == 0) {
                findViewById<LinearLayout>(R.id.releaseTitleLl).setBackgroundResource(R.color.transparent)
                findViewById<LinearLayout>(R.id.llNumber).setBackgroundResource(R.color.transparent)

                if (choiceDeviceList.isNotEmpty()) {
                    choiceDeviceList.clear()
                }
                ProgressDialogUtil.showLoadingDialog(context, "正在计算投放数量……")
                // Starts from an empty JSONArray and fills it in map(). With subscribeOn(io), the
                // map step runs on an io thread, and the result is delivered on the main thread.
                Observable.just(JSONArray())
                        .map {
                            // The singleton's list is copied into choiceDeviceList and then
                            // cleared, so the next picker session starts empty.
                            val chooseHostGroupSingle = HasChoiceHostGroupSingle.getInstance()
                            choiceDeviceList.addAll(chooseHostGroupSingle.hostGroupsLists)
                            chooseHostGroupSingle.clear()
                            // Store codes are de-duplicated across groups with contains. For
                            // example, groups with codes [A, B] and [B, C] give [A, B, C], so the
                            // count is 3.
                            for (item in choiceDeviceList) {
                                for (i in 0 until item.storeCodeList.size) {
                                    if (!it.contains(item.storeCodeList[i])) {
                                        it.add(item.storeCodeList[i])
                                    }
                                }
                            }
                            it
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            // The unique-code count goes into the text, and the array itself into
                            // the tag, which the confirm handler sends as advPlayStoreList.
                            ProgressDialogUtil.disMissDialog()
                            findViewById<TextView>(R.id.tvNumber).text = it.size.toString() + ""
                            findViewById<TextView>(R.id.tvNumber).tag = it
                        })
            } else if (requestCode == 1) {
                findViewById<LinearLayout>(R.id.llCouponRelease).setBackgroundResource(R.color.transparent)
                findViewById<LinearLayout>(R.id.llCouponNumber).setBackgroundResource(R.color.transparent)

                if (choiceDeviceListCoupon.isNotEmpty()) {
                    choiceDeviceListCoupon.clear()
                }
                ProgressDialogUtil.showLoadingDialog(context)
                Observable.just(JSONArray())
                        .map {
                            val chooseHostGroupSingle = HasChoiceHostGroupSingle.getInstance()
                            choiceDeviceListCoupon.addAll(chooseHostGroupSingle.hostGroupsLists)
                            chooseHostGroupSingle.clear()
                            for (item in choiceDeviceListCoupon) {
                                for (i in 0 until item.storeCodeList.size) {
                                    if (!it.contains(item.storeCodeList[i])) {
                                        it.add(item.storeCodeList[i])
                                    }
                                }
                            }
                            it
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            ProgressDialogUtil.disMissDialog()
                            findViewById<TextView>(R.id.tvCouponNumber).text = it.size.toString() + ""
                            findViewById<TextView>(R.id.tvCouponNumber).tag = it
                        })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the EventBus subscription made in initView.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any String posted on the default EventBus ends this screen and clears the draft, whatever
     * the text says.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(result: String) {
        clearDraft()
        this@ContSignActivity.finish()
    }

    /**
     * Shared between the confirm handler, which clears and fills them, and
     * calculateContractPriceSuccess, which adds priceTempId to contractInfoJson.
     */
    val paramJson = JSONObject()
    val contractInfoJson = JSONObject()
    /**
     * The price result is stored and passed on: priceTempId is added to contractInfoJson and
     * re-saved in the draft, and the four cost parts go to ContConfirmActivity as extras. This
     * screen stays open until the EventBus event in refreshData.
     */
    override fun calculateContractPriceSuccess(data: GaoContractExpensesDTO) {
        ProgressDialogUtil.disMissDialog()
        // Only contractInfoJson is rewritten here; the draft's paramJson and contType were already
        // committed by the confirm handler.
        contractInfoJson.put("priceTempId", data.priceTempId)

        val sharedPref = SharedPrefUtil(context, UserUtil.FILENAME)
        sharedPref.putString("contractInfoJson", contractInfoJson.toString())
        sharedPref.commit()

        startActivity(Intent(context, ContConfirmActivity::class.java)
                .putExtra("releaseCost", data.advReleasePrice)
                .putExtra("popularizeCost", data.playPrice)
                .putExtra("depositsCost", data.prepaymentDeposit)
                .putExtra("designCost", data.designPrice))
    }

    /**
     * On failure the draft stays saved, so the user can retry confirm or leave without the discard
     * prompt.
     */
    override fun calculateContractPriceError() {
        ProgressDialogUtil.disMissDialog()
        toast("价格计算失败，请稍后重试")
    }

    /**
     * Called after the phone watcher's lookup. It fills the advertiser fields and codes, then
     * locks them. The advertiserId in etCompany's tag is what the confirm handler sends.
     */
    override fun requestAdvertiserInfoSuccess(data: GaoAdvertiserInfoDTO) {
        findViewById<EditText>(R.id.etName).setText(data.linkName)
        findViewById<EditText>(R.id.etCompany).tag = data.advertiserId
        findViewById<EditText>(R.id.etCompany).setText(data.advertiserName)
        findViewById<TextView>(R.id.tvArea).tag = data.areaCode
        findViewById<TextView>(R.id.tvArea).text = data.areaName
        findViewById<EditText>(R.id.etAddress).setText(data.address)
        findViewById<TextView>(R.id.tvType).tag = data.advertiserCategoryId
        findViewById<TextView>(R.id.tvType).text = data.advertiserCategoryName
        // Locking keeps the text, because viewsEnable clears text only when enabling. The arrows
        // are removed and highlights cleared so the rows read as filled.
        viewsEnable(false, findViewById(R.id.etName), findViewById(R.id.etCompany),
                findViewById(R.id.tvArea), findViewById(R.id.etAddress), findViewById(R.id.tvType))
        findViewById<TextView>(R.id.tvArea).setCompoundDrawables(null, null, null, null)
        findViewById<TextView>(R.id.tvType).setCompoundDrawables(null, null, null, null)
        findViewById<LinearLayout>(R.id.llArea).setBackgroundResource(R.color.transparent)
        findViewById<LinearLayout>(R.id.llType).setBackgroundResource(R.color.transparent)
    }

    /**
     * A failed lookup changes nothing; the fields stay enabled and empty after the phone watcher
     * reset them.
     */
    override fun requestAdvertiserInfoError() {}

    override fun requestCategoryListError() {
        ProgressDialogUtil.disMissDialog()
        toast("分类获取失败，请稍后重试")
    }

    /**
     * Category choices from the presenter. Its order must match the names passed to selectDialog,
     * because the picked index is used to read value back from this list.
     */
    private var dataList: ArrayList<GaoSelectItemResult> = ArrayList()
    /**
     * Builds the display names in dataList order and opens the single-choice dialog titled "所属分类",
     * which selectDialog recognizes by that exact title.
     */
    fun setCategoryList() {
        val typeList: ArrayList<String?> = ArrayList()
        for (i in 0 until dataList.size) {
            typeList.add(dataList[i].showName)
        }
        selectDialog("所属分类", findViewById<TextView>(R.id.tvType), typeList.toTypedArray())
    }

    /**
     * Replaces any earlier list and opens the picker at once, completing the tap that started the
     * fetch.
     */
    override fun requestCategoryListSuccess(data: List<GaoSelectItemResult>) {
        ProgressDialogUtil.disMissDialog()
        dataList.clear()
        dataList.addAll(data)
        setCategoryList()
    }

    /**
     * 监听输入变化：清除对应行的高亮背景；手机号变化时重置广告主信息并查询，金额输入限制格式
     */
    private fun etsChangedListener(arrayEt: Array<EditText>, arrayLl: Array<LinearLayout>) {
        // Each watcher is built for one index i, so it always clears the highlight of its paired
        // row in arrayLl.
        for (i in arrayEt.indices) {
            arrayEt[i].addTextChangedListener(object : TextWatcher {
                // Holds the text as it was before the edit, so the money branch can restore it
                // when the new text breaks the format.
                private var p: String = ""
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    p = s.toString()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    arrayLl[i].setBackgroundResource(R.color.transparent)
                    // Any phone edit re-enables and blanks the advertiser fields, restores the
                    // picker arrows and drops the advertiserId tag. This undoes an earlier lookup
                    // before a new one may fill them again.
                    if (arrayEt[i].id == R.id.etPhone) { // 手机号
                        viewsEnable(true, findViewById<EditText>(R.id.etName), findViewById<EditText>(R.id.etCompany),
                                findViewById<TextView>(R.id.tvArea), findViewById<EditText>(R.id.etAddress),
                                findViewById<TextView>(R.id.tvType))
                        val drawable = resources.getDrawable(R.drawable.enter_arrow)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        findViewById<TextView>(R.id.tvArea).setCompoundDrawables(null, null, drawable, null)
                        findViewById<TextView>(R.id.tvType).setCompoundDrawables(null, null, drawable, null)
                        findViewById<EditText>(R.id.etCompany).tag = null
                        // The lookup fires only when the phone has 11 characters starting with
                        // "1". The result arrives in requestAdvertiserInfoSuccess.
                        if (s.toString().startsWith("1") && s.toString().length == 11) {
                            mvpPresenter.getAdvertiserInfoByMobile(s.toString())
                        }
                    } else if (arrayEt[i].id == R.id.etCouponPrice || arrayEt[i].id == R.id.etCouponVerPrice
                            || arrayEt[i].id == R.id.etCouponDeposits) { // 设置金额的输入长度
                        // The money fields allow at most two decimals and values up to 99999.
                        // setText inside afterTextChanged fires this watcher again, and the
                        // corrected text then passes unchanged.
                        val temp = s.toString()
                        if (temp.isNotEmpty()) {
                            // A lone "." becomes "0." with the cursor after it, at position 2.
                            if ("." == temp) {
                                arrayEt[i].setText("0.")
                                arrayEt[i].setSelection(2)
                            } else if ((temp.contains(".") && temp.indexOf(".") + 3 < temp.length) || temp.toDouble() > 99999) {
                                arrayEt[i].setText(p)
                                arrayEt[i].setSelection(p.length)
                            } else if (temp.startsWith(".")) {
                                arrayEt[i].setText("0$temp")
                                arrayEt[i].setSelection(temp.length + 1)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * @param unableZero 本次判空不能是0，如果是0视为空
     */
    private fun hasEmptyTip(str: String, ll: LinearLayout, unableZero: Boolean): Boolean {
        // Empty text fails always; with unableZero, text that parses to 0.0 also fails, so "0" or
        // "0.00" count as empty. The text is parsed as a double, so it must be numeric when
        // unableZero is set. Returns true on failure so callers can highlight extra rows.
        if (TextUtils.isEmpty(str) || (unableZero && str.toDouble() == 0.0)) {
            ll.setBackgroundResource(R.drawable.bt_orange_radius)
            // Scrolls only for the first failure of a confirm pass, because isEmpty is still false
            // then; later failures are just highlighted.
            if (!isEmpty) {
                findViewById<ScrollView>(R.id.scrollView).scrollTo(0, ll.top)
            }
            isEmpty = true
            return true
        }
        return false
    }

    /**
     * Opens a single-choice list preselected on the item equal to the view's current text, or the
     * first item when nothing matches.
     */
    private fun selectDialog(title: String, tv: TextView, array: Array<out String?>) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        var index = 0
        val temp: CharSequence = tv.text
        if (!TextUtils.isEmpty(temp) && array.contains(temp.toString())) {
            for (i in array.indices) {
                if (temp == array[i]) {
                    index = i
                    break
                }
            }
        }
        // The pick writes the chosen label into the TextView. The title text decides the extra
        // work, so callers must pass exactly "所属分类" or "广告发布时长" to get it.
        builder.setSingleChoiceItems(array, index
        ) { dialog, which ->
            tv.text = array[which]
            if ("所属分类".equals(title)) {
                findViewById<LinearLayout>(R.id.llType).setBackgroundResource(R.color.transparent)
                // The category code goes into the tag from dataList at the same index as the
                // label, which relies on setCategoryList keeping dataList order.
                tv.tag = dataList[which].value
            } else if ("广告发布时长".equals(title)) {
                findViewById<LinearLayout>(R.id.llTime).setBackgroundResource(R.color.transparent)
            }
            dialog.dismiss()
        }
        builder.create().show()
    }

    private fun selectRegionDialog(tv: TextView) {
        val changeAddressDialog = ChangeAddressDialog(context)
        // The region wheel opens on a fixed preset province, city and district.
        changeAddressDialog.setAddress("北京", "北京市", "海淀区")
        changeAddressDialog.show()
        // A null result is ignored. Otherwise the three names are joined into the text and
        // area_code goes into the tag, the pair the confirm handler saves as areaName and
        // areaCode.
        changeAddressDialog.setAddresskListener { db: RegionDB? ->
            if (db != null) {
                tv.text = db.province + db.city + db.country
                tv.tag = db.area_code
                findViewById<LinearLayout>(R.id.llArea).setBackgroundResource(R.color.transparent)
            }
        }
    }

    /**
     * Closes the date dialog without changing the TextView.
     */
    inner class ShowSubmitDiaCancelListener(private val dialogBuilder: NiftyDialogBuilder) : View.OnClickListener {
        override fun onClick(v: View) {
            dialogBuilder.dismiss()
        }
    }

    /**
     * Closes the leave prompt in exitTip, keeping the user on the form.
     */
    private inner class BackTipCancelListener(private val dialogBuilder: NiftyDialogBuilder) : View.OnClickListener {
        override fun onClick(v: View) {
            dialogBuilder.dismiss()
        }
    }

    /**
     * Opens a one-date picker for the start or stop date. The dialog can only be closed by its own
     * buttons (isCancelable false), and confirm writes the date into tv.
     */
    fun showSubmitDia(title: String, tv: TextView) {
        val dialogBuilder = NiftyDialogBuilder.getInstance(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_dates, null)
        val dateStart = view.findViewById<DateTimeSelectView>(R.id.date_start)
        // The shared layout holds two pickers; only date_start is used, so the second picker and
        // both labels are hidden.
        view.findViewById<DateTimeSelectView>(R.id.date_end).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_date_start).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_date_end).visibility = View.GONE
        val text: String = tv.text.toString()
        // The picker is set to the current date text unless that text is empty or equal to today.
        if (!TextUtils.isEmpty(text) && text != TimeUtil.getTimeYMD()) {
            dateStart.setDateTime(TimeUtil.formatMillTime(text, "yyyy-MM-dd"))
        }
        view.findViewById<View>(R.id.bt_confirm).setOnClickListener {
            val dateTime = dateStart.date
            // Keeps the date string up to its last space, so a trailing time part is dropped and
            // the text matches what TimeUtil.formatMillTime parses with yyyy-MM-dd.
            tv.text = dateTime.substring(0, dateTime.lastIndexOf(" "))

            dialogBuilder.dismiss()

            // After a stop-before-start error, the next date picked clears both date highlights.
            // Otherwise only the edited row's highlight is cleared, chosen by the exact title
            // text.
            if (daysChange) {
                daysChange = false
                findViewById<LinearLayout>(R.id.llStart).setBackgroundResource(R.color.transparent)
                findViewById<LinearLayout>(R.id.llStop).setBackgroundResource(R.color.transparent)
            } else if ("合同生效日期".equals(title)) {
                findViewById<LinearLayout>(R.id.llStart).setBackgroundResource(R.color.transparent)
            } else if ("合同截止日期".equals(title)) {
                findViewById<LinearLayout>(R.id.llStop).setBackgroundResource(R.color.transparent)
            }
        }
        view.findViewById<View>(R.id.bt_cancel).setOnClickListener(ShowSubmitDiaCancelListener(dialogBuilder))
        dialogBuilder.setCustomView(view, context)
        // withoutButton(true) leaves the custom view's confirm and cancel as the only controls;
        // the title doubles as the key used in the confirm handler above.
        dialogBuilder.withTitle(title).withMessage(null).withDuration(400).withoutButton(true).withType(5)
        dialogBuilder.isCancelable(false)
        dialogBuilder.show()
    }
}
