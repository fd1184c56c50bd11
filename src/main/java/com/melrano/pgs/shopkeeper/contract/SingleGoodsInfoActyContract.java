/*
 * Placeholder contract: Model, View and Presenter declare no methods.
 */
package com.melrano.pgs.shopkeeper.contract;

/**
 * 单品分析
 */

public interface SingleGoodsInfoActyContract {

    interface Model {
    }

    interface View {
    }

    interface Presenter {

    }
}
