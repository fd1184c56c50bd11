/*
 * Shows paged search results for a keyword taken from the intent extras. The header search box
 * only displays the keyword; touching it, the header or the back area closes the screen. The radio
 * group (all, orders, refunds) and the completed-only checkbox set the request filters and reload
 * from offset 0, while pull-to-refresh and load-more also go through visitHttp. Responses replace
 * or append rows in `orderList`, which the adapter shares. setOnClickListener assigns both
 * response listeners before it sends the first request, and onResume reloads when a
 * shared-preferences flag has been set.
 */
package com.melrano.pgs.shopkeeper.ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.order.OrderSearchResultAdapter;
import com.melrano.pgs.shopkeeper.bean.order.OrderSearchResultBean;
import com.melrano.pgs.shopkeeper.interfaces.RefreshListener;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.ui.common.ScanActivity;
import com.melrano.pgs.shopkeeper.utils.HintUtil;
import com.melrano.pgs.shopkeeper.utils.LightStatusBarUtils;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListView;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
* @ClassName: OrderSearchResultActivity
* @Description: 搜索结果
 */
public class OrderSearchResultActivity extends BaseActivity {


    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.cb_over)
    CheckBox cbOver;
    @BindView(R.id.lv_load)
    LoadMoreListView lvLoad;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_loading)
    View viewLoading;


    private String keyWord = "";//关键字
    private String orderType = "";//(1: 订单, 2: 退单, 空为不筛选)
    private String finishedOnly = "";//根据订单完成状态进行筛选(1:完成, 空则不进行筛选)
    private View view_search;
    /**
     * Stays null until showHintView first creates it, and is then reused for later hints.
     */
    private View hintView = null;
    private OrderSearchResultAdapter adapter;
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;
    private String url = "http://www.api.example/pgs/mobileapi/v1/shopkeeperBill/searchOrderAndBack";
    /**
     * Holds the total reported by the last successful response; load-more compares the loaded row
     * count against it.
     */
    private int total = 0;
    /**
     * This list is handed to the adapter and changed in place, so both always see the same rows.
     */
    private List<OrderSearchResultBean.ResultsBean> orderList = new ArrayList<>();
    private SharedPrefUtil sharePreference;

    @Override
    protected void setContentView() {
        //设置浅色状态栏
        LightStatusBarUtils.setLightStatusBar(this, true);
        setContentView(R.layout.activity_order_search_result);
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras `keyWord` stays empty.
        if (null != bundle) {
            keyWord = bundle.getString("keyWord");
        }
        //返回
        LinearLayout lin_back = (LinearLayout) findViewById(R.id.lin_back);
        lin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 换头菜单
        view_search = ((ViewStub) findViewById(R.id.title_search)).inflate();
        view_search.setVisibility(View.VISIBLE);
        EditText search_et = (EditText) findViewById(R.id.search_et);
        // The box cannot take focus or show a cursor, so it only displays the keyword.
        search_et.setCursorVisible(false);
        search_et.setFocusable(false);
        search_et.setText(keyWord);
        // 删除按钮
        View search_delete = findViewById(R.id.search_delete);
        search_delete.setVisibility(View.GONE);
        // 扫描按钮
        ImageView search_scan = (ImageView) findViewById(R.id.search_scan);
        search_scan.setVisibility(View.GONE);
        search_scan.requestFocus();
        search_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ScanActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                OrderSearchResultActivity.this.startActivityForResult(intent, 1);
            }
        });
        // Tapping the inflated header closes this screen.
        view_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        search_et.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the box closes the screen; returning false leaves the event
                // unconsumed.
                finish();
                return false;
            }
        });
        viewLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initdata() {
        sharePreference = new SharedPrefUtil(context,"shouldRefresh");
        // Clearing the flag means that only a flag set after this point makes onResume reload.
        sharePreference.putBoolean("sManOrderCancle",false);
        sharePreference.commit();
        // The adapter is built on `orderList`, so the response handler only needs to mutate that
        // list.
        adapter = new OrderSearchResultAdapter(context, orderList);
        lvLoad.setAdapter(adapter);
    }

    @Override
    protected void setOnClickListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each choice sets `orderType`, shows the loading view and reloads from offset 0;
                // an unmatched id does nothing.
                switch (checkedId) {
                    case R.id.rb_all:
                        orderType = "";
                        ViewUtils.setViewVisible(viewLoading);
                        visitHttp(0, false, false);
                        break;
                    case R.id.rb_order:
                        orderType = "1";
                        ViewUtils.setViewVisible(viewLoading);
                        visitHttp(0, false, false);
                        break;
                    case R.id.rb_retreat:
                        orderType = "2";
                        ViewUtils.setViewVisible(viewLoading);
                        visitHttp(0, false, false);
                        break;
                }
            }
        });

        cbOver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends finishedOnly "1"; unchecked sends an empty value, which sends no
                // filter. Either way the results reload from offset 0.
                if (isChecked) {
                    finishedOnly = "1";
                    ViewUtils.setViewVisible(viewLoading);
                    visitHttp(0, false, false);
                } else {
                    finishedOnly = "";
                    ViewUtils.setViewVisible(viewLoading);
                    visitHttp(0, false, false);
                }

            }
        });
        ViewUtils.setSwipeRefreshLayout(swipeRefreshLayout, new RefreshListener() {
            @Override
            public void onRefreshListener() {
                visitHttp(0, false, false);
            }
        });
        lvLoad.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                int listSize = orderList.size();
                // A further page is requested only while fewer rows than `total` are loaded and at
                // least the parsed page-size value has arrived. For example, 5 rows out of 5 ends
                // load-more, and so does a first page shorter than a full page.
                if (!(listSize < total && listSize >= NumberUtils.parseInt("10"))) {
                    lvLoad.loadMoreEnd();
                } else {
                    visitHttp(listSize, true, false);
                }

            }
        });
        responseListener = new ResponseListener(context) {
            @Override
            public void onSuccess(String data, int flag) {
                // The indicators are stopped using the `isLoadMore` value stored by the latest
                // visitHttp call.
                ToolUtils.completeRefreshOrLoadMore(lvLoad, swipeRefreshLayout, null, isLoadMore);
                ViewUtils.setViewGone(viewLoading);
                ViewUtils.setViewGone(hintView);
                if (1 == flag) {
                    OrderSearchResultBean bean = JSON.parseObject(data, OrderSearchResultBean.class);

                    total = bean.getTotal();
                    List<OrderSearchResultBean.ResultsBean> list = bean.getResults();

                    // Load-more appends. A fresh load clears and refills the list, shows the -1
                    // hint when it is empty, and sets the adapter again.
                    if (isLoadMore) {
                        orderList.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        orderList.clear();
                        orderList.addAll(list);
                        if (list.size() == 0) {
                            showHintView(-1);
                        }
                        lvLoad.setAdapter(adapter);
                    }
                }
            }
        };

        responseErrorListener = new ResponseErrorListener() {
            @Override
            public void onFailure(int errorCode) {
                ToolUtils.completeRefreshOrLoadMore(lvLoad, swipeRefreshLayout, null, isLoadMore);
                ViewUtils.setViewGone(viewLoading);
                // Error code 0 shows the -2 hint view; other codes only stop the indicators and
                // hide the loading view.
                if (errorCode == 0) {
                    showHintView(-2);
                }
            }
        };
        // The first request is sent only after both listeners exist, because visitHttp passes them
        // to the request.
        visitHttp(0, false, false);

    }

    /**
     * Sends the current keyword and filters with a page size of 10 and the given offset. It stores
     * `isLoadMore` for the response handlers and tags the request with this activity.
     */
    public void visitHttp(int startIndex, boolean isLoadMore, boolean loadDialog) {
        this.isLoadMore = isLoadMore;
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyWord);
        params.put("orderType", orderType);
        params.put("finishedOnly", finishedOnly);
        params.put("pageSize", "10");
        params.put("offset", String.valueOf(startIndex));
        VolleyUtils.volleyHttps(context, loadDialog, this, 0, url, params, null, responseListener, responseErrorListener);
    }


    public void showHintView(int flags) {
        // The hint is placed over the window and the list. Its retry callback resets `isLoadMore`
        // and fetches the first page with a loading dialog.
        hintView = HintUtil.getHintView(flags, hintView, getWindow(), lvLoad,
                new com.melrano.pgs.shopkeeper.interfaces.Callback() {
            @Override
            public void onCallback(Object obj) {
                isLoadMore = false;
                visitHttp(0, false, true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        sharePreference = new SharedPrefUtil(context,"shouldRefresh");
        // When the flag is set, it is cleared and the results reload with the current filters;
        // nothing happens otherwise.
        if(sharePreference.getBoolean("sManOrderCancle",false)){
            sharePreference.putBoolean("sManOrderCancle",false);
            sharePreference.commit();
            //刷新页面
            ViewUtils.setViewVisible(viewLoading);
            visitHttp(0, false, false);
        }
    }
}
