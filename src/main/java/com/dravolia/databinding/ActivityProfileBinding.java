/*
 * Gives typed references to the thirty-five named child views of the activity_profile layout,
 * whose root is a FrameLayout. Both inflate overloads create the view tree and hand its root to
 * bind. bind looks up each child by id in alphabetical order of id and constructs the binding only
 * after every lookup succeeds. The first missing id becomes a NullPointerException naming that
 * resource, so a returned binding never holds a null field. All fields are final and are set once
 * by the private constructor, which only bind calls.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

public final class ActivityProfileBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, whose return type narrows to FrameLayout; bind casts the view
     * before it is stored here.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * An ImageView rather than a Button despite the btn prefix, so only ImageView methods are
     * reachable through it.
     */
    @NonNull
    public final ImageView btnBack;

    /**
     * One of four fields typed Button, with btnDeleteAccount, btnLogout and btnSubscribe; the
     * other btn-prefixed fields are not Buttons.
     */
    @NonNull
    public final Button btnChangePassword;

    /**
     * The first of ten btn-prefixed fields typed LinearLayout: the id sits on a layout container,
     * so these references expose LinearLayout and ViewGroup methods and no Button ones.
     */
    @NonNull
    public final LinearLayout btnClearHistory;

    @NonNull
    public final LinearLayout btnContactUs;

    @NonNull
    public final LinearLayout btnDefaultAspect;

    @NonNull
    public final Button btnDeleteAccount;

    @NonNull
    public final LinearLayout btnDownloadLocation;

    @NonNull
    public final LinearLayout btnHlsThreads;

    @NonNull
    public final LinearLayout btnLanguage;

    @NonNull
    public final Button btnLogout;

    @NonNull
    public final LinearLayout btnManageDownloads;

    @NonNull
    public final LinearLayout btnNotifications;

    @NonNull
    public final LinearLayout btnSeekDuration;

    @NonNull
    public final LinearLayout btnShareApp;

    @NonNull
    public final Button btnSubscribe;

    /**
     * One of seven TextView fields whose ids end in _value; each is a separate lookup and a
     * separate field, not reached through any of the LinearLayout fields.
     */
    @NonNull
    public final TextView defaultAspectValue;

    @NonNull
    public final TextView downloadLocationValue;

    @NonNull
    public final TextView downloadSpaceValue;

    @NonNull
    public final TextView hlsThreadsValue;

    /**
     * One of three EditText fields that sit next to each other in the constructor; because they
     * share a type, their order in the call to the constructor is checked by nothing but the
     * parameter names.
     */
    @NonNull
    public final EditText inputConfirmPassword;

    @NonNull
    public final EditText inputCurrentPassword;

    @NonNull
    public final EditText inputNewPassword;

    @NonNull
    public final TextView languageValue;

    @NonNull
    public final TextView notificationsValue;

    @NonNull
    public final TextView passwordError;

    @NonNull
    public final TextView passwordSuccess;

    @NonNull
    public final ImageView profileAvatar;

    @NonNull
    public final TextView profileEmail;

    @NonNull
    public final TextView profileName;

    @NonNull
    public final TextView profilePremiumBadge;

    /**
     * The only ProgressBar in this binding.
     */
    @NonNull
    public final ProgressBar profileProgress;

    /**
     * A LinearLayout rather than a toolbar widget class, so it cannot be passed anywhere a Toolbar
     * type is required.
     */
    @NonNull
    public final LinearLayout profileToolbar;

    @NonNull
    public final TextView profileToolbarTitle;

    @NonNull
    public final TextView seekDurationValue;

    /**
     * Last in the lookup order, so it is reported only when all thirty-four earlier ids were
     * found.
     */
    @NonNull
    public final TextView tvAppVersion;

    /**
     * Assigns without checks, since bind calls this only after every lookup returned non-null.
     * With thirty-six parameters of only six view types, swapping two arguments of the same type,
     * such as two TextViews, would compile and silently attach a field to the wrong view.
     */
    private ActivityProfileBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
            @NonNull Button btnChangePassword, @NonNull LinearLayout btnClearHistory,
            @NonNull LinearLayout btnContactUs, @NonNull LinearLayout btnDefaultAspect,
            @NonNull Button btnDeleteAccount, @NonNull LinearLayout btnDownloadLocation,
            @NonNull LinearLayout btnHlsThreads, @NonNull LinearLayout btnLanguage,
            @NonNull Button btnLogout, @NonNull LinearLayout btnManageDownloads,
            @NonNull LinearLayout btnNotifications, @NonNull LinearLayout btnSeekDuration,
            @NonNull LinearLayout btnShareApp, @NonNull Button btnSubscribe,
            @NonNull TextView defaultAspectValue, @NonNull TextView downloadLocationValue,
            @NonNull TextView downloadSpaceValue, @NonNull TextView hlsThreadsValue,
            @NonNull EditText inputConfirmPassword, @NonNull EditText inputCurrentPassword,
            @NonNull EditText inputNewPassword, @NonNull TextView languageValue,
            @NonNull TextView notificationsValue, @NonNull TextView passwordError,
            @NonNull TextView passwordSuccess, @NonNull ImageView profileAvatar,
            @NonNull TextView profileEmail, @NonNull TextView profileName,
            @NonNull TextView profilePremiumBadge, @NonNull ProgressBar profileProgress,
            @NonNull LinearLayout profileToolbar, @NonNull TextView profileToolbarTitle,
            @NonNull TextView seekDurationValue, @NonNull TextView tvAppVersion) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnChangePassword = btnChangePassword;
        this.btnClearHistory = btnClearHistory;
        this.btnContactUs = btnContactUs;
        this.btnDefaultAspect = btnDefaultAspect;
        this.btnDeleteAccount = btnDeleteAccount;
        this.btnDownloadLocation = btnDownloadLocation;
        this.btnHlsThreads = btnHlsThreads;
        this.btnLanguage = btnLanguage;
        this.btnLogout = btnLogout;
        this.btnManageDownloads = btnManageDownloads;
        this.btnNotifications = btnNotifications;
        this.btnSeekDuration = btnSeekDuration;
        this.btnShareApp = btnShareApp;
        this.btnSubscribe = btnSubscribe;
        this.defaultAspectValue = defaultAspectValue;
        this.downloadLocationValue = downloadLocationValue;
        this.downloadSpaceValue = downloadSpaceValue;
        this.hlsThreadsValue = hlsThreadsValue;
        this.inputConfirmPassword = inputConfirmPassword;
        this.inputCurrentPassword = inputCurrentPassword;
        this.inputNewPassword = inputNewPassword;
        this.languageValue = languageValue;
        this.notificationsValue = notificationsValue;
        this.passwordError = passwordError;
        this.passwordSuccess = passwordSuccess;
        this.profileAvatar = profileAvatar;
        this.profileEmail = profileEmail;
        this.profileName = profileName;
        this.profilePremiumBadge = profilePremiumBadge;
        this.profileProgress = profileProgress;
        this.profileToolbar = profileToolbar;
        this.profileToolbarTitle = profileToolbarTitle;
        this.seekDurationValue = seekDurationValue;
        this.tvAppVersion = tvAppVersion;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout params from a container and is
        // attached nowhere until the caller adds getRoot to a window or view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here in every case: asking inflate to attach would make it return parent
        // instead of the layout root, and bind would then cast and search the wrong view. The
        // parent is still passed so the root can take layout params that suit it.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        // When attachToParent is true, parent must not be null, since it is dereferenced only on
        // this path and a null one throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProfileBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // Only a break leaves this block without returning, so the statements after it run just
        // for a failed lookup, with id set to the id that came back null. Every break comes right
        // after an assignment to id, which lets Java treat id as definitely assigned after the
        // block.
        missingId: {
            // Lookups stop at the first miss, in alphabetical order of id: if btn_logout and
            // tv_app_version were both absent, the message names btn_logout only, and
            // tv_app_version is reported on a later run once btn_logout is back.
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_change_password;
            Button btnChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (btnChangePassword == null) {
                break missingId;
            }

            id = R.id.btn_clear_history;
            LinearLayout btnClearHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnClearHistory == null) {
                break missingId;
            }

            id = R.id.btn_contact_us;
            LinearLayout btnContactUs = ViewBindings.findChildViewById(rootView, id);
            if (btnContactUs == null) {
                break missingId;
            }

            id = R.id.btn_default_aspect;
            LinearLayout btnDefaultAspect = ViewBindings.findChildViewById(rootView, id);
            if (btnDefaultAspect == null) {
                break missingId;
            }

            id = R.id.btn_delete_account;
            Button btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteAccount == null) {
                break missingId;
            }

            id = R.id.btn_download_location;
            LinearLayout btnDownloadLocation = ViewBindings.findChildViewById(rootView, id);
            if (btnDownloadLocation == null) {
                break missingId;
            }

            id = R.id.btn_hls_threads;
            LinearLayout btnHlsThreads = ViewBindings.findChildViewById(rootView, id);
            if (btnHlsThreads == null) {
                break missingId;
            }

            id = R.id.btn_language;
            LinearLayout btnLanguage = ViewBindings.findChildViewById(rootView, id);
            if (btnLanguage == null) {
                break missingId;
            }

            id = R.id.btn_logout;
            Button btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            id = R.id.btn_manage_downloads;
            LinearLayout btnManageDownloads = ViewBindings.findChildViewById(rootView, id);
            if (btnManageDownloads == null) {
                break missingId;
            }

            id = R.id.btn_notifications;
            LinearLayout btnNotifications = ViewBindings.findChildViewById(rootView, id);
            if (btnNotifications == null) {
                break missingId;
            }

            id = R.id.btn_seek_duration;
            LinearLayout btnSeekDuration = ViewBindings.findChildViewById(rootView, id);
            if (btnSeekDuration == null) {
                break missingId;
            }

            id = R.id.btn_share_app;
            LinearLayout btnShareApp = ViewBindings.findChildViewById(rootView, id);
            if (btnShareApp == null) {
                break missingId;
            }

            id = R.id.btn_subscribe;
            Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (btnSubscribe == null) {
                break missingId;
            }

            id = R.id.default_aspect_value;
            TextView defaultAspectValue = ViewBindings.findChildViewById(rootView, id);
            if (defaultAspectValue == null) {
                break missingId;
            }

            id = R.id.download_location_value;
            TextView downloadLocationValue = ViewBindings.findChildViewById(rootView, id);
            if (downloadLocationValue == null) {
                break missingId;
            }

            id = R.id.download_space_value;
            TextView downloadSpaceValue = ViewBindings.findChildViewById(rootView, id);
            if (downloadSpaceValue == null) {
                break missingId;
            }

            id = R.id.hls_threads_value;
            TextView hlsThreadsValue = ViewBindings.findChildViewById(rootView, id);
            if (hlsThreadsValue == null) {
                break missingId;
            }

            id = R.id.input_confirm_password;
            EditText inputConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (inputConfirmPassword == null) {
                break missingId;
            }

            id = R.id.input_current_password;
            EditText inputCurrentPassword = ViewBindings.findChildViewById(rootView, id);
            if (inputCurrentPassword == null) {
                break missingId;
            }

            id = R.id.input_new_password;
            EditText inputNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (inputNewPassword == null) {
                break missingId;
            }

            id = R.id.language_value;
            TextView languageValue = ViewBindings.findChildViewById(rootView, id);
            if (languageValue == null) {
                break missingId;
            }

            id = R.id.notifications_value;
            TextView notificationsValue = ViewBindings.findChildViewById(rootView, id);
            if (notificationsValue == null) {
                break missingId;
            }

            id = R.id.password_error;
            TextView passwordError = ViewBindings.findChildViewById(rootView, id);
            if (passwordError == null) {
                break missingId;
            }

            id = R.id.password_success;
            TextView passwordSuccess = ViewBindings.findChildViewById(rootView, id);
            if (passwordSuccess == null) {
                break missingId;
            }

            id = R.id.profile_avatar;
            ImageView profileAvatar = ViewBindings.findChildViewById(rootView, id);
            if (profileAvatar == null) {
                break missingId;
            }

            id = R.id.profile_email;
            TextView profileEmail = ViewBindings.findChildViewById(rootView, id);
            if (profileEmail == null) {
                break missingId;
            }

            id = R.id.profile_name;
            TextView profileName = ViewBindings.findChildViewById(rootView, id);
            if (profileName == null) {
                break missingId;
            }

            id = R.id.profile_premium_badge;
            TextView profilePremiumBadge = ViewBindings.findChildViewById(rootView, id);
            if (profilePremiumBadge == null) {
                break missingId;
            }

            id = R.id.profile_progress;
            ProgressBar profileProgress = ViewBindings.findChildViewById(rootView, id);
            if (profileProgress == null) {
                break missingId;
            }

            id = R.id.profile_toolbar;
            LinearLayout profileToolbar = ViewBindings.findChildViewById(rootView, id);
            if (profileToolbar == null) {
                break missingId;
            }

            id = R.id.profile_toolbar_title;
            TextView profileToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (profileToolbarTitle == null) {
                break missingId;
            }

            id = R.id.seek_duration_value;
            TextView seekDurationValue = ViewBindings.findChildViewById(rootView, id);
            if (seekDurationValue == null) {
                break missingId;
            }

            id = R.id.tv_app_version;
            TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersion == null) {
                break missingId;
            }

            // The cast throws ClassCastException when bind receives a view that is not a
            // FrameLayout, even if all thirty-five children were found under it.
            return new ActivityProfileBinding((FrameLayout) rootView, btnBack, btnChangePassword,
                    btnClearHistory, btnContactUs, btnDefaultAspect, btnDeleteAccount,
                    btnDownloadLocation, btnHlsThreads, btnLanguage, btnLogout, btnManageDownloads,
                    btnNotifications, btnSeekDuration, btnShareApp, btnSubscribe,
                    defaultAspectValue, downloadLocationValue, downloadSpaceValue, hlsThreadsValue,
                    inputConfirmPassword, inputCurrentPassword, inputNewPassword, languageValue,
                    notificationsValue, passwordError, passwordSuccess, profileAvatar, profileEmail,
                    profileName, profilePremiumBadge, profileProgress, profileToolbar,
                    profileToolbarTitle, seekDurationValue, tvAppVersion);
        }
        // For example, a missing first view gives "com.dravolia:id/btn_back".
        String missingId = rootView.getResources().getResourceName(id);
        // Failing with an exception rather than returning null keeps the @NonNull promise on bind
        // and on every field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
