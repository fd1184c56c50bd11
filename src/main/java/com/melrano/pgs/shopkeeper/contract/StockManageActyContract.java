/*
 * Contract for a stock screen with three presenter calls: a paged SKU list, a store list and a
 * minimum stock number. Each call has its own view success callback, and loginError is the only
 * failure callback declared.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.member.SkuInfo;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 库存管理
 */

public interface StockManageActyContract {

    interface Model {
    }

    interface View {

        String getStoreCode();

        String getStartNum();

        String getKeyWord();

        void loginSuccess(@NotNull ArrayList<SkuInfo> mData, int total);
        void storeListSuccess(@Nullable List<String> storeList);
        void minStoreSuccess(Integer minStoreNum);

        void loginError();
    }

    interface Presenter {
        void loginNet();
        void requestStoreList();
        void requestMinStore();
    }
}
