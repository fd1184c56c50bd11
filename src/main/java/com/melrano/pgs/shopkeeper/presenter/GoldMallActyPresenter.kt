/*
 * Feeds the points mall screen with banner images, a paged list of redeemable goods, store owner
 * info and the points total. Each request is started on its own through addSubscription.
 * requestDetails starts two requests together, so requestDetailsSuccess and requestGoldNumSuccess
 * can arrive in either order. On the banner and goods requests, error code 10010 goes to
 * unusualSignError, and every other failure in this presenter produces no callback.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap

import com.melrano.pgs.shopkeeper.bean.fastbean.ConverteGoodsBean
import com.melrano.pgs.shopkeeper.bean.fastbean.GoodsBannerBean
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreBossInfoBean
import com.melrano.pgs.shopkeeper.bean.gold.AllGoldBean
import com.melrano.pgs.shopkeeper.contract.GoldMallActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback

class GoldMallActyPresenter (val view: GoldMallActyContract.View) : BasePresenter<GoldMallActyContract.View>(view),
                                                                GoldMallActyContract.Presenter {

    override fun requestBannerList() {
        addSubscription(Api.Builder.getMobileService().requestBannerList(),
            object : ApiCallback<GoodsBannerBean>(){

                override fun onSuccess(model: GoodsBannerBean?) {
                    // An empty or missing image list produces no callback, so the view keeps its
                    // current banners.
                    if(model?.images != null && !model!!.images.isEmpty()){
                        mvpView?.requestBannerSuccess(model.images)
                    }
                }

                override fun onError(errorCode: Int) {
                    if(errorCode == 10010){
                        mvpView?.unusualSignError()
                    }
                }

                override fun onFinish() {
                }
            })
    }

    override fun requestConverteGoods() {
        val paramsMap = ArrayMap<String, String?>()
        // Page size is fixed by Constants.DISPLAY_LENGTH while the view supplies the offset, so
        // the view controls which page comes back by changing getOffset before each call.
        paramsMap["pageSize"] = Constants.DISPLAY_LENGTH
        paramsMap["offset"] = mvpView?.getOffset()

        addSubscription(Api.Builder.getMobileService().requestConverteGoodsList(paramsMap),
            object : ApiCallback<ConverteGoodsBean>(){

                override fun onSuccess(model: ConverteGoodsBean?) {
                    // The view is called only when pointSkuList and its results are both non-null,
                    // and it receives the total from the same pointSkuList.
                    model?.pointSkuList?.results?.let { mvpView?.requestConverteGoodsSuccess(it, model!!.pointSkuList.total)  }
                }

                override fun onError(errorCode: Int) {
                    if(errorCode == 10010){
                        mvpView?.unusualSignError()
                    }
                }

                override fun onFinish() {
                }
            })
    }

    override fun requestDetails() {
        addSubscription(Api.Builder.getMobileService().getStoreBossInfo(),
            object : ApiCallback<StoreBossInfoBean>(){

                override fun onSuccess(model: StoreBossInfoBean?) {
                    // The model is forwarded even when null, so the view must accept a null store
                    // info.
                    mvpView?.requestDetailsSuccess(model)
                }

                override fun onError(errorCode: Int) {
                }

                override fun onFinish() {
                }
            })

        // Started right after the store info request without waiting for it, so the two run
        // concurrently.
        addSubscription(Api.Builder.getMobileService().requestAllGold(),
            object : ApiCallback<AllGoldBean>(){

                override fun onSuccess(model: AllGoldBean?) {
                    mvpView?.requestGoldNumSuccess(model)
                }

                override fun onError(errorCode: Int) {
                }

                override fun onFinish() {
                }
            })
    }

}
