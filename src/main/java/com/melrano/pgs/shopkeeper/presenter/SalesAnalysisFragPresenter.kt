/*
 * Loads store sales statistics for the view's storeCode, ways and sort, turns each returned row
 * into a chart point, and reports the points, the raw rows and a rounded-up peak amount to the
 * view. The ways value, parsed before the request, picks how row times become labels in
 * updateLineData, while futurevalues and maxMoney are presenter state refilled on every successful
 * response.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap
import com.melrano.pgs.shopkeeper.bean.IncomeBean
import com.melrano.pgs.shopkeeper.bean.member.SalesAnalysisBean
import com.melrano.pgs.shopkeeper.bean.member.StoreSaleCount
import com.melrano.pgs.shopkeeper.contract.SalesAnalysisFragContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

class SalesAnalysisFragPresenter(val view: SalesAnalysisFragContract.View) : BasePresenter<SalesAnalysisFragContract.View>(view), SalesAnalysisFragContract.Presenter {

    private var ways: Int? = 1
    private val futurevalues = ArrayList<IncomeBean>()
    private var maxMoney: Double = 0.0
    private lateinit var bean: IncomeBean

    override fun loginNet() {
        // A null view or ways leaves this null, which matches no branch in updateLineData, so no
        // points are produced.
        ways = mvpView?.ways?.let { Integer.parseInt(it) }
        val map = ArrayMap<String, String?>()
        map["storeCode"] = mvpView?.storeCode
        map["ways"] = mvpView?.ways
        map["sort"] = mvpView?.sort
        val observable = Api.Builder.getStoreService().getStoreStatistics(map)
        addSubscription(observable, object : ApiCallback<SalesAnalysisBean?>() {
            override fun onSuccess(model: SalesAnalysisBean?) {
                // The same list object is cleared and refilled on each response, so the list the
                // view holds changes on the next success.
                if(futurevalues.size != 0){
                    futurevalues.clear()
                }
                model?.storeSaleCountList?.let {
                    // Seeding the peak with the first row means all-negative amounts still give
                    // their real maximum; an empty list gives 0.0.
                    maxMoney = it.firstOrNull()?.saleAmt ?: 0.0
                    updateLineData(it)
                }
                // For example, amounts 12.3 and 40.5 give a peak of 40.5, sent as 41.0.
                mvpView?.loginSuccess(futurevalues, model?.storeSaleCountList, Math.ceil(maxMoney))
            }
            override fun onError(errorCode: Int) { }
            override fun onFinish() { }
        })
    }

    private fun updateLineData(storeSaleCountList: List<StoreSaleCount>) {
        when(ways){
            1,2 -> {
                for(index in storeSaleCountList.indices){
                    bean = IncomeBean()
                    bean.tradeDate = storeSaleCountList[index].time
                    val saleAmt = storeSaleCountList[index].saleAmt
                    bean.value = saleAmt
                    futurevalues.add(bean)
                    if(saleAmt > maxMoney) { maxMoney = saleAmt  }
                }
            }
            3,4,5,6 -> {
                for(index in storeSaleCountList.indices){
                    bean = IncomeBean()
                    // keep only the part before "(" as the date label
                    val timeParts = storeSaleCountList[index].time.split("(")
                    if(timeParts.isNotEmpty()){
                        bean.tradeDate = timeParts[0]
                    }else{
                        bean.tradeDate = storeSaleCountList[index].time
                    }
                    val saleAmt = storeSaleCountList[index].saleAmt
                    bean.value = saleAmt
                    futurevalues.add(bean)
                    if(saleAmt > maxMoney) { maxMoney = saleAmt }
                }
            }
        }
    }

}
