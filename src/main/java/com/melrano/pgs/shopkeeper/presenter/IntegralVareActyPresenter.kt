/*
 * Builds a filtered, paged query for one member's points records at one store, sends it through
 * the store service, and hands the returned list and total to the view. Every parameter is read
 * from the view each time requestIntegralList runs, so the view must already hold its current
 * filters and page offset before calling it.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap
import com.melrano.pgs.shopkeeper.bean.member.IntegralVareBean
import com.melrano.pgs.shopkeeper.contract.IntegralVareActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback

class IntegralVareActyPresenter(view: IntegralVareActyContract.View) : BasePresenter<IntegralVareActyContract.View>(view), IntegralVareActyContract.Presenter {

    val view: IntegralVareActyContract.View = view

    override fun requestIntegralList() {
        val map = ArrayMap<String, String?>()
        map["storeCode"] = mvpView?.storeCode
        map["memberId"] = mvpView?.memberId
        // Date bounds are sent only when non-empty. A null view also makes isNullOrEmpty true, so
        // the keys are then left out.
        if (!mvpView?.startTime.isNullOrEmpty()) {
            map["startTime"] = mvpView?.startTime
        }
        if (!mvpView?.endTime.isNullOrEmpty()) {
            map["endTime"] = mvpView?.endTime
        }
        map["iDisplayStart"] = mvpView?.iDisplayStart
        map["iDisplayLength"] = Constants.DISPLAY_LENGTH

        val observable = Api.Builder.storeService.requestIntegralVareList(map)
        addSubscription(observable, object : ApiCallback<IntegralVareBean>() {
            override fun onSuccess(model: IntegralVareBean?) {
                mvpView?.requestIntegralSuccess(model?.data, model?.total ?: 0)
            }

            override fun onError(errorCode: Int) {
            }

            override fun onFinish() {
            }
        })
    }
}
