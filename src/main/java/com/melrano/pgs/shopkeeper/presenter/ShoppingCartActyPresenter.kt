/*
 * Manages a shopping cart kept in the local ShoppingCartDB table and checks it against the server.
 * requestCartNet reads every cart row into goodsIdList and a goodsId-to-count map, then
 * requestGoodsListNet posts the ids. On the reply, each returned id is struck off goodsIdList, and
 * the rows of whatever ids remain are deleted locally, so goodsIdList is state shared between the
 * two methods.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.content.ContentValues
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.melrano.pgs.shopkeeper.bean.db.ShoppingCartDB
import com.melrano.pgs.shopkeeper.bean.fastbean.ShoppingCartGoodsBean
import com.melrano.pgs.shopkeeper.bean.gold.SelectGoodsBean
import com.melrano.pgs.shopkeeper.contract.ShoppingCartActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback
import okhttp3.MediaType
import okhttp3.RequestBody
import org.litepal.LitePal

class ShoppingCartActyPresenter(val view: ShoppingCartActyContract.View) : BasePresenter<ShoppingCartActyContract.View>(view), ShoppingCartActyContract.Presenter {

    /**
     * Holds the ids sent in the latest request. After a reply it holds only the ids the server did
     * not return.
     */
    private val goodsIdList = ArrayList<String>()

    override fun updateGoodsNum(goodsId: String, goodsNum: Int) {

        val contentValues = ContentValues()

        contentValues.put("goodsNum", goodsNum)

        // Changes the count of every row with this goodsId; an id that is not in the table changes
        // nothing.
        LitePal.updateAll(ShoppingCartDB::class.java, contentValues, "goodsId = ?", goodsId)

    }

    override fun requestDeleteGoods(checkPositionsList: ArrayList<SelectGoodsBean>) {

        for (carGoodsBean in checkPositionsList) {

            // Each selected item's rows are deleted with a separate query; deleteGoodsSuccess is
            // called even when the list is empty.
            LitePal.deleteAll(ShoppingCartDB::class.java, "goodsId = ?", carGoodsBean.goodsId.toString())
        }

        mvpView?.deleteGoodsSuccess()

    }

    override fun requestCartNet() {

        val goodsMap = HashMap<String, Int>()

        if (goodsIdList.size > 0) goodsIdList.clear()

        val shoppingCartDBList = LitePal.findAll(ShoppingCartDB::class.java)

        if (shoppingCartDBList.size > 0) {

            for (shoppingCartDB in shoppingCartDBList) {

                goodsIdList.add(shoppingCartDB.goodsId)

                // If two rows share a goodsId, the map keeps the later row's count while the id is
                // listed twice.
                goodsMap[shoppingCartDB.goodsId] = shoppingCartDB.goodsNum

            }

        }

        if (goodsIdList.size > 0) {

            val params = JSONArray()

            for (skuId in goodsIdList) {

                val jsonObject = JSONObject()

                // The body is a JSON array of objects; for example, ids A and B give
                // [{"pointSkuId":"A"},{"pointSkuId":"B"}].
                jsonObject["pointSkuId"] = skuId

                params.add(jsonObject)
            }

            requestGoodsListNet(params.toString(), goodsMap)

        } else {
            mvpView?.notGoodsError()
        }
    }

    private fun requestGoodsListNet(goodsJson: String, goodsMap: HashMap<String, Int>) {

        val body = RequestBody.create(MediaType.parse("application/json"), goodsJson)

        val disposable = Api.Builder.getMobileService().requestGoodsListNet(body)

        addSubscription(disposable, object : ApiCallback<ShoppingCartGoodsBean>() {

            override fun onSuccess(model: ShoppingCartGoodsBean?) {

                val pointSkuList = model?.pointSkuList

                if (model != null && pointSkuList != null && pointSkuList.isNotEmpty()) {

                    //处理 pointSkuList 集合数据

                    for (shoppingCartGoods in pointSkuList) {

                        // For example, cart ids A, B and C with a reply holding A and C leave B,
                        // whose row is deleted below.
                        if (goodsIdList.contains(shoppingCartGoods.pointSkuId.toString())) {

                            goodsIdList.remove(shoppingCartGoods.pointSkuId.toString())

                        }
                    }

                    mvpView?.requestCartSuccess(pointSkuList, goodsMap, model.toatalPoints)

                } else {

                    mvpView?.notGoodsError()

                }

                // This runs on both branches, so a null or empty reply leaves every id in the list
                // and removes every cart row.
                for (pointSkuId in goodsIdList) {

                    LitePal.deleteAll(ShoppingCartDB::class.java, "goodsId = ?", pointSkuId)

                }

            }

            override fun onFinish() {
            }

            override fun onError(errorCode: Int) {
                // Only this error code reaches the view; all other errors end without a callback.
                if (errorCode == 10010) {
                    mvpView?.unusualSignError()
                }
            }

        })

    }

}
