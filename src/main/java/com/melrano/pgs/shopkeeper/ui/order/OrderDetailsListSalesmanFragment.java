/*
 * Shows the goods and set packages of one sales order as a paged list, with a coloured total and
 * an option to cancel the order. The constructor supplies the order id, version and delivery type,
 * and initdata binds the adapter and loads the first page of 10 rows. When deliveryType is 9, the
 * whole order comes from a single GET request. Otherwise, rows are fetched in pages by POST, and
 * set packages come from a second request when packageCount is above zero; both routes end in
 * showData, which fills the shared list the adapter reads. Cancelling asks for confirmation, posts
 * the cancel, returns the goods to the local cart and sets a refresh flag.
 */
package com.melrano.pgs.shopkeeper.ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.order.OrderDetailsListAdapter;
import com.melrano.pgs.shopkeeper.bean.goods.OrderDetailsListBean;
import com.melrano.pgs.shopkeeper.bean.order.MGShopOrderDetailBasicMsgBean;
import com.melrano.pgs.shopkeeper.bean.order.OrderDetailsListItemBean;
import com.melrano.pgs.shopkeeper.bean.order.OrderGoodsCancelListBean;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.interfaces.Callback;
import com.melrano.pgs.shopkeeper.interfaces.RefreshListener;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.ui.goods.GoodsSalesmanFragmentActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.HintUtil;
import com.melrano.pgs.shopkeeper.utils.L;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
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

public class OrderDetailsListSalesmanFragment extends BaseFragment {

    /**
     * Its refresh state is ended through ToolUtils.completeRefreshOrLoadMore in every request
     * callback, so the spinner does not stay on after a success or a failure.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyRecyclerView recycleView;
    /**
     * Built once in initdata over detailGoodsMsgTotalData, so showData changes that list in place
     * and calls notifyDataSetChanged instead of creating a new adapter.
     */
    private OrderDetailsListAdapter adapter;
    private java.lang.String tag = "bro";
    private java.lang.String sort = "desc";
    private java.lang.String sortCol;
    /**
     * Total row count used by onLoadMore to decide whether to ask for another page; it comes from
     * the server total on the paged route and from the row count on the deliveryType 9 route.
     */
    private int totalItem;
    /**
     * The one list the adapter displays; a refresh replaces its contents and a load-more appends
     * to it.
     */
    private List<OrderDetailsListItemBean> detailGoodsMsgTotalData = new ArrayList<>();
    /**
     * Starts as null and is created by HintUtil on the first empty or failed load; it is then
     * passed back in and reused, and hidden after each successful response.
     */
    private View hintView = null;
    private TextView tv_total_money;
    private Button bt_cancel_order;
    private LinearLayout ll_total_money;
    private boolean isCancel = false;

    /**
     * Needed by every request; visitHttp returns at once while it is null, which is the case when
     * the fragment is built through the empty constructor.
     */
    private java.lang.String orderSumId;
    /**
     * Sent as "version" only in the cancel request.
     */
    private java.lang.String orderVersion;
    /**
     * The value 9 selects the single-request detail route in visitHttp; it is also handed to the
     * adapter.
     */
    private int deliveryType;

    public OrderDetailsListSalesmanFragment() {
    }

