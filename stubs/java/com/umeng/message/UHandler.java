// Stand-in for Umeng push (com.umeng.message.UHandler): handles a message the user clicked.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface UHandler {

    void handleMessage(Context context, UMessage msg);
}
