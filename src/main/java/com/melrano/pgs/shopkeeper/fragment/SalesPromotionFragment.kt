/*
 * Shows a paged list of sales promotions for one promotion status, and exposes the offset, store
 * code, keyword, time range and status that the presenter's request needs through the contract
 * getters. initView builds the list and an empty-state label, and initdata copies filters from the
 * host SalesPromotionActivity and requests the first page. requestSuccess and requestError either
 * replace the list or append to it, depending on whether offeset is zero. Pull-to-refresh,
 * initdata and updateRefresh reset offeset to zero before requesting, while load-more keeps it.
 * Tapping an item opens AddSalesActivity for a result, and an OK result asks the host activity to
 * update its list.
 */
package com.melrano.pgs.shopkeeper.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.Button
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.SalesPromotionAdapter
import com.melrano.pgs.shopkeeper.bean.settings.PromotionBean
import com.melrano.pgs.shopkeeper.bean.settings.SalesPromotionBean
import com.melrano.pgs.shopkeeper.contract.SalesPromotionFragContract
import com.melrano.pgs.shopkeeper.presenter.SalesPromotionFragPresenter
import com.melrano.pgs.shopkeeper.ui.analysismanage.AddSalesActivity
import com.melrano.pgs.shopkeeper.ui.analysismanage.SalesPromotionActivity
import com.melrano.pgs.shopkeeper.ui.common.MvpBaseFragment
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.utils.UserUtil
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView

class SalesPromotionFragment : MvpBaseFragment<SalesPromotionFragPresenter>(), SalesPromotionFragContract.View {


    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var adapter: SalesPromotionAdapter
    lateinit var bean: SalesPromotionBean
    /**
     * Count of items already loaded, sent as the display start. Zero marks the next response as a
     * first page that replaces the list, and each success advances it by the size of the returned
     * data.
     */
    private var offeset = 0
    /**
     * Promotion status taken from the arguments in initView. It is also passed on to the edit
     * screen.
     */
    private var type: Int = 1
    /**
     * Total reported by the most recent first-page response, used to decide whether load-more may
     * request again.
     */
    private var totalItem: Int = 0
    /**
     * Set once the presenter is created, so updateRefresh does nothing before getMvpPresenter can
     * be used.
     */
    private var isInit = false
    private lateinit var btAddGood: Button
    private var keyword: String? = null
    private var startTime: String? = null
    private var endTime: String? = null

    /**
     * The same instance is handed to the adapter and indexed by click position, so it must stay in
     * step with what the adapter shows.
     */
    var list = ArrayList<PromotionBean>()

    companion object {
        private var STATIC_TYPE = "static_type"
    }


    /**
     * After two successful pages of 10 items each, this returns "20".
     */
    override fun getIDisplayStart(): String {
        return offeset.toString()
    }

    override fun getStoreCode(): String {
        return UserUtil.getStoreCode(this.context)
    }

    override fun getKeyword(): String {
        // A missing filter is sent as an empty string rather than null.
        return keyword ?: ""
    }

    override fun getStartTime(): String {
        return startTime ?: ""
    }


    override fun getEndTime(): String {
        return endTime ?: ""
    }

    override fun getPromotionStatus(): String {
        return type.toString()
    }

    override fun setResourceId(): Int {
        return R.layout.fragment_back_order_details_list
    }

    /**
     * Instance method, not in the companion, that builds a separate fragment whose arguments carry
     * the status under STATIC_TYPE for initView.
     */
    fun newInstance(type: Int): SalesPromotionFragment {
        val backOrderDetailsListFragment = SalesPromotionFragment()
        val bundle = Bundle()
        bundle.putInt(STATIC_TYPE, type)
        backOrderDetailsListFragment.arguments = bundle
        return backOrderDetailsListFragment
    }


    override fun createPresenter(): SalesPromotionFragPresenter {
        isInit = true
        return SalesPromotionFragPresenter(this)
    }

