/*
 * MVP contract where the presenter fetches a contract protocol by integer id and reports it, or an
 * error, to the view.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.GaoProtocolDTO;

public interface ContAgreementActyContract {
    interface View{
        void getContractProtocolSuccess(GaoProtocolDTO bean);
        void getContractProtocolError();

    }

    interface Model{
    }

    interface Presenter{
        void getContractProtocol(int id);

    }
}
