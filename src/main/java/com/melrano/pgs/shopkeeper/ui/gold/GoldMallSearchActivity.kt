/*
 * Runs a goods search screen that switches between a saved search-history panel and a two-column
 * grid of results. History comes from the presenter through requestSearchHistory and returns in
 * searchSuccess. Results come from TodayGoldManager page by page, with offset counting the items
 * already loaded. isSearchOpen records which panel is active: requestSearchInfo moves to results,
 * and clicking or pressing the field moves back to history. initdata must create manager before
 * any request, click or onDestroy uses it.
 */
package com.melrano.pgs.shopkeeper.ui.gold

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.gold.ConverteGoodsAdapter
import com.melrano.pgs.shopkeeper.adapter.goods.SearchInfoAdapter
import com.melrano.pgs.shopkeeper.bean.db.SearchHistoryDB
import com.melrano.pgs.shopkeeper.bean.fastbean.ConverteGoodsBean
import com.melrano.pgs.shopkeeper.bean.fastbean.ConverteGoodsData
import com.melrano.pgs.shopkeeper.contract.GoldsSearchActyContract
import com.melrano.pgs.shopkeeper.presenter.GoldsSearchActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.ui.score.ScoreGoodsDetailActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.toEditable
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.view.FullyGridLayoutManager
import com.melrano.pgs.shopkeeper.view.TextWatcherDsl
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider

class GoldMallSearchActivity : MvpActivity<GoldsSearchActyPresenter>(),GoldsSearchActyContract.View {
    private lateinit var ivClear: ImageView
    private lateinit var etSearch: EditText
    private lateinit var llAllHistory: LinearLayout
    private lateinit var llHasGoods: LinearLayout
    private lateinit var tvNoSearch: TextView
    private lateinit var scrollView: ScrollView
    private lateinit var mHistoryRecyclerView: MyRecyclerView
    private lateinit var adapter: SearchInfoAdapter
    /**
     * History rows shown by SearchInfoAdapter, which receives this same list instance;
     * checkUpdataOrAdd scans it to decide between adding and updating an entry.
     */
    private var waitList = mutableListOf<SearchHistoryDB>()

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var myRecyclerView: MyRecyclerView

    private lateinit var converteGoodsAdapter: ConverteGoodsAdapter
    /**
     * Backing list handed to ConverteGoodsAdapter; it is cleared on a first page, appended on
     * later pages, and indexed by positions from item clicks.
     */
    private var converteGoodsList = mutableListOf<ConverteGoodsData>()

    /**
     * Number of results loaded so far, sent as the paging offset; 0 marks a first-page request in
     * both the success and error handlers.
     */
    private var offset = 0
    /**
     * Total reported with the first page, compared against the loaded count before loading more.
     */
    private var totalItem = 0

    /**
     * True while the history panel is active; each toggle checks and flips it, so the switch to
     * results or back to history runs once per transition.
     */
    private var isSearchOpen = true
    private lateinit var tvNoGoods: TextView
    /**
     * Trimmed query text, used both for the goods request and as the history key.
     */
    override fun getSearchInfo(): String {
        return etSearch.text.toString().trim()
    }

    override fun getOffset(): String {
        return "$offset"
    }

    override fun createPresenter(): GoldsSearchActyPresenter {
        return GoldsSearchActyPresenter(this)
    }

    /**
     * Replaces the history rows; an empty result hides the scroll view and shows the no-history
     * text instead.
     */
    override fun searchSuccess(searchHistoryDB: List<SearchHistoryDB>) {
        if(waitList.size>0)
            waitList.clear()
        if(searchHistoryDB.isNotEmpty()) {
            scrollView.visibility = View.VISIBLE
            tvNoSearch.visibility = View.GONE
            waitList.addAll(searchHistoryDB)
            adapter.refresh(waitList)
        }else{
            scrollView.visibility = View.GONE
            tvNoSearch.visibility = View.VISIBLE
        }
        mHistoryRecyclerView.loadNoFooter()
    }

    override fun getSearchType(): Int {
        return 65
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_gold_search
    }

    /**
     * The clear icon starts hidden until text is typed; the history list gets a vertical linear
     * layout with a 1-wide divider, and results get a two-column grid.
     */
    override fun initView() {
        ivClear = findViewById(R.id.iv_clear)
        ivClear.visibility = View.GONE
        etSearch = findViewById(R.id.search_et)
        llAllHistory = findViewById(R.id.ll_all_history)
        llHasGoods = findViewById(R.id.ll_has_goods)
        tvNoSearch = findViewById(R.id.tv_no_search)
        scrollView = findViewById(R.id.scroll_view)
        mHistoryRecyclerView = findViewById(R.id.myRecyclerView)

        val linearLayoutManager =
            LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mHistoryRecyclerView.layoutManager = linearLayoutManager
        adapter = SearchInfoAdapter(context, waitList)
        mHistoryRecyclerView.addItemDecoration(
            RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(this, R.color.diver_line))
        )
        mHistoryRecyclerView.adapter = adapter

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        myRecyclerView = findViewById(R.id.search_recyclerView)
        tvNoGoods = findViewById(R.id.tv_no_goods)

