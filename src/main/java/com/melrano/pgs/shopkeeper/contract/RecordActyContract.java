/*
 * Contract for a paged exchange record list. The total is a boxed Integer, so unlike the int
 * totals elsewhere it can be null.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.RecordBean;

import java.util.List;

/**
 * 兑换记录
 */

public interface RecordActyContract {

    interface Model {
    }

    interface View {
        String getOffset();
        void requestRecordSuccess(List<RecordBean> recordBeanList,Integer total);
    }

    interface Presenter {

        void requestRecordNet();
    }
}