    /**
     * Takes the order data directly instead of through arguments; if the system recreates the
     * fragment with the empty constructor, these fields stay unset and no load happens.
     */
    @SuppressLint("ValidFragment")
    public OrderDetailsListSalesmanFragment(java.lang.String orderSumId, java.lang.String orderVersion, int deliveryType) {
        this.orderSumId = orderSumId;
        this.orderVersion = orderVersion;
        this.deliveryType = deliveryType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_salesman_order_details_list);
    }

    @Override
    protected void initView() {
        // The total row is made visible and the shopcar_submit view is hidden, so this shared
        // layout shows only a total and the cancel button.
        ll_total_money = (LinearLayout) findViewById(R.id.ll_total_money);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        bt_cancel_order = (Button) findViewById(R.id.bt_cancel_order);

        ViewUtils.setViewVisible(ll_total_money);
        ViewUtils.setViewVisible(tv_total_money);
        findViewById(R.id.shopcar_submit).setVisibility(View.GONE);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recycleView = (MyRecyclerView) findViewById(R.id.recycleView);

        // A vertical list with a 1-pixel divider drawn in the diver_line colour.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(context, R.color.diver_line)));
    }

    @Override
    protected void initdata() {
        // Loads the first page, offset 0 and length 10, without a loading dialog.
        adapter = new OrderDetailsListAdapter(context, detailGoodsMsgTotalData, deliveryType);
        recycleView.setAdapter(adapter);
        visitHttp(0, "10", false, false);
    }

    /**
     * Loads one page of order rows into the list; isLoadMore chooses between appending and
     * replacing, and is kept in the inherited field because the response callbacks read it later.
     */
    private void visitHttp(final int displayStart, java.lang.String displayLength, boolean isLoadMore, boolean isShowLoadingDialog) {
        isCancel = false;
        if (orderSumId == null) {
            return;
        }
        this.isLoadMore = isLoadMore;
        this.isShowLoadingDialog = isShowLoadingDialog;
        // deliveryType 9 sends only orderSumId as a GET parameter and receives the whole order at
        // once, so displayStart and displayLength go unused on this route.
        if (deliveryType == 9) {
            Map<java.lang.String, java.lang.String> map = new HashMap<>();
            map.put("orderSumId", orderSumId);
            VolleyUtils.volleyHttps(context, this.isShowLoadingDialog, getClassName(), Request.Method.GET, "https://www.shop-server.example/pgs/mobileapi/v1/storageSalesMobile/getStoreSaleOrderDetail", map, null, new ResponseListener(getActivity()) {
                @Override
                public void onSuccess(java.lang.String response, int tag) {
                    ToolUtils.completeRefreshOrLoadMore(recycleView, swipeRefreshLayout, null, OrderDetailsListSalesmanFragment.this.isLoadMore);
                    ViewUtils.setViewGone(hintView);
                    MGShopOrderDetailBasicMsgBean detailBasicMsgBean = JSON.parseObject(response, MGShopOrderDetailBasicMsgBean.class);
                    List<OrderDetailsListItemBean> orderDetails = detailBasicMsgBean.getOrderDetails();
                    // totalItem is set to the number of rows received, so the next onLoadMore
                    // finds the list already complete and ends loading.
                    totalItem = orderDetails.size();
                    // The total uses orderAmount directly; this route does not change the cancel
                    // button, so it keeps its layout state.
                    java.lang.String text = "合计：¥" + detailBasicMsgBean.getOrderAmount();
                    ForegroundColorSpan span = new ForegroundColorSpan(OrderDetailsListSalesmanFragment.this.context.getResources().getColor(R.color.colorPrimary));
                    SpannableStringBuilder builder = new SpannableStringBuilder(text);
                    // 金额部分（第 3 个字符之后）着色
                    builder.setSpan(span, 3, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    showData(orderDetails, builder);
                }
            }, new ResponseErrorListener() {
                @Override
                public void onFailure(int tag) {
                    // A failure here shows only a toast and leaves the current list and hint view
                    // as they were.
                    ToolUtils.completeRefreshOrLoadMore(recycleView, swipeRefreshLayout, null, OrderDetailsListSalesmanFragment.this.isLoadMore);
                    ToastUtils.INSTANCE.showToast(Constants.SERVER_ERROR, 0);
                }
            });
        } else {
            // The paged request body carries userKey, orderSumId, the sort direction, and the
            // start offset sent as a string; sortCol is included only when it is non-empty.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userKey", UserUtil.getUserkey(context));
            jsonObject.put("orderSumId", orderSumId);
            if (!TextUtils.isEmpty(sortCol)) {
                jsonObject.put("sortCol", sortCol);
            }
            jsonObject.put("sort", sort);
            jsonObject.put("iDisplayStart", displayStart + "");
            jsonObject.put("iDisplayLength", displayLength);
            L.d(OrderDetailsListSalesmanFragment.class, "jsonObject=" + jsonObject);
            VolleyUtils.volleyHttps(context, this.isShowLoadingDialog, this, Request.Method.POST
                    , "https://www.shop-server.example/pgs/saleOrderDetail/getOrderDetailPageList.do", null, jsonObject.toString(), new ResponseListener(context) {
                        @Override
                        public void onSuccess(java.lang.String response, int tag) {
                            ToolUtils.completeRefreshOrLoadMore(recycleView, swipeRefreshLayout, null, OrderDetailsListSalesmanFragment.this.isLoadMore);
                            ViewUtils.setViewGone(hintView);
                            OrderDetailsListBean orderDetailsListBean = JSON.parseObject(response, OrderDetailsListBean.class);
                            //如果订单的packageCount>0 去获取订餐数据 否则 不用以去服务器请求订餐数据
                            if (orderDetailsListBean.getPackageCount() > 0) {
                                Log.d("OrderDetailsListSalesma", "packageCount > 0 , 去请求套餐");
                                //加载套餐的数据
                                requestMealData(orderDetailsListBean);
                            } else {
                                List<OrderDetailsListItemBean> aaData = orderDetailsListBean.getAaData();
                                Log.d("OrderDetailsListSalesma", "packageCount <= 0 , 不去请求套餐");
                                // With no packages, each row is marked item type 2, the same type
                                // requestMealData gives to plain goods rows.
                                for (OrderDetailsListItemBean aaDatum : aaData) {
                                    aaDatum.setItemType(2);
                                }
                                resultFinal(orderDetailsListBean, aaData);
                            }
                        }
                    }, new ResponseErrorListener() {
                        @Override
                        public void onFailure(int tag) {
                            ToolUtils.completeRefreshOrLoadMore(recycleView, swipeRefreshLayout, null, OrderDetailsListSalesmanFragment.this.isLoadMore);
                            // On failure the list is replaced by hint view -2, whose callback
                            // reloads the first page.
                            showHintView(-2);
                        }
                    });
        }
    }

    /**
     * Finishes a paged load: it stores the server total for paging, builds the coloured total,
     * sets the cancel button and hands the rows to showData.
     */
    private void resultFinal(OrderDetailsListBean orderDetailsListBean, List<OrderDetailsListItemBean> aaData) {
        totalItem = orderDetailsListBean.getTotal();
        // The first row's status chooses the amount field; for an empty list the status is null,
        // no branch matches and the text stays empty.
        java.lang.String orderStatus = aaData.isEmpty() ? null : aaData.get(0).getOrderStatus();
        java.lang.String text = "";
        // Statuses "0", "1" and "2" show the required amount, "3" the sent-out amount and "4" the
        // paid amount; any other status leaves the text empty.
        if ("0".equals(orderStatus)) {
            text = "合计：¥" + orderDetailsListBean.getOrderRequireAmount();
        } else if ("1".equals(orderStatus)) {
            text = "合计：¥" + orderDetailsListBean.getOrderRequireAmount();
        } else if ("2".equals(orderStatus)) {
            text = "合计：¥" + orderDetailsListBean.getOrderRequireAmount();
        } else if ("3".equals(orderStatus)) {
            text = "合计：¥" + orderDetailsListBean.getOrderSendoutAmount();
        } else if ("4".equals(orderStatus)) {
            text = "合计：¥" + orderDetailsListBean.getOrderPaidAmount();
        }
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // 金额部分（第 3 个字符之后）着色
        if (text.length() >= 3) {
            builder.setSpan(span, 3, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Each load applies the reported value, so the button follows the latest details.
        if (orderDetailsListBean.getCanCancel()) {
            ViewUtils.setViewVisible(bt_cancel_order);
        } else {
            ViewUtils.setViewGone(bt_cancel_order);
        }
        showData(aaData, builder);
    }

    /**
     * Fetches the order's set packages by orderSumId and merges them with the goods rows already
     * received before calling resultFinal.
     */
    private void requestMealData(final OrderDetailsListBean orderDetailsListBean) {
        VolleyUtils.volleyHttps(context, isShowLoadingDialog, getClassName(), Request.Method.GET,
                "https://www.shop-server.example/pgs/mobileapi/v1/saleOrderPackages/getByOrderForOrderer/" + orderSumId, null, null, new ResponseListener(getActivity()) {
                    @Override
                    public void onSuccess(java.lang.String response, int tag) {
                        // Goods rows from the page are marked type 2 and package rows type 1, so
                        // the adapter can draw the two kinds differently.
                        List<OrderDetailsListItemBean> aaData = orderDetailsListBean.getAaData();
                        //先给普通订单赋值ItemType
                        for (OrderDetailsListItemBean aaDatum : aaData) {
                            aaDatum.setItemType(2);
                        }
                        Log.d("OrderDetailsListSalesma", "普通订单的json是 : " + JSON.toJSONString(aaData));
                        //开始给订餐赋值 ItemType
                        List<OrderDetailsListItemBean> orderDetailsList = JSON.parseArray(response, OrderDetailsListItemBean.class);
                        for (OrderDetailsListItemBean orderDetailsListItemBean1 : orderDetailsList) {
                            orderDetailsListItemBean1.setItemType(1);
                        }
                        Log.d("OrderDetailsListSalesma", "套餐订单的json是 : " + JSON.toJSONString(orderDetailsList));
                        // The goods rows are appended after the packages, so packages come first
                        // in the list passed to resultFinal.
                        orderDetailsList.addAll(aaData);
                        resultFinal(orderDetailsListBean, orderDetailsList);
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onFailure(int tag) {
                        //订餐请求失败
                        ToastUtils.INSTANCE.showToast(Constants.SERVER_ERROR, 0);
                    }
                });
    }

    /**
     * Always sets the total text, then applies the rows: a load-more appends and clears the flag,
     * and any other load replaces the list and shows hint -1 when no rows came back.
     */
    private void showData(List<OrderDetailsListItemBean> aaData, SpannableStringBuilder builder) {
        tv_total_money.setText(builder);
        Log.d("OrderDetailsListSalesma", "加载前的数据是 : " + JSON.toJSONString(aaData));
        if (this.isLoadMore) {
            detailGoodsMsgTotalData.addAll(aaData);
            adapter.notifyDataSetChanged();
            // Resetting the flag here means a later response without a load-more request replaces
            // the list instead of appending to it.
            this.isLoadMore = false;
        } else {
            detailGoodsMsgTotalData.clear();
            detailGoodsMsgTotalData.addAll(aaData);
            adapter.notifyDataSetChanged();
            if (aaData.size() == 0) {
                showHintView(-1);
            }
        }
    }

    @Override
    protected void setOnClickListener() {
        bt_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder();
            }
        });
        // Pull-to-refresh reloads from offset 0 and replaces the list.
        ViewUtils.setSwipeRefreshLayout(swipeRefreshLayout, new RefreshListener() {
            @Override
            public void onRefreshListener() {
                visitHttp(0, "10", false, false);
            }
        });
        recycleView.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                int totalCount = detailGoodsMsgTotalData.size();
                // A next page is requested only when fewer rows are held than the total and at
                // least one full page of 10 is held; for example, with totalItem 25 the requests
                // start at 10 and then 20, and at 25 loading ends.
                if (totalCount < totalItem && totalCount >= NumberUtils.parseInt("10")) {
                    visitHttp(totalCount, "10", true, false);
                } else {
                    recycleView.loadMoreEnd();
                }
            }

        });
    }

    /**
     * Asks for confirmation before cancelling; only the second button sends the cancel request,
     * with a loading dialog.
     */
    private void cancelOrder() {

        //提示是否要取消订单
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        View dialogView = View.inflate(context, R.layout.dialog_import_goods_cart, null);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        tv_title.setText("是否确定要取消该订单？");
        tv_content.setText("取消订单后,商品会退回到购物车");

        dialogBuilder.setCustomView(dialogView, context);
        dialogBuilder.withMessage(null);
        dialogBuilder
                .withTitle(null)
                .withDuration(400)
                .withType(5)
                .withButton1Text("取消")
                .withButton2Text("确认")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        visitHttpForCancel(true);
                        dialogBuilder.dismiss();
                    }
                });
        dialogBuilder.show();
    }


    /**
     * Shown after a successful cancel and cannot be dismissed by cancelling; each button closes
     * the hosting activity, and the second one first opens GoodsSalesmanFragmentActivity with this
     * class name as the "fromClass" extra.
     */
    private void showCancelSucceedDialog() {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        View dialogView = View.inflate(context, R.layout.dialog_import_goods_cart, null);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        tv_title.setText("取消订单成功!");
        tv_content.setText("商品已退回到购物车");

        dialogBuilder.setCustomView(dialogView, context);
        dialogBuilder.withMessage(null);
        dialogBuilder
                .withTitle(null)
                .withDuration(400)
                .isCancelable(false)
                .withType(5)
                .withButton1Text("取消")
                .withButton2Text("进入购物车")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        getActivity().finish();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsSalesmanFragmentActivity.class);
                        intent.putExtra("fromClass", getClassName());
                        startActivity(intent);
                        dialogBuilder.dismiss();
                        getActivity().finish();
                    }
                });
        dialogBuilder.show();
    }

    /**
     * Reports a failed cancel; the content line is hidden and the second button retries the same
     * cancel request.
     */
    private void showCancelFailureDialog() {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        View dialogView = View.inflate(context, R.layout.dialog_import_goods_cart, null);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        View tv_content = dialogView.findViewById(R.id.tv_content);
        tv_content.setVisibility(View.GONE);
        tv_title.setText("取消订单失败");

        dialogBuilder.setCustomView(dialogView, context);
        dialogBuilder.withMessage(null);
        dialogBuilder
                .withTitle(null)
                .withDuration(400)
                .withType(5)
                .withButton1Text("取消")
                .withButton2Text("重试")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        visitHttpForCancel(true);
                        dialogBuilder.dismiss();
                    }
                });
        dialogBuilder.show();
    }

    /**
     * 网络请求 取消订单
     */
    private void visitHttpForCancel(boolean isShowLoadingDialog) {
        // Posts orderSumId and orderVersion as "version" in a JSON body.
        isCancel = true;
        this.isShowLoadingDialog = isShowLoadingDialog;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderSumId", orderSumId);
        jsonObject.put("version", orderVersion);
        VolleyUtils.volleyHttps(context, this.isShowLoadingDialog, getClassName(), Request.Method.POST
                , "https://www.shop-server.example/pgs/saleOrderSum/cancelOrder.do", null, jsonObject.toString(), new ResponseListener(getActivity()) {
                    @Override
                    public void onSuccess(java.lang.String response, int tag) {
                        ToolUtils.completeRefreshOrLoadMore(recycleView, swipeRefreshLayout, null, isLoadMore);
                        ViewUtils.setViewGone(hintView);
                        //标记订单列表需要刷新
                        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(OrderDetailsListSalesmanFragment.this.context, "shouldRefresh");
                        sharedPrefUtil.putBoolean("sManOrderCancle", true);
                        sharedPrefUtil.commit();

                        OrderGoodsCancelListBean cancelBean = JSON.parseObject(response, OrderGoodsCancelListBean.class);
                        List<OrderGoodsCancelListBean.SkusBean> skus = cancelBean.getSkus();
                        // Each returned SKU count is added to the quantity already in the local
                        // cart for this store, using cart type 1; for example, 3 in the cart plus
                        // 2 returned stores 5.
                        for (OrderGoodsCancelListBean.SkusBean sku : skus) {
                            int orderRequireCount = ShoppingCartUtil.queryOrderRequireCount(UserUtil.getStoreId(OrderDetailsListSalesmanFragment.this.context) + "", sku.getChannelSkuId() + "", 1);
                            ShoppingCartUtil.insertOrReplace(UserUtil.getStoreId(OrderDetailsListSalesmanFragment.this.context) + "", sku.getChannelSkuId() + "", orderRequireCount + sku.getCount(), 1);
                        }

                        List<OrderGoodsCancelListBean.PackageBean> packages = cancelBean.getPackages();
                        // Returned packages are merged the same way under cart type 2, keyed by
                        // package id.
                        for (OrderGoodsCancelListBean.PackageBean aPackage : packages) {
                            int orderRequireCount = ShoppingCartUtil.queryOrderRequireCount(UserUtil.getStoreId(OrderDetailsListSalesmanFragment.this.context) + "", aPackage.getPackageId() + "", 2);
                            ShoppingCartUtil.insertOrReplace(UserUtil.getStoreId(OrderDetailsListSalesmanFragment.this.context) + "", aPackage.getPackageId() + "", orderRequireCount + aPackage.getCount(), 2);
                        }
                        showCancelSucceedDialog();
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onFailure(int tag) {
                        showCancelFailureDialog();
                    }
                });
    }

    @Override
    public void onPagerChange(int position) {
        // Reloads the first page only when the pager reports position 1.
        if (position == 1) {
            visitHttp(0, "10", false, false);
        }
    }

    private void showHintView(int hintInt) {
        // HintUtil gets the current hintView, which is null on first use, and its return value is
        // kept for reuse; the retry callback reloads the first page without a loading dialog.
        hintView = HintUtil.getHintView(hintInt, hintView, mRootView, recycleView, new Callback() {
            @Override
            public void onCallback(Object messageId) {
                visitHttp(0, "10", false, false);
            }
        });
    }
}
