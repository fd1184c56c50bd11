/*
 * Contract for the promotion editor: the View supplies sell count, promotion price, ids, barcode
 * and start and end times as Strings, while the Presenter keeps a time list and checks whether a
 * period is usable.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.StoreSkuPsellInfo;
import com.melrano.pgs.shopkeeper.bean.my.SalesTimeBean;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public interface AddSalesActyContract {
    interface View {
        String getSellCount();

        String getPromotionPrice();

        String getSalesId();

        String getStoreCode();

        String getSkuBarcode();

        void saveSuccess();

        String getEndTime();

        String getStartTime();

        void requestSalesInfoSuccess(@Nullable StoreSkuPsellInfo salesInfo);

        void saveError();
    }

    interface Model {

    }

    interface Presenter {
        void addTimeList(ArrayList<SalesTimeBean> timeList);

        /**
         * Takes start and end as longs, unlike the View's String time getters, so callers convert
         * before checking.
         */
        boolean checkTimeUsable(long startTime, long endTime);

        void requestSalesGoods(String barCode, long startTime, long endTime);

        void saveSalesGoods();

        void requestSalesInfo();
    }
}
