/*
 * Asks the store service whether the view's store has goods waiting for maintenance and reduces
 * the answer to a yes or no for the view. Apart from whether the list is empty, the response
 * contents are discarded, and the empty error callback means the view gets no answer when the call
 * fails.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.fastbean.WaitMainteBean
import com.melrano.pgs.shopkeeper.contract.GoodManageActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback
import io.reactivex.Observable

class GoodManageActyPresenter(val view: GoodManageActyContract.View) : BasePresenter<GoodManageActyContract.View>(view), GoodManageActyContract.Presenter {
    override fun requestWaitMainte() {
        val observable: Observable<WaitMainteBean> = Api.Builder.getStoreService().requestWaitMainte(mvpView?.storeCode)
        addSubscription(observable, object : ApiCallback<WaitMainteBean>() {
            override fun onSuccess(model: WaitMainteBean?) {
                // A null model, a null list and an empty list all give false; any single element
                // gives true.
                if (model?.storeSkuList.isNullOrEmpty()) {
                    mvpView?.hasWaitGoodSuccess(false)
                } else {
                    mvpView?.hasWaitGoodSuccess(true)
                }
            }

            override fun onError(errorCode: Int) {
            }

            override fun onFinish() {
            }
        })
    }
}
