/*
 * Presenter for the add-goods screen. Each method reads the current form fields from the view,
 * builds a request to the store service and hands it to addSubscription from BasePresenter. The
 * callback registered there turns the response into a view call. saveGoodsNet and deleteGoods send
 * their fields as a string map, while saveWaitGoods sends similar fields as a JSON body. View
 * access goes through mvpView, mostly with safe calls, so a detached view makes most callbacks do
 * nothing; queryGoods alone requires an attached view when it starts.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.content.Context
import android.util.ArrayMap

import com.alibaba.fastjson.JSONObject
import com.melrano.pgs.shopkeeper.bean.fastbean.GoodsInfoDetailsBean
import com.melrano.pgs.shopkeeper.bean.goods.SaveGoodsBean
import com.melrano.pgs.shopkeeper.contract.AddGoodActyContract
import com.melrano.pgs.shopkeeper.model.AddIntGoodsActyModel
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.L
import com.melrano.pgs.shopkeeper.utils.UserUtil
import com.zenvelix.common_base.retrofit.ApiCallback

import okhttp3.MediaType
import okhttp3.RequestBody

class AddGoodActyPresenter(
    val context: Context,
    val view: AddGoodActyContract.View
) : BasePresenter<AddGoodActyContract.View>(view), AddGoodActyContract.Presenter {

    init {
        AddIntGoodsActyModel()
        println("创建model")
        L.e(AddGoodActyPresenter::class.java, "创建model")
    }

    override fun deleteGoods(isSalesPromotionGoods: Boolean) {
        val map = ArrayMap<String, String?>()
        map["storeCode"] = mvpView?.storeCode
        map["primaryBarcode"] = mvpView?.barcode
        val saveSubscription =
            Api.Builder.getStoreService().deleteGoods(map, isSalesPromotionGoods)
        addSubscription(saveSubscription, object : ApiCallback<SaveGoodsBean>() {
            override fun onSuccess(model: SaveGoodsBean?) {
                // Success is decided by an exact match of msg against that text. Any other
                // message, or a null response, goes to confirmDelete instead; for example, a null
                // model leads to confirmDelete(null).
                if (model?.msg.equals("成功")) {
                    mvpView?.deleteSuccess()
                } else {
                    mvpView?.confirmDelete(model?.msg)
                }
            }

            override fun onError(errorCode: Int) {
                mvpView?.deleteError()
            }

            override fun onFinish() {}
        })
    }


    override fun saveGoodsNet() {
        val map = ArrayMap<String, String?>()
        map["storeCode"] = mvpView?.storeCode
        map["primaryBarcode"] = mvpView?.barcode
        map["itemName"] = mvpView?.goodName
        map["itemSpec"] = mvpView?.goodSpec
        map["itemUnit"] = mvpView?.goodUnit
        map["brand"] = mvpView?.goodBrand
        map["retailPrice"] = mvpView?.retailPrice
        // id and purchasePrice are sent only when non-empty, while the other keys are always put,
        // even when their value is null.
        if (!mvpView?.goodId.isNullOrEmpty()) {
            map["id"] = mvpView?.goodId
        }
        if (!mvpView?.purchasePrice.isNullOrEmpty()) {
            map["purchasePrice"] = mvpView?.purchasePrice
        }
        val saveSubscription = Api.Builder.getStoreService().saveGoodsInfo(map)
        addSubscription(saveSubscription, object : ApiCallback<SaveGoodsBean?>() {
            override fun onSuccess(model: SaveGoodsBean?) {
                // A null body produces no view callback at all, neither success nor error.
                if (model != null) {
                    mvpView?.saveSuccess()
                }
            }

            override fun onError(errorCode: Int) {
                mvpView?.saveError()
            }

            override fun onFinish() {}
        })
    }

    override fun queryGoods() {
        val map = ArrayMap<String, String?>()
        // Unlike the other methods, the store code comes from UserUtil rather than the view. The
        // barcode read uses !!, so calling this with no attached view throws.
        map["storeCode"] = UserUtil.getStoreCode(context)
        map["primaryBarcode"] = mvpView!!.barcode
        val netSubscription = Api.Builder.getStoreService().getGoodsInfo(map)
        addSubscription(netSubscription, object : ApiCallback<GoodsInfoDetailsBean>() {
            override fun onSuccess(model: GoodsInfoDetailsBean) {
                if (model.storeSkuMainstore != null) {
                    if (mvpView != null) {
                        // The view receives the record together with its maintainFlag, with -1
                        // passed when the flag is null, so it always gets an Int.
                        mvpView?.queryGoodsSuccess(
                            model.storeSkuMainstore,
                            model.storeSkuMainstore?.maintainFlag ?: -1
                        )
                    }
                } else {
                    // A response without storeSkuMainstore is treated as the barcode having no
                    // product for this store.
                    mvpView?.queryNotGoods()
                }
            }

            // Network errors give the view no callback here, so the screen gets neither success
            // nor not-found.
            override fun onError(errorCode: Int) {}
            override fun onFinish() {}
        })
    }

    override fun saveWaitGoods() {
        // The fields are built as a JSON object and sent as the raw request body rather than as a
        // map. Unlike saveGoodsNet, no id key is ever included.
        val map = JSONObject()
        map["storeCode"] = mvpView?.storeCode
        map["primaryBarcode"] = mvpView?.barcode
        map["itemName"] = mvpView?.goodName
        map["itemSpec"] = mvpView?.goodSpec
        map["itemUnit"] = mvpView?.goodUnit
        map["brand"] = mvpView?.goodBrand
        map["retailPrice"] = mvpView?.retailPrice
        if (!mvpView?.purchasePrice.isNullOrEmpty()) {
            map["purchasePrice"] = mvpView?.purchasePrice
        }
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), map.toString()
        )
        val saveSubscription = Api.Builder.getStoreService().saveWaitGoodsInfo(body)
        addSubscription(saveSubscription, object : ApiCallback<SaveGoodsBean?>() {
            override fun onSuccess(model: SaveGoodsBean?) {
                // As in saveGoodsNet, a null body leaves the view without any callback.
                if (model != null) {
                    mvpView?.saveSuccess()
                }
            }

            override fun onError(errorCode: Int) {
                mvpView?.saveError()
            }

            override fun onFinish() {}
        })
    }
}
