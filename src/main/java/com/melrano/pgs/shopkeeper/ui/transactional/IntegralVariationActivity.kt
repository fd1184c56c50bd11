/*
 * Shows a member's points-change records for a date range as a paged list with pull-to-refresh and
 * load-more. The presenter reads the store code, member id, start and end times and offset through
 * this view's getters, and hands each page back through requestIntegralSuccess. An offset of zero
 * marks a first page or refresh, which replaces the list; any other offset appends to it. Tapping
 * a record opens its linked order in TransactOrderInfoActivity.
 */
package com.melrano.pgs.shopkeeper.ui.transactional

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.IntegralVariationAdapter
import com.melrano.pgs.shopkeeper.bean.member.MemberPointsChange
import com.melrano.pgs.shopkeeper.contract.IntegralVareActyContract
import com.melrano.pgs.shopkeeper.presenter.IntegralVareActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.zhy.autolayout.AutoLinearLayout

class IntegralVariationActivity : MvpActivity<IntegralVareActyPresenter>(),
        IntegralVareActyContract.View {
    //会员id
    private var memberId: String? = null

    //日期
    private var startTime: String? = null
    private var endTime: String? = null
    //偏移量
    private var offeset = 0


    private lateinit var lin_left: AutoLinearLayout
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var myRecyclerView: MyRecyclerView

    private var list = ArrayList<MemberPointsChange>()

    /**
     * Total reported by the server, recorded only from a first-page response and used to decide
     * whether load-more should fetch again.
     */
    private var totalItem: Int = 0

    private lateinit var adapter: IntegralVariationAdapter
    private var imv_right: ImageView? = null
    private var keyWord: String? = null


    override fun getStoreCode(): String {
        return getSpStoreCode()
    }

    override fun getStartTime(): String {
        // A missing extra becomes an empty string, so the presenter never receives null.
        return startTime ?: ""
    }

    override fun getEndTime(): String {
        return endTime ?: ""
    }

    override fun getIDisplayStart(): String {
        return offeset.toString()
    }

    override fun requestIntegralSuccess(memberPointsChangeList: MutableList<MemberPointsChange>, total: Int) {
        // With offset 0 this is a first load or a refresh: old rows are dropped and the refresh
        // spinner is stopped; otherwise only the load-more footer is finished.
        if (offeset == 0) {
            if (list.size != 0) {
                list.clear()
            }
            totalItem = total
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
        } else {
            myRecyclerView.loadMoreComplete()
        }

        list.addAll(memberPointsChangeList)
        // Offset advances by the page size actually received, e.g. 0 plus 20 records gives 20, so
        // the next request starts after the last shown row.
        offeset += memberPointsChangeList.size
        adapter.refresh(list)
    }

    override fun getMemberId(): String {
        return memberId ?: ""
    }


    override fun getBundleExtras(extras: Bundle) {
        // Keys absent from the bundle leave these fields null; the getters then report empty
        // strings.
        memberId =extras.getString("memberId")
        startTime = extras.getString("startTime")
        endTime = extras.getString("endTime")
    }

    override fun initView() {
        tv_title_name = findViewById(R.id.tv_title_name)
        tv_title_name.text = "积分变动"
        lin_left = this.findViewById(R.id.lin_left)

        val ll_bottom = findViewById<LinearLayout>(R.id.ll_bottom)
        ll_bottom.visibility = View.GONE

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        myRecyclerView = findViewById(R.id.myRecyclerView)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        myRecyclerView.layoutManager = linearLayoutManager
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.diver_line)))
        // The adapter is built on the same list instance that requestIntegralSuccess clears and
        // fills.
        adapter = IntegralVariationAdapter(context, list)
        myRecyclerView.adapter = adapter
    }

    override fun setLayoutId() = R.layout.activity_price_manage

    override fun createPresenter() = IntegralVareActyPresenter(this)

    override fun initdata() {
        // The first request goes out with offset 0, so its response is handled as a first page.
        mvpPresenter.requestIntegralList()

    }


    override fun setOnClickListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener {
            // Offset must be reset before the request so the response replaces the list instead of
            // appending.
            offeset = 0
            mvpPresenter.requestIntegralList()
        }
        myRecyclerView.setLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore() {
                // More is fetched only while fewer than the total are loaded and at least one full
                // page is present. For example, if DISPLAY_LENGTH parses to 20 and the total is
                // 45, 20 loaded rows trigger a request, but 45 rows, or a first page of 12, end
                // loading.
                if (list.size < totalItem && list.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                    mvpPresenter.requestIntegralList()
                } else {
                    //已经加载完了，所有数据
                    myRecyclerView.loadMoreEnd()
                }
            }

        })

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener {
            override fun onRvClick(view: View, position: Int) {
                var bundle = Bundle()
                    // A recordType of 3 opens the detail screen with INTENT_TYPE 66; every other
                    // type uses 65.
                    if (list[position].recordType==3){
                        bundle.putInt("INTENT_TYPE",66)
                    }else{
                        bundle.putInt("INTENT_TYPE",65)
                    }
                bundle.putString("order_code",list[position].linkedBillNum)
                startActivity(TransactOrderInfoActivity::class.java,bundle)
            }

        })
    }


    /**
     * Only the left header area is handled, closing the screen; other ids are ignored.
     */
    override fun button(v: View?) {
        when (v?.id) {
            R.id.lin_left -> finish()

            else -> {
            }
        }
    }


}
