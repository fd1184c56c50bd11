/*
 * Forgot-password screen built on BasePasswordActivity with psdType 1. The single find_ok button
 * works in two stages: while the find_input panel is hidden it verifies the SMS code through
 * checkCodeHttp, whose success reveals that panel. Once the panel is shown, the same button
 * submits the new password along with the sessionToken obtained earlier.
 */
package com.melrano.pgs.shopkeeper.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.net.bean.PublicBean;
import com.melrano.pgs.shopkeeper.utils.ProgressDialogUtil;
import com.zenvelix.common_base.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BasePasswordActivity {

    private EditText et_login, et_relogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it is in place before the base class's hook sequence
        // runs and before any request reads it.
        psdType = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_find_password);
    }

    @Override
    protected void initView() {
        // super assigns the shared captcha views; this method adds et_phone and btn_next, which
        // the base flow reads.
        super.initView();
        et_phone = (EditText) findViewById(R.id.activite_phone_et);
        et_login = (EditText) findViewById(R.id.activate_login);
        et_relogin = (EditText) findViewById(R.id.activate_relogin);
        btn_next = (Button) findViewById(R.id.find_ok);
    }

    @Override
    protected void initdata() {
        tv_title_name.setText("忘记密码");
    }

    @Override
    protected void setOnClickListener() {
        super.setOnClickListener();
    }

    @Override
    public void button(View v) {
        // super handles the shared ids first; find_ok is not among them, so only the branch below
        // acts on it.
        super.button(v);
        if (v.getId() == R.id.find_ok) {
            // isShown is true only when the view and all its ancestors are visible, so it tells
            // which stage the button is in.
            if (findViewById(R.id.find_input).isShown()) {
                findPassword();
            } else {
                checkCodeHttp();
            }
        }
    }

    /**
     * 5.找回密码，设置密码
     */
    private void findPassword() {
        String login = et_login.getText().toString();
        String reLogin = et_relogin.getText().toString();
        // Both fields must be non-empty and equal before the request is built.
        if (TextUtils.isEmpty(login)) {
            ToastUtils.INSTANCE.showToast("登录密码不能为空", 0);
            return;
        }
        if (TextUtils.isEmpty(reLogin)) {
            ToastUtils.INSTANCE.showToast("登录确认密码不能为空", 0);
            return;
        }
        if (!login.equals(reLogin)) {
            ToastUtils.INSTANCE.showToast("登录密码不一致", 0);
            return;
        }
        try {
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("mobile", telephone);
            paramsMap.put("loginChannel", "4");
            // The token from the SMS step ties this reset to the verified phone number.
            paramsMap.put("sessionToken", sessionToken);
            paramsMap.put("newPassword", login);
            paramsMap.put("confirmPassword", reLogin);
            String url = "https://passport.storeapi.example/mobileapi/v1/passport/forgetPassword";
            VolleyUtils.volleyHttps(
                    context, true, FindPasswordActivity.this, 1, url,
                    paramsMap, null, new ResponseListener(context) {
                        @Override
                        public void onSuccess(String response, int id) {
                            PublicBean bean = JSON.parseObject(response, PublicBean.class);
                            // On success, a success dialog is shown and the activity finishes. The
                            // server message is toasted in either case, because no return follows.
                            if (bean.isSuccess()) {
                                ProgressDialogUtil.submitSuccess(getString(R.string.password_modify_success));
                                finish();
                            }
                            ToastUtils.INSTANCE.showToast(bean.getMessage(), 0);
                        }
                    }, new ResponseErrorListener() {
                        @Override
                        public void onFailure(int reason) {
                            // A network or HTTP failure shows only the generic failure text.
                            ToastUtils.INSTANCE.showToast(getString(R.string.password_modify_failure), 0);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
