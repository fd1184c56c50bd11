/*
 * Contract for search with history: the Presenter loads, adds, updates and clears SearchHistoryDB
 * entries, and the View receives the current list and chooses the search kind through
 * getSearchType.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.db.SearchHistoryDB;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GoldsSearchActyContract {
    interface View {
        String getOffset();

        String getSearchInfo();

        void searchSuccess(@NotNull List<SearchHistoryDB> dataList);

        int getSearchType();
    }

    interface Model {

    }

    interface Presenter {
        void requestSearchHistory();

        void addHistoryAndDelete(long keyword);

        void updateHistory();

        void clearHistory();
    }
}
