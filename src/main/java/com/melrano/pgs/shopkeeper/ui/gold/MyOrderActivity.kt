/*
 * Shows the user's orders as two swipeable tabs, each holding its own MyOrderFragment, with a
 * MagicIndicator tab bar above the ViewPager. initView must assign vPager before initdata runs,
 * because initdata builds the pager adapter and the tab bar from it. mDataList, mImgList and
 * mFragments are parallel lists indexed by tab position, so they must keep the same length and
 * order. When a REQUEST_CONFIRM_CODE result comes back with code 200, onActivityResult asks both
 * fragments to reload their orders.
 */
package com.melrano.pgs.shopkeeper.ui.gold

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.support.v4.view.ViewPager
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.ViewPagerFragmentAdapter
import com.melrano.pgs.shopkeeper.contract.MyOrderActyContract
import com.melrano.pgs.shopkeeper.fragment.MyOrderFragment
import com.melrano.pgs.shopkeeper.presenter.MyOrderActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.zhy.autolayout.AutoLinearLayout
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

//我的订单
class MyOrderActivity : MvpActivity<MyOrderActyPresenter>(), MyOrderActyContract.View {

    /**
     * Both fragment fields stay null until initdata runs; they are kept so onActivityResult can
     * refresh them.
     */
    private var waittingOrder: MyOrderFragment? = null
    private var historyOrder: MyOrderFragment? = null
    companion object {
        /**
         * Request code that onActivityResult matches before it looks at the result code.
         */
        const val REQUEST_CONFIRM_CODE = 0x301
    }

    override fun createPresenter(): MyOrderActyPresenter {
        return MyOrderActyPresenter(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_my_order;
    }

    override fun initView() {
       val  back = findViewById(R.id.back) as AutoLinearLayout
       val  tvTitleName = findViewById(R.id.tv_title_name) as TextView
        // Assigns the lateinit pager here; initdata and the tab click listeners read it later.
        vPager = findViewById(R.id.view_pager) as ViewPager
        tvTitleName.text = " 我的订单"
    }

    /**
     * Tab titles by position; getCount uses this size, so adding a tab means adding an icon to
     * mImgList and a fragment in initdata.
     */
    var mDataList = listOf("待收货物", "历史订单")
    var mImgList = listOf(R.drawable.waiting_goods_ico, R.drawable.order_history_ico)
    lateinit var vPager: ViewPager
    private val mFragments = ArrayList<BaseFragment>()

    override fun initdata() {
        // The arguments 2 and 3 are passed straight to newInstance; the order of the two adds
        // below sets which tab each fragment fills.
        waittingOrder = MyOrderFragment().newInstance(2)
        historyOrder = MyOrderFragment().newInstance(3)
        mFragments?.add(waittingOrder!!)
        mFragments?.add(historyOrder!!)

        // Titles go to the adapter in the same order as mFragments, so title i labels fragment i.
        vPager.adapter = ViewPagerFragmentAdapter(supportFragmentManager, mFragments, mDataList.toTypedArray())
        initMagicIndicator()
    }

    override fun setOnClickListener() {
    }

    private fun initMagicIndicator() {
        var magicIndicator = findViewById(R.id.magic_indicator) as MagicIndicator
        val commonNavigator = CommonNavigator(this)
        // Adjust mode makes the titles share the bar width instead of scrolling.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout = LayoutInflater.from(context).inflate(R.layout.pager_title_layout, null)

                val titleImg = customLayout.findViewById(R.id.title_img) as ImageView
                val titleText = customLayout.findViewById(R.id.title_text) as TextView //自定义布局里设置文本
                titleImg?.setImageResource(mImgList.get(index))
                titleText?.setText(mDataList.get(index))
                commonPagerTitleView.setContentView(customLayout)
                commonPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        // Shrinks the icon linearly as its tab is left, e.g. leavePercent 0 gives
                        // 1.1, 0.5 gives 1.0 and 1 gives 0.9.
                        titleImg.scaleX = 1.1f + (0.9f - 1.1f) * leavePercent
                        titleImg.scaleY = 1.1f + (0.9f - 1.1f) * leavePercent
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        // Mirror of onLeave: enterPercent 0 gives 0.9 and 1 gives 1.1, so the
                        // selected tab's icon ends slightly enlarged.
                        titleImg.scaleX = 0.9f + (1.1f - 0.9f) * enterPercent
                        titleImg.scaleY = 0.9f + (1.1f - 0.9f) * enterPercent
                    }

                })
                // Each title captures its own index, so tapping it jumps the pager to that page.
                commonPagerTitleView.setOnClickListener {
                    vPager.currentItem = index
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                // Inset is an eighth of the screen width with integer division, e.g. a
                // 1080-pixel-wide screen gives 135.
                indicator.xOffset = context.getSystemService(Context.WINDOW_SERVICE).let { it ->
                    it as WindowManager
                    it.defaultDisplay.width / 8
                }
                indicator.setColors(Color.parseColor("#FF8600"))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        //关联一下viewpager
        ViewPagerHelper.bind(magicIndicator, vPager)
    }

    /**
     * Only the back view is handled; clicks from any other id are ignored.
     */
    override fun button(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CONFIRM_CODE -> when (resultCode) {
                // 200 is the code OrderSuccessActivity sets on every exit path; other result codes
                // leave the lists unchanged.
                200 -> {
                    Log.e("shiq", "我收到更新的消息了")
                    // Safe calls skip a refresh if initdata has not yet created the fragments.
                    waittingOrder?.updateOrder()
                    historyOrder?.updateOrder()
                }
            }
        }
    }

}
