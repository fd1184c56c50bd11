/*
 * Backs the gold screen: it counts local shopping-cart rows, loads a paged list of point-exchange
 * goods and submits a gold collection request. The cart count comes synchronously from the LitePal
 * database, while the two network calls report back through view callbacks and toasts.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap
import com.blankj.utilcode.util.ToastUtils
import com.melrano.pgs.shopkeeper.bean.db.ShoppingCartDB
import com.melrano.pgs.shopkeeper.bean.fastbean.ConverteGoodsBean
import com.melrano.pgs.shopkeeper.bean.gold.SignGoldBean
import com.melrano.pgs.shopkeeper.contract.MainGoldFragContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback
import org.litepal.LitePal

class MainGoldFragPresenter(view: MainGoldFragContract.View) : BasePresenter<MainGoldFragContract.View>(view), MainGoldFragContract.Presenter {

    val view: MainGoldFragContract.View = view

    override fun requestGoodsNumDB() {
        // Loads every cart row whose goodsState column is "0" and reports only the row count, so
        // three such rows give 3.
        val goodsDB = LitePal.where("goodsState = ?", "0").find(ShoppingCartDB::class.java)
        mvpView?.requestGoodsAllNumSuccess(goodsDB.size)
    }

    override fun requestConverteGoods() {
        val map = ArrayMap<String, String?>()
        map["pageSize"] = Constants.DISPLAY_LENGTH
        map["offset"] = mvpView?.offset
        val observable = Api.Builder.mobileService.requestConverteGoodsList(map)
        addSubscription(observable, object : ApiCallback<ConverteGoodsBean>() {
            override fun onSuccess(model: ConverteGoodsBean?) {
                // The list is forwarded only when pointSkuList and its results are both present;
                // otherwise the view gets no callback.
                if (model?.pointSkuList?.results != null) {
                    mvpView?.requestConverteGoodsSuccess(model.pointSkuList.results, model.pointSkuList.total)
                }
            }

            override fun onError(errorCode: Int) {
                // Only error code 10010 reaches the view, through unusualSignError; every other
                // code is dropped.
                if (errorCode == 10010) {
                    mvpView?.unusualSignError()
                }
            }

            override fun onFinish() {
            }
        })
    }

    override fun requestCollectGold() {
        val observable = Api.Builder.mobileService.requestCollectGold()
        addSubscription(observable, object : ApiCallback<SignGoldBean>() {
            override fun onFinish() {
            }

            override fun onSuccess(model: SignGoldBean?) {
                // There are three outcomes. When isSuccess is true, a fixed success toast is shown
                // and the view's gold count is reset to 0. A false flag shows the server's
                // message, and a null body shows the same fixed failure toast that onError uses.
                if (model != null) {
                    if (model.isSuccess) {
                        ToastUtils.showLong("兑换成功!")
                        mvpView?.refreshGoldCount(0)
                    } else {
                        ToastUtils.showLong(model.message)
                    }
                } else {
                    ToastUtils.showLong("兑换失败!")
                }
            }

            override fun onError(errorCode: Int) {
                ToastUtils.showLong("兑换失败!")
            }
        })
    }
}
