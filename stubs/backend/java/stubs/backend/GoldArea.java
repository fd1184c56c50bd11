// Part of the back-end stand-in (Backend.java): it stands in for the shop back end's gold coins (balance,
// turnover, withdrawals), the gold mall (goods, cart check, orders, redemption records), the missions and
// the write-off of customers' coupons. Seeds from stubs/backend/gold.json; the balance is the sum
// of data.json's turnover rows, so withdrawals and paid orders add rows there.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.bouncycastle.util.encoders.Base64;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

class GoldArea {
    private final Backend backend;

    GoldArea(Backend backend) throws Exception {
        this.backend = backend;
        backend.seed("gold.json");
        backend.route("pointsMall/getToatalPoints", this::totalPoints);
        backend.route("pointsMall/getTotalSumPointsNew", this::totalSumPoints);
        backend.route("pointsMall/pointTurnover", this::pointTurnover);
        backend.route("pointDrawout/getDrawoutMainInfo", this::drawoutMainInfo);
        backend.route("pointDrawout/getDrawoutBankCard", this::drawoutBankCard);
        backend.route("pointDrawout/getDrawoutBankNames", this::drawoutBankNames);
        backend.route("pointDrawout/changeDrawoutBankCard", this::changeDrawoutBankCard);
        backend.route("pointDrawout/drawoutIntoBankCard", this::drawoutIntoBankCard);
        backend.route("pointDrawout/drawoutIntoAliPay", this::drawoutIntoAliPay);
        backend.route("mobileImage/getImageAndArticleByUser", call -> backend.data().get("mallImages"));
        backend.route("storeapp/getStoreBossInfo", this::storeBossInfo);
        backend.route("pointsMall/getPointSkuList", this::pointSkuList);
        backend.route("pointsMall/pointskus/{id}", this::pointSku);
        backend.route("pointSku/{page}", this::pointSkuPage);
        backend.route("pointsMall/verifyCart", this::verifyCart);
        backend.route("pointsMall/isDefaultPassward", this::isDefaultPassword);
        backend.route("pointsMall/submitPointOrder", this::submitPointOrder);
        backend.route("pointsMall/pointOrderList", this::pointOrderList);
        backend.route("pointsMall/orderReceipt/{sumId}/{version}", this::orderReceipt);
        backend.route("pointsMall/exchangeRecordListNew", this::exchangeRecords);
        backend.route("category/getCategoryList", this::categoryList);
        backend.route("storeCoupon/getListForAll", this::missionList);
        backend.route("storeCoupon/getCouponInfo", this::couponInfo);
        backend.route("storeCoupon/getShareImage", this::shareImage);
        backend.route("images/{file}", call -> image(call.var("file")));
        backend.route("storeCoupon/checkCustomerWriteoff", call -> writeOff(call, false));
        backend.route("storeCoupon/customerWriteoff.do", call -> writeOff(call, true));
    }

    /** The page of rows from the "offset" parameter, "pageSize" long. */
    private static <T> List<T> page(List<T> rows, Backend.Call call) {
        return Backend.page(rows, call.param("offset"), call.param("pageSize"));
    }

