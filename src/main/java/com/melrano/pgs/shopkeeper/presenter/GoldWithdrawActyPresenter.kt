/*
 * Loads the withdrawal screen's data from the mobile service and pushes it to the view: the
 * selectable amounts, whether this is the first withdrawal, and the remark text.
 * requestDrawoutMainInfo gets all three in one response. requestIsFirstWithdraw instead fetches
 * the flag and then chains into the private list request, passing the flag along.
 * requestGoldExPalin fetches the remark on its own. Every request is registered through
 * addSubscription with an ApiCallback whose onError and onFinish are empty, so a failed call
 * leaves the view unchanged.
 */
package com.melrano.pgs.shopkeeper.presenter

import com.melrano.pgs.shopkeeper.bean.fastbean.DrawoutMainInfoBean
import com.melrano.pgs.shopkeeper.bean.fastbean.GoldExPalinBean
import com.melrano.pgs.shopkeeper.bean.fastbean.IsFirstWithdrawBean
import com.melrano.pgs.shopkeeper.bean.fastbean.WithdrawPointListBean
import com.melrano.pgs.shopkeeper.contract.GoldWithdrawActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback
import io.reactivex.Observable

class GoldWithdrawActyPresenter(val view: GoldWithdrawActyContract.View) : BasePresenter<GoldWithdrawActyContract.View>(view), GoldWithdrawActyContract.Presenter {
    /**
     * One response feeds two view calls, first the amounts with the first-withdrawal flag and then
     * the remark. A null model triggers neither call and, unlike the chained requests below, does
     * not call requestError.
     */
    override fun requestDrawoutMainInfo() {
        val observable: Observable<DrawoutMainInfoBean> = Api.Builder.getMobileService().requestDrawoutMainInfo()
        addSubscription(observable, object : ApiCallback<DrawoutMainInfoBean>() {
            override fun onSuccess(model: DrawoutMainInfoBean?) {
                if (null != model) {
                    mvpView?.requestWithdrawList(model.drawoutAmountValues,model.isFirstDrawout)
                    mvpView?.requestExpalinSuccess(model.drawoutRemark)
                }
            }

            override fun onError(errorCode: Int) {

            }

            override fun onFinish() {
            }
        })
    }

    override fun requestGoldExPalin() {
        val observable: Observable<GoldExPalinBean> = Api.Builder.getMobileService().requestGoldExPalin()
        addSubscription(observable, object : ApiCallback<GoldExPalinBean>() {
            override fun onSuccess(model: GoldExPalinBean?) {
                // The remark is forwarded even when the model is null, so in that case the view
                // receives null text.
                mvpView?.requestExpalinSuccess(model?.drawoutRemark)
            }

            override fun onError(errorCode: Int) {
            }

            override fun onFinish() {
            }
        })
    }

    /**
     * This is the first of two sequential calls. The list request starts only after this one
     * succeeds with a non-null model, because it needs the flag from this response.
     */
    override fun requestIsFirstWithdraw() {
        val observable: Observable<IsFirstWithdrawBean> = Api.Builder.getMobileService().requestIsFirstWithdraw()
        addSubscription(observable, object : ApiCallback<IsFirstWithdrawBean>() {
            override fun onSuccess(model: IsFirstWithdrawBean?) {
                if (null != model) {
                    requestWithdrawList(model.isFirstDrawout)
                } else {
                    mvpView?.requestError()
                }
            }

            override fun onError(errorCode: Int) {
            }

            override fun onFinish() {
            }
        })
    }

    /**
     * The callback closure captures firstDrawout, so the view gets the amount list together with
     * the flag from the earlier response. A null list model calls requestError instead.
     */
    private fun requestWithdrawList(firstDrawout: Boolean) {
        val observable: Observable<WithdrawPointListBean> = Api.Builder.getMobileService().requestWithdrawList()
        addSubscription(observable, object : ApiCallback<WithdrawPointListBean>() {
            override fun onSuccess(model: WithdrawPointListBean?) {
                if (null != model) {
                    mvpView?.requestWithdrawList(model.drawoutAmountValues,firstDrawout)
                } else {
                    mvpView?.requestError()
                }
            }

            override fun onError(errorCode: Int) {
            }

            override fun onFinish() {
            }
        })
    }

}
