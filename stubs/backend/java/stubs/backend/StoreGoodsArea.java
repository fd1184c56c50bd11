// Part of the back-end stand-in (Backend.java): the routes of the store's own goods, stock and promotions.
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class StoreGoodsArea {
    /** How many promotions not yet over one good may have. */
    private static final int PROMOTIONS_PER_GOOD = 3;
    private static final String[] GOOD_FIELDS = {"itemName", "itemSpec", "itemUnit", "brand", "retailPrice", "purchasePrice"};

    private final Backend backend;

    StoreGoodsArea(Backend backend) throws Exception {
        this.backend = backend;
        backend.seed("store-goods.json");
        // promotions are seeded in days from today: from 08:00 of startDays to 22:00 of endDays
        Calendar day = Backend.today();
        for (JSONObject promotion : backend.rows("promotions")) {
            promotion.put("startTime", day.getTimeInMillis() + (promotion.getIntValue("startDays") * 24L + 8) * 3600000);
            promotion.put("endTime", day.getTimeInMillis() + (promotion.getIntValue("endDays") * 24L + 22) * 3600000);
            promotion.put("lastModifyTime", day.getTimeInMillis());
        }
        backend.route("MemberPoint/selStoreSkuInfo", this::storeSkuInfo);
        backend.route("selectByCondition", this::goods);
        backend.route("waitMaintainStoreSkuList", this::waitMaintain);
        backend.route("areaSkuManage/insertStoreSKuMain", this::syncAreaGoods);
        backend.route("selectSkuMainDetail", this::goodDetail);
        backend.route("saveSkuMain", this::saveGood);
        backend.route("updateWaitMaintainStoreSku", this::maintainGood);
        backend.route("deleteStoreSku", this::deleteGood);
        backend.route("stockManage/selWarningCountOpt", this::warningOptions);
        backend.route("stockManage/selWarnCountByStoreCode", this::warningCount);
        backend.route("stockManage/selStockSkuInfo", this::stockList);
        backend.route("stockManage/getStockSkuDetail", this::stockDetail);
        backend.route("stockManage/addOrUpdate", this::setStock);
        backend.route("SkuPsell/getSkuPsellByCondition", this::promotions);
        backend.route("SkuPsell/getSkuPsellByStoreSkuCode", this::goodPromotions);
        backend.route("SkuPsell/getSkuPsellByCommondity", this::promotion);
        backend.route("SkuPsell/setSkuPsell", this::savePromotion);
    }

    /** The store's own good with this barcode, or null. */
    JSONObject sku(String storeCode, String barcode) {
        for (JSONObject sku : backend.rows("storeSkus")) {
            if (sku.getString("storeCode").equals(storeCode) && sku.getString("primaryBarcode").equals(barcode)) {
                return sku;
            }
        }
        return null;
    }

    /** The store's goods, those still to be maintained (maintainFlag 1) or the others. */
    private List<JSONObject> skus(String storeCode, boolean toMaintain) {
        List<JSONObject> skus = new ArrayList<>();
        for (JSONObject sku : backend.rows("storeSkus")) {
            if (sku.getString("storeCode").equals(storeCode) && (sku.getIntValue("maintainFlag") == 1) == toMaintain) {
                skus.add(sku);
            }
        }
        return skus;
    }

    private static boolean matches(String keyword, JSONObject row, String barcodeKey) {
        return keyword == null || keyword.isEmpty() || row.getString("itemName").contains(keyword)
                || row.getString(barcodeKey).contains(keyword);
    }

    /** A success in the shape of the app's beans (Backend.result). */
    private static JSONObject ok() {
        return Backend.result("00000", "成功");
    }

    /** A page of rows as data with their total. */
    private static JSONObject page(List<JSONObject> rows, String start, String length) {
        return ok().fluentPut("data", Backend.page(rows, start, length)).fluentPut("total", rows.size());
    }

    private static String nextId(List<JSONObject> rows, int first) {
        int id = first;
        for (JSONObject row : rows) {
            id = Math.max(id, row.getIntValue("id") + 1);
        }
        return String.valueOf(id);
    }

    // MemberPoint/selStoreSkuInfo: the store's good of primaryBarcode as storeSkuMain (absent when there is none)
    private Object storeSkuInfo(Backend.Call call) {
        JSONObject reply = ok();
        reply.put("storeSkuMain", sku(call.param("storeCode"), call.param("primaryBarcode")));
        return reply;
    }

    // selectByCondition: the store's maintained goods of itemType (0 all, 1 统管, 2 自营) matching keyword, paged;
    // canSync when the store's area has goods the store lacks
    private Object goods(Backend.Call call) {
        String storeCode = call.param("storeCode");
        String type = call.param("itemType");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject sku : skus(storeCode, false)) {
            if (("0".equals(type) || sku.getString("itemType").equals(type)) && matches(call.param("keyword"), sku, "primaryBarcode")) {
                rows.add(sku);
            }
        }
        JSONObject reply = page(rows, call.param("iDisplayStart"), call.param("iDisplayLength"));
        reply.put("canSync", !missingAreaGoods(call).isEmpty());
        return reply;
    }

    private List<JSONObject> missingAreaGoods(Backend.Call call) {
        JSONObject store = backend.store(call);
        List<JSONObject> missing = new ArrayList<>();
        for (JSONObject good : backend.rows("areaSkus")) {
            if (good.getString("areaId").equals(store.getString("areaId"))
                    && sku(store.getString("storeCode"), good.getString("primaryBarcode")) == null) {
                missing.add(good);
            }
        }
        return missing;
    }

    // areaSkuManage/insertStoreSKuMain: the area's goods the store lacks become its own 统管 goods, with no stock
    private Object syncAreaGoods(Backend.Call call) {
        List<JSONObject> missing = missingAreaGoods(call);
        if (missing.isEmpty()) {
            return Backend.result("30001", "没有可同步的区域商品");
        }
        JSONArray skus = backend.data().getJSONArray("storeSkus");
        for (JSONObject good : missing) {
            JSONObject sku = (JSONObject) good.clone();
            sku.remove("areaId");
            sku.put("storeCode", call.param("storeCode"));
            sku.put("id", nextId(backend.rows("storeSkus"), 50001));
            sku.put("memberPrice", sku.get("retailPrice"));
            sku.put("itemType", 1);
            sku.put("maintainFlag", 0);
            sku.put("stockCount", 0);
            skus.add(sku);
        }
        return ok();
    }

    // waitMaintainStoreSkuList: the store's goods still to be maintained
    private Object waitMaintain(Backend.Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject sku : skus(call.param("storeCode"), true)) {
            JSONObject item = new JSONObject();
            item.put("id", sku.get("id"));
            item.put("primaryBarcode", sku.get("primaryBarcode"));
            item.put("retailPrice", sku.get("retailPrice"));
            list.add(item);
        }
        JSONObject reply = ok();
        reply.put("storeSkuList", list);
        return reply;
    }

    // selectSkuMainDetail: the store's good of primaryBarcode as storeSkuMainstore (absent when there is none)
    private Object goodDetail(Backend.Call call) {
        JSONObject reply = ok();
        reply.put("storeSkuMainstore", sku(call.param("storeCode"), call.param("primaryBarcode")));
        return reply;
    }

    /** Copies the good's fields that the app sends; the purchase price may be left out. */
    private static JSONObject fill(JSONObject sku, Backend.Call call) {
        for (String field : GOOD_FIELDS) {
            String value = call.param(field);
            if (value != null) {
                sku.put(field, field.endsWith("Price") ? (Object) new BigDecimal(value) : value);
            }
        }
        return sku;
    }

    // saveSkuMain: edits the good of id, or adds the barcode as the store's own 自营 good
    private Object saveGood(Backend.Call call) {
        String storeCode = call.param("storeCode");
        JSONObject sku = sku(storeCode, call.param("primaryBarcode"));
        if (call.param("id") != null) {
            if (sku == null || !sku.getString("id").equals(call.param("id"))) {
                return Backend.result("30002", "商品不存在");
            }
            fill(sku, call);
            return ok();
        }
        if (sku != null) {
            return Backend.result("30003", "该条码的商品已存在");
        }
        sku = new JSONObject();
        sku.put("storeCode", storeCode);
        sku.put("id", nextId(backend.rows("storeSkus"), 50001));
        sku.put("primaryBarcode", call.param("primaryBarcode"));
        sku.put("itemCode", "");
        sku.put("purchasePrice", 0);
        fill(sku, call);
        sku.put("memberPrice", sku.get("retailPrice"));
        sku.put("itemType", 2);
        sku.put("maintainFlag", 0);
        sku.put("stockCount", 0);
        backend.data().getJSONArray("storeSkus").add(sku);
        return ok();
    }

    // updateWaitMaintainStoreSku (JSON body): completes a good still to be maintained; it leaves that list
    private Object maintainGood(Backend.Call call) {
        JSONObject sku = sku(call.param("storeCode"), call.param("primaryBarcode"));
        if (sku == null || sku.getIntValue("maintainFlag") != 1) {
            return Backend.result("30004", "该商品无需维护");
        }
        fill(sku, call).put("maintainFlag", 0);
        return ok();
    }

    // deleteStoreSku: a good with promotions not yet over is deleted only with isConfirmDel; msg "成功" when deleted
    private Object deleteGood(Backend.Call call) {
        JSONObject sku = sku(call.param("storeCode"), call.param("primaryBarcode"));
        if (sku == null) {
            return Backend.result("30002", "商品不存在");
        }
        if (!Boolean.parseBoolean(call.param("isConfirmDel")) && !promotionsOf(sku, null).isEmpty()) {
            JSONObject reply = ok();
            reply.put("msg", "该商品有未结束的促销活动，确定删除吗？");
            return reply;
        }
        backend.data().getJSONArray("storeSkus").remove(sku);
        backend.data().getJSONArray("promotions").removeAll(promotionsOf(sku, null));
        return ok();
    }

    // stockManage/selWarningCountOpt: the warning thresholds offered
    private Object warningOptions(Backend.Call call) {
        JSONObject reply = ok();
        reply.put("warningCountOpt", backend.data().getJSONArray("warningCountOpt"));
        return reply;
    }

    // stockManage/selWarnCountByStoreCode: the store's threshold, as its place among the options
    private Object warningCount(Backend.Call call) {
        JSONObject reply = ok();
        for (JSONObject warning : backend.rows("stockWarnings")) {
            if (warning.getString("storeCode").equals(call.param("storeCode"))) {
                reply.put("warningCount", warning.getIntValue("warningCount"));
            }
        }
        return reply;
    }

    /** A good as the stock screens read it (skuBarcode for primaryBarcode). */
    private static JSONObject stockRow(JSONObject sku) {
        JSONObject row = (JSONObject) sku.clone();
        row.put("skuBarcode", row.remove("primaryBarcode"));
        return row;
    }

    // stockManage/selStockSkuInfo: the store's goods matching param (name or barcode), from startNum, showNum a page
    private Object stockList(Backend.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject sku : skus(call.param("storeCode"), false)) {
            if (matches(call.param("param"), sku, "primaryBarcode")) {
                rows.add(stockRow(sku));
            }
        }
        return page(rows, call.param("startNum"), call.param("showNum"));
    }

    // stockManage/getStockSkuDetail: one good with its stock as skuDetail
    private Object stockDetail(Backend.Call call) {
        JSONObject sku = sku(call.param("storeCode"), call.param("skuBarcode"));
        if (sku == null) {
            return Backend.result("30002", "商品不存在");
        }
        JSONObject reply = ok();
        reply.put("skuDetail", stockRow(sku));
        return reply;
    }

    // stockManage/addOrUpdate: sets a good's stock
    private Object setStock(Backend.Call call) {
        JSONObject sku = sku(call.param("storeCode"), call.param("skuBarcode"));
        int count = Integer.parseInt(call.param("stockCount"));
        if (sku == null) {
            return Backend.result("30002", "商品不存在");
        }
        if (count < 0) {
            return Backend.result("30005", "库存量不能小于0");
        }
        sku.put("stockCount", count);
        return ok();
    }

    /** 0 not started, 1 running, 2 over. */
    private static int status(JSONObject promotion) {
        long now = System.currentTimeMillis();
        return now < promotion.getLongValue("startTime") ? 0 : now <= promotion.getLongValue("endTime") ? 1 : 2;
    }

    /** The good's promotions not yet over (all of them, but the one of id, when it is given). */
    private List<JSONObject> promotionsOf(JSONObject sku, String id) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject promotion : backend.rows("promotions")) {
            if (promotion.getString("storeCode").equals(sku.getString("storeCode")) && status(promotion) < 2
                    && promotion.getString("skuBarcode").equals(sku.getString("primaryBarcode"))
                    && !promotion.getString("id").equals(id)) {
                rows.add(promotion);
            }
        }
        return rows;
    }

    /** A promotion with its good's name, spec, unit and retail price, and what is left of it. */
    private JSONObject promotionRow(JSONObject promotion) {
        JSONObject row = (JSONObject) promotion.clone();
        JSONObject sku = sku(promotion.getString("storeCode"), promotion.getString("skuBarcode"));
        for (String field : new String[] {"itemName", "itemSpec", "itemUnit", "retailPrice"}) {
            row.put(field, sku == null ? null : sku.get(field));
        }
        row.put("availableCount", promotion.getIntValue("totalCount") - promotion.getIntValue("pSellCount"));
        return row;
    }

    private static long time(String text) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
    }

    // SkuPsell/getSkuPsellByCondition: the store's promotions of promotionStatus (by their dates) matching keyword
    // and overlapping startTime..endTime when given, newest start first, paged
    private Object promotions(Backend.Call call) throws ParseException {
        String from = call.param("startTime");
        String to = call.param("endTime");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject promotion : backend.rows("promotions")) {
            JSONObject row = promotionRow(promotion);
            if (promotion.getString("storeCode").equals(call.param("storeCode"))
                    && String.valueOf(status(promotion)).equals(call.param("promotionStatus"))
                    && (row.getString("itemName") != null && matches(call.param("keyword"), row, "skuBarcode"))
                    && (from == null || promotion.getLongValue("endTime") >= time(from))
                    && (to == null || promotion.getLongValue("startTime") <= time(to))) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("startTime"), a.getLongValue("startTime")));
        return page(rows, call.param("iDisplayStart"), call.param("iDisplayLength"));
    }

    // SkuPsell/getSkuPsellByStoreSkuCode: a good's promotions not yet over; isAddPsell 1 while another may be added,
    // msg "查询结果为空" when there are none (or no such good)
    private Object goodPromotions(Backend.Call call) {
        JSONObject sku = sku(call.param("storeCode"), call.param("skuBarcode"));
        List<JSONObject> running = sku == null ? new ArrayList<>() : promotionsOf(sku, null);
        JSONObject reply = ok();
        reply.put("number", running.size());
        reply.put("isAddPsell", !running.isEmpty() && running.size() < PROMOTIONS_PER_GOOD ? 1 : 0);
        if (running.isEmpty()) {
            reply.put("msg", "查询结果为空");
        }
        JSONArray infos = new JSONArray();
        for (JSONObject promotion : running) {
            JSONObject info = promotionRow(promotion);
            info.put("retailPrice", info.getBigDecimal("retailPrice").intValue());
            infos.add(info);
        }
        reply.put("storeSkuPsellInfos", infos);
        return reply;
    }

    // SkuPsell/getSkuPsellByCommondity: one promotion of the signed-in store by id as storeSkuPsellInfo
    private Object promotion(Backend.Call call) {
        for (JSONObject promotion : backend.rows("promotions")) {
            if (promotion.getString("id").equals(call.param("id"))
                    && promotion.getString("storeCode").equals(backend.store(call).getString("storeCode"))) {
                JSONObject reply = ok();
                reply.put("storeSkuPsellInfo", promotionRow(promotion));
                return reply;
            }
        }
        return Backend.result("30006", "促销不存在");
    }

    // SkuPsell/setSkuPsell: adds a promotion to a good (pSellCount is the quantity on offer), or edits the one of id;
    // refused for an unknown good, a price above retail, or a time that overlaps the good's other promotions
    private Object savePromotion(Backend.Call call) throws ParseException {
        JSONObject sku = sku(call.param("storeCode"), call.param("skuBarcode"));
        if (sku == null) {
            return Backend.result("30002", "商品不存在");
        }
        long start = time(call.param("startTime"));
        long end = time(call.param("endTime"));
        BigDecimal price = new BigDecimal(call.param("promotionPrice"));
        if (start >= end || price.compareTo(sku.getBigDecimal("retailPrice")) > 0) {
            return Backend.result("30007", "促销价格或时间有误");
        }
        String id = call.param("id");
        for (JSONObject other : promotionsOf(sku, id)) {
            if (end >= other.getLongValue("startTime") && start <= other.getLongValue("endTime")) {
                return Backend.result("30008", "促销时间与已有促销重叠");
            }
        }
        JSONObject promotion = null;
        for (JSONObject row : backend.rows("promotions")) {
            if (row.getString("id").equals(id)) {
                promotion = row;
            }
        }
        if (promotion == null && id != null) {
            return Backend.result("30006", "促销不存在");
        }
        if (promotion == null) {
            if (promotionsOf(sku, null).size() >= PROMOTIONS_PER_GOOD) {
                return Backend.result("30009", "该商品促销已满");
            }
            promotion = new JSONObject();
            promotion.put("id", nextId(backend.rows("promotions"), 60001));
            promotion.put("storeCode", sku.get("storeCode"));
            promotion.put("skuBarcode", sku.get("primaryBarcode"));
            promotion.put("pSellCount", 0);
            backend.data().getJSONArray("promotions").add(promotion);
        }
        promotion.put("promotionPrice", price);
        promotion.put("totalCount", Integer.parseInt(call.param("pSellCount")));
        promotion.put("startTime", start);
        promotion.put("endTime", end);
        promotion.put("lastModifyTime", System.currentTimeMillis());
        return ok();
    }
}