    private static JSONObject find(List<JSONObject> rows, String key, Object value) {
        for (JSONObject row : rows) {
            if (String.valueOf(value).equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    private List<JSONObject> turnover(JSONObject store) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : backend.rows("turnover")) {
            if (row.get("storeId").equals(store.get("storeId"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private BigDecimal balance(JSONObject store) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject row : turnover(store)) {
            sum = sum.add(row.getBigDecimal("point"));
        }
        return sum;
    }

    private void addTurnover(JSONObject store, String type, BigDecimal point) {
        JSONObject row = new JSONObject();
        row.put("storeId", store.get("storeId"));
        row.put("type", type);
        row.put("point", point.stripTrailingZeros().toPlainString());
        row.put("time", System.currentTimeMillis());
        backend.data().getJSONArray("turnover").add(row);
    }

    // pointsMall/getToatalPoints: the balance, the sum of every turnover row
    private Object totalPoints(Backend.Call call) {
        JSONObject reply = new JSONObject();
        reply.put("toatalPoints", balance(backend.store(call)).stripTrailingZeros().toPlainString());
        return reply;
    }

    // pointsMall/getTotalSumPointsNew: all gold ever earned, the sum of the positive rows
    private Object totalSumPoints(Backend.Call call) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject row : turnover(backend.store(call))) {
            sum = sum.add(row.getBigDecimal("point").max(BigDecimal.ZERO));
        }
        JSONObject reply = new JSONObject();
        reply.put("totalSumPoints", sum.doubleValue());
        return reply;
    }

    // pointsMall/pointTurnover: the rows of month "time" (yyyy-MM) and of "type" if given, newest first, paged
    private Object pointTurnover(Backend.Call call) {
        String type = call.param("type");
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
        JSONObject names = backend.data().getJSONObject("turnoverTypes");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : turnover(backend.store(call))) {
            if (month.format(new Date(row.getLongValue("time"))).equals(call.param("time"))
                    && (type == null || type.equals(row.getString("type")))) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        JSONArray page = new JSONArray();
        for (JSONObject row : page(rows, call)) {
            JSONObject item = new JSONObject();
            item.put("point", row.getString("point"));
            item.put("time", row.getLongValue("time"));
            item.put("type", names.getString(row.getString("type")));
            page.add(item);
        }
        JSONObject reply = new JSONObject();
        reply.put("aaData", page);
        reply.put("total", rows.size());
        return reply;
    }

    // pointDrawout/getDrawoutMainInfo: the amounts offered, the remark, and whether the store never withdrew
    private Object drawoutMainInfo(Backend.Call call) {
        JSONObject drawout = backend.data().getJSONObject("drawout");
        JSONObject reply = Backend.result("00000", "");
        reply.put("drawoutAmountValues", drawout.get("amountValues"));
        reply.put("drawoutRemark", drawout.get("remark"));
        reply.put("isFirstDrawout", find(turnover(backend.store(call)), "type", "12") == null);
        return reply;
    }

    private JSONObject bankCard(JSONObject store) {
        return find(backend.rows("drawoutBankCards"), "storeId", store.get("storeId"));
    }

    /** How a card shows: the bank and the last four digits. */
    private static String cardText(JSONObject card) {
        String account = card.getString("account");
        return card.getString("bankName") + "(尾号" + account.substring(account.length() - 4) + ")";
    }

    private Object drawoutBankCard(Backend.Call call) {
        JSONObject card = bankCard(backend.store(call));
        JSONObject reply = Backend.result("00000", "");
        reply.put("drawoutBankCard", card == null ? null : cardText(card));
        return reply;
    }

    private Object drawoutBankNames(Backend.Call call) {
        JSONObject reply = Backend.result("00000", "");
        reply.put("drawoutBankNames", backend.data().getJSONObject("drawout").get("bankNames"));
        return reply;
    }

    // pointDrawout/changeDrawoutBankCard: account (12 to 19 digits), accountUser and a listed bankName set the store's card
    private Object changeDrawoutBankCard(Backend.Call call) {
        String account = call.param("account");
        String user = call.param("accountUser");
        String bank = call.param("bankName");
        if (account == null || !account.matches("\\d{12,19}") || user == null || user.trim().isEmpty()
                || !backend.data().getJSONObject("drawout").getJSONArray("bankNames").contains(bank)) {
            return Backend.result("10000", "请正确填写银行卡信息");
        }
        JSONObject store = backend.store(call);
        JSONObject card = bankCard(store);
        if (card == null) {
            card = new JSONObject();
            card.put("storeId", store.get("storeId"));
            backend.data().getJSONArray("drawoutBankCards").add(card);
        }
        card.put("account", account);
        card.put("accountUser", user);
        card.put("bankName", bank);
        JSONObject reply = Backend.result("00000", "银行卡信息修改成功");
        reply.put("drawoutBankCard", cardText(card));
        return reply;
    }

    private Object drawoutIntoBankCard(Backend.Call call) {
        JSONObject card = bankCard(backend.store(call));
        return card == null ? drawoutRefused("请先添加提现银行卡") : drawout(call, cardText(card));
    }

    private Object drawoutIntoAliPay(Backend.Call call) {
        String account = call.param("aliPayAccount");
        String user = call.param("aliPayUser");
        if (account == null || account.trim().isEmpty() || user == null || user.trim().isEmpty()) {
            return drawoutRefused("请填写支付宝账号和实名");
        }
        return drawout(call, "支付宝 " + user + "(" + account + ")");
    }

    private static JSONObject drawoutRefused(String message) {
        JSONObject reply = Backend.result("10000", message);
        reply.put("drawoutResult", false);
        return reply;
    }

    // a withdrawal of drawoutAmount (more than 0, at most the balance) is a turnover row of type 12
    private Object drawout(Backend.Call call, String method) {
        JSONObject store = backend.store(call);
        BigDecimal amount = new BigDecimal(call.param("drawoutAmount"));
        if (amount.signum() <= 0 || amount.compareTo(balance(store)) > 0) {
            return drawoutRefused("可提现金币不足");
        }
        addTurnover(store, "12", amount.negate());
        List<JSONObject> rows = backend.rows("turnover");
        rows.get(rows.size() - 1).put("method", method);
        JSONObject reply = Backend.result("00000", "提现申请已提交");
        reply.put("drawoutResult", true);
        return reply;
    }

    private Object storeBossInfo(Backend.Call call) {
        JSONObject boss = (JSONObject) backend.store(call).clone();
        JSONObject account = backend.account(call);
        boss.put("userIcon", account == null ? "" : account.getString("userIcon"));
        return boss;
    }

    private JSONObject sku(Object id) {
        return find(backend.rows("mallSkus"), "pointSkuId", id);
    }

    // pointsMall/getPointSkuList: the goods on sale, by skuName (part of the name) and isNew if given, paged
    private Object pointSkuList(Backend.Call call) {
        String name = call.param("skuName");
        String isNew = call.param("isNew");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject sku : backend.rows("mallSkus")) {
            if (sku.getIntValue("skuStatus") == 1 && (name == null || sku.getString("skuName").contains(name))
                    && (isNew == null || isNew.equals(sku.getString("isNew")))) {
                rows.add(sku);
            }
        }
        JSONObject list = new JSONObject();
        list.put("results", page(rows, call));
        list.put("total", rows.size());
        JSONObject reply = Backend.result("00000", "");
        reply.put("pointSkuList", list);
        return reply;
    }

    // pointsMall/pointskus/{id}: the balance and the goods, its description a page of this stand-in
    private Object pointSku(Backend.Call call) {
        JSONObject sku = sku(call.var("id"));
        if (sku == null || sku.getIntValue("skuStatus") != 1) {
            return Backend.error("40004", "商品已下架");
        }
        JSONObject info = (JSONObject) sku.clone();
        info.put("skuDes", "https://www.shop.example/pgs/pointSku/" + sku.get("pointSkuId") + ".html");
        info.put("imageUrlList", new JSONArray().fluentAdd(sku.get("imageUrl")));
        JSONObject reply = new JSONObject();
        reply.put("toatalPoints", balance(backend.store(call)));
        reply.put("pointSkuInfo", info);
        return reply;
    }

    private Object pointSkuPage(Backend.Call call) {
        JSONObject sku = sku(call.var("page").replace(".html", ""));
        if (sku == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8")
                .setBody("<html><body><h3>" + sku.getString("skuName") + "</h3><p>" + sku.getString("description") + "</p></body></html>");
    }

    // pointsMall/verifyCart: of the goods asked for ([{pointSkuId}]), those still on sale, and the balance
    private Object verifyCart(Backend.Call call) {
        JSONArray skus = new JSONArray();
        for (Object item : JSON.parseArray(call.body)) {
            JSONObject sku = sku(((JSONObject) item).get("pointSkuId"));
            if (sku != null && sku.getIntValue("skuStatus") == 1) {
                skus.add(sku);
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("code", 0);
        reply.put("msg", "");
        reply.put("toatalPoints", balance(backend.store(call)));
        reply.put("pointSkuList", skus);
        return reply;
    }

    private Object isDefaultPassword(Backend.Call call) {
        JSONObject reply = Backend.result("00000", "");
        reply.put("isDefaultPassward", backend.store(call).getBooleanValue("payPasswordDefault"));
        return reply;
    }

    // pointsMall/submitPointOrder: {password (RSA, Base64), pointPay, skus [{pointSkuId, redeemCount}]};
    // pointPay gold of the cost (all of the virtual goods' part), the rest in cash
    private Object submitPointOrder(Backend.Call call) throws Exception {
        JSONObject store = backend.store(call);
        JSONObject order = JSON.parseObject(call.body);
        String password = new String(backend.decrypt(Base64.decode(order.getString("password"))), StandardCharsets.UTF_8);
        if (!password.equals(store.getString("payPassword"))) {
            return Backend.result("10020", "支付密码错误");
        }
        BigDecimal cost = BigDecimal.ZERO;
        BigDecimal virtual = BigDecimal.ZERO;
        JSONArray lines = new JSONArray();
        for (Object item : order.getJSONArray("skus")) {
            JSONObject sku = sku(((JSONObject) item).get("pointSkuId"));
            int count = ((JSONObject) item).getIntValue("redeemCount");
            if (sku == null || sku.getIntValue("skuStatus") != 1) {
                return Backend.result("10030", "所选部分商品已下架");
            }
            if (count <= 0) {
                return Backend.result("10000", "订单商品数量不能为0");
            }
            BigDecimal line = sku.getBigDecimal("standardRedeem").multiply(BigDecimal.valueOf(count));
            cost = cost.add(line);
            virtual = sku.getIntValue("skuType") == 2 ? virtual.add(line) : virtual;
            lines.add(new JSONObject().fluentPut("pointSkuId", sku.get("pointSkuId")).fluentPut("redeemedCount", count));
        }
        BigDecimal pointPay = order.getBigDecimal("pointPay");
        if (lines.isEmpty() || pointPay.signum() < 0 || pointPay.compareTo(cost) > 0 || pointPay.compareTo(virtual) < 0) {
            return Backend.result("10000", "金币支付金额有误");
        }
        if (pointPay.compareTo(balance(store)) > 0) {
            return Backend.result("10040", "可用金币余额不足");
        }
        JSONArray orders = backend.data().getJSONArray("mallOrders");
        int sumId = 7001;
        for (JSONObject row : backend.rows("mallOrders")) {
            sumId = Math.max(sumId, row.getIntValue("sumId") + 1);
        }
        long now = System.currentTimeMillis();
        JSONObject row = new JSONObject();
        row.put("sumId", sumId);
        row.put("billNum", "JB" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + sumId);
        row.put("storeId", store.get("storeId"));
        row.put("billStatus", 1);
        row.put("version", 1);
        row.put("billSubmitDate", now);
        row.put("billRecDate", 0);
        row.put("pointPay", pointPay);
        row.put("cashPay", cost.subtract(pointPay));
        row.put("billCost", cost);
        row.put("skus", lines);
        orders.add(row);
        if (pointPay.signum() > 0) {
            addTurnover(store, "13", pointPay.negate());
        }
        return Backend.result("00000", "订单提交成功");
    }

    /** The store's gold orders, newest first. */
    private List<JSONObject> orders(JSONObject store) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : backend.rows("mallOrders")) {
            if (order.get("storeId").equals(store.get("storeId"))) {
                rows.add(order);
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("billSubmitDate"), a.getLongValue("billSubmitDate")));
        return rows;
    }

    // pointsMall/pointOrderList: status 2 the orders not yet received (billStatus 1, 2), 3 the received ones, paged
    private Object pointOrderList(Backend.Call call) {
        JSONObject store = backend.store(call);
        boolean received = "3".equals(call.param("status"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : orders(store)) {
            if ((order.getIntValue("billStatus") == 3) == received) {
                rows.add(order);
            }
        }
        JSONArray page = new JSONArray();
        for (JSONObject order : page(rows, call)) {
            JSONObject item = (JSONObject) order.clone();
            JSONArray skus = new JSONArray();
            for (Object line : order.getJSONArray("skus")) {
                JSONObject sku = (JSONObject) sku(((JSONObject) line).get("pointSkuId")).clone();
                sku.put("redeemedCount", ((JSONObject) line).get("redeemedCount"));
                skus.add(sku);
            }
            item.put("pointSkuMobileRes", skus);
            item.put("billVarieties", skus.size());
            item.put("billPoint", order.get("pointPay"));
            item.put("storeCode", store.get("storeCode"));
            item.put("storeName", store.get("storeName"));
            item.put("firstLink", store.get("firstLink"));
            item.put("firstLinkMobile", store.get("firstLinkMobile"));
            item.put("getAddress", store.get("storeAddress"));
            page.add(item);
        }
        JSONObject list = new JSONObject();
        list.put("aaData", page);
        list.put("total", rows.size());
        JSONObject reply = Backend.result("00000", "");
        reply.put("pointOrderList", list);
        return reply;
    }

    // pointsMall/orderReceipt/{sumId}/{version}: a shipped order of this version is received
    private Object orderReceipt(Backend.Call call) {
        JSONObject order = find(orders(backend.store(call)), "sumId", call.var("sumId"));
        if (order == null || order.getIntValue("billStatus") != 2) {
            return Backend.result("10000", "该订单当前不能确认收货");
        }
        if (!call.var("version").equals(order.getString("version"))) {
            return Backend.result("10000", "订单已变更，请刷新后重试");
        }
        order.put("billStatus", 3);
        order.put("version", order.getIntValue("version") + 1);
        order.put("billRecDate", System.currentTimeMillis());
        return Backend.result("00000", "确认收货成功");
    }

    // pointsMall/exchangeRecordListNew: one record per gold order, newest first, paged
    private Object exchangeRecords(Backend.Call call) {
        JSONObject store = backend.store(call);
        List<JSONObject> orders = orders(store);
        JSONArray page = new JSONArray();
        for (JSONObject order : page(orders, call)) {
            JSONObject record = new JSONObject();
            record.put("adjId", order.get("sumId"));
            record.put("exchangeId", order.get("sumId"));
            record.put("billNum", order.get("billNum"));
            record.put("billSubmitDate", order.getString("billSubmitDate"));
            record.put("time", order.get("billSubmitDate"));
            record.put("point", order.get("pointPay"));
            record.put("storeCode", store.get("storeCode"));
            page.add(record);
        }
        JSONObject list = new JSONObject();
        list.put("aaData", page);
        list.put("total", orders.size());
        JSONObject reply = Backend.result("00000", "");
        reply.put("exchangeRecordList", list);
        return reply;
    }

    private Object categoryList(Backend.Call call) {
        JSONObject reply = new JSONObject();
        reply.put("datas", backend.data().getJSONArray("categories"));
        reply.put("lastModifyTime", backend.data().getLongValue("categoriesModified"));
        return reply;
    }

    // storeCoupon/getListForAll: the missions of categoryId (0: all), a bare JSON array
    private Object missionList(Backend.Call call) {
        if (backend.store(call) == null) {
            return Backend.error("40004", "门店不存在");
        }
        int category = Integer.parseInt(call.param("categoryId"));
        JSONArray missions = new JSONArray();
        for (JSONObject mission : backend.rows("missions")) {
            if (category == 0 || mission.getIntValue("categoryId") == category) {
                missions.add(mission);
            }
        }
        return missions;
    }

    private JSONObject mission(Backend.Call call) {
        return backend.store(call) == null ? null : find(backend.rows("missions"), "couponId", call.param("couponId"));
    }

    private Object couponInfo(Backend.Call call) {
        JSONObject mission = mission(call);
        return mission != null ? mission : Backend.error("40004", "任务不存在");
    }

    // storeCoupon/getShareImage: the store's poster of a mission that can be shared
    private Object shareImage(Backend.Call call) {
        JSONObject mission = mission(call);
        if (mission == null) {
            return Backend.error("40004", "任务不存在");
        }
        JSONObject reply = new JSONObject();
        reply.put("canShare", mission.getBooleanValue("canShare"));
        if (mission.getBooleanValue("canShare")) {
            reply.put("filePath", "https://hb.media.example/store/images/poster_" + mission.get("couponId") + "_"
                    + backend.store(call).get("storeCode") + ".jpg");
        } else {
            reply.put("shareErrorMsg", "该任务暂不支持分享");
        }
        return reply;
    }

    // images/{file}: a plain image in one colour (the name decides it), PNG or JPEG by the file's ending
    static MockResponse image(String file) throws Exception {
        BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(file.hashCode() & 0xFFFFFF));
        graphics.fillRect(0, 0, 240, 320);
        graphics.dispose();
        boolean png = file.endsWith(".png");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, png ? "png" : "jpeg", out);
        return new MockResponse().setHeader("Content-Type", png ? "image/png" : "image/jpeg")
                .setBody(new Buffer().write(out.toByteArray()));
    }

    // storeCoupon/checkCustomerWriteoff and customerWriteoff.do: a customer's coupon of this store, not yet
    // used, is valid; the write-off (writeoffPoint a whole number above 0) uses it
    private Object writeOff(Backend.Call call, boolean write) {
        JSONObject coupon = null;
        for (JSONObject row : backend.rows("customerCoupons")) {
            if (row.getString("couponCode").equals(call.param("couponCode")) && row.getString("storeCode").equals(call.param("storeCode"))) {
                coupon = row;
            }
        }
        if (coupon == null) {
            return Backend.result("10001", "券码无效，请核对后重试");
        }
        if (coupon.getBooleanValue("used")) {
            return Backend.result("10002", "该券已核销，不能重复核销");
        }
        JSONObject reply = Backend.result("00000", write ? "积分核销成功" : "券码有效");
        if (write) {
            String point = call.param("writeoffPoint");
            if (point == null || !point.matches("0*[1-9]\\d*")) {
                return Backend.result("10000", "请输入正确的核销积分");
            }
            coupon.put("used", true);
            coupon.put("writeoffPoint", point);
            coupon.put("writeoffTime", System.currentTimeMillis());
        }
        reply.put("lastActiveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return reply;
    }
}
