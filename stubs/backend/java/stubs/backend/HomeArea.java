// Part of the back-end stand-in (Backend.java): the routes of the home tab and the messages: the home
// figures and headlines, the reminders, the agreement pages, the notification inbox and the records its links
// open (the old points ledger and exchange orders, the capital authorizations).
package stubs.backend;

import com.alibaba.fastjson.JSONObject;

import org.bouncycastle.util.encoders.Base64;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

class HomeArea {
    private final Backend backend;

    HomeArea(Backend backend) throws Exception {
        this.backend = backend;
        backend.seed("home.json");
        backend.route("getTodayStatistics", this::todayStatistics);
        backend.route("getMessageList", this::headlines);
        backend.route("getMessagePageList", this::reminders);
        backend.route("article/{page}", this::webPage);
        backend.route("remind/{page}", this::webPage);
        backend.route("protocol/getProtocol.do", this::agreement);
        backend.route("umengPush/uMengPushInfo", this::inbox);
        backend.route("storeapp/pointdetail", this::pointDetail);
        backend.route("storeapp/pointorders/{id}", this::pointOrder);
        backend.route("storeapp/orderReceipt/{id}", this::orderReceipt);
        backend.route("store/funds/grantrecord/detail/{id}", this::grantRecord);
        backend.route("store/funds/grantrecord/grant/{id}", this::grant);
        backend.route("store/funds/grantrecord/cancel/{id}", this::cancelGrant);
    }

    // shop/app/getTodayStatistics: the store's figures; "code" 10000 means the store has none
    private Object todayStatistics(Backend.Call call) {
        String code = call.param("storeCode");
        for (JSONObject statistics : backend.rows("todayStatistics")) {
            if (statistics.getString("storeCode").equals(code)) {
                JSONObject reply = (JSONObject) statistics.clone();
                reply.put("code", "00000");
                return reply;
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("code", "10000");
        return reply;
    }

    // shop/app/getMessageList: the headlines of the home ticker
    private Object headlines(Backend.Call call) {
        JSONObject reply = new JSONObject();
        reply.put("code", "00000");
        reply.put("messageList", backend.data().getJSONArray("messages"));
        return reply;
    }

    // getMessagePageList: the store's reminders, newest first, from iDisplayStart, iDisplayLength a page
    private Object reminders(Backend.Call call) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject reminder : backend.rows("reminders")) {
            if (reminder.getString("storeCode").equals(call.param("storeCode"))) {
                mine.add(reminder);
            }
        }
        mine.sort((a, b) -> Long.compare(b.getLongValue("preDate"), a.getLongValue("preDate")));
        JSONObject reply = new JSONObject();
        reply.put("code", 0);
        reply.put("msg", "成功");
        reply.put("total", mine.size());
        reply.put("data", Backend.page(mine, call.param("iDisplayStart"), call.param("iDisplayLength")));
        return reply;
    }

    // …/article/{page}, …/remind/{page}: the page of the headline or reminder with this url
    private Object webPage(Backend.Call call) {
        for (String key : new String[] {"messages", "reminders"}) {
            for (JSONObject row : backend.rows(key)) {
                if (row.getString("url").endsWith("/" + call.path)) {
                    return html(row.getString("messageTitle"), row.getString("content"));
                }
            }
        }
        return html("页面不存在", "").setResponseCode(404);
    }

    // protocol/getProtocol.do?id=1..3: the agreements
    private Object agreement(Backend.Call call) {
        for (JSONObject agreement : backend.rows("agreements")) {
            if (agreement.getString("id").equals(call.param("id"))) {
                return html(agreement.getString("title"), agreement.getString("content"));
            }
        }
        return html("页面不存在", "").setResponseCode(404);
    }

    private static MockResponse html(String title, String text) {
        return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8")
                .setBody("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><p>" + text + "</p></body></html>");
    }

    // umengPush/uMengPushInfo: the signed-in store's notifications, newest first, from iDisplayStart, iDisplayLength a page
    private Object inbox(Backend.Call call) {
        List<JSONObject> mine = mine(call, "inbox");
        mine.sort((a, b) -> Long.compare(b.getLongValue("createDate"), a.getLongValue("createDate")));
        JSONObject reply = new JSONObject();
        reply.put("aaData", Backend.page(mine, call.param("iDisplayStart"), call.param("iDisplayLength")));
        reply.put("iTotalRecords", mine.size());
        return reply;
    }

