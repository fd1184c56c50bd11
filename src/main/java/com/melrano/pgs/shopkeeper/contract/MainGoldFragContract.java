/*
 * Contract for the main gold page: the Presenter collects gold, loads exchangeable goods and
 * counts stored goods, and the View receives lists, totals and refreshed gold counts.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.ConverteGoodsData;
import com.melrano.pgs.shopkeeper.bean.gold.BestGoldListBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MainGoldFragContract {
    interface View {
        String getOffset();

        String getPageSize();

        /**
         * getOffset returns a String but this setter takes an int, so the View converts between
         * the two.
         */
        void setOffset(int offset);

        void requestBestListSuccess(@NotNull List<? extends BestGoldListBean> dataList);

        void saveOrUpdateSuccess();

        void saveOrUpdateError();

        void requestConverteGoodsSuccess(@NotNull List<ConverteGoodsData> converteList, int goodsTotal);

        void unusualSignError();

        void requestGoodsAllNumSuccess(int goodsTotal);

        void refreshGoldCount(int allGold);
    }

    interface Model {

    }

    interface Presenter {
        void requestCollectGold();

        void requestConverteGoods();

        void requestGoodsNumDB();
    }
}
