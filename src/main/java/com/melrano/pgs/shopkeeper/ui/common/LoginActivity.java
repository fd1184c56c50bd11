/*
 * Shows a login form prefilled from saved preferences and sends the typed credentials to the
 * passport login endpoint as one RSA-encrypted, Base64 token. Only a login whose user type is 8
 * goes on: it stores the token, user id and login info, sets a push alias and fires a store
 * signing request. It then loads the store details, saves them, and opens MainActivity. initView
 * must run before initdata, because initdata writes into the views it finds and sets up the push
 * agent that the success callback uses.
 */
package com.melrano.pgs.shopkeeper.ui.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.db.ShoppingCartDB;
import com.melrano.pgs.shopkeeper.bean.my.LoginBean;
import com.melrano.pgs.shopkeeper.bean.my.ShopDetailBean;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.utils.AgreementUtil;
import com.melrano.pgs.shopkeeper.utils.EncryptUtil;
import com.melrano.pgs.shopkeeper.utils.L;
import com.melrano.pgs.shopkeeper.utils.NetUtils;
import com.melrano.pgs.shopkeeper.utils.RSAUtil;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.zenvelix.common_base.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.bouncycastle.util.encoders.Base64;
import org.json.JSONObject;
import org.litepal.LitePal;

public class LoginActivity extends BaseActivity {
    private EditText mAccountView;
    private EditText mPasswordView;
    private PushAgent mPushAgent;
    /**
     * Hold the values prefilled from preferences; login() declares locals with the same names, so
     * these fields are never updated from what the user types.
     */
    protected String usernameStr;
    protected String passwordStr;
    /**
     * Opened in initdata on UserUtil.FILENAME and read once for the saved account and encrypted
     * password.
     */
    SharedPreferences sp;
    /**
     * Starts false, so the password starts masked; each tap on login_show flips it after switching
     * the input type.
     */
    private boolean isShow;
    private ImageView login_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        mAccountView = (EditText) findViewById(R.id.login_account);
        mPasswordView = (EditText) findViewById(R.id.login_password);
        login_show = (ImageView) findViewById(R.id.login_show);
    }

    @Override
    protected void initdata() {

        sp = context.getSharedPreferences(UserUtil.FILENAME, Context.MODE_PRIVATE);

        usernameStr = sp.getString("usernameStr", "");
        mAccountView.setText(usernameStr);

        // The saved password is stored encrypted; it is decrypted only when non-empty, so with
        // nothing saved the field stays blank and passwordStr stays null.
        String encryptDes = sp.getString("passwordStr", "");
        if (!TextUtils.isEmpty(encryptDes)) {
            EncryptUtil encrypyUtil = EncryptUtil.getInstance();
            passwordStr = encrypyUtil.decrypt(encryptDes);
            mPasswordView.setText(passwordStr);
        }
        // Kept in a field because the login success callback uses it later to register the push
        // alias.
        mPushAgent = PushAgent.getInstance(this);

        AgreementUtil agreementUtil = new AgreementUtil();
        TextView title = findViewById(R.id.login_agreement);
        agreementUtil.showAgreement(this, title, "登录即代表同意");
    }

    @Override
    protected void setOnClickListener() {
        login_show.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the password is visible, tapping restores the masked password type and the
                // "unshow" icon; otherwise it switches to the visible-password variation.
                if (isShow) {
                    login_show.setImageResource(R.drawable.login_unshow);
                    mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    login_show.setImageResource(R.drawable.login_show);
                    mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                isShow = !isShow;
            }
        });
    }

    /**
     * Dispatches on the clicked view's id, so the public (View) signature lets layout buttons call
     * it directly; ids not listed do nothing.
     */
    public void button(View view) {
        switch (view.getId()) {
            // 激活
            case R.id.login_activite:
                Intent intent1 = new Intent(LoginActivity.this, ActivateActivity.class);
                startActivity(intent1);
                break;

            case R.id.login_find:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.login_button:
                login();
                break;
        }
    }

    private void login() {
        // Store values at the time of the login attempt.
        String usernameStr = mAccountView.getText().toString().trim();
        String passwordStr = mPasswordView.getText().toString().trim();

        // Check that user name and password were entered.
        if (TextUtils.isEmpty(usernameStr)) {
            ToastUtils.INSTANCE.showToast("用户名不能为空", 0);
            return;
        }
        if (TextUtils.isEmpty(passwordStr)) {
            ToastUtils.INSTANCE.showToast("密码不能为空", 0);
            return;
        }
        visitHttp(true, usernameStr, passwordStr);

    }

    private void visitHttp(boolean isShowDialog, String account, String password) {
        // Only the account is logged; the password is left out of the message.
        L.d(LoginActivity.class, "visitHttp isShowDialog=" + isShowDialog + "，account=" + account);
        try {
            JSONObject params = new JSONObject();
            // For account "abc" and password "123" the token is "abc-123--"; its bytes are
            // RSA-encrypted with the public key from RSAUtil and Base64-encoded for JSON.
            String usertoken = account + "-" + password + "--";
            byte[] encrypt = RSAUtil.encrypt(RSAUtil.getPublicKey(context), usertoken.getBytes());
            String pwd = new String(Base64.encode(encrypt));
            params.put("usertoken", pwd);

            params.put("clientType", "ANDROID");
            params.put("loginChannel", "4");
            // The version name lookup, the RSA step and the JSON puts can all throw; the outer
            // catch only prints the trace, so in that case no request is sent and the user sees
            // nothing.
            params.put("appVersion", context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName);
            // Built as manufacturer and model joined by "#".
            String deviceName = Build.MANUFACTURER + "#" + Build.MODEL;
            params.put("deviceName", deviceName);
            params.put("osVersion", "" + Build.VERSION.SDK_INT);
            // Operator name and network state joined by a single space.
            params.put("netProvider", NetUtils.getOperatorName(context) + " " + NetUtils.getNetworkState(context));
            String url = "https://passport.shopkeeper-app.example/mobileapi/v1/passport/login";
            VolleyUtils.volleyHttps(context, isShowDialog, this, 1,
                    url, null, params.toString(), new ResponseListener(context) {

                        @Override
                        public void onSuccess(String response, int taskType) {

                            // Parsed with fastjson; the user object is read straight away without
                            // a null check.
                            LoginBean loginBean = JSON.parseObject(response, LoginBean.class);

                            LoginBean.UserBean userBean = loginBean.getUser();
                            int type = userBean.getUserType();
                            // Only user type 8 continues the login; any other type shows a "user
                            // type error" toast and leaves the user on this screen.
                            switch (type) {
                                case 8:
                                    UserUtil.setUserKey(context, loginBean.getUser_token());
                                    UserUtil.setUserId(context, userBean.getId() + "");
                                    UserUtil.setLoginInfo(context, account, password, System.currentTimeMillis());

									// The alias is the user id as a string; the callback only logs
									// success or failure, and the login goes on either way.
									mPushAgent.addAlias(""+userBean.getId(), "SINA_WEIBO",
											new UTrack.ICallBack() {
												@Override
												public void onMessage(boolean success, String message) {
													L.i(LoginActivity.class, "设置友盟推送别名" + (success ? "成功" : "失败"));
												}
											});

                                    // Sent without a dialog, body or listeners, so its result is
                                    // ignored and it does not hold up the store-info request
                                    // below.
                                    VolleyUtils.volleyHttps(context, false, "signing", 1, "https://www.shopkeeper-app.example/pgs/mobileapi/v1/storeSigning/signing", null, null, null, null);
                                    String storeUrl = "https://www.shopkeeper-app.example/pgs/mobileapi/v1/storeapp/getStoreInfo";
                                    // Inside this anonymous listener, `this` is the outer
                                    // ResponseListener, not the activity, so that listener is what
                                    // gets passed as the request tag.
                                    VolleyUtils.volleyHttps(context, isShowDialog, this, 0, storeUrl, null, null, new ResponseListener(context, big_hint_view, null) {
                                        @Override
                                        public void onSuccess(String response, int taskType) {
                                            ShopDetailBean shopDetailBean = JSON.parseObject(response, ShopDetailBean.class);
                                            UserUtil.setStoreName(context, shopDetailBean.getStoreName());
                                            UserUtil.setStoreId(context, shopDetailBean.getStoreId());
                                            UserUtil.setStoreCode(context, shopDetailBean.getStoreCode());
                                            // The crash-report user id is the store name just
                                            // saved, read back through UserUtil.
                                            CrashReport.setUserId(UserUtil.getStoreName(LoginActivity.this));

                                            // The local cart is kept only if the same account
                                            // logged in last; a different account, or no stored
                                            // "previousMobile" (default ""), clears every
                                            // ShoppingCartDB row.
                                            String mobile = new SharedPrefUtil(context, UserUtil.FILENAME).getString("previousMobile", "");
                                            if (!account.equals(mobile)) {
                                                LitePal.deleteAll(ShoppingCartDB.class);
                                            }
                                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            // Finishing removes the login screen from the back
                                            // stack, so Back from MainActivity does not return
                                            // here.
                                            finish();
                                        }
                                    }, new ResponseErrorListener() {
                                        @Override
                                        public void onFailure(int code) {
                                        }
                                    });

                                    break;
                                default:
                                    // The stored user key and id are set only in the type-8
                                    // branch, so this path saves nothing.
                                    ToastUtils.INSTANCE.showToast("用户类型错误", 0);
                                    break;
                            }
                        }
                    }, new ResponseErrorListener() {

                        @Override
                        public void onFailure(int code) {
                        }
                    });

        } catch (Exception e) {
            // Catches failures that happen while the request is being built.
            e.printStackTrace();
        }
    }

}
