/*
 * Edits one device group: the presenter loads the group's shops into requestHostShopSuccess, which
 * fills the list, the name field, the selected count and the select-all box. The adapter reports
 * each selection change back through a listener that keeps hasChoiceAllNum and checkPositionsList
 * current. Confirm checks the name, then writes the name, count and each shop's isSelect flag to
 * LitePal on an IO thread. The map button opens BaiduMapShopActivity with request code 100. A
 * result of 200 runs mergeInfoMapList, which adds the map's stores to the local tables, and then
 * the presenter reloads the list.
 */
package com.melrano.pgs.shopkeeper.ui.businiess

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.bussiness.EditHostGroupAdapter
import com.melrano.pgs.shopkeeper.bean.db.DeviceGroupDB
import com.melrano.pgs.shopkeeper.bean.db.ShopInfoDB
import com.melrano.pgs.shopkeeper.bean.fastbean.BaiduMapBean
import com.melrano.pgs.shopkeeper.contract.EditHostGroupActyContract
import com.melrano.pgs.shopkeeper.manager.MapDeviceGroupSingle
import com.melrano.pgs.shopkeeper.presenter.EditHostGroupActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.ProgressDialogUtil
import com.melrano.pgs.shopkeeper.utils.toEditable
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.zhy.autolayout.AutoLinearLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.litepal.LitePal

/**
 * @description: 编辑主机设备组界面
 */
class EditHostGroupActivity : MvpActivity<EditHostGroupActyPresenter>(), EditHostGroupActyContract.View {

    private val tvTitleName: TextView by bindView(R.id.tv_title_name) // 头部的中间标题
    private val tvRight: TextView by bindView(R.id.tv_right) // 头部的右侧文字
    private val tvShopNum: TextView by bindView(R.id.tv_shop_num) // 已选择的店铺数量
    private val tvHostName: TextView by bindView(R.id.tv_host_name)
    private val etSearch: EditText by bindView(R.id.et_search)
    private val tvNoData: TextView by bindView(R.id.tv_no_data)
    private val linRight: AutoLinearLayout by bindView(R.id.lin_right)
    private val myRecyclerView: MyRecyclerView by bindView(R.id.myRecyclerView)
    private val cbSelected: CheckBox by bindView(R.id.cb_selected) // 全选
    /**
     * Created in initView; every use goes through ?., so calls made before the adapter exists do
     * nothing.
     */
    private var adapter: EditHostGroupAdapter? = null
    // 请求参数, 基准经纬度
    private var longitude: String? = null
    private var latitude: String? = null
    /**
     * The range last loaded from the presenter, kept as text; mergeInfoMapList compares it as a
     * number and treats null as "0".
     */
    private var currentDistance: String? = null
    // 药店列表列数据
    private var hostGroupsList = ArrayList<ShopInfoDB>()
    // 当前选中的数量
    private var hasChoiceAllNum = 0
    // 选中的位置
    private var checkPositionsList = ArrayList<Int>()
    // 当前数据库查询得到的界别
    private var currentScreenType = -1
    // 设备id
    private var deviceId: Long = 0
    // 地图范围内药店列表列数据
    private var baiduMapList: ArrayList<BaiduMapBean>? = null


    /**
     * The presenter is given this activity as its view.
     */
    override fun createPresenter(): EditHostGroupActyPresenter = EditHostGroupActyPresenter(this)

    override fun getBundleExtras(extras: Bundle) {
        // getLong returns 0 when the extras hold no "device_id" key.
        deviceId = extras.getLong("device_id")
    }

