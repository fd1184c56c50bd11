/*
 * Shows six swipeable pages of SingleGoodsInfoFragment, one per reporting period, under a tab
 * strip, for a product whose primaryBarcode and goodsName arrive in the launching Bundle.
 * getBundleExtras reads those values and initView binds the pager and clears the title. initdata
 * then builds the pages, sets the adapter and wires the tab strip. Titles drive the pager by
 * setting currentItem on tap, and ViewPagerHelper drives the titles on swipe. The layout must
 * supply tv_title_name, view_pager and magic_indicator, because these views are looked up by those
 * ids and used without null checks.
 */
package com.melrano.pgs.shopkeeper.ui.analysismanage

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.support.v4.view.ViewPager
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.ViewPagerFragmentAdapter
import com.melrano.pgs.shopkeeper.contract.SingleGoodsInfoActyContract
import com.melrano.pgs.shopkeeper.fragment.SingleGoodsInfoFragment
import com.melrano.pgs.shopkeeper.presenter.SingleGoodsInfoActyPresenter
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

class SingleGoodsInfoActivity : MvpActivity<SingleGoodsInfoActyPresenter>(), SingleGoodsInfoActyContract.View{

    private var fl_big_hint_view: FrameLayout? = null

    /**
     * It is non-null and lateinit, so reading it before getBundleExtras has run throws, and the
     * launching Bundle is expected to carry "primaryBarcode".
     */
    lateinit var primaryBarcode: String

    /**
     * It starts as an empty string and stays empty when the "goodsName" extra is missing, because
     * of the elvis fallback in getBundleExtras.
     */
    var goodsName: String=""

    private lateinit var vPager: ViewPager

    /**
     * These are six period labels. Position i titles both the i-th tab and the fragment added i-th
     * in initdata.
     */
    private var mDataList = listOf("近七日", "上周", "上月", "上季度", "本年", "去年")
    private val mFragments = ArrayList<BaseFragment>()

    override fun createPresenter(): SingleGoodsInfoActyPresenter {
        return SingleGoodsInfoActyPresenter(this)
    }

    override fun setLayoutId() = R.layout.activity_base_recycle

    override fun getBundleExtras(extras: Bundle) {
        primaryBarcode = extras.getString("primaryBarcode")
        goodsName = extras.getString("goodsName")?:""
    }

    override fun initView() {
        tv_title_name = findViewById<View>(R.id.tv_title_name) as TextView
        // The title text is cleared rather than set to a fixed label.
        tv_title_name.text = ""
        vPager = findViewById(R.id.view_pager)
        fl_big_hint_view = findViewById(R.id.fl_big_hint_bg)
    }

    override fun initdata() {
        // The arguments 1 to 6 line up with the six labels, so the fragment given 4 sits under the
        // fourth label and at pager position 3.
        mFragments.add(SingleGoodsInfoFragment().newInstance(1))
        mFragments.add(SingleGoodsInfoFragment().newInstance(2))
        mFragments.add(SingleGoodsInfoFragment().newInstance(3))
        mFragments.add(SingleGoodsInfoFragment().newInstance(4))
        mFragments.add(SingleGoodsInfoFragment().newInstance(5))
        mFragments.add(SingleGoodsInfoFragment().newInstance(6))
        vPager.adapter = ViewPagerFragmentAdapter(supportFragmentManager, mFragments, mDataList.toTypedArray())
        // It must follow the adapter assignment so the indicator binds to a pager that already
        // holds its pages.
        initMagicIndicator()
    }

    override fun setOnClickListener() {}

    /**
     * The back button closes the screen. A null view or any other id falls through with no effect.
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
                // The padding is in raw pixels, so the same 40 takes up less physical space on
                // dense screens.
                clipPagerTitleView.setPadding(40, 0, 40, 0)
                clipPagerTitleView.textColor = Color.parseColor("#EB5E2F")
                // Only index 0 gets round_indicator_bg, and indices 1 to 5 all get
                // round_indicator_left.
                if(index==0){
                    clipPagerTitleView.setBackgroundResource(R.drawable.round_indicator_bg)
                }else{
                    clipPagerTitleView.setBackgroundResource(R.drawable.round_indicator_left)
                }
                // The part of the title under the indicator is drawn white, and the rest keeps the
                // orange textColor.
                clipPagerTitleView.clipColor = Color.WHITE
                // Each listener captures its own index, so tapping the last title sets currentItem
                // to 5.
                clipPagerTitleView.setOnClickListener { vPager.currentItem = index }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                val lineHeight = context.resources.getDimension(R.dimen.common_navigator_height)
                indicator.mode = LinePagerIndicator.MODE_NORMAL
                val borderWidth = UIUtil.dip2px(context, 0.5).toFloat()
                // The bar is the navigator height less one border at top and bottom. For example,
                // a 40px dimension with 0.5dp coming to 1px gives a 38px bar, with yOffset set to
                // 1px.
                indicator.lineHeight = lineHeight - 2 * borderWidth
                indicator.yOffset = borderWidth
                indicator.setColors(Color.parseColor("#EB5E2F"))
                return indicator
            }
        }

        magicIndicator.navigator = commonNavigator
        // Swipes and page changes on vPager are passed to the indicator, which completes the loop
        // with the title taps.
        ViewPagerHelper.bind(magicIndicator, vPager)
    }
}
