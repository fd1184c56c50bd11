/*
 * Wraps the gold and points requests: each request method builds an Observable from Api.Builder
 * and pairs it with an anonymous ApiCallback. It hands both to addSubscription, which runs the
 * call on the io scheduler and delivers the result on the main thread to a RequestDataGoldInfo
 * callback. Every observer is kept in one shared CompositeDisposable, so onUnsubscribe cancels all
 * outstanding requests together. saveGoodsToDB is the exception: it works on the local LitePal
 * cart table synchronously on the calling thread.
 */
package com.melrano.pgs.shopkeeper.ui.gold

import android.content.ContentValues
import android.content.Context
import android.util.ArrayMap
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.melrano.pgs.shopkeeper.bean.db.ShoppingCartDB
import com.melrano.pgs.shopkeeper.bean.fastbean.ConverteGoodsBean
import com.melrano.pgs.shopkeeper.bean.fastbean.MessionAllPointsgBean
import com.melrano.pgs.shopkeeper.bean.gold.AllGoldBean
import com.melrano.pgs.shopkeeper.bean.gold.BestGoldListBean
import com.melrano.pgs.shopkeeper.bean.gold.ReplacementGoldBean
import com.melrano.pgs.shopkeeper.bean.gold.SignGoldBean
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.utils.Constants
import com.zenvelix.common_base.retrofit.ApiCallback

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.ResourceObserver
import io.reactivex.schedulers.Schedulers

import org.litepal.LitePal

class TodayGoldManager(val context: Context) {

    /**
     * Holds every observer added by addSubscription; once disposed it stays non-null, so the null
     * checks never recreate it.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    init {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
    }

    /**
     * Fetches the replacement gold list for date; the body arrives as a JSON array string parsed
     * with fastjson, and a null or empty body calls neither callback method.
     */
    fun requestDataGold(date: String?, info: RequestDataGoldInfo<List<ReplacementGoldBean>>) {

        val observable = Api.Builder.getMobileService().requestReplacement(date)
        val subscription: ResourceObserver<String?> = object : ApiCallback<String?>() {
            override fun onSuccess(model: String?) {
                if (model != null && model.isNotEmpty()) {
                    val resultData = JSON.parseArray(model, ReplacementGoldBean::class.java)
                    info?.onsuccess(resultData)
                }
            }

            override fun onFinish() {
            }

            override fun onError(errorCode: Int) {
                info?.onError(errorCode.toString())
            }
        }
        addSubscription(observable, subscription)
    }

