/*
 * Shows the shop's gold-coin balance, its accumulated earnings and a paged list of gold turnover
 * records, which can be filtered by month and by record type. The selected month, type code and
 * paging offset are kept in fields and exposed through the contract getters. Each filter change
 * resets the offset to zero and asks the presenter for the first page again.
 * requestTurnoverSuccess then either replaces the list or appends to it, depending on whether the
 * offset is zero. The balance comes from TodayGoldManager on every resume and pull-to-refresh, and
 * an EventBus ChangeAllGoldBean event reloads the list.
 */
package com.melrano.pgs.shopkeeper.ui.market

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.SpanUtils
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.gold.NewGoldPickAdapter
import com.melrano.pgs.shopkeeper.adapter.market.PickSelectAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.TurnoverBean
import com.melrano.pgs.shopkeeper.bean.gold.ChangeAllGoldBean
import com.melrano.pgs.shopkeeper.contract.MainNewGoldFragContract
import com.melrano.pgs.shopkeeper.manager.RequestNetSingle
import com.melrano.pgs.shopkeeper.presenter.MainNewGoldFragPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpBaseFragment
import com.melrano.pgs.shopkeeper.ui.gold.GoldWithdrawActivity
import com.melrano.pgs.shopkeeper.ui.gold.TodayGoldManager
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.TimeUtil
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.utils.unusualSignError
import com.melrano.pgs.shopkeeper.view.FullyGridLayoutManager
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.zenvelix.gold_module.view.popwindows.PopWindow
import com.zenvelix.gold_module.view.popwindows.PopWindowDownListener

