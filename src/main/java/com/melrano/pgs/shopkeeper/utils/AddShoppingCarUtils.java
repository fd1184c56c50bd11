/*
 * Shows two add-to-cart dialogs built on NiftyDialogBuilder: one for a discount package and one
 * for a single goods SKU. Each has a quantity field whose TextWatcher recomputes the displayed
 * total, and a confirm button that passes an id and a quantity to an AddShopingCallback. The goods
 * dialog keeps its selected SKU id, price, unit, minimum count and total count in static fields. A
 * tag click, the watcher and the confirm handler all read and write those same fields, and each
 * new dialog overwrites what the previous one left. Each dialog sets its starting texts before
 * attaching its watcher, so that setup does not trigger a recalculation.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.bean.discounts.PackageDetailsBean;
import com.melrano.pgs.shopkeeper.interfaces.AddShopingCallback;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;
import com.melrano.pgs.shopkeeper.widget.flow.FlowLayout;
import com.melrano.pgs.shopkeeper.widget.flow.LineListener;
import com.melrano.pgs.shopkeeper.widget.flow.TagAdapter;
import com.melrano.pgs.shopkeeper.widget.flow.TagFlowLayout;
import com.melrano.pgs.shopkeeper.widget.flow.TagView;
import com.zenvelix.common_base.utils.ToastUtils;

import java.util.List;

public class AddShoppingCarUtils {
    /**
     * Pack size of the selected SKU: the goods quantity field counts packs of this many units, and
     * return mode fixes it at 1.
     */
    static int minCount=0;
    /**
     * Total units to add, set from packs times minCount by the watcher, from minCount on a SKU
     * switch, or from the starting value; confirm may replace it with the parsed amount text.
     */
    static int  count = 1;
    /**
     * Id of the SKU selected in the goods dialog, set from the bean on open and replaced when a
     * tag switches SKU.
     */
    static   String channelSkuId;
    static   String skuPrice;
    static   String skuUnit;


    public static void showAddShoppingCarDialog(Context context, PackageDetailsBean bean, AddShopingCallback callback,int curshowPrice){
        // A one-element array lets the anonymous watcher and confirm listener update and read the
        // quantity text; a nonzero curshowPrice becomes the starting quantity, otherwise 1.
        final String[] num = {curshowPrice!=0?(""+curshowPrice):"1"};
         final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        View view = View.inflate(context, R.layout.dialog_package_shopping_car, null);
        TextView tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
        TextView tvAll = (TextView) view.findViewById(R.id.tv_all);
        EditText et_number = (EditText) view.findViewById(R.id.et_number);
        TextView tvPrice= (TextView) view.findViewById(R.id.tv_price);
        tvGoodsName.setText(bean.getPackageName());
        tvPrice.setText("¥"+bean.getDiscountTotalPrice());
         final  String packageId=""+bean.getPackageId();
        final double price=bean.getDiscountTotalPrice();
         // The first total is the discounted package price times the starting quantity, e.g. 25.5
         // with quantity 2 is formatted from 51.0.
         ToolUtils.showPriceStye(context,tvAll,"¥"+ StringUtil.format(price* NumberUtils.parseInt(num[0])));
        // The text is set before the watcher is attached, so this first value does not recalculate
        // tvAll; the total above already counts it.
        et_number.setText(curshowPrice!=0?(""+curshowPrice):"1");
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as 1. A lone 0 clears the field, which re-enters this
                // method with empty text and again yields 1, so a single 0 is priced as one
                // package.
                num[0] = et_number.getText().toString().trim();
                if (TextUtils.isEmpty(num[0])){
                    num[0]="1";
                }else {
                    if ("0".equals(s.toString())){
                        et_number.setText("");
                        num[0]="1";
                    }
                }
                ToolUtils.showPriceStye(context,tvAll,"¥"+ StringUtil.format(price* NumberUtils.parseInt(num[0])));
            }
        });
        dialogBuilder.setCustomView(view, context);
        dialogBuilder.withMessage(null);
        //设置dialog的title
        dialogBuilder.withTitle((CharSequence) null)
                .withDuration(400)
                .withType(5)
                .withButton1Text("取消")
                .withButton2Text("确认")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm reports the package id and the parsed quantity to the callback,
                        // then closes the dialog; cancel only dismisses it.
                        ToastUtils.INSTANCE.showToast("添加购物车成功",0);
                        if (callback!=null){
                            callback.onCallback(packageId,NumberUtils.parseInt(num[0]));
                        }
                        dialogBuilder.dismiss();
                    }
                }).show();
    }

    /**
     * Builds the SKU dialog: isReturns selects return mode, with no stock line, a pack size of 1
     * and the SKU's own price; a positive curshowPrice opens the dialog with that many units
     * already chosen.
     */
    public static void showAddShoppingCarDialog(Context context, BaseGoodsBean bean, AddShopingCallback callback,boolean isReturns,int curshowPrice) {

        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        View view = View.inflate(context, R.layout.edittext_add_shoping_cart, null);
        TextView tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
        TextView tvMax = (TextView) view.findViewById(R.id.tv_max);
        if (isReturns) {
            tvMax.setVisibility(View.GONE);
        } else {
            tvMax.setText("【可订货量：" + bean.getStorageTotalCount() + bean.getSkuUnit() + "】");
        }
        TextView tv_pcs = (TextView) view.findViewById(R.id.tv_pcs);
        LinearLayout llLabel=(LinearLayout) view.findViewById(R.id.ll_label);
        LinearLayout llLabelTitle=(LinearLayout) view.findViewById(R.id.ll_label_title);
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
        TextView tvLabelValue = (TextView) view.findViewById(R.id.tv_label_value);
        final ScrollView slTag = (ScrollView) view.findViewById(R.id.sl_tag);
        final TagFlowLayout mFlowLayout = (TagFlowLayout)view.findViewById(R.id.flow_layout);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        final TextView tv_amount = (TextView) view.findViewById(R.id.tv_amount);
        final EditText et_number = (EditText) view.findViewById(R.id.et_number);
        TextView tv_all = (TextView) view.findViewById(R.id.tv_all);
        // This must be set before the tag loop below, which preselects the tag whose channelSkuId
        // matches it.
        channelSkuId = "" + bean.getChannelSkuId();
        if (bean.getType()==2) {
            view.findViewById(R.id.contentPanel).setVisibility(View.GONE);
        }
        final String TestAll = bean.getRelationColumn();
        // The label row appears only when the bean has a relation value; the column name, when
        // present, fills its title.
        if(!TextUtils.isEmpty(bean.getRelationValue())){
            llLabel.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(TestAll)){
                llLabelTitle.setVisibility(View.GONE);
            }else{
                tvLabel.setText(TestAll);
            }
            // Selectable tags are built only outside return mode and when no starting value was
            // given; in every other case the current relation value is shown as fixed text.
            if (bean.isShowLabel()&&!isReturns) {
                if (curshowPrice<=0){
                    ViewUtils.setViewVisible(mFlowLayout);
                    llLabelTitle.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
                    final List baseGoodsBeanList= bean.getRelationValues();
                    final LayoutInflater mInflater=LayoutInflater.from(context);
                    mFlowLayout.setAdapter(new TagAdapter<BaseGoodsBean>(baseGoodsBeanList)
                    {
                        @Override
                        public View getView(FlowLayout parent, int position , BaseGoodsBean mBaseGoodsBean)
                        {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_goods_label,
                                    mFlowLayout, false);
                            String relationValue = mBaseGoodsBean.getRelationValue();
                            tv.setText(relationValue);
                            return tv;
                        }
                    });
                    mFlowLayout.setOnChangeListener(new LineListener() {
                        @Override
                        public void onLinListener(int lineNum, int height) {
                            // Past three lines the scroll view is capped at three line heights
                            // plus 4dp, so a longer tag list scrolls instead of enlarging the
                            // dialog.
                            if (lineNum>3){
                                ViewGroup.LayoutParams layoutparams= slTag.getLayoutParams();
                                layoutparams.width=slTag.getMeasuredWidth();
                                layoutparams.height=height*3+ ToolUtils.dip2px(context,4.0F);
                                slTag.setLayoutParams(layoutparams);
                            }
                        }
                    });
                    // Preselects each tag whose SKU id equals the opening SKU's id.
                    for (int i = 0; i <baseGoodsBeanList.size() ; i++) {
                         if (((BaseGoodsBean)baseGoodsBeanList.get(i)).getChannelSkuId().equals(channelSkuId)){
                             mFlowLayout.getAdapter().setSelectedList(i);
                        }
                    }
                    mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            TagView tagView = (TagView)mFlowLayout.getChildAt(position);
                            // Tapping an unchecked tag only checks it; tapping a checked one
                            // unchecks all tags, checks it again and switches the whole dialog to
                            // that SKU.
                            if(!tagView.isChecked()){
                                tagView.setChecked(true);
                            }else{
                                int childCount = mFlowLayout.getChildCount();
                                for (int i = 0; i <childCount ; i++) {
                                    TagView tagViewNot = (TagView)mFlowLayout.getChildAt(i);
                                    tagViewNot.setChecked(false);
                                }
                                tagView.setChecked(true);
                                // Clearing the field makes the watcher price one pack using the
                                // old minCount and price; the lines below then reset count to the
                                // new minCount and redraw the amount and total.
                                et_number.setText("");
                                BaseGoodsBean mbaseGoodsBean = (BaseGoodsBean)baseGoodsBeanList.get(position);
                                channelSkuId=mbaseGoodsBean.getChannelSkuId();
                                if (isReturns){
                                    minCount=1;
                                    skuPrice = mbaseGoodsBean.getSkuPrice();
                                }else{
                                    // Outside return mode the SKU's own minimum count and stockout
                                    // price apply.
                                    minCount=Integer.parseInt(mbaseGoodsBean.getMinCount());
                                    skuPrice=mbaseGoodsBean.getStockoutPrice();
                                }
                                count=minCount;
                                skuUnit = mbaseGoodsBean.getSkuUnit();
                                tv_goods_name.setText(mbaseGoodsBean.getSkuName());
                                tv_price.setText("¥" + skuPrice);
                                ToolUtils.showNumberUnitStye(context,tv_pcs,minCount+"", skuUnit);
                                ToolUtils.showNumberUnitStye(context,tv_amount,count+"", skuUnit);
                                tvMax.setText("【可订货量：" + mbaseGoodsBean.getStorageTotalCount() + skuUnit + "】");
                                ToolUtils.showPriceStye(context, tv_all, "¥" + StringUtil.format(NumberUtils.parseDouble(skuPrice) * count));
                            }
                            return true;
                        }
                    });
                }else{
                    llLabelTitle.setVisibility(View.VISIBLE);
                    tvLabelValue.setText(bean.getRelationValue());
                    ViewUtils.setViewGone(mFlowLayout);
                }
            }else{
                llLabelTitle.setVisibility(View.VISIBLE);
                tvLabelValue.setText(bean.getRelationValue());
                ViewUtils.setViewGone(mFlowLayout);
            }
        }
        if (isReturns) {
            view.findViewById(R.id.tv_num_tip).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_pcs_sign).setVisibility(View.GONE);
            tv_pcs.setVisibility(View.GONE);
            view.findViewById(R.id.tv_pcs_tip).setVisibility(View.GONE);
            view.findViewById(R.id.tv_pcs_div).setVisibility(View.GONE);
            view.findViewById(R.id.tv_num_ll).setVisibility(View.GONE);
            TextView tvUnit = (TextView) view.findViewById(R.id.tv_unit);
            tvUnit.setText("/" + bean.getSkuUnit());
            minCount = 1;
            skuPrice = bean.getSkuPrice();
            // In return mode the stockout price is used when the SKU has no price of its own.
            if (TextUtils.isEmpty(skuPrice)){
                skuPrice=bean.getStockoutPrice();
            }
        } else {
            minCount=Integer.parseInt(bean.getMinCount());
            skuPrice=bean.getStockoutPrice();
        }
        // With a starting value, the field shows it in packs using integer division, e.g. 20 units
        // with minCount 6 shows 3, while count keeps the exact 20. If the division throws, the
        // field shows 0.
        if(curshowPrice>0){
            try {
                et_number.setText((curshowPrice / minCount) + "");
            }catch (Exception e){
                et_number.setText("0");
            }
            count=curshowPrice;
        }else{
            count=minCount;
        }
        tv_goods_name.setText(bean.getSkuName());
        tv_price.setText("¥" + skuPrice);
        skuUnit = bean.getSkuUnit();
        ToolUtils.showNumberUnitStye(context,tv_pcs,minCount+"", skuUnit);
        ToolUtils.showNumberUnitStye(context,tv_amount,count+"", skuUnit);
       // If skuPrice is null or not numeric, the exception is caught and the total keeps its
       // layout text.
       try {
           ToolUtils.showPriceStye(context, tv_all, "¥" + StringUtil.format(Double.parseDouble(skuPrice) * count));
       }catch (Exception e){
           e.printStackTrace();
       }
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The field holds packs: count = packs × minCount, e.g. 3 packs of 6 gives 18
                    // units, priced as skuPrice × 18. An empty field or a lone 0 counts as one
                    // pack.
                    String num = et_number.getText().toString().trim();
                    if (TextUtils.isEmpty(num)) {
                        num = "1";
                    } else {
                        if ("0".equals(s.toString())) {
                            et_number.setText("");
                            num = "1";
                        }
                    }
                    count = Integer.parseInt(num) * minCount;
                    ToolUtils.showNumberUnitStye(context,tv_amount,count+"", skuUnit);
                    ToolUtils.showPriceStye(context, tv_all, "¥" + StringUtil.format(Double.parseDouble(skuPrice) * count));
                }catch (NumberFormatException | NullPointerException e){
                    e.printStackTrace();
                }
            }
        });
        dialogBuilder.setCustomView(view, context);
        dialogBuilder.withMessage(null);
        //设置dialog的title
        dialogBuilder.withTitle((CharSequence) null)
                .withDuration(400)
                .withType(5)
                .withButton1Text("取消")
                .withButton2Text("确认")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmed quantity is read back from the amount text; if that text
                        // does not parse as an integer, the static count is sent instead.
                        String s = tv_amount.getText().toString().trim();
                        try {
                            count=Integer.valueOf(s);
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                        if (callback!=null){
                            // Sends the selected SKU id, which a tag switch may have changed from
                            // the bean's own id.
                            callback.onCallback(channelSkuId,count);
                        }
                        ToastUtils.INSTANCE.showToast("添加购物车成功",0);
                        dialogBuilder.dismiss();
                    }
                }).show();
    }
}
