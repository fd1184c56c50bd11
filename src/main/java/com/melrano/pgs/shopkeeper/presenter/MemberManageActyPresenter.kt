/*
 * Loads member data for a store: a total member count and a paged member list that can be filtered
 * by phone number. Each request builds a string map from values the view exposes when the call
 * runs, takes its observable from the store service and registers it through addSubscription.
 * Results go back through view callbacks; only the list request reports errors to the view.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap

import com.melrano.pgs.shopkeeper.bean.member.MemberCountBean
import com.melrano.pgs.shopkeeper.bean.member.MemberManageBean
import com.melrano.pgs.shopkeeper.contract.MemberManageActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback

import io.reactivex.Observable

class MemberManageActyPresenter constructor(val view: MemberManageActyContract.View)
    : BasePresenter<MemberManageActyContract.View>(view),MemberManageActyContract.Presenter{
    override fun requestMemberCount() {
        val map: ArrayMap<String, String?> = ArrayMap()
        map["storeCode"] = mvpView?.storeCode
        val  observable:Observable<MemberCountBean> =Api.Builder.getStoreService().requestMemberCount(map)
        addSubscription(observable, object :ApiCallback<MemberCountBean>(){
            override fun onSuccess(model: MemberCountBean?) {
                mvpView?.memberCountSuccess(model)
            }

            override fun onFinish() {
            }

            // Count failures are ignored, so the view keeps whatever count it already shows.
            override fun onError(errorCode: Int) {
            }

        })
    }

    override fun requestMemberList() {
        val map: ArrayMap<String, String?> = ArrayMap()
        map["storeCode"] = mvpView?.storeCode
        map["start"] = mvpView?.start
        // The page size is the shared Constants.DISPLAY_LENGTH, while the "start" offset comes
        // from the view.
        map["num"] = Constants.DISPLAY_LENGTH
        // mobileNo is added only when it is non-empty, so an empty search box sends an unfiltered
        // list request instead of filtering on an empty number.
        if(!mvpView?.mobileNo.isNullOrEmpty()){
            map["mobileNo"] = mvpView?.mobileNo?:null
        }
        val  observable:Observable<MemberManageBean> =Api.Builder.getStoreService().requestMemberList(map)
        addSubscription(observable, object :ApiCallback<MemberManageBean>(){
            override fun onSuccess(model: MemberManageBean?) {
                // The data check below still runs after this branch, so a response that carries
                // code "20002" together with data reaches the view through both requestNoMember
                // and requestSuccess.
                if(model?.code=="20002"){
                    mvpView?.requestNoMember()
                }
                if(model?.data!=null){
                    mvpView?.requestSuccess(model.data,model.total)
                }
            }

            override fun onFinish() {
            }

            override fun onError(errorCode: Int) {
                mvpView?.requestError()
            }

        })
    }
}
