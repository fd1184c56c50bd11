/*
 * MVP contract covering three requests. The first loads the category list. The second looks up
 * advertiser info from a mobile string. The third calculates the contract price for an advertiser
 * id. Each request pairs a success callback that carries its own result type with an error
 * callback that takes no arguments.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.GaoAdvertiserInfoDTO;
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractExpensesDTO;
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoSelectItemResult;

import java.util.List;

public interface ContSignActyContract {
    interface View{
        void requestCategoryListSuccess(List<GaoSelectItemResult> list);
        void requestCategoryListError();

        void requestAdvertiserInfoSuccess(GaoAdvertiserInfoDTO bean);
        void requestAdvertiserInfoError();

        void calculateContractPriceSuccess(GaoContractExpensesDTO bean);
        void calculateContractPriceError();



    }

    interface Model{
    }

    interface Presenter{

        void getCategoryList();

        void getAdvertiserInfoByMobile(String str);

        void calculateContractPrice(String advertorId);
    }
}
