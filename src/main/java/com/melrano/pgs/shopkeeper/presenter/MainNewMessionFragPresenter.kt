/*
 * Loads the tab list from the media service and tells the view whether usable tabs came back.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.fastbean.TabListBean
import com.melrano.pgs.shopkeeper.contract.MainNewMessionFragContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

class MainNewMessionFragPresenter(view: MainNewMessionFragContract.View) : BasePresenter<MainNewMessionFragContract.View>(view), MainNewMessionFragContract.Presenter {

    val view: MainNewMessionFragContract.View = view

    override fun requestTabList() {
        // The request takes no parameters, so it reads no state from the view and can be repeated
        // as is.
        val observable = Api.Builder.mediaService.requestTabList()
        addSubscription(observable, object : ApiCallback<TabListBean>() {
            override fun onSuccess(model: TabListBean?) {
                // A non-empty datas list goes to requestTabListSuccess, with lastModifyTime
                // defaulting to 0. A null body or an empty list calls requestTabError instead.
                if (!model?.datas.isNullOrEmpty()) {
                    mvpView?.requestTabListSuccess(model?.datas, model?.lastModifyTime ?: 0L)
                } else {
                    mvpView?.requestTabError()
                }
            }

            override fun onError(errorCode: Int) {
            }

            override fun onFinish() {
            }
        })
    }
}
