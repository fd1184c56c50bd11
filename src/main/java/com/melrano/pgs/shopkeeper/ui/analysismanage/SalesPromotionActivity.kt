/*
 * Manages sales promotions on three swipeable tabs, where an Indicator and a ViewPager of
 * SalesPromotionFragment pages are kept in step by selected position. Adding a promotion runs in
 * steps: a camera permission check, then a barcode scan, then a presenter request, then
 * AddSalesActivity, which is opened with the item's existing promotion periods or with an empty
 * list. Results are routed by request code: 1 for the scan, 34 for the search screen and 33 for
 * the add screen. Successful search and add results refresh every fragment's list, with the search
 * keyword and time range or with empty filters.
 */
package com.melrano.pgs.shopkeeper.ui.analysismanage

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.BaseFragmentAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.GoodsInfoBean
import com.melrano.pgs.shopkeeper.bean.fastbean.SaleTimeInfo
import com.melrano.pgs.shopkeeper.bean.my.SalesTimeBean
import com.melrano.pgs.shopkeeper.contract.SalesPromotionActyContract
import com.melrano.pgs.shopkeeper.fragment.SalesPromotionFragment
import com.melrano.pgs.shopkeeper.manager.GoodQueryNetManager
import com.melrano.pgs.shopkeeper.presenter.SalesPromotionActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.ui.common.ScanActivity
import com.melrano.pgs.shopkeeper.ui.search.SearchActivity
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.utils.ToolUtils
import com.melrano.pgs.shopkeeper.widget.Indicator
import com.zhy.autolayout.AutoLinearLayout

class SalesPromotionActivity : MvpActivity<SalesPromotionActyPresenter>(), SalesPromotionActyContract.View {

    /**
     * Set only when a scan result arrives under request code 1, so getBarCode or startAddSales
     * before a successful scan throws UninitializedPropertyAccessException.
     */
    private lateinit var barCode: String//code
    /**
     * The keyword and the two times below hold the last filters returned by the search screen and
     * stay null until one arrives.
     */
    private var keyword: String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * Created on the first requery and reused afterwards.
     */
    private var manager: GoodQueryNetManager? = null

    /**
     * Replaces timeList with one SalesTimeBean per returned period, copying only the start and end
     * times; two returned periods give a two-entry list, and an empty result gives an empty list
     * before the add screen opens.
     */
    override fun requestSalesSuccess(storeSkuPsellInfos: MutableList<SaleTimeInfo>) {
        if (timeList.size != 0)
            timeList.clear()
        for (item in storeSkuPsellInfos) {
            val timeBean = SalesTimeBean()
            timeBean.startTime = item.startTime
            timeBean.endTime = item.endTime
            timeList.add(timeBean)
        }
        startAddSales()
    }

    /**
     * Uses request code 33, so a successful return from the add screen refreshes all tabs with
     * empty filters.
     */
    fun startAddSales() {
        val bundle = Bundle()
        bundle.putInt("ADDSALE_TYPE", 273)
        bundle.putString("BAR_CODE", barCode)
        bundle.putParcelableArrayList("timeList", timeList)
        startActivityForResult(AddSalesActivity::class.java, bundle, 33)
    }

    override fun getBarCode(): String {
        return barCode
    }

    /**
     * These getters turn a missing search value into an empty string rather than null.
     */
    fun getKeyWordInfo(): String {
        return keyword ?: ""
    }

    fun getStartTimeInfo(): String {
        return startTime ?: ""
    }

    fun getEndTimeInfo(): String {
        return endTime ?: ""
    }

    /**
     * Shared by requestSalesSuccess, requeryGoodsExit and startAddSales, and reset before each add
     * so that stale periods are not passed on.
     */
    private var timeList = java.util.ArrayList<SalesTimeBean>()

    //标签数据源
    private var mdate = listOf<String>("未开始", "促销中", "历史")
    private var indicator: Indicator? = null
    /**
     * Read through getSpStoreCode on every call instead of being cached.
     */
    override fun getStoreCode(): String = getSpStoreCode(this)

    //提示框
    private var fl_big_hint_view: FrameLayout?= null

    override fun createPresenter(): SalesPromotionActyPresenter = SalesPromotionActyPresenter(this)


    private lateinit var vPager: ViewPager//关联的viewpager
    var mFragments: ArrayList<BaseFragment> = ArrayList()

    private var isInit: Boolean = false
    private lateinit var imv_right: ImageView
    private lateinit var bt_add_good: Button

