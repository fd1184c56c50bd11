/*
 * Contract for one member's points changes: the View supplies store, member, paging start and a
 * start and end time as Strings, and receives MemberPointsChange rows with a total.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.member.MemberPointsChange;

import java.util.List;

public interface IntegralVareActyContract {
    interface View {
        String getStoreCode();

        String getIDisplayStart();

        String getMemberId();

        String getStartTime();

        String getEndTime();

        void requestIntegralSuccess(List<MemberPointsChange> dataList, int total);
    }

    interface Model {

    }

    interface Presenter {
        void requestIntegralList();
    }
}
