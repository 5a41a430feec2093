/*
 * Shows a list of profile cards followed by one trailing add card, which appears only while fewer
 * than MAX_PROFILES profiles are held. The item type is chosen by position: indexes below the
 * profile count bind a profile, and the one after them binds the add card. Each tap is passed to
 * one of four listener interfaces supplied by the host. The edit-mode flag decides whether tapping
 * a profile's avatar or name selects that profile or opens it for editing. The profile with id 0
 * is treated as the main profile, and its edit and delete buttons are hidden.
 */
package com.dravolia.ui.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dravolia.R;
import com.dravolia.data.model.auth.UserAuthInfo;
import com.dravolia.util.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_PROFILE = 0;
    private static final int VIEW_TYPE_ADD = 1;
    /**
     * At this count or above, getItemCount drops the add card. Example: 5 profiles give 6 items,
     * and 6 profiles also give 6 items.
     */
    public static final int MAX_PROFILES = 6;

    public interface OnProfileClickListener {
        void onProfileClick(UserAuthInfo profile);
    }

    public interface OnProfileEditListener {
        void onProfileEdit(UserAuthInfo profile);
    }

    public interface OnProfileDeleteListener {
        void onProfileDelete(UserAuthInfo profile);
    }

    public interface OnAddProfileClickListener {
        void onAddProfile();
    }

    /**
     * Starts empty, so getItemCount returns 1 (only the add card) until setProfiles is called.
     * setProfiles keeps the caller's list reference rather than copying it.
     */
    private List<UserAuthInfo> profiles = new ArrayList<>();
    private final Context context;
    private OnProfileClickListener listener;
    private OnProfileEditListener editListener;
    private OnProfileDeleteListener deleteListener;
    private OnAddProfileClickListener addListener;
    /**
     * The bound click lambdas read this when a tap happens, so rows that are already bound follow
     * the current mode. setEditMode also rebinds every row.
     */
    private boolean isEditMode = false;

    public ProfileAdapter(Context context,
                          OnProfileClickListener listener,
                          OnProfileEditListener editListener,
                          OnProfileDeleteListener deleteListener,
                          OnAddProfileClickListener addListener) {
        this.context = context;
        this.listener = listener;
        this.editListener = editListener;
        this.deleteListener = deleteListener;
        this.addListener = addListener;
    }

    /**
     * Expects a non-null list, because getItemCount and getItemViewType call size() on it. Rebinds
     * every row, including whether the add card is present, which depends on the new size.
     */
    public void setProfiles(List<UserAuthInfo> profiles) {
        this.profiles = profiles;
        notifyDataSetChanged();
    }

    /**
     * Counts profiles only and leaves out the add card, unlike getItemCount.
     */
    public int getProfileCount() {
        return profiles.size();
    }

    public void setEditMode(boolean editMode) {
        this.isEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are profiles. Position size exists only below MAX_PROFILES and
        // holds the add card. Example: with 3 profiles, position 3 returns VIEW_TYPE_ADD.
        if (position < profiles.size()) {
            return VIEW_TYPE_PROFILE;
        }
        return VIEW_TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_add_profile_card, parent, false);
            return new AddProfileViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_profile_selection, parent, false);
            return new ProfileViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rawHolder, int position) {
        // The holder's class picks the binding path. It agrees with getItemViewType because
        // onCreateViewHolder builds an AddProfileViewHolder only for VIEW_TYPE_ADD.
        if (rawHolder instanceof AddProfileViewHolder) {
            AddProfileViewHolder holder = (AddProfileViewHolder) rawHolder;
            holder.itemView.setOnClickListener(v -> {
                if (addListener != null) addListener.onAddProfile();
            });
            // The whole card and its inner avatar get the same action, so a tap on either one
            // starts adding.
            holder.cardAddAvatar.setOnClickListener(v -> {
                if (addListener != null) addListener.onAddProfile();
            });
            return;
        }

        ProfileViewHolder holder = (ProfileViewHolder) rawHolder;
        // Position is below profiles.size() here, since only those positions get a
        // ProfileViewHolder. isMainProfile checks getId for null first, because comparing a null
        // Integer with 0 would unbox it and throw.
        UserAuthInfo profile = profiles.get(position);

        // ===== ربط الاسم =====
        holder.profileName.setText(profile.getName() != null ? profile.getName() : "بروفايل");

        // ===== هل هذا البروفايل الرئيسي (id == 0)؟ =====
        boolean isMainProfile = profile.getId() != null && profile.getId() == 0;

        // ===== تحميل الصورة =====
        String avatarUrl = profile.getAvatar();
        // A null or empty URL clears any pending Glide load and shows the default avatar at once.
        // This also replaces an image left by a recycled holder.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            // The placeholder and the error image are both the default avatar, so a slow or failed
            // load still shows it. DiskCacheStrategy.ALL keeps both the fetched data and the
            // transformed image on disk.
            GlideApp.with(context)
                    .asDrawable()
                    .load(avatarUrl)
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.profileAvatar);
        } else {
            GlideApp.with(context).clear(holder.profileAvatar);
            holder.profileAvatar.setImageResource(R.drawable.ic_default_avatar);
        }

        // ===== click على الصورة والاسم =====
        View.OnClickListener actionListener = v -> {
            // In edit mode, a tap on the main profile (id 0) does nothing and any other profile
            // goes to the edit listener. Outside edit mode, every profile, the main one included,
            // goes to the click listener.
            if (isEditMode) {
                if (!isMainProfile && editListener != null) {
                    editListener.onProfileEdit(profile);
                }
            } else {
                if (listener != null) listener.onProfileClick(profile);
            }
        };

        holder.profileAvatar.setOnClickListener(actionListener);
        holder.profileName.setOnClickListener(actionListener);

        // ===== الأزرار — تظهر فقط للبروفايلات الفرعية =====
        if (!isMainProfile) {
            // إظهار زر التعديل والحذف
            holder.cardEdit.setVisibility(View.VISIBLE);
            holder.cardDelete.setVisibility(View.VISIBLE);

            // Listeners are set again on every bind, so a recycled holder calls back with the
            // profile that is bound now. The edit button opens editing whether or not edit mode is
            // on.
            holder.cardEdit.setOnClickListener(v -> {
                if (editListener != null) editListener.onProfileEdit(profile);
            });

            holder.cardDelete.setOnClickListener(v -> {
                if (deleteListener != null) deleteListener.onProfileDelete(profile);
            });
        } else {
            // إخفاء زر التعديل والحذف للبروفايل الرئيسي
            holder.cardEdit.setVisibility(View.GONE);
            // For the main profile only visibility is reset. Listeners left by a recycled holder
            // stay attached, but GONE views receive no taps.
            holder.cardDelete.setVisibility(View.GONE);
        }

        // إخفاء زر الدخول والـ overlay
        if (holder.btnEnterProfile != null) holder.btnEnterProfile.setVisibility(View.GONE);
        // findViewById returns null when the layout lacks an id, hence the null checks. This
        // adapter keeps both views hidden.
        if (holder.editOverlay != null) holder.editOverlay.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add card while there is room. Example: 2 profiles give 3 items,
        // and 6 profiles give 6 items with no add card.
        if (profiles.size() < MAX_PROFILES) {
            return profiles.size() + 1;
        }
        return profiles.size();
    }

    /**
     * Looks its views up once when the row is inflated, so binding does not repeat findViewById.
     */
    static class ProfileViewHolder extends RecyclerView.ViewHolder {
        ImageView profileAvatar;
        TextView profileName;
        View editOverlay;
        View btnEnterProfile;
        View cardEdit;
        View cardDelete;

        ProfileViewHolder(View itemView) {
            super(itemView);
            profileAvatar  = itemView.findViewById(R.id.profile_avatar);
            profileName    = itemView.findViewById(R.id.profile_name);
            btnEnterProfile = itemView.findViewById(R.id.btn_enter_profile);
            cardEdit       = itemView.findViewById(R.id.card_edit);
            cardDelete     = itemView.findViewById(R.id.card_delete);
            editOverlay    = itemView.findViewById(R.id.edit_overlay);
        }
    }

    /**
     * Holds the add card's inner avatar view, which gets the same click action as the whole card.
     */
    static class AddProfileViewHolder extends RecyclerView.ViewHolder {
        View cardAddAvatar;
        android.widget.TextView tvAddProfileTitle;

        AddProfileViewHolder(View itemView) {
            super(itemView);
            cardAddAvatar     = itemView.findViewById(R.id.card_add_avatar);
            tvAddProfileTitle = itemView.findViewById(R.id.tv_add_profile_title);
        }
    }
}
