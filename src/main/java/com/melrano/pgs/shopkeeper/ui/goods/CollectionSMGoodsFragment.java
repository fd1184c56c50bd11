/*
 * Shows the store's favorited goods in a paged list with pull-to-refresh, load-more and an edit
 * mode for removing several favorites at once. visitHttp records the kind of request in httpName
 * and wraps the shared responseListener, so each response is dispatched by kind. List results go
 * to setListData, which appends to or replaces collecList depending on isLoadMore; delete results
 * drop the removed SKUs from collecList. The adapter's selectedList of SKU ids is the selection
 * state, and the adapter callback, the select-all checkbox and changeEditState keep it in step
 * with the "selected N items" label and the checkbox. setOnClickListener builds both response
 * listeners before issuing the first list request.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.goods.CollectGoodsListSalesmanAdapter;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.goods.CollectBean;
import com.melrano.pgs.shopkeeper.bean.goods.CollectListBean;
import com.melrano.pgs.shopkeeper.interfaces.Callback;
import com.melrano.pgs.shopkeeper.interfaces.CollectListChatCallback;
import com.melrano.pgs.shopkeeper.interfaces.RefreshListener;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.net.bean.SuccessBean;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.utils.HintUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListView;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批发商收藏
 */

public class CollectionSMGoodsFragment extends BaseFragment {

    @BindView(R.id.lv_load)
    LoadMoreListView lvLoad;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the hint view returned by HintUtil so later calls reuse it; it is null until the first
     * hint is shown.
     */
    private View hintView = null;
    private TextView tv_right;
    /**
     * Header button label that toggles between 编辑 and 完成; edit mode is on exactly when the label
     * is not 编辑.
     */
    private String tvRight = "编辑";
    private View view_line, view_loading, iv_to_list_top;
    private LinearLayout ll_cancel_collect;
    private Button bt_cancel_collect;
    private TextView tv_product_number;

