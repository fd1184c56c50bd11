/*
 * Sends a points write-off and reports a pass/fail flag with a message to the view. The coupon
 * code, store code and write-off points are read from the view when the request is built and
 * posted as JSON through the media service.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.fastbean.EditWritePointsgBean
import com.melrano.pgs.shopkeeper.contract.EditWriteOffPointActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

import okhttp3.MediaType
import okhttp3.RequestBody

class EditWriteOffPointActyPresenter(var view: EditWriteOffPointActyContract.View) : BasePresenter<EditWriteOffPointActyContract.View>(view), EditWriteOffPointActyContract.Presenter {

    override fun requestEditWritePoint() {
        val jsonObject = com.alibaba.fastjson.JSONObject()
        jsonObject["couponCode"] = mvpView?.couponCode
        jsonObject["storeCode"] = mvpView?.storeCode
        jsonObject["writeoffPoint"] = mvpView?.writeoffPoint
        val body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        addSubscription(Api.Builder.getMediaService().requestEditWritePoint(body),
            object : ApiCallback<EditWritePointsgBean>(){

                override fun onSuccess(model: EditWritePointsgBean?) {
                    // Success only when code equals "00000", using the server's msg if present and
                    // the built-in success text otherwise; any other code, or a null model, is a
                    // failure with the server's msg or the built-in failure text.
                    if(model?.code != null && model.code == "00000"){
                        mvpView?.requestEditWriteResult(true, model?.msg ?: "积分核销成功")
                    }else{
                        mvpView?.requestEditWriteResult(false, model?.msg ?: "积分核销失败")
                    }
                }

                // On a network error the view gets a failure result with the built-in text.
                override fun onError(errorCode: Int) {
                    mvpView?.requestEditWriteResult(false, "积分核销失败")
                }

                override fun onFinish() {
                }
            })
    }
}
