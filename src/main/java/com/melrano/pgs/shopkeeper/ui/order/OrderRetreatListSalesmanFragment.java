/*
 * Shows a salesman's refund records on three swipeable pages, each holding its own inflated
 * layout, data list, adapter and saved item total. The lists are parallel and share one index per
 * page. A page change runs switchPage, which sets the status code and `position`, and getListView,
 * which points the shared view and adapter fields at the page at `index` and sends a request. The
 * shared response listeners then write into whichever page was bound last. initdata relies on
 * initView having filled `viewsList` and `vPager`, and onResume reloads the first page when a
 * shared-preferences flag has been set.
 */
package com.melrano.pgs.shopkeeper.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.ViewPagerAdapter;
import com.melrano.pgs.shopkeeper.adapter.order.OrderRetreatListSalesmanAdapter;
import com.melrano.pgs.shopkeeper.bean.order.RecordRefundBean;
import com.melrano.pgs.shopkeeper.bean.order.RecordRefundListBean;
import com.melrano.pgs.shopkeeper.interfaces.Callback;
import com.melrano.pgs.shopkeeper.interfaces.ChatCallback;
import com.melrano.pgs.shopkeeper.interfaces.RefreshListener;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.utils.HintUtil;
import com.melrano.pgs.shopkeeper.utils.L;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;
import com.melrano.pgs.shopkeeper.widget.SimpleViewPagerIndicator;
import com.zenvelix.common_base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
* @ClassName: OrderRetreatListSalesmanFragment
* @Description: 业务员订单退单列表
 */
