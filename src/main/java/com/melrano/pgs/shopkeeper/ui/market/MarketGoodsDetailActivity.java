/*
 * Shows the details of one item in the market. It reads a channelSkuId from the launching intent
 * and builds one request for it. It sends that request through a VisitServerPresenterImpl. The
 * presenter reports back through the VisitServerView methods. showProgress and closeProgress drive
 * the loading overlay in flBigHintBg. showSuccessResult parses the JSON reply into a BaseGoodsBean
 * for refreshUi, which fills the text fields, badges and image banner. showErrorResult offers a
 * retry view that resends the same request object.
 */
package com.melrano.pgs.shopkeeper.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.bean.home.ImageBean;
import com.melrano.pgs.shopkeeper.bean.net.HttpParamsInfo;
import com.melrano.pgs.shopkeeper.presenter.IVisitServerPresenter;
import com.melrano.pgs.shopkeeper.presenter.VisitServerPresenterImpl;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.VisitServerView;
import com.melrano.pgs.shopkeeper.widget.banner.Banner;
import com.melrano.pgs.shopkeeper.widget.banner.Transformer;
import com.melrano.pgs.shopkeeper.widget.banner.loader.UniversalImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MarketGoodsDetailActivity extends BaseActivity implements VisitServerView {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.fl_big_hint_bg)
    FrameLayout flBigHintBg;
    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_good_price)
    TextView tvGoodPrice;
    @BindView(R.id.iv_new)
    ImageView ivNew;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;



    @BindView(R.id.tv_goods_id)
    TextView tvGoodsCode;
    @BindView(R.id.tv_goods_spec)
    TextView tvGoodsSpec;
    @BindView(R.id.tv_goods_bar_code)
    TextView tvGoodsBarCode;
    @BindView(R.id.tv_goods_brand)
    TextView tvGoodsBrand;
    @BindView(R.id.tv_goods_category)
    TextView tvGoodsCategory;
    @BindView(R.id.tv_goods_unit)
    TextView tvGoodsUnit;
    @BindView(R.id.tv_goods_stock)
    TextView tvGoodsStock;
    @BindView(R.id.tv_goods_min_order_count)
    TextView tvGoodsMinOrderCount;
    @BindView(R.id.goods_describe_msg)
    TextView goodsDescribeMsg;

    /**
     * Created in initdata; attemptToServer dereferences it, so no request can be sent before
     * initdata has run.
     */
    private IVisitServerPresenter visitServerPresenter;
    /**
     * Built once in initHttpParams and reused unchanged, both for the first request and for the
     * retry in showErrorResult.
     */
    private HttpParamsInfo goodsDetailParams;
    /**
     * Result tag set on the request; showSuccessResult compares against the same string to choose
     * which response to handle.
     */
    private final String GOODS_DETAIL_FLAG = "goodsDetail";
    /**
     * Title list handed to the banner; this class never adds entries to it.
     */
    List titles = new ArrayList();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_market_goods_detail);
    }

    @Override
    protected void initView() {
        tvTitleName.setText(getResources().getString(R.string.good_detail));
    }

    @Override
    protected void initdata() {
        // The params must exist before the request is sent, because attemptToServer passes
        // goodsDetailParams along as it is.
        initHttpParams();
        visitServerPresenter = new VisitServerPresenterImpl(context, this);
        attemptToServer(goodsDetailParams);
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    @OnClick({R.id.lin_left})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
        }
    }

    public void initHttpParams(){
        goodsDetailParams = new HttpParamsInfo();
        goodsDetailParams.setTag(this);
        // The same string is checked in showSuccessResult, so changing one without the other makes
        // the reply be ignored.
        goodsDetailParams.setResultTag(GOODS_DETAIL_FLAG);
        goodsDetailParams.setRequestMethod(0);
        goodsDetailParams.setShowSubmitDialog(false);
        goodsDetailParams.setShowBigLoadAnimation(true);
        goodsDetailParams.setCloseBigLoadAnimation(true);
        Intent intent = getIntent();
        // Without an intent or its extras, no URL is set. With extras but no channelSkuId, the id
        // defaults to an empty string and is still appended. An id of 42 makes the path end in
        // /42.
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle !=null){
                String goodsId = bundle.getString("channelSkuId","");
                goodsDetailParams.setUrl("http://shop.example/pgs/mobileapi/v1/sku/channelSkuDetailsOfBoss/" +goodsId);
            }
        }
    }

    @Override
    public void attemptToServer(HttpParamsInfo httpParamsInfo){
        visitServerPresenter.visitToServer(httpParamsInfo);
    }

    @Override
    public void showProgress(boolean isShow, boolean isBig) {
        // isBig is ignored: any show request uses the overlay in flBigHintBg, and isShow false
        // does nothing.
        if(isShow){
            LoadAnimationUtil.showAnimation(flBigHintBg);
        }
    }

    @Override
    public void closeProgress(boolean isClose, boolean isBig) {
        if(isClose){
            // Closing is skipped once LoadAnimationUtil reports the overlay page as released, so a
            // repeated close does not act on it again.
            if(!LoadAnimationUtil.isAnimationPageReleased(flBigHintBg)){
                LoadAnimationUtil.closeAnimation(flBigHintBg);
            }
        }
    }

    @Override
    public void showSuccessResult(String result, String resultTag) {
        // Responses with any other tag are ignored; a reply that parses to null is dropped by the
        // null check in refreshUi.
        if(GOODS_DETAIL_FLAG.equals(resultTag)){
            BaseGoodsBean baseGoodsBean = JSON.parseObject(result,BaseGoodsBean.class);
            refreshUi(baseGoodsBean);
        }
    }

    @Override
    public void showErrorResult(int errorCode, String errorResult) {
        // 0: no network connection
        if (errorCode == 0) {
            // Only error code 0 gets a retry view, and tapping it resends the same
            // goodsDetailParams. Other codes leave the screen unchanged.
            NoNetViewUtil.showNoNetView(flBigHintBg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attemptToServer(goodsDetailParams);
                }
            });
        }
    }

    public void refreshUi(BaseGoodsBean baseGoodsBean){
        if(baseGoodsBean == null){
            return;
        }

        tvGoodName.setText(baseGoodsBean.getSkuName());
        // The price is shown as the yuan sign, a tab, then the value as formatted by NumberUtils.
        tvGoodPrice.setText("¥\t"+ NumberUtils.format(baseGoodsBean.getStockoutPrice()));
        // The flags are compared as strings: 0 hides the badge and 1 shows it. Any other value,
        // including null, leaves the badge's current visibility as it is.
        if("0".equals(baseGoodsBean.getIsNew())){
            ViewUtils.setViewGone(ivNew);
        }else if("1".equals(baseGoodsBean.getIsNew())){
            ViewUtils.setViewVisible(ivNew);
        }
        if("0".equals(baseGoodsBean.getIsGift())){
            ViewUtils.setViewGone(ivGift);
        }else if("1".equals(baseGoodsBean.getIsGift())){
            ViewUtils.setViewVisible(ivGift);
        }
        if("0".equals(baseGoodsBean.getIsRecommend())){
            ViewUtils.setViewGone(ivRecommend);
        }else if("1".equals(baseGoodsBean.getIsRecommend())){
            ViewUtils.setViewVisible(ivRecommend);
        }
        tvGoodsCode.setText(baseGoodsBean.getSkuCode());
        tvGoodsSpec.setText(baseGoodsBean.getSkuSpec());
        tvGoodsBarCode.setText(baseGoodsBean.getBarcode());
        tvGoodsBrand.setText(baseGoodsBean.getBrandName());
        tvGoodsCategory.setText(baseGoodsBean.getCatalogName());
        tvGoodsUnit.setText(baseGoodsBean.getSkuUnit());
        // Concatenating with an empty string turns the count into text before the unit is
        // appended; a count of 12 with unit box gives 12box.
        tvGoodsStock.setText(baseGoodsBean.getStorageTotalCount()+""+baseGoodsBean.getSkuUnit());
        tvGoodsMinOrderCount.setText(baseGoodsBean.getMinCount()+""+baseGoodsBean.getSkuUnit());
        goodsDescribeMsg.setText(baseGoodsBean.getSkuDes());
        initBannerView(baseGoodsBean.getImages());
    }

    public void initBannerView(List<ImageBean> imageList){
        // A null list returns early and an empty list leaves the banner untouched. Otherwise each
        // ImageBean's path is collected in order, and the banner is configured and started with
        // autoplay and a delay of 3000.
        if(imageList==null){
            return;
        }
        List<String> imageLists = new ArrayList<>();
        if (imageList !=null && imageList.size() >0){
            for (int i = 0; i < imageList.size(); i++) {
                imageLists.add(imageList.get(i).getImagePath());
            }
            banner.setBannerStyle(1);
            banner.setImageLoader(new UniversalImageLoader());
            banner.setImages(imageLists);
            banner.setBannerAnimation(Transformer.Default);
            banner.setBannerTitles(titles);
            banner.isAutoPlay(true);
            banner.setDelayTime(3000);
            banner.setIndicatorGravity(6);
            banner.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Autoplay is stopped before super.onDestroy; the null check covers a banner field that
        // was never bound or was already cleared.
        if(banner != null){
            banner.stopAutoPlay();
        }
        super.onDestroy();
    }
}
