/*
 * Fetches per-SKU sales statistics for one store and barcode, and turns the returned rows into
 * bar-chart entries for the view. requestStoreSkuSaleStats reads the paging and dimension values
 * from the view and sends them to the store service. On success it rebuilds the bar list and the
 * running maximum, then hands both to the view. updateLineData fills that list and raises the
 * maximum, branching on the dimension captured when the request was sent rather than when the
 * response arrives.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap

import com.melrano.pgs.shopkeeper.bean.IncomeBarBean
import com.melrano.pgs.shopkeeper.bean.fastbean.SkuSaleInfoBean
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreSkuSaleInfoBean
import com.melrano.pgs.shopkeeper.contract.SingleGoodsInfoFragContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.markIsNullOrEmpty
import com.zenvelix.common_base.retrofit.ApiCallback

import kotlin.math.ceil
import kotlin.math.max

class SingleGoodsInfoFragPresenter(view: SingleGoodsInfoFragContract.View) : BasePresenter<SingleGoodsInfoFragContract.View>(view), SingleGoodsInfoFragContract.Presenter {

    val view: SingleGoodsInfoFragContract.View = view

    /**
     * The same list instance is passed to the view on every success and cleared at the start of
     * the next one, so the view holds a live reference rather than a snapshot.
     */
    private val futurevalues = ArrayList<IncomeBarBean>()// bar数据
    /**
     * Statistics dimension captured from the view at request time; it selects the branch that
     * shapes bar labels in updateLineData.
     */
    private var ways = 1
    private lateinit var bean: IncomeBarBean
    /**
     * Chart ceiling: the largest cost or gross value seen, reset to zero for each response.
     */
    private var maxMoney = 0.0//最大值


    override fun requestStoreSkuSaleStats() {
        // A null dimension falls back to 1, which takes the plain-label branch.
        ways = getMvpView()?.statsDimen?.toInt() ?: 1
        val map = ArrayMap<String, String?>()
        map["storeCode"] = getMvpView()?.storeCode
        map["statsDimen"] = getMvpView()?.statsDimen
        map["start"] = getMvpView()?.start
        map["num"] = Constants.DISPLAY_LENGTH
        map["primaryBarcode"] = getMvpView()?.primaryBarcode
        val observable = Api.Builder.getStoreService().requestStoreSkuSaleInfo(map)
        addSubscription(observable, object : ApiCallback<StoreSkuSaleInfoBean>() {
            override fun onSuccess(model: StoreSkuSaleInfoBean?) {
                if (futurevalues.size != 0) {
                    futurevalues.clear()
                }
                maxMoney = 0.0
                model?.data?.apply {
                    if (this.isNotEmpty()) {
                        // Seeds the maximum from the first row, using "0" when the helper returns
                        // null; saleAmt 80 with balanceAmt "-10" seeds 90.
                        maxMoney = max(this[0].saleAmt, this[0].saleAmt - (this[0].balanceAmt.markIsNullOrEmpty() ?: "0").toDouble())
                        updateLineData(this)
                    }
                }
                // The maximum is rounded up before display, so 120.4 becomes 121.0; a null model
                // or data list yields an empty row list and zero totals.
                mvpView?.requestSuccess((model?.data as? ArrayList<SkuSaleInfoBean>) ?: ArrayList(), futurevalues, ceil(maxMoney), model?.totalBalanceAmt ?: 0.0, model?.totalAmt ?: 0.0, model?.totalSaleCount ?: 0)

            }

            override fun onError(errorCode: Int) {

            }

            override fun onFinish() {

            }
        })
    }

    /**
     * 更新柱状图数据
     */
    private fun updateLineData(storeSaleCountList: List<SkuSaleInfoBean>) {
        // Dimensions outside 1 to 6 add no bars, leaving the maximum at the value seeded from the
        // first row.
        when (ways) {
            1, 2 -> {
                for (i in 0 until storeSaleCountList.size) {
                    bean = IncomeBarBean()
                    bean.tradeDate = (storeSaleCountList[i].time)
                    val saleAmt = storeSaleCountList[i].saleAmt
                    val balanceAmt = storeSaleCountList[i].balanceAmt
                    // costValue is sale minus balance, or the full sale when the balance is null
                    // or empty: saleAmt 120 with balanceAmt "20" gives costValue 100 and
                    // grossValue 120, so the maximum becomes at least 120.
                    bean.costValue = (saleAmt - if (!balanceAmt.isNullOrEmpty()) (balanceAmt?.toDouble() ?: 0.0) else 0.0)
                    bean.grossValue = (saleAmt)
                    futurevalues.add(bean)
                    val max = max(bean.costValue, bean.grossValue)
                    if (max > maxMoney) {
                        maxMoney = max
                    }
                }

            }

            3 -> {

                for (i in 0 until storeSaleCountList.size) {
                    bean = IncomeBarBean()
                    // Labels keep only the text before the first "(", so "W3(x)" becomes "W3"; a
                    // time with no "(" is kept whole.
                    val split = storeSaleCountList[i].time.split("(")
                    if (split.isNotEmpty()) {
                        bean.tradeDate = split[0]
                    } else {
                        bean.tradeDate = (storeSaleCountList[i].time)
                    }

                    val saleAmt = storeSaleCountList[i].saleAmt
                    val balanceAmt = storeSaleCountList[i].balanceAmt
                    bean.costValue = (saleAmt - if (!balanceAmt.isNullOrEmpty()) balanceAmt!!.toDouble() else 0.0)
                    bean.grossValue = (saleAmt)
                    futurevalues.add(bean)

                    val max = max(bean.costValue, bean.grossValue)
                    if (max > maxMoney) {
                        maxMoney = max
                    }


                }

            }

            4, 5, 6 -> {

                for (i in 0 until storeSaleCountList.size) {
                    bean = IncomeBarBean()
                    val split = storeSaleCountList[i].time.split("(")
                    if (split.isNotEmpty()) {
                        bean.tradeDate = split[0]
                    } else {
                        bean.tradeDate = (storeSaleCountList[i].time)
                    }
                    val saleAmt = storeSaleCountList[i].saleAmt
                    val balanceAmt = storeSaleCountList[i].balanceAmt
                    if (!balanceAmt.isNullOrEmpty()) {
                        bean.costValue = (saleAmt - balanceAmt!!.toDouble())
                    } else bean.costValue = saleAmt

                    bean.grossValue = (saleAmt)
                    futurevalues.add(bean)

                    // The larger of the two values is compared, so a negative balance raises the
                    // maximum through costValue.
                    val max = max(bean.costValue, bean.grossValue)
                    if (max > maxMoney) {
                        maxMoney = max
                    }


                }

            }
        }

    }
}
