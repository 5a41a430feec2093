/*
 * Adapts a search-collection item layout to a binding with no variables and no observed fields.
 * The public constructor has the library's mapBindings fill a 7-slot array using the id-to-slot
 * table below, and the private constructor casts each slot to its view type for the base class.
 * Slot 0 is the layout root, and slots 1 to 6 come from the table. All binding state is one
 * dirty-flag word guarded by this object's lock: invalidateAll raises it, hasPendingBindings tests
 * it, and executeBindings clears it.
 */
package com.dravolia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravolia.R;

public class ItemSearchCollectionBindingImpl extends ItemSearchCollectionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each view id maps to a fixed slot in the bindings array. Slot 0 is left for the root,
        // which is why mapBindings is asked for 7 slots for 6 ids; a new id needs the next slot
        // and a larger count.
        sViewsWithIds.put(R.id.imageBackground, 1);
        sViewsWithIds.put(R.id.card_poster, 2);
        sViewsWithIds.put(R.id.itemCollectionImage, 3);
        sViewsWithIds.put(R.id.tv_collection_title, 4);
        sViewsWithIds.put(R.id.tv_collection_count, 5);
        sViewsWithIds.put(R.id.btn_action, 6);
    }

    public ItemSearchCollectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemSearchCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the superclass constructor declares its views, not by slot
        // number; for example slot 6 goes first and slot 0 goes fifth. Zero means no observed
        // fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // The root's tag is cleared before setRootTag stores this binding on the root view, so a
        // later bind on that view can find this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, so setting it alone marks the whole binding as pending
                // before requestRebind schedules the pass.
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
        // With no observed fields, no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset in one locked step, so an invalidateAll racing with
            // this pass is not lost, and hasPendingBindings returns false once the pass has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
