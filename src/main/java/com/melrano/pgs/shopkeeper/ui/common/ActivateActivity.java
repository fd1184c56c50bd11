/*
 * Drives account activation. The user enters a login password twice, and the screen validates the
 * pair and posts it with the inherited phone number and session token. On a successful reply it
 * stores the encrypted password, a last-use time and an activation flag in preferences, shows a
 * success dialog for three seconds and closes itself. Clicks arrive through setOnClickListener and
 * the button(View) dispatcher. Besides submitting, the dispatcher can hide the shop panel or open
 * a dialog whose phone number can be tapped to place a call.
 */
package com.melrano.pgs.shopkeeper.ui.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.net.bean.PublicBean;
import com.melrano.pgs.shopkeeper.utils.EncryptUtil;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;
import com.zenvelix.common_base.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明：账号激活 <p>
 */

public class ActivateActivity extends BasePasswordActivity {
    /**
     * Login password and its confirmation, compared against each other in setPassword.
     */
    private EditText et_login;
    private EditText et_relogin;
    private EditText et_pay;
    private EditText et_repay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place when the inherited
        // onCreate runs the overridden setup methods below.
        psdType = 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_activte);
    }

    @Override
    protected void initView() {
        // super.initView runs first so inherited setup happens before these lookups. et_phone and
        // btn_next are inherited fields filled here from this screen's layout.
        super.initView();
        et_login = (EditText) findViewById(R.id.activate_login);
        et_relogin = (EditText) findViewById(R.id.activate_relogin);
        et_pay = (EditText) findViewById(R.id.activate_pay);
        et_repay = (EditText) findViewById(R.id.activate_repay);
        et_phone = (EditText) findViewById(R.id.activite_phone_et);
        btn_next = (Button) findViewById(R.id.activate_next);
    }

    @Override
    protected void initdata() {
        tv_title_name.setText("账户激活");
    }

    @Override
    protected void setOnClickListener() {
        // The next button gets a listener here and also has a case in button(View); both paths
        // call the inherited checkCodeHttp.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCodeHttp();
            }
        });
    }

    @Override
    public void button(View view) {
        super.button(view);
        // Dispatches by view id. Ids without a case get nothing beyond what super.button did.
        switch (view.getId()){
            case R.id.activate_next:
                checkCodeHttp();
                break;
            case R.id.activite_shop_query:
                // Hides the shop panel and puts an icon above the password title.
                // setCompoundDrawables uses the drawable's bounds as given, and a fresh drawable
                // has empty bounds. The bounds are therefore set to the minimum size first, or the
                // icon would not show.
                findViewById(R.id.activite_shop).setVisibility(View.GONE);
                Drawable imgDrawable = MainApplication.mContext.getResources().getDrawable(R.drawable.activite_password);
                imgDrawable.setBounds(0, 0, imgDrawable.getMinimumWidth(), imgDrawable.getMinimumHeight());
                ((TextView)findViewById(R.id.activite_password_title)).setCompoundDrawables(null,imgDrawable,null,null);
                break;
            case R.id.activate_ok:
                setPassword();
                break;
            case R.id.activite_shop_cancel: // 联系商家
                // Builds a dialog from dialog_activite_shop. Its cancel and confirm buttons both
                // just dismiss it.
                final NiftyDialogBuilder submitDia = NiftyDialogBuilder.getInstance(context);
                View layout = LayoutInflater.from(context).inflate(R.layout.dialog_activite_shop, null);
                layout.findViewById(R.id.date_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitDia.dismiss();
                    }
                });
                final TextView phoneView = (TextView) layout.findViewById(R.id.activite_shop_phone);
                phoneView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials whatever number the dialog's phone view currently displays,
                        // through a tel: URI. ACTION_CALL places the call directly rather than
                        // opening the dialer.
                        Intent intentPhone = new Intent();
                        intentPhone.setAction(Intent.ACTION_CALL);//调用系统方法拨打电话
                        intentPhone.setData(Uri.parse("tel:" + phoneView.getText().toString()));
                        startActivity(intentPhone);
                    }
                });
                layout.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitDia.dismiss();
                    }
                });
                submitDia
                        .setCustomView(layout, context);
                // Title and message are cleared and stock buttons are turned off, so only the
                // custom layout shows.
                submitDia.withTitle(null).withMessage(null)
                        .withDuration(400).withoutButton(true)
                        .withType(5);
                // Back presses and outside taps do not close it, so the layout's own buttons are
                // the way out.
                submitDia.isCancelable(false);
                submitDia.show();
                break;
        }
    }

    /**
     * 设置密码
     */
    private void setPassword() {
        // Checks run in order, and the first failing one shows a toast and stops. For example,
        // login "abc" with confirmation "abd" passes both emptiness checks and stops at the
        // mismatch. The pay password is the fixed string below, so its two emptiness checks pass
        // and visitHttp is reached whenever the login pair matches.
        String loginStr = et_login.getText().toString();
        String reloginStr = et_relogin.getText().toString();
        String payStr = "888888";
        String repayStr = "888888";
        if (TextUtils.isEmpty(loginStr)) {
            ToastUtils.INSTANCE.showToast("登录密码不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(reloginStr)) {
            ToastUtils.INSTANCE.showToast("登录确认密码不能为空", Toast.LENGTH_SHORT);
        } else if (!loginStr.equals(reloginStr)) {
            ToastUtils.INSTANCE.showToast("登录密码不一致", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(payStr)) {
            ToastUtils.INSTANCE.showToast("支付密码不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(repayStr)) {
            ToastUtils.INSTANCE.showToast("支付确认密码不能为空", Toast.LENGTH_SHORT);
        } else {
            visitHttp(true, loginStr, payStr);
        }
    }

    /**
     * 提交激活请求
     */
    private void visitHttp(boolean isShow, final String loginPwd, String payPwd) {
        try {
            // Form fields for the POST. telephone and sessionToken are inherited and must already
            // be set when this runs.
            Map<String, String> params = new HashMap<>();
            params.put("mobile", telephone);
            params.put("sessionToken", sessionToken);
            params.put("loginPwd", loginPwd);
            params.put("payPwd", payPwd);
            VolleyUtils.volleyHttps(context, isShow, this, Request.Method.POST, "https://www.api-host.example/pgs/mobileapi/v1/user/activation", params, null, new ResponseListener(context) {
                @Override
                public void onSuccess(String jsonStr, int code) {
                    // A PublicBean whose isSuccess is false carries the message that the else
                    // branch shows.
                    PublicBean pBean = JSON.parseObject(jsonStr, PublicBean.class);
                    if (pBean.isSuccess()) {
                        // Only on success is anything stored: the login password encrypted under
                        // passwordStr, the current time in milliseconds under LastUseTime, and
                        // isActivation set to "1". commit is called on the batch before the
                        // success dialog appears.
                        SharedPrefUtil sputil = new SharedPrefUtil(ActivateActivity.this.context, UserUtil.FILENAME);
                        String enstr = EncryptUtil.getInstance().encrypt(loginPwd);
                        sputil.putString("passwordStr", enstr);
                        sputil.putLong("LastUseTime",System.currentTimeMillis());
                        sputil.putString("isActivation", "1");
                        sputil.commit();
                        activiteTip();
                    } else {
                        ToastUtils.INSTANCE.showToast(pBean.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
            }, new ResponseErrorListener() {
                @Override
                public void onFailure(int status) {
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request is only printed; the user sees
            // no message.
            e.printStackTrace();
        }
    }

    /**
     * 设置成功功能提示编辑
     */
    private void activiteTip() {
        // The dialog is shown before its window content is replaced. An AlertDialog installs its
        // own layout when first shown, which would otherwise overwrite activite_dialog.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.activite_dialog);
        WindowManager.LayoutParams params2 = window.getAttributes();
        ImageView iv = (ImageView) window.findViewById(R.id.pay_dialog_icon);
        TextView tv = (TextView) window.findViewById(R.id.pay_dialog_text);
        iv.setImageResource(R.drawable.success_icon);
        tv.setText("恭喜你！账户激活成功");
        // Wrap-content size keeps the window to the icon and text instead of the default dialog
        // width.
        params2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params2.alpha = 1.0f;
        window.setAttributes(params2);

        // After 3 * 1000 = 3000 ms the dialog is dismissed and the activity finished. An exception
        // from dismiss is printed so that finish still runs.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        }, 3 * 1000);
    }
}
