// Part of the back-end stand-in (Backend.java): the routes of the members, their loyalty rules, points goods
// and member prices, and the till's slips and points changes.
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class MemberArea {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private final Backend backend;

    MemberArea(Backend backend) throws Exception {
        this.backend = backend;
        backend.seed("members.json");
        SimpleDateFormat format = new SimpleDateFormat(TIME);
        for (JSONObject member : backend.rows("members")) {
            member.put("createTime", format.format(at(member)));
        }
        for (JSONObject sale : backend.rows("sales")) {
            sale.put("checkoutTime", format.format(at(sale)));
        }
        for (JSONObject change : backend.rows("pointChanges")) {
            change.put("createTime", at(change).getTime());
        }
        backend.route("getStoreMemberStatsInfo", this::memberStats);
        backend.route("getStoreMemberList", this::memberList);
        backend.route("getStoreMemberStatus", call -> success("").fluentPut("memberStatuslist", backend.data().get("memberStatuses")));
        backend.route("getStoreMemberInfo", this::memberInfo);
        backend.route("insertStoreMember", this::insertMember);
        backend.route("updateStoreMember", this::updateMember);
        backend.route("MemberPoint/selMemberRulerInfo", call -> success("").fluentPutAll(rule(call)));
        backend.route("MemberPoint/updateMemberRule", this::updateRule);
        backend.route("storeSale/getStoreSaleList", this::saleList);
        backend.route("storeSale/getStoreSaleDetail", this::saleDetail);
        backend.route("MemberPoint/selectPointChangeByCondition", this::pointChangeMembers);
        backend.route("MemberPoint/selectPointChangeDetail", this::pointChanges);
        backend.route("MemberPoint/selectPointSkuByCondition", this::pointGoods);
        backend.route("MemberPoint/selectPointSkuByCommodity", this::pointGood);
        backend.route("MemberPoint/savePointSku", this::savePointGood);
        backend.route("MemberPoint/deletePointSku", this::deletePointGood);
        backend.route("MemberPoint/selMemberSkuByStoreCode", this::memberPriceGoods);
        backend.route("MemberPoint/updateMemberSkuPrice", this::saveMemberPrice);
        backend.route("MemberPoint/delMemberSkuPrice", call -> editMemberPrice(call, "0", "清除商品会员价成功"));
    }

    /** The time a seed row names by daysAgo (before today) and time (HH:mm). */
    private static Date at(JSONObject row) {
        String[] time = row.getString("time").split(":");
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, -row.getIntValue("daysAgo"));
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        at.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at.getTime();
    }

    /** A success that the app shows msg of. */
    private static JSONObject success(String msg) {
        return Backend.result("00000", msg);
    }

    /** The signed-in store's rows of the named list (each row's storeCode). */
    private List<JSONObject> mine(Backend.Call call, String name) {
        String storeCode = backend.store(call).getString("storeCode");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : backend.rows(name)) {
            if (storeCode.equals(row.getString("storeCode"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** One page of rows, from start, length rows, as {code, msg, data, total}. */
    private static JSONObject page(List<JSONObject> rows, String start, String length) {
        return success("").fluentPut("data", Backend.page(rows, start, length)).fluentPut("total", rows.size());
    }

    /** Whether a time (yyyy-MM-dd HH:mm:ss) lies in the startTime to endTime the call sends, either may be absent. */
    private static boolean within(String time, Backend.Call call) {
        String start = call.param("startTime");
        String end = call.param("endTime");
        return (start == null || time.compareTo(start) >= 0) && (end == null || time.compareTo(end) <= 0);
    }

    /** The signed-in store's row of the named list whose key is the value, or null. */
    private JSONObject find(Backend.Call call, String name, String key, String value) {
        for (JSONObject row : mine(call, name)) {
            if (row.getString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    // getStoreMemberStatsInfo: all the store's members and those who joined today
    private Object memberStats(Backend.Call call) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JSONObject> members = mine(call, "members");
        int joinedToday = 0;
        for (JSONObject member : members) {
            joinedToday += member.getString("createTime").startsWith(today) ? 1 : 0;
        }
        return success("").fluentPut("total", members.size()).fluentPut("todayTotal", joinedToday);
    }

    // getStoreMemberList: newest first, those whose mobile number holds mobileNo if sent, from start, num a page
    private Object memberList(Backend.Call call) {
        String mobileNo = call.param("mobileNo");
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject member : mine(call, "members")) {
            if (mobileNo == null || member.getString("mobileNo").contains(mobileNo)) {
                members.add(member);
            }
        }
        members.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        return page(members, call.param("start"), call.param("num"));
    }

    private Object memberInfo(Backend.Call call) {
        JSONObject member = find(call, "members", "mobileNo", call.param("mobileNo"));
        if (member == null) {
            return Backend.result("20003", "会员不存在");
        }
        JSONObject reply = success("").fluentPutAll(member);
        for (JSONObject status : backend.rows("memberStatuses")) {
            if (status.getString("memberStatus").equals(member.getString("memberStatus"))) {
                reply.put("statusValue", status.getString("statusValue"));
            }
        }
        return reply;
    }

    // insertStoreMember: a mobile number that is already the store's member is refused
    private Object insertMember(Backend.Call call) {
        String mobileNo = call.param("mobileNo");
        if (find(call, "members", "mobileNo", mobileNo) != null) {
            return Backend.result("20001", "该手机号已是本店会员");
        }
        String storeCode = backend.store(call).getString("storeCode");
        int number = backend.rows("members").size() + 1;
        JSONObject member = new JSONObject();
        member.put("memberId", "M" + (1000 + number));
        member.put("memberNo", String.format("%sV%04d", storeCode, number));
        member.put("storeCode", storeCode);
        member.put("mobileNo", mobileNo);
        member.put("gender", "0");
        member.put("points", call.param("points") == null ? 0 : Integer.parseInt(call.param("points")));
        member.put("createTime", new SimpleDateFormat(TIME).format(new Date()));
        backend.data().getJSONArray("members").add(member);
        return edit(member, call, "新增会员成功");
    }

    private Object updateMember(Backend.Call call) {
        JSONObject member = find(call, "members", "mobileNo", call.param("mobileNo"));
        return member == null ? Backend.result("20003", "会员不存在") : edit(member, call, "修改会员成功");
    }

    /** Sets what the add and edit forms send (points only when a member is added). */
    private static Object edit(JSONObject member, Backend.Call call, String message) {
        for (String key : new String[]{"memberName", "gender", "birthday", "idNo", "memberStatus"}) {
            if (call.param(key) != null) {
                member.put(key, call.param(key));
            }
        }
        return success(message);
    }

    private JSONObject rule(Backend.Call call) {
        return mine(call, "memberRules").get(0);
    }

    // MemberPoint/updateMemberRule: moneyPerPoint whole yuan above 0, vipSkuPoint "1" or "0"
    private Object updateRule(Backend.Call call) {
        String moneyPerPoint = call.param("moneyPerPoint");
        if (moneyPerPoint == null || !moneyPerPoint.matches("0*[1-9]\\d*")) {
            return Backend.result("20005", "请输入积分规则：每消费多少元积1分");
        }
        rule(call).fluentPut("moneyPerPoint", Integer.parseInt(moneyPerPoint))
                .put("vipSkuPoint", "1".equals(call.param("vipSkuPoint")));
        return success("保存成功");
    }

    private static BigDecimal sum(JSONObject sale, String price) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject line : sale.getJSONArray("items").toJavaList(JSONObject.class)) {
            sum = sum.add(line.getBigDecimal(price).multiply(line.getBigDecimal("saleAmount")));
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    // storeSale/getStoreSaleList: slips of saletype (1 sales, 0 returns), newest first, whose order code holds key,
    // within startTime to endTime, from start, length a page
    private Object saleList(Backend.Call call) {
        String key = call.param("key");
        List<JSONObject> slips = new ArrayList<>();
        for (JSONObject sale : mine(call, "sales")) {
            if (sale.getString("saletype").equals(call.param("saletype")) && within(sale.getString("checkoutTime"), call)
                    && (key == null || sale.getString("orderCode").contains(key))) {
                slips.add(new JSONObject().fluentPut("id", sale.get("orderCode")).fluentPut("orderCode", sale.get("orderCode"))
                        .fluentPut("checkoutTime", sale.get("checkoutTime")).fluentPut("invoicePrice", sum(sale, "realRetailPrice")));
            }
        }
        slips.sort((a, b) -> b.getString("checkoutTime").compareTo(a.getString("checkoutTime")));
        JSONObject page = page(slips, call.param("start"), call.param("length"));
        return success("").fluentPut("storeSaleList", page);
    }

    private Object saleDetail(Backend.Call call) {
        for (JSONObject sale : mine(call, "sales")) {
            if (sale.getString("orderCode").equals(call.param("orderCode"))) {
                JSONObject detail = (JSONObject) sale.clone();
                JSONArray lines = new JSONArray();
                int count = 0;
                for (JSONObject item : sale.getJSONArray("items").toJavaList(JSONObject.class)) {
                    lines.add(((JSONObject) item.clone()).fluentPut("saleTotalPrice",
                            item.getBigDecimal("realRetailPrice").multiply(item.getBigDecimal("saleAmount"))));
                    count += item.getIntValue("saleAmount");
                }
                detail.put("storeSaleListDetailList", lines);
                detail.put("id", sale.get("orderCode"));
                detail.put("itemCont", lines.size());
                detail.put("total", count);
                detail.put("invoicePrice", sum(sale, "realRetailPrice"));
                detail.put("saleamt", sum(sale, "retailPrice"));
                JSONObject member = sale.containsKey("memberId") ? find(call, "members", "memberId", sale.getString("memberId")) : null;
                if (member != null) {
                    detail.put("mobileNo", member.get("mobileNo"));
                    detail.put("memberCode", member.get("memberNo"));
                    detail.put("restPoint", member.get("points"));
                }
                return success("").fluentPut("storeSaleDetail", detail);
            }
        }
        return Backend.result("20004", "单据不存在");
    }

    private List<JSONObject> changes(Backend.Call call, String memberId) {
        SimpleDateFormat format = new SimpleDateFormat(TIME);
        List<JSONObject> changes = new ArrayList<>();
        for (JSONObject change : mine(call, "pointChanges")) {
            if ((memberId == null || memberId.equals(change.getString("memberId")))
                    && within(format.format(new Date(change.getLongValue("createTime"))), call)) {
                changes.add(change);
            }
        }
        changes.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return changes;
    }

    // MemberPoint/selectPointChangeByCondition: the members whose points changed within startTime to endTime, latest
    // change first, those whose mobile number holds mobileNo if sent, with their purchases in that time and points now
    private Object pointChangeMembers(Backend.Call call) {
        String mobileNo = call.param("mobileNo");
        List<JSONObject> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JSONObject change : changes(call, null)) {
            JSONObject member = find(call, "members", "memberId", change.getString("memberId"));
            if (seen.contains(member.getString("memberId")) || mobileNo != null && !member.getString("mobileNo").contains(mobileNo)) {
                continue;
            }
            seen.add(member.getString("memberId"));
            int purchases = 0;
            BigDecimal spent = BigDecimal.ZERO;
            for (JSONObject sale : mine(call, "sales")) {
                if (member.getString("memberId").equals(sale.getString("memberId")) && sale.getString("saletype").equals("1")
                        && within(sale.getString("checkoutTime"), call)) {
                    purchases++;
                    spent = spent.add(sum(sale, "realRetailPrice"));
                }
            }
            rows.add(new JSONObject().fluentPut("memberId", member.get("memberId")).fluentPut("mobileNo", member.get("mobileNo"))
                    .fluentPut("costNo", purchases).fluentPut("sumPoints", spent).fluentPut("points", member.get("points")));
        }
        return page(rows, call.param("iDisplayStart"), call.param("iDisplayLength"));
    }

    // MemberPoint/selectPointChangeDetail: one member's changes within startTime to endTime, newest first, paged
    private Object pointChanges(Backend.Call call) {
        List<JSONObject> changes = changes(call, call.param("memberId"));
        for (int i = 0; i < changes.size(); i++) {
            JSONObject change = (JSONObject) changes.get(i).clone();
            changes.set(i, change.fluentPut("index", i + 1).fluentPut("linkedBillId", change.get("linkedBillNum")));
        }
        return page(changes, call.param("iDisplayStart"), call.param("iDisplayLength"));
    }

    /** Whether the store's good (storeSkus) has the keyword the call may send in its name or barcode. */
    private static boolean matches(JSONObject sku, Backend.Call call) {
        String keyword = call.param("keyword");
        return keyword == null || sku.getString("itemName").contains(keyword) || sku.getString("primaryBarcode").contains(keyword);
    }

    /** A points good as the app reads it: the store's good with the points it costs and how many can be had. */
    private static JSONObject pointGood(JSONObject sku, JSONObject points) {
        JSONObject good = new JSONObject();
        for (String key : new String[]{"itemName", "itemSpec", "itemUnit", "brand", "retailPrice", "purchasePrice"}) {
            good.put(key, sku.get(key));
        }
        return good.fluentPut("skuBarcode", sku.get("primaryBarcode")).fluentPut("storeSkuId", sku.get("id"))
                .fluentPut("redeemPoints", points == null ? 0 : points.get("redeemPoints"))
                .fluentPut("availableCount", points == null ? 0 : points.get("availableCount"));
    }

    // MemberPoint/selectPointSkuByCondition: the points goods whose name or barcode holds keyword if sent, paged
    private Object pointGoods(Backend.Call call) {
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject points : mine(call, "pointSkus")) {
            JSONObject sku = find(call, "storeSkus", "primaryBarcode", points.getString("skuBarcode"));
            if (matches(sku, call)) {
                goods.add(pointGood(sku, points));
            }
        }
        return page(goods, call.param("iDisplayStart"), call.param("iDisplayLength"));
    }

    // MemberPoint/selectPointSkuByCommodity: one good with its points (0 while it is no points good)
    private Object pointGood(Backend.Call call) {
        JSONObject sku = find(call, "storeSkus", "primaryBarcode", call.param("skuBarcode"));
        if (sku == null) {
            return Backend.result("20006", "门店没有该商品");
        }
        return success("").fluentPut("memberPointsSku", pointGood(sku, find(call, "pointSkus", "skuBarcode", call.param("skuBarcode"))));
    }

    // MemberPoint/savePointSku: adds or changes a points good of the store's goods; points above 0, a whole count
    private Object savePointGood(Backend.Call call) {
        String barcode = call.param("skuBarcode");
        if (find(call, "storeSkus", "primaryBarcode", barcode) == null) {
            return Backend.result("20006", "门店没有该商品");
        }
        if (!call.param("redeemPoints").matches("0*[1-9]\\d*") || !call.param("availableCount").matches("\\d+")) {
            return Backend.result("20007", "兑换积分须大于0，可兑换数量须为整数");
        }
        JSONObject points = find(call, "pointSkus", "skuBarcode", barcode);
        if (points == null) {
            points = new JSONObject().fluentPut("storeCode", backend.store(call).get("storeCode")).fluentPut("skuBarcode", barcode);
            backend.data().getJSONArray("pointSkus").add(points);
        }
        points.put("redeemPoints", Integer.parseInt(call.param("redeemPoints")));
        points.put("availableCount", Integer.parseInt(call.param("availableCount")));
        return success("保存成功");
    }

    private Object deletePointGood(Backend.Call call) {
        JSONObject points = find(call, "pointSkus", "skuBarcode", call.param("skuBarcode"));
        if (points == null) {
            return Backend.result("20008", "该商品不是积分商品");
        }
        backend.data().getJSONArray("pointSkus").remove(points);
        return success("清除积分商品成功");
    }

    // MemberPoint/selMemberSkuByStoreCode: the store's goods with a member price, name or barcode holding keyword if
    // sent, from preSuf, number a page
    private Object memberPriceGoods(Backend.Call call) {
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject sku : mine(call, "storeSkus")) {
            if (sku.getDoubleValue("memberPrice") > 0 && matches(sku, call)) {
                goods.add(sku);
            }
        }
        return page(goods, call.param("preSuf"), call.param("number"));
    }

    // MemberPoint/updateMemberSkuPrice: a member price above 0 and at most the retail price
    private Object saveMemberPrice(Backend.Call call) {
        String price = call.param("memberPrice");
        JSONObject sku = find(call, "storeSkus", "primaryBarcode", call.param("primaryBarcode"));
        if (sku != null && (!price.matches("\\d+(\\.\\d+)?") || Double.parseDouble(price) <= 0
                || Double.parseDouble(price) > sku.getDoubleValue("retailPrice"))) {
            return Backend.result("20009", "会员价须大于0且不高于零售价");
        }
        return editMemberPrice(call, price, "保存成功");
    }

    private Object editMemberPrice(Backend.Call call, String price, String message) {
        JSONObject sku = find(call, "storeSkus", "primaryBarcode", call.param("primaryBarcode"));
        if (sku == null) {
            return Backend.result("20006", "门店没有该商品");
        }
        sku.put("memberPrice", Double.parseDouble(price));
        return success(message).fluentPut("maintainFlag", sku.getString("maintainFlag"));
    }
}
