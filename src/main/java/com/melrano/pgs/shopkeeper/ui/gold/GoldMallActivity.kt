/*
 * Runs a gold-coin mall screen with a banner carousel and hand-built dot indicators, a shop header
 * showing name, masked phone, avatar and gold balance, and a two-column grid of exchangeable
 * goods. initdata asks the presenter for the banner and shop details, and asks TodayGoldManager
 * for the first goods page. Results come back through the contract's success callbacks, which fill
 * the views. Paging rests on shared state: offset, totalItem and converteGoodsList.
 * Pull-to-refresh resets offset to 0, and the load-more listener and the scroll listener both call
 * requestConverteGoods again. A success with offset 0 replaces the list; any later success appends
 * to it.
 */
package com.melrano.pgs.shopkeeper.ui.gold

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.ms.banner.Banner
import com.ms.banner.Transformer
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.gold.ConverteGoodsAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.ConverteGoodsBean
import com.melrano.pgs.shopkeeper.bean.fastbean.ConverteGoodsData
import com.melrano.pgs.shopkeeper.bean.fastbean.ImageData
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreBossInfoBean
import com.melrano.pgs.shopkeeper.bean.gold.AllGoldBean
import com.melrano.pgs.shopkeeper.contract.GoldMallActyContract
import com.melrano.pgs.shopkeeper.presenter.GoldMallActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.ui.score.ScoreGoodsDetailActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.utils.unusualSignError
import com.melrano.pgs.shopkeeper.view.DividerItemDecoration
import com.melrano.pgs.shopkeeper.view.FullyGridLayoutManager
import com.melrano.pgs.shopkeeper.view.dialog.GoodsBannerViewHolder
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView

/**
 * 金币商场
 */

class GoldMallActivity : MvpActivity<GoldMallActyPresenter>(), GoldMallActyContract.View {
    /**
     * The selected and unselected dot drawables are swapped in onPageSelected as the banner pages
     * change.
     */
    private val mIndicatorSelectedResId = R.drawable.banner_red_radius
    private val mIndicatorUnselectedResId = R.drawable.banner_white_radius

    private lateinit var indicator: LinearLayout
    /**
     * This is set before initIndicator runs, because that loop builds one dot per page.
     * onPageSelected also uses it as the modulus that maps a pager position to a dot index.
     */
    private var mUrlListSize = 0  //记录指示器数量

    /**
     * Dots are stored in banner-page order, so index i is the dot for page i.
     */
    private val indicatorImages = ArrayList<ImageView>()//指示器容器

    private lateinit var ivPhoto: ImageView
    private lateinit var scrollView: NestedScrollView
    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var mBannerGoods: Banner
    private lateinit var tvShopName: TextView
    private lateinit var tvShopPhone: TextView
    private lateinit var tvGoldNum: TextView

    private lateinit var converteGoodsAdapter: ConverteGoodsAdapter
    /**
     * The adapter is built on this same list, so the clear and addAll calls here decide what the
     * grid shows once refresh is called.
     */
    private var converteGoodsList = ArrayList<ConverteGoodsData>()
    /**
     * Holds the count of goods already loaded and is sent as the paging start. With pages of 10,
     * the requests go out at 0, 10, 20.
     */
    private var offset = 0
    /**
     * The total is taken only from the first page and checked before each further page is
     * requested.
     */
    private var totalItem = 0
    /**
     * Created in initdata, so no goods request may run before that.
     */
    private lateinit var manager: TodayGoldManager
    override fun getOffset(): String {
        return offset.toString()
    }

    override fun setLayoutId(): Int {
        return R.layout.activate_gold_mall
    }

    override fun createPresenter(): GoldMallActyPresenter {
        return GoldMallActyPresenter(this)
    }


    override fun initView() {
        mBannerGoods = findViewById(R.id.banner_goods) as Banner
        indicator = findViewById(R.id.indicator) as LinearLayout

        (findViewById(R.id.tv_title_name) as TextView).text = "金币商城"
        tvShopName = findViewById(R.id.tv_shop_name) as TextView
        tvShopPhone = findViewById(R.id.tv_shop_phone) as TextView
        tvGoldNum = findViewById(R.id.tv_gold_num) as TextView
        scrollView = findViewById(R.id.scrollView) as NestedScrollView
        ivPhoto = findViewById(R.id.iv_photo) as ImageView
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        myRecyclerView = findViewById(R.id.myRecyclerView) as MyRecyclerView
        // This local grid manager lays out two columns; it is a different object from the
        // TodayGoldManager field named manager.
        val manager = FullyGridLayoutManager(context, 2)
        myRecyclerView.layoutManager = manager
        myRecyclerView.addItemDecoration(DividerItemDecoration(context, 2, R.drawable.gridview_divider))
        // Nested scrolling is off so the grid scrolls inside the outer NestedScrollView, which is
        // why scrollView also watches for reaching the bottom.
        myRecyclerView.setNestedScrollingEnabled(false)
        converteGoodsAdapter = ConverteGoodsAdapter(context, converteGoodsList, ConverteGoodsAdapter.notAnimationType)
        myRecyclerView.adapter = converteGoodsAdapter
    }

