/*
 * Hides or shows the soft keyboard for a given EditText through InputMethodManager; nothing
 * happens when the service is unavailable.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class Util {

    public static void closeKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard for the whole window that the EditText belongs to.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void popupKeyboard(Context context, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // showSoftInput only acts on a focused view, so focus is enabled and requested first.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
