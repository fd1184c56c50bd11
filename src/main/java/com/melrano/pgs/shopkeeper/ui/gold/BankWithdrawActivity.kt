/*
 * Shows a withdrawal screen for a fixed amount, paid out either to a bank card or to an Alipay
 * account. The extras set the amount and the target. For a bank target it asks the presenter
 * whether a card is stored, then shows either the saved card or a form to add one. bankOrAliType
 * picks which panels setWithdrawVisible shows, and confirmInfo uses it to choose one of three
 * presenter calls. The presenter reads input back through the View getters and answers through
 * requestIsSettingBank, editBankInfoSuccess, confirmWithdrawSuccess or confirmError.
 * canConfirmInfo blocks repeat submits until a reply comes back.
 */
package com.melrano.pgs.shopkeeper.ui.gold

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.contract.BankWithdrawActyContract
import com.melrano.pgs.shopkeeper.manager.ChoiceBankSingle
import com.melrano.pgs.shopkeeper.presenter.BankWithdrawActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.checkBlank
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.utils.toEditable
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.view.LastInputEditText
import com.zhy.autolayout.AutoLinearLayout

class BankWithdrawActivity : MvpActivity<BankWithdrawActyPresenter>(), BankWithdrawActyContract.View {
    /**
     * Card text from the presenter. It is shown in the saved-card view and passed to the success
     * screen as WITHDRAW_METHOD.
     */
    private var withdrawBankCard: String? = null
    /**
     * Set from the ChoiceBankActivity result. It is null until a bank is picked, and
     * initializeEditView resets it to "".
     */
    private var choiceBankName: String? = null
    private var withdrawMoney = "0" //提现金额
    /**
     * Holds ALIPAY_TYPE, EDITBANK_TYPE or CHOICEBANK_TYPE once a view is chosen. The starting 0
     * matches no branch in setWithdrawVisible or confirmInfo.
     */
    private var bankOrAliType = 0   //展示的提现信息类型
    private var withdrawType = BANK_TYPE  //提现对象，默认为银行提现，
    /**
     * Makes back return from the add-card form to the saved-card view instead of closing the
     * screen.
     */
    private var hasSetupBankId = false //是否已经设置过提现银行账号
    private val linRight: LinearLayout by bindView(R.id.lin_right)
    private val llWithdrawMoney: LinearLayout by bindView(R.id.ll_withdraw_money)
    private val tvRight: TextView by bindView(R.id.tv_right)
    private val tvTitleName: TextView by bindView(R.id.tv_title_name)
    private val tvWithdrawTitle: TextView by bindView(R.id.tv_withdraw_title)
    private val tvWithdrawMoney: TextView by bindView(R.id.tv_withdraw_money)
    private val tvEditDesc: TextView by bindView(R.id.tv_edit_desc)
    private val tvConfirm: TextView by bindView(R.id.tv_confirm)
    private val tvBankName: TextView by bindView(R.id.tv_bank_name)
    private val tvBankType: TextView by bindView(R.id.tv_bank_type)
    private val llBankChoice: AutoLinearLayout by bindView(R.id.ll_bank_choice)
    private val llEditBank: AutoLinearLayout by bindView(R.id.ll_edit_bank)
    private val etUserName: LastInputEditText by bindView(R.id.et_user_name)
    private val etBankId: LastInputEditText by bindView(R.id.et_bank_id)
    private val llEditAli: AutoLinearLayout by bindView(R.id.ll_edit_ali)
    private val etAlipayName: LastInputEditText by bindView(R.id.et_alipay_name)
    private val etAlipayId: LastInputEditText by bindView(R.id.et_alipay_id)
    private val ivBankIco: ImageView by bindView(R.id.iv_bank_ico)
    /**
     * Cleared just before each presenter submit. confirmError and editBankInfoSuccess set it
     * again, so taps in between do nothing.
     */
    private var canConfirmInfo = true

    override fun getWithdrawMoney(): String {
        return withdrawMoney
    }


    override fun getUserName(): String {
        return etUserName.text.toString()
    }

    override fun getBankId(): String {
        return etBankId.text.toString()
    }

    override fun createPresenter(): BankWithdrawActyPresenter {
        return BankWithdrawActyPresenter(this)
    }

    override fun getBankName(): String {
        // Gives an empty string when no bank has been picked.
        return choiceBankName?.let {
            it
        } ?: ""
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_bank_withdraw
    }

    override fun setOnClickListener() {}

    override fun getBundleExtras(extras: Bundle) {
        // WITHDRAW_MONEY must be present, or the !! throws. A missing WITHDRAW_TYPE gives 0, which
        // matches neither target, so the title stays blank and no card lookup runs.
        withdrawMoney = extras.getString(BankWithdrawActivity.WITHDRAW_MONEY)!!
        withdrawType = extras.getInt(BankWithdrawActivity.WITHDRAW_TYPE)
    }

