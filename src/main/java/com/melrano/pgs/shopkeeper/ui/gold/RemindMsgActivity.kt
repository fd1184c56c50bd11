/*
 * Shows a paged list of reminder messages with pull-to-refresh and load-more, ten per page as
 * getPageSize reports. Each response in requestDetailsSuccess either replaces the adapter data,
 * when offset is zero, or appends to it. It then sets offset to the adapter's row count and
 * compares that with the reported total to switch load-more on or off. Pull-to-refresh resets
 * offset to zero before requesting.
 */
package com.melrano.pgs.shopkeeper.ui.gold

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.gold.RemindMsgAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.MessageList
import com.melrano.pgs.shopkeeper.bean.fastbean.RemindMsgBean
import com.melrano.pgs.shopkeeper.contract.RemindMsgActyContract
import com.melrano.pgs.shopkeeper.presenter.RemindMsgActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView

class RemindMsgActivity : MvpActivity<RemindMsgActyPresenter>(), RemindMsgActyContract.View {
    /**
     * Total from the latest response, or zero when the response or its total is null.
     */
    private var totalItem = 0
    private var remindMsgList = ArrayList<RemindMsgBean>()
    /**
     * Rows held by the adapter after the last response; zero selects replace rather than append.
     */
    private var offset = 0
    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var adapter: RemindMsgAdapter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun createPresenter(): RemindMsgActyPresenter {
        return RemindMsgActyPresenter(this)
    }

    override fun initView() {
        tv_title_name = findViewById(R.id.tv_title_name)
        tv_title_name.text = "高老板提醒"
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        myRecyclerView = findViewById(R.id.myRecyclerView)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = linearLayoutManager
        adapter = RemindMsgAdapter(context, remindMsgList)
        myRecyclerView.adapter = adapter
    }

    override fun initdata() {
        mvpPresenter.requestDetails()
    }

    override fun setOnClickListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor,
                R.color.refreshColor,
                R.color.refreshColor,
                R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener {
            offset = 0
            mvpPresenter.requestDetails()
        }
        myRecyclerView.setLoadMoreListener {
                // No size check happens here; paging stops through loadMoreEnd and the canLoadMore
                // flag set in requestDetailsSuccess.
                mvpPresenter.requestDetails()
        }
    }

    override fun button(v: View?) {
        when (v?.id) {
            R.id.lin_left -> {
                finish()
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_remind_msg
    }

    override fun getOffset(): String {
        return offset.toString()
    }

    override fun getStoreCode(): String {
        return getSpStoreCode(this)
    }

    override fun requestDetailsSuccess(detailsBean: MessageList?) {
        if (offset == 0){
            adapter.refresh(detailsBean?.data)
            swipeRefreshLayout.isRefreshing = false
        }else{
            adapter.addData(detailsBean?.data)
            myRecyclerView.refreshComplete()
        }
        adapter.notifyDataSetChanged()
        // Taking the count from the adapter, rather than adding the page size, keeps offset equal
        // to the rows actually held.
        offset = adapter.datas.size
        totalItem = detailsBean?.total ?:0
        // Example: with total 23 and pages of 10, offset becomes 10, 20 and then 23, and only at
        // 23 is load-more ended.
        if (offset == totalItem){
            myRecyclerView.loadMoreEnd()
            myRecyclerView.canLoadMore = false
        } else {
            myRecyclerView.canLoadMore = true
        }
    }

    override fun getPageSize(): String {
        return "10"
    }
}
