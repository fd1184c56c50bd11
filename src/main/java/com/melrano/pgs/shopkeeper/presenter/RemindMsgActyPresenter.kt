/*
 * Fetches one page of store messages, reading the store code, offset and page size from the view
 * at call time, and hands the decoded list, possibly null, to the view on success.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.fastbean.MessageList
import com.melrano.pgs.shopkeeper.contract.RemindMsgActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

class RemindMsgActyPresenter(val view: RemindMsgActyContract.View) : BasePresenter<RemindMsgActyContract.View>(view), RemindMsgActyContract.Presenter {

    override fun requestDetails() {
        val observable = Api.Builder.getStoreService().getMessagePageList(mvpView?.storeCode, mvpView?.offset, mvpView?.pageSize)
        addSubscription(observable, object : ApiCallback<MessageList?>() {
            override fun onSuccess(model: MessageList?) {
                mvpView?.requestDetailsSuccess(model)
            }
            // Failures and completion are ignored, so the view gets no callback unless a response
            // succeeds.
            override fun onError(errorCode: Int) { }
            override fun onFinish() { }
        })
    }

}
