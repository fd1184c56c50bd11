/*
 * Reads and writes per-store settings for one product barcode: redemption points and available
 * count, a member price, and a stock count. Each method pulls the store code and barcode, plus any
 * entered values, from the attached view and puts them into a string map. It passes that map to
 * the matching store-service call and registers the resulting Observable with addSubscription,
 * whose callback reports back to the view. Lookups hand their bean to the view, while saves and
 * deletes signal only success or saveError.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap

import com.melrano.pgs.shopkeeper.bean.goods.SaveGoodsBean
import com.melrano.pgs.shopkeeper.bean.member.IntegralDetailBean
import com.melrano.pgs.shopkeeper.bean.member.SaveMemberPriceBean
import com.melrano.pgs.shopkeeper.bean.member.StockDetailBean
import com.melrano.pgs.shopkeeper.contract.AddIntGoodsActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

import io.reactivex.Observable

class AddIntGoodsActyPresenter(view: AddIntGoodsActyContract.View) : BasePresenter<AddIntGoodsActyContract.View>(view), AddIntGoodsActyContract.Presenter {

    /**
     * Holds the delete request chosen by deleteGoods, which sets it in its type branches just
     * before subscribing.
     */
    private lateinit var observable: Observable<SaveGoodsBean>

    /**
     * Keeps the constructor's view; the methods below reach the view through the inherited mvpView
     * instead.
     */
    var view: AddIntGoodsActyContract.View

    init {
        this.view = view
    }

    override fun requestIntegralDetail() {
        // Each value is read through mvpView?., so with no view attached the map holds null for
        // every key.
        val map = ArrayMap<String, String?>()
        map["storeCode"] = mvpView?.getStoreCode()
        map["skuBarcode"] = mvpView?.getPrimaryBarcode()

        val observable = Api.Builder.getStoreService().requestIntegralDetail(map)
        // onError does nothing here, so a failed lookup leaves the view unchanged.
        addSubscription(observable, object : ApiCallback<IntegralDetailBean>() {
            override fun onSuccess(model: IntegralDetailBean?) {
                mvpView?.integralDetailSuccess(model)
            }

            override fun onError(errorCode: Int) {
            }

            override fun onFinish() {
            }
        })
    }

    override fun saveIntegralGoods() {
        val map = ArrayMap<String, String?>()
        map["storeCode"] = mvpView?.getStoreCode()
        map["skuBarcode"] = mvpView?.getPrimaryBarcode()
        // Both numbers are taken as strings straight from the view, with no parsing or range check
        // before sending.
        map["redeemPoints"] = mvpView?.getRedeemPoints()
        map["availableCount"] = mvpView?.getAvailableCount()

        val observable = Api.Builder.getStoreService().saveIntegralGoods(map)
        addSubscription(observable, object : ApiCallback<SaveGoodsBean>() {
            override fun onSuccess(model: SaveGoodsBean?) {
                mvpView?.saveIntegralSuccess()
            }

            override fun onError(errorCode: Int) {
                mvpView?.saveError()
            }

            override fun onFinish() {
            }
        })
    }

    override fun saveMemberPrice() {
        val map = ArrayMap<String, String?>()
        map["storeCode"] = mvpView?.getStoreCode()
        // Uses the key primaryBarcode, unlike the integral and stock requests that send
        // skuBarcode; the member-goods branch of deleteGoods uses the same key.
        map["primaryBarcode"] = mvpView?.getPrimaryBarcode()
        map["memberPrice"] = mvpView?.getRedeemPoints()

        val observable = Api.Builder.getStoreService().saveMemberPrice(map)
        addSubscription(observable, object : ApiCallback<SaveMemberPriceBean>() {
            override fun onSuccess(model: SaveMemberPriceBean?) {
                // Reuses the saveIntegralSuccess callback shared with the integral and stock
                // saves, so the view is not told which save finished.
                mvpView?.saveIntegralSuccess()
            }

            override fun onError(errorCode: Int) {
                mvpView?.saveError()
            }

            override fun onFinish() {
            }
        })
    }

    override fun requestStockDetail() {
        val map = ArrayMap<String, String?>()
        map["storeCode"] = mvpView?.getStoreCode()
        map["skuBarcode"] = mvpView?.getPrimaryBarcode()

        val observable = Api.Builder.getStoreService().requestStockDetail(map)
        addSubscription(observable, object : ApiCallback<StockDetailBean>() {
            override fun onSuccess(model: StockDetailBean?) {
                mvpView?.stockDetailSuccess(model)
            }

            override fun onError(errorCode: Int) {
                // A failed stock lookup goes to saveError, the callback the saves use, whereas a
                // failed integral lookup is silent.
                mvpView?.saveError()
            }

            override fun onFinish() {
            }
        })
    }

    override fun saveStoreGood() {
        val map = ArrayMap<String, String?>()
        map["storeCode"] = mvpView?.getStoreCode()
        map["skuBarcode"] = mvpView?.getPrimaryBarcode()
        // The stock count comes from getAvailableCount, the same view value saveIntegralGoods
        // sends as availableCount.
        map["stockCount"] = mvpView?.getAvailableCount()

        val observable = Api.Builder.getStoreService().saveStoreInfo(map)
        addSubscription(observable, object : ApiCallback<SaveGoodsBean>() {
            override fun onSuccess(model: SaveGoodsBean?) {
                mvpView?.saveIntegralSuccess()
            }

            override fun onError(errorCode: Int) {
                mvpView?.saveError()
            }

            override fun onFinish() {
            }
        })
    }

    // intentType 32: integral goods, 33: member price goods
    override fun deleteGoods(intentType: Int) {
        // Only types 32 and 33 pick a request, and each fills its own keys. For example, 33 sends
        // storeCode and primaryBarcode to deleteMemberGoods, while 32 sends skuBarcode to
        // deleteIntegralGoods.
        val map = ArrayMap<String, String?>()
        if (intentType == 32) {
            map["storeCode"] = mvpView?.getStoreCode()
            map["skuBarcode"] = mvpView?.getPrimaryBarcode()

            observable = Api.Builder.getStoreService().deleteIntegralGoods(map)
        } else if (intentType == 33) {
            map["storeCode"] = mvpView?.getStoreCode()
            map["primaryBarcode"] = mvpView?.getPrimaryBarcode()

            observable = Api.Builder.getStoreService().deleteMemberGoods(map)
        }

        addSubscription(observable, object : ApiCallback<SaveGoodsBean>() {
            override fun onSuccess(model: SaveGoodsBean?) {
                // The callback captures intentType, so the message passed to deleteSuccess matches
                // the branch that built the request.
                if (intentType == 32) {
                    mvpView?.deleteSuccess("清除积分商品成功!")
                } else if (intentType == 33) {
                    mvpView?.deleteSuccess("清除商品会员价成功!")
                }
            }

            override fun onError(errorCode: Int) {
                mvpView?.saveError()
            }

            override fun onFinish() {
            }
        })
    }
}
