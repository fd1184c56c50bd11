/*
 * Shows a two-level goods category browser: a first-level list of categories and a second list
 * holding the sub-categories of the selected one. Both levels come from the same POST request,
 * told apart only by the catalogPid it sends. The httpName field records which kind of request was
 * made last, so the one shared success listener knows how to treat the reply. Loading the first
 * level automatically selects row 0 and chains the sub-category request. Tapping a first-level row
 * reloads the second list, and tapping a sub-category opens GoodsListActivity for that category.
 */
package com.melrano.pgs.shopkeeper.ui.market;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.market.GoodsCategoryOneAdapter;
import com.melrano.pgs.shopkeeper.adapter.market.GoodsCategoryTwoAdapter;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsCategoryBean;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsCategoryListBean;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryActivity extends BaseActivity {
	private TextView tv_sort_name;
	private ListView lv_sort_first_indactor;
	private ListView lv_sort_sub_indactor;
	/**
	 * Index of the highlighted first-level row. It is reset to 0 on every first-level load and set
	 * on each tap, which is followed by notifyDataSetChanged so the list redraws.
	 */
	public static int mPosition;
	private GoodsCategoryOneAdapter oneAdapter;
	private GoodsCategoryTwoAdapter twoAdapter;
	private ResponseErrorListener responseErrorListener;
	private ResponseListener responseListener;
	private final int HTTP_ONE = 1, HTTP_TWO = 2;
	/**
	 * Holds only the type of the latest visitHttp call, so onSuccess interprets every reply
	 * according to whichever request was started last.
	 */
	private int httpName = -1;
	/**
	 * "0" asks for the first-level categories; any other value is the id of the first-level
	 * category whose children are wanted.
	 */
	private String catalogPid = "0";
	private List<GoodsCategoryBean> oneList = new ArrayList<>();
	private List<GoodsCategoryBean> twoList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_goods_category);
    }

    @Override
    protected void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("商品分类");
        tv_sort_name = (TextView) findViewById(R.id.tv_sort_name);
        lv_sort_first_indactor = (ListView) findViewById(R.id.lv_sort_indactor);
        lv_sort_sub_indactor = (ListView) findViewById(R.id.lv_sort_sub_indactor);
        big_hint_view = (FrameLayout) findViewById(R.id.fl_big_hint_bg);
        small_hint_view = (FrameLayout) findViewById(R.id.fl_small_hint_bg);
    }

    @Override
    protected void initdata() {
    }

    @Override
    protected void setOnClickListener() {
        responseListener = new ResponseListener(context, big_hint_view, small_hint_view) {
            @Override
            public void onSuccess(String response, int statusCode) {
                switch (httpName) {
                    case HTTP_ONE:
                        GoodsCategoryListBean goodsCategoryListBean = JSON.parseObject(response, GoodsCategoryListBean.class);
                        // The list reference is replaced, not refilled, so a new oneAdapter is
                        // built below; a null payload becomes an empty list.
                        oneList = goodsCategoryListBean.getAaData();
                        if (oneList == null) {
                            oneList = new ArrayList<>();
                        }
                        GoodsCategoryActivity.mPosition = 0;
                        oneAdapter = new GoodsCategoryOneAdapter(context, oneList);
                        // With no first-level categories, the empty adapter is shown and no
                        // sub-category request is made.
                        if (oneList.isEmpty()) {
                            lv_sort_first_indactor.setAdapter(oneAdapter);
                            break;
                        }
                        tv_sort_name.setText(oneList.get(0).getCatalogName() + ">>");
                        catalogPid = oneList.get(0).getCatalogID();
                        // catalogPid must be set before this call because visitHttp reads it when
                        // building the body. This also switches httpName to HTTP_TWO.
                        visitHttp(HTTP_TWO, null);
                        lv_sort_first_indactor.setAdapter(oneAdapter);
                        break;
                    case HTTP_TWO:
                        GoodsCategoryListBean goodsCategoryListBean2 = JSON.parseObject(response, GoodsCategoryListBean.class);
                        // twoList is cleared and refilled in place, so the adapter built once
                        // below keeps seeing the current data through the same list object.
                        twoList.clear();
                        if (goodsCategoryListBean2.getAaData() != null) {
                            twoList.addAll(goodsCategoryListBean2.getAaData());
                        }
                        if (twoAdapter == null) {
                            twoAdapter = new GoodsCategoryTwoAdapter(context, twoList);
                        }
                        lv_sort_sub_indactor.setAdapter(twoAdapter);
                        break;
                }
            }
        };
        responseErrorListener = new ResponseErrorListener(big_hint_view, small_hint_view) {
            @Override
            public void onFailure(int statusCode) {
                // Only status 0 gets a retry view. Its tap resets catalogPid to "0" and restarts
                // from the first level rather than repeating the sub-category request.
                if (statusCode == 0) {
                    View view = NoNetViewUtil.showNoNetView(big_hint_view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            catalogPid = "0";
                            visitHttp(HTTP_ONE, big_hint_view);
                        }
                    });
                }
            }
        };
        // Both listeners have to exist before this call, because visitHttp hands them to
        // VolleyUtils.
        visitHttp(HTTP_ONE, big_hint_view);

        //一级目录的item点击
        lv_sort_first_indactor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond oneList.size() are ignored.
                if (position< oneList.size()){
                    GoodsCategoryActivity.mPosition = position;
                    oneAdapter.notifyDataSetChanged();
                    tv_sort_name.setText(oneList.get(position).getCatalogName() + ">>");
                    catalogPid = oneList.get(position).getCatalogID();
                    visitHttp(HTTP_TWO, small_hint_view);
                }
            }
        });

        lv_sort_sub_indactor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, GoodsListActivity.class);
                intent.putExtra("id", twoList.get(position).getCatalogID());
                intent.putExtra("title", twoList.get(position).getCatalogName());
                startActivity(intent);
            }
        });
    }

    /**
     * Only the title's right-hand view is handled, and it closes the screen.
     */
    public void button(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                finish();
                break;
        }
    }

    /**
     * Sets httpName before sending, so the reply is routed by this type. For example, after
     * tapping a first-level row with id "12", the body is {"catalogPid":"12"} and httpName is 2.
     * The viewgroup argument only chooses where the loading animation shows.
     */
    private void visitHttp(int type, ViewGroup viewgroup) {
        httpName = type;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("catalogPid", catalogPid);
        LoadAnimationUtil.showAnimation(viewgroup);

        VolleyUtils.volleyHttps(context, false, this, Request.Method.POST
                , "http://www.shop-api.example/pgs/mainCatalog/getAllCatalogsList.do", null, jsonObject.toString(),
                responseListener, responseErrorListener);
    }

}
