/*
 * Links a view that exposes store code and coupon id with a presenter that requests coupon details
 * and a share image. Both results come back through view callbacks, and requestError is the only
 * failure callback declared.
 */
package com.melrano.pgs.shopkeeper.contract;

import com.melrano.pgs.shopkeeper.bean.fastbean.CouponInfoBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.ShareImageBean;

/**
 * 任务详情
 */

public interface MissionDetailsActyContract {

    interface Model {
    }

    interface View {
        String getStoreCode();
        String getCouponId();

        void requestSuccess(CouponInfoBean couponInfoBean);
        void requestError();
        void requestShareSuccess(ShareImageBean shareImageBean);
    }

    interface Presenter {
        void requestCouponDetails();
        void requestShareImageNet();
    }
}
