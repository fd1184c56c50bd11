/*
 * Confirms and submits either a new order or a return: it shows the selected goods, their count
 * and total, and posts them to the server. initdata reads the launch extras and the shared
 * MainApplication.selectedGoodsList, then fills the title, the optional secondary-warehouse block,
 * the summary line and the list. A confirm tap disables the button, builds the request through
 * setSubmitHttpParams and initRequestBody, and hands it to the presenter. The presenter reports
 * back through showSuccessResult or showErrorResult, and both re-enable the button. On success,
 * orders remove the submitted goods from the cart, and the result intent tells the caller whether
 * to go back to shopping or open the order list.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.goods.GenerateBillsAdapter;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.bean.goods.StorageBean;
import com.melrano.pgs.shopkeeper.bean.net.HttpParamsInfo;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.net.bean.SuccessBean;
import com.melrano.pgs.shopkeeper.presenter.IVisitServerPresenter;
import com.melrano.pgs.shopkeeper.presenter.VisitServerPresenterImpl;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.view.VisitServerView;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;
import com.zenvelix.common_base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:生成订单Activity
 * 包括下单和退货
 */

public class GenerateBillsActivity extends BaseActivity implements VisitServerView {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.ll_count_money)
    LinearLayout llCountMoney;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.lv_refresh)
    ListView lvRefresh;

    /**
     * Created in initdata with this activity as its view, so server replies arrive in
     * showSuccessResult or showErrorResult.
     */
    IVisitServerPresenter visitServerPresenter;

    /**
     * The launching intent, reused as the result intent in setGoBackData, so the caller gets the
     * original extras back along with the new flags.
     */
    Intent intent;

    @BindView(R.id.bt_be_sure_generate_bills)
    Button btBeSureGenerateBills;

    /**
     * Built on the first submit only; later submits refresh just the dialog flag and the body, so
     * the URL stays whatever isReturns chose the first time.
     */
    private HttpParamsInfo submitShopCarParamsInfo;
    private String submitShopCarUrl;
    /**
     * When MainApplication.selectedGoodsList is set, this points at that same list object rather
     * than holding a separate list.
     */
    private List<BaseGoodsBean> goodsList;
    private GenerateBillsAdapter generateBillsAdapter;
    private String remark;
    /**
     * Set to false from the confirm tap until a server reply arrives, so repeated taps during a
     * request send nothing.
     */
    private boolean mCanSubmit = true;
    private NiftyDialogBuilder dialogBuilder;
    private boolean isReturns;
    /**
     * Becomes true only after a successful reply and is passed back to the caller by every
     * setGoBackData call.
     */
    private boolean isSubmitSuccess;

    /**
     * Only read on the order path; when non-null, the request body gains storageSecondaryCode.
     */
    private StorageBean selectBean;//选择的二级仓
    private String orderId;
    /**
     * Bundle.getInt yields 0 when the extra is absent, so a missing version is sent as 0.
     */
    private int version;
    private double totalMoney;

    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.store_address)
    TextView storeAddress;
    @BindView(R.id.store_owner)
    TextView storeOwner;
    @BindView(R.id.store_phone)
    TextView storePhone;

    @BindView(R.id.ll_store_info)
    LinearLayout llStoreInfo;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_generate_bills);
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void setOnClickListener() {


    }

    @Override
    protected void initdata() {
        visitServerPresenter = new VisitServerPresenterImpl(context, this);
        intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            totalMoney = extras.getDouble("totalMoney");
            remark = extras.getString("remark");//备注，下单传递商品备注，退货传递退货备注
            // Falls back to an empty list so the count and adapter still work when nothing was
            // selected.
            if (MainApplication.selectedGoodsList == null) {
                goodsList = new ArrayList<>();
            } else {
                goodsList = MainApplication.selectedGoodsList;
            }
            // A missing flag defaults to false, which means the order path.
            isReturns = extras.getBoolean("IsReturns", false);//是否是退货（这个界面是下单和退货公用的）
            orderId = extras.getString("orderId");//订单Id
            version = extras.getInt("version");//订单版本号
        }

        if (isReturns) {
            tvTitleName.setText("生成退货单");
        } else {
            tvTitleName.setText("生成订单");
            // Returns never read this extra, so selectBean stays null and their request carries no
            // warehouse code.
            selectBean = intent.getParcelableExtra("StorageBean");
            if (selectBean != null) {
                llStoreInfo.setVisibility(View.VISIBLE);
                storeName.setText("二级仓名称：" + selectBean.getStorageSecondaryName());
                storeAddress.setText("二级仓地址：" + selectBean.getAddress());
                storeOwner.setText("联系人：" + selectBean.getLinkName());
                storePhone.setText("电话：" + selectBean.getLinkMobile());
            }
        }

        // Counts list entries, not summed quantities: two lines ordering 3 and 5 units show "共2品".
        setCountAndTotalMoney(String.valueOf(goodsList.size()), totalMoney);//计算总件数、总金额
        setAdapter();

    }

    @Override
    public void attemptToServer(HttpParamsInfo paramsInfo) {
        visitServerPresenter.visitToServer(paramsInfo);
    }

    @Override
    public void showProgress(boolean show, boolean cancelable) {

    }

    @Override
    public void showSuccessResult(String string, String url) {
        // Runs before parsing, so the button is usable again even when the reply reports failure
        // or cannot be parsed.
        changeButtonColor(true);
        // If fastjson yields null, or isSuccess is false, nothing else happens and the user can
        // submit again.
        SuccessBean successBean = JSON.parseObject(string, SuccessBean.class);
        if (successBean != null) {
            if (successBean.isSuccess()) {
                isSubmitSuccess = true;
                remark = "";//清空备注信息，防止数据保留到下一次
                deleteSubmittedGoods();
                // A return just closes with RESULT_OK and no extras, while an order shows a choice
                // dialog first.
                if (isReturns) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    dialogBuilder = NiftyDialogBuilder.getInstance(context);
                    dialogBuilder.isCancelableOnTouchOutside(false);
                    // Returning true consumes every key; Back (when intent is set) dismisses the
                    // dialog and closes as if the user chose to keep ordering.
                    dialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK && intent != null) {
                                if (dialogBuilder != null) {
                                    dialogBuilder.dismiss();
                                }
                                setGoBackData(isSubmitSuccess, true, false);
                                finish();

                            }
                            return true;
                        }
                    });
                    // Button 1 ("继续订货") returns with isGoToShopping set, and button 2 ("查看订单")
                    // returns with isGoToBills set.
                    dialogBuilder
                            .withMessage(null)
                            .withTitle("生成订单成功")
                            .withDuration(400)
                            .withType(5)
                            .withButton1Text("继续订货")
                            .withButton2Text("查看订单")
                            .setButton1Click(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogBuilder.dismiss();

                                    setGoBackData(isSubmitSuccess, true, false);
                                    finish();
                                }
                            }).setButton2Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder.dismiss();

                            setGoBackData(isSubmitSuccess, false, true);
                            finish();
                        }
                    }).show();
                }
            }

        }
    }

    //下单成功后，删除已选中的商品
    public void deleteSubmittedGoods() {
        // For returns every iteration hits continue, so the cart is left untouched.
        for (BaseGoodsBean goods : goodsList) {
            if (isReturns) {//退货就不操作购物车了
                continue;
            }
            // Cart rows are matched by store id as a string, channel SKU id and goods type.
            ShoppingCartUtil.deleteShoppingCart("" + UserUtil.getStoreId(context), goods.getChannelSkuId(), goods.getType());
        }
    }


    //设置返回数据
    public void setGoBackData(boolean isSubmitSuccess, boolean isGoToShopping, boolean isGoToBills) {

        // The caller reads these three booleans to decide where to navigate after this screen
        // closes.
        intent.putExtra("isSubmitSuccess", isSubmitSuccess);
        intent.putExtra("isGoToShopping", isGoToShopping);
        intent.putExtra("isGoToBills", isGoToBills);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void showErrorResult(int errorNo, String result) {
        changeButtonColor(true);
        // Only errorNo 0 shows a toast; other error codes just re-enable the button silently.
        if (errorNo == 0) {
            ToastUtils.INSTANCE.showToast("网络连接错误", 0);
        }
    }

    @Override
    public void closeProgress(boolean isCancle, boolean isNeedFlist) {

    }

    public void setAdapter() {
        generateBillsAdapter = new GenerateBillsAdapter(context, goodsList);
        lvRefresh.setAdapter(generateBillsAdapter);
    }

    public void setCountAndTotalMoney(String count, double totalMoney) {
        // For count "3", countText is "共3品"; the spans run from index 1 to length-1, so they cover
        // just the digits "3".
        String countText = "共" + count + "品";
        SpannableStringBuilder countSpannableStringBuilder = new SpannableStringBuilder(countText);
        countSpannableStringBuilder.setSpan(new ForegroundColorSpan(MainApplication.mContext.getResources().getColor(R.color.colorPrimary)), 1, countText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with dip=true sets the digits to 16dp.
        countSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 1, countText.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvCount.setText(countSpannableStringBuilder);

        String moneyText = "合计：" + "¥" + NumberUtils.format(totalMoney);
        // In "合计：¥…" the ¥ sits at index 3, so the colour and size spans cover the symbol and
        // whatever NumberUtils.format produced.
        int index = moneyText.indexOf("¥");//找到'¥'的索引位置，用于设置文字大小和颜色
        SpannableStringBuilder moneySpannableStringBuilder = new SpannableStringBuilder(moneyText);
        moneySpannableStringBuilder.setSpan(new ForegroundColorSpan(MainApplication.mContext.getResources().getColor(R.color.colorPrimary)), index, moneyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneySpannableStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), index, moneyText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTotalMoney.setText(moneySpannableStringBuilder);

    }

    @Override
    @OnClick({R.id.back_layout, R.id.bt_be_sure_generate_bills})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                // Leaving via back reports both navigation flags as false, with isSubmitSuccess as
                // it currently stands.
                setGoBackData(isSubmitSuccess, false, false);
                finish();
                break;
            case R.id.bt_be_sure_generate_bills:
                if (mCanSubmit) {
                    // Locks the button before sending; showSuccessResult or showErrorResult
                    // unlocks it.
                    changeButtonColor(false);
                    if (isReturns) {
                        setSubmitHttpParams(true);//提交退货单接口
                        attemptToServer(submitShopCarParamsInfo);
                    } else {
                        setSubmitHttpParams(true);
                        attemptToServer(submitShopCarParamsInfo);//提交购物车接口
                    }
                }
                break;
        }
    }

    public void setSubmitHttpParams(boolean visible) {

        // The URL depends on isReturns and the store id from UserUtil, and is fixed once this
        // object exists.
        if (submitShopCarParamsInfo == null) {
            if (isReturns) {
                submitShopCarUrl = "https://www.shop-backend.example/pgs/mobileapi/v1/storebackmobile/submitStoreBack/" + UserUtil.getStoreId(context);
            } else {
                submitShopCarUrl = "https://www.shop-backend.example/pgs/mobileapi/v1/store/" + UserUtil.getStoreId(context) + "/saleCartNew";
            }

            submitShopCarParamsInfo = new HttpParamsInfo();
            submitShopCarParamsInfo.setTag(this);
            submitShopCarParamsInfo.setUrl(submitShopCarUrl);
            submitShopCarParamsInfo.setRequestMethod(1);
        }
        // The true passed from onClick asks for the submit dialog on each send.
        submitShopCarParamsInfo.setShowSubmitDialog(visible);
        // The body is rebuilt on every submit, so it reflects the current goodsList, remark and
        // selectBean.
        submitShopCarParamsInfo.setRequestBody(initRequestBody().toString());
    }

    //组合提交订单请求参数
    public JSONObject initRequestBody() {
        JSONObject jsonObject = new JSONObject();
        JSONArray skusArray = new JSONArray();//普通商品
        JSONArray packageArray = new JSONArray();//套装商品
        JSONObject goodsJsonObject;
        // Type 2 goods go to packages keyed by packageId, and all other types go to skus keyed by
        // channelSkuId.
        for (int i = 0; i < goodsList.size(); i++) {
            goodsJsonObject = new JSONObject();
            // An item whose id fails to parse or whose put throws is skipped, because the array
            // put comes after the field puts.
            try {
                BaseGoodsBean goods = goodsList.get(i);
                if (goods.getType() == 2) {//套装的商品类型直接是'2'
                    goodsJsonObject.put("packageId", NumberUtils.parseInt(goods.getChannelSkuId()));
                    goodsJsonObject.put("count", goods.getOrderRequireCount());
                    packageArray.put(goodsJsonObject);
                } else {
                    // skuCode is added only for returns, and only on sku entries, not on packages.
                    if (isReturns) { //退货多传一个skuCode字段
                        goodsJsonObject.put("skuCode", goods.getSkuCode());
                    }
                    goodsJsonObject.put("channelSkuId", NumberUtils.parseInt(goods.getChannelSkuId()));
                    goodsJsonObject.put("count", goods.getOrderRequireCount());
                    skusArray.put(goodsJsonObject);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (selectBean != null) {
            try {
                jsonObject.put("storageSecondaryCode", selectBean.getStorageSecondaryCode());//所选二级仓Code
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // Both arrays are always present, even when empty.
            jsonObject.put("packages", packageArray);
            jsonObject.put("skus", skusArray);
            // With org.json, putting a null value removes the key, so a null remark or orderId is
            // simply left out of the body.
            jsonObject.put("remark", remark);
            if (!isReturns) {
                // Orders carry orderType "4"; returns carry no orderType.
                jsonObject.put("orderType", "4");//订单类型
            }
            jsonObject.put("orderId", orderId);//订单Id
            jsonObject.put("version", version);//订单版本号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //改变提交按钮颜色
    public void changeButtonColor(boolean canSubmit) {
        // The flag is stored first so onClick sees the new state.
        mCanSubmit = canSubmit;
        if (!mCanSubmit) {
            // A disabled button gets a flat colour; enabling restores the themed rounded drawable
            // and the text colour.
            btBeSureGenerateBills.setBackgroundColor(getResources().getColor(R.color.salesman_button_cannot_submit));
        } else {
            btBeSureGenerateBills.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_round_theme));
            btBeSureGenerateBills.setTextColor(MainApplication.mContext.getResources().getColor(R.color.brown_754b0b));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the annotated view fields and the click handler through ButterKnife after the base
        // onCreate.
        ButterKnife.bind(this);

    }
}
