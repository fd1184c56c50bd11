/*
 * Shows the result of a withdrawal: the amount and method arrive as intent extras under the two
 * companion keys, are read in getBundleExtras and written to the views in initView. The confirm
 * button, the title's left button and the back key all lead to submitConfirm, which posts a
 * ChangeAllGoldBean on the default EventBus and then closes the screen.
 */
package com.melrano.pgs.shopkeeper.ui.gold

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.gold.ChangeAllGoldBean
import com.melrano.pgs.shopkeeper.contract.WithdrawSuccessActyContract
import com.melrano.pgs.shopkeeper.presenter.WithdrawSuccessActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot

import org.greenrobot.eventbus.EventBus

class WithdrawSuccessActivity: MvpActivity<WithdrawSuccessActyPresenter>(), WithdrawSuccessActyContract.View {

    companion object {
        /**
         * Extra keys a caller uses to pass the amount and the method description as strings.
         */
        const val WITHDRAW_MONEY = "WITHDRAW_MONEY"
        const val WITHDRAW_METHOD = "WITHDRAW_METHOD"
    }

    private var withdrawMoney = ""
    private var withdrawDesc= ""

    private val tvWithdrawMoney by bindView<TextView>(R.id.tv_withdraw_money)
    private val tvWithdrawMethod by bindView<TextView>(R.id.tv_withdraw_method)
    private val tvConfirm by bindView<TextView>(R.id.tv_confirm)
    private val tvTitleName by bindView<TextView>(R.id.tv_title_name)

    override fun getBundleExtras(extras: Bundle) {
        withdrawMoney = extras.getString(WITHDRAW_MONEY)
        withdrawDesc = extras.getString(WITHDRAW_METHOD)
    }

    override fun createPresenter()= WithdrawSuccessActyPresenter(this)

    override fun initView() {
        tvTitleName.text = ""
        // The amount is shown after a "¥ " prefix once subZeroAndDot has processed the raw extra
        // string.
        tvWithdrawMoney.text = "¥ ${subZeroAndDot(withdrawMoney)}"
        tvWithdrawMethod.text = "${withdrawDesc}"
    }

    override fun initdata() {

    }

    override fun setLayoutId()= R.layout.activity_withdraw_success

    override fun setOnClickListener() {

    }

    override fun button(v: View?) {
        when (v?.id) {
            R.id.tv_confirm,R.id.tv_title_left -> {
                submitConfirm()
            }
        }
    }

    /**
     * Back finishes through submitConfirm; other keys get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                submitConfirm()
                // Returning true consumes the back key so the default handling does not also
                // finish the activity.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun submitConfirm() {
        // Posting before finish lets any subscriber for ChangeAllGoldBean react while this screen
        // closes.
        EventBus.getDefault().post(ChangeAllGoldBean())
        finish()
    }
}
