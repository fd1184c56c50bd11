/*
 * Runs the camera scanner while the screen is in front and handles each decoded code according to
 * the mode. In plain mode the code goes back in a "result" extra and the screen closes. In
 * write-off mode the code is stored and the presenter is asked to check it. The checking flag then
 * stops onResume from restarting the scanner until the check passes or its failure dialog is
 * dismissed. A passed check opens the write-off screen; a failure or network error shows a dialog
 * whose button clears the flag and scans again.
 */
package com.melrano.pgs.shopkeeper.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.contract.ScanActyContract
import com.melrano.pgs.shopkeeper.presenter.ScanActyPresenter
import com.melrano.pgs.shopkeeper.ui.point.EditWriteOffPointActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.view.dialog.WriteOffPointDialog
import scanner.CodeScanner

/**
 * 扫一扫：扫到的码经 "result" 返回给调用界面；SCAN_INTENT_TYPE 为 18 时是扫码核销，
 * 先校验券码，通过后进入核销积分界面
 */
class ScanActivity : MvpActivity<ScanActyPresenter>(), ScanActyContract.View {

    companion object {
        private const val WRITE_OFF = 18
    }

    private val linLeft: LinearLayout by bindView(R.id.lin_left)
    private val tvTitleName: TextView by bindView(R.id.tv_title_name)
    private val tvScanHint: TextView by bindView(R.id.tv_scan_hint)

    private val scanner = CodeScanner()
    /**
     * Read from the SCAN_INTENT_TYPE extra. Any value other than 18, including a missing extra,
     * means plain scanning.
     */
    private var scanType = 0
    private var couponCode = ""
    // 校验券码期间不再扫描
    private var checking = false

    override fun getBundleExtras(extras: Bundle) {
        scanType = extras.getInt("SCAN_INTENT_TYPE", 0)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_scan
    }

    override fun createPresenter(): ScanActyPresenter {
        return ScanActyPresenter(this)
    }

    override fun initView() {
        if (scanType == WRITE_OFF) {
            tvTitleName.text = "扫码核销"
            tvScanHint.text = "将顾客的券码放入框内，即可自动扫描"
        } else {
            tvTitleName.text = "扫一扫"
            tvScanHint.text = "将二维码/条码放入框内，即可自动扫描"
        }
    }

    override fun initdata() {
    }

    override fun setOnClickListener() {
        linLeft.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!checking) {
            startScan()
        }
    }

    override fun onPause() {
        // Stopping before super releases the scanner whenever the screen leaves the front;
        // onResume restarts it unless a check is pending.
        scanner.stop()
        super.onPause()
    }

    private fun startScan() {
        scanner.start { code -> onDecoded(code) }
    }

    private fun onDecoded(code: String) {
        if (scanType == WRITE_OFF) {
            // Stored before the request, so getCouponCode returns this code while the check runs
            // and after it passes.
            couponCode = code
            // Set before the request, so a pause and resume during the check does not start a
            // second scan.
            checking = true
            mvpPresenter.requestCheckingCode()
        } else {
            val intent = Intent()
            intent.putExtra("result", code)
            // RESULT_OK with the code lets the calling screen read it from the "result" extra.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun getStoreCode(): String = getSpStoreCode()

    override fun getCouponCode(): String = couponCode

    override fun requestEditWriteResult(status: Boolean, Msg: String) {
        // true means the code passed. It is handed to the write-off screen under "result", and
        // this screen closes, so going back from there skips the scanner.
        if (status) {
            val bundle = Bundle()
            bundle.putString("result", couponCode)
            startActivity(EditWriteOffPointActivity::class.java, bundle)
            finish()
        } else {
            // 券码不可核销：提示后关闭提示即可重新扫描
            WriteOffPointDialog.Builder(this)
                    .setWriteOffResult(false)
                    .setWriteOffMsg(Msg)
                    .setNegativeButton { _, _ ->
                        checking = false
                        startScan()
                    }
                    .create().show()
        }
    }

    override fun requestError() {
        // 网络异常同样提示后再扫描，不立即重扫同一张券
        requestEditWriteResult(false, Constants.ERROR_MSG)
    }
}
