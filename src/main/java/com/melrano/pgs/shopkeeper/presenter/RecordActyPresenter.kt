/*
 * Fetches one page of redemption records, starting at the view's offset and sized by
 * Constants.DISPLAY_LENGTH, and passes the records and their total to the view.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.Log
import com.melrano.pgs.shopkeeper.bean.fastbean.RedemptionRecordBean
import com.melrano.pgs.shopkeeper.contract.RecordActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback

class RecordActyPresenter(val view: RecordActyContract.View) : BasePresenter<RecordActyContract.View>(view), RecordActyContract.Presenter {

    override fun requestRecordNet() {
        addSubscription(
                Api.Builder.getMobileService().requestRecordList(mvpView?.offset,Constants.DISPLAY_LENGTH),
                object : ApiCallback<RedemptionRecordBean?>(){
                    override fun onSuccess(model: RedemptionRecordBean?) {
                        // The view is updated only when aaData is non-null; otherwise an error
                        // line is logged and the view gets no callback. total is passed without a
                        // default, so it can arrive as null.
                        if(model?.exchangeRecordList?.aaData!=null) {
                            mvpView?.requestRecordSuccess(model?.exchangeRecordList?.aaData,
                                    model?.exchangeRecordList?.total)
                        }else{
                            Log.e("RecordPresenter","当前为numl")
                        }
                    }

                    // No view method is called on error.
                    override fun onError(errorCode: Int) {
                    }
                    override fun onFinish() {
                    }
                })
    }

}
