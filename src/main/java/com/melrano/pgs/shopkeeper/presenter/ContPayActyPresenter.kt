/*
 * Handles the payment step of a contract: uploading a payment document and fetching the account to
 * pay into. Each method builds an Observable from the shared Api service and passes it to
 * addSubscription with a callback that routes the reply to the view. In both flows a null reply is
 * reported like an error.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.Log

import com.alibaba.fastjson.JSONObject
import com.melrano.pgs.shopkeeper.contract.ContPayActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.base.BaseKotlinBean
import com.zenvelix.common_base.retrofit.ApiCallback

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ContPayActyPresenter(view: ContPayActyContract.View): BasePresenter<ContPayActyContract.View>(view), ContPayActyContract.Presenter {

    var view : ContPayActyContract.View = view


    override fun uploadContractPaymentDoc(json: JSONObject?, file: File?) { //文件上传
        // Kotlin's toString on a nullable receiver turns a null json into the text "null", so the
        // request still goes out with that body.
        val request: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), json.toString())
        val requestFile: RequestBody = RequestBody.create(MediaType.parse("image/*"), file)
        val body2 = MultipartBody.Part.createFormData("file", file?.name, requestFile)
        val observable: Observable<BaseKotlinBean> = Api.Builder.getGaoService().uploadContractPaymentDoc(request,body2)


        addSubscription(observable, object : ApiCallback<BaseKotlinBean?>() {
            override fun onSuccess(model: BaseKotlinBean?) {
                if (model != null){
                    mvpView?.uploadContractPaySuccess(model)
                }else{
                    mvpView?.uploadContractPayError()
                }
            }

            override fun onFinish() {

            }

            override fun onError(`val`: Int) {
                mvpView?.uploadContractPayError()
            }

        })

    }
    //获取收款账号
    override fun requestPayCode() {
        // The payment setting arrives as a plain String, and only a null check is done before it
        // reaches the view.
        val observable: Observable<String> = Api.Builder.getGaoService().getPaymentSetting()
        addSubscription(observable,object : ApiCallback<String?>() {
            override fun onSuccess(model: String?) {
                if (model != null){
                    mvpView?.requestPayCodeSuccess(model)
                }else{
                    mvpView?.requestPayCodeError()
                }
            }

            override fun onFinish() {

            }

            override fun onError(`val`: Int) {
                // The error code is logged under the ContPayActivity tag before the view is told,
                // so it shows up in logcat.
                Log.d("ContPayActivity","errorCode="+`val`)
                mvpView?.requestPayCodeError()
            }
        })
    }


}
