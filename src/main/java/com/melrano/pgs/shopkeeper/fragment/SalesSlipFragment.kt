/*
 * Shows a paged list of sales slips that the presenter loads and reports back through loginSuccess
 * or loginError. The presenter reads its query parameters from this fragment's getters: times,
 * keyword, store code, sale type and offset. The offeset field is the shared paging state. It is
 * reset to 0 for every fresh load (initdata, pull-to-refresh, updateRefresh) and grows by the rows
 * received. The callbacks use it to tell a first page from an appended one. setOnClickListener
 * touches the adapter and views that initView assigns, so it throws on uninitialised lateinit
 * properties if it runs first.
 */
package com.melrano.pgs.shopkeeper.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Button
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.SalesSlipAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.SalesSlipBean
import com.melrano.pgs.shopkeeper.contract.SalesSlipFragContract
import com.melrano.pgs.shopkeeper.presenter.SalesxSlipFragPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpBaseFragment
import com.melrano.pgs.shopkeeper.ui.transactional.TransactOrderInfoActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.UserUtil
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView

class SalesSlipFragment : MvpBaseFragment<SalesxSlipFragPresenter>(), SalesSlipFragContract.View {


    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var btAddGood: Button
    private var total: Int = 0
    private var type: Int = 0
    /**
     * Only TransactionNum_Acty makes initdata load at once; any other value, such as Search_Acty,
     * waits for updateRefresh.
     */
    private var loadType: Int = TransactionNum_Acty
    /**
     * Number of rows already held for the current query; 0 marks a first-page request.
     */
    private var offeset: Int = 0
    private var keyword: String? = null
    /**
     * Set in createPresenter so updateRefresh never calls mvpPresenter before it exists.
     */
    private var isInit: Boolean = false
    private lateinit var adapter: SalesSlipAdapter
    private var startTime: String? = null
    private var endTime: String? = null
    private var goodsList: ArrayList<SalesSlipBean> = arrayListOf()
    /**
     * Null filters reach the presenter as empty strings.
     */
    override fun getStartTime(): String {
        return startTime ?: ""
    }

    override fun getEndTime(): String {
        return endTime ?: ""
    }

    override fun getKey(): String {
        return keyword ?: ""
    }
    override fun getStoreCode(): String {
        return UserUtil.getStoreCode(context)
    }

    override fun getSaletype(): String {
        return type.toString()
    }

    override fun getOffeset(): String {
        return offeset.toString()
    }


    override fun initdata() {
        if (loadType == TransactionNum_Acty) {
            offeset = 0
            mvpPresenter.loginNet()
        }
    }

    override fun setOnClickListener() {
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener {
            override fun onRvClick(view: View, position: Int) {
                val bundle = Bundle()
                // Sale type 0 opens the order detail with intent type 66, any other type with 65.
                // The position indexes goodsList, so that list must match the adapter's rows.
                if (type == 0) {
                    bundle.putInt("INTENT_TYPE", 66)
                } else {
                    bundle.putInt("INTENT_TYPE", 65)
                }
                bundle.putString("order_code", goodsList[position].orderCode)
                startActivity(TransactOrderInfoActivity::class.java, bundle)
            }
        })
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                offeset = 0
                mvpPresenter.loginNet()
            }
        })
        myRecyclerView.setLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore() {
                // Only page further while items remain and the last page was full
                if (goodsList.size < total && goodsList.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                    mvpPresenter.loginNet()
                } else {
                    myRecyclerView.loadMoreEnd()
                }
            }
        })
    }

    override fun initView() {

        // The casts throw when arguments are missing, so the fragment must carry the bundle that
        // newInstance builds.
        type = arguments?.getInt(STATIC_TYPE) as Int
        loadType = arguments?.getInt(LOAD_TYPE) as Int
        btAddGood = findViewById(R.id.bt_add_good) as Button
        // The disabled, transparent button acts only as the empty-data message that loginSuccess
        // shows.
        btAddGood.isEnabled = false
        btAddGood.setTextColor(ContextCompat.getColor(context, R.color.text_black_666666))
        btAddGood.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        myRecyclerView = findViewById(R.id.myRecyclerView) as MyRecyclerView
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = layoutManager
        // The adapter is handed goodsList itself, the same list later passed to refresh.
        adapter = SalesSlipAdapter(context, goodsList, type)
        myRecyclerView.adapter = adapter
    }

    override fun loginError() {
        // Each branch stops only the indicator its kind of request started: refresh for offset 0,
        // load-more otherwise.
        if (offeset == 0) {
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
        } else {
            myRecyclerView.loadMoreComplete()
        }
        errorNet(context)
    }

    override fun loginSuccess(data: ArrayList<SalesSlipBean>, total: Int) {
        // total is taken only from a first page; later pages keep that value for the load-more
        // check.
        if (offeset == 0) {
            goodsList!!.clear()
            this.total = total
            if (data.size == 0) {
                btAddGood.visibility = View.VISIBLE
                swipeRefreshLayout.visibility = View.GONE
                // The text depends on whether a keyword is set, so an empty search reads
                // differently from an empty list.
                btAddGood.text = resources.getString(if (!keyword.isNullOrEmpty()) R.string.empty_search_data else R.string.empty_data)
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
        // Appending then advancing works like this: offset 10 plus 10 new rows sends 20 next time.
        // An empty page leaves the offset unchanged.
        goodsList!!.addAll(data!!)
        offeset += data!!.size
        adapter.refresh(goodsList)
    }

    /**
     * Reruns the query from the first page with new filters; defaults clear them. It does nothing
     * before the presenter exists.
     */
    fun updateRefresh(keyword: String = "", startTime: String = "", endTime: String = "") {
        if (isInit) {
            this.keyword = keyword
            this.startTime = startTime
            this.endTime = endTime
            offeset = 0
            mvpPresenter.loginNet()
        }
    }

    override fun onPagerChange(position: Int) {

    }

    override fun createPresenter(): SalesxSlipFragPresenter {
        isInit = true
        return SalesxSlipFragPresenter(this)
    }

    override fun setResourceId(): Int {
        return R.layout.fragment_back_order_details_list
    }


    /**
     * Being an instance member, it needs an existing fragment to call it. The two values it stores
     * are read back in initView.
     */
    fun newInstance(type: Int, loadType: Int): SalesSlipFragment {
        val newFragment = SalesSlipFragment()
        val bundle = Bundle()
        bundle.putInt(STATIC_TYPE, type)
        bundle.putInt(LOAD_TYPE, loadType)
        newFragment.arguments = bundle
        return newFragment
    }

    companion object {
        private const val STATIC_TYPE = "static_type"
        private const val LOAD_TYPE = "LOAD_TYPE"
        /**
         * Load-type values compared against loadType; only TransactionNum_Acty is checked here.
         */
        const val TransactionNum_Acty = 769
        const val Search_Acty = 770
    }
}
