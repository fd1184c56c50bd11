/*
 * Feeds the points screen with the accumulated points total and a paged, optionally type-filtered
 * points turnover list. Both requests go through the mobile service, and successful responses are
 * handed to the view. Each turnover response also carries a number taken from RequestNetSingle at
 * the moment its request was made.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap
import com.melrano.pgs.shopkeeper.bean.fastbean.PointTurnoverBean
import com.melrano.pgs.shopkeeper.bean.gold.PointAccumulateAcqBean
import com.melrano.pgs.shopkeeper.contract.MainNewGoldFragContract
import com.melrano.pgs.shopkeeper.manager.RequestNetSingle
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.zenvelix.common_base.retrofit.ApiCallback

class MainNewGoldFragPresenter(view: MainNewGoldFragContract.View) : BasePresenter<MainNewGoldFragContract.View>(view), MainNewGoldFragContract.Presenter {

    val view: MainNewGoldFragContract.View = view

    override fun requestAccumulateAcq() {
        val observable = Api.Builder.mobileService.requestAccumulateAcq()
        addSubscription(observable, object : ApiCallback<PointAccumulateAcqBean>() {
            override fun onSuccess(model: PointAccumulateAcqBean?) {
                if (model != null) {
                    // The total passes through subZeroAndDot before reaching the view; a null body
                    // sends nothing.
                    mvpView?.requestAccumulateSuccess(model.totalSumPoints.subZeroAndDot())
                }
            }

            override fun onError(errorCode: Int) {
            }

            override fun onFinish() {
            }

        })
    }

    override fun requestPointTurnover() {
        val map = ArrayMap<String, String?>()
        map["offset"] = mvpView?.offset
        // time is always put in the map, even when it is null, while type is sent only when
        // non-empty.
        map["time"] = mvpView?.time
        if (!mvpView?.type.isNullOrEmpty()) {
            map["type"] = mvpView?.type
        }
        map["pageSize"] = Constants.DISPLAY_LENGTH
        // The number is taken before the request starts and captured by the callback, so each
        // response is paired with the number from its own call. The view receives it together with
        // the list and total.
        val addNetNum = RequestNetSingle.getInstance().setAddNetNum()
        val observable = Api.Builder.mobileService.requestPointTurnover(map)
        addSubscription(observable, object : ApiCallback<PointTurnoverBean>() {
            override fun onFinish() {
            }

            override fun onSuccess(model: PointTurnoverBean?) {
                if (model != null && model.aaData != null) {
                    mvpView?.requestTurnoverSuccess(model.aaData, model.total, addNetNum)
                }
            }

            override fun onError(errorCode: Int) {
            }
        })
    }
}
