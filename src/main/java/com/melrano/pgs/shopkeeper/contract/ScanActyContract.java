/*
 * Contract for checking a scanned coupon code against a store; the outcome is a status with a
 * message, or requestError.
 */
package com.melrano.pgs.shopkeeper.contract;

import org.jetbrains.annotations.NotNull;

/**
 * 扫码核销
 */

public interface ScanActyContract {

    interface Model {
    }

    interface View {
        String getStoreCode();

        String getCouponCode();

        void requestEditWriteResult(boolean status,@NotNull String Msg);

        void requestError();
    }

    interface Presenter {

        void requestCheckingCode();
    }
}
