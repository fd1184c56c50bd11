/*
 * Shows a Baidu map of shops around a point and lets the user pick a radius and screen filter,
 * then hands the resulting shop list on. The point comes either from live location or, in
 * INTENT_ADD_MAP mode, from coordinates in the launch extras; a search screen can move it later.
 * Positioning starts from setAddMapLocation, which onCreate and the map-loaded callback both call;
 * it only proceeds once both have run. A location fix or chosen point calls the presenter's
 * requestMapList, which reads state through the getters here. requestMapListSuccess fills the
 * bottom-sheet list and asks for the device region, and requestDeviceSuccess redraws the markers.
 * Finished pans or zooms ask for the region again, and submit puts the list in
 * MapDeviceGroupSingle before leaving.
 */
package com.melrano.pgs.shopkeeper.ui.businiess

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.PolygonOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.district.DistrictResult
import com.baidu.mapapi.search.district.DistrictSearch
import com.baidu.mapapi.search.district.DistrictSearchOption
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.sug.SuggestionResult
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.bussiness.BaiduMapAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.BaiduMapBean
import com.melrano.pgs.shopkeeper.bean.fastbean.MapMarkBean
import com.melrano.pgs.shopkeeper.contract.BaiduMapShopActyContract
import com.melrano.pgs.shopkeeper.manager.LocationCurrentManager
import com.melrano.pgs.shopkeeper.manager.MapDeviceGroupSingle
import com.melrano.pgs.shopkeeper.presenter.BaiduMapShopActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.ActivityManagerUtil
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.ProgressDialogUtil
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.utils.ToolUtils
import com.melrano.pgs.shopkeeper.view.dialog.AddHostGroupsDialog
import com.melrano.pgs.shopkeeper.view.dialog.ChoiceScreenDialog
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.zenvelix.common_base.utils.ToastUtils
import com.zhy.autolayout.AutoLinearLayout
import com.zhy.autolayout.AutoRelativeLayout

/**
 * The presenter talks to this activity through the contract's View methods. LocationCurrentManager
 * calls receiveLocation with each fix once this activity is registered as its listener in
 * setOnClickListener.
 */
class BaiduMapShopActivity : MvpActivity<BaiduMapShopActyPresenter>(), BaiduMapShopActyContract.View, LocationCurrentManager.OnLocationListener {

    /**
     * Only hides the loading dialog. The list, markers and summary keep whatever they showed
     * before the failed request.
     */
    override fun requestError() {
        ProgressDialogUtil.disMissDialog()
    }

    override fun showLoadDialog() {
        ProgressDialogUtil.showLoadingDialog(context, "正在查询...")
    }

    /**
     * INTENT_TYPE is the extras key that picks the mode. INTENT_ADD_MAP means fixed coordinates
     * with locating turned off, and any other value uses live location. ALL_SCREEN and HAS_SCREEN
     * are the values getHasDevice reports. The two point codes pick a screen corner in
     * getPositionPoint.
     */
    companion object {
        const val INTENT_TYPE = "INTENT_TYPE"
        const val INTENT_TAKE = 1025
        const val INTENT_CONTRACT = 1027
        const val INTENT_ADD_MAP = 1029
        const val ALL_SCREEN = -1//所有设备
        const val HAS_SCREEN = 1//有屏幕设备
        const val upper_left_point = 1281
        const val right_lower_point = 1283
    }

    /**
     * If the extra is absent, INTENT_TAKE is used. In that mode submit opens AddHostGroupActivity,
     * and every other mode returns a result to the caller instead.
     */
    private var intent_type = INTENT_TAKE
    private var screen_type = ALL_SCREEN//默认选择全部屏幕
    /**
     * The radius is kept in meters. The distance dialog converts kilometres with a factor of 1000,
     * so an entry of 2.5 becomes 2500.
     */
    private var distance = 5000//默认距离5公里
    /**
     * Copied from the presenter's rectType in requestDeviceSuccess. 257 turns on marker-click
     * highlighting and 259 makes addMark draw text labels instead of pins.
     */
    private var rect_all_type = 0
    private var adapter: BaiduMapAdapter? = null
    /**
     * Both stay null until launch extras, a location fix or a search result sets them. Until then
     * getLatitude and getLongitude return the text "null", because toString on a null Double gives
     * that.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var currentAddress: String? = null
    private var choiceCity: String? = null
    /**
     * Set only inside onMapLoaded. It gates the region requests sent after camera moves, and it
     * gates setAddMapLocation.
     */
    private var isMapLoaded = false// 是否加载地图成功
    private var mBaiduMap: BaiduMap? = null
    private var mapStatus: MapStatus? = null
    /**
     * The marker and bean clicked last are remembered so the next click can rebuild the old
     * marker's icon before highlighting the new one.
     */
    private var lastClickedMark: Marker? = null
    private var lastClickedShopBean: MapMarkBean? = null

