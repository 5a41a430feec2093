/*
 * Shows football matches as cards and opens a match-details screen when a card is tapped.
 * setMatches replaces the whole list, stores the activity used to start that screen and triggers a
 * full rebind. Each bind fills the league, team and logo views, then picks one of three layouts
 * (finished, live or scheduled) from the match's status string and live flag. Views are set
 * explicitly in each branch because holders are recycled between matches, and a value left from an
 * earlier bind would otherwise show on the wrong card.
 */
package com.dravolia.ui.home.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dravolia.R;
import com.dravolia.data.model.match.FootballMatch;
import com.dravolia.ui.manager.SettingsManager;
import com.dravolia.ui.matchdetails.MatchDetailsActivity;
import com.dravolia.util.Constants;
import com.dravolia.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class HomeMatchAdapter extends RecyclerView.Adapter<HomeMatchAdapter.MatchViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 and no bind happens before setMatches is called.
     */
    private List<FootballMatch> matches = new ArrayList<>();
    /**
     * Used by each card's click listener to start MatchDetailsActivity, so it must be set through
     * setMatches before any card is tapped.
     */
    private Activity activity;
    private SettingsManager settingsManager;

    public void setMatches(List<FootballMatch> matches, Activity activity, SettingsManager settingsManager) {
        // A null list becomes an empty one, so matches is non-null after this call. The given list
        // is kept as is, not copied.
        this.matches = matches != null ? matches : new ArrayList<>();
        this.activity = activity;
        this.settingsManager = settingsManager;
        // Full refresh: every visible row is rebound, with no per-item change animations.
        notifyDataSetChanged();
    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_match_card, parent, false);
        return new MatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MatchViewHolder holder, int position) {
        FootballMatch match = matches.get(position);
        holder.bind(match);
    }

    @Override
    public int getItemCount() {
        return matches != null ? matches.size() : 0;
    }

    class MatchViewHolder extends RecyclerView.ViewHolder {

        ImageView ivLeagueLogo;
        ImageView ivHomeLogo;
        ImageView ivAwayLogo;
        TextView tvLeagueName;
        TextView tvHomeName;
        TextView tvAwayName;
        TextView tvMatchScore;
        TextView tvMatchTime;
        TextView tvMatchStatus;

        MatchViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every later bind.
            ivLeagueLogo = itemView.findViewById(R.id.iv_league_logo);
            ivHomeLogo = itemView.findViewById(R.id.iv_home_logo);
            ivAwayLogo = itemView.findViewById(R.id.iv_away_logo);
            tvLeagueName = itemView.findViewById(R.id.tv_league_name);
            tvHomeName = itemView.findViewById(R.id.tv_home_name);
            tvAwayName = itemView.findViewById(R.id.tv_away_name);
            tvMatchScore = itemView.findViewById(R.id.tv_match_score);
            tvMatchTime = itemView.findViewById(R.id.tv_match_time);
            tvMatchStatus = itemView.findViewById(R.id.tv_match_status);
        }

        void bind(FootballMatch match) {
            // Bind league info
            if (match.getLeagueName() != null) {
                tvLeagueName.setText(match.getLeagueName());
            } else {
                // Clears the name left by a previous match on a recycled card.
                tvLeagueName.setText("");
            }
            if (match.getLeagueLogo() != null && !match.getLeagueLogo().isEmpty()) {
                // Resolve relative league logo URLs (starting with /) against the server
                String leagueLogoUrl = match.getLeagueLogo();
                // Example: a logo of "/img/l.png" becomes SERVER_BASE_URL followed by
                // "/img/l.png", while a full URL passes through unchanged.
                if (leagueLogoUrl.startsWith("/")) {
                    leagueLogoUrl = Constants.SERVER_BASE_URL + leagueLogoUrl;
                }
                
                // Loads through the application context, so the request is not tied to the
                // activity's lifecycle. The trophy drawable shows while loading, on error and for
                // a null model. DiskCacheStrategy.ALL keeps both the source and the resized image
                // on disk.
                Glide.with(itemView.getContext().getApplicationContext())
                    .load(leagueLogoUrl)
                    .override(Tools.dpToPx(itemView.getContext(), 32), Tools.dpToPx(itemView.getContext(), 32)) // downsample to render target size
                    .placeholder(R.drawable.ic_koura_trophy_art)
                    .error(R.drawable.ic_koura_trophy_art)
                    .fallback(R.drawable.ic_koura_trophy_art)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivLeagueLogo);
            } else {
                // Clearing cancels any pending load on this recycled view, so a late image from a
                // previous match cannot replace the default trophy.
                Glide.with(itemView.getContext().getApplicationContext()).clear(ivLeagueLogo);
                ivLeagueLogo.setImageResource(R.drawable.ic_koura_trophy_art);
            }

            // Bind team info
            if (match.getHomeTeam() != null) {
                tvHomeName.setText(match.getHomeTeam().getName());
                // Team logos are loaded as given, with no relative-path handling. A null logo
                // shows the default image.
                if (match.getHomeTeam().getLogo() != null) {
                    Glide.with(itemView.getContext().getApplicationContext())
                        .load(match.getHomeTeam().getLogo())
                        .override(Tools.dpToPx(itemView.getContext(), 48), Tools.dpToPx(itemView.getContext(), 48)) // downsample to render target size
                        .placeholder(R.drawable.ic_goal_soccer)
                        .error(R.drawable.ic_goal_soccer)
                        .fallback(R.drawable.ic_goal_soccer)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivHomeLogo);
                } else {
                    Glide.with(itemView.getContext().getApplicationContext()).clear(ivHomeLogo);
                    ivHomeLogo.setImageResource(R.drawable.ic_goal_soccer);
                }
            } else {
                // With no home team, both the name and the logo are reset so nothing from a
                // previous match remains.
                tvHomeName.setText("");
                Glide.with(itemView.getContext().getApplicationContext()).clear(ivHomeLogo);
                ivHomeLogo.setImageResource(R.drawable.ic_goal_soccer);
            }
            // The away team follows the same rules as the home team.
            if (match.getAwayTeam() != null) {
                tvAwayName.setText(match.getAwayTeam().getName());
                if (match.getAwayTeam().getLogo() != null) {
                    Glide.with(itemView.getContext().getApplicationContext())
                        .load(match.getAwayTeam().getLogo())
                        .override(Tools.dpToPx(itemView.getContext(), 48), Tools.dpToPx(itemView.getContext(), 48)) // downsample to render target size
                        .placeholder(R.drawable.ic_goal_soccer)
                        .error(R.drawable.ic_goal_soccer)
                        .fallback(R.drawable.ic_goal_soccer)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivAwayLogo);
                } else {
                    Glide.with(itemView.getContext().getApplicationContext()).clear(ivAwayLogo);
                    ivAwayLogo.setImageResource(R.drawable.ic_goal_soccer);
                }
            } else {
                tvAwayName.setText("");
                Glide.with(itemView.getContext().getApplicationContext()).clear(ivAwayLogo);
                ivAwayLogo.setImageResource(R.drawable.ic_goal_soccer);
            }

            // Get API status and live status
            Boolean isLive = match.getLive() != null && match.getLive();
            // With a null status only the live flag can select the live layout; otherwise the
            // scheduled layout is used.
            String status = match.getStatus();

            // Determine display state:
            // - If status is FT/AET/PEN (finished) → show score, "انتهت" badge, 00:00 time
            // - If live (flag or status 1H, 2H, HT, ET, LIVE) → show score, elapsed time, "مباشر" badge
            // - Otherwise → show time, hidden "مباشر" label in center
            
            if (status != null && (status.equals("FT") || status.equals("AET") || status.equals("PEN"))) {
                // Match finished
                tvMatchScore.setVisibility(View.VISIBLE);
                
                // Build score display with penalties if present
                String scoreText = match.getHomeGoals() + " - " + match.getAwayGoals();
                // The penalty line is added only when both counts are present; e.g. goals 1 and 1
                // with penalties 4 and 3 show "1 - 1" and "(4 - 3)" on a second line.
                if (match.getPenHome() != null && match.getPenAway() != null) {
                    scoreText += "\n(" + match.getPenHome() + " - " + match.getPenAway() + ")";
                }
                tvMatchScore.setText(scoreText);
                
                tvMatchStatus.setVisibility(View.VISIBLE);
                tvMatchStatus.setText("\u0625\u0646\u062a\u0647\u062a");
                tvMatchStatus.setTextColor(0xFF8E8E9E);
                // Removes any red badge background left on this recycled view by a live bind.
                tvMatchStatus.setBackground(null); // transparent
                // INVISIBLE keeps the time view's space in the layout, unlike GONE, so the card
                // keeps the same shape in every state.
                tvMatchTime.setVisibility(View.INVISIBLE);
                tvMatchTime.setText("00:00");
            } else if (isLive || (status != null && (status.equals("1H") || status.equals("2H") || status.equals("HT") || status.equals("ET") || status.equals("LIVE")))) {
                // Live match - show score and elapsed time
                tvMatchScore.setVisibility(View.VISIBLE);
                // Live matches show the current score without a penalty line.
                tvMatchScore.setText(match.getHomeGoals() + " - " + match.getAwayGoals());
                
                // Show elapsed time with +extra for live matches
                tvMatchTime.setVisibility(View.VISIBLE);
                // Example: elapsed "45" with extra "2" shows 45+2', and a null elapsed with no
                // extra shows only the apostrophe.
                String timeText = match.getElapsed() != null ? match.getElapsed() : "";
                if (match.getElapsedExtra() != null && !match.getElapsedExtra().isEmpty()) {
                    timeText += "+" + match.getElapsedExtra();
                }
                tvMatchTime.setText(timeText + "'");
                // Red marks live time; the scheduled branch sets grey, so a recycled card does not
                // keep the wrong color.
                tvMatchTime.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.red_A700));
                
                tvMatchStatus.setVisibility(View.VISIBLE);
                tvMatchStatus.setText("\u0645\u0628\u0627\u0634\u0631");
                tvMatchStatus.setBackgroundResource(R.drawable.bg_badge_red_dark);
                tvMatchStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            } else {
                // Scheduled/Upcoming - show time, "مباشر" label hidden in center
                tvMatchTime.setVisibility(View.VISIBLE);
                // Scheduled matches show the local kick-off time, or nothing when it is null.
                tvMatchTime.setText(match.getLocalMatchTime() != null ? match.getLocalMatchTime() : "");
                tvMatchTime.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_40));
                
                tvMatchScore.setVisibility(View.INVISIBLE);
                // The hidden score still gets a value so stale text from a previous match is not
                // kept.
                tvMatchScore.setText("0 - 0");
                tvMatchStatus.setVisibility(View.INVISIBLE);
                tvMatchStatus.setText("\u0645\u0628\u0627\u0634\u0631"); // Hidden label
                tvMatchStatus.setBackgroundResource(R.drawable.bg_badge_red_dark);
            }

            // Handle click
            itemView.setOnClickListener(v -> {
                // The listener captures the match bound at this time; rebinding the holder
                // replaces it with the new match.
                Intent intent = new Intent(activity, MatchDetailsActivity.class);
                // MatchDetailsActivity receives the match id under the "id" key.
                intent.putExtra("id", match.getId());
                activity.startActivity(intent);
            });
        }
    }
}
