/*
 * Fetches one of two protocol documents from the Gao service, chosen by type, and reports it to
 * the view through addSubscription and an ApiCallback. A null body and a request error both end in
 * getContractProtocolError.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.fastbean.GaoProtocolDTO
import com.melrano.pgs.shopkeeper.contract.ContAgreementActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

class ContAgreementActyPresenter(var view: ContAgreementActyContract.View) : BasePresenter<ContAgreementActyContract.View>(view)
    , ContAgreementActyContract.Presenter {

    override fun getContractProtocol(type: Int) {
        // Only type 1 picks getBuinessProtocol; every other value, such as 0 or 2, picks
        // getContractProtocol.
        val gaoContractProtocol = if (type == 1) {
            Api.Builder.getGaoService().getBuinessProtocol()
        } else {
            Api.Builder.getGaoService().getContractProtocol()
        }
        addSubscription(gaoContractProtocol, object : ApiCallback<GaoProtocolDTO>() {
            override fun onSuccess(model: GaoProtocolDTO?) {
                // Null is treated as a failure, so getContractProtocolSuccess always receives a
                // non-null model.
                if (model != null) {
                    mvpView?.getContractProtocolSuccess(model)
                } else {
                    mvpView?.getContractProtocolError()
                }
            }

            override fun onError(errorCode: Int) {
                mvpView?.getContractProtocolError()
            }

            override fun onFinish() {

            }

        })
    }
}
