/*
 * Edits a store's member points rule: how much money earns one point, and whether member goods
 * count toward points. Setup asks the presenter for the current rule, and requestSuccess fills the
 * text field, the checkbox and the vipSkuPoint flag. Saving calls saveRuler, and the values to
 * save are read through the getters above. button() routes clicks to closing the screen, opening
 * PriceManageActivity or IntegralGoodsActivity, or saving.
 */
package com.melrano.pgs.shopkeeper.ui.membermanage

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.member.MemberRulerBean
import com.melrano.pgs.shopkeeper.contract.MemberMarketActyContract
import com.melrano.pgs.shopkeeper.presenter.MemberMarketActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.utils.toEditable
import com.melrano.pgs.shopkeeper.view.IntegralTextWatcher
import com.zhy.autolayout.AutoLinearLayout

class MemberMarketActivity : MvpActivity<MemberMarketActyPresenter>(), MemberMarketActyContract.View {

    /**
     * Trimmed, so a blank field gives an empty string.
     */
    override fun getMoneyPerPoint() = et_integral.text.toString().trim()

    /**
     * Read from the flag rather than from the checkbox, so the flag must track the box.
     */
    override fun getVipSkuPoint() = if (vipSkuPoint) "1" else "0"//是否参与会员商品积分累计

    override fun getStoreCode() = getSpStoreCode(this)

    override fun createPresenter() = MemberMarketActyPresenter(this)


    private var lin_left: AutoLinearLayout? = null
    private lateinit var et_integral: EditText
    private lateinit var bt_add_member: Button
    private lateinit var cb_participation: CheckBox

    override fun initView() {

        tv_title_name = findViewById(R.id.tv_title_name) as TextView
        tv_title_name.text = "会员营销"
        lin_left = findViewById(R.id.lin_left) as AutoLinearLayout?
        et_integral = findViewById(R.id.et_integral) as EditText
        bt_add_member = findViewById(R.id.bt_add_member) as Button
        cb_participation = findViewById(R.id.cb_participation) as CheckBox

    }


    override fun initdata() {
        mvpPresenter.requestMemberRuler()
    }

    override fun setOnClickListener() {

        et_integral.addTextChangedListener(IntegralTextWatcher(et_integral))

        // Keeps the flag in step with user toggles.
        cb_participation.setOnCheckedChangeListener { _, isChecked ->
            vipSkuPoint = isChecked
        }
    }

    override fun requestSuccess(bean: MemberRulerBean?) {  //初始化积分规则
        // A null bean or a missing moneyPerPoint clears the field.
        et_integral.text = toEditable(bean?.moneyPerPoint?.toString() ?: "")
        cb_participation.isChecked = bean?.vipSkuPoint ?: false
        // Set directly because assigning isChecked to its current value fires no change listener.
        vipSkuPoint = bean?.vipSkuPoint ?: false
    }


    override fun button(v: View?) {
        when (v?.id) {
            R.id.lin_left -> finish()
            R.id.tv_maintain_member_price -> startActivity(PriceManageActivity::class.java)
            R.id.tv_maintain_integral_goods -> startActivity(IntegralGoodsActivity::class.java)
            R.id.bt_add_member -> mvpPresenter.saveRuler()
        }

    }

    /**
     * Stays false until the rule loads or the user toggles the box.
     */
    private var vipSkuPoint: Boolean = false
    override fun setLayoutId() = R.layout.activity_member_market

}
