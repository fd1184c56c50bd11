/*
 * Shows a paged list of redemption records with pull-to-refresh and load-more. initdata asks the
 * presenter for the first page, and each successful response arrives in requestRecordSuccess. That
 * method appends the page to recordList, advances offeset by the page size and refreshes the
 * adapter. Pull-to-refresh resets offeset to zero so the next response replaces the list, while
 * load-more asks for another page only while fewer than totalItem records are held.
 */
package com.melrano.pgs.shopkeeper.ui.gold

import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.gold.RedemptionRecordAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.RecordBean
import com.melrano.pgs.shopkeeper.contract.RecordActyContract
import com.melrano.pgs.shopkeeper.presenter.RecordActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.zhy.autolayout.AutoLinearLayout

class RedemptionRecordActivity : MvpActivity<RecordActyPresenter>(), RecordActyContract.View {
    /**
     * Count reported by the server, taken only from first-page responses; it is the upper bound
     * for load-more.
     */
    private var totalItem = 0
    private var recordList = ArrayList<RecordBean>()
    /**
     * Number of records appended so far, exposed by getOffset as text; zero means the next
     * response replaces the list.
     */
    private var offeset = 0
    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var adapter: RedemptionRecordAdapter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var lin_left: AutoLinearLayout
    private lateinit var tvNoData: TextView

    override fun requestRecordSuccess(aaData: MutableList<RecordBean>, total: Int) {
        // A zero offset marks a first load or a refresh, so the list is cleared, the total is
        // taken and the empty view is chosen; otherwise only the load-more footer is closed.
        if (offeset == 0) {
            if (recordList.size != 0) recordList.clear()
            totalItem = total
            if (aaData.size == 0) {
                tvNoData.visibility = View.VISIBLE
                swipeRefreshLayout.visibility = View.GONE
            } else {
                tvNoData.visibility = View.GONE
                swipeRefreshLayout.visibility = View.VISIBLE
            }
            // Only a pull-to-refresh leaves the layout refreshing, so the initial load skips this.
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
        } else {
            myRecyclerView.loadMoreComplete()

        }
        recordList.addAll(aaData)
        // Example: with total 25 and pages of 10, offeset goes 0, 10, 20, 25 over three responses.
        offeset += aaData.size
        Log.e("debug","$offeset -aaaaa-- ${recordList.size}")
        adapter.refresh(recordList)
    }

    override fun getOffset(): String {
        return offeset.toString()
    }


    override fun createPresenter(): RecordActyPresenter {
        return RecordActyPresenter(this)
    }

    override fun initView() {
        tv_title_name = findViewById(R.id.tv_title_name)
        tv_title_name.text = "兑换记录"
        lin_left = findViewById(R.id.lin_left)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        myRecyclerView = findViewById(R.id.myRecyclerView)
        tvNoData=findViewById(R.id.tv_no_data)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = linearLayoutManager
        //recyclerview加分割线
        val color = ContextCompat.getColor(this, R.color.bg)
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 20, color))
        adapter = RedemptionRecordAdapter(context, recordList)
        myRecyclerView.adapter = adapter

    }

    override fun initdata() {
        mvpPresenter.requestRecordNet()
    }

    override fun setOnClickListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor,
                R.color.refreshColor,
                R.color.refreshColor,
                R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener {
            // Reset before requesting so the response is handled as a first page; the old rows
            // stay until that response clears them.
            offeset = 0
            mvpPresenter.requestRecordNet()
        }
        myRecyclerView.setLoadMoreListener {
            // More is requested only while fewer than totalItem records are held and at least
            // Constants.DISPLAY_LENGTH are held, so a short first page ends loading at once.
            if (recordList.size < totalItem && recordList.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH))
                mvpPresenter.requestRecordNet()
            else
                myRecyclerView.loadMoreEnd()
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
        return R.layout.activity_redemption_record
    }
}
