/*
 * Holds a single image path string, null until set.
 */
package com.melrano.pgs.shopkeeper.bean.home;

/**
 * 图片
 */
public class ImageBean {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
