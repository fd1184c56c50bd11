/*
 * Placeholder contract: Model, View and Presenter declare no methods.
 */
package com.melrano.pgs.shopkeeper.contract;

/**
 * 销售分析
 */

public interface SalesAnalysisActyContract {

    interface Model {
    }

    interface View {

    }

    interface Presenter {

    }
}
