/*
 * Binds SingleGoodsInfoActyContract.View to BasePresenter and keeps it as the public view
 * property, adding no methods of its own at all.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.contract.SingleGoodsInfoActyContract
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter

class SingleGoodsInfoActyPresenter constructor(val view: SingleGoodsInfoActyContract.View)
    : BasePresenter<SingleGoodsInfoActyContract.View>(view), SingleGoodsInfoActyContract.Presenter
