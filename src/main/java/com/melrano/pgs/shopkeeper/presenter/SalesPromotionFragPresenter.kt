/*
 * Requests one page of promotions for the view's store, filtered by status and an optional keyword
 * and time range, and passes the rows and total to the view. A missing status skips the call
 * entirely, and request errors are reported to the view.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap
import android.util.Log
import com.melrano.pgs.shopkeeper.bean.settings.SalesPromotionBean
import com.melrano.pgs.shopkeeper.contract.SalesPromotionFragContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback
import com.zenvelix.common_base.utils.ToastUtils

class SalesPromotionFragPresenter(val view: SalesPromotionFragContract.View) : BasePresenter<SalesPromotionFragContract.View>(view), SalesPromotionFragContract.Presenter {

    override fun loginNet() {
        // A null or empty status returns before any request, so neither requestSuccess nor
        // requestError fires.
        if (mvpView?.promotionStatus.isNullOrEmpty()) {
            return
        }

        val map = ArrayMap<String, String?>()
        map["storeCode"] = mvpView?.storeCode     //storeCode
        map["iDisplayStart"] = mvpView?.iDisplayStart
        // Page length is the shared constant, while the start offset comes from the view.
        map["iDisplayLength"] = Constants.DISPLAY_LENGTH
        map["promotionStatus"] = mvpView?.promotionStatus
        // Optional filters are sent only when non-empty, so blank fields are left out rather than
        // sent as empty values.
        if(!mvpView?.keyword.isNullOrEmpty()){
            map["keyword"] = mvpView?.keyword
        }
        if(!mvpView?.startTime.isNullOrEmpty()){
            map["startTime"] = mvpView?.startTime
        }
        if(!mvpView?.endTime.isNullOrEmpty()){
            map["endTime"] = mvpView?.endTime
        }
        val observable = Api.Builder.getStoreService().requestSalesPromotion(map)
        addSubscription(observable, object : ApiCallback<SalesPromotionBean?>() {
            override fun onSuccess(model: SalesPromotionBean?) {
                // Only null data takes this branch; a non-null empty list still reaches
                // requestSuccess with the total.
                if(model?.data == null){
                    ToastUtils.showToast("当前列表为空")
                    Log.e("appdev","当前列表为null")
                }else{
                    Log.e("appdev","当前列表不为null->${model.data?.size}")
                    mvpView?.requestSuccess(model.data, model.total)
                }
            }
            override fun onError(errorCode: Int) {
                mvpView?.requestError()
            }
            override fun onFinish() { }
        })
    }

}
