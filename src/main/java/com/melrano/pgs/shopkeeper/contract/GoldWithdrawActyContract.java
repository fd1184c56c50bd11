/*
 * Contract for the gold withdrawal page: the Presenter fetches an explanation text, the withdrawal
 * options and whether this is the first withdrawal, and the View receives them.
 */
package com.melrano.pgs.shopkeeper.contract;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface GoldWithdrawActyContract {
    interface View {
        /**
         * The explanation argument may be null.
         */
        void requestExpalinSuccess(@Nullable String white_expain);

        void requestError();

        void requestWithdrawList(@NotNull List<String> arrayList, boolean isFirstWithdraw);
    }

    interface Model {

    }

    interface Presenter {
        void requestGoldExPalin();

        void requestDrawoutMainInfo();

        void requestIsFirstWithdraw();
    }
}
