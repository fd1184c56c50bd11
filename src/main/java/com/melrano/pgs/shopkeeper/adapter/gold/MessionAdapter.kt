/*
 * Binds one task row per MessionMsgBean from datas into item_mession: it loads the coupon
 * thumbnail with Glide or falls back to a fixed drawable, shows or hides the new-task marker, and
 * fills the issued and written-off reward texts. It also forwards row taps to the shared listener
 * with the row position. Every branch sets its view in both cases, because a reused holder would
 * otherwise keep the image, visibility or text of an earlier row.
 */
package com.melrano.pgs.shopkeeper.adapter.gold

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.MessionMsgBean
import com.melrano.pgs.shopkeeper.utils.MyGlideUrl
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoRelativeLayout

/**
 * 任务
 */
class MessionAdapter(context: Context, list: MutableList<MessionMsgBean>) : BaseRecyclerAdapter<MessionMsgBean>(context, list) {
    override fun getLayoutId() = R.layout.item_mession

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val bean = datas[position]
        val llItem = holder.getView<AutoRelativeLayout>(R.id.ll_item)
        val ivShopPhoto = holder.getView<ImageView>(R.id.iv_shop_photo)//商品图
        val tvHadIssued = holder.getView<TextView>(R.id.tv_had_issued)//已发放
        val tvCancelled = holder.getView<TextView>(R.id.tv_cancelled)//已核销
        val ivNewMark = holder.getView<ImageView>(R.id.iv_new_mark)//新任务标记
        // The error drawable is the same one used for an empty URL, so a failed load and a missing
        // thumbnail look alike.
        val options = RequestOptions()
                .centerCrop()
                .error(R.drawable.shopping_photo_ico)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
        if (!bean.couponThumbnail.isNullOrEmpty()) {
            Glide.with(context).asBitmap().load(MyGlideUrl(bean.couponThumbnail)).apply(options).into(ivShopPhoto)
        } else {
            // Clearing cancels any Glide request still pending on this reused ImageView, so a late
            // result from an earlier row cannot replace the placeholder set next.
            Glide.with(context).clear(ivShopPhoto)
            ivShopPhoto.setImageResource(R.drawable.shopping_photo_ico)
        }
        if (bean.tagNew) {
            ivNewMark.visibility = View.VISIBLE
        } else {
            ivNewMark.visibility = View.GONE
        }
        // When the flag is false the point value is not shown at all, whatever it holds, and
        // "--.--" stands in.
        if (bean.hasSendoutReward) {
            tvHadIssued.text = subZeroAndDot(bean.sendoutRewardPoint)
        } else {
            tvHadIssued.text = "--.--"
        }
        if (bean.hasWriteoffReward) {
            tvCancelled.text = subZeroAndDot(bean.writeoffRewardPoint)
        } else {
            tvCancelled.text = "--.--"
        }
        // The listener is nullable, so taps do nothing until one is set; position is the one
        // captured at this bind.
        llItem.setOnClickListener{
            listener?.onRvClick(it, position)
        }
    }
}
