/*
 * MVP contract where the presenter loads a host group's shops using the device id taken from the
 * view. On success it passes back the name, code, coordinates, type, count and shop list;
 * otherwise it signals that there is no data.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.db.ShopInfoDB;

import java.util.ArrayList;

public interface EditHostGroupActyContract {
    interface View{
        void requestHostShopSuccess(String deviceName, int deviceCode, String lng,String lat,int cType,String Lat ,int sNum, ArrayList<ShopInfoDB> shopList);
        void requestNotData();
        long getDeviceId_2();
    }
    interface Model{

    }
    interface Presenter{
        void requestHostShopList();
    }
}
