/*
 * Builds the rows of a bill being generated, one BaseGoodsBean per row, in a getView adapter that
 * reuses convert views. Each row shows the SKU name, the relation label, the goods or package
 * image, the stockout price with its unit and the order count. Gift items get an icon drawn before
 * the name. The icon size is measured once from the name text and kept in a field that every later
 * row reads.
 */
package com.melrano.pgs.shopkeeper.adapter.goods;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.MyBaseAdapter;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.StringUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class GenerateBillsAdapter extends MyBaseAdapter<BaseGoodsBean> {
    /**
     * Gift icon size in pixels, where 0 means not yet measured. Once set it is never reset, so it
     * holds for every later row this adapter binds.
     */
    private int nameTextHeight;

    public GenerateBillsAdapter(Context context, List<BaseGoodsBean> dateList) {
        super(context, dateList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no view to reuse, and AutoUtils scales each new view once. A
        // reused view keeps its earlier scaling.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_salesman_generate_bill_car, parent, false);
            AutoUtils.autoSize(convertView);
        }
        final BaseGoodsBean glb = dataList.get(position);
        final TextView tv_goods_name = ViewHolder.get(convertView, R.id.tv_goods_name);
        // Gift rows are flagged by the string "1". Putting the constant first means a null flag
        // takes the plain-text branch instead of throwing.
        if("1".equals(glb.getIsGift())) {
            //设置赠品标记
            if(nameTextHeight == 0) {
                // The first gift row measures the icon size on the next global layout pass. Later
                // rows reuse the cached size. The listener removes itself after its first run.
                tv_goods_name.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tv_goods_name.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Example: a text size of 40 px gives (int) 44.0 = 44, used for both icon
                        // width and height.
                        nameTextHeight = (int) (tv_goods_name.getTextSize() * 1.1);
                        ToolUtils.showTextViewPreIcon(nameTextHeight, nameTextHeight, glb.getSkuName(), tv_goods_name, R.drawable.goods_gift);
                    }
                });
            } else {
                ToolUtils.showTextViewPreIcon(nameTextHeight, nameTextHeight, glb.getSkuName(), tv_goods_name, R.drawable.goods_gift);
            }
        } else {
            tv_goods_name.setText(glb.getSkuName());
        }
        TextView tvLabel = ViewHolder.get(convertView, R.id.tv_label);
        String relationColumn = glb.getRelationColumn();
        String relationValue = glb.getRelationValue();
        // An empty value clears the label. Otherwise it reads column:value, or the value alone
        // when the column is empty; for example, color and red give color:red.
        if(TextUtils.isEmpty(relationValue)) {
            tvLabel.setText("");
        } else {
            tvLabel.setText(TextUtils.isEmpty(relationColumn)?relationValue:(relationColumn + ":" + relationValue));
        }
        final ImageView ivGoodPic = ViewHolder.get(convertView, R.id.iv_good_pic);
        ImageView ivComboPic = ViewHolder.get(convertView, R.id.iv_combo_pic);
        // Type 2 marks a package row, which shows the package image view and hides the goods one.
        // Other types do the reverse. Both visibilities are set each time because views are
        // reused.
        if (glb.getType() == 2){
            //套餐
            ivComboPic.setVisibility(View.VISIBLE);
            ivGoodPic.setVisibility(View.GONE);
            //加载图片
            MainApplication.getInstance().imageLoader.displayImage(glb.getSkuImages(),
                    ivComboPic, Constants.logoQuadrateOptions);
        }else{
            ivComboPic.setVisibility(View.GONE);
            ivGoodPic.setVisibility(View.VISIBLE);
            //加载图片
            MainApplication.getInstance().imageLoader.displayImage(glb.getSkuImages(),
                    ivGoodPic, Constants.comboQuadrateOptions);
        }
        TextView tvUnitPrice = ViewHolder.get(convertView, R.id.tv_unit_price);
        String unitPrice = "\u00A5" + StringUtil.format(
                NumberUtils.parseDouble(glb.getStockoutPrice()));
        ToolUtils.showPriceUnitStye(context, tvUnitPrice, unitPrice, glb.getSkuUnit());
        TextView tvOrderCoutn = ViewHolder.get(convertView, R.id.tv_order_count);
        // Shows the count with an x prefix, so 3 becomes x3.
        tvOrderCoutn.setText("x"+glb.getOrderRequireCount());



        return convertView;
    }
}
