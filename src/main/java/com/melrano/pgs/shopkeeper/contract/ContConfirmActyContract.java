/*
 * MVP contract where the presenter adds a contract from a group id and a file, then gives the view
 * the expenses result or an error.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractExpensesDTO;

import java.io.File;

public interface ContConfirmActyContract {
    interface View{
        void addContractSuccess(GaoContractExpensesDTO bean);
        void addContractError();

    }

    interface Model{
    }

    interface Presenter{
        void addContract(String groupId,File file);
    }
}
