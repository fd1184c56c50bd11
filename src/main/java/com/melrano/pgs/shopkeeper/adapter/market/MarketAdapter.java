/*
 * Renders market goods rows for a list view: the name, a picture, a price-per-unit label whose
 * currency sign, decimals and unit are drawn smaller, and new, gift and recommended markers.
 * getView builds the label text first. It then derives span ranges from the positions of the
 * label's first slash and first dot. Finally it toggles the markers from the bean's string flags.
 * A null list counts as empty, so no rows are requested then.
 */
package com.melrano.pgs.shopkeeper.adapter.market;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.ViewHolder;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MarketAdapter<T> extends BaseAdapter {
    private Context context;
    private List<BaseGoodsBean> marketDataList;
    private LayoutInflater mLayoutInflater;

    public MarketAdapter(Context context, List<BaseGoodsBean> dataList) {
        this.context = context;
        this.marketDataList = dataList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return marketDataList == null ? 0 : marketDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return marketDataList == null ? 0 : marketDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public
    View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_market, parent, false);
            AutoUtils.autoSize(convertView);
        }
        BaseGoodsBean baseGoodsBean = marketDataList.get(position);
        TextView tvGoodsName = (TextView) ViewHolder.get(convertView, R.id.tv_goods_name);
        // Appending an empty string turns a null name into the text "null" rather than passing
        // null to setText.
        tvGoodsName.setText(baseGoodsBean.getSkuName() + "");
        ImageView imgGoods = (ImageView) ViewHolder.get(convertView, R.id.iv_good_pic);
        MainApplication.getInstance().imageLoader.displayImage(baseGoodsBean.getSkuImages(), imgGoods, Constants.logoQuadrateOptions);
        ImageView imgGift = (ImageView) ViewHolder.get(convertView, R.id.iv_gift);
        ImageView imgRecommend = (ImageView) ViewHolder.get(convertView, R.id.iv_recommend);
        TextView tvUnitPrice = (TextView) ViewHolder.get(convertView, R.id.tv_unit_price);
        // Example: a formatted price of "12.50" with unit "box" gives the currency sign, a tab and
        // "12.50/box", with the dot at index 4 and the slash at index 7.
        String unitPrice = "¥\t" + NumberUtils.format(baseGoodsBean.getStockoutPrice()) + "/" + baseGoodsBean.getSkuUnit();
        int position1 = unitPrice.indexOf("/");
        int position2 = unitPrice.indexOf(".");
        SpannableStringBuilder builder = new SpannableStringBuilder(unitPrice);
        // Only the currency sign at index 0 is shrunk to 12 dp; the tab and the integer part keep
        // the TextView's own size.
        builder.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // With no dot in the label the decimal span is skipped; otherwise it runs from the dot up
        // to the slash, covering ".50" in the example.
        if (position2 != -1) {
            builder.setSpan(new AbsoluteSizeSpan(12, true), position2, position1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The slash and the unit, from index 7 to the end in the example, are both shrunk and
        // greyed.
        builder.setSpan(new AbsoluteSizeSpan(12, true), position1, unitPrice.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(MainApplication.mContext.getResources().getColor(R.color.text_gray_999999)), position1, unitPrice.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvUnitPrice.setText(builder);
        //是否是新品

        if ("1".equals(baseGoodsBean.getIsNew())) {
            // The new marker is drawn at the right end of the price label itself rather than as a
            // separate image, and is cleared otherwise so recycled rows lose it.
            tvUnitPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(R.drawable.new_icon),
                    null);
        } else {
            tvUnitPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        if ("1".equals(baseGoodsBean.getIsGift())) {
            ViewUtils.setViewVisible(imgGift);
        } else {
            ViewUtils.setViewGone(imgGift);
        }

        if ("1".equals(baseGoodsBean.getIsRecommend())) {
            ViewUtils.setViewVisible(imgRecommend);
        } else {
            ViewUtils.setViewGone(imgRecommend);
        }

        return convertView;
    }

}
