/*
 * Loads the list of tasks waiting to be received for the view's store and hands the result back to
 * the view. The store code is read from the view, sent to the coupon service, and the response is
 * routed by the callback. A missing list becomes an empty one, and a missing response goes to the
 * no-data path.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap

import com.melrano.pgs.shopkeeper.bean.fastbean.WaitCouponBean
import com.melrano.pgs.shopkeeper.bean.fastbean.WaitTasksBean
import com.melrano.pgs.shopkeeper.contract.WaitTasksFragContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

/**
 * 待领取的任务列表
 */
class WaitTasksFragPresenter(val view: WaitTasksFragContract.View) : BasePresenter<WaitTasksFragContract.View>(view), WaitTasksFragContract.Presenter {

    override fun requestWaitTasksNet() {
        val params = ArrayMap<String, String?>()
        // The store code is read when the request is made. If the view is gone, null is sent as
        // the value.
        params["storeCode"] = mvpView?.storeCode

        val observable = Api.Builder.getCouponService().requestWaitReceivedList(params)
        addSubscription(observable, object : ApiCallback<WaitTasksBean>() {
            override fun onSuccess(model: WaitTasksBean?) {
                if (model != null) {
                    if (model.couponList != null) {
                        mvpView?.requestWaitSuccess(model.couponList as ArrayList<WaitCouponBean>, model.waitReceiveCount)
                    } else {
                        // A null couponList still counts as success. The view gets an empty list
                        // but keeps the server's waitReceiveCount.
                        mvpView?.requestWaitSuccess(ArrayList(), model.waitReceiveCount)
                    }
                } else {
                    // Only a null response body reaches the no-data path. An empty list goes
                    // through requestWaitSuccess instead.
                    mvpView?.requestNotData()
                }

            }

            override fun onError(errorCode: Int) {

            }

            override fun onFinish() {

            }

        })
    }

}
