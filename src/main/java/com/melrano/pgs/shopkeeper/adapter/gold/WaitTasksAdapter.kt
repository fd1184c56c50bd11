/*
 * Binds each waiting-coupon row: it shows the store reward or a dashed placeholder, loads the
 * coupon thumbnail through Glide as a bitmap, and forwards row clicks to the base adapter's
 * listener with the bound position. Every view is looked up by id from the row layout that
 * getLayoutId supplies.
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
import com.melrano.pgs.shopkeeper.bean.fastbean.WaitCouponBean
import com.melrano.pgs.shopkeeper.utils.MyGlideUrl
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoRelativeLayout

class WaitTasksAdapter(context: Context, list: List<WaitCouponBean>) : BaseRecyclerAdapter<WaitCouponBean>(context, list) {

    override fun bindData(holder: BaseViewHolder, position: Int) {
        var waitcoupon = datas[position]
        var ll_item: AutoRelativeLayout = holder!!.getView(R.id.ll_item) as AutoRelativeLayout
        var iv_wait_img: ImageView = holder!!.getView(R.id.iv_wait_img) as ImageView
        var tv_wait_integral: TextView = holder!!.getView(R.id.tv_wait_integral) as TextView
        // Both branches set the text, so a reused row never keeps a previous item's reward.
        if(waitcoupon.hasStoreReceiveReward){
            tv_wait_integral.text = subZeroAndDot(waitcoupon.storeReceiveReward).toString()
        }else{
            tv_wait_integral.text = "--.--"
        }
        var requestOptions=RequestOptions()
        // centerCrop fills the view and crops any overflow, error swaps in a fallback drawable
        // when the load fails, and DiskCacheStrategy.ALL caches both the source and the
        // transformed image.
        requestOptions.centerCrop().error(R.drawable.shopping_photo_ico).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
        // A null or empty thumbnail issues no request: the image left on this row is cleared, and
        // the error drawable is not applied.
        if (!waitcoupon.couponThumbnail.isNullOrEmpty()) {
                Glide.with(context!!)
                        .asBitmap()//强制Glide返回一个Bitmap对象
                        .load(MyGlideUrl(waitcoupon.couponThumbnail))
                        .apply(requestOptions)
                        .into(iv_wait_img)
        } else {
            Glide.with(context!!).clear(iv_wait_img)
        }
        // A new listener is set on every bind, and its callback receives the position captured
        // when this row was bound, not one looked up at click time.
        ll_item.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(listener != null){
                    listener.onRvClick(v,position)
                }

            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.item_wait_tasks
    }
}
