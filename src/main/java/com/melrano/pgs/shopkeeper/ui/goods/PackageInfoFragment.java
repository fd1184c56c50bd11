/*
 * Presents a package's picture, name, description, activity time and prices, and lets the user
 * order the package on its own. The bean and a caller code travel in the fragment arguments from
 * newInstance to initdata, and initView first sizes the picture to the screen. Ordering opens a
 * quantity dialog whose callback adds the amount to the count stored for the store and package. It
 * then asks the detail activity, if that is the host, to refresh its number. View fields are bound
 * in onCreateView and cleared in onDestroyView.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.discounts.PackageDetailsBean;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.interfaces.AddShopingCallback;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.utils.AddShoppingCarUtils;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;

/**
 * 套餐介绍
 */

public class PackageInfoFragment extends BaseFragment {

    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_package_price)
    TextView tvPackagePrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_order_goods)
    TextView tvOrderGoods;
    @BindView(R.id.tv_time)
    TextView tvTime;
    Unbinder unbinder;
    private PackageDetailsBean detailsBean;
    private int fromActivity;

    public static PackageInfoFragment newInstance(PackageDetailsBean detailsBean, int fromActivity) {
        Bundle args = new Bundle();
        args.putParcelable("bean", detailsBean);
        args.putInt("fromActivity", fromActivity);
        PackageInfoFragment fragment = new PackageInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_package_info);
    }

    @Override
    protected void initView() {
        //设置宽高比是2:1
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Width fills the screen and height is half of it by integer division: a 1080-pixel screen
        // gives 1080 by 540, a 1081-pixel one 1081 by 540.
        ViewGroup.LayoutParams params = ivPicture.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth / 2;
        ivPicture.setLayoutParams(params);

    }

    @Override
    protected void initdata() {
        Bundle bundle = getArguments();
        // No arguments means newInstance was bypassed; it throws before any field is read.
        if (bundle == null) {
            throw new IllegalStateException(
                    "\u6ca1\u6709\u53c2\u6570\u8bbe\u7f6e" + ",\u9519\u8bef\u5904:newInstance");
        }
        detailsBean = bundle.getParcelable("bean");
        fromActivity = bundle.getInt("fromActivity");
        // Code 67 only hides the order button; every other field below is filled the same way.
        if (fromActivity == 67) {
            tvOrderGoods.setVisibility(View.GONE);
        }

        tvName.setText(detailsBean.getPackageName());
        tvTime.setText("活动时间：" + detailsBean.getActivityTime());
        tvDescribe.setText(detailsBean.getPackageRemark());
        MainApplication.getInstance().imageLoader.displayImage(detailsBean.getPackageMaterial(), ivPicture, Constants.logoQuadrateOptions);
        // The package price goes through ToolUtils.showPriceStye with a yen sign prefixed, while
        // the original price is plain text struck through.
        ToolUtils.showPriceStye(context, tvPackagePrice, "¥" + detailsBean.getDiscountTotalPrice());
        tvOriginalPrice.setText("" + detailsBean.getOriginalTotalPrice());
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Appends the 折 unit to the bean's display discount.
        tvDiscount.setText(detailsBean.getShowDiscount() + "折");
        tvOrderGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //套餐单独下单
                AddShoppingCarUtils.showAddShoppingCarDialog(context, detailsBean, new AddShopingCallback() {
                    @Override
                    public void onCallback(String packageCode, int num) {
                        //查询当前库中是否有该商品
                        int countOld = ShoppingCartUtil.queryOrderRequireCount("" + UserUtil.getStoreId
                                (context), packageCode, 2);
                        // Existing count plus the chosen quantity is written back, so adding 2 and
                        // then 3 leaves 5 in the cart.
                        int count = countOld + num;
                        //修改数据库
                        ShoppingCartUtil.insertOrReplace("" + UserUtil.getStoreId(context), packageCode, count, 2);
                        // Without the detail activity as host the database still changes but no
                        // refresh is requested.
                        if (context instanceof PackageDetailsActivity) {
                            ((PackageDetailsActivity) context).refreshNum();
                        }
                    }
                }, 0);
            }
        });
    }

    @Override
    protected void setOnClickListener() {
    }

    @Override
    public void onPagerChange(int position) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the layout the base class just inflated; the returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
