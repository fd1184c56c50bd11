/*
 * Hands its view to BasePresenter and implements the contract's Presenter without adding any
 * members of its own.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.contract.BusiniessTakeActyContract
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter

class BusiniessTakeActyPresenter(val view : BusiniessTakeActyContract.View) : BasePresenter<BusiniessTakeActyContract.View>(view),
    BusiniessTakeActyContract.Presenter {
}
