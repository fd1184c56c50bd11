/*
 * Shows the shop's contracts as a paged, pull-to-refresh list, with actions to open, sign or pay a
 * contract and to filter by a date range. The presenter receives this activity as its view. The
 * paging offset, date range and chosen contract id are exposed to it through the contract getters,
 * and its results come back through the request success and error callbacks. An offset of zero
 * marks a fresh load, so the next result replaces the list; any other offset appends a page. An
 * EventBus string event flags the list as stale, and it is reloaded the next time the activity
 * restarts.
 */
package com.melrano.pgs.shopkeeper.ui.my

import android.content.Intent
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.ContractsAapter
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractInfoDTO
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractSimpleInfo
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoListDTO
import com.melrano.pgs.shopkeeper.contract.BusinessCooperationActyContract
import com.melrano.pgs.shopkeeper.presenter.BusinessCooperationActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.ui.cont.ContAgreementActivity
import com.melrano.pgs.shopkeeper.ui.cont.ContPayActivity
import com.melrano.pgs.shopkeeper.ui.cont.ContSignActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.ProgressDialogUtil
import com.melrano.pgs.shopkeeper.utils.TimeUtil
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder
import com.melrano.pgs.shopkeeper.widget.wheel.DateTimeSelectView
import com.zenvelix.common_base.utils.ToastUtils
import com.zhy.autolayout.AutoLinearLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BusinessCooperationActivity : MvpActivity<BusinessCooperationActyPresenter>(), BusinessCooperationActyContract.View {


    private val linLeft: AutoLinearLayout by bindView(R.id.left)
    private val businessTake: ImageView by bindView(R.id.business_take)
    private val businessCont: ImageView by bindView(R.id.business_cont)
    private val businessFiltrate: TextView by bindView(R.id.business_filtrate)
    private val llNoData: LinearLayout by bindView(R.id.ll_no_data)
    private val myRecyclerView: MyRecyclerView by bindView(R.id.myRecyclerView)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipeRefreshLayout)
    /**
     * Holds every page loaded so far. The same list is handed to the adapter at construction and
     * again on each refresh.
     */
    private var dataList: ArrayList<GaoContractSimpleInfo> = ArrayList()
    /**
     * Number of items received so far, and the offset of the next page. Zero makes the next
     * response replace the list.
     */
    private var offeset: Int = 0
    /**
     * Total reported by the last list response. Load-more stops once dataList reaches it.
     */
    private var totalItem: Int = 0
    private lateinit var adapter: ContractsAapter
    private var contractStatus: Int = 0
    /**
     * Set from the tapped item and read back through getContractId when contract details are
     * requested.
     */
    private var contractId: Int = 0
    /**
     * Set by refreshData and consumed once in onRestart.
     */
    private var isRefresh: Boolean = false
    /**
     * Empty means no filter chosen. The getters then fill in a default and store it, so later
     * calls return that same value until the filter dialog replaces it.
     */
    private var searchStartTime: String = ""
    private var searchStopTime: String = ""

    override fun createPresenter(): BusinessCooperationActyPresenter {
        return BusinessCooperationActyPresenter(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_business_cooperation
    }

    /**
     * Every reload goes through here: first load, swipe refresh, filter confirm and restart after
     * an event. Resetting the offset makes the response take the first-page branch of
     * requestSuccess.
     */
    override fun initdata() {
        offeset = 0
        mvpPresenter.requestContractsList()
    }

    override fun getOffeset(): String {
        return offeset.toString()
    }

    override fun getStartTime(): String {
        if (TextUtils.isEmpty(searchStartTime)) {
            // The default is written back to the field, not just returned.
            searchStartTime = "2016-01-01"
        }
        return searchStartTime
    }

    override fun getStopTime(): String {
        if (TextUtils.isEmpty(searchStopTime)) {
            // Today's date from the first call is kept for later requests, even if the activity
            // stays open past midnight.
            searchStopTime = TimeUtil.getTimeYMD()
        }
        return searchStopTime
    }

    override fun getContractId(): String {
        return contractId.toString()
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = manager
        val color = ContextCompat.getColor(context, R.color.bg)
        // Adds a 20-unit divider in the background color between list rows.
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayout.HORIZONTAL, 20, color))
        // The adapter is lateinit and created here, so setOnClickListener, which attaches the item
        // listener to it, must run after initView.
        adapter = ContractsAapter(context, dataList)
        myRecyclerView.adapter = adapter
        // This dialog is dismissed by requestSuccess or requestError.
        ProgressDialogUtil.showLoadingDialog(context, "正在查询合同……")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any String posted on the default EventBus marks the list as stale. The payload is ignored,
     * and delivery happens on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(result: String) {
        isRefresh = true
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads only when flagged, and clears the flag first so each event causes at most one
        // reload.
        if (isRefresh) {
            isRefresh = false
            ProgressDialogUtil.showLoadingDialog(context, "正在查询合同……")
            initdata()
        }
    }


    override fun setOnClickListener() {
        linLeft.setOnClickListener { finish() }
        businessTake.setOnClickListener {
            // The two buttons open the same screen, one with type 1 and one without any type
            // extra.
            startActivity(Intent(context, ContAgreementActivity::class.java).putExtra("type", 1))
        }
        businessCont.setOnClickListener {
            startActivity(Intent(context, ContAgreementActivity::class.java))
        }
        businessFiltrate.setOnClickListener {
            showSubmitDia("筛选", "开始时间", "结束时间")
        }
        adapter.setOnItemClickListener { view, i ->
            val info = dataList[i]
            if (view.id === R.id.conts_rl) {
                // A null id or status becomes 0.
                contractId = info.contractId ?: 0
                contractStatus = info.contractStatus ?: 0
                // Status 1 needs the full contract first. The detail request's answer arrives in
                // requestDetailSuccess, which opens the signing screen. Any other status opens the
                // agreement screen with the document URL.
                if (contractStatus == 1) {
                    ProgressDialogUtil.showLoadingDialog(context, "正在查询合同详情……")
                    mvpPresenter.requestContractsDetail()
                } else {
                    startActivity(Intent(context, ContAgreementActivity::class.java).putExtra("isDetail", true)
                            .putExtra("contractDocUrl", info.contractDocUrl))
                }

            } else if (view.id === R.id.conts_receipt) {
                // The receipt button opens the payment screen with the item's total amount and
                // contract id.
                startActivity(Intent(context, ContPayActivity::class.java)
                        .putExtra("totalCost", info.totalAmount)
                        .putExtra("contractId", info.contractId))
            }
        }
        swipeRefreshLayout.setColorSchemeResources(
                R.color.refreshColor,
                R.color.refreshColor,
                R.color.refreshColor,
                R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener { initdata() }
        myRecyclerView.setLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore() {
                // Requests another page only when items remain and at least a full page's worth is
                // loaded. For example, if DISPLAY_LENGTH parses to 10 and totalItem is 25: with 10
                // or 20 loaded a request is made, while 25 loaded, or a first page of only 7, ends
                // loading.
                if (dataList.size < totalItem && dataList.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                    mvpPresenter.requestContractsList()
                } else {
                    myRecyclerView.loadMoreEnd()
                }
            }
        })
    }

    override fun requestDetailSuccess(model: GaoContractInfoDTO) {
        ProgressDialogUtil.disMissDialog()
        // The extra is put as a Parcelable, so the cast throws ClassCastException unless
        // GaoContractInfoDTO implements Parcelable.
        startActivity(Intent(context, ContSignActivity::class.java).putExtra("GaoContractInfoDTO", model as Parcelable))
    }

    override fun requestDetailError() {
        ProgressDialogUtil.disMissDialog()
        toast("查询失败，请稍后重试")
    }

    override fun requestSuccess(data: GaoListDTO) {
        ProgressDialogUtil.disMissDialog()
        totalItem = data.totalCount
        // With a zero total, the empty view is shown and the list is cleared.
        if (totalItem == 0) {
            llNoData.visibility = View.VISIBLE
            dataList.clear()
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.refreshComplete()
        } else if (offeset == 0) {
            llNoData.visibility = View.GONE
            dataList.clear()
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
            myRecyclerView.refreshComplete()
            if (data.datas.size == 0) {
                myRecyclerView.visibility = View.GONE
            } else {
                myRecyclerView.visibility = View.VISIBLE
            }
        } else {
            // A later page only ends the load-more state and is appended below.
            myRecyclerView.loadMoreComplete()
        }
        // This also runs in the zero-total branch, which adds and counts whatever items arrive.
        // For example, with a total of 25 and pages of 10, the offset goes 0 to 10 to 20.
        dataList.addAll(data.datas)
        offeset += data.datas.size
        adapter.refresh(dataList)
    }

    override fun requestError() {
        ProgressDialogUtil.disMissDialog()
        swipeRefreshLayout.isRefreshing = false
        // The offset decides which indicator to stop. It is left unchanged on failure, so a retry
        // asks for the same page.
        if (offeset == 0) {
            myRecyclerView.refreshComplete()
        } else {
            myRecyclerView.loadMoreComplete()
        }
        toast("查询失败，请稍后重试")
    }

    fun showSubmitDia(title: String, msg1: String, msg2: String) {
        val submitDia = NiftyDialogBuilder.getInstance(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_dates, null)
        val ds = view.findViewById(R.id.date_start) as DateTimeSelectView
        val de = view.findViewById(R.id.date_end) as DateTimeSelectView
        val tvDateStart = view.findViewById(R.id.tv_date_start) as TextView
        val tvDateEnd = view.findViewById(R.id.tv_date_end) as TextView
        tvDateStart.text = msg1
        ds.setAllTime(true)
        // An empty second label hides the end picker and its label.
        if (TextUtils.isEmpty(msg2)) {
            tvDateEnd.visibility = View.GONE
            de.visibility = View.GONE
        } else {
            tvDateEnd.text = msg2
            de.setAllTime(true)
        }
        view.findViewById<View>(R.id.bt_confirm).setOnClickListener {
            val sTime = ds.getDate()
            val eTime = de.getDate()
            // Compares the start and end picks after TimeUtil.formatMillTime with the same
            // pattern, and rejects the range when the start is the greater.
            if (TimeUtil.formatMillTime(sTime, "yyyy-MM-dd HH:mm") > TimeUtil.formatMillTime(eTime, "yyyy-MM-dd HH:mm")) {
                ToastUtils.showToast("开始时间不能晚于结束时间", Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            // keep only the date part, dropping the time after the last space
            searchStartTime = sTime.substring(0, sTime.lastIndexOf(" "))
            // Each picked value must contain a space. Without one, lastIndexOf returns -1 and
            // substring throws StringIndexOutOfBoundsException.
            searchStopTime = eTime.substring(0, eTime.lastIndexOf(" "))
            ProgressDialogUtil.showLoadingDialog(context, "正在查询合同……")
            // The new range takes effect because initdata resets the offset, so the filtered
            // result replaces the list.
            initdata()
            submitDia.dismiss()
        }
        view.findViewById<View>(R.id.bt_cancel).setOnClickListener { submitDia.dismiss() }
        submitDia.setCustomView(view, context)
        // Built-in buttons are turned off, and together with isCancelable(false) the dialog can
        // only be closed by the custom confirm and cancel buttons.
        submitDia.withTitle(title).withMessage(null).withDuration(400).withoutButton(true).withType(5)
        submitDia.isCancelable(false)
        submitDia.show()
    }
}
