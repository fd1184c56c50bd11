/*
 * Binds one reminder message per RemindMsgBean: its title and picture, and a tap that opens
 * WebViewActivity with the title, the url and an "isIntercept" extra. Its date header appears only
 * on the first of consecutive same-day messages, and a date equal to today's reads "今天".
 */
package com.melrano.pgs.shopkeeper.adapter.gold

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.RemindMsgBean
import com.melrano.pgs.shopkeeper.ui.common.WebViewActivity
import com.melrano.pgs.shopkeeper.utils.TimeUtil
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter

/**
 * 消息　提醒消息　列表
 */
class RemindMsgAdapter(context: Context, list: MutableList<RemindMsgBean>) : BaseRecyclerAdapter<RemindMsgBean>(context, list) {
    init {
        this.context = context
    }

    override fun getLayoutId() = R.layout.item_remind_msg

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val bean = datas[position]


        val llMsgInfo = holder.getView<LinearLayout>(R.id.ll_msg_info)
        // The click lambda captures this bind's bean and is set again on every bind, so a reused
        // holder opens the current row's message.
        llMsgInfo.setOnClickListener {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("title", bean.messageTitle)
            intent.putExtra("url", bean.url)
            // The extra is stored as the String "false", not a Boolean, so it has to be read with
            // getStringExtra.
            intent.putExtra("isIntercept", "false");
            context.startActivity(intent)
        }

        val tvTitle = holder.getView<TextView>(R.id.tv_title)//标题
        tvTitle.text = bean.messageTitle

        val ivDetails = holder.getView<ImageView>(R.id.iv_details)//详情图
        Glide.with(context).load(bean.picUrl).into(ivDetails)

        val tvTime = holder.getView<TextView>(R.id.tv_time)//时间
        val time: String? = TimeUtil.formatTime("" + bean.preDate, "yyyy-MM-dd")
        // Each day is compared with the day of the previous item. For days A, A, B, the second row
        // is left blank and the third shows B. Only adjacent items group, and the early return
        // skips everything below it.
        if (position > 0) {//需要两个item数据比较
            val time2: String? = TimeUtil.formatTime("" + datas[position - 1].preDate, "yyyy-MM-dd")
            if (time == time2) {
                tvTime.text = ""
                return
            }
        }
        // Today's date is recomputed from the system clock on every bind with the same pattern, so
        // the label changes only when the formatted strings match exactly.
        if (time == TimeUtil.formatTime("" + System.currentTimeMillis(), "yyyy-MM-dd")) {
            tvTime.text = "今天"
        } else {
            tvTime.text = time
        }
    }
}
