/*
 * Base screen for scrolling lists: it supplies a shared layout with a list, a pull-to-refresh
 * wrapper, an empty-data label and a title bar, and sets the list to a vertical linear layout with
 * a divider. A pull gesture calls refreshRecycleListner and the list's load-more callback calls
 * loadMoreDataListener; subclasses implement both and can track paging in offeset and totalItem.
 */
package com.melrano.pgs.shopkeeper.ui.mission

import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider

abstract class BaseRecycleActivity<T : BasePresenter<*>> : MvpActivity<T>() {
    protected val myRecyclerView by bindView<MyRecyclerView>(R.id.myRecyclerView)
    protected val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
    protected val tvNotData by bindView<TextView>(R.id.tv_no_data)
    protected val tvTitleName by bindView<TextView>(R.id.tv_title_name)
    protected val llTop by bindView<LinearLayout>(R.id.ll_top)

    /**
     * Makes the JVM getter for offeset compile as getOffeset_2 instead of the default getOffeset.
     */
    @get:JvmName("getOffeset_2")
    protected var offeset = 0//当前的偏移量
    protected var totalItem = 0//一共多少条数据

    override fun setLayoutId(): Int {
        return R.layout.activity_base_recycle_view
    }


    override fun initView() {
        val manager = LinearLayoutManager(context)//布局管理器
        manager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = manager
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, 0, 1, ContextCompat.getColor(this, R.color.diver_line)))//添加分割线
    }

    override fun setOnClickListener() {
        // All four entries are the same colour, so the refresh spinner keeps one colour through
        // its colour cycle.
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { refreshRecycleListner() })

        myRecyclerView.setLoadMoreListener(LoadMoreListener{loadMoreDataListener()})
    }

    override fun button(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.iv_back -> finish()
        }
    }

    protected abstract fun loadMoreDataListener()

    protected abstract fun refreshRecycleListner()

}
