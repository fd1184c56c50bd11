/*
 * Drives a two-level category browser. On data load it requests the top-level catalogs (catalogPid
 * "0") and fills the left list. It then requests the children of the first catalog right away, so
 * the right list is never left empty while a top-level item exists. A single http method serves
 * both levels, and the threadName tag decides which list a response feeds. Tapping a top-level row
 * re-requests children and tapping a child opens the goods list for it, while a failed request
 * shows a no-network hint whose retry restarts from the top level.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.goods.GoodsSortIndactorSalesmanAdapter;
import com.melrano.pgs.shopkeeper.adapter.goods.GoodsSortSubIndactorSalesmanAdapter;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsSortBean;
import com.melrano.pgs.shopkeeper.interfaces.Callback;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.utils.HintUtil;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodSortSMGoodsFragment extends BaseFragment {
    private GoodsSortIndactorSalesmanAdapter firstIndactorAdapter;
    private GoodsSortSubIndactorSalesmanAdapter subIndactorAdapter;
    protected String keyword;
    private TextView tv_sort_name;
    private ListView lv_sort_first_indactor;
    private ListView lv_sort_sub_indactor;

    private View view_loading;

    /**
     * Routing tags passed to http and compared with equals in its success callback to pick the
     * top-level or the child branch; both are set here and never reassigned.
     */
    private String THREADNAME = "firstCategory";
    private String THREADNAMESUB = "subCategory";
    /**
     * Index of the selected top-level row, reset to 0 whenever a new top-level list arrives and
     * set on each tap; being static, one value is shared by every instance of this fragment.
     */
    public static int mPosition;

    /**
     * Replaced wholesale by each top-level response, together with a new adapter, whereas
     * subSortData below keeps one list object that is cleared and refilled in place.
     */
    private List<GoodsSortBean.SortData> firstSortData = new ArrayList<>();
    private List<GoodsSortBean.SortData> subSortData = new ArrayList<>();
    private MyRecyclerView recycleView;
    private View hintView = null;//暂无相关信息提示页面



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sm_goods_goodsort);
    }

    @Override
    protected void initView() {
        ((LinearLayout) findViewById(R.id.ll_title_search)).setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("分类");
        tv_sort_name = (TextView) findViewById(R.id.tv_sort_name);
        view_loading = findViewById(R.id.view_loading);
        // Stays visible until the first response or failure hides it.
        view_loading.setVisibility(View.VISIBLE);
        lv_sort_first_indactor = (ListView) findViewById(R.id.lv_sort_indactor);
        lv_sort_sub_indactor = (ListView) findViewById(R.id.lv_sort_sub_indactor);
    }

    @Override
    protected void initdata() {
        // Cleared before the first request because http hands this flag to
        // VolleyUtils.volleyHttps, while the in-layout view_loading shows progress here.
        isShowLoadingDialog = false;

        http(THREADNAME, "0");
    }

    /**
     * Posts userKey and catalogPid as a JSON body; threadName does not go to the server and only
     * selects how the callback handles the reply.
     */
    private void http(final String threadName, String catalogPid) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("userKey", UserUtil.getUserkey(MainApplication.mContext));
        requestParams.put("catalogPid", catalogPid);


        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userKey", UserUtil.getUserkey(MainApplication.mContext));
        jsonObject.put("catalogPid", catalogPid);


        VolleyUtils.volleyHttps(context, isShowLoadingDialog, this, Request.Method.POST, "https://www.shop.example/pgs/mainCatalog/getAllCatalogsList.do", null, jsonObject.toString(),
                new ResponseListener(context) {
                    @Override
                    public void onSuccess(String response, int flag) {
                        view_loading.setVisibility(View.GONE);
                        // Example: the initial http(THREADNAME, "0") lands here, fills the left
                        // list, and fires http(THREADNAMESUB, id of item 0), whose reply takes the
                        // else-if branch below.
                        if (THREADNAME.equals(threadName)) {

                            GoodsSortBean goodsSortBean = JSON.parseObject(response, GoodsSortBean.class);
                            firstSortData = goodsSortBean.getAaData();
                            mPosition = 0;
                            firstIndactorAdapter = new GoodsSortIndactorSalesmanAdapter(context, firstSortData);
                            // With an empty top-level list no child request is made, so the header
                            // text and the right list keep whatever they showed before.
                            if (!firstSortData.isEmpty()) {
                                tv_sort_name.setText(firstSortData.get(0).getCatalogName() + " >>");
                                http(THREADNAMESUB, firstSortData.get(0).getCatalogID());
                            }
                            lv_sort_first_indactor.setAdapter(firstIndactorAdapter);
                        } else if (THREADNAMESUB.equals(threadName)) {
                            GoodsSortBean goodsSortBean = JSON.parseObject(response, GoodsSortBean.class);
                            // Clearing and refilling the same list keeps it the one the adapter
                            // was built with, so the adapter is created only once and later
                            // replies reuse it.
                            subSortData.clear();
                            subSortData.addAll(goodsSortBean.getAaData());
                            if (subIndactorAdapter == null) {
                                subIndactorAdapter = new GoodsSortSubIndactorSalesmanAdapter(context, subSortData);
                            }
                            lv_sort_sub_indactor.setAdapter(subIndactorAdapter);
                        }
                    }
                },
                new ResponseErrorListener() {

                    @Override
                    public void onFailure(int flag) {
                        view_loading.setVisibility(View.GONE);
                        showHintView(-2);//显示无网络的提示
                    }
                });

    }

    @Override
    protected void setOnClickListener() {
        lv_sort_first_indactor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Positions at or past the data size are ignored, so no selection change or
                // request happens for them.
                if (position<firstSortData.size()) {
                    // Updated before notifying the adapter so the rows redraw after the selection
                    // has changed.
                    mPosition = position;
                    firstIndactorAdapter.notifyDataSetChanged();
                    tv_sort_name.setText(firstSortData.get(position).getCatalogName() + ">>");
                    http(THREADNAMESUB, firstSortData.get(position).getCatalogID());
                }
            }
        });
        lv_sort_sub_indactor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Intent intent = new Intent(context, SortGoodsListSalesmanActivity.class);
                // The child's catalog id and name travel under the keys "categoryId" and
                // "CATEGORY_NAME".
                intent.putExtra("categoryId", subSortData.get(position).getCatalogID());
                intent.putExtra("CATEGORY_NAME", subSortData.get(position).getCatalogName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPagerChange(int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_search:
                // Tapping the title search area closes the host activity; only this one id is
                // handled.
                getActivity().finish();
        }
    }


    //点击重新加载时的回调事件
    public void showHintView(int type) {
        hintView = HintUtil.getHintView(type, hintView, mRootView, recycleView, new Callback() {
            @Override
            public void onCallback(Object data) {//点击加载的时候
                http(THREADNAME, "0");
            }
        });
    }
}
