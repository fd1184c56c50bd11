/*
 * Shows a paged list of goods either for one category (the "id" extra) or for a search by keyword
 * or barcode, with filter buttons, a price sort, pull-to-refresh and load-more. Every request goes
 * through visitHttp, which builds its query from the shared fields offset, filterType, mOrderCode,
 * keyWord and barcode. Each action that changes the query resets offset to 0 and isLoadMore to
 * false before calling visitHttp. The single success listener then either appends a page or
 * replaces the data, depending on isLoadMore, and stores total for the next load-more check. In
 * search mode the header is a read-only search box: tapping it returns RESULT_OK and closes, while
 * the scan icon opens ScanActivity and reruns the query with the scanned barcode.
 */
package com.melrano.pgs.shopkeeper.ui.market;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.market.GoodsListAdapter;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsListBean;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.ui.common.ScanActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.EmptyDataViewUtil;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;
import com.zenvelix.common_base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部商品界面
 * 筛选商品类型，对应filterType=A/G/N/R
 * 价格排序，对应priceOrder（asc、desc、""）
 */
@SuppressWarnings("deprecation")
public class GoodsListActivity extends BaseActivity {

    private RadioGroup rg;
    private ImageView iv_order_pic;
    private TextView tv_price;
    private SwipeRefreshLayout swipeLayout;
    private MyRecyclerView myRecyclerView;
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;
    private GoodsListAdapter adapter;
    /**
     * Count of items already requested past, sent as the "offset" parameter. Load-more sets it to
     * the adapter's current size.
     */
    private int offset = 0;
    /**
     * Total item count reported by the last reply. Load-more stops once the adapter holds this
     * many.
     */
    private int total = 0;
    /**
     * 0 means no price sort, 1 ascending, 2 descending. visitHttp maps it to priceOrder, and
     * makeOrder draws the matching icon.
     */
    private int mOrderCode = 0;
    private String filterType = "A", keyWord = "", barcode = "";
    private View vsTitle;
    private EditText et_search;
    private ImageView imgb_scan;
    /**
     * When non-null, visitHttp uses the category endpoint and ignores keyWord and barcode.
     */
    private String categoryPid;//目录号
    private String titleName = "全部商品";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_goods_list);
    }

    @Override
    protected void initView() {
        rg = (RadioGroup) findViewById(R.id.rg);
        iv_order_pic = (ImageView) ((LinearLayout) findViewById(R.id.ll_make_order)).findViewById(R.id.iv_order_pic);
        tv_price = (TextView) findViewById(R.id.tv_price);

        big_hint_view = (FrameLayout) findViewById(R.id.fl_big_hint_bg);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_recycleView);
        initSwipeLayout(swipeLayout);
        myRecyclerView = (MyRecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        myRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, (int) 1,
                getResources().getColor(R.color.diver_line)));
    }


    @Override
    protected void initdata() {
        // Bundle.getString returns null for a missing key, so titleName can end up null if extras
        // exist without "title"; keyWord and barcode may also be null, which TextUtils.isEmpty
        // treats as empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            categoryPid = extras.getString("id");
            titleName = extras.getString("title");
            keyWord = extras.getString("keyWord");
            barcode = extras.getString("barcode");
        }
        // With no keyword or barcode the plain title header is inflated; otherwise the search
        // header is used. Only one of the two stubs is ever inflated.
        if (TextUtils.isEmpty(keyWord) && TextUtils.isEmpty(barcode)) {
            ViewStub vs_title = (ViewStub) findViewById(R.id.vs_title);
            vsTitle = vs_title.inflate();
            tv_title_name = (TextView) vsTitle.findViewById(R.id.tv_title_name);
            tv_title_name.setText(titleName);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            ViewStub vs_title = (ViewStub) findViewById(R.id.vs_search);
            vsTitle = vs_title.inflate();
            et_search = (EditText) vsTitle.findViewById(R.id.search_et);
            // Not focusable, so the box cannot be edited and only acts as a button that returns to
            // the caller.
            et_search.setFocusable(false);
            et_search.setFocusableInTouchMode(false);
            vsTitle.findViewById(R.id.search_submit).setVisibility(View.GONE);
            // A keyword is shown in preference to a barcode, matching the order visitHttp uses for
            // "q".
            if (TextUtils.isEmpty(keyWord)) {
                et_search.setText(barcode);
            } else {
                et_search.setText(keyWord);
            }
            imgb_scan = (ImageView) vsTitle.findViewById(R.id.search_scan);
            et_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
        // The adapter starts with an empty list, and results reach it only through refresh and
        // addData.
        setAdapter();
    }

    @Override
    protected void setOnClickListener() {
        //条件筛选按钮监听
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each filter choice restarts paging from the first page and shows the loading
                // animation on the big hint view.
                switch (checkedId) {
                    case R.id.rb1:
                        filterType = "A";
                        offset = 0;
                        isLoadMore = false;
                        visitHttp(big_hint_view);
                        break;
                    case R.id.rb2:
                        filterType = "G";
                        offset = 0;
                        isLoadMore = false;
                        visitHttp(big_hint_view);
                        break;
                    case R.id.rb3:
                        filterType = "N";
                        offset = 0;
                        isLoadMore = false;
                        visitHttp(big_hint_view);
                        break;
                    case R.id.rb4:
                        filterType = "R";
                        offset = 0;
                        isLoadMore = false;
                        visitHttp(big_hint_view);
                        break;
                }
            }
        });
        //加载更多监听
        myRecyclerView.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with total 45 and 20 items loaded, the next request uses offset 20.
                // Once all 45 are loaded, loadMoreEnd is called instead of sending another
                // request.
                if (adapter.datas.size() < total) {
                    isLoadMore = true;
                    offset = adapter.datas.size();
                    visitHttp(null);
                } else {
                    myRecyclerView.loadMoreEnd();
                }
            }
        });

        //请求数据监听
        responseListener = new ResponseListener(context, big_hint_view, null) {
            @Override
            public void onSuccess(String response, int statusCode) {
                // The refresh and load-more indicators are stopped before parsing, so they end
                // even when the reply is then handled.
                ToolUtils.completeRefreshOrLoadMore(myRecyclerView, swipeLayout, null, isLoadMore);
                GoodsListBean goodsListBean = JSON.parseObject(response, GoodsListBean.class);
                total = goodsListBean.getTotal();
                List<BaseGoodsBean> skus = goodsListBean.getSkus();
                // A load-more page is appended. Any other reply replaces the whole list, and its
                // emptiness decides whether the empty-data view is shown.
                if (isLoadMore) {
                    adapter.addData(skus);
                } else {
                    adapter.refresh(skus);
                    if (skus.size() == 0) {
                        EmptyDataViewUtil.showEmptyDataView(big_hint_view);
                    } else {
                        // The empty-data view is removed only if one is present, so a non-empty
                        // result after an empty one clears it.
                        if (!EmptyDataViewUtil.isEmptyPageReleased(big_hint_view)) {
                            EmptyDataViewUtil.removeEmptyDataView(big_hint_view);
                        }
                    }
                }
            }
        };
        //失败监听
        responseErrorListener = new ResponseErrorListener(big_hint_view, null) {
            @Override
            public void onFailure(int statusCode) {
                ToolUtils.completeRefreshOrLoadMore(myRecyclerView, swipeLayout, null, isLoadMore);
                // Only status 0 gets a retry view. The retry reuses the current offset, filter and
                // sort instead of resetting them.
                if (statusCode == 0) {
                    View view = NoNetViewUtil.showNoNetView(big_hint_view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            visitHttp(big_hint_view);
                        }
                    });
                }
            }
        };
        visitHttp(big_hint_view);
    }

    /**
     * 下拉刷新监听
     *
     * @param swipeLayout
     */
    private void initSwipeLayout(SwipeRefreshLayout swipeLayout) {
        swipeLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor,
                R.color.refreshColor, R.color.refreshColor);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the first page without a loading animation, since
                // null is passed as the view.
                isLoadMore = false;
                offset = 0;
                visitHttp(null);
            }
        });
    }


    public void setAdapter() {
        adapter = new GoodsListAdapter(this, new ArrayList<BaseGoodsBean>());
        myRecyclerView.setAdapter(adapter);
    }

    public void button(View v) {
        switch (v.getId()) {
            case R.id.imgv_left:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.ll_make_order:
                // Cycles 0→1→2→1→2, so once sorting is turned on it alternates between ascending
                // and descending and never returns to unsorted from here.
                if (mOrderCode == 0) {
                    mOrderCode = 1;
                } else if (mOrderCode == 1) {
                    mOrderCode = 2;
                } else if (mOrderCode == 2) {
                    mOrderCode = 1;
                }
                makeOrder(true);
                break;
            case R.id.search_scan:
                // Request code 1 ties this call to both onRequestPermissionsResult and
                // onActivityResult. The scanner opens at once only when setPermission returns
                // false.
                if (!ToolUtils.setPermission(context, this, android.Manifest.permission.CAMERA, 1)) {
                    Intent intent = new Intent(context, ScanActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tv_title_right:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Builds the GET query. For example, with mOrderCode 2, offset 20 and filter "N", it sends
     * pageSize, offset "20", filterType "N" and priceOrder "desc". In category mode, categoryPid
     * is appended to the path.
     */
    private void visitHttp(final ViewGroup viewGroup) {
        Map<String, String> map = new HashMap<>();
        String priceOrder = "";
        if (mOrderCode == 1) {
            priceOrder = "asc";
        } else if (mOrderCode == 2) {
            priceOrder = "desc";
        }
        String url;
        if (categoryPid != null) {
            map.put("pageSize", Constants.DISPLAY_LENGTH);
            map.put("offset", offset + "");
            map.put("filterType", filterType);
            map.put("priceOrder", priceOrder);
            LoadAnimationUtil.showAnimation(viewGroup);
            url = "http://www.shop-api.example/pgs/mobileapi/v1/sku/catalogchannelskus/" + categoryPid;
            VolleyUtils.volleyHttps(context, false, this, Request.Method.GET
                    , url, map, null, responseListener, responseErrorListener);
        } else {
            map.put("pageSize", Constants.DISPLAY_LENGTH);
            map.put("offset", offset + "");
            // A keyword wins over a barcode; when both are empty, no "q" is sent.
            if (!TextUtils.isEmpty(keyWord)) {
                map.put("q", keyWord);
            } else if (!TextUtils.isEmpty(barcode)) {
                map.put("q", barcode);
            }
            map.put("filterType", filterType);
            map.put("priceOrder", priceOrder);
            LoadAnimationUtil.showAnimation(viewGroup);
            url = "http://www.shop-api.example/pgs/mobileapi/v1/sku/channelskus";
            VolleyUtils.volleyHttps(context, false, this, Request.Method.GET
                    , url, map, null, responseListener, responseErrorListener);
        }
    }

    /**
     * 切换正序降序
     */
    private void makeOrder(boolean isOrder) {
        // Updates the icon and price colour to match mOrderCode, then reloads from the first page;
        // the isOrder argument does not change what happens.
        switch (mOrderCode) {
            case 0:
                iv_order_pic.setBackgroundResource(R.drawable.rank_by_defualt);
                tv_price.setTextColor(getResources().getColor(R.color.text_black_666666));
                break;
            case 1:
                tv_price.setTextColor(getResources().getColor(R.color.text_orange_EC5E2F));
                iv_order_pic.setBackgroundResource(R.drawable.rank_by_asc);
                break;
            case 2:
                tv_price.setTextColor(getResources().getColor(R.color.text_orange_EC5E2F));
                iv_order_pic.setBackgroundResource(R.drawable.rank_by_des);
                break;
        }
        offset = 0;
        isLoadMore = false;
        visitHttp(big_hint_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan clears keyWord so the barcode becomes the "q" value, shows it in the search box
        // and reloads from the first page.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Bundle extras = data.getExtras();
            keyWord = "";
            barcode = extras.getString("result");
            et_search.setText(barcode);
            offset = 0;
            isLoadMore = false;
            visitHttp(big_hint_view);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only code 1, the camera request for scanning, is handled here; all other codes are
        // passed to the superclass.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(context, ScanActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
            } else {
                ToastUtils.INSTANCE.showToast("Permission Denied", 0);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
