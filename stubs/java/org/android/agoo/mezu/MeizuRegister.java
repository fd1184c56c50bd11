// Stand-in for Umeng's Meizu push channel (org.android.agoo.mezu.MeizuRegister): no Meizu push service here.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
