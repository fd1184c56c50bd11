/*
 * Contract for a paged gold-coin detail list whose page size and offset are strings; the result
 * returns through requestDetailsSuccess or unusualSignError.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.MyAllGoldDetailsBean;

/**
 * 我的金币
 */

public interface MyGoldActyContract {

    interface Model {
    }

    interface View {
        String getPageSize();
        String getOffset();

        void requestDetailsSuccess(MyAllGoldDetailsBean myAllGoldDetailsBean);
        void unusualSignError();
    }

    interface Presenter {
        void requestDetails();
    }
}
