/*
 * Holds one row of the funds ledger: bill number, resulting account balance, change amount, record
 * type and time. All five values are strings behind plain getters and setters.
 */
package com.melrano.pgs.shopkeeper.bean.capital;

/**
 * 资金列表
 */
public class CapitalDetailsListBean {
    /**
     * billNum : 单号
     * accountBalance : 明细账户余额
     * adjAmount : 账户变动金额
     * accountRecordType : 类型
     * adjTime : 发生时间
     */

    private String billNum;
    private String accountBalance;
    private String adjAmount;
    private String accountRecordType;
    private String adjTime;

    /**
     * Four fields start as empty strings, but adjTime is not set here and stays null until
     * setAdjTime runs. Code that formats the time must therefore handle null, while the other four
     * fields are non-null on a fresh object.
     */
    public CapitalDetailsListBean() {
        billNum = "";
        accountRecordType = "";
        adjAmount = "";
        accountBalance = "";
    }

    public String getBillNum() {
        return billNum;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public String getAccountRecordType() {
        return accountRecordType;
    }

    public void setAccountRecordType(String accountRecordType) {
        this.accountRecordType = accountRecordType;
    }

    public String getAdjAmount() {
        return adjAmount;
    }

    public void setAdjAmount(String adjAmount) {
        this.adjAmount = adjAmount;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getAdjTime() {
        return adjTime;
    }

    public void setAdjTime(String adjTime) {
        this.adjTime = adjTime;
    }
}
