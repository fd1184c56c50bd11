/*
 * MVP contract for pending tasks: the presenter requests them for the view's store code and
 * returns a coupon list with a total count, or signals no data.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.WaitCouponBean;

import java.util.ArrayList;

public interface WaitTasksFragContract {
    interface View{
        void requestWaitSuccess(ArrayList<WaitCouponBean> mList,int allNum);
        void requestNotData();
        String getStoreCode();
    }
    interface Presenter{
        void requestWaitTasksNet();
    }
    interface Model{

    }
}
