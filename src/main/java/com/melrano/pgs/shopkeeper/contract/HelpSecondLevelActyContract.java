/*
 * Contract for a second-level help list, paged by a module id and a display start supplied as
 * Strings, with one extra request that takes a text argument for a web view.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.HelpSecondLevelBean;

import java.util.List;

public interface HelpSecondLevelActyContract {
    interface View {
        String getModuleId();

        String getIDisplayStart();

        void loginSuccess(List<HelpSecondLevelBean> helpList, int total);

        void loginError();
    }

    interface Model {

    }

    interface Presenter {
        void loginNet();

        void requestWebView(String still_text);
    }
}
