// Stand-in for Umeng push (com.umeng.message.PushAgent): no push service here. Registration answers with a
// device token made on this device, aliases are kept, and the click handler is kept for a message to be handed to.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Map<String, String> aliases = new HashMap<>();
    private UHandler notificationClickHandler;
    private String deviceToken;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        if (deviceToken == null) deviceToken = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void onAppStart() {
    }

    public void setNotificationClickHandler(UHandler handler) {
        notificationClickHandler = handler;
    }

    public UHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        aliases.put(type, alias);
        callback.onMessage(true, "");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean had = alias != null && alias.equals(aliases.get(type));
        if (had) aliases.remove(type);
        callback.onMessage(had, had ? "" : "alias not set");
    }
}
