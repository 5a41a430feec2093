/*
 * Exposes the ten views of a movie card, namely the card, the image, the rating bar and the text
 * views, as typed fields; no values are bound from the layout. The public constructor passes a
 * ten-slot array from the base class's single tree walk to the private constructor. The private
 * constructor casts and stores the slots, attaches the binding to the root and calls
 * invalidateAll, so every new object starts with a pending pass.
 */
package com.dravolia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravolia.R;

/**
 * Binding for item_movie, a layout that declares no variables or expressions, so binding only ever
 * clears the dirty flags.
 */
public class ItemMovieBindingImpl extends ItemMovieBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.item_movie_image, 2);
        sViewsWithIds.put(R.id.movie_premuim, 3);
        sViewsWithIds.put(R.id.has_new_episodes, 4);
        sViewsWithIds.put(R.id.substitle, 5);
        sViewsWithIds.put(R.id.movietitle, 6);
        sViewsWithIds.put(R.id.rating_bar, 7);
        sViewsWithIds.put(R.id.view_movie_rating, 8);
        // Slots 1 to 9 follow this put order; slot 0 is the root, which gives the ten slots
        // requested below.
        sViewsWithIds.put(R.id.mgenres, 9);
    }

    public ItemMovieBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemMovieBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor, not slot order: slot 4 (has_new_episodes) goes
        // second and slot 9 (mgenres) goes fourth. A cast taken from the wrong slot either throws
        // ClassCastException or silently binds a different view of the same type.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.dravolia.util.GridItemImageView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RatingBar) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the pending pass is requested only after every field is assigned.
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
        // Takes and resets the flags under the same lock invalidateAll uses, so a concurrent
        // invalidation either lands before the reset or sets the flag again afterwards; nothing is
        // written to any view.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
