/*
 * Requests per-SKU sales statistics for a store, using the view's dimension, offset and sort rule
 * with a page size from Constants. It hands the list, the total count and three sums to the view's
 * requestSuccess.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreSkuSaleStatsBean
import com.melrano.pgs.shopkeeper.contract.SingleAnalysisFragContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback

class SingleAnalysisFragPresenter(val view: SingleAnalysisFragContract.View) : BasePresenter<SingleAnalysisFragContract.View>(view), SingleAnalysisFragContract.Presenter {
    override fun requestStoreSkuSaleStats() {

        val param = ArrayMap<String, String?>()

        param["storeCode"] = mvpView?.storeCode
        param["statsDimen"] = mvpView?.statsDimen
        param["start"] = mvpView?.start
        // start is the offset and num the page size, the same Constants.DISPLAY_LENGTH that the
        // sales-slip presenter sends as length.
        param["num"] = Constants.DISPLAY_LENGTH
        param["sortRule"] = mvpView?.sortRule

        val disposable = Api.Builder.getStoreService().requestStoreSkuSaleStats(param)

        addSubscription(disposable, object : ApiCallback<StoreSkuSaleStatsBean>() {

            override fun onSuccess(model: StoreSkuSaleStatsBean?) {

                // The three totals are passed on as received.
                mvpView?.requestSuccess(model?.data, model?.total as Int, model.saleTotalAmt, model.saleTotalCount, model.balanceTotalAmt)

            }

            override fun onFinish() {
            }

            // Errors are dropped here, so the view gets no callback when the request fails.
            override fun onError(errorCode: Int) {
            }

        })

    }

}