    private var behavior: BottomSheetBehavior<RelativeLayout>? = null

    //右上角提交
    private val linRight by bindView<AutoLinearLayout>(R.id.lin_right)
    private val tvRight by bindView<TextView>(R.id.tv_right)

    private val designBottomSheet by bindView<AutoRelativeLayout>(R.id.design_bottom_sheet)

    //显示地图
    private val mmap by bindView<MapView>(R.id.mmap)

    //定位按钮
    private val ivLocation by bindView<ImageView>(R.id.iv_location)

    //底部可滑动操作区
    private val tvShopNum by bindView<TextView>(R.id.tv_shop_num)
    //标题
    private val tvTitleName by bindView<TextView>(R.id.tv_title_name)

    //搜索地址
    private val etSearch by bindView<TextView>(R.id.et_search)
    private val llSearch by bindView<LinearLayout>(R.id.ll_search)

    //选择有画面以及公里数
    private val llTakeOn by bindView<LinearLayout>(R.id.ll_take_on)
    private val tvDistance by bindView<TextView>(R.id.tv_distance)
    private val tvScreenType by bindView<TextView>(R.id.tv_screen_type)
    private val tvNoData by bindView<TextView>(R.id.tv_no_data)

    //店铺列表
    private val myRecyclerView by bindView<MyRecyclerView>(R.id.myRecyclerView)

    //缩放级别
    private val zoomLevel = 16f

    /**
     * Holds every marker BitmapDescriptor this activity creates, so recycleOverlyIcon can recycle
     * them all. changeMarkBackGround removes an entry whenever it recycles that icon itself.
     */
    private val markerIconList = arrayListOf<BitmapDescriptor>()
    private var baiduMapList = arrayListOf<BaiduMapBean>()
    private var locationCurrentManager: LocationCurrentManager? = null

    /**
     * Copy of the latest markList from requestDeviceSuccess. The marker click listener searches it
     * to find the bean behind a tapped marker.
     */
    private var locationList = arrayListOf<MapMarkBean>()

    private var mSearch: GeoCoder? = null
    /**
     * Only the most recently added marker is kept here; each addMark call overwrites it.
     */
    private var marker: Marker? = null
    /**
     * Set after super.onCreate returns. setAddMapLocation needs this flag and isMapLoaded both
     * true before it does anything.
     */
    private var onCreatSuccess: Boolean = false // onCreate 是否已执行
    /**
     * Screen pixel (x, y) where taggedLocation puts the chosen coordinate. onMapLoaded sets it to
     * the map view's centre, and a zero in either slot means it has not been set yet.
     */
    internal var pointToBeSelected = IntArray(2)


    override fun getBundleExtras(extras: Bundle) {
        intent_type = extras.getInt(INTENT_TYPE, INTENT_TAKE)
        if (intent_type == INTENT_ADD_MAP) {
            longitude = extras.getString("longitude").toDouble()
            latitude = extras.getString("latitude").toDouble()
        }
    }

    /**
     * The presenter receives the radius in meters as text, for example "5000" by default.
     */
    override fun getDistance(): String {
        return distance.toString()
    }

    override fun getLongitude(): String {
        return longitude.toString()
    }

    override fun getLatitude(): String {
        return latitude.toString()
    }

    /**
     * Returns an empty string until a location fix or a search suggestion with a non-blank city
     * has set choiceCity.
     */
    override fun getCityName(): String {
        return if (choiceCity == null) {
            ""
        } else {
            choiceCity!!
        }
    }

    /**
     * Returns -1 for all devices or 1 for devices with a screen, as chosen in
     * showChoiceTypeDialog.
     */
    override fun getHasDevice(): Int {
        return screen_type

    }

    override fun createPresenter(): BaiduMapShopActyPresenter {
        return BaiduMapShopActyPresenter(this)
    }

