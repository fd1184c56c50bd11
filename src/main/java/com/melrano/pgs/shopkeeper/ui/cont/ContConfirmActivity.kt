/*
 * Shows a contract's fee breakdown, collects a handwritten signature, and submits it with stored
 * contract data. Fees arrive as intent extras in initdata, where they are kept in fields, shown
 * and summed. The confirm button checks for a signature and for storage permission, then sendCont
 * writes the signature bitmap to a JPEG on external storage and hands it to the presenter. The
 * presenter answers through addContractSuccess or addContractError, and each answer shows a status
 * dialog. Closing the success dialog opens the payment screen with the same total and the returned
 * contract id.
 */
package com.melrano.pgs.shopkeeper.ui.cont

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractExpensesDTO
import com.melrano.pgs.shopkeeper.contract.ContConfirmActyContract
import com.melrano.pgs.shopkeeper.presenter.ContConfirmActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.utils.ToolUtils
import com.melrano.pgs.shopkeeper.utils.UserUtil
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder
import com.zenvelix.common_base.utils.ToastUtils

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

import kotlinx.android.synthetic.main.activity_cont_confirm.*
import org.greenrobot.eventbus.EventBus

class ContConfirmActivity: MvpActivity<ContConfirmActyPresenter>(), ContConfirmActyContract.View {

    override fun setLayoutId(): Int = R.layout.activity_cont_confirm

    override fun createPresenter(): ContConfirmActyPresenter = ContConfirmActyPresenter(this)

    override fun initView() {

    }

    /**
     * The four cost fields are read once in initdata and reused by the success dialog to rebuild
     * the total passed on to payment.
     */
    private var releaseCost: Double = 0.0   // 投放费
    private var popularizeCost: Double = 0.0  // 推广费
    private var depositsCost: Double = 0.0    // 保证金
    private var designCost: Double = 0.0      // 设计费
    /**
     * Set from the presenter's success result; stays 0 until then.
     */
    private var contractId: Int = 0   // 合同id

    override fun initdata() {

        // 投放合计
        releaseCost = intent.getDoubleExtra("releaseCost", 0.0)
        // A cost of zero or less, including a missing extra that defaults to 0.0, hides its whole
        // row instead of showing 0.00.
        if (releaseCost > 0) {
            cont_confirm_release.text = String.format("%.2f", releaseCost) + "元"
        }else{
            cont_confirm_release_ll.visibility = View.GONE
        }
        // 推广费
        popularizeCost = intent.getDoubleExtra("popularizeCost", 0.0)
        if (popularizeCost > 0){
            cont_confirm_popularize.text = String.format("%.2f", popularizeCost) + "元"
        }else{
            cont_confirm_popularize_ll.visibility = View.GONE
        }

        // 保证金
        depositsCost = intent.getDoubleExtra("depositsCost", 0.0)
        if (depositsCost > 0){
            cont_confirm_deposits.text = String.format("%.2f", depositsCost) + "元"
        }else{
            cont_confirm_deposits_ll.visibility = View.GONE
        }

        // 设计费
        designCost = intent.getDoubleExtra("designCost", 0.0)
        if (designCost > 0){
            cont_confirm_design.text = String.format("%.2f", designCost) + "元"
        }else{
            cont_confirm_design_ll.visibility = View.GONE
        }

        // 合计
        cont_confirm_total.text = String.format("%.2f", releaseCost + popularizeCost+ depositsCost + designCost)
    }

