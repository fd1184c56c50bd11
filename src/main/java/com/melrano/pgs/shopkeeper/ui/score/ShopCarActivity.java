/*
 * Shows a points-shop cart. The cart's lines, check flags and counts live in a local store keyed
 * by MainApplication.USER_ID, while prices and the point balance come from the server. On start
 * the stored goods ids are sent to the cart-list endpoint, and refreshUI fills shopCarDataList,
 * which the adapter draws. Each check, count change, delete or select-all writes to the store
 * first, then recomputes the select-all icon, the total in points and the submit button from the
 * store. Submitting opens a confirm dialog, posts the selected lines with the total in the URL,
 * and on success drops those lines from both the store and the list.
 */
package com.melrano.pgs.shopkeeper.ui.score;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.score.ScoreShoppingCarAdapter;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.net.SubmitBean;
import com.melrano.pgs.shopkeeper.bean.score.ScoreShopCarBean;
import com.melrano.pgs.shopkeeper.bean.score.ShopCarGoodsBean;
import com.melrano.pgs.shopkeeper.db.ShopCar;
import com.melrano.pgs.shopkeeper.db.ShopCarUtil;
import com.melrano.pgs.shopkeeper.interfaces.ICheckStateChangeListener;
import com.melrano.pgs.shopkeeper.interfaces.IItemDelListener;
import com.melrano.pgs.shopkeeper.interfaces.IModifyCountListener;
import com.melrano.pgs.shopkeeper.interfaces.ISoftInputListener;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.EmptyDataViewUtil;
import com.melrano.pgs.shopkeeper.utils.EmptyShopCarViewUtil;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.ProgressDialogUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListView;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;
import com.melrano.pgs.shopkeeper.widget.SoftInputAdapterView;
import com.zenvelix.common_base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCarActivity extends BaseActivity {

    private LoadMoreListView lvScoreShopCar;
    private ResponseListener queryResponseListener;
    private ResponseListener submitResponseListener;
    private ResponseErrorListener responseErrorListener;
    private ScoreShoppingCarAdapter scoreShopCarAdapter;
    private Button bt_submit_shop_car;
    private ImageView iv_all_selected;
    /**
     * Request kinds for visitHttp; the retry paths call visitHttp(0), which is QUERY_SHOP_CAR.
     */
    private final int QUERY_SHOP_CAR = 0;
    private final int SUBMIT_SHOP_CAR = 1;
    private String queryShopCarUrl = "https://www.shop.example/pgs/mobileapi/v1/storeapp/getCartList";
    private String submitShopCarUrl = "https://www.shop.example/pgs/mobileapi/v1/storeapp/submit/";
    /**
     * Handed to the adapter at construction and only cleared and refilled in place, never
     * reassigned, so the adapter's reference to it stays current.
     */
    private List<ShopCarGoodsBean> shopCarDataList = new ArrayList<>();
    /**
     * goodsInShopCar is the store snapshot taken before each query. selectedGoodsList is set only
     * when a submit is built, and the success handler walks it to delete the lines that were sent.
     */
    private List<ShopCar> goodsInShopCar, selectedGoodsList;
    private TextView tvTitleName;
    /**
     * Double-submit guard: cleared when the dialog opens, set back on cancel, on a failed reply or
     * on any network error, and also rewritten by refreshSelectedCountAndMoney from the button's
     * clickable state.
     */
    private boolean mCanSubmit = true;
    /**
     * Total points of the checked lines. It is shown in the dialog, appended to the submit URL and
     * subtracted from the balance on success.
     */
    private int mCostScore = 0;
    private TextView tv_score_balance;
    private TextView tv_should_pay_score;
    private TextView tv_cost_score;
    private SoftInputAdapterView root_view;
    /**
     * Mirror of the select-all icon; every assignment goes through isAllSelectedIcon so the flag
     * and the drawable stay in step.
     */
    private boolean isAllSelected = false;
    private View submitShopCarDiaView;
    private NiftyDialogBuilder submitDia;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_score_shopcar);
    }

    @Override
    protected void initView() {
        root_view = findViewById(R.id.root_view);
        lvScoreShopCar = findViewById(R.id.lv_common);
        tvTitleName = findViewById(R.id.tv_title_name);
        bt_submit_shop_car = findViewById(R.id.bt_submit_shop_car);
        tv_score_balance = findViewById(R.id.tv_score_balance);
        tv_should_pay_score = findViewById(R.id.tv_should_pay_score);
        iv_all_selected = findViewById(R.id.iv_all_selected);
        // big_hint_view is inherited from BaseActivity and hosts the empty-cart, loading and
        // no-network views.
        big_hint_view = findViewById(R.id.fl_big_hint_view);

    }

    @Override
    protected void initdata() {
        tvTitleName.setText("积分商城购物车");
        // The icon is drawn from stored check flags before any server data arrives.
        refreshSelectedStatus();
        // The listeners must exist before visitHttp runs, because the query hands them to
        // VolleyUtils.
        initResultListener();
        setAdapter();
        goodsInShopCar = ShopCarUtil.queryAllGoods(MainApplication.USER_ID);
        // An empty stored cart shows the empty view without any request; otherwise the server is
        // asked for the current rows.
        if (goodsInShopCar != null && goodsInShopCar.size() == 0) {
            EmptyShopCarViewUtil.showEmptyDataView(big_hint_view, R.layout.view_empty_shop_car);
        } else
            visitHttp(QUERY_SHOP_CAR);
    }
    /**
     * Builds the adapter over shopCarDataList and routes its check, count and delete callbacks
     * back into the store and the totals.
     */
    public void setAdapter() {
        scoreShopCarAdapter = new ScoreShoppingCarAdapter(ShopCarActivity.this, shopCarDataList);
        scoreShopCarAdapter.setCheckStateChangeListener(new ICheckStateChangeListener() {
            @Override
            public void onCheckStateChange(boolean isChecked, int position) {
                // Server rows carry pointSkuId as a string; it is parsed to the long goods id the
                // store uses, and ids are matched this way throughout.
                long pointSkuId = NumberUtils.parseLong(shopCarDataList.get(position).getPointSkuId());
                ShopCarUtil.updateCheckStatus(MainApplication.USER_ID, pointSkuId, isChecked);
                refreshSelectedStatus();
                refreshSelectedCountAndMoney();
                // After the store write, the adapter's getGoodsInDbList is called and a
                // REFRESH_NUMBER broadcast is sent for receivers outside this screen.
                scoreShopCarAdapter.getGoodsInDbList();
                context.sendBroadcast(new Intent("REFRESH_NUMBER"));
            }
        });
        scoreShopCarAdapter.setModifyCountListener(new IModifyCountListener() {
            @Override
            public void onGoodsCountModified(long goodsId, int count, int position) {
                try {
                    // Any failure of the store write is swallowed. The total is then recomputed
                    // only for a checked row, since unchecked rows never count toward it.
                    ShopCarUtil.Replace(MainApplication.USER_ID, goodsId, count);
                } catch (Exception e) { }
                if (shopCarDataList.get(position).isChecked())
                    refreshSelectedCountAndMoney();
            }
        });
        scoreShopCarAdapter.setOnItemDelListener(new IItemDelListener() {
            @Override
            public void onItemDel(int position) {
                deleteGoods(position);
            }
        });
        lvScoreShopCar.setAdapter(scoreShopCarAdapter);
    }

    @Override
    protected void setOnClickListener() {
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        iv_all_selected.setOnClickListener(this);
        bt_submit_shop_car.setOnClickListener(this);
        // Only keyboard close is handled, by calling the adapter's closeCursor; opening does
        // nothing.
        root_view.setSoftInputListener(new ISoftInputListener() {
            @Override
            public void onSoftInputOpen() {
            }

            @Override
            public void onSoftInputClose() {
                if (scoreShopCarAdapter != null)
                    scoreShopCarAdapter.closeCursor();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.iv_all_selected:
                // With an empty store the icon is forced off and nothing else changes.
                if (ShopCarUtil.queryAllGoodsCount(MainApplication.USER_ID) == 0) {
                    isAllSelected = isAllSelectedIcon(iv_all_selected, false);
                    return;
                }
                // Flip the flag, redraw the icon, write the new state to every stored line, then
                // redraw the rows and recompute the total from the updated store.
                isAllSelected = !isAllSelected;
                isAllSelectedIcon(iv_all_selected, isAllSelected);
                setAllSelectedOrNot(isAllSelected);
                scoreShopCarAdapter.getGoodsInDbList();
                scoreShopCarAdapter.notifyDataSetChanged();
                refreshSelectedCountAndMoney();
                break;
            case R.id.bt_submit_shop_car:
                // The flag is cleared before the dialog shows, so a second tap cannot open
                // another; it stays cleared through confirm until a reply or error arrives.
                if (mCanSubmit) {
                    mCanSubmit = !mCanSubmit;
                    showSubmitDia();
                }
                break;
        }
    }
    /**
     * Builds a request body from the current store contents and sends it through VolleyUtils with
     * the listener that matches the kind.
     */
    public void visitHttp(int requestKind) {
        switch (requestKind) {
            case QUERY_SHOP_CAR:
                // Re-reading the store means a retry after a failure uses the current ids; the
                // body is a JSON array of goods ids, e.g. [101,205].
                goodsInShopCar = ShopCarUtil.queryAllGoods(MainApplication.USER_ID);
                if (goodsInShopCar != null && goodsInShopCar.size() == 0)
                    return;
                JSONArray skuIdsArray = new JSONArray();
                for (ShopCar shopCar : goodsInShopCar) {
                    skuIdsArray.put(shopCar.getGoodsId());
                }
                // The loading animation fills the hint view until the query listener replaces it.
                LoadAnimationUtil.showAnimation(big_hint_view);
                VolleyUtils.volleyHttps(context, false, this, 1, queryShopCarUrl, null, skuIdsArray.toString(), queryResponseListener, responseErrorListener);
                break;
            case SUBMIT_SHOP_CAR:
                // The selection is snapshotted into the field, so the success handler deletes
                // these lines even if checks change while the request runs.
                selectedGoodsList = ShopCarUtil.querySelectdGoodsList(MainApplication.USER_ID);
                JSONArray skuArray = new JSONArray();
                // Each selected line becomes {"redeemCount":n,"pointSkuId":id}; if a put fails,
                // the stack trace is printed and the object is still added.
                for (ShopCar selectedGoods : selectedGoodsList) {
                    JSONObject skuJSON = new JSONObject();
                    try {
                        skuJSON.put("redeemCount", selectedGoods.getRequiredCount());
                        skuJSON.put("pointSkuId", selectedGoods.getGoodsId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    skuArray.put(skuJSON);
                }
                // Built but not sent; the request body is the bare array.
                JSONObject skuJSON = new JSONObject();
                try {
                    skuJSON.put("sku", skuArray);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The total rides in the URL path: with mCostScore 350 the address ends in
                // submit/350.
                VolleyUtils.volleyHttps(context, true, this, 1, submitShopCarUrl + mCostScore, null, skuArray.toString(), submitResponseListener, responseErrorListener);
                break;
        }
    }
    /**
     * Parses the cart reply with fastjson, publishes the balance, toggles the empty view, replaces
     * the list contents and recomputes totals.
     */
    private void refreshUI(String jsonObj) {
        ScoreShopCarBean scoreShopCarBean = com.alibaba.fastjson.JSON.parseObject(jsonObj, ScoreShopCarBean.class);
        // The balance is kept in MainApplication.scoreBalance, where refreshSelectedCountAndMoney
        // checks it and the submit handler reduces it.
        MainApplication.scoreBalance = scoreShopCarBean.getPointBalance();
        tv_score_balance.setText("积分余额:\t" + MainApplication.scoreBalance);
        List<ShopCarGoodsBean> goods = scoreShopCarBean.getShopCarItem();
        // An empty server list shows the empty view even when the store still has lines; a
        // non-empty one removes the empty view only if it is still attached.
        if (goods.size() == 0) {
            EmptyShopCarViewUtil.showEmptyDataView(big_hint_view, R.layout.view_empty_shop_car);
        } else if (!EmptyDataViewUtil.isEmptyPageReleased(big_hint_view)) {
            EmptyShopCarViewUtil.removeEmptyDataView(big_hint_view);
        }
        shopCarDataList.clear();
        shopCarDataList.addAll(goods);
        scoreShopCarAdapter.getGoodsInDbList();
        scoreShopCarAdapter.notifyDataSetChanged();
        refreshSelectedCountAndMoney();
    }

    /**
     * Sets the select-all icon from store counts, treating hidden lines as selected. With 5
     * stored, 3 checked and 2 hidden, 3+2 equals 5 and the icon is on; with 2 checked and 2 hidden
     * it is off.
     */
    public void refreshSelectedStatus() {
        long allCount = ShopCarUtil.queryAllGoodsCount(MainApplication.USER_ID);
        long hiddenCount = ShopCarUtil.queryHiddenOrNotGoodsCount(MainApplication.USER_ID, true);
        long selectedCount = ShopCarUtil.querySelectedOrNotGoodsCount(MainApplication.USER_ID, true);
        // An empty store always shows select-all off.
        if (allCount == 0) {
            isAllSelected = isAllSelectedIcon(iv_all_selected, false);
            return;
        }
        if (allCount == selectedCount || allCount == (selectedCount + hiddenCount))
            isAllSelected = isAllSelectedIcon(iv_all_selected, true);
        else
            isAllSelected = isAllSelectedIcon(iv_all_selected, false);
    }
    /**
     * Draws the selected or unselected background and returns the flag it was given, so callers
     * set the field and the icon in one step; a null view only returns the flag.
     */
    public boolean isAllSelectedIcon(ImageView iv_all_selected, boolean isAllSelected) {
        if (iv_all_selected == null)
            return isAllSelected;
        if (isAllSelected)
            iv_all_selected.setBackgroundResource(R.drawable.score_shopcar_good_selected);
        else
            iv_all_selected.setBackgroundResource(R.drawable.score_shopcar_good_unselected);
        return isAllSelected;
    }
    /**
     * Writes the check flag for every stored line; hidden lines are always cleared, whatever the
     * requested state.
     */
    public void setAllSelectedOrNot(boolean isAllSelected) {
        List<ShopCar> goodsList = ShopCarUtil.queryAllGoods(MainApplication.USER_ID);
        long goodsId;
        for (int i = 0; i < goodsList.size(); i++) {
            goodsId = goodsList.get(i).getGoodsId();
            if (goodsList.get(i).getIsHidden()) {
                ShopCarUtil.updateCheckStatus(MainApplication.USER_ID, goodsId, false);
            } else {
                ShopCarUtil.updateCheckStatus(MainApplication.USER_ID, goodsId, isAllSelected);
            }
        }

    }

    /**
     * For each checked store line, finds the server row with the same id and adds discountRedeem
     * times the stored count, e.g. 2×100 + 1×150 = 350. Lines with no server row add nothing.
     */
    private void refreshSelectedCountAndMoney() {
        List<ShopCar> selectedGoodsList = null;
        try {
            selectedGoodsList = ShopCarUtil.querySelectdGoodsList(MainApplication.USER_ID);
        } catch (Exception e) { }
        // A failed or null query is treated as no selection, giving a total of 0.
        if (selectedGoodsList == null)
            selectedGoodsList = new ArrayList<>();
        int totalScore = 0;
        for (int i = 0; i < selectedGoodsList.size(); i++) {
            long goodsIdInDb = selectedGoodsList.get(i).getGoodsId();
            int countInDb = selectedGoodsList.get(i).getRequiredCount();
            for (int j = 0; j < shopCarDataList.size(); j++) {
                long goodsIdFromServer = NumberUtils.parseLong(shopCarDataList.get(j).getPointSkuId());
                if (goodsIdInDb == goodsIdFromServer) {
                    int currentScorePrice = shopCarDataList.get(j).getDiscountRedeem();
                    totalScore += currentScorePrice * countInDb;
                    break;
                }
            }
        }
        // The count comes from the store, so it can include checked lines that have no server row.
        long selectedCount = querySelectedOrNotCount(MainApplication.USER_ID, true);
        mCostScore = totalScore;
        tv_should_pay_score.setText(mCostScore+"");
        // Submit is enabled only with at least one checked line and a balance not below the total;
        // a balance of 300 against a total of 350 disables it. mCanSubmit takes whatever
        // buttonIsClickable returns.
        if (selectedCount == 0 || MainApplication.scoreBalance < mCostScore)
            mCanSubmit = ViewUtils.buttonIsClickable(bt_submit_shop_car, false);
        else
            mCanSubmit = ViewUtils.buttonIsClickable(bt_submit_shop_car, true);
        modifySubmitCount(bt_submit_shop_car, selectedCount);
    }

    /**
     * The position is read before deleteItem shifts the rows, and the store delete comes first so
     * the refresh calls below already see the line gone.
     */
    public void deleteGoods(int position) {
        long deleteGoodsId = NumberUtils.parseLong(shopCarDataList.get(position).getPointSkuId());
        ShopCarUtil.deleteSingleGoods(MainApplication.USER_ID, deleteGoodsId);
        // The total changes only if the removed row was checked.
        if (shopCarDataList.get(position).isChecked())
            refreshSelectedCountAndMoney();
        refreshSelectedStatus();
        scoreShopCarAdapter.deleteItem(position);
        // The empty view is shown once the store holds no lines.
        if (ShopCarUtil.queryAllGoodsCount(MainApplication.USER_ID) == 0)
            EmptyShopCarViewUtil.showEmptyDataView(big_hint_view, R.layout.view_empty_shop_car);
        context.sendBroadcast(new Intent("REFRESH_NUMBER"));
    }

    /**
     * Shows the plain label at zero and appends the count otherwise, e.g. a count of 3 adds "(3)";
     * a null button is ignored.
     */
    public void modifySubmitCount(Button bt_submit_shop_car, long countInSubmitButton) {
        if (bt_submit_shop_car == null) {
            return;
        }
        if (countInSubmitButton == 0)
            bt_submit_shop_car.setText("提交");
        else
            bt_submit_shop_car.setText("提交(" + countInSubmitButton + ")");
    }
    /**
     * Any exception from the store yields 0, which disables submit.
     */
    public long querySelectedOrNotCount(long mUserId, boolean isChecked) {
        long count = 0;
        try {
            count = ShopCarUtil.querySelectedOrNotGoodsCount(mUserId, isChecked);
        } catch (Exception e) {
        }
        return count;
    }

    private void initResultListener() {
        // Replies are applied only when jsonFrom is 1; other sources are ignored.
        queryResponseListener = new ResponseListener(context, big_hint_view, null) {
            @Override
            public void onSuccess(String json, int jsonFrom) {
                if (1 == jsonFrom)
                    refreshUI(json.toString());
            }
        };
        // A false result from isSuccess resets the guard and, for three specific server messages,
        // re-queries the cart so stock, prices and balance are fresh before a new try.
        submitResponseListener = new ResponseListener(context, big_hint_view, null, false) {
            @Override
            public void onSuccess(String json, int jsonFrom) {
                SubmitBean submitBean = com.alibaba.fastjson.JSON.parseObject(json, SubmitBean.class);
                if (submitBean.isSuccess()) {
                    // The balance is reduced locally by the submitted total instead of being
                    // fetched again.
                    MainApplication.scoreBalance -= mCostScore;
                    tv_score_balance.setText("积分余额:\t" + MainApplication.scoreBalance);
                    ProgressDialogUtil.submitSuccess();
                    // Each submitted line is deleted from the store and matching rows are dropped
                    // from the list.
                    for (int i = 0; i < selectedGoodsList.size(); i++) {
                        long goodsId = selectedGoodsList.get(i).getGoodsId();
                        ShopCarUtil.deleteSingleGoods(MainApplication.USER_ID, goodsId);
                        for (int j = 0; j < shopCarDataList.size(); j++) {
                            long goodsIdFromServer = NumberUtils.parseLong(shopCarDataList.get(j).getPointSkuId());
                            if (goodsIdFromServer == goodsId) {
                                shopCarDataList.remove(j);
                            }
                        }
                    }
                    // Totals, icon and rows are refreshed after the removals, and the adapter's
                    // store list then decides between the empty view and the list.
                    refreshSelectedCountAndMoney();
                    refreshSelectedStatus();
                    scoreShopCarAdapter.notifyDataSetChanged();
                    List<ShopCar> goodsInDb = scoreShopCarAdapter.getGoodsInDbList();
                    context.sendBroadcast(new Intent("REFRESH_NUMBER"));
                    if (goodsInDb.size() == 0) {
                        EmptyShopCarViewUtil.showEmptyDataView(big_hint_view, R.layout.view_empty_shop_car);
                    } else if (!EmptyDataViewUtil.isEmptyPageReleased(big_hint_view))
                        EmptyShopCarViewUtil.removeEmptyDataView(big_hint_view);
                } else {
                    mCanSubmit = true;
                    ProgressDialogUtil.disMissDialog();
                    ToastUtils.INSTANCE.showToast(submitBean.getMessage(), 0);
                    if("库存不足,请刷新后提交".equals(submitBean.getMessage())){
                        visitHttp(0);
                    }else  if("积分总额发生了变化,请刷新重新提交".equals(submitBean.getMessage())){
                        visitHttp(0);
                    }else  if("余额不足，提交失败".equals(submitBean.getMessage())){
                        visitHttp(0);
                    }

                }
            }
        };
        // Any failure resets the submit guard. State 0 shows the no-network view, and tapping it
        // re-runs the cart query.
        responseErrorListener = new ResponseErrorListener(big_hint_view, small_hint_view) {
            @Override
            public void onFailure(int responseState) {
                mCanSubmit = true;
                if (responseState == 0) {
                    View errorView = NoNetViewUtil.showNoNetView(big_hint_view);
                    errorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            visitHttp(QUERY_SHOP_CAR);
                        }
                    });
                }
            }
        };
    }
    /**
     * The dialog content is inflated once and reused, and only the cost line is rewritten on each
     * show. Cancel resets the guard; confirm dismisses the dialog and sends the submit.
     */
    public void showSubmitDia() {
        submitDia = NiftyDialogBuilder.getInstance(context);
        submitDia.isCancelableOnTouchOutside(false);
        if (submitShopCarDiaView == null) {
            submitShopCarDiaView = LayoutInflater.from(context).inflate(R.layout.dialog_submit_shopcar, null);
            tv_cost_score = submitShopCarDiaView.findViewById(R.id.tv_cost_score);
            submitShopCarDiaView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCanSubmit = true;
                    submitDia.dismiss();
                }
            });
            submitShopCarDiaView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitDia.dismiss();
                    visitHttp(SUBMIT_SHOP_CAR);
                }
            });
        }
        String secondStr = "本次消费\t";
        String thirdStr = "" + mCostScore;
        String forthStr = "\t积分";
        // The line is built from three pieces with the total in the middle, passed to
        // ToolUtils.setTextColor with a color resource and the value 14.
        ToolUtils.setTextColor(secondStr, thirdStr, forthStr, tv_cost_score, context, R.color.text_orange_EC5E2F, 14);
        submitDia.setCustomView(submitShopCarDiaView, context);
        submitDia.withTitle(null)
                .withMessage(null)
                .withDuration(400)
                .withoutButton(true)
                .withType(5);
        submitDia.show();
    }

    @Override
    protected void onDestroy() {
        // The empty view is removed from the hint container before the base class tears down the
        // activity.
        EmptyShopCarViewUtil.removeEmptyDataView(big_hint_view);
        super.onDestroy();
    }

}
