/*
 * One salesperson cart line: SKU and store ids as strings, the ordered count, a selection flag and
 * a type number. It holds no logic beyond getters and setters.
 */
package com.melrano.pgs.shopkeeper.db;

/**
 * greenDAO 保存的业务员购物车（表 SHOPPING_CART，见 ShoppingCartDao）；type 为 2 时是套餐
 */
public class ShoppingCart {
    /**
     * A boxed Long, so a line not yet saved can have a null id. The primitive fields default to 0
     * and false instead.
     */
    private Long id;
    private String channelSkuId;
    private String storeId;
    private int orderRequireCount;
    private boolean selectStatus;
    private int type;

    public ShoppingCart() {
    }

    /**
     * Takes all six fields in declaration order. Passing null for id leaves the id unset.
     */
    public ShoppingCart(Long id, String channelSkuId, String storeId, int orderRequireCount, boolean selectStatus, int type) {
        this.id = id;
        this.channelSkuId = channelSkuId;
        this.storeId = storeId;
        this.orderRequireCount = orderRequireCount;
        this.selectStatus = selectStatus;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelSkuId() {
        return channelSkuId;
    }

    public void setChannelSkuId(String channelSkuId) {
        this.channelSkuId = channelSkuId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getOrderRequireCount() {
        return orderRequireCount;
    }

    public void setOrderRequireCount(int orderRequireCount) {
        this.orderRequireCount = orderRequireCount;
    }

    public boolean getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
