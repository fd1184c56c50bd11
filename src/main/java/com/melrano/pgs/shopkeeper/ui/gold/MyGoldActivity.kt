/*
 * Shows the user's total gold balance and a paged list of gold detail records, with
 * pull-to-refresh and load-more. The total arrives through a TodayGoldManager callback, while the
 * list is requested through MyGoldActyPresenter and comes back in requestDetailsSuccess. The
 * offset field is the shared paging state: a refresh resets it to 0 so the next result replaces
 * the list, and load-more leaves it unchanged so the next result is appended. setOnClickListener
 * and requestDetailsSuccess use the lateinit views and adapter, so initView must run first.
 */
package com.melrano.pgs.shopkeeper.ui.gold

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.View
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.gold.MyGoldAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.MyAllGoldDetailsBean
import com.melrano.pgs.shopkeeper.bean.fastbean.MyAllGoldItemBean
import com.melrano.pgs.shopkeeper.contract.MyGoldActyContract
import com.melrano.pgs.shopkeeper.presenter.MyGoldActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.utils.unusualSignError
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.zhy.autolayout.AutoLinearLayout
import com.zhy.autolayout.AutoRelativeLayout

class MyGoldActivity : MvpActivity<MyGoldActyPresenter>(),MyGoldActyContract.View {

    private val tvAllGoldNum by bindView<TextView>(R.id.tv_all_gold)

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var myRecyclerView: MyRecyclerView
    private var list = ArrayList<MyAllGoldItemBean>()
    private lateinit var adapter: MyGoldAdapter

    /**
     * Count of items already in the adapter, which is 0 before the first page or after a refresh,
     * and is sent through getOffset as a string.
     */
    private var offset=0
    /**
     * Total number of records reported by the last response, compared with offset to decide
     * whether more pages exist.
     */
    private var totalItem=0
    private var todayManager: TodayGoldManager? = null

    override fun unusualSignError() {
        unusualSignError(context)
    }

    override fun getOffset():String {
        return offset.toString()
    }

    override fun createPresenter(): MyGoldActyPresenter {
        return MyGoldActyPresenter(this)
    }

    override fun initView() {
        val titleBack =findViewById<AutoLinearLayout>(R.id.titleBack)
        val arlBg=findViewById<AutoRelativeLayout>(R.id.arl_bg)
        val tvTitleName=findViewById<TextView>(R.id.tv_title_name)
        tvTitleName.text="我的金币"
        swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        myRecyclerView = findViewById<MyRecyclerView>(R.id.myRecyclerView)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = OrientationHelper.VERTICAL
        myRecyclerView.layoutManager = layoutManager
        val color = resources.getColor(R.color.diver_line)
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, color))
        adapter = MyGoldAdapter(context, list)
        myRecyclerView.adapter = adapter
    }

    override fun initdata() {
        // The manager is created here, so a requestAllGoldNum call made before initdata is skipped
        // by the safe call.
        todayManager = TodayGoldManager(context)
        requestAllGoldNum()
        mvpPresenter.requestDetails()
    }


    private fun requestAllGoldNum() {
        todayManager?.requestAllGoldNum(object: TodayGoldManager.RequestDataGoldInfo<String>(){
            override fun onsuccess(data: String?) {
                // A null balance falls back to "0" before formatting.
                tvAllGoldNum.text=subZeroAndDot(data?:"0")
            }
            override fun onError(error: String) {
                unusualSignError(context)
            }
        })
    }

    override fun setOnClickListener() {
        swipeRefreshLayout.setColorSchemeResources(
                R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Resetting offset makes the next requestDetailsSuccess take the replace branch
                // and stop the refresh spinner.
                offset=0
                mvpPresenter.requestDetails()
            }
        })
        myRecyclerView.setLoadMoreListener(object :LoadMoreListener{
            override fun onLoadMore() {
                // Offset is left as is, so the request continues after the items already shown and
                // the result is appended.
                mvpPresenter.requestDetails()
            }
        })
    }


    override fun requestDetailsSuccess(detailsBean: MyAllGoldDetailsBean?) {
        // The list is replaced when offset is 0 and appended otherwise, and each branch ends its
        // own loading indicator.
        if (offset==0){
            adapter.refresh(detailsBean?.aaData)
            swipeRefreshLayout.isRefreshing=false
        }else{
            adapter.addData(detailsBean?.aaData)
            myRecyclerView.refreshComplete()
        }
        adapter.notifyDataSetChanged()
        // The offset becomes the adapter's new size, so pages of 10, 10 and 5 with a total of 25
        // give offsets 10, 20 and 25.
        offset=adapter.datas.size
        // A missing total counts as 0.
        totalItem=detailsBean?.total?:0
        // all items loaded: stop further paging
        if (offset==totalItem){
            myRecyclerView.loadMoreEnd()
            myRecyclerView.setCanLoadMore(false)
        }else{
            myRecyclerView.setCanLoadMore(true)
        }

    }

    override fun button(v: View?) {
        when(v?.id){
            R.id.titleBack->finish()
        }
    }



    /**
     * Fixed page size of 10, returned as a string like getOffset.
     */
    override fun getPageSize(): String {
        return "10"
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_my_gold
    }
}
