/*
 * Maps a paged exchange-history reply: a list of ExchangeRecord rows, display and total record
 * counts, a result flag, an echo token and a total. Each row carries an id, a signed point change,
 * a store code and a timestamp. All values are plain fields with paired accessors. A deserializer
 * fills them and screens read them back, with no computation in between.
 */
package com.melrano.pgs.shopkeeper.bean.gold;

import com.zenvelix.common_base.base.GoldBaseBean;

import java.util.List;

/**
 * @Description: 兑换记录的bean
 * @package: com.melrano.pgs.shopkeeper.bean.gold
 */

public class ExchangeRecordListBean extends GoldBaseBean{

    /**
     * aaData : [{"exchangeId":1,"point":"-500","storeCode":"DS-M-201702090003","time":1486621254000}]
     * iTotalDisplayRecords : 1
     * iTotalRecords : 0
     * resultFlag : 0
     * sEcho :
     * total : 1
     */

    private List<ExchangeRecord> aaData;
    /**
     * Two separate counts are kept, and in the sample reply iTotalDisplayRecords is 1 while
     * iTotalRecords is 0, so callers should not assume they match.
     */
    private int iTotalDisplayRecords;
    private int iTotalRecords;
    private String resultFlag;
    private String sEcho;
    private int total;

    public List<ExchangeRecord> getAaData() {
        return aaData;
    }

    public void setAaData(List<ExchangeRecord> aaData) {
        this.aaData = aaData;
    }

    public int getiTotalDisplayRecords() {
        return iTotalDisplayRecords;
    }

    public void setiTotalDisplayRecords(int iTotalDisplayRecords) {
        this.iTotalDisplayRecords = iTotalDisplayRecords;
    }

    public int getiTotalRecords() {
        return iTotalRecords;
    }

    public void setiTotalRecords(int iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    public String getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(String resultFlag) {
        this.resultFlag = resultFlag;
    }

    public String getsEcho() {
        return sEcho;
    }

    public void setsEcho(String sEcho) {
        this.sEcho = sEcho;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ExchangeRecordListBean
     * instance.
     */
    public class ExchangeRecord {
        /**
         * exchangeId : 1
         * point : -500
         * storeCode : DS-M-201702090003
         * time : 1486621254000
         */

        private int exchangeId;
        /**
         * Kept as text with its sign, as in the sample where a deduction of 500 appears as "-500",
         * so a caller must parse it before any arithmetic.
         */
        private String point;
        private String storeCode;
        /**
         * A long rather than an int because thirteen-digit values such as the sample 1486621254000
         * exceed the int range.
         */
        private long time;

        public int getExchangeId() {
            return exchangeId;
        }

        public void setExchangeId(int exchangeId) {
            this.exchangeId = exchangeId;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
