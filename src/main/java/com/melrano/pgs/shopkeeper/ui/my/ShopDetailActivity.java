/*
 * Shows a store's details and lets the user change its location on a map. setOnClickListener
 * builds the success and failure handlers and then starts the store-info request. A successful
 * response is parsed with fastjson into ShopDetailBean, and setDate writes it into the photo, the
 * text views, the location fields and UserUtil. Tapping the address checks fine location
 * permission on API 23 and later, then opens BaiDuMapActivity with the current latitude,
 * longitude, area and address. Its result replaces those values and the shown address. A failure
 * with code 0 shows a retry button that runs the request again.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.my.ShopDetailBean;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.AgreementUtil;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.zenvelix.common_base.utils.ToastUtils;

public class ShopDetailActivity extends BaseActivity {
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shop_detail);
    }

    @Override
    protected void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("店铺信息");
        imv_photo = findViewById(R.id.imv_photo);
        tv_order_number = findViewById(R.id.tv_order_number);
        tv_address = findViewById(R.id.tv_address);
        tv_salesman = findViewById(R.id.tv_salesman);
        tv_shop_keeper = findViewById(R.id.tv_shop_keeper);
        // The same big_hint_view is passed to the loading animation, both response listeners and
        // the no-network view, so it must be set before visitHttp first runs.
        big_hint_view = (FrameLayout) findViewById(R.id.fl_big_hint_bg);
    }
    @Override
    protected void initdata() {
        AgreementUtil agreementUtil = new AgreementUtil();
        TextView textView = findViewById(R.id.shop_agreement);

        agreementUtil.showAgreement(this,textView,"查看");
    }
    private void visitHttp() {
        // The animation goes on the shared overlay before the request starts; the listeners were
        // built with the same view.
        LoadAnimationUtil.showAnimation(big_hint_view);
        // No parameters are sent. The result goes to responseListener or responseErrorListener, so
        // both must be assigned before this call or the response has no handler.
        VolleyUtils.volleyHttps(context, false, this, 0, "https://api.shop.example/pgs/mobileapi/v1/storeapp/getStoreInfo", null, null, responseListener, responseErrorListener);
    }
    @Override
    protected void setOnClickListener() {
        responseListener = new ResponseListener(context, big_hint_view, null) {
            @Override
            public void onSuccess(String json, int requestCode) {
                // The raw JSON is mapped field by field onto ShopDetailBean, and setDate then
                // fills the screen from it.
                ShopDetailBean shopDetailBean = JSON.parseObject(json,ShopDetailBean.class);
                setDate(shopDetailBean);
            }

        };
        responseErrorListener = new ResponseErrorListener(big_hint_view, null) {
            @Override
            public void onFailure(int i) {
                // Only failure code 0 gets the retry button; any other code shows nothing extra
                // from this handler.
                if (i == 0) {
                    Button errorview = NoNetViewUtil.showNoNetView(big_hint_view);
                    errorview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retrying calls visitHttp, so the loading animation and the same
                            // listeners are reused.
                            visitHttp();
                        }
                    });
                }
            }
        };
        // Starts the first load only after both listeners have been assigned above.
        visitHttp();

    }
    /**
     * Only a view with id button1 closes the screen; any other view passed in is ignored.
     */
    public void button(View view){
        if (view.getId() == R.id.button1){
            finish();
        }
    }
    public void setDate(ShopDetailBean shopDetailBean){

        // Any exception from loading the image is caught and printed, so the text fields below are
        // still filled.
        try {
            MainApplication.getInstance().imageLoader.displayImage(shopDetailBean.getFacadeImg(), imv_photo, Constants.logoOptions);
        }catch (Exception e){
            e.printStackTrace();
        }

        tv_order_number.setText(shopDetailBean.getStoreCode());
        tv_address.setText(shopDetailBean.getStoreAddress());
        // The name and mobile number are shown on two lines; string concatenation turns a null
        // part into the text null.
        tv_shop_keeper.setText(shopDetailBean.getFirstLink()+"\n"+shopDetailBean.getFirstLinkMobile());
        tv_salesman.setText(shopDetailBean.getUserName()+"\n"+shopDetailBean.getUserPhone());
        // These four values are not displayed. They seed the map screen in goMapActivity and are
        // replaced by its result.
        address = shopDetailBean.getAddress();
        areaId = shopDetailBean.getAreaId();
        latitude = shopDetailBean.getLatitude();
        longitude = shopDetailBean.getLongitude();
        // The store name, id and code from the response are saved through UserUtil under this
        // context.
        UserUtil.setStoreName(context, shopDetailBean.getStoreName());
        UserUtil.setStoreId(context,shopDetailBean.getStoreId());
        UserUtil.setStoreCode(context,shopDetailBean.getStoreCode());
    }

    private TextView tv_order_number, tv_address, tv_salesman, tv_shop_keeper;
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;
    private ImageView imv_photo;
    private String address,latitude,longitude,areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding attaches ShopDetailActivity_ViewBinding, which sends tv_address clicks to
        // onViewClicked below.
        ButterKnife.bind(this);
    }
    @OnClick(R.id.tv_address)
    public void onViewClicked() {
        // Always checks fine location, the one permission the map flow needs.
        checkLocationPermission(this, "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * 0X10 is 16; onRequestPermissionsResult acts only on this code.
     */
    private int PERMISSION_REQUEST_CODE = 0X10;
    /**
     * On API 23 and later the map opens at once only if permission is already granted. Otherwise a
     * request is made, and the answer arrives in onRequestPermissionsResult.
     */
    @TargetApi(23)
    public void checkLocationPermission(Activity act, String permission) {
        /**
         * 当SDK小于6.0时,默认跳过请求动态申请权限
         */
        if (Build.VERSION.SDK_INT >= 23) {
            /**
             * 检查当前app是否有所需权限
             */
            if (ContextCompat.checkSelfPermission(act,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                /**
                 * 取得权限
                 */
                ActivityCompat.requestPermissions(this, new String[]{permission},
                        PERMISSION_REQUEST_CODE);
            } else {
                goMapActivity();
            }
        } else {
            goMapActivity();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check covers an interrupted request, which returns empty arrays. Only index 0
        // is read because exactly one permission is requested.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                goMapActivity();
            }else if (grantResults[0] == PackageManager.PERMISSION_DENIED){
                // A denial only shows a long toast, and the map is not opened.
                ToastUtils.INSTANCE.showToast("定位权限已被您禁止，无法定位", Toast.LENGTH_LONG);

            }
        }
    }

    private void goMapActivity(){
        // The four values go as string extras and are null if no store data has loaded yet.
        // Request code 100 is matched in onActivityResult.
        Intent intent = new Intent(this, BaiDuMapActivity.class);
        intent.putExtra("latitude",latitude);
        intent.putExtra("longitude",longitude);
        intent.putExtra("areaId",areaId);
        intent.putExtra("address",address);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 100 with data is used, so cancelling the map keeps the
        // previous values.
        if (resultCode == RESULT_OK && requestCode == 100 && data != null){

            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");
            areaId = data.getStringExtra("areaId");
            address = data.getStringExtra("address");
            // The text shown comes from the shopAddress extra, while the address stored for the
            // next map visit comes from the address extra.
            tv_address.setText(data.getStringExtra("shopAddress"));
        }
    }
}
