/*
 * Drives the store home screen: it sizes and wires the layout, then asks the shop server for the
 * store's message list and today's sales figures and paints them into the header counters and a
 * scrolling message ticker. Both initdata and the pull-to-refresh listener go through visitHttp,
 * which sends the two storeHttp requests; each request is named by its method name, and their
 * shared callback stops the refresh spinner before filling the views. The parsed messages are kept
 * in list so that a tap on the ticker can map the visible title back to its message and open its
 * URL in a web view. Other tile taps start the matching management screens, and the scan tile
 * checks the camera permission first.
 */
package com.melrano.pgs.shopkeeper.ui.market;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ms.banner.Banner;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.home.HomeInNewProductSalesmanAdapter;
import com.melrano.pgs.shopkeeper.adapter.home.HomePackageAdapter;
import com.melrano.pgs.shopkeeper.bean.gold.StoreData;
import com.melrano.pgs.shopkeeper.bean.message.MsgBean;
import com.melrano.pgs.shopkeeper.interfaces.RefreshListener;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.analysismanage.ManagementAnalysisActivity;
import com.melrano.pgs.shopkeeper.ui.analysismanage.SalesPromotionActivity;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.ui.common.ScanActivity;
import com.melrano.pgs.shopkeeper.ui.common.WebViewActivity;
import com.melrano.pgs.shopkeeper.ui.gold.RemindMsgActivity;
import com.melrano.pgs.shopkeeper.ui.goodmanage.GoodManageActivity;
import com.melrano.pgs.shopkeeper.ui.goods.GoodsSalesmanFragmentActivity;
import com.melrano.pgs.shopkeeper.ui.membermanage.MemberManageActivity;
import com.melrano.pgs.shopkeeper.ui.membermanage.StockManageActivity;
import com.melrano.pgs.shopkeeper.ui.my.MyMessageActivity;
import com.melrano.pgs.shopkeeper.ui.transactional.TransactionNumActivity;
import com.melrano.pgs.shopkeeper.utils.SpreadFunUtilKt;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.UPMarqueeView;
import com.melrano.pgs.shopkeeper.view.VerticalSwipeRefreshLayout;
import com.melrano.pgs.shopkeeper.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainHomeFragment extends BaseFragment {

    @BindView(R.id.hl_show_new_goods)
    HorizontalListView hlShowNewGoods;
    @BindView(R.id.hl_show_new_price)
    HorizontalListView hlShowNewPrice;
    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.rv_package)
    RecyclerView rvPackage;
    /**
     * Display width in pixels, read in onCreate; initView derives both horizontal list heights
     * from it, so onCreate has to run before initView.
     */
    private int screenWidth;
    private HomeInNewProductSalesmanAdapter newProductAdapter;
    private HomePackageAdapter packageAdapter;
    private HomeInNewProductSalesmanAdapter recommendedAdapter;
    private List<StoreData> images = new ArrayList<>();
    /**
     * Looked up by id in initView rather than bound, and kept in fields because the storeHttp
     * callback writes the day's figures into them after the request returns.
     */
    private TextView writeoffPoint, homeTotal, homeSalesNumber, homeVipNumber, homeRefundAmount, homeRefundNumber;
    private VerticalSwipeRefreshLayout swipeRefreshLayoutRecycleView;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.imv_left)
    ImageView imvLeft;
    @BindView(R.id.title_num)
    TextView titleNum;
    @BindView(R.id.tv_more_msg)
    TextView tvMoreMsg;
    @BindView(R.id.vf_information)
    UPMarqueeView vfInformation;
    @BindView(R.id.ll_information)
    LinearLayout llInformation;
    @BindView(R.id.iv_advisory_mark)
    ImageView ivAdvisoryMark;
    @BindView(R.id.banner_best)
    Banner bannerBest;
    /**
     * Messages from the last getMessageList response. The ticker tap handler searches it by title,
     * so it has to stay in step with the rows in views.
     */
    private List<MsgBean> list;

    /**
     * Ticker rows built by setView from list, one per message and in the same order; the marquee
     * view is given this list to display.
     */
    private List<View> views = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here rather than in initView because the list heights computed there depend on it.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        setContentView(R.layout.fragment_home);

        isShowLoadingDialog = false;
    }

    @Override
    protected void initView() {
        // These counters and the refresh layout are looked up directly; storeHttp's success and
        // failure callbacks later read them.
        homeTotal = (TextView) findViewById(R.id.home_total);
        homeSalesNumber = (TextView) findViewById(R.id.home_sales_number);
        writeoffPoint = (TextView) findViewById(R.id.writeoff_point);
        findViewById(R.id.header_right).setVisibility(View.VISIBLE);
        findViewById(R.id.lin_right).setVisibility(View.INVISIBLE);
        homeVipNumber = (TextView) findViewById(R.id.home_vip_number);
        homeRefundAmount = (TextView) findViewById(R.id.home_refund_amount);
        homeRefundNumber = (TextView) findViewById(R.id.home_refund_number);
        swipeRefreshLayoutRecycleView = (VerticalSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_recycleView);
        // The header title comes from the stored store name, and the left icon starts as the
        // no-message image.
        tvTitleName.setText(UserUtil.getStoreName(context));
        imvLeft.setBackgroundResource(R.drawable.msg_remind_no_msg);

        ViewGroup.LayoutParams layoutParams = hlShowNewGoods.getLayoutParams();
        ViewGroup.LayoutParams layoutPrams = hlShowNewPrice.getLayoutParams();
        // Each list is made a third of the screen width tall, minus 5 px. With a 1080 px wide
        // display the height is 1080 / 3 - 5 = 355; integer division truncates, so 1000 gives 333
        // - 5 = 328.
        layoutParams.height = screenWidth / 3 - 5;
        layoutPrams.height = screenWidth / 3 - 5;
        hlShowNewGoods.setLayoutParams(layoutParams);
        hlShowNewPrice.setLayoutParams(layoutPrams);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        rvPackage.setLayoutManager(manager);
    }

    @Override
    protected void initdata() {
        // The first load uses the same path as pull-to-refresh, so both send identical requests.
        visitHttp();
    }

    private void visitHttp() {
        // The two requests run independently and can complete in either order. The number passed
        // here is a separate argument from the type parameter that onSuccess later checks, because
        // the callback's own parameter hides it.
        storeHttp("getMessageList", 0);
        storeHttp("getTodayStatistics", 1);


    }

    /**
     * Posts storeCode to the shop endpoint whose last path segment is methodName, and tags the
     * request with the class name plus methodName. The callback captures methodName to choose
     * which parser runs, so only the two names handled below fill any views; any other name only
     * stops the spinner.
     */
    private void storeHttp(final String methodName, final int type) {
        Map map = new HashMap();
        map.put("storeCode", UserUtil.getStoreCode(context));
        VolleyUtils.volleyHttps(context, false, getClassName() + methodName, type,
                "https://store.example/shop/app/" + methodName, map, null, new ResponseListener(context) {
                    @Override
                    public void onSuccess(String response, int type) {
                        // The spinner is stopped before any parsing, so a response that fails to
                        // parse still ends the refresh animation.
                        if (swipeRefreshLayoutRecycleView != null) {
                            swipeRefreshLayoutRecycleView.setRefreshing(false);
                        }
                        // This type is the callback's own parameter, not the storeHttp argument.
                        // Responses that arrive with any other value do nothing beyond stopping
                        // the spinner.
                        if (type == 1) {
                            JSONObject json = JSON.parseObject(response);
                            String code = json.getString("code");
                            // A response whose code field equals "10000" is dropped without
                            // touching any view.
                            if ("10000".equals(code)) {
                                return;
                            }

                            if ("getMessageList".equals(methodName)) {
                                // Replaces the shared list even when the new array is empty or
                                // absent. The ticker rows are rebuilt only when it has entries, so
                                // an empty result leaves the previous rows on screen.
                                list = JSON.parseArray(json.getString("messageList"), MsgBean.class);
                                if (list != null && !list.isEmpty()) {
                                    // setView has to run first, because setViews reads the views
                                    // list that setView refills.
                                    setView(list);
                                    vfInformation.setViews(views);
                                }

                            } else if ("getTodayStatistics".equals(methodName)) {
                                // parseDouble throws on a missing or non-numeric saleAmt, which
                                // aborts the rest of this branch. A value such as 1234.5 is passed
                                // through format2String before display.
                                double d = Double.parseDouble(json.getString("saleAmt"));
                                if (homeTotal != null) {
                                    homeTotal.setText(SpreadFunUtilKt.format2String(d));
                                }
                                // An empty or absent backAmt is shown as "0.00" instead of being
                                // parsed.
                                if (!TextUtils.isEmpty(json.getString("backAmt"))) {
                                    double bankAmt = Double.parseDouble(json.getString("backAmt"));
                                    homeRefundAmount.setText(SpreadFunUtilKt.format2String(bankAmt));
                                } else {
                                    homeRefundAmount.setText("0.00");
                                }
                                // The counts are shown as raw strings; concatenating with "" turns
                                // a missing key's null into the text "null".
                                homeSalesNumber.setText(json.getString("saleCount") + "");
                                homeRefundNumber.setText(json.getString("backCount") + "");
                                homeVipNumber.setText(json.getString("memberAddCount") + "");
                            }
                        }
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onFailure(int error) {
                        // A failure only ends the refresh animation; the views keep their previous
                        // values.
                        swipeRefreshLayoutRecycleView.setRefreshing(false);
                    }
                });
    }

    /**
     * Builds one ticker row per message from item_information_home and puts the title in tv1. The
     * tap handler later reads tv1 back to find the message, so the title is the only link between
     * a row and its MsgBean.
     */
    private void setView(List<MsgBean> list) {
        // The advisory mark is shown when there are messages and is never hidden again in this
        // class.
        if (list != null && list.size() > 0) {
            ivAdvisoryMark.setVisibility(View.VISIBLE);
        }
        // Cleared first, so a refresh replaces the rows instead of appending to them.
        views.clear();
        for (int i = 0; i < list.size(); i++) {
            LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_information_home, null);
            ((TextView) inflate.findViewById(R.id.tv1)).setText(list.get(i).getMessageTitle());
            // The row is inflated without a parent, so getRootView returns the inflated
            // LinearLayout itself.
            views.add(inflate.getRootView());
        }
    }

    @Override
    protected void setOnClickListener() {

        // Pull-to-refresh repeats both requests through visitHttp; whichever callback arrives
        // first clears the spinner.
        ViewUtils.setSwipeRefreshLayout(swipeRefreshLayoutRecycleView, new RefreshListener() {
            @Override
            public void onRefreshListener() {
                visitHttp();
            }
        });

        hlShowNewGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        hlShowNewPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


    /**
     * Opens the given screen with a "title" extra and starts it through the host context rather
     * than through the fragment.
     */
    public void startIntent(Class<? extends Activity> activity, String title) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * One handler for every header and tile tap listed here. MainHomeFragment_ViewBinding attaches
     * it to each of these ids, and it dispatches on the clicked view's id.
     */
    @OnClick({R.id.header_right, R.id.home_analysis, R.id.home_vip, R.id.home_stock,
            R.id.home_promotion, R.id.home_deal, R.id.home_booking, R.id.home_new_product,
            R.id.writeoff_point, R.id.home_competitive_product, R.id.home_combo,
            R.id.home_skus, R.id.tv_more_msg, R.id.vf_information})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.header_right:
                //我的消息
                startActivity(new Intent(context, MyMessageActivity.class));
                break;
            case R.id.home_analysis:
                //经营分析
                startActivity(new Intent(context, ManagementAnalysisActivity.class));
                break;
            case R.id.home_vip:
                //会员管理
                startActivity(new Intent(context, MemberManageActivity.class));
                break;
            case R.id.home_stock:
                //库存管理
                startActivity(new Intent(context, StockManageActivity.class));
                break;
            // Opens the same goods screen as the new-product, competitive and combo tiles, but
            // without an index extra; those three tiles pass 1, 2 and 3.
            case R.id.home_booking:
                startActivity(new Intent(context, GoodsSalesmanFragmentActivity.class));
                break;
            case R.id.tv_more_msg:
                //更多消息
                context.startActivity(new Intent(context, RemindMsgActivity.class));
                break;
            case R.id.home_deal:
                //成交客户
                startActivity(new Intent(context, TransactionNumActivity.class));
                break;
            case R.id.home_new_product:
                //新品首推
                startActivity(new Intent(context, GoodsSalesmanFragmentActivity.class).putExtra("index", 1));
                break;
            case R.id.home_promotion:
                //促销管理
                startActivity(new Intent(context, SalesPromotionActivity.class));
                break;
            case R.id.vf_information:
                //获取垂直滚动view值
                View curView = vfInformation.getCurrentView();
                if (curView != null) {
                    TextView tv1 = (TextView) curView.findViewById(R.id.tv1);
                    MsgBean dataList = null;
                    if (!TextUtils.isEmpty(tv1.getText().toString().trim())) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getMessageTitle().equals(tv1.getText().toString().trim())) {
                                dataList = list.get(i);
                            }
                        }
                        if (dataList != null && !TextUtils.isEmpty(dataList.getUrl())) {
                            intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("title", dataList.getMessageTitle());
                            intent.putExtra("url", dataList.getUrl());
                            // isIntercept is sent as the string "false", not as a boolean extra.
                            intent.putExtra("isIntercept", "false");
                            context.startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.home_competitive_product:
                //主推爆款
                startActivity(new Intent(context, GoodsSalesmanFragmentActivity.class).putExtra("index", 2));
                break;
            case R.id.home_combo:
                //主推套餐
                startActivity(new Intent(context, GoodsSalesmanFragmentActivity.class).putExtra("index", 3));
                break;
            case R.id.writeoff_point:
                //扫码
                boolean permission = ToolUtils.setPermission(context, MainHomeFragment.this,
                        Manifest.permission.CAMERA, 1);
                if (!permission) {
                    startActyToScan();
                }
                break;
            case R.id.home_skus:
                //商品管理
                startActivity(new Intent(context, GoodManageActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Starts the scanner for a result with request code 1, the same code used for the camera
     * permission request, and passes a fixed SCAN_INTENT_TYPE value. CLEAR_TOP closes any
     * activities above an existing ScanActivity in the task instead of stacking a new one on top
     * of them.
     */
    private void startActyToScan() {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("SCAN_INTENT_TYPE", 18);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onPagerChange(int position) {

    }

}
