/*
 * Shows the detail of one sale order or return order, picked by the INTENT_TYPE extra, with 66
 * switching the headings to their return wording. getBundleExtras stores the type and order number
 * before initView uses them to label the header and wire the goods list to its adapter. initdata
 * asks the presenter for the record, and loginSuccess then fills the summary, member and goods
 * sections. goodsList is shared by this activity and TransactOrderInfoAdapter, so loginSuccess
 * fills it before refreshing the adapter.
 */
package com.melrano.pgs.shopkeeper.ui.transactional

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.TransactOrderInfoAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreSaleDetail
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreSaleListDetail
import com.melrano.pgs.shopkeeper.contract.TransactInfoActyContract
import com.melrano.pgs.shopkeeper.presenter.TransactInfoActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.zhy.autolayout.AutoLinearLayout
import kotlinx.android.synthetic.main.activity_transact_order.*

/**
 * 交易明细页面（订单、退货单）
 */
class TransactOrderInfoActivity :MvpActivity<TransactInfoActyPresenter>(),TransactInfoActyContract.View {

    private lateinit var adapter: TransactOrderInfoAdapter
    private lateinit var myRecyclerView: MyRecyclerView

    /**
     * 默认是交易明细跳转
     */
    private var intentType = 65
    private var orderCode :String?= null
    private val goodsList = ArrayList<StoreSaleListDetail>()

    // Extras are read before initView runs, because initView reads intentType and orderCode;
    // getInt gives 0 when the key is absent, which replaces the default 65.
    override fun getBundleExtras(extras: Bundle) {
        intentType = extras.getInt("INTENT_TYPE")
        orderCode = extras.getString("order_code") //订单号
    }
    // Store code comes from the app's saved settings, not from the intent.
    override fun getStoreCode(): String = getSpStoreCode()

    override fun setLayoutId(): Int = R.layout.activity_transact_order

    override fun createPresenter() = TransactInfoActyPresenter(this)

