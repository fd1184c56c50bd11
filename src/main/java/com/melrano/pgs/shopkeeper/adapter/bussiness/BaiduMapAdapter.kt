/*
 * Lists shops for the map screen, showing the name, the area plus street address, and the
 * distance. Distances under 1000 are shown as whole metres, so 850 gives "850 m". From 1000 up
 * they are divided by 1000, formatted to one decimal and passed through subZeroAndDot before " km"
 * is added, so 1530 becomes "1.5" first.
 */
package com.melrano.pgs.shopkeeper.adapter.bussiness

import android.content.Context
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.BaiduMapBean
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter

/**
 * @类描述:地图定位adapter
 */

class BaiduMapAdapter (val context: Context, list: List<BaiduMapBean>) : BaseRecyclerAdapter<BaiduMapBean>(context, list) {

    override fun getLayoutId() = R.layout.item_baidu_map

    override fun bindData(holder: BaseViewHolder, position: Int) {

        val bean = datas[position]
        val name = holder.getView(R.id.tv_shop_name) as TextView
        val address = holder.getView(R.id.tv_shop_address) as TextView
        val distance = holder.getView(R.id.tv_shop_distance) as TextView

        name.text = bean.storeName
        address.text = bean.areaName + bean.storeAddress

        distance.text = if(bean.distance>=1000){
            // String.format follows the default locale, so the decimal separator can be a comma.
            val lengthD = "%.1f".format(bean.distance / 1000.0)
            lengthD.subZeroAndDot() + " km"
        }else{
            bean.distance.toString() + " m"
        }
    }
}