import java.text.SimpleDateFormat
import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainNewGoldFragment : MvpBaseFragment<MainNewGoldFragPresenter>(), MainNewGoldFragContract.View {

    override fun setResourceId(): Int {
        return R.layout.fragment_main_new_gold
    }

    private val tvMonthTitle: TextView by bindView(R.id.tv_month_title)
    private val tvTypeTitle: TextView by bindView(R.id.tv_type_title)
    private val tvNoData: TextView by bindView(R.id.tv_no_data)
    private val tvGoldBalance: TextView by bindView(R.id.tv_gold_balance) //可提现金币数量
    private val tvGoldExchange: TextView by bindView(R.id.tv_gold_exchange)
    private val flGoldExchange: FrameLayout by bindView(R.id.fl_gold_exchange)
    private val tvAccumulateAcque: TextView by bindView(R.id.tv_accumulate_acque)
    private val llPickSelect: LinearLayout by bindView(R.id.ll_pick_select)
    private val llThisMonth: LinearLayout by bindView(R.id.ll_this_month)
    private val ivPickArrow: ImageView by bindView(R.id.iv_pick_arrow)
    private val ivTimeArrow: ImageView by bindView(R.id.iv_time_arrow)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipeRefreshLayout)
    private val myRecyclerView: MyRecyclerView by bindView(R.id.myRecyclerView)

    /**
     * Holds the frame inside the month popup that the time picker is drawn into; it is looked up
     * again each time that popup is opened.
     */
    private var mFrameLayout: FrameLayout? = null
    /**
     * Record type code sent with the list request; an empty string means no type filter. Only
     * confirm and reset in the filter window change it.
     */
    private var type: String = ""//类型


    private var todayManager: TodayGoldManager? = null
    private var adapter: NewGoldPickAdapter? = null
    /**
     * Total record count taken from a first-page response only; the load-more listener compares
     * the loaded size against it.
     */
    private var totalItem = 0 //总条数
    /**
     * Withdrawable balance after subZeroAndDot, kept as text so it can be shown and passed to the
     * withdraw screen unchanged.
     */
    private var allPointMoney = "0" //所有金币数量
    /**
     * The adapter receives this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private var pointTurnoverList = ArrayList<TurnoverBean>()

    override fun getType(): String {
        return type
    }


    override fun createPresenter(): MainNewGoldFragPresenter {
        return MainNewGoldFragPresenter(this)
    }

    override fun onPagerChange(position: Int) {

    }

        /**
         * Registers with EventBus here; the matching unregister is in onDestroyView. The adapter
         * is built on pointTurnoverList, so later changes to that list are what it displays.
         */
        override fun initView() {
            Log.e("devlog", "我是initView初始化")
            EventBus.getDefault().register(this)
            todayManager = TodayGoldManager(context)
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            myRecyclerView.layoutManager = linearLayoutManager
            myRecyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(context, R.color.diver_line)))
            adapter = NewGoldPickAdapter(context, pointTurnoverList)
            myRecyclerView.adapter = adapter
        }

        /**
         * Requests the first page; offset is still 0, so the response is handled as a fresh list.
         */
        override fun initdata() {
            mvpPresenter.requestPointTurnover()
        }


        /**
         * Reloads the balance and accumulated total each time the fragment resumes, so a balance
         * changed on the withdraw screen shows when the user comes back.
         */
        override fun onResume() {
            super.onResume()
            initAllGoldPoints()
        }

        @SuppressLint("SetTextI18n")
        /**
         * 初始化：累计获得金额
         */
        private fun initAllGoldPoints() {
            requestAllGoldNum()
            mvpPresenter?.requestAccumulateAcq()
        }


        override fun getTime(): String {
            return time
        }


        /**
         * 初始化：累计获得金额
         */
        override fun requestAccumulateSuccess(totalSumPoints: String) {
            Log.e("devlog", "我是" + totalSumPoints)
            // Builds the label text, ten spaces and the formatted total as one spanned string.
            tvAccumulateAcque.text = SpanUtils().append("累计获得:").appendSpace(10).append(subZeroAndDot(totalSumPoints)).create()
        }


        /**
         * 请求所有的金币数量：可提现的金币
         */
        private fun requestAllGoldNum() {
            todayManager?.requestAllGoldNum(object : TodayGoldManager.RequestDataGoldInfo<String>() {
                override fun onsuccess(model: String?) {
                    // A null model is shown as "0" instead of failing.
                    allPointMoney = subZeroAndDot(model
                            ?: "0")
                    tvGoldBalance.text = allPointMoney

                }

                override fun onError(error: String) {
                    // Any error is passed to unusualSignError, and the previously shown balance
                    // stays on screen.
                    unusualSignError(context)
                }
            })
        }


        /**
         * Setting offset to 0 first makes the next response count as a first page, so the old
         * records are cleared. Without this reset, records for a new month or type would be
         * appended after the old ones.
         */
        fun refreshPointData() {
            offset = 0
            mvpPresenter.requestPointTurnover()
        }

        override fun setOnClickListener() {
            //绑定刷新控件
            swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)

            swipeRefreshLayout.setOnRefreshListener {
                initAllGoldPoints()
                refreshPointData()
            }

            myRecyclerView.setLoadMoreListener {
                // Loads more only while fewer records are loaded than the total and at least one
                // full page has arrived. For example, with a page length of 10, 10 loaded of 25
                // requests more, while 7 loaded of 7 ends loading.
                if (pointTurnoverList.size < totalItem && pointTurnoverList.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                    mvpPresenter.requestPointTurnover()
                } else {
                    myRecyclerView.loadMoreEnd()
                }
            }


            flGoldExchange.setOnClickListener {
                val bundle = Bundle()
                // Passes the current balance text to GoldWithdrawActivity under
                // ALL_WITHDRAW_POINT.
                bundle.putString("ALL_WITHDRAW_POINT", allPointMoney)
                startActivity(GoldWithdrawActivity::class.java, bundle)
            }
            llPickSelect.setOnClickListener { view ->
                showPickSelectWindow(view)
            }
            llThisMonth.setOnClickListener {
                showThisMonthWindow(it)
            }
        }


        /**
         * Number of records loaded so far, sent as the paging offset through getOffset; 0 marks
         * the next response as a first page.
         */
        private var offset = 0

        /**
         * Selected month as "yyyy-MM", starting at the current month; getTime hands it to the
         * contract.
         */
        private var time: String = TimeUtil.formatTime(System.currentTimeMillis().toString(), "yyyy-MM")//时间选择器时间

        override fun requestTurnoverSuccess(turnoverBeanList: MutableList<TurnoverBean>, total: Int, requestNum: Int) {
            // Drops any response whose requestNum no longer matches the shared request counter.
            // This keeps a late page from an earlier filter out of the current list.
            if (RequestNetSingle.getInstance().requestNetNum != requestNum) {
                return
            }
            // First-page handling: clear the old records, take the new total, stop both refresh
            // indicators and choose between the list and the empty text.
            if (offset == 0) {
                if (pointTurnoverList.size > 0) {
                    pointTurnoverList.clear()
                }
                totalItem = total

                if (swipeRefreshLayout.isRefreshing) {
                    swipeRefreshLayout.isRefreshing = false
                }
                myRecyclerView.refreshComplete()

                // The empty view is decided only on a first page, so an empty later page never
                // hides the records already shown.
                if (turnoverBeanList.size == 0) {
                    tvNoData.visibility = View.VISIBLE
                    myRecyclerView.visibility = View.GONE
                } else {
                    tvNoData.visibility = View.GONE
                    myRecyclerView.visibility = View.VISIBLE
                }
            } else {
                myRecyclerView.loadMoreComplete()
            }

            pointTurnoverList.addAll(turnoverBeanList)
            // Offset advances by the size of the page received. For example, after pages of 10 and
            // 10 it is 20, and the next request starts there.
            offset += turnoverBeanList.size
            adapter?.refresh(pointTurnoverList)
        }

        override fun getOffset(): String {
            // Gives the presenter the offset as a decimal string.
            return offset.toString() + ""
        }


        /**
         * 本月选择器
         */
        internal var thisMonthWindow: PopWindow? = null
        /**
         * Inflates a new layout and builds a new picker and popup on every call, unlike the filter
         * window, which is built once and reused.
         */
        private fun showThisMonthWindow(view: View) {

            val timeView = View.inflate(context, R.layout.layout_this_month, null)

            // Must be found before initTimePicker runs, because the picker uses this frame as its
            // decor view and draws inside the popup.
            mFrameLayout = timeView!!.findViewById(R.id.fragmen_fragment)
            initTimePicker()
            //设置全局变量 thiswindow
            thisMonthWindow = PopWindow.Builder(activity)
                    .setStyle(PopWindow.PopWindowStyle.PopDown)
                    .setIsShowCircleBackground(false)
                    .addContentView(timeView)
                    .setControlViewAnim(ivTimeArrow, R.anim.btn_rotate_anim_1, R.anim.btn_rotate_anim_2, true,
                            object : PopWindowDownListener {
                                override fun openAnimalEnd() {
                                    // The arrow icon switches to the red up image when the popup
                                    // has opened and back to gray when it has closed; the type
                                    // filter arrow works the same way.
                                    ivTimeArrow.setImageDrawable(context.resources.getDrawable(R.drawable.pick_select_red_up_ico))
                                }

                                override fun closeAnimalEnd() {
                                    ivTimeArrow.setImageDrawable(context.resources.getDrawable(R.drawable.pick_select_gray_ico))
                                }

                            }
                    ).show(view)
        }

        /**
         * Rebuilt by initTimePicker each time the month popup opens.
         */
        private var pvTime: TimePickerView? = null

        @SuppressLint("SimpleDateFormat")
        private fun initTimePicker() {

            val selectedDate = Calendar.getInstance()//系统当前时间
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // Appending "-01" lets the "yyyy-MM" month be parsed as a full date, so the picker
            // opens on the month already selected.
            val date1 = sdf.parse(time + "-01")
            selectedDate.time = date1

            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            // Calendar months are zero-based here; selection runs from this fixed start to
            // endDate, which is the current moment.
            startDate.set(2019, 0, 23)

            //时间选择器
            pvTime = TimePickerBuilder(activity, OnTimeSelectListener { date, v ->
                val monthTime = TimeUtil.dateToString(date, "yyyy-MM")
                // Reloads only when the month actually changed. The title is updated either way:
                // "本月" when the pick is the current month, otherwise the month string.
                if (monthTime != time) {
                    time = monthTime
                    refreshPointData()
                }
                if (monthTime == TimeUtil.formatTime(System.currentTimeMillis().toString(), "yyyy-MM")) {
                    tvMonthTitle.text = "本月"
                } else {
                    tvMonthTitle.text = time
                }

                Log.e("devlog", monthTime)

            })
                    .setLayoutRes(R.layout.pickerview_month_time) { v ->
                        val tvResetting = v.findViewById<TextView>(R.id.tv_resetting)
                        val tvConfirm = v.findViewById<TextView>(R.id.tv_confirm)

                        tvConfirm.setOnClickListener {
                            // returnData passes the picked date to the OnTimeSelectListener above,
                            // which updates time and reloads before both popups close.
                            pvTime?.returnData()
                            pvTime?.dismiss()

                            thisMonthWindow?.dismiss()
                        }

                        tvResetting.setOnClickListener {
                            // Reset always returns to the current month and reloads, even if the
                            // current month was already selected.
                            time = TimeUtil.formatTime(System.currentTimeMillis().toString(), "yyyy-MM")//选择器时间
                            tvMonthTitle.text = "本月"

                            refreshPointData()
                            pvTime?.dismiss()
                            thisMonthWindow?.dismiss()
                        }
                    }
                    .setType(booleanArrayOf(true, true, false, false, false, false))
                    .setDividerColor(0)
                    .setContentTextSize(20)
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setDecorView(mFrameLayout)
                    .setBackgroundId(0)
                    .setOutSideCancelable(false)
                    .build()

            pvTime?.show()
        }

        /**
         * 筛选popWindow
         */
        private var pickSelectWindow: PopWindow? = null
        /**
         * The order of these labels must match the when mapping in the confirm handler, which
         * turns each index into a type code.
         */
        private val pickSelectList = listOf("发放奖励", "首推奖励", "核销奖励", "广告分成", "提现", "积分核销", "金币调整")


        /**
         * pickSelectPosition is the filter that is applied; interimSelectPosition is the choice
         * made in the open window, and it counts only after confirm. Both use -1 for no choice.
         */
        private var pickSelectPosition = -1//正式选择的下标
        private var interimSelectPosition = -1//临时选择下标
        private fun showPickSelectWindow(view: View) {
            // The window is built once and shown again on later clicks, so its adapter and
            // interimSelectPosition keep their state from the previous opening.
            if (pickSelectWindow != null) {
                pickSelectWindow?.show(view)
                return
            }
            val pickSelectView = View.inflate(activity, R.layout.layout_pick_selete_window, null)

            val tvResetting = pickSelectView.findViewById<TextView>(R.id.tv_resetting)
            val tvConfirm = pickSelectView.findViewById<TextView>(R.id.tv_confirm)
            val myRecyclerView = pickSelectView.findViewById<MyRecyclerView>(R.id.myRecyclerView)

            val linearLayoutManager = FullyGridLayoutManager(context, 3)

            myRecyclerView.layoutManager = linearLayoutManager
            myRecyclerView.loadNoFooter()

            // The adapter starts with the applied filter highlighted.
            val pickSelectAdapter = PickSelectAdapter(context, pickSelectList, pickSelectPosition)

            myRecyclerView.adapter = pickSelectAdapter

            pickSelectAdapter.setOnItemClickListener { _, position -> interimSelectPosition = position }


            tvResetting.setOnClickListener {
                interimSelectPosition = -1
                pickSelectAdapter.setChoicePosition(-1)
                // Reset reloads only if a filter was applied, but it always restores the title and
                // closes the window.
                if (pickSelectPosition != -1) {
                    pickSelectPosition = -1
                    type = ""//类型
                    refreshPointData()
                }
                tvTypeTitle.text = "筛选"

                pickSelectWindow?.dismiss()
            }

            tvConfirm.setOnClickListener {
                // Confirming with nothing chosen shows a toast and leaves the window open.
                if (interimSelectPosition == -1) {//没有选择直接返回
                    var toast: Toast = Toast.makeText(context, "请你选择筛选条件!", Toast.LENGTH_SHORT)
                    toast.show()
                    return@setOnClickListener
                }
                // Choosing the filter that is already applied just closes the window, with no
                // reload.
                if (pickSelectPosition != interimSelectPosition) {//如果有重新选择了。

                    pickSelectPosition = interimSelectPosition
                    tvTypeTitle.text = pickSelectList[pickSelectPosition]

                    // Maps the list index to the code sent as type. For example, index 4 (提现)
                    // sends "12" and index 6 sends "2".
                    type = when (pickSelectPosition) {
                        0 -> "6"//= 6 发放奖励
                        1 -> "9"//= 9 首推奖励
                        2 -> "7"//= 7 核销奖励
                        3 -> "10"//=10 广告分成
                        4 -> "12"//=12 提现
                        5 -> "11"//=11 积分核销
                        6 -> "2"//=2 金币调整
                        else -> ""//类型
                    }



                    refreshPointData()
                }
                pickSelectWindow?.dismiss()

            }


            // Built after the listeners are attached and stored, so the next click reuses it.
            pickSelectWindow = PopWindow.Builder(activity)
                    .setStyle(PopWindow.PopWindowStyle.PopDown)
                    .setIsShowCircleBackground(false)
                    .addContentView(pickSelectView)
                    .setControlViewAnim(ivPickArrow, R.anim.btn_rotate_anim_1, R.anim.btn_rotate_anim_2, true,
                            object : PopWindowDownListener {
                                override fun openAnimalEnd() {
                                    ivPickArrow.setImageDrawable(context.resources.getDrawable(R.drawable.pick_select_red_up_ico))
                                }

                                override fun closeAnimalEnd() {
                                    ivPickArrow.setImageDrawable(context.resources.getDrawable(R.drawable.pick_select_gray_ico))
                                }

                            }
                    ).show(view)
        }


        @Subscribe(threadMode = ThreadMode.MAIN)
        fun updateAllGolds(msg: ChangeAllGoldBean) {
            refreshPointData()

        }


        override fun onDestroyView() {
            super.onDestroyView()
            // Stops todayManager's requests and unregisters from EventBus, pairing with the
            // registration in initView.
            todayManager?.onUnsubscribe()
            EventBus.getDefault().unregister(this)
        }
    }
