/*
 * Shows a member form that either creates a member (type 289) or loads and shows an existing one
 * (type 290), and passes the entered values to AddMemberActyPresenter through the contract
 * getters. Control runs from getBundleExtras, which sets type and, for 290, the phone and id, into
 * initView and initdata, which request the status list. requestStateSuccess then stores that list
 * and, for 290, asks for the member's details, which memberInfoSuccess writes into the form.
 * Gender, birthday and status are picked in dialogs whose callbacks update sexType, birthday and
 * memberState, and the getters read those fields. Saving validates the phone and ID number, then
 * calls the presenter once, until saveError re-enables it or saveSuccess closes the screen with
 * RESULT_OK.
 */
package com.melrano.pgs.shopkeeper.ui.membermanage

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.member.MemberInfoBean
import com.melrano.pgs.shopkeeper.contract.AddMemberActyContract
import com.melrano.pgs.shopkeeper.presenter.AddMemberActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.RegexUtil
import com.melrano.pgs.shopkeeper.utils.TimeUtil
import com.melrano.pgs.shopkeeper.utils.UserUtil
import com.melrano.pgs.shopkeeper.utils.checkBlank
import com.melrano.pgs.shopkeeper.utils.checkPhone
import com.melrano.pgs.shopkeeper.utils.toEditable
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.view.IntegralTextWatcher
import com.zhy.autolayout.AutoLinearLayout
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 新增会员
 */
class AddMemberActivity : MvpActivity<AddMemberActyPresenter>(), AddMemberActyContract.View {
    /**
     * Kept as a yyyy-MM-dd string and null until a date is picked or loaded; getBirthday turns
     * null into an empty string.
     */
    private var birthday: String? = null
    private var lin_left: AutoLinearLayout? = null
    private lateinit var ll_memeber_id: LinearLayout
    private lateinit var et_member_name: EditText
    private lateinit var et_member_phone: EditText
    private lateinit var et_member_sex: TextView
    private lateinit var et_member_birthday: TextView
    private lateinit var pvTime: TimePickerView
    private lateinit var et_member_id: EditText
    private lateinit var et_member_status: TextView
    private lateinit var et_member_integral: EditText
    /**
     * Gender code sent to the presenter: 0 until one is chosen, otherwise the sexList index plus
     * one, so 1 is the first entry and 2 the second.
     */
    private var sexType: Int = 0
    lateinit var pvCustomOptions: OptionsPickerView<Any>
    /**
     * Tells the shared options picker's callback which list it is showing: 0 for sexList, any
     * other value for the status lists.
     */
    private var pvType: Int = 0
    /**
     * Replaced by the code whose label is "正常" once the status list arrives, and by the member's
     * own status for type 290.
     */
    private var memberState: String = "1" // 默认正常
    /**
     * Mode taken from the ADDMEMBER_TYPE extra: 289 hides the member-id row, and 290 loads
     * existing member data and disables the points and phone fields.
     */
    private var type: Int = 289
    private var memberId: String? = null
    private var mobileNo: String? = null

    private var sexList: List<String> = listOf("男", "女")
    /**
     * Labels and codes are parallel lists: the label at an index describes the code at the same
     * index, and the picker callback indexes both with one value.
     */
    private var stateStrList: List<String>? = null
    private var stateNumList: List<String>? = null
    override fun getStoreCode(): String {
        return UserUtil.getStoreCode(context)
    }

    override fun getType(): Int {
        return this.type
    }

    override fun getMemberId(): String {
        // Reads the et_member_code field, which memberInfoSuccess fills with the member number;
        // et_member_id holds the ID number that getIdNo returns.
        return findViewById<EditText>(R.id.et_member_code).text.toString().trim()
    }

    override fun getMemberName(): String {
        return et_member_name.text.toString().trim()
    }

    override fun getMobileNo(): String {
        return et_member_phone.text.toString().trim()
    }

    override fun getGender(): String {
        return sexType.toString()
    }

    override fun getBirthday(): String {
        return if (birthday == null) "" else birthday!!
    }

    override fun getIdNo(): String {
        return et_member_id.text.toString().trim()
    }

    override fun getMemberStatus(): String {
        return memberState
    }

    override fun getPoints(): String {
        return et_member_integral.text.toString().trim()
    }

    override fun saveSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Blocks double submission: button clears it before saveMember, and only saveError sets it
     * back, so another tap during a request does nothing.
     */
    private var isSubmitNet: Boolean = true

    override fun saveError() {
        isSubmitNet = true
    }

