/*
 * Queries a store's paged points-change list, optionally narrowed by a phone-number keyword and a
 * date range, and delivers the list and total count to the view through loginSuccess. All filter
 * values are read from the view at call time, so it must hold its current keyword, dates and
 * offset first.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap
import com.melrano.pgs.shopkeeper.bean.fastbean.PointBean
import com.melrano.pgs.shopkeeper.bean.fastbean.PointChangeBean
import com.melrano.pgs.shopkeeper.contract.IntegralVareFragContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback
import java.util.ArrayList

class IntegralVareFragPresenter(view: IntegralVareFragContract.View) : BasePresenter<IntegralVareFragContract.View>(view), IntegralVareFragContract.Presenter {

    val view: IntegralVareFragContract.View = view

    override fun loginNet() {
        val map = ArrayMap<String, String?>()
        map["iDisplayStart"] = mvpView?.iDisplayStart
        map["storeCode"] = mvpView?.storeCode
        map["iDisplayLength"] = Constants.DISPLAY_LENGTH

        // The view's keyWord is sent under the mobileNo key, and only when it is non-empty.
        if (!mvpView?.keyWord.isNullOrEmpty()) {
            map["mobileNo"] = mvpView?.keyWord
        }
        if (!mvpView?.startTime.isNullOrEmpty()) {
            map["startTime"] = mvpView?.startTime
        }
        if (!mvpView?.endTime.isNullOrEmpty()) {
            map["endTime"] = mvpView?.endTime
        }

        val pointChangeList = Api.Builder.storeService.getPointChangeList(map)
        addSubscription(pointChangeList, object : ApiCallback<PointChangeBean>() {
            override fun onError(errorCode: Int) {
            }

            override fun onSuccess(model: PointChangeBean?) {
                // The safe cast yields an empty list when data is null or not an ArrayList, and
                // total falls back to 0, so on success the view always gets non-null arguments.
                mvpView?.loginSuccess((model?.data as? ArrayList<PointBean>) ?: ArrayList(), model?.total ?: 0)
            }

            override fun onFinish() {
            }

        })
    }
}
