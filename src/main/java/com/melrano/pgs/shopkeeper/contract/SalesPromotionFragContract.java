/*
 * Contract for a filtered promotion list: the view supplies the store, keyword, status, time range
 * and start index, all as strings.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.settings.PromotionBean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 促销信息
 */

public interface SalesPromotionFragContract {

    interface Model {
    }

    interface View {
        String getStoreCode();
        String getKeyword();
        String getPromotionStatus();
        String getStartTime();
        String getEndTime();
        String getIDisplayStart();
        void requestSuccess(List<PromotionBean> goodsList, @Nullable Integer total);
        void requestError();
    }

    interface Presenter {
        void loginNet();
    }
}
