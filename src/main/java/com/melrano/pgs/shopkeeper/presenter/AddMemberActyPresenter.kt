/*
 * Backs the member add/edit screen by loading member statuses, looking up a member by store and
 * mobile number, and saving the entered member. Status and lookup results go to the view through
 * requestStateSuccess and memberInfoSuccess. Saving builds a JSON body from the view's fields and
 * sends it to either the create or the update call, chosen by getType(). Errors from the two reads
 * are ignored; only the save reports failure to the view.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap

import com.alibaba.fastjson.JSONObject
import com.melrano.pgs.shopkeeper.bean.goods.SaveGoodsBean
import com.melrano.pgs.shopkeeper.bean.member.MemberInfoBean
import com.melrano.pgs.shopkeeper.bean.member.MemberStateBean
import com.melrano.pgs.shopkeeper.contract.AddMemberActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class AddMemberActyPresenter(view: AddMemberActyContract.View) : BasePresenter<AddMemberActyContract.View>(view), AddMemberActyContract.Presenter {

    override fun requestMemberState() {
        val observable = Api.Builder.getStoreService().requestMemberState()
        addSubscription(observable, object : ApiCallback<MemberStateBean>() {
            public override fun onSuccess(model: MemberStateBean?) {
                // If the response or its list is null, the view is not called at all.
                val mStatuslist = model?.memberStatuslist
                if (mStatuslist != null) {
                    // Builds two parallel lists in server order, so nameList[i] holds the
                    // statusValue and valueList[i] the memberStatus of the same entry. For
                    // example, three entries give two three-element lists.
                    val nameList = ArrayList<String>()
                    val valueList = ArrayList<String>()
                    for (statuslist in mStatuslist) {
                        nameList.add(statuslist.statusValue!!)
                        valueList.add(statuslist.memberStatus!!)
                    }
                    mvpView?.requestStateSuccess(nameList, valueList)
                }
            }

            public override fun onError(errorCode: Int) {

            }

            override fun onFinish() {
            }
        })
    }

    override fun requestMemberInfo() {
        val map = ArrayMap<String, String?>()
        map["storeCode"] = mvpView?.getStoreCode()
        // The lookup key is the store plus the mobile number currently entered in the view.
        map["mobileNo"] = mvpView?.getMobileNo()

        val observable = Api.Builder.getStoreService().requestMemberInfo(map)
        addSubscription(observable, object : ApiCallback<MemberInfoBean>() {
            public override fun onSuccess(model: MemberInfoBean?) {
                mvpView?.memberInfoSuccess(model)
            }

            public override fun onError(errorCode: Int) {

            }

            override fun onFinish() {
            }
        })
    }

    override fun saveMember() {
        val jsonObject = JSONObject()
        jsonObject.put("storeCode", mvpView?.getStoreCode())
        // Name, gender, birthday and points are added only when the view returns a non-empty
        // value. storeCode, mobileNo, idNo and memberStatus are always passed to put, even when
        // null or empty.
        if (!mvpView?.getMemberName().isNullOrEmpty()) {
            jsonObject.put("memberName", mvpView?.getMemberName())
        }
        jsonObject.put("mobileNo", mvpView?.getMobileNo())
        if (!mvpView?.getGender().isNullOrEmpty()) {
            jsonObject.put("gender", mvpView?.getGender())
        }
        if (!mvpView?.getBirthday().isNullOrEmpty()) {
            jsonObject.put("birthday", mvpView?.getBirthday())
        }
        jsonObject.put("idNo", mvpView?.getIdNo())
        jsonObject.put("memberStatus", mvpView?.getMemberStatus())

        if (!mvpView?.getPoints().isNullOrEmpty()) {
            jsonObject.put("points", mvpView?.getPoints())
        }

        // The member is sent as a raw JSON request body, unlike requestMemberInfo, which passes a
        // map.
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())

        var observable: Observable<SaveGoodsBean>
        // Type 289 selects saveMemberInfo; any other value, including the null result when no view
        // is attached, goes to updateMemberInfo.
        if (mvpView?.getType() == 289) {
            observable = Api.Builder.getStoreService().saveMemberInfo(body)
        } else {
            observable = Api.Builder.getStoreService().updateMemberInfo(body)
        }

        // Create and update both report through the same saveSuccess and saveError callbacks.
        addSubscription(observable, object : ApiCallback<SaveGoodsBean>() {
            public override fun onSuccess(model: SaveGoodsBean?) {
                mvpView?.saveSuccess()
            }

            public override fun onError(errorCode: Int) {
                mvpView?.saveError()
            }

            override fun onFinish() {
            }
        })

    }
}
