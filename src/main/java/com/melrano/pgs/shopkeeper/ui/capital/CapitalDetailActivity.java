/*
 * Shows a paged list of fund bill records with the account's total balance, filtered by bill type
 * through a radio group and by a date range picked in a dialog. Every query goes through
 * visitHttp, which sends the shared fields billType, offset, startDate and endDate. The radio
 * group, swipe refresh and dialog confirm reset offset to 0 and clear isLoadMore, while scrolling
 * to the end sets offset to the number of rows already loaded. The response listener then either
 * replaces or appends adapter rows depending on isLoadMore. Listeners are built in
 * setOnClickListener, which also fires the first request, so it must run after initView has found
 * the views.
 */
package com.melrano.pgs.shopkeeper.ui.capital;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.capital.CapitalDetailListAdapter;
import com.melrano.pgs.shopkeeper.bean.capital.CapitalDetailsBean;
import com.melrano.pgs.shopkeeper.bean.capital.CapitalDetailsListBean;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.EmptyDataViewUtil;
import com.melrano.pgs.shopkeeper.utils.L;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;
import com.melrano.pgs.shopkeeper.widget.wheel.DateTimeSelectView;
import com.zenvelix.common_base.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资金明细Activity
 */
public class CapitalDetailActivity extends BaseActivity {
    private SwipeRefreshLayout swipeLayout;
    private MyRecyclerView myRecyclerView;
    private RadioGroup rg;
    private TextView tv_money;
    private ImageView imv_right;
    private CapitalDetailListAdapter adapter;
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;
    private NiftyDialogBuilder submitDia;
    private View selectDateView;
    /**
     * Bill type filter sent with every request; the type radio group sets it to "0", "1" or "2"
     * for its three buttons.
     */
    private String billType = "0";
    /**
     * Range bounds sent as request parameters. Inside the dialog they hold millisecond strings,
     * and a successful confirm turns them into whole seconds before the request.
     */
    private String startDate = "", endDate = "";
    /**
     * Row index the next page starts from: 0 for a fresh query, or the adapter's current row count
     * when loading more.
     */
    private int offset = 0;
    /**
     * Total record count reported by the last response; load-more compares the adapter size
     * against it to decide whether another page exists.
     */
    private int total = 0;
    private SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Stays true until the first successful response, so a no-network failure before any data has
     * loaded covers the large hint area, and later failures use only the small one.
     */
    private boolean isBigHintBg = true;
    /**
     * Reset to 0 each time the dialog opens, and read on confirm to pick the label shown in
     * tv_date.
     */
    private int dateType = 0;//0日，1月，2自定义

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_capital_detail);
    }

    @Override
    protected void initView() {
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText("资金明细");

        findViewById(R.id.lin_right).setVisibility(View.VISIBLE);
        imv_right = findViewById(R.id.imv_right);
        imv_right.setBackgroundResource(R.drawable.capital_calendar);

        tv_money = findViewById(R.id.tv_money);
        rg = findViewById(R.id.rg);
        swipeLayout = findViewById(R.id.swipeRefreshLayout_recycleView);
        initSwipeLayout(swipeLayout);
        myRecyclerView = findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.diver_line)));
        big_hint_view = findViewById(R.id.fl_big_hint_bg);
        small_hint_view = findViewById(R.id.fl_small_hint_bg);
    }

    @Override
    protected void initdata() {
        setAdapter();
    }

    @Override
    protected void setOnClickListener() {
        // Changing the type starts a fresh first-page query with the current date range, showing
        // the loading animation in the small hint area.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rb1:
                        billType = "0";
                        break;
                    case R.id.rb2:
                        billType = "1";
                        break;
                    case R.id.rb3:
                        billType = "2";
                        break;
                }
                isLoadMore = false;
                offset = 0;
                visitHttp(small_hint_view);
            }
        });

        myRecyclerView.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Another page is requested only while fewer rows are shown than the server's
                // total; for example, with 20 rows loaded and a total of 45, offset becomes 20.
                // With 45 of 45 loaded, the list is told that loading has ended.
                if (adapter.datas.size() < total) {
                    isLoadMore = true;
                    offset = adapter.datas.size();
                    visitHttp(null);
                } else {
                    myRecyclerView.loadMoreEnd();
                }
            }
        });

        responseListener = new ResponseListener(context, big_hint_view, small_hint_view) {
            @Override
            public void onSuccess(String result, int arg1) {
                // Clearing this flag sends later no-network views to the small hint area.
                isBigHintBg = false;
                CapitalDetailsBean bean = JSON.parseObject(result, CapitalDetailsBean.class);
                tv_money.setText(bean.getTotalBalance());
                List<CapitalDetailsListBean> list = bean.getResults();
                // The total is overwritten on each response, including load-more pages, so the
                // load-more check always uses the latest count.
                total = bean.getTotal();
                // A load-more page is appended without touching the empty view. A fresh query
                // replaces the rows and shows the empty view when zero rows come back, or removes
                // an empty view that is still attached.
                if (isLoadMore) {
                    adapter.addData(list);
                } else {
                    adapter.refresh(list);
                    if (list.size()==0){
                        EmptyDataViewUtil.showEmptyDataView(small_hint_view);
                    }else{
                        if (!EmptyDataViewUtil.isEmptyPageReleased(small_hint_view)){
                            EmptyDataViewUtil.removeEmptyDataView(small_hint_view);
                        }
                    }
                }
                // Stops the refresh spinner or the load-more footer, whichever one the request
                // came from.
                ToolUtils.completeRefreshOrLoadMore(myRecyclerView, swipeLayout, null, isLoadMore);
            }
        };
        responseErrorListener = new ResponseErrorListener(big_hint_view, small_hint_view) {
            @Override
            public void onFailure(int failureType) {
                // The spinner or footer is stopped on every failure type; only type 0 also puts up
                // a retry view.
                ToolUtils.completeRefreshOrLoadMore(myRecyclerView, swipeLayout, null, isLoadMore);
                if (failureType == 0) {
                    // The retry view is placed in the same area that visitHttp then animates, so
                    // tapping it reloads with the current filters and offset.
                    if (isBigHintBg) {
                        NoNetViewUtil.showNoNetView(big_hint_view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                visitHttp(big_hint_view);
                            }
                        });
                    } else {
                        NoNetViewUtil.showNoNetView(small_hint_view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                visitHttp(small_hint_view);
                            }
                        });
                    }
                }
            }
        };
        // First load when the screen opens, using the large hint area and the default empty range.
        visitHttp(big_hint_view);
    }

    private void initSwipeLayout(SwipeRefreshLayout swipeLayout) {
        swipeLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor, R.color.refreshColor);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the first page without the loading animation, because
                // the swipe spinner already shows progress.
                isLoadMore = false;
                offset = 0;
                visitHttp(null);
            }
        });
    }

    public void setAdapter() {
        adapter = new CapitalDetailListAdapter(this, new ArrayList<CapitalDetailsListBean>());
        myRecyclerView.setAdapter(adapter);
    }

    /**
     * Click handler for the title bar: the left item closes the screen and the right calendar item
     * opens the date dialog.
     */
    public void button(View view) {
        switch (view.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.lin_right:
                showSubmitDia();
                break;
        }
    }

    /**
     * Builds a new dialog view on each call. The previous range is saved for cancel, and startDate
     * and endDate are preset to today, from midnight to now, so confirming without touching the
     * radio buttons queries today.
     */
    public void showSubmitDia() {
        submitDia = NiftyDialogBuilder.getInstance(context);
        selectDateView = LayoutInflater.from(context).inflate(R.layout.dialog_select_date, null);
        LinearLayout ll_date = selectDateView.findViewById(R.id.date_ll);
        DateTimeSelectView ds = selectDateView.findViewById(R.id.date_start);
        DateTimeSelectView de = selectDateView.findViewById(R.id.date_end);
        final Calendar c = Calendar.getInstance();
        // The pre-dialog values are captured here because the preset below overwrites the fields
        // immediately, and cancel must put them back.
        final String lastStartDate = startDate, lastEndDate = endDate;
        dateType = 0;
        try {
            // Formatting today as yyyy-MM-dd and parsing it back drops the time of day, giving
            // today's midnight in milliseconds.
            startDate = ymd.parse(ymd.format(new Date())).getTime() + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        endDate = System.currentTimeMillis() + "";
        ((RadioGroup) selectDateView.findViewById(R.id.rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb1:
                        ll_date.setVisibility(View.GONE);
                        try {
                            startDate = ymd.parse(ymd.format(new Date())).getTime() + "";
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        endDate = new Date().getTime() + "";
                        dateType = 0;
                        break;
                    case R.id.rb2:
                        ll_date.setVisibility(View.GONE);
                        // Calendar months are zero-based, so one is added and a zero is padded
                        // below index 9. For example, index 2 gives "-03-01" and index 10 gives
                        // "-11-01"; the resulting string is parsed to the first day of the month
                        // at midnight.
                        if (c.get(Calendar.MONTH) < 9) {
                            startDate = c.get(Calendar.YEAR) + "-0" + (c.get(Calendar.MONTH) + 1) + "-" + "01";
                        } else {
                            startDate = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + "01";
                        }
                        try {
                            startDate = ymd.parse(startDate).getTime() + "";
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        endDate = new Date().getTime() + "";
                        dateType = 1;
                        break;
                    case R.id.rb3:
                        // Custom range only reveals the two pickers; the range itself is read from
                        // them when the user confirms.
                        ll_date.setVisibility(View.VISIBLE);
                        dateType = 2;
                        break;
                }
            }
        });
        // Cancel restores the saved range, so opening and closing the dialog leaves the active
        // filter unchanged.
        selectDateView.findViewById(R.id.date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDate = lastStartDate;
                endDate = lastEndDate;
                submitDia.dismiss();
            }
        });
        selectDateView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Picker values are read only in custom mode; the day and month options keep
                    // the values set by the radio listener.
                    if (ll_date.getVisibility() == View.VISIBLE) {
                        startDate = ymd.parse(ds.getDate()).getTime() + "";
                        String start = ds.getDate();
                        String end = de.getDate();
                        String today = ymd.format(new Date());
                        L.d(CapitalDetailActivity.class, "开始：" + start + "，结束：" + end + "，当前：" + today);
                        // An end date of today is capped at the current moment. Any other end date
                        // becomes midnight after that day (one day of 86,400,000 ms later), so the
                        // whole end day is included.
                        if (ymd.format(new Date()).equals(de.getDate())) {
                            endDate = new Date().getTime() + "";
                        } else {
                            endDate = ymd.parse(de.getDate()).getTime() + 24 * 60 * 60 * 1000 + "";
                        }
                    }
                    Long start = Long.valueOf(startDate);
                    Long end = Long.valueOf(endDate);
                    // On an invalid range the dialog stays open and no request is made.
                    if (end < start) {
                        ToastUtils.INSTANCE.showToast("开始时间不能大于结束时间", 1);
                    } else {
                        submitDia.dismiss();
                        String startStr = ymd.format(new Date(start));
                        String endStr = ymd.format(new Date(end));
                        L.d(CapitalDetailActivity.class, "开始时间：" + startStr + "，结束时间：" + endStr);
                        // The server receives seconds, so the millisecond values are divided by
                        // 1000 with truncation; for example, 90,500 ms becomes "90". startStr and
                        // endStr are built from the millisecond values before this conversion.
                        startDate = (start / 1000) + "";
                        endDate = (end / 1000) + "";
                        isLoadMore = false;
                        offset = 0;
                        visitHttp(small_hint_view);
                        TextView tv_date = findViewById(R.id.tv_date);
                        tv_date.setVisibility(View.VISIBLE);
                        Calendar startTime = Calendar.getInstance();
                        startTime.setTime(new Date(start));
                        // The day and month options get fixed labels, while a custom range is
                        // shown as start month/day to end month/day. Because the end can be the
                        // next midnight, a full-day range is labeled with the following day.
                        if (dateType == 0) {
                            tv_date.setText("本日");
                        } else if (dateType == 1) {
                            tv_date.setText("本月");
                        } else {
                            Calendar endTime = Calendar.getInstance();
                            endTime.setTime(new Date(end));
                            tv_date.setText((startTime.get(Calendar.MONTH) + 1) + "月" + startTime.get(Calendar.DATE) + "日-" + (endTime.get(Calendar.MONTH) + 1) + "月" + endTime.get(Calendar.DATE) + "日");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        submitDia.setCustomView(selectDateView, context);
        submitDia.withTitle(null).withMessage(null)
                .withDuration(400).withoutButton(true)
                .withType(5);
        // Not cancelable, so the dialog can only be closed through cancel or a valid confirm, the
        // two paths that manage the saved range.
        submitDia.isCancelable(false);
        submitDia.show();
    }


    /**
     * The parameter shadows the inherited field and only chooses where the loading animation
     * appears; null skips the animation, which is used for swipe refresh and load-more.
     */
    private void visitHttp(ViewGroup big_hint_view) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", Constants.DISPLAY_LENGTH);
        params.put("offset", offset + "");
        params.put("billType", billType);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        // The request is sent with request code 0, and its result goes to the listeners built in
        // setOnClickListener, so this must not be called before they exist.
        LoadAnimationUtil.showAnimation(big_hint_view);
        VolleyUtils.volleyHttps(context, false, this, 0, "http://api.example/mobileapi/v1/store/funds/details", params, null, responseListener, responseErrorListener);
    }
}
