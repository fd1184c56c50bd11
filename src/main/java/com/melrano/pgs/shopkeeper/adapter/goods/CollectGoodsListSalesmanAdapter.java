/*
 * Binds a ListView of saved goods, where each CollectBean wraps a BaseGoodsBean SKU, and has two
 * modes switched by setEditor. In normal mode each row shows an order button that opens the
 * add-to-cart dialog, and tapping the row opens the goods details screen. In editor mode a
 * checkbox replaces the order button, and tapping the row toggles the bean's checked flag and the
 * SKU id in selectedList, then calls chatCallback. isEditor is read when a row is bound and again
 * when it is clicked, and setEditor does not redraw rows itself.
 */
package com.melrano.pgs.shopkeeper.adapter.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.bean.goods.CollectBean;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.interfaces.AddShopingCallback;
import com.melrano.pgs.shopkeeper.interfaces.CollectListChatCallback;
import com.melrano.pgs.shopkeeper.ui.goods.GoodsDetailsSalesmanActivity;
import com.melrano.pgs.shopkeeper.utils.AddShoppingCarUtils;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.StringUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.utils.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectGoodsListSalesmanAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context context;
    private List<CollectBean> list;

    /**
     * Called after every selection toggle in editor mode, so the owner can react to the new
     * selection.
     */
    public CollectListChatCallback chatCallback;
    private boolean isEditor = false;
    /**
     * Channel SKU ids of the checked rows. An id is added when its row becomes checked and removed
     * when it is unchecked.
     */
    public List<String> selectedList = new ArrayList<>();


    public CollectGoodsListSalesmanAdapter(Context context, List<CollectBean> list, CollectListChatCallback treeStateCallback) {
        this.context = context;
        this.list = list;
        this.chatCallback = treeStateCallback;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setEditor(Boolean editor) {
        isEditor = editor;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is used directly, so it must be non-null.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View rowView = view;
        // Only a new row is inflated and scaled by AutoUtils. A recycled row is reused as it is.
        if (view == null) {
            rowView = mLayoutInflater.inflate(R.layout.item_salesman_collect_list, viewGroup, false);
            AutoUtils.autoSize(rowView);
        }
        LinearLayout ll_all = ViewHolder.get(rowView, R.id.ll_all);
        ImageView iv_good_pic = ViewHolder.get(rowView, R.id.iv_good_pic);
        ImageView iv_state_new = ViewHolder.get(rowView, R.id.iv_state_new);
        ImageView iv_state_gift = ViewHolder.get(rowView, R.id.iv_state_gift);
        ImageView iv_state_recommend = ViewHolder.get(rowView, R.id.iv_state_recommend);
        TextView tv_good_desc = ViewHolder.get(rowView, R.id.tv_good_desc);
        TextView tv_good_price = ViewHolder.get(rowView, R.id.tv_good_price);
        Button bt_order = ViewHolder.get(rowView, R.id.bt_order);
        CheckBox cb_selected = ViewHolder.get(rowView, R.id.cb_selected);

        TextView tv_label = ViewHolder.get(rowView, R.id.tv_label);
        TextView tv_good_spec = ViewHolder.get(rowView, R.id.tv_good_spec);

        final CollectBean bean = list.get(position);
        final BaseGoodsBean shop = bean.getChannelSku();

        // The label is hidden when the value is empty. It shows "name:value" when both are
        // present, for example "color:red", and otherwise the value alone.
        String labelName = shop.getRelationColumn();
        String labelValue = shop.getRelationValue();
        if (TextUtils.isEmpty(labelValue)) {
            tv_label.setVisibility(View.GONE);
        } else {
            tv_label.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(labelName)) {
                tv_label.setText(labelName + ":" + labelValue);
            } else {
                tv_label.setText(labelValue);
            }
        }
        if (TextUtils.isEmpty(shop.getSkuSpec())) {
            tv_good_spec.setVisibility(View.GONE);
        } else {
            tv_good_spec.setVisibility(View.VISIBLE);
            tv_good_spec.setText(shop.getSkuSpec());
        }

        // The checked state is restored from the bean on every bind because rows are recycled. The
        // click handler keeps the bean and the checkbox in step.
        Boolean isChecked = bean.getIsChecked();
        cb_selected.setChecked(isChecked);

        if (isEditor) {
            cb_selected.setVisibility(View.VISIBLE);
            bt_order.setVisibility(View.GONE);
        } else {
            bt_order.setVisibility(View.VISIBLE);
            cb_selected.setVisibility(View.GONE);
        }

        tv_good_desc.setText(shop.getSkuName());

        // Each badge shows only for the exact string "1". Calling equals on the literal means a
        // null flag simply hides the badge.
        if ("1".equals(shop.getIsNew())) {
            iv_state_new.setVisibility(View.VISIBLE);
        } else {
            iv_state_new.setVisibility(View.GONE);
        }
        if ("1".equals(shop.getIsGift())) {
            iv_state_gift.setVisibility(View.VISIBLE);
        } else {
            iv_state_gift.setVisibility(View.GONE);
        }
        if ("1".equals(shop.getIsRecommend())) {
            iv_state_recommend.setVisibility(View.VISIBLE);
        } else {
            iv_state_recommend.setVisibility(View.GONE);
        }

        // An unparseable price string leaves price at 0, so the row shows ¥ followed by 0
        // formatted.
        double price = 0;
        try {
            price = Double.valueOf(shop.getStockoutPrice());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ToolUtils.showPriceUnitStye(context, tv_good_price, "¥" + StringUtil.format(price), shop.getSkuUnit());

        MainApplication.getInstance().imageLoader.displayImage(shop.getSkuImages(), iv_good_pic, Constants.logoQuadrateOptions);

        bt_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shop.setShowLabel(false);
                AddShoppingCarUtils.showAddShoppingCarDialog(context, shop, new AddShopingCallback() {
                    @Override
                    public void onCallback(String skuId, int skuCount) {
                        // The dialog's count is added to the count already stored for this store,
                        // SKU and type. For example, 3 already in the cart plus 2 from the dialog
                        // stores 5. The REFRESH_NUMBER broadcast then lets receivers update.
                        int oldCount = ShoppingCartUtil.queryOrderRequireCount(UserUtil.getStoreId(context) + "", skuId, shop.getType());
                        int totalCount = skuCount + oldCount;
                        ShoppingCartUtil.insertOrReplace(UserUtil.getStoreId(context) + "", skuId, totalCount, shop.getType());
                        context.sendBroadcast(new Intent("REFRESH_NUMBER"));
                    }
                }, false, 0);
            }
        });

        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is checked at click time, so a row bound in one mode acts on the
                // current mode when tapped.
                if (!isEditor) {
                    // The bean is fetched again by the captured position, so the tap acts on
                    // whatever element sits there now.
                    CollectBean bean = list.get(position);
                    BaseGoodsBean shop = bean.getChannelSku();
                    Bundle bundle = new Bundle();
                    bundle.putString("channelSkuId", shop.getChannelSkuId());
                    ToolUtils.transmitDataFromPageToPageForResult(context, GoodsDetailsSalesmanActivity.class, bundle, 0);
                } else {
                    CollectBean bean = list.get(position);
                    BaseGoodsBean shop = bean.getChannelSku();
                    // The bean gets the opposite of the checkbox's current state before the box is
                    // flipped, so both end up matching. For example, an unchecked box sets the
                    // bean to true, checks the box and adds the id.
                    bean.setIsChecked(!cb_selected.isChecked());
                    if (cb_selected.isChecked()) {
                        cb_selected.setChecked(false);
                        selectedList.remove(shop.getChannelSkuId());
                    } else {
                        cb_selected.setChecked(true);
                        selectedList.add(shop.getChannelSkuId());
                    }
                    // Runs after every toggle, whichever direction it went.
                    chatCallback.onCallback();
                }
            }
        });
        return rowView;
    }
}
