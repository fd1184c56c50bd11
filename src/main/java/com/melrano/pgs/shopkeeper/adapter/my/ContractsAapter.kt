/*
 * Binds each contract row from a GaoContractSimpleInfo. Code, advertiser, play mode, sign date and
 * total amount are always filled in, while the status field chooses between an unpaid layout and a
 * completed layout that shows the payment date. Clicks on the whole row and on the receipt view
 * both go to the same listener with the bound position.
 */
package com.melrano.pgs.shopkeeper.adapter.my

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractSimpleInfo
import com.melrano.pgs.shopkeeper.utils.TimeUtil
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter

class ContractsAapter(private val context: Context, list:ArrayList<GaoContractSimpleInfo>):BaseRecyclerAdapter<GaoContractSimpleInfo>(context, list) {

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val dateInfo = datas[position]
        val item_rl = holder!!.getView(R.id.conts_rl) as RelativeLayout
        val id = holder!!.getView(R.id.conts_id) as TextView
        val name = holder!!.getView(R.id.conts_name) as TextView
        val type = holder!!.getView(R.id.conts_type) as TextView
        val date = holder!!.getView(R.id.conts_date) as TextView
        val paytip = holder!!.getView(R.id.conts_pay_tip) as TextView
        val pay = holder!!.getView(R.id.conts_pay) as TextView
        val status = holder!!.getView(R.id.conts_status) as TextView
        val ll = holder!!.getView(R.id.conts_ll) as LinearLayout
        val cost = holder!!.getView(R.id.conts_cost)as TextView
        val receipt = holder!!.getView(R.id.conts_receipt)as TextView

        var entity = dateInfo.contractStatus
        // Only a status of exactly 1 takes the unpaid branch; null and every other value fall into
        // the completed branch. Each branch sets visibility and colour on every view it touches,
        // so recycled rows do not keep stale state.
        if(entity != null&&entity==1){
            ll.visibility = View.VISIBLE
            status.text = "未收款"
            status.setTextColor(Color.rgb(236,94,47))
            paytip.visibility = View.GONE
            pay.visibility = View.GONE
        }else{
            ll.visibility = View.GONE
            status.text = "已完成"
            status.setTextColor(Color.rgb(111,126,182))
            paytip.visibility = View.VISIBLE
            pay.visibility =View.VISIBLE
            pay.text = TimeUtil.formatTime(dateInfo.paymentDate,"yyyy-MM-dd")

        }

        id.text = dateInfo.contractCode
        name.text = dateInfo.advertiserName
        type.text = dateInfo.playModeName
        date.text = TimeUtil.formatTime(dateInfo.signDate,"yyyy-MM-dd")
        // Rounds to two decimals using the device's default locale, so 1234.5 becomes 1234.50.
        var totalAmount = String.format("%.2f",dateInfo.totalAmount)
        cost.text =totalAmount

        item_rl.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               if( listener != null){
                   listener.onRvClick(v,position)
               }
            }

        })

        // This reports the same position as the row click, so the listener must tell the two apart
        // by the clicked view.
        receipt.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if( listener != null){
                    listener.onRvClick(v,position)
                }
            }

        })
    }
    override fun getLayoutId(): Int {
        return R.layout.item_contracts
    }
}
