/*
 * Keeps one shared request counter, created lazily when the holder class first loads.
 */
package com.melrano.pgs.shopkeeper.manager;

public class RequestNetSingle {

    private int requestNetNum = 0;
    private static class NetHolder {
        static RequestNetSingle single = new RequestNetSingle();
    }

    public static RequestNetSingle getInstance() {
        return NetHolder.single;
    }

    public int getRequestNetNum() {
        return requestNetNum;
    }

    /**
     * Increments first and returns the new count, so the first call returns 1.
     */
    public int setAddNetNum() {
        return ++requestNetNum;
    }
}
