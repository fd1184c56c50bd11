/*
 * Contract for the member add-or-edit screen: the View exposes each form field (id, name, id
 * number, mobile, points, birthday, gender, status) as a String and receives member info, state
 * lists and save results.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.member.MemberInfoBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AddMemberActyContract {
    interface View {
        String getStoreCode();

        String getMemberId();

        String getMemberName();

        void memberInfoSuccess(MemberInfoBean memberInfo);

        String getIdNo();

        String getMobileNo();

        String getPoints();

        String getBirthday();

        String getGender();

        String getMemberStatus();

        void saveSuccess();

        void requestStateSuccess(@NotNull List<String> memberStatus, @NotNull List<String> genderList);

        void saveError();

        int getType();
    }

    interface Model {

    }

    interface Presenter {
        void requestMemberInfo();

        void requestMemberState();

        void saveMember();
    }
}
