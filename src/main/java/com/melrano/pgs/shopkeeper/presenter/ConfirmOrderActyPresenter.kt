/*
 * Builds and sends the order confirmation, loads goods details and store info, and checks whether
 * the payment password is the default, reporting each outcome to the view through mvpView.
 * Confirmation posts the password, the view's pointPay value and a skus array of id/count pairs as
 * JSON; on success it deletes those goods from the local ShoppingCartDB table before telling the
 * view. requestGoodsNet sends only the goods ids and keeps each count in a map keyed by id string,
 * then hands that map back to the view with the server's goods list. All requests run through
 * addSubscription with an ApiCallback.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.db.ShoppingCartDB
import com.melrano.pgs.shopkeeper.bean.fastbean.ConfirmOrderBean
import com.melrano.pgs.shopkeeper.bean.fastbean.DefaultPasswordBean
import com.melrano.pgs.shopkeeper.bean.fastbean.ShoppingCartGoodsBean
import com.melrano.pgs.shopkeeper.bean.gold.SelectGoodsBean
import com.melrano.pgs.shopkeeper.bean.my.ShopDetailBean
import com.melrano.pgs.shopkeeper.contract.ConfirmOrderActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

import okhttp3.MediaType
import okhttp3.RequestBody

import org.litepal.LitePal

/**
 * desc: 订单确认页Presenter
 */
class ConfirmOrderActyPresenter (val view: ConfirmOrderActyContract.View)
    : BasePresenter<ConfirmOrderActyContract.View>(view),
    ConfirmOrderActyContract.Presenter {

    /**
     * Each selected item becomes one skus entry; for example {id 3, num 2} and {id 8, num 1} give
     * [{pointSkuId:3, redeemCount:2}, {pointSkuId:8, redeemCount:1}]. An empty list sends an empty
     * skus array.
     */
    override fun confirmOrderNet(password: String, checkPositionsList: java.util.ArrayList<SelectGoodsBean>) {
        val jsonArray = com.alibaba.fastjson.JSONArray()
        for (checkPositionsBean in checkPositionsList){
            val skusJson = com.alibaba.fastjson.JSONObject()
            skusJson["pointSkuId"] = checkPositionsBean.goodsId
            skusJson["redeemCount"] = checkPositionsBean.goodsNum
            jsonArray.add(skusJson)
        }

        val parentJson = com.alibaba.fastjson.JSONObject()
        parentJson["password"] = password
        // pointPay is read from the view when the body is built, so the view must hold its final
        // value before this call.
        parentJson["pointPay"] = mvpView?.pointPay
        parentJson["skus"] = jsonArray
        val body = RequestBody.create(MediaType.parse("application/json"), parentJson.toString())

        addSubscription(Api.Builder.getMobileService().requestConfirmOrder(body),

            object : ApiCallback<ConfirmOrderBean>() {
                override fun onSuccess(model: ConfirmOrderBean?) {
                    // Cart rows are removed before confirmOrderSuccess runs, so a view that
                    // reloads the cart on success no longer sees these goods.
                    deleteGoodsDB(checkPositionsList)
                    mvpView?.confirmOrderSuccess() }
                override fun onError(errorCode: Int) { mvpView?.confirmOrderError(errorCode) }
                override fun onFinish() { }
            })
    }

    /**
     * 删除数据库中的支付成功订单商品
     */
    private fun deleteGoodsDB(checkPositionsList: ArrayList<SelectGoodsBean>) {
        // One delete per selected item, matching on goodsId only, so every cart row with that id
        // goes regardless of its count; a repeated id just deletes nothing the second time.
        for (goodsEntity in checkPositionsList){
            LitePal.deleteAll(ShoppingCartDB::class.java, "goodsId = ?", goodsEntity.goodsId.toString())
        }
    }

    override fun requestGoodsNet(goodsList: ArrayList<SelectGoodsBean>) {
        val jsonArray = com.alibaba.fastjson.JSONArray()
        // Counts are keyed by the id as a string; a repeated id keeps the last count, e.g. id 3
        // with num 2 then num 5 leaves {"3": 5} while the JSON array holds two entries.
        val goodsMap: HashMap<String, Int> = HashMap()
        for (goodsDb in goodsList){
            val goodsJson = com.alibaba.fastjson.JSONObject()
            goodsJson["pointSkuId"] = goodsDb.goodsId
            jsonArray.add(goodsJson)
            goodsMap.put(goodsDb.goodsId.toString(), goodsDb.goodsNum)
        }
        requestGoodsListNet(jsonArray.toString(), goodsMap)
    }

    /**
     * 提交商品Id列表，获取商品详情
     */
    private fun requestGoodsListNet(goodsJson: String, goodsMap: HashMap<String, Int>){

        val body = RequestBody.create(MediaType.parse("application/json"), goodsJson)
        addSubscription(Api.Builder.getMobileService().requestGoodsListNet(body),

            object : ApiCallback<ShoppingCartGoodsBean>() {
                override fun onSuccess(model: ShoppingCartGoodsBean?) {
                    // A null or empty pointSkuList is reported as notGoodsError; otherwise the
                    // list, toatalPoints and the counts map from requestGoodsNet go to the view
                    // together.
                    if (model?.pointSkuList == null || model?.pointSkuList.isNullOrEmpty()){
                        mvpView?.notGoodsError()
                    }else{
                        mvpView?.requestCartSuccess(model.pointSkuList, model.toatalPoints, goodsMap)
                    }
                }

                // A failed request gives the view no callback.
                override fun onError(errorCode: Int) {}
                override fun onFinish() {}
            })
    }

    override fun requestDetails() {
        addSubscription(Api.Builder.getMobileService().storeInfo,

            object : ApiCallback<ShopDetailBean>() {
                override fun onSuccess(model: ShopDetailBean?) {
                    // A null model produces no callback.
                    model?.let { mvpView?.requestDetailsSuccess(it) }
                }

                override fun onError(errorCode: Int) {}
                override fun onFinish() {}
            })
    }

    override fun isDefaultPassward() {
        addSubscription(Api.Builder.getMobileService().isDefaultPassward(),

            object : ApiCallback<DefaultPasswordBean>() {
                override fun onSuccess(model: DefaultPasswordBean?) { mvpView?.isDefaultPasswardSuccess(model) }

                override fun onError(errorCode: Int) {
                    // Error code 10010 goes to unusualSignCode and any other code to
                    // isDefaultPasswardError; on success the model is passed even when null.
                    if (errorCode == 10010){
                        mvpView?.unusualSignCode()
                    }else{
                        mvpView?.isDefaultPasswardError()
                    }
                }

                override fun onFinish() {}
            })
    }
}
