/*
 * Adds a string resultFlag to the success flag and message inherited from SuccessBean.
 */
package com.melrano.pgs.shopkeeper.net.bean;

/**
 * 通用返回；resultFlag 为 11 表示登录过期
 */
public class PublicBean extends SuccessBean {
    private String resultFlag;

    public String getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(String resultFlag) {
        this.resultFlag = resultFlag;
    }
}
