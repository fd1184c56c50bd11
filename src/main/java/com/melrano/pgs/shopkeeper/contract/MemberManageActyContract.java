/*
 * Contract for member management: the Presenter loads member counts and a member list paged by
 * start and filtered by mobile number, and it reports results, errors or a no-member case to the
 * View.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.member.MemberCountBean;
import com.melrano.pgs.shopkeeper.bean.member.StoreMemberListBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MemberManageActyContract {
    interface View {
        @Nullable String getStoreCode();

        String getStart();

        String getMobileNo();

        void requestSuccess(@NotNull List<StoreMemberListBean> memberList, int total);

        void requestError();

        void requestNoMember();

        void memberCountSuccess(MemberCountBean memberCount);
    }

    interface Model {

    }

    interface Presenter {
        void requestMemberCount();

        void requestMemberList();
    }
}
