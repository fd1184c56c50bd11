/*
 * Contract for loading message tabs, where success delivers the tab list with a boxed Long read
 * count that can hold null.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.TabBean;

import java.util.List;

public interface MainNewMessionFragContract {
    interface View {
        void requestTabListSuccess(List<TabBean> tabList, Long readCount);

        void requestTabError();
    }

    interface Model {

    }

    interface Presenter {
        void requestTabList();
    }
}
