/*
 * Binds product rows for ordering, or for returns when the returns switch is on, and turns an
 * order-button tap into either a cart update or a change to a shared return list. Each bind reads
 * one BaseGoodsBean and sets tags, spec, prices and visibility. Returns mode shows the relation
 * label, the gift reference price and the SKU price. Ordering shows the stockout price and the
 * plain reference price. A tap opens a quantity dialog whose callback either merges the count into
 * the caller's BackOrderBean list by SKU code or adds it to the stored cart count and broadcasts a
 * refresh. The switch is read at bind time, so rows bound before it changes keep their old look
 * until rebound.
 */
package com.melrano.pgs.shopkeeper.adapter.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.base.BackOrderBean;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.interfaces.AddShopingCallback;
import com.melrano.pgs.shopkeeper.ui.goods.GoodsDetailsSalesmanActivity;
import com.melrano.pgs.shopkeeper.utils.AddShoppingCarUtils;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.L;
import com.melrano.pgs.shopkeeper.utils.StringUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品采购列表适配器
 */
public class GoodListSalesmanAdapter extends BaseRecyclerAdapter<BaseGoodsBean> {

    /**
     * Return list shared with the caller. The setter keeps the given reference, and the button
     * callback adds to it or edits it in place, so the caller sees each change through its own
     * reference or through getOrderBeens. While it is null, return taps change nothing.
     */
    private ArrayList<BackOrderBean> orderBeens;

    public void setOrderBeens(ArrayList<BackOrderBean> orderBeens) {
        this.orderBeens = orderBeens;
    }

    public ArrayList<BackOrderBean> getOrderBeens() {
        return orderBeens;
    }

    /**
     * Selects returns mode and defaults to false, which gives ordering mode. It is read both when
     * binding and when the dialog callback runs.
     */
    private boolean isReturns;
    public void setReturns(boolean isReturns) {
        this.isReturns = isReturns;
    }

