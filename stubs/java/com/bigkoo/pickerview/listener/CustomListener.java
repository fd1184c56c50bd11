// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.CustomListener): lets the caller wire its own layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
