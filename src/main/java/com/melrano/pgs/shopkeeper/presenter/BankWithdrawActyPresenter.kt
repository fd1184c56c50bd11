/*
 * Drives withdrawals to an Alipay account or to a bank card, and reads or edits the saved bank
 * card. Each request builds a JSON body from view fields, posts it, and reports back through
 * mvpView. The presenter keeps no state between calls. When a call fails with a code, that code
 * goes to confirmError. A response that arrives but does not show success is reported as -1.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.melrano.pgs.shopkeeper.bean.fastbean.ConfirmEditBankInfoBean
import com.melrano.pgs.shopkeeper.bean.fastbean.SettingBankInfoBean
import com.melrano.pgs.shopkeeper.bean.fastbean.WithdrawResultBean
import com.melrano.pgs.shopkeeper.contract.BankWithdrawActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

import okhttp3.MediaType
import okhttp3.RequestBody

class BankWithdrawActyPresenter(val view: BankWithdrawActyContract.View) :
    BasePresenter<BankWithdrawActyContract.View>(view), BankWithdrawActyContract.Presenter {

    override fun confirmWithdrawAliPay() {
        val param = JSONObject().apply {
            this["aliPayAccount"] = mvpView?.aliPayAccount
            this["aliPayUser"] = mvpView?.aliPayUser
            this["drawoutAmount"] = mvpView?.withdrawMoney
        }

        // The JSONObject is written out as UTF-8 JSON text for the request body.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString())
        addSubscription(Api.Builder.getMobileService().confirmWithdrawAliPay(body),
            object : ApiCallback<String>() {
                override fun onFinish() {
                }

                // This endpoint returns raw text rather than a typed bean, so it is parsed here.
                override fun onSuccess(product: String) {
                    // The text is parsed into a JSONObject, written back to a JSON string, and
                    // then bound to WithdrawResultBean through the TypeReference.
                    val bean = JSON.parseObject<WithdrawResultBean>(
                        JSON.parseObject(product).toJSONString(),
                        object :
                            TypeReference<WithdrawResultBean>() {})
                    // Only a true drawoutResult counts as success; a null bean or a false result
                    // is reported as -1.
                    if (bean != null && bean.drawoutResult) {
                        mvpView?.confirmWithdrawSuccess(bean.drawoutResult)
                    } else {
                        mvpView?.confirmError(-1)
                    }
                }

                override fun onError(errorCode: Int) {
                    mvpView?.confirmError(errorCode)
                }
            })
    }

    override fun confirmWithdrawBank() {
        val param = JSONObject().apply {
            this["drawoutAmount"] = mvpView?.withdrawMoney
        }

        val body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString())
        addSubscription(Api.Builder.getMobileService().confirmWithdrawBank(body),
            object : ApiCallback<WithdrawResultBean>() {
                override fun onFinish() {
                }

                override fun onSuccess(model: WithdrawResultBean?) {
                    // The typed bank path uses the same rule: success needs a non-null bean with
                    // drawoutResult true.
                    if (model != null && model.drawoutResult) {
                        mvpView?.confirmWithdrawSuccess(model.drawoutResult)
                    } else {
                        mvpView?.confirmError(-1)
                    }
                }

                override fun onError(errorCode: Int) {
                    mvpView?.confirmError(errorCode)
                }
            })
    }

    override fun requestIsSettingBank() {
        addSubscription(Api.Builder.getMobileService().requestIsSettingBank(),
            object : ApiCallback<SettingBankInfoBean>() {
                override fun onFinish() {
                }

                override fun onSuccess(model: SettingBankInfoBean?) {
                    // A null response gives the view no callback at all.
                    if (model != null) {
                        mvpView?.requestIsSettingBank(model.drawoutBankCard)
                    }
                }

                override fun onError(errorCode: Int) {
                    // A failed lookup goes to the same confirmError used by the withdraw calls.
                    mvpView?.confirmError(errorCode)
                }
            })
    }

    override fun confirmEditBankInfo() {
        // A null or empty bank name, or a detached view, means nothing is sent and no callback is
        // made.
        if (mvpView?.bankName.isNullOrEmpty()) {
            return
        }
        val param = JSONObject().apply {
            this["account"] = mvpView?.bankId
            this["accountUser"] = mvpView?.userName
            this["bankName"] = mvpView?.bankName
        }

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString())
        addSubscription(Api.Builder.getMobileService().confirmEditBankInfo(body),
            object : ApiCallback<ConfirmEditBankInfoBean>() {
                override fun onFinish() {
                }

                override fun onSuccess(model: ConfirmEditBankInfoBean?) {
                    // The edit counts as done only when the response has a non-empty
                    // drawoutBankCard; otherwise -1 is reported.
                    if (!model?.drawoutBankCard.isNullOrEmpty()) {
                        mvpView?.editBankInfoSuccess(model?.drawoutBankCard)
                    } else {
                        mvpView?.confirmError(-1)
                    }
                }

                override fun onError(errorCode: Int) {
                    mvpView?.confirmError(errorCode)
                }
            })
    }

}
