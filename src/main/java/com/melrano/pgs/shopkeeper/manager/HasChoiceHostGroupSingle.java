/*
 * Process-wide holder for the host groups chosen so far, kept in one list that the singleton owns.
 * Setting copies the given elements into that list rather than keeping the caller's list.
 */
package com.melrano.pgs.shopkeeper.manager;

import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractDeviceGroupBean;

import java.util.ArrayList;

public class HasChoiceHostGroupSingle {
    private static class InnerHolder{
        private static HasChoiceHostGroupSingle _instance = new HasChoiceHostGroupSingle();
    }
    public static HasChoiceHostGroupSingle getInstance(){
        return InnerHolder._instance;
    }




    /**
     * Returns the owned list itself, so any change a caller makes alters the shared state.
     */
    public ArrayList<GaoContractDeviceGroupBean> getHostGroupsLists() {
        return hostGroupsLists;
    }

    public void setHostGroupsLists(ArrayList<GaoContractDeviceGroupBean> hostGroupsLists) {
        // If the held list were passed back in, it would be cleared before addAll copied from it,
        // leaving it empty; returning early avoids that.
        if(hostGroupsLists==this.hostGroupsLists){
            return;
        }
        if(this.hostGroupsLists.size()>0){
            this.hostGroupsLists.clear();
        }
        this.hostGroupsLists.addAll(hostGroupsLists);
    }

    private ArrayList<GaoContractDeviceGroupBean> hostGroupsLists=new ArrayList<>();

    public void clear(){
        if(this.hostGroupsLists.size()>0){
            this.hostGroupsLists.clear();
        }
    }
}
