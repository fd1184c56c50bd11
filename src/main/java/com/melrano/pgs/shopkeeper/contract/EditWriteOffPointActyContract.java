/*
 * Contract for editing a coupon's write-off point, in which a single callback reports a success
 * flag and a message for both outcomes.
 */
package com.melrano.pgs.shopkeeper.contract;

public interface EditWriteOffPointActyContract {
    interface View {
        String getStoreCode();

        String getCouponCode();

        String getWriteoffPoint();

        void requestEditWriteResult(boolean isSuccess, String message);
    }

    interface Model {

    }

    interface Presenter {
        void requestEditWritePoint();
    }
}
