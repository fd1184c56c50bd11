/*
 * Contract that looks up SaleTimeInfo periods for one barcode in a store; the view gets that list
 * or thisGoodsNotExit.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.SaleTimeInfo;

import java.util.List;

/**
 * 商品促销
 */

public interface SalesPromotionActyContract {

    interface Model {
    }

    interface View {
        String getStoreCode();

        String getBarCode();

        void requestSalesSuccess(List<SaleTimeInfo> data);

        void thisGoodsNotExit();
    }

    interface Presenter {
        void requestSalesGoods();
    }
}