    override fun setOnClickListener() {
        lin_left.setOnClickListener { finish() }
        cont_confirm_sign_clear.setOnClickListener { cont_confirm_sign.clear() }
        // Submitting goes ahead only when the signature view reports that it was touched.
        cont_confirm_confirm.setOnClickListener {
            // 确定提交
            if (cont_confirm_sign.touched){
                // sendCont runs here only when this call returns false; otherwise the answer comes
                // back through onRequestPermissionsResult under request code 1, the same code
                // passed here.
                if (!ToolUtils.setAllPermission(this, 1, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    sendCont()
                }
            }else{
                this.toast("您还没有签名~")
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Code 1 matches the request made by the confirm button; any other code goes to the
            // superclass.
            1 -> // 提交
                //判断是否有权限
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendCont()
                } else {
                    ToastUtils.showToast("权限被拒绝,无法使用此功能", Toast.LENGTH_SHORT)
                }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Holds the last signature file written, so a later submit or onDestroy can delete it.
     */
    private var myFile: File? = null
    /**
     * 提交合同
     */
    private fun sendCont() {
        // The millisecond timestamp gives each submit its own file name inside the pgs folder on
        // external storage.
        val name = System.currentTimeMillis().toString() + ".jpg"
        var file = File(Environment.getExternalStorageDirectory(), "pgs")
        if (!file.exists()) {
            file.mkdirs()
        }
        file = File(file, name)

        savePicture(cont_confirm_sign.cachebBitmap,file) // 保存图片
        // Deletes the previous submit's file before myFile is pointed at the new path, which is
        // the same path as file.
        myFile?.delete()
        myFile = File(Environment.getExternalStorageDirectory(), "pgs/$name")

        // The existence check catches a save that wrote nothing, since savePicture returns early
        // for a null bitmap and only prints IO errors.
        if (myFile?.exists()!!) {
            // The submitting dialog has no close button and is shown before the request is handed
            // to the presenter.
            confirmStatusTip(0) // 正在提交
            mvpPresenter.addContract(SharedPrefUtil(context, UserUtil.FILENAME).getString("contractInfoJson", ""), myFile)
        } else {
            this.toast("签名文件保存失败，请重试")
        }
    }

    override fun addContractSuccess(data: GaoContractExpensesDTO) {
        contractId = data.contractId
        confirmStatusTip(1) // 提交成功
    }

    /**
     * 结束时清除图片
     */
    override fun onDestroy() {
        super.onDestroy()
        if (myFile != null && myFile!!.exists()) {
            myFile!!.delete() // 删除图片文件
        }
    }

    override fun addContractError() {
        confirmStatusTip(2) // 提交失败
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 and creates the file first if needed; a null
     * bitmap leaves no file behind.
     */
    fun savePicture(bm: Bitmap?, myCaptureFile: File) {
        if (bm == null){
            return
        }
        try {
            if (!myCaptureFile.exists()) {
                myCaptureFile.createNewFile()
            }
            val bos = BufferedOutputStream(FileOutputStream(myCaptureFile))
            bm.compress(Bitmap.CompressFormat.JPEG, 90, bos)
            bos.flush()
            bos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the dialog for one state: 0 is submitting with no close button, 1 is success, and any
     * other value is failure.
     */
    private fun confirmStatusTip(type: Int) {
        val builder = NiftyDialogBuilder.getInstance(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_cont_tip, null)
        val iv_close_dialog = view.findViewById<ImageView>(R.id.iv_close_dialog)
        val iv_tip = view.findViewById<ImageView>(R.id.iv_tip)
        val tv_tip_title = view.findViewById<TextView>(R.id.tv_tip_title)
        val tv_tip_content = view.findViewById<TextView>(R.id.tv_tip_content)

        if (type == 0) {  // 正在提交,不能关闭
            iv_close_dialog.visibility = View.GONE
            iv_tip.setImageResource(R.drawable.cont_sendinging)
            tv_tip_title.text = "合同正在提交中……"
            tv_tip_content.text = "请耐心等待，不要关闭本页面"
        } else if (type == 1) { // 提交成功
            iv_close_dialog.visibility = View.VISIBLE
            iv_tip.setImageResource(R.drawable.cont_sucess)
            tv_tip_title.text = "合同提交成功！"
            val mStringCollect = SpannableString("广告主可以在【e锦囊】小程序里查看合同进度")
            // Indices 6 to 11, end exclusive, cover the bracketed name in the message, so only
            // that name is colored.
            mStringCollect.setSpan(ForegroundColorSpan(Color.parseColor("#EC5E2F")), 6, 11,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_tip_content.text = mStringCollect
        } else { // 提交失败
            iv_close_dialog.visibility = View.VISIBLE
            iv_tip.setImageResource(R.drawable.cont_error)
            tv_tip_title.text = "合同提交异常！"
            tv_tip_content.text = "请重试"
        }
        iv_close_dialog.setOnClickListener {
            builder.dismiss()
            // Only the success dialog moves on; closing the failure dialog just dismisses it so
            // the user can try again.
            if (type == 1) {
                startActivity(
                        Intent(context, ContPayActivity::class.java)
                                .putExtra("totalCost", String.format(Locale.US, "%.2f", releaseCost + popularizeCost + depositsCost + designCost).toDouble())
                                .putExtra("contractId", contractId))
                // An empty string is posted on the default bus before this screen finishes.
                EventBus.getDefault().post("")
                finish()
            }
        }
        builder.setCustomView(view, context)
        builder.withMessage(null)
        builder.withTitle(null)
                .withMessage(null)
                .withDuration(400)            //动画时间
                .withoutButton(true)
                .withType(5)
        // Marked not cancelable, so the close icon's listener is the way this code dismisses it.
        builder.isCancelable(false)
        builder.show()
    }

}
