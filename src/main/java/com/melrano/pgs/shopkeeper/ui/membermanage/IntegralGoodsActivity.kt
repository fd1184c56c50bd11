/*
 * Shows a paged list of points goods for the current store, with pull-to-refresh, load-more,
 * keyword search and a barcode-scan route to the add screen. Each request goes through the
 * presenter, which pulls the offset, store code and keyword back from this activity's getters.
 * Results return through requestSuccess or requestError. Those two methods update the shared list,
 * offset and total that the refresh and load-more listeners rely on. Returning from the add or
 * search screen with RESULT_OK resets the offset to 0 and reloads from the top, and a search also
 * replaces the keyword.
 */
package com.melrano.pgs.shopkeeper.ui.membermanage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.IntegralGoodsAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.GoodsInfoBean
import com.melrano.pgs.shopkeeper.bean.member.Data
import com.melrano.pgs.shopkeeper.contract.IntegralGoodsActyContract
import com.melrano.pgs.shopkeeper.manager.GoodQueryNetManager
import com.melrano.pgs.shopkeeper.presenter.IntegralGoodsActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.ui.common.ScanActivity
import com.melrano.pgs.shopkeeper.ui.search.SearchActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.ToolUtils
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.zenvelix.common_base.utils.ToastUtils
import com.zhy.autolayout.AutoLinearLayout

/*积分商品*/
class IntegralGoodsActivity :MvpActivity<IntegralGoodsActyPresenter>(),IntegralGoodsActyContract.View
{
    private lateinit var tvNoData: TextView
    private lateinit var swipeRefreshLayout:SwipeRefreshLayout
    private lateinit var myRecyclerView:MyRecyclerView
    private var adapter:IntegralGoodsAdapter?=null
    // Paging offset sent to the presenter. It is reset to 0 before every reload from the top and
    // set to list.size after each successful page, so a 20-row page on top of 20 held rows moves
    // it to 40.
    private var offeset = 0
    // The adapter is built on this same instance. requestSuccess changes it in place before
    // calling refresh, and item clicks index into it.
    private var list=ArrayList<Data>()
    private var keyWord:String?=null
    private var manager:GoodQueryNetManager?=null
    // Server total, taken only from a first-page response. onLoadMore compares list.size against
    // it.
    private var totalItem=0
    private lateinit var lin_left:AutoLinearLayout

    override fun createPresenter(): IntegralGoodsActyPresenter=IntegralGoodsActyPresenter(this)

    override fun setLayoutId(): Int =R.layout.activity_integral_goods

    override fun initView()
    {
        tv_title_name=findViewById(R.id.tv_title_name)
        tv_title_name.text="积分商品"

        lin_left=findViewById(R.id.lin_left)

        tvNoData = findViewById(R.id.tv_no_data)

        val lin_right: AutoLinearLayout = findViewById(R.id.lin_right)
        lin_right.visibility = View.VISIBLE

        val imv_right: ImageView = findViewById(R.id.imv_right)
        imv_right.setBackgroundResource(R.drawable.search_ico)

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) //swipe刷新

