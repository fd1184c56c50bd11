/*
 * Shows the header details of one salesman order and lets the user copy its bill number or cancel
 * the order. visitHttp fetches the details from one of two endpoints, chosen by deliveryType. It
 * passes the submit date to the callback and hands the parsed bean to setViewData, which fills the
 * rows and shows or hides them by order status and delivery type. setViewData also stores the
 * version and cancel flag that the cancel path reads, so cancelling needs a successful load first.
 * Cancelling goes through a confirm dialog and a request carrying that version, then adds the
 * returned goods back to the local cart and ends in a success or failure dialog.
 */
package com.melrano.pgs.shopkeeper.ui.order;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.order.MGShopOrderDetailBasicMsgBean;
import com.melrano.pgs.shopkeeper.bean.order.OrderGoodsCancelListBean;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.interfaces.Callback;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.ui.goods.GoodsSalesmanFragmentActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
import com.melrano.pgs.shopkeeper.utils.TimeUtil;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;
import com.zenvelix.common_base.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailsInfoSalesmanFragment extends BaseFragment {
    @BindView(R.id.tv_bills_num)
    TextView tvBillsNum;
    @BindView(R.id.tv_bills_status)
    TextView tvBillsStatus;
    @BindView(R.id.tv_kinds_num)
    TextView tvKindsNum;
    @BindView(R.id.tv_out_kinds_num)
    TextView tvOutKindsNum;
    @BindView(R.id.tv_out_money)
    TextView tvOutMoney;
    @BindView(R.id.ll_bills_type)
    LinearLayout llBillsType;
    @BindView(R.id.tv_bills_type)
    TextView tvBillsType;
    @BindView(R.id.tv_bills_money)
    TextView tvBillsMoney;
    @BindView(R.id.ll_bills_submit_date)
    LinearLayout llBillsSubmitDate;
    @BindView(R.id.tv_bills_submit_date)
    TextView tvBillsSubmitDate;
    @BindView(R.id.ll_end_date)
    LinearLayout llEndDate;
    @BindView(R.id.tv_end_date_value)
    TextView tvEndDateValue;
    @BindView(R.id.ll_delivery)
    LinearLayout llDelivery;
    @BindView(R.id.tv_delivery)
    TextView tvDelivery;
    @BindView(R.id.tv_delivery_name)
    TextView tvDeliveryName;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_salesman)
    TextView tvSalesman;
    @BindView(R.id.ll_salesman)
    LinearLayout llSalesman;
    @BindView(R.id.tv_remarks_content)
    TextView tvRemarksContent;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.ll_real_out_kinds)
    LinearLayout llRealOutKinds;
    @BindView(R.id.ll_real_receive_kinds)
    LinearLayout llRealReceiveKinds;
    @BindView(R.id.ll_out_money)
    LinearLayout llOutMoney;
    @BindView(R.id.tv_receive_kinds_num)
    TextView tvReceiveKindsNum;
    @BindView(R.id.ll_receive_money)
    LinearLayout llReceiveMoney;
    @BindView(R.id.tv_receive_money)
    TextView tvReceiveMoney;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    Unbinder unbinder;
    private MyRecyclerView recyclerView;
    /**
     * Receives the order submit date on each successful details load; only the three-argument
     * constructor sets it.
     */
    private Callback callback;

    /**
     * Sent in every request; it stays null after the no-argument constructor, and visitHttp then
     * returns without a request.
     */
    private String orderSumId;
    /**
     * Version taken from the latest details and sent back with the cancel request; it is null
     * until a load succeeds.
     */
    private String mVersion;
    /**
     * Selects the details endpoint (9 against every other value) and the type and delivery labels
     * set in setViewData.
     */
    private int deliveryType;
