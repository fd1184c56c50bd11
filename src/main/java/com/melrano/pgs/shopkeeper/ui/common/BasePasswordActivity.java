/*
 * Drives a phone verification flow shared by the password screens. checkPhone checks the number
 * with the server, getPhotoCode then loads an image captcha, getCodeHttp sends the captcha answer
 * to request an SMS code and keeps the returned sessionToken, and checkCodeHttp verifies the SMS
 * code with that token. psdType, set by the subclass, picks the endpoints and the type parameter;
 * with 0, a verified code leads on to getShopInfo. After an SMS code is sent, a Timer counts down
 * 120 seconds and passes each tick through reGetHandler to the UI thread. Subclasses must assign
 * et_phone and btn_next in initView.
 */
package com.melrano.pgs.shopkeeper.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.base.BaseShopBean;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.net.bean.PublicBean;
import com.melrano.pgs.shopkeeper.utils.L;
import com.zenvelix.common_base.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public abstract class BasePasswordActivity extends BaseActivity {
    /**
     * 重新获取验证码的倒计时秒数
     */
    protected int mCountdown;
    /**
     * 是否初始化
     */
    protected boolean mIsInit;
    /**
     * 手机号输入框
     */
    protected EditText et_phone;
    /**
     * Image captcha answer; cleared and re-enabled whenever a new image is requested, and disabled
     * once an SMS code has been sent.
     */
    protected EditText et_photo;
    protected ImageView iv_code;
    protected ImageView iv_refresh;
    protected EditText et_code;
    protected Button btn_code;
    protected Button btn_next;
    /**
     * sessionToken作为验证用的token
     */
    protected String sessionToken;
    /**
     * Countdown task; it cancels itself and its timer from inside run once the count is spent.
     */
    protected TimerTask tt;
    /**
     * 0 sends type 2 to the check and ends with store info, 1 sends type 1 and uses the
     * forgot-code endpoint, and 2 uses the payment endpoints and a different captcha host.
     */
    protected int psdType;
    /**
     * Set only by checkPhone and reused by every later request and by the captcha id, so the later
     * steps assume checkPhone already ran.
     */
    protected String telephone;

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper. It
     * receives what 0 with arg1 holding the seconds left: positive values are shown as "N s", and
     * 0 re-enables the orange button and requests a fresh captcha image.
     */
    private Handler reGetHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                if (msg.arg1 > 0) {
                    btn_code.setText(msg.arg1 + " s");
                } else {
                    btn_code.setBackgroundResource(R.drawable.btn_orange_radius);
                    btn_code.setEnabled(true);
                    btn_code.setText("重新获取");
                    getPhotoCode();
                    et_photo.setHint("请重新输入图形验证码");
                }
            }
        }

    };

    @Override
    protected void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        et_photo = (EditText) findViewById(R.id.activate_phone_photo_et);
        iv_code = (ImageView) findViewById(R.id.activate_phone_photo_iv);
        iv_refresh = (ImageView) findViewById(R.id.activate_phone_photo_refresh);

        et_code = (EditText) findViewById(R.id.activate_phone_code_et);
        btn_code = (Button) findViewById(R.id.activate_phone_code_get);

    }

    /**
     * Dispatches by view id. Subclasses override it and call super, so the shared ids are handled
     * here first.
     */
    public void button(View v) {
        switch (v.getId()) {
            case R.id.activate_phone_photo_refresh:
                getPhotoCode();
                break;
            case R.id.activate_phone_code_get:
                getCodeHttp();
                break;
            case R.id.activate_phone_btn:
                checkPhone();
                break;
            case R.id.btn_title_back_id:
                finish();
                break;
        }
    }

    @Override
    protected void setOnClickListener() {

    }

    /**
     * 1.校验手机号是否存在
     */
    private void checkPhone() {
        // 手机号
        telephone = et_phone.getText().toString();
        // The number must be non-empty and exactly 11 characters long before any request is sent.
        if (TextUtils.isEmpty(telephone)) {
            ToastUtils.INSTANCE.showToast("手机号不能为空", 0);
            return;
        }
        if (telephone.length() != 11) {
            ToastUtils.INSTANCE.showToast("手机号码输入有误或格式错误", 0);
            return;
        }
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mobile", telephone);
        // Any psdType other than 0 or 1 (for example 2) sends no type parameter.
        if (psdType == 0) {
            paramsMap.put("type", "2");
        } else if (psdType == 1) {// 找回密码
            paramsMap.put("type", "1");
        }
        String url = "https://www.storeapi.example/pgs/mobileapi/v1/storeapp/checkMobile.do";
        VolleyUtils.volleyHttps(
                context, true, this, 0, url, paramsMap, null, new ResponseListener(context) {

                    @Override
                    public void onSuccess(String response, int id) {
                        PublicBean bean = JSON.parseObject(response, PublicBean.class);
                        // A resultFlag of "0" means the server refused the number; its message is
                        // shown and the screen stays at phone entry.
                        if ("0".equals(bean.getResultFlag())) {
                            ToastUtils.INSTANCE.showToast(bean.getMessage(), 0);
                            return;
                        }
                        // Replaces the editable phone field with a read-only display of the number
                        // and reveals the captcha section.
                        findViewById(R.id.activate_phone_btn).setVisibility(View.GONE);
                        findViewById(R.id.activite_phone_iv).setVisibility(View.VISIBLE);
                        findViewById(R.id.activate_phone_photo).setVisibility(View.VISIBLE);
                        et_phone.setVisibility(View.GONE);
                        TextView tv = (TextView) findViewById(R.id.activate_phone_tv);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(telephone);
                        // 隐藏键盘
                        InputMethodManager imm = (InputMethodManager) BasePasswordActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(
                                et_phone.getWindowToken(), 0);
                        // 请求图形验证码
                        getPhotoCode();
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onFailure(int reason) {
                    }
                });
    }

    /**
     * 2.请求图形验证码
     */
    protected void getPhotoCode() {
        L.d(BasePasswordActivity.class, "getPhotoCode psdType=" + psdType);
        iv_refresh.setVisibility(View.VISIBLE);
        et_photo.setEnabled(true);
        et_photo.setText("");
        String url;
        // The captcha id in the query is telephone + "_a" + psdType; mobile 12345678901 with
        // psdType 1 gives 12345678901_a1. getCodeHttp sends the same id, so both must use the same
        // number and type.
        String url_p = "https://passport.storeapi.example/mobileapi/v1/passport/imageCode.jpg?captchaId=" + telephone + "_a" + psdType;
        if (psdType == 2) {// 修改密码，图形验证码url
            url_p = "https://www.storeapi.example/pgs/mobileapi/v1/pgs/imageCode.jpg?captchaId=" + telephone + "_a" + psdType;
        }
        url = url_p;
        L.d(BasePasswordActivity.class, "getPhotoCode URL=" + url);
        // A max width and height of 0 mean the bitmap is not scaled down. On error the previous
        // image stays in place.
        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                iv_code.setImageBitmap(bitmap);
            }
        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Goes on the shared VolleyUtils queue without a tag, so the tag cancel in onDestroy does
        // not reach it.
        VolleyUtils.getRequestQueen().add(imageRequest);
    }

    /**
     * 3.获取短信验证码
     */
    private void getCodeHttp() {
        L.d(BasePasswordActivity.class, "getCodeHttp psdType=" + psdType);
        String photoCode = et_photo.getText().toString();
        // An empty captcha answer stops the request before anything is sent.
        if (TextUtils.isEmpty(photoCode)) {
            ToastUtils.INSTANCE.showToast("图形验证码不能为空", 0);
            return;
        }
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mobile", telephone);
        paramsMap.put("imageCode", photoCode);
        // Must equal the captcha id embedded in the image URL, or the server cannot match the
        // answer to the image shown.
        paramsMap.put("captchaId", telephone + "_a" + psdType);// 加上图形验证码id
        String url = "https://passport.storeapi.example/mobileapi/v1/passport/regCodeAcquire";
        if (psdType == 1) {// 忘记密码
            url = "https://passport.storeapi.example/mobileapi/v1/passport/forgotCodeAcquire";
        } else if (psdType == 2) {// 修改密码
            url = "https://www.storeapi.example/pgs/mobileapi/v1/store/payment/resetCodeAcquire";
        }
        VolleyUtils.volleyHttps(
                context, true, BasePasswordActivity.this, 1, url,
                paramsMap, null, new ResponseListener(context) {
                    @Override
                    public void onSuccess(String response, int id) {
                        // A body that is not JSON, or that has no sessionToken key, throws and
                        // leaves the token null.
                        try {
                            JSONObject json = new JSONObject(response);
                            sessionToken = json.getString("sessionToken");
                        } catch (Exception e) {
                            sessionToken = null;
                            e.printStackTrace();
                        }
                        // A null or empty token counts as failure: the server's message or
                        // errorMessage is shown, and a new captcha image is loaded so the user
                        // enters a fresh answer.
                        if (sessionToken == null || "".equals(sessionToken)) {
                            try {
                                JSONObject json = new JSONObject(response);
                                if (json.has("message")) {
                                    String message = json.getString("message");
                                    ToastUtils.INSTANCE.showToast(message, 0);
                                } else if (json.has("errorMessage")) {
                                    String message = json.getString("errorMessage");
                                    ToastUtils.INSTANCE.showToast(message, 0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            getPhotoCode();// 重新请求图形验证码
                            return;
                        }
                        // On success, the next step is enabled, the captcha inputs are locked, and
                        // the code button is greyed out and shows 120 s.
                        btn_next.setEnabled(true);
                        btn_next.setBackgroundResource(R.drawable.btn_orange_radius);
                        ToastUtils.INSTANCE.showToast("短信验证码已下发到您的手机，请注意查收", 0);
                        // Tells the first timer tick to reset mCountdown to 119, so the display
                        // runs 120 (set here), then 119 down to 0, one step per second.
                        mIsInit = true;
                        et_photo.setEnabled(false);
                        iv_refresh.setVisibility(View.INVISIBLE);
                        btn_code.setEnabled(false);
                        btn_code.setBackgroundResource(R.drawable.btn_gray_radius);
                        btn_code.setText(120 + " s");
                        // The Timer runs the task on its own background thread, so every UI change
                        // goes through reGetHandler.
                        Timer timer = new Timer();
                        tt = new TimerTask() {
                            @Override
                            public void run() {
                                if (mIsInit) {
                                    mIsInit = false;
                                    mCountdown = 119;
                                }

                                // Trace: the tick at 1 s sends 119 and the tick at 120 s sends 0,
                                // which leaves mCountdown at -1. If the activity is finishing, the
                                // countdown stops early.
                                if (mCountdown >= 0 && !BasePasswordActivity.this.isFinishing()) {
                                    Message msg = Message.obtain();
                                    msg.what = 0;
                                    msg.arg1 = mCountdown;
                                    reGetHandler.sendMessage(msg);
                                    mCountdown--; // 基本控件需要执行就利用handler交给UI线程处理
                                } else {
                                    // Runs on the tick after 0 was sent, or once the activity is
                                    // finishing, and ends the countdown and the timer thread.
                                    tt.cancel();
                                    timer.purge();
                                    timer.cancel();
                                }
                            }
                        };
                        // First run after 1000 ms, then every 1000 ms.
                        timer.schedule(tt, 1000, 1000);
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onFailure(int reason) {
                    }
                });
    }

    /**
     * 4.校验短信验证码
     */
    protected void checkCodeHttp() {
        // Uses the sessionToken saved by getCodeHttp; subclasses call this to advance past the SMS
        // step.
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.INSTANCE.showToast("短信验证码不能为空", 0);
            return;
        }
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mobile", telephone);
        paramsMap.put("sessionToken", sessionToken);
        paramsMap.put("code", code);
        String url = "https://passport.storeapi.example/mobileapi/v1/passport/codeVerify";
        if (psdType == 2) {// 修改密码
            url = "https://www.storeapi.example/pgs/mobileapi/v1/store/payment/codeVerify";
        }
        VolleyUtils.volleyHttps(
                context, true, BasePasswordActivity.this, 1, url,
                paramsMap, null, new ResponseListener(context) {
                    @Override
                    public void onSuccess(String response, int id) {
                        PublicBean bean = JSON.parseObject(response, PublicBean.class);
                        // If isSuccess is false, a fixed error toast is shown and the screen stays
                        // as it is.
                        if (!bean.isSuccess()) {
                            ToastUtils.INSTANCE.showToast("验证码错误", 0);
                            return;
                        }
                        // With psdType 0 the phone section is hidden and store info is fetched.
                        // Other types reveal find_input and relabel the button, which
                        // FindPasswordActivity checks to choose its next action.
                        findViewById(R.id.activate_phone_photo).setVisibility(View.GONE);
                        if (psdType == 0) {// 核对店铺信息
                            findViewById(R.id.activite_phone).setVisibility(View.GONE);
                            getShopInfo();
                        } else {
                            // 找回密码，设置密码
                            findViewById(R.id.find_input).setVisibility(View.VISIBLE);
                            btn_next.setText("提交");
                        }
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onFailure(int reason) {
                    }
                });
    }

    /**
     * 5.获取门店信息
     */
    private void getShopInfo() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mobile", telephone);
        String url = "https://www.storeapi.example/pgs/mobileapi/v1/storeapp/getStoreInfoByMobile";
        VolleyUtils.volleyHttps(
                context, true, BasePasswordActivity.this, 0, url,
                paramsMap, null, new ResponseListener(context) {
                    @Override
                    public void onSuccess(String response, int id) {
                        // The parsed bean fills the store name, the first link and the address
                        // fields.
                        BaseShopBean bean = JSON.parseObject(response, BaseShopBean.class);
                        findViewById(R.id.activite_phone).setVisibility(View.GONE);
                        Drawable drawable = MainApplication.mContext.getResources().getDrawable(R.drawable.activite_shop);
                        // setCompoundDrawables uses the drawable's existing bounds, so the bounds
                        // are set to its minimum size first, or nothing would be drawn.
                        drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ((TextView) findViewById(R.id.activite_shop_title)).setCompoundDrawables(null, drawable, null, null);
                        ((TextView) findViewById(R.id.activite_shop_name)).setText(bean.getStoreName());
                        ((TextView) findViewById(R.id.activite_shop_owner)).setText(bean.getFirstLink());
                        ((TextView) findViewById(R.id.activite_shop_address)).setText(bean.getStoreAddress());
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onFailure(int reason) {
                    }
                });
    }

}
