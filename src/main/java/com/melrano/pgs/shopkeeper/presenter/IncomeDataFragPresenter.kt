/*
 * Loads two paged income lists for a store from the media service: one of data records and one of
 * coupons. Both loaders read offeset and storeCode from the view and add the fixed page size.
 * Neither sends a request if offeset is null or empty. A response with datas goes to the matching
 * success method along with its total. A null response, or one without datas, reports
 * loginError(-1), while a failed call passes its own error code to loginError.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap

import com.melrano.pgs.shopkeeper.bean.fastbean.IncomeCouponBean
import com.melrano.pgs.shopkeeper.bean.fastbean.IncomeCouponData
import com.melrano.pgs.shopkeeper.bean.fastbean.IncomeDataBean
import com.melrano.pgs.shopkeeper.bean.fastbean.IncomeDataList
import com.melrano.pgs.shopkeeper.contract.IncomeDataFragContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback

import io.reactivex.Observable

class IncomeDataFragPresenter(view: IncomeDataFragContract.View): BasePresenter<IncomeDataFragContract.View>(view),IncomeDataFragContract.Presenter {

    override fun loginDataNet() {
        // Returning here sends no request and calls no view method, so the view gets neither
        // success nor loginError when the offset is missing.
        if (this.mvpView?.offeset.isNullOrEmpty()) {
            return
        }
        val map: MutableMap<String, String?> = ArrayMap()
        map["offset"] = mvpView?.offeset
        map["pageSize"] = Constants.DISPLAY_LENGTH
        map["storeCode"] = mvpView?.storeCode
        val observable: Observable<IncomeDataList> = Api.getMediaService().requestIncomeDataList(map)
        addSubscription(observable, object : ApiCallback<IncomeDataList>() {
            override fun onFinish() {

            }

            override fun onSuccess(model: IncomeDataList?) {
                if (model?.datas != null) {
                    // The cast needs datas to be an ArrayList at run time. Any other List type
                    // throws ClassCastException. total is passed unchanged.
                    mvpView?.loginDataSuccess(model?.datas as ArrayList<IncomeDataBean>, model.total)
                } else {
                    // The code is -1 here because the call itself succeeded and gave no error
                    // code; only the datas were absent.
                    mvpView?.loginError(-1)
                }
            }

            override fun onError(errorCode: Int) {
                mvpView?.loginError(errorCode)
            }
        })
    }

    override fun loginCouponNet() {
        // The same early return as loginDataNet applies: a null or empty offeset means no request
        // and no callback.
        if (this.mvpView?.offeset.isNullOrEmpty()) {
            return
        }
        val map: MutableMap<String, String?> = ArrayMap()
        map["offset"] = mvpView?.offeset
        map["pageSize"] = Constants.DISPLAY_LENGTH
        map["storeCode"] = mvpView?.storeCode
        val observable: Observable<IncomeCouponBean> = Api.getMediaService().requestIncomeCouponList(map)
        addSubscription(observable, object : ApiCallback<IncomeCouponBean>() {
            override fun onFinish() {

            }

            override fun onSuccess(model: IncomeCouponBean?) {
                if (model?.datas != null) {
                    // The cast follows the same rule as the data list: datas must be an ArrayList
                    // at run time, or the cast throws ClassCastException.
                    mvpView?.loginCouponSuccess(model?.datas as ArrayList<IncomeCouponData>, model.total)
                } else {
                    mvpView?.loginError(-1)
                }
            }

            override fun onError(errorCode: Int) {
                mvpView?.loginError(errorCode)
            }
        })
    }
}