    override fun initView() {
        tvTitleName.visibility = View.INVISIBLE

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = OrientationHelper.VERTICAL
        myRecyclerView.layoutManager = linearLayoutManager

        val color = ContextCompat.getColor(context, R.color.transparent)
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, color)) // 添加分割线
        // The adapter receives hostGroupsList itself, and requestHostShopSuccess later refreshes
        // it with that same list object.
        adapter = EditHostGroupAdapter(context, hostGroupsList)
        myRecyclerView.adapter = adapter
    }

    override fun initdata() {
        // The dialog stays open until requestHostShopSuccess or requestNotData dismisses it.
        ProgressDialogUtil.showLoadingDialog(context)
        mvpPresenter.requestHostShopList()
    }

    override fun setOnClickListener() {
        // Only a user press acts here, because of the isPressed check, so the code that sets
        // isChecked elsewhere in this class never triggers select-all or select-none. Both
        // branches pass isChecked on unchanged.
        cbSelected!!.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            if (button.isPressed) {
                if (isChecked) {
                    adapter?.setChoiceAllShopList(isChecked)

                } else {
                    adapter?.setChoiceAllShopList(isChecked)
                }
            }
        }
        // setOnClickListener attaches this listener through adapter?., so it has effect only once
        // initView has created the adapter.
        adapter?.setAllPointsListener(object : EditHostGroupAdapter.AllPointsListener {

            override fun onAllShopsNum(allNum: Int) {
                // This count is later saved as ShopNum on confirm and is the base that
                // mergeInfoMapList adds to.
                hasChoiceAllNum = allNum
                tvShopNum!!.text = "已选择数量为$allNum"
            }

            override fun onCheckShopsList(positions: List<Int>?) {
                if (!checkPositionsList.isEmpty()) {
                    checkPositionsList.clear()
                }
                // The reported positions replace the old ones; a null list throws here.
                checkPositionsList.addAll(positions!!) // 存储选中的位置
                // The box is checked when every row is selected, for example 5 of 5. With 4 of 5
                // it is unchecked, and only if it was checked before.
                if (checkPositionsList.size == hostGroupsList.size) {
                    cbSelected!!.isChecked = true
                } else {
                    if (cbSelected!!.isChecked) {
                        cbSelected!!.isChecked = false
                    }
                }
            }
        })
    }

    /**
     * 请求数据成功并回显数据
     */
    override fun requestHostShopSuccess(currentDistance: String, screenType: Int, longitude: String, latitude: String, deviceCode: Int, deviceName: String?, num: Int, lists: ArrayList<ShopInfoDB>) {
        // These values set the baseline that the map button sends out and that mergeInfoMapList
        // compares against.
        this.longitude = longitude
        this.latitude = latitude
        this.currentDistance = currentDistance
        currentScreenType = screenType
        // 根据请求的主机名称，动态进行赋值
        tvHostName!!.text = "设备" + deviceCode + "组"
        // The name is filled in only when present, and the cursor is placed at its end.
        if (!deviceName.isNullOrEmpty()) {
            etSearch!!.setText(deviceName.toEditable())
            etSearch!!.setSelection(deviceName.length)
        }
        // 已经选择了店铺的数量
        this.hasChoiceAllNum = num
        tvShopNum!!.text = "已选择数量为$num"
        // 刷新列表数据
        if (hostGroupsList.size > 0) {
            // Clearing in place keeps the list object that the adapter was created with.
            hostGroupsList.clear()
        }
        // An empty result hides the list and shows the no-data text.
        if (lists.isEmpty()) {
            tvNoData.visibility = View.VISIBLE
            myRecyclerView.visibility = View.GONE
        } else {
            tvNoData.visibility = View.GONE
            myRecyclerView.visibility = View.VISIBLE
        }
        hostGroupsList.addAll(lists)
        adapter?.refresh(hostGroupsList)
        // 遍历所有选中点，得到选中的药店编码
        adapter?.setChoiceAllShopList(lists)
        // The box is checked when the saved count equals the row count; with 0 rows and num 0 it
        // is checked too. This method never unchecks it.
        if (num == lists.size) {
            cbSelected!!.isChecked = true
        }
        // Called on every successful load, whatever the list size.
        myRecyclerView.loadNoFooter()
        // Closes the dialog opened by initdata or by the map-result flow.
        ProgressDialogUtil.disMissDialog()
    }

    /**
     * Returns the id read from the extras, or 0 if it was absent.
     */
    override fun getDeviceId_2(): Long {
        return deviceId
    }

    override fun requestNotData() {
        // The list on screen is left as it was; only the dialog is closed.
        toast("暂无数据")
        ProgressDialogUtil.disMissDialog()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_edit_hostgroup
    }

    override fun button(v: View?) {
        // The click is routed by view id.
        when (v?.id) {
            R.id.img_left -> finish()
            R.id.tv_cancle -> {
                val bundle = Bundle()
                // Request code 100 must match the check in onActivityResult, or the returned range
                // is ignored.
                bundle.putInt("INTENT_TYPE", 1029) // 编辑设备分组类型
                bundle.putString("longitude", longitude)
                bundle.putString("latitude", latitude)
                startActivityForResult(BaiduMapShopActivity::class.java, bundle, 100)
            }
            R.id.tv_confirm -> {
                // Whitespace is trimmed before the checks, so "  ab  " counts as 2 characters. The
                // name must be 1 to 20 characters.
                val searchInfo = etSearch!!.text.toString().trim() // 设备组名称
                if (searchInfo.isEmpty()) {
                    toast("设备组名称不能为null")
                    return
                } else if (searchInfo.length > 20) {
                    toast("设备组名称不能超过20个字")
                    return
                }
                // A null adapter result is treated the same as an empty selection.
                val choiceStoreCodes = adapter?.getChoicePoints() // 选中的店铺编码集合
                if (choiceStoreCodes == null || choiceStoreCodes.isEmpty()) {
                    toast("请至少选择一个店铺!")
                    return
                }
                // 存储当前的设备编辑信息
                storeEditGroupDB(choiceStoreCodes, searchInfo)
            }
        }
    }

    /**
     * 存储编辑信息
     */
    @SuppressLint("CheckResult")
    private fun storeEditGroupDB(choiceStoreCodes: ArrayList<String>, searchInfo: String) {
        // The loading dialog is dismissed in the subscriber below.
        ProgressDialogUtil.showLoadingDialog(context)
        Observable.just(deviceId.toString())
                .map {
                    // 更新设备组名称
                    val deviceGroupDB = ContentValues()
                    deviceGroupDB.put("deviceName", searchInfo)
                    deviceGroupDB.put("ShopNum", hasChoiceAllNum)
                    // All DeviceGroupDB rows with this device_id get the new name and the count
                    // held at the moment of the click.
                    LitePal.updateAll(DeviceGroupDB::class.java, deviceGroupDB, "device_id = ?", deviceId.toString())
                    //根据设备ID查询所有的店铺信息
                    LitePal.where("device_id=?", it).find(ShopInfoDB::class.java)
                }
                .map {
                    // Only rows whose flag differs are written. For example, if A is selected and
                    // B is not, and the chosen codes hold only B, then A is set false and B is set
                    // true.
                    for (shopInfoDB in it) {
                        // 确定当前编码是勾中了，还是取消了, 并更新其对应的标签
                        val isSelectShopCode = choiceStoreCodes.contains(shopInfoDB.storeCode)
                        if (shopInfoDB.isSelect != isSelectShopCode) {
                            val values = ContentValues()
                            values.put("isSelect", isSelectShopCode)
                            LitePal.update(ShopInfoDB::class.java, values, shopInfoDB.baseObjId)
                        }
                    }
                    // Emits true only when the device has at least one shop row. The filter below
                    // passes only true, and defaultIfEmpty then emits false, so the subscriber runs in both cases.
                    !it.isEmpty()
                }
                .filter { it }
                .defaultIfEmpty(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    ProgressDialogUtil.disMissDialog()
                    // On success the activity closes; on failure it stays open so the user can
                    // submit again.
                    if (it) {
                        toast("保存成功!")
                        finish()
                    } else {
                        toast("保存失败,请你重新提交!")
                    }
                }
    }


    /**
     * 回调数据，进行比较
     */
    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the reply to the map request, with result code 200, is handled.
        if (requestCode == 100 && resultCode == 200) {
            val extras = data?.extras
            if (extras != null) {
                // When a key is missing, the defaults are "0" for the range and -1 for the screen
                // type.
                val scopeDistance = extras.getString("distance", "0")  // 设备范围
                val screenType = extras.getInt("screenType", -1)
                // 进行比较
                ProgressDialogUtil.showLoadingDialog(context)
                // The merge runs inside filter on the IO thread. A true result lets 1 through; a
                // false result empties the stream, so defaultIfEmpty emits 0.
                Observable.just(1)
                        .filter {
                            mergeInfoMapList(scopeDistance, screenType)
                        }
                        .defaultIfEmpty(0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // With 1, the dialog stays open through the presenter reload;
                                    // requestHostShopSuccess and requestNotData are the methods
                                    // here that dismiss it.
                                    if (it == 1) {
                                        // 重新请求列表数据
                                        mvpPresenter.requestHostShopList()
                                    } else {
                                        ProgressDialogUtil.disMissDialog()
                                    }
                                }
                        )

            }
        }
    }

    /**
     * 比较存储两张表
     */
    private fun mergeInfoMapList(scopeDistance: String, screenType: Int): Boolean {
        // 地图范围内的店铺
        baiduMapList = MapDeviceGroupSingle.getInstance().mapLists
        // With no map stores, nothing is written and false is returned, so the list is not
        // reloaded.
        if (baiduMapList == null || baiduMapList!!.isEmpty()) { // 直接退出，不做筛选， 也不请求接口
            return false
        }

        // 新旧 设备范围, 两个取大的
        var newScopeDistance = currentDistance
        var isFlag = false
        if (scopeDistance.toDouble() > (currentDistance ?: "0").toDouble()) { // 以前小
            newScopeDistance = scopeDistance
            isFlag = true
        }

        // 新旧 屏幕大小, 不一样就为-1
        var newScreenType = currentScreenType
        // If the screen type differs, -1 is stored and the change is marked.
        if (currentScreenType != screenType) {
            newScreenType = -1
            isFlag = true
        }

        val availableStoreLists = ArrayList<String>() // 已在列表中的店铺编码
        val storeDBChoiceIds = ArrayList<Long>() // 需要勾选的店铺id
        //遍历出新的集合
        for (baiDuMap in baiduMapList!!) {
            for (storeShopDB in hostGroupsList) {
                if (baiDuMap.storeCode == storeShopDB.storeCode) {
                    if (!storeShopDB.isSelect) { // 当前未勾中的，之后更新为勾中
                        storeDBChoiceIds.add(storeShopDB.baseObjId)
                    }
                    availableStoreLists.add(baiDuMap.storeCode) // 存储当前合法的数据
                    break
                }
            }
        }

        // 去掉符合条件的集合，得到filter集合
        val filterStoreList = ArrayList<BaiduMapBean>()

        // Map stores with no matching row become new rows. A code that appears twice in the map
        // list and is absent from the list is inserted twice.
        for (baiDuMap in baiduMapList!!) {
            if (!availableStoreLists.contains(baiDuMap.storeCode)) {
                filterStoreList.add(baiDuMap)
            }
        }

        // 进行数据插入
        val resultList = ArrayList<ShopInfoDB>()
        for (baiDuMapBean in filterStoreList) {
            val shopInfo = ShopInfoDB()
            shopInfo.storeName = baiDuMapBean.storeName
            shopInfo.storeAddress = baiDuMapBean.storeAddress
            shopInfo.storeDistance = baiDuMapBean.distance
            shopInfo.storeCode = baiDuMapBean.storeCode
            shopInfo.areaCode = baiDuMapBean.areaCode
            shopInfo.areaAddress = baiDuMapBean.areaName
            shopInfo.longitude = baiDuMapBean.longitude
            shopInfo.latitude = baiDuMapBean.latitude
            // New rows start out selected and belong to this device.
            shopInfo.isSelect = true
            shopInfo.device_id = deviceId
            resultList.add(shopInfo)
        }

        // 插入
        LitePal.saveAll(resultList)
        // 更新为勾中
        for (storeId in storeDBChoiceIds) {
            val db = ContentValues()
            db.put("isSelect", true)
            LitePal.update(ShopInfoDB::class.java, db, storeId)
        }
        val newNum = "新加个数为: " + resultList.size
        // 范围、屏幕类型或店铺有变化时更新设备组表
        if (isFlag || resultList.isNotEmpty() || storeDBChoiceIds.isNotEmpty()) {
            val deviceGroupDB = ContentValues()
            deviceGroupDB.put("currentDistance", newScopeDistance)
            deviceGroupDB.put("screenType", newScreenType)
            // The count adds inserted and newly selected rows to the previous selected count. For example, 3 selected
            // plus 2 inserted stores 5.
            deviceGroupDB.put("ShopNum", hasChoiceAllNum + resultList.size + storeDBChoiceIds.size)

            LitePal.updateAll(DeviceGroupDB::class.java, deviceGroupDB, "device_id = ?", deviceId.toString())
        }
        // True is returned whenever the map list was non-empty, even if nothing changed, so the
        // list is always reloaded in that case.
        return true
    }




}
