/*
 * Process-wide singleton that holds map entries in one list it owns; setMapLists replaces that
 * list's contents by copying the given elements, and getMapLists returns the same list.
 */
package com.melrano.pgs.shopkeeper.manager;

import com.melrano.pgs.shopkeeper.bean.fastbean.BaiduMapBean;

import java.util.ArrayList;

public class MapDeviceGroupSingle {
    private static class InnerHolder{
        private static MapDeviceGroupSingle _instance = new MapDeviceGroupSingle();
    }
    public static MapDeviceGroupSingle getInstance(){
        return InnerHolder._instance;
    }

    public ArrayList<BaiduMapBean> getMapLists() {
        return mapLists;
    }

    public void setMapLists(ArrayList<BaiduMapBean> mapLists) {
        if(this.mapLists.size()>0){
            this.mapLists.clear();
        }
        this.mapLists.addAll(mapLists);
    }

    /**
     * Created once with the instance and never replaced, so a reference from getMapLists still
     * shows the current contents after later setMapLists calls.
     */
    private ArrayList<BaiduMapBean> mapLists=new ArrayList<>();



}
