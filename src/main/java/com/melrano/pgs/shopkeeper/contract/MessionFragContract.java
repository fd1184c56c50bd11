/*
 * Contract for a paged message list: the single presenter call answers through one of the three
 * view callbacks declared below.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.MessionMsgBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 消息
 */

public interface MessionFragContract {

    interface Model {
    }

    interface View {
        String getStoreCode();

        String getOffset();

        void requestSuccess(@NotNull List<MessionMsgBean> messageBeanList,int total);

        void requestNotData();
        void unusualSignError();
    }

    interface Presenter {
        void requestMessionNet();
    }
}