    public GoodListSalesmanAdapter(Context context, List<BaseGoodsBean> list) {
        super(context, list);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        LinearLayout llAll = (LinearLayout) holder.getView(R.id.ll_all);
        ImageView ivPicture = (ImageView) holder.getView(R.id.iv_good_pic);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_good_desc);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_good_price);
        TextView tvOldPrice = (TextView) holder.getView(R.id.tv_goods_price_old);
        Button btOrder = (Button) holder.getView(R.id.bt_order);
        ImageView ivNew = (ImageView) holder.getView(R.id.iv_state_new);
        ImageView ivGift = (ImageView) holder.getView(R.id.iv_state_gift);
        ImageView ivRecommend = (ImageView) holder.getView(R.id.iv_state_recommend);
        TextView tvLabel = (TextView) holder.getView(R.id.tv_label);
        TextView tvSpec = (TextView) holder.getView(R.id.tv_good_spec);


        final BaseGoodsBean glb = datas.get(position);
        // The relation label appears only in returns mode and only for a non-empty value. It reads
        // column:value, or just the value when the column is empty. Every branch sets visibility
        // because holders are reused.
        if(isReturns) {
            String relationColumn = glb.getRelationColumn();
            String relationValue = glb.getRelationValue();
            if(TextUtils.isEmpty(relationValue)) {
                tvLabel.setVisibility(View.GONE);
            } else {
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(TextUtils.isEmpty(relationColumn)?relationValue:(relationColumn + ":" + relationValue));
            }
        } else {
            tvLabel.setVisibility(View.GONE);
        }
        // An empty or null spec hides the spec line instead of showing blank text.
        if(TextUtils.isEmpty(glb.getSkuSpec())) {
            tvSpec.setVisibility(View.GONE);
        } else {
            tvSpec.setVisibility(View.VISIBLE);
            tvSpec.setText(glb.getSkuSpec());
        }
        //按钮状态
        if(glb.getSaleStatus().equals("2")) {
            // Sale status "2" gets the grey 待售 style, and the tap listener ignores it. Any other
            // status gets the red 订货 style.
            btOrder.setText("待售");
            btOrder.setTextColor(ContextCompat.getColor(context, R.color.white));
            btOrder.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_gray_radius));
        } else {
            btOrder.setText("订货");
            btOrder.setTextColor(ContextCompat.getColor(context, R.color.text_red_e43d3d));
            btOrder.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_round));
        }
        //加载图片
        MainApplication.getInstance().imageLoader.displayImage(glb.getSkuImages(),
                ivPicture, Constants.logoQuadrateOptions);
        tvDesc.setText(glb.getSkuName());
        // Comparing against the constant on the left means a null flag counts as not set, here and
        // for the gift and recommend flags.
        if ("1".equals(glb.getIsNew())){
            //新品
            ivNew.setVisibility(View.VISIBLE);
        }else{
            ivNew.setVisibility(View.GONE);
        }
        if ("1".equals(glb.getIsGift())){
            //赠品
            ivGift.setVisibility(View.VISIBLE);
            tvOldPrice.setVisibility(View.VISIBLE);
            // Returns use the gift reference price and ordering uses the reference price. If
            // parsing fails, the exception is caught and the text is cleared.
            try {
                if(isReturns) {
                    tvOldPrice.setText("参考价："+"¥"+ StringUtil.format(Double.valueOf(glb.getGiftReferencePrice())));
                } else {
                    tvOldPrice.setText("参考价："+"¥"+ StringUtil.format(Double.valueOf(glb.getReferencePrice())));
                }
            } catch (Exception e) {
                tvOldPrice.setText("");
                e.printStackTrace();
            }
        }else{
            ivGift.setVisibility(View.GONE);
            tvOldPrice.setVisibility(View.GONE);
        }
        if ("1".equals(glb.getIsRecommend())){
            //推荐
            ivRecommend.setVisibility(View.VISIBLE);
        }else{
            ivRecommend.setVisibility(View.GONE);
        }
        // Returns show the SKU price and ordering shows the stockout price. A non-numeric string
        // leaves the price at 0, so the row shows the yen sign with 0 formatted by StringUtil.
        double price = 0;   //订货价格
        try {
            price = isReturns?Double.valueOf(glb.getSkuPrice()):Double.valueOf(glb.getStockoutPrice());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String unitPrice = "\u00A5" + StringUtil.format(price);
        ToolUtils.showPriceUnitStye(context, tvPrice, unitPrice ,glb.getSkuUnit());
        btOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks the status at tap time, so a status-2 row ignores taps even in returns
                // mode.
                if(glb.getSaleStatus().equals("2")) {
                    return;
                }
                // The callback receives the channel SKU id and the count chosen in the dialog. The
                // returns flag passed last lets the dialog know which mode it serves.
                AddShoppingCarUtils.showAddShoppingCarDialog(context, glb, new AddShopingCallback() {
                    @Override
                    public void onCallback(String channelSkuId, int count) {
                        L.d(ToolUtils.class, "showAddShoppingCarDialog isReturns="+isReturns);
                        if(isReturns) {
                            if(orderBeens != null) {
                                //退货逻辑
                                String skuCode = glb.getSkuCode();
                                // Looks for an existing return line with the same SKU code. A
                                // match has the new count added and stays at its index, so
                                // repeated taps on one SKU keep a single line. For example, 2
                                // already returned plus 3 chosen gives 5.
                                boolean canAdd1 = false;
                                for (int i = 0; i < orderBeens.size(); i++) {
                                    BackOrderBean bean = orderBeens.get(i);
                                    if(skuCode.equals(bean.getSkuCode())) {
                                        canAdd1 = true;
                                        bean.setBackCount(bean.getBackCount()+count);
                                        // Removing and re-adding at i puts the same object back at
                                        // its index, so list order and size stay unchanged.
                                        orderBeens.remove(i);
                                        orderBeens.add(i, bean);
                                        break;
                                    }
                                }
                                // With no match, a new return line is built from the row's goods
                                // data with the chosen count and appended at the end.
                                if(!canAdd1) {
                                    BackOrderBean bean = new BackOrderBean();
                                    bean.setIsGift(glb.getIsGift());
                                    bean.setSkuName(glb.getSkuName());
                                    bean.setRelationColumn(glb.getRelationColumn());
                                    bean.setRelationValue(glb.getRelationValue());
                                    bean.setChannelSkuId(Integer.valueOf(glb.getChannelSkuId()));
                                    bean.setSkuImage(glb.getSkuImages());
                                    bean.setBackCount(count);
                                    bean.setSkuPrice(glb.getSkuPrice());
                                    bean.setSkuUnit(glb.getSkuUnit());
                                    bean.setSkuCode(glb.getSkuCode());
                                    orderBeens.add(bean);
                                }
                            }
                        } else {
                            //正常逻辑
                            //查询数据库中再加入该商品的数量
                            int orderRequireCount = ShoppingCartUtil.queryOrderRequireCount(UserUtil.getStoreId(context) + "", channelSkuId, glb.getType());
                            // Example: the cart holds 3 for this store, SKU and type, and the
                            // dialog returns 2, so 5 is written back.
                            orderRequireCount += count;
                            //数量累加并更新购物车
                            ShoppingCartUtil.insertOrReplace(UserUtil.getStoreId(context) + "", channelSkuId, orderRequireCount, glb.getType());
                            // Sent after the write, so any receiver registered for REFRESH_NUMBER
                            // reads the updated count.
                            context.sendBroadcast(new Intent("REFRESH_NUMBER"));
                        }

                    }
                }, isReturns, 0);
            }
        });
        // Runs after the sale-status styling, so returns mode replaces only the text with 退货 and
        // keeps that status's colors and background.
        if(isReturns) {
            btOrder.setText("退货");
        }

        //跳转商品详情
        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list at tap time using the position captured at bind, then passes that
                // bean's channelSkuId under the same key to the details screen.
                BaseGoodsBean bean = datas.get(position);
                Bundle b = new Bundle();
                b.putString("channelSkuId", bean.getChannelSkuId());
                ToolUtils.transmitDataFromPageToPage(context, GoodsDetailsSalesmanActivity.class, b);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_salesman_collect_list;
    }
}
