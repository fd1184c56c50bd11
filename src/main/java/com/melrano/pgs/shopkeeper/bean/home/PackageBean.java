/*
 * Holds two strings for one home image; both are null until set and stored as given.
 */
package com.melrano.pgs.shopkeeper.bean.home;

/**
 * 首页套餐图，imageId 即套餐 id
 */
public class PackageBean {
    private String imageId;
    private String imagePath;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
