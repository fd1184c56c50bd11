/*
 * Requests a paged list of integral goods for a store from the store service, optionally filtered
 * by keyword, and passes the data and total to the view, or calls requestError on failure.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap

import com.melrano.pgs.shopkeeper.bean.member.IntegralGoodsBean
import com.melrano.pgs.shopkeeper.contract.IntegralGoodsActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback

import io.reactivex.Observable

class IntegralGoodsActyPresenter(view: IntegralGoodsActyContract.View): BasePresenter<IntegralGoodsActyContract.View>(view),IntegralGoodsActyContract.Presenter {

    override fun requestIntegralList() {
        val map: MutableMap<String, String?> = ArrayMap()
        map["iDisplayStart"] = mvpView?.iDisplayStart
        map["iDisplayLength"] = Constants.DISPLAY_LENGTH
        map["storeCode"] = mvpView?.storeCode
        // The keyword key is left out entirely when keyword is null or empty, so no empty filter
        // is sent.
        if (!mvpView?.keyword.isNullOrEmpty()) {
            map["keyword"] = mvpView?.keyword
        }
        val observable: Observable<IntegralGoodsBean> = Api.getStoreService().requestIntegralList(map)
        addSubscription(observable, object : ApiCallback<IntegralGoodsBean>() {
            override fun onSuccess(model: IntegralGoodsBean?) {
                // A null model or a null total gives the view a total of 0.
                mvpView?.requestSuccess(model?.data, model?.total?:0)
            }

            override fun onError(errorCode: Int) {
                mvpView?.requestError()
            }

            override fun onFinish() {

            }
        })
    }

}
