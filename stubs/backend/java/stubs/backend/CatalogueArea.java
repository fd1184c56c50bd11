// Part of the back-end stand-in (Backend.java): the supplier's catalogue the store orders from (Jobs C):
// goods, categories, packages, combination packs, hot words and the store's favourites.
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class CatalogueArea {
    private final Backend backend;

    CatalogueArea(Backend backend) throws Exception {
        this.backend = backend;
        backend.seed("catalogue.json");
        backend.route("sku/channelskus", this::channelSkus);
    }

    /** The rows from offset, pageSize of them. */
    static JSONArray page(Backend.Call call, List<JSONObject> rows) {
        int offset = Integer.parseInt(call.param("offset"));
        int end = Math.min(rows.size(), offset + Integer.parseInt(call.param("pageSize")));
        return new JSONArray(new ArrayList<>(rows.subList(Math.min(offset, end), end)));
    }

    /** The goods shown to stores, of filterType (A genuine, G gifts, N new, R recommended), sorted by priceOrder. */
    private List<JSONObject> goods(Backend.Call call) {
        String filter = call.param("filterType");
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject sku : backend.rows("channelSkus")) {
            boolean match = filter == null
                    || "A".equals(filter) && !"1".equals(sku.getString("isGift"))
                    || "G".equals(filter) && "1".equals(sku.getString("isGift"))
                    || "N".equals(filter) && "1".equals(sku.getString("isNew"))
                    || "R".equals(filter) && "1".equals(sku.getString("isRecommend"));
            if (match && "1".equals(sku.getString("isShow"))) {
                goods.add(sku);
            }
        }
        String order = call.param("priceOrder");
        if ("asc".equals(order) || "desc".equals(order)) {
            goods.sort((a, b) -> a.getBigDecimal("stockoutPrice").compareTo(b.getBigDecimal("stockoutPrice")) * ("asc".equals(order) ? 1 : -1));
        }
        return goods;
    }

    private static JSONObject skus(Backend.Call call, List<JSONObject> goods) {
        JSONObject reply = new JSONObject();
        reply.put("skus", page(call, goods));
        reply.put("total", goods.size());
        return reply;
    }

    // sku/channelskus: a page of the goods; q (a keyword or a barcode) matches the name, barcode or code
    private Object channelSkus(Backend.Call call) {
        String q = call.param("q");
        List<JSONObject> goods = goods(call);
        if (q != null && !q.isEmpty()) {
            goods.removeIf(sku -> !sku.getString("skuName").contains(q) && !q.equals(sku.getString("barcode")) && !q.equals(sku.getString("skuCode")));
        }
        return skus(call, goods);
    }
}
