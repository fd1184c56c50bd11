/*
 * Shows one fund authorization record and lets the user cancel it or pay part of its unpaid
 * balance. The detail request fires as soon as the listeners are built. setData then fills the
 * views and, for a pending record, keeps the unpaid amount that later payments are checked
 * against. Requests go through visitHttp, which first stores the request kind in httpName. One
 * shared success listener and one shared error listener then read httpName to decide how to handle
 * whichever response arrives.
 */
package com.melrano.pgs.shopkeeper.ui.capital;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.capital.CapitalAuthorizationDetailBean;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.net.bean.SuccessBean;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.RSAUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;
import com.zenvelix.common_base.utils.ToastUtils;

import org.bouncycastle.util.encoders.Base64;

/**
 * 资金授权详情
 */
public class CapitalAuthorizationDetailActivity extends BaseActivity {

    private TextView tv_auth_number;  //授权单号
    private TextView tv_auth_status;  //授权单状态
    private TextView tv_order_number_value;  //预购单号值
    private TextView tv_order_money_value;  //预购款值
    private TextView tv_my_money;  //我的资金/账户余额支付
    private TextView tv_my_money_value;  //我的资金值
    private TextView tv_pay_money;  //本次支付
    private TextView tv_pay_money_value;  //本次支付款值
    private TextView tv_no_payment;    //未支付
    private TextView tv_no_payment_value;  //未支付值
    private EditText et_payment_amount;  //填写支付金额
    private EditText et_payment_password;  //填写支付密码
    private Button bt_cancel_auth;  //取消授权
    private Button bt_pay;  //支付
    private TextView tv_start_time;  //授权申请时间
    private TextView tv_end_time;  //授权成功时间
    private LinearLayout ll_button;
    private RelativeLayout rl_edit;
    private LinearLayout ll_pay;
    private ImageView imv_pay;
    private TextView tv_pay_success;
    private TextView tv_pay_hint;
    private Button bt_pay_confirm;

    /**
     * Record id taken from the "id" extra in initdata; it stays empty when no extras are passed,
     * and is appended to every request path.
     */
    private String grantRecordId="";  //资金授权id

    private View noNetView = null;
    /**
     * Kind of the most recent request (one of the HTTP_ constants); -1 until the first visitHttp
     * call. Both listeners branch on it, not on the response itself.
     */
    private int httpName = -1;
    /**
     * Amount of the last payment sent, saved before the request so the success branch can show
     * what was paid.
     */
    private String payAmount;
    /**
     * Unpaid balance as text, assigned only for a pending record (status 1); it is the upper bound
     * for a payment and the base for the remaining balance after a successful one.
     */
    private String noPayment;

