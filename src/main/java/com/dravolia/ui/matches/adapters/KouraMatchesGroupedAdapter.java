/*
 * Flattens a list of leagues into one scrolling list in which each league with matches contributes
 * a header row followed by one card per match, and binds each row according to its runtime type.
 * setLeagues rebuilds the shared items list and copies the league name and logo onto matches that
 * lack them. getItemViewType, onCreateViewHolder and onBindViewHolder all read that list by
 * position, so the header and match rows stay aligned. Match cards sort the status text into
 * finished, live or other, which decides whether the score or the kickoff time is shown and how
 * the badge looks. They also show the first channel and open the details screen on tap, while
 * logos with a server-relative path get the base URL prefixed before Glide loads them.
 */
package com.dravolia.ui.matches.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dravolia.R;
import com.dravolia.data.model.match.Channel;
import com.dravolia.data.model.match.FootballMatch;
import com.dravolia.data.model.match.LeagueMatches;
import com.dravolia.ui.matchdetails.MatchDetailsActivity;
import com.dravolia.util.Constants;
import com.dravolia.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class KouraMatchesGroupedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes; getItemViewType returns the header code only for LeagueHeaderItem entries
     * and the match code for every other entry.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_MATCH = 1;

    private final Activity activity;
    /**
     * Mixed rows in display order: a LeagueHeaderItem, then that league's FootballMatch objects,
     * then the next header. The bind casts assume only these two types are ever added.
     */
    private final List<Object> items = new ArrayList<>();

    /**
     * Holds the values for one header row; either field may be null, and HeaderViewHolder.bind
     * handles both cases.
     */
    public static class LeagueHeaderItem {
        public final String name;
        public final String logo;

        public LeagueHeaderItem(String name, String logo) {
            this.name = name;
            this.logo = logo;
        }
    }

    public KouraMatchesGroupedAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces all rows and then triggers a full refresh. A null list yields an empty adapter, and
     * a league whose match list is null or empty is skipped entirely, so no header ever appears
     * without matches. Example: leagues A (2 matches), B (0) and C (1) give 5 rows: header A, 2
     * matches, header C, 1 match.
     */
    public void setLeagues(List<LeagueMatches> leagues) {
        items.clear();
        if (leagues != null) {
            for (LeagueMatches league : leagues) {
                if (league.getMatches() != null && !league.getMatches().isEmpty()) {
                    items.add(new LeagueHeaderItem(league.getLeagueName(), league.getLeagueLogo()));
                    for (FootballMatch match : league.getMatches()) {
                        // The caller's FootballMatch objects are changed in place, and only fields
                        // that are still null are filled, so a match's own league name or logo
                        // always wins over the league's.
                        if (match.getLeagueName() == null) {
                            match.setLeagueName(league.getLeagueName());
                        }
                        if (match.getLeagueLogo() == null) {
                            match.setLeagueLogo(league.getLeagueLogo());
                        }
                        items.add(match);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a header is treated as a match, and onBindViewHolder casts on that
        // basis.
        if (items.get(position) instanceof LeagueHeaderItem) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_MATCH;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_koura_league_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_koura_match_card, parent, false);
            return new MatchViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class was chosen from this same position's view type, so each cast matches
        // the item stored at that position.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind((LeagueHeaderItem) items.get(position));
        } else if (holder instanceof MatchViewHolder) {
            ((MatchViewHolder) holder).bind((FootballMatch) items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final ImageView ivIcon;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_league_title);
            ivIcon = itemView.findViewById(R.id.iv_league_icon);
        }

        /**
         * Binds one header row. A null name shows as empty text, and the icon is shown only when a
         * logo URL is present.
         */
        void bind(LeagueHeaderItem header) {
            tvTitle.setText(header.name != null ? header.name : "");
            String logoUrl = header.logo;
            if (logoUrl != null && !logoUrl.isEmpty()) {
                // A path starting with "/" is treated as relative to the server, for example
                // "/logos/x.png" becomes SERVER_BASE_URL + "/logos/x.png", while full URLs pass
                // through unchanged.
                if (logoUrl.startsWith("/")) logoUrl = Constants.SERVER_BASE_URL + logoUrl;
                // Visibility is set again here because a recycled holder may have been hidden by a
                // previous header that had no logo.
                ivIcon.setVisibility(View.VISIBLE);
                // Loads through the application context, decodes at a 28dp square, and uses the
                // trophy drawable for the placeholder, the error image and the null-model fallback
                // alike.
                Glide.with(activity.getApplicationContext())
                        .load(logoUrl)
                        .override(Tools.dpToPx(activity, 28), Tools.dpToPx(activity, 28))
                        .placeholder(R.drawable.ic_koura_trophy_art)
                        .error(R.drawable.ic_koura_trophy_art)
                        .fallback(R.drawable.ic_koura_trophy_art)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivIcon);
            } else {
                // Without a logo the icon is removed from the layout rather than showing a
                // placeholder.
                ivIcon.setVisibility(View.GONE);
            }
        }
    }

    class MatchViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvHomeName;
        private final ImageView ivHomeLogo;
        private final ImageView ivHomeWatermark;
        private final TextView tvAwayName;
        private final ImageView ivAwayLogo;
        private final ImageView ivAwayWatermark;
        private final TextView tvScore;
        private final TextView tvStatusBadge;
        private final LinearLayout layoutChannel;
        private final TextView tvChannel;

        MatchViewHolder(View itemView) {
            super(itemView);
            tvHomeName = itemView.findViewById(R.id.tv_home_team_name);
            ivHomeLogo = itemView.findViewById(R.id.iv_home_team_logo);
            ivHomeWatermark = itemView.findViewById(R.id.iv_bg_watermark_home);
            tvAwayName = itemView.findViewById(R.id.tv_away_team_name);
            ivAwayLogo = itemView.findViewById(R.id.iv_away_team_logo);
            ivAwayWatermark = itemView.findViewById(R.id.iv_bg_watermark_away);
            tvScore = itemView.findViewById(R.id.tv_match_score);
            tvStatusBadge = itemView.findViewById(R.id.tv_match_status_badge);
            layoutChannel = itemView.findViewById(R.id.layout_match_channel);
            tvChannel = itemView.findViewById(R.id.tv_match_channel);
        }

        /**
         * Binds every part of the card on each call, including the empty and default cases, so
         * nothing from a previously bound match remains in a recycled view.
         */
        void bind(FootballMatch match) {
            if (match == null) return;

            // The logo and the background watermark load the same URL; a missing team clears the
            // name and resets both images to the stadium drawable.
            if (match.getHomeTeam() != null) {
                tvHomeName.setText(match.getHomeTeam().getName());
                loadTeamLogo(match.getHomeTeam().getLogo(), ivHomeLogo);
                loadTeamLogo(match.getHomeTeam().getLogo(), ivHomeWatermark);
            } else {
                tvHomeName.setText("");
                loadTeamLogo(null, ivHomeLogo);
                loadTeamLogo(null, ivHomeWatermark);
            }

            if (match.getAwayTeam() != null) {
                tvAwayName.setText(match.getAwayTeam().getName());
                loadTeamLogo(match.getAwayTeam().getLogo(), ivAwayLogo);
                loadTeamLogo(match.getAwayTeam().getLogo(), ivAwayWatermark);
            } else {
                tvAwayName.setText("");
                loadTeamLogo(null, ivAwayLogo);
                loadTeamLogo(null, ivAwayWatermark);
            }

            // The status is upper-cased and trimmed, and a null status becomes empty. Finished is
            // checked first, then live, and every other value, including empty or unrecognised
            // text, falls to the upcoming branch. Example: " ht " becomes "HT" and is treated as
            // live. The Arabic substring checks are unaffected by upper-casing.
            String status = match.getStatus() != null ? match.getStatus().toUpperCase().trim() : "";
            boolean isFinished = status.equals("FT") || status.equals("AET") || status.equals("PEN") ||
                    status.equals("FINISHED") || status.contains("انتهت");
            boolean isLive = status.equals("1H") || status.equals("2H") || status.equals("HT") ||
                    status.equals("ET") || status.equals("LIVE") || status.equals("P") ||
                    status.contains("مباشر");
            boolean isUpcoming = status.equals("NS") || status.equals("TBD") ||
                    status.contains("لم تبدأ") || status.isEmpty();

            // Both finished and live cards show goals with null counted as 0, for example 2 and
            // null give "2 - 0".
            if (isFinished) {
                int hGoals = match.getHomeGoals() != null ? match.getHomeGoals() : 0;
                int aGoals = match.getAwayGoals() != null ? match.getAwayGoals() : 0;
                tvScore.setText(hGoals + " - " + aGoals);
                tvStatusBadge.setText("انتهت");
                tvStatusBadge.setBackgroundResource(R.drawable.bg_match_status_pill);
                tvStatusBadge.setTextColor(Color.parseColor("#8E9BAE"));
            } else if (isLive) {
                int hGoals = match.getHomeGoals() != null ? match.getHomeGoals() : 0;
                int aGoals = match.getAwayGoals() != null ? match.getAwayGoals() : 0;
                tvScore.setText(hGoals + " - " + aGoals);
                // Live badge text falls back to the same Arabic word matched in isLive when no
                // elapsed value exists; otherwise it shows the minute with an apostrophe, for
                // example "67" gives "67'".
                String elapsedVal = "مباشر";
                if (match.getElapsed() != null && !match.getElapsed().isEmpty()) {
                    elapsedVal = match.getElapsed() + "'";
                }
                tvStatusBadge.setText(elapsedVal);
                tvStatusBadge.setBackgroundResource(R.drawable.bg_match_status_live);
                tvStatusBadge.setTextColor(Color.WHITE);
            } else {
                // Reached for upcoming and unrecognised statuses alike; shows the local kickoff
                // time, or "--:--" when it is null or empty.
                String time = (match.getLocalMatchTime() != null && !match.getLocalMatchTime().isEmpty()) ? match.getLocalMatchTime() : "--:--";
                tvScore.setText(time);
                tvStatusBadge.setText("لم تبدأ");
                tvStatusBadge.setBackgroundResource(R.drawable.bg_match_status_pill);
                tvStatusBadge.setTextColor(Color.parseColor("#8E9BAE"));
            }

            // Shows only the first channel's name and commentator, joined by " • " when both are
            // present, so a commentator alone appears without the separator. The match-level
            // channel name is used only when the channel list is null or empty; if the first
            // channel has neither value, the row stays hidden.
            StringBuilder channelText = new StringBuilder();
            if (match.getChannels() != null && !match.getChannels().isEmpty()) {
                Channel topChannel = match.getChannels().get(0);
                if (topChannel.getChannelName() != null && !topChannel.getChannelName().isEmpty()) {
                    channelText.append(topChannel.getChannelName());
                }
                if (topChannel.getCommentator() != null && !topChannel.getCommentator().isEmpty()) {
                    if (channelText.length() > 0) channelText.append(" • ");
                    channelText.append(topChannel.getCommentator());
                }
            } else if (match.getChannelName() != null && !match.getChannelName().isEmpty()) {
                channelText.append(match.getChannelName());
            }

            // The whole channel row is hidden when no text was built.
            if (channelText.length() > 0) {
                tvChannel.setText(channelText.toString());
                layoutChannel.setVisibility(View.VISIBLE);
            } else {
                layoutChannel.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind and captures this match. Only an id greater
            // than zero opens the details screen, passed as the "id" extra; any other tap does
            // nothing.
            itemView.setOnClickListener(v -> {
                if (match.getId() != null && match.getId() > 0) {
                    Intent intent = new Intent(activity, MatchDetailsActivity.class);
                    intent.putExtra("id", match.getId());
                    activity.startActivity(intent);
                }
            });
        }

        /**
         * Loads a team logo at a 48dp square with the stadium drawable as placeholder, error and
         * fallback, using the same "/" prefix rule as the header icon.
         */
        private void loadTeamLogo(String url, ImageView imageView) {
            if (url != null && !url.isEmpty()) {
                String fullUrl = url.startsWith("/") ? Constants.SERVER_BASE_URL + url : url;
                Glide.with(activity.getApplicationContext())
                        .load(fullUrl)
                        .override(Tools.dpToPx(activity, 48), Tools.dpToPx(activity, 48))
                        .placeholder(R.drawable.ic_stadium)
                        .error(R.drawable.ic_stadium)
                        .fallback(R.drawable.ic_stadium)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            } else {
                // Clearing cancels any request still pending for this recycled view, so a slower
                // earlier load cannot later overwrite the placeholder set on the next line.
                Glide.with(activity.getApplicationContext()).clear(imageView);
                imageView.setImageResource(R.drawable.ic_stadium);
            }
        }
    }
}
