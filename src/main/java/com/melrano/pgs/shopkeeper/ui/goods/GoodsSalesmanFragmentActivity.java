/*
 * Hosts four bottom-tab pages (goods list, sorts, collection, orders) in one container and
 * switches between them by showing one fragment and hiding the rest. initdata builds the fragment
 * list but adds only the starting page; the other pages are added the first time they are
 * selected. Taps on the bottom bar, a new launch intent and the two public show methods all go
 * through the select methods. Those methods set the radio buttons and call onCheckedChange only
 * when the target button was not already checked. The goods list page's count is refreshed on
 * every onStart and on each REFRESH_NUMBER broadcast received between onStart and onStop.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragmentActivity;
import com.melrano.pgs.shopkeeper.ui.order.MainOrderSalesmanFragment;
import com.melrano.pgs.shopkeeper.utils.L;
import com.zenvelix.common_base.utils.ToastUtils;

import java.util.ArrayList;

public class GoodsSalesmanFragmentActivity extends BaseFragmentActivity implements View.OnClickListener{

	private LinearLayout ll_goods_list;
	private RadioButton rb_good_list, rb_good_sort, rb_collection, rb_shop_car;
	private LinearLayout main_bottom;
	/**
	 * Index into fragments of the page now shown; onCheckedChange pauses this page before
	 * switching, so it must match the visible fragment.
	 */
	private int currentId;
	/**
	 * Position matters: onCheckedChange maps the i-th child of main_bottom to fragments.get(i), so
	 * this list must follow the order of the bottom bar's children.
	 */
	private ArrayList<BaseFragment> fragments = new ArrayList<>();
	private FragmentTransaction fTransaction;
	/**
	 * Kept apart so refreshNum can reach the goods list page, which is also fragments.get(0).
	 */
	private GoodsListFragment cFragment;
	/**
	 * Index of the first page shown: 3 (orders) when the launch extras carry a non-empty
	 * fromClass, otherwise 0.
	 */
	private int defaultIndex = 0;

	private RefreshNumBroadcastReceiver refreshReceiver;
	private IntentFilter iFilter;
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_salesman_goods);
	}

	@Override
	protected void initView() {
		ll_goods_list = (LinearLayout) findViewById(R.id.ll_goods_list);
		rb_good_list = (RadioButton) findViewById(R.id.rb_good_list);
		rb_good_sort = (RadioButton) findViewById(R.id.rb_good_sort);
		rb_collection = (RadioButton) findViewById(R.id.rb_collection);
		rb_shop_car = (RadioButton) findViewById(R.id.rb_shop_order);
		main_bottom = (LinearLayout) findViewById(R.id.main_bottom);
		// This transaction is used once, in initdata, to add the starting page; later switches
		// each obtain a fresh transaction.
		fTransaction = obtainTranscation();

	}

	@Override
	protected void initdata() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// 从订单界面过来时默认显示订单界面
			if (!TextUtils.isEmpty(extras.getString("fromClass"))) {
				// 3 is the position of MainOrderSalesmanFragment in the list built below.
				defaultIndex = 3;
				rb_shop_car.setChecked(true);
			} else {
				rb_good_list.setChecked(true);
			}
		} else {
			rb_good_list.setChecked(true);
		}

		fragments = new ArrayList<>();
		// The launch extra index, 0 when absent, is handed to the goods list page.
		cFragment = new GoodsListFragment(getIntent().getIntExtra("index", 0));
		fragments.add(cFragment);
		fragments.add(new GoodSortSMGoodsFragment());
		fragments.add(new CollectionSMGoodsFragment());
		fragments.add(new MainOrderSalesmanFragment());

		// Only the starting page is attached here; onCheckedChange adds the others lazily.
		fTransaction.add(R.id.fl_content, fragments.get(defaultIndex));
		fTransaction.show(fragments.get(defaultIndex));
		fTransaction.commitAllowingStateLoss();
		currentId = defaultIndex;

		refreshReceiver = new RefreshNumBroadcastReceiver();
		iFilter = new IntentFilter();
		// The filter is only registered in onStart, so broadcasts are handled only while the
		// activity is started.
		iFilter.addAction("REFRESH_NUMBER");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// defaultFlg 0 selects goods, 1 sorts, 2 collection, and any other value, negatives
			// included, selects orders; a missing extra yields 0.
			defaultIndex = intent.getIntExtra("defaultFlg", 0);
			L.d(GoodsSalesmanFragmentActivity.class,"onNewIntent defaultIndex="+ defaultIndex);
			if (defaultIndex == 0) {
				selectGoods();
			} else if (defaultIndex == 1) {
				selectSorts();
			} else if (defaultIndex == 2) {
				selectCollection();
			} else {
				selectOrder();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		L.d(GoodsSalesmanFragmentActivity.class,"onActivityResult resultCode="+resultCode+"，requestCode="+requestCode);
		// Every page in the list sees every result, added or not, and must tell them apart by
		// requestCode.
		for (BaseFragment fragment:this.fragments) {
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		registerReceiver(refreshReceiver, iFilter);
		// Runs on every start, so the count is current after returning from another screen.
		refreshNum();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Paired with registration in onStart; unregistering a receiver that is not registered
		// throws, so the two calls must stay in these matching callbacks.
		unregisterReceiver(refreshReceiver);
	}

	public void showGoodListFragment() {
		ToastUtils.INSTANCE.showToast("商品", 0);
		selectGoods();
	}

	public void showOrderListFragment() {
		ToastUtils.INSTANCE.showToast("订单", 0);
		selectOrder();
	}

	private void refreshNum() {
		// Needs cFragment from initdata; called from onStart and from the receiver.
		cFragment.refreshNum();
	}

	@Override
	protected void setOnClickListener() {
		// 设置下方默认选项监听
		for (int i = 0; i < main_bottom.getChildCount(); i++) {
			// Each child of the bottom bar gets this activity as its listener, and onClick
			// dispatches on the view id.
			main_bottom.getChildAt(i).setOnClickListener(this);
		}
	}

	/**
	 * 通过该方法优化Fragment显示隐藏
	 * 
	 * @param id
	 */
	private void showFragment(int id) {

		// Each fragment gets its own committed transaction that shows it when its index equals id
		// and hides it otherwise. Example: id 2 with four pages commits hide(0), hide(1), show(2),
		// hide(3).
		for (int i = 0; i < fragments.size(); i++) {
			FragmentTransaction fTransaction = obtainTranscation();
			Fragment fragment = fragments.get(i);
			if (id == i) {
				fTransaction.show(fragment);
			} else {
				fTransaction.hide(fragment);
			}
			fTransaction.commitAllowingStateLoss();
		}
		currentId = id;
	}

	/**
	 * @return FragmentTransaction
	 */
	public FragmentTransaction obtainTranscation() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTranscation = fm.beginTransaction();
		return fragmentTranscation;
	}

	private Fragment getCurrentFragment() {
		return fragments.get(currentId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_goods_list:// 商品
				selectGoods();
				break;
			case R.id.ll_goods_sort:// 分类
				selectSorts();
				break;
			case R.id.ll_goods_collection:// 收藏
				selectCollection();
				break;

			case R.id.ll_goods_shop_order:// 订单
				selectOrder();
				break;
		}
	}

	private void selectGoods() {
		// onCheckedChange runs only if the goods button was unchecked, so reselecting the visible
		// tab does not switch pages again; the other buttons are cleared either way.
		if (!rb_good_list.isChecked()) {
			rb_good_list.setChecked(true);
			onCheckedChange(main_bottom, R.id.ll_goods_list);
		}
		rb_good_sort.setChecked(false);
		rb_collection.setChecked(false);
		rb_shop_car.setChecked(false);
	}

	private void selectSorts() {
		rb_good_list.setChecked(false);
		if (!rb_good_sort.isChecked()) {
			rb_good_sort.setChecked(true);
			onCheckedChange(main_bottom, R.id.ll_goods_sort);
		}
		rb_collection.setChecked(false);
		rb_shop_car.setChecked(false);

	}

	private void selectCollection() {
		rb_good_list.setChecked(false);
		rb_good_sort.setChecked(false);
		rb_shop_car.setChecked(false);

		if (!rb_collection.isChecked()) {
			rb_collection.setChecked(true);
			onCheckedChange(main_bottom, R.id.ll_goods_collection);
		}
	}

	private void selectOrder() {
		rb_good_list.setChecked(false);
		rb_good_sort.setChecked(false);
		rb_collection.setChecked(false);

		if (!rb_shop_car.isChecked()) {
			rb_shop_car.setChecked(true);
			onCheckedChange(main_bottom, R.id.ll_goods_shop_order);
		}

	}

	/**
	 * 底部栏点击事件，显示隐藏Fragment
	 * 
	 * @param group
	 * @param chekedId
	 */
	public void onCheckedChange(LinearLayout group, int chekedId) {

		// The child position i is used as the fragment index. Example: tapping the third child,
		// ll_goods_collection, selects fragments.get(2).
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			// 找到当前点击的选项
			if (view.getId() == chekedId) {
				Fragment fragment = (Fragment) fragments.get(i);
				FragmentTransaction ft = obtainTranscation();

				// currentId still holds the old page here, because showFragment updates it
				// afterwards.
				getCurrentFragment().onPause();// 暂停当前tab
				// A page already attached is resumed and told its position; a new one is added in
				// ft, which is committed after showFragment has committed its own show and hide
				// transactions.
				if (fragment.isAdded()) {
					fragment.onResume();
					fragments.get(i).onPagerChange(i);
				} else {
					ft.add(R.id.fl_content, fragment);
				}
				showFragment(i);
				// 事务提交方法统一调用commitAllowingStateLoss
				ft.commitAllowingStateLoss();
			}
		}
	}

	/**
	 * 广播接收者
	 */
	public class RefreshNumBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("REFRESH_NUMBER".equals(action)) {
				refreshNum();
			}
		}
	}
}
