/*
 * Shows a points-mall product list with paged loading, pull-to-refresh, an all/exchangeable switch
 * and a sort tab bar, plus a weekly sign-in strip and a shopping-cart badge. List requests go
 * through visitHttp to VolleyUtils, and responseListener/responseErrorListener route the reply to
 * refreshUI or to a no-network view. The sign-in strip is loaded and sent through the
 * Retrofit-style Api with RxJava and is redrawn by refreshSignList. The sort parameters
 * order/orderBy, the isFirstClick flags and mOrderStatus are shared state that the tab methods
 * change before each reload. In initdata, setAdapter and initResultListener must run before the
 * first visitHttp, because that request passes the listeners and its reply fills the adapter.
 */
package com.melrano.pgs.shopkeeper.ui.score;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.score.ScoreMallAdapter;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.base.BaseScoreGoodsBean;
import com.melrano.pgs.shopkeeper.bean.score.ScoreMallBean;
import com.melrano.pgs.shopkeeper.bean.score.SignBean;
import com.melrano.pgs.shopkeeper.db.ShopCarUtil;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.retrofit.Api;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.ui.my.MyMessageActivity;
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
import com.melrano.pgs.shopkeeper.view.HeaderScrollHelper;
import com.melrano.pgs.shopkeeper.view.HeaderScrollView;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;
import com.zenvelix.common_base.retrofit.ApiCallback;
import com.zenvelix.common_base.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分兑换首页  积分商品列表
 */
