/*
 * Shows a paged list of purchase records for one channel SKU of the current store, fetched from a
 * remote endpoint ten rows at a time. newInstance stores the SKU id in the arguments, initdata
 * reads it and makes the first request, and the load-more listener makes follow-up requests. Each
 * follow-up uses an offset equal to the size of the list handed to the adapter. http either
 * replaces or appends the adapter data. showEmptyView overlays a hint for an empty result or a
 * failed first load, and its reload button restarts from offset 0.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.goods.GoodsDetailsRecordAdapter;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsDetailsRecordBean;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsDetailsRecordListBean;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRecordFragment extends BaseFragment{


	/**
	 * Replaced from the arguments in initdata; this empty default remains only when there are no
	 * arguments.
	 */
	private String channelSkuId = "";


	/**
	 * Row count reported by the last successful response; onLoadMore stops paging once the offset
	 * reaches it.
	 */
	private int total = 0;



	private GoodsDetailsRecordAdapter goodsDetailsRecordAdapter;
	/**
	 * Given to the adapter at construction; its size becomes the next page offset.
	 */
	private List<GoodsDetailsRecordBean> detailsRecordBeanArrayList= new ArrayList<>();
	private RecycleViewDivider divider;
	private MyRecyclerView recycleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_details_record_list);
	}

	private View hintView = null;
	private ImageView ivHintIcon;
	private TextView tvHint;
	private Button btReload;

	/**
	 * Row offset for the next request, reset to 0 for a fresh load.
	 */
	private int offset = 0;

	/**
	 * data请求
	 */
	private void http(final boolean loadMore) {
		if (!loadMore) {
			offset = 0;
		}
		Map<String, String> params = new HashMap<>();
		params.put("storeId", UserUtil.getStoreId(context) + "");
		params.put("channelSkuId", channelSkuId);
		// Page size 10 matches the threshold used in onLoadMore.
		params.put("pageSize", "10");
		params.put("offset", offset + "");
		params.put("urlVersion", "2");
		//网络请求
		VolleyUtils.volleyHttps(context, false, getClassName(), 0, "http://api.shop.example/pgs/mobileapi/v1/store/singleSkuBoughtList", params, null,
				new ResponseListener(context) {
					@Override
					public void onSuccess(String json, int ID) {
						// Called on both success and failure so the list leaves its loading-more
						// state.
						recycleView.loadMoreComplete();
						GoodsDetailsRecordListBean recordListBean = JSON.parseObject(json, GoodsDetailsRecordListBean.class);
						total = recordListBean.getTotal();
						if (!loadMore) {
							goodsDetailsRecordAdapter.refresh(recordListBean.getResults());
						} else {
							goodsDetailsRecordAdapter.addData(recordListBean.getResults());
						}
						if (hintView != null) {
							hintView.setVisibility(View.GONE);
						}
						// A total of zero shows the no-data hint and makes it the list's empty
						// view.
						if (total == 0) {
							showEmptyView(-1);
						}
					}
				}, new ResponseErrorListener() {
					@Override
					public void onFailure(int ID) {
						recycleView.loadMoreComplete();
						// A failed page append keeps the rows already shown; only a failed fresh
						// load shows the retry hint.
						if (!loadMore) {
							showEmptyView(-2);
						}
					}
				});
	}


	/**
	 * 动态参数的传递
	 */
	public static  OrderRecordFragment newInstance(String channelSkuId) {
		OrderRecordFragment fragment = new  OrderRecordFragment();
		Bundle bundle = new Bundle();
		bundle.putString("channelSkuId", channelSkuId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void setOnClickListener() {


	}

	@Override
	protected void initView() {
		recycleView = (MyRecyclerView) findViewById(R.id.recycleView);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView.setLayoutManager(mLayoutManager);
		divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(context, R.color.diver_line));
		recycleView.setLoadMoreListener(new LoadMoreListener() {
			//上拉加载
			@Override
			public void onLoadMore() {
				offset = detailsRecordBeanArrayList.size();
				// Paging ends when all rows are loaded or when fewer than one page is held.
				// Example: with total 25 and 10 rows it requests offset 10; with 7 rows from a
				// short first page it ends at once.
				if (offset >= total || offset < NumberUtils.parseInt("10")) {
					recycleView.loadMoreEnd();
				} else {
					http(true);
				}

			}
		});

		goodsDetailsRecordAdapter = new GoodsDetailsRecordAdapter(context,detailsRecordBeanArrayList);
		recycleView.setAdapter(goodsDetailsRecordAdapter);
		recycleView.addItemDecoration(divider);
	}



	//接收传递过来的参数
	//初始化数据与网络访问
	@Override
	protected void initdata() {
		if (getArguments() != null) {
			channelSkuId = getArguments().getString("channelSkuId");
		}
		http(false);
	}

	private void showEmptyView(int type) {
		// The first call looks up the hint views and wires the reload button. Every call makes
		// the hint visible.
		if (hintView == null) {
			hintView = findViewById(R.id.vs_loading_hint);
			ivHintIcon = (ImageView) findViewById(R.id.iv_hint_icon);
			tvHint = (TextView) findViewById(R.id.tv_hint);
			btReload = (Button) findViewById(R.id.bt_reload);
			btReload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					http(false);
				}
			});
		}
		ViewUtils.setViewVisible(hintView);

		switch (type) {

			// -1 means no data: the reload button is hidden, and the hint is set as the empty view
			// only once.
			case -1:
				tvHint.setText("没有相关数据");
				btReload.setVisibility(View.INVISIBLE);
				if (recycleView != null && recycleView.getEmptyView() == null) {
					recycleView.setEmptyView(hintView);
				}
				break;
			// -2 means a network failure: a failure icon and a visible reload button.
			case -2:
				ivHintIcon.setBackgroundResource(R.drawable.load_failure);
				tvHint.setText("网络不稳定");
				btReload.setVisibility(View.VISIBLE);
				btReload.setText("重新加载");
				break;
			default:
				break;
		}
	}



	@Override
	public void onPagerChange(int position) {

	}
}
