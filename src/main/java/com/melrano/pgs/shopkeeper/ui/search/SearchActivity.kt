/*
 * Runs a search screen whose title, hint, keyboard and outcome depend on the INTENT_TYPE code read
 * in getBundleExtras. For codes 54, 56, 57 and 64 it also shows a start/end time row fed by one
 * shared picker, and for 56, 57 and 64 it embeds a result fragment. The presenter loads saved
 * keywords into waitList through searchSuccess. Confirming a search validates the input, then
 * checkUpdataOrAdd asks the presenter to add or update the keyword. saveSuccess either returns the
 * keyword and times to the caller or refreshes the embedded fragment in place, and getSearchType
 * and getSearchInfo let the presenter read the current code and keyword.
 */
package com.melrano.pgs.shopkeeper.ui.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.goods.SearchInfoAdapter
import com.melrano.pgs.shopkeeper.bean.db.SearchHistoryDB
import com.melrano.pgs.shopkeeper.contract.SearchActyContract
import com.melrano.pgs.shopkeeper.fragment.IntegralVareFragment
import com.melrano.pgs.shopkeeper.fragment.SalesSlipFragment
import com.melrano.pgs.shopkeeper.presenter.SearchActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.ui.common.ScanActivity
import com.melrano.pgs.shopkeeper.utils.checkBlank
import com.melrano.pgs.shopkeeper.utils.toEditable
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.utils.TimeUtil
import com.melrano.pgs.shopkeeper.utils.ToolUtils
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider

import java.util.Calendar

class SearchActivity : MvpActivity<SearchActyPresenter>(), SearchActyContract.View {
    /**
     * Keyword saved to history and returned as SEARCH_INFO; it stays null until a confirmed search
     * or a history tap sets it, and getSearchInfo falls back to the live field text while it is
     * null.
     */
    private var searchInfo: String? = null

    private lateinit var adapter: SearchInfoAdapter
    //时间控件
    private lateinit var pvTime: TimePickerView
    private var timeType: Int = 0   //选择哪个时间控件的标记  0：表示开始时间  1：表示结束时间
    /**
     * Range handed on with the result; each is null when its field was empty at confirm time, and
     * both are overwritten only after passing the checks in checkTimeAndSearch.
     */
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * True until a 56, 57 or 64 search has shown results; after that searchSuccess only refills
     * waitList for duplicate checks and leaves the now hidden history panel untouched.
     */
    private var isFirst = true
    private var integralVareFragment: IntegralVareFragment? = null
    private var salesSlipFragment: SalesSlipFragment? = null
    private var intentType: Int = 0  //表示搜索的类型
    /**
     * checkUpdataOrAdd reads this list for duplicates and treats its tenth element as the entry to
     * drop once ten are held.
     */
    private var waitList = ArrayList<SearchHistoryDB>()
    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var tv_start_title: TextView
    private lateinit var tv_end_title: TextView
    private lateinit var et_start_time: TextView
    private lateinit var et_end_time: TextView

    override fun getSearchType(): Int {
        return intentType
    }

    override fun createPresenter(): SearchActyPresenter {
        return SearchActyPresenter(this)
    }

    override fun getBundleExtras(extras: Bundle) {
        // A missing key gives 0, which matches no branch in initView, startSearchGoods or
        // saveSuccess special cases, so the screen keeps layout defaults and takes the plain
        // keyword path.
        intentType = extras.getInt("INTENT_TYPE")
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_search
    }

