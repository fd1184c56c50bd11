/*
 * Shows a paged, pull-to-refresh list of help documents for one module and opens the tapped
 * document in a web view. The module name and id come from the launching bundle. When loginNet
 * runs, the presenter reads the module id and the current offset back through getModuleId and
 * getIDisplayStart. Results return through loginSuccess or loginError, which end the refresh or
 * load-more state; on success the rows are appended to the list the adapter shows. offeset counts
 * the items loaded so far and is the start of the next page, so resetting it to 0 makes the next
 * success replace the list.
 */
package com.melrano.pgs.shopkeeper.ui.help

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.HelpSecondLevelAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.HelpSecondLevelBean
import com.melrano.pgs.shopkeeper.contract.HelpSecondLevelActyContract
import com.melrano.pgs.shopkeeper.presenter.HelpSecondLevelActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.ui.common.WebViewActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.zhy.autolayout.AutoLinearLayout

class HelpSecondLevelActivity:MvpActivity<HelpSecondLevelActyPresenter>(),HelpSecondLevelActyContract.View {
    private var adapter: HelpSecondLevelAdapter? = null
    private lateinit var moduleName: String
    private lateinit var moduleId: String
    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var lin_left: AutoLinearLayout
    private lateinit var ll_bottom: LinearLayout
    /**
     * The adapter is built on this same list instance, and item clicks index into it, so it must
     * stay in step with what is shown.
     */
    private var list = arrayListOf<HelpSecondLevelBean>()
    private var offeset = 0
    /**
     * Taken from the server only on a first-page response, and then used to decide whether
     * load-more may fetch again.
     */
    private var totalItem = 0

    override fun createPresenter(): HelpSecondLevelActyPresenter {
        return HelpSecondLevelActyPresenter(this)
    }

    override fun getBundleExtras(extras: Bundle) {
        moduleName = extras.getString("moduleName")
        moduleId = extras.getString("moduleId")
    }

    override fun initView() {
        tv_title_name = findViewById(R.id.tv_title_name)
        // Relies on getBundleExtras having already set moduleName; reading an unset lateinit
        // property throws.
        tv_title_name.text = moduleName
        lin_left = findViewById(R.id.lin_left)
        ll_bottom = findViewById(R.id.ll_bottom)
        ll_bottom.visibility = View.GONE
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        myRecyclerView = findViewById(R.id.myRecyclerView)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = linearLayoutManager
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
                1, ContextCompat.getColor(this, R.color.diver_line)))
        adapter = HelpSecondLevelAdapter(context, list)
        myRecyclerView.adapter = adapter
    }

    override fun initdata() {
        // The first request goes out with offeset at 0, so its result is treated as the first
        // page.
        mvpPresenter.loginNet()
    }

    override fun setOnClickListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor,R.color.refreshColor,
                R.color.refreshColor,R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener {
            // Resetting to 0 makes loginSuccess clear the old rows and reread the total.
            offeset = 0
            mvpPresenter.loginNet()
        }
        myRecyclerView.setLoadMoreListener(LoadMoreListener {
            // Fetches only when fewer rows than the total are loaded and at least one full page is
            // in. With a page length of 10 and a total of 25, list sizes 10 and 20 fetch, size 25
            // ends, and size 5 ends at once.
            if (list.size < totalItem && list.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                mvpPresenter.loginNet()
            } else {//没有更多数据了
                myRecyclerView.loadMoreEnd()
            }
        })
        adapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener {
            override fun onRvClick(v: View, p: Int) {
                val intent = Intent(this@HelpSecondLevelActivity, WebViewActivity::class.java)
                // p is the adapter position and indexes the shared list directly.
                intent.putExtra("title", list[p].docTitle)
                intent.putExtra("url", list[p].docUrl)
                intent.putExtra("isIntercept", "false")
                startActivity(intent)
            }
        })
    }

    override fun button(v: View?) {
        when(v?.id){
            R.id.lin_left ->{ finish() }
        }
    }

    override fun getIDisplayStart(): String {
        // The offset is sent as a string, so 20 loaded rows give "20".
        return offeset.toString()
    }

    override fun getModuleId(): String {
        return moduleId
    }

    override fun loginSuccess(data: List<HelpSecondLevelBean>, total: Int) {
        // A zero offset marks a first-page or refresh response.
        if (offeset == 0) {
            if (list.size != 0) list.clear()
            totalItem = total
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
        } else {
            myRecyclerView.loadMoreComplete()
        }
        list.addAll(data)
        // The next page starts after everything loaded so far: 10 rows plus 10 new ones give 20.
        offeset = list.size
        adapter?.refresh(list)
    }

    override fun loginError() {
        // On failure the list and offset stay as they were, so the same page is asked for again on
        // the next load.
        if (offeset == 0) {
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
        } else {
            myRecyclerView.loadMoreComplete()
        }
        errorNet()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_price_manage
    }
}
