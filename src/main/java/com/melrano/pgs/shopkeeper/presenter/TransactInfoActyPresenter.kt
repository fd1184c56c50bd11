/*
 * Loads the detail of a single sales order, identified by the store code and order code taken from
 * the view, and passes its storeSaleDetail to the view's loginSuccess.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap

import com.melrano.pgs.shopkeeper.bean.fastbean.SalesOrderInfoBean
import com.melrano.pgs.shopkeeper.contract.TransactInfoActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

class TransactInfoActyPresenter(view: TransactInfoActyContract.View) : BasePresenter<TransactInfoActyContract.View>(view), TransactInfoActyContract.Presenter {

    val view: TransactInfoActyContract.View = view

    override fun requestOrderInfo() {
        val map = ArrayMap<String, String?>()
        //全局代码
        map["storeCode"] = getMvpView()?.storeCode
        //订单code
        map["orderCode"] = getMvpView()?.orderCode
        val observable = Api.Builder.getStoreService().requestOrderInfo(map)
        addSubscription(observable, object : ApiCallback<SalesOrderInfoBean>() {
            override fun onSuccess(model: SalesOrderInfoBean?) {
                // A null model reaches the view as a null detail rather than being filtered out.
                mvpView?.loginSuccess(model?.storeSaleDetail)
            }

            override fun onError(errorCode: Int) {

            }

            override fun onFinish() {

            }
        })
    }

}
