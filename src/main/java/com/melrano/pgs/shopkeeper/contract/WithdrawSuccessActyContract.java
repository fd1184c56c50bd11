/*
 * Placeholder contract: Model, View and Presenter declare no methods.
 */
package com.melrano.pgs.shopkeeper.contract;

/**
 * 提现成功
 */

public interface WithdrawSuccessActyContract {

    interface Model {
    }

    interface View {
    }

    interface Presenter {

    }
}
