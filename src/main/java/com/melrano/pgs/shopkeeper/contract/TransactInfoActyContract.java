/*
 * Contract for one sale's details: the view supplies order and store codes, and requestOrderInfo
 * answers with loginSuccess carrying a StoreSaleDetail, or with loginError.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.StoreSaleDetail;

/**
 * 交易详情
 */

public interface TransactInfoActyContract {

    interface Model {
    }

    interface View {
        String getOrderCode();
        String getStoreCode();
        void loginSuccess(StoreSaleDetail saleDetail);
        void loginError();
    }

    interface Presenter {
        void requestOrderInfo();

    }
}
