/*
 * Lets the user pick secondary storages ("二级仓") and returns them as the "StorageBean" parcelable
 * list with RESULT_OK. The "storeId" extra chooses the mode. When it is empty, storages are
 * searched on the server by keyword, 10 per page, with pull-to-refresh, load-more and a search
 * box. When it is set, the "AllStorageBean" list passed in is shown, the search bar is hidden,
 * there is no load-more, and submitting needs at least one selection. visitHttp sets isLoadMore,
 * and refreshUI reads it from whichever path returns (server response or the passed-in list) to
 * decide between appending and replacing rows.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.goods.StorageSelectAdapter;
import com.melrano.pgs.shopkeeper.bean.goods.StorageBean;
import com.melrano.pgs.shopkeeper.bean.goods.StorageListBean;
import com.melrano.pgs.shopkeeper.interfaces.Callback;
import com.melrano.pgs.shopkeeper.interfaces.RefreshListener;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.HintUtil;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.Util;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;
import com.zenvelix.common_base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择二级仓
 */

public class StorageSelectActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    MyRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    private TextView tv_search;
    private ImageView iv_delete;
    private EditText et_search;
    /**
     * Sent as "query"; starts empty and is kept in sync with the search box by the text watcher.
     */
    private String keyWords = "";
    /**
     * Total reported by the last parsed response; load-more stops once this many rows are loaded.
     */
    private int totalItem;
    private StorageSelectAdapter adapter;
    private ResponseListener responseListener;
    private ResponseErrorListener errorListener;
    private List<StorageBean> mShopList = new ArrayList<>();
    /**
     * Index of the first row to request: 0 on refresh, otherwise the number of rows already
     * loaded.
     */
    private int offset;
    /**
     * Created on first use by HintUtil, reused after that, and hidden again when any response
     * arrives.
     */
    private View hintView = null;

    /**
     * selectBeans is the preselected list from the intent and is shared with the adapter, which
     * returns it on submit; allBeans is only shown when storeId is set.
     */
    private ArrayList<StorageBean> selectBeans,allBeans;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_salesman_query_stores);
    }

    private String storeId;
    @Override
    protected void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("选择二级仓");
        et_search = (EditText) findViewById(R.id.et_search);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_search.setHint("可搜索选择二级仓名称、地址" );
        tv_submit.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        recycleView.addItemDecoration(new RecycleViewDivider(context, android.widget.LinearLayout.HORIZONTAL, 1, ContextCompat.getColor(context,R.color.diver_line)));
    }

    @Override
    protected void initdata() {
        selectBeans = getIntent().getParcelableArrayListExtra("StorageBean");
        allBeans = getIntent().getParcelableArrayListExtra("AllStorageBean");

        storeId = getIntent().getStringExtra("storeId");
        // Order matters: the adapter must exist before visitHttp, whose store branch calls
        // refreshUI at once, and the listeners must exist before the network branch uses them.
        setAdapter();
        initRequestListener();
        visitHttp(true,false);
    }

    private void setAdapter() {
        adapter = new StorageSelectAdapter(context,mShopList);
        adapter.setStoreId(storeId);
        adapter.selectBeans = selectBeans;
        recycleView.setAdapter(adapter);
    }


    private void visitHttp(boolean isRefresh,boolean isCreateDialog) {
        // Example: a refresh asks for offset 0; a load-more after 20 rows asks for offset 20 with
        // pageSize 10.
        if(isRefresh){
            offset = 0;
        }else {
            offset = mShopList.size();
        }
        // Read later by refreshUI and the listeners, which run after this call returns.
        isLoadMore = !isRefresh;
        Map<String, String> map = new HashMap<>();
        map.put("query", keyWords);
        map.put("offset", offset+"");
        map.put("pageSize","10");
        if (TextUtils.isEmpty(storeId)) {
            VolleyUtils.volleyHttps(context,isCreateDialog, this, 0, "http://www.shop.example/pgs/mobileapi/v1/storageSecondaryMobile/getStorageSecondaryListByUser",  map, null,  responseListener, errorListener);
        }else {
            // 已指定门店时直接展示传入的二级仓列表，不再搜索
            ToolUtils.completeRefreshOrLoadMore(recycleView,swipeRefreshLayout,null,isLoadMore);
            refreshUI(allBeans);
            findViewById(R.id.ll_search_ll).setVisibility(View.GONE);
        }
    }

    public void initRequestListener() {
        responseListener = new ResponseListener(context) {
            @Override
            public void onSuccess(String response, int requestCode) {
                // The spinner is stopped and the hint hidden before the request code is checked,
                // so this happens for every successful response.
                ToolUtils.completeRefreshOrLoadMore(recycleView,swipeRefreshLayout,null,isLoadMore);
                ViewUtils.setViewGone(hintView);
                if (1 == requestCode) {
                    StorageListBean bean = JSON.parseObject(response, StorageListBean.class);
                    totalItem = bean.getTotal();
                    refreshUI(bean.getAaData());
                }
            }
        };
        errorListener = new ResponseErrorListener() {
            @Override
            public void onFailure(int errorType) {
                ToolUtils.completeRefreshOrLoadMore(recycleView,swipeRefreshLayout,null,isLoadMore);
                ViewUtils.setViewGone(hintView);
                // Only error type 0 shows the retry hint (type -2); for other types the spinner is
                // just stopped.
                if (errorType == 0) {
                    showHintView(-2);
                }
            }
        };
    }

    @Override
    protected void setOnClickListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        ViewUtils.setSwipeRefreshLayout(swipeRefreshLayout, new RefreshListener() {
            @Override
            public void onRefreshListener() {
                visitHttp(true,false);
            }
        });
        // Load-more is attached only in search mode; the fixed list has no more pages.
        if(TextUtils.isEmpty(storeId)) {
            recycleView.setLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    offset = mShopList.size();
                    // Example: total 25 and 20 loaded gives 20 < 25 and 20 >= 10, so the next page
                    // is fetched. With 7 loaded, the count is below one page of 10, so the first
                    // page was already the last one.
                    if (offset >= totalItem || offset < NumberUtils.parseInt("10")) {
                        recycleView.loadMoreEnd();
                    } else {
                        visitHttp(false, false);
                    }
                }
            });
        }

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only stores the text and updates the buttons; a query is sent only from the
                // search button or the keyboard action.
                keyWords = editable.toString().trim();
                keyWordsIsEmpty(keyWords);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // IME_NULL covers the enter key on a hardware keyboard. Empty text is ignored
                // here, although the search button will search with it. Returning false lets the
                // default editor handling go on.
                if (i == EditorInfo.IME_NULL || i == EditorInfo.IME_ACTION_DONE) {
                    keyWords = et_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyWords)) {
                        Util.closeKeyboard(context, et_search);
                        visitHttp(true,true);
                    }
                }
                return false;
            }
        });
    }

    public void keyWordsIsEmpty(String keyWords) {
        tv_search.setTextColor(getResources().getColor(R.color.white));
        // Shows the delete icon only when there is text and switches the search button background;
        // the else-if is true whenever the first test fails.
        if (TextUtils.isEmpty(keyWords)) {
            ViewUtils.setViewInVisible(iv_delete);
            tv_search.setBackgroundResource(R.drawable.button_round_theme);
        } else if (keyWords.length() > 0) {
            ViewUtils.setViewVisible(iv_delete);
            tv_search.setBackgroundResource(R.drawable.button_unable_bg);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.iv_delete:
                // Setting the text fires afterTextChanged, which resets keyWords to "" and hides
                // this icon.
                et_search.setText("");
                break;
            case R.id.tv_search:
                Util.closeKeyboard(context, et_search);
                visitHttp(true,true);
                break;
            case R.id.tv_submit:

                // Only the store-bound mode demands a selection; in search mode an empty list can
                // be returned.
                if(!TextUtils.isEmpty(storeId) && adapter.selectBeans.size() == 0) {
                    ToastUtils.INSTANCE.showToast("请先选择二级仓",1);
                    return;
                }
                setResult();
                break;
        }
    }

    /**
     * Returns the list the adapter holds as selectBeans, which setAdapter set to the intent's
     * preselected list.
     */
    private void setResult(){
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("StorageBean",adapter.selectBeans);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * When loading more, rows are appended. Otherwise the rows are replaced and the adapter is
     * attached again; an empty result shows hint type -1, and a non-empty one scrolls back to the
     * top.
     */
    private void refreshUI(List<StorageBean> beanList) {
        if(isLoadMore){
            adapter.addData(beanList);
        }else {
            adapter.refresh(beanList);
            recycleView.setAdapter(adapter);
            if(beanList.size() == 0){
                showHintView(-1);
            }else {
                recycleView.smoothScrollToPosition(0);
            }
        }
    }

    public void showHintView(final int type) {
        // The hint's callback retries with a fresh query and a dialog; the returned view is stored
        // so the next call reuses it.
        hintView = HintUtil.getHintView(type, hintView, getWindow(), recycleView, new Callback() {
            @Override
            public void onCallback(Object data) {
                visitHttp(true,true);
            }
        });
    }
}