    // 声明ResponseListener对象和ResponseErrorListener对象
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;
    /**
     * These three values tag requests in httpName and select the branch in visitHttp and in the
     * listeners.
     */
    private final int HTTP_DETAILS = 1;  //资金授权详情
    private final int HTTP_CANCEL = 2;  //取消资金授权
    private final int HTTP_PAY = 3;  //支付

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_capital_authorization_detail);
    }

    @Override
    protected void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("授权详情");
        tv_auth_number = (TextView) findViewById(R.id.tv_auth_number);
        tv_auth_status = (TextView) findViewById(R.id.tv_auth_status);
        tv_order_number_value = (TextView) findViewById(R.id.tv_order_number_value);
        tv_order_money_value = (TextView) findViewById(R.id.tv_order_money_value);
        tv_my_money = (TextView) findViewById(R.id.tv_my_money);
        tv_my_money_value = (TextView) findViewById(R.id.tv_my_money_value);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_pay_money_value = (TextView) findViewById(R.id.tv_pay_money_value);
        tv_no_payment = (TextView) findViewById(R.id.tv_no_payment);
        tv_no_payment_value = (TextView) findViewById(R.id.tv_no_payment_value);
        et_payment_amount = (EditText) findViewById(R.id.et_payment_amount);
        et_payment_password = (EditText) findViewById(R.id.et_payment_password);
        bt_cancel_auth = (Button) findViewById(R.id.bt_cancel_auth);
        bt_pay = (Button) findViewById(R.id.bt_pay);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        ll_button = (LinearLayout) findViewById(R.id.ll_button);
        rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);
        ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
        imv_pay = (ImageView) findViewById(R.id.imv_pay);
        tv_pay_success = (TextView) findViewById(R.id.tv_pay_success);
        tv_pay_hint = (TextView) findViewById(R.id.tv_pay_hint);
        bt_pay_confirm = (Button) findViewById(R.id.bt_pay_confirm);
        // big_hint_view hosts the loading animation and the no-network view used for the detail
        // request.
        big_hint_view = (FrameLayout) findViewById(R.id.fl_big_hint_bg);
    }

    @Override
    protected void initdata() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            grantRecordId = bundle.getString("id");
        }
    }

    @Override
    protected void setOnClickListener() {
        // Both listeners must exist before the first visitHttp call below, because visitHttp hands
        // them to every request.
        responseListener = new ResponseListener(context, big_hint_view, null) {
            @Override
            public void onSuccess(String response, int id) {
                switch (httpName) {
                    case HTTP_DETAILS:  //资金授权申请详情
                        CapitalAuthorizationDetailBean bean = JSON.parseObject(response,CapitalAuthorizationDetailBean.class);
                        setData(bean);
                        break;
                    case HTTP_CANCEL:  //取消授权
                        SuccessBean cancelBean = JSON.parseObject(response,SuccessBean.class);
                        // On a successful cancel the caller gets RESULT_OK and the screen closes;
                        // the server message is shown as a toast whether or not it succeeded.
                        if (cancelBean.isSuccess()){
                            setResult(RESULT_OK);
                            finish();
                        }
                        ToastUtils.INSTANCE.showToast(cancelBean.getMessage(),Toast.LENGTH_SHORT);
                        break;
                    case HTTP_PAY: //支付
                        SuccessBean payBean = JSON.parseObject(response,SuccessBean.class);
                        // After a successful payment the buttons and input area are hidden and the
                        // result panel is shown, but the screen stays open until the confirm
                        // button is pressed.
                        if (payBean.isSuccess()){
                            ll_button.setVisibility(View.GONE);
                            rl_edit.setVisibility(View.GONE);
                            ll_pay.setVisibility(View.VISIBLE);
                            tv_pay_money_value.setText("¥"+payAmount);
                            // Remaining balance is rounded to two decimals via cents; for example
                            // noPayment "100.5" and payAmount "30.25" give round(7025.0)/100.0 =
                            // 70.25. Paying "10" against "10" gives 0, which hides the hint and
                            // shows "¥0".
                            double mNoPayment = Math.round((NumberUtils.parseDouble(noPayment)-NumberUtils.parseDouble(payAmount))*100)/100.0;
                            if (mNoPayment<=0){
                                tv_pay_hint.setVisibility(View.GONE);
                                tv_no_payment_value.setText("¥0");
                            }else {
                                tv_no_payment_value.setText("¥"+mNoPayment);
                            }
                            // Marks the result as OK so the caller can refresh, even though this
                            // screen stays open.
                            setResult(RESULT_OK);
                        }
                        ToastUtils.INSTANCE.showToast(payBean.getMessage(),Toast.LENGTH_SHORT);
                        break;
                }
            }
        };
        responseErrorListener = new ResponseErrorListener(big_hint_view, null) {
            @Override
            public void onFailure(int id) {
                // Only failures whose id matches the GET method are handled here; any other id
                // shows nothing from this listener.
                if (id == com.android.volley.Request.Method.GET) {
                    if (HTTP_DETAILS == httpName) {  //资金授权详情
                        // A failed detail load replaces the content with the no-network view, and
                        // tapping it retries the detail request with the loading animation.
                        NoNetViewUtil.showNoNetView(big_hint_view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                visitHttp(HTTP_DETAILS, big_hint_view);
                            }
                        });
                    } else {
                        ToastUtils.INSTANCE.showToast(Constants.SERVER_ERROR, Toast.LENGTH_SHORT);
                    }
                }
            }
        };

        visitHttp(HTTP_DETAILS, big_hint_view);
    }

    /**
     * Click handler keyed on view id; pay goes straight to visitHttp, while cancel first asks for
     * confirmation.
     */
    public void button(View view){
        switch (view.getId()){
            case R.id.iv_finish:
                finish();
                break;
            case R.id.bt_cancel_auth:     //取消授权
                showDelDialog();
                break;
            case R.id.bt_pay  :           //支付
                visitHttp(HTTP_PAY,null);
                break;
            case R.id.bt_pay_confirm:
                finish();
                break;
        }
    }

    /**
     * The group argument is used only by the detail branch, to host the loading animation; cancel
     * and pay pass null.
     */
    private void visitHttp(int httpName, ViewGroup group) {
        // Stored before the request is sent, so the shared listeners route the coming response to
        // this kind.
        this.httpName = httpName;
        switch (httpName) {
            case HTTP_DETAILS:  //授权详情
                LoadAnimationUtil.showAnimation(group);
                VolleyUtils.volleyHttps(context, false, this, com.android.volley.Request.Method.GET,
                        "https://www.shop-api.example/pgs/mobileapi/v1/store/funds/grantrecord/detail/" + grantRecordId,
                        null, null, responseListener, responseErrorListener);
                break;
            case HTTP_CANCEL:  //取消授权
                VolleyUtils.volleyHttps(context, true, this, com.android.volley.Request.Method.POST,
                        "https://www.shop-api.example/pgs/mobileapi/v1/store/funds/grantrecord/cancel/"+grantRecordId,
                        null, null, responseListener, responseErrorListener);
                break;
            case HTTP_PAY:  //支付
                // Both inputs are trimmed before checking, so an amount or password made only of
                // spaces counts as empty.
                String payment_amount = et_payment_amount.getText().toString().trim();
                String payment_password = et_payment_password.getText().toString().trim();
                // Amount must be non-empty, above zero and no more than the unpaid balance; for
                // example with noPayment "50", entering "60" or "0" shows the wrong-amount toast
                // and sends nothing.
                if (!TextUtils.isEmpty(payment_amount) && NumberUtils.parseDouble(payment_amount)>0
                        && NumberUtils.parseDouble(payment_amount)<=NumberUtils.parseDouble(noPayment)){
                    // An empty password stops the request here, so payAmount keeps its earlier
                    // value.
                    if (TextUtils.isEmpty(payment_password)){
                        ToastUtils.INSTANCE.showToast("请输入支付密码",Toast.LENGTH_SHORT);
                    }else{
                        payAmount = payment_amount;
                        String password = null;
                        try {
                            // The password is RSA-encrypted with the public key from RSAUtil and
                            // then Base64-encoded into the string sent as "password".
                            password = new String(Base64.encode(RSAUtil.encrypt(RSAUtil.getPublicKey(context),payment_password.getBytes())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Request body is a JSON object holding the entered amount text and the
                        // encoded password.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("amount",payment_amount);
                        jsonObject.put("password",password);
                        VolleyUtils.volleyHttps(context, true, this, com.android.volley.Request.Method.POST,
                                "https://www.shop-api.example/pgs/mobileapi/v1/store/funds/grantrecord/grant/"+grantRecordId,
                                null, jsonObject.toString(), responseListener, responseErrorListener);
                    }
                }else {
                    ToastUtils.INSTANCE.showToast("请输入正确的金额",Toast.LENGTH_SHORT);
                }


                break;
        }
    }

    /**
     * Fills the views from the detail response; grantStatus 0 is cancelled, 1 pending, 2
     * authorized, and any other value sets only the common fields above the switch.
     */
    public void setData(CapitalAuthorizationDetailBean bean) {
        tv_auth_number.setText(bean.getGrantBillNum());
        tv_order_number_value.setText(bean.getOrderBillNum());
        tv_order_money_value.setText("¥"+bean.getOrderAmount());
        tv_start_time.setText("授权申请时间: "+ ToolUtils.formatTime(bean.getApplyTime(),"yyyy-MM-dd HH:mm"));
        switch (bean.getGrantStatus()){
            // Cancelled and authorized records hide the action buttons and input area, so neither
            // payment nor cancel can be started from them.
            case  0:  //取消
                tv_auth_status.setText("已取消");
                tv_end_time.setText("授权取消时间: "+ ToolUtils.formatTime(bean.getFinishTime(),"yyyy-MM-dd HH:mm"));

                ll_button.setVisibility(View.GONE);
                rl_edit.setVisibility(View.GONE);

                tv_pay_money.setVisibility(View.GONE);
                tv_pay_money_value.setVisibility(View.GONE);
                tv_no_payment.setVisibility(View.GONE);
                tv_no_payment_value.setVisibility(View.GONE);
                tv_my_money.setText("账户余额支付:");
                // A cancelled record always shows a balance payment of ¥0.00 rather than a value
                // from the response.
                tv_my_money_value.setText("¥0.00");

                break;
            case  1:  //待授权
                tv_auth_status.setText("待授权");
                // Only a pending record keeps the buttons and input visible and sets noPayment,
                // which the pay check in visitHttp relies on.
                tv_end_time.setVisibility(View.GONE);
                tv_pay_money_value.setText("¥"+bean.getOrderPaidAmount());
                tv_my_money_value.setText("¥"+bean.getTotalBalance());
                noPayment = bean.getToBePaidAmount();
                tv_no_payment_value.setText("¥"+noPayment);

                break;
            case  2:  //已授权
                tv_auth_status.setText("已授权");
                tv_end_time.setText("授权成功时间: "+ ToolUtils.formatTime(bean.getFinishTime(),"yyyy-MM-dd HH:mm"));
                ll_button.setVisibility(View.GONE);
                rl_edit.setVisibility(View.GONE);

                tv_pay_money.setVisibility(View.GONE);
                tv_pay_money_value.setVisibility(View.GONE);
                tv_no_payment.setVisibility(View.GONE);
                tv_no_payment_value.setVisibility(View.GONE);
                tv_my_money.setText("账户余额支付:");
                // An authorized record shows the granted amount as the balance payment, in place
                // of the running totals.
                tv_my_money_value.setText("¥"+bean.getGrantAmount());

                break;
        }
    }

    /**
     * 展示取消授权确认dialog
     */
    private NiftyDialogBuilder confirmReceiveDia;
    /**
     * Dialog view and its children are built on the first call only and reused afterwards, so the
     * click listeners are attached once.
     */
    private View confirmReceiveView;
    private TextView tv_alert_msg;
    private ImageView iv_close_dialog;
    private Button bt_confirm;
    private void showDelDialog() {
        // The builder is fetched again on every call, and the cached view is attached to it
        // further down before showing.
        confirmReceiveDia = NiftyDialogBuilder.getInstance(this);
        if (null == confirmReceiveView){
            confirmReceiveView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_receive, null);
            tv_alert_msg = (TextView) confirmReceiveView.findViewById(R.id.tv_alert_msg);
            iv_close_dialog = (ImageView) confirmReceiveView.findViewById(R.id.iv_close_dialog);
            bt_confirm = (Button) confirmReceiveView.findViewById(R.id.bt_confirm);

            iv_close_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmReceiveDia.dismiss();
                }
            });

            bt_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmReceiveDia.dismiss();
                    // The dialog is dismissed before the cancel request starts, and the request's
                    // result is handled by the HTTP_CANCEL branch.
                    visitHttp(HTTP_CANCEL,null);
                }
            });
            tv_alert_msg.setText("请确定取消该授权吗?");
        }

        // Title and message are cleared and the built-in buttons are turned off, so only the
        // custom view with its close and confirm controls is shown.
        confirmReceiveDia
                .setCustomView(confirmReceiveView, this);
        confirmReceiveDia.withMessage(null);
        confirmReceiveDia
                .withTitle(null)
                .withMessage(null)
                .withDuration(400)
                .withoutButton(true)
                .withType(5);

        confirmReceiveDia.show();
    }
}
