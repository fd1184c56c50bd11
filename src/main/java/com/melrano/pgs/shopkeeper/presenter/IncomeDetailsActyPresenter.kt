/*
 * Binds the income details view to BasePresenter and adds no requests or methods of its own.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.contract.IncomeDetailsActyContract
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter

class IncomeDetailsActyPresenter(view: IncomeDetailsActyContract.View): BasePresenter<IncomeDetailsActyContract.View>(view),IncomeDetailsActyContract.Presenter {

}
