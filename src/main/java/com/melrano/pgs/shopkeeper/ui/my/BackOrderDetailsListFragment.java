/*
 * Shows the SKU lines of one return order as a paged list, with pull-to-refresh and load-more, and
 * draws loading, no-network and empty-state views in a shared overlay container. onCreate reads
 * the order id and status from the arguments, initdata creates the presenter and an empty adapter,
 * and the first request is sent only when onPagerChange reports page 1. Every request goes through
 * setBackOrderDetailHttpParams and then attemptToServer, and the presenter calls back into the
 * VisitServerView methods. The inherited isLoadMore flag, set before each request, decides whether
 * refreshUi appends to or replaces the list.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.my.BackOrderDetailsListAdapter;
import com.melrano.pgs.shopkeeper.bean.net.HttpParamsInfo;
import com.melrano.pgs.shopkeeper.bean.order.BackOrderGoodsBean;
import com.melrano.pgs.shopkeeper.bean.order.BackOrderListBean;
import com.melrano.pgs.shopkeeper.interfaces.RefreshListener;
import com.melrano.pgs.shopkeeper.presenter.IVisitServerPresenter;
import com.melrano.pgs.shopkeeper.presenter.VisitServerPresenterImpl;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.EmptyDataViewUtil;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.VisitServerView;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackOrderDetailsListFragment extends BaseFragment implements VisitServerView {

    @BindView(R.id.myRecyclerView)
    MyRecyclerView myRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Total row count reported by the last response; load-more compares it with the rows already
     * held to decide whether another page exists.
     */
    private int total = 0;
    private ViewGroup flBigHintView;
    private String backOrderId;
    private String orderStatus;
    /**
     * Built on the first request and reused for every later one, so only the animation flags and
     * the paging params change between calls.
     */
    private HttpParamsInfo backOrderDetailParams;
    private String backOrderListUrl = "http://shop.example/pgs/mobileapi/v1//storebackmobile/skudetails/";
    IVisitServerPresenter visitServerPresenter;
    private BackOrderDetailsListAdapter adapter;

    public BackOrderDetailsListFragment(){
        super();
    }

    /**
     * The no-argument constructor leaves flBigHintView null until initView finds the screen's own;
     * this one supplies the container for the loading, no-network and empty views.
     */
    public BackOrderDetailsListFragment(ViewGroup flBigHintView) {
        super();
        this.flBigHintView = flBigHintView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here so that backOrderId is set before any request builds its
        // URL.
        initArgus();
        setContentView(R.layout.fragment_back_order_details_list);
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(layoutManager);
        // Made again by the system through the empty constructor: take the screen's own overlay.
        if (flBigHintView == null) {
            flBigHintView = (ViewGroup) getActivity().findViewById(R.id.fl_big_hint_bg);
        }
    }

    @Override
    protected void initdata() {
        visitServerPresenter = new VisitServerPresenterImpl(context, this);
        adapter = new BackOrderDetailsListAdapter(context, new ArrayList<BackOrderGoodsBean>());
        adapter.setOrderStatus(orderStatus);
        myRecyclerView.setAdapter(adapter);
    }

    public void initArgus(){
        Bundle arguments = getArguments();
        if( arguments != null ){
            backOrderId = arguments.getString("orderId");
            orderStatus = arguments.getString("orderStatus");
        }
    }



    /**
     * offset is the number of rows to skip. The two flags are passed to the request so the loading
     * callbacks can tell whether the full-screen animation should show and close.
     */
    public void setBackOrderDetailHttpParams(int offset, boolean showBigLoadAnimation, boolean cancelBigLoadAnimation){
        if(backOrderDetailParams == null){
            backOrderDetailParams = new HttpParamsInfo();
            backOrderDetailParams.setTag(this);
            // The id is appended only when the object is first built, so the URL stays fixed for
            // this fragment's lifetime.
            backOrderDetailParams.setUrl( backOrderListUrl + backOrderId);
            backOrderDetailParams.setRequestMethod(0);
        }
        backOrderDetailParams.setShowBigLoadAnimation(showBigLoadAnimation);
        backOrderDetailParams.setCloseBigLoadAnimation(cancelBigLoadAnimation);
        // A new map replaces the previous request's params; offset 20 gives pageSize
        // Constants.DISPLAY_LENGTH and offset "20", with offset sent as a string.
        Map params = new HashMap<>();
        params.put("pageSize", Constants.DISPLAY_LENGTH);
        params.put("offset", offset + "");
        backOrderDetailParams.setParams(params);
    }

    @Override
    public void attemptToServer(HttpParamsInfo httpParamsInfo) {
        visitServerPresenter.visitToServer(httpParamsInfo);
    }

    @Override
    public void showProgress(boolean showProgress, boolean cancelProgress) {
        // Only showProgress matters here; pull-to-refresh and load-more pass false, so they rely
        // on their own indicators.
        if (showProgress) {
            LoadAnimationUtil.showAnimation(flBigHintView);
        }
    }

    @Override
    public void closeProgress(boolean showProgress, boolean cancelProgress) {
        if (showProgress) {
            // The animation is closed only while the overlay still holds it, so a second close
            // call does nothing.
            if (!LoadAnimationUtil.isAnimationPageReleased(flBigHintView)) {
                LoadAnimationUtil.closeAnimation(flBigHintView);
            }
        }
    }

    @Override
    public void showSuccessResult(String successMsg, String result) {
        refreshUi(successMsg);
    }

    @Override
    public void showErrorResult(int errorCode, String errorMsg) {
        // Stops whichever indicator is active, the refresh spinner or the load-more footer, so the
        // list does not stay stuck loading after a failure.
        ToolUtils.completeRefreshOrLoadMore(myRecyclerView, swipeRefreshLayout, null, isLoadMore);
        // Only error code 0 gets the no-network view; other codes just stop the indicators.
        if (errorCode == 0) {
            NoNetViewUtil.showNoNetView(flBigHintView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the no-network view retries from offset 0 with the full-screen
                    // loading animation.
                    setBackOrderDetailHttpParams(0, true, true);
                    attemptToServer(backOrderDetailParams);
                }
            });
        }
    }

    @Override
    protected void setOnClickListener() {
        //下拉刷新
        ViewUtils.setSwipeRefreshLayout(swipeRefreshLayout, new RefreshListener() {
            @Override
            public void onRefreshListener() {
                // Cleared so refreshUi replaces the list with the first page instead of appending
                // it.
                isLoadMore = false;
                setBackOrderDetailHttpParams(0, false, false);
                attemptToServer(backOrderDetailParams);
            }
        });
        myRecyclerView.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With total 25 and 10 rows loaded, the next request uses offset 10; once 25 rows
                // are held, the footer is told loading has ended and no request is sent.
                if ( adapter.datas.size() < total) {
                    isLoadMore = true;
                    int loadedCount = adapter.datas.size();
                    setBackOrderDetailHttpParams(loadedCount, false, false);
                    attemptToServer(backOrderDetailParams);
                }else{
                    myRecyclerView.loadMoreEnd();
                }
            }
        });
    }

    public void refreshUi(String result){
        BackOrderListBean backOrderListBean = JSON.parseObject(result, BackOrderListBean.class);
        List<BackOrderGoodsBean> list = backOrderListBean.getResults();
        // total is taken from every response, so a refresh that returns a different count changes
        // when load-more stops.
        total = backOrderListBean.getTotal();
        if(isLoadMore){
            adapter.addData(list);
        }else{
            adapter.refresh(list);
            // An empty first page shows the empty-data view; a non-empty one removes any empty
            // view still attached from an earlier empty result.
            if(adapter.datas.size() == 0){
                EmptyDataViewUtil.showEmptyDataView(big_hint_view);
            }else {
                if(!EmptyDataViewUtil.isEmptyPageReleased(flBigHintView)){
                    EmptyDataViewUtil.removeEmptyDataView(flBigHintView);
                }
            }
        }
        // Runs after the data is applied so the spinner or footer stops only once the new rows are
        // in the adapter.
        ToolUtils.completeRefreshOrLoadMore(myRecyclerView, swipeRefreshLayout, null, isLoadMore);
    }

    @Override
    public void onPagerChange(int position) {
        // The first load happens here, when the pager reports page 1, not when the view is
        // created, so this fragment fetches each time that page is selected.
        if(position == 1){
            setBackOrderDetailHttpParams(0, true, true);
            attemptToServer(backOrderDetailParams);
        }
    }
}
