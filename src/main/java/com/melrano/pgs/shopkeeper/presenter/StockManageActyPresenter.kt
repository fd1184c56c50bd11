/*
 * Drives the stock-management screen through three independent requests, each keyed by the store
 * code read from the view. They fetch the warning-count option, the minimum-stock warning count,
 * and a paged, optionally filtered SKU stock list. Each result goes to its own view callback. Only
 * the stock list reports failures: it calls loginError both for a transport error and for a
 * response without data.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap

import com.melrano.pgs.shopkeeper.bean.member.MinStoreBean
import com.melrano.pgs.shopkeeper.bean.member.SkuInfo
import com.melrano.pgs.shopkeeper.bean.member.StockManageBean
import com.melrano.pgs.shopkeeper.bean.member.StoreListBean
import com.melrano.pgs.shopkeeper.contract.StockManageActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback

class StockManageActyPresenter(view: StockManageActyContract.View) : BasePresenter<StockManageActyContract.View>(view), StockManageActyContract.Presenter {

    val view: StockManageActyContract.View = view
    private var list = ArrayList<StockManageBean>()
    private var bean: StockManageBean? = null
    private var minNum = 30

    override fun requestStoreList() {
        val map = ArrayMap<String, String?>()
        map["storeCode"] = getMvpView()?.storeCode
        val observable = Api.Builder.getStoreService().requestStoreList(map)
        addSubscription(observable, object : ApiCallback<StoreListBean>() {
            override fun onSuccess(model: StoreListBean?) {
                // warningCountOpt is passed through even when the model is null, so the view must
                // accept null.
                mvpView?.storeListSuccess(model?.warningCountOpt)
            }
            override fun onError(errorCode: Int) {

            }

            override fun onFinish() {

            }
        })

    }

    override fun requestMinStore() {
        val map = ArrayMap<String, String?>()
        //全局代码
        map["storeCode"] = getMvpView()?.storeCode
        val observable = Api.Builder.getStoreService().requestMinStore(map)
        addSubscription(observable, object : ApiCallback<MinStoreBean>() {
            override fun onSuccess(model: MinStoreBean?) {
                // Same pass-through for warningCount; a null model gives the view null.
                mvpView?.minStoreSuccess(model?.warningCount)

            }

            override fun onError(errorCode: Int) {

            }

            override fun onFinish() {

            }
        })

    }

    override fun loginNet() {
        val map = ArrayMap<String, String?>()
        //全局代码
        map["storeCode"] = getMvpView()?.storeCode
        //开始条目数
        map["startNum"] = getMvpView()?.startNum
        //显示条目数
        map["showNum"] = Constants.DISPLAY_LENGTH
        //关键词
        getMvpView()?.keyWord?.apply {
            if (this.isNotEmpty()) {
                map["param"] = getMvpView()?.keyWord
            }
        }

        val observable = Api.Builder.getStoreService().requestStoreManageList(map)
        addSubscription(observable, object : ApiCallback<StockManageBean>() {
            override fun onSuccess(model: StockManageBean?) {
                // A response with null data is handled like a transport error, so the view sees
                // loginError instead of an empty list.
                if (model?.data !=null){
                    mvpView?.loginSuccess(model.data as ArrayList<SkuInfo>,model.total)
                }else{
                    mvpView?.loginError()
                }
            }

            override fun onError(errorCode: Int) {
                mvpView?.loginError()
            }

            override fun onFinish() {

            }
        })
    }

}
