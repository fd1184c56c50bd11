/*
 * Shows a paged list of point records in a pull-to-refresh RecyclerView, loading each page through
 * the presenter, which reads the keyword, date range, store code and start offset back through
 * this view's getters. The offset field counts the rows already loaded: every fresh load resets it
 * to 0 first, and loginSuccess and loginError use it to decide whether a reply replaces the list
 * or is appended to it. setOnClickListener uses the adapter and views that initView assigns, so
 * initView must run before it.
 */
package com.melrano.pgs.shopkeeper.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.View
import android.widget.Button
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.IntegralVareAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.PointBean
import com.melrano.pgs.shopkeeper.contract.IntegralVareFragContract
import com.melrano.pgs.shopkeeper.presenter.IntegralVareFragPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpBaseFragment
import com.melrano.pgs.shopkeeper.ui.transactional.IntegralVariationActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.UserUtil
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView

class IntegralVareFragment : MvpBaseFragment<IntegralVareFragPresenter>(), IntegralVareFragContract.View {
    private var type = 0

    private var startTime: String? = null

    private var endTime: String? = null

    private var keyword: String? = null

    private var totalItem: Int = 0

    private lateinit var adapter: IntegralVareAdapter

    private var goodsList = ArrayList<PointBean>()

    private lateinit var myRecyclerView: MyRecyclerView

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Only TransactionNum_Acty loads data as soon as the fragment starts; any other value waits
     * for updateRefresh.
     */
    private var loadType: Int = TransactionNum_Acty

    /**
     * Number of rows loaded so far, sent as the display start of the next request; 0 marks the
     * next reply as a first page.
     */
    private var offeset: Int = 0

    private lateinit var btAddGood: Button

    /**
     * Set when the presenter is created, so updateRefresh does nothing before a presenter exists.
     */
    private var isInit = false

    /**
     * Called on an existing instance but returns a new fragment; the two values travel in its
     * arguments and initView reads them back.
     */
    fun newInstance(type: Int, loadType: Int): IntegralVareFragment {
        val orderFragment = IntegralVareFragment()
        // 将数据传递给Fragment
        val bundle = Bundle()
        bundle.putInt("static_type", type)
        bundle.putInt(LOAD_TYPE, loadType)
        orderFragment.arguments = bundle
        return orderFragment
    }

    companion object {
        private const val LOAD_TYPE = "LOAD_TYPE"

        private const val STATIC_TYPE = "static_type"

        const val Search_Acty = 770

        const val TransactionNum_Acty = 769
    }

    override fun getKeyWord(): String {
        return keyword ?: ""
    }

    override fun getStartTime(): String {
        return startTime ?: ""
    }

    override fun getEndTime(): String {
        return endTime ?: ""
    }

    /**
     * Sent as a decimal string, so 20 loaded rows give "20".
     */
    override fun getIDisplayStart(): String {
        return "" + offeset
    }


    override fun createPresenter(): IntegralVareFragPresenter {
        isInit = true
        return IntegralVareFragPresenter(this)
    }

    override fun onPagerChange(position: Int) {

    }

    override fun setResourceId(): Int {
        return R.layout.fragment_back_order_details_list
    }

    override fun setOnClickListener() {

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener {
            override fun onRvClick(view: View, position: Int) {
                val bundle = Bundle()
                // The position indexes goodsList, the same list that the adapter is refreshed
                // with.
                bundle.putString("memberId", goodsList[position].memberId)
                bundle.putString("startTime", startTime)
                bundle.putString("endTime", endTime)
                startActivity(IntegralVariationActivity::class.java, bundle)
            }
        })

        // 刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor,
                R.color.refreshColor, R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener({
            // Resetting to 0 makes loginSuccess clear the list and take a new total instead of
            // appending.
            offeset = 0
            mvpPresenter.loginNet()
        })
        // 加载
        myRecyclerView.setLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore() {
                // Fetches another page only if rows are still missing and at least one full page
                // has arrived. If the page length parses to 10 and the total is 25, 20 loaded rows
                // trigger a fetch, while a short first page of 5 ends loading.
                if (goodsList.size < totalItem && goodsList.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                    mvpPresenter.loginNet()
                } else {
                    myRecyclerView.loadMoreEnd()
                }
            }
        })

    }

    override fun initView() {
        // Both values come from the arguments set in newInstance; without them the cast or !!
        // throws.
        type = arguments?.getInt(STATIC_TYPE) as Int
        loadType = arguments?.getInt(LOAD_TYPE)!!
        btAddGood = findViewById(R.id.bt_add_good) as Button
        // The disabled, transparent button serves only as the empty-state message.
        btAddGood.isEnabled = false
        btAddGood.setTextColor(ContextCompat.getColor(context, R.color.text_black_666666))
        btAddGood.setBackgroundColor(ContextCompat.getColor(context, R.color
                .transparent))
        myRecyclerView = findViewById(R.id.myRecyclerView) as MyRecyclerView
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout

        val manager = LinearLayoutManager(context)
        manager.orientation = OrientationHelper.VERTICAL
        myRecyclerView.layoutManager = manager
        adapter = IntegralVareAdapter(context, goodsList)
        myRecyclerView.adapter = adapter
    }


    override fun initdata() {
        if (loadType == TransactionNum_Acty) {
            offeset = 0
            mvpPresenter.loginNet()
        }
    }

    override fun getStoreCode(): String {
        return UserUtil.getStoreCode(context)
    }

    override fun loginSuccess(data: ArrayList<PointBean>, total: Int) {
        // 当前是第一页
        if (offeset == 0) {
            goodsList.clear()
            // The total is taken only from first-page replies, and load-more compares against it.
            totalItem = total
            // An empty first page hides the list and shows the button, with a search-specific
            // message when a keyword is set.
            if (data.size == 0) {
                btAddGood.visibility = View.VISIBLE
                swipeRefreshLayout.visibility = View.GONE
                btAddGood.text = resources.getString(if (keyword.isNullOrEmpty()) R.string.empty_data else R
                        .string.empty_search_data)
            } else {
                btAddGood.visibility = View.GONE
                swipeRefreshLayout.visibility = View.VISIBLE
            }
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
            myRecyclerView.refreshComplete()
        } else
            myRecyclerView.loadMoreComplete()

        goodsList.addAll(data)
        // Advances by the rows received: 10 rows on the first page move the offset from 0 to 10,
        // where the next page starts.
        offeset += data.size
        adapter?.refresh(goodsList)
    }

    override fun loginError() {
        // A failed first page stops the refresh indicator only if it is showing; a failed later
        // page ends load-more. Both then report the network error.
        if (offeset == 0) {
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
        } else {
            myRecyclerView.loadMoreComplete()
        }
        context.errorNet()
    }

    /**
     * Stores the new filters, with empty strings when they are omitted, and reloads from offset 0.
     */
    fun updateRefresh(keyword: String = "", startTime: String = "", endTime: String = "") {
        if (isInit) {
            this.keyword = keyword
            this.startTime = startTime
            this.endTime = endTime
            offeset = 0
            mvpPresenter.loginNet()
        }
    }
}
