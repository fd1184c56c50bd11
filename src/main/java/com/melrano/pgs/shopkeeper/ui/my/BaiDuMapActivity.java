/*
 * Lets the user place a shop's location on a Baidu map, edit its area and street address, and save
 * them to the server. initdata sets up the map and geocoder, requests one device location fix and
 * reads the current values from the launching intent. It then centres the map on the passed
 * coordinates or, failing those, on the device fix. Dragging the map picks the point under the
 * pin's tip and reverse-geocodes it into the latitude and longitude fields, while the area dialog
 * fills province, city, country and areaId. The save button posts all of these, and only a
 * successful reply returns them to the caller through passBackData.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.db.RegionDB;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.L;
import com.melrano.pgs.shopkeeper.utils.StringUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.Util;
import com.melrano.pgs.shopkeeper.widget.wheel.ChangeAddressDialog;
import com.zenvelix.common_base.utils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import org.litepal.LitePal;

public class BaiDuMapActivity extends BaseActivity {

    private BaiduMap baiduMap;
    private MapView mMapView;
    private TextView tv_address, tv_poi;
    private ImageButton imgb_delete;
    private EditText et_search;
    private GeoCoder mSearch;
    private LinearLayout ll_search;
    private UiSettings mUiSettings;
    public MyLocationListener myListener = new MyLocationListener();
    private LocationClient mLocClient;
    ImageView iv_select_point_icon;
    /**
     * Screen position (x, y) of the pin's tip, filled lazily by getToBeSelectedPoint; a zero in
     * either slot means it has not been measured yet.
     */
    int[] pointToBeSelected = new int[2];
    @BindView(R.id.tv_select_point)
    TextView tvSelectPoint;
    /**
     * myLatitude and myLongitude hold the device fix; latitude and longitude hold the chosen point
     * as strings and are what gets saved and passed back. province, city and country start empty
     * so that concatenating them for display and upload adds nothing when no area has been chosen.
     */
    private String myLatitude, myLongitude, latitude, longitude, province = "", city = "", country = "", address, areaId;
    @BindView(R.id.shop_address_area)
    TextView shopAddressArea;
    @BindView(R.id.shop_address_detail)
    EditText shopAddressDetail;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lin_right)
    AutoLinearLayout linRight;
    private String keyWord;

    /*
     * 百度地图类
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.baidumap);
    }

    @Override
    protected void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("店铺地址");
        linRight.setVisibility(View.VISIBLE);
        tvRight.setText("修改");
        mMapView = (MapView) findViewById(R.id.bmapView);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_poi = (TextView) findViewById(R.id.tv_poi);
        imgb_delete = (ImageButton) findViewById(R.id.imb_delete);
        et_search = (EditText) findViewById(R.id.et_search);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        // Alpha runs from 0 to 255, so 220 leaves the search bar background about 86% opaque, with
        // the map faintly visible behind it.
        ll_search.getBackground().setAlpha(220);
        iv_select_point_icon = (ImageView) findViewById(R.id.iv_select_point_icon);
    }

    @Override
    protected void initdata() {
        getMap();
        getGeo();
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // "bd09ll" asks for coordinates in the same system the Baidu map draws in, so a fix can be
        // shown on the map without conversion.
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for a single fix instead of periodic updates; MyLocationListener
        // also stops the client on its first callback.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        // The location description requested here is what onReceiveLocation shows in tv_poi.
        option.setIsNeedLocationDescribe(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        mLocClient.setLocOption(option);
        mLocClient.start();
        Intent intent = getIntent();
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        areaId=intent.getStringExtra("areaId");
        address=intent.getStringExtra("address");
        // Coordinates from the intent take precedence: when both are present the map is centred on
        // them, and the later device fix in MyLocationListener only moves the location marker.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            tvSelectPoint.setText(StringUtil.dealLatLng(latitude) + "，" + StringUtil.dealLatLng(longitude));
            final LatLng latlng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            // The pin's tip is known once the pin is laid out.
            iv_select_point_icon.post(new Runnable() {
                @Override
                public void run() {
                    //定义地图状态
                    getToBeSelectedPoint();
                    MapStatus.Builder builder1 = new MapStatus.Builder();
                    Point point = new Point(pointToBeSelected[0], pointToBeSelected[1]);
                    // targetScreen puts latlng at the pin's tip instead of the view centre, so the
                    // pin sits exactly over the saved point at zoom 18.
                    builder1.target(latlng).zoom(18.0f).targetScreen(point);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
                }
            });
        }
        if (!TextUtils.isEmpty(areaId)){
            // The area text is only filled when areaId is found locally. Otherwise province, city
            // and country stay empty.
            RegionDB regionDB =LitePal.where("area_id = ?",areaId).findFirst(RegionDB.class);
            if (regionDB!=null){
                province=regionDB.getProvince();
                city=regionDB.getCity();
                country=regionDB.getCountry();
                shopAddressArea.setText(province+city+country);
            }
        }
        // A missing address extra leaves the detail field empty, since setText(null) shows no
        // text.
        shopAddressDetail.setText(address);
    }


    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    protected void setOnClickListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the search box has text; tapping it empties
                // the box through onViewClicked, which hides the button again here.
                if (s.length() > 0) {
                    imgb_delete.setVisibility(View.VISIBLE);
                } else {
                    imgb_delete.setVisibility(View.GONE);
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An action id of 0 (IME_ACTION_UNSPECIFIED, also sent for a hardware Enter key)
                // or Done starts the search; the result arrives asynchronously in
                // onGetGeoCodeResult.
                if (actionId == 0 || actionId == EditorInfo.IME_ACTION_DONE) {
                    keyWord = et_search.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWord)) {
                        ToastUtils.INSTANCE.showToast("请输入您要搜索的内容", 1);
                    } else {
                        Util.closeKeyboard(context,et_search);
                        mSearch.geocode(new GeoCodeOption().city("").address(keyWord));
                    }
                }
                // Returning false lets the editor still apply its default handling of the action.
                return false;
            }
        });
    }

    /**
     * 返回值：无
     * 初始化地图
     */
    private void getMap() {
        baiduMap = mMapView.getMap();
        mUiSettings = baiduMap.getUiSettings();
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(true);
        new MapStatus.Builder().zoom(18.0f).build();

        mUiSettings.setCompassEnabled(false);
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // Map drags drive point selection: while moving, the labels show a placeholder, and on
        // release the point under the pin tip becomes the new selection.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        tv_address.setText("正在定位……");
                        tv_poi.setText("");
                        break;
                    case MotionEvent.ACTION_UP:
                        // Without a network the reverse geocode is not attempted, so the
                        // coordinate label and latitude/longitude keep their previous values.
                        if (ToolUtils.isNetwork(context)) {
                            try {
                                Projection projection = baiduMap.getProjection();
                                getToBeSelectedPoint();
                                // The pin stays fixed on screen while the map moves under it, so
                                // the map coordinate beneath its tip is the newly chosen point.
                                // The label updates at once, but latitude and longitude change
                                // only when the reverse-geocode reply arrives.
                                LatLng latLng = projection.fromScreenLocation(new Point(pointToBeSelected[0], pointToBeSelected[1]));
                                tvSelectPoint.setText(StringUtil.dealLatLng(latLng.latitude + "") + "，" + StringUtil.dealLatLng(latLng.longitude + ""));
                                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.INSTANCE.showToast(Constants.HTTP_NO_NET, Toast.LENGTH_SHORT);
                        }
                        break;
                }

            }
        });

    }

    /**
     * 返回值：无
     * 初始化地理编码与反地理编码的查询
     */
    private void getGeo() {
        // One GeoCoder serves both directions: forward geocoding for the search box and reverse
        // geocoding for map drags; it is released in onDestroy.
        mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            //地图图标位置刷新
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // A search result only moves the my-location marker to the found place; it changes
                // neither the camera nor the selected latitude and longitude.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    MyLocationData locData = new MyLocationData.Builder().direction(50).
                            latitude(result.getLocation().latitude).
                            longitude(result.getLocation().longitude).build();
                    baiduMap.setMyLocationData(locData);
                }
            }

            // 获取经纬度地址
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    ReverseGeoCodeResult.AddressComponent component = result.getAddressDetail();
                    // Only latitude and longitude are stored from the reply. The address
                    // components below are locals that shadow the fields of the same name, so they
                    // are just logged and the chosen area stays as it was.
                    latitude = result.getLocation().latitude + "";
                    longitude = result.getLocation().longitude + "";
                    String province = component.province;
                    String city = component.city;
                    String district = component.district;
                    String town = component.town;
                    String street = component.street;
                    String direction = component.direction;
                    String distance = component.distance;
                    String countryname = component.countryName;
                    int countrycode = component.countryCode;
                    String streetnumber = component.streetNumber;
                    int adcode = component.adcode;
                    L.d(BaiDuMapActivity.class, "ac province=" + province + ",city=" + city + ",district=" + district + ",town=" + town +
                            ",street=" + street + ",direction=" + direction + ",distance=" + distance + ",countryName=" + countryname +
                            ",countryCode=" + countrycode + ",streetNumber=" + streetnumber + ",adcode" + adcode);
                }
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here fills the @BindView fields and connects the @OnClick handler through
        // BaiDuMapActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.lin_right, R.id.shop_address_area,R.id.imb_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lin_right:
                // Saving reads the detail text at click time. The area and coordinates come from
                // fields last set by initdata, the area dialog or a reverse-geocode reply.
                address = shopAddressDetail.getText().toString();
                String lat = latitude;
                String longit = longitude;
                L.d(BaiDuMapActivity.class, "latitude=" + lat + ",longitude=" + longit);
                String shopAddress = province + city + country + address;
                L.d(BaiDuMapActivity.class, "shopAddress=" + shopAddress);
                JSONObject json = new JSONObject();
                json.put("areaId", areaId);
                json.put("areaName", province + city + country);
                json.put("address", address);
                json.put("latitude", StringUtil.dealLatLng(latitude));
                json.put("longitude", StringUtil.dealLatLng(longitude));
                VolleyUtils.volleyHttps(context, true, this, 1, "http://shop.example/pgs/mobileapi/v1/storeapp/updateStoreAdress", null, json.toString(), new ResponseListener(context) {
                            @Override
                            public void onSuccess(String s, int type) {
                                // getBooleanValue yields false when "success" is missing, so only
                                // an explicit true triggers passBackData; the server's message is
                                // shown either way.
                                JSONObject jsonObject = JSON.parseObject(s);
                                    boolean isSuccess = jsonObject.getBooleanValue("success");
                                    if (isSuccess){
                                        passBackData();
                                    }
                                    String message = jsonObject.getString("message");
                                    ToastUtils.INSTANCE.showToast(message, 1);
                            }
                        },
                        new ResponseErrorListener() {
                            @Override
                            public void onFailure(int error) {
                                ToastUtils.INSTANCE.showToast("修改失败", 1);
                            }
                        });
                break;
            case R.id.shop_address_area:
                ChangeAddressDialog dialog = new ChangeAddressDialog(context);
                // The dialog opens on the current area only when all three parts are known;
                // otherwise it starts at a fixed default area.
                if (!TextUtils.isEmpty(province)&&!TextUtils.isEmpty(city)&&!TextUtils.isEmpty(country))
                    dialog.setAddress(province, city, country);
                else
                    dialog.setAddress("北京", "北京市", "海淀区");
                dialog.show();
                dialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                    @Override
                    public void onClick(RegionDB regionDB) {
                        // Choosing an area replaces province, city, country and areaId together,
                        // so the uploaded areaId and areaName stay consistent.
                        if (regionDB != null) {
                            province = regionDB.getProvince();
                            city = regionDB.getCity();
                            country = regionDB.getCountry();
                            shopAddressArea.setText(province + city + country);
                            areaId=regionDB.getArea_id()+"";
                        }
                    }
                });
                break;
            case R.id.imb_delete:
                et_search.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Receives the single device fix requested in initdata, shows it as the location marker and,
     * when no point was passed in, centres the map on it.
     */
    public class MyLocationListener implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping first keeps this to one fix; the null check on mMapView skips a fix that
            // arrives after onDestroy has cleared it.
            mLocClient.stop();
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = null;
            myLatitude = location.getLatitude() + "";
            myLongitude = location.getLongitude() + "";
            if (!TextUtils.isEmpty(location.getLocationDescribe())) {
                tv_poi.setText(location.getLocationDescribe());
            }
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            baiduMap.setMyLocationData(locData);
            // Only when no coordinates were passed in does the map recentre on the device, with
            // the fix under the pin tip. latitude and longitude are not set here, so they stay
            // empty until the user drags the map.
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                getToBeSelectedPoint();
                LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                Point point = new Point(pointToBeSelected[0], pointToBeSelected[1]);
                builder.target(latlng).zoom(18.0f).targetScreen(point);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    /**
     * Measures the pin tip once and caches it: x is the pin's horizontal centre and y its bottom
     * edge, both relative to its parent. For a pin with left 500, width 80 and bottom 900, the tip
     * is (540, 900). Before layout all values are 0, so the cache stays unset and the next call
     * measures again.
     */
    public void getToBeSelectedPoint() {
        if (pointToBeSelected[0] == 0 || pointToBeSelected[1] == 0) {
            pointToBeSelected[0] = iv_select_point_icon.getLeft() + iv_select_point_icon.getWidth() / 2;
            pointToBeSelected[1] = iv_select_point_icon.getBottom();
        }
    }


    /**
     * Returns the result to the caller and closes the screen. shopAddress joins the area names and
     * the street detail without separators, and because latitude + "" is used, a coordinate that
     * was never set is passed back as the text "null".
     */
    public void passBackData() {
        Intent intent = new Intent();
        intent.putExtra("shopAddress", province + city + country + address);
        intent.putExtra("latitude", latitude + "");
        intent.putExtra("longitude", longitude + "");
        intent.putExtra("areaId", areaId);
        intent.putExtra("address", address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁mSearch
        mSearch.destroy();
        // The location client stops itself on its first fix, so this branch runs only when no fix
        // has arrived yet.
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
        mMapView.onDestroy();
        // Clearing the reference lets MyLocationListener ignore a fix delivered after destruction.
        mMapView = null;
        super.onDestroy();
    }

}
