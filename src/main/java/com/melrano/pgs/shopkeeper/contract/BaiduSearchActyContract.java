/*
 * MVP contract skeleton whose View, Model and Presenter declare no methods.
 */
package com.melrano.pgs.shopkeeper.contract;

public interface BaiduSearchActyContract {
    interface View{

    }
    interface Model{

    }
    interface Presenter{

    }
}