    /**
     * If several labels equal "正常", the last match wins; if none match, memberState keeps its
     * previous value. Storing the lists lets the status picker open without another request.
     */
    override fun requestStateSuccess(stateStrList: List<String>, stateNumList: List<String>) {
        val size = stateStrList.size
        (0 until size).filter { stateStrList[it] == "正常" }.forEach { memberState = stateNumList[it] }

        this.stateStrList = stateStrList
        this.stateNumList = stateNumList
        // Member details are requested only after the status lists are stored, so for type 290
        // they always follow a successful status request.
        if (type == 290) {
            mvpPresenter.requestMemberInfo()
        }
    }

    override fun createPresenter(): AddMemberActyPresenter = AddMemberActyPresenter(this)

    /**
     * Must run before initView, which branches on type; an absent extra gives 0, which matches
     * neither mode.
     */
    override fun getBundleExtras(extras: Bundle) {
        type = extras.getInt("ADDMEMBER_TYPE")
        if (type == 290) {
            mobileNo = extras.getString("mobileNo")
            memberId = extras.getString("memberId")
        }
    }

    override fun setLayoutId() = R.layout.activite_add_member

    override fun initView() {
        // The title text is the same in both modes.
        this.tv_title_name = findViewById(R.id.tv_title_name)
        this.tv_title_name.text = "会员详情"
        lin_left = findViewById(R.id.lin_left)

        ll_memeber_id = findViewById(R.id.ll_memeber_id)
        et_member_name = findViewById(R.id.et_member_name)
        et_member_phone = findViewById(R.id.et_member_phone)
        et_member_sex = findViewById(R.id.et_member_sex)
        et_member_birthday = findViewById(R.id.et_member_birthday)
        et_member_id = findViewById(R.id.et_member_id)
        et_member_status = findViewById(R.id.et_member_status)
        et_member_integral = findViewById(R.id.et_member_integral)

        if (type == 289) { //新增
            ll_memeber_id.visibility = View.GONE
        } else if (type == 290) {
            // Points cannot be edited for an existing member.
            et_member_integral.isClickable = false
            et_member_integral.isEnabled = false
        }

        // Both pickers are built here, so button can show them and memberInfoSuccess can move the
        // date picker.
        initTimePicker() // 初始化选择时间
        initCustomOptionPicker()// 初始化性别和状态


    }

    override fun initdata() {

        mvpPresenter.requestMemberState()
        if (type == 290) {
            // The phone comes from the extras, so it appears before the member details load.
            et_member_phone.text = mobileNo?.toEditable()
        }
    }

    override fun setOnClickListener() {
        et_member_integral.addTextChangedListener(IntegralTextWatcher(et_member_integral))
    }

    override fun memberInfoSuccess(memberInfoBean: MemberInfoBean?) {

        findViewById<EditText>(R.id.et_member_code).text = memberInfoBean?.memberNo?.toEditable()
        et_member_name.text = memberInfoBean?.memberName?.toEditable()
        et_member_phone.isClickable = false
        et_member_phone.isEnabled = false

        // Gender "0" is skipped and leaves the placeholder; "1" maps to sexList[0] and "2" to
        // sexList[1], the inverse of the picker callback's options1 + 1.
        if (memberInfoBean?.gender != "0") {
            sexType = Integer.parseInt(memberInfoBean?.gender!!)
            et_member_sex.text = sexList[sexType - 1]
            et_member_sex.setTextColor(resources.getColor(R.color.text_black_333333))
        }

        // The stored birthday is parsed as yyyy-MM-dd so the picker can be moved to it; the text
        // field shows the raw string.
        if (!memberInfoBean?.birthday.isNullOrEmpty()) {
            birthday = memberInfoBean?.birthday
            val selDate = Calendar.getInstance()
            val format = SimpleDateFormat("yyyy-MM-dd")
            selDate.time = format.parse(birthday)
            pvTime.setDate(selDate)
            et_member_birthday.text = birthday
            et_member_birthday.setTextColor(resources.getColor(R.color.text_black_333333))
        }
        if (!memberInfoBean?.idNo.isNullOrEmpty()) {
            et_member_id.text = memberInfoBean?.idNo?.toEditable()
        }
        et_member_status.text = memberInfoBean?.statusValue
        // Overrides the default set in requestStateSuccess, so saving keeps the member's current
        // status unless the status picker changes it.
        memberState = memberInfoBean?.memberStatus as String
        et_member_integral.text = memberInfoBean?.points!!.toString().toEditable()
    }

