/*
 * Runs the shop market home screen: a list whose header holds an image banner and a horizontal
 * recommend strip, followed by a goods list with an all/gift filter and a price sort. On start and
 * on refresh the requests run in a chain: the banner result triggers the recommend request, the
 * recommend result triggers the goods request, and each goods result triggers a check for new
 * messages. A copy of the filter bar sits over the list and is shown while the in-list filter bar
 * is scrolled under the title, so the two bars are kept in step. The title background fades in as
 * the banner scrolls away. All server calls go through one presenter, and replies come back to
 * showSuccessResult, where a result tag picks the handler.
 */
package com.melrano.pgs.shopkeeper.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.market.MarketAdapter;
import com.melrano.pgs.shopkeeper.adapter.market.RecommendAdapter;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.bean.goods.MarketGoodsList;
import com.melrano.pgs.shopkeeper.bean.message.HasInfoBean;
import com.melrano.pgs.shopkeeper.bean.net.HttpParamsInfo;
import com.melrano.pgs.shopkeeper.interfaces.RefreshListener;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.presenter.IVisitServerPresenter;
import com.melrano.pgs.shopkeeper.presenter.VisitServerPresenterImpl;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.ui.my.MyMessageActivity;
import com.melrano.pgs.shopkeeper.utils.ColorUtil;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.EmptyDataViewUtil;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
import com.melrano.pgs.shopkeeper.utils.TitleUtils;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.VisitServerView;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListView;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.widget.CircleAnimationView;
import com.melrano.pgs.shopkeeper.widget.HorizontalListView;
import com.melrano.pgs.shopkeeper.widget.banner.Banner;
import com.melrano.pgs.shopkeeper.widget.banner.Transformer;
import com.melrano.pgs.shopkeeper.widget.banner.loader.UniversalImageLoader;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 *   商品市场首页
 */
public class MarketFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, VisitServerView {

