/*
 * Requests a page of member goods for the view's store, filtered by keyword when one is given. It
 * hands the items and the total count back to the view, or calls requeryError on any failure.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap
import com.melrano.pgs.shopkeeper.bean.PriceManageBean
import com.melrano.pgs.shopkeeper.contract.PriceManageActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback

class PriceManageActyPresenter(var view: PriceManageActyContract.View) : BasePresenter<PriceManageActyContract.View>(view), PriceManageActyContract.Presenter {
    override fun requeryMemberGoodsList() {

        val arrayList = ArrayMap<String, String?>()
        // storeCode and preSuf are put in even when null, and number takes
        // Constants.DISPLAY_LENGTH, the same value the order list sends as pageSize.
        arrayList.put("storeCode",mvpView?.storeCode)
        arrayList.put("preSuf",mvpView?.preSuf)
        arrayList.put("number",Constants.DISPLAY_LENGTH)

        // keyword is added only when it is non-empty, so an empty search sends no keyword key at
        // all.
        if(!mvpView?.keyword.isNullOrEmpty()){
            arrayList.put("keyword",mvpView?.keyword?:null)
        }

        addSubscription(
                Api.Builder.getStoreService().requeryMemberGoodsList(arrayList),
                object : ApiCallback<PriceManageBean?>(){
                    override fun onSuccess(model: PriceManageBean?) {
                        // total defaults to 0 when the model or its total is null.
                        mvpView?.requestListSuccess(model?.data,model?.total?:0)
                    }

                    override fun onError(errorCode: Int) {

                        mvpView?.requeryError()
                    }
                    override fun onFinish() {
                    }
                })
    }
}