    override fun button(v: View?) {
        when {
            v?.id == R.id.btn_save -> {
                // Validation continues only when checkBlank returns non-null. A number shorter
                // than 11 digits is rejected, and one of exactly 11 digits must also pass
                // checkPhone.
                if (checkBlank(this.et_member_phone, "手机号不能为空,请你输入手机号!") != null) {
                    if (getMobileNo().length < 11) {
                        toast(this, "请输入11位手机号!")
                        return
                    }
                    if (getMobileNo().length == 11 && !checkPhone(this, getMobileNo())) {
                        toast(this, "请输入正确的手机号!")
                        return
                    }
                    // The ID number is optional and is checked only when something was entered.
                    if (getIdNo().isNotEmpty() && !RegexUtil.isRealIDCard(getIdNo())) {
                        toast(this, "请输入正确的18位身份证信息")
                        return
                    }
                    if (isSubmitNet) {
                        isSubmitNet = false
                        mvpPresenter.saveMember()
                    }
                }
            }
            v?.id == R.id.lin_left -> finish()
            v?.id == R.id.et_member_sex -> {
                // pvType is set before the picker's data is swapped, so the select callback writes
                // to the gender fields.
                pvType = 0
                pvCustomOptions.setPicker(sexList)// 性别
                pvCustomOptions.show()
            }
            v?.id == R.id.et_member_birthday -> {
                pvTime.show()
            }
            v?.id == R.id.et_member_status -> {
                // Before the status lists arrive the picker has nothing to show, so the tap starts
                // another request instead; a later tap opens the picker.
                if (stateStrList == null || stateStrList!!.size == 0) {
                    toast(this, "正在查询当前状态值")
                    mvpPresenter.requestMemberState()//  查询会员状态值
                } else {
                    pvType = 1
                    pvCustomOptions.setPicker(stateStrList)// 状态
                    pvCustomOptions.show()
                }

            }
        }
    }

    /**
     * 初始化时间
     */
    private fun initTimePicker() {
        val startDate = Calendar.getInstance()
        // Calendar months count from zero, so the month argument 9 is the tenth month; this start
        // and today bound the dates that can be selected.
        startDate.set(1911, 9, 10)
        val endDate = Calendar.getInstance()
        val year = endDate.get(Calendar.YEAR)
        val month = endDate.get(Calendar.MONTH)
        val day = endDate.get(Calendar.DAY_OF_MONTH)
        endDate.set(year, month, day)
        // The callback formats the chosen date as yyyy-MM-dd, the same format memberInfoSuccess
        // parses, and darkens the text to mark the field as filled.
        pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            birthday = TimeUtil.dateToString(date, "yyyy-MM-dd")
            et_member_birthday.text = birthday
            et_member_birthday.setTextColor(resources.getColor(R.color.text_black_333333))

        })
                .setTimeSelectChangeListener {
                }
                .setGravity(Gravity.LEFT)
                .setRangDate(startDate, endDate)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isDialog(true)
                .build()


        val milliseconds = System.currentTimeMillis()
        val mCalendar = Calendar.getInstance()
        mCalendar.timeInMillis = milliseconds
        // The picker opens on the current date until memberInfoSuccess moves it to a stored
        // birthday.
        pvTime.setDate(mCalendar)
        val dialog = pvTime.getDialog()
        if (dialog != null) {
            // Stretches the picker's container across the dialog width and pins it to the bottom;
            // together with the window gravity and slide animation below, it appears as a bottom
            // sheet.
            val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.getDialogContainerLayout().layoutParams = params

            dialog.setOnDismissListener { _ ->
            }
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
            }
        }
    }

    /**
     * 初始化选择
     */

    private fun initCustomOptionPicker() {
        // One picker serves both gender and status: setPicker swaps its data before each show, and
        // pvType decides how the selected index options1 is applied.
        pvCustomOptions = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    if (pvType == 0) {
                        // Index 0 gives code 1 and index 1 gives code 2.
                        sexType = options1 + 1
                        et_member_sex.text = sexList[options1]// 性别
                        et_member_sex.setTextColor(resources.getColor(R.color.text_black_333333))
                    } else {
                        // The code and label at the same index are taken together, so the status
                        // getter and the displayed text stay aligned.
                        memberState = stateNumList!![options1]
                        et_member_status.text = stateStrList!![options1] // 状态
                    }

                }
        )
                .setLayoutRes(R.layout.pickerview_choice_options, CustomListener { v ->
                    // 自定义布局中的确定和取消按钮
                    v.findViewById<TextView>(R.id.tv_finish).setOnClickListener {
                        // returnData hands the wheel's current position to the select listener
                        // above, which updates the fields; cancel only dismisses.
                        pvCustomOptions.returnData()
                        pvCustomOptions.dismiss()
                    }
                    v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                        pvCustomOptions.dismiss()
                    }
                })
                .isDialog(true)
                .build()

        // Gives the picker data before any tap; button sets the list again each time it opens the
        // picker.
        pvCustomOptions.setPicker(sexList)// 默认性别


    }
}
