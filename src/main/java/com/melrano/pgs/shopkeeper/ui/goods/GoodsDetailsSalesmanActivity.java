/*
 * Shows one product's detail screen for a salesman: it loads the goods by channel SKU id and store
 * id, then fills a square image banner, name, prices, flag icons, variant tags, favorite state and
 * a two-tab pager of goods info and order records. Every network call goes through visitHttp,
 * which stores the request kind in httpName; one shared success listener switches on that field to
 * handle the detail, favorite add or delete, and package replies, while one error listener swaps
 * the content for a retry hint. setOnClickListener builds those listeners and sends the first
 * detail request, so it needs channelSkuId and storeId already set by initdata. Adding to the cart
 * writes the local cart store, updates the badge and sets isNeedRefresh, which makes the back
 * paths return RESULT_OK to a cart screen that opened this one.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.ViewPagerFragmentAdapter;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.bean.discounts.PackageListBean;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsDetailsBean;
import com.melrano.pgs.shopkeeper.bean.home.ImageBean;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.interfaces.AddShopingCallback;
import com.melrano.pgs.shopkeeper.interfaces.Callback;
import com.melrano.pgs.shopkeeper.interfaces.ChatCallback;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.net.bean.SuccessBean;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.AddShoppingCarUtils;
import com.melrano.pgs.shopkeeper.utils.HintUtil;
import com.melrano.pgs.shopkeeper.utils.LightStatusBarUtils;
import com.melrano.pgs.shopkeeper.utils.ShowPackageDialogUtils;
import com.melrano.pgs.shopkeeper.utils.StringUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.widget.Badge;
import com.melrano.pgs.shopkeeper.widget.QBadgeView;
import com.melrano.pgs.shopkeeper.widget.SimpleViewPagerIndicator;
import com.melrano.pgs.shopkeeper.widget.StickyNavLayout;
import com.melrano.pgs.shopkeeper.widget.banner.Banner;
import com.melrano.pgs.shopkeeper.widget.flow.FlowLayout;
import com.melrano.pgs.shopkeeper.widget.flow.LineListener;
import com.melrano.pgs.shopkeeper.widget.flow.TagAdapter;
import com.melrano.pgs.shopkeeper.widget.flow.TagFlowLayout;
import com.melrano.pgs.shopkeeper.widget.flow.TagView;
import com.zenvelix.common_base.utils.ToastUtils;

import java.lang.String;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 商品详情
 */

public class GoodsDetailsSalesmanActivity extends BaseActivity {
    /**
     * Package row, shown only when the detail reports a SKU package; tapping it sends HTTP_PACKAGE
     * through onViewClicked.
     */
    @BindView(R.id.ll_package)
    LinearLayout llPackage;
    @BindView(R.id.view_package)
    View viewPackage;
    /**
     * Image carousel, made square to the screen width in initView.
     */
    private Banner banner;
    private RadioButton rb_shop_car;
    private RadioButton rb_collection;
    private TextView tv_good_name;

    private ImageView iv_state_new;
    private ImageView iv_state_gift;
    private ImageView iv_state_recommend;
    private ViewPager mViewPager;
    private TextView tv_new_price_value;
    private TextView tv_goods_price_old;
    private LinearLayout lin_operation;
    private SimpleViewPagerIndicator lin_indicator;
    private MyOnPageChangeListener myOnPageChangeListener;
    /**
     * Updated from each detail reply; button() refuses to add to the cart while it is "0".
     */
    private String saleStatus = "1";//销售状态 1在售，0下架

    /**
     * Comes from the launch bundle and is replaced when another variant tag is chosen; every
     * request URL and the favorite body use the current value.
     */
    private String channelSkuId;
    private int orderRequireCount = 0;
    private Badge badge;

    /**
     * Starts empty and is set in initdata; every request path embeds it.
     */
    private String storeId = "";

    private StickyNavLayout layout_sticky;
    private LinearLayout ll_title;
    private ImageView imv_left;
    private LinearLayout idStickynavlayoutTopview;
    private LinearLayout llGoodsInfo;
    private View viewSpace;

