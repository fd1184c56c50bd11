/*
 * Shows a pull-to-refresh list of mission items for one category, loaded through
 * NewMessionFragPresenter. newInstance puts the category in the fragment arguments, initView reads
 * it back, and getCategoryid hands it to the presenter along with the saved store code. The
 * lateinit views and adapter are assigned in initView, so setOnClickListener and the result
 * callbacks depend on it having run first. requestSuccess replaces the contents of messionMsgList,
 * which the adapter shares, while requestNotData only ends the refresh and reports the error.
 */
package com.melrano.pgs.shopkeeper.ui.market

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.gold.MessionAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.MessionMsgBean
import com.melrano.pgs.shopkeeper.contract.NewMessionFragContract
import com.melrano.pgs.shopkeeper.presenter.NewMessionFragPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpBaseFragment
import com.melrano.pgs.shopkeeper.ui.mission.MissionDetailsActivity
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.utils.unusualSignError
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView

/**
 * 任务列表
 */
class NewMessionFragment:MvpBaseFragment<NewMessionFragPresenter>(),NewMessionFragContract.View {
    /**
     * Bundle key that newInstance writes the category under and initView reads it from.
     */
    companion object {
        //参数中类型的键
        private var STATIC_TYPE = "static_type"
    }

    /**
     * Category code, 0 until initView reads it; getCategoryid sends it as text, so 3 becomes "3".
     */
    private var type:Int = 0
    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var tvNoData: TextView
    /**
     * Backing list handed to the adapter; click positions index into it, so it must match the rows
     * the adapter shows.
     */
    private var messionMsgList = ArrayList<MessionMsgBean>()
    private lateinit var adapter: MessionAdapter

    override fun onPagerChange(position: Int) {

    }

    override fun getCategoryid(): String=type.toString()

    override fun getStoreCode(): String = context.getSpStoreCode()

    override fun unusualSignError() {
        unusualSignError(context)
    }

    //创建带类型参数的实例
    fun newInstance(type: Int): NewMessionFragment {
        val fragment = NewMessionFragment()
        val bundle = Bundle()
        bundle.putInt(STATIC_TYPE, type)
        fragment.arguments = bundle
        return fragment
    }

    override fun setResourceId(): Int = R.layout.fragment_back_order_details_list


    override fun createPresenter() = NewMessionFragPresenter(this)

    override fun setOnClickListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor,R.color.refreshColor,R.color.refreshColor,R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener {
            // Pulling down reruns the same request; requestSuccess or requestNotData stops the
            // spinner.
            mvpPresenter.requestMessionNet()
        }
        // The id argument is used as a row position, so the detail screen gets the couponId of
        // that row of messionMsgList.
        adapter.setOnItemClickListener { view, id ->
            when(view.id){
                R.id.ll_item->{
                    val bundle = Bundle()
                    bundle.putInt("MESSION_COUPONID",messionMsgList[id].couponId)
                    startActivity(MissionDetailsActivity::class.java, bundle)
                }
            }
        }
    }

    override fun initView() {
        //从参数中得到类型
        type = arguments?.getInt(STATIC_TYPE) as Int
        myRecyclerView = findViewById(R.id.myRecyclerView) as MyRecyclerView
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        tvNoData = findViewById(R.id.tv_no_data) as TextView
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = linearLayoutManager
        adapter = MessionAdapter(context,messionMsgList)
        myRecyclerView.adapter = adapter
    }

    override fun initdata() {
        mvpPresenter.requestMessionNet()
    }

    override fun requestSuccess(list: MutableList<MessionMsgBean>) {
        // Clearing before addAll makes each result replace the old rows instead of appending to
        // them.
        if (messionMsgList.size>0){
            messionMsgList.clear()
        }
        if (swipeRefreshLayout.isRefreshing){
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.refreshComplete()
        }
        // An empty result shows tv_no_data and hides the list; for example, 0 items makes the list
        // GONE and the text VISIBLE.
        if (list.size>0){
            tvNoData.visibility = View.GONE
            myRecyclerView.visibility = View.VISIBLE
        }else{
            tvNoData.visibility = View.VISIBLE
            myRecyclerView.visibility = View.GONE

        }
        messionMsgList.addAll(list)
        adapter.refresh(messionMsgList)
        // Runs on every successful load, whatever the list size.
        myRecyclerView.loadMoreEnd()
    }

    /**
     * Leaves the current rows and their visibility as they were; it only ends an active refresh
     * and shows the network error.
     */
    override fun requestNotData() {
        if (swipeRefreshLayout.isRefreshing){
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.refreshComplete()
        }
        context.errorNet()
    }
}
