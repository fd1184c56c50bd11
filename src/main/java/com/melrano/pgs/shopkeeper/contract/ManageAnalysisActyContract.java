/*
 * Contract for store analytics: one Presenter call loads statistics for the View's store code,
 * delivered as a @Nullable AllStatisticsBean that the View must check.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.AllStatisticsBean;

import org.jetbrains.annotations.Nullable;

public interface ManageAnalysisActyContract {
    interface View {
        String getStoreCode();

        void getAllAnalysisSuccess(@Nullable AllStatisticsBean statisticsBean);
    }

    interface Model {

    }

    interface Presenter {
        void loginNet();
    }
}
