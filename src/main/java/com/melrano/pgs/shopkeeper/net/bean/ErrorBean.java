/*
 * Holds an error response's code and message as strings, so callers compare codes as text rather
 * than as numbers. Both fields are null until set.
 */
package com.melrano.pgs.shopkeeper.net.bean;

/**
 * 出错时的返回；errorCode "0" 为成功，"10010" 为登录过期
 */
public class ErrorBean {
    private String errorCode;
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
