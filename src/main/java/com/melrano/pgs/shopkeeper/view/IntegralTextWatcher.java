package com.melrano.pgs.shopkeeper.view;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an EditText to a whole number (points, counts): digits only, and no leading zero before
 * other digits ("05" becomes "5").
 */
public class IntegralTextWatcher implements TextWatcher {
    private EditText editText;

    public IntegralTextWatcher(EditText editText) {
        this.editText = editText;
        this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String number = text.replaceAll("[^0-9]", "").replaceFirst("^0+(?=\\d)", "");
        if (!number.equals(text)) {
            // Setting the text runs this watcher again with text that is already valid.
            editText.setText(number);
            editText.setSelection(number.length());
        }
    }
}