    /**
     * vPager and indicator are assigned here and used by initdata, so this must run first.
     */
    override fun initView() {
        tv_title_name = findViewById(R.id.tv_title_name)
        bt_add_good = findViewById(R.id.bt_add_good)
        tv_title_name.text = "促销管理"
        findViewById<AutoLinearLayout>(R.id.lin_right).visibility = View.VISIBLE
        imv_right = findViewById(R.id.imv_right)
        imv_right.setBackgroundResource(R.drawable.search_ico)
        findViewById<RelativeLayout>(R.id.rl_mainte_good).visibility = View.GONE
        // The cast assumes the button's parent is a LinearLayout, and the margins are given in
        // pixels.
        val params: LinearLayout.LayoutParams = bt_add_good.layoutParams as LinearLayout.LayoutParams
        params.setMargins(50, 0, 50, 0)
        bt_add_good.layoutParams = params
        indicator = findViewById(R.id.indicator)
        // Three titles, matching the three fragments created in initdata.
        indicator?.setTitles(mdate.toTypedArray())
        vPager = findViewById(R.id.view_pager)
        fl_big_hint_view = findViewById(R.id.fl_big_hint_bg)
    }

    override fun initdata() {
        // Fragments are added in the same order as the titles, so a page position equals its tab
        // index, from 0 to 2.
        mFragments.add(SalesPromotionFragment().newInstance(0))
        mFragments.add(SalesPromotionFragment().newInstance(1))
        mFragments.add(SalesPromotionFragment().newInstance(2))
        vPager.adapter = BaseFragmentAdapter(supportFragmentManager, mFragments)
        vPager.currentItem = 0
        vPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // A swipe moves the indicator and then tells the new page it was selected.
            override fun onPageSelected(position: Int) {
                indicator?.setTabSelected(position)
                changePage(position, mFragments)

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // A tab tap only moves the pager, and the page listener above then updates the indicator
        // and the fragment.
        indicator?.setOnTabCheckedListener(object : Indicator.onTabCheckedListener {
            override fun onTabChecked(i: Int) {
                //选择viewpager
                vPager.currentItem = i
            }

        })
    }

    /**
     * The position must be a valid index into list, which holds three entries here.
     */
    fun changePage(position: Int, list: List<BaseFragment>) {
        list.get(position).onPagerChange(position)
    }


    override fun thisGoodsNotExit() {
        requeryGoodsExit(barCode)
    }

    /**
     * The listener is replaced on every call because the manager is reused, so only the latest
     * barcode's outcome is handled.
     */
    private fun requeryGoodsExit(barCode: String) {
        if (manager == null)
            manager = GoodQueryNetManager()
        manager?.setGoodsExistInfo(object : GoodQueryNetManager.GoodsExistInfo {
            override fun existThisGoods(bean: GoodsInfoBean) {
                // No promotion periods were returned for this barcode, so AddSalesActivity is
                // opened with an empty timeList.
                timeList.clear()
                startAddSales()
            }

            override fun nonExistGoods() {
                toast("暂无改商品信息,请你跳转到商品中添加后使用该功能")
            }

            override fun requeryError() {

            }

        })
        // The outcome arrives through the listener set above.
        manager?.queryGoodInfo(getStoreCode(), barCode)
    }

    override fun button(v: View?) {
        when (v?.id) {
        //title
            R.id.iml_back -> finish()
            R.id.lin_right -> {
                val bundle = Bundle()
                bundle.putInt("INTENT_TYPE", 54)
                startActivityForResult(SearchActivity::class.java, bundle, 34)
            }
            R.id.bt_add_good -> {
                // The scanner starts right away only when setPermission returns false.
                val requestPermission = ToolUtils.setPermission(context, this, Manifest.permission.CAMERA, 1)
                if (!requestPermission)
                    startActyToScan()
            }
            else -> {
            }

        }
    }

    private fun startActyToScan() {
        val intentToScan = Intent(context, ScanActivity::class.java)
        // The scan result comes back under request code 1.
        intentToScan.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intentToScan.putExtra("SCAN_INTENT_TYPE", 17)
        startActivityForResult(intentToScan, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are cancelled or not OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
            //扫一扫获取条形码
                1 -> {
                        //处理扫描结果（在界面上显示），点击添加促销调用接口查询商品接口
                        barCode = data?.extras?.getString("result") as String
                        // The presenter can read the new barcode through getBarCode.
                        getMvpPresenter().requestSalesGoods()

                }

                34 -> {

                    // Missing extras become null here and are passed on as empty strings.
                    keyword = data?.getStringExtra("SEARCH_INFO")
                    startTime = data?.getStringExtra("startTime")
                    endTime = data?.getStringExtra("endTime")

                    updateSalesList(keyword?:"",startTime?:"",endTime?:"")
                }

                33 -> {
                    // The stored keyword and times are not reapplied, so the lists reload with
                    // default filters.
                    updateSalesList()
                }
                else -> {
                }
            }
        }
    }


    /**
     * 刷新全部Fragment的促销列表
     */
    fun updateSalesList(key:String ="",startTime:String="",endTime:String=""){
        // The cast holds for the fragments added in initdata, which are all SalesPromotionFragment
        // instances.
        for (fragment in mFragments){
            (fragment as SalesPromotionFragment).updateRefresh(key,startTime,endTime)
        }
    }

    override fun setOnClickListener() {
    }

    override fun setLayoutId(): Int = R.layout.activity_good_manage

}
