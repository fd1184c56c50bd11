/*
 * Contract for search history: the view supplies search text and type, and the presenter adds,
 * deletes, clears, lists and updates entries. Lists return through searchSuccess.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.db.SearchHistoryDB;

import java.util.List;

/**
 * 搜索
 */

public interface SearchActyContract {

    interface Model {
    }

    interface View {
        String getSearchInfo();
        int getSearchType();

        void saveSuccess();
        void searchSuccess(List<SearchHistoryDB> dbList);

    }

    interface Presenter {
        void addHistoryAndDelete(long ids);
        void clearHistory();
        void searchHistoryList();
        void updateHistory();

    }
}
