/*
 * Shows the help center's top-level module list and opens a module's second-level screen when a
 * row is tapped. The presenter's loginNet fetches the modules, first from initdata and again on
 * each pull-to-refresh, and reports back through loginSuccess or loginError. The list field is the
 * adapter's backing data and is refilled on each success. setOnClickListener relies on the adapter
 * and swipeRefreshLayout created in initView, so initView must run first.
 */
package com.melrano.pgs.shopkeeper.ui.help

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.View
import android.widget.LinearLayout
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.HelpOneLevelAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.HelpOneLevelListBean
import com.melrano.pgs.shopkeeper.contract.HelpOneLevelActyContract
import com.melrano.pgs.shopkeeper.presenter.HelpOneLevelActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.zhy.autolayout.AutoLinearLayout

/**
 * 帮助中心一级列表界面
 */
class HelpOneLevelActivity : MvpActivity<HelpOneLevelActyPresenter>(), HelpOneLevelActyContract.View {

    private lateinit var lin_left: AutoLinearLayout
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var adapter: HelpOneLevelAdapter
    /**
     * Backing data for the adapter; row positions from clicks index into it.
     */
    private var list: ArrayList<HelpOneLevelListBean> = arrayListOf()
    private lateinit var ll_bottom:LinearLayout

    override fun createPresenter(): HelpOneLevelActyPresenter = HelpOneLevelActyPresenter(this)

    override fun getStoreCode() = getSpStoreCode(this)

    override fun initView() {
        tv_title_name = findViewById(R.id.tv_title_name)
        tv_title_name.text = "帮助中心"
        lin_left = findViewById(R.id.lin_left)
        ll_bottom = findViewById(R.id.ll_bottom)
        // The bottom bar in this layout is not used here.
        ll_bottom.visibility = View.GONE
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        myRecyclerView = findViewById(R.id.myRecyclerView)
        val manager = LinearLayoutManager(context)
        manager.orientation = OrientationHelper.VERTICAL
        myRecyclerView.layoutManager = manager
        // Adds a one-pixel divider between rows, drawn in the divider-line color.
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, OrientationHelper.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.diver_line)))
        adapter = HelpOneLevelAdapter(context, list)
        myRecyclerView.adapter = adapter
    }

    override fun initdata() {
        mvpPresenter.loginNet()
    }

    /**
     * Replaces the old rows instead of appending to them: 5 shown rows and a refresh returning 3
     * leave exactly 3.
     */
    override fun loginSuccess(moduleList: MutableList<HelpOneLevelListBean>) {
        if (list.size > 0) {
            list.clear()
        }
        // The spinner is only stopped when a pull started it, not on the first load.
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.refreshComplete()
        }
        // The whole list comes in one response, so load-more is marked finished.
        myRecyclerView.loadMoreEnd()
        list.addAll(moduleList)
        adapter.refresh(list)
    }

    /**
     * Stops any running refresh so a failed reload does not leave the spinner spinning before the
     * network error is shown.
     */
    override fun loginError() {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.refreshComplete()
        }
        errorNet()
    }

    override fun setLayoutId() = R.layout.activity_price_manage

    override fun setOnClickListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener {
            mvpPresenter.loginNet()
        }
        //列表点击
        adapter?.setOnItemClickListener { _, position ->
            val bundle = Bundle()
            // The tapped row's id and name are what the second-level screen receives.
            bundle.putString("moduleId", list[position].id)
            bundle.putString("moduleName", list[position].module_name)
            startActivity(HelpSecondLevelActivity::class.java,bundle)
        }
    }

    /**
     * Only the back area is handled and it closes the screen; other view ids are ignored.
     */
    override fun button(v: View?) {
        when (v?.id) {
            R.id.lin_left -> {
                finish()
            }
        }
    }
}
