/*
 * Empty MVP contract: View, Presenter and Model declare no methods.
 */
package com.melrano.pgs.shopkeeper.contract;

public interface BusiniessTakeActyContract {
    interface View{
    }

    interface Presenter{
    }

    interface Model{
    }
}
