/*
 * Contract for the add-or-edit goods screen: the View supplies store code, goods id, barcode,
 * name, brand, spec, unit and both prices as Strings, and receives save, delete and query
 * outcomes. Presenter operations take at most a flag, so the View's getters are the only source of
 * the other inputs they need.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.StoreDetailsBean;

public interface AddGoodActyContract {
    interface View {
        String getStoreCode();

        String getGoodId();

        String getBarcode();

        int getType();

        void deleteSuccess();

        void deleteError();

        String getGoodBrand();

        String getGoodSpec();

        String getGoodUnit();

        String getGoodName();

        String getPurchasePrice();

        String getRetailPrice();

        void saveSuccess();

        void saveError();

        void queryGoodsSuccess(StoreDetailsBean detailsBean, int type);

        void queryNotGoods();

        void confirmDelete(String goodId);
    }

    interface Model {

    }

    interface Presenter {
        void deleteGoods(boolean isEdit);

        void saveWaitGoods();

        void queryGoods();

        void saveGoodsNet();
    }
}
