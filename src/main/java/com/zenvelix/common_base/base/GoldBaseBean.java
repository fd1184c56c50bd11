/*
 * Carries the errorCode common to gold-coin API responses through a plain getter and setter.
 */
package com.zenvelix.common_base.base;

/**
 * 金币接口返回的公共部分；errorCode 为 10010 表示登录过期
 */
public class GoldBaseBean {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
