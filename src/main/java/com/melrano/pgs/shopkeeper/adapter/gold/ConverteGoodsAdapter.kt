/*
 * Binds exchangeable goods into rows that show a square image, the name, the spec and the
 * formatted redeem value. The image size is computed once in init from the screen width, so that
 * two images and three 8dp gaps fill one row. The type passed at construction decides what a tap
 * on the cart icon does. In addAnimationType mode the icon's on-screen position goes to the
 * converte listener. Otherwise the tap goes to the base adapter's row listener, like a tap on the
 * whole row.
 */
package com.melrano.pgs.shopkeeper.adapter.gold

import android.content.Context
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.ConverteGoodsData
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter

class ConverteGoodsAdapter(context: Context, list: MutableList<ConverteGoodsData>, type: Int) :
        BaseRecyclerAdapter<ConverteGoodsData>(context, list) {
    override fun getLayoutId(): Int {
        return R.layout.item_converte_goods
    }

    /**
     * Used only in addAnimationType mode; while it is null, cart taps in that mode do nothing.
     */
    private var converteListener: OnConverteItemClickListener? = null

    interface OnConverteItemClickListener {
        fun onItemClick(position: Int, startLocation: IntArray)
    }

    fun setOnConverteItemClickListener(converteListener: OnConverteItemClickListener) {
        this.converteListener = converteListener
    }

    private var screenWidth: Int
    private var px1: Int;
    private var px8: Int;
    private var px10: Int;
    private var ivWeight: Int;
    /**
     * The constructor argument replaces this default in init. Any value other than
     * addAnimationType behaves as the no-animation mode.
     */
    private var type: Int = notAnimationType
       ;

    companion object {
        val addAnimationType: Int = 0X101;//添加动画类型
        val notAnimationType: Int = 0X102;//不需要动画类型
    }

    init {
        this.type = type;
        screenWidth = ScreenUtils.getScreenWidth();
        px1 = SizeUtils.dp2px(1f);
        px8 = SizeUtils.dp2px(8f);
        px10 = SizeUtils.dp2px(10f);
        // Half of the width left after three 8dp gaps, because ushr 1 halves a non-negative value.
        // For example, a screen 1080 px wide at 3 px per dp gives (1080 - 72) / 2 = 504 px.
        ivWeight = (screenWidth - (px8 * 3)) ushr 1;
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val bean: ConverteGoodsData = datas[position]
        val iv_common_ico: ImageView = holder.getView(R.id.iv_common_ico);
        val tv_goods_name: TextView = holder.getView(R.id.tv_goods_name);
        val tv_goods_detail: TextView = holder.getView(R.id.tv_goods_detail);
        val tv_goods_price: TextView = holder.getView(R.id.tv_goods_price);
        val iv_shopping: ImageView = holder.getView(R.id.iv_shopping);

        val requestOptions: RequestOptions = RequestOptions().centerCrop()
                .error(R.drawable.no_goods_ico)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        var layoutParams = iv_common_ico.getLayoutParams() as LinearLayout.LayoutParams
        layoutParams.width = ivWeight
        layoutParams.height = ivWeight
        // Each image gets 2dp of horizontal margin on both sides.
        layoutParams.setMargins(px1 shl (1), 0, px1 shl (1), 0)
        iv_common_ico.setLayoutParams(layoutParams)
        Glide.with(context).load(bean.imageUrl).apply(requestOptions).into(iv_common_ico);
        tv_goods_name.text = bean.skuName
        tv_goods_detail.text = bean.skuSpec
        tv_goods_price.text = bean.standardRedeem.subZeroAndDot()

        if (type == addAnimationType) {
            iv_shopping.setOnClickListener(OnClickListener {
                if (converteListener != null) {
                    // The location is read at click time, not bind time, so it reflects where the
                    // icon sits on screen when tapped.
                    var startLocation = IntArray(2)
                    //获取开始的坐标的方法
                    iv_shopping.getLocationOnScreen(startLocation);
                    converteListener!!.onItemClick(position, startLocation)
                }
            })
        } else {
            iv_shopping.setOnClickListener(OnClickListener { view -> listener?.onRvClick(view, position) })
        }

        // In no-animation mode the cart icon and the row both report the same position, so the
        // receiver tells them apart by the view passed in.
        holder.itemView.setOnClickListener(OnClickListener { view -> listener?.onRvClick(view, position) })

    }
}
