/*
 * Lists the product combinations available to one store in pages of ten, taking the store id from
 * the intent extra "id". Paging works by offset: a refresh resets the offset to zero and replaces
 * the list, and load-more requests from the current list size and appends. The response listeners
 * are built once in setOnClickListener before the first request uses them. When a launched screen
 * returns RESULT_OK with request code 300, this activity passes RESULT_OK to its own caller and
 * closes.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.goods.CommodityCombinationListSalesmanAdapter;
import com.melrano.pgs.shopkeeper.bean.goods.CommodityCombinationBean;
import com.melrano.pgs.shopkeeper.bean.goods.CommodityCombinationListBean;
import com.melrano.pgs.shopkeeper.interfaces.Callback;
import com.melrano.pgs.shopkeeper.interfaces.RefreshListener;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.HintUtil;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommodityCombinationListActivity extends BaseActivity {
    /**
     * Stays null when the intent has no extras, and is then sent as a null storeId value in every
     * request.
     */
    private String storeId;
    /**
     * Given to the adapter at setup; its size becomes the next page offset on load-more.
     */
    private List<CommodityCombinationListBean> data = new ArrayList<>();
    @BindView(R.id.recycleView)
    MyRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private CommodityCombinationListSalesmanAdapter adapter;
    private int offset = 0;
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;
    /**
     * Unlike the details screen, this is updated by every successful response, load-more pages
     * included, so the stop condition follows the latest server count.
     */
    private int total;
    private View hintView = null;
    private View view_loading;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_commodit_combination_list);
    }

    @Override
    protected void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("导入商品组合");
        view_loading= findViewById(R.id.view_loading);
        view_loading.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(context,R.color.diver_line)));
    }

    @Override
    protected void initdata() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            storeId = b.getString("id");
        }
        setAdapter();
    }

    public void setAdapter() {
        adapter = new CommodityCombinationListSalesmanAdapter(context,data);
        recycleView.setAdapter(adapter);
    }

    /**
     * Both listener fields must be assigned before the closing visitHttp call, since visitHttp
     * passes them straight to the request.
     */
    protected void setOnClickListener() {
        ViewUtils.setSwipeRefreshLayout(swipeRefreshLayout, new RefreshListener() {
            public void onRefreshListener() {
                isLoadMore = false;
                // Resetting the offset to 0 together with isLoadMore false makes the next response
                // replace the list.
                offset = 0;
                visitHttp(false);
            }
        });
        recycleView.setLoadMoreListener(new LoadMoreListener() {
            public void onLoadMore() {
                // For example, 10 loaded of a total of 14 requests offset 10. With 14 loaded, the
                // offset equals the total and loadMoreEnd is called.
                offset = data.size();
                // only page further once a full first page has been loaded
                if (offset < total && offset >= NumberUtils.parseInt("10")) {
                    isLoadMore = true;
                    visitHttp(false);
                } else {
                    recycleView.loadMoreEnd();
                }
            }
        });
        responseListener = new ResponseListener(context) {
            public void onSuccess(String response, int statusCode) {
                ToolUtils.completeRefreshOrLoadMore(recycleView, swipeRefreshLayout, null, isLoadMore);
                // The loading view is hidden on every success, not only the first page, so a
                // refresh never brings it back.
                ViewUtils.setViewGone(view_loading);
                ViewUtils.setViewGone(hintView);
                CommodityCombinationBean ccBean = JSON.parseObject(response, CommodityCombinationBean.class);
                List<CommodityCombinationListBean> list = ccBean.getAaData();

                total = ccBean.getTotal();
                if (isLoadMore) {
                    adapter.addData(list);
                } else {
                    // Only a first page or refresh can show the empty hint; an empty load-more
                    // page simply adds nothing.
                    adapter.refresh(list);
                    if (list.size() == 0) {
                        showHintView(-1);
                    }
                }
            }
        };
        responseErrorListener = new ResponseErrorListener() {
            public void onFailure(int error) {
                ToolUtils.completeRefreshOrLoadMore(recycleView, swipeRefreshLayout, null, isLoadMore);
                ViewUtils.setViewGone(view_loading);
                // Error code 0 shows the -2 hint with a retry option. Any other code only ends the
                // spinners.
                if (error == 0) {
                    showHintView(-2);
                }
            }
        };
        visitHttp(false);
    }

    /**
     * Sends pageSize 10, the current offset and the store id. Progress is shown only when the hint
     * view's retry calls this.
     */
    private void visitHttp(boolean isProgress) {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("offset", offset+"");
        map.put("storeId", storeId);
        String url = "http://api.example/pgs/mobileapi/v1/skuGroup/show";
        VolleyUtils.volleyHttps(context, isProgress, this, 0, url, map, null, responseListener, responseErrorListener);
    }

    public void button(View view) {
        switch (view.getId()) {
            case R.id.ib_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 300 with RESULT_OK closes this list and reports RESULT_OK upward; other
        // results leave the list open.
        if(resultCode==RESULT_OK && requestCode==300){
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The hint view is kept in a field so later successes can hide it and a later call can reuse
     * it.
     */
    public void showHintView(int type) {
        hintView = HintUtil.getHintView(type, hintView, getWindow(), recycleView, new Callback() {
            @Override
            public void onCallback(Object data) {
                visitHttp(true);
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
    }
}
