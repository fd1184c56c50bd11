/*
 * Requests a page of contracts and one contract's details from the Gao service, taking every input
 * (offset, time range, contract id) from the view's properties. Each request is registered through
 * addSubscription with an ApiCallback that sends success or error back to the view, and onFinish
 * is left empty.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractInfoDTO
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoListDTO
import com.melrano.pgs.shopkeeper.contract.BusinessCooperationActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback

class BusinessCooperationActyPresenter(var view: BusinessCooperationActyContract.View) : BasePresenter<BusinessCooperationActyContract.View>(view), BusinessCooperationActyContract.Presenter {

    override fun requestContractsList() {
        // mvpView?.offeset is null when no view is attached, so a missing view and a null or empty
        // offset both skip the request.
        if (mvpView?.offeset.isNullOrEmpty())
            return
        val gaoContractList = Api.Builder.getGaoService().getContractList(Constants.DISPLAY_LENGTH, mvpView?.offeset,
            mvpView?.startTime, mvpView?.stopTime)
        addSubscription(gaoContractList, object : ApiCallback<GaoListDTO>() {
            override fun onSuccess(model: GaoListDTO?) {
                // The model is passed on even when null, unlike the detail request, so
                // requestSuccess must cope with null.
                mvpView?.requestSuccess(model)
            }

            override fun onError(errorCode: Int) {
                mvpView?.requestError()
            }

            override fun onFinish() {

            }

        })
    }

    override fun requestContractsDetail() {
        val gaoContractInfo = Api.Builder.getGaoService().getContractInfo(mvpView?.contractId)
        addSubscription(gaoContractInfo, object : ApiCallback<GaoContractInfoDTO>() {
            override fun onSuccess(model: GaoContractInfoDTO?) {
                // A null body takes the error path, so requestDetailSuccess only ever gets a
                // non-null model.
                if (model != null) {
                    mvpView?.requestDetailSuccess(model)
                } else {
                    mvpView?.requestDetailError()
                }
            }

            override fun onError(errorCode: Int) {
                mvpView?.requestDetailError()
            }

            override fun onFinish() {

            }

        })

    }
}
