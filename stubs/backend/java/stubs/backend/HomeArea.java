// Part of the back-end stand-in (Backend.java): the routes of the home tab and the messages (Jobs B).
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class HomeArea {
    private final Backend backend;

    HomeArea(Backend backend) throws Exception {
        this.backend = backend;
        backend.seed("home.json");
        backend.route("umengPush/uMengPushInfo", this::inbox);
    }

    // umengPush/uMengPushInfo: the signed-in store's notifications, newest first, from iDisplayStart, iDisplayLength a page
    private Object inbox(Backend.Call call) {
        JSONObject store = backend.store(call);
        JSONArray mine = new JSONArray();
        for (JSONObject message : backend.rows("inbox")) {
            if (message.getIntValue("storeId") == store.getIntValue("storeId")) {
                mine.add(message);
            }
        }
        mine.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("createDate"), ((JSONObject) a).getLongValue("createDate")));
        int start = Integer.parseInt(call.param("iDisplayStart"));
        int end = Math.min(mine.size(), start + Integer.parseInt(call.param("iDisplayLength")));
        JSONObject reply = new JSONObject();
        reply.put("aaData", new JSONArray(mine.subList(Math.min(start, end), end)));
        reply.put("iTotalRecords", mine.size());
        return reply;
    }
}
