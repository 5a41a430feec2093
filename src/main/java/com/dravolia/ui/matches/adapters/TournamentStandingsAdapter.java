/*
 * Shows a league standings table in a RecyclerView, one row per StandingTeam. setTeams swaps in a
 * new list and asks for a full rebind, and onBindViewHolder hands each team and its list position
 * to the row holder. The holder works out a display rank and from it styles the qualification bar,
 * trophy and name colour. It then loads the logo with Glide, fills the stat columns and stripes
 * the row background by position. Rows are reused, so each styling branch sets both of its states.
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
import com.dravolia.data.model.match.StandingTeam;
import com.dravolia.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class TournamentStandingsAdapter extends RecyclerView.Adapter<TournamentStandingsAdapter.StandingViewHolder> {

    /**
     * setTeams keeps the caller's list itself, not a copy, so later edits to that list only show
     * after another setTeams call.
     */
    private List<StandingTeam> teams = new ArrayList<>();
    private final Context context;

    public TournamentStandingsAdapter(Context context) {
        this.context = context;
    }

    public void setTeams(List<StandingTeam> teams) {
        // A null list becomes an empty one, so the bind and count methods never index a null list;
        // notifyDataSetChanged then redraws every visible row.
        this.teams = teams != null ? teams : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StandingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tournament_standing_row, parent, false);
        return new StandingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StandingViewHolder holder, int position) {
        StandingTeam team = teams.get(position);
        // The position goes along with the team because bind needs it both for the fallback rank
        // and for the row striping.
        holder.bind(team, position);
    }

    @Override
    public int getItemCount() {
        return teams != null ? teams.size() : 0;
    }

    /**
     * Looks up each row's views once when the row is inflated, so rebinding only updates text,
     * colours and images.
     */
    class StandingViewHolder extends RecyclerView.ViewHolder {
        View viewQualBar;
        TextView tvRank;
        ImageView ivLogo;
        TextView tvName;
        TextView tvTrophy;
        TextView tvPlayed;
        TextView tvWon;
        TextView tvDrawn;
        TextView tvLost;
        TextView tvGd;
        TextView tvPoints;

        StandingViewHolder(@NonNull View itemView) {
            super(itemView);
            viewQualBar = itemView.findViewById(R.id.view_qualification_bar);
            tvRank = itemView.findViewById(R.id.tv_rank);
            ivLogo = itemView.findViewById(R.id.iv_team_logo);
            tvName = itemView.findViewById(R.id.tv_team_name);
            tvTrophy = itemView.findViewById(R.id.tv_trophy_badge);
            tvPlayed = itemView.findViewById(R.id.tv_played);
            tvWon = itemView.findViewById(R.id.tv_won);
            tvDrawn = itemView.findViewById(R.id.tv_drawn);
            tvLost = itemView.findViewById(R.id.tv_lost);
            tvGd = itemView.findViewById(R.id.tv_gd);
            tvPoints = itemView.findViewById(R.id.tv_points);
        }

        void bind(StandingTeam team, int position) {
            // A null entry leaves the row showing whatever it was last bound to.
            if (team == null) return;

            // Set Rank (from model if available, else index based)
            int rank = team.getRank() > 0 ? team.getRank() : (position + 1);
            // A rank of zero or less falls back to the position plus one, so the shown rank is
            // always at least 1. For example, getRank() of 0 at position 2 shows 3.
            tvRank.setText(String.valueOf(rank));

            // Qualification indicator for the top ranks
            if (rank <= 4) {
                // Ranks 1 to 4 get one bar colour and rank 5 another; every other rank hides the
                // bar.
                viewQualBar.setVisibility(View.VISIBLE);
                viewQualBar.setBackgroundColor(0xFF00E676); // Green Qualification
            } else if (rank == 5) {
                viewQualBar.setVisibility(View.VISIBLE);
                viewQualBar.setBackgroundColor(0xFFFFA000); // Amber Qualification
            } else {
                // GONE rather than INVISIBLE, so the bar takes no space on rows below rank 5.
                viewQualBar.setVisibility(View.GONE);
            }

            // Leader trophy and text gold styling
            if (rank == 1) {
                tvTrophy.setVisibility(View.VISIBLE);
                tvName.setTextColor(0xFFFFD700); // Top team text gold
            } else {
                tvTrophy.setVisibility(View.GONE);
                // The name colour is reset here because a recycled row may still have the gold
                // from an earlier rank-1 team.
                tvName.setTextColor(0xFFFFFFFF);
            }

            // Set Team Info
            tvName.setText(team.getTeamName());

            String logoUrl = team.getTeamLogo();
            if (logoUrl != null && !logoUrl.isEmpty()) {
                // The application context keeps the request from being tied to a single screen's
                // lifecycle. The override decodes the image at 32dp square in pixels, and one
                // drawable covers the placeholder, error and null-model cases.
                Glide.with(itemView.getContext().getApplicationContext())
                        .load(logoUrl)
                        .override(Tools.dpToPx(itemView.getContext(), 32), Tools.dpToPx(itemView.getContext(), 32))
                        .placeholder(R.drawable.ic_stadium)
                        .error(R.drawable.ic_stadium)
                        .fallback(R.drawable.ic_stadium)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivLogo);
            } else {
                // Clearing cancels any load still pending for this reused view, so an earlier
                // team's logo cannot arrive over the default image.
                Glide.with(itemView.getContext().getApplicationContext()).clear(ivLogo);
                ivLogo.setImageResource(R.drawable.ic_stadium);
            }

            // Stats
            tvPlayed.setText(String.valueOf(team.getPlayed()));
            tvWon.setText(String.valueOf(team.getWon()));
            tvDrawn.setText(String.valueOf(team.getDrawn()));
            tvLost.setText(String.valueOf(team.getLost()));
            tvGd.setText(String.valueOf(team.getGoalsDiff()));
            tvPoints.setText(String.valueOf(team.getPoints()));

            // Alternating row color background styling
            if (position % 2 == 1) {
                // Striping follows the list position, not the rank, so odd positions (1, 3, 5…)
                // get the alternate colour.
                itemView.setBackgroundColor(0xFF111722); // Alternating row
            } else {
                itemView.setBackgroundColor(0xFF0D121B); // Baseline deep navy
            }
        }
    }
}
