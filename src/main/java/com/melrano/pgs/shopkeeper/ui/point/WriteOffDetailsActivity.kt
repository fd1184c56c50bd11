/*
 * Shows a store's write-off totals and a paged list of daily write-off records, and opens a detail
 * screen when a record is tapped. initdata asks the presenter for the totals and the first page.
 * The presenter answers through requestTotalPointSuccess, requestWriteOffListSuccess,
 * requestNotWriteOffList or requestWriteOffError. offeset counts the rows already loaded, so a
 * value of zero marks a first load or a pull-to-refresh. storeList is the single list shown by the
 * adapter, and it grows by one page per successful load.
 */
package com.melrano.pgs.shopkeeper.ui.point

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.gold.WriteOffListAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.TotalCustomerPointBean
import com.melrano.pgs.shopkeeper.bean.fastbean.WriteOffDetailsData
import com.melrano.pgs.shopkeeper.contract.WriteOffDetailsActyContract
import com.melrano.pgs.shopkeeper.presenter.WriteOffDetailsActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.ui.mission.IncomeSpecialActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider

/**
 * 核销明细
 */
class WriteOffDetailsActivity : MvpActivity<WriteOffDetailsActyPresenter>(), WriteOffDetailsActyContract.View {

    override fun getStoreCode(): String {
        return this.getSpStoreCode()
    }

    /**
     * Gives the contract the row count loaded so far, as text, to use as the next page's offset.
     */
    override fun getOffset(): String {
        return "$offeset"
    }

    private val tvTitleName:TextView by bindView(R.id.tv_title_name)
    private val tvTodayPoints:TextView by bindView(R.id.tv_today_points)
    private val tvPointsMoney:TextView by bindView(R.id.tv_points_money)
    private val tvAllPoints:TextView by bindView(R.id.tv_all_points)
    private val myRecyclerView:MyRecyclerView by bindView(R.id.myRecyclerView)
    private val swipeRefreshLayout:SwipeRefreshLayout by bindView(R.id.swipeRefreshLayout)
    private val tvNotData:TextView by bindView(R.id.tv_no_data)

    private var adapter:WriteOffListAdapter?=null

    private var hasMore:Boolean = false
    /**
     * Rows appended so far; pull-to-refresh resets it to 0 so the next successful result replaces
     * the list instead of extending it.
     */
    private var offeset:Int = 0
    /**
     * Server total for the list, updated only when a first page arrives; later pages do not change
     * it.
     */
    private var totalItem:Int = 0
    private var storeList:ArrayList<WriteOffDetailsData> = java.util.ArrayList()

    override fun requestTotalPointSuccess(model: TotalCustomerPointBean) {
        // The total write-off points use a large 20sp span, followed by a 5-space gap and a 14sp
        // unit label.
        tvTodayPoints.text = SpanUtils().append(subZeroAndDot(model.totalWriteOffPoint))
                .setFontSize(20,true)
                .appendSpace(5)
                .append("积分")
                .setFontSize(14,true)
                .create()
        tvPointsMoney.text = "≈ ${subZeroAndDot(model.totalWriteOffGold)}金币"
    }

    override fun createPresenter(): WriteOffDetailsActyPresenter {
        return WriteOffDetailsActyPresenter(this)
    }

    override fun initView() {
        tvTitleName.text = "核销明细"
        val layoutManager = android.support.v7.widget.LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = layoutManager
        myRecyclerView.addItemDecoration(RecycleViewDivider(
                context, android.support.v7.widget.LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(context, R.color.diver_line)))
        // The adapter starts with the same storeList instance; after each load, refresh hands it
        // that list again.
        adapter = WriteOffListAdapter(context,storeList)
        myRecyclerView.adapter = adapter

    }

    override fun initdata() {
        mvpPresenter.requestTotalCustomerPoint()
        mvpPresenter.requestWriteOffDetails()
    }

    override fun setOnClickListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor
                , R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                offeset = 0
                mvpPresenter.requestWriteOffDetails()
            }
        })

        myRecyclerView.setLoadMoreListener(object : LoadMoreListener{
            override fun onLoadMore() {
                // Loads another page only while fewer rows than the total are held and at least
                // one full page has come in. For example, if DISPLAY_LENGTH parses to 10 and the
                // total is 25, holding 10 rows requests more. A first page of only 7 rows ends the
                // list at once.
                if (storeList.size < totalItem && storeList.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                    mvpPresenter.requestWriteOffDetails()
                } else {
                    myRecyclerView.loadMoreEnd()
                }
            }
        })
        // If the adapter has not been created yet, the safe call skips registering the click
        // listener.
        adapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener{
            override fun onRvClick(view: View?, position: Int) {
                // position indexes storeList directly, so the adapter's rows must stay in
                // storeList order.
                val data = storeList[position]
                val bundle = Bundle()
                bundle.putInt("SPECIAL_TYPE",259)
                // The record's statDay and reward points are passed to the detail screen as
                // strings in the bundle.
                bundle.putString("TYPE_ID",data.statDay)
                bundle.putString("WRITEOFF_POINTS","${data.customerRewardPoint}")
                startActivity(IncomeSpecialActivity::class.java, bundle)
            }
        })
    }

    override fun requestWriteOffListSuccess(datas: List<WriteOffDetailsData>, total: Int) {
        // A zero offset means a fresh load: old rows are cleared, the total is recorded, the empty
        // view is toggled and any refresh spinner is stopped. Any other offset only closes the
        // load-more footer.
        if (offeset == 0) {
            if (storeList.size != 0) {
                storeList.clear()
            }
            totalItem = total;
            if (datas.size == 0) {
                tvNotData.visibility = View.VISIBLE
                swipeRefreshLayout.visibility = View.GONE
                tvNotData.text = resources.getString(R.string.empty_data)
            } else {
                tvNotData.visibility = View.GONE
                swipeRefreshLayout.visibility = View.VISIBLE
            }

            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
        } else {
            myRecyclerView.loadMoreComplete()
        }
        storeList.addAll(datas)
        // Advances the offset by the rows received. For example, 10 held plus 10 new gives 20 for
        // the next request.
        offeset += datas.size
        adapter?.refresh(storeList)
    }

    /**
     * When no data comes back for a first load, the empty view replaces the list. For a later
     * page, the list is marked as ended. storeList and offeset stay unchanged.
     */
    override fun requestNotWriteOffList() {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.refreshComplete()
        }
        if (offeset == 0) {
            tvNotData.visibility = View.VISIBLE
            swipeRefreshLayout.visibility = View.GONE
            tvNotData.text = resources.getString(R.string.empty_data)
        } else {
            myRecyclerView.loadMoreEnd()
        }
    }

    /**
     * On error, rows and offset stay as they were, so a later load-more asks for the same offset
     * again.
     */
    override fun requestWriteOffError() {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.refreshComplete()
        }
        if (offeset != 0) {
            myRecyclerView.loadMoreComplete()
        }
    }

    override fun button(v: View?) {
        // Only the back button is handled; any other id, or a null view, does nothing.
        when(v?.id){
            R.id.imb_back->finish()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_writeoff_details
    }
}
