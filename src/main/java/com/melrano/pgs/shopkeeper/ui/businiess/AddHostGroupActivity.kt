/*
 * Lists device groups stored locally with LitePal and works in one of two modes picked by an int
 * extra: map mode, where a group is created from a location and a shop list chosen on a map, and
 * contract mode, where existing groups are ticked and handed back. In map mode the location
 * arrives as extras and the shops come from MapDeviceGroupSingle. A naming dialog then saves one
 * DeviceGroupDB plus one ShopInfoDB per shop, all sharing a generated device_id, and reloads the
 * list through the presenter. In contract mode the confirm button turns each ticked group into a
 * GaoContractDeviceGroupBean, stores the list in HasChoiceHostGroupSingle and finishes with
 * RESULT_OK. initView reads intentType, so the mode only takes effect there if getBundleExtras has
 * already run.
 */
package com.melrano.pgs.shopkeeper.ui.businiess

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.bussiness.AddHostGroupAdapter
import com.melrano.pgs.shopkeeper.bean.db.DeviceGroupDB
import com.melrano.pgs.shopkeeper.bean.db.ShopInfoDB
import com.melrano.pgs.shopkeeper.bean.fastbean.BaiduMapBean
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractDeviceGroupBean
import com.melrano.pgs.shopkeeper.contract.AddHostGroupActyContract
import com.melrano.pgs.shopkeeper.manager.HasChoiceHostGroupSingle
import com.melrano.pgs.shopkeeper.manager.MapDeviceGroupSingle
import com.melrano.pgs.shopkeeper.presenter.AddHostGroupActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.ui.cont.ContAgreementActivity
import com.melrano.pgs.shopkeeper.utils.ActivityManagerUtil
import com.melrano.pgs.shopkeeper.utils.ProgressDialogUtil
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.view.dialog.AddHostGroupsDialog
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.zhy.autolayout.AutoLinearLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.litepal.LitePal

/**
 * 新增设备组 - 百度地图提交过来
 */

class AddHostGroupActivity : MvpActivity<AddHostGroupActyPresenter>(), AddHostGroupActyContract.View {

    private val tvTitleName by bindView<TextView>(R.id.tv_title_name)
    private val btNext by bindView<Button>(R.id.bt_next)
    private val tvRight by bindView<TextView>(R.id.tv_right)
    private val tvNoData by bindView<TextView>(R.id.tv_no_data)
    private val linRight by bindView<AutoLinearLayout>(R.id.lin_right)
    private val myRecyclerView by bindView<MyRecyclerView>(R.id.myRecyclerView)

    // 设备组数据集合
    private var hostGroupsList = ArrayList<DeviceGroupDB>()

    // 适配器
    private var adapter: AddHostGroupAdapter? = null

    //已选显的点
    private var hasChoicePoints = ArrayList<Int>()

    // 页面传过来的精度、纬度、当前位置
    private var longitude: String? = ""
    private var latitude: String? = ""
    private var distance: String? = ""
    private var currentAddress: String? = ""
    // 当前屏幕位置
    private var screenType = -1
    // 传递过来的intent类型-表示是新增设备组或者是选择设备组
    private var intentType = INTENT_CONTRACT
    // 默认显示全部数据-第一次
    private var isFirstOpen = true
    // 已选的设备组device_id的list
    private var hasChoiceGroups: ArrayList<Long> = ArrayList()
    // 读取设备组数
    private var groupNumber: Int = 1

    /**
     * Shops for the group being created; stays null outside map mode, so a save then records zero
     * shops and writes no ShopInfoDB rows.
     */
    private var baiduMapList: ArrayList<BaiduMapBean>? = null

    /**
     * 返回去创建合同的数据
     */
    private var choiceDeviceList = ArrayList<GaoContractDeviceGroupBean>()

    override fun createPresenter(): AddHostGroupActyPresenter {
        return AddHostGroupActyPresenter(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_add_hostgroup
    }

    /**
     * Registers this activity with ActivityManagerUtil, which is what lets the exit() call in
     * button close it along with the rest of the registered flow.
     */
    override fun initView() {
        ActivityManagerUtil.getInstance().addActivity(this)
        tvTitleName.visibility = View.INVISIBLE
        linRight.visibility = View.VISIBLE
        tvRight.text = "增加设备组"

        if (intentType == INTENT_BAIDUMAP) {
            btNext.text = "下一步"
        } else {
            btNext.text = "确定选择"
        }

        //设置RecycleView的相关属性
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = layoutManager
        // 分割线
        val color = ContextCompat.getColor(context, R.color.transparent)
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, 0, 1, color))

