/*
 * Loads the records between two days and pads dates for display. loginRecordNet reads firstDay and
 * lastDay from the view at call time, sends them, and parses the returned JSON string into a list
 * of MonthRecordBean for the view.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.alibaba.fastjson.JSON
import com.melrano.pgs.shopkeeper.bean.gold.MonthRecordBean
import com.melrano.pgs.shopkeeper.contract.DrawRecordActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

/**
 * desc: 提取记录Presenter
 */
class DrawRecordActyPresenter(val view: DrawRecordActyContract.View) :
    BasePresenter<DrawRecordActyContract.View>(view),
    DrawRecordActyContract.Presenter {

    override fun loginRecordNet() {
        val requestMonthRecordObservable = Api.Builder.getMobileService()
            .requestMonthRecord(mvpView?.firstDay, mvpView?.lastDay)

        addSubscription(requestMonthRecordObservable,
            object : ApiCallback<String>() {

                override fun onSuccess(model: String?) {
                    // A null or empty body produces no callback, so the view keeps what it showed
                    // before.
                    if (model != null && model.isNotEmpty()){
                        val listBean = JSON.parseArray(model, MonthRecordBean::class.java)
                        mvpView?.loginRecordSuccess(listBean)
                    }
                }
                override fun onError(errorCode: Int) {
                    // Only code 10010 is reported; any other error gives no callback.
                    if(errorCode == 10010){
                        mvpView?.unusualSignError()
                    }
                }
                override fun onFinish() {}
            })
    }

    override fun combinationData(value: String): String {
        val listDate = value.split("-")
        // Example: "Y-5-12" gives month "05" and day "12", so "Y-05-12". A string that does not
        // split into exactly three parts comes back unchanged, and a month or day part that is not
        // an integer makes toInt throw.
        if (listDate.size == 3 ){
            val month = if (listDate[1].toInt()<10) "0" + listDate[1] else listDate[1]
            val day = if (listDate[2].toInt()<10) "0" + listDate[2] else listDate[2]
            return listDate[0] + "-" + month + "-" + day
        }
        return value
    }
}
