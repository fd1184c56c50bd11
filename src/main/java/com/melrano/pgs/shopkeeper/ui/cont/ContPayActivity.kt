/*
 * Runs the contract payment screen: it reads the contract id and total from the Intent, asks the
 * presenter for the payee's accounts, and shows a button for each payment type the response lists.
 * Picking a type stores it in payType and opens a dialog with a QR code or bank details. The user
 * then attaches a proof image from the gallery or the camera. Confirm sends a JSON body and that
 * file to the presenter. requestPayCodeSuccess must fill payTypeDTO before any payment button or
 * confirm is used, and each presenter callback closes the loading dialog opened before its
 * request.
 */
package com.melrano.pgs.shopkeeper.ui.cont

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoPayTypeDTO
import com.melrano.pgs.shopkeeper.contract.ContPayActyContract
import com.melrano.pgs.shopkeeper.presenter.ContPayActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.upgrade.FileUtil
import com.melrano.pgs.shopkeeper.utils.CircleDialog
import com.melrano.pgs.shopkeeper.utils.FileUtils
import com.melrano.pgs.shopkeeper.utils.IOUtils
import com.melrano.pgs.shopkeeper.utils.ImageUtils
import com.melrano.pgs.shopkeeper.utils.PhotoUtils
import com.melrano.pgs.shopkeeper.utils.ProgressDialogUtil
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.utils.ToolUtils
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder
import com.zenvelix.common_base.base.BaseKotlinBean
import com.zenvelix.common_base.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_cont_pay.*

import java.io.File

import org.greenrobot.eventbus.EventBus

class ContPayActivity : MvpActivity<ContPayActyPresenter>(), ContPayActyContract.View {

    override fun createPresenter(): ContPayActyPresenter {
        return ContPayActyPresenter(this)
    }

    override fun initView() {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_cont_pay
    }

    /**
     * Taken from the "contractId" extra, or 0 when that extra is missing.
     */
    private var contractId = 0
    /**
     * 0 means no choice yet; 1, 2 and 3 match ivWechat, ivAlipay and ivUnionpay, and the same
     * codes in the paymentType list handled by requestPayCodeSuccess.
     */
    private var payType = 0

    /**
     * Only requestPayCodeSuccess assigns this; the click handlers and showPayDialog read it.
     */
    lateinit var payTypeDTO: GaoPayTypeDTO

    /**
     * filePath holds the accepted proof image. tempPath holds a candidate: the camera target or
     * the gallery path. The candidate is copied into filePath only after FileUtils.getFilePath
     * accepts it.
     */
    private var filePath = ""
    private var tempPath = ""

    override fun initdata() {
        contractId = intent.getIntExtra("contractId", 0)
        val totalCost = intent.getDoubleExtra("totalCost", 0.00)
        // Rounds to two decimals, so a totalCost of 12.5 is shown as "12.50".
        val format = String.format("%.2f", totalCost)
        tvTotal.text = format
        // The dialog stays open until requestPayCodeSuccess or requestPayCodeError dismisses it.
        ProgressDialogUtil.showLoadingDialog(context, "正在查询支付账号……")
        mvpPresenter.requestPayCode()
    }

