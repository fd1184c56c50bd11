/*
 * Fetches store locations from the remote map service, using query values read from the view, and
 * caches them. On request, it splits the visible map area into a 4-by-3 grid and counts the cached
 * stores that fall in each cell. requestMapList must succeed first, because requestDeviceRegion
 * returns early when the cache is empty. The grid cells always go back to the view. With up to 200
 * stores in view, each store gets its own marker, tagged REALLY_NUM. Above 200, only non-empty
 * cells get a count marker at their centre, tagged AREA_NUM.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.util.ArrayMap
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.SpatialRelationUtil
import com.melrano.pgs.shopkeeper.bean.fastbean.BaiduMapBean
import com.melrano.pgs.shopkeeper.bean.fastbean.BaiduMapListBean
import com.melrano.pgs.shopkeeper.bean.fastbean.MapMarkBean
import com.melrano.pgs.shopkeeper.contract.BaiduMapShopActyContract
import com.melrano.pgs.shopkeeper.retrofit.Api
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import com.zenvelix.common_base.retrofit.ApiCallback

class BaiduMapShopActyPresenter(val view: BaiduMapShopActyContract.View)
    : BasePresenter<BaiduMapShopActyContract.View>(view), BaiduMapShopActyContract.Presenter {

    private var rectAllNum = 0
    private var baiduMapList: ArrayList<BaiduMapBean> = arrayListOf()
    private var mPointsRect: ArrayList<LatLng> = arrayListOf()
    private var mPointsList: ArrayList<ArrayList<LatLng>> = arrayListOf()
    /**
     * Holds one count per grid cell (12 in all), indexed like mPointsList: the cell in row i and
     * column j is at i * COLUMN_LENGTH + j.
     */
    private val numArry = arrayOfNulls<Int>(HORIZONTAL_LENGTH * COLUMN_LENGTH).apply {
        for (i in 0 until this.size) {
            this[i] = 0
        }
    }
    private var markList: ArrayList<MapMarkBean> = arrayListOf()


    override fun requestMapList() {
        mvpView?.showLoadDialog()

        val map = ArrayMap<String, Any?>()

        // The city name is sent only when the view's distance is "-1".
        if (mvpView?.getDistance().equals("-1")) {
            map["cityName"] = mvpView?.getCityName()
        }
        map["distance"] = mvpView?.getDistance()
        map["longitude"] = mvpView?.getLongitude()
        map["latitude"] = mvpView?.getLatitude()
        map["hasDevice"] = mvpView?.getHasDevice().toString()

        val observable = Api
                .Builder
                .getGaoService()
                .requestMapList(map)

        addSubscription(observable, object : ApiCallback<BaiduMapListBean>() {
            override fun onSuccess(model: BaiduMapListBean?) {
                // A new response replaces the cache, so region counts reflect only the latest
                // result.
                if (!baiduMapList.isEmpty()) {
                    baiduMapList.clear()
                }

                if (model?.datas != null) {
                    baiduMapList.addAll(model.datas)
                    mvpView?.requestMapListSuccess(model.datas)
                } else {
                    mvpView?.requestError()
                }
            }

            override fun onFinish() {

            }

            override fun onError(errorCode: Int) {
                // A failed request leaves the previous cache untouched.
                mvpView?.requestError()
            }
        })
    }

    override fun requestDeviceRegion() {
        // Without cached stores, nothing is computed or sent to the view.
        if (baiduMapList.isEmpty()) {
            return
        }

        // 初始化 数量统计
        for (i in 0 until numArry.size) {
            numArry[i] = 0
        }
        rectAllNum = 0
        // 初始化所有集合
        if (!mPointsRect.isEmpty()) {
            mPointsRect.clear()
        }
        if (!mPointsList.isEmpty()) {
            mPointsList.clear()
        }
        if (!markList.isEmpty()) {
            markList.clear()
        }

        // 1281: 左上角  1283: 右下角
        val start = mvpView?.getPositionPoint(1281)
        val end = mvpView?.getPositionPoint(1283)

        // Returns only when both corners are null; if just one is null, its coordinates fall back
        // to 0.0.
        if (start == null && end == null) {
            return
        }

        // startLongitude 起始经度点  endLatitude 终点纬度点  endLongitude 终点经度点  startLatitude 起始纬度点
        val startLongitude = start?.longitude ?: 0.0
        // The top-left corner supplies the west longitude and the north latitude, so endLatitude
        // is the upper edge and startLatitude the lower edge.
        val endLatitude = start?.latitude  ?: 0.0
        val endLongitude = end?.longitude ?: 0.0
        val startLatitude = end?.latitude  ?: 0.0

        // Four longitudes bound the three columns; five latitudes bound the four rows.
        val longitudes = DoubleArray(HORIZONTAL_LENGTH).apply {
            for (i in 0 until this.size) {
                this[i] = 0.0
            }
        }
        val latitudes = DoubleArray(HORIZONTAL_LENGTH + 1).apply {
            for (i in 0 until this.size) {
                this[i] = 0.0
            }
        }

        // Example: longitudes 116.0 to 116.3 give an interval of 0.1 and boundaries 116.0, 116.1,
        // 116.2, 116.3. Latitudes 40.0 down to 39.8 give an interval of 0.05 and boundaries 40.0,
        // 39.95, 39.9, 39.85, 39.8.
        val longitudeInterval = Math.abs((endLongitude - startLongitude)) / COLUMN_LENGTH
        val latitudeInterval = Math.abs((endLatitude - startLatitude)) / HORIZONTAL_LENGTH

        for (i in 0 until HORIZONTAL_LENGTH) {
            // 按照等分 分别计算出经纬度值
            longitudes[i] = longitudeInterval * i + startLongitude
        }

        for (i in 0 until HORIZONTAL_LENGTH + 1) {
            // 按照等分 分别计算出经纬度值
            latitudes[i] = endLatitude - latitudeInterval * i
        }

        // Cells are added row by row from north to south, and west to east within a row. Corners
        // go NW, SW, SE, NE, so indices 0 and 2 are opposite corners.
        for (i in 0 until HORIZONTAL_LENGTH) {
            for (j in 0 until COLUMN_LENGTH) {
                val rectPoints: ArrayList<LatLng> = arrayListOf()
                // 经纬度说明 (startLongitude, endLatitude)
                rectPoints.add(LatLng(latitudes[i], longitudes[j]))
                // (startLongitude, startLatitude)
                rectPoints.add(LatLng(latitudes[i + 1], longitudes[j]))
                // (endLongitude, startLatitude)
                rectPoints.add(LatLng(latitudes[i + 1], longitudes[j + 1]))
                // (endLongitude, endLatitude)
                rectPoints.add(LatLng(latitudes[i], longitudes[j + 1]))

                mPointsList.add(rectPoints)
            }

        }

        mPointsRect.add(LatLng(endLatitude, startLongitude))
        mPointsRect.add(LatLng(startLatitude, startLongitude))
        mPointsRect.add(LatLng(startLatitude, endLongitude))
        mPointsRect.add(LatLng(endLatitude, endLongitude))

        baiduMapList.forEach {
            val latitude = it.latitude.toDouble()
            val longitude = it.longitude.toDouble()
            val pt = LatLng(latitude, longitude)

            // Only stores inside the outer rectangle are counted, and their marker keeps the
            // original coordinate strings.
            if (SpatialRelationUtil.isPolygonContainsPoint(mPointsRect, pt)) {
                // 计数
                rectAllNum ++
                markList.add(MapMarkBean(it.latitude, it.longitude, it.storeName))

                for (i in 0 until mPointsList.size) {
                    if (SpatialRelationUtil.isPolygonContainsPoint(mPointsList[i], pt)) {
                        numArry[i] = numArry[i]!! + 1
                        // Stopping at the first matching cell counts a store on a shared border
                        // only once.
                        break
                    }
                }
            }
        }

        // 点数超过200时改为按区域显示数量
        var isMax = REALLY_NUM
        // Above 200 stores, per-store markers are replaced by per-cell counts.
        if (rectAllNum > 200) {
            markList.clear()
            isMax = AREA_NUM
            numArry.forEachIndexed { index, count ->
                // 有数据才添加 颜色显示
                if (count!! > 0) {
                    val top = mPointsList[index][0]
                    val bottom = mPointsList[index][2]

                    // A cell's centre is the midpoint of its NW and SE corners. With the example
                    // above, cell 0 spans (40.0, 116.0) to (39.95, 116.1), giving a centre of
                    // (39.975, 116.05).
                    val longitude = (top.longitude + bottom.longitude) / 2
                    val latitude = (top.latitude + bottom.latitude) / 2
                    markList.add(MapMarkBean(latitude.toString(), longitude.toString(), "区域数量: \n$count"))
                }
            }
        }

        // The grid is sent even when no store falls inside it.
        mvpView?.requestDeviceSuccess(mPointsList, markList, isMax)
    }

    companion object {
        // 使用中
        const val REALLY_NUM = 257
        // 不够用
        const val AREA_NUM = 259
        // 划分为12个矩形
        const val HORIZONTAL_LENGTH = 4
        const val COLUMN_LENGTH = 3
    }
}
