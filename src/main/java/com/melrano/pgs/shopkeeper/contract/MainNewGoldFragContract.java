/*
 * Contract for a points turnover list, paged by offset and filtered by type and time Strings, plus
 * a request for the accumulated points, which arrive as a @NotNull String.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.TurnoverBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MainNewGoldFragContract {
    interface View {
        String getType();

        String getOffset();

        String getTime();

        void requestTurnoverSuccess(@NotNull List<TurnoverBean> dataList, int pageCount, int totalCount);

        void requestAccumulateSuccess(@NotNull String point);
    }

    interface Model {

    }

    interface Presenter {
        void requestPointTurnover();

        void requestAccumulateAcq();
    }
}
