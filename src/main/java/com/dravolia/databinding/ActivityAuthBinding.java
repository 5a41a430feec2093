/*
 * Gives typed references to the twelve named child views of the activity_auth layout, whose root
 * is a FrameLayout, so callers need no id lookups of their own. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each child by id and constructs the binding
 * only after all twelve are found. The first absent id ends the lookups and becomes a
 * NullPointerException naming that resource, so a returned binding never holds a null field and
 * bind never returns null.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

public final class ActivityAuthBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView authError;

    @NonNull
    public final ImageView authLogo;

    @NonNull
    public final ProgressBar authProgress;

    @NonNull
    public final Button btnGoogle;

    @NonNull
    public final Button btnSkip;

    @NonNull
    public final Button btnSubmit;

    /**
     * Typed TextView despite the btn prefix of its id, so Button-specific methods are not
     * available through this reference.
     */
    @NonNull
    public final TextView btnTvCode;

    @NonNull
    public final EditText inputEmail;

    @NonNull
    public final EditText inputName;

    @NonNull
    public final EditText inputPassword;

    @NonNull
    public final TextView tabLogin;

    @NonNull
    public final TextView tabRegister;

    /**
     * Assigns without checks, because bind calls this only after every lookup returned non-null.
     * Several parameters share a type, such as the three EditText and four TextView slots, so
     * swapping two arguments of the same type would still compile but would bind fields to the
     * wrong views.
     */
    private ActivityAuthBinding(@NonNull FrameLayout rootView, @NonNull TextView authError,
            @NonNull ImageView authLogo, @NonNull ProgressBar authProgress,
            @NonNull Button btnGoogle, @NonNull Button btnSkip, @NonNull Button btnSubmit,
            @NonNull TextView btnTvCode, @NonNull EditText inputEmail, @NonNull EditText inputName,
            @NonNull EditText inputPassword, @NonNull TextView tabLogin,
            @NonNull TextView tabRegister) {
        this.rootView = rootView;
        this.authError = authError;
        this.authLogo = authLogo;
        this.authProgress = authProgress;
        this.btnGoogle = btnGoogle;
        this.btnSkip = btnSkip;
        this.btnSubmit = btnSubmit;
        this.btnTvCode = btnTvCode;
        this.inputEmail = inputEmail;
        this.inputName = inputName;
        this.inputPassword = inputPassword;
        this.tabLogin = tabLogin;
        this.tabRegister = tabRegister;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflated root gets no layout params from a container and stays
     * detached until the caller places getRoot somewhere, for example with setContentView.
     */
    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attachToParent is true: with true, inflate
        // would return parent rather than the layout root, and bind would then search and cast the
        // wrong view. Passing parent still lets the root take layout params that fit it.
        View root = inflater.inflate(R.layout.activity_auth, parent, false);
        // A true attachToParent with a null parent throws NullPointerException here, the only
        // place parent is dereferenced.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAuthBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // The success path returns from inside this block, so control reaches the code after it
        // only through a break, and id then holds the id whose lookup came back null. Each break
        // follows an assignment to id, which is why Java treats id as definitely assigned after
        // the block.
        missingId: {
            // Lookups run in alphabetical order of id and stop at the first miss: if both
            // auth_logo and tab_login were absent, only auth_logo would be reported, and tab_login
            // would show up on the next run once auth_logo is restored.
            id = R.id.auth_error;
            TextView authError = ViewBindings.findChildViewById(rootView, id);
            if (authError == null) {
                break missingId;
            }

            id = R.id.auth_logo;
            ImageView authLogo = ViewBindings.findChildViewById(rootView, id);
            if (authLogo == null) {
                break missingId;
            }

            id = R.id.auth_progress;
            ProgressBar authProgress = ViewBindings.findChildViewById(rootView, id);
            if (authProgress == null) {
                break missingId;
            }

            id = R.id.btn_google;
            Button btnGoogle = ViewBindings.findChildViewById(rootView, id);
            if (btnGoogle == null) {
                break missingId;
            }

            id = R.id.btn_skip;
            Button btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            id = R.id.btn_submit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.btn_tv_code;
            TextView btnTvCode = ViewBindings.findChildViewById(rootView, id);
            if (btnTvCode == null) {
                break missingId;
            }

            id = R.id.input_email;
            EditText inputEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputEmail == null) {
                break missingId;
            }

            id = R.id.input_name;
            EditText inputName = ViewBindings.findChildViewById(rootView, id);
            if (inputName == null) {
                break missingId;
            }

            id = R.id.input_password;
            EditText inputPassword = ViewBindings.findChildViewById(rootView, id);
            if (inputPassword == null) {
                break missingId;
            }

            id = R.id.tab_login;
            TextView tabLogin = ViewBindings.findChildViewById(rootView, id);
            if (tabLogin == null) {
                break missingId;
            }

            id = R.id.tab_register;
            TextView tabRegister = ViewBindings.findChildViewById(rootView, id);
            if (tabRegister == null) {
                break missingId;
            }

            // Throws ClassCastException when bind is handed a view that is not a FrameLayout, even
            // if every child id was found beneath it.
            return new ActivityAuthBinding((FrameLayout) rootView, authError, authLogo,
                    authProgress, btnGoogle, btnSkip, btnSubmit, btnTvCode, inputEmail, inputName,
                    inputPassword, tabLogin, tabRegister);
        }
        // The id becomes its full resource name, such as "com.dravolia:id/auth_error" for the
        // first lookup, so the message names the entry to restore.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
