/*
 * Contract for a points record list filtered by keyword and by a start and end time, paged by
 * display start, returning PointBean rows with a total or an error.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.PointBean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface IntegralVareFragContract {
    interface View {
        String getStoreCode();

        String getIDisplayStart();

        String getKeyWord();

        String getStartTime();

        String getEndTime();

        void loginError();

        void loginSuccess(@NotNull ArrayList<PointBean> pointList, int total);
    }

    interface Model {

    }

    interface Presenter {
        void loginNet();
    }
}
