/*
 * MVP contract in which the presenter asks for host groups and hands the list of DeviceGroupDB
 * records back to the view; Model declares nothing.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.db.DeviceGroupDB;

import java.util.ArrayList;

public interface AddHostGroupActyContract {
    interface View{
        void requestHostGroupsSuccess(ArrayList<DeviceGroupDB> list);
    }
    interface Model{

    }
    interface Presenter{
        void requestHostGroupsList();
    }
}
