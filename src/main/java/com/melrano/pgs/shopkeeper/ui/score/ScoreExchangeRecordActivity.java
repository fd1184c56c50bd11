/*
 * Shows a paged list of point-exchange orders filtered by one of four status tabs, with
 * pull-to-refresh and load-more. initdata marks tab 0 as selected, builds an empty adapter,
 * creates the HTTP callbacks and requests the first page with billStatus 1. Every request goes
 * through visitHttp, which sets the offset and the shared isLoadMore flag. The success callback
 * hands the JSON to refreshUI, which appends or replaces rows and stores the server total that
 * decides whether load-more fetches again. Tab clicks change billStatus and the adapter type, then
 * reload from offset 0, while a successful resubmission result removes the clicked row locally.
 */
package com.melrano.pgs.shopkeeper.ui.score;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.score.ScoreExchangeRecordAdapter;
import com.melrano.pgs.shopkeeper.bean.base.BaseScoreOrderBean;
import com.melrano.pgs.shopkeeper.bean.score.ScoreExchangeRecordBean;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.EmptyDataViewUtil;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.TitleUtils;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分兑换记录
 */
public class ScoreExchangeRecordActivity extends BaseActivity {
    private View titleView;
    private SwipeRefreshLayout swipeLayout;
    private ScoreExchangeRecordAdapter scoreExchangeRecordAdapter;
    /**
     * Total row count from the latest response; onLoadMore compares the adapter's row count
     * against it to decide whether another page exists.
     */
    private int totalItem;
    private MyRecyclerView myRecyclerView;
    private LinearLayout ll_navi;
    /**
     * One flag per navigation child, where true means that tab is not the selected one, so
     * clicking it reloads; initdata and changeClickStatus leave exactly one entry false.
     */
    private boolean[] isFirstClick;
    /**
     * 接口
     */
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;
    /**
     * Stays true until the first successful response, so only failures before any data has loaded
     * show the no-network view in the big hint area; later failures use the small one.
     */
    private boolean isBigHintBg = true;
    private String url = "http://shop.example/pgs/mobileapi/v1/storeapp/pointorders";
    /**
     * Status filter sent with every request, from 1 to 4, derived from the tab index; it starts at
     * 1 to match tab 0 being preselected.
     */
    private int billStatus = 1;
    private int mPosition;
    /**
     * onActivityResult reacts only to this request code paired with result code 17.
     */
    public static final int REQUEST_CODE = 16;
    /**
     * Adapter index of the row removed when a resubmission succeeds; it is only set through
     * setCurClickPosition.
     */
    private int curClickPosition;
    /**
     * Offset sent with the request: 0 on refresh, the current row count on load-more.
     */
    private int offSet;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_score_exchange_record);
    }

    @Override
    protected void initView() {
        //初始化标题
        titleView = this.findViewById(R.id.title);
        TitleUtils.setTitleName(titleView, R.id.tv_title_name, R.string.score_exchange_record);
        ll_navi = ((LinearLayout) findViewById(R.id.ll_navi));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_recycleView);
        initSwipeLayout(swipeLayout);
        //初始化myRecyclerView
        myRecyclerView = (MyRecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        //添加分割线
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.diver_line));
        myRecyclerView.addItemDecoration(divider);
        small_hint_view = ((FrameLayout) findViewById(R.id.fl_small_hint_bg));
        big_hint_view = ((FrameLayout) findViewById(R.id.fl_big_hint_bg));
    }

    @Override
    protected void initdata() {
        // The array is sized to the navigation children, and tab 0 gets false because it is
        // already shown as selected and loaded by the first request.
        isFirstClick = new boolean[ll_navi.getChildCount()];
        for (int i = 0; i < ll_navi.getChildCount(); i++) {
            if (i == 0) {
                isFirstClick[i] = false;
            } else {
                isFirstClick[i] = true;
            }
        }
        //初始化adapter
        setAdapter();

        //设置http回调
        initResultListener();
        // initResultListener must run before this call so the request is given non-null callbacks;
        // the first load animates inside the big hint area.
        visitHttp(big_hint_view, true);
    }
    public void setCurClickPosition(int curClickPosition) {
        this.curClickPosition = curClickPosition;
    }

    public void setAdapter(){
        // The adapter starts empty; refreshUI replaces or extends its data once a response
        // arrives.
        scoreExchangeRecordAdapter = new ScoreExchangeRecordAdapter(context, new ArrayList<BaseScoreOrderBean>());
        myRecyclerView.setAdapter(scoreExchangeRecordAdapter);
    }
    private void initSwipeLayout(SwipeRefreshLayout swipeRefreshLayout) {
        //设置刷新时显示的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor,
                R.color.refreshColor, R.color.refreshColor);
        //设置下拉监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes no loading host, so the swipe spinner is the only
                // indicator, and it restarts from offset 0 with the current billStatus.
                visitHttp(null, true);
            }
        });
    }

    @Override
    protected void setOnClickListener() {
        TitleUtils.setOnClickListener(titleView, R.id.back, this);
        for (int i = 0; i < ll_navi.getChildCount(); i++) {
            ll_navi.getChildAt(i).setOnClickListener(this);
        }
        //myRecyclerView上拉监听器--获取更多数据
        myRecyclerView.setLoadMoreListener(new LoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Example: with totalItem 45, 40 loaded rows fetch another page, while 45 rows end
                // load-more instead.
                if (scoreExchangeRecordAdapter.datas.size() < totalItem) {
                    visitHttp(null, false);
                } else {
                    myRecyclerView.loadMoreEnd();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a result code of 17 with an isSubmitSuc extra set to true changes the list; a null
        // intent or a false flag leaves it untouched.
        if (requestCode == REQUEST_CODE && resultCode == 17) {
            if (intent == null) return;
            boolean isSubmitSuc = intent.getBooleanExtra("isSubmitSuc", false);
            if (isSubmitSuc) {
                //再次提交成功
                scoreExchangeRecordAdapter.datas.remove(curClickPosition);
                scoreExchangeRecordAdapter.notifyDataSetChanged();
                if (scoreExchangeRecordAdapter.datas.size() == 0) {
                    EmptyDataViewUtil.showEmptyDataView(small_hint_view);//显示无数据界面
                } else {
                    // The empty-data view is removed only if it is still attached; otherwise the
                    // call would act on a view that is already gone.
                    boolean isEmptyPageReleased = EmptyDataViewUtil.isEmptyPageReleased(small_hint_view);
                    if (!isEmptyPageReleased) {
                        EmptyDataViewUtil.removeEmptyDataView(small_hint_view);//移除无数据界面
                    }
                }
            }
        }
    }

    public void visitHttp(ViewGroup loadingViewGroup, boolean isRefresh) {
        //刷新从头加载，加载更多从已有数据之后开始
        if (isRefresh) {
            offSet = 0;
        } else {
            // Example: with 20 rows shown, load-more sends offset 20, so the server returns rows
            // after those already displayed.
            offSet = scoreExchangeRecordAdapter.datas.size();
        }
        // This flag is read later by refreshUI and both callbacks, so it always reflects the most
        // recently started request, not the one whose response arrives.
        isLoadMore = !isRefresh;
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", Constants.DISPLAY_LENGTH);
        params.put("billStatus", billStatus + "");
        params.put("offset", offSet + "");
        LoadAnimationUtil.showAnimation(loadingViewGroup);
        //访问http,刷新数据
        VolleyUtils.volleyHttps(context, false, this, 0, url, params, null, responseListener, responseErrorListener);

    }

    /**
     * 刷新界面
     */
    private void refreshUI(String respons) {
        ScoreExchangeRecordBean scoreExchangeRecordBean = JSON.parseObject(respons, ScoreExchangeRecordBean.class);
        List<BaseScoreOrderBean> aaData = scoreExchangeRecordBean.getAaData();
        // The total is refreshed on every response, including load-more pages, so onLoadMore
        // always uses the latest server count.
        totalItem = scoreExchangeRecordBean.getTotal();
        // Load-more appends the page and leaves the empty-data view alone, while a refresh
        // replaces all rows and shows or hides the empty view based on this page alone.
        if (isLoadMore) {
            scoreExchangeRecordAdapter.addData(aaData);
        } else {
            scoreExchangeRecordAdapter.refresh(aaData);
            if (aaData.size() == 0) {
                EmptyDataViewUtil.showEmptyDataView(small_hint_view);//显示无数据界面
            } else {
                boolean isEmptyPageReleased = EmptyDataViewUtil.isEmptyPageReleased(small_hint_view);
                if (!isEmptyPageReleased) {
                    EmptyDataViewUtil.removeEmptyDataView(small_hint_view);//移除无数据界面
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The four tab ids map to indexes 0 to 3, in the same order changeOrderStatus turns into
        // billStatus values.
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.tv_new_order:
                mPosition = 0;
                onIndicatorChange(mPosition);
                break;
            case R.id.tv_stock_order:
                mPosition = 1;
                onIndicatorChange(mPosition);
                break;
            case R.id.tv_on_road_order:
                mPosition = 2;
                onIndicatorChange(mPosition);
                break;
            case R.id.tv_history_order:
                mPosition = 3;
                onIndicatorChange(mPosition);
                break;
        }
    }


    public void onIndicatorChange(int index) {
        // Clicking the already selected tab does nothing; otherwise the style, flags, filter and
        // adapter type are all updated before reloading from offset 0.
        if (isFirstClick[index]) {
            //更改导航栏里的textview
            updateNotSelectedBackGround(ll_navi, index);
            //更改isFirstClick值
            changeClickStatus(index);
            //更改orderStatus值
            changeOrderStatus(index);
            //更改mAdapter里的type值
            scoreExchangeRecordAdapter.setType(index);
            //重新访问网络
            visitHttp(small_hint_view, true);
        }
    }

    /**
     * 根据点击改变 orderStatus订单状态
     */
    public void changeOrderStatus(int index) {
        // billStatus is always the index plus one, for example index 2 gives 3; an index outside 0
        // to 3 keeps the previous value.
        switch (index) {
            case 0:
                billStatus = 1;
                break;
            case 1:
                billStatus = 2;
                break;
            case 2:
                billStatus = 3;
                break;
            case 3:
                billStatus = 4;
                break;
        }
    }


    /**
     * Only the given index becomes false, marking it as selected, so every other tab reloads when
     * clicked.
     */
    public void changeClickStatus(int index) {
        for (int i = 0; i < ll_navi.getChildCount(); i++) {
            if (i != index) {
                isFirstClick[i] = true;
            } else {
                isFirstClick[i] = false;
            }
        }
    }

    private void initResultListener() {
        responseListener = new ResponseListener(context, big_hint_view, small_hint_view) {
            @Override
            public void onSuccess(String respons, int code) {
                // After the first success, later network failures show the no-network view in the
                // small hint area.
                isBigHintBg = false;
                // The refresh or load-more indicator is stopped before the code is checked, so it
                // stops even when the response is not parsed.
                ToolUtils.completeRefreshOrLoadMore(myRecyclerView, swipeLayout, null, isLoadMore);
                // Only code 1 updates the list; any other code leaves the rows and totalItem
                // unchanged.
                switch (code) {
                    case 1:
                        //刷新界面
                        refreshUI(respons.toString());
                        break;
                }
            }
        };

        responseErrorListener = new ResponseErrorListener(big_hint_view, small_hint_view) {
            @Override
            public void onFailure(int response) {
                ToolUtils.completeRefreshOrLoadMore(myRecyclerView, swipeLayout, null, isLoadMore);
                // Only response 0 shows the no-network view; any other value just stops the
                // indicators.
                if (response != 0) {
                    //do nothing
                    return;
                }
                // The retry click repeats a full refresh in the same hint area where the
                // no-network view appeared.
                if (isBigHintBg) {
                    NoNetViewUtil.showNoNetView(big_hint_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            visitHttp(big_hint_view, true);

                        }
                    });
                } else {
                    NoNetViewUtil.showNoNetView(small_hint_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            visitHttp(small_hint_view, true);

                        }
                    });
                }
            }
        };

    }

    /**
     * 更改未选中的导航栏
     * 未选中：默认背景、导航栏上字体颜色：橙色
     * 选中：选中背景、导航栏上字体颜色：白色
     */
    public void updateNotSelectedBackGround(ViewGroup viewGroup, int index) {
        // Children are matched to index by position, so non-TextView children are skipped but
        // still count toward the position and childCount.
        if (viewGroup instanceof ViewGroup) {
            int childCount = viewGroup.getChildCount();
            //更改未选中的TextView背景、字体颜色
            for (int i = 0; i < childCount; i++) {
                if (viewGroup.getChildAt(i) instanceof TextView) {
                    TextView textView = (TextView) viewGroup.getChildAt(i);
                    //更改导航栏选中状态的背景和字体颜色,未选中状态导航栏字体为橙色
                    if (i == index) {//选中
                        // First and last tabs get left- or right-rounded backgrounds and middle
                        // tabs square ones; for example, with four tabs and index 2, tab 2 gets
                        // the selected square background while tab 3 keeps the default
                        // right-rounded one.
                        if (i == 0) {
                            textView.setBackgroundResource(R.drawable.navi_selected_bg_left_radius);
                        } else if (i == childCount - 1) {
                            textView.setBackgroundResource(R.drawable.navi_selected_bg_right_radius);
                        } else {
                            textView.setBackgroundResource(R.drawable.navi_selected_bg_non_radius);
                        }
                        textView.setTextColor(getResources().getColor(R.color.white));
                    } else {//未选中
                        if (i == 0) {
                            textView.setBackgroundResource(R.drawable.navi_default_bg_left_radius);
                        } else if (i == childCount - 1) {
                            textView.setBackgroundResource(R.drawable.navi_default_bg_right_radius);
                        } else {
                            textView.setBackgroundResource(R.drawable.navi_default_bg_non_radius);
                        }
                        textView.setTextColor(getResources().getColor(R.color.text_orange_EA693F));
                    }
                }
            }
        }
    }
}
