/*
 * Contract for confirming a points order: the Presenter loads store details and the cart goods for
 * a list of SelectGoodsBean, checks whether the password is the default, and submits the order
 * with the point payment. The View receives the outcome of each step.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.DefaultPasswordBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.ShoppingCartPointSku;
import com.melrano.pgs.shopkeeper.bean.gold.SelectGoodsBean;
import com.melrano.pgs.shopkeeper.bean.my.ShopDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ConfirmOrderActyContract {
    interface View {
        void notGoodsError();

        void requestDetailsSuccess(ShopDetailBean storeBossInfo);

        /**
         * Delivers the cart lines, a point price as a double, and a map keyed by store SKU id that
         * holds an Integer count for each SKU.
         */
        void requestCartSuccess(@NotNull List<ShoppingCartPointSku> cartList, double pointPrice, HashMap<String, Integer> storeSkuIdWithCountMap);

        String getPointPay();

        void confirmOrderSuccess();

        void confirmOrderError(int errorCode);

        void isDefaultPasswardSuccess(DefaultPasswordBean defaultBean);

        void isDefaultPasswardError();

        void unusualSignCode();
    }

    interface Model {

    }

    interface Presenter {
        void requestDetails();

        void requestGoodsNet(@NotNull ArrayList<SelectGoodsBean> selectList);

        void confirmOrderNet(String pointPay, ArrayList<SelectGoodsBean> selectList);

        void isDefaultPassward();
    }
}
