/*
 * Shows a paged, pull-to-refresh list of store stock items, with a spinner that picks the
 * low-stock warning threshold used to draw each row. Start-up runs in order: the warning options
 * are requested first, the saved threshold is matched against them (or the presenter is asked for
 * an index), and only then is the first stock page requested. Paging state is shared by offset,
 * list and totalItem: offset 0 rebuilds the list, any other value appends to it and offset grows
 * by the page size. Search, barcode scan and returning from the add screen each reset or feed this
 * flow, told apart by request codes 34, 1 and 33.
 */
package com.melrano.pgs.shopkeeper.ui.membermanage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.SpinnerAdapter
import com.melrano.pgs.shopkeeper.adapter.my.StockManageAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.GoodsInfoBean
import com.melrano.pgs.shopkeeper.bean.member.SkuInfo
import com.melrano.pgs.shopkeeper.contract.StockManageActyContract
import com.melrano.pgs.shopkeeper.manager.GoodQueryNetManager
import com.melrano.pgs.shopkeeper.presenter.StockManageActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.ui.common.ScanActivity
import com.melrano.pgs.shopkeeper.ui.search.SearchActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.L
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.SPreferenceUtil
import com.melrano.pgs.shopkeeper.utils.ToolUtils
import com.melrano.pgs.shopkeeper.utils.UserUtil
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.zenvelix.common_base.utils.ToastUtils
import com.zhy.autolayout.AutoLinearLayout

/**
 * 库存管理Acty
 */
class StockManageActivity : MvpActivity<StockManageActyPresenter>(), StockManageActyContract.View {


    private lateinit var imv_right: ImageView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout//下拉刷新view
    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var adapter: StockManageAdapter
    /**
     * Same list object the adapter was built with; loginSuccess clears it for a first page and
     * appends every page to it.
     */
    private var list: ArrayList<SkuInfo> = ArrayList()
    private lateinit var tvNoData: TextView
    /**
     * Taken only from a first-page response and compared with list.size to stop load-more.
     */
    private var totalItem = 0//总条数
    private var keyWord: String? = null//搜索关键字
    /**
     * 分页用，开始位置的参数
     */
    private var offset: Int = 0
    private lateinit var lin_left: AutoLinearLayout

    /**
     * Threshold options for the spinner, indexed by minNum; stays null until storeListSuccess, and
     * the later code reads it with !! so that call must come first.
     */
    private var strStates: List<String>? = null//数据状态
    /**
     * 保存选择的最低数值
     */
    private var minStockNum: String by SPreferenceUtil("MIN_STOCK_NUM", "0")
    /**
     * Index of the chosen option, -1 until start-up resolves it; the spinner listener compares
     * against it to skip repeat selections.
     */
    private var minNum = -1

    private lateinit var spinnerAdapter: SpinnerAdapter
    private lateinit var spinnerState: AppCompatSpinner//库存预警数量选择


    override fun createPresenter(): StockManageActyPresenter =
            StockManageActyPresenter(this)

    override fun getStoreCode(): String = UserUtil.getStoreCode(context)

    /**
     * A null keyword is sent as an empty string, so a cleared search means no filter.
     */
    override fun getKeyWord(): String = keyWord ?: ""


    /**
     * The paging start position is sent as text; it equals the number of items already in list.
     */
    override fun getStartNum(): String = offset.toString()


