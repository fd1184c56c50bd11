/*
 * Shows a store's sales analysis as a forecast line chart drawn once, above a list of store sale
 * counts that can be reloaded. initView reads the type from the arguments and sets up the list and
 * chart. Loads go through the presenter's loginNet, which runs on start, on swipe refresh and on
 * each sort tap, and the presenter reads way, sort and store code back through the getters.
 * Results come back to loginSuccess. It draws the chart only on the first success after initdata,
 * then replaces or appends list rows depending on offeset.
 */
package com.melrano.pgs.shopkeeper.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView
import com.github.mikephil.charting.charts.LineChart
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.SalesAnalysisAdapter
import com.melrano.pgs.shopkeeper.bean.IncomeBean
import com.melrano.pgs.shopkeeper.bean.member.SalesAnalysisBean
import com.melrano.pgs.shopkeeper.bean.member.StoreSaleCount
import com.melrano.pgs.shopkeeper.contract.SalesAnalysisFragContract
import com.melrano.pgs.shopkeeper.presenter.SalesAnalysisFragPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpBaseFragment
import com.melrano.pgs.shopkeeper.utils.LineChartManager
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.zhy.autolayout.AutoRelativeLayout

class SalesAnalysisFragment : MvpBaseFragment<SalesAnalysisFragPresenter>(), SalesAnalysisFragContract.View {
    private var offeset: Int = 0
    /**
     * If the fragment has no arguments, type is null and this returns "null".
     */
    override fun getWays(): String = "${type}"
    override fun onPagerChange(position: Int) {

    }

    override fun getSort(): String = "${sort}"

    companion object {
        private var STATIC_TYPE = "static_type"
        private const val ONE_DAY_TIME = 24 * 60 * 60 * 1000
    }

    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var rlScore: AutoRelativeLayout
    private lateinit var ivScore: ImageView
    private lateinit var chart: LineChart
    private var hasLine: Boolean = false
    private var type: Int? = 0
    lateinit var bean: SalesAnalysisBean
    var list = ArrayList<StoreSaleCount>()
    private var sort  = 0
    private lateinit var adapter: SalesAnalysisAdapter
    override fun getStoreCode(): String = getSpStoreCode(context!!)

    /**
     * This is an instance method, so it needs an existing fragment to call it. It stores the type
     * under STATIC_TYPE, which initView reads back.
     */
    fun newInstance(type: Int): SalesAnalysisFragment {
        val fragment = SalesAnalysisFragment()
        val bundle = Bundle()
        bundle.putInt(STATIC_TYPE, type)
        fragment.arguments = bundle
        return fragment
    }

    override fun createPresenter(): SalesAnalysisFragPresenter {
        return SalesAnalysisFragPresenter(this)
    }

    override fun setOnClickListener() {

        rlScore.setOnClickListener {
            onIndicatorChange()
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener {
            // A zero offset makes loginSuccess treat the result as a first page, so it clears the
            // old rows and stops the refresh spinner.
            offeset = 0
            mvpPresenter.loginNet()
        }
    }

    /**
     * The first tap moves sort from 0 to 1 with the down icon. After that it alternates between 2
     * (up icon) and 1 (down icon), so the default 0 comes back only through initdata. Each tap
     * reloads, and the presenter reads the new sort through getSort.
     */
    private fun onIndicatorChange() {
        when (sort) {
            0 -> {
                sort = 1
                ivScore.setBackgroundResource(R.drawable.rank_single_down)
            }
            1 -> {
                sort = 2
                ivScore.setBackgroundResource(R.drawable.rank_single_up)
            }

            2 -> {
                sort = 1
                ivScore.setBackgroundResource(R.drawable.rank_single_down)
            }

            else -> {
            }
        }
        mvpPresenter.loginNet()
    }

    override fun setResourceId(): Int = R.layout.fragment_sales_analysis

    override fun initView() {

        type =  arguments?.getInt(STATIC_TYPE)
        myRecyclerView = findViewById(R.id.myRecyclerView) as MyRecyclerView
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        rlScore = findViewById(R.id.rl_score) as AutoRelativeLayout
        ivScore = findViewById(R.id.iv_score) as ImageView
        chart = findViewById(R.id.chart) as LineChart

        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = manager
        adapter = SalesAnalysisAdapter(context!!, list)
        myRecyclerView.adapter = adapter
        initChat()
    }

    override fun initdata() {
        // Clearing hasLine lets the next successful load draw the forecast chart again.
        hasLine=false
        sort = 0
        mvpPresenter.loginNet()

    }

    private fun initChat() {
        // An empty no-data text keeps the chart blank until loginSuccess supplies forecast values.
        chart.setNoDataText("")
        chart.setExtraBottomOffset(10f)
        chart.xAxis.textColor = ContextCompat.getColor(context!!, R.color.text_black_666666)
        chart.axisLeft.textColor = ContextCompat.getColor(context!!, R.color.text_black_666666)
        chart.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
        val legend = chart.legend
    }

    override fun loginSuccess(futurevalues: ArrayList<IncomeBean>, storeSaleCountList: List<StoreSaleCount>, maxMoney: Double) {
        //首次加载时绘制销售预测曲线
        if (!hasLine) {
            hasLine = true
            val manager = LineChartManager(activity as Context, chart)
            // A type missing from the arguments falls back to 1 for the chart.
            manager.showLineChart(futurevalues, "预测水位", ContextCompat.getColor(context!!, R.color.text_red), type ?: 1)
            manager.setMarkerView(context)
            // The left axis leaves headroom of half the maximum, so 100 gives a ceiling of 150.
            // Any maximum of 40 or less uses a fixed 60 so that small values are not stretched.
            if (maxMoney <= 40) {
                chart.axisLeft.axisMaximum = 60f
            } else {
                chart.axisLeft.axisMaximum = (maxMoney + maxMoney / 2).toFloat()
            }
            chart.axisLeft.axisMinimum = 0f
        }
        // On a first page the old rows are dropped before the new ones are added; otherwise the
        // new rows are appended to the list.
        if (offeset == 0) {
            if (list.size != 0) {
                list.clear()
            }
            // The refresh completion is signalled only when a swipe actually started this load, so
            // a load started by a sort tap leaves the refresh state alone.
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
        } else {
            myRecyclerView.loadMoreComplete()
        }
        // The adapter was built on this same list, and refresh is then passed the same instance.
        list.addAll(storeSaleCountList)

        adapter?.refresh(list)
        myRecyclerView.loadNoFooter()
    }
}
