/*
 * Loads a saved device group from the local LitePal database and gives the view its details and
 * shop list. requestHostShopList looks up the DeviceGroupDB row for the view's device id on an io
 * thread. While mapping the row to its shop list, it copies the row's fields into locals and
 * counts the selected shops. The view then gets everything in one requestHostShopSuccess call on
 * the main thread, or requestNotData if the lookup fails or finds no shops.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.db.DeviceGroupDB
import com.melrano.pgs.shopkeeper.bean.db.ShopInfoDB
import com.melrano.pgs.shopkeeper.bean.fastbean.HostShopsListBean
import com.melrano.pgs.shopkeeper.contract.EditHostGroupActyContract
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.litepal.LitePal

class EditHostGroupActyPresenter(view: EditHostGroupActyContract.View): BasePresenter<EditHostGroupActyContract.View>(view), EditHostGroupActyContract.Presenter {

    val view : EditHostGroupActyContract.View = view


    private val shopLists = ArrayList<HostShopsListBean>()

    override fun requestHostShopList() {
        // If mvpView or deviceId_2 is null, toString yields the text "null", and the query then
        // searches for that text.
        val deviceId = mvpView?.deviceId_2.toString()
        // These locals are written in the map and filter steps on the io thread and read by the
        // success handler on the main thread, so they only hold row data once the stream has
        // emitted.
        var screenType = 0
        var deviceName = ""
        var deviceCode = 0
        var currentLatitude = ""
        var currentLongitude = ""
        var currentDistance = ""

        // num counts shops with isSelect set; for example, five shops with two selected give 2.
        var num = 0
        Observable.just(deviceId)
                .map { t->LitePal.where("device_id = ?", t).findFirst(DeviceGroupDB::class.java)  }
                .filter { t->t != null }
                .map {
                    deviceCode = it.deviceCode
                    deviceName = it.deviceName
                    currentLongitude = it.currentLongitude
                    currentLatitude = it.currentLatitude
                    currentDistance = it.currentDistance
                    screenType = it.screenType
                    it.shopInfoListId
                }
                .filter { t->
                    if (t != null) {
                        for (list in t) {
                            if (list.isSelect)
                                num++
                        }
                    }
                    // A missing row or a null or empty shop list drops the item. singleOrError then
                    // ends the stream in an error, so requestNotData runs.
                    !(t == null || t.isEmpty())
                }
                .singleOrError()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mvpView?.requestHostShopSuccess(currentDistance,screenType,currentLongitude,currentLatitude,deviceCode,deviceName,num,it as ArrayList<ShopInfoDB>)
                },{e->
                    mvpView?.requestNotData()
                })

    }

}
