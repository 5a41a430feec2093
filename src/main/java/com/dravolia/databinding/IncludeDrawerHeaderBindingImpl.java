/*
 * Builds the drawer header binding from an inflated view tree. A static table maps each view ID to
 * a slot, mapBindings fills an 18-slot array from the tree, and the private constructor casts
 * those slots into the fields of the base class. The layout binds no variables or expressions, so
 * the cycle of invalidateAll, requestRebind and executeBindings only sets and clears one dirty bit
 * under the instance lock.
 */
package com.dravolia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravolia.R;
import com.dravolia.util.GridItemImageView;

public class IncludeDrawerHeaderBindingImpl extends IncludeDrawerHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root view, so the seventeen IDs take slots 1 through 17 and the
        // array passed to mapBindings needs 18 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.userAvatar, 1);
        sViewsWithIds.put(R.id.user_profile_name, 2);
        sViewsWithIds.put(R.id.user_profile_email, 3);
        sViewsWithIds.put(R.id.verified_email, 4);
        sViewsWithIds.put(R.id.logout, 5);
        sViewsWithIds.put(R.id.user_profile_edit, 6);
        sViewsWithIds.put(R.id.smart_tv_container, 7);
        sViewsWithIds.put(R.id.tv_smart_tv_code, 8);
        sViewsWithIds.put(R.id.btn_edit_smart_tv, 9);
        sViewsWithIds.put(R.id.btn_smart_tv, 10);
        sViewsWithIds.put(R.id.user_subscribed_btn, 11);
        sViewsWithIds.put(R.id.btn_subscribe, 12);
        sViewsWithIds.put(R.id.btn_rewards_drawer, 13);
        sViewsWithIds.put(R.id.footer_facebook, 14);
        sViewsWithIds.put(R.id.footer_twitter, 15);
        sViewsWithIds.put(R.id.footer_instagram, 16);
        sViewsWithIds.put(R.id.footer_telegram, 17);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public IncludeDrawerHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private IncludeDrawerHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the base constructor declares its parameters, not by slot
        // number; slot 9 comes first because btnEditSmartTv is the first view parameter. The 0
        // means no observable local fields are tracked.
        super(bindingComponent, root, 0
            , (TextView) bindings[9]
            , (Button) bindings[13]
            , (Button) bindings[10]
            , (Button) bindings[12]
            , (ImageButton) bindings[14]
            , (ImageButton) bindings[16]
            , (ImageButton) bindings[17]
            , (ImageButton) bindings[15]
            , (ImageButton) bindings[5]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[8]
            , (GridItemImageView) bindings[1]
            , (Button) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tag removes the layout marker left on the root view, and setRootTag then
        // stores this binding on the root so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing is bound separately; any nonzero value makes
                // hasPendingBindings report work.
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
        // No variables are declared for this layout, so the id and value are ignored and nothing
        // is stored.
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
            // Copying and zeroing inside the lock keeps a concurrent invalidateAll from being
            // lost; with no expressions to apply, clearing the flags is the whole rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
