/*
 * Loads two results from the media service for one store: its total customer points and a paged
 * list of write-off records. Both methods take the store code from the view, pass the request to
 * addSubscription with an ApiCallback, and report back through mvpView. The list request also
 * takes its offset from the view, so the view decides which page is fetched.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap

import com.melrano.pgs.shopkeeper.bean.fastbean.TotalCustomerPointBean
import com.melrano.pgs.shopkeeper.bean.fastbean.WriteOffDetailsListBean
import com.melrano.pgs.shopkeeper.contract.WriteOffDetailsActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback

class WriteOffDetailsActyPresenter(view: WriteOffDetailsActyContract.View) : BasePresenter<WriteOffDetailsActyContract.View>(view), WriteOffDetailsActyContract.Presenter {

    val view: WriteOffDetailsActyContract.View = view

    override fun requestTotalCustomerPoint() {
        val observable = Api.Builder.getMediaService().requestTotalCustomerPoint(mvpView?.getStoreCode())
        addSubscription(
                observable,
                object : ApiCallback<TotalCustomerPointBean>() {
                    override fun onSuccess(model: TotalCustomerPointBean?) {
                        // A null body is ignored, and onError is empty, so a failed point request
                        // leaves the view unchanged.
                        if (model != null)
                            mvpView?.requestTotalPointSuccess(model)

                    }

                    override fun onError(errorCode: Int) {
                    }

                    override fun onFinish() {
                    }

                })
    }

    /**
     * 请求核销列表
     */
    override fun requestWriteOffDetails() {
        // Three parameters are sent: the store code, the fixed page size Constants.DISPLAY_LENGTH,
        // and the view's current offset.
        val mapParams = ArrayMap<String, String>()
        mapParams.put("storeCode", mvpView?.getStoreCode())
        mapParams.put("pageSize", Constants.DISPLAY_LENGTH)
        mapParams.put("offset", mvpView?.getOffset())
        val observable = Api.Builder.getMediaService().requestWriteOffDetails(mapParams)
        addSubscription(
                observable,
                object : ApiCallback<WriteOffDetailsListBean>() {
                    override fun onSuccess(model: WriteOffDetailsListBean?) {
                        // A null body, a null list and an empty list all lead to
                        // requestNotWriteOffList. Only a non-empty list reaches
                        // requestWriteOffListSuccess, together with the total count.
                        if (model != null && model.datas != null && model.datas!!.size > 0) {
                            mvpView?.requestWriteOffListSuccess(model.datas, model.total)
                        } else mvpView?.requestNotWriteOffList()
                    }

                    override fun onError(errorCode: Int) {
                        mvpView?.requestWriteOffError()
                    }

                    override fun onFinish() {
                    }

                })

    }

}
