/*
 * Shows the store's member-priced goods as a paged list and lets the user refresh, search, scan a
 * barcode or tap an item to open an edit screen. Each reload sets offeset to 0 and calls the
 * presenter's requeryMemberGoodsList. The getters below expose the store code, offset and keyword
 * for that request. Results come back through requestListSuccess or requeryError, where offeset
 * tells a first-page reply from a load-more reply. A scanned barcode is first checked with
 * GoodQueryNetManager, and AddIntegralGoodsActivity opens only if the goods exist.
 */
package com.melrano.pgs.shopkeeper.ui.membermanage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.PriceManageAdapter
import com.melrano.pgs.shopkeeper.bean.StoreSkuMain
import com.melrano.pgs.shopkeeper.bean.fastbean.GoodsInfoBean
import com.melrano.pgs.shopkeeper.contract.PriceManageActyContract
import com.melrano.pgs.shopkeeper.manager.GoodQueryNetManager
import com.melrano.pgs.shopkeeper.presenter.PriceManageActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.ui.common.ScanActivity
import com.melrano.pgs.shopkeeper.ui.search.SearchActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.utils.ToolUtils
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.zenvelix.common_base.utils.ToastUtils
import com.zhy.autolayout.AutoLinearLayout

/**
 * 功能：会员定价商品管理
 */
class PriceManageActivity : MvpActivity<PriceManageActyPresenter>(), PriceManageActyContract.View {

    lateinit private var lin_left: AutoLinearLayout
    lateinit private var swipeRefreshLayout: SwipeRefreshLayout
    lateinit private var myRecyclerView: MyRecyclerView
    /**
     * The same list instance is given to the adapter at construction and passed again on every
     * refresh, so it is the single source of what is shown.
     */
    private var list: ArrayList<StoreSkuMain> = ArrayList()
    /**
     * Count of items already loaded, sent as the paging value; zero means the next reply replaces
     * the list instead of being appended.
     */
    private var offeset = 0
    /**
     * Total reported by the server, stored only from first-page replies and used to decide whether
     * load-more may fetch again.
     */
    private var totalItem: Int = 0
    //搜索关键词
    private var keyWord: String? = null
    lateinit private var imv_right: ImageView
    lateinit private var adapter: PriceManageAdapter
    lateinit private var tvNoData: TextView
    //商品存在接口
    private var manager: GoodQueryNetManager? = null

    override fun createPresenter(): PriceManageActyPresenter {
        return PriceManageActyPresenter(this)
    }

