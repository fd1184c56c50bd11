/*
 * Contract for the integral goods editor: the View supplies store code, primary barcode, redeem
 * points and available count as Strings, and receives integral detail, stock detail, save and
 * delete results.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.member.IntegralDetailBean;
import com.melrano.pgs.shopkeeper.bean.member.StockDetailBean;

import org.jetbrains.annotations.Nullable;

public interface AddIntGoodsActyContract {
    interface View {
        void integralDetailSuccess(@Nullable IntegralDetailBean integralDetail);

        String getStoreCode();

        String getPrimaryBarcode();

        String getRedeemPoints();

        String getAvailableCount();

        void stockDetailSuccess(StockDetailBean stockDetail);

        void saveIntegralSuccess();

        void saveError();

        void deleteSuccess(String storeSkuId);
    }

    interface Model {

    }

    interface Presenter {
        void deleteGoods(int type);

        void requestIntegralDetail();

        void requestStockDetail();

        void saveIntegralGoods();

        void saveStoreGood();

        void saveMemberPrice();
    }
}
