/*
 * Shows the store's pending coupon tasks in a list and opens a task's details when its row is
 * tapped. The presenter fetches the list via requestWaitTasksNet, which is called from initdata,
 * from every onResume, from a swipe refresh and from each UpdateWaitTasks event. Results come back
 * through requestWaitSuccess or requestNotData. waitTasksList is the one list shared with the
 * adapter and is refilled in place on each success. initView must run before setOnClickListener,
 * because it sets the lateinit adapter, and its EventBus registration is undone in onDestroyView.
 */
package com.melrano.pgs.shopkeeper.ui.market

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.gold.WaitTasksAdapter
import com.melrano.pgs.shopkeeper.bean.event.UpdateWaitTasks
import com.melrano.pgs.shopkeeper.bean.event.WaitMessionNumEvent
import com.melrano.pgs.shopkeeper.bean.fastbean.WaitCouponBean
import com.melrano.pgs.shopkeeper.contract.WaitTasksFragContract
import com.melrano.pgs.shopkeeper.presenter.WaitTasksFragPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpBaseFragment
import com.melrano.pgs.shopkeeper.ui.mission.MissionDetailsActivity
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WaitTasksFragment : MvpBaseFragment<WaitTasksFragPresenter>(), WaitTasksFragContract.View {
    override fun onPagerChange(position: Int) {

    }

    private lateinit var adapter: WaitTasksAdapter
    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var tvNoData : TextView
    /**
     * The adapter holds this same instance, so a row index from the click listener indexes this
     * list directly.
     */
    private var waitTasksList: ArrayList<WaitCouponBean> = ArrayList()

    override fun getStoreCode(): String {
        return getSpStoreCode(context)
    }

    override fun createPresenter(): WaitTasksFragPresenter = WaitTasksFragPresenter(this)

    override fun setResourceId(): Int {
        return R.layout.fragment_back_order_details_list
    }

    override fun initView() {
        // Paired with unregister in onDestroyView, so events stop once the view is gone.
        EventBus.getDefault().register(this)
        myRecyclerView = findViewById(R.id.myRecyclerView) as MyRecyclerView
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        tvNoData = findViewById(R.id.tv_noData) as TextView
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = layoutManager
        adapter = WaitTasksAdapter(context, waitTasksList)
        myRecyclerView.adapter = adapter

    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so the list is current again after returning from the details
        // screen.
        mvpPresenter.requestWaitTasksNet()
    }

    override fun setOnClickListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor,
                R.color.refreshColor,
                R.color.refreshColor,
                R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener {
            mvpPresenter.requestWaitTasksNet()
        }
        // i is the tapped row; it stays valid because the adapter's data is waitTasksList itself.
        adapter.setOnItemClickListener { view, i ->
            when (view.id) {
                R.id.ll_item -> {
                    var bundle = Bundle()
                    //优惠券id
                    bundle.putInt("MESSION_COUPONID", waitTasksList[i].couponId)
                    //待办 51
                    bundle.putInt("intent_Type", 51)
                    startActivity(MissionDetailsActivity::class.java, bundle)
                }
            }
        }
    }

    override fun requestWaitSuccess(list: ArrayList<WaitCouponBean>, count: Int) {

        // Posts the server-side count for listeners elsewhere, which can differ from list.size.
        EventBus.getDefault().post(WaitMessionNumEvent(count))

        // Clearing before addAll makes each response replace the old rows instead of appending,
        // e.g. two fetches of 3 items leave 3 rows, not 6.
        if (!waitTasksList.isEmpty()) {
            waitTasksList.clear()
        }
        // Resume and event requests also land here, so the spinner is reset only when a swipe
        // started it.
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.refreshComplete()
        }
        // An empty response, such as size 0, hides the list and shows the no-data text instead.
        if (list.size > 0) {
            tvNoData.visibility = View.GONE
            myRecyclerView.visibility = View.VISIBLE
        } else {
            tvNoData.visibility = View.VISIBLE
            myRecyclerView.visibility = View.GONE
        }
        waitTasksList.addAll(list)

        adapter.refresh(waitTasksList)

        // Each request returns the whole list, so load-more is ended right away.
        myRecyclerView.loadMoreEnd()


    }

    override fun initdata() {
        mvpPresenter.requestWaitTasksNet()
    }

    override fun requestNotData() {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.refreshComplete()
        }
        // The current rows stay on screen; only the refresh state is reset and the network error
        // is shown.
        errorNet(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateWaitTasks(msg: UpdateWaitTasks) {
        mvpPresenter.requestWaitTasksNet()
    }

}
