/*
 * Holds one product's detail view on top of BaseGoodsBean. It carries a flag for whether the
 * product belongs to a combination, a shelf-life value and unit, an origin and a pack count. It
 * also carries a category name, a selling price and an image list. The accessors for category
 * name, price and images override ones declared on the parent. Code that holds this object as a
 * BaseGoodsBean therefore reads these fields.
 */
package com.melrano.pgs.shopkeeper.bean.goods;

import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.bean.home.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailsBean extends BaseGoodsBean {

    /**
     * 是否存在组合
     */
    private boolean hasSkuPackage;
    /**
     * 保质期单位
     */
    private String keepQualityUnit;
    /**
     * 保质期内容
     */
    private String keepQuality;
    /**
     * 产地
     */
    private String skuOrign;
    /**
     * 包装规格
     */
    private int packCount;
    /**
     * 商品类别名称
     */
    private String catalogName = "";
    /**
     * 售价
     */
    private String stockoutPrice = "";
    /**
     * 商品图片
     */
    private List<ImageBean> images = new ArrayList<>();

    public boolean isHasSkuPackage() {
        return hasSkuPackage;
    }

    public void setHasSkuPackage(boolean hasSkuPackage) {
        this.hasSkuPackage = hasSkuPackage;
    }

    public String getKeepQualityUnit() {
        return keepQualityUnit;
    }

    public void setKeepQualityUnit(String keepQualityUnit) {
        this.keepQualityUnit = keepQualityUnit;
    }

    public String getSkuOrign() {
        return skuOrign;
    }

    public void setSkuOrign(String skuOrign) {
        this.skuOrign = skuOrign;
    }

    public String getKeepQuality() {
        return keepQuality;
    }

    public void setKeepQuality(String keepQuality) {
        this.keepQuality = keepQuality;
    }

    /**
     * Because this override reads the field declared here, a GoodsDetailsBean passed around as a
     * BaseGoodsBean returns this catalogName, which starts as an empty string.
     */
    @Override
    public String getCatalogName() {
        return catalogName;
    }

    @Override
    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    @Override
    public String getStockoutPrice() {
        return stockoutPrice;
    }

    @Override
    public void setStockoutPrice(String stockoutPrice) {
        this.stockoutPrice = stockoutPrice;
    }

    /**
     * Returns the list held here, which starts empty; the same list object is handed out, so a
     * caller that adds to it changes this bean.
     */
    @Override
    public List<ImageBean> getImages() {
        return images;
    }

    @Override
    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public int getPackCount() {
        return packCount;
    }

    public void setPackCount(int packCount) {
        this.packCount = packCount;
    }

}