        myRecyclerView = findViewById(R.id.myRecyclerView)
        myRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        myRecyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, resources.getColor(R.color.diver_line)))

        adapter = IntegralGoodsAdapter(context, list)
        myRecyclerView.adapter = adapter
    }

    override fun initdata()
    {
        // First load. offeset is still 0, so the response takes the first-page branch.
        mvpPresenter.requestIntegralList()
    }

    // The presenter reads these three values when it builds a request, so offeset and keyWord must
    // be set before requestIntegralList is called.
    override fun getIDisplayStart(): String = offeset.toString()

    override fun getStoreCode(): String = getSpStoreCode()

    override fun getKeyword(): String = keyWord?:""

    override fun requestSuccess(data: List<Data>, total: Int)
    {
        // A zero offset marks a fresh load: old rows are dropped and the empty state depends on
        // this page alone. An empty search result shows empty_search_data because keyWord is set.
        if (offeset == 0)
        {
            if (list.size != 0)
            {
                list.clear()
            }
            totalItem=total
            if (data.isEmpty())
            {
                tvNoData.visibility = View.VISIBLE
                swipeRefreshLayout.visibility = View.GONE
                tvNoData.text=resources.getString(if (keyWord.isNullOrEmpty()) R.string.empty_data else R.string.empty_search_data)
            }
            else
            {
                tvNoData.visibility = View.GONE
                swipeRefreshLayout.visibility = View.VISIBLE
            }
            // Only pull-to-refresh leaves the spinner running. Loads started at launch or on
            // return from another screen skip this block.
            if (swipeRefreshLayout.isRefreshing)
            {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
        }
        else
        {
            // Later pages only close the load-more indicator, and totalItem keeps its first-page
            // value.
            myRecyclerView.loadMoreComplete()
        }
        list.addAll(data)
        offeset = list.size

        adapter?.refresh(list)
    }

    // The offset is left unchanged, so the next refresh or load-more asks for the same page again.
    // errorNet runs on both paths.
    override fun requestError()
    {
        if (offeset == 0)
        {
            if (swipeRefreshLayout.isRefreshing)
            {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }

        }
        else
        {
            myRecyclerView.loadMoreComplete()
        }
        errorNet()
    }

    override fun setOnClickListener()
    {
        //刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener
        {
            override fun onRefresh()
            {
                offeset = 0
                mvpPresenter.requestIntegralList()
            }
        })

        //加载更多
        myRecyclerView.setLoadMoreListener(object : LoadMoreListener
        {
            override fun onLoadMore()
            {
                // Another page is fetched only while fewer rows than the total are held and at
                // least DISPLAY_LENGTH rows are held. With a total of 45 and 45 rows held,
                // loadMoreEnd is called instead.
                if (list.size < totalItem && list.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH))
                {
                    mvpPresenter.requestIntegralList()
                }
                else
                {
                    myRecyclerView.loadMoreEnd()
                }
            }
        })

        adapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener
        {
            override fun onRvClick(view: View, i: Int)
            {
                // The position indexes list directly, so the adapter must show rows in list order.
                startAddActy(list[i].skuBarcode)
            }
        })
    }

    fun startAddActy(goodCode:String)
    {
        val bundle = Bundle()
        // Request code 33 is handled in onActivityResult by reloading from offset 0.
        bundle.putInt("INTENT_TYPE", 32)
        bundle.putString("goodCode",goodCode)
        startActivityForResult(AddIntegralGoodsActivity::class.java, bundle, 33)
    }

    override fun button(v: View?)
    {
        when (v?.id)
        {
            R.id.lin_left -> finish()
            R.id.lin_right ->
            {
                val bundle = Bundle()
                bundle.putInt("INTENT_TYPE", 50)
                startActivityForResult(SearchActivity::class.java, bundle, 34)
            }
            R.id.bt_add_member ->
            {
                // When setPermission returns false, the scanner opens at once. Otherwise the
                // outcome arrives in onRequestPermissionsResult under request code 1, the same
                // number passed here.
                if (!ToolUtils.setPermission(context, this, Manifest.permission.CAMERA, 1))
                {
                    startActyToScan()
                }
            }
        }
    }

    private fun startActyToScan()
    {
        val intent = Intent(context, ScanActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("SCAN_INTENT_TYPE", 16)
        // Request code 1 routes the scan result to requeryGoodsExit.
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so backing out of the add or search screen
        // keeps the current list and keyword.
        if (resultCode==Activity.RESULT_OK)
        {
            when(requestCode)
            {
                1->
                {
                    val bundle = data?.extras
                    val targetArray = bundle?.getString("result") as String
                    requeryGoodsExit(targetArray)
                }
                33->
                {
                    offeset=0
                    mvpPresenter.requestIntegralList()
                }
                34->
                {
                    // A missing extra sets keyWord to null, and getKeyword then sends an empty
                    // string.
                    keyWord=data?.getStringExtra("SEARCH_INFO")
                    offeset=0
                    mvpPresenter.requestIntegralList()
                }
            }
        }
    }

    /**
     * 调用接口查询商品信息
     */
    private fun requeryGoodsExit(barCode:String)
    {
        // The manager is created once and reused, and each call replaces its listener so the
        // callbacks use the latest barCode.
        if (manager == null)
        {
            manager = GoodQueryNetManager()
        }

        manager?.setGoodsExistInfo(object : GoodQueryNetManager.GoodsExistInfo
        {
            override fun existThisGoods(bean: GoodsInfoBean)
            {
                // The add screen gets the scanned barcode, not fields from the returned bean.
                startAddActy(barCode)
            }

            override fun nonExistGoods()
            {
                this@IntegralGoodsActivity.toast("暂无改商品信息,请你跳转到商品中添加后使用该功能")
            }

            override fun requeryError()
            {

            }
        })

        /*调用接口*/
        manager?.queryGoodInfo(getStoreCode(), barCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    {
        when (requestCode)
        {
            1 ->
            {
                // The scanner opens only when the first grant result is granted. An empty array
                // counts as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    startActyToScan()
                }
                else
                {
                    ToastUtils.showToast("权限被拒绝,无法使用此功能", 0)
                }
            }
            else->super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
