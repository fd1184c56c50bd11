/*
 * Lists a salesman's orders across four status tabs. Each tab has its own inflated page, and its
 * data list, adapter and total count sit at the same index in parallel lists. On a tab change,
 * switchPage sets position and orderStatus, then getListView points the shared fields (view,
 * recycleView, adapter, orderList) at that page and requests its first 10 rows. The shared
 * response listeners read those fields, so a response is applied to whichever tab is current when
 * it arrives. After each non-load-more list response, a second request loads the total amount for
 * that status over the current month. onResume reloads the first tab when a shared-preference flag
 * is set.
 */
package com.melrano.pgs.shopkeeper.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.ViewPagerAdapter;
import com.melrano.pgs.shopkeeper.adapter.order.OrderListSalesmanAdapter;
import com.melrano.pgs.shopkeeper.bean.order.MGShopOrderListBean;
import com.melrano.pgs.shopkeeper.interfaces.Callback;
import com.melrano.pgs.shopkeeper.interfaces.ChatCallback;
import com.melrano.pgs.shopkeeper.interfaces.RefreshListener;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.utils.HintUtil;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;
import com.melrano.pgs.shopkeeper.widget.SimpleViewPagerIndicator;
import com.zenvelix.common_base.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListSalesmanFragment extends BaseFragment {
	private SwipeRefreshLayout swipeRefreshLayout;
	private MyRecyclerView recycleView;
	/**
	 * This is the index of the current tab. It selects the entries in hintViews and totalItemList
	 * and is written only by switchPage.
	 */
	private int position;
	private String[] titles = {"新单", "在途", "未付", "历史"};
	private String sort = "desc";
	private String orderStatus = "1";
	private OrderListSalesmanAdapter adapter;
	private ResponseListener responseListener;
	private ResponseErrorListener responseErrorListener;
	private int totalItem;
	private List<MGShopOrderListBean.OrderListNew> orderList;
	private ViewPager vPager;
	private SimpleViewPagerIndicator lin_indicator;
	private ArrayList<View> viewsList = new ArrayList<>();
	/**
	 * dataLists, adapterList and totalItemList are filled in initView with one entry per title, so
	 * index i in each of them belongs to tab i.
	 */
	private ArrayList<ArrayList<MGShopOrderListBean.OrderListNew>> dataLists = new ArrayList<>();
	private ArrayList<OrderListSalesmanAdapter> adapterList = new ArrayList<>();
	private ArrayList<Integer> totalItemList = new ArrayList<>();
	/**
	 * Each tab's hint view is created on first need by HintUtil and then stored here for reuse.
	 */
	private View[] hintViews = new View[titles.length];
	private String url = "http://www.shop.example/pgs/saleOrderSum/getOrdersPageList.do?";
	private View view;
	private View view_loading;
	String startTime,endTime;
	SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd");
	private SharedPrefUtil sharePreference;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_salesman_order_list);
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initView() {
		vPager = (ViewPager) findViewById(R.id.vp);
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < titles.length; i++) {
			viewsList.add(inflater.inflate(R.layout.viewpager_fragment_salesman_order_list, null));
			dataLists.add(new ArrayList<MGShopOrderListBean.OrderListNew>());
			adapterList.add(new OrderListSalesmanAdapter(context, dataLists.get(i)));
			totalItemList.add(0);
		}
		vPager.setAdapter(new ViewPagerAdapter(viewsList, titles));
		vPager.setCurrentItem(0);
		vPager.setOnPageChangeListener(new MyOnPageChangeListener());
		lin_indicator = (SimpleViewPagerIndicator) findViewById(R.id.lin_indicator);
		lin_indicator.setTitles(titles, getResources().getColor(R.color.title_bg), new ChatCallback() {
			@Override
			public void onCallback(String Btitle, int position) {
				vPager.setCurrentItem(position);
			}
		});
	}

	@Override
	protected void initdata() {
		sharePreference= new SharedPrefUtil(context, "shouldRefresh");
		// The flag is cleared on first load so that a stale true value does not make onResume
		// reload straight away.
		sharePreference.putBoolean("sManOrderCancle",false);
		sharePreference.commit();
		// The listeners must exist before getListView sends its first request, because visitHttp
		// passes them to the request.
		initResultListener();
		switchPage(0);
		getListView(0);
	}

	/**
	 * HTTP Request
	 */
	public void visitHttp(int iDisplayStart, String iDisplayLength, boolean isLoadMore, boolean isSwipeRefresh) {
		// The flag is stored on the fragment so the shared success and error listeners know
		// whether to append rows or replace them.
		this.isLoadMore = isLoadMore;
		JSONObject params = new JSONObject();
		params.put("orderStatus", orderStatus);
		params.put("sort", sort);
		// iDisplayStart is the row offset as a string. For example, a load-more after 10 rows
		// sends "10".
		params.put("iDisplayStart", iDisplayStart + "");
		params.put("iDisplayLength", iDisplayLength);
		// Method 1 is Volley's POST, with the JSON string as the body. The fragment is the request
		// tag, so the cancelAll(this) in onDestroyView drops the request.
		VolleyUtils.volleyHttps(getActivity(), isSwipeRefresh, this, 1, url, null, params.toString(), responseListener, responseErrorListener);
	}

	public void initResultListener() {
		responseListener = new ResponseListener(context) {
			@Override
			public void onSuccess(String responStr, int resultState) {
				ToolUtils.completeRefreshOrLoadMore(recycleView, swipeRefreshLayout, null, isLoadMore);
				ViewUtils.setViewGone(view_loading);
				// The current tab's hint is hidden first, and it is shown again below only if the
				// new page comes back empty.
				ViewUtils.setViewGone(hintViews[position]);
				// Only resultState 1 is parsed. Any other state just stops the spinners.
				if (1 == resultState) {
					MGShopOrderListBean bean = JSON.parseObject(responStr,
							MGShopOrderListBean.class);
					totalItem = NumberUtils.parseInt(bean.getTotal());
					List<MGShopOrderListBean.OrderListNew> list = bean.getAaData();
					// The total is stored per tab, and the load-more check compares against it.
					ToolUtils.saveItemCount(position, totalItem, totalItemList);
					if (isLoadMore) {
						adapter.datas.addAll(list);
						adapter.notifyDataSetChanged();
					} else {
						// A first-page result replaces the rows and sets the adapter. The now
						// non-null adapter makes getListView skip its one-time setup on later
						// visits.
						adapter.datas.clear();
						adapter.datas.addAll(list);
						recycleView.setAdapter(adapter);
						if(list.size()==0){
							showHintView(-1);
						}
						// The list request is done, so the amount request sharing its tag is not
						// cancelled by it.
						visitAmountHttp(false);
					}
				}
			}
		};
		responseErrorListener = new ResponseErrorListener() {
			@Override
			public void onFailure(int errorType) {
				ToolUtils.completeRefreshOrLoadMore(recycleView, swipeRefreshLayout, null, isLoadMore);
				ViewUtils.setViewGone(view_loading);
				// Only errorType 0 shows the error hint. Other failure types only stop the loading
				// indicators.
				if (errorType == 0)
					showHintView(-2);
			}
		};
	}

	public void showHintView(int type) {
		// HintUtil returns the hint view, which is stored back for this tab. Its retry callback
		// re-requests the first page with isSwipeRefresh set to true.
		hintViews[position] = HintUtil.getHintView(type, hintViews[position], view, recycleView, new Callback() {
			@Override
			public void onCallback(Object obj) {
				visitHttp(0, "10", false, true);
			}
		});
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// switchPage must run first, because getListView reads position and visitHttp sends
			// the orderStatus that switchPage sets.
			switchPage(position);
			getListView(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			lin_indicator.scroll(arg0, arg1);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	private void getListView(int position) {
		view = viewsList.get(position);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		recycleView = (MyRecyclerView) view.findViewById(R.id.recycleView);
		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView.setLayoutManager(manager);
		view_loading = view.findViewById(R.id.view_loading);
		ViewUtils.setViewVisible(view_loading);
		adapter = adapterList.get(position);
		orderList = dataLists.get(position);
		// Callers always call switchPage beforehand, so this.position equals the position argument
		// here.
		totalItem = totalItemList.get(this.position);
		endTime = YMD.format(new Date());
		// Dropping the two-digit day from endTime and appending "01" gives the first day of the
		// current month, so the amount request covers month-to-date.
		startTime = endTime.substring(0, endTime.length() - 2) + "01";
		// first visit of this page: set up divider, refresh and load-more once
		if (recycleView.getAdapter() == null) {
			if (recycleView.getItemDecorationCount() == 0) {
				recycleView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(context, R.color.diver_line)));
			}
			ViewUtils.setSwipeRefreshLayout(swipeRefreshLayout, new RefreshListener() {
				@Override
				public void onRefreshListener() {
					visitHttp(0, "10", false, false);
				}
			});
			recycleView.setLoadMoreListener(new LoadMoreListener() {
				@Override
				public void onLoadMore() {
					int ListSize = orderList.size();
					// More rows load only when fewer rows than the server total are held and at
					// least one full page of 10 is loaded. For example, 10 of 23 rows requests
					// from offset 10, while 23 of 23 ends load-more.
					if ((ListSize < totalItemList.get(OrderListSalesmanFragment.this.position)) && ListSize >= NumberUtils.parseInt("10")) {
						visitHttp(orderList.size(), "10", true, false);
					} else {
						recycleView.loadMoreEnd();
					}
				}
			});
		}
		// Every visit to a tab reloads its first page, even when the tab already holds data.
		visitHttp(0, "10", false, false);
	}

	public void visitAmountHttp(boolean isSwipeRefresh) {
		Map<String, String> params = new HashMap<>();
		params.put("orderStatus", orderStatus);
		// The date range is sent only when both bounds are set. getListView sets them before any
		// list request.
		if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
			params.put("startTime", startTime);
			params.put("endTime", endTime);
		}
		VolleyUtils.volleyHttps(getActivity(), isSwipeRefresh, this, Request.Method.GET, "http://www.shop.example/pgs/mobileapi/v1/saleOrderSum/getOrderAmountByStatusForOrderer",
				params, null, new ResponseListener(this.context) {
					@Override
					public void onSuccess(String response, int id) {
						try {
							JSONObject jsonObj = JSON.parseObject(response);
							TextView order_money = (TextView) findViewById(R.id.order_money);
							// totalAmount is shown with a currency prefix. A parse or view error
							// is caught and printed, which leaves the amount view as it was.
							order_money.setText("¥" + jsonObj.getDoubleValue("totalAmount"));
							findViewById(R.id.order_money_ll).setVisibility(View.VISIBLE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new ResponseErrorListener() {
					@Override
					public void onFailure(int errorType) {
						ToastUtils.INSTANCE.showToast("订单总金额查询失败", 1);
					}
				});
	}

	public void switchPage(int position) {
		this.position = position;
		// Tabs 0 to 3 map to status "1" to "4". Any other position leaves orderStatus unchanged.
		switch (position) {
			case 0:
				orderStatus = "1";
				break;
			case 1:
				orderStatus = "2";
				break;
			case 2:
				orderStatus = "3";
				break;
			case 3:
				orderStatus = "4";
				break;
		}
		// This syncs the pager when the call comes from initdata or onResume. When it comes from
		// onPageSelected, the page is already current.
		vPager.setCurrentItem(this.position);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This cancels both list and amount requests tagged with this fragment, so their callbacks
		// do not touch destroyed views.
		VolleyUtils.getRequestQueen().cancelAll(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		sharePreference = new SharedPrefUtil(context, "shouldRefresh");
		boolean shouldRefresh = sharePreference.getBoolean("sManOrderCancle",false);
		// The flag is cleared before reloading so that a later resume does not reload the first
		// tab again.
		if(shouldRefresh){
			sharePreference.putBoolean("sManOrderCancle",false);
			sharePreference.commit();
			switchPage(0);
			getListView(0);
		}
	}

	@Override
	public void onPagerChange(int position) {
	}

	@Override
	protected void setOnClickListener() {
	}

}
