/*
 * Contract for a sales slip list filtered by sale type, key and time range; the view supplies each
 * filter and the offset as strings.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.SalesSlipBean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 销售单
 */

public interface SalesSlipFragContract {

    interface Model {
    }

    interface View {
        String getStoreCode();
        String getOffeset();
        String getSaletype();
        String getKey();
        String getStartTime();
        String getEndTime();
        void loginSuccess(@NotNull ArrayList<SalesSlipBean> mData, int total);
        void loginError();
    }

    interface Presenter {
        void loginNet();
    }
}
