/*
 * Shows one points-exchange order and lets the user confirm that its goods were received. Its flow
 * is initView, then initdata (which reads the order id, attaches the adapter, builds the listeners
 * and requests the detail), then refreshUI, which fills the header and footer views and replaces
 * the goods list. setOrderStatus shows the order state and decides whether bt_confirm_receive is
 * shown and whether mCanSubmit lets its tap open the confirm dialog. Confirming sends the receipt
 * request, whose success marks the order finished. Leaving by the back icon or the back key
 * returns isSubmitSuccess to the caller.
 */
package com.melrano.pgs.shopkeeper.ui.score;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.score.ScoreExchangeOrderDetailAdapter;
import com.melrano.pgs.shopkeeper.bean.net.SubmitBean;
import com.melrano.pgs.shopkeeper.bean.score.ScoreExchangeOrderDetailBean;
import com.melrano.pgs.shopkeeper.bean.score.ScoreExchangeRecordGoodsBean;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.ProgressDialogUtil;
import com.melrano.pgs.shopkeeper.utils.TitleUtils;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;
import com.melrano.pgs.shopkeeper.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录订单详情页面
 */
public class ScoreExchangeOrderDetailActivity extends BaseActivity {
    //lv_score_exchange_record_order_detail:已兑换详情
    //confirmReceiveView：确认收货弹窗
    private View titleView,confirmReceiveView;
    /**
     * Order number, total points and submit and finish dates are bound in initView to the list
     * footer, not to the activity layout.
     */
    private TextView tv_order_num,tv_receiver,tv_receive_address,tv_order_status,tv_sum_score;
    private TextView tv_order_create_date,tv_order_finish_date,tv_receiver_tel,tv_alert_msg;
    private PullToRefreshListView lv_score_exchange_record_order_detail;
    private ScoreExchangeOrderDetailAdapter scoreExchangeOrderDetailAdapter;

    //请求类型
    private final int EXCHANGE_ORDER_DETAIL =0;
    /**
     * The two request types are only used as selectors in visitHttp.
     */
    private final int CONFIRM_RECEIVE =1;

