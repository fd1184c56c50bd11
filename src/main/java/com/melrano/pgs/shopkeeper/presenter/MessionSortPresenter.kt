/*
 * Loads the child categories for the view's categoryId from the media service and reports the
 * outcome back to the view. The request goes through addSubscription, and each callback reaches
 * the view only through the null-safe mvpView, so nothing happens if it is null.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.fastbean.TabListBean
import com.melrano.pgs.shopkeeper.contract.MessionSortContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

class MessionSortPresenter(val view: MessionSortContract.View) : BasePresenter<MessionSortContract.View>(view), MessionSortContract.Presenter {
    override fun requestMessionSort() {
        val detail = Api.Builder.getMediaService().getChildCategoryList(view.categoryId)
        addSubscription(detail, object : ApiCallback<TabListBean>() {
            override fun onSuccess(listBean: TabListBean?) {
                // A null bean gives null datas and a lastModifyTime of 0L.
                mvpView?.requestSuccess(listBean?.datas, listBean?.lastModifyTime ?: 0L)
            }

            override fun onError(errorCode: Int) {
                mvpView?.requestError()
            }

            // Left empty because onSuccess and onError already notify the view.
            override fun onFinish() = Unit

        })
    }

}
