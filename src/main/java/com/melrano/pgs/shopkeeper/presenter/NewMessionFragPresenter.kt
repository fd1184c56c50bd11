/*
 * Loads items for the store and category held by the view and parses the raw string response with
 * fastjson into MessionMsgBean objects. The view gets either requestSuccess with a list or
 * requestNotData.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap
import com.alibaba.fastjson.JSONObject
import com.melrano.pgs.shopkeeper.bean.fastbean.MessionMsgBean
import com.melrano.pgs.shopkeeper.contract.NewMessionFragContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

class NewMessionFragPresenter(val view: NewMessionFragContract.View) : BasePresenter<NewMessionFragContract.View>(view), NewMessionFragContract.Presenter {
    private  var list= ArrayList<MessionMsgBean>()

    override fun requestMessionNet() {
        val arrayList = ArrayMap<String, String>()
        // A key is added only when the view supplies a non-null value, so a missing storeCode or
        // categoryid leaves that parameter out of the request.
        mvpView?.storeCode?.let { arrayList.put("storeCode", it) }
        mvpView?.categoryid?.let { arrayList.put("categoryId", it) }
        addSubscription(
                Api.Builder.getMediaService().requestNewMessionNet(arrayList),
                object : ApiCallback<String>(){
                    override fun onSuccess(model: String?) {
                        // A null or empty body counts as no data, while a body that parses to an
                        // empty or null array still goes to requestSuccess with an empty list.
                        if(model.isNullOrEmpty()){
                            mvpView?.requestNotData()
                        }else{
                            var list= JSONObject.parseArray(model,MessionMsgBean::class.java)
                            if(list.isNullOrEmpty()){
                                mvpView?.requestSuccess(ArrayList())
                            }else{
                                mvpView?.requestSuccess(list)
                            }
                        }
                    }

                    override fun onError(errorCode: Int) {
                        if(errorCode==10010){
                            mvpView?.unusualSignError()
                        }
                        // requestNotData runs for every error code, including 10010, so on that
                        // code the view gets unusualSignError and then requestNotData.
                        mvpView?.requestNotData()
                    }
                    override fun onFinish() {
                    }
                })
    }

}
