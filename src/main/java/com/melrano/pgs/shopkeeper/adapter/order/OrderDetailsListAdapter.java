/*
 * Binds order-detail rows of two kinds, packages (item type 1) and single goods (item type 2),
 * each to its own layout, and opens a summary dialog when a row is tapped. convert reads the
 * holder's view type to fill the picture, a count line chosen by order status, the price and the
 * name. The row's click handler passes the same bean to showMealDialog or showNormalDialog. Each
 * dialog fills a freshly inflated layout, shows every amount row and then hides rows by order
 * status, and its second button opens a package or goods details page. The gift icon size is
 * measured once from the first laid-out name view and kept in nameTextHeight for all later gift
 * rows of either type.
 */
package com.melrano.pgs.shopkeeper.adapter.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.order.OrderDetailsListItemBean;
import com.melrano.pgs.shopkeeper.ui.goods.GoodsDetailsSalesmanActivity;
import com.melrano.pgs.shopkeeper.ui.goods.PackageDetailsActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;

import java.util.List;

public class OrderDetailsListAdapter extends BaseMultiItemQuickAdapter<OrderDetailsListItemBean, BaseViewHolder> {

    /**
     * Kept so the click handlers can build the dialogs and start the detail screens.
     */
    private Context context;
    private int deliveryType;
    /**
     * Pixel size of the square gift icon, shared by both item types; 0 means not yet measured, and
     * convert then waits for a layout pass to set it. Example: a name text size of 40 px gives
     * (int)(40 * 1.1) = 44.
     */
    private int nameTextHeight;

    /**
     * The list goes to the base adapter, which picks each row's layout from the item's type, so
     * each bean must report 1 or 2 to match one of the two layouts registered below.
     */
    public OrderDetailsListAdapter(Context context,  List<OrderDetailsListItemBean> list, int deliveryType) {
        super(list);

        this.context = context;

        // 1: package item, 2: normal goods item
        addItemType(1, R.layout.item_order_details_meal);
        addItemType(2, R.layout.item_order_details_normal);
        this.deliveryType = deliveryType;
    }

