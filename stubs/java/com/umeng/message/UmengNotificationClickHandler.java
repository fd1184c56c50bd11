// Stand-in for Umeng push (com.umeng.message.UmengNotificationClickHandler): a clicked notification goes to
// launchApp, openUrl, openActivity or dealWithCustomAction by its after_open.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler implements UHandler {

    @Override
    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.NOTIFICATION_GO_URL.equals(msg.after_open)) openUrl(context, msg);
        else if (UMessage.NOTIFICATION_GO_ACTIVITY.equals(msg.after_open)) openActivity(context, msg);
        else if (UMessage.NOTIFICATION_GO_CUSTOM.equals(msg.after_open)) dealWithCustomAction(context, msg);
        else launchApp(context, msg);
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openUrl(Context context, UMessage msg) {
        if (msg.url == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openActivity(Context context, UMessage msg) {
        if (msg.activity == null) return;
        Intent intent = new Intent().setClassName(context, msg.activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
