/*
 * Shows a pageable, sortable list of per-SKU sale statistics for one statistics dimension, with
 * three tabs in ll_navi: sales amount, sales count and gross margin. A tab tap goes through
 * onClick, onIndicatorChange and changeIndicatorBgAndOrderIcon. A newly selected tab is
 * highlighted and sorted descending, while a re-tapped tab flips between descending and ascending.
 * Both paths end in changeOrderIcon, which sets sortRule, resets offeset and asks the presenter
 * for the first page. requestSuccess fills the header total and appends rows to saleStatsList,
 * which is the same list the adapter holds; pull-to-refresh restarts from offset zero, and
 * load-more continues from the current offset.
 */
package com.melrano.pgs.shopkeeper.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.SingleAnalysisAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.SkuSaleStatsBean
import com.melrano.pgs.shopkeeper.contract.SingleAnalysisFragContract
import com.melrano.pgs.shopkeeper.presenter.SingleAnalysisFragPresenter
import com.melrano.pgs.shopkeeper.ui.analysismanage.SingleGoodsInfoActivity
import com.melrano.pgs.shopkeeper.ui.common.MvpBaseFragment
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.zhy.autolayout.AutoLinearLayout
import com.zhy.autolayout.AutoRelativeLayout

class SingleAnalysisFragment : MvpBaseFragment<SingleAnalysisFragPresenter>(), View.OnClickListener, SingleAnalysisFragContract.View {

    /**
     * Index of the selected tab: 0 sales amount, 1 sales count, 2 gross margin, matching the child
     * indices of ll_navi.
     */
    private var position: Int = 0
    private lateinit var rl_score: AutoRelativeLayout
    private lateinit var tvAllMoney: TextView
    private lateinit var tv_score: TextView
    private lateinit var ll_navi: AutoLinearLayout


    private lateinit var rl_already_exchange: AutoRelativeLayout
    private lateinit var tv_already_exchange: TextView
    private lateinit var iv_already_exchange: ImageView
    private lateinit var rl_rest: AutoRelativeLayout
    private lateinit var tv_rest: TextView
    private lateinit var iv_rest: ImageView
    /**
     * One flag per ll_navi child. True means the next tap selects that tab; false means the tab is
     * already selected, so a tap flips its sort direction. It is filled in initdata and must exist
     * before any tab handler runs.
     */
    private var isFirstClick: BooleanArray? = null

    private lateinit var tv_goods_name: TextView
    private lateinit var tv_sale_money: TextView
    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var tv_sale_non: TextView

    private lateinit var tv_maori_tips: TextView
    private lateinit var iv_score: ImageView

    /**
     * Statistics dimension read from the fragment arguments; a missing key reads as 0 through
     * Bundle.getInt.
     */
    private var type: Int? = 0

    companion object {
        private var STATIC_TYPE = "static_type"
        private const val ONE_DAY_TIME = 1000 * 60 * 60 * 24
    }

    /**
     * Stores the dimension in the arguments under STATIC_TYPE, where initView reads it back.
     */
    fun newInstance(type: Int): SingleAnalysisFragment {
        val fragment = SingleAnalysisFragment()
        val bundle = Bundle()
        bundle.putInt(STATIC_TYPE, type)
        fragment.arguments = bundle
        return fragment
    }

    override fun createPresenter(): SingleAnalysisFragPresenter {
        return SingleAnalysisFragPresenter(this)
    }

    override fun setResourceId(): Int {
        return R.layout.fragment_single_analysis
    }

    override fun getStoreCode(): String {
        return getSpStoreCode(context)
    }

