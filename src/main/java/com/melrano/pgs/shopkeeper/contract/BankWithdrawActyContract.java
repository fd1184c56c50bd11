/*
 * Contract for withdrawing to a bank card or an Alipay account: the View supplies the holder, the
 * bank or Alipay details and the amount as Strings, and receives success, bank-info and error
 * callbacks.
 */
package com.melrano.pgs.shopkeeper.contract;

import org.jetbrains.annotations.Nullable;

public interface BankWithdrawActyContract {
    interface View {
        String getUserName();

        String getBankName();

        String getBankId();

        String getWithdrawMoney();

        String getAliPayAccount();

        String getAliPayUser();

        /**
         * Takes a boxed Boolean, so the value can be null.
         */
        void confirmWithdrawSuccess(Boolean aBoolean);

        void editBankInfoSuccess(String getInfo);

        void requestIsSettingBank(@Nullable String drawInputType);

        void confirmError(int errorCode);
    }

    interface Model {

    }

    interface Presenter {
        void confirmEditBankInfo();

        void requestIsSettingBank();

        void confirmWithdrawBank();

        void confirmWithdrawAliPay();
    }
}