public class OrderRetreatListSalesmanFragment extends BaseFragment {
    /**
     * These fields, together with `view`, `view_loading`, `adapter` and `totalItem`, refer to the
     * page currently on screen, and getListView rebinds them on every page switch.
     */
    private MyRecyclerView recycleView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SimpleViewPagerIndicator lin_indicator;
    private ViewPager vPager;
    /**
     * The length of this array fixes the page count: initView makes one view, list, adapter and
     * total per entry, and `hintViews` is sized from it.
     */
    private String[] titles = {"新单", "在途", "历史"};
    private String orderStatus = "1";  //1新单,2待回访,3在途,4历史
    private OrderRetreatListSalesmanAdapter adapter;
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;
    private int totalItem;
    /**
     * `position` is set by switchPage and indexes `hintViews` and `totalItemList`, while `index`
     * is set in onPageSelected and indexes `viewsList` and `adapterList`; both start at 0.
     */
    private int position;
    private int index;
    private View view, view_loading;
    private ArrayList<View> viewsList = new ArrayList<>();//将要分页显示的View装入数组中
    /**
     * Each inner list is handed to the adapter at the same index, so the adapter's `datas` and
     * this list are filled together.
     */
    private ArrayList<ArrayList<RecordRefundBean>> dataLists = new ArrayList<>();
    private ArrayList<OrderRetreatListSalesmanAdapter> adapterList = new ArrayList<>();
    private ArrayList<Integer> totalItemList = new ArrayList<>();
    /**
     * Each page's hint view stays null until showHintView first creates it, and is then reused.
     */
    private View[] hintViews = new View[titles.length];
    private SharedPrefUtil sharePreference;
    private String url = "http://www.api.example/pgs/mobileapi/v1/storebackmobile/mystoreback";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_salesman_order_list);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initView() {
        vPager = (ViewPager) findViewById(R.id.vp);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < titles.length; i++) {
            viewsList.add(inflater.inflate(R.layout.viewpager_fragment_salesman_order_list, null));
            dataLists.add(new ArrayList<RecordRefundBean>());
            adapterList.add(new OrderRetreatListSalesmanAdapter(context, dataLists.get(i)));
            totalItemList.add(0);
        }
        vPager.setAdapter(new ViewPagerAdapter(viewsList, titles));// 设置属性
        vPager.setCurrentItem(0);// 设置当前显示标签页为第一页
        ViewPager.OnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
        vPager.setOnPageChangeListener(myOnPageChangeListener);// 页面变化时的监听器
        lin_indicator = (SimpleViewPagerIndicator) findViewById(R.id.lin_indicator);
        lin_indicator.setTitles(titles, getResources().getColor(R.color.title_bg), new ChatCallback() {
            @Override
            public void onCallback(String title, int index) {
                vPager.setCurrentItem(index);
            }
        });
    }


    @Override
    protected void initdata() {
        // Clearing the flag here means that only a flag set after this point makes onResume
        // reload.
        sharePreference = new SharedPrefUtil(context,"shouldRefresh");
        sharePreference.putBoolean("sManOrderCancle",false);
        sharePreference.commit();
        initResultListener();
        // switchPage must run before getListView so that `orderStatus` is "1" and `position` is 0
        // when the first request is built.
        switchPage(0);
        getListView();
    }

    /**
     * Requests one page of 10 records starting at `start`, for example offset 20 once 20 rows are
     * shown. It stores `isLoadMore` so the response handlers know whether to append or replace,
     * and tags the request with this fragment so that onDestroyView can cancel it.
     */
    public void visitHttp(int start,boolean isLoadMore,boolean isShowLoadDialog) {
        this.isLoadMore=isLoadMore;
        HashMap<String, String> params = new HashMap<>();
        params.put("backStatus",orderStatus);
        params.put("pageSize", "10");
        params.put("offset", String.valueOf(start));
        VolleyUtils.volleyHttps(getActivity(), isShowLoadDialog, this, 0, url, params, null, responseListener, responseErrorListener);
    }

    public void initResultListener(){
        responseListener = new ResponseListener(context) {
            @Override
            public void onSuccess(String data, int flag) {
                // The refresh or load-more indicator is stopped on every success, whatever the
                // flag.
                ToolUtils.completeRefreshOrLoadMore(recycleView, swipeRefreshLayout, null, isLoadMore);
                ViewUtils.setViewGone(view_loading);
                ViewUtils.setViewGone(hintViews[position]);
                // Only flag 1 is parsed; any other flag only hides the loading and hint views.
                if (1 == flag) {
                    RecordRefundListBean bean = JSON.parseObject(data, RecordRefundListBean.class);
                    totalItem = bean.getTotal();
                    List<RecordRefundBean> list = bean.getResults();
                    // Saves the server's total for this page so that the check in onLoadMore uses
                    // the latest count.
                    ToolUtils.saveItemCount(position, totalItem, totalItemList);
                    boolean bool = isLoadMore;
                    int size = list.size();
                    L.d(OrderRetreatListSalesmanFragment.class, "initResultListener isLoadMore=" + bool + ",list.size=" + size);
                    // Load-more appends to the adapter's list. Otherwise the list is replaced and
                    // the adapter set again, and an empty result shows the -1 hint.
                    if (isLoadMore) {
                        adapterList.get(index).datas.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapterList.get(index).datas.clear();
                        adapterList.get(index).datas.addAll(list);
                        recycleView.setAdapter(adapter);
                        if (list.size() == 0) {
                            showHintView(-1);
                        }
                    }
                }
            }
        };

        responseErrorListener = new ResponseErrorListener() {
            @Override
            public void onFailure(int errorCode) {
                // Error code 0 shows the -2 hint view; other codes only stop the indicators and
                // hide the loading view.
                ToolUtils.completeRefreshOrLoadMore(recycleView, swipeRefreshLayout, null, isLoadMore);
                ViewUtils.setViewGone(view_loading);
                if (errorCode == 0) {
                    showHintView(-2);
                }
            }
        };
    }


    /**
     * Creates or reuses the current page's hint view over `view` and `recycleView`; its retry
     * callback fetches from offset 0 with a loading dialog.
     */
    public void showHintView(int flag) {
        hintViews[position] = HintUtil.getHintView(flag, hintViews[position], view, recycleView, new Callback() {
            @Override
            public void onCallback(Object bean) {
                visitHttp(0, false, true);
            }
        });
    }

    /**
     * Binds the shared fields to the page at `index` and then always sends a first-page request.
     */
    private void getListView() {
        view = viewsList.get(index);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recycleView = (MyRecyclerView) view.findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        view_loading = view.findViewById(R.id.view_loading);
        ViewUtils.setViewVisible(view_loading);
        adapter = adapterList.get(index);
        // Restores the saved total of the page, so load-more compares against that page's count.
        totalItem = totalItemList.get(position);
        // The adapter is only set in onSuccess. A page that has never loaded data therefore runs
        // the full setup each time it is shown, and the decoration count check keeps it from
        // getting a second divider.
        if (recycleView.getAdapter() != null) {
            visitHttp(0, false, false);
        } else {
            if (recycleView.getItemDecorationCount() == 0) {
                recycleView.addItemDecoration(new RecycleViewDivider(
                        context, LinearLayoutManager.HORIZONTAL, 1,
                        ContextCompat.getColor(context, R.color.diver_line)  // 颜色
                ));
            }
            ViewUtils.setSwipeRefreshLayout(swipeRefreshLayout, new RefreshListener() {//刷新
                @Override
                public void onRefreshListener() {
                    visitHttp(0, false, false);
                }
            });
            recycleView.setLoadMoreListener(new LoadMoreListener() {//加载更多
                @Override
                public void onLoadMore() {
                    int listSize = adapterList.get(index).datas.size();
                    // Fetches more only while fewer rows are loaded than the saved total, e.g. 10
                    // of 25 requests offset 10, while 30 of 30 ends load-more.
                    if (listSize < totalItemList.get(position)) {
                        visitHttp(listSize, true, false);
                    } else {
                        recycleView.loadMoreEnd();
                    }
                }
            });
            visitHttp(0, false, false);
        }
    }

    /**
     * Maps page 0, 1 and 2 to status "1", "3" and "4"; any other position leaves `orderStatus`
     * unchanged.
     */
    public void switchPage(int position) {
        this.position=position;
        switch (position) {
            case 0:
                orderStatus = "1";
                break;
            case 1:
                orderStatus = "3";
                break;
            case 2:
                orderStatus = "4";
                break;
        }
        vPager.setCurrentItem(this.position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged with this fragment so their callbacks do not run against
        // views that are gone.
        VolleyUtils.getRequestQueen().cancelAll(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        sharePreference = new SharedPrefUtil(context,"shouldRefresh");
        // When the flag is true the toast is shown and the flag is cleared before the reload, so
        // the reload happens once per set flag.
        if(sharePreference.getBoolean("sManOrderCancle",false)){
            ToastUtils.INSTANCE.showToast("订单取消成功",0);
            sharePreference.putBoolean("sManOrderCancle",false);
            sharePreference.commit();
            //刷新页面
            switchPage(0);//切换新单
            getListView();
        }
    }

    @Override
    protected void setOnClickListener() {

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Passes the scroll offset to the indicator so the tab marker follows the swipe.
            lin_indicator.scroll(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // switchPage runs first so that `orderStatus` and `position` match the new page before
            // getListView builds the request.
            switchPage(position);
            index = position;
            getListView();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public void onPagerChange(int position) {

    }

}
