/*
 * Shows sales statistics for one product: a bar chart, three totals and a paged list of per-SKU
 * sales rows. It acts as the View of an MVP pair, where the presenter reads the store code, stats
 * dimension, start offset and barcode through the getters and hands results back to
 * requestSuccess. initdata takes the barcode and name from the hosting SingleGoodsInfoActivity and
 * starts the request, while requestSuccess depends on the views and adapter bound in initView. The
 * chart is filled at most once per initdata call, and pull-to-refresh reloads only the totals and
 * list from offset zero.
 */
package com.melrano.pgs.shopkeeper.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView

import com.github.mikephil.charting.charts.BarChart
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.SingleGoodsInfoAdapter
import com.melrano.pgs.shopkeeper.bean.IncomeBarBean
import com.melrano.pgs.shopkeeper.bean.fastbean.SkuSaleInfoBean
import com.melrano.pgs.shopkeeper.contract.SingleGoodsInfoFragContract
import com.melrano.pgs.shopkeeper.presenter.SingleGoodsInfoFragPresenter
import com.melrano.pgs.shopkeeper.ui.analysismanage.SingleGoodsInfoActivity
import com.melrano.pgs.shopkeeper.ui.common.MvpBaseFragment
import com.melrano.pgs.shopkeeper.utils.BarChartManager
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView

class SingleGoodsInfoFragment : MvpBaseFragment<SingleGoodsInfoFragPresenter>(), SingleGoodsInfoFragContract.View {

    private lateinit var tvGoodsName: TextView
    private lateinit var chart: BarChart
    private lateinit var tvTotalBalanceMoney: TextView
    private lateinit var tvTotalMoney: TextView
    private lateinit var tvTotalSaleCount: TextView
    private lateinit var adapter: SingleGoodsInfoAdapter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var myRecyclerView: MyRecyclerView

    /**
     * Replaced in initView by the value stored in the arguments, and requestSuccess casts it to
     * Int for the chart.
     */
    private var type: Int? = 1

    private var primaryBarcode: String? = null
    private var goodsName: String? = null
    private var list = ArrayList<SkuSaleInfoBean>()
    /**
     * Start offset sent to the presenter; 0 marks a fresh load whose results replace the list
     * instead of extending it.
     */
    private var offeset = 0
    /**
     * Keeps requestSuccess from building the chart again on later responses, such as after a
     * refresh.
     */
    private var hasBarSuccess = false

    companion object {
        private const val ONE_DAY_TIME = 24 * 60 * 60 * 1000

        //传递标签
        private var STATIC_TYPE = "static_type"
    }

    /**
     * Stores type in a new fragment's arguments under STATIC_TYPE so that initView can read it
     * back.
     */
    fun newInstance(type: Int) : SingleGoodsInfoFragment{

        val fragment = SingleGoodsInfoFragment()
        val bundle = Bundle()
        bundle.putInt(STATIC_TYPE, type)
        fragment.arguments  = bundle
        return fragment

    }

    override fun getStoreCode(): String {
        return context!!.getSpStoreCode()
    }

    override fun getStatsDimen(): String {
        return type.toString()
    }

    override fun getStart(): String {
        return offeset.toString()
    }

    override fun getPrimaryBarcode(): String {
        // Throws if called before initdata has copied the barcode from the activity.
        return primaryBarcode!!
    }


    override fun setResourceId(): Int = R.layout.fragment_single_goods_info

    override fun createPresenter(): SingleGoodsInfoFragPresenter = SingleGoodsInfoFragPresenter(this)


    override fun requestSuccess(
        skuSaleInfoList: ArrayList<SkuSaleInfoBean>,
        futurevalues: ArrayList<IncomeBarBean>,
        maxMoney: Double,
        totalBalanceAmt: Double,
        totalAmt: Double,
        totalSaleCount: Int
    ) {

        //只在首次请求的时候请求，过一遍避免填入多个同样的柱状图
        if (!hasBarSuccess && !futurevalues.isEmpty()) {
            //请求成功了就设置成true
            hasBarSuccess = true
            val barChartManager = BarChartManager(
                context, chart, type as Int
            )
            barChartManager.setChartData(futurevalues, type as Int)
            barChartManager.setMark()

            chart.axisLeft.axisMinimum = 0f
            // Small maxima get a fixed axis of 60; otherwise the axis is 1.5 times the maximum,
            // e.g. maxMoney 100 gives 150, leaving headroom above the tallest bar.
            if (maxMoney <= 40) {
                chart.axisLeft.axisMaximum = 60f
            } else {
                chart.axisLeft.axisMaximum = (maxMoney / 2 + maxMoney).toFloat()
            }

        }

        tvTotalBalanceMoney.text = String.format("%.2f", totalBalanceAmt)
        tvTotalMoney.text = String.format("%.2f", totalAmt)
        tvTotalSaleCount.text = totalSaleCount.toString()
        // Offset 0 is a first load or refresh, so old rows are dropped and the refresh spinner is
        // stopped; any other offset ends a load-more.
        if (offeset == 0){
            if (list.size != 0) {
                list.clear()
            }

            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
        }else{
            myRecyclerView.loadMoreComplete()
        }

        // list is the same instance given to the adapter in initView, so rows are added here and
        // the adapter is then told to redraw.
        list.addAll(skuSaleInfoList)

        adapter.refresh(list)
        myRecyclerView.loadNoFooter()
    }

    override fun requestError() {

    }

    override fun onPagerChange(position: Int) {
    }


    override fun initView() {
        //arguments可能为空
        val bundle = arguments
        // getInt falls back to 0 when the key is missing, and type becomes null when there are no
        // arguments.
        type = bundle?.getInt(STATIC_TYPE)
        myRecyclerView = findViewById(R.id.myRecyclerView) as MyRecyclerView
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        tvGoodsName = findViewById(R.id.tv_goods_name) as TextView
        chart = findViewById(R.id.chart) as BarChart

        tvTotalBalanceMoney = findViewById(R.id.tv_total_balance_money) as TextView
        tvTotalMoney = findViewById(R.id.tv_total_money) as TextView
        tvTotalSaleCount = findViewById(R.id.tv_total_sale_count) as TextView

        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = manager
        adapter =
            SingleGoodsInfoAdapter(context!!, list)
        myRecyclerView.adapter = adapter

    }

    override fun setOnClickListener() {
        swipeRefreshLayout.setColorSchemeResources(
            R.color.refreshColor,
            R.color.refreshColor,
            R.color.refreshColor,
            R.color.refreshColor
        )

        // Resetting the offset makes requestSuccess clear and refill the list, and the chart stays
        // as it is because hasBarSuccess is still true.
        swipeRefreshLayout.setOnRefreshListener {
            offeset = 0
            mvpPresenter.requestStoreSkuSaleStats()
        }

    }

    override fun initdata() {
        // Fetches the values from the activity only when either one is missing, so this fragment
        // must be hosted by SingleGoodsInfoActivity.
        if (primaryBarcode.isNullOrEmpty() || goodsName.isNullOrEmpty()) {
            val activity1 = activity as SingleGoodsInfoActivity
            primaryBarcode = activity1.primaryBarcode
            goodsName = activity1.goodsName
        }

        tvGoodsName.text = goodsName

        //请求数据
        hasBarSuccess = false
        // hasBarSuccess was cleared just above, so the response to this request may draw the chart
        // again.
        mvpPresenter.requestStoreSkuSaleStats()


    }


}
