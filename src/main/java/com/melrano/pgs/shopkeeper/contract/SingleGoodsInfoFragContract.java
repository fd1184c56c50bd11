/*
 * Contract for the sales details of one barcode in a store, under a stats dimension and start
 * value read from the view.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.IncomeBarBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.SkuSaleInfoBean;

import java.util.ArrayList;

/**
 * 单品销售信息
 */

public interface SingleGoodsInfoFragContract {

    interface Model {
    }

    interface View {
        String getStoreCode();

        String getPrimaryBarcode();

        String getStatsDimen();

        String getStart();

        /**
         * One callback delivers SKU rows and IncomeBarBean points together with three double
         * totals and an int count.
         */
        void requestSuccess(ArrayList<SkuSaleInfoBean> skuSaleInfoList, ArrayList<IncomeBarBean> listInfos, double singleProfit, double totalMoney,
                double totalProfit, int countNum);

        void requestError();
    }

    interface Presenter {

        void requestStoreSkuSaleStats();
    }
}