    private Intent intent;
    /**
     * True only when the bundle's pageFromWhere is "shopCarFragment"; then the cart button and
     * back return to that caller instead of opening a new cart screen.
     */
    private boolean isFromShopCar;

    /**
     * Request kinds passed to visitHttp and kept in httpName so the shared success listener knows
     * how to parse the reply.
     */
    private final int HTTP_LIST = 1;
    private final int HTTP_ADD = 2;

    private final int HTTP_ADD_COLLECT = 3;//添加收藏
    private final int HTTP_DEL_COLLECT = 4;//取消收藏

    private final int HTTP_PACKAGE = 5;//套装商品

    /**
     * Rebuilt for each favorite request with only the current channelSkuId, then sent as the POST
     * body.
     */
    private JSONArray jsonArray;

    /**
     * Kind of the latest visitHttp call; -1 until the first request.
     */
    private int httpName = -1;
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;

    /**
     * Last parsed detail; button() also passes this same object to the add-to-cart dialog.
     */
    private GoodsDetailsBean GoodsDetailData;
    private List<ImageBean> imageList = new ArrayList<>();
    /**
     * Kept so that each later failure hands the earlier hint view back to HintUtil.
     */
    private View hintView = null;
    private View view_loading;
    private MyRecyclerView recyclerView;
    private TagFlowLayout mFlowLayout;
    private TextView tvLabel;
    /**
     * Mirrors the server's favorite flag and decides whether a tap on the favorite button adds or
     * deletes.
     */
    private boolean isCollect = false;

    /**
     * Tab titles for the indicator and the pager: index 0 is the goods info page, index 1 the
     * order record page.
     */
    private String[] mTitles = new String[]{"商品信息", "订购记录"};
    private List<Fragment> mFragments = new ArrayList<>();

    //已加入购物车，返回时需通知刷新
    private boolean isNeedRefresh;

    /**
     * Screen width in pixels, read in initView; used as the banner side, the top view width and
     * the base of the title fade distance.
     */
    private int widthPixels = 0;
    /**
     * Lets the flow layout's line listener resize the top view only once.
     */
    private boolean isChange = true;

