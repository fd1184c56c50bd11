/*
 * Nests a network-failure listener inside an interface whose one method runs a refresh check.
 */
package com.melrano.pgs.shopkeeper.interfaces;

/**
 * 是否需要刷新的条件判断
 */

public interface ICheckIsNeededRefresh {

    public interface onNetWorkListener {

        void NetWorkFail();

    }

    /**
     * 判断刷新条件
     */
    void checkRefresh();

}
