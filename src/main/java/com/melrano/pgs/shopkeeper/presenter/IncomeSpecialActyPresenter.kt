/*
 * Loads paged income lists for one store from the media service and hands them to the view.
 * loginWriteOffDetailsNet always filters by statDay, taken from the view's typeId. loginSpecialNet
 * uses intentType to choose both the key that typeId is sent under and which of two endpoints is
 * called. A response with datas passes the list and its total to the view. A response without
 * datas and a failed call both end in the same loginError, which takes no arguments.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap

import com.melrano.pgs.shopkeeper.bean.fastbean.SpecialDataBean
import com.melrano.pgs.shopkeeper.bean.fastbean.SpecialDataList
import com.melrano.pgs.shopkeeper.bean.fastbean.WriteOffDataBean
import com.melrano.pgs.shopkeeper.bean.fastbean.WriteOffDataDetailList
import com.melrano.pgs.shopkeeper.contract.IncomeSpecialActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback

import io.reactivex.Observable

class IncomeSpecialActyPresenter(view: IncomeSpecialActyContract.View): BasePresenter<IncomeSpecialActyContract.View>(view),IncomeSpecialActyContract.Presenter {

    override fun loginWriteOffDetailsNet() {
        val map: MutableMap<String, String?> = ArrayMap()
        map["offset"] = mvpView?.offeset
        map["pageSize"] = Constants.DISPLAY_LENGTH
        map["storeCode"] = mvpView?.storeCode
        // typeId is sent as statDay here, whatever intentType holds.
        map["statDay"] = mvpView?.typeId
        val observable: Observable<WriteOffDataDetailList> = Api.getMediaService().loginWriteOffDetailsNet(map)
        addSubscription(observable, object : ApiCallback<WriteOffDataDetailList>() {
            override fun onFinish() {

            }

            override fun onSuccess(model: WriteOffDataDetailList?) {
                if (model?.datas != null) {
                    // The cast needs datas to be an ArrayList at run time.
                    mvpView?.loginWriteOffDetailsSuccess(model?.datas as ArrayList<WriteOffDataBean>, model.total)
                } else {
                    mvpView?.loginError()
                }
            }

            override fun onError(errorCode: Int) {
                mvpView?.loginError()
            }
        })
    }

    override fun loginSpecialNet() {
        // A null or empty offeset ends the call with no request and no view callback.
        if (this.mvpView?.offeset.isNullOrEmpty()) {
            return
        }
        val map: MutableMap<String, String?> = ArrayMap()
        map["offset"] = mvpView?.offeset
        map["pageSize"] = Constants.DISPLAY_LENGTH
        map["storeCode"] = mvpView?.storeCode
        // Intent type 257 queries by statistics day, any other by coupon
        if (mvpView?.intentType == 257) {
            map["statDay"] = mvpView?.typeId
        } else {
            map["couponId"] = mvpView?.typeId
        }
        // This second intentType check matches the first, so each endpoint is paired with the key
        // set above. With 257, statDay goes to requestSpeicalDataList; otherwise couponId goes to
        // requestSpeicalCouponList.
        val observable: Observable<SpecialDataList> = if (mvpView?.intentType == 257) {
            Api.getMediaService().requestSpeicalDataList(map)
        } else {
            Api.getMediaService().requestSpeicalCouponList(map)
        }
        addSubscription(observable, object : ApiCallback<SpecialDataList>() {
            override fun onFinish() {

            }

            override fun onSuccess(model: SpecialDataList?) {
                if (model?.datas != null) {
                    // datas must be an ArrayList at run time, or this cast throws
                    // ClassCastException.
                    mvpView?.loginSuccess(model?.datas as ArrayList<SpecialDataBean>, model.total)
                } else {
                    // The view cannot tell a response without datas from a failed call, since both
                    // call loginError with no code.
                    mvpView?.loginError()
                }
            }

            override fun onError(errorCode: Int) {
                mvpView?.loginError()
            }
        })
    }
}
