/*
 * A screen for setting or resetting the payment password, built on BasePasswordActivity, which
 * supplies the shared fields (telephone, sessionToken, et_code, et_phone, btn_next) and
 * checkCodeHttp. initdata picks the title from the "isNew" extra, shows a masked shop phone
 * number, reveals the image-code view and requests an image code. Pressing find_ok calls
 * checkCodeHttp while the find_input area is hidden, and findPassword once it is shown.
 * findPassword encrypts both entries and posts them with the phone, session token and entered
 * code; on success it clears the stored default-password flag and closes.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.net.bean.PublicBean;
import com.melrano.pgs.shopkeeper.ui.common.BasePasswordActivity;
import com.melrano.pgs.shopkeeper.utils.RSAUtil;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.zenvelix.common_base.utils.ToastUtils;

import org.bouncycastle.util.encoders.Base64;
import org.json.JSONObject;

public class FindPayPasswordActivity extends BasePasswordActivity {


    private TextView tv_phone;
    private EditText et_login;
    private EditText et_relogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set when the base class's
        // creation code runs.
        psdType = 2;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_find_pay_password);
    }

    @Override
    protected void initView() {
        // The base initView runs first; the inherited et_phone and btn_next are then pointed at
        // this layout's views.
        super.initView();
        tv_phone = (TextView) findViewById(R.id.find_pay_phone);
        et_phone = (EditText) this.findViewById(R.id.activite_phone_et);
        et_login = (EditText) this.findViewById(R.id.activate_login);
        et_relogin = (EditText) this.findViewById(R.id.activate_relogin);
        btn_next = (Button) this.findViewById(R.id.find_ok);

    }

    @Override
    protected void initdata() {

        // A missing "isNew" extra defaults to false and gives the reset title. tv_title_name is
        // not looked up here, so it must already be set when initdata runs.
        if (getIntent().getBooleanExtra("isNew", false)) {
            tv_title_name.setText("设置支付密码");
        } else {
            tv_title_name.setText("重置支付密码");
        }
        telephone = UserUtil.getShopPhone(context);
        if (!TextUtils.isEmpty(telephone)) {
            // For "12345678901" this shows "123****8901": the first three characters, four stars,
            // then everything from index 7. Numbers of seven characters or fewer leave tv_phone
            // unchanged.
            if (telephone.length() > 7) {
                tv_phone.setText("手机号码：" + telephone.substring(0, 3) + "****" + telephone.substring(7));
            }
        }
        this.findViewById(R.id.activate_phone_photo).setVisibility(View.VISIBLE);
        getPhotoCode();

    }

    @Override
    protected void setOnClickListener() {
        super.setOnClickListener();
    }

    @Override
    public void button(View view) {
        // The base handler runs first for its own ids; only find_ok is handled here.
        super.button(view);
        switch (view.getId()) {
            case R.id.find_ok://找回密码
                // isShown is true only when find_input and all its ancestors are visible, so
                // find_ok verifies the code until that area appears and submits the password
                // afterwards.
                if (findViewById(R.id.find_input).isShown()) {
                    findPassword();
                } else {
                    checkCodeHttp();
                }

                break;
        }
    }



    /**
     * 找回密码
     */
    private void findPassword() {
        // Unlike ChangePasswordActivity, the text is not trimmed and no length is enforced; the
        // checks are only non-empty and equal.
        final String password = et_login.getText().toString();
        final String repeatPassword = et_relogin.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.INSTANCE.showToast("密码不能为空", 0);
        } else if (TextUtils.isEmpty(repeatPassword)) {
            ToastUtils.INSTANCE.showToast("确认密码不能为空", 0);
        } else if (!password.equals(repeatPassword)) {
            ToastUtils.INSTANCE.showToast("密码不一致", 0);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                // The phone number, sessionToken and the code in et_code are inherited state and
                // are sent as they stand at this moment. org.json's put can throw JSONException,
                // which is caught below with the encryption errors.
                jsonObject.put("mobile", telephone);
                jsonObject.put("sessionToken", sessionToken);
                jsonObject.put("code", et_code.getText().toString());
                jsonObject.put("newPassword", new String(Base64.encode(RSAUtil.encrypt(RSAUtil.getPublicKey(context), password.getBytes()))));
                jsonObject.put("repeatPassword", new String(Base64.encode(RSAUtil.encrypt(RSAUtil.getPublicKey(context), repeatPassword.getBytes()))));
                VolleyUtils.volleyHttps(context, true, this, 1,
                        "https://www.shop.example/pgs/mobileapi/v1/store/payment/resetPassword", null, jsonObject.toString(), new ResponseListener(context) {
                            @Override
                            public void onSuccess(String result, int requestCode) {
                                PublicBean bean = JSON.parseObject(result, PublicBean.class);
                                // The server message is shown on both success and failure, after
                                // finish is called in the success case.
                                if (bean.isSuccess()) {
                                    SharedPrefUtil prefUtil = new SharedPrefUtil(FindPayPasswordActivity.this.context, UserUtil.FILENAME);
                                    prefUtil.putBoolean("isDefaultPassward", false);
                                    prefUtil.commit();
                                    finish();
                                }
                                ToastUtils.INSTANCE.showToast(bean.getMessage(), 0);
                            }
                        }, new ResponseErrorListener() {
                            @Override
                            public void onFailure(int requestCode) {
                                // Every failure shows the same string resource, whatever
                                // requestCode is.
                                ToastUtils.INSTANCE.showToast(getString(R.string.password_modify_failure), 0);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
