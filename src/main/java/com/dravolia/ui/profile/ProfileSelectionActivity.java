/*
 * Lets the user pick, edit or delete a profile before entering MainActivity. On create it injects
 * dependencies and binds views. It then loads the account's own info and its sub-profiles in two
 * chained requests, putting a locally built main profile with id 0 in front of the server list. It
 * implements the adapter's four callbacks. A click stores the chosen profile in shared preferences
 * and opens MainActivity. Edit opens a dialog that uploads a name and an optional avatar, and
 * delete asks for confirmation before calling the API. Both edit and delete reload the list
 * through loadProfiles.
 */
package com.dravolia.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dravolia.R;
import com.dravolia.data.model.auth.ProfileResponse;
import com.dravolia.data.model.auth.UserAuthInfo;
import com.dravolia.data.remote.ApiInterface;
import com.dravolia.data.remote.ErrorHandling;
import com.dravolia.ui.auth.LoginViewModel;
import com.dravolia.ui.main.MainActivity;
import com.dravolia.ui.manager.SettingsManager;
import com.dravolia.util.GlideApp;
import com.dravolia.util.Tools;
import com.google.android.material.textfield.TextInputLayout;

import dagger.android.AndroidInjection;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class ProfileSelectionActivity extends AppCompatActivity
        implements ProfileAdapter.OnProfileClickListener,
        ProfileAdapter.OnProfileEditListener,
        ProfileAdapter.OnProfileDeleteListener,
        ProfileAdapter.OnAddProfileClickListener {

    private static final String TAG     = "PROFILE_DEBUG";
    /**
     * Compared with the adapter's profile count, which includes the main profile. So 6 means the
     * main profile plus five others.
     */
    private static final int    MAX_PROFILES = 6;

    /**
     * Keys under which onProfileClick stores the chosen profile in the injected SharedPreferences.
     */
    public static final String SELECTED_PROFILE_ID     = "selected_profile_id";
    public static final String SELECTED_PROFILE_NAME   = "selected_profile_name";
    public static final String SELECTED_PROFILE_AVATAR = "selected_profile_avatar";

    // ===== ButterKnife =====
    @BindView(R.id.splash_image)   ImageView    splashImage;
    @BindView(R.id.title_who_watching) TextView titleWhoWatching;
    @BindView(R.id.btn_close)      ImageView    btnClose;
    @BindView(R.id.rv_profiles)    RecyclerView rvProfiles;
    @BindView(R.id.loader)         ProgressBar  loader;

    /**
     * These are filled by AndroidInjection.inject in onCreate, so none of them can be used before
     * that call.
     */
    @Inject @Named("Auth") ApiInterface      requestAuth;
    @Inject ViewModelProvider.Factory        viewModelFactory;
    @Inject SharedPreferences                sharedPreferences;
    @Inject SharedPreferences.Editor         sharedPreferencesEditor;
    @Inject SettingsManager                  settingsManager;

    /**
     * Holds the profile-load, nested sub-profile and delete subscriptions, and onDestroy clears
     * it. The edit upload runs on a plain thread and is not held here.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private ProfileAdapter   profileAdapter;
    private Unbinder         unbinder;
    private LoginViewModel   loginViewModel;

    /**
     * Shared between the edit dialog and the picker callback. onProfileEdit resets the URI and
     * sets the image view, then imagePickerLauncher writes the picked URI back and previews it.
     */
    private Uri       selectedAvatarUri = null;
    private ImageView dialogAvatarView  = null;

    /**
     * Registered in a field initializer, which runs during construction. That happens before the
     * activity is STARTED, which the Activity Result API requires for registration.
     */
    private final ActivityResultLauncher<Intent> imagePickerLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK
                                && result.getData() != null) {
                            selectedAvatarUri = result.getData().getData();
                            // The preview is drawn only while a dialog image view is set. The URI
                            // is kept either way and read on the next confirm.
                            if (dialogAvatarView != null && selectedAvatarUri != null) {
                                GlideApp.with(this)
                                        .load(selectedAvatarUri)
                                        .centerCrop()
                                        .into(dialogAvatarView);
                            }
                        }
                    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the injected fields are set before anything later in
        // creation uses them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_selection);
        // Must follow setContentView, because ButterKnife looks up the @BindView ids in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);
        Tools.hideSystemPlayerUi(this, true, 0);
        Tools.setSystemBarTransparent(this);

        loginViewModel = new ViewModelProvider(this, viewModelFactory)
                .get(LoginViewModel.class);

        // Order matters: setupRecyclerView creates profileAdapter, which the success callback in
        // loadProfiles uses.
        onLoadSplashImage();
        setupRecyclerView();
        loadProfiles();

        btnClose.setOnClickListener(v -> finish());
    }

    private void onLoadSplashImage() {
        // skipMemoryCache(true) keeps this image out of Glide's memory cache, while disk caching
        // still applies.
        GlideApp.with(getApplicationContext())
                .load(settingsManager.getSettings().getSplashImage())
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(splashImage);
    }

    private void setupRecyclerView() {
        // The activity serves as the context and as all four listener callbacks.
        profileAdapter = new ProfileAdapter(
                this, this, this, this, this);
        // Lays the profiles out two per row.
        rvProfiles.setLayoutManager(new GridLayoutManager(this, 2));
        rvProfiles.setAdapter(profileAdapter);
    }

    private void loadProfiles() {
        // The list is hidden while loading and shown again on both success and failure. A failed
        // load therefore leaves the previously shown profiles in place.
        loader.setVisibility(View.VISIBLE);
        rvProfiles.setVisibility(View.GONE);

        // The account info is requested first, and the sub-profiles are fetched only when it
        // succeeds, because the main profile entry is built from that result.
        compositeDisposable.add(
                requestAuth.userAuthInfo(0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                userInfo -> {
                                    // The inner subscription goes into the same
                                    // CompositeDisposable, so onDestroy stops it too.
                                    compositeDisposable.add(
                                            requestAuth.getUserProfiles()
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(
                                                            profiles -> {
                                                                // The main profile is built locally with id 0, which
                                                                // makes the adapter hide its edit and delete
                                                                // buttons. Its name falls back to a fixed label when
                                                                // the account name is null.
                                                                UserAuthInfo mainProfile = new UserAuthInfo();
                                                                mainProfile.setId(0);
                                                                mainProfile.setName(userInfo.getName() != null ? userInfo.getName() : "الرئيسي");
                                                                mainProfile.setAvatar(userInfo.getAvatar());

                                                                List<UserAuthInfo> allProfiles = new ArrayList<>();
                                                                // Added first, so the main profile sits at position
                                                                // 0, ahead of the server's profiles.
                                                                allProfiles.add(mainProfile);
                                                                allProfiles.addAll(profiles);

                                                                loader.setVisibility(View.GONE);
                                                                rvProfiles.setVisibility(View.VISIBLE);
                                                                profileAdapter.setProfiles(allProfiles);
                                                            },
                                                            error -> {
                                                                // On failure the adapter keeps its previous list.
                                                                loader.setVisibility(View.GONE);
                                                                rvProfiles.setVisibility(View.VISIBLE);
                                                            }
                                                    )
                                    );
                                },
                                error -> {
                                    loader.setVisibility(View.GONE);
                                    rvProfiles.setVisibility(View.VISIBLE);
                                }
                        )
        );
    }

    // ===== إضافة بروفايل =====

    @Override
    public void onAddProfile() {
        // The count includes the main profile. Example: the main profile plus five sub-profiles
        // gives 6, so a toast is shown and the method returns.
        if (profileAdapter.getProfileCount() >= MAX_PROFILES) {
            Toast.makeText(this, "لا يمكن إضافة أكثر من 6 بروفايلات",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        showAddProfileDialog();
    }

    private void showAddProfileDialog() {
    }

    private void handleAddProfileCardClick(View v) {
    }

    private void handleAddProfileConfirm(TextInputLayout tilProfileName,
                                         Button btnConfirm,
                                         AlertDialog dialog,
                                         View v) {
    }

    private void handleAddProfileResult(AlertDialog dialog,
                                        Button btnConfirm,
                                        ErrorHandling result) {
    }

    // ===== تعديل بروفايل =====

    @Override
    public void onProfileEdit(UserAuthInfo profile) {
        // Clears an avatar picked in an earlier dialog, so confirming without picking again sends
        // no image.
        selectedAvatarUri = null;

        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_add_profile, null);

        AlertDialog dialog = new AlertDialog.Builder(
                this, R.style.Theme_AppCompat_Dialog)
                .setView(dialogView)
                .create();

        // A transparent window background lets the dialog layout's own background show through.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Stored in the field so the picker callback can preview a new image in this dialog. Each
        // new dialog replaces it.
        dialogAvatarView                    = dialogView.findViewById(R.id.img_profile_avatar);
        ImageView           iconCamera      = dialogView.findViewById(R.id.icon_camera);
        TextInputLayout tilProfileName = dialogView.findViewById(R.id.til_profile_name);
        Button              btnConfirm      = dialogView.findViewById(R.id.btn_confirm_add_profile);

        // ===== ملء البيانات الحالية =====
        tilProfileName.getEditText().setText(profile.getName());
        btnConfirm.setText("تحديث");

        // ===== تحميل الصورة الحالية =====
        String avatarUrl = profile.getAvatar();
        // With no avatar URL, the image view keeps whatever the dialog layout defines.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            GlideApp.with(this)
                    .load(avatarUrl)
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar)
                    .into(dialogAvatarView);
        }

        // ===== تغيير الصورة =====
        View.OnClickListener openPicker = v -> {
            // Picks from the external images collection, and the result comes back through
            // imagePickerLauncher.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            imagePickerLauncher.launch(intent);
        };
        dialogAvatarView.setOnClickListener(openPicker);
        iconCamera.setOnClickListener(openPicker);

        btnConfirm.setOnClickListener(v -> {
            // Trimmed, so a name made only of spaces counts as empty and is rejected.
            String name = tilProfileName.getEditText().getText().toString().trim();
            if (name.isEmpty()) {
                tilProfileName.setError("أدخل اسم البروفايل");
                return;
            }
            // Disabled until the request ends, so repeated taps do not send more updates. The
            // failure response and the exception path both re-enable it.
            btnConfirm.setEnabled(false);
            btnConfirm.setText("جاري التحديث...");

            MultipartBody.Part avatarPart = null;
            // The avatar is optional. With no picked image, or when no file path is found for the
            // URI, avatarPart stays null and is passed as null.
            if (selectedAvatarUri != null) {
                try {
                    String filePath = getRealPathFromUri(selectedAvatarUri);
                    if (filePath != null) {
                        File file = new File(filePath);
                        RequestBody requestFile = RequestBody.create(
                                MediaType.parse("image/*"), file);
                        // Sent as the form field avatar, using the file's own name as the
                        // filename.
                        avatarPart = MultipartBody.Part.createFormData(
                                "avatar", file.getName(), requestFile);
                    }
                } catch (Exception e) { }
            }

            RequestBody nameBody = RequestBody.create(
                    MediaType.parse("text/plain"), name);

            // Copied into an effectively final variable, since avatarPart is reassigned and so
            // cannot be captured by the lambda.
            MultipartBody.Part finalAvatarPart = avatarPart;
            // execute() blocks, so the call runs on a new thread. Each outcome is posted back with
            // runOnUiThread before any view is touched.
            new Thread(() -> {
                try {
                    Response<ProfileResponse> response = requestAuth.updateProfile(
                            profile.getId(), nameBody, finalAvatarPart
                    ).execute();

                    runOnUiThread(() -> {
                        // Only a 2xx response closes the dialog and reloads the list. Any other
                        // status, or an exception, leaves the dialog open with the button restored
                        // so the user can retry.
                        if (response.isSuccessful()) {
                            Toast.makeText(this, "تم تحديث البروفايل بنجاح!",
                                    Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            loadProfiles();
                        } else {
                            btnConfirm.setEnabled(true);
                            btnConfirm.setText("تحديث");
                            Toast.makeText(this, "خطأ في تحديث البروفايل",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(() -> {
                        btnConfirm.setEnabled(true);
                        btnConfirm.setText("تحديث");
                        Toast.makeText(this, "خطأ في تحديث البروفايل",
                                Toast.LENGTH_SHORT).show();
                    });
                }
            }).start();
        });

        dialog.show();
    }

    // ===== حذف =====

    @Override
    public void onProfileDelete(UserAuthInfo profile) {
        // deleteProfile runs only from the positive button. The negative button just closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle("حذف البروفايل")
                .setMessage("هل أنت متأكد من حذف \"" + profile.getName() + "\"؟\n"
                        + "سيتم حذف سجل المشاهدة الخاص بهذا البروفايل.")
                .setPositiveButton("حذف", (dialog, which) -> deleteProfile(profile))
                .setNegativeButton("إلغاء", null)
                .show();
    }

    private void deleteProfile(UserAuthInfo profile) {
        // The list stays visible under the loader. Success reloads the list, while failure only
        // hides the loader and shows a toast.
        loader.setVisibility(View.VISIBLE);

        compositeDisposable.add(
                requestAuth.deleteProfile(profile.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    loader.setVisibility(View.GONE);
                                    Toast.makeText(this, "تم حذف البروفايل بنجاح!",
                                            Toast.LENGTH_SHORT).show();
                                    loadProfiles();
                                },
                                error -> {
                                    loader.setVisibility(View.GONE);
                                    Toast.makeText(this, "خطأ في حذف البروفايل",
                                            Toast.LENGTH_SHORT).show();
                                }
                        )
        );
    }

    // ===== مساعدات =====

    private String getRealPathFromUri(Uri uri) {
        // Turns a content URI into a file path through the MediaStore DATA column. Returns null
        // when the resolver gives no cursor, and the finally block closes the cursor on both
        // return and throw.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public void onProfileClick(UserAuthInfo profile) {
        // Takes a new editor from the preferences and stores it in the injected field before
        // writing the three keys.
        sharedPreferencesEditor = sharedPreferences.edit();
        // A null id or name skips its key, so the value stored earlier under that key stays. A null
        // avatar removes its key.
        if (profile.getId()     != null) sharedPreferencesEditor.putInt   (SELECTED_PROFILE_ID,     profile.getId());
        if (profile.getName()   != null) sharedPreferencesEditor.putString(SELECTED_PROFILE_NAME,   profile.getName());
        if (profile.getAvatar() != null) sharedPreferencesEditor.putString(SELECTED_PROFILE_AVATAR, profile.getAvatar());
        else                             sharedPreferencesEditor.remove(SELECTED_PROFILE_AVATAR);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the screen switch that follows does not wait for the disk.
        sharedPreferencesEditor.apply();

        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen, so going back from MainActivity does not return here.
        finish();
    }

    // ===== دورة الحياة =====

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the pending requests so their callbacks do not run after destruction. unbind
        // then drops the bound view references.
        compositeDisposable.clear();
        unbinder.unbind();
    }

}
