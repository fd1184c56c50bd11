/*
 * Lets callers implement TextWatcher by registering only the lambdas they need. Each override
 * forwards its arguments unchanged to the stored lambda, or does nothing if none was set. Each
 * event keeps one handler, so a second registration replaces the first.
 */
package com.melrano.pgs.shopkeeper.view

import android.text.Editable
import android.text.TextWatcher

class TextWatcherDsl : TextWatcher {
    private var afterTextChanged: ((Editable?) -> Unit)? = null
    private var beforeTextChanged: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var onTextChanged: ((CharSequence?, Int, Int, Int) -> Unit)? = null

    override fun afterTextChanged(s: Editable?) {
        afterTextChanged?.invoke(s)
    }

    /**
     * TextWatcher contract: count characters from start are about to be replaced by text of length
     * after.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeTextChanged?.invoke(
            s,
            start,
            count,
            after
        )
    }

    /**
     * The meaning of the two trailing ints differs from beforeTextChanged: count new characters
     * from start have replaced before old ones.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChanged?.invoke(s, start, before, count)
    }

    fun afterTextChanged(after: (Editable?) -> Unit) {
        this.afterTextChanged = after
    }

     fun beforeTextChanged(before: (s: CharSequence?, start: Int, count: Int, after: Int) -> Unit) {
        this.beforeTextChanged = before
    }

     fun onTextChanged(onChanged: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit) {
        this.onTextChanged = onChanged
    }
}
