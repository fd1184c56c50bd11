/*
 * Lists points-mall goods in a paged RecyclerView with pull-to-refresh and load-more. Before each
 * request, visitHttp sets the offset and the shared isLoadMore flag. When the reply comes back,
 * refreshUI reads that flag to either append the page or replace the whole list. Each reply also
 * updates MainApplication.USER_ID and scoreBalance, then recounts the cart goods for that user.
 * isBigHintBg decides where the no-network view appears: over the full-screen area until the first
 * success, and over the smaller area after that.
 */
package com.melrano.pgs.shopkeeper.ui.score;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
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
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.EmptyDataViewUtil;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreMarketFragment extends BaseFragment {


    Unbinder unbinder;
    private ScoreMallAdapter scoreMallAdapter;



    /**
     * Total row count from the last reply; load-more stops once the list holds this many items.
     */
    private int totalItem;

    private MyRecyclerView myRecyclerView;
    private SwipeRefreshLayout swipeLayout;

    private ResponseErrorListener responseErrorListener;
    private ResponseListener responseListener;
    /**
     * Set to false by the first successful reply and never set back to true here.
     */
    private boolean isBigHintBg = true ;

    private List<SignBean> signList;


    private String url = "http://shop.example/mobileapi/v1/storeapp/pointskus";//访问的URL
    /*******************************获取列表网络请求所需参数************************************/
    private String skuType = "0";
    private String defaultOrder = "";
    /**
     * order starts empty and orderBy starts as "asc"; both go into every request unchanged.
     */
    private String order = defaultOrder;
    private String defaultOrderBy = "";
    private String orderBy = "asc";//排序方式
    /*******************************获取列表网络请求所需参数************************************/
    private int mOrderStatus = 0;
    private int offset = 0;//从第几条开始查询(已加载的条数)
    /**
     * Given to the adapter in setAdapter. Its size sets the load-more offset and the end-of-list
     * checks.
     */
    private List<BaseScoreGoodsBean> mScoreMallItemList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.fragment_score_market);
    }

    @Override
    public void onPagerChange(int position) {

    }

    @Override
    protected void initView() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_recycleView);
        initSwipeLayout(swipeLayout);
        myRecyclerView = (MyRecyclerView) findViewById(R.id.recycleView);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(manager);
        // Draws a divider between rows in the diver_line color.
        myRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.diver_line)));
        big_hint_view = (FrameLayout) findViewById(R.id.fl_big_hint_bg);
        small_hint_view = (FrameLayout) findViewById(R.id.fl_small_hint_bg);

    }


    @Override
    protected void initdata() {
        // The adapter must exist before the first reply reaches refreshUI.
        setAdapter();
        // The listeners must be created before visitHttp passes them to the request.
        initResultListener();
        // The first load starts at offset 0 and shows the animation over the full-screen area.
        visitHttp(big_hint_view,true);
    }

    @Override
    protected void setOnClickListener()
    {
        myRecyclerView.setLoadMoreListener( new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, if totalItem is 25 and 25 items are loaded, load-more ends with no
                // request.
                if(mScoreMallItemList.size()>=totalItem){
                    myRecyclerView.loadMoreEnd();
                    return;
                }
                // A list shorter than one page means the first page was already partial. For
                // example, with a page size of 10 and 7 items, there is nothing more to fetch.
                if(mScoreMallItemList.size()<NumberUtils.parseInt( Constants.DISPLAY_LENGTH)){//小于定义的集合数据量
                    myRecyclerView.loadMoreEnd();
                    return;
                }
                // Fetches the next page without a hint view; the offset is the current list size.
                visitHttp(null,false);
            }
        } );
    }

    private void initSwipeLayout(SwipeRefreshLayout swipeLayout) {
        swipeLayout.setColorSchemeResources(R.color.refreshColor,R.color.refreshColor,R.color.refreshColor,R.color.refreshColor);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from offset 0 without a hint view.
                visitHttp(null,true);
            }
        });
    }
    @Override
    public void onClick(View view) {
        super.onClick( view );

    }

    public void setAdapter() {
        scoreMallAdapter = new ScoreMallAdapter(context, mScoreMallItemList);
        myRecyclerView.setAdapter(scoreMallAdapter);
    }

    /**
     * Builds the paged request and sends it. viewGroup is where the loading animation shows;
     * isRefresh decides between reloading and fetching the next page.
     */
    public void visitHttp(ViewGroup viewGroup,boolean isRefresh){
        if(isRefresh){
            // A refresh starts at 0; load-more continues from the list size. For example, with 20
            // items loaded, offset "20" is sent.
            offset=0;
        }else{
            offset=mScoreMallItemList.size();
        }
        // Read later by both listeners and by refreshUI. Requests that overlap share this one
        // flag.
        isLoadMore = !isRefresh;
        Map<String,String> params=new HashMap<>();
        params.put("pageSize",Constants.DISPLAY_LENGTH);
        params.put("offset",offset+"");
        params.put("skuType",skuType);
        params.put("order",order);
        params.put("orderBy",orderBy);

        LoadAnimationUtil.showAnimation(viewGroup);
        VolleyUtils.volleyHttps( context, false, this, 0, url, params, null, responseListener, responseErrorListener );
    }

    public void refreshShopCarCount(){
        // Counts the cart goods for the current MainApplication.USER_ID; the return value is not
        // used here.
        ShopCarUtil.queryAllGoodsCount(MainApplication.USER_ID);
    }
    private void refreshUI(String json){
        ScoreMallBean scoreMallBean=JSON.parseObject( json, ScoreMallBean.class );
        //支持分页的条数
        totalItem=scoreMallBean.getTotal();
        // USER_ID is updated before the cart count so that the count uses the user from this
        // reply.
        MainApplication.USER_ID=scoreMallBean.getLoginUserid();
        refreshShopCarCount();
        MainApplication.scoreBalance = scoreMallBean.getPointBalance();
        List<BaseScoreGoodsBean> mPagesInfo=scoreMallBean.getAaData();//得到数据列表
        // Load-more appends the page. A refresh replaces the list, updates the empty view and
        // scrolls back to the top.
        if(isLoadMore) {//上拉加载
            scoreMallAdapter.addData(mPagesInfo);
        }
        else {
            scoreMallAdapter.refresh(mPagesInfo);

            // An empty first page shows the empty-data view in the small area. A non-empty page
            // removes that view if it is still shown.
            if (mPagesInfo.size() == 0) {
                EmptyDataViewUtil.showEmptyDataView(small_hint_view);
            } else if (!EmptyDataViewUtil.isEmptyPageReleased(small_hint_view)) {
                EmptyDataViewUtil.removeEmptyDataView(small_hint_view);
            }
            myRecyclerView.scrollToPosition(0);
        }
    }
    private void initResultListener() {
        responseListener = new ResponseListener(context, big_hint_view, small_hint_view) {
            @Override
            public void onSuccess(String result, int requestCode) {
                // Ends the refresh spinner or the load-more state before the request code is
                // checked, so the spinner stops even when refreshUI does not run.
                ToolUtils.completeRefreshOrLoadMore(myRecyclerView, swipeLayout, null,isLoadMore);
                isBigHintBg = false ;
                // Only request code 1 updates the list.
                if (1 == requestCode) {
                    refreshUI(result.toString());
                }
            }
        };

        responseErrorListener = new ResponseErrorListener(big_hint_view, small_hint_view) {
            @Override
            public void onFailure(int failureType) {
                // Stops the refresh or load-more state on failure as well, so the list does not
                // stay stuck loading.
                ToolUtils.completeRefreshOrLoadMore(myRecyclerView, swipeLayout, null,isLoadMore);
                if (failureType == 0) {
                    // Before the first success, the no-network view covers the whole screen; after
                    // it, the view covers only the small area. Both retry taps reload from offset
                    // 0.
                    if(isBigHintBg){
                        NoNetViewUtil.showNoNetView(big_hint_view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                visitHttp(big_hint_view,true);
                            }
                        });
                    }
                    else{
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds ButterKnife views to the inflated layout; unbinder releases them in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the base class has handled the view teardown.
        unbinder.unbind();
    }
}
