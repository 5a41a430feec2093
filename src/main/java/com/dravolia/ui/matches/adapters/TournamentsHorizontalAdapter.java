/*
 * Shows tournaments in a horizontal RecyclerView as a logo and name, and passes row taps to an
 * optional listener. setTournaments replaces the data and triggers a full rebind. bind resolves
 * the logo address, loads it with Glide or shows a default trophy image, and attaches a click
 * handler for that item. A logo path that starts with "/" is treated as relative to the app's
 * server base URL.
 */
package com.dravolia.ui.matches.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dravolia.R;
import com.dravolia.data.model.match.Tournament;
import com.dravolia.util.Constants;
import com.dravolia.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class TournamentsHorizontalAdapter extends RecyclerView.Adapter<TournamentsHorizontalAdapter.TournamentViewHolder> {

    private List<Tournament> tournaments = new ArrayList<>();
    private final Context context;
    /**
     * May be null or set at any time; the click handler reads it when the tap happens, not when
     * the row is bound.
     */
    private OnTournamentClickListener listener;

    public interface OnTournamentClickListener {
        void onTournamentClick(Tournament tournament);
    }

    public TournamentsHorizontalAdapter(Context context) {
        this.context = context;
    }

    public void setOnTournamentClickListener(OnTournamentClickListener listener) {
        this.listener = listener;
    }

    public void setTournaments(List<Tournament> tournaments) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never touch a
        // null list.
        this.tournaments = tournaments != null ? tournaments : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TournamentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_koura_tournament, parent, false);
        return new TournamentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TournamentViewHolder holder, int position) {
        Tournament tournament = tournaments.get(position);
        holder.bind(tournament);
    }

    @Override
    public int getItemCount() {
        return tournaments != null ? tournaments.size() : 0;
    }

    class TournamentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivLogo;
        private final TextView tvName;

        TournamentViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_tournament_logo);
            tvName = itemView.findViewById(R.id.tv_tournament_name);
        }

        void bind(final Tournament tournament) {
            if (tournament == null) return;

            tvName.setText(tournament.getName());

            String logoUrl = tournament.getLogo();
            if (logoUrl != null && !logoUrl.isEmpty()) {
                // Only leading-slash paths are prefixed. For example, "/img/cup.png" becomes
                // SERVER_BASE_URL followed by "/img/cup.png", while a full URL is loaded as given.
                if (logoUrl.startsWith("/")) {
                    logoUrl = Constants.SERVER_BASE_URL + logoUrl;
                }
                // Uses the adapter's context rather than the row's, and requests the image at 36dp
                // square in pixels.
                Glide.with(context.getApplicationContext())
                        .load(logoUrl)
                        .override(Tools.dpToPx(context, 36), Tools.dpToPx(context, 36))
                        .placeholder(R.drawable.ic_koura_trophy_art)
                        .error(R.drawable.ic_koura_trophy_art)
                        .fallback(R.drawable.ic_koura_trophy_art)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivLogo);
            } else {
                // Empty or null logos show the trophy drawable directly, without starting a Glide
                // request.
                ivLogo.setImageResource(R.drawable.ic_koura_trophy_art);
            }

            // The handler is replaced on every bind and captures the current item, so a recycled
            // row reports the tournament it now shows.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTournamentClick(tournament);
                }
            });
        }
    }
}
