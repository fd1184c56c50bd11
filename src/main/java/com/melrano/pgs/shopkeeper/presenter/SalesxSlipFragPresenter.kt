/*
 * Loads one page of a store's sales slips. loginNet reads the filters from the view, builds a
 * query map and sends it through the store service. The reply goes back to the view through
 * loginSuccess with the page's rows and the total count, or through loginError on failure.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap
import com.melrano.pgs.shopkeeper.bean.fastbean.SalesSlipBean
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreSaleBean
import com.melrano.pgs.shopkeeper.contract.SalesSlipFragContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback
import io.reactivex.Observable

class SalesxSlipFragPresenter(val view: SalesSlipFragContract.View) : BasePresenter<SalesSlipFragContract.View>(view), SalesSlipFragContract.Presenter {

    override fun loginNet() {

        val params = ArrayMap<String, String?>()

        // storeCode, start, length and saletype are always put, even when the view gives null. The
        // three optional filters below are added only when non-empty, so a blank key sends no key
        // entry at all.
        params["storeCode"] = mvpView?.storeCode
        params["start"] = mvpView?.offeset
        params["length"] = Constants.DISPLAY_LENGTH
        params["saletype"] = mvpView?.saletype

        if (!mvpView?.key.isNullOrEmpty()) {
            params["key"] = mvpView?.key
        }

        if (!mvpView?.startTime.isNullOrEmpty()) {
            params["startTime"] = mvpView?.startTime
        }

        if (!mvpView?.endTime.isNullOrEmpty()) {
            params["endTime"] = mvpView?.endTime
        }

        val disposable: Observable<StoreSaleBean> = Api.Builder.getStoreService().getStoreSaleList(params)

        addSubscription(disposable, object : ApiCallback<StoreSaleBean>() {

            override fun onSuccess(model: StoreSaleBean) {

                mvpView?.loginSuccess(model.storeSaleList.data as ArrayList<SalesSlipBean> /* = java.util.ArrayList<com.melrano.pgs.shopkeeper.bean.fastbean.SalesSlipBean> */, model.storeSaleList.total)

            }

            override fun onFinish() {
            }

            override fun onError(errorCode: Int) {
                mvpView?.loginError()
            }

        })

    }

}
