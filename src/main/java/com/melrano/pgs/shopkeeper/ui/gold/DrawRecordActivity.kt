/*
 * Shows a month calendar of draw records for the current or previous month and lets the user claim
 * unreceived points on marked days. Month data arrives through the presenter in
 * loginRecordSuccess, and initMarkData turns it into a date-to-flag map for the calendar adapter.
 * Tapping a day flagged "1" asks TodayGoldManager for that day's records and opens a collect
 * dialog for the first unreceived one. A successful claim opens a winning dialog and reloads the
 * month; its button repeats the day query while claims remain. State is shared across these
 * callbacks through fields such as isSign, requestNetSuccess and showDialogNum.
 */
package com.melrano.pgs.shopkeeper.ui.gold

import android.content.DialogInterface
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.gold.ChangeAllGoldBean
import com.melrano.pgs.shopkeeper.bean.gold.MonthRecordBean
import com.melrano.pgs.shopkeeper.bean.gold.ReplacementGoldBean
import com.melrano.pgs.shopkeeper.bean.gold.SignGoldBean
import com.melrano.pgs.shopkeeper.contract.DrawRecordActyContract
import com.melrano.pgs.shopkeeper.presenter.DrawRecordActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.utils.unusualSignError
import com.melrano.pgs.shopkeeper.utils.StringUtil
import com.melrano.pgs.shopkeeper.utils.TimeUtil
import com.melrano.pgs.shopkeeper.view.dialog.CollectGoldDialog
import com.melrano.pgs.shopkeeper.view.dialog.WinningDialog
import com.zenvelix.gold_module.component.CalendarAttr
import com.zenvelix.gold_module.component.CalendarViewAdapter
import com.zenvelix.gold_module.interf.OnSelectDateListener
import com.zenvelix.gold_module.model.CalendarDate
import com.zenvelix.gold_module.view.CustomDayView
import com.zenvelix.gold_module.view.MonthPager
import com.zhy.autolayout.AutoLinearLayout

import org.greenrobot.eventbus.EventBus

class DrawRecordActivity : MvpActivity<DrawRecordActyPresenter>(), DrawRecordActyContract.View, View.OnClickListener {

    private lateinit var calendarAdapter: CalendarViewAdapter
    private lateinit var onSelectDateListener: OnSelectDateListener
    private lateinit var tvMonth: TextView
    private lateinit var ivLeft: ImageView
    private lateinit var ivRight: ImageView
    /**
     * Its listener is set in setOnClickListener but has an empty body, so checking it changes
     * nothing here.
     */
    private lateinit var cbReminder: CheckBox // 设置提醒
    private lateinit var monthPager: MonthPager
    private lateinit var tvTodayGoldNum: TextView
    private lateinit var todayManager: TodayGoldManager
    /**
     * Keys are dates produced by splitData; "1" marks a day with records to claim (status 4) and
     * "0" a day already counted (status 1 or 3). It stays null until initMarkData runs.
     */
    private var markData: HashMap<String, String>? = null
    private var todayYmd = TimeUtil.formatTime(System.currentTimeMillis().toString(), "yyyy-MM-dd")
    /**
     * 0 means the current month and -1 the previous one; onClick only ever switches between these
     * two values.
     */
    private var monthType = 0
    private var firstDay = TimeUtil.getFirstDay(monthType)
    private var lastDay = TimeUtil.getLastDay(monthType)
    /**
     * Number of unreceived records found for the tapped day; set by requestOneDayData and lowered
     * by one on each successful claim.
     */
    private var showDialogNum = 0 //全部的补签数量
    private var showGoldBean: ReplacementGoldBean? = null
    /**
     * False from a successful claim until the next loginRecordSuccess, so a second tap on the
     * collect dialog only shows a toast.
     */
    private var isSign = true
    /**
     * False while a day query is in flight; both callbacks of requestOneDayData set it back to
     * true so taps are accepted again.
     */
    private var requestNetSuccess = true
    private var lastClickTime: Long = 0
    private val monthList = ArrayList<MonthRecordBean>()
    private var builder: CollectGoldDialog.Builder? = null
    /**
     * Set once any claim succeeds; onDestroy uses it to post a ChangeAllGoldBean event.
     */
    private var isChangeAllGold = false
    /**
     * Day string from the last accepted tap, reused when the winning dialog triggers another query
     * for the same day.
     */
    private var clickDataTime: String? = null

