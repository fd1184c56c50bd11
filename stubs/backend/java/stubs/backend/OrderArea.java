// Part of the back-end stand-in (Backend.java): the store's ordering from the supplier: the cart's
// prices, the secondary warehouses, submitting, listing, showing and cancelling orders, return orders and
// the search over both. Goods are the catalogue's channelSkus rows; order lines keep the price they were
// ordered at.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class OrderArea {
    private static final long DAY = 24L * 3600 * 1000;
    private final Backend backend;

    OrderArea(Backend backend) throws Exception {
        this.backend = backend;
        backend.seed("orders.json");
        Calendar day = Backend.today();
        for (String key : new String[]{"supplierOrders", "storeBacks"}) {
            for (JSONObject row : backend.rows(key)) {
                row.put("submitTime", day.getTimeInMillis() - row.getIntValue("daysAgo") * DAY + row.getIntValue("hour") * 3600000L);
            }
        }
        backend.route("sku/channelskusofsalecartNew", this::cartGoods);
        backend.route("storageSecondaryMobile/{storeId}/getStrorageSecondaryByStoreId", this::storages);
        backend.route("store/{storeId}/saleCartNew", this::submit);
        backend.route("saleOrderSum/getOrdersPageList.do", this::orders);
        backend.route("saleOrderSum/getOrderAmountByStatusForOrderer", this::totalAmount);
        backend.route("saleOrderSum/getOrderSum.do", call -> summary(order(call)));
        backend.route("saleOrderDetail/getOrderDetailPageList.do", this::orderLines);
        backend.route("saleOrderPackages/getByOrderForOrderer/{orderSumId}", this::orderPackages);
        backend.route("storageSalesMobile/getStoreSaleOrderDetail", this::warehouseSale);
        backend.route("saleOrderSum/cancelOrder.do", this::cancel);
        backend.route("storebackmobile/mystoreback", this::backs);
        backend.route("storebackmobile/simplebackinfo/{backSumId}", this::backInfo);
        backend.route("storebackmobile/skudetails/{backSumId}", this::backLines);
        backend.route("sku/channelSkuDetailsOfBoss/{channelSkuId}", this::goodsOfBoss);
        backend.route("shopkeeperBill/searchOrderAndBack", this::search);
    }

    private JSONObject goods(Object channelSkuId) {
        for (JSONObject goods : backend.rows("channelSkus")) {
            if (goods.getString("channelSkuId").equals(String.valueOf(channelSkuId))) {
                return goods;
            }
        }
        return null;
    }

    private JSONObject skuPackage(Object packageId) {
        for (JSONObject skuPackage : backend.rows("skuPackages")) {
            if (skuPackage.getString("packageId").equals(String.valueOf(packageId))) {
                return skuPackage;
            }
        }
        return null;
    }

    private List<JSONObject> mine(Backend.Call call, String key) {
        int storeId = backend.store(call).getIntValue("storeId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : backend.rows(key)) {
            if (row.getIntValue("storeId") == storeId) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("submitTime"), a.getLongValue("submitTime")));
        return rows;
    }

    private String storeName(JSONObject row) {
        for (JSONObject store : backend.rows("stores")) {
            if (store.getIntValue("storeId") == row.getIntValue("storeId")) {
                return store.getString("storeName");
            }
        }
        return "";
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static JSONArray goodsAndPackages(JSONObject order) {
        JSONArray lines = new JSONArray(new ArrayList<>(order.getJSONArray("skus")));
        lines.addAll(order.getJSONArray("packages"));
        return lines;
    }

    /** Sum of price × the count under key over the lines. */
    private static String amount(JSONArray lines, String key) {
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < lines.size(); i++) {
            sum = sum.add(lines.getJSONObject(i).getBigDecimal("price").multiply(new BigDecimal(lines.getJSONObject(i).getIntValue(key))));
        }
        return sum.setScale(2).toPlainString();
    }

    /** Lines whose count under key is above 0. */
    private static int varieties(JSONArray lines, String key) {
        int varieties = 0;
        for (int i = 0; i < lines.size(); i++) {
            varieties += lines.getJSONObject(i).getIntValue(key) > 0 ? 1 : 0;
        }
        return varieties;
    }

    private JSONObject storage(String code) {
        for (JSONObject storage : backend.rows("storagesSecondary")) {
            if (storage.getString("storageSecondaryCode").equals(code)) {
                return storage;
            }
        }
        return null;
    }

    // sku/channelskusofsalecartNew: the catalogue rows of the cart's goods (type 1) and packages (type 2,
    // in the goods' shape, on sale while their activity time lasts) as they are now
    private Object cartGoods(Backend.Call call) {
        JSONObject body = JSON.parseObject(call.body);
        JSONArray reply = new JSONArray();
        for (Object id : body.getJSONArray("channelSku")) {
            JSONObject goods = goods(id);
            if (goods != null) {
                JSONObject row = (JSONObject) goods.clone();
                row.put("type", 1);
                reply.add(row);
            }
        }
        for (Object id : body.getJSONArray("skuPackage")) {
            JSONObject skuPackage = skuPackage(id);
            if (skuPackage != null) {
                JSONObject row = new JSONObject();
                row.put("channelSkuId", skuPackage.getString("packageId"));
                row.put("skuName", skuPackage.getString("packageName"));
                row.put("skuImages", skuPackage.getString("packageMaterial"));
                row.put("stockoutPrice", skuPackage.getString("discountTotalPrice"));
                row.put("skuUnit", "套");
                row.put("minCount", "1");
                row.put("saleStatus", CatalogueArea.valid(skuPackage) ? "1" : "0");
                row.put("type", 2);
                reply.add(row);
            }
        }
        return reply;
    }

    // storageSecondaryMobile/{storeId}/getStrorageSecondaryByStoreId: a bare array
    private Object storages(Backend.Call call) {
        JSONArray reply = new JSONArray();
        for (JSONObject storage : backend.rows("storagesSecondary")) {
            if (storage.getString("storeId").equals(call.var("storeId"))) {
                reply.add(storage);
            }
        }
        return reply;
    }

    // store/{storeId}/saleCartNew: a new order of the goods and packages on sale and the goods in stock, at today's prices
    private Object submit(Backend.Call call) {
        JSONObject body = JSON.parseObject(call.body);
        JSONArray lines = new JSONArray();
        for (Object item : body.getJSONArray("skus")) {
            JSONObject sku = (JSONObject) item;
            JSONObject goods = goods(sku.get("channelSkuId"));
            if (goods == null || !"1".equals(goods.getString("saleStatus"))) {
                return Backend.error("30004", "商品已下架");
            }
            if (sku.getIntValue("count") > goods.getIntValue("storageTotalCount")) {
                return Backend.error("30005", goods.getString("skuName") + "库存不足");
            }
            JSONObject line = new JSONObject();
            line.put("channelSkuId", goods.getString("channelSkuId"));
            line.put("count", sku.getIntValue("count"));
            line.put("sendoutCount", 0);
            line.put("paidCount", 0);
            line.put("price", goods.getString("stockoutPrice"));
            lines.add(line);
        }
        JSONArray packages = new JSONArray();
        for (Object item : body.getJSONArray("packages")) {
            JSONObject skuPackage = skuPackage(((JSONObject) item).get("packageId"));
            if (skuPackage == null || !CatalogueArea.valid(skuPackage)) {
                return Backend.error("30004", "套餐已失效");
            }
            JSONObject line = new JSONObject();
            line.put("packageId", skuPackage.getString("packageId"));
            line.put("count", ((JSONObject) item).getIntValue("count"));
            line.put("sendoutCount", 0);
            line.put("paidCount", 0);
            line.put("price", skuPackage.getString("discountTotalPrice"));
            packages.add(line);
        }
        if (lines.isEmpty() && packages.isEmpty()) {
            return Backend.error("30003", "请选择商品");
        }
        String code = body.getString("storageSecondaryCode");
        if (code != null && storage(code) == null) {
            return Backend.error("30006", "二级仓不存在");
        }
        JSONArray orders = backend.data().getJSONArray("supplierOrders");
        int id = 0;
        for (JSONObject order : backend.rows("supplierOrders")) {
            id = Math.max(id, order.getIntValue("orderSumId"));
        }
        long now = System.currentTimeMillis();
        JSONObject order = new JSONObject();
        order.put("orderSumId", id + 1);
        order.put("storeId", Integer.parseInt(call.var("storeId")));
        order.put("billNum", "XS" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + (id + 1));
        order.put("orderStatus", "1");
        order.put("deliveryType", code != null ? 2 : 1);
        order.put("version", 1);
        order.put("submitTime", now);
        order.put("creatorName", backend.account(call).getString("fullname"));
        order.put("deliveryUser", "");
        order.put("storageSecondaryCode", code);
        order.put("orderRemark", body.getString("remark") == null ? "" : body.getString("remark"));
        order.put("isAllReject", false);
        order.put("skus", lines);
        order.put("packages", packages);
        orders.add(order);
        return Backend.success("订单提交成功");
    }

    /** The order a call names by orderSumId, if it is the signed-in store's. */
    private JSONObject order(Backend.Call call) {
        String id = call.var("orderSumId") != null ? call.var("orderSumId") : call.param("orderSumId");
        for (JSONObject order : mine(call, "supplierOrders")) {
            if (order.getString("orderSumId").equals(id)) {
                return order;
            }
        }
        return null;
    }

    /** An order as its list row and its detail read it. */
    private JSONObject summary(JSONObject order) {
        if (order == null) {
            return Backend.error("40004", "订单不存在");
        }
        JSONArray lines = goodsAndPackages(order);
        String status = order.getString("orderStatus");
        long submitted = order.getLongValue("submitTime");
        JSONObject storage = storage(order.getString("storageSecondaryCode"));
        JSONObject row = new JSONObject();
        for (String key : new String[]{"orderSumId", "billNum", "orderStatus", "deliveryType", "version", "creatorName",
                "deliveryUser", "orderRemark", "isAllReject", "storeId"}) {
            row.put(key, order.get(key));
        }
        row.put("storeName", storeName(order));
        row.put("storageSecondaryName", storage == null ? "" : storage.getString("storageSecondaryName"));
        row.put("orderSubmitDate", time(submitted));
        row.put("createTime", submitted);
        row.put("orderSendoutDate", status.compareTo("2") >= 0 ? time(submitted + DAY) : "");
        row.put("storeRecDate", "4".equals(status) ? time(submitted + 2 * DAY) : "");
        row.put("orderRequireVarieties", varieties(lines, "count"));
        row.put("orderRequireAmount", amount(lines, "count"));
        row.put("orderSendoutVarieties", varieties(lines, "sendoutCount"));
        row.put("orderSendoutAmount", amount(lines, "sendoutCount"));
        row.put("orderPaidVarieties", varieties(lines, "paidCount"));
        row.put("orderPaidAmount", amount(lines, "paidCount"));
        row.put("canCancel", "1".equals(status));
        return row;
    }

    // saleOrderSum/getOrdersPageList.do: the store's orders of orderStatus, newest first, paged
    private Object orders(Backend.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : mine(call, "supplierOrders")) {
            if (order.getString("orderStatus").equals(call.param("orderStatus"))) {
                rows.add(summary(order));
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("total", String.valueOf(rows.size()));
        reply.put("aaData", Backend.page(rows, call.param("iDisplayStart"), call.param("iDisplayLength")));
        return reply;
    }

    // saleOrderSum/getOrderAmountByStatusForOrderer: what the orders of orderStatus submitted from startTime
    // to endTime (days) come to, at the amount their list row shows
    private Object totalAmount(Backend.Call call) throws Exception {
        String status = call.param("orderStatus");
        String key = "1".equals(status) ? "count" : "4".equals(status) ? "paidCount" : "sendoutCount";
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long from = call.param("startTime") == null ? 0 : day.parse(call.param("startTime")).getTime();
        long to = call.param("endTime") == null ? Long.MAX_VALUE : day.parse(call.param("endTime")).getTime() + DAY;
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject order : mine(call, "supplierOrders")) {
            long submitted = order.getLongValue("submitTime");
            if (order.getString("orderStatus").equals(status) && submitted >= from && submitted < to) {
                sum = sum.add(new BigDecimal(amount(goodsAndPackages(order), key)));
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("totalAmount", sum);
        return reply;
    }

    /** The goods lines of an order, each the catalogue row with what was ordered, shipped and received. */
    private JSONArray goodsLines(JSONObject order) {
        JSONArray lines = new JSONArray();
        for (Object item : order.getJSONArray("skus")) {
            JSONObject sku = (JSONObject) item;
            JSONObject line = (JSONObject) goods(sku.get("channelSkuId")).clone();
            BigDecimal price = sku.getBigDecimal("price");
            line.put("orderStatus", order.getString("orderStatus"));
            line.put("realPrice", sku.getString("price"));
            line.put("orderRequireCount", sku.getString("count"));
            line.put("realSendoutCount", sku.getString("sendoutCount"));
            line.put("realPaidCount", sku.getIntValue("paidCount"));
            line.put("orderRequireAmount", price.multiply(sku.getBigDecimal("count")));
            line.put("realSendoutAmount", price.multiply(sku.getBigDecimal("sendoutCount")));
            line.put("realPaidAmount", price.multiply(sku.getBigDecimal("paidCount")));
            lines.add(line);
        }
        return lines;
    }

    // saleOrderDetail/getOrderDetailPageList.do: the goods lines, paged, with the totals
    private Object orderLines(Backend.Call call) {
        JSONObject order = order(call);
        if (order == null) {
            return Backend.error("40004", "订单不存在");
        }
        JSONObject summary = summary(order);
        JSONArray lines = goodsLines(order);
        JSONObject reply = new JSONObject();
        reply.put("total", lines.size());
        reply.put("aaData", Backend.page(lines.toJavaList(JSONObject.class), call.param("iDisplayStart"), call.param("iDisplayLength")));
        reply.put("packageCount", order.getJSONArray("packages").size());
        for (String key : new String[]{"canCancel", "orderRequireAmount", "orderSendoutAmount", "orderPaidAmount",
                "orderRequireVarieties", "orderSendoutVarieties", "creatorName"}) {
            reply.put(key, summary.get(key));
        }
        return reply;
    }

    // saleOrderPackages/getByOrderForOrderer/{orderSumId}: the package lines, a bare array
    private Object orderPackages(Backend.Call call) {
        JSONObject order = order(call);
        if (order == null) {
            return Backend.error("40004", "订单不存在");
        }
        JSONArray lines = new JSONArray();
        for (Object item : order.getJSONArray("packages")) {
            JSONObject bought = (JSONObject) item;
            JSONObject skuPackage = skuPackage(bought.get("packageId"));
            BigDecimal price = bought.getBigDecimal("price");
            BigDecimal original = BigDecimal.ZERO;
            for (Object pair : skuPackage.getJSONArray("items")) {
                original = original.add(goods(((JSONArray) pair).get(0)).getBigDecimal("stockoutPrice").multiply(((JSONArray) pair).getBigDecimal(1)));
            }
            JSONObject line = new JSONObject();
            line.put("orderSumId", order.get("orderSumId"));
            line.put("packageId", skuPackage.getIntValue("packageId"));
            line.put("packageName", skuPackage.getString("packageName"));
            line.put("packageMaterial", skuPackage.getString("packageMaterial"));
            line.put("showDiscount", skuPackage.getDoubleValue("showDiscount"));
            line.put("skuNumber", skuPackage.getJSONArray("items").size());
            line.put("originalTotalPrice", original.setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
            line.put("discountTotalPrice", price);
            line.put("orderStatus", order.getString("orderStatus"));
            line.put("reqCount", bought.getIntValue("count"));
            line.put("sendoutCount", bought.getIntValue("sendoutCount"));
            line.put("realPaidCount", bought.getIntValue("paidCount"));
            line.put("reqAmount", price.multiply(bought.getBigDecimal("count")));
            line.put("sendoutAmount", price.multiply(bought.getBigDecimal("sendoutCount")));
            line.put("realPaidAmount", price.multiply(bought.getBigDecimal("paidCount")));
            lines.add(line);
        }
        return lines;
    }

    // storageSalesMobile/getStoreSaleOrderDetail: a warehouse sale (delivery type 9) with its lines at once
    private Object warehouseSale(Backend.Call call) {
        JSONObject order = order(call);
        JSONObject reply = summary(order);
        if (order != null) {
            JSONArray lines = goodsLines(order);
            for (int i = 0; i < lines.size(); i++) {
                lines.getJSONObject(i).put("itemType", 2);
            }
            reply.put("orderDetails", lines);
            reply.put("saleVarieties", reply.get("orderSendoutVarieties"));
            reply.put("orderAmount", reply.get("orderSendoutAmount"));
        }
        return reply;
    }

    // saleOrderSum/cancelOrder.do: a new order of the version the app last read is cancelled; the reply
    // names its goods, which the app puts back into the cart
    private Object cancel(Backend.Call call) {
        JSONObject order = order(call);
        if (order == null) {
            return Backend.error("40004", "订单不存在");
        }
        if (!"1".equals(order.getString("orderStatus"))) {
            return Backend.error("30001", "订单已出库，不能取消");
        }
        String version = call.param("version");
        if (version != null && !version.equals(order.getString("version"))) {
            return Backend.error("30002", "订单已变更，请刷新后重试");
        }
        order.put("orderStatus", "5");
        order.put("version", order.getIntValue("version") + 1);
        JSONObject reply = new JSONObject();
        reply.put("skus", order.getJSONArray("skus"));
        reply.put("packages", order.getJSONArray("packages"));
        return reply;
    }

    /** A return order's goods back (count) and taken back (realCount) as its list row and detail read them. */
    private JSONObject back(JSONObject back) {
        JSONArray lines = back.getJSONArray("skus");
        int status = back.getIntValue("status");
        JSONObject row = new JSONObject();
        for (String key : new String[]{"backSumId", "billNum", "backRemark", "allReject", "version", "storeId", "submitTime"}) {
            row.put(key, back.get(key));
        }
        row.put("storeName", storeName(back));
        row.put("finishTime", status == 3 ? back.getLongValue("submitTime") + 2 * DAY : 0);
        row.put("totalAmount", amount(lines, "count"));
        row.put("totalVarieties", varieties(lines, "count"));
        row.put("realTotalAmount", amount(lines, "realCount"));
        row.put("realTotalVarieties", varieties(lines, "realCount"));
        row.put("showStatus", status);
        return row;
    }

    // storebackmobile/mystoreback: the store's return orders of backStatus (1 new, 3 in transit, 4 finished), paged
    private Object backs(Backend.Call call) {
        String status = call.param("backStatus");
        int wanted = "1".equals(status) ? 1 : "3".equals(status) ? 2 : 3;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject back : mine(call, "storeBacks")) {
            if (back.getIntValue("status") == wanted) {
                JSONObject row = back(back);
                row.put("showStatus", status);
                row.put("backAmount", row.get(wanted == 3 ? "realTotalAmount" : "totalAmount"));
                rows.add(row);
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("total", rows.size());
        reply.put("results", Backend.page(rows, call.param("offset"), call.param("pageSize")));
        return reply;
    }

    private JSONObject findBack(Backend.Call call) {
        for (JSONObject back : mine(call, "storeBacks")) {
            if (back.getString("backSumId").equals(call.var("backSumId"))) {
                return back;
            }
        }
        return null;
    }

    // storebackmobile/simplebackinfo/{backSumId}
    private Object backInfo(Backend.Call call) {
        JSONObject back = findBack(call);
        return back == null ? Backend.error("40004", "退货单不存在") : back(back);
    }

    // storebackmobile/skudetails/{backSumId}: the goods of a return order, paged
    private Object backLines(Backend.Call call) {
        JSONObject back = findBack(call);
        if (back == null) {
            return Backend.error("40004", "退货单不存在");
        }
        List<JSONObject> lines = new ArrayList<>();
        for (Object item : back.getJSONArray("skus")) {
            JSONObject sku = (JSONObject) item;
            JSONObject goods = goods(sku.get("channelSkuId"));
            JSONObject line = (JSONObject) goods.clone();
            BigDecimal price = sku.getBigDecimal("price");
            line.put("backDetailId", back.getIntValue("backSumId") * 10 + lines.size());
            line.put("skuImage", goods.getString("skuImages"));
            line.put("skuBackPrice", price);
            line.put("backCount", sku.getIntValue("count"));
            line.put("backAmount", price.multiply(sku.getBigDecimal("count")));
            line.put("realBackCount", sku.getIntValue("realCount"));
            line.put("realBackAmount", price.multiply(sku.getBigDecimal("realCount")));
            lines.add(line);
        }
        JSONObject reply = new JSONObject();
        reply.put("total", lines.size());
        reply.put("results", Backend.page(lines, call.param("offset"), call.param("pageSize")));
        return reply;
    }

    // sku/channelSkuDetailsOfBoss/{channelSkuId}: the catalogue row
    private Object goodsOfBoss(Backend.Call call) {
        JSONObject goods = goods(call.var("channelSkuId"));
        return goods == null ? Backend.error("40004", "商品不存在") : goods;
    }

    // shopkeeperBill/searchOrderAndBack: the store's orders (orderType 1) and return orders (2) whose number
    // holds keyword, finished ones only if finishedOnly is 1, newest first, paged; an order's status in the search's codes
    // (1 新建, 2 出库, 3 在途, 4 已完成): the list's 2 (在途) is 3 and its 3 (未付: shipped out, not yet paid) is 2
    private Object search(Backend.Call call) {
        String keyword = call.param("keyword") == null ? "" : call.param("keyword");
        String type = call.param("orderType");
        boolean finishedOnly = "1".equals(call.param("finishedOnly"));
        List<JSONObject> rows = new ArrayList<>();
        if (!"2".equals(type)) {
            for (JSONObject order : mine(call, "supplierOrders")) {
                String status = order.getString("orderStatus");
                if (order.getString("billNum").contains(keyword) && !"5".equals(status) && (!finishedOnly || "4".equals(status))) {
                    JSONObject summary = summary(order);
                    String searched = "2".equals(status) ? "3" : "3".equals(status) ? "2" : status;
                    JSONObject row = result(order, 1, searched, summary.getString("orderRequireAmount"), summary.getString("orderPaidAmount"));
                    row.put("orderId", order.get("orderSumId"));
                    row.put("deliveryType", order.get("deliveryType"));
                    row.put("version", order.get("version"));
                    row.put("isAllReject", order.get("isAllReject"));
                    rows.add(row);
                }
            }
        }
        if (!"1".equals(type)) {
            for (JSONObject back : mine(call, "storeBacks")) {
                int status = back.getIntValue("status");
                if (back.getString("billNum").contains(keyword) && (!finishedOnly || status == 3)) {
                    JSONObject summary = back(back);
                    JSONObject row = result(back, 2, String.valueOf(status), summary.getString("totalAmount"), summary.getString("realTotalAmount"));
                    row.put("orderId", back.get("backSumId"));
                    row.put("isAllReject", back.get("allReject"));
                    rows.add(row);
                }
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("submitTime"), a.getLongValue("submitTime")));
        JSONObject reply = new JSONObject();
        reply.put("total", rows.size());
        reply.put("results", Backend.page(rows, call.param("offset"), call.param("pageSize")));
        return reply;
    }

    private JSONObject result(JSONObject row, int orderType, String status, String submitAmount, String recAmount) {
        JSONObject result = new JSONObject();
        result.put("orderType", orderType);
        result.put("billNum", row.getString("billNum"));
        result.put("submitTime", row.getString("submitTime"));
        result.put("storeName", storeName(row));
        result.put("orderStatus", status);
        result.put("submitAmount", submitAmount);
        result.put("recAmount", recAmount);
        return result;
    }
}
