/*
 * Fetches help content for one module from the store service and reports the results to the view.
 * loginNet builds a paged query from the view's iDisplayStart and moduleId plus the fixed page
 * size. It passes the returned list and total to loginSuccess. requestWebView asks for the details
 * of the given module id. Both methods hand their observable and callback to addSubscription from
 * BasePresenter, and both send any error to the view's loginError.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap

import com.melrano.pgs.shopkeeper.bean.fastbean.HelpDetailsBean
import com.melrano.pgs.shopkeeper.bean.fastbean.HelpSecondLevelListBean
import com.melrano.pgs.shopkeeper.contract.HelpSecondLevelActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback

import io.reactivex.Observable

class HelpSecondLevelActyPresenter(val view: HelpSecondLevelActyContract.View): BasePresenter<HelpSecondLevelActyContract.View>(view), HelpSecondLevelActyContract.Presenter{

    override fun loginNet() {
        // The map holds nullable values because each view property is read through the safe call
        // on mvpView.
        val map: MutableMap<String, String?> = ArrayMap()
        map["iDisplayStart"] = mvpView?.iDisplayStart
        map["iDisplayLength"] = Constants.DISPLAY_LENGTH
        map["moduleId"] = mvpView?.moduleId
        val observable: Observable<HelpSecondLevelListBean> = Api.getStoreService().requestHelpSecondLevel(map)
        addSubscription(observable, object : ApiCallback<HelpSecondLevelListBean>() {
            override fun onError(errorCode: Int) {
                mvpView?.loginError()
            }

            override fun onSuccess(model: HelpSecondLevelListBean?) {
                // A missing model or a missing total both become 0, so a null response calls
                // loginSuccess(null, 0).
                mvpView?.loginSuccess(model?.data, model?.total?:0)
            }

            override fun onFinish() {

            }
        })
    }

    override fun requestWebView(moduleId: String?) {
        val observable: Observable<HelpDetailsBean> = Api.getStoreService().requestHelpDetails(moduleId)
        addSubscription(observable, object : ApiCallback<HelpDetailsBean>() {
            override fun onError(errorCode: Int) {
                mvpView?.loginError()
            }

            override fun onSuccess(model: HelpDetailsBean?) {

            }

            override fun onFinish() {

            }
        })
    }

}
