/*
 * Shows six swipeable pages, one SingleAnalysisFragment per reporting period, under a tab strip
 * labelled from mDataList. initView binds the title and the pager from the layout. initdata then
 * fills mFragments, gives them with the labels to ViewPagerFragmentAdapter and builds the tab
 * strip. Pager and tabs stay in step both ways: tapping a title sets the pager's current item, and
 * ViewPagerHelper passes swipes back to the indicator.
 */
package com.melrano.pgs.shopkeeper.ui.analysismanage

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.support.v4.view.ViewPager
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.ViewPagerFragmentAdapter
import com.melrano.pgs.shopkeeper.contract.SingleAnalysisActyContract
import com.melrano.pgs.shopkeeper.fragment.SingleAnalysisFragment
import com.melrano.pgs.shopkeeper.presenter.SingleAnalysisActyPresenter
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

class SingleAnalysisActivity : MvpActivity<SingleAnalysisActyPresenter>(), SingleAnalysisActyContract.View {

    private var fl_big_hint_view: FrameLayout? = null

    /**
     * It is lateinit, so initdata and the title click handlers throw if they run before initView
     * has assigned it.
     */
    private lateinit var vPager: ViewPager

    /**
     * These are the tab labels in display order. Their count drives getCount, so labels, fragments
     * and titles must keep the same length and order.
     */
    private var mDataList = listOf("近七日", "上周", "上月", "上季度", "本年", "去年")
    /**
     * It is filled once in initdata, and the adapter is given this list, so pager position i shows
     * the fragment added i-th.
     */
    private val mFragments = ArrayList<BaseFragment>()

    override fun createPresenter(): SingleAnalysisActyPresenter {
        return SingleAnalysisActyPresenter(this)
    }

    override fun setLayoutId() = R.layout.activity_single_analysis

    override fun initView() {
        tv_title_name = findViewById<View>(R.id.tv_title_name) as TextView
        tv_title_name.text = "单品分析"
        vPager = findViewById(R.id.view_pager)
        fl_big_hint_view = findViewById(R.id.fl_big_hint_bg)
    }

    override fun initdata() {
        // The arguments 1 to 6 follow the order of mDataList, so the fragment given n sits under
        // the n-th label. Calling initdata again would append six more fragments.
        mFragments.add(SingleAnalysisFragment().newInstance(1))
        mFragments.add(SingleAnalysisFragment().newInstance(2))
        mFragments.add(SingleAnalysisFragment().newInstance(3))
        mFragments.add(SingleAnalysisFragment().newInstance(4))
        mFragments.add(SingleAnalysisFragment().newInstance(5))
        mFragments.add(SingleAnalysisFragment().newInstance(6))
        vPager.adapter = ViewPagerFragmentAdapter(supportFragmentManager, mFragments, mDataList.toTypedArray())
        // It runs after the adapter is set, so the indicator binds to a pager that already has its
        // pages.
        initMagicIndicator()
    }

    override fun setOnClickListener() {}

    /**
     * Only the back button is handled. A null view or any other id matches no branch and does
     * nothing.
     */
    override fun button(v: View?) {
        when (v?.id) {
            R.id.btn_nav_left -> finish()
        }
    }

    private fun initMagicIndicator() {
        val magicIndicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = mDataList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.text = mDataList[index]
                // The padding is in pixels, not dp, so tabs look narrower on denser screens.
                clipPagerTitleView.setPadding(40, 0, 40, 0)
                clipPagerTitleView.textColor = Color.parseColor("#EB5E2F")
                if(index==0){
                    clipPagerTitleView.setBackgroundResource(R.drawable.round_indicator_bg)
                }else{
                    clipPagerTitleView.setBackgroundResource(R.drawable.round_indicator_left)
                }
                // ClipPagerTitleView draws the part of the text covered by the indicator in
                // clipColor. The selected title therefore reads white on the orange bar, and the
                // rest stays orange.
                clipPagerTitleView.clipColor = Color.WHITE
                // Each listener captures its own index, so tapping the third title sets
                // currentItem to 2.
                clipPagerTitleView.setOnClickListener { vPager.currentItem = index }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The bar fills the navigator height minus one border width at top and bottom. For
                // example, with a 30px dimension and 0.5dp coming to 1px, lineHeight is 28px and
                // yOffset is 1px.
                val lineHeight = context.resources.getDimension(R.dimen.common_navigator_height)
                indicator.mode = LinePagerIndicator.MODE_NORMAL
                val borderWidth = UIUtil.dip2px(context, 0.5).toFloat()
                indicator.lineHeight = lineHeight - 2 * borderWidth
                indicator.yOffset = borderWidth
                indicator.setColors(Color.parseColor("#EB5E2F"))
                return indicator
            }
        }

        magicIndicator.navigator = commonNavigator
        // It forwards the pager's scroll and page selection to the indicator, so the highlighted
        // title follows swipes.
        ViewPagerHelper.bind(magicIndicator, vPager)
    }
}
