/*
 * Drives the order screen with two network calls made for the view: confirming an order and
 * fetching a page of orders. Both read their inputs from mvpView when the call is made. Each hands
 * its request and an ApiCallback to addSubscription from BasePresenter. Results reach the view
 * only through its callbacks, and error code 10010 goes to unusualSignError in both calls.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap
import com.melrano.pgs.shopkeeper.bean.fastbean.ConfirmOrderBean
import com.melrano.pgs.shopkeeper.bean.fastbean.PointOrderBean
import com.melrano.pgs.shopkeeper.contract.MyOrderFragContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback

class MyOrderFragPresenter(val view: MyOrderFragContract.View) : BasePresenter<MyOrderFragContract.View>(view), MyOrderFragContract.Presenter {
    override fun confirmOrderNet() {
        // sumId and version go through the nullable toString, so a null view or null value is sent
        // as the text "null", not left out.
        addSubscription(
                Api.Builder.getMobileService().confirmOrderNet(mvpView?.sumId.toString(),mvpView?.version.toString()),
                object : ApiCallback<ConfirmOrderBean?>(){
                    override fun onSuccess(model: ConfirmOrderBean?) {
                        mvpView?.confirmOrderSuccess()
                    }

                    override fun onError(errorCode: Int) {
                        // Code 10010 is split off to unusualSignError, and every other code maps
                        // to confirmOrderError.
                        if(errorCode==10010){
                            mvpView?.unusualSignError()
                        }else{
                            mvpView?.confirmOrderError()
                        }
                    }
                    override fun onFinish() {
                    }
                })
    }

    override fun requestOrderNet() {
        // offset and status are read from the view each time, so the view has to update them
        // before asking for the next page; a null view puts null values into the map.
        val arrayList = ArrayMap<String, String?>()
        arrayList.put("offset",mvpView?.offset)
        arrayList.put("pageSize", Constants.DISPLAY_LENGTH)
        arrayList.put("status",mvpView?.status)
        addSubscription(
            Api.Builder.getMobileService().requestOrderList(arrayList),
            object : ApiCallback<PointOrderBean?>(){
                override fun onSuccess(model: PointOrderBean?) {
                    // total falls back to 0 when the model, its pointOrderList or total is null,
                    // while the list itself may be passed on as null.
                    mvpView?.requestOrderSuccess(model?.pointOrderList?.aaData,model?.pointOrderList?.total?:0)
                }

                override fun onError(errorCode: Int) {
                    // Only 10010 is reported; other error codes reach no view callback.
                    if(errorCode==10010){
                        mvpView?.unusualSignError()
                    }
                }
                override fun onFinish() {
                }
            })
    }
}
