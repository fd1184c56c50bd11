/*
 * Loads a coupon's details and its share image, both keyed by the view's couponId and storeCode.
 * The two methods build the same parameter map, call separate media service endpoints and register
 * through addSubscription, so they do not depend on each other or on call order. Both report
 * failures through the same requestError callback, so the view cannot tell which request failed.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap

import com.melrano.pgs.shopkeeper.bean.fastbean.CouponInfoBean
import com.melrano.pgs.shopkeeper.bean.fastbean.ShareImageBean
import com.melrano.pgs.shopkeeper.contract.MissionDetailsActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

import io.reactivex.Observable

class MissionDetailsActyPresenter constructor(view: MissionDetailsActyContract.View)
    : BasePresenter<MissionDetailsActyContract.View>(view)
        ,MissionDetailsActyContract.Presenter {

    override fun requestShareImageNet() {
        val map: ArrayMap<String, String?> = ArrayMap()
        map["couponId"] = mvpView?.couponId
        map["storeCode"] = mvpView?.storeCode
        val observable:Observable<ShareImageBean> = Api.Builder.getMediaService().requestShareImageNet(map)

        addSubscription(observable,object : ApiCallback<ShareImageBean>(){
            override fun onSuccess(model: ShareImageBean?) {
                // The share result is forwarded even when it is null, unlike requestCouponDetails,
                // which turns a null model into requestError.
                mvpView?.requestShareSuccess(model)
            }

            override fun onFinish() {
            }

            override fun onError(errorCode: Int) {
                mvpView?.requestError()
            }

        })
    }

    override fun requestCouponDetails() {
        val map: ArrayMap<String, String?> = ArrayMap()
        map["couponId"] = mvpView?.couponId
        map["storeCode"] = mvpView?.storeCode
        val observable:Observable<CouponInfoBean> = Api.Builder.getMediaService().requestCouponDetails(map)

        addSubscription(observable,object : ApiCallback<CouponInfoBean>(){
            override fun onSuccess(model: CouponInfoBean?) {
                // A null body is handled as a failure, the same way as an error reported to
                // onError.
                if(model!=null){
                    mvpView?.requestSuccess(model)
                }else{
                    mvpView?.requestError()
                }
            }

            override fun onFinish() {
            }

            override fun onError(errorCode: Int) {
                mvpView?.requestError()
            }

        })
    }
}