    // The local lookups here find the same view ids that loginSuccess reaches through the
    // synthetic layout properties.
    override fun initView() {
        tv_title_name = findViewById<View>(R.id.tv_title_name) as TextView
        tv_title_name.text = "订单详情"
        myRecyclerView = findViewById(R.id.myRecyclerView)
        var tv_sale_code = findViewById<TextView>(R.id.tv_sale_code)
        var ll_details = findViewById<AutoLinearLayout>(R.id.ll_details)
        var tv_sale_title =  findViewById<TextView>(R.id.tv_sale_title)
        var tv_pay_title =  findViewById<TextView>(R.id.tv_pay_title)
        var tv_pay_type =  findViewById<TextView>(R.id.tv_pay_type)
        //实收
        var ll_amount_receive =  findViewById<LinearLayout>(R.id.ll_amount_receive)
        var tv_receive_money =  findViewById<TextView>(R.id.tv_receive_money)
        //找零
        var ll_give_change =  findViewById<LinearLayout>(R.id.ll_give_change)
        var tv_give_change =  findViewById<TextView>(R.id.tv_give_change)
        //优惠金额
        var ll_discount =  findViewById<LinearLayout>(R.id.ll_discount)
        var tv_discount_money =  findViewById<TextView>(R.id.tv_discount_money)
        //实付
        var ll_amount_actual =  findViewById<LinearLayout>(R.id.ll_amount_actual)
        var tv_actual_money =  findViewById<TextView>(R.id.tv_actual_money)
        //会员信息
        var ll_line =  findViewById<LinearLayout>(R.id.ll_line)
        var ll_member =  findViewById<LinearLayout>(R.id.ll_member)
        var tv_member_num =  findViewById<TextView>(R.id.tv_member_num)
        //消费积分
        var ll_consume_points =  findViewById<LinearLayout>(R.id.ll_consume_points)
        var tv_consume_points =  findViewById<TextView>(R.id.tv_consume_points)
        //退货金额
        var ll_returm_money =  findViewById<LinearLayout>(R.id.ll_returm_money)
        var tv_return_money =  findViewById<TextView>(R.id.tv_return_money)
        var tv_integral_balance =  findViewById<TextView>(R.id.tv_integral_balance)
        var tv_acque_title =   findViewById<TextView>(R.id.tv_acque_title)
        var tv_integral_acque =  findViewById<TextView>(R.id.tv_integral_acque)

        // The detail block and member rows stay hidden until loginSuccess has data, so an empty
        // page shows no zero amounts.
        ll_details.visibility = View.GONE
        ll_member.visibility = View.GONE
        ll_line.visibility = View.GONE


        // Only the titles differ here; which amounts are shown for a return is decided later in
        // loginSuccess.
        if (intentType == 66){
            tv_sale_title.text = "退货单号"
            tv_acque_title.text = "本单积分回退:"
        }
        tv_sale_code.text = orderCode


        var linearLayoutManager = LinearLayoutManager(context)
        //设置为垂直布局，这也是默认的
        linearLayoutManager.orientation = OrientationHelper.VERTICAL
        //设置Recyclerview的布局方式为线性布局
        myRecyclerView .layoutManager = linearLayoutManager
        //添加自定义的分割线
        myRecyclerView .addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,1,ContextCompat.getColor(this,R.color.diver_line)))
        // The adapter is built over goodsList itself, so rows added to that list in loginSuccess
        // are what refresh displays.
        adapter = TransactOrderInfoAdapter(context,goodsList)
        myRecyclerView.adapter = adapter

    }

    override fun setOnClickListener() {

    }

    // Starts the detail request once the views exist, so the presenter's answer can reach
    // loginSuccess.
    override fun initdata() {
        mvpPresenter.requestOrderInfo()
    }
    override fun loginError() {

    }

    // A missing order number is passed on as an empty string rather than null.
    override fun getOrderCode() = orderCode?:""


    // Called with the fetched record; it makes the hidden sections visible and chooses the amount
    // layout by intentType.
    override fun loginSuccess(saleBean: StoreSaleDetail) {
        ll_details.visibility = View.VISIBLE
        //显示会员电话
        if (!(saleBean.mobileNo.isNullOrEmpty())){
            ll_member.visibility = View.VISIBLE
            ll_line.visibility = View.VISIBLE

            // For an 11-character number, substring(7) keeps the last 4 characters; a number
            // shorter than 4 characters leaves the field's layout text unchanged.
            if (saleBean.mobileNo.length >= 4){
                tv_member_num.text = saleBean.mobileNo.substring(saleBean.mobileNo.length - 4)// 取手机号后四位
            }
            tv_consume_points.text = saleBean.pointPrice.toString()
            tv_integral_balance.text = saleBean.restPoint.toString()
            tv_integral_acque.text = saleBean.getPoint.toString()
        }

        //判断是否属于退货
        if (intentType == 65){
            ll_amount_receive.visibility = View.GONE
            ll_amount_actual.visibility = View.GONE
            ll_discount.visibility = View.GONE
            ll_give_change.visibility = View.GONE
            // INVISIBLE, unlike GONE, hides the return amount but keeps its space in the layout.
            ll_returm_money.visibility = View.INVISIBLE
            tv_pay_title.text = "订单总金额:"
            // With invoicePrice 12.5 this shows "¥ 12.50", two decimals in the device's default
            // locale.
            tv_pay_type.text = "¥ "+String.format("%.2f", saleBean.invoicePrice)
            tv_pay_type.setTextColor(ContextCompat.getColor(this,R.color.text_new_red))
        }else {
            ll_amount_receive.visibility = View.GONE
            ll_amount_actual.visibility = View.GONE
            ll_discount.visibility = View.GONE
            ll_give_change.visibility = View.GONE
            ll_consume_points.visibility = View.INVISIBLE
            tv_pay_title.text = "应退金额:"
            // For a return, saleamt is shown as the amount to refund and invoicePrice as the
            // return amount below it.
            tv_pay_type.text = "¥ "+String.format("%.2f", saleBean.saleamt)
            tv_return_money.text = "¥ "+String.format("%.2f", saleBean.invoicePrice)
        }

        goodsList.addAll(saleBean.storeSaleListDetailList)
        // Tells the adapter whether a member is attached, so its rows can be drawn with or without
        // member data.
        adapter.setMemberIsNull(saleBean.mobileNo.isNullOrEmpty())
        adapter.refresh(goodsList)
        myRecyclerView.loadNoFooter()
    }


    // Only the title bar's back icon is handled; it closes the page.
    override fun button(v: View?) {
        when(v?.id){
            R.id.iv_title_back->{ finish()}
        }
    }
}
