/*
 * Shows the score balance and a paged list of score records, filtered by three navigation tabs.
 * initdata() prepares the tab click flags, the response callbacks and the empty adapter, then
 * fires the first request. Pull-to-refresh, load-more, tab clicks and no-network retries all go
 * through visitHttp(). visitHttp() sets the offset and the shared isLoadMore flag, and refreshUI()
 * reads that flag to decide whether to replace or append the list. The pointType chosen by the
 * selected tab is sent with every request.
 */
package com.melrano.pgs.shopkeeper.ui.score;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.score.ScoreDetailAdapter;
import com.melrano.pgs.shopkeeper.bean.base.BaseScoreBean;
import com.melrano.pgs.shopkeeper.bean.score.ScoreDetailBean;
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

public class ScoreDetailActivity extends BaseActivity {
    private View titleView;                         // 标题栏
    private LinearLayout ll_navi;
    private SwipeRefreshLayout swipeLayout;
    private MyRecyclerView myRecyclerView;
    private ScoreDetailAdapter scoreDetailAdapter;

    private TextView tv_score_balance;

    /**
     * Updated from every successful response; load-more stops once the adapter holds this many
     * items.
     */
    private int totalItem;                              // 服务器返回的数据总数
    private int offset;                                 // 记录接口加载的游标
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;

