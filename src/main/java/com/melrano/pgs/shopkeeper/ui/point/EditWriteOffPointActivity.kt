/*
 * Lets the user enter points to write off against a code passed in the "result" extra. Tapping
 * confirm checks the input and asks the presenter to submit it. The presenter reads the code,
 * store code and points back through the getters. hasConfirm blocks repeat submissions until
 * requestEditWriteResult reports back and shows a result dialog; on success, closing that dialog
 * returns RESULT_OK to the caller.
 */
package com.melrano.pgs.shopkeeper.ui.point

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.contract.EditWriteOffPointActyContract
import com.melrano.pgs.shopkeeper.presenter.EditWriteOffPointActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.view.IntegralTextWatcher
import com.melrano.pgs.shopkeeper.view.dialog.WriteOffPointDialog
import com.zhy.autolayout.AutoLinearLayout

class EditWriteOffPointActivity : MvpActivity<EditWriteOffPointActyPresenter>(), EditWriteOffPointActyContract.View{


    private val linLeft: AutoLinearLayout by bindView(R.id.lin_left)
    private val tvTitleName: TextView by bindView(R.id.tv_title_name)
    private val tvConfirm: TextView by bindView(R.id.tv_confirm)
    private val etPoints: EditText by bindView(R.id.et_points)

    /**
     * Sent to the presenter as the coupon code; if the extra is missing, an empty string is sent.
     */
    private var scanUserId: String? = null
    /**
     * Set when a request is sent and cleared when its result arrives, so taps made while a request
     * is pending do nothing.
     */
    private var hasConfirm = false

    override fun getBundleExtras(extras: Bundle) {
        scanUserId = extras.getString("result")
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_edit_point
    }

    override fun createPresenter(): EditWriteOffPointActyPresenter {
        return EditWriteOffPointActyPresenter(this)
    }

    override fun getCouponCode(): String {
        return scanUserId?:""
    }

    override fun getStoreCode(): String {
       return getSpStoreCode(this)
    }

    /**
     * Trimmed, so input of only spaces counts as empty in confirmPoint.
     */
    override fun getWriteoffPoint(): String {
        return etPoints.text.toString().trim()
    }

    override fun initdata() {
    }

    override fun requestEditWriteResult(requestResult: Boolean, msg: String) {
        // Cleared before the dialog is shown, so a failed submission can be retried.
        hasConfirm = false
        WriteOffPointDialog.Builder(this)
                .apply {
                    setWriteOffResult(requestResult)
                    setWriteOffMsg(msg)
                }
                .setNegativeButton { _, _ ->
                    if(requestResult) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                .create().show()
    }

    override fun initView() {
        tvTitleName.text = ""
    }

    override fun setOnClickListener() {
        etPoints.addTextChangedListener(IntegralTextWatcher(etPoints))
        linLeft.setOnClickListener {
            finish()
        }
        tvConfirm.setOnClickListener {
            // This toast appears on every tap, before validation runs.
            toast("提交申请")
            confirmPoint()
        }
    }

    private fun confirmPoint(){
        if (getWriteoffPoint().isEmpty()){
            toast("请输入核销积分！")
            return
        }
        // Input such as "00" passes the empty check but is rejected here.
        if (getWriteoffPoint().toInt() == 0){
            toast("核销积分不能为0！")
            return
        }

        if(!hasConfirm) {
            hasConfirm = true
            mvpPresenter.requestEditWritePoint()
        }
    }
}
