/*
 * Shows the current store's shopping cart and prepares an order from it. Cart rows live in a local
 * database reached through ShoppingCartUtil and keyed by store id, channel SKU id and type.
 * setHttpParams posts the cart's ids to the server, and refreshUI rebuilds goodsList from the
 * reply. It then copies each row's local quantity and selection back onto the goods and recomputes
 * the selected count, the total and the select-all box. User edits (tick, delete, select all,
 * clear) go to the database first, then to goodsList, and then to the totals, and most send a
 * "REFRESH_NUMBER" broadcast. Submitting fetches storages, may open a picker, and hands the
 * checked goods to the bill screen; replies come back through onActivityResult.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.goods.ShoppingCarSalesmanAdapter;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.bean.goods.StorageBean;
import com.melrano.pgs.shopkeeper.bean.net.HttpParamsInfo;
import com.melrano.pgs.shopkeeper.db.ShoppingCart;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.interfaces.AddShopingCallback;
import com.melrano.pgs.shopkeeper.interfaces.Callback;
import com.melrano.pgs.shopkeeper.interfaces.CheckBoxCheckStateChangeCallBack;
import com.melrano.pgs.shopkeeper.interfaces.RefreshListener;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.presenter.IVisitServerPresenter;
import com.melrano.pgs.shopkeeper.presenter.VisitServerPresenterImpl;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.utils.HintUtil;
import com.melrano.pgs.shopkeeper.utils.L;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.StringUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.view.VisitServerView;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListView;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;
import com.zenvelix.common_base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements VisitServerView, so the presenter built in initdata reports back through
 * showProgress, closeProgress, showSuccessResult and showErrorResult.
 */
public class ShopCarSMGoodsFragment extends BaseFragment implements VisitServerView {

