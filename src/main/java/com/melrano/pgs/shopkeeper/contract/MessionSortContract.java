/*
 * MVP contract for task categories. The presenter loads them using the view's category id and
 * returns tabs plus the id of the first item, or an error. firstItemId is a boxed Long, so an
 * implementation may pass null.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.TabBean;

import java.util.List;

/**
 * Describe: 任务分类接口类
 */

public interface MessionSortContract {

    interface Model {
    }


    interface Presenter {

        void requestMessionSort();
    }


    interface View {
        void requestSuccess(List<TabBean> tabBean, Long firstItemId);
        String getCategoryId();
        void requestError();
    }
}
