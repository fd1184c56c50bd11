// Part of the back-end stand-in (Backend.java): the supplier's catalogue the store orders from:
// goods, categories, packages, combination packs, hot words and the store's favourites.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

class CatalogueArea {
    private final Backend backend;

    CatalogueArea(Backend backend) throws Exception {
        this.backend = backend;
        backend.seed("catalogue.json");
        // packages are seeded in days from today: on sale from startDays to endDays, the activity time they show
        for (JSONObject skuPackage : backend.rows("skuPackages")) {
            skuPackage.put("activityTime", day(skuPackage.getIntValue("startDays")) + "至" + day(skuPackage.getIntValue("endDays")));
        }
        backend.route("sku/channelskus", this::channelSkus);
        backend.route("sku/catalogchannelskus/{pid}", this::catalogChannelSkus);
        backend.route("mainCatalog/getAllCatalogsList.do", this::catalogs);
        backend.route("search/hotwords", call -> backend.data().getJSONArray("hotWords"));
        backend.route("sku/channelSkuDetails/{sku}/{store}", this::details);
        backend.route("store/singleSkuBoughtList", this::bought);
        backend.route("store/{store}/favoriate/channelskus", this::favourites);
        backend.route("store/{store}/favoriate/add", this::addFavourites);
        backend.route("store/{store}/favoriate/delete", this::deleteFavourites);
        backend.route("mobileSkuPackage/getSkuPackageList", this::packages);
        backend.route("mobileSkuPackage/getSkuPackageDetail/{id}", this::packageDetail);
        backend.route("mobileSkuPackage/getSkuPackageListByChannelSkuId/{sku}", this::packagesOfSku);
        backend.route("skuGroup/show", this::groups);
        backend.route("skuGroup/{id}", call -> groupItems(call, true));
        backend.route("skuGroup/all/{id}", call -> groupItems(call, false));
    }

