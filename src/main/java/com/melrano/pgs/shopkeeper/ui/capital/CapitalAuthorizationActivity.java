/*
 * Lists fund authorization records page by page, filtered by a grant status chosen with a radio
 * group. Every fetch goes through visitHttp, which posts pageSize, offset and grantStatus. The
 * shared success listener either appends a page or replaces the list, and the error listener ends
 * any refresh and offers a retry when errCode is 0. A radio change, a swipe refresh or a result
 * code of -1 restarts from offset 0. Scrolling to the end asks for the next page until the adapter
 * holds total items.
 */
package com.melrano.pgs.shopkeeper.ui.capital;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.capital.CapitalAuthorizationAdapter;
import com.melrano.pgs.shopkeeper.bean.capital.CapitalAuthorizationBean;
import com.melrano.pgs.shopkeeper.bean.capital.CapitalAuthorizationListBean;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.EmptyDataViewUtil;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 资金授权
 */

public class CapitalAuthorizationActivity extends BaseActivity {

    private RadioGroup rg;

    /**
     * Index of the first record to request: 0 for a fresh list, or the adapter's current size for
     * the next page.
     */
    private int offset = 0;
    /**
     * Record count from the last response, compared with the adapter size to decide whether more
     * pages exist.
     */
    private int total = 0;
    /**
     * Sent as grantStatus. It starts at "1", the same value rb1 sets.
     */
    private String grantStatus = "1";
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;
    private CapitalAuthorizationAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private MyRecyclerView myRecyclerView;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_capital_authorization);
    }

    @Override
    protected void initView() {

        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("资金授权");
        rg = (RadioGroup) findViewById(R.id.rg);
        big_hint_view = (FrameLayout) findViewById(R.id.fl_big_hint_bg);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_recycleView);
        initSwipeLayout(swipeLayout);
        myRecyclerView = (MyRecyclerView) findViewById(R.id.recycleView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.diver_line)));
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void setOnClickListener() {

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // An id other than the three buttons leaves grantStatus unchanged but still
                // triggers the refetch below.
                switch (i) {
                    case R.id.rb1:
                        grantStatus = "1";
                        break;
                    case R.id.rb2:
                        grantStatus = "2";
                        break;
                    case R.id.rb3:
                        grantStatus = "0";
                        break;
                }

                // Switching the filter resets to a fresh first page, so the success handler
                // replaces the list rather than appending.
                isLoadMore = false;
                offset = 0;
                visitHttp(big_hint_view);
            }
        });


        // 滑到底部加載
        myRecyclerView.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with total 25 and 10 rows loaded, the next request uses offset 10.
                // Once the row count reaches total, loading stops and the list is told it has
                // reached the end.
                if (adapter.datas.size() < total) {
                    isLoadMore = true;
                    offset = adapter.datas.size();
                    visitHttp(null);
                } else {
                    myRecyclerView.loadMoreEnd();
                }
            }
        });

        responseListener = new ResponseListener(context, big_hint_view, null) {
            @Override
            public void onSuccess(String result, int id) {
                CapitalAuthorizationBean capitalAuthorizationBean = JSON.parseObject(result,CapitalAuthorizationBean.class);
                List<CapitalAuthorizationListBean> datas = capitalAuthorizationBean.getResults();
                // Overwritten on every response, including appended pages.
                total = capitalAuthorizationBean.getTotal();
                // isLoadMore is read when the response arrives, so a filter change or refresh made
                // while a page is in flight decides how that page is applied.
                if (isLoadMore) {
                    adapter.addData(datas);
                } else {
                    adapter.refresh(datas);
                    // The empty view is shown only on a fresh load with no rows. It is removed
                    // only when it has not already been released.
                    if (datas.size() == 0) {
                        EmptyDataViewUtil.showEmptyDataView(big_hint_view);
                    } else if (!EmptyDataViewUtil.isEmptyPageReleased(big_hint_view)) {
                        EmptyDataViewUtil.removeEmptyDataView(big_hint_view);
                    }
                }

                ToolUtils.completeRefreshOrLoadMore(myRecyclerView, swipeLayout, null, isLoadMore);
            }
        };
        responseErrorListener = new ResponseErrorListener(big_hint_view, null) {
            @Override
            public void onFailure(int errCode) {
                ToolUtils.completeRefreshOrLoadMore(myRecyclerView, swipeLayout, null, isLoadMore);
                // Only errCode 0 shows the no-network view, and clicking it retries with the
                // current filter and offset.
                if (errCode == 0) {
                    NoNetViewUtil.showNoNetView(big_hint_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            visitHttp(big_hint_view);
                        }
                    });
                }
            }
        };

        // The adapter and both listeners must exist before the first request, because its
        // callbacks use them.
        setAdapter();
        visitHttp(big_hint_view);
    }

    private void initSwipeLayout(SwipeRefreshLayout mSwipeLayout) {
        mSwipeLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor,
                R.color.refreshColor, R.color.refreshColor);

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                offset = 0;
                // No animation view is passed here, as the swipe spinner is already showing.
                visitHttp(null);
            }
        });

    }

    // 设置adapter
    public void setAdapter() {
        adapter = new CapitalAuthorizationAdapter(this, new ArrayList<CapitalAuthorizationListBean>());
        myRecyclerView.setAdapter(adapter);
    }


    /**
     * Closes the screen when the back view is clicked; other view ids do nothing.
     */
    public void button(View v) {
        switch (v.getId()) {
            case R.id.rl_capital_authorization_back:
                finish();
                break;
        }
    }

    private void visitHttp(ViewGroup viewGroup) {

        Map<String, String> map = new HashMap<>();
        // All three parameters are sent as strings, so offset is converted here.
        map.put("pageSize", Constants.DISPLAY_LENGTH);
        map.put("offset", offset + "");
        map.put("grantStatus", grantStatus);

        // A null viewGroup, as passed from refresh and load more, gives no animation view.
        LoadAnimationUtil.showAnimation(viewGroup);
        VolleyUtils.volleyHttps(context, false, this, 0,
                "https://www.shopvendor.example/pgs/mobileapi/v1/store/funds/grantrecord", map, null, responseListener, responseErrorListener);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and any other result code leaves the list as it is.
        switch (resultCode) {
            case -1:  // 返回成功后刷新

                isLoadMore = false;
                offset = 0;
                visitHttp(big_hint_view);
                break;
        }
    }
}
