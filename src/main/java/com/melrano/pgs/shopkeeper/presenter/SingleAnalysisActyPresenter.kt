/*
 * Binds SingleAnalysisActyContract.View to BasePresenter and keeps it as the public view property,
 * adding no methods of its own.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.contract.SingleAnalysisActyContract
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter

class SingleAnalysisActyPresenter constructor(val view: SingleAnalysisActyContract.View)
    : BasePresenter<SingleAnalysisActyContract.View>(view), SingleAnalysisActyContract.Presenter
