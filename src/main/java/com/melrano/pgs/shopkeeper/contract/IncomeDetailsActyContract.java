/*
 * Declares View, Model and Presenter interfaces that have no methods.
 */
package com.melrano.pgs.shopkeeper.contract;

public interface IncomeDetailsActyContract {
    interface View {

    }

    interface Model {

    }

    interface Presenter {

    }
}
