/*
 * Contract for picking a bank: the Presenter requests the list, and the View receives it as
 * @NotNull strings.
 */
package com.melrano.pgs.shopkeeper.contract;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ChoiceBankActyContract {
    interface View {
        void requestDrawBankListSuccess(@NotNull List<String> bankList);
    }

    interface Model {

    }

    interface Presenter {
        void requestDrawBankList();
    }
}
