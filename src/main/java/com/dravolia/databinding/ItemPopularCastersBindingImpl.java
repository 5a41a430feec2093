/*
 * Concrete binding for item_popular_casters. The constructor resolves the root and four identified
 * views into an array, passes them to the parent class, then tags the root. setVariable stores
 * nothing and no field change is handled, so invalidateAll, hasPendingBindings and executeBindings
 * only set and clear mDirtyFlags and never write to a view.
 */
package com.dravolia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravolia.R;

public class ItemPopularCastersBindingImpl extends ItemPopularCastersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the bindings array; slot 0 is kept for the root, so
     * the array needs five entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.itemCastImage, 2);
        sViewsWithIds.put(R.id.mgenres, 3);
        sViewsWithIds.put(R.id.casttitle, 4);
    }

    public ItemPopularCastersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the five-slot array using these ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPopularCastersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.mikhaellopez.circularimageview.CircularImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Marks the root with a layout tag string; setRootTag then stores this binding on the root
        // view so it can be fetched from the view later.
        this.rootLayout.setTag("layout/item_popular_casters");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag set here; setting it and then calling requestRebind
                // schedules executeBindings.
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
