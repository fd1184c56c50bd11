/*
 * Shows the sub-categories of a mission category as swipeable pages, with a scrolling title strip
 * and an expandable grid of tags for jumping to a page. initdata reads the parent TabBean from the
 * intent and asks the presenter for its sub-categories, and the presenter replies through
 * requestSuccess or requestError. showTabs builds one NewMessionFragment and one title per TabBean
 * into two parallel lists. The ViewPager adapter, the MagicIndicator navigator and the tag grid
 * all index those lists by the same position. A stored last-modify time lets a repeated result
 * with the same time skip the rebuild.
 */
package com.melrano.pgs.shopkeeper.ui.mission

import android.content.Context
import android.graphics.Color
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.ViewPagerFragmentAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.TabBean
import com.melrano.pgs.shopkeeper.contract.MessionSortContract
import com.melrano.pgs.shopkeeper.presenter.MessionSortPresenter
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.ui.market.NewMessionFragment
import com.melrano.pgs.shopkeeper.utils.SPreferenceUtil
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.widget.flow.FlowLayout
import com.melrano.pgs.shopkeeper.widget.flow.TagAdapter
import com.melrano.pgs.shopkeeper.widget.flow.TagFlowLayout
import com.melrano.pgs.shopkeeper.widget.flow.TagView

