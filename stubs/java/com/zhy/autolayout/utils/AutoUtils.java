// Stand-in for AutoLayout (com.zhy.autolayout.utils.AutoUtils): views keep the sizes their layouts give them.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void autoSize(View view) {
    }
}
