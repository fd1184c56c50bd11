/*
 * Shows a paged list of mission messages with pull-to-refresh and load-more, plus a total reward
 * points figure for the store. initdata and each refresh ask the presenter for a page and fetch
 * the points separately through TodayGoldManager. The presenter reads the current offset through
 * getOffset and answers through requestSuccess or requestNotData. The offset counts items already
 * loaded, so a value of zero marks the response as a first page that replaces the list, while any
 * other value appends to it.
 */
package com.melrano.pgs.shopkeeper.ui.market

import android.app.Activity
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.gold.MessionAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.MessionAllPointsgBean
import com.melrano.pgs.shopkeeper.bean.fastbean.MessionMsgBean
import com.melrano.pgs.shopkeeper.contract.MessionFragContract
import com.melrano.pgs.shopkeeper.presenter.MessionFragPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpBaseFragment
import com.melrano.pgs.shopkeeper.ui.gold.TodayGoldManager
import com.melrano.pgs.shopkeeper.ui.mission.IncomeDetailsActivity
import com.melrano.pgs.shopkeeper.ui.mission.MissionDetailsActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.utils.unusualSignError
import com.melrano.pgs.shopkeeper.view.dialog.MessionDialog
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView

class MessionFragment : MvpBaseFragment<MessionFragPresenter>(),MessionFragContract.View {

    /**
     * The adapter is built around this same list, so every change to it is followed by
     * adapter.refresh to redraw.
     */
    private var messionMsgList : ArrayList<MessionMsgBean> = ArrayList()
    private lateinit var swipeRefreshLayout : SwipeRefreshLayout
    private lateinit var myRecyclerView : MyRecyclerView
    private lateinit var adapter : MessionAdapter
    /**
     * Holds the number of items appended so far and is reset to zero only by pull-to-refresh; it
     * stays zero between a refresh and its response.
     */
    private var offset : Int = 0
    /**
     * Set only from a first-page response, so load-more always compares against the total reported
     * when the list was last reloaded.
     */
    private var totalItem = 0
    private lateinit var tvNoData : TextView
    private val tvEarnPoints : TextView by bindView(R.id.tv_earn_points)
    private lateinit var tvDetails : TextView
    /**
     * Created on the first points request and reused by every later one.
     */
    private var manager : TodayGoldManager? = null

    /**
     * A first page without data stops the refresh spinner, empties the list and shows the empty
     * view. An empty later page ends the load-more state.
     */
    override fun requestNotData() {
        if (offset == 0){
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
            // Clearing here keeps items from an earlier load off screen when a reload comes back
            // empty.
            messionMsgList.clear()
            adapter.refresh(messionMsgList)
            tvNoData.visibility = View.VISIBLE
            myRecyclerView.visibility = View.GONE
        } else {
            myRecyclerView.loadMoreEnd()
        }
    }

    override fun createPresenter(): MessionFragPresenter = MessionFragPresenter(this)

    /**
     * For example, after pages of 10 and 10 items this returns "20".
     */
    override fun getOffset(): String = offset.toString()

    override fun getStoreCode(): String = getSpStoreCode(context)

    override fun unusualSignError() {
        unusualSignError(context)
    }

    override fun setResourceId(): Int = R.layout.fragment_mession

    override fun initView() {
        tvDetails = findViewById(R.id.tv_details) as TextView
        myRecyclerView = findViewById(R.id.myRecyclerView) as MyRecyclerView
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        tvNoData = findViewById(R.id.tv_no_data) as TextView


        // This local LinearLayoutManager shadows the TodayGoldManager field of the same name.
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = manager
        adapter = MessionAdapter(context,messionMsgList)
        myRecyclerView.adapter = adapter
    }

    override fun setOnClickListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener {
            // The reset must come before the request, so the presenter asks from the start and the
            // response is handled as a first page.
            offset = 0
            mvpPresenter.requestMessionNet()
            getMessionAllPoints()
        }

        myRecyclerView.setLoadMoreListener {
            Log.e("MessionFragment", "当前 messionMsgList ${messionMsgList.size} ---" + totalItem)
            // Load the next page only while items remain and at least one full page is already shown
            if (messionMsgList.size >= totalItem || messionMsgList.size < NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                // For example, with totalItem 35 and 35 items shown the first test ends loading; a
                // list shorter than one page cannot have further pages either.
                myRecyclerView.loadMoreEnd()
            } else {
                mvpPresenter.requestMessionNet()
            }
        }


        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener{
            override fun onRvClick(view: View, i: Int) {
                when(view.id){
                    R.id.ll_item -> {
                        val b = Bundle()
                        // The tapped position indexes the shared list, so the coupon id matches
                        // the row the adapter drew.
                        b.putInt(MESSION_COUPONID,messionMsgList[i].couponId)
                        startActivity(MissionDetailsActivity::class.java,b)

                    }
                }
            }
        })

        tvDetails.setOnClickListener {
            startActivity(IncomeDetailsActivity::class.java,null)
        }
    }

    private fun showUrlDialog(watermarkFilePath : String) {
        MessionDialog.Builder(activity as Activity,watermarkFilePath)
    }


    override fun onPagerChange(position: Int) {

    }

    /**
     * A first page clears the list, records the total, stops the spinner and toggles the empty
     * view by whether items came back; a later page only ends the load-more state. Both cases then
     * append the items and redraw.
     */
    override fun requestSuccess(list: List<MessionMsgBean>, total: Int) {
        if (offset == 0){
            if (messionMsgList.size > 0) messionMsgList.clear()
            totalItem = total
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }

            if (list.size > 0) {
                tvNoData.visibility = View.GONE
                myRecyclerView.visibility = View.VISIBLE
            } else {
                tvNoData.visibility = View.VISIBLE
                myRecyclerView.visibility = View.GONE
            }
        }else{
            myRecyclerView.loadMoreComplete()
        }
        // The offset grows by the count actually received, so a first page of 10 gives 10 and a
        // following page of 10 gives 20.
        offset += list.size
        messionMsgList.addAll(list)
        adapter.refresh(messionMsgList)
    }

    override fun initdata() {
        // The offset is still zero here, so the first response takes the first-page branch.
        mvpPresenter.requestMessionNet()
        getMessionAllPoints()
    }

    /**
     * Requests the store's total reward points and writes them to tvEarnPoints; a null model shows
     * "0" and a failure reports a network error through the context.
     */
    fun getMessionAllPoints() {
        if (manager == null) {
            manager = TodayGoldManager(context)
        }
        manager!!.requestMessionAllPoints(getStoreCode(),
                object : TodayGoldManager.RequestDataGoldInfo<MessionAllPointsgBean>() {
                    override fun onsuccess(model: MessionAllPointsgBean?) {
                        if (model != null) {
                            tvEarnPoints.text = model.totalRewardPoint.subZeroAndDot()
                        } else {
                            tvEarnPoints.text = "0"
                        }
                    }

                    override fun onError(error: String) {
                        context.errorNet()
                    }

                })
    }



    companion object {
        /**
         * Bundle key under which the tapped item's coupon id is passed to MissionDetailsActivity.
         */
        const val MESSION_COUPONID = "MESSION_COUPONID"
    }
}
