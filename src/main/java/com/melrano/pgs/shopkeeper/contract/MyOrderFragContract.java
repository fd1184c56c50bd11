/*
 * Contract for an order list with two presenter calls, requestOrderNet and confirmOrderNet; the
 * view supplies status, ids, version and offset.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.OrderListBean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 全部订单
 */

public interface MyOrderFragContract {

    interface Model {
    }

    interface View {
        String getStatus();
        int getSumId();
        int getVersion();
        String getOffset();

        void requestOrderSuccess(@Nullable List<OrderListBean> orderListBeans,int total);
        void unusualSignError();
        void confirmOrderSuccess();
        void confirmOrderError();
    }

    interface Presenter {
        void requestOrderNet();
        void confirmOrderNet();
    }
}
