/*
 * Runs a goods management screen with three tab pages, each a GoodManageFragment built for index
 * 0, 1 or 2, kept in step between the Indicator tabs and the ViewPager. A search keyword returned
 * by the search screen is kept here and passed to every page when all pages refresh; an
 * UpdateGoodsEvent from EventBus does the same. Adding a good goes from the camera permission
 * check to the scan screen, then to the add-good screen with the scanned barcode, and a successful
 * add reloads all pages. The presenter's wait-maintain check sets the red sign through
 * hasWaitGoodSuccess.
 */
package com.melrano.pgs.shopkeeper.ui.goodmanage

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.BaseFragmentAdapter
import com.melrano.pgs.shopkeeper.bean.event.UpdateGoodsEvent
import com.melrano.pgs.shopkeeper.contract.GoodManageActyContract
import com.melrano.pgs.shopkeeper.fragment.GoodManageFragment
import com.melrano.pgs.shopkeeper.presenter.GoodManageActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.ui.common.ScanActivity
import com.melrano.pgs.shopkeeper.ui.search.SearchActivity
import com.melrano.pgs.shopkeeper.utils.ToolUtils
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.widget.Indicator
import com.zenvelix.common_base.utils.ToastUtils
import com.zhy.autolayout.AutoLinearLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoodManageActivity : MvpActivity<GoodManageActyPresenter>(), GoodManageActyContract.View {
    override fun getStoreCode(): String {
        return getSpStoreCode(this)
    }

    /**
     * Callback from the presenter after requestWaitMainte. INVISIBLE rather than GONE keeps the
     * red sign's layout space when it is hidden.
     */
    override fun hasWaitGoodSuccess(exitGoods: Boolean) {
        if (exitGoods)
            ivRedSign.visibility = View.VISIBLE
        else
            ivRedSign.visibility = View.INVISIBLE
    }

    override fun createPresenter(): GoodManageActyPresenter {
        return GoodManageActyPresenter(this)
    }


    private lateinit var ll_bottom: LinearLayout
    private lateinit var imv_right: ImageView
    private lateinit var vPager: ViewPager
    private lateinit var bt_add_good: Button
    /**
     * Tab titles. Their order must match the fragment indexes 0, 1 and 2 built in initdata,
     * because a tab index is used directly as a pager position.
     */
    private val mdate = listOf("全部", "统管", "自营")
    private lateinit var ivRedSign: ImageView
    private var indicator: Indicator? = null
    private var fl_big_hint_view: FrameLayout? = null
    /**
     * Filled only by initdata. updateAllFragment casts each entry to GoodManageFragment, so every
     * entry must be of that type.
     */
    var mFragments = arrayListOf<BaseFragment>()

    override fun initView() {

        // Paired with the unregister in onDestroy, so updateGoods only receives events while the
        // activity exists.
        EventBus.getDefault().register(this)

        tv_title_name = findViewById(R.id.tv_title_name)
        bt_add_good = findViewById(R.id.bt_add_good)
        tv_title_name.text = "商品管理"
        ll_bottom= findViewById(R.id.ll_bottom)
        val rightLin: AutoLinearLayout = findViewById(R.id.lin_right)
        rightLin.visibility = View.VISIBLE

        imv_right = findViewById(R.id.imv_right)
        imv_right.setBackgroundResource(R.drawable.search_ico)

        indicator = findViewById(R.id.indicator)
        ivRedSign = findViewById(R.id.iv_red_sign)
        indicator?.setTitles(mdate.toTypedArray())

        vPager = findViewById(R.id.view_pager)

        fl_big_hint_view = findViewById(R.id.fl_big_hint_bg)
    }
    /**
     * Null until a search result arrives with request code 34. Readers fall back to an empty
     * string.
     */
    private var keyword:String?=null

    /**
     * 获取Keyword值
     */
    fun getKeyword():String{
        return keyword?:""
    }

    override fun setOnClickListener() {

    }


    /**
     * Reads vPager, which is lateinit, so initView must have assigned it before this runs.
     */
    override fun initdata() {
        mFragments.add(GoodManageFragment().newInstance(0))
        mFragments.add(GoodManageFragment().newInstance(1))
        mFragments.add(GoodManageFragment().newInstance(2))

        // The fragment list is passed straight to the adapter, so the list's order is the page
        // order.
        vPager.adapter = BaseFragmentAdapter(supportFragmentManager, mFragments)
        vPager.currentItem = 0

        vPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // A swipe updates the indicator, and the page at that position is told it is now
            // shown. A tab tap only sets currentItem and reaches this same path.
            override fun onPageSelected(position: Int) {
                indicator?.setTabSelected(position)
                changePage(position, mFragments)
            }
        })
        indicator?.setOnTabCheckedListener(object : Indicator.onTabCheckedListener {
            override fun onTabChecked(i: Int) {
                vPager.currentItem = i
            }
        })

        /**
         * 检查验更待维护商品
         */
        mvpPresenter.requestWaitMainte()

    }

    /**
     * Delivered on the main thread, so the refresh calls into the fragments run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateGoods(msg: UpdateGoodsEvent) {
        updateAllFragment(keyword?:"")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Throws IndexOutOfBoundsException if position is outside the list, so positions must stay in
     * 0 to 2.
     */
    fun changePage(position: Int, list: List<BaseFragment>) {
        list[position].onPagerChange(position)
    }

    override fun button(v: View?) {
        when (v?.id) {
            R.id.bt_back -> finish()
            R.id.bt_add_good -> {////添加商品点击
                // If setPermission returns false, the scanner opens at once. Otherwise scanning
                // waits for onRequestPermissionsResult with request code 1.
                if (!ToolUtils.setPermission(context, this, Manifest.permission.CAMERA, 1)) {
                    startActyToScan()
                }
            }
            R.id.lin_right -> {
                //跳转至搜索界面
                val bundle2 = Bundle()
                // Request code 34 makes onActivityResult read SEARCH_INFO as the new keyword.
                bundle2.putInt("INTENT_TYPE", 52)
                startActivityForResult(SearchActivity::class.java, bundle2, 34)
            }
            // Request code 35 makes the wait-maintain check run again when that screen returns
            // RESULT_OK.
            R.id.rl_mainte_good->{////待维护商品点击------跳转至待维护商品界面
                startActivityForResult(WaitMaxinteActivity::class.java, null, 35)
            }
        }
    }

    private fun startActyToScan() {
        val intent = Intent(context, ScanActivity::class.java)
        // The scanner answers with request code 1, which opens the add-good screen with the
        // barcode.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("SCAN_INTENT_TYPE", 17)
        startActivityForResult(intent, 1)
    }

    /**
     * The default empty string reloads the pages with no keyword, for example after a successful
     * add with request code 33.
     */
    fun updateAllFragment(keyword: String = "") {
        for (fm in mFragments) {
            val gof = fm as GoodManageFragment
            gof.updateRefresh(keyword)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code, so no refresh or
        // navigation happens on them.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                33 -> {//添加商品成功后，重新加载数据
                    updateAllFragment()
                }
                34 -> {
                    // A missing Intent or extra makes keyword null, and the pages then refresh
                    // with an empty string.
                    keyword = data?.getStringExtra("SEARCH_INFO")
                    updateAllFragment(keyword?:"")
                }
                35 -> {
                    mvpPresenter.requestWaitMainte()
                }
                // The scan result may be null and is still sent as GOODS_BARCODE. The add-good
                // screen answers with 33, which reloads all pages.
                1 -> {
                    val bundle = data?.extras
                    val scanResult = bundle?.getString("result")
                    val bundleadd = Bundle()
                    bundleadd.putInt("ADDGOOD_TYPE", 257)//添加商品
                    bundleadd.putString("GOODS_BARCODE", scanResult)
                    startActivityForResult(AddGoodActivity::class.java,bundleadd, 33)

                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Code 1 matches the code passed to setPermission. An empty grantResults, which can
            // happen when the request is interrupted, is treated as a denial.
            1 ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意使用
                    startActyToScan()
                } else {
                    //用户不同意，自行处理即可
                    ToastUtils.showToast("权限被拒绝,无法使用此功能", Toast.LENGTH_SHORT)
                }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Reruns the wait-maintain check, whose answer comes back through hasWaitGoodSuccess.
     */
    fun updateWaitSign(){
        mvpPresenter.requestWaitMainte()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_good_manage
    }

}
