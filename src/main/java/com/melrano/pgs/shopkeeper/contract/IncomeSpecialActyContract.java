/*
 * Contract for a paged income detail screen with two loaders, special data and write-off details,
 * each paged by offset and returned with a total. The View also exposes a type id and an int
 * intent type.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.SpecialDataBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.WriteOffDataBean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface IncomeSpecialActyContract {
    interface View {
        String getOffeset();

        String getStoreCode();

        void loginSuccess(@NotNull ArrayList<SpecialDataBean> dataList, int total);

        void loginError();

        String getTypeId();

        int getIntentType();

        void loginWriteOffDetailsSuccess(@NotNull ArrayList<WriteOffDataBean> writeOffDataList, int total);
    }

    interface Model {

    }

    interface Presenter {
        void loginSpecialNet();

        void loginWriteOffDetailsNet();
    }
}
