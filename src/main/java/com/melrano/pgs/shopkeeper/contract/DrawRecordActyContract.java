/*
 * Contract for the withdrawal record list: the View supplies first-day and last-day bounds as
 * Strings and receives month records.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.gold.MonthRecordBean;

import java.util.List;

public interface DrawRecordActyContract {
    interface View {
        void loginRecordSuccess(List<MonthRecordBean> dataList);

        String getFirstDay();

        String getLastDay();

        void unusualSignError();
    }

    interface Model {

    }

    interface Presenter {
        void loginRecordNet();

        String combinationData(String drawTime);
    }
}
