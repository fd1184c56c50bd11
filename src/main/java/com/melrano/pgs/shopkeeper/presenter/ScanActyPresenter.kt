/*
 * Checks a coupon code at a store. requestCheckingCode sends the view's couponCode and storeCode
 * as a JSON body to the media service and reports the outcome to the view.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.melrano.pgs.shopkeeper.bean.fastbean.EditWritePointsgBean
import com.melrano.pgs.shopkeeper.contract.ScanActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class ScanActyPresenter(val view: ScanActyContract.View) : BasePresenter<ScanActyContract.View>(view), ScanActyContract.Presenter {

    override fun requestCheckingCode() {

        //1.创建请求对象
        val jsonObject = JSONObject()
        jsonObject["couponCode"] = mvpView?.couponCode
        jsonObject["storeCode"] = mvpView?.storeCode
        //2.创建body对象, 上传的字符串数据
        val body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())

        val disposable: Observable<EditWritePointsgBean> = Api.Builder.getMediaService().requestCheckingCode(body)

        addSubscription(disposable, object : ApiCallback<EditWritePointsgBean>() {

            override fun onSuccess(model: EditWritePointsgBean?) {

                // Success needs the response code to equal this exact string. A null model, a null
                // code or any other code counts as failure, using the server's msg when present
                // and a fixed default message otherwise.
                if (model?.code != null && model.code == "00000") {

                    mvpView?.requestEditWriteResult(true, model.msg ?: "积分核销成功")

                    Log.e("shiq", "当前核销成功了")

                } else {

                    Log.e("shiq", "当前核销失败了")

                    mvpView?.requestEditWriteResult(false, model?.msg ?: "积分核销失败")

                }

            }

            override fun onFinish() {
            }

            // Request errors go to requestError rather than requestEditWriteResult, so the view
            // has two separate failure paths.
            override fun onError(errorCode: Int) {
                mvpView?.requestError()
            }

        })

    }

}
