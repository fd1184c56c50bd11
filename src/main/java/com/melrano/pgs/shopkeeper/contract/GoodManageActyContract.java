/*
 * Contract that reports, through a single boolean callback, whether a store has goods awaiting
 * maintenance.
 */
package com.melrano.pgs.shopkeeper.contract;

public interface GoodManageActyContract {
    interface View {
        String getStoreCode();

        void hasWaitGoodSuccess(boolean hasWaitGood);
    }

    interface Model {

    }

    interface Presenter {
        void requestWaitMainte();
    }
}
