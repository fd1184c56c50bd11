/*
 * Holds one ordered product: name, detail text and picture strings, a count and a totalPrice
 * double.
 */
package com.melrano.pgs.shopkeeper.bean.myorder;

/**
 * 金币商城订单中的一件商品
 */
public class OrderGoodsItem {
    private String productName;
    private String productDetails;
    private String productPic;
    private int count;
    /**
     * Kept as given rather than derived from count, so this class never checks the two against
     * each other.
     */
    private double totalPrice;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(String productDetails) {
        this.productDetails = productDetails;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
