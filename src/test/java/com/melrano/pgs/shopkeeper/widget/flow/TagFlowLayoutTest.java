/*
 * Builds a TagFlowLayout with three tags from an anonymous adapter, preselects index 1 through the
 * adapter, and taps tag 2. The child at index 1 must start checked and the child at index 0
 * unchecked. The listener must receive the tapped position. Because the listener returns true, the
 * tapped tag is left unchecked, so whether to check it is up to the caller.
 */
package com.melrano.pgs.shopkeeper.widget.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The SKU tags of the goods pages: the shown SKU starts checked and a tap reports its tag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagFlowLayoutTest {

    @Test
    public void preselectsTheGivenTagAndReportsTheTappedOne() {
        final TagFlowLayout layout = new TagFlowLayout(RuntimeEnvironment.getApplication());
        layout.setAdapter(new TagAdapter<String>(Arrays.asList("500ml", "1L", "2L")) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(parent.getContext());
                tv.setText(s);
                return tv;
            }
        });
        // The selection is set after setAdapter, once the layout holds its three TagView children,
        // and the selected one shows as checked.
        layout.getAdapter().setSelectedList(new int[]{1});
        // -1 is no valid position, so a value of 2 afterwards proves the listener ran for the
        // tapped tag.
        final int[] tapped = {-1};
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                tapped[0] = position;
                // The test then checks that tag 2 is still unchecked after the listener returns
                // true.
                return true;
            }
        });

        assertTrue(((TagView) layout.getChildAt(1)).isChecked());
        assertFalse(((TagView) layout.getChildAt(0)).isChecked());
        layout.getChildAt(2).performClick();
        assertEquals(2, tapped[0]);
        assertFalse("checking is the caller's choice", ((TagView) layout.getChildAt(2)).isChecked());
    }
}