public class ScoreFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    /**
     * Root of the title bar; TitleUtils calls use it to set the message and cart icons and their
     * click listeners.
     */
    private View titleView;
    /**
     * Cart badge; refreshShopCarCount hides it when the count is 0 and otherwise shows the count.
     */
    private TextView title_num;
    private TextView tv_my_score;
    /**
     * Sort tab bar; each child is handled as a ViewGroup whose child 0 is the label TextView and
     * child 1 is the sort-direction icon.
     */
    private LinearLayout ll_navi;
    private SwipeRefreshLayout swipeLayout;
    private MyRecyclerView myRecyclerView;
    /**
     * 切换全部/可兑换商品按钮
     */
    private Button bt_score_switch;

    /**
     * Stays true until the first successful list response, and picks which container gets the
     * no-network view on failure.
     */
    private boolean isBigHintBg = true;
    /**
     * Registered in initdata and unregistered in onDestroy; these two calls must stay paired.
     */
    private RefreshNumBroadcastReceiver refreshNumBReceiver;
    private IntentFilter filter;

    private ScoreMallAdapter scoreMallAdapter;

    /**
     * Endpoint for the paged points-product list that visitHttp posts to.
     */
    private String url = "http://www.scoremall.example/pgs/mobileapi/v1/storeapp/pointskus";
    //skuType0:积分换购商品  1：已兑换商品
    private String skuType = "0";

    // 默认排序顺序
    private String defaultOrder = "";
    /**
     * Sort field code sent with each request; onIndicatorChange sets it to "2", "1" or "0" and
     * reset puts it back to defaultOrder.
     */
    private String order = defaultOrder;

    // 默认排序方式
    private String defaultOrderBy = "";
    /**
     * Sort direction sent with each request; changeOrderIcon sets it to "asc" or "desc", and reset
     * or icon state 0 sets it to defaultOrderBy.
     */
    private String orderBy = "asc";
    // 0未被选中 ; 1升序 ; 2降序
    private int mOrderStatus = 0;

    /**
     * 每次请求默认的开始位置
     */
    private int offset = 0;

    /**
     * 商城中的列表分页
     */
    private List<BaseScoreGoodsBean> mScoreMallItemList = new ArrayList<>();

    /**
     * Total item count from the last response, compared with the list size to stop load-more.
     */
    private int totalItem;
    /**
     * Both listeners are created in initResultListener and reused by every visitHttp call.
     */
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;
    /**
     * Index of the last tapped sort tab: 0, 1 or 2.
     */
    private int position;


    /**
     * Maps Calendar.DAY_OF_WEEK - 1 to a Monday-based index: Sunday (1) gives weeks[0] = 6, Monday
     * (2) gives weeks[1] = 0, Saturday (7) gives weeks[6] = 5.
     */
    private int[] weeks = {6, 0, 1, 2, 3, 4, 5};
    /**
     * Recomputed each time the sign-in strip is loaded and each time a sign-in is sent.
     */
    private int week = weeks[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];


    /**
     * One flag per sort tab; true means the next tap selects that tab, and false means it is
     * already selected so the next tap flips the direction.
     */
    private boolean[] isFirstClick;

    /**
     * Bound by ButterKnife in onCreateView and set to null by unbind, which is why refreshSignList
     * checks it for null.
     */
    @BindView(R.id.ll_sign_status)
    LinearLayout llSignStatus;
    @BindView(R.id.view_hover)
    HeaderScrollView viewHover;
    /**
     * Kept so onDestroyView can release the ButterKnife bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_sign)
    TextView tvSign;


    /**
     * Days of the current week from getWeeklyClock; each SignBean's index is compared with week to
     * decide how it is drawn.
     */
    private List<SignBean> signList;

    /**
     * Only sets the layout; view lookup happens in initView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_score);
    }

    /**
     * Finds the plain views, sets up the title bar and a vertical list with a 1-pixel divider, and
     * makes the list the header scroll view's scrollable part.
     */
    @Override
    protected void initView() {
        titleView = findViewById(R.id.title);
        TitleUtils.setLeftOrRightImageView(titleView, R.id.imv_left, R.drawable.msg_remind_no_msg);
        TitleUtils.setTitleName(titleView, R.id.tv_title_name, R.string.score_mall_title_name);
        TitleUtils.setLeftOrRightImageView(titleView, R.id.imv_right, R.drawable.score_mall_shop_car_no_goods);
        // Cart badge starts with empty text until refreshShopCarCount fills it.
        title_num = TitleUtils.setLeftOrRightTextView(titleView, R.id.title_num, "");
        tv_my_score = (TextView) findViewById(R.id.tv_my_score);
        ll_navi = (LinearLayout) findViewById(R.id.ll_navi);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_recycleView);
        initSwipeLayout(swipeLayout);
        myRecyclerView = (MyRecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        myRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.diver_line)));

        bt_score_switch = (Button) findViewById(R.id.bt_score_switch);
        big_hint_view = (FrameLayout) findViewById(R.id.fl_big_hint_bg);
        small_hint_view = (FrameLayout) findViewById(R.id.fl_small_hint_bg);

        // viewHover is a ButterKnife field rather than a findViewById result; after this call the
        // HeaderScrollView gets the list through getScrollableView.
        viewHover.setCurrentScrollableContainer(this);
    }

    /**
     * Hands HeaderScrollView the RecyclerView so header scrolling can defer to the list.
     */
    @Override
    public View getScrollableView() {
        return myRecyclerView;
    }

    /**
     * Registers the cart-count receiver, marks every sort tab unselected, then builds the adapter
     * and listeners before the first full-screen load.
     */
    @Override
    protected void initdata() {
        //广播接收器
        refreshNumBReceiver = new RefreshNumBroadcastReceiver();
        filter = new IntentFilter();
        filter.addAction("REFRESH_NUMBER");
        // Registered on the context, so it receives REFRESH_NUMBER broadcasts until onDestroy
        // unregisters it.
        context.registerReceiver(refreshNumBReceiver, filter);


        // Every tab starts as "first click", so its first tap selects it instead of flipping the
        // sort direction.
        isFirstClick = new boolean[ll_navi.getChildCount()];
        for (int i = 0; i < ll_navi.getChildCount() + 2; i++) {
            if (i < ll_navi.getChildCount()) {
                isFirstClick[i] = true;
            }
        }

        // The adapter must exist before any response, because refreshUI calls refresh or addData
        // on it.
        setAdapter();
        initResultListener();
        // The first load shows its animation in the big hint container, matching isBigHintBg being
        // true.
        visitHttp(big_hint_view, true);
    }

    /**
     * Recomputes today's index, then fetches the week's sign-in data on an IO thread and handles
     * it on the main thread; on success the strip is rebuilt, and errors leave the previous strip
     * as it is.
     */
    private void getWeeklyClock() {
        week = weeks[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];

        Api.Builder.getMobileService().getWeeklyClock()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        signList = JSON.parseArray(response, SignBean.class);

                        refreshSignList();

                    }

                    @Override
                    public void onError(int errorCode) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });


    }

    /**
     * Rebuilds the strip from signList and returns early when the view is unbound or there is no
     * data yet. Each day gets weight 1, so the days share the width equally. Past days only show a
     * signed or not-signed icon. Today and later days show "+points" until clocked; a clocked one
     * shows the signed icon and disables the sign button. Example: with week = 2, index 0 clocked
     * gives icon_signed, and index 3 unclocked with 5 points shows "+5".
     */
    private void refreshSignList() {
        if (llSignStatus == null || signList == null) return;
        llSignStatus.removeAllViews();
        for (SignBean signBean : signList) {

            View inflate = LayoutInflater.from(context).inflate(R.layout.item_sign, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            inflate.setLayoutParams(layoutParams);
            ImageView viewById = (ImageView) inflate.findViewById(R.id.sign_iv);
            TextView signStutas = (TextView) inflate.findViewById(R.id.sign_stutas);
            TextView signWeekly = (TextView) inflate.findViewById(R.id.sign_weekly);
            // The day marker is visible only on the entry whose index equals today's week value;
            // INVISIBLE keeps its space so the items stay aligned.
            viewById.setVisibility(week == signBean.getIndex() ? View.VISIBLE : View.INVISIBLE);
            //过去天
            if (week > signBean.getIndex()) {
                if (signBean.isClocked()) {
                    signStutas.setBackgroundResource(R.drawable.icon_signed);
                } else {
                    signStutas.setBackgroundResource(R.drawable.icon_nosign);

                }
                signStutas.setText("");
            } else {
                //未来的天(包括当天)
                if (signBean.isClocked()) {
                    // Only this branch changes tvSign; an unclocked day leaves the button's text
                    // and enabled state as they were.
                    signStutas.setBackgroundResource(R.drawable.icon_signed);
                    signStutas.setText("");
                    tvSign.setText("已签到");
                    tvSign.setEnabled(false);
                } else {
                    signStutas.setBackgroundResource(R.drawable.bg_white_order_circle);
                    signStutas.setText("+" + signBean.getPoint());
                }
            }
            signWeekly.setText(signBean.getWeekly());

            llSignStatus.addView(inflate);
        }
    }

    /**
     * Routes the title buttons, every sort tab, the detail and record entries and the switch
     * button to onClick, and attaches load-more paging to the list.
     */
    @Override
    protected void setOnClickListener() {
        TitleUtils.setOnClickListener(titleView, R.id.imv_left, this);
        TitleUtils.setOnClickListener(titleView, R.id.lin_right, this);
        for (int i = 0; i < ll_navi.getChildCount(); i++) {
            ll_navi.getChildAt(i).setOnClickListener(this);
        }
        findViewById(R.id.ll_score_detail).setOnClickListener(this);
        findViewById(R.id.ll_exchange_recorded).setOnClickListener(this);
        bt_score_switch.setOnClickListener(this);
        //加载更多
        myRecyclerView.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops paging when every item is loaded or the list holds less than one page.
                // Example: with a page size of 10 and totalItem 25, a list of 20 requests offset
                // 20, while a list of 25, or a first page of 7, ends loading.
                if (mScoreMallItemList.size() >= totalItem || mScoreMallItemList.size() < NumberUtils.parseInt(Constants.DISPLAY_LENGTH))
                    myRecyclerView.loadMoreEnd();
                else visitHttp(null, false);
            }
        });
    }

    /**
     * Pull-to-refresh reloads from offset 0 with no animation container, because the swipe spinner
     * already shows progress.
     */
    private void initSwipeLayout(SwipeRefreshLayout swipe_layout) {
        swipe_layout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor);
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                visitHttp(null, true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches on the clicked view's id; the tab ids rl_score, rl_already_exchange and
        // rl_rest map to sort positions 0, 1 and 2.
        switch (v.getId()) {
            case R.id.imv_left:     //消息列表
                Intent intent0 = new Intent(context, MyMessageActivity.class);
                startActivity(intent0);
                break;
            case R.id.lin_right:    //购物车
                Intent intent = new Intent(context, ShopCarActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_score_switch:
                // The label alternates between the two texts, and skuType follows the label being
                // replaced: "全部" becomes the exchangeable label with skuType "0", otherwise the
                // label becomes "全部" with skuType "1".
                if ("全部".equals(bt_score_switch.getText().toString())) {
                    bt_score_switch.setText(R.string.score_can_exchange);
                    //skuType0:积分换购商品  1：已兑换商品
                    skuType = "0";
                } else {
                    bt_score_switch.setText(R.string.score_all);
                    //skuType0:积分换购商品  1：已兑换商品
                    skuType = "1";
                }
                //变化排序按钮背景色
                updateNotSelectedBackGround(ll_navi, -1);
                //重置排序参数
                reset();
                //加载动画
                visitHttp(small_hint_view, true);
                // Before reloading, the switch clears every tab highlight and resets
                // order/orderBy, so the new product set is requested unsorted from offset 0.
                break;
            case R.id.ll_score_detail:
                Intent ll_score_detail = new Intent(context, ScoreDetailActivity.class);
                startActivity(ll_score_detail);
                break;
            case R.id.ll_exchange_recorded:
                Intent ll_exchange_recorded = new Intent(context, ScoreExchangeRecordActivity.class);
                startActivity(ll_exchange_recorded);
                break;
            case R.id.rl_score:
                // position is stored before onIndicatorChange so the last tapped tab is
                // remembered.
                position = 0;
                onIndicatorChange(position);
                break;
            case R.id.rl_already_exchange:
                position = 1;
                onIndicatorChange(position);
                break;
            case R.id.rl_rest:
                position = 2;
                onIndicatorChange(position);
                break;
            default:
                break;
        }
    }

    /*
     * 为RecyclerView设置默认的Adapter
     */
    public void setAdapter() {
        // The adapter is given mScoreMallItemList, the same list whose size visitHttp uses as the
        // load-more offset.
        scoreMallAdapter = new ScoreMallAdapter(context, mScoreMallItemList);
        myRecyclerView.setAdapter(scoreMallAdapter);
    }

    /**
     * 请求积分商品列表
     */
    public void visitHttp(ViewGroup viewGroup, boolean isRefresh) {
        if (isRefresh) {
            offset = 0;
            getWeeklyClock();
        } else offset = mScoreMallItemList.size();

        // The listeners read isLoadMore to choose between appending the page and replacing the
        // list.
        isLoadMore = !isRefresh;

        Map<String, String> map = new HashMap<>();
        map.put("pageSize", Constants.DISPLAY_LENGTH);
        map.put("offset", "" + offset);
        map.put("skuType", skuType);
        map.put("order", order);
        map.put("orderBy", orderBy);

        //加载动画
        LoadAnimationUtil.showAnimation(viewGroup);
        // Replies arrive in responseListener or responseErrorListener, so both must have been
        // built by initResultListener.
        VolleyUtils.volleyHttps(context, false, this, 0, url, map, null, responseListener, responseErrorListener);
    }

    //FragmentReceiver  接收刷新购物车购物的消息数量
    public void refreshShopCarCount() {
        // The count is read for MainApplication.USER_ID, which refreshUI sets from each response
        // before calling here.
        long shopCarCount = ShopCarUtil.queryAllGoodsCount(MainApplication.USER_ID);
        if (shopCarCount == 0) {
            ViewUtils.setViewInVisible(title_num);
        } else {
            // title_num is checked for null only here, because it is dereferenced for setText.
            if ((title_num != null)) {
                ViewUtils.setViewVisible(title_num);
                title_num.setText(shopCarCount + "");
            }
        }
    }

    /**
     * 再http返回数据进行UI的初始化和更新操作
     *
     * @param result
     */
    private void refreshUI(String result) {
        // Parses the list reply and stores its total, the user id and the point balance. The page
        // is appended on load-more; on refresh it replaces the list, shows or removes the
        // empty-data view and scrolls to the top.
        ScoreMallBean scoreMallBean = JSON.parseObject(result, ScoreMallBean.class);
        totalItem = scoreMallBean.getTotal();
        // Set before refreshShopCarCount, because that query is keyed by this id.
        MainApplication.USER_ID = scoreMallBean.getLoginUserid();
        //刷新购物车显示数量
        refreshShopCarCount();

        // Stored globally so onResume can show the balance again without a new request.
        MainApplication.scoreBalance = scoreMallBean.getPointBalance();
        tv_my_score.setText("" + MainApplication.scoreBalance);

        List<BaseScoreGoodsBean> lists = scoreMallBean.getAaData();

        if (isLoadMore) {
            scoreMallAdapter.addData(lists);
        } else {
            scoreMallAdapter.refresh(lists);
            //如果数据为空，显示空数据界面;反之
            if (lists.size() == 0) {
                // The empty view goes in the small container, so the title and header stay
                // visible.
                EmptyDataViewUtil.showEmptyDataView(small_hint_view);
            } else if (!EmptyDataViewUtil.isEmptyPageReleased(small_hint_view)) {
                EmptyDataViewUtil.removeEmptyDataView(small_hint_view);
            }
            // A replaced list starts at the top instead of at the old scroll offset.
            myRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Maps the tab index to an order code: 0 gives "2", 1 gives "1" and 2 gives "0". It then
     * updates the tab visuals and direction and reloads from offset 0; other indexes keep the
     * current order but still reload.
     */
    public void onIndicatorChange(int index) {
        switch (index) {
            case 0:
                //点击积分
                order = "2";
                break;
            case 1:
                order = "1";
                break;
            case 2:
                order = "0";
                break;
            default:
                break;
        }
        changeIndicatorBgAndOrderIcon(index);
        visitHttp(small_hint_view, true);
    }

    //重置排序
    public void reset() {
        //重置点击事件
        changeClickStatus(-1);
        //重置排序字段
        order = defaultOrder;
        orderBy = defaultOrderBy;
    }

    // 改变点击事件状态
    public void changeClickStatus(int index) {
        // Only index gets false; passing -1 matches no tab, so every flag becomes true.
        for (int i = 0; i < ll_navi.getChildCount(); i++) {
            if (i == index) isFirstClick[i] = false;
            else isFirstClick[i] = true;
        }
    }

    //改变排序状态
    public void changeOrderStatus(int position, int order) {
        switch (order) {
            case 0:
                break;
            case 1:
                mOrderStatus = 2;
                changeOrderIcon(position, mOrderStatus);
                break;
            case 2:
                mOrderStatus = 1;
                changeOrderIcon(position, mOrderStatus);
                break;
            default:
                break;
        }
    }

    // 改变排序图标
    public void changeOrderIcon(int position, int order) {
        // Child 1 of the tab is its sort icon; the state value sets both the icon and orderBy: 0
        // gives the default, 1 "asc" and 2 "desc".
        ViewGroup linearLayout = (ViewGroup) ll_navi.getChildAt(position);
        View icon = linearLayout.getChildAt(1);
        switch (order) {
            case 0:
                // orderBy通过order=1&orderBy=desc，orderBy=asc方式传递
                orderBy = defaultOrderBy;
                icon.setBackgroundResource(R.drawable.rank_default);
                break;
            case 1:
                // orderBy通过order=1&orderBy=desc，orderBy=asc方式传递
                orderBy = "asc";
                icon.setBackgroundResource(R.drawable.rank_up);
                break;
            case 2:
                // orderBy通过order=1&orderBy=desc，orderBy=asc方式传递
                orderBy = "desc";
                icon.setBackgroundResource(R.drawable.rank_down);
                break;
            default:
                break;
        }
    }

    // 改变点击指示器时，背景和排序图标同时改变
    public void changeIndicatorBgAndOrderIcon(int position) {
        // First tap on a tab highlights it, which also sets ascending, and marks it selected; each
        // later tap flips the direction. Example: tapping tab 1 twice gives rank_up with "asc",
        // then rank_down with "desc"; tapping tab 0 next starts again at "asc".
        if (isFirstClick[position]) {
            updateNotSelectedBackGround(ll_navi, position);
            changeClickStatus(position);
        } else {
            changeOrderStatus(position, mOrderStatus);
        }
    }

    /**
     * Builds the shared reply handlers used by every list request. Both stop the swipe and
     * load-more indicators first, so a reply never leaves a spinner running.
     */
    private void initResultListener() {
        //正确返回监听
        responseListener = new ResponseListener(context, big_hint_view, small_hint_view) {
            @Override
            public void onSuccess(String result, int isMust) {
                //隐藏动画
                ToolUtils.completeRefreshOrLoadMore(myRecyclerView, swipeLayout, null, isLoadMore);
                // After any success, later failures show the no-network view in the small
                // container instead of covering the whole page.
                isBigHintBg = false;
                // The UI is updated only when isMust is 1.
                if (1 == isMust) refreshUI(result.toString());
            }
        };
        //网络错误返回监听
        responseErrorListener = new ResponseErrorListener(big_hint_view, small_hint_view) {
            @Override
            public void onFailure(int errorCode) {
                //隐藏动画
                ToolUtils.completeRefreshOrLoadMore(myRecyclerView, swipeLayout, null, isLoadMore);
                // Only errorCode 0 shows the no-network view; other codes only stop the
                // indicators.
                if (errorCode == 0) {
                    if (isBigHintBg) {
                        //显示网络异常界面
                        View errview = NoNetViewUtil.showNoNetView(big_hint_view);
                        //设置界面点击事件监听
                        errview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                visitHttp(big_hint_view, true);
                            }
                        });
                    } else {
                        //显示网络异常界面
                        View errview = NoNetViewUtil.showNoNetView(small_hint_view);
                        //设置界面点击事件监听
                        errview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                visitHttp(small_hint_view, true);
                            }
                        });
                    }
                }
            }
        };
    }


    // 当前排序按钮为选中状态时(可以排序)，排序字段的背景色
    public void updateNotSelectedBackGround(View rootView, int position) {
        if (rootView instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) rootView;
            int count = root.getChildCount();

            for (int i = 0; i < count; i++) {
                // Only ViewGroup children are styled, because child 0 and child 1 are read from
                // each tab.
                if (root.getChildAt(i) instanceof ViewGroup) {
                    ViewGroup child = (ViewGroup) root.getChildAt(i);
                    View ic_rank_score = child.getChildAt(1);
                    ic_rank_score.setBackgroundResource(R.drawable.rank_default);
                    if (i == position) {
                        // position当前排序切换字段
                        if (i == 0) {
                            child.setBackgroundResource(R.drawable.navi_selected_bg_left_radius);
                        } else if (i == count - 1) {
                            child.setBackgroundResource(R.drawable.navi_selected_bg_right_radius);
                        } else {
                            child.setBackgroundResource(R.drawable.navi_selected_bg_non_radius);
                        }
                        TextView tv_navi = (TextView) child.getChildAt(0);
                        tv_navi.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        if (i == 0) {
                            child.setBackgroundResource(R.drawable.navi_default_bg_left_radius);
                        } else if (i == count - 1) {
                            child.setBackgroundResource(R.drawable.navi_default_bg_right_radius);
                        } else
                            child.setBackgroundResource(R.drawable.navi_default_bg_non_radius);

                        TextView tv_navi = (TextView) child.getChildAt(0);
                        tv_navi.setTextColor(getResources().getColor(R.color.text_orange_EA693F));
                    }
                }
            }
            //点击可以排序
            if (0 <= position && position < ll_navi.getChildCount()) {

                // 升序箭头
                mOrderStatus = 1;
                changeOrderIcon(position, mOrderStatus);
            } else {
                mOrderStatus = 0;
            }
        }
    }


    /**
     * Shows the stored balance again and picks the message icon from the "hasinfo" preference,
     * which counts as true when it is absent.
     */
    @Override
    public void onResume() {
        super.onResume();
        // tv_my_score is null until initView has run, so it is checked before use.
        if (tv_my_score != null)
            tv_my_score.setText("" + MainApplication.scoreBalance);
        //设置消息红点
        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context, UserUtil.FILENAME);
        boolean hasinfo = sharedPrefUtil.getBoolean("hasinfo", true);
        //有消息的时候显示
        if (hasinfo) {
            TitleUtils.setLeftOrRightImageView(titleView, R.id.imv_left, R.drawable.msg_remind_have_msg);
        } else {//没有消息的时候隐藏
            TitleUtils.setLeftOrRightImageView(titleView, R.id.imv_left, R.drawable.msg_remind_no_msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver in initdata; unregistering a receiver that was never
        // registered throws.
        context.unregisterReceiver(refreshNumBReceiver);
    }

    /**
     * Binds the ButterKnife fields and the sign click to the view that the base class inflates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // unbind nulls tvSign, llSignStatus and viewHover, so async callbacks that arrive later
        // must check them.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Sends today's sign-in. On success it shows the returned totalBalance, marks today's entry as
     * clocked, disables the button and redraws the strip. A parse NumberFormatException or a
     * request error shows a failure toast.
     */
    @OnClick(R.id.tv_sign)
    public void onViewClicked() {
        // Recomputed so the entry matched below is the day the sign-in was sent.
        week = weeks[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];

        Api.Builder.getMobileService().clock()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            int totalBalance = jsonObject.getIntValue("totalBalance");
                            tv_my_score.setText("" + totalBalance);
                            // The balance is updated even after unbinding, but the strip is left
                            // alone once the view is gone.
                            if (tvSign == null) return;

                            // The null check sits in the loop condition, so a sign-in before the
                            // week list has loaded skips marking and only calls refreshSignList,
                            // which then returns early.
                            for (int i = 0; signList != null && i < signList.size(); i++) {
                                SignBean signBean = signList.get(i);
                                if (week == signBean.getIndex()) {
                                    // Removing and reinserting at i keeps the same entry in the
                                    // same position in the list.
                                    signList.remove(i);
                                    signBean.setClocked(true);
                                    signList.add(i, signBean);
                                    tvSign.setText("已签到");
                                    tvSign.setEnabled(false);
                                    break;
                                }
                            }
                            refreshSignList();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            ToastUtils.INSTANCE.showToast("签到失败",Toast.LENGTH_LONG);
                        }


                    }

                    @Override
                    public void onError(int errorCode) {
                        ToastUtils.INSTANCE.showToast("签到失败",Toast.LENGTH_LONG);

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Public entry point that reloads the sign-in strip without reloading the product list.
     */
    public void updateSignInfo() {
        getWeeklyClock();
    }

    /**
     * Required by the scroll-container interface; the pager change is ignored.
     */
    @Override
    public void onPagerChange(int hoverInvisibleHeight) {

    }


    /**
     * 接收购物车添加商品数量变化通知
     */
    public class RefreshNumBroadcastReceiver extends BroadcastReceiver {

        /**
         * Any REFRESH_NUMBER broadcast recounts the cart from the database; other actions are
         * ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("REFRESH_NUMBER".equals(intent.getAction())) {
                //刷新购物车显示数量
                refreshShopCarCount();
            }
        }
    }

}
