/*
 * Contract for the points goods list, paged by display start and filtered by keyword (both
 * Strings), returning Data items with a total or an error.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.member.Data;

import java.util.List;

public interface IntegralGoodsActyContract {
    interface View {
        String getStoreCode();

        String getIDisplayStart();

        String getKeyword();

        void requestSuccess(List<Data> marketData, int total);

        void requestError();
    }

    interface Model {

    }

    interface Presenter {
        void requestIntegralList();
    }
}