    @BindView(R.id.imv_left)
    ImageView imvLeft;
    @BindView(R.id.title)
    View titleView;
    @BindView(R.id.fl_small_hint_bg)
    AutoFrameLayout flSmallHintBg;
    @BindView(R.id.fl_big_hint_bg)
    FrameLayout flBigHintBg;
    @BindView(R.id.imv_right)
    ImageView imvRight;
    @BindView(R.id.radioGroup)
    RadioGroup stickyRadioGroup;
    /**
     * One list holds both header views (banner/recommend, then the filter bar), the goods rows,
     * and the loading footer while it is shown.
     */
    @BindView(R.id.lv_common)
    LoadMoreListView lv_market;
    @BindView(R.id.iv_shadow)
    ImageView ivShadow;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.tv_price_rank)
    TextView tvStickyPriceRank;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.lin_right)
    LinearLayout linRight;
    @BindView(R.id.lin_left)
    AutoLinearLayout linLeft;

    /**
     * Header view with the banner and the recommend strip. Its top is read on each scroll to fade
     * the title.
     */
    private View headerView;
    /**
     * In-list filter bar; its top decides when the floating copy (stickyFilter) appears.
     */
    private View headerFilterView;
    private TextView tvHeaderPriceRank;
    private RadioGroup headerRadioGroup;
    View stickyFilter;
    /**
     * Set only when the no-network view is shown; touches on the big overlay pass through only
     * inside this button.
     */
    private Button reLoadButton;

    /**
     * Total goods count reported by the last goods response; load-more stops once the list holds
     * this many.
     */
    private int totalItem;
    /**
     * Filled by a one-shot layout listener. It stays 0 until the banner has been laid out.
     */
    private int viewPagerHeight;
    private int titleHeight;
    /**
     * Together with titleHeight, this is the y position below which the in-list filter bar counts
     * as covered by the title.
     */
    private int titleTopDistance;
    private int headerViewTopCur;
    private int filterViewTopDistance;
    private boolean isSticky;
    private final String GOODS_LIST_FLAG = "goodsList";
    private final String RECOMMEND_FLAG = "recommend";
    private final String BANNER_FLAG = "banner";
    private final String FILTER_TYPE_ALL = "A";
    private final String FILTER_TYPE_GIFT = "G";
    /**
     * Sent as filterType: "A" for the first radio button, "G" for the second.
     */
    private String mFilterType = FILTER_TYPE_ALL;
    private String PRICE_RANK_DEFAULT = "";
    private String PRICE_RANK_ASC = "asc";
    private String PRICE_RANK_DESC = "desc";
    /**
     * Sent as priceOrder. It is empty until the price sort is first tapped, then "asc" or "desc".
     */
    private String mPriceRank = PRICE_RANK_DEFAULT;
    /**
     * Price sort state for changeRankStatus/changeRankIcon: 0 default, 1 ascending, 2 descending.
     */
    private int mOrderStatus = 0;
    /**
     * Start index of the next goods page; it is set to the current list size before a load-more
     * request.
     */
    private int offset = 0;

    /**
     * Backing list shared with marketAdapter, so it is changed in place and never replaced.
     */
    private List<BaseGoodsBean> mMarketGoodsList = new ArrayList<>();
    private Banner banner;
    private List titles = new ArrayList();
    private List<String> bannerImagesList = new ArrayList<>();

    private HorizontalListView lvRecommend;
    /**
     * Each of the three request objects is built once and reused; later calls only change its
     * params and animation flags.
     */
    private HttpParamsInfo goodsParamsInfo;
    private HttpParamsInfo bannerParamsInfo;
    private HttpParamsInfo recommendParamsInfo;
    private MarketAdapter marketAdapter;
    private RecommendAdapter recommendAdapter;
    private IVisitServerPresenter visitServerPresenter;
    /**
     * Set to false when a fresh goods load comes back empty, which freezes the scroll logic and
     * leaves the floating filter as shown. Any filter change sets it back to true.
     */
    private boolean canScroll = true;

    private List<BaseGoodsBean> recommendGoodsList;
    private CircleAnimationView animationView;
    private View loadAnimationView;
    /**
     * The two flags are always opposite. True means a check of that button should reload; false
     * marks the button already selected. The initial values therefore match the first button,
     * filter "A".
     */
    private boolean isPayGoodsButtonChecked = false;
    private boolean isGiftGoodsButtonChecked = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_market);
    }

    /**
     * Builds the views without data. The layout listeners record the title and banner sizes later,
     * and the two headers are added in order: header view first, filter bar second.
     */
    @Override
    protected void initView() {
        getTitleHeight();
        imvLeft.setBackgroundResource(R.drawable.msg_remind_no_msg);
        linLeft.setBackground(null);
        linRight.setBackground(null);
        ViewUtils.setViewVisible(flSearch);
        ViewUtils.setViewGone(tvTitleName);
        ViewUtils.setViewVisible(linRight);
        ViewUtils.setViewVisible(imvRight);
        imvRight.setBackgroundResource(R.drawable.look_sort);
        stickyFilter = findViewById(R.id.ll_sticky_filter);
        // The floating filter starts hidden; the scroll listener shows it once the in-list bar
        // reaches the title.
        ViewUtils.setViewInVisible(stickyFilter);

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.market_header, null, false);
        lv_market.addHeaderView(headerView);

        //获取顶部View并且赋值
        banner = (Banner) ButterKnife.findById(headerView, R.id.banner);
        getViewPagerHeight();
        lvRecommend = (HorizontalListView) ButterKnife.findById(headerView, R.id.lv_recommend);

        // Inflated from a separate layout, so its radio group and price text are different objects
        // from the floating copies bound above. That is why every change is mirrored onto both.
        headerFilterView = LayoutInflater.from(context).inflate(R.layout.item_market_filter, null, false);
        tvHeaderPriceRank = (TextView) ButterKnife.findById(headerFilterView, R.id.tv_price_rank);
        headerRadioGroup = (RadioGroup) ButterKnife.findById(headerFilterView, R.id.radioGroup);
        lv_market.addHeaderView(headerFilterView);

        //加载动画
        loadAnimationView = LayoutInflater.from(context).inflate(R.layout.view_animation_load, null, false);

    }

    /**
     * Sets up the goods, banner and recommend params before sending anything. Only the banner
     * request is sent here; the rest of the chain runs from the success handlers and uses the
     * params prepared now.
     */
    @Override
    protected void initdata() {
        setMarketAdapter();
        initBannerView();
        // The goods request closes the big loading overlay that the banner request opened
        // (isCloseBigAnimation true), because it is the last request in the chain.
        setGoodsParamsInfo(0, mFilterType, mPriceRank, false, true);
        setBannerParamsInfo(true);
        setRecommendParamsInfo();
        visitServerPresenter = new VisitServerPresenterImpl(context, this);
        attemptToServer(bannerParamsInfo);
    }

    @Override
    protected void setOnClickListener() {
        // Both radio groups share one callback, which then checks the matching button in the other
        // group.
        stickyRadioGroup.setOnCheckedChangeListener(this);
        headerRadioGroup.setOnCheckedChangeListener(this);
        // Both price sort texts route to onClick, which handles tv_price_rank.
        tvStickyPriceRank.setOnClickListener(this);
        tvHeaderPriceRank.setOnClickListener(this);
        lv_market.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts the header count so the row maps to an index in mMarketGoodsList. With
                // 2 headers, position 2 gives item 0; taps on headers or the footer fall outside
                // the range and are ignored.
                if (position - lv_market.getHeaderViewsCount() >= 0
                        && mMarketGoodsList.size() > position - lv_market.getHeaderViewsCount()) {
                    goToDetailPage(mMarketGoodsList.get(position - lv_market.getHeaderViewsCount()).getChannelSkuId());
                }
            }
        });
        lv_market.setOnScrollListenerM(new LoadMoreListView.OnScrollListenerM() {
            @Override
            public void onScrollM() {
                // After an empty result the floating filter stays fixed as set by
                // refreshGoodsListUI, and the title fade also stops.
                if (!canScroll) {
                    return;
                }

                if (headerFilterView != null) {
                    filterViewTopDistance = headerFilterView.getTop();
                }
                // Sticky check. With a title 120 px tall at top 0, a filter bar at top 130 keeps
                // the floating copy hidden; at top 100 the floating copy is shown.
                if (filterViewTopDistance > (titleHeight + titleTopDistance)) {
                    ViewUtils.setViewInVisible(stickyFilter);
                    isSticky = false;
                } else {
                    isSticky = true;
                    ViewUtils.setViewVisible(stickyFilter);
                }

                headerViewTopCur = headerView.getTop();
                // Only runs when the header is at or above the top edge. The fade fraction is the
                // header's negative top divided by the banner height.
                if (headerViewTopCur <= 0) {
                    handleTitleBarColorEvaluate(viewPagerHeight, headerViewTopCur);
                    ViewUtils.setViewGone(ivToTop);
                    // The back-to-top button is hidden first and shown again only once the header
                    // has scrolled up further than the banner height.
                    if (Math.abs(headerViewTopCur) > viewPagerHeight) {
                        ViewUtils.setViewVisible(ivToTop);
                    }
                }
            }
        });


        // Pulls the refresh spinner down 105 dp so it ends below the title bar laid over the list.
        swipeRefreshLayout.setProgressViewEndTarget(false, ToolUtils.dip2px(context, 105));
        ViewUtils.setSwipeRefreshLayout(swipeRefreshLayout, new RefreshListener() {
            @Override
            public void onRefreshListener() {
                // Refresh restarts the full chain from offset 0 without the big overlay;
                // isLoadMore false makes the goods result replace the list instead of extending
                // it.
                setGoodsParamsInfo(0, mFilterType, mPriceRank, false, false);
                setBannerParamsInfo(false);
                isLoadMore = false;
                attemptToServer(bannerParamsInfo);
            }
        });

        lv_market.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more runs only if fewer than totalItem are loaded and at least one full
                // page is present. With a page size of 10 and a total of 25, holding 10 requests
                // offset 10. Holding 25, or only 7 (a short first page), ends loading.
                offset = mMarketGoodsList.size();
                isLoadMore = true;
                if (offset < totalItem && offset >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)) {
                    setGoodsParamsInfo(offset, mFilterType, mPriceRank, false, false);
                    attemptToServer(goodsParamsInfo);
                } else {
                    lv_market.loadMoreEnd();
                }
            }
        });

        lvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // recommendGoodsList is the list given to the recommend adapter, so the position
                // indexes it directly.
                BaseGoodsBean goodsBean = recommendGoodsList.get(position);
                goToDetailPage(goodsBean.getChannelSkuId());
            }
        });

        flBigHintBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch outside the reload button is consumed, so while the overlay covers the
                // screen the list under it gets no touches.
                return !ToolUtils.isEventWithinView(event, reLoadButton);
            }
        });
    }

    @OnClick({R.id.lin_left, R.id.fl_search, R.id.iv_to_top, R.id.lin_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_left:
                startActivity(new Intent(context, MyMessageActivity.class));
                break;
            case R.id.fl_search:
                startActivity(new Intent(context, GoodsSearchActivity.class));
                break;
            case R.id.iv_to_top:
                lv_market.smoothScrollToPosition(0);
                break;
            case R.id.lin_right:
                startActivity(new Intent(context, GoodsCategoryActivity.class));
                break;
            case R.id.tv_price_rank:
                // The header price text stays disabled until the goods reply or an error comes
                // back, so repeated taps cannot send overlapping sort requests.
                tvHeaderPriceRank.setClickable(false);
                // This advances the sort state and sets mPriceRank before the params are rebuilt
                // below; the order matters.
                changeRankStatus(mOrderStatus);
                addRefreshAnimation();
                isLoadMore = false;
                setGoodsParamsInfo(0, mFilterType, mPriceRank, false, false);
                attemptToServer(goodsParamsInfo);
                break;
        }
    }


    /**
     * The adapter wraps mMarketGoodsList itself, so later clear/addAll calls followed by
     * notifyDataSetChanged update the rows.
     */
    public void setMarketAdapter() {

        marketAdapter = new MarketAdapter<BaseGoodsBean>(getActivity(), mMarketGoodsList);
        lv_market.setAdapter(marketAdapter);
    }


    /**
     * Sets the recommend strip's height to the measured height of the item with the longest name.
     * For name lengths 4, 9 and 6, the maximum is 9 and the first item with it is index 1, which
     * is measured. An empty list keeps the adapter and skips the resize.
     */
    public void setRecommendAdapter(List<BaseGoodsBean> recommendGoodsList) {

        recommendAdapter = new RecommendAdapter(getActivity(), recommendGoodsList);
        lvRecommend.setAdapter(recommendAdapter);

        if (recommendGoodsList.size() <= 0) return;
        int[] length = new int[recommendGoodsList.size()];
        for (int i = 0; i < recommendGoodsList.size(); i++) {
            length[i] = recommendGoodsList.get(i).getSkuName().length();
        }

        // Sorting puts the longest length last; the second loop then finds the first item that has
        // it.
        Arrays.sort(length);
        int maxItem = length[length.length - 1];
        int maxPosition = 0;

        for (int i = 0; i < recommendGoodsList.size(); i++) {
            if (recommendGoodsList.get(i).getSkuName().length() == maxItem) {
                maxPosition = i;
                break;
            }
        }

        View view = recommendAdapter.getView(maxPosition, null, lvRecommend);
        // measure(0, 0) passes an unspecified size both ways, so the view reports the height its
        // content wants.
        view.measure(0, 0);
        int w = view.getMeasuredHeight();


        ViewGroup.LayoutParams params = lvRecommend.getLayoutParams();
        params.height = w;
        lvRecommend.setLayoutParams(params);
    }


    /**
     * 初始化轮播图
     */
    public void initBannerView() {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new UniversalImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(titles);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }


    /**
     * Lazily builds the goods request and replaces its whole param map on each call, so a later
     * call wipes the offset, filter and sort values of earlier calls.
     */
    public void setGoodsParamsInfo(int offset, String filterType, String priceRank, boolean isShowBigAnimation, boolean isCloseBigAnimation) {
        if (goodsParamsInfo == null) {
            goodsParamsInfo = new HttpParamsInfo();
            goodsParamsInfo.setUrl("http://api.shop.example/pgs/mobileapi/v1/sku/channelskus");
            goodsParamsInfo.setTag(this);
            goodsParamsInfo.setResultTag(GOODS_LIST_FLAG);
            goodsParamsInfo.setRequestMethod(0);
        }
        goodsParamsInfo.setShowBigLoadAnimation(isShowBigAnimation);
        goodsParamsInfo.setCloseBigLoadAnimation(isCloseBigAnimation);
        HashMap<String, String> params = new HashMap<>();
        // Offset goes as a string; pageSize is the same DISPLAY_LENGTH that the load-more check
        // parses back to a number.
        params.put("offset", offset + "");
        params.put("pageSize", Constants.DISPLAY_LENGTH);
        params.put("filterType", filterType);
        params.put("priceOrder", priceRank);

        goodsParamsInfo.setParams(params);
    }

    /**
     * Only the big-animation flag changes between calls. The banner request takes no params.
     */
    public void setBannerParamsInfo(boolean isShowAnimation) {
        if (bannerParamsInfo == null) {
            bannerParamsInfo = new HttpParamsInfo();
            bannerParamsInfo.setUrl("http://api.shop.example/pgs/mobileapi/v1/storeapp/getBossHome");
            bannerParamsInfo.setTag(this);
            bannerParamsInfo.setResultTag(BANNER_FLAG);
            bannerParamsInfo.setRequestMethod(0);
        }
        bannerParamsInfo.setShowBigLoadAnimation(isShowAnimation);
    }

    /**
     * Unlike the goods and banner setters, this one resets every field on each call, not only when
     * first created.
     */
    public void setRecommendParamsInfo() {
        if (recommendParamsInfo == null) {
            recommendParamsInfo = new HttpParamsInfo();
        }
        recommendParamsInfo.setUrl("http://api.shop.example/pgs/mobileapi/v1/sku/getSkuListByBoss");
        recommendParamsInfo.setTag(this);
        recommendParamsInfo.setResultTag(RECOMMEND_FLAG);
        recommendParamsInfo.setShowBigLoadAnimation(false);
        recommendParamsInfo.setRequestMethod(0);
    }

    @Override
    public void attemptToServer(HttpParamsInfo httpParamsInfo) {
        visitServerPresenter.visitToServer(httpParamsInfo);
    }

    @Override
    public void showProgress(boolean isShowBigAnimation, boolean isShowSmallAnimation) {
        if (isShowBigAnimation) {
            LoadAnimationUtil.showAnimation(flBigHintBg);
        }
    }

    @Override
    public void closeProgress(boolean isCloseBigAnimation, boolean isCloseSmallAnimation) {
        // The overlay is closed only if it is still attached, so a second close request does
        // nothing.
        if (isCloseBigAnimation) {
            if (!LoadAnimationUtil.isAnimationPageReleased(flBigHintBg)) {
                LoadAnimationUtil.closeAnimation(flBigHintBg);
            }
        }
    }

    @Override
    public void showSuccessResult(String result, String resultTag) {
        // Any successful reply re-enables the header price text, including banner and recommend
        // replies.
        tvHeaderPriceRank.setClickable(true);

        if (BANNER_FLAG.equals(resultTag)) {
            //轮播图数据解析
            refreshBannerUi(result);
        } else if (RECOMMEND_FLAG.equals(resultTag)) {
            //猜你喜欢数据解析
            refreshRecommendUi(result);
        } else if (GOODS_LIST_FLAG.equals(resultTag)) {
            //商品数据解析
            refreshGoodsListUI(result);
            // The goods reply ends the chain, so the loading footer is removed here and the title
            // is shown.
            removeRefreshAnimation();
            ViewUtils.setViewVisible(titleView);
        }
    }


    /**
     * Every error resets the price text, footer and floating filter. Only error code 0 brings up
     * the no-network view; other codes show nothing here.
     */
    @Override
    public void showErrorResult(int errorCode, String errorMessage) {
        tvHeaderPriceRank.setClickable(true);
        removeRefreshAnimation();
        ViewUtils.setViewInVisible(stickyFilter);
        if (errorCode == 0) {
            reLoadButton = NoNetViewUtil.showNoNetView(flBigHintBg);
            reLoadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reload repeats the first-start sequence: big overlay on the banner request,
                    // closed by the goods request at the end of the chain.
                    isLoadMore = false;
                    setBannerParamsInfo(true);
                    setGoodsParamsInfo(0, mFilterType, mPriceRank, false, true);
                    attemptToServer(bannerParamsInfo);
                }
            });
        }

    }


    /**
     * Empties the goods list and attaches a spinning footer that fills the space below whichever
     * filter bar is visible. With the list bottom at 1800 and the filter bottom at 600, the footer
     * is 1200 tall.
     */
    public void addRefreshAnimation() {

        mMarketGoodsList.clear();
        marketAdapter.notifyDataSetChanged();
        if (animationView == null) {
            animationView = (CircleAnimationView) loadAnimationView.findViewById(R.id.animation_view);
        }
        animationView.start();
        ViewGroup.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (isSticky) {
            //这种情况悬浮的筛选view盖在上面了 这里让动画显示在筛选view下方
            params.height = lv_market.getBottom() - stickyFilter.getBottom();
        } else {
            params.height = lv_market.getBottom() - headerFilterView.getBottom();
        }
        loadAnimationView.setLayoutParams(params);
        // Removing before adding keeps a single footer when this runs twice without a
        // removeRefreshAnimation in between.
        lv_market.removeFooterView(loadAnimationView);
        lv_market.addFooterView(loadAnimationView);
    }

    public void removeRefreshAnimation() {
        if (animationView != null) {
            animationView.stop();
        }
        lv_market.removeFooterView(loadAnimationView);
    }

    /**
     * Handles a goods page. Load-more appends the page. A fresh load replaces the list, and if the
     * page is empty it shows the empty view over the screen and keeps the floating filter visible
     * so the filter can still be changed.
     */
    private void refreshGoodsListUI(String result) {
        ToolUtils.completeRefreshOrLoadMore(lv_market, swipeRefreshLayout,
                null, isLoadMore);

        MarketGoodsList marketGoodsList = JSON.parseObject(result, MarketGoodsList.class);
        // totalItem is taken from every page, including load-more pages, so the load-more limit
        // follows the latest count from the server.
        totalItem = marketGoodsList.getTotal();
        //刷新
        List<BaseGoodsBean> goodsList = marketGoodsList.getSkus();
        if (isLoadMore) {
            mMarketGoodsList.addAll(goodsList);
        } else {
            if (goodsList.size() == 0) {
                removeRefreshAnimation();
                EmptyDataViewUtil.showEmptyDataView(flBigHintBg);
                canScroll = false;
                ViewUtils.setViewVisible(stickyFilter);
            } else if (!EmptyDataViewUtil.isEmptyPageReleased(flBigHintBg)) {
                EmptyDataViewUtil.removeEmptyDataView(flBigHintBg);
            }
            mMarketGoodsList.clear();
            mMarketGoodsList.addAll(goodsList);
        }
        marketAdapter.notifyDataSetChanged();
        // The message check runs after every successful goods reply, including load-more pages.
        visitHttp();
    }


    /**
     * Each array element becomes a string by concatenation and is taken as an image URL. The
     * banner restarts with the new list, then the recommend request is sent as the next step of
     * the chain.
     */
    public void refreshBannerUi(String result) {
        //resultArray:获取的图片url集合
        JSONArray resultArray = JSONObject.parseArray(result);
        bannerImagesList.clear();
        for (int i = 0; i < resultArray.size(); i++) {
            bannerImagesList.add(resultArray.get(i) + "");
        }
        banner.setImages(bannerImagesList).start();
        attemptToServer(recommendParamsInfo);
    }

    public void refreshRecommendUi(String result) {
        // The field is replaced here, and the recommend item click reads this same list.
        recommendGoodsList = JSONObject.parseArray(result, BaseGoodsBean.class);
        setRecommendAdapter(recommendGoodsList);
        // The goods request uses the params set before the chain began, or by the refresh/reload
        // that restarted it.
        attemptToServer(goodsParamsInfo);
    }

    public void goToDetailPage(String channelSkuId) {
        Intent intent = new Intent(context, MarketGoodsDetailActivity.class);
        intent.putExtra("channelSkuId", channelSkuId);
        startActivity(intent);

    }

    /**
     * Title fade. With a banner 400 tall and a header top of -200, the fraction is 0.5: the shadow
     * is shown and the title colour is blended halfway between the two colours. From 0.8 the title
     * takes the solid title_bg colour. Between 0.6 and 0.8 the shadow is hidden, and below 0.4 its
     * visibility is left as it was.
     */
    private void handleTitleBarColorEvaluate(float headerWidth, float currScrollX) {
        float fraction = currScrollX / headerWidth;
        float absFraction = 0.0f;
        try {
            absFraction = Math.abs(fraction);
        } catch (Exception e) {
        }

        if (absFraction >= 0.8f) {
            titleView.setBackgroundColor(MainApplication.mContext.getResources().getColor(R.color.title_bg));
        } else if (absFraction > 0.6) {
            ViewUtils.setViewGone(ivShadow);
        } else if (absFraction > 0.4) {
            ViewUtils.setViewVisible(ivShadow);
        }
        // The blended colour is set only below 0.8, so above it the solid colour set earlier
        // stays.
        if ((absFraction >= 0.0f) && (absFraction < 0.8)) {
            titleView.setBackgroundColor(ColorUtil.getNewColorByStartEndColor(context, absFraction, R.color.transparent, R.color.text_orange_EC5E2F));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any filter change turns the scroll logic back on, even after an empty result stopped it.
        canScroll = true;
        switch (checkedId) {
            case R.id.rb_pay_goods:
                // The guard stops the second call. Checking a button in the other group via
                // coordinateRadioButton calls this method again, but the flags were already
                // flipped, so that call returns at once instead of sending a second request.
                if (!isPayGoodsButtonChecked) return;
                isPayGoodsButtonChecked = !isPayGoodsButtonChecked;
                isGiftGoodsButtonChecked = !isGiftGoodsButtonChecked;
                mFilterType = FILTER_TYPE_ALL;
                mPriceRank = PRICE_RANK_DEFAULT;
                // Switching filters always resets the price sort to its default state and icon.
                mOrderStatus = 0;
                changeRankIcon(mOrderStatus);
                coordinateRadioButton(group, 0);
                setGoodsParamsInfo(0, mFilterType, mPriceRank, false, false);
                isLoadMore = false;
                addRefreshAnimation();
                attemptToServer(goodsParamsInfo);
                break;

            case R.id.rb_gift_goods:
                // Same flow as the first button, but the request uses filter type "G".
                if (!isGiftGoodsButtonChecked) return;
                isPayGoodsButtonChecked = !isPayGoodsButtonChecked;
                isGiftGoodsButtonChecked = !isGiftGoodsButtonChecked;
                mFilterType = FILTER_TYPE_GIFT;
                mPriceRank = PRICE_RANK_DEFAULT;
                mOrderStatus = 0;
                changeRankIcon(mOrderStatus);
                coordinateRadioButton(group, 1);
                setGoodsParamsInfo(0, mFilterType, mPriceRank, false, false);
                isLoadMore = false;
                addRefreshAnimation();
                attemptToServer(goodsParamsInfo);
                break;
        }
    }

    /**
     * Mirrors the choice onto the other group by child index: 0 for the first button, 1 for the
     * second.
     */
    public void coordinateRadioButton(RadioGroup currnetGroup, int position) {
        if (currnetGroup == stickyRadioGroup) {
            ((RadioButton) headerRadioGroup.getChildAt(position)).setChecked(true);
        } else if (currnetGroup == headerRadioGroup) {
            ((RadioButton) stickyRadioGroup.getChildAt(position)).setChecked(true);
        }
    }

    /**
     * Cycles the sort state 0→1→2→1…. Once a sort is chosen, only a filter change brings back
     * state 0.
     */
    public void changeRankStatus(int orderStatus) {
        switch (orderStatus) {
            case 0:
                //默认
                mOrderStatus = 1;
                changeRankIcon(mOrderStatus);
                break;
            case 1:
                //升序
                mOrderStatus = 2;
                changeRankIcon(mOrderStatus);
                break;

            case 2:
                //降序
                mOrderStatus = 1;
                changeRankIcon(mOrderStatus);
                break;
        }
    }

    /**
     * Sets mPriceRank along with the icons. Both texts get the arrow icon, but only the header
     * text changes colour.
     */
    public void changeRankIcon(int orderStatus) {
        switch (orderStatus) {
            case 0:
                mPriceRank = PRICE_RANK_DEFAULT;
                tvHeaderPriceRank.setTextColor(getResources().getColor(R.color.text_black_666666));
                tvStickyPriceRank.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.market_rank_default), null);
                tvHeaderPriceRank.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.market_rank_default), null);
                break;

            case 1:
                //升序
                mPriceRank = PRICE_RANK_ASC;
                tvHeaderPriceRank.setTextColor(getResources().getColor(R.color.text_orange_EC5E2F));
                tvStickyPriceRank.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.market_rank_asc), null);
                tvHeaderPriceRank.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.market_rank_asc), null);
                break;

            case 2:
                //降序
                mPriceRank = PRICE_RANK_DESC;
                tvHeaderPriceRank.setTextColor(getResources().getColor(R.color.text_orange_EC5E2F));
                tvStickyPriceRank.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.market_rank_desc), null);
                tvHeaderPriceRank.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.market_rank_desc), null);
                break;
        }
    }


    /**
     *   根据本地记录显示消息提醒图标
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPrefUtil sharedUtil = new SharedPrefUtil(context, UserUtil.FILENAME);
        // Defaults to true, so the has-messages icon is shown until a check has stored a value.
        boolean hasInfo = sharedUtil.getBoolean("hasinfo", true);
        if (hasInfo) {
            imvLeft.setBackgroundResource(R.drawable.msg_remind_have_msg);
        } else {
            imvLeft.setBackgroundResource(R.drawable.msg_remind_no_msg);
        }
    }

    /**
     * One-shot listener: it removes itself after the first layout and records the title height and
     * top, which the sticky check uses.
     */
    public void getTitleHeight() {
        ViewTreeObserver observer = titleView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleHeight = titleView.getHeight();
                titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                titleTopDistance = titleView.getTop();
            }
        });
    }

    /**
     * Records the banner height once for the title fade and the back-to-top threshold.
     */
    public void getViewPagerHeight() {
        ViewTreeObserver observer = banner.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPagerHeight = banner.getHeight();
                banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Banner auto-play is stopped before the fragment is destroyed.
        if (banner != null) {
            banner.stopAutoPlay();
        }
        super.onDestroy();
    }

    @Override
    public void onPagerChange(int selectPosition) {

    }

    /**
     *   检测是否有新的消息需要提醒
     */
    private void visitHttp() {
        // The stored time starts at "1" and is replaced by the current time in seconds: the first
        // 10 digits of the 13-digit millisecond clock. It is written before the request is sent,
        // so the next check starts from now even if this request fails.
        SharedPrefUtil sharedUtil = new SharedPrefUtil(context, UserUtil.FILENAME);
        String lastTime = sharedUtil.getString("lastTime", "1");
        sharedUtil.putString("lastTime", String.valueOf(System.currentTimeMillis()).toString().substring(0, 10));
        sharedUtil.commit();

        String urlDataLength = "http://api.shop.example/pgs/mobileapi/v1/umengPush/getInfoByDate/" + lastTime;
        VolleyUtils.volleyHttps(context, false, "", 1, urlDataLength, null,
                null, new ResponseListener(context) {
                    @Override
                    public void onSuccess(String result, int hintPosition) {
                        // The result is saved for onResume and shown at once on the title's left
                        // icon.
                        HasInfoBean hasInfoBean = JSON.parseObject(result, HasInfoBean.class);
                        SharedPrefUtil sharedUtil = new SharedPrefUtil(MarketFragment.this.context, UserUtil.FILENAME);
                        sharedUtil.putBoolean("hasinfo", hasInfoBean.isHasInfo());
                        sharedUtil.commit();
                        if (hasInfoBean.isHasInfo()) {
                            TitleUtils.setLeftOrRightImageView(titleView, R.id.imv_left, R.drawable.msg_remind_have_msg);
                        } else {
                            TitleUtils.setLeftOrRightImageView(titleView, R.id.imv_left, R.drawable.msg_remind_no_msg);
                        }
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onFailure(int hintPosition) {

                    }
                });
    }
}
