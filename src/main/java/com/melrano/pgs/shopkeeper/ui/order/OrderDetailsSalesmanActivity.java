/*
 * Shows one order's details on two swipeable pages: an info fragment and a line-item fragment,
 * both built from the extras of the launching intent. A loading overlay is shown in initView and
 * stays up until the info fragment reports back through its callback. The title indicator and the
 * ViewPager keep each other in step: tapping a title moves the pager, and swiping the pager moves
 * the indicator.
 */
package com.melrano.pgs.shopkeeper.ui.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.interfaces.Callback;
import com.melrano.pgs.shopkeeper.interfaces.ChatCallback;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragmentActivity;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsSalesmanActivity extends BaseFragmentActivity {
	/**
	 * The order of these titles must match the order in which the fragments are added to list,
	 * because the indicator's tapped position is used directly as the pager index.
	 */
	private String[] titles ={"基本信息","订单明细"};
	private ViewPager vPager;
	private SimpleViewPagerIndicator lin_indicator;
	private List<BaseFragment> list= new ArrayList<>();
	private String orderSumId,orderVersion;

	private View view_loading;
	private int deliveryType;
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_salesman_order_details);
	}

	@Override
	protected void initView() {
		tv_title_name=(TextView)findViewById(R.id.tv_title_name);
		tv_title_name.setText("订单详情");
		view_loading = findViewById(R.id.view_loading);
		// The overlay stays visible until the info fragment's callback hides it, so the screen is
		// covered until the basic info has been delivered.
		view_loading.setVisibility(View.VISIBLE);
		vPager= (ViewPager) findViewById(R.id.vp);
	}

	@Override
	protected void initdata() {
		// The launching intent must carry extras. deliveryType falls back to 0 when it is absent,
		// and orderId and version are read as plain strings.
		Bundle bundle = getIntent().getExtras();
		orderSumId = bundle.getString("orderId");
		deliveryType = bundle.getInt("deliveryType", 0);
		orderVersion = bundle.getString("version");
		OrderDetailsInfoSalesmanFragment orderDetailsInfoSalesmanFragment = new OrderDetailsInfoSalesmanFragment(orderSumId, deliveryType, new Callback<String>() {

			@Override
			public void onCallback(String data) {
				ViewUtils.setViewGone(view_loading);
			}
		});

		OrderDetailsListSalesmanFragment orderDetailsListSalesmanFragment= new OrderDetailsListSalesmanFragment(orderSumId,orderVersion, deliveryType);

		list.add(orderDetailsInfoSalesmanFragment);
		list.add(orderDetailsListSalesmanFragment);
		vPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(),list));
		vPager.setCurrentItem(0);
		vPager.setOnPageChangeListener(new MyOnPageChangeListener());
		lin_indicator=(SimpleViewPagerIndicator) findViewById(R.id.lin_indicator);
		lin_indicator.setTitles(titles,getResources().getColor(R.color.title_bg), new ChatCallback(){
			@Override
			public void onCallback(String Btitle, int position) {
				// This moves the indicator straight to the tapped tab with zero offset before the
				// pager switches, so the highlight does not wait for the swipe callbacks.
				lin_indicator.scroll(position,0f);
				vPager.setCurrentItem(position);
			}
		});
	}


	@Override
	protected void setOnClickListener() {
	}


	/**
	 * Only the back view's id is handled, and it closes this screen. Clicks from any other view
	 * fall through the switch and do nothing.
	 */
	public void button(View view) {
		switch (view.getId()) {
			case R.id.ll_back:
				OrderDetailsSalesmanActivity.this.finish();
				break;
		}
	}


	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			changePage(position,list);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// arg1 is the fractional offset of the swipe, so the indicator follows partial drags
			// as well as finished page changes.
			lin_indicator.scroll(arg0,arg1);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	public void changePage(int position,List<BaseFragment> list) {
	}


	/**
	 * getItem returns the fragment instances that were built in advance in the activity's list, so
	 * the page count and order come straight from that list.
	 */
	public class BaseFragmentAdapter extends FragmentPagerAdapter{
		private List<BaseFragment> list;
		public BaseFragmentAdapter(FragmentManager fm,List<BaseFragment> list) {
			super(fm);
			this.list=list;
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
