/*
 * MVP contract for payment. The presenter requests a pay code, which reaches the view as a string.
 * It also uploads a payment document as a JSON object plus a file. Each call has its own success
 * and error callback.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.common_base.base.BaseKotlinBean;

import java.io.File;

public interface ContPayActyContract {
    interface View{
        void requestPayCodeSuccess(String bean);
        void requestPayCodeError();
        void uploadContractPaySuccess(BaseKotlinBean bean);
        void uploadContractPayError();

    }

    interface Model{
    }

    interface Presenter{
        void requestPayCode();
        void uploadContractPaymentDoc(JSONObject logDto, File file);
    }
}