    @Override
    protected void setContentView() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        setContentView(R.layout.activity_salesman_goods_details);
    }

    @Override
    protected void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        // The title text and bar start fully transparent; the scroll listener fades them in as the
        // banner scrolls away.
        tv_title_name.setTextColor(ContextCompat.getColor(context, R.color.transparent));

        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        ll_title.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        imv_left = (ImageView) findViewById(R.id.imv_left);
        imv_left.setBackground(ContextCompat.getDrawable(context, R.drawable.detail_back));

        layout_sticky = (StickyNavLayout) findViewById(R.id.layout_sticky);
        idStickynavlayoutTopview = (LinearLayout) findViewById(R.id.id_stickynavlayout_topview);
        llGoodsInfo = (LinearLayout) findViewById(R.id.ll_goods_info);
        viewSpace = findViewById(R.id.view_space);

        rb_shop_car = (RadioButton) findViewById(R.id.rb_shop_car_detail);
        rb_collection = (RadioButton) findViewById(R.id.rb_collection);

        view_loading = findViewById(R.id.view_loading);
        // The loading cover stays until the first detail reply or failure hides it.
        view_loading.setVisibility(View.VISIBLE);

        banner = (Banner) findViewById(R.id.banner);
        tvLabel = (TextView) findViewById(R.id.tv_label);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.flow_layout);
        tv_good_name = (TextView) findViewById(R.id.tv_good_name);

        iv_state_new = (ImageView) findViewById(R.id.iv_state_new);
        iv_state_gift = (ImageView) findViewById(R.id.iv_state_gift);
        iv_state_recommend = (ImageView) findViewById(R.id.iv_state_recommend);

        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        lin_indicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        tv_new_price_value = (TextView) findViewById(R.id.tv_new_price_value);
        tv_goods_price_old = (TextView) findViewById(R.id.tv_goods_price_old);
        lin_operation = (LinearLayout) findViewById(R.id.lin_operation);

        widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Width and height both equal the screen width, so the banner is square, e.g. 1080 by 1080
        // on a screen 1080 pixels wide.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = widthPixels;
        banner.setLayoutParams(layoutParams);

        initBadge();
    }

    public void initBadge() {
        // Count badge pinned to the top-end corner of the cart button; refreshNum shows or hides
        // it.
        badge = new QBadgeView(this).bindTarget(rb_shop_car);
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
        badge.setBadgePadding(2, true);
        badge.setGravityOffset(0, -1, true);
        badge.setShowShadow(false);
    }

    /**
     * Reads the local cart count for this store. Any exception leaves the count at 0, which hides
     * the badge; a count above 0 is shown as the badge number, cast to int.
     */
    private void refreshNum() {
        long count = 0;
        try {
            count = ShoppingCartUtil.queryShoppingCartCount("" + UserUtil.getStoreId(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (count > 0) {
            ViewUtils.setViewVisible((QBadgeView) badge);
            badge.setBadgeNumber((int) count);
        } else {
            ViewUtils.setViewGone((QBadgeView) badge);
        }
    }


    @Override
    protected void initdata() {
        // Read before any request, since every URL embeds the store id.
        storeId = "" + UserUtil.getStoreId(context);
        intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launch extras supply the SKU id; if it is empty, setOnClickListener sends no detail
        // request.
        channelSkuId = bundle.getString("channelSkuId");
        isFromShopCar = "shopCarFragment".equals(bundle.getString("pageFromWhere"));
        myOnPageChangeListener = new MyOnPageChangeListener();
    }

    /**
     * 请求http
     */
    public void visitHttp(int httpName, boolean showDialog) {
        // Stored before the call, so the reply is handled as this kind; kinds with no case below
        // only update this field.
        this.httpName = httpName;
        switch (httpName) {
            case HTTP_LIST:
                // Detail GET whose path holds channelSkuId then storeId; the reply fills the whole
                // screen in onSuccess.
                VolleyUtils.volleyHttps(context, showDialog, GoodsDetailsSalesmanActivity.class,
                        Request.Method.GET, "https://www.shop.example/pgs/mobileapi/v1/sku/channelSkuDetails/" + channelSkuId + "/" + storeId,
                        null, null, responseListener, responseErrorListener);
                break;
            case HTTP_ADD_COLLECT:
                // Favorite add and delete both POST a one-element JSON array holding the current
                // channelSkuId, e.g. ["123"].
                jsonArray = new JSONArray();
                jsonArray.put(channelSkuId);
                VolleyUtils.volleyHttps(context, showDialog, GoodsDetailsSalesmanActivity.class,
                        Request.Method.POST,
                        "https://www.shop.example/pgs/mobileapi/v1/store/" + storeId + "/favoriate/add",
                        null, jsonArray.toString(), responseListener, responseErrorListener);
                break;
            case HTTP_DEL_COLLECT:
                jsonArray = new JSONArray();
                jsonArray.put(channelSkuId);
                VolleyUtils.volleyHttps(context, showDialog, GoodsDetailsSalesmanActivity.class,
                        Request.Method.POST,
                        "https://www.shop.example/pgs/mobileapi/v1/store/" + storeId + "/favoriate/delete",
                        null, jsonArray.toString(), responseListener, responseErrorListener);
                break;
            case HTTP_PACKAGE:
                // Package GET keyed only by channelSkuId; the reply is a JSON array shown in a
                // dialog.
                VolleyUtils.volleyHttps(context, showDialog, GoodsDetailsSalesmanActivity.class, Request.Method.GET,
                        "https://www.shop.example/pgs/mobileapi/v1/mobileSkuPackage/getSkuPackageListByChannelSkuId/" + channelSkuId, null, null,
                        responseListener, responseErrorListener);
                break;
        }
    }

    /**
     * Besides wiring clicks, creates both response listeners and then sends the first detail
     * request, so it must run after initdata.
     */
    @Override
    protected void setOnClickListener() {
        layout_sticky.setScrollListener(new StickyNavLayout.ScrollListener() {
            @Override
            public void scroll(int scrollY) {
                // The bar fades in over the first two thirds of the screen width. With widthPixels
                // 1080 the range is 1080/3*2 = 720; scrollY 360 gives ratio 0.5 and alpha 127, and
                // the back icon switches to the transparent version from scrollY 540, half the
                // width. Beyond 720 the bar is fully opaque.
                if (scrollY <= (widthPixels / 3 * 2)) {
                    float bili = (float) scrollY / (float) (widthPixels / 3 * 2);
                    float alpha = 255 * bili;
                    Integer integer = ContextCompat.getColor(context, R.color.title_bg);
                    Integer integer2 = ContextCompat.getColor(context, R.color.white);
                    // Only the RGB parts of the two colors are kept; the alpha comes from the
                    // scroll ratio.
                    ll_title.setBackgroundColor(Color.argb((int) alpha, Color.red(integer), Color.green(integer), Color.blue(integer)));
                    tv_title_name.setTextColor(Color.argb((int) alpha, Color.red(integer2), Color.green(integer2), Color.blue(integer2)));
                    if (scrollY >= widthPixels / 2) {
                        imv_left.setBackground(ContextCompat.getDrawable(context, R.drawable.detail_back_transparent));
                    } else {
                        imv_left.setBackground(ContextCompat.getDrawable(context, R.drawable.detail_back));
                    }
                } else {
                    imv_left.setBackground(ContextCompat.getDrawable(context, R.drawable.detail_back_transparent));
                    ll_title.setBackgroundColor(ContextCompat.getColor(context, R.color.title_bg));
                    tv_title_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        });
        // Tapping a tab title moves both the indicator and the pager to that position.
        lin_indicator.setTitles(mTitles, ContextCompat.getColor(context, R.color.title_bg), new ChatCallback() {
            @Override
            public void onCallback(String content, int position) {
                lin_indicator.scroll(position, 0f);
                mViewPager.setCurrentItem(position);
            }
        });

        responseListener = new ResponseListener(context) {
            SuccessBean sBean;

            @Override
            public void onSuccess(String json, int httpName) {
                //隐藏无数据页面
                ViewUtils.setViewGone(hintView);
                // Any successful reply hides the retry hint and shows again the sticky content
                // that showHintView hid.
                ViewUtils.setViewVisible(layout_sticky);
                // Switches on the activity field rather than the parameter, so the reply is read
                // as the kind of the latest visitHttp call.
                switch (GoodsDetailsSalesmanActivity.this.httpName) {
                    case HTTP_LIST:
                        ViewUtils.setViewGone(view_loading);
                        // If parsing yields null, the loader is still hidden but the views keep
                        // their earlier content.
                        GoodsDetailData = JSON.parseObject(json, GoodsDetailsBean.class);
                        if (null != GoodsDetailData) {
                            saleStatus = GoodsDetailData.getSaleStatus();
                            imageList = GoodsDetailData.getImages();
                            setViewData(GoodsDetailData);
                            // Pager fragments are rebuilt from the raw reply JSON on every detail
                            // load, including after a variant switch.
                            setmFragmentData(json);
                        }
                        break;
                    case HTTP_ADD_COLLECT://添加收藏
                        sBean = JSON.parseObject(json, SuccessBean.class);
                        // The server message is toasted whether or not the call succeeded; the
                        // favorite state changes only on success.
                        ToastUtils.INSTANCE.showToast(sBean.getMessage(), 0);
                        if (sBean.isSuccess()) {
                            isCollect = true;
                            rb_collection.setChecked(isCollect);
                            rb_collection.setText("已收藏");
                        }
                        break;
                    case HTTP_DEL_COLLECT://取消收藏
                        sBean = JSON.parseObject(json, SuccessBean.class);
                        ToastUtils.INSTANCE.showToast(sBean.getMessage(), 0);
                        if (sBean.isSuccess()) {
                            isCollect = false;
                            rb_collection.setChecked(isCollect);
                            rb_collection.setText("收藏");
                            // After a removal the activity result becomes -1, RESULT_OK, for
                            // whichever screen started this one.
                            GoodsDetailsSalesmanActivity.this.setResult(-1);
                        }
                        break;
                    case HTTP_PACKAGE://商品套装
                        // The package reply is a bare array of entries, parsed straight into the
                        // dialog's list.
                        List<PackageListBean.AaDataBean> aData = JSON.parseArray(json, PackageListBean.AaDataBean.class);
                        ShowPackageDialogUtils.showAddShoppingCarDialog(context, aData);
                        break;
                }
            }
        };
        // A failure of any request kind hides the loader and replaces the content with the retry
        // hint.
        responseErrorListener = new ResponseErrorListener() {
            @Override
            public void onFailure(int httpName) {
                ViewUtils.setViewGone(view_loading);
                showHintView();
            }
        };

        // Without a SKU id nothing is requested, so the loading cover stays and the badge is not
        // refreshed.
        if (!TextUtils.isEmpty(channelSkuId)) {
            visitHttp(HTTP_LIST, false);
            refreshNum();
        }
    }

    /**
     * Package row click; the dialog shows a progress indicator while the list loads.
     */
    @OnClick(R.id.ll_package)
    public void onViewClicked() {
        visitHttp(HTTP_PACKAGE, true);
    }

    public void button(View view) {
        // Dispatches on the clicked view's id.
        switch (view.getId()) {
            //返回
            case R.id.rb_act_back:
                // The caller gets RESULT_OK only when this screen came from the cart and something
                // was added here.
                if (isFromShopCar && isNeedRefresh) {
                    setResult(-1);
                }
                finish();
                break;
            //收藏
            case R.id.rb_collection:
                // The same button adds or removes the favorite, depending on the current state.
                if (!isCollect) {
                    visitHttp(HTTP_ADD_COLLECT, true);
                } else {
                    visitHttp(HTTP_DEL_COLLECT, true);
                }
                break;
            //购物车
            case R.id.rb_shop_car_detail:
                if (isFromShopCar) {
                    if (isNeedRefresh) {
                        setResult(-1);
                    }
                    finish();
                } else {
                    // Otherwise opens the cart screen with request code 106; onActivityResult
                    // refreshes the badge when it returns -1.
                    startActivityForResult(new Intent(context, ShoppingCarSalesmanFragmentActivity.class), 106);
                }
                break;
            case R.id.bt_replenishment:
                // Off-shelf goods, status "0", only get a toast; any other status opens the
                // quantity dialog.
                if ("0".equals(saleStatus)) {
                    ToastUtils.INSTANCE.showToast("此商品已下架", 0);
                } else {

                    // This is the same object as GoodsDetailData, so setting the SKU id and the
                    // label flag changes the stored detail too.
                    final BaseGoodsBean goodsBean = GoodsDetailData;
                    goodsBean.setChannelSkuId(channelSkuId);
                    goodsBean.setShowLabel(false);

                    AddShoppingCarUtils.showAddShoppingCarDialog(context, goodsBean, new AddShopingCallback() {
                        @Override
                        public void onCallback(String content, int type) {
                            // The dialog's type value is added to the quantity already stored for
                            // this SKU and goods type, e.g. 3 stored plus 2 gives 5, which
                            // insertOrReplace writes back.
                            int count = type + ShoppingCartUtil.queryOrderRequireCount("" + UserUtil.getStoreId(context), content, goodsBean.getType());
                            ShoppingCartUtil.insertOrReplace("" + UserUtil.getStoreId(context), content, count, goodsBean.getType());

                            // The broadcast tells other screens to update their counts;
                            // isNeedRefresh records that the cart changed, for the back paths.
                            context.sendBroadcast(new Intent("REFRESH_NUMBER"));
                            isNeedRefresh = true;
                            refreshNum();
                        }
                    }, false, 0);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the cart screen opened with code 106 updates the badge.
        if (requestCode == 106 && resultCode == -1) {
            refreshNum();
        }
    }

    public void showHintView() {
        // Hides the sticky content; the hint's callback retries the detail request with a dialog.
        ViewUtils.setViewGone(layout_sticky);
        hintView = HintUtil.getHintView(ViewGroup.LayoutParams.WRAP_CONTENT, hintView, getWindow(),
                recyclerView
                , new Callback() {
                    @Override
                    public void onCallback(Object content) {
                        visitHttp(HTTP_LIST, true);
                    }
                });
    }

    /**
     * 赋值控件
     *
     * @param detailsBean
     */
    public void setViewData(GoodsDetailsBean detailsBean) {
        // A null bean leaves every view untouched.
        if (detailsBean == null) {
            return;
        }

        // The top view height adds the square banner, info block, spacer, tag lines, label, name
        // and status bar height, minus 8dp. The package row and its divider are added only when
        // the goods has a package; otherwise both are hidden and left out of the sum.
        if (detailsBean.isHasSkuPackage()) {
            ViewUtils.setViewVisible(viewPackage);
            ViewUtils.setViewVisible(llPackage);
            ViewGroup.LayoutParams layoutParams = idStickynavlayoutTopview.getLayoutParams();
            layoutParams.width = widthPixels;
            layoutParams.height = widthPixels + llGoodsInfo.getHeight()
                    + viewSpace.getHeight() + llPackage.getMeasuredHeight()
                    + viewPackage.getMeasuredHeight()
                    + mFlowLayout.getHeightLine() + tvLabel.getHeight()
                    + tv_good_name.getHeight() + ToolUtils.getStatusHeight(context)
                    - ToolUtils.dip2px(context, 8);
            idStickynavlayoutTopview.setLayoutParams(layoutParams);
        } else {
            ViewUtils.setViewGone(viewPackage);
            ViewUtils.setViewGone(llPackage);
            ViewGroup.LayoutParams layoutParams = idStickynavlayoutTopview.getLayoutParams();
            layoutParams.width = widthPixels;
            layoutParams.height = widthPixels + llGoodsInfo.getHeight()
                    + viewSpace.getHeight() + mFlowLayout.getHeightLine()
                    + tvLabel.getHeight() + tv_good_name.getHeight()
                    + ToolUtils.getStatusHeight(context) - ToolUtils.dip2px(context, 8);
            idStickynavlayoutTopview.setLayoutParams(layoutParams);
        }


        String relationColumn = detailsBean.getRelationColumn();
        // The variant tag block appears only when relationValue is set; its label text also needs
        // relationColumn.
        if (!TextUtils.isEmpty(detailsBean.getRelationValue())) {
            if (!TextUtils.isEmpty(relationColumn)) {
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(relationColumn);
            }
            mFlowLayout.setVisibility(View.VISIBLE);
            final List<BaseGoodsBean> baseGoodsBeanList = detailsBean.getRelationValues();
            final LayoutInflater mInflater = LayoutInflater.from(context);
            // Each tag shows one related item's relationValue, inflated without being attached to
            // the flow layout.
            mFlowLayout.setAdapter(new TagAdapter<BaseGoodsBean>(baseGoodsBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, BaseGoodsBean detailsBean) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_goods_label,
                            mFlowLayout, false);
                    tv.setText(detailsBean.getRelationValue());
                    return tv;
                }
            });
            // Resizes the top view once, on the first line count change, with the formula that
            // includes the package row and divider.
            mFlowLayout.setOnChangeListener(new LineListener() {
                @Override
                public void onLinListener(int oldine, int newline) {
                    if (isChange) {
                        isChange = false;
                        ViewGroup.LayoutParams layoutParams = idStickynavlayoutTopview.getLayoutParams();
                        layoutParams.width = widthPixels;
                        layoutParams.height = widthPixels + llGoodsInfo.getHeight()
                                + viewSpace.getHeight() + llPackage.getMeasuredHeight()
                                + viewPackage.getMeasuredHeight()
                                + mFlowLayout.getHeightLine() + tvLabel.getHeight()
                                + tv_good_name.getHeight() + ToolUtils.getStatusHeight(context)
                                - ToolUtils.dip2px(context, 8);
                        idStickynavlayoutTopview.setLayoutParams(layoutParams);
                    }
                }
            });
            // Selects the tag whose channelSkuId matches the current one; each match replaces the
            // selection with that one index.
            for (int i = 0; i < baseGoodsBeanList.size(); i++) {
                if (baseGoodsBeanList.get(i).getChannelSkuId().equals(channelSkuId)) {
                    mFlowLayout.getAdapter().setSelectedList(new int[]{i});
                }
            }
            // A first tap on an unchecked tag only checks it. A tap on a tag that is already
            // checked clears every tag, checks it again, switches channelSkuId to that variant and
            // reloads the detail with a dialog. Returning true marks the tap as handled.
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    TagView tagView = (TagView) mFlowLayout.getChildAt(position);
                    if (!tagView.isChecked()) {
                        tagView.setChecked(true);
                    } else {
                        int childCount = mFlowLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            TagView childAt = (TagView) mFlowLayout.getChildAt(i);
                            childAt.setChecked(false);
                        }
                        tagView.setChecked(true);
                        BaseGoodsBean goodsBean = baseGoodsBeanList.get(position);
                        channelSkuId = goodsBean.getChannelSkuId();
                        visitHttp(HTTP_LIST, true);
                    }
                    return true;
                }
            });
        }


        tv_good_name.setText(detailsBean.getSkuName());

        // The operation bar shows only when the sale status is exactly "1".
        if (!"1".equals(detailsBean.getSaleStatus())) {
            ViewUtils.setViewGone(lin_operation);
        } else {
            ViewUtils.setViewVisible(lin_operation);
        }

        // Each flag icon is visible only for the value "1".
        setViewVisibility(iv_state_new, detailsBean.getIsNew());
        setViewVisibility(iv_state_gift, detailsBean.getIsGift());
        setViewVisibility(iv_state_recommend, detailsBean.getIsRecommend());

        // Gift goods show a reference price; if that price does not parse as a double, the
        // exception is caught and the label stays visible with its earlier text.
        if ("1".equals(detailsBean.getIsGift())) {
            ViewUtils.setViewVisible(tv_goods_price_old);
            try {
                tv_goods_price_old.setText("参考价：¥" + StringUtil.format(Double.valueOf(detailsBean.getReferencePrice()).doubleValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ViewUtils.setViewGone(tv_goods_price_old);
        }

        // The price string is shown as received, without formatting.
        tv_new_price_value.setText("¥" + detailsBean.getStockoutPrice());

        // Any value other than "0" counts as favorited.
        isCollect = !detailsBean.getCollects().equals("0");
        rb_collection.setChecked(isCollect);
        if (isCollect) {
            rb_collection.setText("已收藏");
        } else {
            rb_collection.setText("收藏");
        }

        // The banner is rebuilt from this bean's images.
        imageList = detailsBean.getImages();
        setBanner();
        saleStatus = detailsBean.getSaleStatus();
    }

    /**
     * "1" shows the icon; any other value, null included, hides it.
     */
    private void setViewVisibility(ImageView iv, String value) {
        if ("1".equals(value)) {
            ViewUtils.setViewVisible(iv);
        } else {
            ViewUtils.setViewGone(iv);
        }
    }

    /**
     * Clears and rebuilds both pages on each call: the info page gets the raw detail JSON, the
     * order page only the SKU id. A new adapter replaces the old one, and the pager goes back to
     * the first page.
     */
    private void setmFragmentData(String value) {
        mFragments.clear();
        // This listener keeps the indicator in step with swipes.
        mViewPager.setOnPageChangeListener(myOnPageChangeListener);
        mFragments.add(GoodsDetailsFragment.newInstance(mTitles[0], value, channelSkuId));
        mFragments.add(OrderRecordFragment.newInstance(channelSkuId));
        PagerAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the back button before the key is passed
        // on.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFromShopCar && isNeedRefresh) {
            setResult(-1);
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void setBanner() {
        List<String> images = new ArrayList<>();
        // With no images, one empty path is passed so the banner still has a single page.
        if (imageList != null && imageList.size() > 0) {
            for (ImageBean ib : imageList) {
                images.add(ib.getImagePath());
            }
            ViewUtils.setBanner(banner, images);
        } else {
            images.add("");
            ViewUtils.setBanner(banner, images);
        }
    }

    /**
     * Passes the page position and offset to the indicator so it follows the swipe; the other two
     * callbacks do nothing.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            lin_indicator.scroll(arg0, arg1);
        }

        @Override
        public void onPageSelected(int arg0) {

        }
    }
}
