/*
 * Shows the salesman's shopping-cart rows from dataList, switching each row between gift, regular
 * and package (type 2) layouts and between normal, off-sale and returns modes. Tapping the count
 * opens the AddShoppingCarUtils quantity dialog; its result is written to ShoppingCartUtil for the
 * store (except for regular goods in returns mode), stored back on the bean, redrawn, and
 * forwarded to the callback given at construction. Checkbox taps flip the bean's checked flag and
 * report it through the CheckBoxCheckStateChangeCallBack. The isReturns flag is shared by all rows
 * and read on every bind, so changing it takes effect at the next redraw.
 */
package com.melrano.pgs.shopkeeper.adapter.goods;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.MyBaseAdapter;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.bean.discounts.PackageDetailsBean;
import com.melrano.pgs.shopkeeper.db.ShoppingCartUtil;
import com.melrano.pgs.shopkeeper.interfaces.AddShopingCallback;
import com.melrano.pgs.shopkeeper.interfaces.CheckBoxCheckStateChangeCallBack;
import com.melrano.pgs.shopkeeper.utils.AddShoppingCarUtils;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.StringUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.utils.ViewHolder;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ShoppingCarSalesmanAdapter extends MyBaseAdapter<BaseGoodsBean> {

    /**
     * Outer listener told of every quantity change after the row's bean has been updated and the
     * list redrawn.
     */
    private AddShopingCallback callback;
    /**
     * May be null; checkbox taps then change nothing.
     */
    private CheckBoxCheckStateChangeCallBack changeCallBack;
    /**
     * When true the list is used for returns: checkboxes, subtotals and off-sale styling are
     * hidden and regular-goods quantity changes skip the cart database.
     */
    private boolean isReturns;

    public void setReturns(boolean returns) {
        isReturns = returns;
    }

    public ShoppingCarSalesmanAdapter(Context context, List<BaseGoodsBean> dataList, AddShopingCallback callback, CheckBoxCheckStateChangeCallBack changeCallBack) {
        super(context, dataList);
        this.callback = callback;
        this.changeCallBack = changeCallBack;
        // Fills the inflater field that getView uses to create new rows.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogBuilder = NiftyDialogBuilder.getInstance(context);
    }

    /**
     * position must be a valid index into dataList; the whole list is redrawn afterwards.
     */
    public void delItem(int position) {
        dataList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    private NiftyDialogBuilder dialogBuilder;
    /**
     * Size in pixels of the gift icon, 0 until first measured; kept across rows so later gift rows
     * can reuse it.
     */
    private int nameTextHeight;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // Only new rows are inflated and scaled by AutoUtils; reused rows keep their earlier
        // state, which is why each branch below sets visibility, alpha, background and listeners
        // both ways.
        if (convertView == null) {
            view = mLayoutInflater.inflate(R.layout.item_salesman_shopping_car, parent, false);
            AutoUtils.autoSize(view);
        } else {
            view = convertView;
        }
        // Count and price are parsed once here and reused for the subtotal, the price text and the
        // dialog's starting count.
        final BaseGoodsBean glb = dataList.get(position);
        final LinearLayout layout = ViewHolder.get(view, R.id.ll_area_to_be_dim);
        final TextView tv_goods_name = ViewHolder.get(view, R.id.tv_goods_name);
        final TextView tvPriceOld = ViewHolder.get(view, R.id.tv_goods_price_old);
        final TextView tvSubtotal = ViewHolder.get(view, R.id.tv_subtotal);
        int orderRequireCount = NumberUtils.parseInt(glb.getOrderRequireCount());
        double stockoutPrice = NumberUtils.parseDouble(glb.getStockoutPrice());
        // 赠品
        if ("1".equals(glb.getIsGift())) {
            // The icon size is computed on the first layout of the name view as 1.1 times its text
            // size, e.g. 40px text gives a 44px icon, and the listener removes itself so it runs
            // once per view; once the size is cached, gift rows draw the icon at once.
            if (nameTextHeight == 0) {
                tv_goods_name.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        nameTextHeight = (int) (tv_goods_name.getTextSize() * 1.1);
                        ToolUtils.showTextViewPreIcon(nameTextHeight, nameTextHeight, glb.getSkuName(), tv_goods_name, R.drawable.goods_gift);
                        tv_goods_name.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                ToolUtils.showTextViewPreIcon(nameTextHeight, nameTextHeight, glb.getSkuName(), tv_goods_name, R.drawable.goods_gift);
            }
            tvPriceOld.setVisibility(View.VISIBLE);
            // Gifts show their reference price instead of a subtotal.
            tvPriceOld.setText("参考价：¥" + StringUtil.formatPrice(glb.getGiftReferencePrice()));
            tvSubtotal.setVisibility(View.GONE);
        } else {
            // 常规商品
            tv_goods_name.setText(glb.getSkuName());
            tvPriceOld.setVisibility(View.GONE);
            // 是否是退货
            if (!isReturns) {
                tvSubtotal.setVisibility(View.VISIBLE);
                // Subtotal is count times unit price, e.g. 3 × 12.5 = 37.5; returns hide it.
                tvSubtotal.setText("小计: \u00a5 " + StringUtil.format(orderRequireCount * stockoutPrice));
            } else {
                tvSubtotal.setVisibility(View.GONE);
            }
        }
        final TextView tvUnitPrice = ViewHolder.get(view, R.id.tv_unit_price);
        final TextView tvLabel = ViewHolder.get(view, R.id.tv_label);
        // 标签
        String relationColumn = glb.getRelationColumn();
        String relationValue = glb.getRelationValue();
        if (TextUtils.isEmpty(relationValue)) {
            tvLabel.setText("");
        } else {
            // Same label rule as the package list, but joined with a full-width colon, e.g. "Size"
            // and "L" give "Size：L".
            tvLabel.setText(TextUtils.isEmpty(relationColumn) ? relationValue : relationColumn + "：" + relationValue);
        }
        final TextView tvOrderCount = ViewHolder.get(view, R.id.tv_order_count);
        final ImageView iv_good_pic = ViewHolder.get(view, R.id.iv_good_pic);
        final ImageView iv_combo_pic = ViewHolder.get(view, R.id.iv_combo_pic);
        final TextView tv_sold_status = ViewHolder.get(view, R.id.tv_sold_status);
        final TextView tvSoldOutTitle = ViewHolder.get(view, R.id.tv_goods_sold_out_title);
        final CheckBox cb_selected = ViewHolder.get(view, R.id.cb_selected);
        // 判断套餐，显示图片
        if (glb.getType() == 2) {
            iv_combo_pic.setVisibility(View.VISIBLE);
            iv_good_pic.setVisibility(View.GONE);
        } else {
            iv_combo_pic.setVisibility(View.GONE);
            iv_good_pic.setVisibility(View.VISIBLE);
        }
        String glide_url = glb.getSkuImages();
        MainApplication.getInstance().imageLoader.displayImage(glide_url, glb.getType() == 2 ? iv_combo_pic : iv_good_pic, Constants.logoQuadrateOptions);
        // 是否退货
        if (isReturns) {
            cb_selected.setVisibility(View.GONE);
        } else {
            cb_selected.setChecked(glb.isChecked());
        }
        // Unit price is shown as "¥" plus the formatted price, e.g. "¥12.5", with the SKU unit
        // passed separately.
        String stockoutPriceStr = "¥" + StringUtil.format(stockoutPrice);
        ToolUtils.showPriceUnitStye(context, tvUnitPrice, stockoutPriceStr, glb.getSkuUnit());
        // 商品是否已下架
        // 退货的时候 不显示商品的禁用状态
        if (!"1".equals(glb.getSaleStatus()) && !isReturns/* 是否为退货 */) {
            layout.setAlpha(0.5f);
            ViewUtils.setViewVisible(tv_sold_status);
            if (glb.getType() == 2) {
                tv_sold_status.setText("套餐已失效，不能购买。");
                // The message's left margin is matched to the image's left edge, which is known
                // only after layout, so it is set in a one-time layout listener.
                iv_combo_pic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_sold_status.getLayoutParams();
                        layoutParams.leftMargin = iv_combo_pic.getLeft();
                        tv_sold_status.setLayoutParams(layoutParams);
                        iv_combo_pic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                tv_sold_status.setText("商品已下架，不能购买。");
                iv_good_pic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_sold_status.getLayoutParams();
                        layoutParams.leftMargin = iv_good_pic.getLeft();
                        tv_sold_status.setLayoutParams(layoutParams);
                        iv_good_pic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
            ViewUtils.setViewVisible(tvSoldOutTitle);
            ViewUtils.setViewGone(cb_selected);
            // Off-sale rows show a fixed count such as "x3" with no edit background. This branch
            // clears the count click listener.
            tvOrderCount.setOnClickListener(null);
            tvOrderCount.setText("x" + orderRequireCount);
            tvOrderCount.setBackground(null);
        } else {
            // Available rows restore full opacity and the editable count background that an
            // off-sale binding may have removed.
            layout.setAlpha(1f);
            ViewUtils.setViewGone(tvSoldOutTitle);
            ViewUtils.setViewGone(tv_sold_status);
            tvOrderCount.setText("" + orderRequireCount);
            tvOrderCount.setBackground(MainApplication.mContext.getResources().getDrawable(R.drawable.et_white_radius));
            if (!isReturns) {
                ViewUtils.setViewVisible(cb_selected);
                // The bean holds the checked state, so the checkbox is set from it here and on
                // every later bind; the toggle only happens when changeCallBack exists, and
                // reports the new state with this row's position.
                cb_selected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (changeCallBack != null) {
                            glb.setChecked(!glb.isChecked());
                            cb_selected.setChecked(glb.isChecked());
                            changeCallBack.onChange(glb.isChecked(), position);
                        }
                    }
                });
            }
            tvOrderCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (glb.getType() == 2) {
                        // 套餐
                        PackageDetailsBean packageDetailsBean = new PackageDetailsBean();
                        packageDetailsBean.setPackageName(glb.getSkuName());
                        try {
                            packageDetailsBean.setPackageId(Integer.valueOf(glb.getChannelSkuId()));
                            packageDetailsBean.setDiscountTotalPrice(Double.valueOf(glb.getStockoutPrice()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        AddShoppingCarUtils.showAddShoppingCarDialog(context, packageDetailsBean, new AddShopingCallback() {
                            @Override
                            public void onCallback(String channelSkuId, int number) {
                                // 更新数据库数据
                                ShoppingCartUtil.insertOrReplace("" + UserUtil.getStoreId(context), channelSkuId, number, 2);
                                //更新列表数据
                                glb.setOrderRequireCount(number + "");
                                // The same bean is put back at its index and the list redrawn so
                                // the new count appears; packages are always stored in the cart
                                // with type 2, whatever the returns mode.
                                dataList.remove(position);
                                dataList.add(position, glb);
                                notifyDataSetChanged();
                                callback.onCallback(channelSkuId, number);
                            }
                        }, orderRequireCount);
                    } else {
                        // 商品
                        AddShoppingCarUtils.showAddShoppingCarDialog(context, glb, new AddShopingCallback() {
                            @Override
                            public void onCallback(String channelSkuId, int number) {
                                // 更新数据库数据
                                if (!isReturns) {
                                    // Only non-returns edits are written to the cart and re-check
                                    // the row, so an edited item is selected by default.
                                    ShoppingCartUtil.insertOrReplace("" + UserUtil.getStoreId(context), channelSkuId, number, glb.getType());
                                    //调节完数量默认选中状态
                                    glb.setChecked(true);
                                }
                                //更新列表数据
                                glb.setOrderRequireCount(number + "");
                                // Re-inserts the same bean and redraws, as in the package branch.
                                dataList.remove(position);
                                dataList.add(position, glb);
                                notifyDataSetChanged();
                                callback.onCallback(channelSkuId, number);
                            }
                        }, isReturns, orderRequireCount);
                    }
                }
            });
        }
        return view;
    }

}
