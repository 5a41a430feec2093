/*
 * Connects the coordinator root of layout_genres and its twelve views with ids to the typed fields
 * declared by LayoutGenresBinding. The public constructor lets the base class walk the inflated
 * tree once into thirteen slots. The private constructor casts them, clears the root's tag,
 * attaches this binding to the root and schedules a first pass. After that, a single dirty flag
 * guarded by the binding's own lock is set by invalidateAll, read by hasPendingBindings and
 * cleared by executeBindings, which writes nothing to the views.
 */
package com.dravolia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravolia.R;

/**
 * Binding for a layout that declares no variables or expressions, so binding only ever clears the
 * dirty flags. The root has no id, so it is held in mboundView0.
 */
public class LayoutGenresBindingImpl extends LayoutGenresBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.filter_btn, 1);
        sViewsWithIds.put(R.id.filter_btn_allgenres, 2);
        sViewsWithIds.put(R.id.filter_search, 3);
        sViewsWithIds.put(R.id.floating_delete, 4);
        sViewsWithIds.put(R.id.no_movies_found, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.selected_genre, 7);
        sViewsWithIds.put(R.id.selected_genre_another, 8);
        sViewsWithIds.put(R.id.selected_genre_anothernetwork, 9);
        sViewsWithIds.put(R.id.selected_genre_left, 10);
        sViewsWithIds.put(R.id.year_filter_btn, 11);
        // The twelve ids take slots 1 to 12; with the root in slot 0, that makes the 13 slots
        // requested below.
        sViewsWithIds.put(R.id.year_filter_btnnetwork, 12);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public LayoutGenresBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutGenresBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot order and argument order agree: slots 1 to 12 match the super constructor's
        // parameters in turn.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Runs after the root's tag is cleared, and records this binding on the root view for
        // later lookup.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with bit 0, the only flag this layout has.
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
        // Because a local field count of 0 was passed to super, there is no observed field that
        // could report a change.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
