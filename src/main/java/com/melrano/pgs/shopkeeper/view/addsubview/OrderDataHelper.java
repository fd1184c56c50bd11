/*
 * Flattens a list of orders into one mixed list, in order sequence. Each order adds a
 * GoodsOrderInfo header, then one OrderGoodsItem per SKU, then an OrderPayInfo footer with points,
 * cash, sum id, version and bill status. Each element's class marks what kind of row it is.
 * mOderType picks the date that goes into the header.
 */
package com.melrano.pgs.shopkeeper.view.addsubview;

import com.melrano.pgs.shopkeeper.bean.fastbean.OrderListBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.PointSku;
import com.melrano.pgs.shopkeeper.bean.myorder.GoodsOrderInfo;
import com.melrano.pgs.shopkeeper.bean.myorder.OrderGoodsItem;
import com.melrano.pgs.shopkeeper.bean.myorder.OrderPayInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderDataHelper {
    public static List<Object> getDataAfterHandle(List<OrderListBean> listDatas, int mOderType) {
        List<Object> tmpAllList = new ArrayList<>();
        for (OrderListBean listData : listDatas) {
            OrderPayInfo payInfo = new OrderPayInfo();
            payInfo.setTotalAmountPoints(listData.getPointPay());
            payInfo.setTotalAmountMoney(listData.getCashPay());
            payInfo.setSumId(listData.getSumId());
            payInfo.setVersion(listData.getVersion());
            payInfo.setBillStatus(listData.getBillStatus());

            GoodsOrderInfo goodsOrderInfo = new GoodsOrderInfo();
            goodsOrderInfo.setOrderCode(listData.getBillNum());
            // Type 2 shows the submit date and any other type shows the receiving date; + "" turns
            // the value into a String.
            if (mOderType == 2) {
                goodsOrderInfo.setShopTime(listData.getBillSubmitDate() + ""); // 下单时间.
            } else {
                goodsOrderInfo.setShopTime(listData.getBillRecDate() + ""); // 收款时间.
            }

            // An order with an empty SKU list still adds its header and footer, two entries in
            // all.
            List<PointSku> pointSkuMobileRes = listData.getPointSkuMobileRes();
            List<OrderGoodsItem> orderGoodsItems = new ArrayList<>();
            for (PointSku pointSku : pointSkuMobileRes) {
                OrderGoodsItem goodsItem = new OrderGoodsItem();
                goodsItem.setProductName(pointSku.getSkuName());
                goodsItem.setProductDetails(pointSku.getSkuSpec());
                goodsItem.setProductPic(pointSku.getImageUrl());
                // The item's total price is taken from the SKU's standardRedeem and its count from
                // redeemedCount.
                goodsItem.setTotalPrice(pointSku.getStandardRedeem());
                goodsItem.setCount(pointSku.getRedeemedCount());
                orderGoodsItems.add(goodsItem);
            }
            // Example: two orders with 3 and 1 SKUs give header, 3 items, footer, header, 1 item,
            // footer, 8 entries in all.
            tmpAllList.add(goodsOrderInfo);
            tmpAllList.addAll(orderGoodsItems);
            tmpAllList.add(payInfo);

        }
        return tmpAllList;
    }
}