    private String storeId = "";//门店Id
    /**
     * Start index sent with each list request; it is 0 for a refresh and equals the loaded count
     * for load-more.
     */
    private int offset = 0;
    /**
     * Kind of the request whose response is being handled; it stays -1 until the first request.
     */
    private int httpName = -1;//接口编码
    private final int HTTP_LIST = 1;
    private final int HTTP_DEL_COLLECT = 2;
    /**
     * Server-reported item count from the latest list response; load-more stops once collecList
     * reaches it.
     */
    protected int total = 0;
    protected List<CollectBean> collecList = new ArrayList<>();
    private CollectGoodsListSalesmanAdapter adapter;
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;
    private CheckBox cb_selected;
    /**
     * Reapplied to the adapter after every list load, so newly loaded rows keep the current mode.
     */
    private Boolean isEditor = false;//是否是编辑状态

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sm_goods_collection);
    }

    @Override
    protected void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("收藏夹");

        LinearLayout linLeft = (LinearLayout) findViewById(R.id.lin_left);
        linLeft.setOnClickListener(this);

        LinearLayout linRight = (LinearLayout) findViewById(R.id.lin_right);
        linRight.setVisibility(View.VISIBLE);
        linRight.setOnClickListener(this);

        View rl_right = findViewById(R.id.rl_right);
        rl_right.setVisibility(View.GONE);

        tv_right = (TextView) linRight.findViewById(R.id.tv_right);
        tv_right.setText(tvRight);

        //编辑状态下的view
        view_line = findViewById(R.id.view_line);
        ll_cancel_collect = (LinearLayout) findViewById(R.id.ll_cancel_collect);
        bt_cancel_collect = (Button) findViewById(R.id.bt_cancel_collect);
        tv_product_number = (TextView) findViewById(R.id.tv_product_number);

        view_loading = findViewById(R.id.view_loading);
        view_loading.setVisibility(View.VISIBLE);
        iv_to_list_top = findViewById(R.id.iv_to_list_top);
        iv_to_list_top.setVisibility(View.GONE);

        //全选，反选
        cb_selected = (CheckBox) findViewById(R.id.cb_selected);
    }

    @Override
    protected void initdata() {
        // Kept as a string because it is only concatenated into request URLs.
        storeId = UserUtil.getStoreId(context) + "";

        setAdapter();
    }

    public void setAdapter() {
        adapter = new CollectGoodsListSalesmanAdapter(context, collecList, new CollectListChatCallback() {
            @Override
            public void onCallback() {
                // Runs whenever the adapter reports a selection change and rebuilds the label from
                // the current count.
                int size = adapter.selectedList.size();
                String ss = "已选择了 " + size + " 件商品";
                SpannableStringBuilder style = new SpannableStringBuilder(ss);
                // The span starts at index 4 and stops three characters before the end, so it
                // colours the count with its surrounding spaces. For example, size 12 gives an
                // 11-character string and a span of 4 to 8, covering " 12 ".
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_red)), 4, ss.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_product_number.setText(style);

                //已选商品的数量是否等于总数据的数量，如果是，全选状态应该为true
                if (size == collecList.size()) {
                    cb_selected.setChecked(true);
                } else {
                    cb_selected.setChecked(false);
                }
            }
        });
        lvLoad.setAdapter(adapter);
    }

    @Override
    protected void setOnClickListener() {
        //全选
        cb_selected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selection is rebuilt from scratch: every SKU id is added when checked, and
                // it stays empty when unchecked.
                adapter.selectedList.clear();
                boolean checked = cb_selected.isChecked();
                for (int i = 0; i < collecList.size(); i++) {
                    CollectBean bean = collecList.get(i);
                    bean.setIsChecked(checked);
                    collecList.remove(i);
                    collecList.add(i, bean);
                    if (checked) {
                        adapter.selectedList.add(bean.getChannelSku().getChannelSkuId());
                    }
                }
                adapter.notifyDataSetChanged();
                // Called directly because this path changes selectedList outside the adapter, and
                // the label and checkbox must follow.
                adapter.chatCallback.onCallback();
            }
        });
        //回到顶部
        iv_to_list_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumping to row 10 first keeps the animated scroll to the top at most ten rows
                // long, however far down the list is.
                lvLoad.setSelection(10);
                lvLoad.smoothScrollToPosition(0);
            }
        });
        lvLoad.setOnScrollListenerM(new LoadMoreListView.OnScrollListenerM() {
            @Override
            public void onScrollM() {
                // The back-to-top button shows only once the first visible row is past 15.
                if (lvLoad.getFirstVisiblePosition() > 15) {
                    ViewUtils.setViewVisible(iv_to_list_top);
                } else {
                    ViewUtils.setViewGone(iv_to_list_top);
                }
            }
        });
        ViewUtils.setSwipeRefreshLayout(swipeRefreshLayout, new RefreshListener() {
            @Override
            public void onRefreshListener() {
                // A refresh resets paging so the response replaces the list instead of appending.
                isLoadMore = false;
                offset = 0;
                visitHttp(HTTP_LIST, false, "");
            }
        });
        lvLoad.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page starts at the loaded count. For example, with total 23 and 20
                // loaded, offset 20 is requested; with 23 loaded, the list is marked as ended.
                offset = collecList.size();
                if (offset < total) {
                    isLoadMore = true;
                    visitHttp(HTTP_LIST, false, "");
                } else {
                    lvLoad.loadMoreComplete();
                    lvLoad.loadMoreEnd();
                }
            }
        });
        //取消收藏
        bt_cancel_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter.selectedList.size() > 0){
                    // The selected ids are sent as the list's string form, for example "[12, 15]".
                    visitHttp(HTTP_DEL_COLLECT, true, adapter.selectedList.toString());
                }else{
                    alertToast("请选择商品", Toast.LENGTH_SHORT);
                }
            }
        });

        responseListener = new ResponseListener(context) {
            @Override
            public void onSuccess(String result, int flag) {
                // Any successful response hides the empty or error hint.
                ViewUtils.setViewGone(hintView);
                // Responses are dispatched on httpName, which the per-request listener in
                // visitHttp sets to the kind of the call that produced this response.
                switch (httpName) {
                    case HTTP_LIST:
                        // Stops whichever spinner, refresh or load-more, matches this request
                        // before the data is applied.
                        ToolUtils.completeRefreshOrLoadMore(lvLoad, swipeRefreshLayout, null, isLoadMore);
                        view_loading.setVisibility(View.GONE);
                        setListData(result);
                        break;
                    case HTTP_DEL_COLLECT:
                        SuccessBean successBean = JSON.parseObject(result, SuccessBean.class);
                        alertToast(successBean.getMessage(), Toast.LENGTH_SHORT);
                        if (successBean.isSuccess()) {
                            SpannableStringBuilder style = new SpannableStringBuilder("已选择了 0 件商品");
                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_red)), 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_product_number.setText(style);
                            // Each deleted id is matched against the list from the end, so a
                            // removal does not shift entries that have yet to be checked.
                            for (String skuId : adapter.selectedList) {
                                for (int i = collecList.size() - 1; i >= 0; i--) {
                                    CollectBean bean = collecList.get(i);
                                    if (bean.getChannelSku().getChannelSkuId().equals(skuId)) {
                                        collecList.remove(bean);
                                    }
                                }
                            }
                            //当取消收藏后，没有数据了，重新请求数据，并退出编辑状态
                            if(collecList.size()  == 0){
                                isLoadMore = false;
                                offset = 0;
                                visitHttp(HTTP_LIST, false, "");
                                tvRight = "编辑";
                                int jj = !tvRight.equals("编辑") ? 1 : 0;
                                tv_right.setText(tvRight);
                                changeEditState(jj);
                            }
                            // The deleted ids are cleared so the next deletion does not resend
                            // them.
                            adapter.selectedList.clear();
                            cb_selected.setChecked(false);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            }

        };
        responseErrorListener = new ResponseErrorListener() {
            @Override
            public void onFailure(int flag) {
                // A failure also ends the spinners. Only flag 0 shows the -2 hint, whose retry
                // reloads the list.
                ToolUtils.completeRefreshOrLoadMore(lvLoad, swipeRefreshLayout, null, isLoadMore);
                ViewUtils.setViewGone(view_loading);
                if (flag == 0) {
                    showHintView(-2);
                }
            }


        };
        // The first list load is issued here because it needs both listeners above to exist.
        visitHttp(HTTP_LIST, false, "");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_left://返回
                getActivity().finish();
                break;
            case R.id.lin_right://编辑，完成
                // Edit mode can be toggled only when there are items; otherwise a toast is shown.
                if (collecList.size() > 0) {
                    tvRight = tvRight.equals("编辑") ? "完成" : "编辑";
                    int jj = !tvRight.equals("编辑") ? 1 : 0;
                    tv_right.setText(tvRight);
                    changeEditState(jj);
                } else {
                    Toast.makeText(MainApplication.getInstance(), "没有相关数据", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    private void visitHttp(int name, Boolean isShow, String skuIds) {
        // A later call can overwrite httpName before an earlier response arrives. The wrapper
        // therefore restores requestName just before delegating, so each response is dispatched by
        // the request that produced it.
        httpName = name;
        final int requestName = name;
        ResponseListener requestListener = new ResponseListener(context) {
            @Override
            public void onSuccess(String result, int flag) {
                httpName = requestName;
                responseListener.onSuccess(result, flag);
            }
        };
        switch (name) {
            case HTTP_LIST:
                Map<String, String> params = new HashMap<String, String>();
                // Ten items per page, starting at the current offset.
                params.put("pageSize", "10");
                params.put("offset", offset + "");
                VolleyUtils.volleyHttps(context, isShow, getClassName(), 0, "https://api.shopkeeper.example/pgs/mobileapi/v1/store/" + storeId + "/favoriate/channelskus", params, null, requestListener, responseErrorListener);
                break;
            case HTTP_DEL_COLLECT:
                // The delete call passes no params map; instead it passes the id list string in
                // the next argument.
                VolleyUtils.volleyHttps(context, isShow, getClassName(), 1,
                        "https://api.shopkeeper.example/pgs/mobileapi/v1//store/" + storeId + "/favoriate/delete", null, skuIds,
                        requestListener, responseErrorListener);
                break;
        }
    }

    @Override
    public void onPagerChange(int position) {
        // Returning to pager position 2 reloads the first page and shows the loading view; other
        // positions are ignored.
        switch (position) {
            case 2:
                isLoadMore = false;
                offset = 0;
                view_loading.setVisibility(View.VISIBLE);
                visitHttp(HTTP_LIST, false, "");
                break;
        }
    }


    /**
     * 编辑状态变化
     */
    private void changeEditState(int jj) {
        // jj 0 leaves edit mode and 1 enters it; any other value does nothing.
        switch (jj) {
            case 0://完成
                isEditor = false;
                adapter.setEditor(isEditor);
                view_line.setVisibility(View.GONE);
                ll_cancel_collect.setVisibility(View.GONE);
                adapter.selectedList.clear();
                cb_selected.setChecked(false);
                adapter.notifyDataSetChanged();
                break;
            case 1://编辑
                cb_selected.setChecked(false);
                adapter.selectedList.clear();
                SpannableStringBuilder style = new SpannableStringBuilder("已选择了 0 件商品");
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_red)), 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_product_number.setText(style);
                // Each bean's checked flag is reset, so no row appears selected while selectedList
                // is empty.
                for (CollectBean bean : collecList) {
                    bean.setIsChecked(false);
                }
                isEditor = true;
                view_line.setVisibility(View.VISIBLE);
                ll_cancel_collect.setVisibility(View.VISIBLE);

                adapter.setEditor(isEditor);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void setListData(String result) {
        // Unchecked on every load, because rows arriving from the server are unselected and
        // select-all no longer holds.
        cb_selected.setChecked(false);
        CollectListBean collectListBean = JSON.parseObject(result, CollectListBean.class);
        List<CollectBean> favorites = collectListBean.getFavorites();
        // total is updated on each page, so a server-side change in count moves the load-more
        // limit.
        total = collectListBean.getTotal();

        // Load-more appends and keeps the current selection; a refresh replaces the list and
        // resets the selection and label.
        if (isLoadMore) {
            collecList.addAll(favorites);

            adapter.notifyDataSetChanged();
        } else {
            if (adapter != null) {
                adapter.selectedList.clear();
            }
            SpannableStringBuilder style = new SpannableStringBuilder("已选择了 0 件商品");
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_red)), 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_product_number.setText(style);
            collecList.clear();
            collecList.addAll(favorites);
            adapter.notifyDataSetChanged();
            // An empty first page shows the -1 hint; a first page holding every item removes the
            // load-more footer.
            if (collecList.size() == 0) {
                showHintView(-1);
            } else if (collecList.size() == total) {
                lvLoad.refreshComplete();
                lvLoad.removeFooter();
            }
            // Posted so that the jump to the top happens after the list has handled the new data.
            lvLoad.post(new Runnable() {
                @Override
                public void run() {
                    lvLoad.setSelection(0);
                }
            });

        }
        // Reapplies edit mode to rows from either path.
        adapter.setEditor(isEditor);

    }

    public void showHintView(int identification) {
        // The hint's retry requests the list again, with isShow set to true this time.
        hintView = HintUtil.getHintView(identification, hintView, mRootView, lvLoad, new Callback() {
            @Override
            public void onCallback(Object object) {
                visitHttp(HTTP_LIST, true, "");
            }
        });
    }

}