    /**
     * Tab index last clicked: 0, 1 or 2, set in onClick().
     */
    private int mPosition;
    /**
     * true means tapping that tab triggers a reload; the currently selected tab holds false, so
     * re-tapping it does nothing.
     */
    private boolean[] isFirstClick;                      // 记录指标导航栏是否第一次选择
    /**
     * Stays true until the first successful response. It chooses whether the no-network view
     * covers the big (whole-page) or small hint container.
     */
    private boolean isBigHintBg = true;
    private String url="http://api.example/mobileapi/v1/storeapp/pointdetail";
    /**
     * Starts at 2, the value changePointType() assigns to tab 0, matching tab 0 being selected
     * initially.
     */
    private int pointType=2;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_score_detail);
    }

    @Override
    protected void initView() {
        titleView=findViewById(R.id.title);
        tv_score_balance=findViewById(R.id.tv_score_balance);
        ll_navi=findViewById(R.id.ll_navi);
        swipeLayout=findViewById(R.id.swipeRefreshLayout_recycleView);
        initSwipeLayout(swipeLayout);

        myRecyclerView=findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        myRecyclerView.addItemDecoration(new RecycleViewDivider(context,LinearLayoutManager.HORIZONTAL,1,getResources().getColor(R.color.diver_line)));

        small_hint_view=findViewById(R.id.fl_small_hint_bg);
        big_hint_view=findViewById(R.id.fl_big_hint_bg);
        TitleUtils.setTitleName(titleView,R.id.tv_title_name,R.string.score_detail);
    }

    @Override
    protected void initdata() {
        // Sized by the number of navigation children. onClick() uses indexes 0 to 2, so ll_navi
        // needs at least three children.
        isFirstClick=new boolean[ll_navi.getChildCount()];
        for (int i = 0; i < ll_navi.getChildCount(); i++) {
            isFirstClick[i]=i==0?false:true;
        }
        // Order matters: visitHttp() passes responseListener and responseErrorListener, and
        // refreshUI() writes into scoreDetailAdapter. Both must exist before the first request.
        initResultListener();
        setAdapter();
        visitHttp(big_hint_view,true);
    }

    private void initSwipeLayout(SwipeRefreshLayout mSwipeLayout) {
        mSwipeLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor,
                R.color.refreshColor, R.color.refreshColor);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               // null means no loading animation, since the swipe spinner already shows progress.
               visitHttp(null,true);
            }
        });
    }

    @Override
    protected void setOnClickListener() {
        TitleUtils.setOnClickListener(titleView,R.id.iv_back,this);
        for (int i = 0; i < ll_navi.getChildCount(); i++) {
            ll_navi.getChildAt(i).setOnClickListener(this);
        }
        myRecyclerView.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: 20 items shown and totalItem 45 requests the next page; 45 shown and
                // totalItem 45 ends load-more.
                if (scoreDetailAdapter.datas.size() < totalItem) { // 未加载完则继续加载下一页
                    visitHttp(null,false);
                } else {
                    myRecyclerView.loadMoreEnd();
                }

            }
        });
    }

    /**
     * 设置Adapter
     */
    public void setAdapter() {
        // Starts empty; refreshUI() fills it via refresh() or addData().
        scoreDetailAdapter = new ScoreDetailAdapter(context, new ArrayList<BaseScoreBean>());
        myRecyclerView.setAdapter(scoreDetailAdapter);
    }

    /**
     * 访问Http
     *
     * @param freshView 加载动画的依附的View
     */
    public void visitHttp(ViewGroup freshView,boolean isRefresh) {
        // A refresh restarts from offset 0. Load-more uses the current item count, so with 20
        // items loaded the next request sends offset=20.
        if (isRefresh) {
            offset=0;
        }else {
            offset=scoreDetailAdapter.datas.size();
        }
        // Read later by the callbacks and refreshUI(), so it must be set before the request is
        // sent.
        isLoadMore = !isRefresh;
        Map<String,String> map=new HashMap<>();
        map.put("pageSize", Constants.DISPLAY_LENGTH);
        map.put("pointType",pointType+"");
        map.put("offset",offset+"");
        LoadAnimationUtil.showAnimation(freshView);
        VolleyUtils.volleyHttps(context, false, this, 0, url,map, null
                , responseListener, responseErrorListener);
    }


    /**
     * 刷新UI
     */
    private void refreshUI(String json) {
        ScoreDetailBean scoreDetailBean=JSON.parseObject(json,ScoreDetailBean.class);
        List<BaseScoreBean> scoreDetailBeans=scoreDetailBean.getAaData();
        // Only the first-page branch below handles the empty-data view, so an empty load-more page
        // changes nothing visible.
        totalItem=scoreDetailBean.getTotal();
        tv_score_balance.setText(scoreDetailBean.getPointBalance());
        if (isLoadMore) {
            scoreDetailAdapter.addData(scoreDetailBeans);
        } else {
            scoreDetailAdapter.refresh(scoreDetailBeans);
            if (scoreDetailBeans.size()==0){
                EmptyDataViewUtil.showEmptyDataView(small_hint_view);
            }else {
                // Removes the empty view only if one is still attached, after an earlier empty
                // result.
                if (!EmptyDataViewUtil.isEmptyPageReleased(small_hint_view)){
                    EmptyDataViewUtil.removeEmptyDataView(small_hint_view);
                }
            }
        }
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all_score:
                mPosition=0;
                onIndicatorChange(mPosition);
                break;
            case R.id.tv_get_score:
                mPosition=1;
                onIndicatorChange(mPosition);
                break;
            case R.id.tv_cost_score:
                mPosition=2;
                onIndicatorChange(mPosition);
                break;
        }
    }

    public void onIndicatorChange(int mPosition) {
        // Guard against reloading the tab that is already selected. isFirstClick[mPosition] is
        // false for it.
        if (isFirstClick[mPosition]) {
            // Updates the visuals and click flags first, then pointType, so the request in
            // visitHttp() carries the new tab's type.
            updateNotSelectedBackGround(ll_navi,mPosition);
            changeClickStatus(mPosition);
            changePointType(mPosition);
            visitHttp(small_hint_view,true);
        }
    }

    private void initResultListener() {
        responseListener = new ResponseListener(context, big_hint_view,small_hint_view) {
            public void onSuccess(String content, int response) {
                // From here on, network errors show the small hint view rather than the big one.
                isBigHintBg = false;
                ToolUtils.completeRefreshOrLoadMore(myRecyclerView,swipeLayout,null,isLoadMore);
                // Only a response code of 1 renders data; any other code just ends the refresh or
                // load-more state.
                if (1 == response) {
                    refreshUI(content.toString());
                }
            }
        };
        responseErrorListener = new ResponseErrorListener(big_hint_view,small_hint_view) {
            public void onFailure(int errorCode) {
                ToolUtils.completeRefreshOrLoadMore(myRecyclerView,swipeLayout,null,isLoadMore);
                // Only errorCode 0 shows the no-network view. Other codes only stop the spinner or
                // footer.
                if (errorCode==0){
                    if (isBigHintBg){
                        NoNetViewUtil.showNoNetView(big_hint_view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retrying reloads the first page with the same container as the
                                // animation anchor.
                                visitHttp(big_hint_view,true);
                            }
                        });
                    }else {
                        NoNetViewUtil.showNoNetView(small_hint_view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                visitHttp(small_hint_view,true);
                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * 将除当前选中位置外的导航项标记为可再次点击
     */
    public void changeClickStatus(int lastPosition) {
        for (int i = 0; i < ll_navi.getChildCount(); i++) {
            // Example: lastPosition 1 gives {true, false, true}, so only tabs 0 and 2 can trigger
            // a reload.
            isFirstClick[i]=i==lastPosition?false:true;
        }
    }

    /**
     * 根据mPosition修改上传服务器的PointType
     */
    public void changePointType(int mPosition) {
        // Tab 0 sends pointType 2, tab 1 sends 1, and tab 2 sends 0. Any other position leaves
        // pointType unchanged.
        switch (mPosition) {
            case 0:
                pointType = 2;
                break;
            case 1:
                pointType = 1;
                break;
            case 2:
                pointType = 0;
                break;
        }

    }

    /**
     * 更新导航项的选中与未选中背景
     */
    public void updateNotSelectedBackGround(ViewGroup viewGroup,int mPosition) {
        if (!(viewGroup instanceof ViewGroup)){
            return;
        }
        int count=viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            // Children that are not TextViews are skipped but still count in count, so the first
            // and last checks use raw child positions.
            if (!(viewGroup.getChildAt(i) instanceof TextView)){
                continue;
            }
            TextView view = (TextView)viewGroup.getChildAt(i);
            // The selected background depends on where the child sits. The first child gets a
            // left-rounded shape and the last a right-rounded one; others get a square one. With
            // three children, position 1 gives non-radius and position 2 gives right-radius.
            if (i == mPosition) {
                if (i==0){
                    view.setBackgroundResource(R.drawable.navi_selected_bg_left_radius);
                }else if(i==count-1){
                    view.setBackgroundResource(R.drawable.navi_selected_bg_right_radius);
                }else {
                    view.setBackgroundResource(R.drawable.navi_selected_bg_non_radius);
                }
                view.setTextColor(getResources().getColor(R.color.white));
            } else {
                if (i==0){
                    view.setBackgroundResource(R.drawable.navi_default_bg_left_radius);
                }else if(i==count-1){
                    view.setBackgroundResource(R.drawable.navi_default_bg_right_radius);
                }else {
                    view.setBackgroundResource(R.drawable.navi_default_bg_non_radius);
                }

                // Unselected tabs get the default shape for their position and orange text, the
                // reverse of the selected white-text style.
                view.setTextColor(getResources().getColor(R.color.text_orange_EA693F));
            }
        }

    }

}
