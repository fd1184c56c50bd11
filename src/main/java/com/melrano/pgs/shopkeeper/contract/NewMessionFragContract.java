/*
 * Contract for a message list keyed by category id. Unlike MessionFragContract, the view exposes
 * no offset and its success callback carries no total.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.MessionMsgBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 消息
 */

public interface NewMessionFragContract {

    interface Model {
    }

    interface View {
        String getStoreCode();

        String getCategoryid();

        void requestSuccess(@NotNull List<MessionMsgBean> messageBeanList);

        void requestNotData();
        void unusualSignError();
    }

    interface Presenter {
        void requestMessionNet();
    }
}
