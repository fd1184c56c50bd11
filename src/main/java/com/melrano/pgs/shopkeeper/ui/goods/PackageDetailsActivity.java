/*
 * Shows one package deal in two tabs, info and goods, filled from a single network request keyed
 * by the package id in the launch intent. The static start helpers put that id and a caller code
 * into the intent. initdata reads them, and only FROM_GOODS reveals a cart shortcut and a
 * selected-count badge. refreshNum reads the count from the local cart store and sets
 * isNeedRefresh. Together with isFromShopCar, that flag decides whether the cart shortcut, the
 * btn_reload handler or the back key reports RESULT_OK. The tab fragments are built only after the
 * response arrives.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.ViewPagerTabLyoutAdapter;
import com.melrano.pgs.shopkeeper.bean.discounts.PackageDetailsBean;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.interfaces.Callback;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.HintUtil;
import com.melrano.pgs.shopkeeper.utils.L;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PackageDetailsActivity extends BaseActivity {

    /**
     * Caller codes passed as fromActivity; only FROM_GOODS is tested here, and both tabs receive
     * the code.
     */
    public static final int FROM_HOME = 0x0043;
    public static final int FROM_GOODS = 0x0044;

    private static final String PACKAGE_ID = "packageId";
    private static final String FROM_ACTIVITY = "fromActivity";

    private Intent intent;
    /**
     * True when the launch extras set pageFromWhere to shopCarFragment; the cart shortcut then
     * finishes instead of opening the cart.
     */
    private boolean isFromShopCar;
    /**
     * Set by the first refreshNum call and never reset in this class; with isFromShopCar it makes
     * exits return RESULT_OK.
     */
    private boolean isNeedRefresh;

    private String packageId;
    private int fromActivity;
    private List<String> mTabTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private MyRecyclerView recyclerView;
    private View viewLoading;
    /**
     * Null until showHintView first runs; the view HintUtil returns is kept so later calls reuse
     * it.
     */
    private View hintView = null;
    @BindView(R.id.imv_right)
    ImageView imvRight;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.title_num)
    TextView tvTitleNum;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.lin_right)
    LinearLayout linRight;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;


    /**
     * @param packageId
     * @param fromActivity
     */
    public static void startActivity(@NonNull Context context,
                                       @NonNull String packageId,
                                       @Nullable int fromActivity,
                                       @Nullable Bundle options) {
        Intent intent = new Intent(context, PackageDetailsActivity.class);
        intent.putExtra(PACKAGE_ID, packageId);
        intent.putExtra(FROM_ACTIVITY, fromActivity);
        // The options are both merged into the intent extras and passed as activity options.
        if (options != null) {
            intent.putExtras(options);
        }
        ActivityCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(@NonNull Context context,
                                       @NonNull String packageId,
                                       @Nullable int fromActivity,
                                       @Nullable Bundle options,
                                       int requestCode) {
        Intent intent = new Intent(context, PackageDetailsActivity.class);
        intent.putExtra(PACKAGE_ID, packageId);
        intent.putExtra(FROM_ACTIVITY, fromActivity);
        if (options != null) {
            intent.putExtras(options);
        }
        // The cast requires context to be an Activity; any other Context type throws
        // ClassCastException.
        ActivityCompat.startActivityForResult((Activity)context, intent,requestCode, options);
    }



    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_package_details);
    }

    @Override
    protected void initView() {
        tvTitleName.setText("套餐详情");
        viewLoading = findViewById(R.id.view_loading);
        // The loading view stays until the request from visitHttp succeeds or fails.
        viewLoading.setVisibility(View.VISIBLE);

        mTabTitles.add("套餐信息");
        mTabTitles.add("套餐商品");
    }

    /**
     * 计算当前数量
     */
    public void refreshNum() {
        // Any count refresh marks the page as changed, even if the count is the same.
        isNeedRefresh = true;
        long selectCount;
        try {
            //查询已选数量
            selectCount = ShoppingCartUtil.queryShoppingCartSelectCount(UserUtil.getStoreId(context) + "");
        } catch (Exception e) {
            // A failing cart query counts as zero, which hides the badge.
            selectCount = 0;
        }
        L.d(PackageDetailsActivity.class,"refreshNum count="+selectCount);
        //设置购物车总数量
        if (selectCount > 0) {
            tvTitleNum.setVisibility(View.VISIBLE);

            tvTitleNum.setText(selectCount + "");
        } else {
            tvTitleNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initdata() {

        intent = getIntent();
        // getExtras is used without a null check; the start helpers always add at least two
        // extras, so it is non-null when they are used.
        isFromShopCar = "shopCarFragment".equals(intent.getExtras().getString("pageFromWhere"));

        packageId = intent.getStringExtra(PACKAGE_ID);
        // Defaults to -1, which matches neither caller code, when the extra is missing.
        fromActivity = intent.getIntExtra(FROM_ACTIVITY,-1);
        if (FROM_GOODS == fromActivity) {
            linRight.setVisibility(View.VISIBLE);
            linRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isFromShopCar = PackageDetailsActivity.this.isFromShopCar;
                    boolean isNeedRefresh = PackageDetailsActivity.this.isNeedRefresh;
                    L.d(PackageDetailsActivity.class,"initData isFromShopCar="+ isFromShopCar+"，isNeedRefresh="+ isNeedRefresh);
                    // From the cart, the shortcut returns there, reporting RESULT_OK if the count
                    // was refreshed; otherwise it opens the cart and waits for its result under
                    // request code 106.
                    if (isFromShopCar) {
                        if (PackageDetailsActivity.this.isNeedRefresh) {
                            PackageDetailsActivity.this.setResult(Activity.RESULT_OK);
                        }
                        finish();
                    } else {
                        Intent intent = new Intent(context,ShoppingCarSalesmanFragmentActivity.class);
                        startActivityForResult(intent, 106);
                    }
                }
            });
            refreshNum();
        }

        // Launching without the start helpers can leave packageId null, which fails here before
        // any request.
        if (null == packageId) {
            throw new IllegalStateException("packageId无法使用; use startActivity");
        }
        //访问网络
        visitHttp();

    }

    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 106 matches the cart request above; only an OK result triggers a recount.
        if (resultCode == RESULT_OK && requestCode == 106) {
        //从购物车返回时刷新数量
            refreshNum();
        }
    }

    @Override
    protected void setOnClickListener() {   }

    public void button(View v) {
        if ( v.getId() == R.id.btn_reload){
            if (isFromShopCar && isNeedRefresh) {
                setResult(RESULT_OK);
            }
            finish();


        }
    }

    /**
     * 实体返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // RESULT_OK is set before the default back handling finishes the activity, so the caller
        // receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFromShopCar && isNeedRefresh) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 访问网络获取套餐详情数据
     */
    private void visitHttp() {
        VolleyUtils.volleyHttps(context, false, this, 0, "http://api.shop.example/pgs/mobileapi/v1/mobileSkuPackage/getSkuPackageDetail/" + packageId, null, null, new ResponseListener(context) {
            @Override
            public void onSuccess(String json, int ID) {
                ViewUtils.setViewGone(viewLoading);

                // Hides a hint left over from an earlier failed attempt.
                ViewUtils.setViewGone(hintView);
                setData(json);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onFailure(int ID) {
                ViewUtils.setViewGone(viewLoading);

                showHintView(-2);
            }
        });
    }

    private void setData(String json) {
        PackageDetailsBean packageDetails =  JSON.parseObject(json,PackageDetailsBean.class);
        // Both tabs get the same parsed bean and caller code; their order matches mTabTitles.
        mFragments.add(PackageInfoFragment.newInstance(packageDetails,fromActivity));
        mFragments.add(PackageGoodsFragment.newInstance(packageDetails,fromActivity));
        ViewPagerTabLyoutAdapter tabLyoutAdapter = new ViewPagerTabLyoutAdapter(getSupportFragmentManager(),mFragments,mTabTitles);
        viewpager.setAdapter(tabLyoutAdapter);
        // Tab labels come from the adapter's titles, filled in initView.
        tabLayout.setupWithViewPager(viewpager);
    }

    public void showHintView(int type) {
        // The retry callback reruns visitHttp, which sends the same request again.
        hintView = HintUtil.getHintView(type, hintView,getWindow(), recyclerView,new Callback(){
            @Override
            public void onCallback(Object object) {
               visitHttp();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up the BindView fields in the activity's content view; they are null until this
        // call.
        ButterKnife.bind(this);
    }
}
