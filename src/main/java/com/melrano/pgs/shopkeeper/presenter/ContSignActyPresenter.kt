/*
 * Backs the contract signing screen with three separate server lookups: a price quote for the
 * contract being filled in, the advertiser tied to a contact phone number, and the category list.
 * Each one gets an Observable from the shared Api service and registers it through addSubscription
 * with a callback that maps the reply to a success or an error call on the view. The three calls
 * share no state in this class, so they can be made in any order.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.fastbean.GaoAdvertiserInfoDTO
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoCategoryListDTO
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractExpensesDTO
import com.melrano.pgs.shopkeeper.contract.ContSignActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class ContSignActyPresenter(view: ContSignActyContract.View): BasePresenter<ContSignActyContract.View>(view), ContSignActyContract.Presenter {

    var view : ContSignActyContract.View = view

    //计算价格
    override fun calculateContractPrice(json: String?) {
        // The JSON text is the whole request body, typed application/json, rather than a multipart
        // part as in the upload presenters.
        val observable: Observable<GaoContractExpensesDTO> = Api.Builder.getGaoService().calculateContractPrice(RequestBody.create(MediaType.parse("application/json"), json))


        addSubscription(observable, object : ApiCallback<GaoContractExpensesDTO?>() {
            override fun onSuccess(model: GaoContractExpensesDTO?) {
                if (model != null){
                    mvpView?.calculateContractPriceSuccess(model)
                }else{
                    mvpView?.calculateContractPriceError()
                }
            }



            override fun onFinish() {

            }

            override fun onError(`val`: Int) {
                mvpView?.calculateContractPriceError()
            }
        })

    }

    //根据手机号获取广告主信息
    override fun getAdvertiserInfoByMobile(linkMobile: String?) {
        // The phone number goes to the service as given; there is no null or blank check here.
        val observable: Observable<GaoAdvertiserInfoDTO> = Api.Builder.getGaoService().getAdvertiserInfoByMobile(linkMobile)

        addSubscription(observable, object : ApiCallback<GaoAdvertiserInfoDTO?>() {
            override fun onSuccess(model: GaoAdvertiserInfoDTO?) {
                if (model != null){
                    mvpView?.requestAdvertiserInfoSuccess(model)
                }else{
                    mvpView?.requestAdvertiserInfoError()
                }
            }

            override fun onFinish() {

            }

            override fun onError(`val`: Int) {
                mvpView?.requestAdvertiserInfoError()
            }

        })

    }

    override fun getCategoryList() {
        val observable: Observable<GaoCategoryListDTO> = Api.Builder.getGaoService().getCategoryList()
        addSubscription(observable, object : ApiCallback<GaoCategoryListDTO?>() {
            override fun onSuccess(model: GaoCategoryListDTO?) {
                // Success here needs the inner datas list, not just the wrapper: a reply with null
                // datas reports an error, and only the list itself reaches the view.
                if (model?.datas != null){
                    mvpView?.requestCategoryListSuccess(model?.datas)
                }else{
                    mvpView?.requestCategoryListError()
                }
            }

            override fun onFinish() {

            }

            override fun onError(`val`: Int) {
                mvpView?.requestCategoryListError()
            }

        })
    }
}
