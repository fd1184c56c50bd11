/*
 * Shows one type's goods for the store as a paged list, with pull-to-refresh, load-more,
 * tap-to-edit and an empty-state button. The presenter reads the keyword, store code, type and
 * offeset through the view getters. It reports back through loginSuccess or loginError. The
 * offeset field is the shared paging cursor: it is reset to 0 for a fresh load and advanced by
 * each page's size. initView must run before setOnClickListener and loginSuccess, because both use
 * the lateinit views and the adapter.
 */
package com.melrano.pgs.shopkeeper.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.GoodManageAdapter
import com.melrano.pgs.shopkeeper.bean.event.UpdateGoodsEvent
import com.melrano.pgs.shopkeeper.bean.fastbean.DataBean
import com.melrano.pgs.shopkeeper.contract.GoodManageFragContract
import com.melrano.pgs.shopkeeper.presenter.GoodManageFragPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpBaseFragment
import com.melrano.pgs.shopkeeper.ui.goodmanage.AddGoodActivity
import com.melrano.pgs.shopkeeper.ui.goodmanage.GoodManageActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.utils.UserUtil
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import org.greenrobot.eventbus.EventBus

class GoodManageFragment : MvpBaseFragment<GoodManageFragPresenter>(), GoodManageFragContract.View {
    private var type: Int = 0
    private lateinit var  myRecyclerView: MyRecyclerView
    private lateinit var  swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var  btAddGood: Button
    private var offeset: Int = 0
    private var totalItem: Int = 0
    private var goodsList = ArrayList<DataBean>()
    private lateinit var  adapter: GoodManageAdapter
    /**
     * Gates the area-goods request so further taps are ignored until requestAreaGoodsSuccess or
     * requestAreaGoodsError sets it back to true.
     */
    private var  isRequestNet:Boolean=true

