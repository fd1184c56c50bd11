/*
 * Shows one return order across two swipeable pages, a summary page and a detail-list page, with a
 * tab Indicator above them. Both fragments receive the same Intent extras as arguments and the
 * same full-screen hint overlay, which hosts loading and no-network views. The pager and the
 * indicator keep each other in step. Swiping selects the matching tab and notifies the newly
 * selected fragment through onPagerChange, and tapping a tab moves the pager.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragmentActivity;
import com.melrano.pgs.shopkeeper.widget.Indicator;

import java.util.ArrayList;
import java.util.List;

public class BackOrderDetailsActivity extends BaseFragmentActivity {


    private List<BaseFragment> list = new ArrayList<>();
    /**
     * Tab order must match the order in which fragments are added to list in initdata, since
     * indicator index and pager position are used interchangeably.
     */
    private String[] titles = {"基本信息", "退单明细"};
    private Indicator indicator;
    private ViewPager vPager;
    private FrameLayout fl_big_hint_view;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_details);
    }

    @Override
    protected void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("店退单详情");
        indicator = (Indicator) findViewById(R.id.indicator);
        indicator.setTitles(titles);
        vPager = (ViewPager) findViewById(R.id.vp);
        // initdata hands this same overlay to both fragments, so it relies on initView having run
        // first.
        fl_big_hint_view = (FrameLayout) findViewById(R.id.fl_big_hint_bg);

    }


    @Override
    protected void initdata() {
        // Extras may be null; the info fragment then leaves its order id unset.
        Bundle extras = getIntent().getExtras();

        BackOrderDetailsInfoFragment storeInventoryDetailsListFragment = new BackOrderDetailsInfoFragment(fl_big_hint_view);
        storeInventoryDetailsListFragment.setArguments(extras);

        BackOrderDetailsListFragment backOrderDetailsListFragment = new BackOrderDetailsListFragment(fl_big_hint_view);
        backOrderDetailsListFragment.setArguments(extras);

        list.add(storeInventoryDetailsListFragment);
        list.add(backOrderDetailsListFragment);

        vPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), list));
        vPager.setCurrentItem(0);
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                indicator.setTabSelected(i);
                // For position 0 this makes the info fragment fetch its data again each time its
                // page is selected.
                changePage(i,list);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        indicator.setOnTabCheckedListener(new Indicator.onTabCheckedListener() {
            @Override
            public void onTabChecked(int position) {
                // When the position actually changes, this fires onPageSelected above, which sets
                // the tab again and notifies the fragment.
                vPager.setCurrentItem(position);
            }
        });
    }



    @Override
    protected void setOnClickListener() {

    }

    public void button(View v) {
        if (v.getId() == R.id.ll_title_back) {
            finish();
        }
    }

    public void changePage(int position, List<BaseFragment> list) {
        // Position doubles as the list index, so list must hold exactly one fragment per tab.
        list.get(position).onPagerChange(position);
    }

    /**
     * Returns the fragment instances already held in the shared list instead of creating new ones;
     * the page count follows the list size.
     */
    public class BaseFragmentAdapter extends FragmentStatePagerAdapter {
        private List<BaseFragment> list;

        public BaseFragmentAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }


        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
