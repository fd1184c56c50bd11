/*
 * Asks the store service whether a barcode is a known product for a store. The request runs on an
 * IO thread, and the outcome is delivered on the Android main thread. The result goes to the one
 * GoodsExistInfo held in info, which setGoodsExistInfo replaces. If no listener is set when the
 * response arrives, the result is ignored, because every callback is reached through a safe call.
 */
package com.melrano.pgs.shopkeeper.manager

import android.util.ArrayMap

import com.melrano.pgs.shopkeeper.bean.fastbean.GoodsInfoBean
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.zenvelix.common_base.retrofit.ApiCallback

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GoodQueryNetManager {

    var info: GoodsExistInfo? = null

    fun queryGoodInfo(storeCode: String, primaryBarcode: String) {
        val map = ArrayMap<String, String>()
        map["storeCode"] = storeCode
        map["primaryBarcode"] = primaryBarcode
        val subscription = Api.Builder.getStoreService().getMemberGoodsInfo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        subscription.subscribe(object : ApiCallback<GoodsInfoBean>() {
            override fun onSuccess(model: GoodsInfoBean?) {
                if (model?.storeSkuMain != null) {
                    // A maintainFlag of 1 is reported through nonExistGoods even though a record
                    // came back, while any other value, including null, counts as an existing
                    // product.
                    if (model.storeSkuMain?.maintainFlag != null && model.storeSkuMain?.maintainFlag == 1) {
                        info?.nonExistGoods()
                    } else {
                        info?.existThisGoods(model)
                    }
                } else {
                    info?.nonExistGoods()
                }
            }

            // Any error code is collapsed into the single requeryError callback, so the listener
            // cannot tell failures apart.
            override fun onError(errorCode: Int) {
                info?.requeryError()
            }

            override fun onFinish() {}
        })
    }

    fun setGoodsExistInfo(info: GoodsExistInfo) {
        this.info = info
    }

    interface GoodsExistInfo {
        fun existThisGoods(bean: GoodsInfoBean)
        fun nonExistGoods()
        fun requeryError()
    }
}
