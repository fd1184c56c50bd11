/*
 * Shows an electronic contract agreement in a web view and sends the user on to contract signing
 * or shop selection. In detail mode it renders a supplied document image and hides the confirm
 * controls. Otherwise it asks the presenter for the protocol, and the success callback renders
 * text, an image or a placeholder according to the returned type. The checkbox and confirm button
 * appear once that page finishes loading. A draft saved in shared preferences triggers a
 * resume-or-delete dialog; without one, the local device-group and shop tables may be cleared.
 * Confirming opens a picker that starts ContSignActivity with contract type 1 or 2.
 */
package com.melrano.pgs.shopkeeper.ui.cont

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.db.DeviceGroupDB
import com.melrano.pgs.shopkeeper.bean.db.ShopInfoDB
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoProtocolDTO
import com.melrano.pgs.shopkeeper.contract.ContAgreementActyContract
import com.melrano.pgs.shopkeeper.presenter.ContAgreementActyPresenter
import com.melrano.pgs.shopkeeper.ui.businiess.BaiduMapShopActivity
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.ActivityManagerUtil
import com.melrano.pgs.shopkeeper.utils.ProgressDialogUtil
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil
import com.melrano.pgs.shopkeeper.utils.UserUtil
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zhy.autolayout.AutoLinearLayout
import org.litepal.LitePal

/**
 *@Description:电子合同协议
 */
class ContAgreementActivity : MvpActivity<ContAgreementActyPresenter>(),ContAgreementActyContract.View {

    /**
     * 0 is the agreement flow with checkbox and confirm; 1 turns the screen into business
     * handling, with a relabelled confirm, a choose-shop entry and registration in
     * ActivityManagerUtil.
     */
    private var type = 0
    /**
     * Set only in getContractProtocolSuccess; until a response arrives it stays 0, so confirm
     * still demands the checkbox.
     */
    private var dataType = 0 //1wang 2tu 3空

    override fun createPresenter(): ContAgreementActyPresenter {
        return ContAgreementActyPresenter(this)
    }

    override fun setLayoutId(): Int {
        // Read here because initView, setOnClickListener and onDestroy all branch on type, so they
        // depend on this value already being set.
        type = intent.getIntExtra("type",0)
        return R.layout.activity_cont_agreement
    }