    override fun unusualSignError() {
        unusualSignError(context)
    }

    override fun createPresenter(): DrawRecordActyPresenter = DrawRecordActyPresenter(this)

    override fun initView() {
        monthPager = findViewById(R.id.calendar_view)
        val ll_back = findViewById<AutoLinearLayout>(R.id.ll_back)
        val tvTitleName = findViewById<TextView>(R.id.tv_title_name)
        val tvTodayNoGold = findViewById<TextView>(R.id.tv_taday_no_gold)
        val tvYesterDay = findViewById<LinearLayout>(R.id.ll_yesterday_switch)
        val tv7dayMoney = findViewById<LinearLayout>(R.id.ll_7_day_money)
        val tvTodayRedPack = findViewById<LinearLayout>(R.id.ll_today_retroactive)
        ivLeft = findViewById(R.id.iv_left)
        ivRight = findViewById(R.id.iv_right)
        tvTitleName.setText(" 抽奖记录")
        tvTodayGoldNum = findViewById(R.id.tv_today_gold_num)
        tvMonth = findViewById<TextView>(R.id.tv_month)
        cbReminder = findViewById(R.id.cb_reminder)

        // parseInt drops a leading zero, so a month value of "03" is shown as 3.
        val time2 = TimeUtil.getTimeM()
        val timeNow = Integer.parseInt(time2)
        tvMonth.text = "抽奖日历($timeNow" + "月份)"

        ll_back.setOnClickListener(this)
        ivLeft.setOnClickListener(this)
        ivRight.setOnClickListener(this)
    }

    /**
     * Recomputed from monthType on every call, so it reflects the month chosen in onClick.
     */
    override fun getFirstDay(): String {
        firstDay = TimeUtil.getFirstDay(monthType)
        return firstDay
    }

    override fun getLastDay(): String {
        lastDay = TimeUtil.getLastDay(monthType)
        return lastDay
    }


    /**
     * The month request is issued before the calendar is built; initCalendarView then calls
     * initMarkData on whatever monthList holds at that moment.
     */
    override fun initdata() {
        todayManager = TodayGoldManager(context)
        mvpPresenter.loginRecordNet()
        initCalendarView()
    }

    /**
     * Returns silently unless the record is claimable, using the same test that requestOneDayData
     * uses to count records. The builder is kept in a field so requestSignData can hide the dialog
     * after a claim.
     */
    fun requestReplacementSuccess(replacementModel: ReplacementGoldBean) {
        if (replacementModel.recordId == "0" || replacementModel.point <= 0 || replacementModel.isReceive != 0) {
            return
        }
        if (builder == null) {
            builder = CollectGoldDialog.Builder(this)
        }
        val dialog = builder!!.setPositiveButton(DialogInterface.OnClickListener { dialog, which ->
            if (isSign) {
                val recordId = replacementModel.recordId
                requestSignData(recordId)
            } else {
                val toast = Toast.makeText(this@DrawRecordActivity, "补签请求已提交,请你稍等!", Toast.LENGTH_SHORT)
                toast.show()
            }
        }).create()
        dialog.show()
    }

    /**
     * 补签金币
     * @param recordId 记录ID
     */
    private fun requestSignData(recordId: String) {
        // The success path dereferences builder with !!, so this relies on
        // requestReplacementSuccess having created it first.
        todayManager.requestSignGold(recordId, object : TodayGoldManager.RequestDataGoldInfo<SignGoldBean>() {
            override fun onsuccess(model: SignGoldBean?) {
                isSign = false
                builder!!.hidden()
                isChangeAllGold = true
                showDialogNum -= 1
                var type = 0
                var goldNum = "0"
                if (model != null) {
                    type = model.type
                    goldNum = model.points ?: "0"
                }
                // If the response is null, the dialog still opens, with type 0 and "0" points.
                showWinningDialog(type, goldNum)
                // Reloads the current month so that the claimed day's flag and today's total are
                // rebuilt from fresh data.
                setMontypeNet(monthType)
            }

            override fun onError(error: String) {
                isSign = true
                errorNet(this@DrawRecordActivity)
            }
        })
    }