import kotlinx.android.synthetic.main.activity_mission_sort.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class MissionSortActivity : MvpActivity<MessionSortPresenter>(), MessionSortContract.View {
    override fun requestSuccess(list: MutableList<TabBean>, t: Long) {
        showTabs(list,t!!)
    }

    override fun requestError() {
        errorNet(context)
    }

    override fun createPresenter(): MessionSortPresenter {
        return MessionSortPresenter(this)
    }

    /**
     * Gives the presenter the id of the TabBean read in initdata; if that bean is null, Kotlin's
     * nullable toString yields the text "null".
     */
    override fun getCategoryId(): String {
       return  tabBean?.id.toString()
    }

    /**
     * Title height in pixels, set in initMagicIndicator before the navigator asks for title views,
     * which read it.
     */
    var mHeight:Int = 0
    private var mWidth:Int = 0

    private var tabBean: TabBean?=null

    private val mFragments = ArrayList<BaseFragment>()
    /**
     * Titles in the same order as mFragments, so position i names page i in the pager, the
     * indicator and the tag grid.
     */
    val mDataList = ArrayList<String>()
    /**
     * Delegated property under the key lastModifyTime, defaulting to 0; showTabs compares the
     * incoming time against it.
     */
    private var spLastModifyTime by SPreferenceUtil("lastModifyTime", 0.toLong())

    /**
     * Forces the first showTabs call in each activity instance to build the pages, even when the
     * stored time already equals the incoming one.
     */
    private var isFirstLoadFrag = true

    override fun setLayoutId(): Int {
        return R.layout.activity_mission_sort
    }

    override fun initView() {

    }

    override fun initdata() {
        tabBean = intent.getParcelableExtra("TabBean")
        tv_title.text=tabBean?.name

        // Pages appear only after the presenter calls requestSuccess, which leads to showTabs.
        mvpPresenter.requestMessionSort()
    }

    override fun setOnClickListener() {
        lin_left.setOnClickListener {
            finish()
        }
        // The tag adapter is rebuilt on each open, so it reflects the current mDataList and the
        // current pager position.
        mission_sort_more.setOnClickListener {
            mission_sort_more_layout.visibility= View.VISIBLE
            val datas  = mDataList
            val mInflater = LayoutInflater.from(context)
            mFlowLayout.adapter = object : TagAdapter<String>(datas) {
                override fun getView(parent: FlowLayout, position: Int, t: String): View {
                    var view = mInflater.inflate(R.layout.item_mission_sort,
                            mFlowLayout, false) as TextView
                    view.text = mDataList.get(position)
                    var layoutParams = view.layoutParams
                    // Each tag is a quarter of the screen width plus 10dp, for example 1080 / 4 =
                    // 270 px plus dp2px(10f); the height is fixed at 34dp.
                    var tagWidth = ScreenUtils.getScreenWidth()/4
                    layoutParams.width = tagWidth+SizeUtils.dp2px(10f)
                    layoutParams.height = SizeUtils.dp2px(34f)
                    view.layoutParams=layoutParams
                    return view
                }
            }
            var adapter:TagAdapter<String>  = mFlowLayout.adapter as TagAdapter<String>
            // Marks the tag of the page now shown as selected when the grid opens.
            adapter.setSelectedList(intArrayOf(viewpage.currentItem))
            mFlowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View, i: Int, layout: FlowLayout): Boolean {
                    var tagView:TagView = mFlowLayout.getChildAt(i) as TagView
                    // The first tap on an unselected tag only checks it; a tap on an already
                    // checked tag switches the page, tells the indicator about the selection and
                    // an idle scroll state, and closes the grid. Returning true consumes the
                    // click.
                    if(!tagView.isChecked){
                        tagView.isChecked=true
                    }else{
                        viewpage.currentItem=i
                        magic_indicator.onPageSelected(i)
                        magic_indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE)
                        mission_sort_more_layout.visibility= View.GONE
                    }
                    return true
                }
            })
        }
        mission_sort_less.setOnClickListener {
            mission_sort_more_layout.visibility= View.GONE
        }
        // An empty listener still makes the overlay clickable, so taps on it are consumed and do
        // not reach the views below.
        mission_sort_more_layout.setOnClickListener {

        }
    }

    fun showTabs(datas:List<TabBean>,lastModifyTime:Long){
        // Rebuilds only on the first call or when the time differs from the stored one, for
        // example stored 100 with incoming 100 after the first load does nothing, while incoming
        // 120 rebuilds and stores 120.
        if (spLastModifyTime != lastModifyTime || isFirstLoadFrag) {
            isFirstLoadFrag = false
            //存储最后一次修改时间
            spLastModifyTime = lastModifyTime
            // An empty list shows the no-data view and leaves any earlier pages and titles in
            // place.
            if(datas.size==0){
                tv_no_data.visibility= View.VISIBLE
            }else{
                // Both lists are cleared together so their positions stay paired.
                if(mFragments.size>0){
                    mFragments.clear()
                }
                if(mDataList.size>0){
                    mDataList.clear()
                }
                datas.forEach {
                    mFragments.add(NewMessionFragment().newInstance(it.id))
                    // A TabBean with a null name gets the fixed fallback title.
                    mDataList.add(it.name?:"全部")
                }
                if(mDataList.size>0){
                    mission_sort_more.visibility= View.VISIBLE
                }
                var adapter:ViewPagerFragmentAdapter =  ViewPagerFragmentAdapter(supportFragmentManager,mFragments,mDataList.toTypedArray())
                viewpage.adapter=adapter
                // Runs after the pager adapter is set, because the indicator is then bound to the
                // pager.
                initMagicIndicator();
            }
        }
    }

    /**
     * 初始化MagicIndicator
     */
    private fun initMagicIndicator() {
        mWidth = ScreenUtils.getScreenWidth()/4
        mHeight = SizeUtils.dp2px(48f)
        val layoutParams = magic_indicator.layoutParams
        // The strip is 2dp taller than the 48dp titles.
        layoutParams.height = mHeight + SizeUtils.dp2px(2f)
        magic_indicator.layoutParams = layoutParams
        magic_indicator.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(context)
        commonNavigator .enablePivotScroll = true
        // Titles switch at once on page change instead of following the swipe offset.
        commonNavigator .isFollowTouch = false
        commonNavigator .isSmoothScroll = false
        commonNavigator .adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = CommonPagerTitleView(context)
                val mBackNav = LayoutInflater.from(context).inflate(R.layout.simple_pager_title,null)
                val tvTab = mBackNav.findViewById<View>(R.id.title_tv) as TextView
                val viewBg = mBackNav.findViewById<View>(R.id.view_bg) as View
                tvTab.text = mDataList[index]
                val params = tvTab.layoutParams
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = mHeight
                tvTab.layoutParams = params
                simplePagerTitleView.setContentView(mBackNav)
                simplePagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    // The selected title gets darker text and a visible background view;
                    // onDeselected restores the lighter text and hides the background.
                    override fun onSelected(index: Int, totalCount: Int) {
                        tvTab.setTextColor(Color.rgb(51,51,51))
                        viewBg.visibility= View.VISIBLE
                    }
                    override fun onDeselected(index: Int, totalCount: Int) {
                        tvTab.setTextColor(Color.rgb(102,102,102))
                        viewBg.visibility= View.INVISIBLE
                    }
                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }
                }
                simplePagerTitleView.setOnClickListener(View.OnClickListener {
                    //点击，切换ViewPager的内容
                    viewpage.currentItem = index
                })
                return simplePagerTitleView
            }
            override fun getIndicator(context: Context): IPagerIndicator {
                // A fully transparent line, so selection shows only through the title colors and
                // backgrounds.
                val indicator = LinePagerIndicator(context)
                //设置显示模式
                indicator.mode = LinePagerIndicator.MODE_NORMAL
                //连线的颜色
                indicator.setColors(Color.parseColor("#00000000"))
                return indicator
            }
        }
        // Binding lets page swipes in the ViewPager drive the indicator, while the title click
        // listeners drive the pager.
        magic_indicator.navigator = commonNavigator
        //ViewPager的监听事件
        ViewPagerHelper.bind(magic_indicator, viewpage)
    }

    /**
     * dip转化成PX
     */
    fun dip2px(dpValue: Int): Float {
        val scale = context.resources.displayMetrics.density
        // Multiplies by screen density and adds 0.5 without truncating, for example 10dp at
        // density 3 gives 30.5f.
        return dpValue * scale + 0.5f
    }

}
