/*
 * Withdrawal screen: it shows the gold balance passed in under ALL_WITHDRAW_POINT and a
 * three-column grid of amounts from the presenter, then opens BankWithdrawActivity with the chosen
 * amount and a payment type code. initView reads allWithdrawPoint, so getBundleExtras has to run
 * first. The selected amount is kept as withdrawPoint, an index into withdrawMoneyList, and it is
 * -1 until one is chosen. Tapping the bank or Alipay option records the type and at once runs the
 * checks and launch in setWithDrawTypeBg. A ChangeAllGoldBean posted on the default EventBus
 * closes the screen.
 */
package com.melrano.pgs.shopkeeper.ui.gold

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.gold.WithdrawSelectAdapter
import com.melrano.pgs.shopkeeper.bean.gold.ChangeAllGoldBean
import com.melrano.pgs.shopkeeper.contract.GoldWithdrawActyContract
import com.melrano.pgs.shopkeeper.presenter.GoldWithdrawActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.view.FullyGridLayoutManager
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 提款页面
 */

class GoldWithdrawActivity : MvpActivity<GoldWithdrawActyPresenter>(), GoldWithdrawActyContract.View {
    companion object {
        const val ALL_WITHDRAW_POINT = "ALL_WITHDRAW_POINT"
    }

    private val recyclerviewWithdraw by bindView<MyRecyclerView>(R.id.recyclerview_withdraw)
    private val tvTitleName by bindView<TextView>(R.id.tv_title_name)
    private val tvBankPay by bindView<TextView>(R.id.tv_bank_pay)
    private val tvAliPay by bindView<FrameLayout>(R.id.tv_ali_pay)
    private val tvGoldBalance by bindView<TextView>(R.id.tv_gold_balance)          //提款金币总额
    private val tvExplain by bindView<TextView>(R.id.tv_explain)                 //提现说明
    private var mToast: Toast? = null

    private var allWithdrawPoint = "0"                 //当前金币总量
    /**
     * Starts false when the adapter is built and is corrected by requestWithdrawList through
     * setIsFirstWithdraw.
     */
    private var isFirstWithdraw = false
    /**
     * Guard against a double launch: it is cleared when BankWithdrawActivity is started and set
     * again only in onRestart.
     */
    private var isInitLastView = true
    /**
     * 0 means the bank option and 1 means Alipay, as set in button.
     */
    private var choicePayType = 0                       //当前选择的支付方式
    private var pickSelectAdapter: WithdrawSelectAdapter? = null
    private var withdrawMoneyList = ArrayList<String>()

    /**
     * Index of the selected amount in withdrawMoneyList, or -1 when none is selected.
     */
    private var withdrawPoint = -1

    override fun getBundleExtras(extras: Bundle) {
        allWithdrawPoint = extras.getString(GoldWithdrawActivity.ALL_WITHDRAW_POINT, "0")
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_gold_withdraw
    }

    override fun createPresenter(): GoldWithdrawActyPresenter {
        return GoldWithdrawActyPresenter(this)
    }

    override fun initView() {
        // Registered here and unregistered in onDestroy, so updateFinish can fire even while
        // BankWithdrawActivity is on top.
        EventBus.getDefault().register(this)

        tvTitleName.text = "提现"
        tvGoldBalance.text = allWithdrawPoint

        val layoutManager = FullyGridLayoutManager(context, 3)
        recyclerviewWithdraw.layoutManager = layoutManager

        recyclerviewWithdraw.loadNoFooter()
        // The adapter gets the balance as a double; a balance that is not a number throws here.
        pickSelectAdapter = WithdrawSelectAdapter(context, withdrawMoneyList, isFirstWithdraw, allWithdrawPoint.toDouble())
        recyclerviewWithdraw.adapter = pickSelectAdapter
    }

    override fun requestError() {
        var msg = Constants.ERROR_MSG
        toast(msg)
    }

    override fun initdata() {
        mvpPresenter.requestDrawoutMainInfo()
    }

