/*
 * Binds goods to recycler rows showing a picture, the name, badges for new, gift and recommended
 * items, a two-style price and the selling unit. Each bind reads one BaseGoodsBean from the base
 * class's data list. It sets every view explicitly so recycled holders carry no stale state. It
 * also attaches a click handler that opens MarketGoodsDetailActivity for that row's channel SKU
 * id.
 */
package com.melrano.pgs.shopkeeper.adapter.market;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.ui.market.MarketGoodsDetailActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.StringUtil;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class GoodsListAdapter extends BaseRecyclerAdapter<BaseGoodsBean> {
    /**
     * Kept alongside the base class's context and used both for the text styles of the price and
     * for starting the detail screen.
     */
    private Context context;

    public GoodsListAdapter(Context context, List<BaseGoodsBean> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        ImageView ivGoods = (ImageView) holder.getView(R.id.iv_good_pic);
        TextView tvGoodsName = (TextView) holder.getView(R.id.tv_good_desc);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_good_price);
        TextView tvUnit = (TextView) holder.getView(R.id.tv_goods_unit);
        ImageView ivState = (ImageView) holder.getView(R.id.iv_state_new);
        ImageView ivGift = (ImageView) holder.getView(R.id.iv_state_gift);
        ImageView ivRecommend = (ImageView) holder.getView(R.id.iv_state_recommend);
        AutoLinearLayout allGood = (AutoLinearLayout) holder.getView(R.id.ll_all);

        final BaseGoodsBean baseGoodsBean = datas.get(position);

        MainApplication.getInstance().imageLoader.displayImage(baseGoodsBean.getSkuImages(), ivGoods, Constants.logoQuadrateOptions);
        tvGoodsName.setText(baseGoodsBean.getSkuName());
        // Each badge is shown only when its flag is exactly the string "1"; any other value,
        // including null, hides it, since equals is called on the literal.
        if ("1".equals(baseGoodsBean.getIsNew())) {
            ivState.setVisibility(View.VISIBLE);
        } else {
            ivState.setVisibility(View.GONE);
        }
        if ("1".equals(baseGoodsBean.getIsGift())) {
            ivGift.setVisibility(View.VISIBLE);
        } else {
            ivGift.setVisibility(View.GONE);
        }
        if ("1".equals(baseGoodsBean.getIsRecommend())) {
            ivRecommend.setVisibility(View.VISIBLE);
        } else {
            ivRecommend.setVisibility(View.GONE);
        }
        // If the stockout price cannot be parsed as a number, the exception is logged and 0.0 is
        // formatted instead, so the row still shows a price.
        double str = 0.0;
        try {
            str = Double.valueOf(baseGoodsBean.getStockoutPrice());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String goodsPrice = StringUtil.format(str);
        SpannableString ss = new SpannableString(goodsPrice);
        // The formatted price is split at its first dot: for "12.50" the A16 style covers "12"
        // (indices 0 to 2) and the A14 style covers ".50". A price without a dot gets the A16
        // style across the whole text.
        if (goodsPrice.contains(".")) {
            ss.setSpan(new TextAppearanceSpan
                            (context, R.style.A16_Font_text_oragne_EC5E2F),
                    0, goodsPrice.indexOf("."),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan
                            (context, R.style.A14_Font_text_oragne_EC5E2F),
                    goodsPrice.indexOf("."), goodsPrice.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new TextAppearanceSpan
                            (context, R.style.A16_Font_text_oragne_EC5E2F),
                    0, goodsPrice.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvPrice.setText(ss, TextView.BufferType.SPANNABLE);
        tvUnit.setText("/" + baseGoodsBean.getSkuUnit());
        allGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up again when the row is tapped, using the position captured
                // at bind time, so it is whichever bean then sits at that index of the list.
                BaseGoodsBean goods = datas.get(position);
                Intent intent = new Intent(context, MarketGoodsDetailActivity.class);
                intent.putExtra("channelSkuId", goods.getChannelSkuId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_goods_list;
    }
}