        val layoutManager = FullyGridLayoutManager(context, 2)
        myRecyclerView.layoutManager = layoutManager
        converteGoodsAdapter =
            ConverteGoodsAdapter(context, converteGoodsList, ConverteGoodsAdapter.notAnimationType)
        myRecyclerView.adapter = converteGoodsAdapter
    }

    /**
     * manager is lateinit, so it has to be created here before requestConverteGoods, updateShopDB
     * or onDestroy touch it.
     */
    override fun initdata() {
        manager = TodayGoldManager(this)
        mvpPresenter.requestSearchHistory()
    }

    /**
     * Sends the current offset and query with an empty third argument; a response without results
     * is treated as an empty page with total 0 when that is missing too.
     */
    private fun requestConverteGoods(){
        manager.requestConverteGoods(getOffset(),getSearchInfo(),"",object : TodayGoldManager.RequestDataGoldInfo<ConverteGoodsBean>() {
            override fun onsuccess(model: ConverteGoodsBean?) {
                if(model?.pointSkuList?.results!=null){
                    requestConverteGoodsSuccess(model.pointSkuList?.results as MutableList<ConverteGoodsData>,model.pointSkuList!!.total)
                }else
                    requestConverteGoodsSuccess(mutableListOf(),model?.pointSkuList?.total?:0)
            }

            override fun onError(error: String) {

                // A failed first page stops the pull-to-refresh spinner, while a failed later page
                // only ends the load-more footer.
                if (offset == 0) {
                    swipeRefreshLayout.isRefreshing = false
                    myRecyclerView.refreshComplete()
                } else {
                    myRecyclerView.loadMoreComplete()
                }
            }
        })
    }
    /**
     * A first page clears old results, stores the total, and swaps between the grid and the
     * no-goods text; later pages only close the load-more footer. For example, with total 25 and
     * pages of 10, 10 and 5, offset goes 10, 20, 25.
     */
    fun requestConverteGoodsSuccess(list:MutableList<ConverteGoodsData>,total:Int) {
        if (offset == 0) {
            if (converteGoodsList.size != 0) converteGoodsList.clear()
            totalItem=total
            if(list.size==0){
                swipeRefreshLayout.visibility=View.GONE
                tvNoGoods.visibility=View.VISIBLE
            }else{
                swipeRefreshLayout.visibility=View.VISIBLE
                tvNoGoods.visibility=View.GONE
            }
            // A search started from setHistoryVisible never starts the spinner, so refreshComplete
            // is only called after a pull-to-refresh.
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
        } else {
            myRecyclerView.loadMoreComplete()
        }
        converteGoodsList.addAll(list)
        // The offset grows by the items actually received, so an empty page leaves it unchanged.
        offset+=list.size
        converteGoodsAdapter.refresh(converteGoodsList)
    }

    override fun setOnClickListener() {
        val textWatcher = TextWatcherDsl()
        // The clear icon is shown only while the field holds text.
        textWatcher.afterTextChanged {
            if (it.isNullOrEmpty()) {
                ivClear.visibility = View.GONE
            } else {
                ivClear.visibility = View.VISIBLE
            }
        }
        etSearch.addTextChangedListener(textWatcher)
        etSearch.onFocusChangeListener=object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                System.out.println("隐藏点击了etSearch: " + isSearchOpen+" --- "+hasFocus+" ----"+v!!.isPressed)
                // Requiring isPressed limits this to a touch on the field, so focus gained in
                // other ways does not reopen history.
                if(v.isPressed&&hasFocus&&!isSearchOpen){
                    isSearchOpen=true
                    System.out.println("隐藏搜索历史，开启搜索列表")
                    setHistoryVisible(true)
                }
            }

        }

        etSearch.setOnClickListener {
            System.out.println("隐藏点击了etSearch: " + isSearchOpen)
            if(!isSearchOpen){
                isSearchOpen=true
                System.out.println("隐藏搜索历史，开启搜索列表")
                setHistoryVisible(true)
            }
        }

        //下拉刷新的颜色
        swipeRefreshLayout.setColorSchemeResources(
            R.color.refreshColor,R.color.refreshColor,
            R.color.refreshColor, R.color.refreshColor)
        // 设置下拉刷新控件监听事件
        swipeRefreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener{
            // Resetting the offset makes the success handler treat the reply as a fresh first
            // page.
            offset = 0
            requestConverteGoods()
        })
        myRecyclerView.setLoadMoreListener(object : LoadMoreListener{
            override fun onLoadMore() {
                // More is requested only while fewer than totalItem are loaded and at least one
                // full page is present. If DISPLAY_LENGTH parsed to 10, 10 loaded of 25 would load
                // more, and 25 of 25 would end.
                if (converteGoodsList.size < totalItem &&
                    converteGoodsList.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)
                ) {
                    requestConverteGoods()
                } else {
                    myRecyclerView.loadMoreEnd()
                }
            }
        })

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener{
            override fun onRvClick(rvView: View?, position: Int) {
                // Puts the chosen entry into the field with the cursor at its end, then forces
                // isSearchOpen true so requestSearchInfo switches to the results panel.
                var text = waitList.get(position).search_info
                mvpPresenter.updateHistory()
                etSearch.text=text.toEditable()
                etSearch.setSelection(text.length)
                isSearchOpen=true
                requestSearchInfo()
            }

        })
        converteGoodsAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener{
            override fun onRvClick(rvView: View?, position: Int) {
                // A tap on the cart icon adds the item by pointSkuId; any other tap opens the
                // detail screen with that id as a string under GOOD_ID.
                if(rvView!!.id==R.id.iv_shopping)
                    updateShopDB(converteGoodsList[position].pointSkuId)
                else{
                    Log.e("GoldMallSearch","当前id: ${rvView.id}")
                    var bundle= Bundle()
                    bundle.putString(Constants.GOOD_ID,converteGoodsList[position].pointSkuId.toString())
                    startActivity(ScoreGoodsDetailActivity::class.java,bundle)
                }
            }

        })
    }

    private lateinit var manager:TodayGoldManager
    /**
     * Only a toast reports the outcome; the results list is not changed here.
     */
    private fun updateShopDB(id:Int ){
        manager.saveGoodsToDB(id,object :TodayGoldManager.RequestDataGoldInfo<String>() {
            override fun onsuccess(model: String?) {
                toast("购物车添加成功")
            }

            override fun onError(error: String) {
                  toast("添加购物车失败,请重试!")
            }

        })
    }

    //对隐藏和显示的操作进行封装
    private fun setHistoryVisible(isHistory: Boolean) {
        // The history branch reloads history; the results branch hides both result views until the
        // reply decides, records the query, resets offset and requests the first page.
        if (isHistory) {
            llAllHistory.visibility = View.VISIBLE
            llHasGoods.visibility = View.GONE
            mvpPresenter.requestSearchHistory()
        } else {
            llAllHistory.visibility = View.GONE
            llHasGoods.visibility = View.VISIBLE
            swipeRefreshLayout.visibility=View.GONE
            tvNoGoods.visibility=View.GONE
            checkUpdataOrAdd()
            offset = 0
            requestConverteGoods()
        }
    }

    /**
     * 判断是修改还是添加搜索过的数据
     */
    private fun checkUpdataOrAdd(){
        var isAdd=true
        if(waitList.size!=0){
            for (bean in waitList) {
                if(bean.search_info==getSearchInfo()){
                    isAdd=false;break
                }
            }
        }
        if(isAdd){
            if (waitList.size >= 10) {
                mvpPresenter.addHistoryAndDelete(waitList[9].search_time)
            } else {
                mvpPresenter.addHistoryAndDelete(-1)
            }
        }else{
            mvpPresenter.updateHistory()
        }
    }

    override fun button(v: View?) {
        when (v?.id) {
            // Emptying the field also fires the text watcher, which hides this icon again.
            R.id.iv_clear -> {
                etSearch.text = "".toEditable()
            }
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_search -> {
                // A blank query is refused with a toast before any request is sent.
                if (getSearchInfo().isEmpty()) {
                    toast("请输入需要查询金币商品!")
                    return
                } else {
                    requestSearchInfo()
                }
            }
            R.id.tv_clear_search -> {
                mvpPresenter?.clearHistory()
            }
        }
    }
    /**
     * When the results panel is already active, isSearchOpen is false, so only the keyboard is
     * hidden and no new request is made.
     */
    private fun requestSearchInfo() {

        // 隐藏软键盘
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this)
        }
        if (isSearchOpen) {
            isSearchOpen = false
            System.out.println("隐藏搜索列表，开启搜索历史")
            setHistoryVisible(false)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the manager's pending requests when the screen is destroyed.
        manager.onUnsubscribe()
    }


}
