/*
 * Shows a store's reward income: a header with today's and total reward points, and two swipeable
 * pages, IncomeDataFragment and IncomeCouponFragment, with a tab strip above them. mDataList
 * supplies both the page titles for ViewPagerFragmentAdapter and the tab count and labels for the
 * indicator, so its order must match the order of mFragments. initdata starts one points request
 * through TodayGoldManager using the stored store code, and the callback writes the result into
 * the two header labels. onDestroy calls the manager's onUnsubscribe.
 */
package com.melrano.pgs.shopkeeper.ui.mission

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.ViewPagerFragmentAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.MessionAllPointsgBean
import com.melrano.pgs.shopkeeper.contract.IncomeDetailsActyContract
import com.melrano.pgs.shopkeeper.fragment.IncomeCouponFragment
import com.melrano.pgs.shopkeeper.fragment.IncomeDataFragment
import com.melrano.pgs.shopkeeper.presenter.IncomeDetailsActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.ui.gold.TodayGoldManager
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import android.support.v4.view.ViewPager

class IncomeDetailsActivity : MvpActivity<IncomeDetailsActyPresenter>(), IncomeDetailsActyContract.View {
    private val tvTitleName by bindView<TextView>(R.id.tv_title_name)
    private val tvTodayPoints by bindView<TextView>(R.id.tv_today_points)
    private val tvAllPoints by bindView<TextView>(R.id.tv_all_points)

    private val magicIndicator by bindView<MagicIndicator>(R.id.magic_indicator)
    private val mViewPager by bindView<ViewPager>(R.id.view_pager)
    /**
     * Filled in initView; index 0 is the date page and index 1 the coupon page, matching
     * mDataList.
     */
    private val mFragments = ArrayList<BaseFragment>()

    private var mDataList = listOf("日期", "卡劵")  //指示器标题数据
    /**
     * Built with this activity when the activity object is constructed and used for the points
     * request and for onUnsubscribe in onDestroy.
     */
    private val manager = TodayGoldManager(this)


    override fun createPresenter(): IncomeDetailsActyPresenter {
        return IncomeDetailsActyPresenter(this)
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_income_details
    }

    override fun setOnClickListener() {

    }

    override fun initView() {
        tvTitleName.text = "收益明细"

        mFragments.add(IncomeDataFragment())
        mFragments.add(IncomeCouponFragment())

        // The title array comes from mDataList, so the pager titles and the tab labels stay the
        // same.
        mViewPager.adapter = ViewPagerFragmentAdapter(supportFragmentManager, mFragments, mDataList.toTypedArray())
        initMagicIndicator()
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Two titles give two tabs, one per fragment added in initView.
            override fun getCount() = mDataList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(this@IncomeDetailsActivity, R.color.text_black_666666))
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(this@IncomeDetailsActivity, R.color.text_black_333333))
                // Tapping a tab moves the pager to that page; the reverse direction, swipes
                // updating the tabs, comes from ViewPagerHelper.bind below.
                simplePagerTitleView.setOnClickListener { mViewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_WRAP_CONTENT makes the underline as wide as the title text rather than the
                // whole tab.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(ContextCompat.getColor(this@IncomeDetailsActivity, R.color.cff6816))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator

        val titleContainer = commonNavigator.titleContainer // must after setNavigator, otherwise NullPointerException
        // Draws a divider only between titles, not before the first or after the last; with two
        // tabs that is one divider.
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // dip2px turns 20 dp into pixels for the current screen density.
        titleContainer.dividerPadding = UIUtil.dip2px(this, 20.0)

        // Bound last, once the navigator and its title container are set up.
        ViewPagerHelper.bind(magicIndicator, mViewPager)
    }

    override fun button(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()


        }
    }


    override fun initdata() {
        requestTotalPoints()
    }

    fun requestTotalPoints() {
        manager.requestMessionAllPoints(this.getSpStoreCode(), object : TodayGoldManager.RequestDataGoldInfo<MessionAllPointsgBean>() {
            override fun onsuccess(model: MessionAllPointsgBean?) {
                // A null model shows zero for both values instead of leaving the labels as they
                // were.
                if (model != null) {
                    tvTodayPoints.text = subZeroAndDot(model.todayRewardPoint)

                    tvAllPoints.text = subZeroAndDot(model.totalRewardPoint)
                } else {
                    // The empty string plus 0 gives the text "0".
                    tvTodayPoints.text = "" + 0

                    tvAllPoints.text = "" + 0
                }
            }

            override fun onError(error: String) {
                // Only the shared network-error handling runs; the labels keep whatever they
                // showed before.
                errorNet(this@IncomeDetailsActivity)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the superclass teardown, ending this activity's use of the manager.
        manager.onUnsubscribe()
    }


}