    /**
     * Uses the views and adapter bound in initView, so running it earlier would touch
     * uninitialised lateinit properties.
     */
    override fun setOnClickListener() {
        rl_score.setOnClickListener(this)
        rl_already_exchange.setOnClickListener(this)
        rl_rest.setOnClickListener(this)

        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        //设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener {
            // Refresh restarts paging, so requestSuccess will clear the list and take the new
            // total.
            offeset = 0
            mvpPresenter.requestStoreSkuSaleStats()
        }
        //设置加载更多监听器
        myRecyclerView.setLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore() {
                // More is requested only while fewer rows are loaded than the reported total and
                // at least one page length is already present. For example, with a page length of
                // 20, having 20 of 45 loaded asks again, while 12 of 12 or 7 of 45 ends loading.
                if (saleStatsList.size < totalItem && saleStatsList.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH))
                    mvpPresenter.requestStoreSkuSaleStats()
                else
                    myRecyclerView.loadMoreEnd()
            }
        })
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener {
            override fun onRvClick(view: View, i: Int) {
                val bundle = Bundle()
                // i indexes saleStatsList, the list the adapter shows, so the tapped row's barcode
                // and name go to the detail screen.
                bundle.putString("primaryBarcode", saleStatsList[i].primaryBarcode)
                bundle.putString("goodsName", saleStatsList[i].itemName)
                startActivity(SingleGoodsInfoActivity::class.java, bundle)
            }
        })
    }

    /**
     * These three supply the query values as strings: the dimension, the start offset and the sort
     * rule.
     */
    override fun getStatsDimen(): String {
        return type.toString()
    }

    override fun getStart(): String {
        return offeset.toString()
    }

    override fun getSortRule(): String {
        return sortRule.toString()
    }

    /**
     * Sets the tab index and the column title, and shows the margin tip only for the third tab,
     * before handing off to onIndicatorChange.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_score//销售额按钮
            -> {
                position = 0
                tv_sale_money.text="销售额"
                tv_maori_tips.visibility = View.GONE
                onIndicatorChange(position)

            }
            R.id.rl_already_exchange//销量按钮
            -> {
                position = 1
                tv_maori_tips.visibility = View.GONE
                tv_sale_money.text="销量"
                onIndicatorChange(position)

            }
            R.id.rl_rest//毛利按钮
            -> {
                position = 2
                tv_sale_money.text="毛利(元)"

                tv_maori_tips.visibility = View.VISIBLE
                onIndicatorChange(position)
            }
        }
    }

    override fun initView() {
        // arguments is nullable here, so type becomes null if no arguments were set.
        type = arguments?.getInt(STATIC_TYPE)
        ll_navi = findViewById(R.id.ll_navi) as AutoLinearLayout
        rl_score = findViewById(R.id.rl_score) as AutoRelativeLayout
        tv_score = findViewById(R.id.tv_score) as TextView
        tvAllMoney = findViewById(R.id.tv_all_money) as TextView

        tv_sale_non = findViewById(R.id.tv_sale_non) as TextView
        tv_maori_tips = findViewById(R.id.tv_maori_tips) as TextView
        iv_score = findViewById(R.id.iv_score) as ImageView

        rl_already_exchange = findViewById(R.id.rl_already_exchange) as AutoRelativeLayout
        tv_already_exchange = findViewById(R.id.tv_already_exchange) as TextView
        iv_already_exchange = findViewById(R.id.iv_already_exchange) as ImageView

        rl_rest = findViewById(R.id.rl_rest) as AutoRelativeLayout
        tv_rest = findViewById(R.id.tv_rest) as TextView
        iv_rest = findViewById(R.id.iv_rest) as ImageView


        tv_goods_name = findViewById(R.id.tv_goods_name) as TextView
        tv_sale_money = findViewById(R.id.tv_sale_money) as TextView
        myRecyclerView = findViewById(R.id.myRecyclerView) as MyRecyclerView
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = linearLayoutManager
        // The adapter receives saleStatsList itself; requestSuccess changes that list in place and
        // then calls refresh.
        adapter = SingleAnalysisAdapter(context, saleStatsList)
        myRecyclerView.adapter = adapter
    }

    private lateinit var adapter: SingleAnalysisAdapter

    override fun initdata() {
        //设置默认的高亮位置
        isFirstClick = BooleanArray(ll_navi.childCount)
        // All flags start true, so the call below treats tab 0 as newly selected. The bounds check
        // skips the loop's extra two iterations.
        for (i in 0 until ll_navi.childCount+2) {
            if (i< ll_navi.childCount){
                isFirstClick!![i] = true
            }
        }
        // Selecting tab 0 highlights it, sorts descending with sortRule 2 and fires the first
        // request.
        position = 0
        onIndicatorChange(position)
    }


    /**
     * 切换指示器时设置排序字段
     */
    fun onIndicatorChange(position: Int) {
        // order gets 2, 1 or 0 depending on the tab; any other position leaves it unchanged.
        when (position) {
            0//销售额按钮
            -> {
                order = "2"
            }
            1//销量按钮
            -> {
                order = "1"
            }
            2//毛利按钮
            -> {
                order = "0"
            }
        }

        changeIndicatorBgAndOrderIcon(position)
    }


    /**
     * Sort state of the selected tab: 0 none, 1 descending with the up icon, 2 ascending with the
     * down icon.
     */
    private var mOrderStatus: Int = 0//默认

    fun changeIndicatorBgAndOrderIcon(position: Int) {
        // A tab that is not yet selected is highlighted and reset to descending; a tap on the
        // selected tab only flips the direction. updateNotSelectedBackGround runs before
        // changeClickStatus, so its request fires while the flags still describe the old
        // selection.
        if (isFirstClick!![position]) {
            updateNotSelectedBackGround(ll_navi, position)
            changeClickStatus(position)
        } else {
            changeOrderStatus(position, mOrderStatus)
        }
    }

    fun changeClickStatus(position: Int) {
        val childCount = ll_navi!!.childCount
        for (i in 0 until childCount) {
            // Only the tapped tab becomes false, so a tap on any other tab will be handled as a
            // new selection.
            isFirstClick!![i] = i != position
        }
    }


    fun changeOrderStatus(position: Int, orderStatus: Int) {
        // Toggles state 1 to 2 and 2 to 1, re-sorting and reloading each time. State 0 does
        // nothing, so no request is made.
        when (orderStatus) {
            0//默认
            -> {

            }
            1
            -> {
                mOrderStatus = 2
                changeOrderIcon(position, mOrderStatus)
            }
            2
            -> {
                mOrderStatus = 1
                changeOrderIcon(position, mOrderStatus)
            }
        }
    }

    fun updateNotSelectedBackGround(view: View, position: Int) {
        // Expects each ll_navi child to be a ViewGroup with the label TextView at index 0 and the
        // sort indicator view at index 1.
        if (view !is ViewGroup) {
            return
        }
        val childCount = view.childCount
        for (i in 0 until childCount) {
            val child = view.getChildAt(i)
            if (child is ViewGroup) {
                //底部默认选中框
                child.getChildAt(1).setBackgroundResource(R.drawable.bg_transtant)
                //当前点击的底部选中框颜色
                if (i == position) {
                    if (i == 0 || i == childCount - 1) {
                        val textView01 = child.getChildAt(0) as TextView
                        textView01.setTextColor(ContextCompat.getColor(context, R.color.text_orange_EA693F))
                    } else {
                        val textView01 = child.getChildAt(0) as TextView
                        textView01.setTextColor(ContextCompat.getColor(context, R.color.text_orange_EA693F))
                    }
                } else {
                    if (i == 0 || i == childCount - 1) {
                        val textView01 = child.getChildAt(0) as TextView
                        textView01.setTextColor(resources.getColor(R.color.text_black_333333))
                    } else {
                        val textView01 = child.getChildAt(0) as TextView
                        textView01.setTextColor(resources.getColor(R.color.text_black_333333))
                    }
                }
            }
        }
        // A tab inside the bar always starts descending, which calls changeOrderIcon and so
        // requests a new first page.
        if (position in 0 until ll_navi!!.childCount) {
            mOrderStatus = 1
            changeOrderIcon(position, mOrderStatus)
        } else {
            //未选中状态
            mOrderStatus = 0
        }
    }

    /**
     * Direction text kept in step with mOrderStatus: desc for states 0 and 1, asc for state 2.
     */
    private var orderBy: String = "asc"
    private val defaultOrderBy = "desc"

    /**
     * Total row count reported with the first page of the current query; load-more stops once this
     * many rows are loaded.
     */
    private var totalItem: Int = 0
    /**
     * Number of rows loaded so far, sent as the start offset. A value of 0 means the next response
     * replaces the list.
     */
    private var offeset: Int = 0
    private var order = "0"

    fun changeOrderIcon(position: Int, orderStatus: Int) {
        val viewGroup = ll_navi.getChildAt(position) as ViewGroup
        val childAt1 = viewGroup.getChildAt(1)
        // sortRule encodes both tab and direction: descending gives 2, 4 or 6 and ascending gives
        // 1, 3 or 5 for tabs 0, 1 and 2. State 0 maps like descending. For example, re-tapping the
        // count tab in state 1 gives state 2 and sortRule 3; any position above 1 maps like tab 2.
        when (orderStatus) {
            0//默认
            -> {
                orderBy = defaultOrderBy
                childAt1.setBackgroundResource(R.drawable.bg_transtant)
                when (position) {
                    0->{
                        sortRule = 2
                    }
                    1->{
                        sortRule = 4
                    }
                    else->{
                        sortRule = 6
                    }
                }

            }
            1
            -> {
                orderBy = "desc"
                childAt1.setBackgroundResource(R.drawable.rank_single_up)
                when (position) {
                    0->{
                        sortRule = 2
                    }
                    1->{
                        sortRule = 4
                    }
                    else->{
                        sortRule = 6
                    }
                }
            }
            2
            -> {
                orderBy = "asc"
                childAt1.setBackgroundResource(R.drawable.rank_single_down)
                when (position) {
                    0->{
                        sortRule = 1
                    }
                    1->{
                        sortRule = 3
                    }
                    else->{
                        sortRule = 5
                    }
                }
            }
        }

        // tv_sale_non is shown only while the gross margin tab is the one being sorted.
        if (position == 2) {
            tv_sale_non.visibility = View.VISIBLE
        } else {
            tv_sale_non.visibility = View.GONE
        }

        val msg = "当前的: $position 排序方式为: $orderBy --type为$sortRule"
        //重置数据
        offeset = 0;
        // Every sort change restarts from offset 0, so the response replaces the current rows
        // instead of appending.
        mvpPresenter.requestStoreSkuSaleStats()
    }

    override fun onPagerChange(position: Int) {

    }

    /**
     * Rows shown by the adapter. The list is only cleared and appended to, so the adapter's
     * reference to it stays current.
     */
    private var saleStatsList = ArrayList<SkuSaleStatsBean>()
    private var sortRule:Int = 2
    override fun requestSuccess(data: List<SkuSaleStatsBean>, total: Int, saleTotalAmt: Double, saleTotalCount: Int, balanceAmt: Double) {
        // The header total follows the sort's tab. sortRule 1 or 2 shows saleTotalAmt with two
        // decimals, so 1234.5 becomes 1234.50 元. Values 3 or 4 show the item count with 个, and 5
        // or 6 show balanceAmt with two decimals.
        when (sortRule) {
            1,2->{
                val double = String.format("%.2f", saleTotalAmt)
                tvAllMoney.text = double + " 元"
            }
            3,4->{
                tvAllMoney.text = "$saleTotalCount 个"
            }
            5,6->{
                val balanceAmt = String.format("%.2f", balanceAmt)
                tvAllMoney.text = balanceAmt + " 元"
            }
        }

        // A first page replaces the list, records the total and stops the refresh indicator; later
        // pages only end the load-more state.
        if (offeset == 0) {
            saleStatsList.clear()
            totalItem = total
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
            myRecyclerView.refreshComplete()

        } else {
            myRecyclerView.loadMoreComplete()
        }
        saleStatsList.addAll(data)
        // Advancing by the rows actually received keeps the next offset right for a short page;
        // pages of 20 and then 13 rows give offsets 20 and 33.
        offeset += data.size
        // The adapter gets the current sortRule before it is redrawn from saleStatsList.
        adapter.setSortRule(sortRule)
        adapter.refresh(saleStatsList)
    }

    override fun requestError() {

    }

}