    /** The date (yyyy-MM-dd) days from today. */
    private static String day(int days) {
        Calendar day = Backend.today();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Whether the package is on sale today: its activity time (both days in) holds today. */
    static boolean valid(JSONObject skuPackage) {
        String[] days = skuPackage.getString("activityTime").split("至");
        return days[0].compareTo(day(0)) <= 0 && day(0).compareTo(days[1]) <= 0;
    }

    /** The rows from offset, pageSize of them. */
    private static List<JSONObject> page(Backend.Call call, List<JSONObject> rows) {
        return Backend.page(rows, call.param("offset"), call.param("pageSize"));
    }

    /** Sorts by the price field when priceOrder is asc or desc. */
    private static void sort(Backend.Call call, List<JSONObject> rows, String price) {
        Comparator<JSONObject> byPrice = Comparator.comparing(row -> row.getBigDecimal(price));
        if ("asc".equals(call.param("priceOrder"))) {
            rows.sort(byPrice);
        } else if ("desc".equals(call.param("priceOrder"))) {
            rows.sort(byPrice.reversed());
        }
    }

    private JSONObject sku(String channelSkuId) {
        for (JSONObject sku : backend.rows("channelSkus")) {
            if (sku.getString("channelSkuId").equals(channelSkuId)) {
                return sku;
            }
        }
        return null;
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
        sort(call, goods, "stockoutPrice");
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

    // sku/catalogchannelskus/{pid}: a page of the goods of a category or of its sub-categories
    private Object catalogChannelSkus(Backend.Call call) {
        List<String> catalogs = new ArrayList<>();
        catalogs.add(call.var("pid"));
        for (JSONObject catalog : backend.rows("catalogs")) {
            if (catalog.getString("catalogPid").equals(call.var("pid"))) {
                catalogs.add(catalog.getString("catalogID"));
            }
        }
        List<JSONObject> goods = goods(call);
        goods.removeIf(sku -> !catalogs.contains(sku.getString("catalogId")));
        return skus(call, goods);
    }

    // mainCatalog/getAllCatalogsList.do: the categories under catalogPid ("0": the top level)
    private Object catalogs(Backend.Call call) {
        JSONArray catalogs = new JSONArray();
        for (JSONObject catalog : backend.rows("catalogs")) {
            if (catalog.getString("catalogPid").equals(call.param("catalogPid"))) {
                catalogs.add(catalog);
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("aaData", catalogs);
        return reply;
    }

    private boolean favourite(String store, String channelSkuId) {
        for (JSONObject favourite : backend.rows("favourites")) {
            if (favourite.getString("storeId").equals(store) && favourite.getString("channelSkuId").equals(channelSkuId)) {
                return true;
            }
        }
        return false;
    }

    // sku/channelSkuDetails/{sku}/{store}: the good, whether the store keeps it as a favourite and whether a package holds it
    private Object details(Backend.Call call) {
        JSONObject sku = sku(call.var("sku"));
        if (sku == null) {
            return Backend.error("40004", "商品不存在");
        }
        JSONObject details = (JSONObject) sku.clone();
        details.put("collects", favourite(call.var("store"), call.var("sku")) ? "1" : "0");
        details.put("hasSkuPackage", !packagesHolding(call.var("sku")).isEmpty());
        return details;
    }

    // store/singleSkuBoughtList: the store's earlier orders of channelSkuId, newest first, paged
    private Object bought(Backend.Call call) {
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject record : backend.rows("boughtRecords")) {
            if (record.getString("storeId").equals(call.param("storeId")) && record.getString("channelSkuId").equals(call.param("channelSkuId"))) {
                records.add(record);
            }
        }
        records.sort(Comparator.comparing((JSONObject record) -> record.getLongValue("submitTime")).reversed());
        JSONObject reply = new JSONObject();
        reply.put("results", page(call, records));
        reply.put("total", records.size());
        return reply;
    }

    // store/{store}/favoriate/channelskus: a page of the store's favourite goods
    private Object favourites(Backend.Call call) {
        List<JSONObject> favourites = new ArrayList<>();
        for (JSONObject favourite : backend.rows("favourites")) {
            JSONObject sku = sku(favourite.getString("channelSkuId"));
            if (favourite.getString("storeId").equals(call.var("store")) && sku != null) {
                JSONObject row = new JSONObject();
                row.put("channelSku", sku);
                row.put("isChecked", false);
                favourites.add(row);
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("favorites", page(call, favourites));
        reply.put("total", favourites.size());
        return reply;
    }

    // store/{store}/favoriate/add: the body is a JSON array of channelSkuIds; one already kept is refused
    private Object addFavourites(Backend.Call call) {
        List<String> ids = JSON.parseArray(call.body, String.class);
        for (String id : ids) {
            if (sku(id) == null) {
                return Backend.error("40004", "商品不存在");
            }
            if (favourite(call.var("store"), id)) {
                JSONObject reply = Backend.success("该商品已收藏");
                reply.put("success", false);
                return reply;
            }
        }
        for (String id : ids) {
            JSONObject favourite = new JSONObject();
            favourite.put("storeId", Integer.valueOf(call.var("store")));
            favourite.put("channelSkuId", id);
            backend.data().getJSONArray("favourites").add(favourite);
        }
        return Backend.success("收藏成功");
    }

    // store/{store}/favoriate/delete: the body is a JSON array of channelSkuIds
    private Object deleteFavourites(Backend.Call call) {
        List<String> ids = JSON.parseArray(call.body, String.class);
        backend.data().getJSONArray("favourites").removeIf(favourite -> ((JSONObject) favourite).getString("storeId").equals(call.var("store"))
                && ids.contains(((JSONObject) favourite).getString("channelSkuId")));
        return Backend.success("取消收藏成功");
    }

    /** A package with its goods filled in from the catalogue and its original price summed. */
    private JSONObject packageOf(JSONObject stored) {
        JSONObject skuPackage = (JSONObject) stored.clone();
        JSONArray relations = new JSONArray();
        BigDecimal original = BigDecimal.ZERO;
        for (Object item : stored.getJSONArray("items")) {
            JSONArray pair = (JSONArray) item;
            JSONObject sku = sku(pair.getString(0));
            JSONObject relation = new JSONObject();
            relation.put("packageId", stored.get("packageId"));
            relation.put("channelSkuId", Integer.valueOf(pair.getString(0)));
            relation.put("skuName", sku.getString("skuName"));
            relation.put("skuUnit", sku.getString("skuUnit"));
            relation.put("skuNumber", pair.getIntValue(1));
            relation.put("stockoutPrice", sku.getBigDecimal("stockoutPrice"));
            relations.add(relation);
            original = original.add(sku.getBigDecimal("stockoutPrice").multiply(BigDecimal.valueOf(pair.getIntValue(1))));
        }
        skuPackage.remove("items");
        skuPackage.put("skuPackageRelations", relations);
        skuPackage.put("packageSkuCount", relations.size());
        skuPackage.put("originalTotalPrice", original);
        skuPackage.put("valid", valid(stored));
        return skuPackage;
    }

    private List<JSONObject> packagesHolding(String channelSkuId) {
        List<JSONObject> packages = new ArrayList<>();
        for (JSONObject stored : backend.rows("skuPackages")) {
            for (Object item : stored.getJSONArray("items")) {
                if (((JSONArray) item).getString(0).equals(channelSkuId)) {
                    packages.add(packageOf(stored));
                    break;
                }
            }
        }
        return packages;
    }

    // mobileSkuPackage/getSkuPackageList: a page of the packages, sorted by the package price
    private Object packages(Backend.Call call) {
        List<JSONObject> packages = new ArrayList<>();
        for (JSONObject stored : backend.rows("skuPackages")) {
            packages.add(packageOf(stored));
        }
        sort(call, packages, "discountTotalPrice");
        JSONObject reply = new JSONObject();
        reply.put("aaData", page(call, packages));
        reply.put("total", packages.size());
        return reply;
    }

    // mobileSkuPackage/getSkuPackageDetail/{id}
    private Object packageDetail(Backend.Call call) {
        for (JSONObject stored : backend.rows("skuPackages")) {
            if (stored.getString("packageId").equals(call.var("id"))) {
                return packageOf(stored);
            }
        }
        return Backend.error("40004", "套餐不存在");
    }

    // mobileSkuPackage/getSkuPackageListByChannelSkuId/{sku}: the packages holding the good, a bare array
    private Object packagesOfSku(Backend.Call call) {
        return new JSONArray(new ArrayList<>(packagesHolding(call.var("sku"))));
    }

    /** A combination pack's goods: each good with its count, price and sum. */
    private List<JSONObject> groupGoods(JSONObject group) {
        List<JSONObject> goods = new ArrayList<>();
        for (Object item : group.getJSONArray("items")) {
            JSONArray pair = (JSONArray) item;
            JSONObject row = (JSONObject) sku(pair.getString(0)).clone();
            BigDecimal price = row.getBigDecimal("stockoutPrice");
            row.put("id", group.getString("groupId") + "-" + pair.getString(0));
            row.put("skuCount", pair.getString(1));
            row.put("price", price.toPlainString());
            row.put("sumPrice", price.multiply(BigDecimal.valueOf(pair.getIntValue(1))).toPlainString());
            goods.add(row);
        }
        return goods;
    }

    private static BigDecimal sum(List<JSONObject> goods) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject row : goods) {
            total = total.add(new BigDecimal(row.getString("sumPrice")));
        }
        return total;
    }

    // skuGroup/show: a page of the combination packs of storeId, sorted by their price
    private Object groups(Backend.Call call) {
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject group : backend.rows("skuGroups")) {
            if (group.getString("storeId").equals(call.param("storeId"))) {
                JSONObject row = (JSONObject) group.clone();
                row.remove("items");
                row.put("price", sum(groupGoods(group)));
                groups.add(row);
            }
        }
        sort(call, groups, "price");
        JSONObject reply = new JSONObject();
        reply.put("aaData", page(call, groups));
        reply.put("total", groups.size());
        return reply;
    }

    // skuGroup/{id}: a page of a pack's goods with the number of kinds and the total; skuGroup/all/{id}: all of them
    private Object groupItems(Backend.Call call, boolean paged) {
        for (JSONObject group : backend.rows("skuGroups")) {
            if (group.getString("groupId").equals(call.var("id"))) {
                List<JSONObject> goods = groupGoods(group);
                JSONObject reply = new JSONObject();
                reply.put("aaData", paged ? page(call, goods) : new JSONArray(new ArrayList<>(goods)));
                reply.put("total", goods.size());
                reply.put("totalKind", goods.size());
                reply.put("totalPrice", sum(goods).toPlainString());
                return reply;
            }
        }
        return Backend.error("40004", "商品组合不存在");
    }
}