    override fun initView() {
        tvWithdrawMoney.text = "¥ ${subZeroAndDot(withdrawMoney)}"
        tvRight.text = "更换"
        // Alipay needs no server lookup, so its view is set at once. The bank view waits for
        // requestIsSettingBank.
        if (withdrawType == ALIPAY_TYPE) {
            tvTitleName.text = "提现"
            bankOrAliType = ALIPAY_TYPE
            setWithdrawVisible()
        } else {
            tvTitleName.text = ""
        }
    }

    override fun initdata() {
        if (withdrawType == BANK_TYPE) {
            // The presenter's answer arrives in requestIsSettingBank.
            mvpPresenter?.requestIsSettingBank()
        }
    }

    /**
     *是否已经设置提现银行账号
     */
    override fun requestIsSettingBank(bankCard: String?) {
        // A null or empty card means none is stored, so the add-card form opens. Otherwise the
        // saved card is shown for choosing.
        if (bankCard == null || bankCard.isEmpty()) {
            hasSetupBankId = false
            bankOrAliType = EDITBANK_TYPE
        } else {
            hasSetupBankId = true
            bankOrAliType = CHOICEBANK_TYPE
            withdrawBankCard = bankCard
        }
        setWithdrawVisible()
    }

    override fun confirmWithdrawSuccess(b: Boolean) {
        // The success screen gets the amount and a text naming where the money went: the card for
        // bank, or the Alipay name with the account in brackets.
        val bundle = Bundle()
        bundle.putString(WITHDRAW_MONEY, withdrawMoney)
        if (withdrawType == BANK_TYPE) {
            bundle.putString("WITHDRAW_METHOD", withdrawBankCard)
        } else {
            bundle.putString("WITHDRAW_METHOD", "$aliPayUser ($aliPayAccount)")
        }
        startActivity(WithdrawSuccessActivity::class.java, bundle)
        // Finishing here means back from the success screen does not return to this form.
        finish()
    }

    override fun confirmError(code: Int) {
        // Re-enabled so the user can correct input and submit again. Codes 10000 and 500 show the
        // same input message; any other code shows the network error.
        canConfirmInfo = true
        when (code) {
            10000 -> {
                toast("请正确输入")
            }
            500 -> {
                toast("请正确输入")
            }
            else -> {
                errorNet()
            }
        }
    }

    override fun getAliPayAccount(): String {
        return etAlipayId.text.toString()
    }

    override fun getAliPayUser(): String {
        return etAlipayName.text.toString()
    }

    /**
     * After a card is saved, the form is cleared and the view switches to the saved-card view
     * showing the new card.
     */
    override fun editBankInfoSuccess(bankCard: String) {
        toast("银行卡信息修改成功")
        canConfirmInfo = true
        hasSetupBankId = true
        bankOrAliType = CHOICEBANK_TYPE
        withdrawBankCard = bankCard
        initializeEditView()
        setWithdrawVisible()
    }

    /**
     * Empties the add-card form and hides the bank icon. choiceBankName becomes "", so the next
     * add-card submit asks for a bank again.
     */
    private fun initializeEditView() {
        etUserName.setText("".toEditable())
        etBankId.setText("".toEditable())
        ivBankIco.visibility = View.INVISIBLE
        choiceBankName = ""
        tvBankType.text = choiceBankName
    }

    /**
     * 设置提现试图
     */
    private fun setWithdrawVisible() {
        // The amount row and confirm button are shown in every view. Only the panels and texts
        // differ.
        llWithdrawMoney.visibility = View.VISIBLE
        when (bankOrAliType) {
            CHOICEBANK_TYPE -> {
                tvWithdrawTitle.text = "提现金额"
                tvTitleName.text = "提现"
                linRight.visibility = View.VISIBLE
                tvEditDesc.visibility = View.GONE
                llEditBank.visibility = View.GONE
                llEditAli.visibility = View.GONE
                llBankChoice.visibility = View.VISIBLE
                tvConfirm.text = "确认提现"
                //已经存在的银行卡信息
                tvBankName.text = withdrawBankCard
            }
            EDITBANK_TYPE -> {
                tvWithdrawTitle.text = "提现金额"
                tvTitleName.text = "添加银行卡"
                tvEditDesc.visibility = View.VISIBLE
                tvEditDesc.text = "本业务仅支持银行储蓄卡提现"
                linRight.visibility = View.GONE
                llEditBank.visibility = View.VISIBLE
                llEditAli.visibility = View.GONE
                llBankChoice.visibility = View.GONE
                tvConfirm.text = "确认添加"
            }
            ALIPAY_TYPE -> {
                tvWithdrawTitle.text = "支付宝提现"
                tvEditDesc.visibility = View.VISIBLE
                tvEditDesc.text = "支付宝账号或姓名输入错误将无法提现到账"
                linRight.visibility = View.GONE
                llEditBank.visibility = View.GONE
                llEditAli.visibility = View.VISIBLE
                llBankChoice.visibility = View.GONE
                tvConfirm.text = "确认提现"
            }
        }
        tvConfirm.visibility = View.VISIBLE
    }