    override fun initView() {
        tv_title_name = findViewById(R.id.tv_title_name)
        tv_title_name.text = "库存管理"
        lin_left = findViewById(R.id.lin_left)
        tvNoData = findViewById(R.id.tv_no_data)

        //设置右侧
        findViewById<AutoLinearLayout>(R.id.lin_right).visibility = View.VISIBLE
        imv_right = findViewById(R.id.imv_right)
        imv_right.setBackgroundResource(R.drawable.search_ico)

        findViewById<Button>(R.id.bt_add_member)
        spinnerState = findViewById(R.id.spinner_state)

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        myRecyclerView = findViewById(R.id.myRecyclerView)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = layoutManager
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, resources.getColor(R.color.diver_line)))
        adapter = StockManageAdapter(context, list)
        myRecyclerView.adapter = adapter
    }

    override fun initdata() {
        // First start-up step; the stock list is requested only after the threshold options are
        // known.
        getMvpPresenter().requestStoreList()
    }

    override fun setOnClickListener() {
        //设置下拉刷新控件样式颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        /**
         * 刷新数据的时候，从头重新请求库存列表数据
         */
        swipeRefreshLayout.setOnRefreshListener {
            // A pull refresh restarts paging, so loginSuccess treats the reply as a first page and
            // replaces the list.
            offset = 0
            getMvpPresenter().loginNet()
        }
        myRecyclerView.setLoadMoreListener(
                object : LoadMoreListener {
                    override fun onLoadMore() {
                        // Asks for more only when items remain and at least one full page is
                        // loaded. With a page length of 10 and a total of 25, requests go out at
                        // 10 and 20 items, and at 25 loadMoreEnd is called. A first page shorter
                        // than a full page never pages further.
                        if (list.size < totalItem && list.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                            getMvpPresenter().loginNet()
                        } else
                            myRecyclerView.loadMoreEnd()
                    }
                }
        )
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener {
            override fun onRvClick(v: View?, p: Int) {
                // The add screen opens with request code 33, so returning with OK reloads the list
                // from the start.
                startAddActy(list[p].skuBarcode)

            }
        })
    }

    override fun storeListSuccess(warningCountOpt: MutableList<String>?) {
        strStates = warningCountOpt
        // Keeps the last index whose text equals the saved threshold. Options ["0","5","10"] with
        // "5" saved give 1.
        var min = -1
        for (a in 0 until strStates!!.size) {
            if (strStates!![a] == minStockNum) {
                min = a
            }
        }
        if (min != -1) {
            minNum = min
            // minNum is set before the spinner is built because SpinnerAdapter receives it as its
            // marked position.
            setSpinner(spinnerState, strStates!!.toTypedArray(), 0)
            spinnerState.setSelection(minNum)
            getMvpPresenter().loginNet()
        } else {
            // No option matches the saved text, so the index comes from the presenter and start-up
            // continues in minStoreSuccess.
            getMvpPresenter().requestMinStore()
        }

    }

    override fun minStoreSuccess(warningCount: Int) {
        minNum = warningCount
        // Saves the option text for later runs; the index must lie inside strStates.
        minStockNum = strStates!![minNum]
        setSpinner(spinnerState, strStates!!.toTypedArray(), 0)
        L.e(StockManageActivity::class.java, "当前的数量为:$minNum")
        spinnerState.setSelection(minNum)
        getMvpPresenter().loginNet()
    }

    override fun button(v: View?) {
        when (v?.id) {
            R.id.lin_left -> finish()
            R.id.lin_right -> {
                val bundle = Bundle()
                bundle.putInt("INTENT_TYPE", 53)
                // Request code 34 makes onActivityResult read the keyword from SEARCH_INFO.
                startActivityForResult(SearchActivity::class.java, bundle, 34)
            }
            R.id.bt_add_member -> {
                // When setPermission returns false the scanner opens at once; otherwise request
                // code 1 lets onRequestPermissionsResult open it after the camera grant.
                if (!ToolUtils.setPermission(context, this, Manifest.permission.CAMERA, 1)) {
                    startActyToScan()
                }
            }
        }
    }

    /**
     * type says which spinner fired; only 0, the threshold spinner, is handled.
     */
    inner class SpinnerSelectedListener(var type: Int) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(arg0: AdapterView<*>, arg1: View?,
                                    arg2: Int, arg3: Long) {
            if (type == 0) {
                // setSelection(minNum) during start-up fires this with the current index, which is
                // ignored here. A real change only redraws rows with the new threshold and sends
                // no request.
                if (arg2 != minNum) {
                    minNum = arg2
                    minStockNum = strStates!![minNum]
                    spinnerAdapter.setPosition(minNum)
                    adapter.setMinStockNum(minStockNum.toInt())
                    adapter.notifyDataSetChanged()
                }
            }
        }

        override fun onNothingSelected(arg0: AdapterView<*>) {
        }
    }

    /**
     * Each call makes a new adapter and listener, replacing the previous ones on the spinner.
     */
    private fun setSpinner(sp: AppCompatSpinner, strs: Array<String>, type: Int) {
        spinnerAdapter = SpinnerAdapter(this, strs, minNum)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        sp.adapter = spinnerAdapter
        sp.onItemSelectedListener = SpinnerSelectedListener(type)
    }


    override fun loginSuccess(stockList: ArrayList<SkuInfo>, total: Int) {
        // offset 0 marks a first page from start-up, refresh, search or return from the add
        // screen.
        if (offset == 0) {
            if (list.size != 0) list.clear()
            totalItem = total
            if (stockList.size == 0) {
                tvNoData.visibility = View.VISIBLE
                swipeRefreshLayout.visibility = View.GONE
                // The empty message differs between an unfiltered list and a search with no hits.
                tvNoData.text = resources.getString(if (keyWord.isNullOrEmpty()) R.string.empty_data else R.string.empty_search_data)
            } else {
                tvNoData.visibility = View.GONE
                swipeRefreshLayout.visibility = View.VISIBLE
            }
            if (swipeRefreshLayout.isRefreshing) {
                //未隐藏 隐藏
                swipeRefreshLayout.isRefreshing = false
            }
            myRecyclerView.refreshComplete()
        } else
            myRecyclerView.loadMoreComplete()
        list.addAll(stockList)
        // With offset 20 and a page of 5 items, offset becomes 25 and the next page starts there.
        offset += stockList.size
        adapter.setMinStockNum(minStockNum.toInt())

        // Rows are redrawn with the current threshold on every page.
        adapter.refresh(list)
    }

    override fun loginError() {
        // On a first-page failure the refresh indicator is cleared only if it was showing; the
        // list keeps its old items.
        if (offset == 0) {
            if (swipeRefreshLayout.isRefreshing) {
                //未隐藏 隐藏
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
        } else
            myRecyclerView.loadMoreComplete()
        errorNet()
    }


    private fun startActyToScan() {
        val intent = Intent(context, ScanActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("SCAN_INTENT_TYPE", 17)
        // Request code 1 routes the scanned barcode to the scan branch in onActivityResult.
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /**
         * 结果码为：成功的 的判断
         */
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                1 -> {//扫码
                    val result = data?.extras?.getString("result")
                    // The barcode is checked against the store's goods before the add screen
                    // opens.
                    requeryGoodsExit(result!!)
                }
                33 -> {
                    // Back from the add screen with OK: the search is cleared and the list reloads
                    // from the first page.
                    keyWord = ""
                    offset = 0//参数归0
                    getMvpPresenter().loginNet()
                }
                34 -> {//搜索
                    // The keyword from the search screen may be null, which getKeyWord sends as
                    // empty.
                    keyWord = data?.getStringExtra("SEARCH_INFO")
                    offset = 0
                    getMvpPresenter().loginNet()
                }
            }
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_stock_manage

    /**
     * 扫码时查询商品是否存在的网络管理
     */
    private var manager: GoodQueryNetManager? = null

    private fun requeryGoodsExit(barCode: String) {
        // One manager is created and reused; its listener is set again on each scan so it uses the
        // current barcode.
        if (manager == null) {
            manager = GoodQueryNetManager()
        }
        manager?.setGoodsExistInfo(
                object : GoodQueryNetManager.GoodsExistInfo {
                    override fun existThisGoods(bean: GoodsInfoBean) {
                        // Only goods found in the store open the add screen; unknown barcodes just
                        // show a message.
                        startAddActy(barCode)
                    }

                    override fun nonExistGoods() {
                        toast("暂无改商品信息,请你跳转到商品中添加后使用该功能")
                    }

                    override fun requeryError() {

                    }

                }
        )
        // The lookup uses the same store code as the stock list requests.
        manager?.queryGoodInfo(getStoreCode(), barCode)
    }

    fun startAddActy(goodCode: String) {
        val bundle = Bundle()
        bundle.putInt("INTENT_TYPE", 34)
        bundle.putString("goodCode", goodCode)
        startActivityForResult(AddIntegralGoodsActivity::class.java, bundle, 33)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Code 1 matches the camera request from the add-member button; an empty result array
            // counts as denied.
            1 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActyToScan()
            } else {
                ToastUtils.showToast("权限被拒绝,无法使用此功能", Toast.LENGTH_SHORT)
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }
}