        // The last argument puts the adapter in map mode when true; the same hostGroupsList object
        // is later refilled and passed to refresh.
        adapter = AddHostGroupAdapter(context, hostGroupsList, intentType == INTENT_BAIDUMAP)
        myRecyclerView.adapter = adapter
    }

    override fun getBundleExtras(extras: Bundle) {
        // A missing extra falls back to contract mode, so the pre-selected groups are read rather
        // than a location.
        intentType = extras.getInt(INTENT_TYPE, INTENT_CONTRACT)
        if (intentType == INTENT_BAIDUMAP) {
            longitude = extras.getString("longitude")
            latitude = extras.getString("latitude")
            distance = extras.getString("distance")
            currentAddress = extras.getString("currentAddress")
            screenType = extras.getInt("screenType", -1) // 当前屏幕位置
        } else if (intentType == INTENT_CONTRACT) {
            // Each string is parsed with toLong, which throws NumberFormatException on a
            // non-numeric entry; a null or empty list leaves nothing pre-selected.
            val stringArrayList = extras.getStringArrayList(advertOrCoupon) // 已选设备列表
            if (hasChoiceGroups.isNotEmpty())
                hasChoiceGroups.clear()
            if (stringArrayList != null && stringArrayList.isNotEmpty()) {
                stringArrayList.forEach {
                    hasChoiceGroups.add(it.toLong())
                }
            }
        }
    }

    override fun initdata() {
        // Computed before the dialog opens, because the dialog title and the saved deviceCode both
        // use this number.
        groupNumber = getGroupNumber()

        if (intentType == INTENT_BAIDUMAP) {
            val instance = MapDeviceGroupSingle.getInstance()
            baiduMapList = instance.mapLists
            // 显示添加设备组名称的dialog
            showAddGroupsDialog()
        }
        mvpPresenter.requestHostGroupsList()
    }

    /**
     * 设备组编号，用于命名
     */
    private fun getGroupNumber(): Int {
        // Returns the highest stored deviceCode plus one; codes 2, 5 and 3 give 6, and an empty
        // table gives 1. Because the running maximum starts at 0, stored codes that are all zero
        // or negative also give 1.
        val list = LitePal.select("deviceCode").find(DeviceGroupDB::class.java)
        var number = 0
        if (list != null && list.isNotEmpty()) {
            list.forEach {
                if (it.deviceCode > number)
                    number = it.deviceCode
            }
            number += 1
        } else {
            number = 1
        }
        return number
    }

    /**
     * 显示dialog
     */
    private fun showAddGroupsDialog() {
        // The negative button does nothing itself; the positive callback only dismisses the dialog
        // once a non-empty name is entered, otherwise it shows a toast.
        AddHostGroupsDialog.Builder(this)
                .setTitleName("设备组" + groupNumber + "组")
                .setEtHint("请输入设备组名称")
                .setEtType("all")
                .setNegativeButton(DialogInterface.OnClickListener { dialog, which -> })
                .setPositiveButton(object : AddHostGroupsDialog.OnGroupsClick {
                    override fun onClick(dialog: DialogInterface, groupName: String?) {
                        if (groupName == null || groupName.isEmpty()) {
                            this@AddHostGroupActivity.toast("请输入设备组名称")
                        } else {
                            dialog.dismiss()
                            ProgressDialogUtil.showLoadingDialog(context, "正在保存，请稍后……")
                            // The later observeOn(io) overrides the earlier main-thread one, so
                            // startStoreGroup runs on the io scheduler. When it returns false the
                            // filter drops the item and no reload is requested; on success the
                            // reload is posted to the main thread. The loading dialog opened just
                            // before is closed in requestHostGroupsSuccess.
                            Observable.just(1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .observeOn(Schedulers.io())
                                    .filter {
                                        startStoreGroup(groupName)
                                    }.observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        mvpPresenter.requestHostGroupsList()
                                    }
                        }
                    }
                })
                .create().show()
    }

    /**
     * Reloads whenever the activity comes back after being stopped, for example after a row opened
     * EditHostGroupActivity, so the list shows the current database contents.
     */
    override fun onRestart() {
        super.onRestart()
        mvpPresenter.requestHostGroupsList()
    }

    /**
     * 保存分组
     */
    fun startStoreGroup(groupName: String): Boolean {
        val stringBuilder = StringBuilder()
        // The id is the current millis with groupNumber appended as digits; millis 1234567890123
        // and group 7 give "12345678901237", parsed as 12345678901237.
        val deviceId = stringBuilder.append(System.currentTimeMillis()).append(groupNumber).toString().toLong()
        val saveAll = DeviceGroupDB()
        saveAll.deviceCode = groupNumber    // 设备组编号，也用于命名
        saveAll.deviceName = groupName  // 设备组名称，要求用户填写
        saveAll.currentLatitude = latitude    // 当前位置的纬度
        saveAll.currentLongitude = longitude  // 当前位置的经度
        saveAll.currentDistance = distance
        saveAll.screenType = screenType
        saveAll.currentAddress = currentAddress
        // Same count as the ShopInfoDB rows written below, since each map entry becomes exactly
        // one row.
        saveAll.shopNum = baiduMapList?.size ?: 0
        saveAll.device_id = deviceId

        val shopInfoDBList = ArrayList<ShopInfoDB>()
        "当前${baiduMapList?.size}".toString()
        baiduMapList?.forEach {
            val shopInfoDB = ShopInfoDB()
            shopInfoDB.storeName = it.storeName
            shopInfoDB.storeAddress = it.storeAddress
            shopInfoDB.storeDistance = it.distance
            shopInfoDB.storeCode = it.storeCode
            shopInfoDB.areaCode = it.areaCode
            shopInfoDB.areaAddress = it.areaName
            shopInfoDB.longitude = it.longitude
            shopInfoDB.latitude = it.latitude
            // Every shop starts selected; when the contract is built, only shops whose isSelect is
            // still true contribute store codes.
            shopInfoDB.isSelect = true
            shopInfoDB.device_id = deviceId
            shopInfoDBList.add(shopInfoDB)
        }
        // Shop rows are saved before the group row, and the method returns only the group's save
        // result, which drives the reload in showAddGroupsDialog.
        LitePal.saveAll(shopInfoDBList)
        return saveAll.save()
    }

    override fun setOnClickListener() {

        // Rows are looked up by position in hostGroupsList and the editor is opened with that
        // group's device_id.
        adapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener {
            override fun onRvClick(view: View?, position: Int) {
                val bundle = Bundle()
                val hostGroupsBean = hostGroupsList[position]
                bundle.putLong("device_id", hostGroupsBean.device_id)
                startActivity(EditHostGroupActivity::class.java, bundle)
            }
        })

        // 选中策略组-逻辑
        adapter?.setAllPointsListener(object : AddHostGroupAdapter.AllPointsListener {
            override fun cbChoiceState() {
                storeChoiceState()
            }

        })
    }

    /**
     * 保存选中的状态
     */
    private fun storeChoiceState() {
        if (hasChoicePoints.isNotEmpty())
            hasChoicePoints.clear()
        // Copies the adapter's ticked positions so that each later reload in
        // requestHostGroupsSuccess can restore them.
        hasChoicePoints.addAll(adapter!!.getCheckPositionList())
    }

    /**
     * Replaces the list contents, updates the empty view and reapplies the ticked positions. The
     * loading dialog opened by the save path is closed at the end.
     */
    override fun requestHostGroupsSuccess(deviceGroupDBList: ArrayList<DeviceGroupDB>) {
        if (hostGroupsList.size > 0) hostGroupsList.clear()
        // Runs only on the first load in contract mode: the incoming device_ids become list
        // indices. For example, chosen ids [11, 33] against loaded ids [11, 22, 33] give positions
        // [0, 2]. Later loads reuse hasChoicePoints as the checkboxes last left it, and these are
        // positions, not ids.
        if (intentType == INTENT_CONTRACT && isFirstOpen) {
            isFirstOpen = false
            if (hasChoiceGroups.isNotEmpty()) {
                // 第一次进来,需要根据已选的选项，进行显示
                for ((index, deviceDB) in deviceGroupDBList.withIndex()) {
                    if (hasChoiceGroups.contains(deviceDB.device_id)) {
                        hasChoicePoints.add(index)
                    }
                }
            }
        }
        if (deviceGroupDBList.isEmpty()) {
            tvNoData.visibility = View.VISIBLE
            myRecyclerView.visibility = View.GONE
        } else {
            tvNoData.visibility = View.GONE
            myRecyclerView.visibility = View.VISIBLE
        }
        hostGroupsList.addAll(deviceGroupDBList)
        adapter?.refresh(hostGroupsList)
        adapter?.setChoiceAllChoiceList(hasChoicePoints)
        ProgressDialogUtil.disMissDialog()
    }

    override fun button(v: View?) {
        when (v?.id) {
            R.id.bt_next -> {
                // 下一步-进入到合同条款页面
                if (intentType == INTENT_BAIDUMAP) {
                    // In map mode, opens the agreement screen and then calls exit() on the
                    // registry that initView added this activity to.
                    startActivity(Intent(context, ContAgreementActivity::class.java)
                            .putExtra("fromGroup", true))
                    ActivityManagerUtil.getInstance().exit()
                } else {
                    // 需要判断是否已选中数据
                    val checkPositionList = adapter?.getCheckPositionList()
                    if (checkPositionList == null || checkPositionList.isEmpty()) {
                        toast("请你勾选至少一个分组!")
                    } else {
                        // 开始循环
                        // 需要返回用户确认的device_id 以及每个分组的门店数量
                        if (choiceDeviceList.isNotEmpty())
                            // Cleared first so that a second confirm does not append beans on top
                            // of those from an earlier pass.
                            choiceDeviceList.clear()
                        ProgressDialogUtil.showLoadingDialog(context, "正在处理中……")
                        // Each ticked position is mapped to its device_id, then to a bean built
                        // from the group row and its shop rows. The second map emits the running
                        // size of choiceDeviceList, so with 3 ticks it emits 1, 2 and 3. Only the
                        // final emission passes the filter, and that is when the list is stored in
                        // HasChoiceHostGroupSingle. subscribeOn(io) keeps the LitePal queries off
                        // the main thread, while the finish step runs on the main thread.
                        Observable.fromIterable(checkPositionList)
                                .map {
                                    val deviceBean = hostGroupsList[it]
                                    deviceBean.device_id.toString()
                                }.map {
                                    val deviceGroupDB = LitePal.where("device_id = ?", it).findFirst(DeviceGroupDB::class.java)
                                    val findShopInfoDB = LitePal.where("device_id=?", it).find(ShopInfoDB::class.java)
                                    val storeCodeList = ArrayList<String>()
                                    for (infoDB in findShopInfoDB) {
                                        // Only shops still marked selected add their storeCode, so
                                        // a group can contribute fewer codes than its shopNum.
                                        if (infoDB.isSelect) {
                                            storeCodeList.add(infoDB.storeCode)
                                        }
                                    }
                                    val bean = GaoContractDeviceGroupBean(deviceGroupDB.currentAddress,
                                            deviceGroupDB.deviceName, deviceGroupDB.currentDistance, deviceGroupDB.screenType, //- 屏幕位置-头，中，底
                                            deviceGroupDB.currentLatitude, deviceGroupDB.currentLongitude, deviceGroupDB.device_id, storeCodeList)
                                    choiceDeviceList.add(bean)
                                    choiceDeviceList.size
                                }
                                .filter {
                                    // 所有处理完成
                                    if (it == checkPositionList.size) {
                                        val instance = HasChoiceHostGroupSingle.getInstance()
                                        instance.setHostGroupsLists(choiceDeviceList)
                                    }
                                    it == checkPositionList.size
                                }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    ProgressDialogUtil.disMissDialog()
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }
                    }
                }
            }

            // In map mode this just returns to the previous screen. In contract mode it opens the
            // map picker with type 1027 and request code 1, and onActivityResult handles the
            // reply.
            R.id.lin_right -> {
                // 加入设备组
                if (intentType == INTENT_BAIDUMAP) {
                    finish()
                } else {
                    // 选择设备组-跳转百度地图
                    val bundle = Bundle()
                    bundle.putInt(INTENT_TYPE, 1027)
                    startActivityForResult(BaiduMapShopActivity::class.java, bundle, 1)
                }
            }

            R.id.iv_back -> {
                // 返回
                finish()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts only request code 1 with result code 200 rather than RESULT_OK. The new location
        // and shop list replace the fields that startStoreGroup reads, so the dialog shown next
        // saves a group for this selection.
        if (requestCode == 1 && resultCode== 200 && data != null) {
            val extras = data.extras
            // 从点服务-返回的数据
            if (extras != null) {
                longitude = extras.getString("longitude")
                latitude = extras.getString("latitude")
                distance = extras.getString("distance")
                currentAddress = extras.getString("currentAddress")
                screenType = extras.getInt("screenType", -1)
                // 再次读取分组数量
                groupNumber = getGroupNumber()
                val instance = MapDeviceGroupSingle.getInstance()
                baiduMapList = instance.mapLists
                // 显示添加设备组名称的dialog
                showAddGroupsDialog()
            }
        }
    }

    /**
     * Removes this activity from the registry it joined in initView, so exit() no longer reaches
     * it.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityManagerUtil.getInstance().remove(this)
    }

    companion object {
        /**
         * Bundle key for the mode, read in getBundleExtras and also used when opening the map
         * picker.
         */
        const val INTENT_TYPE = "INTENT_TYPE"
        /**
         * 跳转百度地图
         */
        const val INTENT_BAIDUMAP = 0x201
        /**
         * 创建合同
         */
        const val INTENT_CONTRACT = 0x203
        /**
         * 星期合同再次进入百度地图
         */
        const val INTENT_CONTRACT_TO_MAP = 0x205

        /**
         * 已选中的广告/优惠券
         */
        const val advertOrCoupon = "ADVERTORCOUPON"
    }

}
