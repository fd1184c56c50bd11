/*
 * Shows transaction records as three pages in a ViewPager, with the tab Indicator and the pager
 * kept in step in both directions, plus a search button that opens SearchActivity with a request
 * type chosen from the current page. initView looks up the views, initdata fills mFragments, and
 * setOnClickListener builds the pager adapter from that list, so initdata must run before it.
 */
package com.melrano.pgs.shopkeeper.ui.transactional

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.BaseFragmentAdapter
import com.melrano.pgs.shopkeeper.fragment.IntegralVareFragment
import com.melrano.pgs.shopkeeper.fragment.SalesSlipFragment
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment
import com.melrano.pgs.shopkeeper.ui.search.SearchActivity
import com.melrano.pgs.shopkeeper.widget.Indicator
import com.zhy.autolayout.AutoLinearLayout

/**
 *    desc   : 交易流水
 */
class TransactionNumActivity : BaseActivity() {

    private lateinit var bt_add_good: Button
    /**
     * Tab titles in page order; index i here names mFragments[i], so the two lists must keep the
     * same order and length.
     */
    private var mdate = listOf("销售单", "退货单", "积分变动")
    private var indicator: Indicator? = null
    var mFragments: ArrayList<BaseFragment> = ArrayList()
    private lateinit var vPager: ViewPager
    private lateinit var imv_right: ImageView
    private lateinit var fl_big_hint_view: FrameLayout
    /**
     * Written by both tab checks and page selection, and read by button to choose the search type.
     */
    private var currentPosition = 0

    override fun setContentView() {
        setContentView(R.layout.activity_good_manage)
    }


    override fun initView() {
        tv_title_name = findViewById<TextView>(R.id.tv_title_name)
        bt_add_good = findViewById<Button>(R.id.bt_add_good)
        tv_title_name.text = "交易流水"
        findViewById<AutoLinearLayout>(R.id.lin_right).let {
            it.visibility = View.VISIBLE
        }
        imv_right = findViewById<ImageView>(R.id.imv_right)
        imv_right.setBackgroundResource(R.drawable.search_ico)
        indicator = findViewById<Indicator>(R.id.indicator)
        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
        indicator?.setTitles(mdate.toTypedArray())
        vPager = findViewById(R.id.view_pager)
        fl_big_hint_view = findViewById<FrameLayout>(R.id.fl_big_hint_bg)
    }

    override fun initdata() {
        // The first argument matches the companion constants in turn: page 0 gets salePager (1),
        // page 1 gets returnPager (0), page 2 gets integralVarePager (2).
        mFragments.add(SalesSlipFragment().newInstance(1, 0x301))
        mFragments.add(SalesSlipFragment().newInstance(0, 0x301))
        mFragments.add(IntegralVareFragment().newInstance(2, 0x301))
    }

    override fun setOnClickListener() {
        vPager.adapter = BaseFragmentAdapter(supportFragmentManager, mFragments)
        vPager.currentItem = 0
        vPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                indicator?.setTabSelected(position)
                // Swiping reaches changePage here, so currentPosition follows swipes as well as
                // tab taps.
                changePage(position, mFragments)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        indicator?.setOnTabCheckedListener(object : Indicator.onTabCheckedListener {
            override fun onTabChecked(i: Int) {
                currentPosition = i
                // A changed currentItem makes ViewPager call onPageSelected, which then calls
                // changePage for the newly selected fragment.
                vPager.currentItem = i
            }
        })
    }

    fun button(v: View) {
        when (v.id) {
            R.id.lin_right -> {
                val bundle = Bundle()
                // Example: on the second page, currentPosition is 1, so INTENT_TYPE is 57; any
                // position other than 0 or 1 gives 56.
                when (currentPosition) {
                    0 -> {
                        bundle.putInt("INTENT_TYPE", 64)
                    }
                    1 -> {
                        bundle.putInt("INTENT_TYPE", 57)
                    }
                    else -> {
                        bundle.putInt("INTENT_TYPE", 56)
                    }
                }
                startActivityForResult(SearchActivity::class.java, bundle, 0x22)
            }
            R.id.img_back -> {
                finish()
            }
        }
    }

    companion object {
        const val returnPager = 0
        const val salePager = 1
        const val integralVarePager = 2
    }


    /**
     * list[position] throws if position is outside the list; with mFragments it must be 0 to 2.
     */
    fun changePage(position: Int, list: List<BaseFragment>) {
        currentPosition = position

        list[position].onPagerChange(position)
    }
}
