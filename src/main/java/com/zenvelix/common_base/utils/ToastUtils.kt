/*
 * Shows messages through one shared Toast: the first call builds it from the application context,
 * and later calls reuse it by replacing its text and duration.
 */
package com.zenvelix.common_base.utils

import android.text.TextUtils
import android.widget.Toast

import com.zenvelix.common_base.base.BaseApplication

object ToastUtils {
    private var toast: Toast? = null

    fun showToast(
            info: String,
            duration: Int = Toast.LENGTH_SHORT) {
        if (TextUtils.isEmpty(info)) {
            return
        }
        if (toast == null) {
            // A duration other than LENGTH_SHORT or LENGTH_LONG leaves toast null, so nothing
            // shows.
            if (duration == Toast.LENGTH_SHORT) {
                toast = Toast.makeText(BaseApplication.mBaseContext, info, duration)
            } else if (duration == Toast.LENGTH_LONG) {
                toast = Toast.makeText(BaseApplication.mBaseContext, info, duration)
            }
        } else {
            toast!!.setText(info)
            toast!!.setDuration(duration)
        }
        toast?.show()
    }
}
