/*
 * Contract for an income page with two lists, income data and coupon data, each paged by the
 * View's offset and returned with a total.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.IncomeCouponData;
import com.melrano.pgs.shopkeeper.bean.fastbean.IncomeDataBean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface IncomeDataFragContract {
    interface View {
        String getOffeset();

        String getStoreCode();

        /**
         * A single error callback serves both lists, and its int type argument carries which
         * request failed.
         */
        void loginError(int type);

        void loginDataSuccess(@NotNull ArrayList<IncomeDataBean> dataList, int total);

        void loginCouponSuccess(@NotNull ArrayList<IncomeCouponData> couponList, int total);
    }

    interface Model {

    }

    interface Presenter {
        void loginDataNet();

        void loginCouponNet();
    }
}