    @Override
    protected void convert(BaseViewHolder holder, final OrderDetailsListItemBean item) {
        // The view type was assigned by the base adapter from the bean's item type, so these cases
        // match the two types registered in the constructor.
        switch (holder.getItemViewType()) {
            case 1:
                final View llAll = holder.getView(R.id.ll_all);
                final ImageView imvPhoto = (ImageView) holder.getView(R.id.imv_photo);
                final TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                // Package rows load their picture from the package material field; goods rows
                // below use the SKU images instead.
                MainApplication.getInstance().imageLoader.displayImage(item.getPackageMaterial(), imvPhoto, Constants.logoQuadrateOptions);

                // The count line depends on order status: 1 or 2 shows the ordered count, 3 the
                // shipped-out count, 4 the received count. For any other status the text is
                // cleared.
                String orderStatus = item.getOrderStatus();
                if ("1".equals(orderStatus) || "2".equals(orderStatus)) {
                    holder.setText(R.id.tv_order_count, "订购数量：" + item.getReqCount());
                } else if ("3".equals(orderStatus)) {
                    holder.setText(R.id.tv_order_count, "出库数量：" + item.getSendoutCount());
                } else if ("4".equals(orderStatus)) {
                    holder.setText(R.id.tv_order_count, "实收数量：" + item.getRealPaidCount());
                } else {
                    holder.setText(R.id.tv_order_count, "");
                }

                // The package price shown is the discounted total, formatted by NumberUtils behind
                // a ¥ sign.
                holder.setText(R.id.tv_price, "¥" + NumberUtils.format(item.getDiscountTotalPrice()));
                if ("1".equals(item.getIsGift())) {
                    // Until the size is known, the icon is drawn from a one-shot global layout
                    // listener: on its first callback it removes itself, sets nameTextHeight to
                    // 1.1 times the text size and draws the gift icon before the package name.
                    if (nameTextHeight == 0) {
                        tv_name.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                tv_name.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                nameTextHeight = (int) (tv_name.getTextSize() * 1.1);
                                ToolUtils.showTextViewPreIcon(nameTextHeight, nameTextHeight, item.getPackageName(), tv_name, R.drawable.goods_gift);
                            }
                        });
                    } else {
                        // Size already cached, so the icon is drawn at once with the same width
                        // and height.
                        ToolUtils.showTextViewPreIcon(nameTextHeight, nameTextHeight, item.getPackageName(), tv_name, R.drawable.goods_gift);
                    }
                } else {
                    // Rows whose gift flag is anything but "1", including null, show the plain
                    // name.
                    tv_name.setText(item.getPackageName());
                }
                // Each bind sets a new listener, so a recycled row opens the dialog for the bean
                // it shows now.
                llAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMealDialog(context, item);
                    }
                });

                break;
            case 2:
                final View llAll2 = holder.getView(R.id.ll_all);
                final ImageView imvPhoto2 = (ImageView) holder.getView(R.id.imv_photo);
                final TextView tv_name2 = (TextView) holder.getView(R.id.tv_name);
                MainApplication.getInstance().imageLoader.displayImage(item.getSkuImages(), imvPhoto2, Constants.logoQuadrateOptions);
                // Unlike the package branch, these comparisons call equals on the status itself. A
                // null order status throws here, so type 2 items must carry a status. Any other
                // status clears the count.
                holder.setText(R.id.tv_order_count, "");
                if (item.getOrderStatus().equals("1") || item.getOrderStatus().equals("2")) {
                    holder.setText(R.id.tv_order_count, "订购数量：" + item.getOrderRequireCount());
                }
                if (item.getOrderStatus().equals("3")) {
                    holder.setText(R.id.tv_order_count, "出库数量：" + item.getRealSendoutCount());
                }
                if (item.getOrderStatus().equals("4")) {
                    holder.setText(R.id.tv_order_count, "实收数量：" + item.getRealPaidCount());
                }

                // Builds ¥price/unit with the slash and unit in gray at 10 dp. The spans start at
                // realPrice.length() + 1, the index of the slash: for price 12.50 and unit 箱 the
                // text ¥12.50/箱 has 8 characters, so the spans cover indices 6 to 8, which is /箱.
                // realPrice must be non-null, since its length is read.
                TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
                String realPrice = item.getRealPrice();
                String skuUnit = item.getSkuUnit();
                SpannableString spannableStringKey = new SpannableString("¥" + realPrice + "/" + skuUnit);
                spannableStringKey.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), realPrice.length() + 1, spannableStringKey.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringKey.setSpan(new AbsoluteSizeSpan(10, true), realPrice.length() + 1, spannableStringKey.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvPrice.setText(spannableStringKey);

                // An empty or null relation value hides the label with INVISIBLE, which keeps its
                // space in the row; otherwise it shows column：value, or only the value when the
                // column is empty.
                TextView tvLabel = (TextView) holder.getView(R.id.tv_label);
                String relationColumn = item.getRelationColumn();
                String relationValue = item.getRelationValue();
                if (TextUtils.isEmpty(relationValue)) {
                    tvLabel.setVisibility(View.INVISIBLE);
                } else {
                    tvLabel.setVisibility(View.VISIBLE);
                    tvLabel.setText(TextUtils.isEmpty(relationColumn) ? relationValue : relationColumn + "：" + relationValue);
                }

                // Same one-shot gift icon logic as the package branch, using the same cached size
                // but the SKU name.
                if ("1".equals(item.getIsGift())) {
                    if (nameTextHeight == 0) {
                        tv_name2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                tv_name2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                nameTextHeight = (int) (tv_name2.getTextSize() * 1.1);
                                ToolUtils.showTextViewPreIcon(nameTextHeight, nameTextHeight, item.getSkuName(), tv_name2, R.drawable.goods_gift);
                            }
                        });
                    } else {
                        ToolUtils.showTextViewPreIcon(nameTextHeight, nameTextHeight, item.getSkuName(), tv_name2, R.drawable.goods_gift);
                    }
                } else {
                    tv_name2.setText(item.getSkuName());
                }

                // Tapping a goods row opens the goods dialog for this bean.
                llAll2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showNormalDialog(context, item);
                    }
                });

            default:
                break;
        }
    }

    private int dp2px(int dpValue) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) density * dpValue;
    }

    /**
     * Fills the package summary layout with counts and amounts from the bean, then hides rows by
     * order status. Status 1 or 2 makes the shipped count, received count and shipped total
     * INVISIBLE and removes the paid total with GONE. Status 3 hides only the received count
     * (INVISIBLE) and the paid total (GONE). Status 4 and any other value leave every row visible.
     * The status must be non-null, since equals is called on it.
     */
    private void showMealDialog(Context context, final OrderDetailsListItemBean item) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        View view = View.inflate(context, R.layout.edittext_add_order_details_meal, null);
        TextView tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
        TextView tv_meal_goods_count = (TextView) view.findViewById(R.id.tv_meal_goods_count);
        TextView tv_meal_origin_price = (TextView) view.findViewById(R.id.tv_meal_origin_price);
        TextView tv_meal_price = (TextView) view.findViewById(R.id.tv_meal_price);
        TextView tv_discount = (TextView) view.findViewById(R.id.tv_discount);
        TextView tv_meal_goods_amount = (TextView) view.findViewById(R.id.tv_meal_goods_amount);
        TextView tv_meal_amount_actually = (TextView) view.findViewById(R.id.tv_meal_amount_actually);
        LinearLayout ll_meal_amount_actually = (LinearLayout) view.findViewById(R.id.ll_meal_amount_actually);
        TextView tv_meal_got_actually = (TextView) view.findViewById(R.id.tv_meal_got_actually);
        LinearLayout ll_meal_got_actually = (LinearLayout) view.findViewById(R.id.ll_meal_got_actually);
        TextView tv_meal_total = (TextView) view.findViewById(R.id.tv_meal_total);
        TextView tv_meal_out_actually_total = (TextView) view.findViewById(R.id.tv_meal_out_actually_total);
        LinearLayout ll_meal_out_actually_total = (LinearLayout) view.findViewById(R.id.ll_meal_out_actually_total);
        TextView tv_meal_actually_total = (TextView) view.findViewById(R.id.tv_meal_actually_total);
        LinearLayout ll_meal_actually_total = (LinearLayout) view.findViewById(R.id.ll_meal_actually_total);

        // Appending "" turns each getter's value into text for setText; a null value shows as the
        // word null.
        tv_goods_name.setText(item.getPackageName() + "");
        tv_meal_goods_count.setText(item.getSkuNumber() + "");
        tv_meal_origin_price.setText("¥" + NumberUtils.format(item.getOriginalTotalPrice()));
        tv_meal_price.setText("¥" + NumberUtils.format(item.getDiscountTotalPrice()));
        // A zero discount shows as 0折 directly; any other value is followed by 折 as it is.
        tv_discount.setText(item.getShowDiscount() == 0 ? "0折" : item.getShowDiscount() + "折");
        tv_meal_goods_amount.setText(item.getReqCount() + "");
        tv_meal_amount_actually.setText(item.getSendoutCount() + "");
        tv_meal_got_actually.setText(item.getRealPaidCount() + "");
        tv_meal_total.setText("¥" + NumberUtils.format(item.getReqAmount()));
        tv_meal_out_actually_total.setText("¥" + NumberUtils.format(item.getSendoutAmount()));
        tv_meal_actually_total.setText("¥" + NumberUtils.format(item.getRealPaidAmount()));
        // Every row starts visible, and the status checks below only hide rows.
        setViewVisible(ll_meal_amount_actually);
        setViewVisible(ll_meal_got_actually);
        setViewVisible(ll_meal_out_actually_total);
        setViewVisible(ll_meal_actually_total);

        if (item.getOrderStatus().equals("1") || item.getOrderStatus().equals("2")) {
            setViewInVisible(ll_meal_amount_actually);
            setViewInVisible(ll_meal_got_actually);
            setViewInVisible(ll_meal_out_actually_total);
            setViewGone(ll_meal_actually_total);
        }

        if (item.getOrderStatus().equals("3")) {
            setViewInVisible(ll_meal_got_actually);
            setViewGone(ll_meal_actually_total);
        }

        // The inflated view becomes the dialog body, with message and title set to null, and the
        // two buttons are added below it.
        dialogBuilder.setCustomView(view, context);
        dialogBuilder.withMessage(null);
        dialogBuilder.withTitle(null)
                .withDuration(400)
                .withType(5)
                .withButton1Text("返回")
                .withButton2Text("套餐详情")
                .setButton1Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens package details for this package, with the id passed as a string,
                        // then closes the dialog.
                        PackageDetailsActivity.startActivity(context, item.getPackageId() + "", 68, null);
                        dialogBuilder.dismiss();

                    }
                });
        dialogBuilder.show();

    }

    /**
     * These three helpers only set VISIBLE, GONE or INVISIBLE; INVISIBLE keeps a row's space in
     * the dialog layout, while GONE removes it.
     */
    private void setViewVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private void setViewGone(View view) {
        view.setVisibility(View.GONE);
    }

    private void setViewInVisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Same flow as showMealDialog, for a single goods item: fill the goods layout from SKU fields,
     * make every amount row visible, then hide rows by the same status rules, so the status must
     * be non-null here too. The taste row is removed with GONE when the relation value is empty,
     * while the list row uses INVISIBLE for the same case.
     */
    private void showNormalDialog(Context context, final OrderDetailsListItemBean itemBean) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        View view = View.inflate(context, R.layout.edittext_add_order_details, null);
        TextView tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
        TextView tv_taste_label = (TextView) view.findViewById(R.id.tv_taste_label);
        TextView tv_taste_value = (TextView) view.findViewById(R.id.tv_taste_value);
        LinearLayout ll_taste = (LinearLayout) view.findViewById(R.id.ll_taste);
        TextView tv_specification = (TextView) view.findViewById(R.id.tv_specification);
        TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
        TextView tv_logo = (TextView) view.findViewById(R.id.tv_logo);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        TextView tv_order_amount = (TextView) view.findViewById(R.id.tv_order_amount);
        TextView tv_order_amount_actually = (TextView) view.findViewById(R.id.tv_order_amount_actually);
        LinearLayout ll_order_amount_actually = (LinearLayout) view.findViewById(R.id.ll_order_amount_actually);
        TextView tv_order_got_actually = (TextView) view.findViewById(R.id.tv_order_got_actually);
        LinearLayout ll_order_got_actually = (LinearLayout) view.findViewById(R.id.ll_order_got_actually);
        TextView tv_order_total = (TextView) view.findViewById(R.id.tv_order_total);
        TextView tv_order_out_actually_total = (TextView) view.findViewById(R.id.tv_order_out_actually_total);
        LinearLayout ll_order_out_actually_total = (LinearLayout) view.findViewById(R.id.ll_order_out_actually_total);
        TextView tv_order_actually_total = (TextView) view.findViewById(R.id.tv_order_actually_total);
        LinearLayout ll_order_actually_total = (LinearLayout) view.findViewById(R.id.ll_order_actually_total);

        tv_goods_name.setText(itemBean.getSkuName() + "");
        String relationColumn = itemBean.getRelationColumn();
        String relationValue = itemBean.getRelationValue();
        if (TextUtils.isEmpty(relationValue)) {
            ll_taste.setVisibility(View.GONE);
        } else {
            ll_taste.setVisibility(View.VISIBLE);
            // The caption falls back to 标签 when no column name is given.
            tv_taste_label.setText(TextUtils.isEmpty(relationColumn) ? "标签" : relationColumn);
            tv_taste_value.setText(relationValue + "");
        }
        tv_specification.setText(itemBean.getSkuSpec() + "");
        tv_unit.setText(itemBean.getSkuUnit() + "");
        tv_logo.setText(itemBean.getSkuBrand() + "");
        // Here the price goes through NumberUtils.format, while the list row shows the raw
        // realPrice string.
        tv_price.setText("¥" + NumberUtils.format(itemBean.getRealPrice()));
        tv_order_amount.setText(itemBean.getOrderRequireCount() + "");
        tv_order_amount_actually.setText(itemBean.getRealSendoutCount() + "");
        tv_order_got_actually.setText(itemBean.getRealPaidCount() + "");
        tv_order_total.setText("¥" + NumberUtils.format(itemBean.getOrderRequireAmount()));
        tv_order_out_actually_total.setText("¥" + NumberUtils.format(itemBean.getRealSendoutAmount()));
        tv_order_actually_total.setText("¥" + NumberUtils.format(itemBean.getRealPaidAmount()));

        setViewVisible(ll_order_amount_actually);
        setViewVisible(ll_order_got_actually);
        setViewVisible(ll_order_out_actually_total);
        setViewVisible(ll_order_actually_total);

        if (itemBean.getOrderStatus().equals("1") || itemBean.getOrderStatus().equals("2")) {
            setViewInVisible(ll_order_amount_actually);
            setViewInVisible(ll_order_got_actually);
            setViewInVisible(ll_order_out_actually_total);
            setViewGone(ll_order_actually_total);
        }

        if (itemBean.getOrderStatus().equals("3")) {
            setViewInVisible(ll_order_got_actually);
            setViewGone(ll_order_actually_total);
        }

        dialogBuilder.setCustomView(view, context);
        dialogBuilder.withMessage(null);
        dialogBuilder.withTitle(null)
                .withDuration(400)
                .withType(5)
                .withButton1Text("返回")
                .withButton2Text("商品详情")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The goods details screen receives only the channel SKU id, under the key
                        // channelSkuId; the dialog closes once the screen has been started.
                        Bundle bundle = new Bundle();
                        bundle.putString("channelSkuId", itemBean.getChannelSkuId());
                        ToolUtils.transmitDataFromPageToPage(context,
                                GoodsDetailsSalesmanActivity.class, bundle);

                        dialogBuilder.dismiss();
                    }
                });
        dialogBuilder.show();
    }
}
