/*
 * Sends a new contract to the server as a multipart upload and reports the result to the view.
 * addContract wraps the JSON text and one image file into request parts, gets an Observable from
 * the shared Api service, and hands it to addSubscription with a callback. A non-null reply goes
 * to addContractSuccess; a null reply or any error code goes to addContractError.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractExpensesDTO
import com.melrano.pgs.shopkeeper.contract.ContConfirmActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ContConfirmActyPresenter(view: ContConfirmActyContract.View): BasePresenter<ContConfirmActyContract.View>(view), ContConfirmActyContract.Presenter {

    var view : ContConfirmActyContract.View = view

    override fun addContract(json: String?, file: File?) {
        val body :RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), json)
        val imageBody :RequestBody = RequestBody.create(MediaType.parse("image/*"), file)
        // The image part goes under the form field name "file", with the file's own name as its
        // filename.
        val body2 = MultipartBody.Part.createFormData("file",file?.name,imageBody)


        val observable: Observable<GaoContractExpensesDTO> = Api.Builder.getGaoService().addContract(body,body2)


        addSubscription(observable, object : ApiCallback<GaoContractExpensesDTO?>() {
            override fun onSuccess(model: GaoContractExpensesDTO?) {
                if (model != null){
                    mvpView?.addContractSuccess(model)
                }else{
                    mvpView?.addContractError()
                }
            }



            override fun onFinish() {

            }

            override fun onError(`val`: Int) {
                mvpView?.addContractError()
            }
        })

    }
}
