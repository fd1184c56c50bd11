/*
 * Checkable FrameLayout that adds state_checked to its drawable state while checked, so selector
 * backgrounds react to it.
 */
package com.melrano.pgs.shopkeeper.widget.flow;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * TagFlowLayout里包着每个标签的可选中容器；标签View跟随它的checked状态（state_checked）
 */
public class TagView extends FrameLayout implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so the checked state fits when it is merged in.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }

    @Override
    public void setChecked(boolean checked) {
        // Redraws only on a real change, so repeated calls with the same value do nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