    /***
     * 显示补签弹框
     * @param type 金币类型
     * @param gainNum 获得豆数
     */
    private fun showWinningDialog(type: Int, gainNum: String) {
        // The negative button chains claims. With three unreceived records, showDialogNum is 3
        // after the query and 2 after one claim, so closing this dialog queries the day again and
        // the next record is offered.
        val dialog = WinningDialog.Builder(this).setGainNum(gainNum).setGainType(type).setNegativeButton(DialogInterface.OnClickListener { dialog, which ->
            if (showDialogNum > 0) {
                requestOneDayData(clickDataTime!!)
            }
        })
        dialog.create().show()
    }

    /***
     * 判断未领取的补签
     * @param todayYmd 根据日期判断这一天有没有没领取的金币
     */
    private fun requestOneDayData(todayYmd: String) {
        // showDialogNum is reset to 0 before any check, so an empty or null response leaves no
        // pending count. The first matching record is kept in showGoldBean and offered; the rest
        // are only counted.
        todayManager.requestDataGold(todayYmd, object : TodayGoldManager.RequestDataGoldInfo<List<ReplacementGoldBean>>() {
            override fun onsuccess(model: List<ReplacementGoldBean>?) {
                requestNetSuccess = true
                showDialogNum = 0
                if (model == null || model.isEmpty()) {
                    return
                }
                showGoldBean = null
                model.forEach {
                    if (it.recordId != "0" && it.point > 0 && it.isReceive == 0) {
                        showDialogNum += 1
                        if (showGoldBean == null) showGoldBean = it
                    }
                }

                if (showDialogNum > 0 && showGoldBean != null) {
                    requestReplacementSuccess(showGoldBean!!)
                }
            }

            override fun onError(error: String) {
                requestNetSuccess = true
                // The error string is compared with one specific code; any other error only
                // re-enables taps.
                if (error == 10010.toString()) {
                    unusualSignError()
                }
            }
        })
    }


    /**
     * 设置今日获得金币
     */
    private fun setTodayGold(allPoints: String) {
        // The points pass through StringUtil.decimalShow and get a "+" prefix.
        val todayGold = "+" + StringUtil.decimalShow(allPoints)
        tvTodayGoldNum.text = todayGold
    }

    override fun setOnClickListener() {
        cbReminder.setOnCheckedChangeListener { buttonView, isChecked -> }
    }

    private fun initCalendarView() {
        initListener()
        // 自定义布局实现的日历
        //设定显示布局时的显示风格，显示自定义样式
        val renderer = CustomDayView(context, R.layout.custom_day)
        calendarAdapter = CalendarViewAdapter(
                context,
                onSelectDateListener,
                CalendarAttr.WeekArrayType.Monday,
                renderer)
        initMarkData()
        initMonthPager()
    }

