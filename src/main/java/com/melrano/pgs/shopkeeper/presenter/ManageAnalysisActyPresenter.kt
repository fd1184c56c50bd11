/*
 * Fetches the store-wide statistics for the view's store code and hands the result to the view.
 * The store code is read from mvpView when the call runs, and the request observable is registered
 * through addSubscription from BasePresenter.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.fastbean.AllStatisticsBean
import com.melrano.pgs.shopkeeper.contract.ManageAnalysisActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

import io.reactivex.Observable

class ManageAnalysisActyPresenter constructor(val view: ManageAnalysisActyContract.View):
        BasePresenter<ManageAnalysisActyContract.View>(view),ManageAnalysisActyContract.Presenter{

    override fun loginNet(){
        val observable:Observable<AllStatisticsBean> = Api.Builder.getStoreService().getAllStatistics(mvpView?.storeCode)
        addSubscription(observable,object :ApiCallback<AllStatisticsBean>(){
            override fun onSuccess(model: AllStatisticsBean?) {
                mvpView?.getAllAnalysisSuccess(model)
            }

            override fun onFinish() {

            }

            // A failed request is dropped here, so the view gets no callback at all when the
            // statistics cannot be loaded.
            override fun onError(errorCode: Int) {
            }
        })
    }
}
