/*
 * Reads and saves the store's membership points rules. Both requests use ApiCallBackDsl with only
 * an onSuccess block before passing the callback to addSubscription. The loaded rules go to the
 * view, but a successful save only shows a toast and does not notify the view.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap

import com.melrano.pgs.shopkeeper.bean.goods.SaveGoodsBean
import com.melrano.pgs.shopkeeper.bean.member.MemberRulerBean
import com.melrano.pgs.shopkeeper.contract.MemberMarketActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.view.ApiCallBackDsl
import com.zenvelix.common_base.utils.ToastUtils

import io.reactivex.Observable

class MemberMarketActyPresenter(view: MemberMarketActyContract.View)
    :BasePresenter<MemberMarketActyContract.View>(view),MemberMarketActyContract.Presenter{
    /**
     * 请求会员规则
     */
    override fun requestMemberRuler(){
        val observable: Observable<MemberRulerBean> = Api.Builder.getStoreService().requestMemberRuler(mvpView?.storeCode)

        // Only onSuccess is set on this callback, so no error or finish handling is registered for
        // the rules request.
        val callback = ApiCallBackDsl<MemberRulerBean>()
        callback.onSuccess {
            mvpView?.requestSuccess(it)
        }
        addSubscription(observable,callback)
    }

    /**
     * 保存规则
     */
    override fun saveRuler(){
        // The save sends the store code and both point settings as strings, exactly as the view
        // returns them when the call runs; null values stay in the map.
        val map: ArrayMap<String, String?> = ArrayMap()
        map["storeCode"] = mvpView?.storeCode
        map["moneyPerPoint"] = mvpView?.moneyPerPoint
        map["vipSkuPoint"] = mvpView?.vipSkuPoint
        val observable: Observable<SaveGoodsBean> = Api.Builder.getStoreService().saveRuler(map)
        val callback = ApiCallBackDsl<SaveGoodsBean>()
        callback.onSuccess {
            ToastUtils.showToast("保存成功!")
        }
        addSubscription(observable,callback)
    }
}
