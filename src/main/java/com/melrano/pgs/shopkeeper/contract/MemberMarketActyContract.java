/*
 * Pairs a view that supplies store code and point settings as strings with a presenter that loads
 * or saves a member rule; Model declares nothing.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.member.MemberRulerBean;

/**
 * 会员营销规则
 */

public interface MemberMarketActyContract {

    interface Model {
    }

    interface View {
        void requestSuccess(MemberRulerBean memberRulerBean);

        String getStoreCode();

        String getMoneyPerPoint();

        String getVipSkuPoint();
    }

    interface Presenter {
        void saveRuler();

        void requestMemberRuler();
    }
}
