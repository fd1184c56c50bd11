/*
 * Contract for a sales analysis fragment whose single presenter call returns income points,
 * per-store counts and a total.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.IncomeBean;
import com.melrano.pgs.shopkeeper.bean.member.StoreSaleCount;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售分析
 */

public interface SalesAnalysisFragContract {

    interface Model {
    }

    interface View {
        String getStoreCode();
        String getSort();
        String getWays();
        /**
         * mData must be an ArrayList, while listInfos accepts any List implementation.
         */
        void loginSuccess(ArrayList<IncomeBean> mData, List<StoreSaleCount> listInfos, double total);
    }

    interface Presenter {
        void loginNet();
    }
}