    /**
     * The cast is unchecked because both parameters are star-projected, so each caller must pair
     * an Observable and observer of the same element type. If onUnsubscribe has already disposed
     * the composite, RxJava disposes the newly added observer at once and its callbacks stop.
     */
    @Suppress("UNCHECKED_CAST")
    private fun addSubscription(observable: Observable<*>, subscriber: ResourceObserver<*>) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber as Observer<in Any>)
        mCompositeDisposable?.add(subscriber)
    }


    fun onUnsubscribe() {
        mCompositeDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * Result contract for every request here; onsuccess may receive null, e.g. when the points
     * total is missing, and onError gets either the numeric code as text or a fixed message.
     */
    abstract class RequestDataGoldInfo<T> {
        abstract fun onsuccess(model: T?)
        abstract fun onError(error: String)
    }


    /**
     * 签到
     */
    fun requestSignGold(recordId: String, info: RequestDataGoldInfo<SignGoldBean>) {

        // A response whose isSuccess is false shows its message as a Toast instead of calling
        // info, while a null body is reported through onError.
        val observable = Api.Builder.getMobileService().requestSignGold(recordId)
        val subscription: ResourceObserver<SignGoldBean?> = object : ApiCallback<SignGoldBean?>() {
            override fun onSuccess(model: SignGoldBean?) {
                if (model != null) {
                    if (model.isSuccess()) {
                        info?.onsuccess(model)
                    } else {
                        Toast.makeText(context,model.message,Toast.LENGTH_SHORT).show()
                    }
                } else {
                    info?.onError("请求失败!")
                }
            }

            override fun onFinish() {
            }

            override fun onError(errorCode: Int) {
                // Code 10010 is turned into a fixed message asking the user to log in again; any
                // other code is passed on as its digits, e.g. 500 becomes "500".
                if (errorCode == 10010) {
                    info?.onError("登录已过期,请你重新登录!")
                } else {
                    info?.onError(errorCode.toString())
                }
            }
        }
        addSubscription(observable, subscription)
    }

    /**
     * 积分
     */
    fun requestAllGoldNum(info: RequestDataGoldInfo<String>) {
        val observable = Api.Builder.getMobileService().requestAllGold()
        val subscription: ResourceObserver<AllGoldBean?> = object : ApiCallback<AllGoldBean?>() {
            override fun onSuccess(model: AllGoldBean?) {
                // Only the toatalPoints field is passed on, so a null body yields onsuccess(null).
                info?.onsuccess(model?.toatalPoints)
            }

            override fun onFinish() {
            }

            override fun onError(errorCode: Int) {
                // Only code 10010 reaches onError; any other failure ends without a callback.
                if (errorCode == 10010) {
                    info?.onError(errorCode.toString())
                }
            }
        }
        addSubscription(observable, subscription)
    }

    /**
     * 获取轮播图
     */
    fun requestBannerData(info: RequestDataGoldInfo<List<BestGoldListBean>>) {
        // Same string-to-list parsing as requestDataGold, with the same silence on an empty body.
        val observable = Api.Builder.getMobileService().requestBestGoldList()
        val subscription: ResourceObserver<String?> = object : ApiCallback<String?>() {
            override fun onSuccess(model: String?) {
                if (model != null && model.isNotEmpty()) {
                    val resultData = JSON.parseArray(model, BestGoldListBean::class.java)
                    info?.onsuccess(resultData)
                }
            }

            override fun onFinish() {
            }

            override fun onError(errorCode: Int) {
                info?.onError(errorCode.toString())
            }
        }
        addSubscription(observable, subscription)
    }


    /**
     * 缓存数据
     */
    fun saveGoodsToDB(pointSkuId:Int,info: RequestDataGoldInfo<String>) {
      // Runs on the caller's thread; goodsId is stored as text, so the Int id is matched by its
      // string form.
      val cartGoodsList =   LitePal.where("goodsId = ?", pointSkuId.toString()).find(ShoppingCartDB::class.java)
        // A first add inserts one row with quantity 1 and state 0; callbacks run synchronously
        // before this method returns.
        if (cartGoodsList.size == 0) {
            val cartGoods = ShoppingCartDB()
            cartGoods.goodsId =  pointSkuId.toString()
            cartGoods.goodsNum = 1
            cartGoods.goodsState=0
            if (cartGoods.save()) {
                info.onsuccess("保存成功!")
            }else{
                info.onError("保存失败!")
            }
        } else {
            val cartGoods = cartGoodsList.get(0)
            val values = ContentValues()
            // Increments from the first matching row, e.g. goodsNum 2 becomes 3; updateAll writes
            // that value to every row with this goodsId, and zero rows affected counts as failure.
            values.put("goodsNum", cartGoods.goodsNum + 1)
            val rowsAffected: Int = LitePal.updateAll(ShoppingCartDB::class.java, values, "goodsId = ?", cartGoods.goodsId)
            if (rowsAffected>0){
                info.onsuccess("保存成功!")
            }else{
                info.onError("保存失败!")
            }
        }
    }


    /**
     * 兑换列表
     */
    fun requestConverteGoods(offset: String, skuName: String, isNew: String, info: RequestDataGoldInfo<ConverteGoodsBean>) {
        // pageSize and offset are always sent, while an empty skuName or isNew is left out, e.g.
        // offset "20", skuName "", isNew "1" sends pageSize, offset=20 and isNew=1.
        val options: MutableMap<String, String> = ArrayMap()
        options["pageSize"] = Constants.DISPLAY_LENGTH
        options["offset"] = offset
        if (skuName.isNotEmpty()) {
            options["skuName"] = skuName
        }
        if (isNew.isNotEmpty()) {
            options["isNew"] = isNew
        }
        val observable = Api.Builder.getMobileService().requestConverteGoodsList(options)
        val subscription: ResourceObserver<ConverteGoodsBean?> = object : ApiCallback<ConverteGoodsBean?>() {
            override fun onSuccess(model: ConverteGoodsBean?) {
                info?.onsuccess(model)
            }

            override fun onError(errorCode: Int) {
                info?.onError((errorCode).toString())
            }
            override fun onFinish() {

            }
        }
        addSubscription(observable, subscription)
    }


    /**
     * 任务积分数
     */
    fun requestMessionAllPoints(storeCode: String, info: RequestDataGoldInfo<MessionAllPointsgBean>) {
        // Unlike the other requests this one goes through getMediaService, with the store code as
        // its only argument.
        val observable = Api.Builder.getMediaService().requestAllPoints(storeCode)
        val subscription: ResourceObserver<MessionAllPointsgBean?> = object : ApiCallback<MessionAllPointsgBean?>() {
            override fun onSuccess(model: MessionAllPointsgBean?) {
                info?.onsuccess(model)
            }

            override fun onFinish() {
            }

            override fun onError(errorCode: Int) {
                info?.onError((errorCode).toString())
            }
        }
        addSubscription(observable, subscription)
    }
}