    /**
     * Every branch below reads intentType, so getBundleExtras must have run first; pvTime is built
     * only for the codes that show the time row (54, 56, 57, 64).
     */
    override fun initView() {
        tv_title_name = findViewById(R.id.tv_title_name)
        val et_search = findViewById<View>(R.id.et_search) as EditText
        val iv_scan = findViewById<View>(R.id.iv_scan) as ImageView
        val ll_sales = findViewById<View>(R.id.ll_sales) as LinearLayout
        tv_start_title = findViewById<View>(R.id.tv_start_title) as TextView
        tv_end_title = findViewById<View>(R.id.tv_end_title) as TextView
        et_start_time = findViewById<View>(R.id.et_start_time) as TextView
        et_end_time = findViewById<View>(R.id.et_end_time) as TextView
        val tv_clear_search = findViewById<View>(R.id.tv_clear_search) as TextView
        val scroll_view = findViewById<View>(R.id.scroll_view) as ScrollView
        val ll_search_history = findViewById<View>(R.id.ll_search_history) as LinearLayout
        val ll_all_history = findViewById<View>(R.id.ll_all_history) as LinearLayout
        val fragment_container = findViewById<View>(R.id.fragment_container) as FrameLayout
        myRecyclerView = findViewById<View>(R.id.myRecyclerView) as MyRecyclerView
        myRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        // The adapter is given the same list instance as waitList, so clearing and refilling
        // waitList changes the rows it draws.
        adapter = SearchInfoAdapter(context,waitList)
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, 0, 1, ContextCompat.getColor(this,R.color.diver_line)))
        myRecyclerView.adapter = adapter
        // The scan icon is left visible only for 50 to 54, the same codes onActivityResult
        // searches automatically after a scan.
        when (intentType) {
            49 -> {
                tv_title_name.text = "搜索会员"
                iv_scan.visibility = View.GONE
                et_search.inputType = InputType.TYPE_CLASS_NUMBER
                et_search.hint = "请输入查询的会员手机号"
            }
            50 -> {
                tv_title_name.text = "搜索积分商品"
                et_search.hint = "请输入查询的积分商品"
            }

            51 -> {
                tv_title_name.text = "搜索会员价商品"
                et_search.hint = "请输入查询的会员价商品"
            }
            52 -> {
                tv_title_name.text = "搜索商品"
                et_search.hint = "请输入查询的商品"
            }
            53 -> {
                tv_title_name.text = "搜索库存商品"
                et_search.hint = "请输入查询的库存商品"
            }
            54 -> {
                //促销商品界面
                tv_title_name.text = "搜索促销商品"
                et_search.hint = "请输入查询的促销商品"
                ll_sales.visibility = View.VISIBLE
                initTimePicker()
            }
            64 -> {
                //搜索销售流水

                setTimeTitle()
                tv_title_name.text = "搜索销售流水"
                iv_scan.visibility = View.GONE
                ll_sales.visibility = View.VISIBLE

                initTimePicker()
                et_search.hint = "请输入查询的销售单号"
                // Sales and return searches share SalesSlipFragment and differ only in the first
                // argument; their results are shown in this fragment instead of being passed back
                // to the caller.
                salesSlipFragment = SalesSlipFragment().newInstance(1, 770)
                initFragment(salesSlipFragment!!)
            }
            57 -> {
                setTimeTitle()
                tv_title_name.text = "搜索退货流水"
                iv_scan.visibility = View.GONE
                ll_sales.visibility = View.VISIBLE

                initTimePicker()
                et_search.hint = "请输入查询的退货单号"

                salesSlipFragment = SalesSlipFragment().newInstance(0, 770)
                initFragment(salesSlipFragment!!)
            }

            56 ->{
                setTimeTitle()
                tv_title_name.text = "搜索积分变动"
                iv_scan.visibility = View.GONE
                ll_sales.visibility = View.VISIBLE

                initTimePicker()
                et_search.hint = "请输入查询的会员号"
                et_search.inputType = InputType.TYPE_CLASS_NUMBER
                // Points-change results go to IntegralVareFragment, and the search field takes a
                // member number, hence the numeric keyboard.
                integralVareFragment = IntegralVareFragment().newInstance(2, 770)
                initFragment(integralVareFragment!!)
            }
            65 ->{
                tv_title_name.text = "搜索金币商品"
                iv_scan.visibility = View.GONE
                ll_sales.visibility = View.GONE
                et_search.hint = "请输入查询的商品"
            }
        }
    }

    /**
     * Replaces the time row captions with start/end labels; only the 56, 57 and 64 branches call
     * it, so 54 keeps the captions from the layout.
     */
    private fun setTimeTitle() {
        tv_start_title.text = "开始时间"
        et_start_time.hint = "请选择开始时间"
        tv_end_title.text = "结束时间"
        et_end_time.hint = "请选择结束时间"
    }

    /**
     * No back-stack entry is added, so Back closes the activity rather than removing the fragment;
     * saveSuccess is what makes the container visible.
     */
    private fun initFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container,fragment)
                .commit()
    }

    /**
     * History results arrive through searchSuccess.
     */
    override fun initdata() {
        mvpPresenter.searchHistoryList()
    }
    override fun setOnClickListener() {
        adapter.setOnItemClickListener(object: BaseRecyclerAdapter.OnRvItemClickListener{
            override fun onRvClick(v: View?, pos: Int) {
                val searchHistoryDB = waitList[pos]
                val search_info = searchHistoryDB.search_info
                val et_search = findViewById<View>(R.id.et_search) as EditText
                et_search.setText(search_info.toEditable())

                // Outside the promotion screen a tap counts as a search: the keyword is stored and
                // its existing history entry is updated rather than added again. On 54 the tap
                // only fills the field so a time range can still be chosen before confirming.
                if (intentType != 54) {
                    //如果不是促销商品界面
                    this@SearchActivity.searchInfo = search_info
                    mvpPresenter.updateHistory()
                }
            }
        })
    }

    override fun searchSuccess(searchHistoryDB: List<SearchHistoryDB>) {
        // The list is emptied on every load, so repeated loads replace rather than append entries.
        if (waitList.size > 0) {
            waitList.clear()
        }
        // On the first load the result decides between the history panel and the empty-history
        // text; later loads only refill waitList for checkUpdataOrAdd.
        if (isFirst) {
            val scroll_view = findViewById<View>(R.id.scroll_view) as ScrollView
            val tv_no_search = findViewById<View>(R.id.tv_no_search) as TextView
            if (!searchHistoryDB.isEmpty()) {
                scroll_view.visibility = View.VISIBLE
                tv_no_search.visibility = View.GONE

                waitList.addAll(searchHistoryDB)
                adapter.refresh(waitList)
            } else {
                scroll_view.visibility = View.GONE
                tv_no_search.visibility = View.VISIBLE
            }
            myRecyclerView.loadNoFooter()
        } else {
            waitList.addAll(searchHistoryDB)
        }
    }

    /**
     * 初始化时间控件
     */
    private fun initTimePicker() {//Dialog 模式下，在底部弹出

        // selectedDate becomes the earliest pickable day and startDate the latest, which is today.
        // For example, on month index 5, day 10, the range starts at 2015, month index 4, day 10;
        // in January the month index is -1, which a lenient Calendar rolls back to December 2014.
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val nowYear = startDate.get(Calendar.YEAR)//当前年份
        val nowMonth = startDate.get(Calendar.MONTH)//当前月份
        val nowDate = startDate.get(Calendar.DATE)//当前月份的第几天
        selectedDate.set(2015,nowMonth-1,nowDate)
        startDate.set(nowYear, nowMonth, nowDate)
        // The same picker serves both fields; timeType, set in button just before show, decides
        // whether the chosen time fills the start or the end field.
        pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
            val time = TimeUtil.dateToString(date, "yyyy-MM-dd HH:mm:ss")
            if (timeType == 0) {
                et_start_time.text = time
            } else {
                et_end_time.text = time
            }
        }).setTimeSelectChangeListener {
            Log.i("pvTime", "onTimeSelectChanged") }.setGravity(Gravity.LEFT)
                .setRangDate(selectedDate, startDate)//起始终止年月日设定
                .setType(booleanArrayOf(true,true,true,true,true,false))
                .isDialog(true)//是否显示为对话框样式
                .build()

        // Passes the current time through the minute-level pattern and back to millis, and uses
        // that as the picker's initial date.
        val timeText = TimeUtil.formatTime(System.currentTimeMillis().toString(), "yyyy-MM-dd HH:mm")
        val timeMillis = TimeUtil.formatMillTime(timeText, "yyyy-MM-dd HH:mm")
        val selectDate = Calendar.getInstance()
        selectDate.timeInMillis = timeMillis
        pvTime.setDate(selectDate)

        // The dialog exists only in dialog mode; its container is stretched to full width with no
        // side margins and anchored, with the window, at the bottom.
        val mDialog = pvTime.getDialog()
        if (mDialog != null) {

            val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM)

            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.dialogContainerLayout.layoutParams = params
            mDialog.setOnDismissListener { println("我是消失的监听啊") }

            val dialogWindow = mDialog.getWindow()
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
            }
        }
    }

    /**
     * Outcome per code: 54 and the plain codes return to the caller and finish, while 56, 57 and
     * 64 stay open and show results in the embedded fragment.
     */
    override fun saveSuccess() {
        //保存成功后    就跳转到结果界面
        when (intentType) {
            54 -> {
                //促销
                val intent = Intent().putExtra("SEARCH_INFO", search).putExtra("startTime", startTime).putExtra("endTime", endTime)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            64,
            57 ->{
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    KeyboardUtils.hideSoftInput(this)
                }
                // Clearing isFirst before reloading history keeps searchSuccess from switching the
                // history panel back on while results are shown.
                isFirst = false
                mvpPresenter.searchHistoryList()
                val ll_all_history = findViewById<View>(R.id.ll_all_history) as LinearLayout
                val fragment_container = findViewById<View>(R.id.fragment_container) as FrameLayout
                ll_all_history.visibility = View.GONE
                fragment_container.visibility = View.VISIBLE
                // Missing times are passed as empty strings because startTime and endTime are null
                // when the fields were left empty.
                salesSlipFragment?.updateRefresh(search,startTime?:"",endTime?:"")
            }
            56 ->{
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    KeyboardUtils.hideSoftInput(this)
                }
                isFirst = false
                mvpPresenter.searchHistoryList()
                val ll_all_history = findViewById<View>(R.id.ll_all_history) as LinearLayout
                val fragment_container = findViewById<View>(R.id.fragment_container) as FrameLayout
                ll_all_history.visibility = View.GONE
                fragment_container.visibility = View.VISIBLE
                integralVareFragment?.updateRefresh(search,startTime?:"",endTime?:"")
            }
            else ->{
                // Plain keyword searches return searchInfo, which startSearchGoods or a history
                // tap set before the save.
                val intent = Intent().putExtra("SEARCH_INFO", searchInfo)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }


    }

    override fun button(v: View?) {
        when (v?.id) {
            R.id.button_back -> {
                finish()
            }
            R.id.iv_confirm ->{
                startSearchGoods()
            }
            R.id.iv_scan -> {
                // The scanner opens only when ToolUtils.setPermission returns false; its request
                // code 1 is the one onActivityResult checks.
                if (!ToolUtils.setPermission(context,this,Manifest.permission.CAMERA,1)){
                    startActyToScan()
                }
            }
            R.id.tv_clear_search -> {
                // The presenter call clears the stored history; what the screen shows afterwards
                // depends on the presenter's callbacks.
                mvpPresenter?.clearHistory()
            }
            R.id.et_start_time ->{
                timeType = 0
                // pvTime.show relies on initTimePicker having run, which only the time-row codes
                // do.
                pvTime.show()
            }
            R.id.et_end_time ->{
                timeType = 1
                pvTime.show()
            }
        }
    }
    /**
     * Codes with a time row go through the range checks; every other code needs a non-blank
     * keyword before history is updated.
     */
    private fun startSearchGoods(){
        when (intentType) {
            54, //如果是促销商品界面
            64,
            57,
            56//如果是积分变动
            ->checkTimeAndSearch()
            else -> {
                //如果不是需要选择时间的界面
                val et_search = findViewById<View>(R.id.et_search) as EditText
                // Returns early whenever checkBlank yields null.
                et_search.checkBlank("搜索内容不能为空,请你输入") ?: return
                searchInfo = (et_search.text.toString().trim())
                checkUpdataOrAdd()
            }
        }
    }

    private fun checkTimeAndSearch() {

        // A search needs either a keyword or both times; a keyword alone, or a keyword with one
        // time, passes this check.
        if (search.isNullOrEmpty()) {
            if (getStartTime().isNullOrEmpty()) {
                toast("请你选择查询的关键字或详细的开始结束时间")
                return
            }
            if (getEndTime().isNullOrEmpty()) {
                toast("请你选择查询的关键字或详细的开始结束时间")
                return
            }
        }
        // A single filled time is kept, and an empty field becomes null so the result extras carry
        // no value for it.
        startTime = getStartTime().takeIf { it.isNotEmpty() }
        endTime = getEndTime().takeIf { it.isNotEmpty() }
        if (getStartTime().isNotEmpty() && getEndTime().isNotEmpty()) {
            val startLong = TimeUtil.formatMillTime(getStartTime(), "yyyy-MM-dd HH:mm:ss")
            val endLong = TimeUtil.formatMillTime(getEndTime(), "yyyy-MM-dd HH:mm:ss")
            // Equal times are rejected too, since the check uses >=.
            if (startLong >= endLong) {
                toast("开始时间不能大于结束时间,请你修改")
                return
            } else {
                startTime = getStartTime()
                endTime = getEndTime()
                if (intentType == 64 || intentType == 57 || intentType == 56){
                    // Seven days in millis, 604,800,000; the check is strict, so Monday 09:00 to
                    // the next Monday 09:00 passes, while one minute more is rejected. It applies
                    // only to 56, 57 and 64, not to promotions.
                    val TIME_SLOT = (1000 * 60 * 60 * 24 * 7L)

                    //查询时间间隔不能超过七天
                    if (endLong - startLong > TIME_SLOT) {
                        toast("最多可查询时间间隔为七天")
                        return
                    }
                }
            }
        }
        // Only searches with a keyword are written to history; a time-only search goes straight to
        // saveSuccess.
        if (search.isNotEmpty()) {
            //设置要保存的关键字
            this@SearchActivity.searchInfo = search
            checkUpdataOrAdd()
        } else {
            saveSuccess()
        }
    }

    /**
     * Matches entries by exact search_info text. A new keyword with ten or more entries stored
     * passes the tenth entry's search_time so the presenter can drop that entry while adding; -1
     * means nothing to drop. A known keyword is updated in place instead.
     */
    private fun checkUpdataOrAdd() {
        var isContain: Boolean = false
        if (!waitList.isEmpty()){
            isContain = waitList.any { it.search_info == searchInfo }
        }
        if (!isContain) {
            //如果没有包含这个关键字
            if (waitList.size >= 10) {
                mvpPresenter.addHistoryAndDelete(waitList[9].search_time)
            } else {
                mvpPresenter.addHistoryAndDelete(-1L)
            }
        } else {
            mvpPresenter.updateHistory()
        }
    }

    /**
     * Request code 1 ties the scan result back to onActivityResult, and SCAN_INTENT_TYPE 17 is
     * read by ScanActivity.
     */
    private fun startActyToScan() {
        val intent = Intent(context, ScanActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("SCAN_INTENT_TYPE", 17)
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The scanned text from the result extras replaces the field, and for goods codes 50 to 54
        // it triggers the search at once; other codes only fill the field.
        if (resultCode == RESULT_OK && requestCode == 1) {
            val bundle = data?.extras
            val result = bundle?.getString("result")
            val et_search = findViewById<View>(R.id.et_search) as EditText
            et_search.setText(result?.toEditable())
            when (intentType) {
                51,
                53,
                54,
                52,
                50 ->
                    startSearchGoods()
            }
        }
    }

    /**
     * Trimmed field text, which is empty until a time has been picked.
     */
    private fun getStartTime(): String {
        return et_start_time.text.toString().trim()
    }

    private fun getEndTime(): String {
        return et_end_time.text.toString().trim()
    }

    /**
     * Reads the field each time, so it always reflects the current text rather than the last
     * confirmed keyword.
     */
    private val search: String
        get() = (findViewById<View>(R.id.et_search) as EditText).text.toString().trim()

    /**
     * Prefers the keyword fixed at confirm time and falls back to the current trimmed field text
     * when none was set.
     */
    override fun getSearchInfo(): String {
        val cachSearch = searchInfo
        return cachSearch ?: (findViewById<View>(R.id.et_search) as EditText).text.toString().trim()
    }
}
