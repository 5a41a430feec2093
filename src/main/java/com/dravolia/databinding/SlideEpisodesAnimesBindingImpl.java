/*
 * Concrete binding for slide_episodes_animes. It captures the root LinearLayout in slot 0 and the
 * spinner and RecyclerView in slots 1 and 2 of a three-entry array, then passes the last two to
 * the parent. The controller variable is accepted through setVariable or setController and kept in
 * the parent's field. The dirty-flag word only tracks whether a rebind was requested;
 * executeBindings clears it without touching any view.
 */
package com.dravolia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravolia.R;
import com.dravolia.ui.player.bindings.PlayerController;

public class SlideEpisodesAnimesBindingImpl extends SlideEpisodesAnimesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the binding is pending until invalidateAll sets the word to
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.planets_spinner, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public SlideEpisodesAnimesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SlideEpisodesAnimesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.chivorn.smartmaterialspinner.SmartMaterialSpinner) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        // The root is kept here rather than in the parent because the parent exposes only the two
        // id-bearing views.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears whatever tag the root carries once the views have been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x2 to mark a full refresh; the rebind request follows outside the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Returns false for any id other than 2 so callers can tell the variable was not taken;
        // e.g. an id of 5 leaves the controller untouched.
        boolean variableSet = true;
        // 2 is the generated binding id of the "controller" variable
        if (2 == variableId) {
            setController((PlayerController) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the reference. It neither marks the dirty word nor requests a rebind, so setting
     * the controller alone schedules no binding pass.
     */
    @Override
    public void setController(@Nullable PlayerController Controller) {
        this.mController = Controller;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and resets the flags under the lock; no expression reads the controller, so
     * nothing is written to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
