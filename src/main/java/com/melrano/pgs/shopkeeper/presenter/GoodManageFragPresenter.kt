/*
 * Fetches one page of the store's goods list, built from the view's offset, store code, item type
 * and optional keyword. It then hands back the rows, total and sync flag, or reports loginError.
 * requestAreaGoods is a separate call that sends only the store code and reports plain success or
 * error to the view.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap
import com.melrano.pgs.shopkeeper.bean.fastbean.DataBean
import com.melrano.pgs.shopkeeper.bean.fastbean.GoodManageBean
import com.melrano.pgs.shopkeeper.bean.goods.SaveGoodsBean
import com.melrano.pgs.shopkeeper.contract.GoodManageFragContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback
import io.reactivex.Observable

class GoodManageFragPresenter(val view: GoodManageFragContract.View) : BasePresenter<GoodManageFragContract.View>(view), GoodManageFragContract.Presenter {

    override fun loginNet() {
        // A null or empty offset returns before any request, and no view callback is made, so
        // neither loginSuccess nor loginError fires.
        if (mvpView?.offeset.isNullOrEmpty()) {
            return
        }
        val map: ArrayMap<String, String?> = ArrayMap()
        map.put("iDisplayStart", mvpView?.offeset)
        // The start index and the page length from Constants form the paging pair the service
        // expects.
        map.put("iDisplayLength", Constants.DISPLAY_LENGTH)
        map.put("storeCode", mvpView?.storeCode)
        map.put("itemType", mvpView?.type)
        // A keyword entry is added only when it is non-empty, so an empty search sends no keyword
        // filter at all.
        if (!mvpView?.keyWord.isNullOrEmpty()) {
            map.put("keyword", mvpView?.keyWord)
        }

        val observable: Observable<GoodManageBean> = Api.Builder.getStoreService().requestGoodsList(map)
        addSubscription(observable, object : ApiCallback<GoodManageBean>() {
            override fun onSuccess(model: GoodManageBean?) {
                // A null data field is reported through loginError, the same callback a network
                // error uses. Otherwise the data is cast to ArrayList and passed with total and
                // canSync.
                if (null != model?.data) {
                    mvpView?.loginSuccess(model?.data as ArrayList<DataBean>, model.total, model.canSync)
                } else {
                    mvpView?.loginError()
                }
            }

            override fun onError(errorCode: Int) {
                mvpView?.loginError()
            }

            override fun onFinish() {

            }
        })
    }

    override fun requestAreaGoods() {
        val map: ArrayMap<String, String?> = ArrayMap()
        map.put("storeCode", mvpView?.storeCode)
        val observable: Observable<SaveGoodsBean> = Api.Builder.getStoreService().requestAreaGoods(map)
        addSubscription(observable, object : ApiCallback<SaveGoodsBean>() {
            override fun onSuccess(model: SaveGoodsBean?) {
                // The response body is not read; any call that reaches onSuccess counts as
                // success.
                mvpView?.requestAreaGoodsSuccess()
            }

            override fun onError(errorCode: Int) {
                mvpView?.requestAreaGoodsError()
            }

            override fun onFinish() {
            }
        })
    }
}