    /** The rows of the signed-in store. */
    private List<JSONObject> mine(Backend.Call call, String key) {
        JSONObject store = backend.store(call);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject row : backend.rows(key)) {
            if (row.getIntValue("storeId") == store.getIntValue("storeId")) {
                mine.add(row);
            }
        }
        return mine;
    }

    // storeapp/pointdetail: the points ledger, newest first, each row with the balance after it;
    // pointType 2 all, 1 earned, 0 spent; offset, pageSize a page
    private Object pointDetail(Backend.Call call) {
        List<JSONObject> rows = mine(call, "points");
        rows.sort((a, b) -> Long.compare(a.getLongValue("createDate"), b.getLongValue("createDate")));
        BigDecimal balance = BigDecimal.ZERO;
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject row : rows) {
            BigDecimal point = row.getBigDecimal("point");
            balance = row.getIntValue("pointType") == 1 ? balance.add(point) : balance.subtract(point);
            JSONObject item = (JSONObject) row.clone();
            item.put("pointBalance", balance.toPlainString());
            if ("2".equals(call.param("pointType")) || row.getString("pointType").equals(call.param("pointType"))) {
                shown.add(0, item);
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("aaData", Backend.page(shown, call.param("offset"), call.param("pageSize")));
        reply.put("total", shown.size());
        reply.put("pointBalance", balance.toPlainString());
        return reply;
    }

    /** The signed-in store's row of key whose field is id, or null. */
    private JSONObject record(Backend.Call call, String key, String field) {
        for (JSONObject row : mine(call, key)) {
            if (row.getString(field).equals(call.var("id"))) {
                return row;
            }
        }
        return null;
    }

    // storeapp/pointorders/{id}: an old points exchange order with its goods
    private Object pointOrder(Backend.Call call) {
        JSONObject order = record(call, "pointOrders", "sumId");
        return order != null ? order : Backend.error("40004", "订单不存在");
    }

    // storeapp/orderReceipt/{id}: an order on the road (billStatus 3) becomes received (4)
    private Object orderReceipt(Backend.Call call) {
        JSONObject order = record(call, "pointOrders", "sumId");
        if (order == null) {
            return Backend.error("40004", "订单不存在");
        }
        if (!"3".equals(order.getString("billStatus"))) {
            return refused("订单尚未发货，不能确认收货");
        }
        order.put("billStatus", "4");
        order.put("billRecDate", String.valueOf(System.currentTimeMillis()));
        return Backend.success("确认收货成功");
    }

    private JSONObject funds(Backend.Call call) {
        return mine(call, "funds").get(0);
    }

    // store/funds/grantrecord/detail/{id}: a capital authorization with the store's funds balance
    private Object grantRecord(Backend.Call call) {
        JSONObject record = record(call, "grantRecords", "grantRecordId");
        if (record == null) {
            return Backend.error("40004", "授权单不存在");
        }
        JSONObject reply = (JSONObject) record.clone();
        reply.put("totalBalance", funds(call).getString("balance"));
        return reply;
    }

    // store/funds/grantrecord/grant/{id}: pays amount of a waiting authorization from the funds balance;
    // password is the store's pay password, RSA-encrypted and Base64 as the app sends it
    private Object grant(Backend.Call call) throws Exception {
        JSONObject record = record(call, "grantRecords", "grantRecordId");
        JSONObject funds = funds(call);
        String password = new String(backend.decrypt(Base64.decode(call.param("password"))), StandardCharsets.UTF_8);
        BigDecimal amount = new BigDecimal(call.param("amount"));
        String refusal = record == null || record.getIntValue("grantStatus") != 1 ? "该授权单不能支付"
                : !password.equals(backend.store(call).getString("payPassword")) ? "支付密码错误"
                : amount.signum() <= 0 || amount.compareTo(record.getBigDecimal("toBePaidAmount")) > 0 ? "支付金额不正确"
                : amount.compareTo(funds.getBigDecimal("balance")) > 0 ? "账户余额不足" : null;
        if (refusal != null) {
            return refused(refusal);
        }
        funds.put("balance", money(funds.getBigDecimal("balance").subtract(amount)));
        record.put("orderPaidAmount", money(record.getBigDecimal("orderPaidAmount").add(amount)));
        record.put("grantAmount", money(record.getBigDecimal("grantAmount").add(amount)));
        record.put("toBePaidAmount", money(record.getBigDecimal("toBePaidAmount").subtract(amount)));
        if (record.getBigDecimal("toBePaidAmount").signum() == 0) {
            finish(record, 2);
        }
        return Backend.success("支付成功");
    }

    /** The reply of SuccessBean's shape that the app shows as a refusal. */
    private static JSONObject refused(String message) {
        JSONObject reply = Backend.success(message);
        reply.put("success", false);
        return reply;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static void finish(JSONObject record, int status) {
        record.put("grantStatus", status);
        record.put("finishTime", String.valueOf(System.currentTimeMillis()));
    }

    // store/funds/grantrecord/cancel/{id}: a waiting authorization becomes cancelled
    private Object cancelGrant(Backend.Call call) {
        JSONObject record = record(call, "grantRecords", "grantRecordId");
        if (record == null || record.getIntValue("grantStatus") != 1) {
            return refused("该授权单不能取消");
        }
        finish(record, 0);
        return Backend.success("授权已取消");
    }
}
