/*
 * Fetches the store's list of items awaiting maintenance and hands it to the view.
 * requestWaitMainte reads the store code from the view, builds the store-service request and
 * passes it to addSubscription with a callback. The callback sends a non-null list to the view,
 * shows a toast when the list is null, and reports failures through requestError.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.fastbean.WaitMainteBean
import com.melrano.pgs.shopkeeper.contract.WaitMainteActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback
import com.zenvelix.common_base.utils.ToastUtils

class WaitMainteActyPresenter(view: WaitMainteActyContract.View) : BasePresenter<WaitMainteActyContract.View>(view), WaitMainteActyContract.Presenter {

    /**
     * The callbacks below go through mvpView, not this field.
     */
    val view: WaitMainteActyContract.View = view
    override fun requestWaitMainte() {
        val observable = Api.Builder.getStoreService().requestWaitMainte(mvpView?.getStoreCode())
        addSubscription(
                observable,
                object : ApiCallback<WaitMainteBean>() {
                    override fun onSuccess(model: WaitMainteBean?) {
                        // Only a null list leads to the toast; an empty list is still passed to
                        // requestSuccess.
                        if (model?.storeSkuList != null) {
                            mvpView?.requestSuccess(model.storeSkuList)
                        } else ToastUtils.showToast("暂无待维护商品列表!")
                    }

                    // The error code is dropped, so the view gets the same call for every failure.
                    override fun onError(errorCode: Int) {
                        mvpView?.requestError()
                    }

                    override fun onFinish() {
                    }

                })
    }
}
