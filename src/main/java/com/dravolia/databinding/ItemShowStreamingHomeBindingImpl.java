/*
 * Holds typed references to a show card on the streaming home screen: a delete button, the show
 * image, two text views and the root LinearLayout, none of which the layout binds itself. Creating
 * it maps the tree once into five slots, casts them into the base fields, attaches the binding to
 * the root and marks it dirty. A later executeBindings simply clears the flag that
 * hasPendingBindings reports.
 */
package com.dravolia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravolia.R;

/**
 * Binding for item_show_streaming_home, a layout that declares no variables or expressions, so binding only ever
 * clears the dirty flags.
 */
public class ItemShowStreamingHomeBindingImpl extends ItemShowStreamingHomeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.delete_from_history, 1);
        sViewsWithIds.put(R.id.image_view_show_card, 2);
        sViewsWithIds.put(R.id.movie_premuim, 3);
        sViewsWithIds.put(R.id.movietitle, 4);
    }

    public ItemShowStreamingHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemShowStreamingHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is passed last as rootLayout, while the four views with ids follow
        // slot order 1 to 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (com.dravolia.util.GridItemImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty, so the first executeBindings run, whenever it is requested,
        // resets the flag.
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
        // Locks on this binding, the same monitor that invalidateAll and executeBindings use, so
        // the read sees their latest write.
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
        // No observable fields are registered, so no field change can ever require a rebind.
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
