/*
 * Binds SalesAnalysisActyContract.View to BasePresenter and keeps it as the public view property,
 * adding no methods of its own.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.contract.SalesAnalysisActyContract
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter

class SalesAnalysisActyPresenter constructor(val view: SalesAnalysisActyContract.View)
    : BasePresenter<SalesAnalysisActyContract.View>(view), SalesAnalysisActyContract.Presenter
