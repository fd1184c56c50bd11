/*
 * Fetches one return order's summary from the server and fills a set of labels with it. The order
 * id comes from the fragment arguments in onCreate. A single request-parameter object is built
 * lazily from it, and the presenter sends that request. Results come back through the
 * VisitServerView callbacks: successful JSON is parsed into a BackOrderDetailsBean and rendered,
 * and a network failure shows a retry view. The shared overlay hosts the loading animation and the
 * no-network view. The request runs again whenever the pager reselects this page and whenever the
 * retry view is tapped.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.net.HttpParamsInfo;
import com.melrano.pgs.shopkeeper.bean.order.BackOrderDetailsBean;
import com.melrano.pgs.shopkeeper.presenter.IVisitServerPresenter;
import com.melrano.pgs.shopkeeper.presenter.VisitServerPresenterImpl;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.VisitServerView;

public class BackOrderDetailsInfoFragment extends BaseFragment implements VisitServerView {

    private HttpParamsInfo backInfoParams;
    private ViewGroup fl_big_hint_bg;

    /**
     * Read once in onCreate; it becomes part of the request URL when the parameters are first
     * built.
     */
    private String backOrderId;
    /**
     * Base address; the order id is appended to it.
     */
    private String backOrderUrl = "http://shop-api.example/pgs/mobileapi/v1/storebackmobile/simplebackinfo/";
    IVisitServerPresenter visitServerPresenter;

    @BindView(R.id.ll_end_data)
    LinearLayout llEndData;

    @BindView(R.id.tv_bill_status_value)
    TextView tvBillStatus;

    @BindView(R.id.tv_bills_num_value)
    TextView tvBillsNumValue;

    @BindView(R.id.tv_sorts_num_value)
    TextView tvSortsNumValue;

    @BindView(R.id.tv_bills_money_value)
    TextView tvBillsMoneyValue;

    @BindView(R.id.tv_bills_submit_date_value)
    TextView tvBillsSubmitDate;

    @BindView(R.id.tv_bills_close_date)
    TextView tvBillsCloseDate;

    @BindView(R.id.tv_bills_close_date_value)
    TextView tvBillsCloseDateValue;

    @BindView(R.id.tv_remarks)
    TextView tvRemarks;

    public BackOrderDetailsInfoFragment(){
    }

    /**
     * The overlay passed here is absent when the fragment is created through the empty
     * constructor, and initView covers that case.
     */
    public BackOrderDetailsInfoFragment(ViewGroup fl_big_hint_bg) {
        this.fl_big_hint_bg = fl_big_hint_bg;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before any request is built, because the URL is fixed from backOrderId on the
        // first build.
        initArgus();
        setContentView(R.layout.fragment_back_order_details_info);
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void initView() {
        // The end-date block starts hidden and is shown only for status 3 in setBackOrderViewData.
        ViewUtils.setViewGone(llEndData);
        // Made again by the system through the empty constructor: take the screen's own overlay.
        if (fl_big_hint_bg == null) {
            fl_big_hint_bg = (ViewGroup) getActivity().findViewById(R.id.fl_big_hint_bg);
        }
    }

    @Override
    protected void initdata() {
        // The presenter has to exist before attemptToServer is called, so onPagerChange and the
        // retry view depend on initdata having run.
        visitServerPresenter = new VisitServerPresenterImpl(context, this);
        setBackOrderHttpParams(true, true);
        attemptToServer(backInfoParams);
    }

    @Override
    public void onPagerChange(int position) {
        // Only position 0 is this page; other positions belong to the list page and are ignored
        // here.
        if (position == 0) {
            setBackOrderHttpParams(true, true);
            attemptToServer(backInfoParams);
        }
    }

    public void initArgus() {
        Bundle args = getArguments();
        if (args != null) {
            backOrderId = args.getString("orderId");
        }
    }

    public void setBackOrderHttpParams(boolean bigAnima, boolean closeAnima) {
        // Built only once: the URL, tag and method are fixed on the first call, so a later change
        // to backOrderId does not reach them. Only the two animation flags change on each call.
        if (backInfoParams == null) {
            backInfoParams = new HttpParamsInfo();
            backInfoParams.setTag(this);
            backInfoParams.setUrl(backOrderUrl + backOrderId);
            backInfoParams.setRequestMethod(0);
        }
        backInfoParams.setShowBigLoadAnimation(bigAnima);
        backInfoParams.setCloseBigLoadAnimation(closeAnima);
    }


    @Override
    public void attemptToServer(HttpParamsInfo httpParamsInfo) {
        visitServerPresenter.visitToServer(httpParamsInfo);
    }

    @Override
    public void showProgress(boolean bigAnima, boolean closeAnima) {
        if (bigAnima) {
            LoadAnimationUtil.showAnimation(fl_big_hint_bg);
        }
    }

    @Override
    public void closeProgress(boolean bigAnima, boolean s) {
        // Skips closing when the overlay's animation page is already released, so a late callback
        // does nothing.
        if (bigAnima && !LoadAnimationUtil.isAnimationPageReleased(fl_big_hint_bg)) {
            LoadAnimationUtil.closeAnimation(fl_big_hint_bg);
        }
    }

    @Override
    public void showSuccessResult(String data, String url) {
        BackOrderDetailsBean backOrderDetailsBean = JSON.parseObject(data, BackOrderDetailsBean.class);
        setBackOrderViewData(backOrderDetailsBean);
    }

    @Override
    public void showErrorResult(int errorType, String data) {
        // Only error type 0 gets a retry view; other error types leave the screen as it is.
        if (errorType == 0) {
            NoNetViewUtil.showNoNetView(fl_big_hint_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry reuses the same parameter object with the loading animation switched
                    // on.
                    setBackOrderHttpParams(true, true);
                    attemptToServer(backInfoParams);
                }
            });
        }
    }

    public void setBackOrderViewData(BackOrderDetailsBean backOrderDetailsBean) {
        // A null parse result leaves whatever the labels showed before.
        if (backOrderDetailsBean == null) {
            return;
        }
        tvBillsNumValue.setText(backOrderDetailsBean.getBillNum());
        tvRemarks.setText("退货备注\t:"+backOrderDetailsBean.getBackRemark());
        // Statuses 1 and 2 differ only in the label and use the planned totals. Status 3 uses the
        // real totals and reveals the end-date block. Any other value leaves the status, count and
        // amount labels untouched.
        int status = backOrderDetailsBean.getShowStatus();
        tvBillsSubmitDate.setText(ToolUtils.formatTime(backOrderDetailsBean.getSubmitTime()+"","yyyy-MM-dd HH:mm"));
        // 1: new, 2: in transit, 3: finished
        switch (status) {
            case 1:
                tvBillStatus.setText("新建");
                tvSortsNumValue.setText(backOrderDetailsBean.getTotalVarieties()+"品");
                setBillsMoney(tvBillsMoneyValue, backOrderDetailsBean.getTotalAmount()+"");
                break;
            case 2:
                tvBillStatus.setText("在途");
                tvSortsNumValue.setText(backOrderDetailsBean.getTotalVarieties()+"品");
                setBillsMoney(tvBillsMoneyValue, backOrderDetailsBean.getTotalAmount()+"");
                break;

            case 3:
                // A fully rejected return shows an amount of 0 and relabels the end date as the
                // rejection date; otherwise the real total amount is shown.
                if(backOrderDetailsBean.isAllReject()){
                    tvBillStatus.setText("已拒收");
                    tvBillsCloseDate.setText("退货拒收日期");
                    setBillsMoney(tvBillsMoneyValue, 0+"");
                }else{
                    tvBillStatus.setText("已完成");
                    setBillsMoney(tvBillsMoneyValue, backOrderDetailsBean.getRealTotalAmount()+"");
                }
                tvBillsCloseDateValue.setText(ToolUtils.formatTime(backOrderDetailsBean.getFinishTime()+"","yyyy-MM-dd HH:mm"));
                tvSortsNumValue.setText(backOrderDetailsBean.getRealTotalVarieties()+"品");
                ViewUtils.setViewVisible(llEndData);
                break;

        }
    }

    public void setBillsMoney(TextView textView, String money) {
        String billMoney = NumberUtils.format(money) + "元";
        SpannableStringBuilder builder = new SpannableStringBuilder(billMoney);
        // Colours every character except the last, so the amount is coloured but the trailing unit
        // is not. For a formatted value of 12.50, the text 12.50元 has length 6 and the span covers
        // indexes 0 to 4.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange_EC5E2F)), 0, billMoney.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }
}