    override fun initdata() {
        // The manager must exist before requestConverteGoods, which runs two lines below.
        manager = TodayGoldManager(this)
        mvpPresenter.requestBannerList() //广告轮播列表
        requestConverteGoods() //兑换商品列表
        mvpPresenter.requestDetails()//店长信息
    }

    override fun setOnClickListener() {
        //设置下拉刷新圆圈的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        //给下拉刷新控件注册一个监听器
        swipeRefreshLayout.setOnRefreshListener {
            // With offset back at 0, the next success replaces the list instead of appending to
            // it.
            offset = 0
            requestConverteGoods()
        }
        myRecyclerView.setLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore() {
                // More is loaded only while fewer than totalItem goods are held and at least one
                // full page (DISPLAY_LENGTH) is loaded. With a page size of 10 and a total of 25,
                // holding 10 requests more, holding 25 ends loading, and a first page of 6 also
                // ends it.
                if (converteGoodsList.size < totalItem && converteGoodsList.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                    requestConverteGoods()
                } else {
                    myRecyclerView.loadMoreEnd()
                }
            }
        })
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. A 3000 px child in a 1800 px view hits bottom at 1200.
                if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                    if (converteGoodsList.size < totalItem && converteGoodsList.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                        requestConverteGoods()
                    } else {
                        myRecyclerView.loadMoreEnd()
                    }
                }
            }
        })

        converteGoodsAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener {
            override fun onRvClick(view: View, position: Int) {
                // A tap on the cart icon adds the item to the cart. A tap anywhere else in the
                // item opens its detail screen, passing pointSkuId as a string under GOOD_ID.
                if (view.id != R.id.iv_shopping) {
                    val bundle = Bundle()
                    bundle.putString(Constants.GOOD_ID, converteGoodsList[position].pointSkuId.toString())
                    startActivity(ScoreGoodsDetailActivity::class.java, bundle)
                } else {
                    updateShopDB(converteGoodsList[position].pointSkuId)
                }
            }
        })
    }

    private fun requestConverteGoods() {
        manager.requestConverteGoods(getOffset(), "", "", object : TodayGoldManager.RequestDataGoldInfo<ConverteGoodsBean>() {
            override fun onsuccess(model: ConverteGoodsBean?) {
                // The page is forwarded only when a results list is present; otherwise the UI is
                // left as it was.
                if (model?.pointSkuList?.results != null) {
                    requestConverteGoodsSuccess(model?.pointSkuList?.results!!, model.pointSkuList?.total!!)
                }
            }

            override fun onError(error: String) {
                // Offset 0 means a first load or refresh, so only the refresh spinner is stopped.
                // Otherwise the load-more state is closed. Offset is unchanged, so a retry asks
                // for the same page.
                if (offset == 0) {
                    if (swipeRefreshLayout.isRefreshing) {
                        swipeRefreshLayout.isRefreshing = false
                        myRecyclerView.refreshComplete()
                    }
                } else {
                    myRecyclerView.loadMoreComplete()
                }
            }

        })
    }

    private fun updateShopDB(goodsId: Int) {
        // Only a toast reports the outcome; the grid and list are not touched.
        manager.saveGoodsToDB(goodsId, object : TodayGoldManager.RequestDataGoldInfo<String>() {
            override fun onsuccess(model: String?) {
                this@GoldMallActivity.toast("购物车添加成功")
            }

            override fun onError(error: String) {
                this@GoldMallActivity.toast("添加购物车失败,请重试!")
            }

        })
    }

    override fun requestBannerSuccess(imageList: List<ImageData>) {
        // The size is stored before initIndicator, because the dot loop reads it.
        mUrlListSize = imageList.size

        initIndicator()
        mBannerGoods.setAutoPlay(true)
                .setBannerStyle(0)
                .setBannerAnimation(Transformer.ScaleRight)
                .setPages(imageList) { GoodsBannerViewHolder() }
                .start()
        mBannerGoods.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Adding the size before the modulo keeps the index in range. With 3 pages, position 4
            // gives (4+3)%3 = 1. The previously selected dot is reset first, then the new one is
            // highlighted.
            override fun onPageSelected(position: Int) {
                indicatorImages
                        .get((lastPosition + mUrlListSize) % mUrlListSize)
                        .setImageResource(mIndicatorUnselectedResId)
                indicatorImages
                        .get((position + mUrlListSize) % mUrlListSize)
                        .setImageResource(mIndicatorSelectedResId)

                // The position is remembered so the next page change can unhighlight this dot.
                lastPosition = position
            }
        })
    }

    /**
     * Starts at 0 to match initIndicator, which marks dot 0 as selected.
     */
    private var lastPosition: Int = 0
    /**
     * 初始化指示器
     */
    private fun initIndicator() {
        // Earlier dots are dropped from the list before rebuilding, so the list keeps exactly one
        // ImageView per current page. Margins are given in raw pixels.
        indicatorImages.apply {
            if (isNotEmpty()) {
                clear()
            }
            for (i in 0 until mUrlListSize) {
                val imageView = ImageView(this@GoldMallActivity)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.leftMargin = 5
                params.rightMargin = 5
                if (i == 0) {
                    imageView.setImageResource(mIndicatorSelectedResId)
                } else {
                    imageView.setImageResource(mIndicatorUnselectedResId)
                }
                indicatorImages.add(imageView)
                indicator.addView(imageView, params)
            }
        }
    }

    override fun requestConverteGoodsSuccess(list: List<ConverteGoodsData>, total: Int) {
        // On the first page, the old goods are cleared, the server total is recorded, the grid is
        // hidden when empty, and the refresh spinner is stopped.
        if (offset == 0) {
            if (converteGoodsList.size != 0) {
                converteGoodsList.clear()
            }
            totalItem = total
            if (list.isEmpty()) {
                myRecyclerView.visibility = View.GONE
            } else {
                myRecyclerView.visibility = View.VISIBLE
            }
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
        } else {
            myRecyclerView.loadMoreComplete()
        }
        // Appending and then advancing offset by the page size keeps offset equal to the number of
        // goods loaded. An empty page leaves it unchanged.
        converteGoodsList.addAll(list)
        offset += list.size
        // The adapter is always handed the whole accumulated list, not just the new page.
        converteGoodsAdapter?.refresh(converteGoodsList)
    }


    override fun unusualSignError() {
        unusualSignError(context)
    }

    override fun button(v: View?) {
        // Clicks are routed by view id; any other id does nothing.
        when (v?.id) {
            R.id.tv_record -> startActivity(RedemptionRecordActivity::class.java)
            R.id.tv_shopping_cart -> startActivity(ShoppingCartActivity::class.java)
            R.id.tv_my_order -> startActivity(MyOrderActivity::class.java)
            R.id.ll_gold_search -> startActivity(GoldMallSearchActivity::class.java, null)
            R.id.iv_title_backoff -> finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // The carousel autoplays only between onStart and onStop.
        mBannerGoods.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        mBannerGoods.stopAutoPlay()
    }

    override fun requestDetailsSuccess(detailsBean: StoreBossInfoBean?) {
        tvShopName.text = detailsBean?.storeName
        val firstLinkMobile = detailsBean?.firstLinkMobile

        // The first three characters and everything from index 7 are kept. For example,
        // 12345678901 becomes 123****8901. A number of 7 or fewer characters leaves the phone text
        // unchanged.
        if (!firstLinkMobile.isNullOrEmpty() && firstLinkMobile!!.length > 7) {
            val top = firstLinkMobile.substring(0, 3)
            val bottom = firstLinkMobile.substring(7)
            tvShopPhone.text = top + "****" + bottom
        }

        // The avatar is center-cropped, then circle-cropped, cached on disk and loaded at high
        // priority, with a fallback icon on error.
        val options = RequestOptions()
                .centerCrop()
                .error(R.drawable.shopping_photo_ico)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transform(CircleCrop()) //圆形裁剪
        Glide.with(this)
                .load(detailsBean?.userIcon)
                .apply(options)
                .into(ivPhoto)
    }

    override fun requestGoldNumSuccess(bean: AllGoldBean?) {
        // A null bean or null points falls back to "0". The value is parsed as a Double, passed
        // through subZeroAndDot and followed by the 金币 label.
        val toatalPoints = bean?.toatalPoints ?: "0"
        tvGoldNum.text = StringBuilder().append(toatalPoints.toDouble().subZeroAndDot()).append("金币").toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the manager created in initdata and is called after super.onDestroy.
        manager.onUnsubscribe()
    }
}
