/*
 * Presenter for the BaiduSearchActyContract view that declares no members beyond what
 * BasePresenter supplies.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.contract.BaiduSearchActyContract
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter

class BaiduSearchActyPresenter(val view: BaiduSearchActyContract.View)
    : BasePresenter<BaiduSearchActyContract.View>(view), BaiduSearchActyContract.Presenter {

}
