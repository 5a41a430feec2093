/*
 * Gives typed references to three named child views of the dialog_language_chooser layout, whose
 * root is a LinearLayout. The inflate overloads create the views and pass the root to bind. bind
 * looks up each child by id in a fixed order and throws NullPointerException naming the first id
 * it cannot find.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

public final class DialogLanguageChooserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final RecyclerView languageList;

    /**
     * Assigns without checks; bind calls this only after all three lookups succeeded.
     */
    private DialogLanguageChooserBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
            @NonNull TextView dialogTitle, @NonNull RecyclerView languageList) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.dialogTitle = dialogTitle;
        this.languageList = languageList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLanguageChooserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLanguageChooserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so inflate returns the layout root that bind expects; attaching, when
        // asked for, happens on the next lines.
        View root = inflater.inflate(R.layout.dialog_language_chooser, parent, false);
        // A true attachToParent needs a non-null parent, or the addView call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLanguageChooserBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // These ids are camelCase, unlike the snake_case ids of the other layouts, so each
            // field name matches its id exactly.
            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.languageList;
            RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
            if (languageList == null) {
                break missingId;
            }

            // Throws ClassCastException if the view given to bind is not a LinearLayout.
            return new DialogLanguageChooserBinding((LinearLayout) rootView, btnClose, dialogTitle,
                    languageList);
        }
        // Reached only through a break, so id here is the first of the three ids whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