    override fun setOnClickListener() {
        linLeft.setOnClickListener { finish() }
        // Each payment button stores its code, opens the matching dialog, turns itself orange and
        // turns the other two black.
        ivWechat.setOnClickListener {
            payType = 1
            showPayDialog(payTypeDTO.wxQrcodeUrl)
            ivWechat.setBackgroundResource(R.drawable.bt_orange_radius)
            ivAlipay.setBackgroundResource(R.drawable.bt_black_radius)
            ivUnionpay.setBackgroundResource(R.drawable.bt_black_radius)
        }
        ivAlipay.setOnClickListener {
            payType = 2
            showPayDialog(payTypeDTO.alipayQrcodeUrl)
            ivWechat.setBackgroundResource(R.drawable.bt_black_radius)
            ivAlipay.setBackgroundResource(R.drawable.bt_orange_radius)
            ivUnionpay.setBackgroundResource(R.drawable.bt_black_radius)
        }
        ivUnionpay.setOnClickListener {
            payType = 3
            // The bank dialog reads its fields from payTypeDTO, so no URL is passed.
            showPayDialog("")
            ivWechat.setBackgroundResource(R.drawable.bt_black_radius)
            ivAlipay.setBackgroundResource(R.drawable.bt_black_radius)
            ivUnionpay.setBackgroundResource(R.drawable.bt_orange_radius)
        }
        ivUpload.setOnClickListener {
            // If setAllPermission returns false, the picker opens here at once. Otherwise it opens
            // from onRequestPermissionsResult with request code 1 once the user grants storage
            // access.
            if (!ToolUtils.setAllPermission(this, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                remindReplyInfo()
            }
        }
        tvConfirm.setOnClickListener {
            if (payType == 0) {
                toast("请先选择支付方式")
            } else {
                // Submission needs a proof image that FileUtils.getFilePath accepts. An empty
                // filePath means nothing has been attached yet.
                if (FileUtils.getFilePath(filePath)) {
                    val json = JSONObject()
                    json["contractId"] = contractId
                    json["paymentType"] = payType
                    // QR types send the URL of the chosen code, and type 3 sends the three bank
                    // fields instead.
                    if (payType == 1) {
                        json["qrcodeUrl"] = payTypeDTO.wxQrcodeUrl
                    } else if (payType == 2) {
                        json["qrcodeUrl"] = payTypeDTO.alipayQrcodeUrl
                    } else {
                        json["bankAccount"] = payTypeDTO.bankAccount
                        json["bankCardNo"] = payTypeDTO.bankCardNo
                        json["bankName"] = payTypeDTO.bankName
                    }
                    Log.d("ContPayActivity", "json=" + json.toString())
                    ProgressDialogUtil.showLoadingDialog(context)
                    // The result comes back through uploadContractPaySuccess or
                    // uploadContractPayError, and both of them close the loading dialog.
                    mvpPresenter.uploadContractPaymentDoc(json, File(filePath))
                } else {
                    toast("请先上传流水")
                }
            }
        }
    }

    override fun requestPayCodeSuccess(model: String) {
        Log.d("ContPayActivity", "model=" + model)
        // Each paymentType entry is turned into an Int and shows its button. For example, entries
        // 1 and 3 show the WeChat and bank buttons, and any other value is ignored.
        payTypeDTO = JSONObject.parseObject(model, GaoPayTypeDTO::class.java)
        payTypeDTO.paymentType.forEach {
            when (it.toInt()) {
                1 -> ivWechat.visibility = View.VISIBLE
                2 -> ivAlipay.visibility = View.VISIBLE
                3 -> ivUnionpay.visibility = View.VISIBLE
            }
        }
        ProgressDialogUtil.disMissDialog()
    }

    override fun requestPayCodeError() {
        ProgressDialogUtil.disMissDialog()
        toast("查询失败，请稍后重试")
    }

    override fun uploadContractPaySuccess(model: BaseKotlinBean) {
        ProgressDialogUtil.disMissDialog()
        // Only the code "10000" counts as success. The screen then posts an EventBus event and
        // closes; any other code shows the server's msg.
        if ("10000" == model.code) {
            toast("合同提交成功")
            EventBus.getDefault().post("")
            finish()
        } else toast(model.msg)
    }

    override fun uploadContractPayError() {
        ProgressDialogUtil.disMissDialog()
        toast("提交失败，请稍后重试")
    }

    //弹出支付信息
    private fun showPayDialog(url: String) {
        // The layout is inflated here, and only one of its two parts is shown, depending on the
        // current payType.
        val dialogBuilder: NiftyDialogBuilder = NiftyDialogBuilder.getInstance(context)
        // 然后在这里添加dialog的布局
        val customView = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null)
        val ivCloseDialog = customView.findViewById<View>(R.id.iv_close_dialog) as ImageView
        val payTitle = customView.findViewById<View>(R.id.pay_title) as TextView
        val payCode = customView.findViewById<View>(R.id.pay_code) as ImageView
        val payContent = customView.findViewById<View>(R.id.pay_content) as LinearLayout
        val userName = customView.findViewById<View>(R.id.pay_name) as TextView
        val account = customView.findViewById<View>(R.id.pay_account) as TextView
        val bank = customView.findViewById<View>(R.id.pay_bank) as TextView
        // For QR types the image is loaded from the URL. The title is changed only for type 2, so
        // type 1 keeps the title set in the layout.
        if (payType == 1 || payType == 2) {
            payCode.visibility = View.VISIBLE
            payContent.visibility = View.GONE
            Glide.with(this).load(url).into(payCode)
            if (payType == 2) {
                payTitle.text = "支付宝二维码收款"
            }
        } else {
            payCode.visibility = View.GONE
            payContent.visibility = View.VISIBLE
            payTitle.text = "银行账号转账"
            userName.text = payTypeDTO.bankAccount
            account.text = payTypeDTO.bankCardNo
            bank.text = payTypeDTO.bankName
        }
        // The dialog is made non-cancelable below, so this close icon is the only way shown here
        // to dismiss it.
        ivCloseDialog.setOnClickListener { dialogBuilder.dismiss() }

        dialogBuilder.setCustomView(customView, context)
        dialogBuilder.withMessage(null)
        dialogBuilder.withTitle(null).withMessage(null).withDuration(400).withoutButton(true).withType(5)
        dialogBuilder.isCancelable(false)
        dialogBuilder.show()
    }

