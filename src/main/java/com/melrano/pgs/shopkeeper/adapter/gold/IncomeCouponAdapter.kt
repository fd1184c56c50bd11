/*
 * Binds coupon income rows, each with the coupon thumbnail and the total reward points, and
 * reports row taps through the base adapter's listener. Thumbnails load through Glide, wrapped in
 * MyGlideUrl.
 */
package com.melrano.pgs.shopkeeper.adapter.gold

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.IncomeCouponData
import com.melrano.pgs.shopkeeper.utils.MyGlideUrl
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

class IncomeCouponAdapter(context: Context, list: MutableList<IncomeCouponData>) :
    BaseRecyclerAdapter<IncomeCouponData>(context, list) {
    override fun getLayoutId(): Int {
        return R.layout.item_coupon_data
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val couponData: IncomeCouponData = datas[position]
        val ll_item: AutoLinearLayout = holder.getView(R.id.ll_item) as AutoLinearLayout;
        val iv_image: ImageView = holder.getView(R.id.iv_image) as ImageView;
        val tv_points: TextView = holder.getView(R.id.tv_points) as TextView;
        // The "+ " prefix is added whatever the sign of the total.
        tv_points.text = "+ " + couponData.totalRewardPoint.subZeroAndDot()
        val couponThumbnail = couponData.couponThumbnail
        // A null or empty thumbnail clears the image left on this row.
        if (couponThumbnail.isNullOrEmpty().not()) Glide.with(context).load(MyGlideUrl(couponData.couponThumbnail))
                .into(iv_image)
        else Glide.with(context).load(null as String?).into(iv_image)
        // The position is captured at bind time, so a tap reports the index the row had when it
        // was last bound.
        ll_item.setOnClickListener { s -> this.listener?.onRvClick(s, position) }
    }
}
