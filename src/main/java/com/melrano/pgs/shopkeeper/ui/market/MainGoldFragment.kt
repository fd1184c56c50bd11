/*
 * Shows the gold market screen: a paged two-column grid of goods bought with gold, the user's gold
 * balance, a cart badge and a scrolling ticker of recent gold winners. Data arrives through
 * TodayGoldManager callbacks and the MVP presenter, and both routes end in the same view methods,
 * such as requestConverteGoodsSuccess and requestGoodsAllNumSuccess. The offset field is shared
 * paging state. A pull-to-refresh resets it to 0, each successful page moves it forward, and the
 * success and error handlers read it to tell a first page from a load-more. Tapping a goods item's
 * add control flies an icon along a curve to the cart, and only then saves the item and re-reads
 * the cart count.
 */
package com.melrano.pgs.shopkeeper.ui.market

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.PointF
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.gold.ConverteGoodsAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.ConverteGoodsBean
import com.melrano.pgs.shopkeeper.bean.fastbean.ConverteGoodsData
import com.melrano.pgs.shopkeeper.bean.gold.BestGoldListBean
import com.melrano.pgs.shopkeeper.bean.gold.ChangeAllGoldBean
import com.melrano.pgs.shopkeeper.bean.gold.StoreData
import com.melrano.pgs.shopkeeper.contract.MainGoldFragContract
import com.melrano.pgs.shopkeeper.presenter.MainGoldFragPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpBaseFragment
import com.melrano.pgs.shopkeeper.ui.gold.DrawRecordActivity
import com.melrano.pgs.shopkeeper.ui.gold.GoldMallActivity
import com.melrano.pgs.shopkeeper.ui.gold.MyGoldActivity
import com.melrano.pgs.shopkeeper.ui.gold.ShoppingCartActivity
import com.melrano.pgs.shopkeeper.ui.gold.TodayGoldManager
import com.melrano.pgs.shopkeeper.ui.my.MyMessageActivity
import com.melrano.pgs.shopkeeper.ui.score.ScoreGoodsDetailActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil
import com.melrano.pgs.shopkeeper.utils.StringUtil
import com.melrano.pgs.shopkeeper.utils.TitleUtils
import com.melrano.pgs.shopkeeper.utils.UserUtil
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.utils.unusualSignError
import com.melrano.pgs.shopkeeper.view.DividerItemDecoration
import com.melrano.pgs.shopkeeper.view.MarqueeTextView
import com.melrano.pgs.shopkeeper.view.UPMarqueeView
import com.melrano.pgs.shopkeeper.view.addsubview.BezierTypeEvaluator
import com.melrano.pgs.shopkeeper.view.dialog.GainGoldDialog
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.zenvelix.common_base.utils.ToastUtils
import com.zhy.autolayout.AutoLinearLayout
import com.zhy.autolayout.AutoRelativeLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainGoldFragment : MvpBaseFragment<MainGoldFragPresenter>(), View.OnClickListener, MainGoldFragContract.View {
    //滑动监听时使用
    private var offset = 0
    /**
     * Total item count reported with the first page (offset 0). Load-more stops once the list
     * reaches it.
     */
    private var totalItem: Int = 0
    /**
     * Last cart count from requestGoodsAllNumSuccess, kept as the raw number, unlike the badge,
     * which caps at 99+.
     */
    private var allGoolsNum: Int = 0
    private var clickTime: Long = 0
    private lateinit var tvGoodsNum: TextView
    private lateinit var tvGoldCount: TextView
    //购物车图片
    private lateinit var mImageViewShopCat: ImageView
    private lateinit var vfInformation: UPMarqueeView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var converteGoodsAdapter: ConverteGoodsAdapter
    private var todayManager: TodayGoldManager? = null
    private lateinit var main_layout: AutoLinearLayout
    /**
     * The same list instance is handed to the adapter in initView, so it is cleared and appended
     * in place rather than replaced.
     */
    private var converteGoodsList: ArrayList<ConverteGoodsData> = arrayListOf()
    private var bestGoldList: ArrayList<BestGoldListBean> = arrayListOf()
    /**
     * views and images are rebuilt together in setView with one entry per ticker item, so index i
     * in each refers to the same winner.
     */
    private val views: MutableList<View> = mutableListOf()
    private val images: MutableList<StoreData> = mutableListOf()

    /**
     * Shows the badge for any positive count, capped for display: 7 shows "7" and 150 shows "99+".
     * A count of 0 or less hides the badge.
     */
    override fun requestGoodsAllNumSuccess(allNum: Int) {
        allGoolsNum = allNum
        if (allNum > 0) {
            tvGoodsNum.visibility = View.VISIBLE
            if (allNum < 100) {
                tvGoodsNum.text = allNum.toString() + ""
            } else {
                tvGoodsNum.text = "99+"
            }
        } else {
            tvGoodsNum.visibility = View.GONE
        }
    }

    /**
     * After a cart save, the count is re-read through the presenter, which calls back into
     * requestGoodsAllNumSuccess to refresh the badge.
     */
    override fun saveOrUpdateSuccess() {
        context.toast("购物车添加成功")
        getMvpPresenter().requestGoodsNumDB()
    }

    override fun saveOrUpdateError() {
        context.toast("添加购物车失败,请重试!")
    }

    override fun unusualSignError() {
        context.unusualSignError()
    }

    override fun setResourceId(): Int {
        return R.layout.fragment_main_gold
    }


    /**
     * The paging offset is sent as a string, and the page size is fixed at 10.
     */
    override fun getOffset(): String {
        return offset.toString()
    }

    override fun getPageSize(): String {
        return "10"
    }

    override fun setOffset(mOffset: Int) {
        offset = mOffset
    }


    override fun onPagerChange(position: Int) {

    }

    override fun createPresenter(): MainGoldFragPresenter {
        return MainGoldFragPresenter(this)
    }

    /**
     * Registration here is paired with the unregister in onDestroyView, so updateAllGolds only
     * receives events between the two.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //将此fragment注册进EventBus
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        val sharedPrefUtil = SharedPrefUtil(context, UserUtil.FILENAME)
        // A missing hasinfo flag counts as true, so the has-message icon shows until the flag is
        // stored as false.
        if (sharedPrefUtil.getBoolean("hasinfo", true)) {
            TitleUtils.setLeftOrRightImageView(view!!.findViewById<AutoLinearLayout>(R.id.lin_left), R.id.imv_left, R.drawable.msg_remind_have_msg)
        } else {
            TitleUtils.setLeftOrRightImageView(view!!.findViewById<AutoLinearLayout>(R.id.lin_left), R.id.imv_left, R.drawable.msg_remind_no_msg)
        }
        // Both the cart badge and the gold balance are re-fetched on each resume, so changes made
        // in other screens show on return.
        getMvpPresenter().requestGoodsNumDB()
        requestAllGoldNum()
    }

    /**
     * The passed count is shown at once, then replaced by the server value when requestAllGoldNum
     * returns.
     */
    override fun refreshGoldCount(getgoldcount: Int) {
        tvGoldCount.text = getgoldcount.toString() + ""
        requestAllGoldNum()
    }

    override fun onPause() {
        super.onPause()
        vfInformation.stopFlipping()
    }

    override fun initView() {
        main_layout = findViewById(R.id.main_layout) as AutoLinearLayout
        val ivGoldExChange = findViewById(R.id.ll_exchange) as AutoLinearLayout
        val rlRight = findViewById(R.id.rl_right) as AutoRelativeLayout
        val ivMyGoldCount = findViewById(R.id.ll_gold_count) as AutoLinearLayout
        val tvGoldExchangeRe = findViewById(R.id.tv_record_conversion) as TextView
        tvGoodsNum = findViewById(R.id.title_num) as TextView
        mImageViewShopCat = findViewById(R.id.imv_right) as ImageView
        val ivGoldExChange2 = findViewById(R.id.tv_gold_exchange) as TextView
        val llInFormation = findViewById(R.id.ll_information) as LinearLayout
        val ivLucky = findViewById(R.id.iv_lucky_draw) as ImageView
        vfInformation = findViewById(R.id.vf_information) as UPMarqueeView
        tvGoldCount = findViewById(R.id.iv_gold_count) as TextView
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        myRecyclerView = findViewById(R.id.myRecyclerView) as MyRecyclerView
        // Two columns. The divider decoration is given the same span count of 2.
        val layoutManager = GridLayoutManager(context, 2)
        myRecyclerView!!.layoutManager = layoutManager
        myRecyclerView!!.addItemDecoration(DividerItemDecoration(context, 2, R.drawable.gridview_divider))
        myRecyclerView!!.isNestedScrollingEnabled = false
        // The adapter gets converteGoodsList itself, so in-place changes to that list are what it
        // shows after refresh.
        converteGoodsAdapter = ConverteGoodsAdapter(context, converteGoodsList, ConverteGoodsAdapter.addAnimationType)
        myRecyclerView.adapter = converteGoodsAdapter
        ivGoldExChange.setOnClickListener(this)
        rlRight.setOnClickListener(this)
        ivMyGoldCount.setOnClickListener(this)
        tvGoldExchangeRe.setOnClickListener(this)
        llInFormation.setOnClickListener(this)
        ivGoldExChange2.setOnClickListener(this)
        ivLucky.setOnClickListener(this)

        // todayManager must exist before requestAllGoldNum runs. That method calls it through ?.
        // and would do nothing while it is null.
        todayManager = TodayGoldManager(context)
        requestAllGoldNum()
    }

    override fun initdata() {
        requestConverteGoods()
    }

    /**
     * Asks for the page that starts at the current offset. Success goes to
     * requestConverteGoodsSuccess only when the results list is present; a reply without results
     * leaves the list, offset and spinners as they were.
     */
    private fun requestConverteGoods() {
        todayManager?.requestConverteGoods(getOffset(), "", "1", object : TodayGoldManager.RequestDataGoldInfo<ConverteGoodsBean>() {
            override fun onsuccess(model: ConverteGoodsBean?) {
                if (model?.pointSkuList?.results != null) {
                    requestConverteGoodsSuccess(model?.pointSkuList?.results as MutableList<ConverteGoodsData>, model?.pointSkuList!!.total)
                }
            }

            // On failure the pull-to-refresh spinner is stopped. A nonzero offset means a
            // load-more was running, so that is ended too.
            override fun onError(error: String) {
                if (swipeRefreshLayout.isRefreshing) {
                    swipeRefreshLayout.isRefreshing = false
                    myRecyclerView.refreshComplete()
                }
                if (offset != 0) {
                    myRecyclerView.loadMoreComplete()
                }
            }

        })
    }

    /**
     * Shows the balance as formatted by StringUtil.decimalShow. Any failure is handed to the
     * context's unusualSignError.
     */
    private fun requestAllGoldNum() {
        todayManager?.requestAllGoldNum(object : TodayGoldManager.RequestDataGoldInfo<String>() {
            override fun onsuccess(model: String?) {
                tvGoldCount.setText(StringUtil.decimalShow(model))
            }

            override fun onError(error: String) {
                context.unusualSignError()
            }

        })
    }

    override fun setOnClickListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener {
            // Resetting offset to 0 makes the next success replace the list and totalItem instead
            // of appending to them.
            offset = 0
            requestConverteGoods()
            if (todayManager != null) {
                requestAllGoldNum()
            }
        }
        myRecyclerView!!.setLoadMoreListener {
            // More pages are requested only while fewer items are loaded than totalItem and at
            // least DISPLAY_LENGTH are loaded. For example, with totalItem 25 and 20 loaded, the
            // next request starts at offset 20. Once 25 are loaded, or fewer than DISPLAY_LENGTH
            // are loaded, loadMoreEnd is called.
            if (converteGoodsList.size < totalItem && converteGoodsList.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                requestConverteGoods()
            } else {
                myRecyclerView.loadMoreEnd()
            }
        }
        converteGoodsAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener {
            override fun onRvClick(view: View, i: Int) {
                // Taps on the iv_shopping view do nothing here. Any other tap opens the detail
                // screen with the tapped item's pointSkuId as a string.
                if (view.id == R.id.iv_shopping) {
                } else {
                    Log.e("shiq", "当前id: " + view.id)
                    var bundle = Bundle()
                    bundle.putString(Constants.GOOD_ID, converteGoodsList[i].pointSkuId.toString() + "")
                    startActivity(ScoreGoodsDetailActivity::class.java, bundle)
                }
            }
        })
        //加入动画
        converteGoodsAdapter.setOnConverteItemClickListener(object : ConverteGoodsAdapter.OnConverteItemClickListener {
            // location is the tapped item's position on screen, which add uses as the flight's
            // starting point.
            override fun onItemClick(index: Int, location: IntArray) {
                add(index, location)
            }
        })

    }

    /**
     * Flies a cart icon from the tapped item to the cart image along a curve, then pulses the cart
     * image and saves the item.
     */
    fun add(position: Int, startPosition: IntArray) {
        val shopCarLocation = IntArray(2)
        val contentLocation = IntArray(2)
        val goodsId = converteGoodsList[position].pointSkuId
        mImageViewShopCat.getLocationOnScreen(shopCarLocation)
        main_layout.getLocationOnScreen(contentLocation)
        val startP = PointF()
        val endP = PointF()
        val controlP = PointF()
        // Screen positions are made relative to main_layout, because the flying icon is a child of
        // it and its x and y are in that layout's coordinates.
        startP.x = (startPosition[0] - contentLocation[0]).toFloat()
        startP.y = (startPosition[1] - contentLocation[1]).toFloat()
        endP.x = (shopCarLocation[0] - contentLocation[0]).toFloat()
        endP.y = (shopCarLocation[1] - contentLocation[1]).toFloat()
        // The curve's control point depends on index parity, which in the two-column grid is the
        // column. For start (100,800) and end (600,50), an even index bends through (600,800) and
        // an odd one through (300,400).
        if (position and 1 == 0) {
            controlP.x = endP.x
            controlP.y = startP.y
        } else {
            controlP.x = endP.x / 2
            controlP.y = startP.y / 2
        }
        //初始化imageview并设置图片
        var imv = ImageView(this.context)
        // The icon is added before its size is set, because a new ImageView's layoutParams is only
        // filled in by addView and is null before that.
        main_layout!!.addView(imv)
        imv.setImageResource(R.drawable.shopping_ico)
        imv.layoutParams.width = resources
                .getDimensionPixelSize(R.dimen.item_dish_circle_size)
        imv.layoutParams.height = resources
                .getDimensionPixelSize(R.dimen.item_dish_circle_size)
        imv.visibility = View.VISIBLE
        // The icon is placed with screen coordinates made relative to main_layout.
        imv.x = startP.x
        imv.y = startP.y
        //初始化属性动画
        var valueAnimator = ValueAnimator.ofObject(BezierTypeEvaluator(controlP), startP, endP)
        valueAnimator.addUpdateListener { animation ->
            val p: PointF = animation.animatedValue as PointF
            imv.x = p.x
            imv.y = p.y
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // The temporary icon is removed and the item saved only when the flight finishes. The
            // item is the one looked up when it was tapped.
            override fun onAnimationEnd(animation: Animator) {
                imv!!.visibility = View.GONE
                main_layout.removeView(imv)
                updateShopDB(goodsId)

            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
        //初始化缩放动画
        val mScaleAnimatorX = ObjectAnimator.ofFloat(mImageViewShopCat, "scaleX", 0.6f, 1.0f)
        val mScaleAnimatorY = ObjectAnimator.ofFloat(mImageViewShopCat, "scaleY", 0.6f, 1.0f)
        mScaleAnimatorX.interpolator = AccelerateInterpolator()
        mScaleAnimatorY.interpolator = AccelerateInterpolator()

        val animator = AnimatorSet()
        // The cart pulse starts only after the flight has ended.
        animator.play(mScaleAnimatorX).with(mScaleAnimatorY).after(valueAnimator)
        // AnimatorSet applies 800 ms to each child, so the flight takes 800 ms and the pulse takes
        // another 800 ms after it.
        animator.duration = 800 //两者动画时间要一至
        animator.start()
    }

    /**
     * Saves the goods id through TodayGoldManager and reports through the same view methods the
     * presenter uses, so the toast and badge refresh follow either way.
     */
    private fun updateShopDB(goodsId: Int) {
        todayManager?.saveGoodsToDB(goodsId, object : TodayGoldManager.RequestDataGoldInfo<String>() {
            override fun onsuccess(model: String?) {
                saveOrUpdateSuccess()
            }

            override fun onError(error: String) {
                saveOrUpdateError()
            }

        })

    }

    /**
     * Each tap target opens one screen with no extras. Any other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_gold_exchange
            -> startActivity(GoldMallActivity::class.java, null)
            R.id.iv_lucky_draw // 抽奖机记录
            -> startActivity(DrawRecordActivity::class.java, null)
            R.id.ll_exchange//消息
            -> {
                startActivity(MyMessageActivity::class.java, null)

            }
            R.id.ll_gold_count //我的金币
            -> startActivity(MyGoldActivity::class.java, null)
            R.id.rl_right//购物车
            -> {
                startActivity(ShoppingCartActivity::class.java, null)

            }
        }
    }

    /**
     * The stored list is replaced, not appended to. The ticker views are then rebuilt and handed
     * to vfInformation.
     */
    override fun requestBestListSuccess(list: List<BestGoldListBean>) {
        if (!bestGoldList.isEmpty()) {
            bestGoldList.clear()
        }
        bestGoldList.addAll(list)
        setView(bestGoldList)


        vfInformation.setViews(views)
    }

    private fun setView(list: List<BestGoldListBean>) {
        views.clear()
        images.clear()
        for ((i, storeInfo) in list.withIndex()) {
            // Inflated without a parent, so rootView is the item view itself. Its tag holds the
            // item's index in the list.
            val view = LayoutInflater.from(context).inflate(R.layout.item_information_gold, null) as LinearLayout
            val tvTitle = view.findViewById(R.id.tv_title) as TextView
            val tvShoppingName = view.findViewById(R.id.tv_shopping_name) as MarqueeTextView
            tvTitle.setText(storeInfo.typeStr + " :")
            // SpanUtils applies each setFontSize to the piece appended just before it: the point
            // amount at 15 dp and the gold word at 12 dp. The rest keeps the view's own size.
            SpanUtils.with(tvShoppingName)
                    .append(storeInfo.storeName)
                    .appendSpace(8)
                    .append("获得")
                    .appendSpace(8)
                    .append(StringUtil.decimalShow(storeInfo.point))
                    .setFontSize(15, true)
                    .appendSpace(8)
                    .append("金币")
                    .setFontSize(12, true)
                    .create()
            tvShoppingName.setMarqueeEnable(true)
            view.tag = i
            views.add(view.rootView)
            images.add(StoreData(storeInfo.img, storeInfo.storeName, storeInfo.address, storeInfo.point.toString()))
        }

    }

    /**
     * Reads the balance back from tvGoldCount. Empty text means the balance request has not
     * returned yet. A positive parsed value opens a dialog showing that text for both amounts, and
     * its confirm button calls requestCollectGold.
     */
    private fun showGainGoldDialog() {
        if (tvGoldCount.text.toString().isEmpty()) {
            ToastUtils.showToast("数据加载中,请稍等!")
        } else {
            if (tvGoldCount.text.toString().toDouble() > 0) {
                val gainGoldDialogBuilder = GainGoldDialog.Builder(this.activity)
                gainGoldDialogBuilder.setGainNum(tvGoldCount.text.toString()).setGainMoney(tvGoldCount.text.toString()).setPositiveButton(DialogInterface.OnClickListener { di, i -> getMvpPresenter().requestCollectGold() }).setNegativeButton(DialogInterface.OnClickListener { di, i -> }).create().show()
            } else {
                ToastUtils.showToast("金币数量为0，兑换失败")
            }
        }
    }

    /**
     * At offset 0 the reply is a fresh first page: the list is cleared, totalItem is taken from
     * total, the grid is hidden when empty, and a running refresh is stopped. Any other offset
     * ends a load-more. In both cases the results are appended and offset moves forward by their
     * count, e.g. 0 + 10 gives 10 for the next page.
     */
    override fun requestConverteGoodsSuccess(results: List<ConverteGoodsData>, total: Int) {
        if (offset == 0) {
            if (converteGoodsList.size != 0) {
                converteGoodsList.clear()
            }
            totalItem = total
            if (results.size == 0) {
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
        converteGoodsList!!.addAll(results)
        offset += results.size
        converteGoodsAdapter.refresh(converteGoodsList)

    }


    //更改allGolds的值
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAllGolds(allGolds: ChangeAllGoldBean) {
        // The event's fields are not read. Any ChangeAllGoldBean event just triggers a fresh
        // balance request.
        requestAllGoldNum()
    }

    //公共方法去更新allGolds
    fun mainUpdateAllGolds() {
        // A call made before initView creates todayManager does nothing.
        if (todayManager != null) {
            requestAllGoldNum()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (todayManager != null) {
            todayManager?.onUnsubscribe()
        }
        //解除注册
        EventBus.getDefault().unregister(this)
    }
}