    override fun requestExpalinSuccess(drawoutRemark: String?) {
        tvExplain.text = drawoutRemark
    }

    override fun requestWithdrawList(drawoutAmountValues: List<String>, firstDrawout: Boolean) {
        isFirstWithdraw = firstDrawout

        //初始化数据
        if (withdrawMoneyList.size > 0) {
            withdrawMoneyList.clear()
        }
        // Example: the server sends ["100","200","500"] and the balance is "350"; for a later
        // withdrawal the list becomes ["100","200","350"].
        withdrawMoneyList.addAll(drawoutAmountValues)

        //如果不是第一次提现 则最后一项换成全部提款金币总量
        if (!isFirstWithdraw && withdrawMoneyList.size > 0) {
            withdrawMoneyList[withdrawMoneyList.size - 1] = allWithdrawPoint
        }

        pickSelectAdapter?.setIsFirstWithdraw(isFirstWithdraw)
        pickSelectAdapter?.refresh(withdrawMoneyList)

        //是首次提款 那么默认选中第一个
        if (isFirstWithdraw) {
            // On a first withdrawal the first amount is preselected and withdrawPoint is synced to
            // 0, so the -1 check in setWithDrawTypeBg passes without a tap.
            pickSelectAdapter?.setChoicePosition(0)
            withdrawPoint = 0
        }

        tvAliPay.background = resources.getDrawable(R.drawable.withdraw_type_select_bg)
    }

    override fun setOnClickListener() {
        pickSelectAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener {
            override fun onRvClick(view: View?, position: Int) {
                // Only records the index; the checks run later, when a payment type is tapped.
                withdrawPoint = position
            }
        })
    }

    override fun button(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }
            R.id.tv_bank_pay -> {
                choicePayType = 0
                Log.e("dev_user", "当前点击的是银行")
                setWithDrawTypeBg()
            }
            R.id.tv_ali_pay -> {
                choicePayType = 1
                Log.e("dev_user", "当前点击的是支付宝")
                setWithDrawTypeBg()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFinish(msg: ChangeAllGoldBean) {
        finish()
    }

    private fun setWithDrawTypeBg() {
        // The selection and balance checks come before the double-tap gate, so a failed check does
        // not use up the gate.
        if (withdrawPoint == -1) {
            showSingleToast("请您选择提现金额!")
            return
        }

        //判断当前金币数量是否足够提现
        if (allWithdrawPoint.toDouble() < withdrawMoneyList[withdrawPoint].toDouble()) {
            showSingleToast("当前金币金额不足提现!")
            return
        }

        //为了防止多点击
        if (!isInitLastView) return
        // Cleared before startActivity, so a second tap before leaving this screen does nothing.
        isInitLastView = false
        var bundle = Bundle()
        bundle.putString("WITHDRAW_MONEY", withdrawMoneyList[withdrawPoint])

        if (choicePayType == 0) {                   //银行选中背景
            // Puts 257 under WITHDRAW_TYPE for the bank and 258 for Alipay. The backgrounds change
            // only after all checks pass.
            bundle.putInt("WITHDRAW_TYPE", 257)
            tvBankPay.background = resources.getDrawable(R.drawable.withdraw_type_select_bg)
            tvAliPay.background = resources.getDrawable(R.drawable.bg_withdraw_normal_circle)
        } else {                                    //支付宝选中背景
            bundle.putInt("WITHDRAW_TYPE", 258)
            tvBankPay.background = resources.getDrawable(R.drawable.bg_withdraw_normal_circle)
            tvAliPay.background = resources.getDrawable(R.drawable.withdraw_type_select_bg)
        }

        startActivity(BankWithdrawActivity::class.java, bundle)
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back to this screen allows another launch.
        isInitLastView = true
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    fun showSingleToast(info: String) {
        // One Toast is reused, so quick messages replace its text instead of queuing up.
        if (mToast == null) {
            mToast = Toast.makeText(context, info, Toast.LENGTH_LONG)
        } else {
            mToast?.setText(info)
        }
        mToast?.show()
    }
}
