/*
 * Contract for a goods list page: the View supplies store code, offset, keyword and type as
 * Strings and receives pages of DataBean rows with a total.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.DataBean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface GoodManageFragContract {
    interface View {
        String getStoreCode();

        String getOffeset();

        String getKeyWord();

        String getType();

        /**
         * needClear tells the View whether to drop the rows already shown before adding these.
         */
        void loginSuccess(@NotNull ArrayList<DataBean> dataList, int total, boolean needClear);

        void loginError();

        void requestAreaGoodsSuccess();

        void requestAreaGoodsError();
    }

    interface Model {

    }

    interface Presenter {
        void loginNet();

        void requestAreaGoods();
    }
}
