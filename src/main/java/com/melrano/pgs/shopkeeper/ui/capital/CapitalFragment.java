/*
 * Shows the store's total balance and recent fund records on a tab page, and links to the message,
 * fund detail and authorization screens. One request to the fund details endpoint, sent without
 * parameters, feeds both the balance text and the list. The response replaces all rows each time,
 * so there is no paging here. The request is sent when listeners are set up, on every resume, on
 * pull-to-refresh and from the retry view.
 */
package com.melrano.pgs.shopkeeper.ui.capital;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.capital.CapitalListAdapter;
import com.melrano.pgs.shopkeeper.bean.capital.CapitalDetailsBean;
import com.melrano.pgs.shopkeeper.bean.capital.CapitalDetailsListBean;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.ui.my.MyMessageActivity;
import com.melrano.pgs.shopkeeper.utils.EmptyDataViewUtil;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金账户fragment
 */
public class CapitalFragment extends BaseFragment {

    private LinearLayout lin_left;
    private ImageView imv_left;
    private TextView tv_money;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView myRecyclerView;
    private LinearLayout ll_capital_detail, ll_capital_record, ll_recent_water;
    private CapitalListAdapter adapter;
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;
    /**
     * The list backing the adapter; refresh calls replace the adapter's rows each time.
     */
    private List<CapitalDetailsListBean> capitalList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_capital);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText("资金账户");
        imv_left = findViewById(R.id.imv_left);
        tv_money = findViewById(R.id.tv_money);
        swipeLayout = findViewById(R.id.swipeRefreshLayout_recycleView);
        initSwipeLayout(swipeLayout);
        myRecyclerView = findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setHasFixedSize(true);
        myRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.diver_line)));
        lin_left = findViewById(R.id.lin_left);
        ll_capital_detail = findViewById(R.id.ll_capital_detail);
        ll_capital_record = findViewById(R.id.ll_capital_record);
        ll_recent_water = findViewById(R.id.ll_recent_water);
        big_hint_view = findViewById(R.id.fl_big_hint_bg);
        small_hint_view = findViewById(R.id.fl_small_hint_bg);
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void setOnClickListener() {
        // The left title item opens the message screen; its icon is updated in onResume.
        lin_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyMessageActivity.class);
                startActivity(intent);
            }
        });
        ll_capital_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CapitalDetailActivity.class));
            }
        });
        ll_capital_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CapitalAuthorizationActivity.class));
            }
        });
        // The recent records entry opens the same detail screen as the fund detail entry.
        ll_recent_water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CapitalDetailActivity.class));
            }
        });
        responseListener = new ResponseListener(context, big_hint_view, small_hint_view) {
            @Override
            public void onSuccess(String result, int dealWith_requestCode) {
                // The refresh spinner is stopped first, so it stops even if parsing or binding
                // below throws.
                swipeLayout.setRefreshing(false);
                CapitalDetailsBean bean = JSON.parseObject(result, CapitalDetailsBean.class);
                tv_money.setText(bean.getTotalBalance());
                List<CapitalDetailsListBean> list = bean.getResults();
                // Every response replaces the full list, and an empty result brings up the empty
                // view in the small hint area.
                adapter.refresh(list);
                if (list.size()==0){
                    EmptyDataViewUtil.showEmptyDataView(small_hint_view);
                }else{
                    if (!EmptyDataViewUtil.isEmptyPageReleased(small_hint_view)){
                        EmptyDataViewUtil.removeEmptyDataView();
                    }
                }
                // Returns to the top after the data is replaced, so a refresh never leaves the
                // list scrolled into old positions.
                myRecyclerView.scrollToPosition(0);
            }
        };
        responseErrorListener = new ResponseErrorListener(big_hint_view, small_hint_view) {
            @Override
            public void onFailure(int failureType) {
                swipeLayout.setRefreshing(false);
                // Only failure type 0 shows a retry view, always in the large hint area, and
                // tapping it repeats the same request.
                if (failureType == 0) {
                    NoNetViewUtil.showNoNetView(big_hint_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            visitHttp(big_hint_view);
                        }
                    });
                }
            }
        };
        setAdapter();
        visitHttp(big_hint_view);
    }

    private void initSwipeLayout(SwipeRefreshLayout swipeLayout) {
        swipeLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh passes null, so no loading animation is drawn over the spinner.
                visitHttp(null);
            }
        });
    }

    public void setAdapter() {
        adapter = new CapitalListAdapter(context, capitalList);
        myRecyclerView.setAdapter(adapter);
    }

    private void visitHttp(ViewGroup big_hint_view) {
        LoadAnimationUtil.showAnimation(big_hint_view);
        // No parameters are sent, so the server's own defaults decide which records and how many
        // are returned.
        VolleyUtils.volleyHttps(context, false, this, 0, "http://api.example/mobileapi/v1/store/funds/details", null, null, responseListener, responseErrorListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPrefUtil sp = new SharedPrefUtil(context, UserUtil.FILENAME);
        // The message flag defaults to true, so the icon with the message mark is shown until the
        // preference is stored as false.
        if (sp.getBoolean("hasinfo", true)) {
            imv_left.setBackgroundResource(R.drawable.msg_remind_have_msg);
        } else {
            imv_left.setBackgroundResource(R.drawable.msg_remind_no_msg);
        }
        // Data is reloaded on each resume, so returning from the detail or authorization screens
        // shows a fresh balance.
        visitHttp(big_hint_view);
    }

    @Override
    public void onPagerChange(int position) {

    }
}
