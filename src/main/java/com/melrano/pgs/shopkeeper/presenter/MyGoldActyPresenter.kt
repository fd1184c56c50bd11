/*
 * Requests a page of gold detail records from the mobile service using the view's offset and
 * pageSize. The result, which may be null, is passed to requestDetailsSuccess.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.fastbean.MyAllGoldDetailsBean
import com.melrano.pgs.shopkeeper.contract.MyGoldActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

import io.reactivex.Observable

class MyGoldActyPresenter constructor(val view: MyGoldActyContract.View)
    : BasePresenter<MyGoldActyContract.View>(view),MyGoldActyContract.Presenter {


    override fun requestDetails() {
        // The page size comes from the view here rather than from Constants.DISPLAY_LENGTH.
        val observable: Observable<MyAllGoldDetailsBean> = Api.Builder.getMobileService().requestGoldDetails(mvpView?.offset,mvpView?.pageSize)
        addSubscription(observable,object :ApiCallback<MyAllGoldDetailsBean>(){
            override fun onSuccess(model: MyAllGoldDetailsBean?) {
                mvpView?.requestDetailsSuccess(model)
            }

            override fun onFinish() {
            }

            // Errors are ignored, so the view receives no callback when the request fails.
            override fun onError(errorCode: Int) {
            }

        })
    }
}
