/*
 * Contract for a searchable store SKU list: the view supplies getPreSuf, keyword and store code,
 * and receives a StoreSkuMain page with its total or requeryError.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.StoreSkuMain;

import java.util.List;

/**
 * 调价管理
 */

public interface PriceManageActyContract {

    interface Model {
    }

    interface View {
        String getPreSuf();
        String getKeyword();
        String getStoreCode();

        void requestListSuccess(List<StoreSkuMain> goodsList,int total);
        void requeryError();
    }

    interface Presenter {
        void requeryMemberGoodsList();
    }
}