    private fun initListener() {
        onSelectDateListener = object : OnSelectDateListener {

            override fun onSelectOtherMonth(offset: Int) {
            }

            override fun onSelectDate(date: CalendarDate) {
                // A tap is ignored unless four checks all pass: markData exists, the day is
                // flagged "1", no query is in flight, and more than 1000 ms have passed since the
                // last accepted tap. The presenter converts the date before the query.
                if (markData == null) {
                    return
                }
                val points = markData!![date.toString()]
                if (points == null || points!!.isEmpty() || points != "1") {
                    return
                }
                if (!requestNetSuccess) {
                    return
                }
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis()
                    requestNetSuccess = false
                    clickDataTime = mvpPresenter.combinationData(date.toString())
                    requestOneDayData(clickDataTime!!)
                }
            }
        }
    }

    /**
     * A new map replaces the old one on every call, so flags from the previously shown month do
     * not carry over.
     */
    private fun initMarkData() {
        markData = HashMap()
        for (bean in monthList) {
            var date = bean.date
            // Compared before splitData runs, so todayYmd must match the raw date format of the
            // records.
            if (date!! == todayYmd) {
                //是否显示今日金币
                if (bean.pointsReceiveStatus == 1 || bean.pointsReceiveStatus == 3) {
                    setLlHasGoldVisible(true)
                    val allPoints = bean.pointsCount
                    setTodayGold(allPoints)
                } else {
                    setLlHasGoldVisible(false)
                }

            }
            date = splitData(date)
            if (bean.pointsReceiveStatus == 4) {
                markData!![date] = "1"
            } else if (bean.pointsReceiveStatus == 1 || bean.pointsReceiveStatus == 3) {
                markData!![date] = "0"
            }
        }
        calendarAdapter.setMarkData(markData, monthType)
        // When the previous month is shown, the calendar also moves to the previous page after the
        // marks are set.
        if (monthType == -1) {//当为上一月时调用
            monthPager.selectOtherMonth(-1)
        }
    }

    /**
     * Strips leading zeros from the month and day parts, so Y-03-05 becomes Y-3-5 and matches
     * date.toString() lookups in onSelectDate. Input without exactly three dash-separated parts is
     * returned unchanged.
     */
    private fun splitData(date: String): String {
        val s = date.split("-")
        if (s.size == 3) {
            return s[0] + "-" + s[1].toInt().toString() + "-" + s[2].toInt().toString()
        }
        return date
    }


    override fun loginRecordSuccess(model: List<MonthRecordBean>?) {
        // Re-enables claiming after a reload; monthList is replaced rather than appended, and a
        // null model leaves it empty.
        isSign = true
        if (monthList.size > 0) {
            monthList.clear()
        }
        if (model != null) {
            monthList.addAll(model)
        }
        initMarkData()
    }

    private fun setLlHasGoldVisible(hasToday: Boolean) {
        if (hasToday) {
            findViewById<LinearLayout>(R.id.ll_taday_no_gold).visibility = View.GONE  //今天没有金币
            findViewById<LinearLayout>(R.id.ll_today_draw_title).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_today_gold).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_taday_no_gold).visibility = View.VISIBLE  //今天没有金币
            findViewById<LinearLayout>(R.id.ll_today_draw_title).visibility = View.GONE //抽奖奖项
            findViewById<LinearLayout>(R.id.ll_today_gold).visibility = View.GONE  //金币
        }
    }

    private fun initMonthPager() {
        monthPager.adapter = calendarAdapter
        // Page 1000 is the starting page; setMontypeNet moves relative to the current position.
        monthPager.currentItem = 1000
        // Faded pages get alpha = sqrt(1 - |position|), so a page halfway off screen (0.5) gets
        // about 0.71 and the centered page gets 1.
        monthPager.setPageTransformer(false, ViewPager.PageTransformer { page, position -> page.alpha = Math.sqrt((1 - Math.abs(position)).toDouble()).toFloat() })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_back -> finish()
            R.id.iv_right -> {
                // The right arrow only acts when the previous month is shown, and the left arrow
                // only acts on the current month. The arrow images are swapped to show which
                // direction is still available.
                if (monthType == -1) {
                    monthType = 0
                    ivLeft.setImageResource(R.drawable.left_click)
                    ivRight.setImageResource(R.drawable.right_no_click)

                    val time2 = TimeUtil.getTimeM()
                    val timeNow = Integer.parseInt(time2)
                    tvMonth.text = "抽奖日历($timeNow" + "月份)"

                    setMontypeNet(monthType)

                }
            }
            R.id.iv_left -> {
                if (monthType == 0) {
                    monthType = -1
                    val time = TimeUtil.getTimeLastM()
                    val timeNow = Integer.parseInt(time)
                    tvMonth.text = "抽奖日历($timeNow" + "月份)"

                    ivLeft.setImageResource(R.drawable.left_no_click)
                    ivRight.setImageResource(R.drawable.right_click)
                    setMontypeNet(monthType)
                }
            }
        }
    }

    private fun setMontypeNet(data: Int) {
        // Shifts the pager by data pages (-1 steps back one page, 0 stays put), then asks the
        // presenter for the month again.
        monthPager.currentItem = monthPager.getCurrentPosition() + data
        mvpPresenter.loginRecordNet()
    }

    override fun setLayoutId(): Int = R.layout.activate_draw_record

    override fun onDestroy() {
        super.onDestroy()
        if (isChangeAllGold) {
            EventBus.getDefault().post(ChangeAllGoldBean())
        }
        // Unsubscribes the manager's pending requests when the activity is destroyed.
        todayManager.onUnsubscribe()
    }
}
