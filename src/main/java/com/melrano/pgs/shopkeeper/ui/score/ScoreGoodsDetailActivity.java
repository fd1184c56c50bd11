/*
 * Shows one points-mall item. On start it reads the goods ID from the launching Intent, requests
 * that item's detail over HTTP, and on success fills in the name, price, description page and
 * image banner. refreshUI stores toatalPoints, goodsPoint and skuType, and the exchange button
 * reads them later, so pressing it before the detail arrives uses their initial values of 0.
 * Adding to the cart writes a row to a local LitePal table and recounts the title badge from that
 * table. Exchanging passes a one-item list to ConfirmOrderActivity, and when that screen returns
 * RESULT_OK this one opens MyOrderActivity.
 */
package com.melrano.pgs.shopkeeper.ui.score;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.db.ShoppingCartDB;
import com.melrano.pgs.shopkeeper.bean.gold.SelectGoodsBean;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.ui.gold.ConfirmOrderActivity;
import com.melrano.pgs.shopkeeper.ui.gold.MyOrderActivity;
import com.melrano.pgs.shopkeeper.ui.gold.ShoppingCartActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.SpreadFunUtilKt;
import com.melrano.pgs.shopkeeper.utils.TitleUtils;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.widget.banner.Banner;
import com.melrano.pgs.shopkeeper.widget.banner.Transformer;
import com.melrano.pgs.shopkeeper.widget.banner.loader.UniversalImageLoader;
import com.zenvelix.common_base.utils.ToastUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ScoreGoodsDetailActivity extends BaseActivity {


    private View titleView;
    private TextView title_num;//购物车里的商品数量
    private TextView tv_good_name,tv_need_score;//商品名称，需要使用的积分
    private Banner banner;//商品图片

    private Button bt_add_shop_car;//加入购物车
    private Button bt_exchange_now;//立即兑换

    private WebView mWebView;
    private ProgressBar progressBar;

    /**
     * Request type that visitHttp accepts; visitHttp ignores any other value.
     */
    private final int GET_DETAIL=0;


    private ResponseListener detailResponseListener;
    private ResponseErrorListener responseErrorListener;
    private String goodsId;//商品ID
    /**
     * Balance read from the detail response. It is compared with goodsPoint only when skuType is
     * 2.
     */
    private double toatalPoints;
    /**
     * Stays 0 until refreshUI runs, so the balance check in onClick is skipped before the detail
     * loads.
     */
    private int skuType;//商品金额类型
    private double goodsPoint=0;//商品金额

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_score_goods_detail);
    }

    @Override
    protected void initView() {
        titleView=findViewById(R.id.title);
        ViewUtils.setViewInVisible(findViewById(R.id.tv_title_name));
        //购物车图片
        TitleUtils.setLeftOrRightImageView(titleView,R.id.imv_right,R.drawable.score_mall_shop_car_no_goods);
        // Starts with empty text; refreshShopCarCount sets the real count or hides the view.
        title_num=TitleUtils.setLeftOrRightTextView(titleView,R.id.title_num,"");
        tv_good_name=(TextView)findViewById(R.id.tv_good_name);
        // The price view; its text is parsed back into a double as allNeedPoint when exchanging.
        tv_need_score=(TextView)findViewById(R.id.tv_good_price);
        banner=(Banner)findViewById( R.id.banner);

        bt_add_shop_car=(Button)findViewById(R.id.bt_add_shop_car);
        bt_exchange_now=(Button)findViewById(R.id.bt_exchange_now);
        mWebView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        // Area that shows the loading animation and, on a network failure, the no-network view
        // with its retry tap.
        big_hint_view = (FrameLayout) findViewById(R.id.fl_big_hint_bg);
    }



    @Override
    protected void initdata() {
        // The badge is filled from the local cart table, so it does not wait for the network.
        refreshShopCarCount();
        // Must run before visitHttp, which passes detailResponseListener and
        // responseErrorListener; called earlier, it would pass null listeners.
        initResultListener();
        //初始化WebView的设置
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBuiltInZoomControls(true);//启用内置缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        // Renders page text at 80 percent of its normal size.
        webSettings.setTextZoom(80);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this same WebView and returns false, so navigation stays
                // inside the description view.
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {//开始加载网页时要做的工作
                // Shown at each page start, then reset to 0 and hidden on finish or on error.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {//加载完成时要做的工作
                progressBar.setProgress(0);
                progressBar.setVisibility(View.INVISIBLE);
                super.onPageFinished(webView,s);

            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {//加载错误时要做的工作
                super.onReceivedError(webView,i,s,s1);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Receives the page's load progress, from 0 to 100.
                progressBar.setProgress(i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView,s);
            }
        });//progressBar的加载状态改变和状态栏显示时的设置

        // Used in the request URL, in the cart lookup and by Integer.valueOf when exchanging, so
        // it must be a numeric string.
        goodsId= getIntent().getStringExtra(Constants.GOOD_ID);
        // true shows the loading animation over big_hint_view while the detail loads.
        visitHttp(GET_DETAIL,true);
    }

    @Override
    protected void setOnClickListener() {
        TitleUtils.setOnClickListener(titleView,R.id.imv_left,this);
        TitleUtils.setOnClickListener(titleView,R.id.lin_right,this);
        bt_add_shop_car.setOnClickListener(this);
        bt_exchange_now.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.imv_left://返回
                finish();
                break;
            case R.id.lin_right://购物车
                startActivity(new Intent(context,ShoppingCartActivity.class));
                break;
            case R.id.bt_add_shop_car://添加购物车
                // Looks up an existing cart row for this goods; if several rows match, only the
                // first one is used.
                ShoppingCartDB shoppingCartDB=LitePal.where("goodsId = ?",goodsId).findFirst(ShoppingCartDB.class);
                // A new row starts with quantity 1 and state 0. State 0 is what
                // refreshShopCarCount counts.
                if (shoppingCartDB==null){
                    shoppingCartDB=new ShoppingCartDB();
                    shoppingCartDB.setGoodsId(goodsId);
                    shoppingCartDB.setGoodsNum(1);
                    shoppingCartDB.setGoodsState(0);
                }else {
                    // Adding the same goods again raises its quantity instead of adding a second
                    // row.
                    shoppingCartDB.setGoodsNum(shoppingCartDB.getGoodsNum()+1);
                }
                shoppingCartDB.save();
                // The badge counts rows, not quantities. Adding one item twice leaves the badge at
                // 1, with quantity 2.
                refreshShopCarCount();
                // Lets other screens that listen for "REFRESH_NUMBER" update their own counts.
                context.sendBroadcast(new Intent("REFRESH_NUMBER"));
                ToastUtils.INSTANCE.showToast("添加购物车成功",Toast.LENGTH_SHORT);

                break;
            case R.id.bt_exchange_now://立即兑换
                // For example, with skuType 2, goodsPoint 500 and toatalPoints 300, the toast
                // shows and nothing else happens. Other sku types go on with no balance check.
                if(skuType==2 && goodsPoint>toatalPoints){
                    ToastUtils.INSTANCE.showToast("可用金币余额不足", Toast.LENGTH_SHORT);
                    return;
                }
                Bundle bundle=new Bundle();
                ArrayList<SelectGoodsBean> selectGoodsBeans=new ArrayList<>();
                // Holds a single line with quantity 1. Integer.valueOf throws if goodsId is not an
                // integer string.
                SelectGoodsBean bean=new SelectGoodsBean(Integer.valueOf(goodsId),1,goodsPoint,skuType);
                selectGoodsBeans.add(bean);
                // The total is read from the displayed price text. Empty text, as before the
                // detail loads, gives 0.
                String allPrice=tv_need_score.getText().toString().trim();
                if(TextUtils.isEmpty(allPrice)){
                    bundle.putDouble("allNeedPoint",0);
                }else {
                    bundle.putDouble("allNeedPoint", Double.parseDouble(allPrice));
                }

                bundle.putParcelableArrayList("goodsList",selectGoodsBeans);
                Intent intent=new Intent(context, ConfirmOrderActivity.class).putExtras(bundle);
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(intent,0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 0 opens the order list; this screen stays open
        // underneath it.
        if(resultCode==RESULT_OK&&requestCode==0){
            startActivity(MyOrderActivity.class);
        }
    }

    /**
     * Loads the item detail. isRefresh only decides whether the loading animation is shown.
     */
    public void visitHttp(int type, boolean isRefresh) {
        if(type==GET_DETAIL) {
            if (isRefresh)
                LoadAnimationUtil.showAnimation(big_hint_view);
            // The goods ID is appended to the URL path, and no parameters are sent. The reply goes
            // to detailResponseListener on success or to responseErrorListener on failure.
            VolleyUtils.volleyHttps(context, false, this, 0, "http://shop.example/mobileapi/v1/pointsMall/pointskus/" + goodsId, null, null, detailResponseListener, responseErrorListener);
        }
    }

    private void refreshUI(String json){
        // getDouble returns a Double that is unboxed on assignment, so a response without
        // toatalPoints throws here.
        toatalPoints= JSONObject.parseObject( json).getDouble("toatalPoints");//金币余额
        JSONObject pointSkuInfo=JSONObject.parseObject(json).getJSONObject("pointSkuInfo");
        tv_good_name.setText(pointSkuInfo.getString("skuName"));//name
        // getDoubleValue gives 0 when standardRedeem is missing, so the price then shows 0.
        goodsPoint=pointSkuInfo.getDoubleValue("standardRedeem");
        tv_need_score.setText(SpreadFunUtilKt.subZeroAndDot(Double.valueOf(goodsPoint)));
        // skuDes is treated as a URL and loaded into the description WebView, whose progress
        // drives progressBar.
        mWebView.loadUrl(pointSkuInfo.getString("skuDes"));//内容
        // getInteger is unboxed as well, so a missing skuType throws here and the banner below is
        // never set up.
        skuType=pointSkuInfo.getInteger("skuType");//商品金额类型
        initBannerView(pointSkuInfo.getJSONArray("imageUrlList"));
    }
    /**
     * Configures and starts the image carousel. A null or empty list leaves the banner untouched;
     * otherwise each element's string form becomes one image URL.
     */
    public void initBannerView(JSONArray imageUrlList) {

        // Stays empty, so the banner gets no titles.
        List<String> titles = new ArrayList<>();
        List<String> images = new ArrayList<>();
        if(imageUrlList==null)
            return;
        if(imageUrlList.size()<=0)
            return;

        for (int i=0;i<imageUrlList.size();i++){
            images.add(imageUrlList.get(i).toString());
        }

        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new UniversalImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(titles);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
    /**
     * Counts cart rows in state 0 and shows that number on the title badge. For example, three
     * different goods give "3", and no rows hide the badge.
     */
    public void refreshShopCarCount(){
        List<ShoppingCartDB> list=LitePal.where("goodsState = ?","0")
                .find(ShoppingCartDB.class);
        if (list.size()==0){
            ViewUtils.setViewInVisible(title_num);
        }else{
            // title_num is checked for null only when there are rows to show.
            if (title_num!=null) {
                ViewUtils.setViewVisible(title_num);
                title_num.setText("" + list.size());
            }
        }
    }

    @Override
    protected void onDestroy() {
        if(banner!=null){
            // Auto-play is stopped before the activity is torn down.
            banner.stopAutoPlay();
        }
        super.onDestroy();
        // The WebView is destroyed after the base class's onDestroy has run.
        mWebView.destroy();
    }

    private void initResultListener() {
        // Both listeners are bound to big_hint_view, so loading and error states cover the whole
        // screen.
        detailResponseListener= new ResponseListener(context, big_hint_view, null ,false) {
            @Override
            public void onSuccess(String result, int requestCode) {
                // refreshUI runs only when the listener reports request code 1.
                if (1 == requestCode) {
                    refreshUI(result.toString());
                }
            }
        };

        responseErrorListener = new ResponseErrorListener(big_hint_view,null) {
            @Override
            public void onFailure(int failureType) {
                // Only failure type 0 is handled here. It shows the no-network view, and a tap on
                // it retries the detail request with the animation.
                if (failureType == 0) {
                    NoNetViewUtil.showNoNetView(big_hint_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            visitHttp(GET_DETAIL,true);
                        }
                    });
                }
            }
        };
    }

}