private boolean isAllReject;
    /**
     * Copies the cancel flag of the last loaded details; it starts false, so cancelOrder does
     * nothing before details arrive.
     */
    private boolean canCancel;

    /**
     * Set to true before each cancel request and to false before each details load that does not
     * use type 9.
     */
    private boolean isCancel = false;

    public OrderDetailsInfoSalesmanFragment() {
    }

    /**
     * Android recreates fragments through the no-argument constructor, which leaves these fields
     * unset, so a recreated instance loads nothing.
     */
    @SuppressLint("ValidFragment")
    public OrderDetailsInfoSalesmanFragment(String orderSumId, int deliveryType, Callback callback) {
        this.orderSumId = orderSumId;
        this.deliveryType = deliveryType;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.fragment_salesman_order_details_info);

        // Clears the inherited loading-dialog flag; visitHttpForCancel sets it again from its
        // argument before each cancel request.
        isShowLoadingDialog = false;


    }

    @Override
    protected void initdata() {
        // The details request starts here, so every row filled by setViewData waits on its
        // response.
        visitHttp();
    }

    public void visitHttp() {
        if (orderSumId == null) {
            return;
        }
        // Type 9 orders come from a separate endpoint that takes form parameters; all other types
        // post a JSON body to another endpoint.
        if (deliveryType == 9) {

            Map<String, String> params = new HashMap<>();
            params.put("orderSumId", orderSumId);

            VolleyUtils.volleyHttps(context, true, getClassName(), 0, "https://shop-api.example/pgs/mobileapi/v1/storageSalesMobile/getStoreSaleOrderDetail", params, null, new ResponseListener(getActivity()) {
                @Override
                public void onSuccess(String result, int statusCode) {

                    MGShopOrderDetailBasicMsgBean saleOrderSumListBean = JSON.parseObject(result, MGShopOrderDetailBasicMsgBean.class);

                    // The submit date goes to the callback before the views are filled; both
                    // branches parse into the same bean type.
                    callback.onCallback(saleOrderSumListBean.getOrderSubmitDate());
                    setViewData(saleOrderSumListBean);
                }
            }, new ResponseErrorListener() {
                @Override
                public void onFailure(int errorCode) {
                    // On failure only a toast is shown, so mVersion and canCancel keep their
                    // previous values.
                    ToastUtils.INSTANCE.showToast(Constants.SERVER_ERROR, 0);
                }
            });
        } else {
            // Unlike the type 9 branch, this branch resets isCancel before its request.
            isCancel=false;
            JSONObject requestJson = new JSONObject();
            requestJson.put("orderSumId", orderSumId);

            VolleyUtils.volleyHttps(context, true, getClassName(), 1, "https://shop-api.example/pgs/saleOrderSum/getOrderSum.do", null, requestJson.toString(), new ResponseListener(getActivity()) {
                @Override
                public void onSuccess(String result, int statusCode) {

                    MGShopOrderDetailBasicMsgBean saleOrderSumListBean = JSON.parseObject(result, MGShopOrderDetailBasicMsgBean.class);

                    callback.onCallback(saleOrderSumListBean.getOrderSubmitDate());
                    setViewData(saleOrderSumListBean);
                }
            }, new ResponseErrorListener() {
                @Override
                public void onFailure(int errorCode) {
                    ToastUtils.INSTANCE.showToast(Constants.SERVER_ERROR, 0);
                }
            });
        }
    }

    @SuppressLint("ResourceAsColor")
    public void setViewData(MGShopOrderDetailBasicMsgBean itemBean) {
        // Kept for visitHttpForCancel, which sends it so the cancel applies to the version just
        // shown.
        mVersion=itemBean.getVersion();

        // Read below for status "4" to pick between the rejected and the completed label.
        isAllReject=itemBean.getIsAllReject();

        tvBillsNum.setText(itemBean.getBillNum());

        // Every branch below assigns a status, and type 9 overrides it, before it is written to
        // tvBillsStatus.
        String status=null;

        // Statuses "2" and "3" show the ordered and the sent-out figures; for example "2" gives
        // the in-transit label and "3" the unpaid label.
        if ("3".equals(itemBean.getOrderStatus())||"2".equals(itemBean.getOrderStatus())) {
            tvKindsNum.setText(itemBean.getOrderRequireVarieties() + "品");
            tvBillsMoney.setText(NumberUtils.format(itemBean.getOrderRequireAmount()) + "元");
            showOutKinds(true, itemBean.getOrderSendoutVarieties());
            showOutMoney(true, NumberUtils.format(itemBean.getOrderSendoutAmount()));
            // Only "2" and "3" reach this check, so the else case is always status "3".
            if ("2".equals(itemBean.getOrderStatus())){
                status="在途";
            }else {
                status="未付";
            }

            llDelivery.setVisibility(View.VISIBLE);


        } else if ("4".equals(itemBean.getOrderStatus())) {

            // Status "4" shows all three sets of figures (ordered, sent out and received) plus the
            // end date taken from the store receive date.
            tvKindsNum.setText(itemBean.getOrderRequireVarieties() + "品");
            tvBillsMoney.setText(NumberUtils.format(itemBean.getOrderRequireAmount()) + "元");
            // A fully rejected order gets red status text, a rejection-date label on the end-date
            // row and the rejected status.
            if (isAllReject){
                tvBillsStatus.setTextColor(getResources().getColor(R.color.text_red_e43d3d));
                tvEndDate.setText("订单拒收日期");
                status="已拒收";
            }else {
                status="已完成";
            }


            llDelivery.setVisibility(View.VISIBLE);
            setEndDateShow(true, itemBean.getStoreRecDate());

            showOutKinds(true, itemBean.getOrderSendoutVarieties());
            showOutMoney(true, NumberUtils.format(itemBean.getOrderSendoutAmount()));
            showReceiveKinds(true, itemBean.getOrderPaidVarieties());
            showReceiveMoney(true, NumberUtils.format(itemBean.getOrderPaidAmount()));

        } else {
            // Any other status, "1" or null for example, counts as new and hides the type row; a
            // type 9 order shows that row again below.
            status = "新建";
            tvKindsNum.setText(itemBean.getOrderRequireVarieties() + "品");
            tvBillsMoney.setText(NumberUtils.format(itemBean.getOrderRequireAmount()) + "元");
            llBillsType.setVisibility(View.GONE);
        }
        tvBillsSubmitDate.setText(itemBean.getOrderSubmitDate());
        // Only type 1 shows a delivery person; every other type relabels the row and shows the
        // secondary warehouse name.
        if (deliveryType == 1) {
            tvDeliveryName.setText(itemBean.getDeliveryUser());
        } else {
            tvDelivery.setText("所属二级仓");
            tvDeliveryName.setText(itemBean.getStorageSecondaryName());
        }

        // A type outside 1, 2, 3 and 9 leaves the type text unchanged.
        if (deliveryType == 1){
            tvBillsType.setText("物流配送");
        }else if (deliveryType == 2){
            tvBillsType.setText("二级仓转配");
        }else if (deliveryType == 3){
            tvBillsType.setText("二级仓自配");
        }
        else if (deliveryType == 9){
            // Type 9 overrides the earlier status work: it shows the type row, hides the submit
            // date and salesman rows, and sets the status to completed.
            llBillsType.setVisibility(View.VISIBLE);
            tvBillsType.setText("二级仓销配");
            tvBillsSubmitDate.setVisibility(View.GONE);
            // The create time is turned into a string before formatting; the end-date row shows it
            // with minute precision.
            setEndDateShow(true, TimeUtil.formatTime(itemBean.getCreateTime()+"","yyyy-MM-dd HH:mm"));
            // Type 9 takes its variety count and amount from the sale fields, replacing the
            // require figures set above.
            tvKindsNum.setText(itemBean.getSaleVarieties() + "品");
            tvBillsMoney.setText(NumberUtils.format(itemBean.getOrderAmount()) + "元");
            llBillsSubmitDate.setVisibility(View.GONE);
            llSalesman.setVisibility(View.GONE);
            llDelivery.setVisibility(View.VISIBLE);
            status="已完成";
        }

        tvBillsStatus.setText(status);

        // Each load applies the reported value, so the cancel row and canCancel follow the
        // latest details.
        setCancelViewVisible(itemBean.getCanCancel());

        tvShopName.setText(itemBean.getStoreName());
        tvSalesman.setText(itemBean.getCreatorName());


        // A null remark is joined in as the text "null" after the label.
        String content = "备注：" + itemBean.getOrderRemark();
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(MainApplication.mContext.getResources().getColor(R.color.text_black_666666));
        // The span covers characters 0 to 3, which is the two-character label plus its full-width
        // colon, so only the label takes the grey colour.
        builder.setSpan(blueSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvRemarksContent.setText(builder);

    }

    /**
     * Shows the end-date row with the given text, or hides it when isShow is false; every call in
     * this class passes true.
     */
    public void setEndDateShow(boolean isShow, String endDateValue) {
        if (isShow) {
            ViewUtils.setViewVisible(llEndDate);
            tvEndDateValue.setText(endDateValue);
        } else {
            ViewUtils.setViewGone(llEndDate);
        }
    }

    /**
     * Sets the cancel row's visibility and the canCancel field together, so the button and the
     * guard in cancelOrder agree.
     */
    private void setCancelViewVisible(boolean canCancel) {
        if (canCancel) {
            ViewUtils.setViewVisible(llCancel);
            this.canCancel = true;
        } else {
            ViewUtils.setViewGone(llCancel);
            this.canCancel = false;
        }
    }

    /**
     * Each show helper shows its row and appends the unit suffix ("品" for variety counts, "元" for
     * amounts), or hides the row when isShow is false.
     */
    private void showOutKinds(boolean isShow, String kinds) {
        if (isShow) {
            ViewUtils.setViewVisible(llRealOutKinds);
            tvOutKindsNum.setText(kinds + "品");
        } else {
            ViewUtils.setViewGone(llRealOutKinds);
        }
    }

    private void showOutMoney(boolean isShow, String money) {
        if (isShow) {
            ViewUtils.setViewVisible(llOutMoney);
            tvOutMoney.setText(money + "元");
        } else {
            ViewUtils.setViewGone(llOutMoney);
        }
    }

    private void showReceiveKinds(boolean isShow, String kinds) {
        if (isShow) {
            ViewUtils.setViewVisible(llRealReceiveKinds);
            tvReceiveKindsNum.setText(kinds + "品");
        } else {
            ViewUtils.setViewGone(llRealReceiveKinds);
        }
    }

    private void showReceiveMoney(boolean isShow, String money) {
        if (isShow) {
            ViewUtils.setViewVisible(llReceiveMoney);
            tvReceiveMoney.setText(money + "元");
        } else {
            ViewUtils.setViewGone(llReceiveMoney);
        }
    }

    @Override
    @OnClick({R.id.bt_cancel_order, R.id.bt_copy})
    public void onClick(View v) {
        // Cancel goes through a guarded confirm dialog, while copy places the current bill number
        // text on the system clipboard under the label "billNum".
        switch (v.getId()) {
            case R.id.bt_cancel_order:
                cancelOrder();
                break;
            case R.id.bt_copy:
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("billNum", tvBillsNum.getText()));
                ToastUtils.INSTANCE.showToast("复制成功", 0);
                break;
        }


    }

    private void cancelOrder() {
        // Without loaded details that allow cancelling, a tap does nothing and shows no message.
        if (canCancel) {
            final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);

            View view = View.inflate(context, R.layout.dialog_import_goods_cart, null);

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

            tvTitle.setText("是否确定要取消该订单？");
            tvContent.setText("取消订单后,商品会退回到购物车");

            dialogBuilder.setCustomView(view, context);

            dialogBuilder.withMessage(null);
            // This confirm dialog cannot be dismissed by tapping outside it, so the user has to
            // choose one of its two buttons.
            dialogBuilder
                    .withTitle(null)
                    .withDuration(400)
                    .isCancelable(false)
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
                            // The confirm button starts the request before closing the dialog; the
                            // result dialogs come from the response listeners.
                            visitHttpForCancel(true);
                            dialogBuilder.dismiss();
                        }
                    });
            dialogBuilder.show();

        }
    }

    /**
     * Both buttons finish the hosting activity: the first only closes, while the second opens the
     * salesman goods screen first and tells it which class sent the user.
     */
    private void showCancelSucceedDialog() {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);

        View view = View.inflate(context, R.layout.dialog_import_goods_cart, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

        tvTitle.setText("取消订单成功!");
        tvContent.setText("商品已退回到购物车");

        dialogBuilder.setCustomView(view, context);

        dialogBuilder.withMessage(null);
        dialogBuilder
                .withTitle(null)
                .withDuration(400)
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

                        // The fromClass extra passes this fragment's class name to the goods
                        // screen.
                        Intent intent = new Intent(context, GoodsSalesmanFragmentActivity.class);
                        intent.putExtra("fromClass", getClassName());
                        startActivity(intent);
                        dialogBuilder.dismiss();
                        getActivity().finish();
                    }
                });
        dialogBuilder.show();
    }

    private void showCancelFailureDialog() {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);

        View view = View.inflate(context, R.layout.dialog_import_goods_cart, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // The failure dialog shows only its title, so the content text view is hidden.
        tvContent.setVisibility(View.GONE);

        tvTitle.setText("取消订单失败");

        dialogBuilder.setCustomView(view, context);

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
                        // Retry sends the same cancel request again with the loading dialog on,
                        // reusing the stored order id and version.
                        visitHttpForCancel(true);
                        dialogBuilder.dismiss();
                    }
                });
        dialogBuilder.show();
    }

    /**
     * Posts the order id and the stored version to the cancel endpoint; isShowDialog sets the
     * inherited loading-dialog flag for this request.
     */
    private void visitHttpForCancel(boolean isShowDialog) {

        isCancel=true;
        isShowLoadingDialog = isShowDialog;
        JSONObject requestJson = new JSONObject();
        requestJson.put("orderSumId", orderSumId);
        requestJson.put("version", mVersion);


        VolleyUtils.volleyHttps(context, true, getClassName(), 1, "https://shop-api.example/pgs/saleOrderSum/cancelOrder.do", null, requestJson.toString(), new ResponseListener(getActivity()) {
            @Override
            public void onSuccess(String result, int statusCode) {

                //取消成功标志
                SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context, "shouldRefresh");
                // The flag is written to the "shouldRefresh" preferences, and commit runs before
                // the cart update.
                sharedPrefUtil.putBoolean("sManOrderCancle", true);
                sharedPrefUtil.commit();
                // The response lists the SKUs and packages taken out of the order, each with the
                // count to add back to the cart.
                OrderGoodsCancelListBean orderCancelListBean = JSON.parseObject(result, OrderGoodsCancelListBean.class);

                // 将取消订单中的商品和套餐数量加回购物车
                for (OrderGoodsCancelListBean.SkusBean skusBean : orderCancelListBean.getSkus()) {
                    // The new cart count is the returned count plus what the cart already holds;
                    // for example, 3 returned and 2 already in the cart writes 5. SKUs use type 1
                    // in both the query and the write.
                    int cartCount = skusBean.getCount() + ShoppingCartUtil.queryOrderRequireCount(UserUtil.getStoreId(context) + "", skusBean.getChannelSkuId() + "", 1);
                    ShoppingCartUtil.insertOrReplace(UserUtil.getStoreId(context) + "", skusBean.getChannelSkuId() + "", cartCount, 1);
                }
                // Packages follow the same rule with type 2, keyed by package id and not by
                // channel SKU id.
                for (OrderGoodsCancelListBean.PackageBean skusBean : orderCancelListBean.getPackages()) {
                    int cartCount = skusBean.getCount() + ShoppingCartUtil.queryOrderRequireCount(UserUtil.getStoreId(context) + "", skusBean.getPackageId() + "", 2);
                    ShoppingCartUtil.insertOrReplace(UserUtil.getStoreId(context) + "", skusBean.getPackageId() + "", cartCount, 2);

                }

                // The success dialog opens only after both loops have written to the cart.
                showCancelSucceedDialog();
            }
        }, new ResponseErrorListener() {
            @Override
            public void onFailure(int errorCode) {
            // A failed cancel leaves the cart and the refresh flag unchanged and offers a retry.
            showCancelFailureDialog();
            }
        });

    }

    /**
     * No setup happens here; the views are filled only by setViewData once the details arrive.
     */
    @Override
    protected void initView() {

    }

    @Override
    public void onPagerChange(int page) {

    }

    @Override
    protected void setOnClickListener() {

    }
}