    fun remindReplyInfo() {
        val strings = arrayOf("相册", "拍照")
        // The clicked view's id is the index of the chosen option: 0 opens the gallery and 1 opens
        // the camera.
        CircleDialog.createDialog(this, strings, "") { view ->
            when (view.id) {
                0 -> {
                    ImageUtils.toGallery(context)
                }
                1 -> {
                    // The camera needs its own permission, requested with code 2. When that grant
                    // arrives later, onRequestPermissionsResult calls camera().
                    if (!ToolUtils.setAllPermission(this, 2, Manifest.permission.CAMERA)) {
                        camera()
                    }
                }
            }
        }.show()
    }

    private fun camera() {
        // The camera is launched only when external storage is mounted; otherwise a toast is
        // shown.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val intentCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // A millisecond timestamp gives each photo a new name, and onActivityResult later
            // reads the picture from this path.
            tempPath = IOUtils.getExternalDirForRecord().toString() + "/" + System.currentTimeMillis() + ".jpg"
            val vFile = File(Environment.getExternalStorageDirectory(), "pgs")
            if (!vFile.exists()) {
                vFile.mkdirs() // 创建文件夹
            }
            // Passing this Uri as EXTRA_OUTPUT makes the camera app write the full image to
            // tempPath. Request code 1 routes the result to the matching branch of
            // onActivityResult.
            val uri = FileUtil.getUriForFile(context, File(tempPath))
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            startActivityForResult(intentCamera, 1)//拍照
        } else {
            ToastUtils.showToast("请确认已插入SD卡", 0)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Request code 1 is storage access for the picker and 2 is camera access; only the first
        // grant result is checked. Code 1 returns before calling super, while code 2 falls through
        // to it.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                remindReplyInfo()
            } else {
                //用户拒绝了权限
                ToastUtils.showToast("权限被拒绝,无法使用此功能", 0)
            }
            return
        } else if (requestCode == 2) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                camera()
            } else {
                //用户拒绝了权限
                ToastUtils.showToast("权限被拒绝,无法使用此功能", 0)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick leaves both filePath and any earlier preview unchanged.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            // For a gallery result, PhotoUtils turns the content Uri into a path. Re-parsing that
            // path keeps only its path part, which must pass FileUtils.getFilePath before it
            // becomes the proof image shown in ivUpload.
            11 -> {
                if (data != null && data.data != null) {
                    val path = PhotoUtils.getPath(this, data.data)
                    val uri = Uri.parse(path)
                    tempPath = uri.path
                    if (FileUtils.getFilePath(tempPath)) {
                        filePath = tempPath
                        Glide.with(this).load(File(filePath)).into(ivUpload)
                    }
                }
            }
            // For a camera result, the photo was written to tempPath when the camera was launched,
            // so no Intent data is read here.
            1 -> {
                if (FileUtils.getFilePath(tempPath)) {
                    filePath = tempPath
                    Glide.with(this).load(File(filePath)).into(ivUpload)
                }
            }
        }
    }
}
