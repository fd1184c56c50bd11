/*
 * Fetches the bank names available for withdrawal and passes drawoutBankNames to the view. There
 * is one request and no stored state.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.fastbean.WithdrawBankListBean
import com.melrano.pgs.shopkeeper.contract.ChoiceBankActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

class ChoiceBankActyPresenter(val view: ChoiceBankActyContract.View) : BasePresenter<ChoiceBankActyContract.View>(view),
    ChoiceBankActyContract.Presenter {

    override fun requestDrawBankList() {
        addSubscription(Api.Builder.getMobileService().requestDrawBankList(),
            object : ApiCallback<WithdrawBankListBean>() {
                override fun onFinish() {
                }

                override fun onSuccess(model: WithdrawBankListBean?) {
                    // When the response is null, the view gets no callback.
                    if (model != null) {
                        mvpView?.requestDrawBankListSuccess(model.drawoutBankNames)
                    }
                }

                // Errors are ignored, so the view gets no callback on failure either.
                override fun onError(errorCode: Int) {
                }
            })
    }
}
