/*
 * Shows one status of orders (the type argument) as a paged list, with pull-to-refresh, load-more
 * and a confirm-receipt dialog. The view getters hand the presenter its request values: the order
 * status from type, the offset, and the sumId and version of the order last clicked. initView
 * builds the adapter, setOnClickListener wires the refresh, load-more and item-click handlers, and
 * initdata sends the first request. Each result arrives in requestOrderSuccess, which replaces the
 * list when offset is 0 and appends to it otherwise.
 */
package com.melrano.pgs.shopkeeper.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.gold.MyorderAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.OrderListBean
import com.melrano.pgs.shopkeeper.contract.MyOrderFragContract
import com.melrano.pgs.shopkeeper.presenter.MyOrderFragPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpBaseFragment
import com.melrano.pgs.shopkeeper.ui.gold.OrderSuccessActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.view.addsubview.OrderDataHelper
import com.melrano.pgs.shopkeeper.view.dialog.CommonGoldDialog
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView

class MyOrderFragment : MvpBaseFragment<MyOrderFragPresenter>(), MyOrderFragContract.View {


    private var mPointOrderListNum = 0//已加载的订单数量，用于判断是否继续分页加载

    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var mAllOrderAdapter: MyorderAdapter
    /**
     * Starts at 2, the value of WAITING_ORDER, and is replaced by the fragment argument in
     * initView.
     */
    private var type: Int? = 2
    /**
     * Count of raw orders received so far, sent as the paging offset; setting it to 0 makes the
     * next result replace the list.
     */
    private var offset = 0
    private lateinit var tvNoData: TextView

    private var confirmbuilder: CommonGoldDialog.Builder? = null //确认收货对话框

    /**
     * Set together with version from an item click, so the confirm request reads the clicked
     * order.
     */
    private var sumId = 0
    private var version = 0
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Total order count, taken only from a first-page result.
     */
    private var totalItem = 0

    private val mAllOrderList = ArrayList<Any>()
    /**
     * False while a confirm request is pending; both confirm callbacks set it back to true.
     */
    private var isConfirmSuccess = true

    override fun getSumId(): Int {
        return sumId
    }

    override fun getVersion(): Int {
        return version
    }

    override fun getStatus(): String {
        // A null type gives the string "null" here.
        return type.toString()
    }

    override fun getOffset(): String {
        return offset.toString()
    }

    override fun unusualSignError() {

        com.melrano.pgs.shopkeeper.utils.unusualSignError(context)
    }

    override fun onPagerChange(position: Int) {

    }


    override fun setResourceId(): Int {
        return R.layout.fragment_my_order
    }

    /*
    newInstance创建对象
     */
    fun newInstance(type: Int): MyOrderFragment {
        // Stores type under STATIC_TYPE, which initView reads back as the list's status.
        val MyOrderFragment = MyOrderFragment()
        val bundle = Bundle()
        bundle.putInt(STATIC_TYPE, type)
        MyOrderFragment.arguments = bundle
        return MyOrderFragment
    }

    override fun createPresenter(): MyOrderFragPresenter {
        return MyOrderFragPresenter(this)
    }


    override fun initView() {
        // Null only when no arguments were set; the adapter and the data helper then fall back to
        // 2.
        type = arguments?.getInt(STATIC_TYPE)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        myRecyclerView = findViewById(R.id.rlv_allorder) as MyRecyclerView
        tvNoData = findViewById(R.id.tv_no_data) as TextView


        myRecyclerView.layoutManager = LinearLayoutManager(context)

        mAllOrderAdapter = MyorderAdapter(context, mAllOrderList, type ?: 2)
        myRecyclerView.adapter = mAllOrderAdapter
    }


    override fun setOnClickListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener {
            // A zero offset makes requestOrderSuccess clear the list and reset the counters.
            offset = 0
            mvpPresenter.requestOrderNet()
        }

        myRecyclerView.setLoadMoreListener {
            // Pages again only if orders remain and the loaded count is at least one page long.
            // With a page length of 10, 10 loaded of 25 requests more, while 7 loaded (a short
            // first page) ends loading.
            if (mPointOrderListNum < totalItem && mPointOrderListNum >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                mvpPresenter.requestOrderNet()
            } else {
                myRecyclerView.loadMoreEnd()
            }
        }

        mAllOrderAdapter.setOnItemClickListener { view, orderId, version ->
            sumId = orderId
            this.version = version
            showConfirmDialog()
        }

    }

    private fun showConfirmDialog() {
        confirmbuilder = CommonGoldDialog.Builder(activity)
        confirmbuilder!!.setTitle("是否确定收货?")
                .setNegativeButton("取消") { dialog, which -> }
                .setPositiveButton("确认", DialogInterface.OnClickListener { dialog, which ->
                    if (isConfirmSuccess) {
                        isConfirmSuccess = false
                        mvpPresenter.confirmOrderNet()
                    } else {
                        toast(context, "确认收货已提交,请稍等!")
                    }
                }).create().show()
    }

    override fun initdata() {
        mvpPresenter.requestOrderNet()
    }


    override fun confirmOrderError() {
        isConfirmSuccess = true
    }

    override fun confirmOrderSuccess() {
        isConfirmSuccess = true
        confirmbuilder?.hidden()
        val intent = Intent(context, OrderSuccessActivity::class.java)
        // Started through the host activity, so that activity, not this fragment, receives the
        // result.
        activity?.startActivityForResult(intent, 769)
    }

    override fun requestOrderSuccess(aaData: List<OrderListBean>?, totalNum: Int) {
        if (offset == 0) {
            if (!mAllOrderList.isEmpty()) {
                mAllOrderList.clear()
            }
            mPointOrderListNum = 0
            totalItem = totalNum

            // Only an empty non-null list shows the no-data view; null data keeps the list
            // visible.
            if (aaData != null && aaData.size == 0) {
                tvNoData.visibility = View.VISIBLE
                swipeRefreshLayout.visibility = View.GONE
            } else {
                tvNoData.visibility = View.GONE
                swipeRefreshLayout.visibility = View.VISIBLE
            }

            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }

        } else {
            myRecyclerView.loadMoreComplete()
        }

        // Counts raw rows before OrderDataHelper processes them, so offset and the load-more check
        // follow server rows. With a first page of 10, the next request sends offset "10".
        mPointOrderListNum += aaData?.size ?: 0
        mAllOrderList.addAll(OrderDataHelper.getDataAfterHandle(aaData, type ?: 2))
        offset += aaData?.size ?: 0
        mAllOrderAdapter.notifyDataSetChanged()
    }

    /*
    *更新数据
     */
    fun updateOrder() {
        // Same reset as pull-to-refresh, for callers outside this fragment.
        offset = 0
        mvpPresenter.requestOrderNet()
    }

    companion object {
        const val WAITING_ORDER = 2
        const val HISTORY_ORDER = 3

        private var STATIC_TYPE = "static_type"
    }
}