    private Button bt_confirm_receive;
    //dialog
    private NiftyDialogBuilder confirmReceiveDia;
    /**
     * Is appended directly to both request URLs; initdata reads it from the intent extras with "0"
     * when the key is absent.
     */
    private String scoreOrderId;
    /**
     * Is only set from ViewUtils.buttonIsClickable in setOrderStatus cases 1 to 3; the confirm
     * button's click is ignored while it is false.
     */
    private boolean mCanSubmit = false;//默认不可点击
    private String detailUrl = "https://www.shop.example/mobileapi/v1/storeapp/pointorders/";
    private String receiveUrl = "https://www.shop.example/mobileapi/v1/storeapp/orderReceipt/";
    /**
     * The adapter holds this same list instance, so refreshUI clears and refills it in place
     * rather than replacing the reference.
     */
    private List<ScoreExchangeRecordGoodsBean> mSoreExchangeOrderList = new ArrayList<>();
    private ResponseListener detailResponseListener,receiveResponseListener;
    private ResponseErrorListener responseErrorListener;
    /**
     * Becomes true only after a successful receipt response, and is what setResultMsg passes back.
     */
    private boolean isSubmitSuccess=false;//是否收货成功
    /**
     * Prefix for every status text that setOrderStatus writes.
     */
    private String orderStatus = "订单状态:\t\t";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_score_exchange_record_order_detail);
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title);
        TitleUtils.setTitleName(titleView, R.id.tv_title_name, "兑换订单详情");
        lv_score_exchange_record_order_detail = (PullToRefreshListView)findViewById(R.id.lv_score_exchange_record_order_detail);
        tv_receiver = (TextView)findViewById(R.id.tv_receiver);
        tv_receiver_tel = (TextView)findViewById(R.id.tv_receiver_tel);
        tv_receive_address = (TextView)findViewById(R.id.tv_receive_address);
        tv_order_status = (TextView)findViewById(R.id.tv_order_status);
        bt_confirm_receive = (Button)findViewById(R.id.bt_confirm_receive);

        // The inflated footer is added to the pull-to-refresh list, so these four fields scroll
        // below the goods rows.
        View footView = LayoutInflater.from(this).inflate(R.layout.activity_score_exchange_order_detail_foot,null,false);
        tv_order_num = (TextView)footView.findViewById(R.id.tv_order_num);
        tv_sum_score = (TextView)footView.findViewById(R.id.tv_sum_score);
        tv_order_create_date = (TextView)footView.findViewById(R.id.tv_order_create_date);
        tv_order_finish_date = (TextView)footView.findViewById(R.id.tv_order_finish_date);
        lv_score_exchange_record_order_detail.addFooterView(footView);

        // big_hint_view is declared outside this class; it is passed to the loading animation, the
        // response listeners and the no-network view.
        big_hint_view = (FrameLayout) findViewById(R.id.fl_big_hint_bg);
    }

    @Override
    protected void initdata() {
        //获取上个页面传递过来的数据
        scoreOrderId = getIntent().getExtras().getString(Constants.SCORE_ORDER_ID,"0");
        setAdapter();
        // Must run before visitHttp, because visitHttp passes the listener fields, which would
        // still be null otherwise.
        initResultListener();
        visitHttp(EXCHANGE_ORDER_DETAIL);
    }

    public void setAdapter(){
        scoreExchangeOrderDetailAdapter = new ScoreExchangeOrderDetailAdapter(context,mSoreExchangeOrderList);
        lv_score_exchange_record_order_detail.setAdapter(scoreExchangeOrderDetailAdapter);
    }

    /**
     * 访问网络
     * @param httpType
     */
    public void visitHttp(int httpType) {
        switch (httpType) {
            case EXCHANGE_ORDER_DETAIL://兑换详情
                LoadAnimationUtil.showAnimation(big_hint_view);
                // Only the detail request shows the loading animation on big_hint_view; the
                // receipt request below does not.
                VolleyUtils.volleyHttps(context, false, this, 0, detailUrl+scoreOrderId, null, null, detailResponseListener, responseErrorListener);
                break;
            case CONFIRM_RECEIVE://确认收货
                VolleyUtils.volleyHttps(context, true, this, 0, receiveUrl+scoreOrderId, null, null, receiveResponseListener, responseErrorListener);
                break;
        }
    }

    /**
     *刷新
     * @param result
     */
    private void refreshUI(String result){
        // The response is parsed with fastjson into the detail bean, whose aaData holds the goods
        // rows.
        ScoreExchangeOrderDetailBean scoreExchangeOrderDetailBean = JSON.parseObject(result, ScoreExchangeOrderDetailBean.class);
        //订单基本信息
        setOrderMsg(scoreExchangeOrderDetailBean);
        //list
        List<ScoreExchangeRecordGoodsBean> mList = scoreExchangeOrderDetailBean.getAaData();
        // Clearing before addAll keeps a repeated load, such as a retry from the no-network view,
        // from duplicating rows.
        mSoreExchangeOrderList.clear();
        mSoreExchangeOrderList.addAll(mList);
        scoreExchangeOrderDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 设置订单基本信息
     * @param scoreExchangeOrderDetailBean
     */
    public void setOrderMsg(ScoreExchangeOrderDetailBean scoreExchangeOrderDetailBean){
        // On a null bean, all header and footer texts keep their previous values.
        if(null == scoreExchangeOrderDetailBean){
            return;
        }

        tv_receiver.setText("收货人:\t"+scoreExchangeOrderDetailBean.getConsignee());
        tv_receiver_tel.setText(scoreExchangeOrderDetailBean.getMobile());
        tv_receive_address.setText("收货地址:\t"+scoreExchangeOrderDetailBean.getStoreAddress());

        //订单状态
        if(scoreExchangeOrderDetailBean.isAllReject()){
            // Status precedence: all-rejected shows as 0 and cancelled as 5, whatever billStatus
            // says; only otherwise is billStatus parsed, so "3" becomes case 3.
            setOrderStatus(0);
        }else if(scoreExchangeOrderDetailBean.isCancel()){
            setOrderStatus(5);
        }else{
            setOrderStatus(NumberUtils.parseInt(scoreExchangeOrderDetailBean.getBillStatus()));
        }
        //合计兑换积分数
        ToolUtils.setTextColor("合计:\t", scoreExchangeOrderDetailBean.getBillPoint(), "\t积分", tv_sum_score, context, R.color.text_orange_EC5E2F, 16);
        //订单编号
        tv_order_num.setText("订单编号:\t\t"+scoreExchangeOrderDetailBean.getBillNum());
        //订单创建日期
        tv_order_create_date.setText("订单提交日期:\t\t"+ToolUtils.formatTime(scoreExchangeOrderDetailBean.getBillSubmitDate(),Constants.DATA_FORMAT));
        //订单确认日期
        if("4".equals(scoreExchangeOrderDetailBean.getBillStatus())) {
            // The completion and rejection lines both read getBillRecDate; which label is used
            // depends on the raw billStatus string, not on the isAllReject flag checked above.
            tv_order_finish_date.setVisibility(View.VISIBLE);
            tv_order_finish_date.setText("订单完成日期:\t\t"+ToolUtils.formatTime(scoreExchangeOrderDetailBean.getBillRecDate(),Constants.DATA_FORMAT));
        }else if("0".equals(scoreExchangeOrderDetailBean.getBillStatus())){
            tv_order_finish_date.setVisibility(View.VISIBLE);
            tv_order_finish_date.setText("订单拒收日期:\t\t"+ToolUtils.formatTime(scoreExchangeOrderDetailBean.getBillRecDate(),Constants.DATA_FORMAT));
        } else {
            tv_order_finish_date.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setOnClickListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        bt_confirm_receive.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The dialog's close and confirm views register this activity as listener, so their clicks
        // also arrive here.
        switch(view.getId()) {
            case R.id.iv_back:
                setResultMsg();
                finish();
                break;
            case R.id.iv_close_dialog:
                closeConfirmReceiveDia();
                break;
            case R.id.bt_confirm_receive:
                // Blocks the dialog unless the last setOrderStatus call for statuses 1 to 3 left
                // the button clickable.
                if(!mCanSubmit){
                    return;
                }
                // The builder is fetched on every tap, but the custom view is inflated only once
                // and reused.
                confirmReceiveDia = NiftyDialogBuilder.getInstance(this);
                if(confirmReceiveView ==null){
                    confirmReceiveView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_receive, null);
                    tv_alert_msg = (TextView)confirmReceiveView.findViewById(R.id.tv_alert_msg);
                    confirmReceiveView.findViewById(R.id.iv_close_dialog).setOnClickListener(this);
                    confirmReceiveView.findViewById(R.id.bt_confirm).setOnClickListener(this);
                }
                tv_alert_msg.setText("请确定该订单是否收到货");
                confirmReceiveDia.setCustomView(confirmReceiveView, this);
                confirmReceiveDia.withMessage(null);
                // Sets no title or message and no built-in buttons, so the custom view's close
                // icon and confirm button are the only controls.
                confirmReceiveDia.withTitle(null).withMessage(null).withDuration(400).withoutButton(true).withType(5);
                confirmReceiveDia.show();
                break;
            // The dialog is closed before the receipt request starts, and its result is handled by
            // receiveResponseListener.
            case R.id.bt_confirm:
                closeConfirmReceiveDia();
                visitHttp(CONFIRM_RECEIVE);
                break;
            default:
                break;
        }
    }

    /**
     * 订单状态设置
     */
    private void setOrderStatus(int status){
        // Values outside 0 to 5 match no case and leave the status text and button as they were.
        // Cases 0, 4 and 5 hide the button without changing mCanSubmit. Cases 1 and 2 pass false
        // and case 3 passes true to buttonIsClickable.
        switch (status){
            case 0://拒收
                tv_order_status.setText(orderStatus+getResources().getString(R.string.score_exchange_record_quited));
                ViewUtils.setViewGone(bt_confirm_receive);
                break;
            case 1://新单
                tv_order_status.setText(orderStatus+getResources().getString(R.string.score_exchange_record_new_order));
                ViewUtils.setViewVisible(bt_confirm_receive);
                mCanSubmit = ViewUtils.buttonIsClickable(bt_confirm_receive,false);
                break;
            case 2://备货中
                tv_order_status.setText(orderStatus+getResources().getString(R.string.score_exchange_record_stock_order));
                ViewUtils.setViewVisible(bt_confirm_receive);
                mCanSubmit = ViewUtils.buttonIsClickable(bt_confirm_receive,false);
                break;
            case 3://在路上
                tv_order_status.setText(orderStatus+getResources().getString(R.string.score_exchange_record_on_road_order));
                ViewUtils.setViewVisible(bt_confirm_receive);
                mCanSubmit = ViewUtils.buttonIsClickable(bt_confirm_receive,true);
                break;
            case 4://完成
                tv_order_status.setText(orderStatus+"已完成");
                ViewUtils.setViewGone(bt_confirm_receive);
                break;
            case 5://取消
                tv_order_status.setText(orderStatus+getResources().getString(R.string.score_exchange_record_cancel));
                ViewUtils.setViewGone(bt_confirm_receive);
                break;
        }
    }

    /**
     * 设置访问返回监听
     */
    private void initResultListener(){
        // This listener gets both hint views; the receipt listener below gets only the context.
        detailResponseListener = new ResponseListener(context,big_hint_view,small_hint_view) {
            @Override
            public void onSuccess(String result, int msgCode) {
                // Only msgCode 1 refreshes the page; any other code leaves the views as they were.
                if (1 == msgCode) {
                    refreshUI(result.toString());
                }
            }
        };

        receiveResponseListener = new ResponseListener(context) {
            @Override
            public void onSuccess(String result, int msgCode) {
                if (1 == msgCode) {
                    // A success flag in the parsed SubmitBean, not the msgCode alone, decides
                    // whether receipt succeeded.
                    SubmitBean submitBean = JSON.parseObject(result, SubmitBean.class);
                    if (submitBean.isSuccess()) {
                        // Updates the page locally to finished without reloading: the status reads
                        // "已完成" and the confirm button is hidden.
                        setOrderStatus(4);
                        isSubmitSuccess = true;
                        ProgressDialogUtil.submitSuccess();
                    } else {//提交失败
                        ProgressDialogUtil.submitFailure();
                    }
                }
            }
        };

        responseErrorListener = new ResponseErrorListener(big_hint_view, small_hint_view) {
            @Override
            public void onFailure(int errorCode) {
                // Only error code 0 shows the no-network view; other codes do nothing more here.
                if (errorCode == 0) {//请检查网络
                    NoNetViewUtil.showNoNetView(big_hint_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry always reloads the order detail, even if the receipt
                            // request was the one that failed.
                            visitHttp(EXCHANGE_ORDER_DETAIL);
                        }
                    });
                }
            }
        };
    }

    /**
     * 关闭确认收货弹框
     */
    public void closeConfirmReceiveDia(){
        // Guards the case where the close path runs before any confirm tap created the builder.
        if (null != confirmReceiveDia) {
            confirmReceiveDia.dismiss();
        }
    }

    /**
     * 回传信息
     */
    public void setResultMsg(){
        // Returns result code 17 with the boolean extra "isSubmitSuc", so a caller gets false
        // unless the receipt succeeded.
        Intent su = new Intent();
        su.putExtra("isSubmitSuc", isSubmitSuccess);
        setResult(17, su);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is checked, so one back press sets the result once, before super's
        // default back handling finishes the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResultMsg();
        }
        return super.dispatchKeyEvent(event);
    }


}