    override fun button(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> {
                confirmInfo()
            }
            R.id.ll_choice_bank -> {
                // Request code 1 is matched in onActivityResult to read the picked bank.
                startActivityForResult(ChoiceBankActivity::class.java, 1)
            }
            R.id.lin_right -> {
                //添加银行卡
                bankOrAliType = EDITBANK_TYPE
                setWithdrawVisible()
            }
            R.id.iv_back_act -> {
                setBackView()
            }
            else -> {
            }
        }
    }

    /**
     * 确认提现按钮
     */
    private fun confirmInfo() {
        // Each branch checks its input and then clears canConfirmInfo before calling the
        // presenter. A null from checkBlank stops the submit. Because || stops early, a blank
        // first field leaves the second one unchecked.
        when (bankOrAliType) {
            ALIPAY_TYPE -> {
                //支付宝提现
                if (etAlipayName.checkBlank("请您输入支付宝实名!") == null ||
                        etAlipayId.checkBlank("请您输入支付宝账户!") == null) {
                } else {
                    if (canConfirmInfo) {
                        canConfirmInfo = false
                        mvpPresenter?.confirmWithdrawAliPay();
                    }
                }
            }
            EDITBANK_TYPE -> {
                // 填写银行卡
                if (etUserName.checkBlank("请您输入持卡人!") == null ||
                        etBankId.checkBlank("请您输入卡号!") == null
                ) {
                } else {
                    // A bank must be picked as well. A null value or only spaces gives the toast.
                    if (choiceBankName == null || choiceBankName!!.trim().isEmpty()) {
                        toast("请您选择开户行!")
                    } else {
                        if (canConfirmInfo) {
                            canConfirmInfo = false
                            mvpPresenter?.confirmEditBankInfo();
                        }
                    }
                }
            }
            CHOICEBANK_TYPE -> {
                //选择银行卡提提现
                if (canConfirmInfo) {
                    canConfirmInfo = false
                    mvpPresenter?.confirmWithdrawBank();
                }
            }
        }
    }

    private fun setBackView() {
        // Back from the add-card form goes to the saved-card view only for a bank withdrawal with
        // a stored card. For example, a first-time user with hasSetupBankId false closes the
        // screen from the form.
        if (withdrawType == BANK_TYPE && hasSetupBankId) {
            //选择银行卡界面
            if (bankOrAliType == EDITBANK_TYPE) {
                bankOrAliType = CHOICEBANK_TYPE
                // The half-filled form is cleared so it opens empty next time.
                initializeEditView()
                setWithdrawVisible()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBackView()
            return true
        }
        // Back goes through setBackView instead of closing the screen directly; other keys get
        // the default handling.
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results for request code 1 are handled. Other results leave the picked bank as
        // it was.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Null data gives a null bank name. The label is then empty, but the icon is still
                // shown, and the next submit asks for a bank.
                choiceBankName = data?.getStringExtra("bankName")
                tvBankType.text = choiceBankName
                ivBankIco.visibility = View.VISIBLE
                //更新选择银行图片
                val resourceId = ChoiceBankSingle.getInstance().getIcoImg(choiceBankName)
                // A result that is not positive means getIcoImg has no icon for this bank, so the
                // fixed fallback drawable is used.
                if (resourceId > 0) {
                    ivBankIco.setImageDrawable(resources.getDrawable(resourceId))
                } else {
                    ivBankIco.setImageDrawable(resources.getDrawable(R.drawable.bank_zgyh_ico))
                }
            }
        }
    }

    companion object {
        const val WITHDRAW_MONEY = "WITHDRAW_MONEY"
        const val WITHDRAW_TYPE = "WITHDRAW_TYPE"
        /**
         * BANK_TYPE and ALIPAY_TYPE are values of withdrawType. ALIPAY_TYPE, EDITBANK_TYPE and
         * CHOICEBANK_TYPE are values of bankOrAliType. All four differ, so ALIPAY_TYPE can serve
         * both fields.
         */
        const val BANK_TYPE = 0x0101
        const val ALIPAY_TYPE = 0x0102
        const val EDITBANK_TYPE = 0x0201
        const val CHOICEBANK_TYPE = 0x0202
    }
}
