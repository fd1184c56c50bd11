/*
 * Hosts the salesman order screen. initView routes the back and search buttons to onClick. It then
 * passes two list fragments to OrderFragmentIndex, together with the radio group, the fl_content
 * container and defaultFlg. The static fields hold values that every instance shares.
 */
package com.melrano.pgs.shopkeeper.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.ui.market.GoodsSearchActivity;

import java.util.ArrayList;

public class MainOrderSalesmanFragment extends BaseFragment {
    private RadioGroup rgs;
    /**
     * Static, so a value set here is seen by every instance. defaultFlg is read only when initView
     * builds fi, so changing it later does not affect an existing fi.
     */
    public static boolean refresh;
    public static int defaultFlg;
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public OrderFragmentIndex fi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_salesman_order);
    }

    @Override
    protected void initView() {
        ((LinearLayout) findViewById(R.id.iv_back)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.lin_right)).setOnClickListener(this);

        rgs = (RadioGroup) findViewById(R.id.radioGroup);

        // Replaces the list from the field initializer, so each initView call hands fi newly
        // created fragments.
        fragments = new ArrayList<>();
        fragments.add(new OrderListSalesmanFragment());
        fragments.add(new OrderRetreatListSalesmanFragment());
        fi = new OrderFragmentIndex(this, fragments, R.id.fl_content, rgs, defaultFlg);

    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void initdata() {
    }

    @Override
    public void onPagerChange(int currentPageIndex) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.lin_right://搜索
                // Opens the goods search with the extra type set to 2.
                startActivity(new Intent(context, GoodsSearchActivity.class).putExtra("type",2));
                break;
        }
    }
}
