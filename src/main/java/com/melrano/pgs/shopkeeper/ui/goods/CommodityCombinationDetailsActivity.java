/*
 * Shows the items of one product combination in pages of ten and lets the user import all of them
 * into the local shopping cart. Each request sends the combination id from the intent with the
 * current offset. One shared response listener either appends a page (load more) or replaces the
 * list and fills in the kind count and price total. The import button asks whether to clear a
 * non-empty cart first. Each item's count is then added to any count already in the cart, and the
 * full item list is fetched first when the loaded pages do not cover every kind. Afterwards a
 * REFRESH_NUMBER broadcast is sent and the activity finishes with RESULT_OK.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.goods.CommodityCombinationDetailsSalesmanAdapter;
import com.melrano.pgs.shopkeeper.bean.goods.CommodityCombinationDetailsBean;
import com.melrano.pgs.shopkeeper.bean.goods.CommodityCombinationDetailsListBean;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.interfaces.Callback;
import com.melrano.pgs.shopkeeper.interfaces.RefreshListener;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.HintUtil;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;
import com.zenvelix.common_base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommodityCombinationDetailsActivity extends BaseActivity {
    private TextView tv_number,tv_total;
    private String id;
    /**
     * Handed to the adapter at setup; its size is read as the offset of the next page request.
     */
    private List<CommodityCombinationDetailsListBean>data=new ArrayList<>();
    @BindView(R.id.recycleView)
    MyRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private CommodityCombinationDetailsSalesmanAdapter adapter;
    private int offset = 0;
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;
    private View hintView = null;
    private View view_loading;
    /**
     * Server-side item count, set only by a first-page or refresh response; load-more stops once
     * the offset reaches it.
     */
    private int total;

    /**
     * Starts as an empty bean and is replaced by every successful response, load-more pages
     * included, so the dialog's price comes from the latest response and the import check's kind
     * count does too.
     */
    private CommodityCombinationDetailsBean ccBean = new CommodityCombinationDetailsBean();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_commodit_combination_details);
    }

    @Override
    protected void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_number = (TextView)findViewById(R.id.tv_number);
        tv_total = (TextView)findViewById(R.id.tv_total);
        view_loading= findViewById(R.id.view_loading);
        // Stays visible until a first-page success or any failure hides it; load-more successes
        // leave it alone.
        view_loading.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.diver_line)));
    }

    @Override
    protected void initdata() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            id = b.getString("id");
            tv_title_name.setText(b.getString("title"));
        }
        setAdapter();
    }

    public void setAdapter() {
        adapter = new CommodityCombinationDetailsSalesmanAdapter(context,data);
        recycleView.setAdapter(adapter);
    }

    /**
     * The response listeners are assigned before the closing visitHttp call because visitHttp
     * passes those fields to the request; calling it earlier would send null listeners.
     */
    protected void setOnClickListener() {
        ViewUtils.setSwipeRefreshLayout(swipeRefreshLayout, new RefreshListener() {
            public void onRefreshListener() {
                isLoadMore = false;
                // Resetting the offset makes the request fetch the first page again, and with
                // isLoadMore false the response replaces the list instead of appending.
                offset = 0;
                visitHttp(false);
            }
        });
        recycleView.setLoadMoreListener(new LoadMoreListener() {
            public void onLoadMore() {
                // For example, 10 items loaded with a total of 23 requests offset 10, then offset
                // 20. At 23 the offset is no longer below the total, so loading ends.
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
                // Runs first so the refresh or load-more spinner stops whatever the parsed content
                // turns out to be.
                ToolUtils.completeRefreshOrLoadMore(recycleView, swipeRefreshLayout, null, isLoadMore);
                ViewUtils.setViewGone(hintView);
                ccBean = (CommodityCombinationDetailsBean) JSON.parseObject(response, CommodityCombinationDetailsBean.class);
                List<CommodityCombinationDetailsListBean> list = ccBean.getAaData();
                if (isLoadMore) {
                    adapter.addData(list);
                } else {
                    ViewUtils.setViewGone(view_loading);
                    // The kind count and price total are written only for a first page or a
                    // refresh, because later pages would carry the same figures.
                    ToolUtils.setTextColor("", ccBean.getTotalKind()+"", "", tv_number, context, R.color.text_red_e43d3d,0);
                    ToolUtils.setTextColor("金额总计(¥): ", NumberUtils.format(ccBean.getTotalPrice()), "", tv_total, context, R.color.text_red_e43d3d,0);
                    total = ccBean.getTotal();
                    adapter.refresh(list);
                    // An empty first page shows hint type -1 over the list; its retry callback
                    // re-requests with a progress indicator.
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
                // Only error code 0 shows the -2 hint. Other codes just stop the spinners and hide
                // the loading view.
                if (error == 0) {
                    showHintView(-2);
                }
            }
        };
        visitHttp(false);
    }

    /**
     * isProgress is true only for the hint view's retry; refresh, load-more and the first load
     * pass false.
     */
    private void visitHttp(boolean isProgress) {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("offset", offset+"");
        String url = "http://api.example/pgs/mobileapi/v1/skuGroup/"+id;
        VolleyUtils.volleyHttps(context, isProgress, this, 0, url, map, null, responseListener, responseErrorListener);
    }

    public void button(View view) {
        switch (view.getId()) {
            case R.id.ib_title_back:
                finish();
                break;
            case R.id.bt_import:
                // A non-zero cart count for this store makes isNull false, which switches the
                // dialog to the clear-or-keep wording.
                long count = ShoppingCartUtil.queryShoppingCartCount(UserUtil.getStoreId(context) + "");
                showAddShoppingCarDialog(context,ccBean,count>0?false:true);
                break;
            default:
                break;
        }
    }

    public void showHintView(int type) {
        hintView = HintUtil.getHintView(type, hintView, getWindow(), recycleView, new Callback() {
            @Override
            public void onCallback(Object data) {
                visitHttp(true);
            }
        });
    }

    /**
     * With isNull true, button 1 only dismisses and button 2 imports. With isNull false, button 1
     * imports into the existing cart and button 2 clears the store's cart and then imports.
     */
    public void showAddShoppingCarDialog(Context context, CommodityCombinationDetailsBean ccBean,boolean isNull) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        View view = View.inflate(context, R.layout.dialog_import_goods_cart, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title.setText(isNull?"是否导入该商品组合？":"购物车有内容，是否清空后导入？");
        tv_content.setText("待导入组合金额总计：¥" + ccBean.getTotalPrice());
        dialogBuilder.setCustomView(view, context);
        dialogBuilder.withMessage(null);
        dialogBuilder.withTitle(null)
                .withDuration(400)
                .withType(5)
                .withButton1Text(isNull?"取消":"否，直接导入")
                .withButton2Text(isNull?"确定":"是，清空后导入")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In empty-cart mode button 1 acts as cancel, so importing is skipped.
                        if (!isNull) {
                            inputCommodityCombination();
                        }
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isNull) {
                            ShoppingCartUtil.clearShoppingCart(UserUtil.getStoreId(context) + "");
                        }
                        inputCommodityCombination();
                        dialogBuilder.dismiss();
                    }
                });
        dialogBuilder.show();
    }

    private void inputCommodityCombination() {
        List<CommodityCombinationDetailsListBean> list =  adapter.datas;
        // The loaded items are used directly only when their count equals the total kind count.
        // For example, with 25 kinds and 10 loaded, the whole combination is fetched from the
        // /all/ endpoint instead.
        if (list != null && list.size() > 0 && list.size() == ccBean.getTotalKind()) {
            addShoppingCarDB(list);
        } else {
            VolleyUtils.volleyHttps(context, true, this, 0, "http://api.example/pgs/mobileapi/v1/skuGroup/all/" + id, null, null, new ResponseListener(context) {
                public void onSuccess(String response, int statusCode) {
                    List<CommodityCombinationDetailsListBean> ccDetailsList = null;
                    // A parse exception is caught and leaves the list null, which falls through to
                    // the failure toast below.
                    try {
                        CommodityCombinationDetailsBean ccBean2 = (CommodityCombinationDetailsBean) JSON.parseObject(response, CommodityCombinationDetailsBean.class);
                        ccDetailsList = ccBean2.getAaData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ccDetailsList == null || ccDetailsList.size() == 0) {
                        ToastUtils.INSTANCE.showToast("商品组合导入失败", 0);
                    } else {
                        addShoppingCarDB(ccDetailsList);
                    }
                }
            }, new ResponseErrorListener() {
                public void onFailure(int error) {
                    ToastUtils.INSTANCE.showToast("商品组合导入失败", 0);
                }
            });
        }
    }

    private void addShoppingCarDB(List<CommodityCombinationDetailsListBean> ccDetailsList) {
        for (CommodityCombinationDetailsListBean ccBean : ccDetailsList) {
            // The combination's count is added to the quantity already stored for the same sku and
            // type. For example, skuCount "3" with 2 already in the cart stores 5.
            // Integer.parseInt throws NumberFormatException if skuCount is not numeric.
            int skuCount =  Integer.parseInt(ccBean.getSkuCount()) + ShoppingCartUtil.queryOrderRequireCount(UserUtil.getStoreId(context) + "", ccBean.getChannelSkuId(), ccBean.getType());
            ShoppingCartUtil.insertOrReplace(UserUtil.getStoreId(context) + "", ccBean.getChannelSkuId(), skuCount, ccBean.getType());
        }
        // The broadcast lets receivers of REFRESH_NUMBER update cart counts. RESULT_OK lets the
        // list screen finish itself when it launched this one with request code 300.
        context.sendBroadcast(new Intent("REFRESH_NUMBER"));
        ToastUtils.INSTANCE.showToast("商品组合导入成功", 0);
        setResult(RESULT_OK);
        finish();
    }
}