    /**
     * Stores type in the arguments under STATIC_TYPE, where initView reads it back.
     */
    fun newInstance(type: Int): GoodManageFragment {
        var fragment = GoodManageFragment()
        var bundle = Bundle()
        bundle.putInt(STATIC_TYPE, type)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Reopens the request gate, then asks the host activity to reload every fragment so the synced
     * goods appear.
     */
    override fun requestAreaGoodsSuccess() {
        isRequestNet=true
        (activity as GoodManageActivity).updateAllFragment()
    }

    override fun requestAreaGoodsError() {
        isRequestNet=true
        context.errorNet()
    }

    /**
     * Gives the presenter an empty string when no keyword has been set.
     */
    override fun getKeyWord(): String {
       return keyWord?:""
    }

    private var keyWord: String? = null
    private var isInit: Boolean = false
    /**
     * isInit records that a presenter exists, so updateRefresh can call it safely before then it
     * does nothing.
     */
    override fun createPresenter(): GoodManageFragPresenter {
        isInit = true
        return GoodManageFragPresenter(this)
    }

    override fun setOnClickListener() {
        // The position indexes goodsList, the same list the adapter was built on and is refreshed
        // with.
        adapter.setOnItemClickListener( BaseRecyclerAdapter.OnRvItemClickListener{ view, position ->
            startUpdateActy(goodsList[position].primaryBarcode)
        })
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                (activity as GoodManageActivity)?.updateWaitSign()
                initdata()
            }
        })
        myRecyclerView.setLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore() {
                // Fetches the next page only when fewer items are shown than the server total and
                // at least one full page is loaded. For example, with DISPLAY_LENGTH 20, total 45
                // and 20 shown, the next request starts at offeset 20. Once 45 are shown,
                // loadMoreEnd stops further loading.
                if (goodsList.size < totalItem && goodsList.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                    mvpPresenter.loginNet()
                } else {
                    myRecyclerView.loadMoreEnd()
                }
            }
        })
        btAddGood.setOnClickListener {
            // Only type 0 with no keyword and no request in flight sends the request. loginSuccess
            // enables the button for this only in its sync case.
            if (type==0&&isRequestNet){
                if (keyWord.isNullOrEmpty()){
                    isRequestNet=false
                    mvpPresenter.requestAreaGoods()
                }
            }
        }
    }

    /**
     * Opens AddGoodActivity in mode 257 for the tapped good's barcode. Request code 0x21 links the
     * result back to onActivityResult.
     */
    private fun startUpdateActy(barCode: String) {
        var bundle = Bundle()
        bundle.putInt("ADDGOOD_TYPE", 257)
        bundle.putString("GOODS_BARCODE", barCode)
        var intent = Intent()
        intent.setClass(context, AddGoodActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, 0x21)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Posts UpdateGoodsEvent on the default EventBus after the editor returns RESULT_OK, so
        // subscribers can reload.
        if (requestCode == 0x21 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(UpdateGoodsEvent())
        }
    }

    override fun initView() {
        // The arguments must be set, as newInstance does, or the cast to Int fails.
        type = arguments?.getInt(STATIC_TYPE) as Int
        myRecyclerView = findViewById(R.id.myRecyclerView) as MyRecyclerView
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        btAddGood = findViewById(R.id.bt_add_good) as Button
        val mLinearLayoutManager = LinearLayoutManager(context)
        mLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = mLinearLayoutManager
        myRecyclerView.addItemDecoration(RecycleViewDivider(context!!, RecyclerView.HORIZONTAL, 1, ContextCompat.getColor(context!!, R.color.diver_line)))

        // The adapter receives the same goodsList instance that loginSuccess fills.
        adapter = GoodManageAdapter(context!!, goodsList)
        myRecyclerView.setAdapter(adapter)
    }

    /**
     * Copies the activity's keyword only when it is non-empty, so an earlier keyword is kept
     * otherwise. It then reloads from offeset 0.
     */
    override fun initdata() {
        (activity as GoodManageActivity).getKeyword().run {
            if (!isNullOrEmpty()) {
                keyWord = (activity as GoodManageActivity).getKeyword()
            }
        }
        offeset = 0
        mvpPresenter.loginNet()
    }

    override fun getStoreCode(): String {
        return UserUtil.getStoreCode(context)
    }

    override fun getType(): String {
        return type.toString()
    }

    override fun getOffeset(): String {
        return offeset.toString()
    }

    /**
     * At offeset 0 this is a first page: it clears the list, stores the total, ends the refresh
     * spinners and chooses between the list and the empty state. Later pages only end load-more.
     * In both cases the data is appended and offeset advances; for example, offeset 20 plus 20
     * rows gives 40.
     */
    override fun loginSuccess(data: ArrayList<DataBean>, total: Int,canSync:Boolean) {
        if (offeset == 0) {
            goodsList.clear()
            totalItem = total
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
            myRecyclerView.refreshComplete()
            if (data.size == 0) {
                btAddGood.visibility = View.VISIBLE
                myRecyclerView.visibility = View.GONE
                // With no keyword, an empty result shows the enabled sync prompt for type 0 when
                // canSync is true, or a disabled no-data label otherwise. With a keyword, it shows
                // a disabled not-found message instead.
                if (keyWord.isNullOrEmpty()) {
                    if (type==0&&canSync){
                        btAddGood.setBackgroundColor(ContextCompat.getColor(context,R.color.cFAEEE6))
                        btAddGood.setTextColor(ContextCompat.getColor(context,R.color.text_new_red))
                        btAddGood.setText("同步区域商品到店铺")
                        btAddGood.isEnabled=true
                    }else{
                        btAddGood.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent))
                        btAddGood.setTextColor(ContextCompat.getColor(context,R.color.text_black_666666))
                        btAddGood.text = "没有相关数据"
                        btAddGood.isEnabled=false
                    }
                } else {
                    btAddGood.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent))
                    btAddGood.setTextColor(ContextCompat.getColor(context,R.color.text_black_666666))
                    btAddGood.text = "抱歉！没有找到相关信息,\n请重新输入。"
                    btAddGood.isEnabled=false
                }

            } else {
                btAddGood.visibility = View.GONE
                myRecyclerView.visibility = View.VISIBLE
            }
        } else {
            myRecyclerView.loadMoreComplete()
        }
        goodsList.addAll(data)
        offeset += data.size
        adapter.refresh(goodsList)
    }

    /**
     * Ends whichever spinner matches offeset, as loginSuccess does, but leaves the list untouched
     * before showing the network error.
     */
    override fun loginError() {
        if (offeset == 0) {
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
        } else {
            myRecyclerView.loadMoreComplete()
        }
        context.errorNet()
    }

    override fun setResourceId(): Int {
        return R.layout.fragment_back_order_details_list
    }

    override fun onPagerChange(position: Int) {

    }

    /**
     * Reloads from offeset 0 with the given keyword; the empty default clears any earlier search.
     * It does nothing until createPresenter has run.
     */
    fun updateRefresh(keyWord: String = "") {
        if (isInit) {
            this.keyWord = keyWord
            offeset = 0
            mvpPresenter.loginNet()
        }
    }
    companion object {
        /**
         * Key shared by newInstance and initView for the type argument.
         */
        private var STATIC_TYPE: String = "static_type"
    }


}
