/*
 * Handles the profile screen's image uploads and pay-code lookup: an avatar image, a pay-code
 * image with its JSON metadata, and fetching the current pay code. Each method builds OkHttp
 * request bodies, passes the call and an ApiCallback to addSubscription, and reports back through
 * mvpView. storeCode and photoType are read from the view when the request is built, so they need
 * to be set before the call.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.alibaba.fastjson.JSONObject
import com.melrano.pgs.shopkeeper.contract.PersonalInfoActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PersonalInfoActyPresenter(val view: PersonalInfoActyContract.View) : BasePresenter<PersonalInfoActyContract.View>(view), PersonalInfoActyContract.Presenter {

    override fun updatePhotoImage(file: File?, fileName: String?) {
        val photo = MultipartBody.Part.createFormData( "file", fileName, RequestBody.create(MediaType.parse("image/*"), file))
        addSubscription(
                Api.Builder.getUrlService().uploadPhotoImage(photo),object :ApiCallback<String?>(){
            override fun onSuccess(model: String?) {
                mvpView?.updatePhotoImageSuccess(model)
            }
            override fun onError(errorCode: Int) {

                mvpView?.updatePhotoImageError()
            }
            override fun onFinish() {
            }
        })
    }

    override fun uploadPayCode(file: File, qrCodeVersion: Int) {

        val jsonObject = JSONObject()

        // codeType is 2 only when photoType is 1; any other value, or a null view, gives 1. For
        // example, photoType 0 yields codeType 1.
        jsonObject["codeType"] = if(mvpView?.photoType==1)2 else 1
        jsonObject["storeCode"] = mvpView?.storeCode
        jsonObject["qrCodeVersion"] = qrCodeVersion

        // The metadata travels as JSON text in its own body tagged multipart/form-data, sent
        // beside the image part.
        val descriptionRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), jsonObject.toString())

        // 创建 RequestBody，封装 File
        val requestFile = RequestBody.create(MediaType.parse("image/*"), file)

        // MultipartBody.Part，使用 RequestBody
        val part = MultipartBody.Part.createFormData("file", "qrCode.jpg", requestFile)


        // The image part always carries the name qrCode.jpg, whatever the local file is called,
        // and the response string goes to uploadPayCodeSuccess as is.
        addSubscription(
                Api.Builder.getMediaService().upload(descriptionRequestBody,part),object :ApiCallback<String>(){

            override fun onSuccess(model: String?) {
                mvpView?.uploadPayCodeSuccess(model)
            }

            override fun onError(errorCode: Int) {

                mvpView?.uploadPayCodeError()
            }
            override fun onFinish() {
            }
        })
    }

    override fun requestPayCode() {
        val jsonObject = JSONObject()
        jsonObject["storeCode"] = mvpView?.storeCode
        // qrCodeVersion is fixed at 0 here, unlike uploadPayCode, which takes it from the caller.
        jsonObject["qrCodeVersion"] = 0
        val requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())

        addSubscription(
                Api.Builder.getMediaService().getList(requestBody),
                object : ApiCallback<String?>(){
                    override fun onSuccess(model: String?) {
                        // Null or empty responses, and all errors, end without any view callback,
                        // so the view only hears about a non-empty result.
                        if(!model.isNullOrEmpty()){
                            mvpView?.requestPayCodeSuccess(model)

                        }
                    }
                    override fun onError(errorCode: Int) {

                    }
                    override fun onFinish() {
                    }
                })
    }

}
