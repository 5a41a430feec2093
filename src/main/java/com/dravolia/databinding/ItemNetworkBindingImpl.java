/*
 * Binds an item_network row whose root FrameLayout carries no id. The root is therefore kept in a
 * private field, while the card, the image and the ripple container go to the base class. The
 * layout has no variables, so after the constructor's first invalidateAll the binding only toggles
 * a dirty flag that hasPendingBindings reads and executeBindings clears.
 */
package com.dravolia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravolia.R;

/**
 * Binding for item_network, a layout that declares no variables or expressions, so binding only ever
 * clears the dirty flags.
 */
public class ItemNetworkBindingImpl extends ItemNetworkBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cardview_payment, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.lyt_parent, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemNetworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the unnamed root plus cardview_payment, image and lyt_parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemNetworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.balysv.materialripple.MaterialRippleLayout) bindings[3]
            );
        // Assigned before its tag is cleared; clearing the tag lets setRootTag then attach this
        // binding to the root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
