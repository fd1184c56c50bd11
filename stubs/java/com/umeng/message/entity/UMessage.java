// Stand-in for Umeng push (com.umeng.message.entity.UMessage): a push message with its extras.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_URL = "go_url";
    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    public String after_open = NOTIFICATION_GO_APP;
    public String url;
    public String activity;
    public Map<String, String> extra = new HashMap<>();
}
