/*
 * Shows a paged, pull-to-refresh list of messages fetched from the push-info endpoint. Setup
 * stores false under "hasinfo" in the user preference file and attaches an empty adapter. The
 * listener setup then builds the success and error callbacks and asks for the first page. Every
 * request goes through visitHttp, which derives the offset from how many rows the adapter already
 * holds. It also records in the inherited isLoadMore flag whether the reply should replace or
 * extend the list, and both callbacks read that flag and the shared total to stop the indicator
 * and decide what to show.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.my.MyMessageAdapter;
import com.melrano.pgs.shopkeeper.bean.message.MessageBean;
import com.melrano.pgs.shopkeeper.bean.message.MessageListBean;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.EmptyDataViewUtil;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity {

    private MyRecyclerView myRecyclerView;
    private SwipeRefreshLayout swipeLayout;//刷新
    private MyMessageAdapter adapter;
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;
    /**
     * Start index sent as iDisplayStart: zero for a refresh, otherwise the number of rows already
     * held by the adapter.
     */
    private int offset = 0;//数据请求偏移量
    /**
     * Record count from the last successful reply; load-more only sends a request while fewer rows
     * than this are held.
     */
    private int total = 0; //总数据


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_message);
    }

    @Override
    protected void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("消息提醒");
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_recycleView);
        initSwipeLayout(swipeLayout);
        myRecyclerView = (MyRecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(manager);
        myRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.diver_line)));
        big_hint_view = (FrameLayout) findViewById(R.id.fl_small_hint_bg);
    }


    @Override
    protected void initdata() {
        SharedPrefUtil preMine = new SharedPrefUtil(context, UserUtil.FILENAME);
        // Opening this screen stores false under "hasinfo" in the user preference file, and the
        // commit that follows persists it.
        preMine.putBoolean("hasinfo", false);
        preMine.commit();
        setAdapter();
    }

    private void initSwipeLayout(SwipeRefreshLayout swipeLayout) {
        swipeLayout.setColorSchemeResources(R.color.refreshColor,
                R.color.refreshColor,
                R.color.refreshColor,
                R.color.refreshColor);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                visitHttp(null, true);
            }
        });
    }

    @Override
    protected void setOnClickListener() {
        myRecyclerView.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with 20 rows held and total 35, the next page is requested from offset
                // 20; with 35 of 35 the footer is ended instead. Before any reply total is 0, so
                // load-more just ends.
                if (adapter.datas.size() < total) {
                    visitHttp(null, false);
                } else {
                    // 没有更多数据
                    myRecyclerView.loadMoreEnd();
                }
            }
        });
        // The reply's aaData either extends the list (load-more) or replaces it, and total is
        // refreshed each time. An empty first page swaps in the empty-data view, and a non-empty
        // one removes that view if it is still attached.
        responseListener = new ResponseListener(context, big_hint_view, null) {

            @Override
            public void onSuccess(String result, int whichRequest) {
                // The indicator is stopped before parsing, so it ends even when the parsing below
                // throws.
                ToolUtils.completeRefreshOrLoadMore(myRecyclerView, swipeLayout, null, isLoadMore);
                MessageBean bean = JSON.parseObject(result, MessageBean.class);
                List<MessageListBean> aaData = bean.getAaData();
                total = bean.getiTotalRecords();
                if (isLoadMore) {
                    adapter.addData(aaData);
                } else {
                    adapter.refresh(aaData);
                    if (aaData.size() == 0) {
                        EmptyDataViewUtil.showEmptyDataView(big_hint_view);
                    } else {
                        if (!EmptyDataViewUtil.isEmptyPageReleased(big_hint_view)) {
                            EmptyDataViewUtil.removeEmptyDataView(big_hint_view);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        };
        // A failure stops the indicator, and when whichRequest is 0 a no-network view is shown.
        // Its retry keeps the same mode: after a failed load-more, !isLoadMore is false, so the
        // retry asks again for the next page instead of refreshing.
        responseErrorListener = new ResponseErrorListener(big_hint_view, null) {

            @Override
            public void onFailure(int whichRequest) {
                ToolUtils.completeRefreshOrLoadMore(myRecyclerView, swipeLayout, null, isLoadMore);
                if (whichRequest == 0) {
                    NoNetViewUtil.showNoNetView(big_hint_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            visitHttp(big_hint_view, !isLoadMore);
                        }
                    });
                }
            }
        };
        // This first page load must come after both listeners are assigned above, because
        // visitHttp hands them to the request.
        visitHttp(big_hint_view, true);
    }


    /**
     * 设置适配器
     */
    public void setAdapter() {
        // The adapter starts empty; onLoadMore and visitHttp read adapter.datas, so it must exist
        // before any load-more or non-refresh request.
        adapter = new MyMessageAdapter(context, new ArrayList<MessageListBean>());
        myRecyclerView.setAdapter(adapter);
    }

    public void button(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取消息列表
     *
     * @param hintView
     * @param refresh
     */
    private void visitHttp(ViewGroup hintView, boolean refresh) {
        // refresh is true for pull-to-refresh, the first load and a refresh retry; it is false for
        // load-more.
        if (refresh) {
            offset = 0;
        } else {
            offset = adapter.datas.size();
        }
        // The callbacks read isLoadMore later to choose append or replace, so it always reflects
        // the most recent request.
        isLoadMore = !refresh;
        JSONObject reqMap = new JSONObject();
        reqMap.put("iDisplayStart", "" + offset);
        reqMap.put("iDisplayLength", Constants.DISPLAY_LENGTH);
        // Pull-to-refresh and load-more pass null here; only the first load and the retry pass
        // big_hint_view.
        LoadAnimationUtil.showAnimation(hintView);

        VolleyUtils.volleyHttps(context, false, this, 1, "https://www.store-api.example/pgs/mobileapi/v1/umengPush/uMengPushInfo", null, reqMap.toString(), responseListener, responseErrorListener);
    }
}
