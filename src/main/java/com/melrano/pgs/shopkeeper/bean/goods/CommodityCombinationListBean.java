/*
 * Plain holder for one product group: id, name and description strings plus a price.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

/**
 * 商品组合
 */
public class CommodityCombinationListBean {
    private String groupId;
    private String groupName;
    private String groupDesc;
    /**
     * A double, so sums over several groups can show binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double price;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
