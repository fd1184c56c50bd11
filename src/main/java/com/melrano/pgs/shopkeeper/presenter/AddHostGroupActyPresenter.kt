/*
 * Loads every DeviceGroupDB row stored through LitePal and passes the whole list to the attached
 * view; when no view is attached, the result is dropped.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.db.DeviceGroupDB
import com.melrano.pgs.shopkeeper.contract.AddHostGroupActyContract
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import org.litepal.LitePal

class AddHostGroupActyPresenter(val view: AddHostGroupActyContract.View)
    : BasePresenter<AddHostGroupActyContract.View>(view), AddHostGroupActyContract.Presenter {
    override fun requestHostGroupsList() {
        val list = LitePal.findAll(DeviceGroupDB::class.java)
        mvpView?.requestHostGroupsSuccess(list as ArrayList<DeviceGroupDB>)
    }
}