    override fun initView() {
        ActivityManagerUtil.getInstance().addActivity(this)
        tvTitleName.text = ""
        // The position is fixed in add-map mode, so search and the locate button are hidden there.
        if (intent_type == INTENT_ADD_MAP) {
            llSearch.visibility = View.GONE
            ivLocation.visibility = View.GONE
        }
        linRight.visibility = View.VISIBLE
        tvRight.text = "提交"
        behavior = BottomSheetBehavior.from<RelativeLayout>(designBottomSheet)

        // Request code 1 is answered in onRequestPermissionsResult, where a grant calls
        // startLocation.
        requestPermission()//申请定位权限，否则无法使用此功能


        myRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        myRecyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(context, R.color.transparent)))
        adapter = BaiduMapAdapter(context, baiduMapList)
        myRecyclerView.adapter = adapter

        mmap.removeViewAt(1)//去除百度Logo
        mBaiduMap = mmap.map
        mapStatus = mBaiduMap!!.mapStatus
        // The map view only has a measured size after loading, so the selection point and
        // zoom-control position are computed here. For example, a 1080x1600 view gives
        // pointToBeSelected (540, 800).
        mBaiduMap!!.setOnMapLoadedCallback(object : BaiduMap.OnMapLoadedCallback {
            override fun onMapLoaded() {
                isMapLoaded = true

                val mapViewWidth = mmap.width
                val mapViewHeight = mmap.height
                pointToBeSelected[0] = mapViewWidth / 2
                pointToBeSelected[1] = mapViewHeight / 2
                val point: Point = Point().apply {
                    // Zoom controls sit 60dp in from the right edge and 160px plus 100dp up from
                    // the bottom of the map view.
                    x = mapViewWidth - SizeUtils.dp2px(60f)
                    y = mapViewHeight - 160 - SizeUtils.dp2px(100f)
                }

                mmap.setZoomControlsPosition(point)

                // Called here as well as in onCreate because it only acts once both the map-loaded
                // flag and the onCreate flag are set. The later of the two calls does the work.
                setAddMapLocation()
            }
        })

        // Runs after the load callback is registered, so the gesture and zoom setup is in place
        // before the map can report it has loaded.
        initMap()
    }

    //绘制区域边界
    fun drawArea(cityName: String, districtName: String) {

        //创建DistrictSearch对象
        val districtSearch = DistrictSearch.newInstance()
        //创建一个行政区域检索监听者
        val districtSearchListener = object : OnGetDistricSearchResultListener {
            // Returns silently when the result is null or reports any error. Otherwise every
            // boundary ring is drawn twice: as a dotted blue line and as a translucent yellow
            // polygon with a green stroke.
            override fun onGetDistrictResult(districtResult: DistrictResult?) {
                if (districtResult == null || districtResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return
                }
                //获取行政区边界
                val polyLines = districtResult.polylines
                if (polyLines == null) {
                    return
                }
                val builder = LatLngBounds.Builder()
                //循环取点
                var size = polyLines.size.toString()
                // Each element of polyLines is one list of points forming a single boundary ring.
                for (it in polyLines) {
                    val polygonOptions = PolylineOptions().width(10)
                            .points(it).dottedLine(true).color(Color.BLUE)
                    mBaiduMap?.addOverlay(polygonOptions)

                    val ooPolygon: PolygonOptions = PolygonOptions()// 边界线
                            .points(it)
                            .stroke(Stroke(5, Color.argb(170, 0, 255, 136))) // 边框
                            .fillColor(Color.argb(170, 255, 255, 0)) // 填充
                    mBaiduMap?.addOverlay(ooPolygon)
                    size = it.size.toString()
                }
            }
        }

        //设置行政区域查询监听者
        districtSearch.setOnDistrictSearchListener(districtSearchListener)
        //第一个参数是区域名字(如北京市，山东省等),第二个参数是区域名字下的区县名
        districtSearch.searchDistrict(DistrictSearchOption().cityName(cityName).districtName(districtName))

        //销毁检索
        districtSearch.destroy()
    }

    private fun requestPermission() {
        // The final argument 1 is the request code that onRequestPermissionsResult checks.
        ToolUtils.setPermission(context, this, Manifest.permission.ACCESS_FINE_LOCATION, 1)
    }

    // 设置地图手势及缩放级别
    private fun initMap() {
        var mUiSettings = mBaiduMap!!.uiSettings
        // 设置是否允许显示俯视图手势（默认允许）
        mUiSettings.isOverlookingGesturesEnabled = false
        // 设置是否允许显示旋转手势（默认允许）
        mUiSettings.isRotateGesturesEnabled = false
        // The start zoom comes from zoomLevel (16). The next line bounds later zooming to between
        // 10 and 21.
        var builder = MapStatus.Builder()
        builder.zoom(zoomLevel)
        mBaiduMap!!.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))// 设置缩放级别
        mBaiduMap!!.setMaxAndMinZoomLevel(21f, 10f)// 设置最大、最小缩放级别
    }

    //开启反地址查询
    private fun getGeo() {
        // Creates the geocoder that taggedLocation uses. Its reverseGeoCode call goes through a
        // safe call, so nothing is sent until this has run. Neither listener callback uses the
        // result.
        mSearch = GeoCoder.newInstance()
        mSearch?.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //没有检测到结果
                }
            }

            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //没有找到检测结果
                }
            }
        })
    }


    override fun initdata() {
        // FOLLOWING mode with the direction arrow on and a null custom icon. The location layer
        // itself is switched on in onCreate.
        val locationMode = MyLocationConfiguration.LocationMode.FOLLOWING
        val configuration = MyLocationConfiguration(locationMode, true, null)
        mBaiduMap!!.setMyLocationConfiguration(configuration)

        // The location manager only exists outside add-map mode. Every later
        // locationCurrentManager?. call therefore does nothing in that mode.
        if (intent_type != INTENT_ADD_MAP) {
            //初始化LocationCurrentManager
            locationCurrentManager = LocationCurrentManager(this)
        }

    }

    override fun setOnClickListener() {
        // Registers this activity as the receiver of fixes, so receiveLocation starts being called
        // once start() runs.
        locationCurrentManager?.setLocationListener(this)
        behavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            // When collapsed, the sheet shows the shop-count summary; when expanded, it shows the
            // distance and screen filter controls. Other states, such as dragging or settling,
            // leave visibility unchanged.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                //这里是bottomSheet 状态的改变

                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    //如果是折叠状态
                    tvShopNum.visibility = View.VISIBLE
                    llTakeOn.visibility = View.GONE
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    tvShopNum.visibility = View.GONE
                    llTakeOn.visibility = View.VISIBLE
                }
            }
        })

        mBaiduMap?.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(p0: MapStatus?) {

            }

            override fun onMapStatusChangeStart(p0: MapStatus?, p1: Int) {
            }

            // Every pan or zoom that finishes after the map has loaded asks the presenter again
            // for the devices in the new view.
            override fun onMapStatusChangeFinish(arg0: MapStatus) {
                var a = "当前放大计数为: " + arg0.zoom
                if (isMapLoaded) {
                    getMvpPresenter()?.requestDeviceRegion()
                }
            }

            override fun onMapStatusChange(arg0: MapStatus) {

            }
        })

        // Highlighting only happens when rect_all_type is 257. The tapped marker's position is
        // compared with each bean in locationList, and the first exact match is highlighted.
        // Returning true in every case consumes the click.
        mBaiduMap?.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                if (rect_all_type == 257) {
                    val position = marker.position
                    val targetCount = locationList.size
                    for (i in 0 until targetCount) {
                        val targetBean: MapMarkBean = locationList[i]
                        val targetLatitude = NumberUtils.parseDouble(targetBean.latitude)
                        val targetLongitude = NumberUtils.parseDouble(targetBean.longitude)
                        if (position != null) {
                            // The comparison uses exact double equality against coordinates parsed
                            // with NumberUtils.parseDouble, which is the same parsing addMark used
                            // to place the markers.
                            if (position.latitude == targetLatitude && position.longitude == targetLongitude) {
                                changeMarkBackGround(lastClickedMark, marker, lastClickedShopBean, targetBean)
                                lastClickedMark = marker
                                lastClickedShopBean = targetBean
                                return true
                            }
                        }
                    }
                }
                return true
            }
        })
    }

    /**
     * Rebuilds the previous marker's icon from a fresh shop_mark_from_list view, then does the
     * same for the target marker. The target also gets an info window with the store name and is
     * raised above the others. Each old icon is recycled and removed from markerIconList, so
     * recycleOverlyIcon never recycles it a second time.
     */
    private fun changeMarkBackGround(lastMarker: Marker?, targetMarker: Marker?, lastClicked: MapMarkBean?, targetClicked: MapMarkBean?) {
        //把上次点击改为原来的样子
        if (lastMarker != null) {
            var oldIcon: BitmapDescriptor? = lastMarker.icon
            if (oldIcon != null) {
                oldIcon.recycle()
                markerIconList.remove(oldIcon)
            }
            val markView: View = LayoutInflater.from(context).inflate(R.layout.shop_mark_from_list, null)
            // The store name is hidden only when a previous bean is known. Otherwise the layout's
            // default visibility is left as it is.
            if (lastClicked != null) {
                markView.findViewById<TextView>(R.id.tv_store_name).visibility = View.INVISIBLE
            }
            val bitmap = BitmapDescriptorFactory.fromView(markView)
            lastMarker.icon = bitmap
            markerIconList.add(bitmap)
        }

        if (targetMarker != null) {
            var oldIcon: BitmapDescriptor? = targetMarker.icon
            if (oldIcon != null) {
                oldIcon.recycle()
                markerIconList.remove(oldIcon)
            }
            val view: View = LayoutInflater.from(context).inflate(R.layout.shop_mark_from_list, null)
            if (targetClicked != null) {
                val textView = TextView(context)
                textView.text = targetClicked.storeName
                textView.setBackgroundResource(R.drawable.popup)
                textView.gravity = Gravity.CENTER
                textView.textSize = 18f
                val listener: InfoWindow.OnInfoWindowClickListener = object : InfoWindow.OnInfoWindowClickListener {
                    // A tap on the info window moves the marker 0.005 degrees north and east, for
                    // example from (30.000, 120.000) to (30.005, 120.005), and closes the window.
                    override fun onInfoWindowClick() {
                        val ll: LatLng = targetMarker.position
                        val llNew = LatLng(ll.latitude + 0.005, ll.longitude + 0.005)
                        targetMarker.position = llNew
                        mBaiduMap!!.hideInfoWindow()
                    }
                }
                //创建InfoWindow
                val mInfoWindow = InfoWindow(BitmapDescriptorFactory.fromView(textView), targetMarker.position, -100, listener)
                //显示InfoWindow
                mBaiduMap!!.showInfoWindow(mInfoWindow)
            }
            val bitmap = BitmapDescriptorFactory.fromView(view)
            targetMarker.icon = bitmap
            targetMarker.setToTop()
            markerIconList.add(bitmap)
        }
    }

    /**
     * Builds the summary from the radius and the result count, with the count in red. For example,
     * 5000 m and 12 shops gives the type-1 text "5 公里" followed by 12. The list is replaced rather
     * than appended, an empty result shows tvNoData, and the device region is then requested so
     * the markers follow the new list.
     */
    override fun requestMapListSuccess(datas: MutableList<BaiduMapBean>) {
        ProgressDialogUtil.disMissDialog()
        var subRadius =SpanUtils()
        tvShopNum.text = subRadius.append(getRediusDistance(1)  +"内").appendSpace(15).
                append("可选择数量为").appendLine(datas.size.toString()).
                setForegroundColor(ContextCompat.getColor(this, R.color.text_new_red))
                .create()
        if (baiduMapList.isNotEmpty()) {
            baiduMapList.clear()
        }
        baiduMapList.addAll(datas)
        if (baiduMapList.isEmpty()) {
            tvNoData.visibility = View.VISIBLE
            myRecyclerView.visibility = View.GONE
        } else {
            tvNoData.visibility = View.GONE
            myRecyclerView.visibility = View.VISIBLE
        }
        adapter?.refresh(baiduMapList)
        myRecyclerView.loadNoFooter()

        getMvpPresenter()?.requestDeviceRegion()
    }

    //计算公里数
    fun getRediusDistance(type:Int): String {
        // Type 2 uses km and m; any other type uses the Chinese unit words. From 1000 m upward the
        // value is divided by 1000.0 and passed to subZeroAndDot. Below that it stays in meters,
        // so 800 with type 2 gives "800 m".
        var distanceStr = "0"
        if (distance >= 1000) {
            var r_str = if (type == 2) "km" else "公里"
            distanceStr = subZeroAndDot(distance / 1000.0) + " " +r_str
        } else {
            var r_str = if (type == 2) "m" else "米"
            distanceStr = distance.toString() + " " + r_str
        }
        return distanceStr
    }

    /**
     * locationList and rect_all_type are updated before addMark runs, because addMark reads
     * rect_all_type to pick the label style and the click listener searches locationList.
     */
    override fun requestDeviceSuccess(mPointsList: ArrayList<ArrayList<LatLng>>, markList: ArrayList<MapMarkBean>, rectType: Int) {
        if (locationList.isNotEmpty()){
            locationList.clear()
        }
        locationList.addAll(markList)
        rect_all_type = rectType
        addMark(markList)
    }

    fun addMark(storeList:List<MapMarkBean>){
        // Clears every overlay on the map before recycling the old icons, so no marker is left
        // showing a recycled bitmap. This also removes any district boundary drawn by drawArea.
        mBaiduMap?.clear()
        recycleOverlyIcon()
        var size = storeList.size
        for (i in 0 until size){
            val targetLat =  NumberUtils.parseDouble (storeList[i].latitude)
            val targetLng = NumberUtils.parseDouble(storeList[i].longitude)
            val latLng = LatLng(targetLat, targetLng)
            // Inflated against the map view for layout params but not attached to it; the view is
            // only turned into a bitmap.
            val markView = mmap.inflate(R.layout.shop_mark_from_list, false)

            val markImag: ImageView = markView.findViewById(R.id.iv_shop_mark_icon)
            val tvShopName: TextView = markView.findViewById(R.id.tv_store_name)
            val tvAreaName: TextView = markView.findViewById(R.id.tv_area_num)
            // 259 draws a text label with the store name and no pin. Any other type shows the pin
            // with the name kept INVISIBLE, so it still reserves its layout space.
            if (rect_all_type == 259){
                tvAreaName.text = storeList[i].storeName
                tvShopName.visibility = View.GONE
                tvAreaName.visibility = View.VISIBLE
                markImag.visibility = View.GONE
            }else{
                tvAreaName.visibility = View.GONE
                tvShopName.visibility = View.INVISIBLE
                markImag.visibility = View.VISIBLE
            }
            val bitmap = BitmapDescriptorFactory.fromView(markView)

            // The loop index becomes the marker's "id" extra, matching the bean's position in
            // storeList.
            addMark(latLng,bitmap,i)
            markerIconList.add(bitmap)
        }
    }

    /**
     * Adds one non-draggable marker at z-index 2 with a grow animation and stores its index in
     * extraInfo under "id".
     */
    fun addMark(latLng:LatLng,markView: BitmapDescriptor,index: Int){
        val option = MarkerOptions()
                .position(latLng)
                .icon(markView)
                .zIndex(2)//设置marker所在层级
                .draggable(false)//设置手势拖拽


        //将marker添加到地图上
        val bundle = Bundle()
        bundle.putInt("id", index)
        option.animateType(MarkerOptions.MarkerAnimateType.grow)
        marker = mBaiduMap?.addOverlay(option) as Marker
        marker!!.extraInfo = bundle
    }

    /**
     * Inside this extension, context is the receiving ViewGroup's. attachToRoot defaults to false,
     * so the inflated view comes back unattached.
     */
    fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
        return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
    }

    /**
     * Walks from the last index down to 0, so each removeAt only shifts elements that have already
     * been visited. A size of 3 removes indices 2, 1 and 0, leaving the list empty.
     */
    fun recycleOverlyIcon() {
        if (markerIconList.isEmpty())
            return

        var maxMarkerIndex = markerIconList.size - 1
        var markerSize = markerIconList.size

        for (j in 0 until markerSize) {
            var i = maxMarkerIndex - j
            if (markerIconList[i] != null) {
                markerIconList[i].recycle()
                markerIconList.removeAt(i)
            }
        }
    }

    //接收定位回调
    override fun receiveLocation(location: BDLocation) {
        // Each fix updates the stored coordinates, street and city, places the my-location dot
        // with a fixed direction of 100, animates the camera to the fix and requests the shop list
        // again.
        val x = LatLng(location.latitude, location.longitude)
        latitude = location.latitude
        longitude = location.longitude
        currentAddress = location.street
        System.out.println("当前的currentAddress为:$currentAddress")
        val locData = MyLocationData.Builder()
            // 此处设置开发者获取到的方向信息，顺时针0-360
            .direction(100f)
            .latitude(location.latitude)
            .longitude(location.longitude).build()
        mBaiduMap!!.setMyLocationData(locData)
        choiceCity = location.city
        val cameraUpdate = MapStatusUpdateFactory.newLatLng(x)
        mBaiduMap!!.animateMapStatus(cameraUpdate)
        getMvpPresenter().requestMapList()
    }

    override fun receiveError(error: String?) {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_baidu_shop
    }

    /**
     * Sets the my-location dot at the given point. It then animates to zoom 16 with that point
     * placed at the screen pixel in pointToBeSelected rather than at the default centre, and
     * finally starts a reverse geocode.
     */
    private fun taggedLocation(latitude: Double,longitude: Double){
        val locData = MyLocationData.Builder()
                .direction(100f)
                .latitude(latitude)
                .longitude(longitude)
                .build()
        mBaiduMap?.setMyLocationData(locData)

        var ll = LatLng(latitude, longitude)
        val builder = MapStatus.Builder()

        //如果指定了需要选择的位置，那么就展示在需要选择的位置
        getToBeSelectedPoint()
        val point = Point(pointToBeSelected[0], pointToBeSelected[1])

        builder.target(ll).zoom(zoomLevel).targetScreen(point)

        mBaiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))

        mSearch?.reverseGeoCode(ReverseGeoCodeOption().location(ll))
    }

    /**
     * 如果外界指定了需要选择的位置，那么就按照指定的位置设置，
     * 否则设置在屏幕中心
     */
    fun getToBeSelectedPoint() {

        // When the map has not loaded yet, so either slot is 0, the whole display's centre is used
        // instead. For example, a 1080x2340 display gives (540, 1170).
        if (pointToBeSelected[0] == 0 || pointToBeSelected[1] == 0) {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            pointToBeSelected[0] = metrics.widthPixels / 2
            pointToBeSelected[1] = metrics.heightPixels / 2
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreatSuccess = true
        // Turns on the location layer configured in initdata, so setMyLocationData calls show a
        // dot.
        mBaiduMap?.isMyLocationEnabled = true
        setAddMapLocation()
    }

    /**
     * Outside add-map mode this starts live location. In add-map mode it centres on the
     * coordinates from the extras and requests the list, but coordinates of exactly 0.0 skip both
     * steps. It relies on getBundleExtras having set latitude and longitude in that mode.
     */
    private fun setAddMapLocation(){
        if (onCreatSuccess && isMapLoaded){
            if (intent_type != INTENT_ADD_MAP) {
                //开始定位
                locationCurrentManager?.start()
            } else {
                if (latitude != 0.0 && longitude != 0.0) {
                    taggedLocation(latitude!!,longitude!!)
                    if (isMapLoaded){
                        getMvpPresenter().requestMapList()
                    }
                }

            }
        }
    }

    /**
     * Turns off the location layer, stops locating where a manager exists, destroys the map view
     * and deregisters the activity. Together with onResume and onPause, this forwards the host
     * lifecycle to the MapView.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBaiduMap!!.isMyLocationEnabled = false
        if (intent_type != INTENT_ADD_MAP){
            locationCurrentManager?.stop()
        }
        mmap.onDestroy()
        ActivityManagerUtil.getInstance().remove(this)
    }

    override fun onResume() {
        super.onResume()
        mmap.onResume()
    }

    override fun onPause() {
        super.onPause()
        mmap.onPause()
    }

    // OnClick
    override fun button(v: View?) {
        when (v?.id) {
            R.id.tv_back -> finish()
            //界面跳转前需要导出列表
            R.id.lin_right -> {
                // Submit is refused while the list is empty.
                if (baiduMapList.isEmpty()){
                    toast(this,"当前选择店铺数量为0,请你重新选择!")
                    return
                }

                // The shop list travels through the MapDeviceGroupSingle singleton, not the
                // bundle. The bundle carries the coordinates and the distance in meters as
                // strings, along with the address and screen type.
                val mMapDeviceGroupSingle = MapDeviceGroupSingle.getInstance()
                mMapDeviceGroupSingle.mapLists = baiduMapList

                var bundle =  Bundle()
                bundle.putString("longitude",longitude.toString())
                bundle.putString("latitude",latitude.toString())
                bundle.putString("distance",distance.toString())
                bundle.putString("currentAddress",currentAddress)
                bundle.putInt("screenType",screen_type)
                // In INTENT_TAKE mode, AddHostGroupActivity is opened with type 513. In any other
                // mode, result code 200 with type 517 is returned and the activity closes.
                if (intent_type == INTENT_TAKE){
                    bundle.putInt(INTENT_TYPE, 513)
                    startActivity( AddHostGroupActivity::class.java,bundle)
                }else{
                    bundle.putInt(INTENT_TYPE, 517)
                    var mIntent = Intent()
                    mIntent.putExtras(bundle)
                    setResult(200,mIntent)
                    finish()
                }

            }
            R.id.iv_location -> {//点击定位按钮
                startLocation()
            }
            R.id.ll_choice_distance -> {
                //点击选择距离
                showAddGroupsDialog()
            }
            R.id.ll_choice_screen -> {
                //点击选择有无画面展示设备
                showChoiceTypeDialog()

            }
            // Opens the search screen with request code 100, passing the current city and the
            // trimmed keyword; onActivityResult handles what comes back.
            R.id.ll_search, R.id.et_search -> {
                var bundle = Bundle()
                bundle.putString("INTENT_CITY", getCityName())
                bundle.putString("INTENT_KEYWORD", etSearch.text.toString().trim())
                startActivityForResult(BaiduSearchActivity::class.java, bundle, 100)
            }
        }
    }

    /**
     * Resets the map padding and restarts locating; in add-map mode it does nothing.
     */
    fun startLocation(){
        if (intent_type != INTENT_ADD_MAP) {
            mBaiduMap?.setViewPadding(0,0,0,0)
            locationCurrentManager?.start()
        }
    }

    /**
     * Input is in kilometres. Empty input shows a toast, and zero shows a toast and keeps the
     * dialog open. Any other value becomes meters truncated to an int, so "0.25" becomes 250 and
     * the label "250 m", and the list is then requested again.
     */
    private fun showAddGroupsDialog() {
        AddHostGroupsDialog.Builder(this)
                .setTitleName("距离")
                .setEtHint("请输入公里数")
                .setEtType("number")
                .setNegativeButton(object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {

                    }
                })
                .setPositiveButton(object : AddHostGroupsDialog.OnGroupsClick {
                    override fun onClick(di: DialogInterface, result_str: String?) {
                        if (result_str.isNullOrEmpty()) {
                            toast(this@BaiduMapShopActivity, "请输入千米数")
                        } else {
                            if (result_str.toDouble() == 0.0) {
                                toast(this@BaiduMapShopActivity, "千米数不能为0,请你修改!")
                                return
                            }
                            distance = (result_str.toDouble() * 1000).toInt()

                            tvDistance.text = SpanUtils().
                                    append("距离").appendSpace(5).append( getRediusDistance(2)).create()

                            getMvpPresenter().requestMapList()
                            di.dismiss()
                        }
                    }
                }).create().show()
    }

    private fun showChoiceTypeDialog() {
        // Each choice re-requests the list only when it changes the current screen_type, so
        // choosing the active option does nothing.
        ChoiceScreenDialog.Builder(this)
                .setAllScreenButton (object : ChoiceScreenDialog.ChoiceScreenInfo {
                    override fun onClickScreen() {
                        if (screen_type != ALL_SCREEN) {
                            screen_type = ALL_SCREEN
                            tvScreenType.text = "移动端"
                            getMvpPresenter().requestMapList()
                        }
                    }
                })
                .setPositiveButton(object : ChoiceScreenDialog.ChoiceScreenInfo {

                    override fun onClickScreen() {
                        if (screen_type != HAS_SCREEN) {
                            screen_type = HAS_SCREEN
                            tvScreenType.text = "屏幕"
                            getMvpPresenter().requestMapList()
                        }
                    }
                }).create().show()
    }


    /**
     * Converts a fixed screen pixel to map coordinates through the map projection.
     * upper_left_point maps (0, 136) and right_lower_point maps (width, height − 296). Any other
     * code maps the display centre, so on a 1080x1920 display the lower-right code gives (1080,
     * 1624).
     */
    override fun getPositionPoint(type: Int): LatLng {
        val point = Point()
        if (type == upper_left_point) {
            point.x = 0
            point.y = 136
        } else if (type == right_lower_point) {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            point.x =  metrics.widthPixels
            point.y = metrics.heightPixels - 160 - 136
        } else {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            point.x = metrics.widthPixels / 2
            point.y = metrics.heightPixels / 2
        }
        val imgLatLong: LatLng = mBaiduMap!!.projection.fromScreenLocation(point)
        Log.i("location", imgLatLong.toString())
        return imgLatLong
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Code 1 matches requestPermission. A grant starts locating, a denial only shows a toast,
        // and any other code is passed to super.
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation()
                } else {
                    ToastUtils.showToast("权限被拒绝,无法使用此功能", 0)
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 100 is the search screen. Result 200 carries a SuggestionInfo: its key becomes the
        // address and search text, and a non-blank city replaces choiceCity. A non-zero point
        // moves the map and requests the list. Result 300 only sets or clears the keyword text,
        // without moving the map.
        if (requestCode == 100) {
            if (resultCode == 200) {
                val itemBean = data?.getParcelableExtra<SuggestionResult.SuggestionInfo>("poiInfo")
                currentAddress = itemBean?.key
                val poi_City = itemBean?.city
                if (!poi_City.isNullOrBlank()) {
                    choiceCity=poi_City
                }
                if (!TextUtils.isEmpty(currentAddress)) {
                    etSearch.setText(currentAddress)
                }
                if (itemBean?.pt != null){
                    latitude = itemBean?.pt?.latitude
                    longitude = itemBean?.pt?.longitude

                    if (latitude != 0.0 && longitude != 0.0) {
                        //移动到指定经纬度
                        taggedLocation(latitude!!, longitude!!)
                        val msg = "当前经纬度: $longitude   --- $latitude"

                        if (isMapLoaded){
                            getMvpPresenter().requestMapList()
                        }
                    }
                }
            } else if (resultCode == 300) {
                var keyword = data?.getStringExtra("keyword")
                if (!TextUtils.isEmpty(keyword)) {
                    etSearch.setText(keyword)
                } else {
                    etSearch.setText("")
                }

            }
        }
    }



}
