/*
 * Contract for a write-off screen with two presenter calls: one for a customer point total, and
 * one for a paged write-off list keyed by store code and offset.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.TotalCustomerPointBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.WriteOffDetailsData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 核销明细
 */

public interface WriteOffDetailsActyContract {

    interface Model {
    }

    interface View {
        String getOffset();
        String getStoreCode();
        void requestTotalPointSuccess(@NotNull TotalCustomerPointBean pointBean);
        void requestWriteOffListSuccess(@NotNull List<WriteOffDetailsData> writeList, int total);
        void requestNotWriteOffList();
        void requestWriteOffError();
    }

    interface Presenter {
        void requestTotalCustomerPoint();
        void requestWriteOffDetails();

    }
}
