/*
 * A RecyclerView adapter that lists cast members, showing an avatar and name per row and opening
 * the cast detail screen when a row is tapped. addCasts swaps in the whole list and redraws every
 * row, and until it is called the adapter reports zero items. Each view holder reads the adapter's
 * list, context, settings and internal flag at bind time, so avatar URLs are built per row as rows
 * scroll into view.
 */
package com.dravolia.ui.moviedetails.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.data.model.credits.Cast;
import com.dravolia.databinding.ListItemCastBinding;
import com.dravolia.ui.cast.CastDetailActivity;
import com.dravolia.ui.manager.SettingsManager;
import com.dravolia.util.Tools;

import java.util.List;

public class CastAdapter extends RecyclerView.Adapter<CastAdapter.CastViewHolder> {

    private final Context context;
    private final SettingsManager settingsManager;
    private final boolean internal;
    private List<Cast> castList;

    public CastAdapter(SettingsManager settingsManager, Context context, boolean internal) {
        this.settingsManager = settingsManager;
        this.context = context;
        this.internal = internal;
    }

    /**
     * Keeps the given list reference and redraws all rows; passing null makes getItemCount return
     * zero.
     */
    public void addCasts(List<Cast> casts) {
        this.castList = casts;
        notifyDataSetChanged();
    }

    @Override
    public CastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemCastBinding binding = ListItemCastBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CastViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CastViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return castList != null ? castList.size() : 0;
    }

    class CastViewHolder extends RecyclerView.ViewHolder {

        private final ListItemCastBinding binding;

        CastViewHolder(ListItemCastBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void onBind(final int position) {
            // A null entry returns early, so a recycled row keeps whatever image and name it
            // showed before.
            final Cast cast = castList.get(position);
            if (cast == null) {
                return;
            }

            // --- تحميل الصورة ---
            String profilePath = cast.getProfilePath();
            // Treats a null path, a blank path and the literal text "null" alike as no photo, and
            // passes a null URL to the avatar loader.
            if (profilePath == null || profilePath.trim().isEmpty() || profilePath.equalsIgnoreCase("null")) {
                Tools.onLoadCastAvatar(context, binding.imageCast, null);
            } else {
                String imgUrl = profilePath;
                // Internal casts already carry a usable path; others are resolved against the cover base at w185
                if (!internal) {
                    // Falls back to the TMDB w185 base when the settings object or its cover path
                    // is absent.
                    String baseUrl = settingsManager != null && settingsManager.getSettings() != null
                            && settingsManager.getSettings().getImdbCoverPath() != null
                            ? settingsManager.getSettings().getImdbCoverPath()
                            : "https://image.tmdb.org/t/p/w185";
                    // For example, a configured base ending in "/t/p/w500" becomes "/t/p/w185", so
                    // avatars load at the smaller size.
                    if (baseUrl.contains("/w500")) baseUrl = baseUrl.replace("/w500", "/w185");
                    // Absolute URLs are kept as they are, except that a "/w500/" segment is
                    // swapped for "/w185/".
                    if (imgUrl.startsWith("http")) {
                        imgUrl = imgUrl.replace("/w500/", "/w185/");
                    } else {
                        if (!baseUrl.endsWith("/")) baseUrl = baseUrl + "/";
                        if (imgUrl.startsWith("/")) imgUrl = imgUrl.substring(1);
                        imgUrl = baseUrl + imgUrl;
                    }
                }
                Tools.onLoadCastAvatar(context, binding.imageCast, imgUrl);
            }

            // --- تحميل الاسم ---
            binding.castName.setText(cast.getName() != null ? cast.getName() : "");

            // --- فتح صفحة التفاصيل ---
            binding.rootLayout.setOnClickListener(v -> {
                Intent intent = new Intent(context, CastDetailActivity.class);
                // Passes the whole Cast object, and its id, which the details screen loads by.
                intent.putExtra("cast", cast);
                intent.putExtra(CastDetailActivity.EXTRA_CAST_ID, cast.getId());
                context.startActivity(intent);
            });
        }
    }
}