    /**
     * These views are filled by ButterKnife.bind in onCreateView and released by unbind in
     * onDestroyView, so they can be used only between those two calls.
     */
    @BindView(R.id.lv_refresh)
    LoadMoreListView lvRefresh;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    @BindView(R.id.imv_right)
    ImageView imvRight;
    @BindView(R.id.cb_all_selected)
    CheckBox cbAllSelected;
    @BindView(R.id.tv_selected_count)
    TextView tvSelectedCount;
    @BindView(R.id.tv_should_pay_money)
    TextView tvShouldPayMoney;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.lin_right)
    LinearLayout linRight;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.iv_to_list_top)
    ImageView ivToListTop;
    @BindView(R.id.iv_right_bottom)
    ImageView ivRightBottom;

    private ShoppingCarSalesmanAdapter adapter;
    /**
     * Holds the goods shown in the list. The field is never reassigned; it is cleared, refilled or
     * trimmed in place and then followed by adapter.notifyDataSetChanged().
     */
    private ArrayList<BaseGoodsBean> goodsList = new ArrayList<>();
    /**
     * Set only by changeButtonColor. It is true when both the selected count and the total are
     * nonzero, and toGenerateBill does nothing while it is false.
     */
    private boolean mCanSubmit;
    /**
     * The last total computed by refreshSelectedCountAndMoney. showErrorResult reuses it for the
     * button state, and toGenerateBill sends it as "totalMoney".
     */
    private double mTotalSubmitMoney = 0;
    private boolean isLongClick = true;
    /**
     * Kept between calls so HintUtil.getHintView receives the previous hint view. Every server
     * reply hides it.
     */
    private View hintView = null;
    private String remark;
    /**
     * firstVisibleItem from the previous onScroll call. Comparing against it tells whether the
     * list moved down or up.
     */
    int firstScroll = 0;
    /**
     * Built once on first use. Later calls only replace its body and its submit-dialog flag.
     */
    HttpParamsInfo shopCarListParamsInfo;
    IVisitServerPresenter visitServerPresenter;
    private View view_loading;
    private View popupRootView;
    private PopupWindow mPopWindow;
    private View popupContentView;
    private TextView tv1;
    private TextView tv2;
    private ImageView imv1;
    private ImageView imv2;
    /**
     * Index into goodsList of the item being deleted, with header rows already subtracted.
     */
    private int item;
    Unbinder unbinder;
    /**
     * Storages chosen for the bill. Only the first one is passed to GenerateBillsActivity.
     */
    ArrayList<StorageBean> selectBeans = new ArrayList<>();
    /**
     * When true, the back button sets RESULT_OK on the activity before finishing it.
     */
    private boolean isReused;

    public ShopCarSMGoodsFragment() {
    }

    /**
     * Fragments rebuilt by the system use the no-argument constructor, so after a rebuild isReused
     * reverts to false.
     */
    @SuppressLint("ValidFragment")
    public ShopCarSMGoodsFragment(boolean isReused) {
        this.isReused = isReused;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sm_goods_shopcar);
    }

    @Override
    protected void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("购物车");
        popupRootView = (View) findViewById(R.id.ll_title);

        linRight.setVisibility(View.VISIBLE);
        imvRight.setBackgroundResource(R.drawable.more_icon);
        big_hint_view = (FrameLayout) findViewById(R.id.fl_big_hint_view);
        view_loading = findViewById(R.id.view_loading);
        showRemarkStatus();
    }

    @Override
    protected void initdata() {
        // The presenter receives this fragment as its view, so request outcomes come back to the
        // show and close callbacks below.
        visitServerPresenter = new VisitServerPresenterImpl(context, this);
        lvRefresh.removeFooter();
        // The first callback handles quantity changes by recomputing the totals. The second
        // handles a checkbox change by storing the new selection and unticking select-all if an
        // item was unticked.
        adapter = new ShoppingCarSalesmanAdapter(context, goodsList, new AddShopingCallback() {
            @Override
            public void onCallback(String data, int positon) {
                refreshSelectedCountAndMoney();
                context.sendBroadcast(new Intent("REFRESH_NUMBER"));
            }
        }, new CheckBoxCheckStateChangeCallBack() {
            @Override
            public void onChange(boolean data, int position) {
                if (data == false) {
                    cbAllSelected.setChecked(false);
                }
                // The database is written before the refresh because refreshSelectedCountAndMoney
                // reads the selected count from the database, not from goodsList.
                ShoppingCartUtil.updateStatus(UserUtil.getStoreId(context) + "", goodsList.get(position).getChannelSkuId(), goodsList.get(position).getType(), data);
                refreshSelectedCountAndMoney();
                context.sendBroadcast(new Intent("REFRESH_NUMBER"));
            }

        });

        lvRefresh.setAdapter(adapter);
        // First load of the cart, run without the submit dialog.
        setHttpParams(false);
    }

    @Override
    public void attemptToServer(HttpParamsInfo httpParamsInfo) {
        visitServerPresenter.visitToServer(httpParamsInfo);
    }

    @Override
    public void showProgress(boolean isSHowLoadingAnim, boolean isShowSubmit) {
        if (isSHowLoadingAnim) {
            ViewUtils.setViewVisible(view_loading);
        }
    }

    @Override
    public void closeProgress(boolean isCloseLoadingAnim, boolean isCloseSubmit) {
        if (isCloseLoadingAnim) {
            ViewUtils.setViewGone(view_loading);
        }
    }

    @Override
    public void showSuccessResult(String response, String tag) {
        ToolUtils.completeRefreshOrLoadMore(lvRefresh, swipeRefreshLayout, null, isLoadMore);
        ViewUtils.setViewGone(view_loading);
        ViewUtils.setViewGone(hintView);
        refreshUI(response.toString());
    }

    @Override
    public void showErrorResult(int error, String tag) {
        changeButtonColor(querySelectedCount(UserUtil.getStoreId(context) + ""), mTotalSubmitMoney);
        ToolUtils.completeRefreshOrLoadMore(lvRefresh, swipeRefreshLayout, null, isLoadMore);
        ViewUtils.setViewGone(view_loading);
        ViewUtils.setViewGone(hintView);

        if (error == 0) {
            showHintView(-2);
        }
    }

    /**
     * Loads the cart from the server. An empty local cart skips the request and shows hint type
     * -3, whose callback opens the shopping screen.
     */
    public void setHttpParams(boolean isShowSubmit) {
        String skuList =getSkuIdList();
        L.d(ShopCarSMGoodsFragment.class, "setHttpParams requestBody=" + skuList);
        // getSkuIdList returns null for an empty cart, and TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(skuList)) {
            ToolUtils.completeRefreshOrLoadMore(lvRefresh, swipeRefreshLayout, null, isLoadMore);
            ViewUtils.setViewGone(view_loading);
            ViewUtils.setViewGone(hintView);
            showHintView(-3);
            return;
        }
        if (shopCarListParamsInfo == null) {
            shopCarListParamsInfo = new HttpParamsInfo();
            shopCarListParamsInfo.setRequestMethod(Request.Method.POST);
            shopCarListParamsInfo.setTag(getClassName());
            shopCarListParamsInfo.setUrl("https://www.shop-server.example/pgs/mobileapi/v1/sku/channelskusofsalecartNew");
        }
        shopCarListParamsInfo.setShowSubmitDialog(isShowSubmit);
        // The body is rebuilt on every call, so a refresh always sends the cart as it is in the
        // database right now.
        shopCarListParamsInfo.setRequestBody(skuList);
        attemptToServer(shopCarListParamsInfo);
    }

    /**
     * @useage 获取购物车中的商品ID列表
     */
    public String getSkuIdList() {
        List<ShoppingCart> goodsList = getGoodsInShopCar();
        if (goodsList.size() == 0) {
            return null;
        }

        List<String> channelSku = new ArrayList<String>();
        List<String> skuPackage = new ArrayList<String>();
        JSONObject params = new JSONObject();
        for (ShoppingCart shoppingCart : goodsList) {
            if (shoppingCart.getType() == 2) {
                skuPackage.add(shoppingCart.getChannelSkuId());
            } else {
                channelSku.add(shoppingCart.getChannelSkuId());
            }

        }

        params.put("channelSku", channelSku);
        params.put("skuPackage", skuPackage);
        return params.toString();
    }


    /**
     * Number of rows marked selected in the database for this store. Any exception yields 0, which
     * disables the submit button and unticks select-all.
     */
    public long querySelectedCount(String storeId) {
        long count = 0;
        try {
            count = ShoppingCartUtil.queryShoppingCartSelectCount(storeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * @useage 查询购物车里面的商品
     */
    public List<ShoppingCart> getGoodsInShopCar() {
        List<ShoppingCart> shoppingCarts;
        try {
            shoppingCarts = ShoppingCartUtil.queryShoppingCartList(UserUtil.getStoreId(context) + "");
        } catch (Exception e) {
            shoppingCarts = new ArrayList<>();
        }
        return shoppingCarts;
    }

    @SuppressLint("ResourceAsColor")
    public void changeButtonColor(long selectedCount, double totalSubmitMoney) {
        if ((selectedCount * totalSubmitMoney) == 0) {
            mCanSubmit = false;
            btSubmit.setBackgroundColor(ContextCompat.getColor(context, R.color.salesman_button_cannot_submit));
        } else {
            mCanSubmit = true;
            btSubmit.setBackground(ContextCompat.getDrawable(context, R.drawable.button_theme));
        }
    }


    /**
     * Called after the bill screen reports success. It clears the remark and resets its icon, then
     * removes the checked goods from the database and the list. The removal must happen before the
     * notify and the refresh, because the totals are computed from what is left.
     */
    public void shopCarSubmitSuccess() {

        remark = "";
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_remark);
        tvRemark.setTextColor(ContextCompat.getColor(context, R.color.text_gray_999999));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRemark.setCompoundDrawables(null, drawable, null, null);
        deleteSubmittedGoods();
        adapter.notifyDataSetChanged();
        refreshSelectedCountAndMoney();
        context.sendBroadcast(new Intent("REFRESH_NUMBER"));
    }

    /**
     * Removing through the iterator is what lets entries be dropped during the loop without a
     * ConcurrentModificationException. Each removed item's database row is deleted by store, SKU
     * id and type.
     */
    public void deleteSubmittedGoods() {
        Iterator<BaseGoodsBean> iterator = goodsList.iterator();
        while (iterator.hasNext()) {
            BaseGoodsBean baseGoodsBean = iterator.next();
            if (baseGoodsBean.isChecked()) {
                ShoppingCartUtil.deleteShoppingCart(UserUtil.getStoreId(context) + "", baseGoodsBean.getChannelSkuId(), baseGoodsBean.getType());
                iterator.remove();
            }
        }
    }

    /**
     * The list is replaced even when the reply is empty, so stale goods disappear alongside the
     * empty hint. Sold-out goods are written as unselected to the database first, and
     * perfectGoodsInfo then copies selection from the database, so those goods stay unticked.
     */
    private void refreshUI(String response) {
        List<BaseGoodsBean> goodsList = JSON.parseArray(response, BaseGoodsBean.class);
        if (goodsList.size() == 0) {
            showHintView(-3);
        }
        ShopCarSMGoodsFragment.this.goodsList.clear();
        ShopCarSMGoodsFragment.this.goodsList.addAll(goodsList);
        changeSoldOutGoodsSelectedStatus();
        perfectGoodsInfo();
        adapter.notifyDataSetChanged();
        refreshSelectedCountAndMoney();
    }

    /**
     * The server reply does not carry the local quantity or selection. Each good is matched to the
     * database row with the same channelSkuId and the same type, and the first match supplies
     * both. For example, a good (A, type 1) with a row (A, 1, count 5, selected) becomes "5" and
     * checked, while (A, type 2) would not match that row. Goods without a matching row keep their
     * server values.
     */
    public void perfectGoodsInfo() {
        List<ShoppingCart> goodsInShopCar = getGoodsInShopCar();
        for (int i = 0; i < goodsList.size(); i++) {
            BaseGoodsBean baseGoodsBean = goodsList.get(i);
            for (int j = 0; j < goodsInShopCar.size(); j++) {
                ShoppingCart shoppingCart = goodsInShopCar.get(j);
                if (baseGoodsBean.getChannelSkuId().equals(shoppingCart.getChannelSkuId()) && baseGoodsBean.getType() == shoppingCart.getType()) {
                    baseGoodsBean.setOrderRequireCount(shoppingCart.getOrderRequireCount() + "");
                    baseGoodsBean.setChecked(shoppingCart.getSelectStatus());
                    break;
                }
            }
        }
    }

    /**
     * Any saleStatus other than "1", including null, counts as not on sale. Such goods are
     * unselected both in the database and in the list.
     */
    public void changeSoldOutGoodsSelectedStatus() {
        for (int i = 0; i < goodsList.size(); i++) {
            if (!"1".equals(goodsList.get(i).getSaleStatus())) {
                ShoppingCartUtil.updateStatus(UserUtil.getStoreId(context) + "", goodsList.get(i).getChannelSkuId(), goodsList.get(i).getType(), false);
                goodsList.get(i).setChecked(false);
            }
        }
    }



    /**
     * Counts goods whose saleStatus is "1". The select-all check compares this number against the
     * selected count.
     */
    public int calOnSellGoodsCount() {
        int onSellGoodsCount = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            if ("1".equals(goodsList.get(i).getSaleStatus())) {
                onSellGoodsCount++;
            }
        }

        return onSellGoodsCount;
    }

    /**
     * Adds stockoutPrice times orderRequireCount over the checked goods only. For example, one
     * checked good at "12.5" x "2" and another at "3" x "1" give 28.0, and unchecked goods add
     * nothing.
     */
    public double calSelectedGoodsTotalPrice() {
        double totalPrice = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            BaseGoodsBean shopCarGoodBean = goodsList.get(i);
            if (shopCarGoodBean.isChecked()) {
                totalPrice += NumberUtils.parseDouble(goodsList.get(i).getStockoutPrice()) * NumberUtils.parseInt(shopCarGoodBean.getOrderRequireCount());
            }
        }

        return totalPrice;
    }


    /**
     * The selected count comes from the database, but the price comes from goodsList, so callers
     * update both before calling this. Select-all is ticked only when the two counts are equal and
     * nonzero. For example, 3 on sale with 3 selected ticks it, 3 and 2 does not, and 0 and 0 does
     * not because of the product test.
     */
    public void refreshSelectedCountAndMoney() {
        double totalPrice = calSelectedGoodsTotalPrice();
        long count = querySelectedCount(UserUtil.getStoreId(context) + "");
        int onSellGoodsCount = calOnSellGoodsCount();
        L.d(ShopCarSMGoodsFragment.class, "refreshSelectedCountAndMoney mSelectedCount=" + count + ",onSellGoodsCount=" + onSellGoodsCount);
        if (count * onSellGoodsCount == 0 || count != onSellGoodsCount) {
            cbAllSelected.setChecked(false);
        } else {
            cbAllSelected.setChecked(true);
        }
        mTotalSubmitMoney = totalPrice;
        String price = "¥" + StringUtil.format(totalPrice);
        ToolUtils.showPriceStye(context, tvShouldPayMoney, price);
        tvSelectedCount.setText(count + "");
        changeButtonColor(count, totalPrice);
        // Also handles an empty cart, so every path that removes goods ends with the empty hint
        // when nothing is left.
        handleToListTop();
    }

    /**
     * Uses the total row count in the database, not the selected count. With no rows left, it
     * hides the back-to-top button and shows the empty-cart hint, type -3.
     */
    public void handleToListTop() {
        long goodsInShopCar = ShoppingCartUtil.queryShoppingCartCount(UserUtil.getStoreId(context) + "");
        if (goodsInShopCar == 0) {
            ViewUtils.setViewGone(ivToListTop);
            showHintView(-3);
        }
    }

    @Override
    protected void setOnClickListener() {

        // Pull-to-refresh reloads the cart from the server without the submit dialog.
        ViewUtils.setSwipeRefreshLayout(swipeRefreshLayout, new RefreshListener() {
            @Override
            public void onRefreshListener() {
                setHttpParams(false);
            }

        });

        lvRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The list position includes header rows, so the header count is subtracted to
                // index goodsList.
                BaseGoodsBean salesmanListBean = goodsList.get(position - lvRefresh.getHeaderViewsCount());
                // Only goods on sale open a detail page. Type 2 opens the package page and other
                // types open the goods page, both with request code 100, which onActivityResult
                // handles by re-merging local data.
                if (goodsList.size() > 0 && "1".equals(salesmanListBean.getSaleStatus())) {
                    Bundle bundle = new Bundle();
                    if(salesmanListBean.getType()==2){
                        bundle.putString("pageFromWhere", "shopCarFragment");
                        PackageDetailsActivity.startActivityForResult(context, salesmanListBean.getChannelSkuId() + "", 68, bundle, 100);
                    } else {
                        bundle.putString("channelSkuId", salesmanListBean.getChannelSkuId());
                        bundle.putString("pageFromWhere", "shopCarFragment");
                        ToolUtils.transmitDataFromPageToPageForResult(context, GoodsDetailsSalesmanActivity.class, bundle, 100);
                    }

                }
            }
        });

        lvRefresh.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scrolling down always hides the back-to-top button. Scrolling up shows it only
                // past item 15. For example, moving from 20 to 19 shows it, moving from 10 to 9
                // hides it, and an unchanged position leaves it as it is.
                if (firstVisibleItem > firstScroll) {
                    ViewUtils.setViewGone(ivToListTop);
                } else if (firstVisibleItem < firstScroll) {
                    if (firstVisibleItem > 15) {
                        ViewUtils.setViewVisible(ivToListTop);
                    } else {
                        ViewUtils.setViewGone(ivToListTop);
                    }
                }
                firstScroll = firstVisibleItem;
            }
        });

        lvRefresh.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Prevents a second delete dialog while one is open; closing the dialog resets it.
                if (isLongClick) {
                    isLongClick = false;
                    final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
                    View dialog_include = View.inflate(context, R.layout.dialog_import_goods_cart, null);
                    TextView tv_title = (TextView) dialog_include.findViewById(R.id.tv_title);
                    TextView tv_content = (TextView) dialog_include.findViewById(R.id.tv_content);
                    tv_content.setVisibility(View.GONE);
                    tv_title.setText("确认要删除此商品吗?");
                    dialogBuilder.setCustomView(dialog_include, context);
                    dialogBuilder
                            .withMessage(null)
                            .withTitle(null)
                            .withDuration(400)
                            .withType(5).withButton1Text("取消").withButton2Text
                            ("确认").setButton1Click(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialogBuilder.dismiss();
                            isLongClick = true;
                        }
                    }).setButton2Click(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // The index is computed when the user confirms, from the position
                            // captured at the long press.
                            item = position - lvRefresh.getHeaderViewsCount();
                            String skuId = goodsList.get(item).getChannelSkuId();
                            ShoppingCartUtil.deleteShoppingCart(UserUtil.getStoreId(context) + "", skuId, goodsList.get(item).getType());

                            // The checked flag is read before delItem, because after the removal
                            // that index refers to a different good.
                            boolean isCheckedItem = goodsList.get(item).isChecked();
                            adapter.delItem(item);
                            // Totals are recomputed only for a checked good, since an unchecked
                            // one added nothing to the count or the price.
                            if (isCheckedItem) {
                                refreshSelectedCountAndMoney();
                            }
                            context.sendBroadcast(new Intent("REFRESH_NUMBER"));
                            dialogBuilder.dismiss();
                            isLongClick = true;
                        }

                    });
                    // Left by the back key or a touch outside too, the dialog lets the next long
                    // press open it again.
                    dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isLongClick = true;
                        }
                    });
                    dialogBuilder.show();
                }
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.d(ShopCarSMGoodsFragment.class, "onActivityResult resultCode=" + resultCode + "，requestCode=" + requestCode);
        // -1 is Activity.RESULT_OK, so every other result code is ignored.
        if (resultCode == -1) {
                if (requestCode == 100) {
                    // The list keeps the same goods. Sale status, quantities and selection are
                    // reapplied from the database, so values stored while on the detail page show
                    // up without a server call.
                    List<BaseGoodsBean> goodsList = new ArrayList<>();
                    goodsList.addAll(ShopCarSMGoodsFragment.this.goodsList);
                    ShopCarSMGoodsFragment.this.goodsList.clear();
                    ShopCarSMGoodsFragment.this.goodsList.addAll(goodsList);
                    changeSoldOutGoodsSelectedStatus();
                    L.d(ShopCarSMGoodsFragment.class, "onActivityResult 刷新");
                    perfectGoodsInfo();
                    adapter.notifyDataSetChanged();
                    refreshSelectedCountAndMoney();
                }else if (requestCode == 4097) {
                    // Result from GenerateBillsActivity. Each extra is checked on its own, so a
                    // single result can both clear the submitted goods and open another screen.
                    boolean isSubmitSuccess = data.getBooleanExtra("isSubmitSuccess", false);
                    if (isSubmitSuccess) {
                        shopCarSubmitSuccess();
                    }
                    boolean isGoToShopping = data.getBooleanExtra("isGoToShopping", false);
                    if (isGoToShopping) {
                        goToShopping();
                    }

                    boolean isGoToBills = data.getBooleanExtra("isGoToBills", false);
                    if (isGoToBills) {
                        getActivity().startActivity(new Intent(getActivity(), GoodsSalesmanFragmentActivity.class).putExtra("defaultFlg", 3));
                    }
                } else if (requestCode == 200) {
                    // Result from StorageSelectActivity. The returned storages replace selectBeans
                    // before the bill is built.
                    selectBeans = data.getParcelableArrayListExtra("StorageBean");
                    toGenerateBill();
                } else if (requestCode == 300) {
                    // Result from the goods-combination import; the cart is reloaded from the
                    // server.
                    setHttpParams(false);
                }
        }
    }

    public void goToShopping() {
        getActivity().startActivity(new Intent(getActivity(), GoodsSalesmanFragmentActivity.class));

    }

    /**
     * @useage 设置全选或者全不选
     */
    public void allSelectedOrNot() {
        boolean isSelectedAll = cbAllSelected.isChecked();
        ShoppingCartUtil.updateAllGoodsStatus(UserUtil.getStoreId(context) + "", isSelectedAll);
        for (int i = 0; i < goodsList.size(); i++) {
            goodsList.get(i).setChecked(isSelectedAll);
        }
        changeSoldOutGoodsSelectedStatus();
        adapter.notifyDataSetChanged();
        refreshSelectedCountAndMoney();
    }

    /**
     * 展示设置订货备注信息界面
     */
    private void showEditTextDialog() {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        View dialog_include = View.inflate(context, R.layout.edittext_view_phone, null);
        final EditText et_remark = (EditText) dialog_include.findViewById(R.id.et_phone);
        et_remark.setGravity(Gravity.LEFT);
        et_remark.setMinLines(3);
        et_remark.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_remark.setSingleLine(false);
        et_remark.setText(ShopCarSMGoodsFragment.this.remark);
        et_remark.setHint("选填(字数在50字以内)...");
        dealInputFace(et_remark);
        dialogBuilder.setCustomView(dialog_include, context);
        dialogBuilder
                .withMessage(null)
                .withTitle("订货备注")
                .withDuration(400)
                .withType(5)
                .withButton1Text("取消")
                .withButton2Text("确定")
                .setButton1Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        remark = et_remark.getText().toString().trim();
                        showRemarkStatus();
                        dialogBuilder.dismiss();
                    }
                });
        dialogBuilder.show();
    }

    /**
     * A null or empty remark shows the gray icon_remark. Any other text shows the blue
     * icon_remarked.
     */
    private void showRemarkStatus() {
        Drawable drawable;
        if (TextUtils.isEmpty(remark)) {
            drawable = ContextCompat.getDrawable(context, R.drawable.icon_remark);
            tvRemark.setTextColor(ContextCompat.getColor(context, R.color.text_gray_999999));
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.icon_remarked);
            tvRemark.setTextColor(ContextCompat.getColor(context, R.color.blue_5199F8));
        }

        // setCompoundDrawables uses the drawable's own bounds, so bounds must be set first or the
        // icon is not drawn at its size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRemark.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 禁止输入特殊字符
     *
     * @param et
     */
    private void dealInputFace(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String str = s.toString();
                // 过滤表情符号
                String regular = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]";
                Pattern emoji = Pattern.compile(regular, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                Matcher match = emoji.matcher(str);
                if (match.find()) {
                    et.setText(s.toString().substring(0, start) + s.toString().substring(start + count));
                    et.setSelection(start);
                }
            }
        });
    }

    @Override
    @OnClick({R.id.iv_to_list_top, R.id.lin_right, R.id.cb_all_selected, R.id.imv_left, R.id.tv_remark, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_to_list_top:
                // Jumping to row 10 first means the smooth scroll to the top animates over at most
                // ten rows.
                lvRefresh.setSelection(10);
                lvRefresh.smoothScrollToPosition(0);
                break;
            case R.id.cb_all_selected:
                allSelectedOrNot();
                break;
            case R.id.tv_remark:
                remark();
                break;
            case R.id.imv_left:
                if (isReused)
                    getActivity().setResult(getActivity().RESULT_OK);
                getActivity().finish();
                break;
            case R.id.bt_submit:
                // Fetches this store's secondary storages before billing. With none, the bill is
                // built without a storage; with one, it is chosen automatically; with more,
                // StorageSelectActivity returns the choice under request code 200. toGenerateBill
                // still checks mCanSubmit, so this request is made even when nothing is selected.
                VolleyUtils.volleyHttps(context, true, getClassName(), Request.Method.POST,
                        "https://www.shop-server.example/pgs/mobileapi/v1/storageSecondaryMobile/" + UserUtil.getStoreId(context) + "/getStrorageSecondaryByStoreId", null,
                        null, new ResponseListener(context) {
                            @Override
                            public void onSuccess(String response, int code) {
                                List<StorageBean> allStorageList = JSONArray.parseArray(response, StorageBean.class);
                                // Cleared on every reply so a storage chosen earlier does not
                                // carry over into this bill.
                                selectBeans.clear();
                                if (allStorageList==null||allStorageList.size() == 0) {
                                    toGenerateBill();
                                } else if (allStorageList.size() == 1) {
                                    selectBeans.addAll(allStorageList);
                                    toGenerateBill();
                                } else {
                                    ArrayList<StorageBean> list = new ArrayList<>();
                                    list.addAll(allStorageList);
                                    Intent intent = new Intent(context, StorageSelectActivity.class);
                                    intent.putExtra("AllStorageBean", list);
                                    intent.putExtra("StorageBean", selectBeans);
                                    intent.putExtra("storeId", UserUtil.getStoreId(context) + "");
                                    startActivityForResult(intent, 200);
                                }
                            }

                        }, new ResponseErrorListener() {
                            @Override
                            public void onFailure(int errorCode) {
                                ToastUtils.INSTANCE.showToast("提交失败",1);
                            }
                        });
                break;
            case R.id.lin_right:
                showPopup();
                break;
            // Import of a goods combination; the result with request code 300 reloads the cart.
            case R.id.apply_new_store:
                mPopWindow.dismiss();
                Intent intent = new Intent(context, CommodityCombinationListActivity.class);
                intent.putExtra("id", UserUtil.getStoreId(context) + "");
                startActivityForResult(intent, 300);
                break;
            // Clearing the cart asks for confirmation. Confirming empties the database rows and
            // the adapter, and the refresh then shows the empty hint because the row count is 0.
            case R.id.query_store:
                mPopWindow.dismiss();
                final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
                View dialog_include = View.inflate(context, R.layout.dialog_import_goods_cart, null);
                TextView tv_title = (TextView) dialog_include.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) dialog_include.findViewById(R.id.tv_content);
                tv_content.setVisibility(View.GONE);
                tv_title.setText("确认要清空购物车吗？");
                dialogBuilder.setCustomView(dialog_include, context);
                dialogBuilder
                        .withMessage(null)
                        .withTitle(null)
                        .withDuration(400)
                        .withType(5)
                        .withButton1Text("取消")
                        .withButton2Text("确认")
                        .setButton1Click(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                dialogBuilder.dismiss();
                            }
                        })
                        .setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ShoppingCartUtil.clearShoppingCart(UserUtil.getStoreId(context) + "");
                                adapter.clear();
                                refreshSelectedCountAndMoney();
                                context.sendBroadcast(new Intent("REFRESH_NUMBER"));
                                dialogBuilder.dismiss();
                            }
                        });
                dialogBuilder.show();
                break;
            default:
                break;
        }
    }


    /**
     * The remark dialog opens only while the database holds at least one row for this store. An
     * empty cart only gets a toast.
     */
    public void remark() {
        long goodsInShopCar = ShoppingCartUtil.queryShoppingCartList(UserUtil.getStoreId(context) + "").size();
        if (goodsInShopCar > 0) {
            showEditTextDialog();
        } else {
            alertToast("请先往购物车添加商品", Toast.LENGTH_SHORT);
        }
    }


    /**
     * The selected goods are passed through the static MainApplication.selectedGoodsList, while
     * the total and the remark go in the intent extras. Only the first chosen storage is sent, and
     * the reply arrives as request code 4097.
     */
    public void toGenerateBill() {
        if (mCanSubmit) {
            MainApplication.selectedGoodsList = findSelectedGoodsList();
            Bundle bundle = new Bundle();
            bundle.putDouble("totalMoney", mTotalSubmitMoney);
            bundle.putString("remark", remark);
            Intent intent = new Intent(context, GenerateBillsActivity.class);
            intent.putExtras(bundle);
            if (!selectBeans.isEmpty()) {
                intent.putExtra("StorageBean", selectBeans.get(0));
            }
            startActivityForResult(intent, 4097);
        }
    }

    /**
     * Returns the checked goods in list order. The list holds the same objects as goodsList, not
     * copies.
     */
    public ArrayList<BaseGoodsBean> findSelectedGoodsList() {
        ArrayList<BaseGoodsBean> selectedGoodsList = new ArrayList<>();
        for (int i = 0; i < goodsList.size(); i++) {
            BaseGoodsBean baseGoodsBean = goodsList.get(i);
            if (baseGoodsBean.isChecked()) {
                selectedGoodsList.add(baseGoodsBean);
            }
        }

        return selectedGoodsList;
    }

    /**
     * The callback acts on two hint types: -2 retries the load with the submit dialog, and -3
     * opens the shopping screen. For any other type, a tap on the hint does nothing here.
     */
    public void showHintView(final int type) {
        hintView = HintUtil.getHintView(type, hintView, mRootView, lvRefresh, new Callback() {
            @Override
            public void onCallback(Object o) {
                if (-2 == type) {
                    setHttpParams(true);
                } else if (-3 == type) {
                    goToShopping();
                }
            }
        });
    }


    @Override
    public void onPagerChange(int position) {
        if (position == 3) {
            setHttpParams(false);
        }

    }


    /**
     * The popup content and window are created once and reused on later calls. ivRightBottom is
     * visible while the popup is open and turns invisible on dismiss. Touching the content
     * dismisses the popup but returns false, so the row click listeners still receive the touch.
     * The background drawable is set together with setOutsideTouchable so that touches outside the
     * popup close it.
     */
    public void showPopup() {
        if (popupContentView == null) {
            popupContentView = LayoutInflater.from(context).inflate(R.layout.popup_apply_new_store, null);
            popupContentView.findViewById(R.id.apply_new_store).setOnClickListener(this);
            popupContentView.findViewById(R.id.query_store).setOnClickListener(this);
            tv1 = (TextView) popupContentView.findViewById(R.id.tv1);
            tv2 = (TextView) popupContentView.findViewById(R.id.tv2);
            imv1 = (ImageView) popupContentView.findViewById(R.id.imv1);
            imv2 = (ImageView) popupContentView.findViewById(R.id.imv2);
            tv1.setText("导入商品组合");
            tv2.setText("清空购物车");
            imv1.setBackgroundResource(R.drawable.import_goods);
            imv2.setBackgroundResource(R.drawable.clear_shopping_car);
        }
        if (mPopWindow == null) {
            mPopWindow = new PopupWindow(popupContentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindow.setContentView(popupContentView);
            popupContentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                    }
                    return false;
                }
            });
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ViewUtils.setViewInVisible(ivRightBottom);
                }
            });
        }
        ViewUtils.setViewVisible(ivRightBottom);
        mPopWindow.showAsDropDown(popupRootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
