/*
 * Connects the item_information_gold views to the parent binding. The layout has no expressions,
 * so the binding tracks a single dirty flag. The constructor finds both text views by id in slots
 * 1 and 2, takes the AutoLinearLayout root from slot 0, clears its tag and invalidates.
 * executeBindings then only clears the flag, since there is nothing to write.
 */
package com.melrano.pgs.shopkeeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.melrano.pgs.shopkeeper.R;

public class ItemInformationGoldBindingImpl extends ItemInformationGoldBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Both views are found by id because no expression writes to them.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_shopping_name, 2);
    }
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout rootLayout;

    public ItemInformationGoldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots: the root at 0 and the two id-mapped views at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemInformationGoldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the MarqueeTextView and slot 1 the title, which matches the parent's
        // parameter order.
        super(bindingComponent, root, 0
                , (com.melrano.pgs.shopkeeper.view.MarqueeTextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, and setting it keeps hasPendingBindings true until
            // executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so nothing is stored for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only resets the flags; no view is updated.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