    override fun initdata() {
        val isDetail = intent.getBooleanExtra("isDetail",false)
        if(isDetail){
            val contractDocUrl = intent.getStringExtra("contractDocUrl")
            findViewById<CheckBox>(R.id.checkBox).visibility = View.GONE
            findViewById<TextView>(R.id.tvConfirm).visibility = View.GONE
            // The URL is HTML-encoded so quotes in it cannot end the src attribute early; a
            // missing URL yields an empty src.
            findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null,"<img src=\""+ TextUtils.htmlEncode(contractDocUrl ?: "") + "\", style=\"width: 100%\" >","text/html","utf-8",null)
        } else {
            if(type == 0){
                // The loading dialog is only shown for type 0; it is dismissed by the error
                // callback or when the page finishes loading.
                ProgressDialogUtil.showLoadingDialog(context,"正在查询合同协议……")
            }
            // The protocol request is sent whether or not a draft exists, so the draft dialog can
            // appear over the loading agreement.
            mvpPresenter.getContractProtocol(type)
            val sp = SharedPrefUtil(context, UserUtil.FILENAME)
            val contType = sp.getInt("contType", 0)
            // 存在未提交的合同草稿
            if (contType > 0) {
                showDraft()
            } else {
                // Tables are kept only when type is 0 and fromGroup is true; for example type 1
                // clears them even if fromGroup is true.
                if(type == 1 || !intent.getBooleanExtra("fromGroup",false)) {
                    LitePal.deleteAll(DeviceGroupDB::class.java)
                    LitePal.deleteAll(ShopInfoDB::class.java)
                }
            }
        }
    }

    /**
     * Re-reads the preferences itself; the dialog appears only when contType is positive and both
     * JSON strings are non-empty, otherwise nothing happens.
     */
    fun showDraft() {
        val sp = SharedPrefUtil(context, UserUtil.FILENAME)
        val contType = sp.getInt("contType", 0)
        val paramJson = sp.getString("paramJson", "")
        val contractInfoJson = sp.getString("contractInfoJson", "")
        if (contType > 0) {
            if (!TextUtils.isEmpty(paramJson) && !TextUtils.isEmpty(contractInfoJson)) {
                val dialog = NiftyDialogBuilder.getInstance(context)
                dialog.withTitle("提示")
                        .withMessage("您有未提交的合同，是否查看该合同？")
                        .withDuration(400)
                        .withoutButton(false)
                        .withType(5)
                        .withButton1Text("删除")
                        .setButton1Click(View.OnClickListener {
                            // Delete discards the draft: it empties both local tables and resets
                            // the three preference keys, and commit persists the reset.
                            dialog.cancel()
                            LitePal.deleteAll(DeviceGroupDB::class.java)
                            LitePal.deleteAll(ShopInfoDB::class.java)
                            val sp = SharedPrefUtil(context, UserUtil.FILENAME)
                            sp.putInt("contType",0)
                            sp.putString("paramJson","")
                            sp.putString("contractInfoJson","")
                            sp.commit()
                        })
                        .withButton2Text("查看")
                        .setButton2Click(View.OnClickListener {
                            dialog.cancel()
                            // Resumes the draft with its stored contract type, and finishing keeps
                            // back navigation from returning to this screen.
                            startActivity(Intent(context,ContSignActivity::class.java).putExtra("contType",contType))
                            finish()
                        })
                        .isCancelable(false)
                        .show()
            }
        }
    }

    override fun initView() {
        if(type == 1){
            ActivityManagerUtil.getInstance().addActivity(this)
            findViewById<TextView>(R.id.tvConfirm).text = "选店"
            findViewById<TextView>(R.id.tvChoose).visibility = View.VISIBLE
            findViewById<TextView>(R.id.titleTv).text = "业务承接"
        }
    }

    override fun setOnClickListener() {
        findViewById<AutoLinearLayout>(R.id.linLeft).setOnClickListener {
            finish()
        }

        if(type == 1){
            findViewById<TextView>(R.id.tvChoose).setOnClickListener {
                val bundle = Bundle()
                bundle.putInt("INTENT_TYPE",1025)
                startActivity(BaiduMapShopActivity::class.java, bundle)
                finish()
            }
        } else {
            findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
                // With dataType 3 there is no agreement content to accept, so the checkbox is not
                // required.
                if (!(findViewById<CheckBox>(R.id.checkBox).isChecked) && dataType!=3) {
                    toast("请仔细阅读合同文件，并勾选【我已阅读并同意上述内容及协议】")
                } else {
                    showTypeDialog()
                }
            }
        }
    }

    override fun getContractProtocolError() {
        ProgressDialogUtil.disMissDialog()
        toast("查询失败，请稍后重试")
    }

    override fun getContractProtocolSuccess(data: GaoProtocolDTO) {
        dataType = data.type
        when(dataType){
            1 -> findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null,"<p>" + data.remark + "</p>","text/html","utf-8",null)
            // A null filePath becomes the literal text "null" as the image source.
            2 -> findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null,"<img src=\""+ TextUtils.htmlEncode(data.filePath?.toString() ?: "null") + "\", style=\"width: 100%\" >","text/html","utf-8",null)
            else -> findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null,"<img src=file:///android_res/drawable/no_content.png, style=\"width: 100%\" >","text/html","utf-8",null)
        }

        // The controls are revealed only when type is 0, and the checkbox stays hidden when there
        // is no content (dataType 3).
        findViewById<WebView>(R.id.webView).setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
                ProgressDialogUtil.disMissDialog()
                if(type == 0) {
                    if(dataType!=3) {
                        findViewById<CheckBox>(R.id.checkBox).visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.tvConfirm).visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * The dialog has no buttons; tapping either icon starts ContSignActivity with contType 1 or 2
     * and closes this screen.
     */
    private fun showTypeDialog() {
        val dialog = NiftyDialogBuilder.getInstance(context)
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_contract_type,null)
        val contractType1 = v.findViewById<View>(R.id.contract_type1) as ImageView
        val contractType2 = v.findViewById<View>(R.id.contract_type2) as ImageView
        contractType1.setOnClickListener {
            startActivity(Intent(context,ContSignActivity::class.java).putExtra("contType",1))
            finish()
        }
        contractType2.setOnClickListener {
            startActivity(Intent(context,ContSignActivity::class.java).putExtra("contType",2))
            finish()
        }
        dialog.setCustomView(v, context)
        dialog.withMessage(null)
        dialog.withTitle(null)
                .withMessage(null)
                .withDuration(400)
                .withoutButton(true)
                .withType(5)
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the registration done in initView, which also happens only for type 1.
        if(type == 1){
            ActivityManagerUtil.getInstance().remove(this)
        }
    }
}
