/*
 * Loads one page of messages for a store from the media service and reports either that page or an
 * empty state to the view. Paging uses the view's offset with Constants.DISPLAY_LENGTH as the page
 * size.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap

import com.melrano.pgs.shopkeeper.bean.fastbean.MessionMsgBean
import com.melrano.pgs.shopkeeper.contract.MessionFragContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback

import io.reactivex.Observable

import java.util.ArrayList

class MessionFragPresenter constructor(val view: MessionFragContract.View)
    : BasePresenter<MessionFragContract.View>(view),MessionFragContract.Presenter{

    private var list:ArrayList<MessionMsgBean> = arrayListOf()

    override fun requestMessionNet() {
        val map: ArrayMap<String, String?> = ArrayMap()
        map["pageSize"] = Constants.DISPLAY_LENGTH
        map["offset"] = mvpView?.offset
        map["storeCode"] = mvpView?.storeCode
        val observable:Observable<List<MessionMsgBean>> = Api.Builder.getMediaService().requestMessionNet(map)

        addSubscription(observable,object : ApiCallback<List<MessionMsgBean>>(){
            override fun onSuccess(model: List<MessionMsgBean>?) {
               // A null or empty list is treated as no data. A non-empty page always goes to
               // requestSuccess with 0 as its second argument.
               if(model!=null&&model.isNotEmpty()){
                   mvpView?.requestSuccess(model,0)
               }else{
                   mvpView?.requestNotData()
               }
            }

            override fun onFinish() {
            }

            override fun onError(errorCode: Int) {
                // 10010: signed in elsewhere
                if(errorCode==10010){
                    mvpView?.unusualSignError()
                }
                // requestNotData runs for every error code, so for 10010 the view receives
                // unusualSignError first and then requestNotData.
                mvpView?.requestNotData()
            }

        })
    }
}
