/*
 * Shows a package's goods list and prices inside a fragment and lets the user add the whole
 * package to the shopping cart. newInstance stores the package bean and a caller code in the
 * arguments, and initdata reads them back. initdata then picks one of two price layouts, fills the
 * list adapter and wires the order button. The button opens a quantity dialog whose callback adds
 * the chosen amount to the stored cart count and asks the host activity to refresh its number.
 * View fields are bound in onCreateView and released in onDestroyView.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.goods.PackageGoodsListAdapter;
import com.melrano.pgs.shopkeeper.bean.discounts.PackageDetailsBean;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.interfaces.AddShopingCallback;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.utils.AddShoppingCarUtils;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;

/**
 * 套餐商品页面
 */

public class PackageGoodsFragment extends BaseFragment {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_package_price)
    TextView tvPackagePrice;
    @BindView(R.id.tv_original_price_value)
    TextView tvOriginalPriceValue;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_no_can_order)
    LinearLayout llNoCanOrder;
    @BindView(R.id.rl_can_order)
    RelativeLayout rlCanOrder;
    @BindView(R.id.tv_order_goods)
    TextView tvOrderGoods;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    Unbinder unbinder;
    private PackageDetailsBean detailsBean;
    /**
     * Caller code read from the arguments; 67 hides ordering and switches to the alternate price
     * layout.
     */
    private int fromActivity;

    /**
     * Arguments survive the system re-creating the fragment, unlike constructor parameters, so
     * both values go into the Bundle.
     */
    public static PackageGoodsFragment newInstance(PackageDetailsBean detailsBean, int fromActivity) {
        Bundle args = new Bundle();
        args.putParcelable("bean", detailsBean);
        args.putInt("fromActivity", fromActivity);
        PackageGoodsFragment fragment = new PackageGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_package_goods);
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        recycleView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL
                , 1, ContextCompat.getColor(context, R.color.diver_line)));

    }

    @Override
    protected void initdata() {

        Bundle bundle = getArguments();
        // Without arguments the fragment was not built through newInstance, so it fails fast
        // rather than reading a null bean.
        if (bundle == null) {
            throw new IllegalStateException(
                    "\u6ca1\u6709\u53c2\u6570\u8bbe\u7f6e" + ",\u9519\u8bef\u5904:newInstance");
        }
        detailsBean = bundle.getParcelable("bean");
        fromActivity = bundle.getInt("fromActivity");
        // With code 67 the order button is hidden and ll_no_can_order replaces rl_can_order,
        // showing a struck-through original price and the package price. Any other code, including
        // 0 when the key is missing, keeps the orderable layout.
        if (fromActivity == 67) {
            tvOrderGoods.setVisibility(View.GONE);
            llNoCanOrder.setVisibility(View.VISIBLE);
            rlCanOrder.setVisibility(View.GONE);
            tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Concatenation with an empty string hands setText a String whatever type the getter
            // returns.
            tvPrice.setText("" + detailsBean.getOriginalTotalPrice());
            tvDiscountPrice.setText("套餐价：¥" + detailsBean.getDiscountTotalPrice());
        } else {
            tvOriginalPriceValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvPackagePrice.setText("套餐价：¥" + detailsBean.getDiscountTotalPrice());
            tvOriginalPriceValue.setText("" + detailsBean.getOriginalTotalPrice());
        }
        PackageGoodsListAdapter adapter = new PackageGoodsListAdapter(context, detailsBean.getSkuPackageRelations());
        adapter.setPackageName(detailsBean.getPackageName());
        recycleView.setAdapter(adapter);
        // Shows the number of package items, taken from the relation list size, so a package of 4
        // items passes "4".
        ToolUtils.setTextColor("", "" + detailsBean.getSkuPackageRelations().size(), "", tvNumber, getContext()
                , R.color.text_red_e43d3d, 0);
        tvOrderGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //包订货
                AddShoppingCarUtils.showAddShoppingCarDialog(context, detailsBean, new AddShopingCallback() {
                    @Override
                    public void onCallback(String packageCode, int num) {
                        //查询当前库中是否有该商品
                        int countOld = ShoppingCartUtil.queryOrderRequireCount("" + UserUtil.getStoreId
                                (context), packageCode, 2);
                        // Adds the dialog's quantity to the count already stored for this store
                        // and package code, so repeated adds accumulate: stored 3 plus 2 writes 5
                        // back.
                        int count = countOld + num;
                        //修改数据库
                        ShoppingCartUtil.insertOrReplace("" + UserUtil.getStoreId(context), packageCode, count, 2);
                        // Only the detail activity is told to refresh its cart number; under
                        // another host the database still changes but no refresh is requested.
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
        // Binding after the base class inflates the view lets the @BindView fields point at this
        // layout's views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone so the fragment keeps no stale views; a
        // second unbind on the same binding throws.
        unbinder.unbind();
    }

}