    override fun setOnClickListener() {

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener {
            override fun onRvClick(v: View, position: Int) {
                // Throws if the tapped item has a null skuBarcode or id.
                this@SalesPromotionFragment.startUpdateActy(list.get(position).skuBarcode!!, list.get(position).id!!)

            }

        })
        swipeRefreshLayout.setColorSchemeResources(
                R.color.refreshColor,
                R.color.refreshColor,
                R.color.refreshColor,
                R.color.refreshColor
        )
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resetting the offset makes requestSuccess clear the list and re-read the total.
                offeset = 0
                getMvpPresenter().loginNet()
            }
        })
        myRecyclerView.setLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore() {
                // Requests more only while fewer than the total are loaded and at least one full
                // page has arrived. A first page shorter than DISPLAY_LENGTH therefore ends
                // loading even when the total is larger.
                if (list.size < totalItem && list.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                    getMvpPresenter().loginNet()
                } else {
                    myRecyclerView.loadMoreEnd()
                }
            }
        })


    }


    override fun initView() {
        // Throws when the fragment has no arguments. Bundle.getInt returns 0 if the key is absent.
        type = arguments
                ?.getInt(STATIC_TYPE) ?: throw  TypeCastException("null cannot be cast to non-null type kotlin.Int")
        myRecyclerView = findViewById(R.id.myRecyclerView) as MyRecyclerView
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        btAddGood = findViewById(R.id.bt_add_good) as Button
        // The disabled, transparent button serves only as the empty-state message.
        btAddGood.isEnabled = false
        btAddGood.setTextColor(ContextCompat.getColor(this.context!!, R.color.text_black_666666))
        btAddGood.setBackgroundColor(ContextCompat.getColor(this.context!!, R.color.transparent))
        val layoutManager = LinearLayoutManager(this.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = layoutManager
        adapter = SalesPromotionAdapter(this.context!!, list)
        myRecyclerView.adapter = adapter
    }

    override fun initdata() {
        // The cast fails if the fragment is hosted anywhere but SalesPromotionActivity. Only
        // non-empty host values replace the current filters.
        val activity = activity as SalesPromotionActivity
        if (!activity.getKeyWordInfo().isNullOrEmpty()) {
            keyword = activity.getKeyWordInfo()
        }

        if (!activity.getStartTimeInfo().isNullOrEmpty()) {
            this.startTime = activity.getStartTimeInfo()
        }
        if (!activity.getEndTimeInfo().isNullOrEmpty()) {
            this.endTime = activity.getEndTimeInfo()
        }

        offeset = 0
        getMvpPresenter().loginNet()

    }


    override fun requestSuccess(data: List<PromotionBean>, total: Int?) {
        // For a first page, drop the old rows, record the total, switch between the list and the
        // empty label, and end any refresh animation.
        if (offeset == 0) {
            if (list.size > 0) {
                list.clear()
            }
            totalItem = total ?: 0
            if (data.size == 0) {
                btAddGood.visibility = View.VISIBLE
                swipeRefreshLayout.visibility = View.GONE
                // The message separates "no data at all" from "no match for the search keyword".
                btAddGood.text = resources.getString(if (keyword.isNullOrEmpty()) R.string.empty_data else R.string.empty_search_data)

            } else {
                btAddGood.visibility = View.GONE
                swipeRefreshLayout.visibility = View.VISIBLE
            }
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
            myRecyclerView.refreshComplete()
        } else {
            myRecyclerView.loadMoreComplete()
        }
        // Appending after the optional clear, then advancing the offset by the returned count,
        // makes the next load-more start after the last shown item.
        list.addAll(data)
        offeset += data.size
        adapter.refresh(list)
    }

    override fun requestError() {
        // The offset is left unchanged on failure, so a retry asks for the same page.
        if (offeset == 0) {
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
        } else {
            myRecyclerView.loadMoreComplete()
        }
        context!!.errorNet()
    }


    /**
     *  fragment跳转更新视图
     */

    private fun startUpdateActy(barCode: String, salesId: String) {

        val bundle = Bundle()
        bundle.putInt("ADDSALE_TYPE", 274)
        bundle.putInt("EDITSALE_TYPE", type)
        bundle.putString("BAR_CODE", barCode)
        bundle.putString("salesId", salesId)


        val intent = Intent()
        intent.setClass(this.context, AddSalesActivity::class.java)
        intent.putExtras(bundle)
        // Request code 33 is the one onActivityResult checks for.
        startActivityForResult(intent, 33)

    }


    /**
     *  Reloads the list from the first page with the given filters
     */

    fun updateRefresh(keyword: String = "", startTime: String = "", endTime: String = "") {
        if (isInit) {
            if (!this.getPromotionStatus().isNullOrEmpty()) {
                // Omitted arguments default to empty strings and so clear those filters, whereas
                // initdata keeps the existing values when the host's are empty.
                this.keyword = keyword
                this.startTime = startTime
                this.endTime = endTime
                offeset = 0
                getMvpPresenter().loginNet()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("promo_dbg", "当前fragment: $requestCode  --> $resultCode")
        // Only an OK result from the edit screen started by startUpdateActy triggers the host
        // update. The cast again assumes SalesPromotionActivity.
        if (requestCode == 33 && resultCode == Activity.RESULT_OK) {
            val activity = activity as SalesPromotionActivity
            activity.updateSalesList()
        }
    }

    /**
     * Page changes need no action here.
     */
    override fun onPagerChange(position: Int) {

    }


}
