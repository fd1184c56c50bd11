/*
 * Contract that loads a StoreSku list for the view's store code; the list passed to requestSuccess
 * is @NotNull, and requestError is the other outcome.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.StoreSku;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 待维护商品
 */

public interface WaitMainteActyContract {

    interface Model {
    }

    interface View {
        String getStoreCode();
        void requestSuccess(@NotNull List<StoreSku> listInfo);
        void requestError();
    }

    interface Presenter {

        void requestWaitMainte();
    }
}
