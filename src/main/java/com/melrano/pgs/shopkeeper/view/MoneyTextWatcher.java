/*
 * Limits an EditText to a money-style decimal and caps it at a maximum, rewriting the text and
 * moving the cursor whenever input breaks a rule. onTextChanged cuts digits past `digits` after
 * the point, turns a lone "." into "0.", cuts a leading zero not followed by "." back to "0", and
 * caps the value. afterTextChanged caps again on the field's current text, then passes the trimmed
 * text to the callback. The cap and the callback only run when a callback is present, and only the
 * three-argument constructor supplies one.
 */
package com.melrano.pgs.shopkeeper.view;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melrano.pgs.shopkeeper.utils.SpreadFunUtilKt;

public class MoneyTextWatcher implements TextWatcher {
    private EditText editText;
    /**
     * Number of digits kept after the decimal point; setDigits changes it.
     */
    private int digits = 2;// 输入的小数点位数
    /**
     * Upper bound for the value; the -1 default from the one-argument constructor is never
     * compared, because that constructor leaves the callback null.
     */
    private double maxPoints = -1;


    private OnAfterTextChanged onAfterTextChanged;

    public interface OnAfterTextChanged{
        void afterTextChange(String text);
    }

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
        this.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public MoneyTextWatcher(EditText editText ,double maxPoints,OnAfterTextChanged onAfterTextChanged) {
        this.editText = editText;
        this.maxPoints = maxPoints;
        this.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.onAfterTextChanged = onAfterTextChanged;
    }

    /**
     * Returns this so it can be chained, e.g. new MoneyTextWatcher(et).setDigits(1).
     */
    public MoneyTextWatcher setDigits(int d) {
        digits = d;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        SpreadFunUtilKt.log("shiq","监听设置为onTextChanged:"+s.toString());
        if (TextUtils.isEmpty(s.toString())) {
            return;
        }
        //删除“.”后面超过digits位后的数据
        if (s.toString().contains(".")) {
            // Counts the characters after the point: for "12.345" that is 6 - 1 - 2 = 3, which is
            // more than 2, so the text is cut to subSequence(0, 5) = "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                // setText fires this watcher again with the shortened text, so the later checks
                // also run on it.
                editText.setText(s);
                SpreadFunUtilKt.log("shiq","监听设置为editText1111  :"+s);
                editText.setSelection(editText.getText().length());
            }
        }

        // Matches only when the trimmed text is exactly "."; it becomes "0." with the cursor after
        // the point.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            SpreadFunUtilKt.log("shiq","监听设置为editText222  :"+s);
            editText.setSelection(2);
        }

        // "05" is cut to "0", while "0.5" passes because its second character is "."; the early
        // return skips the cap for this change.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                SpreadFunUtilKt.log("shiq","监听设置为editText333  :"+s);
                editText.setSelection(1);
                return;
            }
        }

        if (onAfterTextChanged != null && !TextUtils.isEmpty(s.toString())) {
            // For example, with maxPoints 100, typing "150" replaces the text with
            // SpreadFunUtilKt.subZeroAndDot(100) and puts the cursor at the end.
            if (Double.parseDouble(s.toString()) > maxPoints) {
                String string = SpreadFunUtilKt.subZeroAndDot(maxPoints);
                editText.setText(string);
                editText.setSelection(editText.getText().length());
                SpreadFunUtilKt.log("shiq","监听设置为points:"+string);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        SpreadFunUtilKt.log("shiq","监听设置为afterTextChanged:"+s.toString());

        // Reads the EditText instead of s, so it sees any rewrite already made in onTextChanged.
        if (onAfterTextChanged != null && !TextUtils.isEmpty(editText.getText().toString())) {
            if (Double.parseDouble(editText.getText().toString()) > maxPoints) {
                String string = SpreadFunUtilKt.subZeroAndDot(maxPoints);
                editText.setText(string);
                editText.setSelection(editText.getText().length());
                SpreadFunUtilKt.log("shiq","监听设置为points:"+string);
            }
        }

        // The callback gets the final trimmed text, which may be empty.
        if (onAfterTextChanged != null)
            onAfterTextChanged.afterTextChange(editText.getText().toString().trim());
    }

}
