/*
 * Binds a WithdrawSuccessActyContract view to BasePresenter and keeps it in a field; it sends no
 * requests.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.contract.WithdrawSuccessActyContract
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter

class WithdrawSuccessActyPresenter(view: WithdrawSuccessActyContract.View) : BasePresenter<WithdrawSuccessActyContract.View>(view), WithdrawSuccessActyContract.Presenter {
    val view: WithdrawSuccessActyContract.View = view
}
