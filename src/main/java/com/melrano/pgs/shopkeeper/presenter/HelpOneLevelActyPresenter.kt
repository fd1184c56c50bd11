/*
 * Fetches the top-level help modules for the view's store and passes the module list to the view,
 * or calls loginError when the request fails. Only the store code is sent.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap
import com.melrano.pgs.shopkeeper.bean.fastbean.HelpOneLevelBean
import com.melrano.pgs.shopkeeper.contract.HelpOneLevelActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback
import io.reactivex.Observable

class HelpOneLevelActyPresenter(val view: HelpOneLevelActyContract.View) : BasePresenter<HelpOneLevelActyContract.View>(view), HelpOneLevelActyContract.Presenter {

    override fun loginNet() {
        val arrayMap: ArrayMap<String, String?> = ArrayMap()
        // The map's value type allows null, so a detached view sends a null storeCode rather than
        // skipping the request.
        arrayMap["storeCode"] = mvpView?.storeCode

        val observable: Observable<HelpOneLevelBean> = Api.Builder.getStoreService().requeryHelpOneLevelList(arrayMap)
        addSubscription(observable, object : ApiCallback<HelpOneLevelBean>() {
            override fun onSuccess(model: HelpOneLevelBean?) {
                // A null model reaches loginSuccess with a null list instead of loginError, so the
                // view must handle null modules.
                mvpView?.loginSuccess(model?.moduleList)
            }

            override fun onError(errorCode: Int) {
                mvpView?.loginError()
            }

            override fun onFinish() {
            }
        })
    }
}
