/*
 * Gives list screens a vertical list with a divider, pull-to-refresh and bottom load-more, leaving
 * all data work to subclasses. setOnClickListener routes the swipe gesture to
 * refreshRecycleListner and the list's load-more callback to loadMoreDataListener, both abstract.
 * The paging fields are shared state that only subclasses read and update.
 */
package com.melrano.pgs.shopkeeper.fragment

import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpBaseFragment
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider

abstract class BaseRecycleFragment<T : BasePresenter<*>> : MvpBaseFragment<T>() {
    /**
     * Nothing here reads or writes these paging values, so subclasses must keep them in step with
     * their own refresh and load-more results.
     */
    protected var hasMore: Boolean = false
    protected var totalItem: Int = 0
    protected var offeset: Int = 0
    protected val myRecyclerView: MyRecyclerView by bindView(R.id.myRecyclerView)
    protected val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipeRefreshLayout)
    protected val tvNotData: TextView by bindView(R.id.tv_no_data)

    override fun setOnClickListener() {
        //下拉刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener { refreshRecycleListner() }
        //底部加载更多
        myRecyclerView.setLoadMoreListener(object : LoadMoreListener {
            // This base class applies no paging check before delegating, so loadMoreDataListener
            // decides whether more data should be fetched.
            override fun onLoadMore() {
                loadMoreDataListener()
            }

        })
    }

    /**
     * The bindView fields rely on this layout holding the myRecyclerView, swipeRefreshLayout and
     * tv_no_data ids.
     */
    override fun setResourceId() = R.layout.fragment_back_order_details_list
    override fun initView() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = layoutManager as RecyclerView.LayoutManager?
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(context, R.color.diver_line)))
    }

    //下拉刷新结果处理
    protected abstract fun refreshRecycleListner()

    //底部加载数据处理
    protected abstract fun loadMoreDataListener()
}
