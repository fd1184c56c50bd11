/*
 * Shows sales analysis as six swipeable pages, one per time period, with a tab strip above them
 * that stays in step with the pager. initView looks up the views. initdata builds the fragments
 * and the adapter, then sets up the tabs, so it needs vPager to be assigned already; reading a
 * lateinit before assignment throws. mDataList is shared by the adapter's page titles and the tab
 * strip, so both show the same labels in the same order.
 */
package com.melrano.pgs.shopkeeper.ui.analysismanage

import android.content.Context
import android.graphics.Color
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.ViewPagerFragmentAdapter
import com.melrano.pgs.shopkeeper.contract.SalesAnalysisActyContract
import com.melrano.pgs.shopkeeper.fragment.SalesAnalysisFragment
import com.melrano.pgs.shopkeeper.presenter.SalesAnalysisActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

class SalesAnalysisActivity: MvpActivity<SalesAnalysisActyPresenter>(),SalesAnalysisActyContract.View{
    override fun setLayoutId(): Int {
        return R.layout.activity_base_recycle
    }

    /**
     * Assigned in initView, then used by initdata, the tab click listeners and
     * ViewPagerHelper.bind.
     */
    lateinit var vPager: ViewPager
    private var fl_big_hint_view:FrameLayout? =null

    /**
     * Label i names both tab i and page i. The tab count comes from this list's size, so it must
     * stay the same length and order as mFragments.
     */
    var mDataList = listOf("近七日","上周","上月","上季度","本年","去年")
    private val mFragments = ArrayList<BaseFragment>()

    override fun createPresenter(): SalesAnalysisActyPresenter {
        return SalesAnalysisActyPresenter(this)
    }

    override fun setOnClickListener() {

    }
    override fun initView() {
        tv_title_name = findViewById<View>(R.id.tv_title_name) as TextView
        tv_title_name?.text="销售分析"
        vPager = findViewById(R.id.view_pager)
        fl_big_hint_view=findViewById(R.id.fl_big_hint_bg)
    }
    override fun initdata() {
        // The arguments run 1 to 6 in the same order as mDataList, so position 0 (the first label)
        // gets 1 and position 5 gets 6.
        mFragments.add(SalesAnalysisFragment().newInstance(1))
        mFragments.add(SalesAnalysisFragment().newInstance(2))
        mFragments.add(SalesAnalysisFragment().newInstance(3))
        mFragments.add(SalesAnalysisFragment().newInstance(4))
        mFragments.add(SalesAnalysisFragment().newInstance(5))
        mFragments.add(SalesAnalysisFragment().newInstance(6))

        // Fragments and titles are passed as parallel sequences; index i of one pairs with index i
        // of the other.
        var mAdapter =  ViewPagerFragmentAdapter(supportFragmentManager,
                mFragments,
                mDataList.toTypedArray())

        vPager.adapter = mAdapter
        // Called after the adapter is attached, so vPager is already set when the indicator binds
        // to it.
        initMagicIndicator()

    }
    /**
     * Only the title back button is handled; it closes the screen.
     */
    override fun button(v: View?) {
        when(v?.id){
            R.id.iv_title_back ->{
                this.finish()
            }

        }
    }



    private fun initMagicIndicator() {
        val magicIndicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return mDataList.size
            }


            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.setText(mDataList[index])
                clipPagerTitleView.setPadding(40,0,40,0)
                clipPagerTitleView.setTextColor(Color.parseColor("#EB5E2F"))
                // The first tab gets its own background drawable and every other tab gets the
                // other one.
                if (index == 0){
                    clipPagerTitleView.setBackgroundResource(R.drawable.round_indicator_bg)
                }else{
                    clipPagerTitleView.setBackgroundResource(R.drawable.round_indicator_left)
                }

                // ClipPagerTitleView draws the text white where the indicator line covers it, and
                // in the orange text colour elsewhere.
                clipPagerTitleView.setClipColor(Color.WHITE)
                clipPagerTitleView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Tapping a tab moves the pager to the matching page.
                        vPager.setCurrentItem(index)
                    }
                })
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                val navigatorHeight = context.resources.getDimension(R.dimen.common_navigator_height)
                indicator.setMode(LinePagerIndicator.MODE_NORMAL)
                val borderWidth = UIUtil.dip2px(context, 0.5).toFloat()
                // The line fills the navigator height less a border at top and bottom. For
                // example, a 90px height with a 2px border gives an 86px line.
                val lineHeight = navigatorHeight - 2 * borderWidth
                indicator.setLineHeight(lineHeight)
                // Lifting the line by one border keeps the bottom border visible as well as the
                // top one.
                indicator.setYOffset(borderWidth)
                indicator.setColors(Color.parseColor("#EB5E2F"))
                return indicator
            }
        })
        magicIndicator.setNavigator(commonNavigator)
        // Page scroll and selection events from vPager now drive the indicator, so the highlight
        // follows swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, vPager)



    }
}
