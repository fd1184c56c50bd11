/*
 * MVP contract for a map screen. The presenter reads its query inputs from the view: distance,
 * latitude, longitude, city name, a has-device flag and a point for a given position. It answers
 * with device regions plus markers and a center index, or with a map list, or with an error.
 * showLoadDialog lets it signal that loading has begun.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.baidu.mapapi.model.LatLng;
import com.melrano.pgs.shopkeeper.bean.fastbean.BaiduMapBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.MapMarkBean;

import java.util.ArrayList;
import java.util.List;

public interface BaiduMapShopActyContract {
    interface View{
        void showLoadDialog();
        void requestDeviceSuccess(ArrayList<ArrayList<LatLng>> viewDate,ArrayList<MapMarkBean> markList,int center);
        void requestMapListSuccess(List<BaiduMapBean> mList);
        void requestError();
        LatLng getPositionPoint(int position);
        int getHasDevice();
        String getDistance();
        String getLatitude();
        String getLongitude();
        String getCityName();
    }
    interface Model{

    }
    interface Presenter{
        void requestDeviceRegion();
        void requestMapList();
    }
}
