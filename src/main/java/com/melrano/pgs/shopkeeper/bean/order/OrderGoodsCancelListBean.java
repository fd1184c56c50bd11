/*
 * Lists what a cancelled order returns in two separate lists: single items keyed by channelSkuId
 * with a count, and packages keyed by packageId with a count. Neither list is initialized, so
 * either may be null.
 */
package com.melrano.pgs.shopkeeper.bean.order;

import java.util.List;

/**
 * 取消订单退回的商品与套餐
 */
public class OrderGoodsCancelListBean {
    private List<SkusBean> skus;
    private List<PackageBean> packages;

    public List<SkusBean> getSkus() {
        return skus;
    }

    public void setSkus(List<SkusBean> skus) {
        this.skus = skus;
    }

    public List<PackageBean> getPackages() {
        return packages;
    }

    public void setPackages(List<PackageBean> packages) {
        this.packages = packages;
    }

    /**
     * One item line; count is an int that defaults to 0, and the id stays a string.
     */
    public static class SkusBean {
        private String channelSkuId;
        private int count;

        public String getChannelSkuId() {
            return channelSkuId;
        }

        public void setChannelSkuId(String channelSkuId) {
            this.channelSkuId = channelSkuId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Same shape as SkusBean but keyed by packageId; it shares its simple name with the home image
     * class, so imports must pick the right one.
     */
    public static class PackageBean {
        private String packageId;
        private int count;

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
