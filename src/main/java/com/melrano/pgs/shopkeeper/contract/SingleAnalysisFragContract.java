/*
 * Contract for per-SKU sale statistics: the view supplies store code, stats dimension, start and
 * sort rule, and receives the list with summary figures or an error.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.SkuSaleStatsBean;

import java.util.List;

/**
 * 单品分析的数据
 */

public interface SingleAnalysisFragContract {

    interface Model {
    }

    interface View {
        String getStoreCode();
        String getStatsDimen();
        String getStart();
        String getSortRule();

        void requestSuccess(List<SkuSaleStatsBean> goodsList,int total,double singleAmount,int sumQuantity,double sumAmount);

        void requestError();
    }

    interface Presenter {
        void requestStoreSkuSaleStats();
    }
}
