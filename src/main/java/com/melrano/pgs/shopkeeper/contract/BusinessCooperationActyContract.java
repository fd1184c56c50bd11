/*
 * MVP contract for contracts. To fetch a list, the presenter reads a start time, a stop time and
 * an offset from the view. To fetch one contract's details, it reads a contract id. Each of the
 * two requests has its own success and error callback.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractInfoDTO;
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoListDTO;

public interface BusinessCooperationActyContract {
    interface View{

        void requestSuccess(GaoListDTO list);
        void requestError();
        String getStartTime();
        String getStopTime();
        String getOffeset();
        void requestDetailSuccess(GaoContractInfoDTO data);
        void requestDetailError();
        String getContractId();

    }

    interface Model{
    }

    interface Presenter{

        void requestContractsList();
        void requestContractsDetail();
    }

}
