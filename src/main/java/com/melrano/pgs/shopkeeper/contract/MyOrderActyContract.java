/*
 * Placeholder contract: Model, View and Presenter declare no methods.
 */
package com.melrano.pgs.shopkeeper.contract;

/**
 * 我的订单
 */

public interface MyOrderActyContract {

    interface Model {
    }

    interface View {
    }

    interface Presenter {

    }
}
