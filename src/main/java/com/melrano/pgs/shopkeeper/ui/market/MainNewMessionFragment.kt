/*
 * Shows a row of image tabs above a ViewPager that holds one NewMessionFragment per category. Each
 * onResume asks the presenter for the tab list. On success, requestTabListSuccess refills three
 * lists that share one index per tab and installs a new pager adapter. initMagicIndicator then
 * builds the tab strip from those lists and binds it to the pager. A stored last-modify timestamp
 * skips the rebuild when nothing changed after the first load, and failures are passed to
 * context.errorNet().
 */
package com.melrano.pgs.shopkeeper.ui.market

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v4.view.ViewPager
import android.util.Log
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

class MainNewMessionFragment : MvpBaseFragment<MainNewMessionFragPresenter>(), MainNewMessionFragContract.View {

    /**
     * Kept in shared preferences, so it survives restarts; it starts at 0 until the first
     * successful response stores the server's value.
     */
    private var spLastModifyTime by SPreferenceUtil("lastModifyTime", 0L)

    companion object {
        private val IMG_LIST = intArrayOf(R.drawable.mession_all_ico, R.drawable.mession_life_ico, R.drawable.mession_food_ico, R.drawable.mession_fun_ico)
    }

    /**
     * Forces the first response in each new fragment instance to build the tabs, even when the
     * stored timestamp already matches from an earlier session.
     */
    private var isFirstLoadFrag = true


    private val magicIndicator: MagicIndicator by bindView(R.id.magic_indicator)
    internal val vPager: ViewPager by bindView(R.id.viewpage)
    private var state = CollapsingToolbarLayoutState.EXPANDED
    /**
     * mFragments, mDataList and mImgUrlList stay parallel: entry i in each belongs to the same
     * tab, and getTitleView reads mImgUrlList by the index that getCount bounds with
     * mDataList.size.
     */
    private var mFragments: ArrayList<BaseFragment> = ArrayList()

    private var mDataList: ArrayList<String> = ArrayList()
    private var mImgUrlList: ArrayList<String> = ArrayList()

    override fun requestTabListSuccess(datas: MutableList<TabBean>,lastModifyTime:Long) {
        // Rebuild the tabs only on first load or when the tab data has changed
        if(spLastModifyTime == lastModifyTime && !isFirstLoadFrag)
            return
        isFirstLoadFrag = false
        Log.e("shiq","我是spLastModifyTime: "+spLastModifyTime +" lastModifyTime: "+lastModifyTime)
        spLastModifyTime = lastModifyTime
        // Clearing before refilling keeps the three lists the same length and stops a rebuild from
        // appending duplicate tabs.
        if(mFragments.size > 0){
            mFragments.clear()
        }
        if(mDataList.size > 0){
            mDataList.clear()
        }
        if(mImgUrlList.size > 0){
            mImgUrlList.clear()
        }

        datas.forEach {
            mFragments.add(NewMessionFragment().newInstance(it.id))
            // A tab with a null name falls back to a fixed label, so mDataList never holds null.
            mDataList.add(it.name?:"全部")
            mImgUrlList.add(it.logo)
        }

        // Each rebuild creates a fresh adapter over the new fragment instances rather than
        // updating the old one.
        val adapter = ViewPagerFragmentAdapter(childFragmentManager, mFragments, mDataList.toTypedArray())
        vPager.adapter = adapter

        // Must run after the lists are filled, because the navigator adapter takes its count and
        // logos from them.
        initMagicIndicator()
    }


    override fun requestTabError() {
        context.errorNet()
    }

    override fun createPresenter(): MainNewMessionFragPresenter {
        return MainNewMessionFragPresenter(this)
    }

    override fun setOnClickListener() {

    }

    override fun initView() {
    }

    override fun initdata() {
    }

    override fun onResume() {
        super.onResume()

        mvpPresenter.requestTabList()
    }

    private var imgWidth = 0
    private var imgHeight = 0
    private fun initMagicIndicator() {
        val screenWidth = ScreenUtils.getScreenWidth()
        // Four tabs fill the width minus 24dp. For example, a 1080px screen at density 3 gives
        // (1080 − 72) / 4 = 252px wide and 252 × 120 / 165 = 183px high after integer division.
        imgWidth = ((screenWidth - SizeUtils.dp2px(24f))/4)
        imgHeight = imgWidth * 120/165
        val params = magicIndicator.layoutParams
        // The extra 6dp leaves room under the image for the view_bg selection marker, so the strip
        // height in the example becomes 183 + 18 = 201px.
        params.height = imgHeight + SizeUtils.dp2px(6f)
        magicIndicator.layoutParams = params

        Log.e("shiq","screenWidth: "+screenWidth+"    imgWidth: "+imgWidth+"   imgHeight: "+imgHeight)
        magicIndicator.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            @SuppressLint("WrongViewCast")
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null)
                val title_img = customLayout.findViewById(R.id.title_img) as ImageView
                val view_indicator = customLayout.findViewById(R.id.view_bg) as View
                val options = RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.mession_error_ico)
                        .error(R.drawable.mession_error_ico)
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(GlideRoundTransform(3))
                // The index is in range because the loop in requestTabListSuccess added one URL
                // for every entry in mDataList.
                val url = MyGlideUrl(mImgUrlList[index])
                Glide.with(context).load(url).apply(options).into(title_img)
                val imgParams = title_img.layoutParams
                imgParams.width = imgWidth
                imgParams.height = imgHeight
                title_img.layoutParams = imgParams

                val indicatorParams = view_indicator.layoutParams
                indicatorParams.width = imgWidth
                // Sizing the marker to imgWidth makes it span exactly the width of the image above
                // it.
                view_indicator.layoutParams = indicatorParams

                commonPagerTitleView.setContentView(customLayout)
                commonPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {

                    override fun onSelected(index: Int, totalCount: Int) {
                        // The selected tab is shown only by making its view_bg visible.
                        view_indicator.visibility = View.VISIBLE
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        // INVISIBLE keeps the marker's space in the layout, so tab heights do not
                        // change as the selection moves.
                        view_indicator.visibility = View.INVISIBLE
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

                    }
                })

                // A tap only moves the pager; the ViewPagerHelper binding then reports the new
                // page back, which triggers onSelected and onDeselected.
                commonPagerTitleView.setOnClickListener { vPager.setCurrentItem(index) }

                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_NORMAL
                // A fully transparent colour, so the library's line indicator draws nothing and
                // view_bg is the only selection cue.
                indicator.setColors(Color.parseColor("#00000000"))
                return indicator
            }
        }

        magicIndicator.setNavigator(commonNavigator)
        // Forwards the pager's scroll and selection events to the indicator so the two stay in
        // sync.
        ViewPagerHelper.bind(magicIndicator, vPager)
    }

    override fun setResourceId(): Int {
        return R.layout.fragment_new_mession
    }

    override fun onPagerChange(position: Int) {

    }

    fun dip2px(dpValue: Int): Float {
        val scale = context.resources.displayMetrics.density
        // Multiplies by the display density and adds 0.5, so a caller that truncates the result to
        // Int gets a rounded pixel count; for example, 10dp at density 2.75 gives 28.0.
        return (dpValue * scale + 0.5f)
    }

}
