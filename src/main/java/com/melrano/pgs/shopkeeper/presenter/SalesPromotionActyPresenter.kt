/*
 * Looks up a barcode in the view's store and routes the reply: promotion info goes to the view, a
 * reached count shows a toast, and a not-found reply tells the view the item doesn't exist.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap
import com.melrano.pgs.shopkeeper.bean.fastbean.SalesGoodsBean
import com.melrano.pgs.shopkeeper.contract.SalesPromotionActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback
import com.zenvelix.common_base.utils.ToastUtils

class SalesPromotionActyPresenter(val view: SalesPromotionActyContract.View) : BasePresenter<SalesPromotionActyContract.View>(view), SalesPromotionActyContract.Presenter {

    override fun requestSalesGoods() {
        val map = ArrayMap<String, String?>()
        map["skuBarcode"] = mvpView?.barCode
        map["storeCode"] = mvpView?.storeCode
        val observable = Api.Builder.getStoreService().requestSalesGoods(map)
        addSubscription(observable, object : ApiCallback<SalesGoodsBean?>() {
            override fun onSuccess(model: SalesGoodsBean?) {
                // Checked in order: isAddPsell 1 passes storeSkuPsellInfos on; 0 with a nonzero
                // number shows that count in a toast; otherwise only a msg equal to the fixed text
                // calls thisGoodsNotExit, and any other reply, including null, is dropped.
                if(model != null && model.isAddPsell == 1){
                    mvpView?.requestSalesSuccess(model.storeSkuPsellInfos)
                }else if(model != null && model.isAddPsell == 0 && model.number!=0){
                    ToastUtils.showToast("该商品已经设置促销为 ${model.number} 条,不可新增了")
                }else if(model?.msg == "查询结果为空"){
                    mvpView?.thisGoodsNotExit()
                }
            }
            override fun onError(errorCode: Int) { }
            override fun onFinish() { }
        })
    }

}
