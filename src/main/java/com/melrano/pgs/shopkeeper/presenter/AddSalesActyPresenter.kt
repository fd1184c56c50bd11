/*
 * Backs the screen for creating or editing a SKU's promotional sale: it loads the sale being
 * edited, gathers the SKU's other promotion periods, saves the form, and checks a chosen period
 * against the others. The periods live in timeList, which addTimeList and a successful
 * requestSalesGoods only ever add to, and which checkTimeUsable reads. A check therefore sees only
 * the periods loaded before it runs. Results go back to the view through mvpView callbacks.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap
import android.util.Log

import com.melrano.pgs.shopkeeper.bean.fastbean.SalesGoodsBean
import com.melrano.pgs.shopkeeper.bean.fastbean.SaveSalesGoodsBean
import com.melrano.pgs.shopkeeper.bean.fastbean.SkuSalesInfoBean
import com.melrano.pgs.shopkeeper.bean.my.SalesTimeBean
import com.melrano.pgs.shopkeeper.contract.AddSalesActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

class AddSalesActyPresenter(val view: AddSalesActyContract.View) : BasePresenter<AddSalesActyContract.View>(view),
    AddSalesActyContract.Presenter {

    /**
     * Periods already taken by other promotions. Entries are never removed, so a repeated load can
     * add duplicates; they do not change any check result.
     */
    private var timeList = ArrayList<SalesTimeBean>()
    override fun addTimeList(list: ArrayList<SalesTimeBean>) {
        timeList.addAll(list)
    }

    /**
     * salesId is sent even when null or the view is gone. Only storeSkuPsellInfo reaches the view,
     * and errors give no callback.
     */
    override fun requestSalesInfo() {
        addSubscription(
            Api.Builder.getStoreService().requestSalesInfo(mvpView?.salesId),
            object : ApiCallback<SkuSalesInfoBean>() {
                override fun onFinish() {
                }

                override fun onSuccess(model: SkuSalesInfoBean?) {
                    mvpView?.requestSalesInfoSuccess(model?.storeSkuPsellInfo)
                }

                override fun onError(errorCode: Int) {
                }
            })
    }

    /**
     * startTime and endTime name the period now being edited, so that period is left out of
     * timeList.
     */
    override fun requestSalesGoods(skuBarcode: String, startTime: Long, endTime: Long) {
        val map = ArrayMap<String, String>()
        map["skuBarcode"] = skuBarcode
        // With no view or no store code, the method returns before any request is made.
        map["storeCode"] = mvpView?.storeCode ?: return
        addSubscription(Api.Builder.getStoreService().requestSalesGoods(map),
            object : ApiCallback<SalesGoodsBean>() {
                override fun onFinish() {
                }

                override fun onSuccess(model: SalesGoodsBean?) {
                    // This is false when model is null, so nothing is added.
                    if (model?.isAddPsell == 1) {
                        // Collect the other promotion periods of this SKU, skipping the one being edited
                        for (item in model.storeSkuPsellInfos!!) {
                            // An entry is skipped only when both bounds match. Editing 100–200, a
                            // stored 100–300 is still added.
                            if (item.startTime != startTime || item.endTime != endTime) {
                                timeList.add(SalesTimeBean().apply {
                                    this.startTime = item.startTime
                                    this.endTime = item.endTime
                                })
                            }
                        }
                    }
                }

                override fun onError(errorCode: Int) {
                }
            })
    }

    override fun saveSalesGoods() {
        val map = ArrayMap<String, String?>()
        // The id is put in only when salesId is non-empty, so a blank id is never sent.
        if (mvpView?.salesId?.isNotEmpty() == true) {
            map["id"] = mvpView?.salesId
        }
        // The remaining fields are taken from the view as they are, nulls included.
        map["storeCode"] = mvpView?.storeCode
        map["startTime"] = mvpView?.startTime
        map["endTime"] = mvpView?.endTime
        map["skuBarcode"] = mvpView?.skuBarcode
        map["promotionPrice"] = mvpView?.promotionPrice
        map["pSellCount"] = mvpView?.sellCount

        addSubscription(Api.Builder.getStoreService().saveSalesGoods(map),
            object : ApiCallback<SaveSalesGoodsBean>() {
                override fun onFinish() {
                }

                override fun onSuccess(model: SaveSalesGoodsBean?) {
                    mvpView?.saveSuccess()
                }

                override fun onError(errorCode: Int) {
                    mvpView?.saveError()
                }
            })
    }

    /**
     * Returns true when the period is free. A side left at 0 is tested on its own, with strict
     * bounds, while a full period is tested for overlap, with inclusive bounds.
     */
    override fun checkTimeUsable(startTime: Long, endTime: Long): Boolean {
        Log.e("dev_log", "wojinl;ai")
        for (item in timeList) {
            Log.e(
                "dev_log",
                "start:" + item.startTime + "---" + startTime + "---end:" + item.endTime + " ---  " + endTime
            )
        }
        var flag = true
        if (timeList.size == 0)
            return flag
        // A zero bound means that side of the period has not been chosen yet
        when {
            // Only the end is chosen. With a stored 100–200, an end of 150 fails, while an end of
            // 100 or 200 passes.
            startTime == 0L -> for (item in timeList) {
                if (endTime > item.startTime && endTime < item.endTime) {
                    flag = false
                    break
                }
            }
            // Only the start is chosen, and it is tested the same strict way: a start of 150 fails
            // against 100–200.
            endTime == 0L -> for (item in timeList) {
                if (startTime > item.startTime && startTime < item.endTime) {
                    flag = false
                    break
                }
            }
            else -> for (item in timeList) {
                // Periods that share an endpoint count as overlapping. With a stored 100–200, a
                // new 200–300 fails because 200 >= 100 and 200 <= 200.
                if (endTime >= item.startTime && startTime <= item.endTime) {
                    flag = false
                    break
                }
            }
        }
        return flag
    }

}
