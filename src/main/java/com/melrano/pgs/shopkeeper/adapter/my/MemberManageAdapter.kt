/*
 * Binds store member records into list rows showing mobile number, available points and creation
 * date, and reports row taps to the listener with the row's position. The layout id and the view
 * lookups are the only parts specific to this class; the data list and the listener come from the
 * base adapter.
 */
package com.melrano.pgs.shopkeeper.adapter.my

import android.content.Context
import android.view.View
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.member.StoreMemberListBean
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

/**
 * 会员管理
 */
class MemberManageAdapter(context: Context, list: MutableList<StoreMemberListBean>):BaseRecyclerAdapter<StoreMemberListBean>(context, list) {

    /**
     * Assigns the inherited context from the constructor argument.
     */
    init {
        this.context = context
    }

    override fun getLayoutId(): Int {
        return R.layout.item_member_manage
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        var  bean= datas[position]
         var llItem:AutoLinearLayout=holder!!.getView(R.id.ll_item) as AutoLinearLayout
        var tv_user_phone = holder?.getView(R.id.tv_user_phone) as TextView
        var tv_intergal = holder?.getView(R.id.tv_intergal) as TextView
        var tv_date = holder?.getView(R.id.tv_date) as TextView
        tv_user_phone.text=bean.mobileNo
        tv_intergal.text="可用积分:${bean.points}分"
        // createTime is shown as it comes, with no formatting, unlike the points-change rows,
        // which format it to minutes.
        tv_date.text="新增日期:${bean.createTime}"

        llItem!!.setOnClickListener ( object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    listener!!.onRvClick(v, position)
                }
            }
        })

    }
}
