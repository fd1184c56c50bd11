/*
 * Contract for a paged message detail view; store code, page size and offset are strings, and only
 * a success callback exists.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.MessageList;

/**
 * 消息详情
 */

public interface RemindMsgActyContract {

    interface Model {
    }

    interface View {
        String getStoreCode();
        String getPageSize();
        String getOffset();

        void requestDetailsSuccess(MessageList messageList);
    }

    interface Presenter {
        void requestDetails();
    }
}
