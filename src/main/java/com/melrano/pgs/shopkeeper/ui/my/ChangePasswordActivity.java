/*
 * A screen for changing either the payment password or the login password; the integer "from"
 * extra picks the mode (1 for payment, 2 for login). initdata reads that extra and, in payment
 * mode, limits all three fields to a six-character numeric entry. A submit click runs button, then
 * sumbit (which validates), then visitHttp (which shows a loading dialog and sends the request).
 * The single responseListener built in setOnClickListener branches on the same "from" value to
 * read the reply. Payment success clears a stored flag and closes the screen; login success
 * replaces the stored user, opens LoginActivity and finishes every activity in
 * MainApplication.historyActivitys.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.net.bean.PublicBean;
import com.melrano.pgs.shopkeeper.net.bean.SuccessBean;
import com.melrano.pgs.shopkeeper.net.bean.UserBean;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.ui.common.LoginActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.ProgressDialogUtil;
import com.melrano.pgs.shopkeeper.utils.RSAUtil;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.zenvelix.common_base.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.util.encoders.Base64;

    public class ChangePasswordActivity extends BaseActivity {
        private ResponseListener responseListener;
        private ResponseErrorListener responseErrorListener;
        /**
         * These three fields hold the trimmed field text that sumbit captures and visitHttp then
         * sends, so visitHttp must only run after sumbit has filled them.
         */
        private String oldPassword;
        private String newPassword;
        private String newpasswordconfirm;
        private EditText etChangepswdOldpswd;
        private EditText etChangepswdNewpswd;
        private EditText etChangepswdRepswd;
        /**
         * Stays -1 when the intent has no extras; a bundle without the "from" key gives 0 from
         * getInt. Any value other than 1 or 2 matches no case in initdata, visitHttp or onSuccess.
         */
        private int from = -1;

        @Override
        protected void setContentView() {
            setContentView(R.layout.activity_change_password);
        }

        @Override
        protected void initView() {
            etChangepswdOldpswd = (EditText) findViewById(R.id.et_changepswd_oldpswd);
            etChangepswdNewpswd = (EditText) findViewById(R.id.et_changepswd_newpswd);
            etChangepswdRepswd = (EditText) findViewById(R.id.et_changepswd_repswd);
        }

        @Override
        protected void initdata() {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                from = bundle.getInt("from");
            }
            // The three EditText fields used below come from initView, so initView must have run
            // before this method.
            tv_title_name = (TextView) findViewById(R.id.tv_title_name);
            switch (from) {
                case 1:  //修改支付密码
                    tv_title_name.setText("修改支付密码");
                    ((TextView) findViewById(R.id.changepswd_tv)).setText("请输入6位数字");
                    // setRawInputType only changes the keyboard type requested; the six-character
                    // limit comes from the LengthFilter lines that follow.
                    etChangepswdOldpswd.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    etChangepswdNewpswd.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    etChangepswdRepswd.setRawInputType(InputType.TYPE_CLASS_NUMBER);

                    // setFilters replaces any filters already on the field, and the limit of six
                    // matches the exact-length check in sumbit.
                    etChangepswdOldpswd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    etChangepswdNewpswd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    etChangepswdRepswd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    break;
                case 2:
                    tv_title_name.setText("修改登录密码");
                    break;
            }

        }

        @Override
        protected void setOnClickListener() {
            // One listener serves both modes and reads "from" when a reply arrives, so the parsing
            // matches the request sent. "from" is only assigned in initdata.
            responseListener = new ResponseListener(context) {
                @Override
                public void onSuccess(String result, int id) {
                    switch (from) {
                        case 1:
                            // The payment reply is parsed as SuccessBean and the login reply as
                            // PublicBean; in both branches the dialog is dismissed and the server
                            // message is shown before the success check.
                            final SuccessBean success = JSON.parseObject(result, SuccessBean.class);
                            ProgressDialogUtil.disMissDialog();
                            ToastUtils.INSTANCE.showToast(success.getMessage(), 0);
                            if (success.isSuccess()) {
                                // Writes false under "isDefaultPassward" in the UserUtil.FILENAME
                                // preferences; commit persists the value before finish closes the
                                // screen.
                                SharedPrefUtil prefUtil = new SharedPrefUtil(ChangePasswordActivity.this.context, UserUtil.FILENAME);
                                prefUtil.putBoolean("isDefaultPassward", false);
                                prefUtil.commit();
                                finish();
                            }
                            break;
                        case 2:
                            final PublicBean publicBean = JSON.parseObject(result, PublicBean.class);
                            ProgressDialogUtil.disMissDialog();
                            ToastUtils.INSTANCE.showToast(publicBean.getMessage(), 0);
                            if (publicBean.isSuccess()) {
                                // A blank UserBean overwrites the saved user. LoginActivity is
                                // started before the loop, which then finishes every tracked
                                // activity.
                                UserBean userBean = new UserBean();
                                UserUtil.setUser(ChangePasswordActivity.this.context, userBean);
                                Intent intent = new Intent(ChangePasswordActivity.this.context, LoginActivity.class);
                                startActivity(intent);
                                for (Activity activity : MainApplication.historyActivitys) {
                                    activity.finish();
                                }
                            }
                            break;
                    }
                }
            };
            responseErrorListener = new ResponseErrorListener() {
                @Override
                public void onFailure(int id) {
                    // Only failures reported with id 0 show the server-error toast; any other id
                    // is ignored here.
                    if (id == 0) {
                        ToastUtils.INSTANCE.showToast(Constants.SERVER_ERROR, 0);
                    }
                }
            };
        }

        /**
         * Dispatches on the clicked view's id: the back area finishes the screen and the submit
         * button runs validation; other ids do nothing.
         */
        public void button(View view) {
            switch (view.getId()) {
                case R.id.linLeft:
                    this.finish();
                    break;
                case R.id.sumbit:
                    sumbit();
                    break;
            }

        }

        private void sumbit() {
            oldPassword = etChangepswdOldpswd.getText().toString().trim();
            newPassword = etChangepswdNewpswd.getText().toString().trim();
            newpasswordconfirm = etChangepswdRepswd.getText().toString().trim();
            // Checks run in order and stop at the first failure. In payment mode a new password of
            // "12345" (length 5) fails here. In login mode "abc12345" (length 8) passes the length
            // check and is then compared with the confirmation. Only length is checked, and the
            // old password is not validated.
            if (from == 1 && newPassword.length() != 6) {
                ToastUtils.INSTANCE.showToast("请输入6位数字", 0);
            } else if (from == 2 && (newPassword.length() < 8 || newPassword.length() > 15)) {
                ToastUtils.INSTANCE.showToast("请输入8-15位数字+字母组合", 0);
            } else if (!newPassword.equals(newpasswordconfirm)) {
                ToastUtils.INSTANCE.showToast("两次输入密码不一致", 0);
            } else {
                visitHttp();
            }
        }

        private void visitHttp() {
            try {
                // The dialog is shown before the mode switch; both success branches of
                // responseListener dismiss it.
                ProgressDialogUtil.showLoadingDialog(context);
                switch (from) {
                    case 1:   //修改支付密码
                        JSONObject params = new JSONObject();
                        // Each of the three values is encrypted with the public key from RSAUtil,
                        // Base64-encoded, and sent as a string in a JSON body. The map argument is
                        // null and the JSON text goes in the body argument.
                        params.put("oldPassword", new String(Base64.encode(RSAUtil.encrypt(RSAUtil.getPublicKey(context), oldPassword.getBytes()))));
                        params.put("newPassword", new String(Base64.encode(RSAUtil.encrypt(RSAUtil.getPublicKey(context), newPassword.getBytes()))));
                        params.put("repeatPassword", new String(Base64.encode(RSAUtil.encrypt(RSAUtil.getPublicKey(context), newpasswordconfirm.getBytes()))));
                        VolleyUtils.volleyHttps(context, true, this, 1, "https://www.shop.example/pgs/mobileapi/v1/store/payment/modifypassword", null, params.toString(),
                                responseListener, responseErrorListener);
                        break;
                    case 2:  //修改登录密码
                        // Login mode sends the three values as entered in a string map with a null
                        // body, and names the confirmation "confirmPassword" instead of
                        // "repeatPassword".
                        Map<String, String> params1 = new HashMap<>();
                        params1.put("oldPassword", oldPassword);
                        params1.put("newPassword", newPassword);
                        params1.put("confirmPassword", newpasswordconfirm);
                        VolleyUtils.volleyHttps(context, true, this, 1, "https://passport.shop.example/mobileapi/v1/passport/changePassword", params1, null,
                                responseListener, responseErrorListener);
                        break;
                }
            } catch (Exception e) {
                // Any exception from encryption or request setup is only printed; no toast is
                // shown and no request goes out.
                e.printStackTrace();
            }
        }
    }
