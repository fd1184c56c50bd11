// Part of the back-end stand-in (Backend.java): the routes of the store's own goods, stock and promotions (Jobs E).
package stubs.backend;

import com.alibaba.fastjson.JSONObject;

class StoreGoodsArea {
    private final Backend backend;

    StoreGoodsArea(Backend backend) throws Exception {
        this.backend = backend;
        backend.seed("store-goods.json");
        backend.route("MemberPoint/selStoreSkuInfo", this::storeSkuInfo);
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

    /** The shape of the app's beans: code "00000" with the given fields. */
    static JSONObject ok() {
        JSONObject reply = new JSONObject();
        reply.put("code", "00000");
        reply.put("msg", "成功");
        return reply;
    }

    // MemberPoint/selStoreSkuInfo: the store's good of primaryBarcode as storeSkuMain (absent when there is none)
    private Object storeSkuInfo(Backend.Call call) {
        JSONObject reply = ok();
        reply.put("storeSkuMain", sku(call.param("storeCode"), call.param("primaryBarcode")));
        return reply;
    }
}