    override fun initView() {
        tv_title_name = findViewById(R.id.tv_title_name)
        tv_title_name.setText("会员价商品")
        lin_left = findViewById(R.id.lin_left)
        tvNoData = findViewById(R.id.tv_no_data)
        findViewById<AutoLinearLayout>(R.id.lin_right).setVisibility(View.VISIBLE)
        imv_right = findViewById(R.id.imv_right)
        imv_right.setBackgroundResource(R.drawable.search_ico)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        myRecyclerView = findViewById(R.id.myRecyclerView)
        myRecyclerView.setLayoutManager(LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL })
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.diver_line)))
        // The adapter is built here, so setOnClickListener must run after initView or the lateinit
        // adapter is not yet set.
        adapter = PriceManageAdapter(context, list)
        myRecyclerView.setAdapter(adapter)
    }

    override fun initdata() {
        // The first load runs with offeset 0 and a null keyword, which getKeyword turns into an
        // empty string.
        mvpPresenter.requeryMemberGoodsList()
    }

    override fun setOnClickListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor,
                R.color.refreshColor, R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                Log.e("shiq", "我是开始刷新数据")
                // Resetting the offset makes the reply replace the list; the current search
                // keyword is kept, so a refresh repeats the same search.
                offeset = 0
                mvpPresenter.requeryMemberGoodsList()
            }
        })
        myRecyclerView.setLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore() {
                // Fetches again only if items remain and at least one full page is loaded; with a
                // page length of 10, list 10 and total 25 fetches, while list 25 of 25, or a first
                // page of 7, ends loading.
                if (list.size < totalItem && list.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                    mvpPresenter.requeryMemberGoodsList()
                } else {
                    myRecyclerView.loadMoreEnd()
                }
            }
        })
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener {
            override fun onRvClick(view: View?, position: Int) {
                // A tap opens the edit screen directly with the item's barcode, skipping the
                // existence check used for scanned codes.
                startAddActy(list.get(position).primaryBarcode)
            }
        })
    }

    override fun button(v: View?) {
        var idR: Int? = v?.id
        when {
            idR == R.id.lin_left ->
                finish()
            idR == R.id.lin_right -> {
                var bundle: Bundle = Bundle()
                bundle.putInt("INTENT_TYPE", 51)
                // Request code 34 routes the returned keyword to the search branch of
                // onActivityResult.
                startActivityForResult(SearchActivity::class.java, bundle, 34)
            }
            idR == R.id.bt_add_member ->  //扫码添加商品
                if (!ToolUtils.setPermission(context, this, Manifest.permission.CAMERA, 1)) {
                    startActyToScan()
                }
        }
    }

    override fun getStoreCode(): String = getSpStoreCode(this)

    /**
     * The paging value is the loaded item count as a string, so the next page starts right after
     * the last item held.
     */
    override fun getPreSuf(): String = offeset.toString()

    override fun getKeyword(): String = keyWord ?: ""

    /**
     * The list is left unchanged; only the spinner matching the failed request is stopped, the
     * refresh indicator for offset 0 and the load-more footer otherwise.
     */
    override fun requeryError() {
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

    /**
     * For a first page the old items are cleared and the empty view is toggled; every reply is
     * then appended and advances the offset, so offset 10 plus 10 new items gives 20.
     */
    override fun requestListSuccess(storeSkuMains: MutableList<StoreSkuMain>, total: Int) {
        if (offeset == 0) {
            if (list.size != 0) {
                list.clear()
            }
            totalItem = total
            if (storeSkuMains.size == 0) {
                tvNoData.visibility = View.VISIBLE
                // An empty first page hides the whole refresh layout, list included, and shows a
                // search-specific message when a keyword is set.
                swipeRefreshLayout.visibility = View.GONE
                tvNoData.text = resources.getString(if (keyWord.isNullOrEmpty()) R.string.empty_data else R.string.empty_search_data)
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
        list?.addAll(storeSkuMains)
        offeset += storeSkuMains.size
        adapter.refresh(list)
    }

    private fun startActyToScan() {
        val intent = Intent(context, ScanActivity::class.java)
        // Request code 1 sends the scanned text to the scan branch of onActivityResult.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("SCAN_INTENT_TYPE", 17)
        startActivityForResult(intent, 1)
    }

    //判断商品是否存在
    private fun requeryGoodsExit(barCode: String) {
        // The manager is created once and reused, but its listener is replaced on every call so
        // the callback captures the latest barcode.
        if (manager == null) manager = GoodQueryNetManager()
        manager?.setGoodsExistInfo(object : GoodQueryNetManager.GoodsExistInfo {
            override fun existThisGoods(bean: GoodsInfoBean) {
                //更新当前商品
                startAddActy(barCode)
            }

            // Without the goods nothing opens; the user is only told to add the goods first.
            override fun nonExistGoods() {
                this@PriceManageActivity.toast("暂无改商品信息,请你跳转到商品中添加后使用该功能")
            }

            override fun requeryError() {
            }
        })
        manager?.queryGoodInfo(getStoreCode(), barCode)
    }

    //跳转
    fun startAddActy(goodCode: String) {
        val bundle = Bundle()
        bundle.putInt("INTENT_TYPE", 33)
        bundle.putString("goodCode", goodCode)
        // Request code 33 makes a successful return reload the list from the first page.
        startActivityForResult(AddIntegralGoodsActivity::class.java, bundle, 33)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed returns are ignored, so the list and keyword stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    //扫码
                    var extras: Bundle? = data?.extras
                    var result = extras?.getString("result")
                    requeryGoodsExit(result as String)
                }
                34 -> {
                    //管理搜索
                    keyWord = data?.getStringExtra("SEARCH_INFO")
                    offeset = 0
                    mvpPresenter.requeryMemberGoodsList()
                }
                33 -> {
                    // Reloading from offset 0 shows any price change made on the edit screen.
                    offeset = 0
                    mvpPresenter.requeryMemberGoodsList()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                // Only the first result is checked because the scan path asks for a single
                // permission.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //授权被允许
                    startActyToScan()
                } else {
                    //当被拒绝
                    ToastUtils.showToast("权限被拒绝,无法使用此功能", 0)
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_price_manage
    }

}
