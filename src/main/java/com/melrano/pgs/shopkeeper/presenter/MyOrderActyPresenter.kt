/*
 * Binds MyOrderActyContract.View to BasePresenter and keeps it as the public view property, adding
 * no methods of its own.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.contract.MyOrderActyContract
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter

class MyOrderActyPresenter constructor(val view: MyOrderActyContract.View)
    : BasePresenter<MyOrderActyContract.View>(view), MyOrderActyContract.Presenter
