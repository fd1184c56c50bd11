/*
 * Contract for a point shopping cart: the presenter loads the cart, sets one item's count by
 * barcode and deletes the selected goods. Results arrive through the view callbacks.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.ShoppingCartPointSku;
import com.melrano.pgs.shopkeeper.bean.gold.SelectGoodsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 购物车
 */

public interface ShoppingCartActyContract {

    interface Model {
    }

    interface View {
        void requestCartSuccess(@NotNull List<ShoppingCartPointSku> pointSkuList, HashMap<String, Integer> skuPoints,double total);
        void notGoodsError();

        void deleteGoodsSuccess();
        void unusualSignError();
    }

    interface Presenter {

        void requestCartNet();

        void updateGoodsNum(@NotNull String barCode, int count);

        void requestDeleteGoods(@NotNull ArrayList<SelectGoodsBean> listInfos);
    }
}
