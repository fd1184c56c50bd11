/*
 * Shows a paged, sortable list whose six header tabs switch between plain goods (each with a
 * filter code), product packages and combination packs, optionally narrowed to a category, keyword
 * or barcode given at construction. Every tab change, sort tap, pull-to-refresh and load-more ends
 * in visitHttp, which builds the query from the shared fields type, filterType, offset and
 * mOrderCode and picks the endpoint. Replies come back through rsListener and reListener, which
 * initResultListener must create before the first request. refreshUI then appends a page, replaces
 * the list, or shows an empty hint.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.goods.CommodityCombinationListSalesmanAdapter;
import com.melrano.pgs.shopkeeper.adapter.goods.GoodListSalesmanAdapter;
import com.melrano.pgs.shopkeeper.adapter.goods.GoodsPackageListAdapter;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.bean.discounts.PackageListBean;
import com.melrano.pgs.shopkeeper.bean.goods.CommodityCombinationBean;
import com.melrano.pgs.shopkeeper.bean.goods.CommodityCombinationListBean;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsListBean;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.interfaces.Callback;
import com.melrano.pgs.shopkeeper.interfaces.RefreshListener;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.ui.common.ScanActivity;
import com.melrano.pgs.shopkeeper.ui.market.GoodsSearchActivity;
import com.melrano.pgs.shopkeeper.utils.HintUtil;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListFragment extends BaseFragment {
    /**
     * Values of type that select which endpoint visitHttp calls, which bean refreshUI parses and
     * which list onLoadMore measures.
     */
    private final static int GOODS_LIST = 22;
    private final static int COMMODITY_LIST = 23;
    private final static int PACKAGE_LIST = 24;
    /**
     * Price sort state: 0 sends an empty priceOrder, 1 sends "asc" and 2 sends "desc". Taps on the
     * sort button move it 0→1→2→1→2, so once set it never returns to 0 through a tap.
     */
    private int mOrderCode = 0;
    private TextView tvPrice;
    private ImageView ivOrderPic;
    private TextView title_num;
    /**
     * Total row count reported by the last response. onLoadMore compares the loaded size against
     * it to decide whether another page exists.
     */
    private int totalItem;
    /**
     * Hint view handed back into HintUtil.getHintView so it can be reused, and hidden again on
     * each successful response.
     */
    private View hintView = null;
    private ResponseErrorListener reListener;
    private ResponseListener rsListener;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Filter codes sent as filterType for goods lists. The tab listener maps tab 0 to index 0, tab
     * 1 to index 2, tab 2 to index 3 and tab 4 to index 1.
     */
    private String[] filterTypes = new String[]{"A", "G","N", "R", "S"};
    private String filterType = filterTypes[0];
    /**
     * Row offset sent with each page request. It resets to 0 on refresh or a new filter and
     * becomes the current list size on load-more.
     */
    private int offset = 0;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * These lists are the same instances the lazily built package and combination adapters hold,
     * so clearing or appending here changes what those adapters show.
     */
    private List<CommodityCombinationListBean> combinationList = new ArrayList<>();
    private List<PackageListBean.AaDataBean> packageList = new ArrayList<>();
    private CommodityCombinationListSalesmanAdapter combinationListSalesmanAdapter;
    private GoodsPackageListAdapter goodsPackageListAdapter;

    private int type = GOODS_LIST;
    @BindView(R.id.recycleView)
    MyRecyclerView recycleView;
    /**
     * Initial tab chosen by the caller. In initdata, 1, 2 and 3 select tabs 1, 2 and 3; any other
     * value leaves tab 0 with the first filter code.
     */
    private int index;
    private View viewLoading;
    private String keyWord;
    private String categoryPid;
    private String categoryName;
    private ImageView iv_to_list_top;
    private View view_search;
    private String barcode;
    private GoodListSalesmanAdapter goodListSalesmanAdapter;
    private ImageView imvRight;

    /**
     * Opens the list on a given tab; see index for how the value is used.
     */
    @SuppressLint("ValidFragment")
    public GoodsListFragment(int index) {
        this.index = index;
    }

    public GoodsListFragment() {
    }


    /**
     * Opens the list scoped to a search. A non-empty categoryPid takes precedence in visitHttp,
     * then keyWord, then barcode.
     */
    @SuppressLint("ValidFragment")
    public GoodsListFragment(String keyWord, String barcode, String categoryPid, String categoryName) {
        this.keyWord = keyWord;
        this.barcode = barcode;
        this.categoryPid = categoryPid;
        this.categoryName = categoryName;
    }

    @Override
    public void onPagerChange(int position) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_goods_list);
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        if (TextUtils.isEmpty(categoryName)) {
            tv_title_name.setText("商品");
        } else {
            tv_title_name.setText(categoryName);
        }
        ((LinearLayout) findViewById(R.id.lin_left)).setOnClickListener(this);
        LinearLayout linRight = (LinearLayout) findViewById(R.id.lin_right);
        linRight.setVisibility(View.VISIBLE);
        linRight.setOnClickListener(this);
        imvRight = (ImageView) linRight.findViewById(R.id.imv_right);
        title_num = (TextView) linRight.findViewById(R.id.title_num);

        LinearLayout linTwoRight = (LinearLayout) findViewById(R.id.lin_two_right);
        linTwoRight.setVisibility(View.VISIBLE);
        linTwoRight.setOnClickListener(this);
        ImageView imvTwoRight = (ImageView) linTwoRight.findViewById(R.id.imv_two_right);
        imvTwoRight.setBackgroundResource(R.drawable.search_ico);

        // True when at least one of category, keyword or barcode is non-empty; only then is the
        // cart icon padded. The search bar replaces the title only when there is no category, that
        // is, for keyword or barcode searches.
        if (!((categoryPid == null || "".equals(categoryPid)) && (keyWord == null || "".equals(keyWord)) && (barcode == null || "".equals(barcode)))) {
            imvRight.setPadding(0, ToolUtils.dip2px(context, 5.0F), ToolUtils.dip2px(context, 5.0F), 0);
            if (TextUtils.isEmpty(categoryPid)) {
                tv_title_name.setVisibility(View.GONE);
                // The inflated search bar is read-only: its text field gets neither cursor nor
                // focus and shows the barcode if present, otherwise the keyword. Touching the bar
                // or the field finishes the activity instead of editing.
                ViewStub viewStub = (ViewStub) findViewById(R.id.title_search);
                view_search = viewStub.inflate();
                view_search.setVisibility(View.VISIBLE);
                EditText et = (EditText) findViewById(R.id.search_et);
                et.setCursorVisible(false);
                et.setFocusable(false);
                if (TextUtils.isEmpty(barcode)) {
                    et.setText(keyWord);
                } else {
                    et.setText(barcode);
                }
                findViewById(R.id.search_delete).setVisibility(View.GONE);
                // The scan button starts ScanActivity through the host activity with request code
                // 1, so the result goes to the activity, not to this fragment.
                ImageView imageView = (ImageView) findViewById(R.id.search_scan);
                imageView.setVisibility(View.VISIBLE);
                imageView.requestFocus();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ScanActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivityForResult(intent, 1);
                    }
                });
                view_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                et.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        getActivity().finish();
                        return false;
                    }
                });
            }
        }

        refreshNum();

        LinearLayout linOrder = (LinearLayout) findViewById(R.id.ll_make_order);
        linOrder.setOnClickListener(this);
        ivOrderPic = (ImageView) linOrder.findViewById(R.id.iv_order_pic);
        tvPrice = (TextView) linOrder.findViewById(R.id.tv_price);

        viewLoading = findViewById(R.id.view_loading);
        viewLoading.setVisibility(View.VISIBLE);

        // The goods adapter starts empty and is attached at once. refreshUI later swaps in the
        // package or combination adapter when type changes.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        recycleView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(context, R.color.diver_line)));
        goodListSalesmanAdapter = new GoodListSalesmanAdapter(context, new ArrayList<BaseGoodsBean>());
        recycleView.setAdapter(goodListSalesmanAdapter);
        iv_to_list_top = (ImageView) findViewById(R.id.iv_to_list_top);
        iv_to_list_top.setVisibility(View.GONE);
        iv_to_list_top.setOnClickListener(this);
        // Tab order must match the position switch in setOnClickListener and the indices used in
        // initdata.
        tabLayout.addTab(tabLayout.newTab().setText("正品"));
        tabLayout.addTab(tabLayout.newTab().setText("新品"));
        tabLayout.addTab(tabLayout.newTab().setText("推荐"));
        tabLayout.addTab(tabLayout.newTab().setText("套餐"));
        tabLayout.addTab(tabLayout.newTab().setText("赠品"));
        tabLayout.addTab(tabLayout.newTab().setText("组合包"));
    }

    /**
     * The response listeners are built first because visitHttp passes rsListener and reListener
     * straight into the request.
     */
    @Override
    protected void initdata() {
        initResultListener();
        // Each branch selects the tab and also sets filterType or type directly, so the first
        // request uses the matching values whatever the tab listener does on select.
        if (index == 1) {
            tabLayout.getTabAt(1).select();
            filterType = filterTypes[2];
        } else if (index == 2) {
            tabLayout.getTabAt(2).select();
            filterType = filterTypes[3];
        } else if (index == 3) {
            tabLayout.getTabAt(3).select();
            type = PACKAGE_LIST;
        }
        offset = 0;
        visitHttp(false);
    }

    /**
     * Cancels requests in the shared Volley queue whose tag is the context.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VolleyUtils.getRequestQueen().cancelAll(context);
    }

    /**
     * Builds a page request of 10 rows at offset, with an empty priceOrder when mOrderCode is 0.
     * For example, sort state 2 on the second goods page sends pageSize=10, offset=10,
     * priceOrder=desc plus filterType and isShow=1.
     */
    public void visitHttp(boolean downFrame) {
        String priceOrder = "";
        Map<String, String> map = new HashMap<>();
        if (mOrderCode == 1) {
            priceOrder = "asc";
        } else if (mOrderCode == 2) {
            priceOrder = "desc";
        }
        map.put("pageSize", "10");
        map.put("offset", "" + offset);
        map.put("priceOrder", priceOrder);
        switch (type) {
            case GOODS_LIST:
                map.put("filterType", filterType);
                map.put("isShow", "1");
                // The category branch puts categoryPid in the URL path. Keyword and barcode both
                // go to the same endpoint as parameter q, and with none of the three set the same
                // endpoint gets no q.
                if (!TextUtils.isEmpty(categoryPid)) {
                    VolleyUtils.volleyHttps(context, downFrame, this, Request.Method.GET, "http://www.shop.example/mobileapi/v1/sku/catalogchannelskus/" + categoryPid, map, null, rsListener, reListener);
                } else if (!(keyWord == null || "".equals(keyWord))) {
                    map.put("q", keyWord);
                    VolleyUtils.volleyHttps(context, downFrame, getClassName(), Request.Method.GET, "http://www.shop.example/mobileapi/v1/sku/channelskus", map, null, rsListener, reListener);
                } else if (!(barcode == null || "".equals(barcode))) {//条码
                    map.put("q", barcode);
                    VolleyUtils.volleyHttps(context, downFrame, getClassName(), Request.Method.GET, "http://www.shop.example/mobileapi/v1/sku/channelskus", map, null, rsListener, reListener);
                } else {
                    VolleyUtils.volleyHttps(context, downFrame, getClassName(), Request.Method.GET, "http://www.shop.example/mobileapi/v1/sku/channelskus", map, null, rsListener, reListener);
                }
                break;
            // The combination endpoint also receives the store id from UserUtil. The package
            // endpoint gets only the common paging and sort parameters.
            case COMMODITY_LIST:
                map.put("storeId", "" + UserUtil.getStoreId(context));
                VolleyUtils.volleyHttps(context, downFrame, this, Request.Method.GET, "http://www.shop.example/mobileapi/v1/skuGroup/show", map, null, rsListener, reListener);//组合包列表
                break;
            case PACKAGE_LIST:
                VolleyUtils.volleyHttps(context, downFrame, this, Request.Method.GET, "http://www.shop.example/mobileapi/v1/mobileSkuPackage/getSkuPackageList", map, null, rsListener, reListener);
                break;
        }

    }

    /**
     * Both callbacks end the refresh or load-more indicator first, using the isLoadMore flag of
     * the request that just finished. On success the hint and loading views are hidden before the
     * list is redrawn.
     */
    private void initResultListener() {
        rsListener = new ResponseListener(context) {
            @Override
            public void onSuccess(String result, int statusCode) {
                ToolUtils.completeRefreshOrLoadMore(recycleView, swipeRefreshLayout, null, isLoadMore);
                ViewUtils.setViewGone(hintView);
                ViewUtils.setViewGone(viewLoading);
                refreshUI(result);
            }
        };
        reListener = new ResponseErrorListener() {
            @Override
            public void onFailure(int statusCode) {
                ToolUtils.completeRefreshOrLoadMore(recycleView, swipeRefreshLayout, null, isLoadMore);
                ViewUtils.setViewGone(viewLoading);
                // Only status 0 shows the no-network hint. Other failure codes just hide the
                // loading view and leave the list as it was.
                if (statusCode == 0) {
                    showNoNetworkView();
                }
            }
        };
    }

    /**
     * Parses result with the bean for the current type. isLoadMore decides whether the page is
     * appended or replaces the list.
     */
    private void refreshUI(String result) {
        switch (type) {
            case GOODS_LIST:
                GoodsListBean goodsListBean = JSON.parseObject(result, GoodsListBean.class);
                totalItem = goodsListBean.getTotal();
                List<BaseGoodsBean> goosList = goodsListBean.getSkus();
                // Appending happens even when the page is empty; only a first-page response with
                // total 0 shows the empty hint, and that leaves the previous rows in the adapter.
                if (isLoadMore) {
                    goodListSalesmanAdapter.datas.addAll(goosList);
                    goodListSalesmanAdapter.notifyDataSetChanged();
                } else if (totalItem == 0) {
                    showEmptyView();
                } else {
                    goodListSalesmanAdapter.datas.clear();
                    goodListSalesmanAdapter.datas.addAll(goosList);
                    recycleView.setAdapter(goodListSalesmanAdapter);
                }
                break;
            case COMMODITY_LIST://组合包列表
                CommodityCombinationBean bean = JSON.parseObject(result, CommodityCombinationBean.class);
                List<CommodityCombinationListBean> combinationListBeans = bean.getAaData();
                totalItem = bean.getTotal();
                if (isLoadMore) {
                    for (CommodityCombinationListBean b : combinationListBeans) {
                        combinationList.add(b);
                    }
                    combinationListSalesmanAdapter.notifyDataSetChanged();
                } else if (totalItem == 0) {
                    showEmptyView();
                } else {
                    // The field keeps the list the adapter holds and takes the response rows.
                    combinationList.clear();
                    combinationList.addAll(combinationListBeans);
                    // The adapter is created only once, around the field list, so later pages only
                    // need the field updated and a notify.
                    if (combinationListSalesmanAdapter == null) {
                        combinationListSalesmanAdapter = new CommodityCombinationListSalesmanAdapter(context, combinationList);
                    }
                    recycleView.setAdapter(combinationListSalesmanAdapter);
                }
                break;
            case PACKAGE_LIST://套餐列表
                PackageListBean packageListBean = JSON.parseObject(result, PackageListBean.class);
                List<PackageListBean.AaDataBean> packages = packageListBean.getAaData();
                totalItem = packageListBean.getTotal();
                // Load-more for packages notifies goodsPackageListAdapter, which exists only after
                // a first page with a non-zero total built it.
                if (isLoadMore) {
                    for (PackageListBean.AaDataBean b : packages) {
                        packageList.add(b);
                    }
                    goodsPackageListAdapter.notifyDataSetChanged();
                } else if (totalItem == 0) {
                    showEmptyView();
                } else {
                    packageList.clear();
                    packageList.addAll(packages);
                    if (goodsPackageListAdapter == null) {
                        goodsPackageListAdapter = new GoodsPackageListAdapter(context, packageList);
                    }
                    recycleView.setAdapter(goodsPackageListAdapter);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 当前界面的无网情况的视图显示
     */
    public void showNoNetworkView() {
        // Passes -2 with a callback that retries the current request through visitHttp(true).
        hintView = HintUtil.getHintView(-2, hintView, mRootView, recycleView, new Callback() {
            @Override
            public void onCallback(Object data) {
                visitHttp(true);
            }
        });

    }

    /**
     * 当前界面没有相关数据的情况的视图显示
     */
    public void showEmptyView() {
        hintView = HintUtil.getHintView(-1, hintView, mRootView, recycleView, null);
    }


    /**
     * Reads the cart count for the current store. A failed query counts as 0, which makes the
     * badge invisible while keeping its space; counts over 99 show "99+", so 150 displays as 99+
     * and 7 as 7.
     */
    public void refreshNum() {
        long num = 0;
        try {
            num = ShoppingCartUtil.queryShoppingCartCount(UserUtil.getStoreId(context) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (num > 0) {
            ViewUtils.setViewVisible(title_num);
            if (num > 99) {
                title_num.setText("99+");
            } else {
                title_num.setText("" + num);
            }
        } else {
            ViewUtils.setViewInVisible(title_num);
        }
    }

    @Override
    protected void setOnClickListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs 0, 1, 2 and 4 reload goods with a fixed filter code. Tabs 3 and 5 keep the
                // current filterType and only change type, since package and combination requests
                // do not send it.
                switch (tab.getPosition()) {
                    case 0:
                        makeOrder(false, filterTypes[0], GOODS_LIST);
                        break;
                    case 1:
                        makeOrder(false, filterTypes[2], GOODS_LIST);
                        break;
                    case 2:
                        makeOrder(false, filterTypes[3], GOODS_LIST);
                        break;
                    case 3:
                        makeOrder(false, filterType, PACKAGE_LIST);
                        break;
                    case 4:
                        makeOrder(false, filterTypes[1], GOODS_LIST);
                        break;
                    case 5:
                        makeOrder(false, filterType, COMMODITY_LIST);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                //第一个可见的item位置
                int position = layoutManager.findFirstVisibleItemPosition();
                // The back-to-top button shows once the first visible row is past position 15, and
                // hides again when it is 15 or less.
                if (position > 15) {
                    ViewUtils.setViewVisible(iv_to_list_top);
                } else {
                    ViewUtils.setViewGone(iv_to_list_top);
                }
            }
        });
        // Pull-to-refresh reloads the first page with the current type, filter and sort;
        // isLoadMore is cleared so refreshUI replaces the list.
        ViewUtils.setSwipeRefreshLayout(swipeRefreshLayout, new RefreshListener() {
            @Override
            public void onRefreshListener() {
                isLoadMore = false;
                offset = 0;
                visitHttp(false);
            }
        });
        recycleView.setLoadMoreListener(new LoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The next offset is the number of rows already held for the current type.
                if (type == GOODS_LIST) {
                    offset = goodListSalesmanAdapter.datas.size();
                } else if (type == PACKAGE_LIST) {
                    offset = packageList.size();
                } else {
                    offset = combinationList.size();
                }
                // Stops when everything is loaded or the first page came back short. For example,
                // with total 25, sizes 10 and 20 request more and 25 ends; a first page of 7 ends
                // at once because 7 < 10.
                if (offset >= totalItem || offset < NumberUtils.parseInt("10")) {
                    recycleView.loadMoreEnd();
                } else {
                    isLoadMore = true;
                    visitHttp(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_left://返回键
                getActivity().finish();
                break;
            case R.id.lin_right://购物车
                startActivity(new Intent(context, ShoppingCarSalesmanFragmentActivity.class));
                break;
            case R.id.lin_two_right://搜索
                startActivity(new Intent(context, GoodsSearchActivity.class).putExtra("type", 1));
                break;
            // Each tap moves the sort state along and reloads with the same filter and type,
            // passing true so makeOrder does not show the loading overlay.
            case R.id.ll_make_order:
                if (mOrderCode == 0) {
                    mOrderCode = 1;
                } else if (mOrderCode == 1) {
                    mOrderCode = 2;
                } else if (mOrderCode == 2) {
                    mOrderCode = 1;
                }
                makeOrder(true, filterType, type);
                break;
            // Jumps to row 10 before the smooth scroll, so the animation covers at most ten rows
            // rather than the whole list.
            case R.id.iv_to_list_top:
                recycleView.scrollToPosition(10);
                recycleView.smoothScrollToPosition(0);
                break;
        }

    }

    /**
     * The filterTypes parameter hides the field array of the same name and becomes the new
     * filterType. Callers must pass a code from that array, or the current filterType for
     * non-goods tabs.
     */
    private void makeOrder(boolean downFrame, String filterTypes, int type) {
        filterType = filterTypes;
        this.type = type;
        // Sets the sort icon and price label colour from mOrderCode: grey with the default icon
        // for 0, red with the ascending or descending icon for 1 or 2.
        switch (mOrderCode) {
            case 0:
                ivOrderPic.setBackgroundResource(R.drawable.rank_by_defualt);
                tvPrice.setTextColor(ContextCompat.getColor(context, R.color.text_black_666666));
                break;
            case 1:
                tvPrice.setTextColor(ContextCompat.getColor(context, R.color.text_red_e43d3d));
                ivOrderPic.setBackgroundResource(R.drawable.rank_by_asc);
                break;
            case 2:
                tvPrice.setTextColor(ContextCompat.getColor(context, R.color.text_red_e43d3d));
                ivOrderPic.setBackgroundResource(R.drawable.rank_by_des);
                break;

        }
        // Sort taps pass true and skip the overlay. Tab changes pass false and show it until a
        // response hides it.
        if (!downFrame) {
            ViewUtils.setViewVisible(viewLoading);
        }
        // Every new filter, type or sort starts again from the first page, so the next response
        // replaces the list instead of appending.
        offset = 0;
        isLoadMore = false;
        visitHttp(downFrame);
    }

}
