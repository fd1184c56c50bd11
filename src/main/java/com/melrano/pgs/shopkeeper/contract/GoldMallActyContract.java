/*
 * Contract for the gold mall page: the Presenter requests store details, banners and exchangeable
 * goods, and the View receives each result plus the user's gold totals. The View pages through
 * goods by the offset it supplies as a String.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.ConverteGoodsData;
import com.melrano.pgs.shopkeeper.bean.fastbean.ImageData;
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreBossInfoBean;
import com.melrano.pgs.shopkeeper.bean.gold.AllGoldBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GoldMallActyContract {
    interface View {
        void requestBannerSuccess(List<ImageData> bannerList);

        void requestDetailsSuccess(StoreBossInfoBean details);

        String getOffset();

        /**
         * totalCount arrives with each page of goods, letting the View compare it with the items
         * loaded so far.
         */
        void requestConverteGoodsSuccess(@NotNull List<ConverteGoodsData> goodsList, int totalCount);

        void requestGoldNumSuccess(AllGoldBean allGoldBean);

        void unusualSignError();
    }

    interface Model {

    }

    interface Presenter {
        void requestDetails();

        void requestBannerList();

        void requestConverteGoods();
    }
}
