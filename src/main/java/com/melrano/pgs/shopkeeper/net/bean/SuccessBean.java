/*
 * Holds a submit result's success flag, which is false until set, and its message. The boolean
 * getter is named isSuccess, in JavaBean style.
 */
package com.melrano.pgs.shopkeeper.net.bean;

/**
 * 提交类接口的结果：是否成功及提示
 */
public class SuccessBean {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
