package com.melrano.pgs.shopkeeper.bean.gold;

/**
 * @Description: 兑换金币
 * @package: com.melrano.pgs.shopkeeper.bean.gold
 */

public class ChangeAllGoldBean {


    /**
     * resultFlag : 0
     * message :
     * data : {}
     */
}
