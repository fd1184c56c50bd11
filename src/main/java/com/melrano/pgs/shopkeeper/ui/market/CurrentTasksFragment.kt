/*
 * Shows a row of image tabs above a ViewPager of task pages and rebuilds both from the tab list
 * the presenter delivers. Each onResume asks the presenter for tabs, except the first resume after
 * a tab click. requestTabListSuccess rebuilds only when the server timestamp differs from the
 * stored one, or on this instance's first load. It fills three index-aligned lists: tabList,
 * mDataList and mFragments. initMagicIndicator then reads tabList and mDataList to draw titles and
 * binds the indicator to the pager.
 */
package com.melrano.pgs.shopkeeper.ui.market

import android.content.Context
import android.graphics.Color
import android.content.Intent
import android.os.Parcelable
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.ViewPagerFragmentAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.TabBean
import com.melrano.pgs.shopkeeper.contract.MainNewMessionFragContract
import com.melrano.pgs.shopkeeper.presenter.MainNewMessionFragPresenter
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment
import com.melrano.pgs.shopkeeper.ui.common.MvpBaseFragment
import com.melrano.pgs.shopkeeper.ui.mission.MissionSortActivity
import com.melrano.pgs.shopkeeper.utils.CollapsingToolbarLayoutState
import com.melrano.pgs.shopkeeper.utils.MyGlideUrl
import com.melrano.pgs.shopkeeper.utils.SPreferenceUtil
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.view.GlideRoundTransform

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class CurrentTasksFragment : MvpBaseFragment<MainNewMessionFragPresenter>(), MainNewMessionFragContract.View {

    /**
     * Receives the tab list and its modification timestamp, and on change replaces every page,
     * title and tab bean in one pass.
     */
    override fun requestTabListSuccess(datas: List<TabBean>, lastModifyTime: Long) {
        //判断数据是否有更新，如果 响应的时间戳相同，什么都不做，如果不同，更新界面
        if (spLastModifyTime != lastModifyTime || isFirstLoadFrag) {
            isFirstLoadFrag = false
            val message = "我是spLastModifyTime: $spLastModifyTime lastModifyTime: $lastModifyTime"
            // Writes through the SPreferenceUtil delegate, so the next response is compared
            // against this value.
            spLastModifyTime = lastModifyTime

            // All three lists are cleared before refilling, so that index i in each one refers to
            // the same tab.
            if (mFragments.size > 0) {
                mFragments.clear()
            }
            if (mDataList.size > 0) {
                mDataList.clear()
            }
            if (!tabList.isEmpty()) {
                tabList.clear()
            }
            tabList.addAll(datas)
            for (bean in datas) {
                // Builds one page per tab, keyed by the tab's id, in response order.
                mFragments.add(NewMessionFragment().newInstance(bean.id))
                // A tab with a null name gets the label "全部" instead.
                mDataList.add(bean.name ?: "全部")
            }
            val adapter = ViewPagerFragmentAdapter(childFragmentManager, mFragments, mDataList.toTypedArray())
            vpCurrentTasks.adapter = adapter
            // Must run after the lists are filled, because the navigator adapter reads their sizes
            // and contents.
            initMagicIndicator()
        }

    }

    override fun requestTabError() {
        context.errorNet()
    }

    override fun createPresenter(): MainNewMessionFragPresenter {
        return MainNewMessionFragPresenter(this)
    }


    private val miCurrentTasks: MagicIndicator by bindView(R.id.mi_current_tasks)
    val vpCurrentTasks: ViewPager by bindView(R.id.vp_current_tasks)
    private var state = CollapsingToolbarLayoutState.EXPANDED
    private var mFragments = ArrayList<BaseFragment>()
    private var mDataList = ArrayList<String>()
    private var tabList = ArrayList<TabBean>()
    private var imgWidth: Int = 0
    private var imgHeight: Int = 0
    /**
     * Delegated under the key "lastModifyTime" with a default of 0L, so the value outlives this
     * fragment instance.
     */
    private var spLastModifyTime: Long by SPreferenceUtil("lastModifyTime", 0L)
    private var isFirstLoadFrag = true


    override fun initView() {

    }

    override fun initdata() {
    }


    override fun setResourceId(): Int {
        return R.layout.fragment_current_tasks
    }

    override fun onResume() {
        super.onResume()
        // Skipped once when isTabInit was set by a tab click, which avoids a reload on returning
        // from MissionSortActivity. Resetting the flag afterwards means later resumes request
        // again.
        if (!isTabInit) {
            mvpPresenter?.requestTabList()
        }
        isTabInit = false
    }

    private fun initMagicIndicator() {
        val screenWidth = ScreenUtils.getScreenWidth()
        // Fits four tabs across the screen after 24dp of margin, keeping a 165:120 aspect ratio.
        // For example, 1080px at density 3 gives (1080 − 72) / 4 = 252px wide and 252 × 120 / 165
        // = 183px high, using integer division.
        imgWidth = (screenWidth - SizeUtils.dp2px(24f)) / 4
        imgHeight = imgWidth * 120 / 165
        var layoutParams = miCurrentTasks.layoutParams
        // Adds 6dp below the image height, leaving room for the view_bg marker under each title.
        layoutParams.height = imgHeight + SizeUtils.dp2px(6f)
        miCurrentTasks.layoutParams = layoutParams
        val message = "screenWidth: $screenWidth    imgWidth: $imgWidth   imgHeight: $imgHeight"
        miCurrentTasks.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            // Inflates a fresh title layout for each index and sizes its image and marker to the
            // computed cell.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = CommonPagerTitleView(context)
                val view = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null)
                val imageView = view.findViewById<View>(R.id.title_img) as ImageView
                val v = view.findViewById<View>(R.id.view_bg) as View
                val logo = tabList[index].logo
                // A null or empty logo loads the fallback drawable directly and skips the network
                // request.
                if (logo == null || logo.isEmpty()) {
                    Glide.with(context).load(R.drawable.mession_error_ico).into(imageView)
                } else {
                    // The same drawable serves as placeholder and error image, so a failed load
                    // looks like a tab with no logo.
                    val options = RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.mession_error_ico)
                            .error(R.drawable.mession_error_ico)
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(GlideRoundTransform(3))
                    Glide.with(context)
                            .load(MyGlideUrl(tabList[index].logo))
                            .apply(options)
                            .into(imageView)
                }
                val layoutParams = imageView.layoutParams
                layoutParams.width = imgWidth
                layoutParams.height = imgHeight
                imageView.layoutParams = layoutParams
                // Only the marker's width is set, so its height comes from the layout file.
                val layoutParamsView = v.layoutParams
                layoutParamsView.width = imgWidth
                v.layoutParams = layoutParamsView
                simplePagerTitleView.setContentView(view)
                simplePagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    // The view_bg marker is visible only under the selected tab, and it is the
                    // sole selection cue.
                    override fun onSelected(index: Int, totalCount: Int) {
                        v.visibility = View.VISIBLE
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        v.visibility = View.INVISIBLE
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

                    }
                })
                simplePagerTitleView.setOnClickListener {
                    val message = "当前点击的是````: " + tabList[index].logo
                    vpCurrentTasks.currentItem = index
                    // Set before the activity starts, so the onResume that follows the return
                    // skips its request.
                    isTabInit = true
                    // The cast requires TabBean to implement Parcelable, or the click throws.
                    startActivity(Intent(context, MissionSortActivity::class.java).putExtra("TabBean", tabList[index] as Parcelable))

                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_NORMAL
                // A fully transparent colour hides the line indicator while keeping the
                // navigator's indicator slot filled.
                indicator.setColors(Color.parseColor("#00000000"))
                return indicator
            }
        }
        miCurrentTasks.setNavigator(commonNavigator)
        // Keeps the indicator's selection in step with pager swipes, and the click handler covers
        // the other direction.
        ViewPagerHelper.bind(miCurrentTasks, vpCurrentTasks)
    }


    /**
     * True only between a tab click and the next onResume.
     */
    private var isTabInit = false

    override fun onPagerChange(position: Int) {

    }

    override fun setOnClickListener() {
    }

    fun dip2px(dpValue: Int): Float {
        val scale = context.resources.displayMetrics.density
        // Converts dp to pixels by density, and the added 0.5 rounds the value when a caller
        // truncates to Int. For example, 10dp at density 2.0 gives 20.5, which truncates to 20.
        return dpValue * scale + 0.5f
    }

    companion object {
        private val IMG_LIST = intArrayOf(
                R.drawable.mession_all_ico, R.drawable.mession_life_ico, R.drawable.mession_food_ico,R.drawable.mession_fun_ico
        )
    }
}
