/*
 * Contract for the top-level help list: the Presenter loads HelpOneLevelListBean entries for the
 * View's store code or signals an error.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.HelpOneLevelListBean;

import java.util.List;

public interface HelpOneLevelActyContract {
    interface View {
        String getStoreCode();

        void loginSuccess(List<HelpOneLevelListBean> oneLevelListBeans);

        void loginError();
    }

    interface Model {

    }

    interface Presenter {
        void loginNet();
    }
}
