// Part of the back-end stand-in (Backend.java): the routes of the Me tab: the shop's address, the ad
// screen's settings, binding an ad terminal, the app's updates and their download, the help centre and its pages.
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

class ShopArea {
    private static final String DOC_PAGE = "https://store.shop.example/pgshms/app/helpDoc/page/";
    private static final String TIME = "([01]\\d|2[0-3]):[0-5]\\d";

    private final Backend backend;

    ShopArea(Backend backend) throws Exception {
        this.backend = backend;
        backend.seed("shop.json");
        backend.route("storeapp/updateStoreAdress", this::updateAddress);
        backend.route("terminalSetting/getSettings", this::settings);
        backend.route("terminalSetting/saveSettings", this::saveSettings);
        backend.route("scanCodeMobile/login", this::bindTerminal);
        backend.route("app_upgrade/checkUpgrade", this::checkUpgrade);
        backend.route("download/{file}", this::download);
        backend.route("helpDoc/getModuleList", this::modules);
        backend.route("helpDoc/getDocByModuleId", this::docs);
        backend.route("helpDoc/page/{file}", this::docPage);
    }

    // storeapp/updateStoreAdress: the signed-in store's area, street address and place; the address must not be empty
    private Object updateAddress(Backend.Call call) {
        JSONObject store = backend.store(call);
        String address = call.param("address");
        if (address == null || address.trim().isEmpty() || call.param("areaId") == null) {
            JSONObject reply = Backend.success("请填写完整的店铺地址");
            reply.put("success", false);
            return reply;
        }
        store.put("areaId", call.param("areaId"));
        store.put("address", address);
        store.put("storeAddress", call.param("areaName") + address);
        store.put("latitude", call.param("latitude"));
        store.put("longitude", call.param("longitude"));
        return Backend.success("修改成功");
    }

    private JSONObject storeSettings(JSONObject store) {
        for (JSONObject settings : backend.rows("terminalSettings")) {
            if (settings.getIntValue("storeId") == store.getIntValue("storeId")) {
                return settings;
            }
        }
        JSONObject settings = new JSONObject();
        settings.put("storeId", store.get("storeId"));
        backend.data().getJSONArray("terminalSettings").add(settings);
        return settings;
    }

    // terminalSetting/getSettings: the signed-in store's ad-screen settings
    private Object settings(Backend.Call call) {
        JSONObject store = backend.store(call);
        JSONObject reply = new JSONObject();
        reply.put("code", "00000");
        reply.put("settings", storeSettings(store));
        return reply;
    }

    // terminalSetting/saveSettings: times are HH:mm, play slots HH:mm-HH:mm or empty, days 1 to 7 apart by commas
    private Object saveSettings(Backend.Call call) {
        JSONObject store = backend.store(call);
        JSONObject sent = JSONObject.parseObject(call.body);
        JSONObject power = sent.getJSONObject("onoffSetting");
        JSONObject sound = sent.getJSONObject("soundSetting");
        JSONObject reply = new JSONObject();
        boolean valid = power.getString("onTime").matches(TIME) && power.getString("offTime").matches(TIME)
                && power.getString("effectiveWeekDays").matches("([1-7](,[1-7])*)?");
        for (int i = 1; i <= 3; i++) {
            valid &= sound.getString("times" + i).matches("(" + TIME + "-" + TIME + ")?");
        }
        if (!valid) {
            reply.put("code", "10001");
            reply.put("msg", "时间格式不正确");
            return reply;
        }
        JSONObject settings = storeSettings(store);
        settings.put("onoffSetting", power);
        settings.put("soundSetting", sound);
        reply.put("code", "00000");
        reply.put("result", Backend.success("保存成功"));
        return reply;
    }

    // scanCodeMobile/login: binds the terminal of terminalCode to the signed-in store; "status" tells why not
    private Object bindTerminal(Backend.Call call) {
        JSONObject store = backend.store(call);
        JSONObject reply = new JSONObject();
        reply.put("code", "10001");
        reply.put("status", "终端不存在");
        for (JSONObject terminal : backend.rows("terminals")) {
            if (terminal.getString("terminalCode").equals(call.param("terminalCode"))) {
                Integer owner = terminal.getInteger("storeId");
                if (owner != null && owner != store.getIntValue("storeId")) {
                    reply.put("status", "该终端已绑定其他门店");
                } else {
                    terminal.put("storeId", store.get("storeId"));
                    reply.put("code", "00000");
                    reply.put("status", "绑定成功");
                }
            }
        }
        return reply;
    }

    // app_upgrade/checkUpgrade: an update when the released version is newer than the app's versionCode
    private Object checkUpgrade(Backend.Call call) {
        JSONObject upgrade = (JSONObject) backend.data().getJSONObject("upgrade").clone();
        upgrade.remove("file");
        upgrade.put("update", upgrade.getIntValue("versionCode") > Integer.parseInt(call.param("versionCode")));
        return upgrade;
    }

    // the released app's file, at the upgrade_url that checkUpgrade gives
    private Object download(Backend.Call call) {
        JSONObject upgrade = backend.data().getJSONObject("upgrade");
        if (!upgrade.getString("upgrade_url").endsWith("/" + call.var("file"))) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(upgrade.getString("file").getBytes(StandardCharsets.UTF_8)));
    }

    // helpDoc/getModuleList: the help centre's modules, for a known storeCode
    private Object modules(Backend.Call call) {
        JSONObject reply = new JSONObject();
        if (backend.store(call) == null) {
            reply.put("code", "40004");
            reply.put("msg", "门店不存在");
            return reply;
        }
        reply.put("code", "00000");
        reply.put("moduleList", backend.data().getJSONArray("helpModules"));
        reply.put("msg", "成功");
        return reply;
    }

    // helpDoc/getDocByModuleId: the documents of moduleId, from iDisplayStart, iDisplayLength a page, each with its page's URL
    private Object docs(Backend.Call call) {
        List<JSONObject> docs = new ArrayList<>();
        for (JSONObject doc : backend.rows("helpDocs")) {
            if (doc.getString("moduleId").equals(call.param("moduleId"))) {
                JSONObject item = (JSONObject) doc.clone();
                item.remove("body");
                item.put("docUrl", DOC_PAGE + doc.getString("id") + ".html");
                docs.add(item);
            }
        }
        int start = Integer.parseInt(call.param("iDisplayStart"));
        int end = Math.min(docs.size(), start + Integer.parseInt(call.param("iDisplayLength")));
        JSONObject reply = new JSONObject();
        reply.put("code", "00000");
        reply.put("data", new JSONArray(new ArrayList<>(docs.subList(Math.min(start, end), end))));
        reply.put("msg", "成功");
        reply.put("total", docs.size());
        return reply;
    }

    // helpDoc/page/{id}.html: a document's page
    private Object docPage(Backend.Call call) {
        for (JSONObject doc : backend.rows("helpDocs")) {
            if ((doc.getString("id") + ".html").equals(call.var("file"))) {
                return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8")
                        .setBody("<html><head><title>" + doc.getString("docTitle") + "</title></head><body><h1>"
                                + doc.getString("docTitle") + "</h1><p>" + doc.getString("body") + "</p></body></html>");
            }
        }
        return new MockResponse().setResponseCode(404);
    }
}
