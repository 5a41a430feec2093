/*
 * Builds a scrolling list of tournament rounds: each non-null round becomes a header holding a
 * formatted round name and the first match's date, followed by a card for each non-null match.
 * Rows are stored as ListItem objects that report their own view type, which getItemViewType,
 * onCreateViewHolder and onBindViewHolder read by position. Match cards load home and away logos
 * into a logo view and an optional watermark view, then show the score with a minute or finished
 * label for live and finished matches, or a dash with the kickoff time otherwise. Taps go to the
 * listener registered with setOnMatchClickListener, or open the details screen when no listener is
 * set.
 */
package com.dravolia.ui.matches.adapters;

import android.content.Context;
import android.content.Intent;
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
import com.dravolia.data.model.match.FootballMatch;
import com.dravolia.data.model.match.TournamentRound;
import com.dravolia.ui.matchdetails.MatchDetailsActivity;
import com.dravolia.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class TournamentMatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MATCH = 1;

    /**
     * Callback that receives the tapped match; when registered it replaces the built-in navigation
     * to the details screen.
     */
    public interface OnMatchClickListener {
        void onMatchClick(FootballMatch match);
    }

    /**
     * Flat display-order rows: each HeaderItem is followed by the MatchItem rows of its round.
     */
    private final List<ListItem> items = new ArrayList<>();
    private final Context context;
    /**
     * Null means taps use the default navigation. The click lambda reads this field when the tap
     * happens, so setting it after rows are bound still takes effect.
     */
    private OnMatchClickListener listener;

    /**
     * Lets each row report its own view type, so getItemViewType needs no instanceof checks.
     */
    interface ListItem {
        int getType();
    }

    static class HeaderItem implements ListItem {
        final String title;
        final String date;

        HeaderItem(String title, String date) {
            this.title = title;
            this.date = date;
        }

        @Override
        public int getType() {
            return TYPE_HEADER;
        }
    }

    static class MatchItem implements ListItem {
        final FootballMatch match;

        MatchItem(FootballMatch match) {
            this.match = match;
        }

        @Override
        public int getType() {
            return TYPE_MATCH;
        }
    }

    public TournamentMatchesAdapter(Context context) {
        this.context = context;
    }

    public void setOnMatchClickListener(OnMatchClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all rows and then triggers a full refresh. Unlike a league grouping, a round with a
     * null or empty match list still gets a header. Example: [R1 with one real and one null match,
     * null, R2 with no matches] gives 3 rows: header R1, 1 match card, header R2. The date comes
     * from the first match only, and it stays empty when that match or its date is missing, which
     * hides the date view.
     */
    public void setRounds(List<TournamentRound> rounds) {
        items.clear();
        if (rounds != null) {
            for (TournamentRound round : rounds) {
                if (round == null) continue;
                String roundName = round.getRound();
                String dateStr = "";
                if (round.getMatches() != null && !round.getMatches().isEmpty()) {
                    FootballMatch firstMatch = round.getMatches().get(0);
                    if (firstMatch != null && firstMatch.getMatchDate() != null) {
                        dateStr = firstMatch.getMatchDate();
                    }
                }

                String displayRoundName = formatRoundName(roundName);
                items.add(new HeaderItem(displayRoundName, dateStr));

                if (round.getMatches() != null) {
                    for (FootballMatch match : round.getMatches()) {
                        if (match != null) {
                            items.add(new MatchItem(match));
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Turns an API round label into display text. Example: "Regular Season - 12" passes the
     * lower-cased contains check, the case-insensitive replaceAll strips the prefix to leave "12",
     * and the Arabic round word plus " 12" is returned. A null label gives that word alone, and
     * any other label is returned unchanged.
     */
    private String formatRoundName(String roundName) {
        if (roundName == null) return "الجولة";
        if (roundName.toLowerCase().contains("regular season - ")) {
            String number = roundName.replaceAll("(?i)regular season - ", "").trim();
            return "الجولة " + number;
        }
        return roundName;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the item, so the header and match types always come from the object stored
        // at that position.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tournament_round_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tournament_match_card, parent, false);
            return new MatchViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder was created for this position's own type, so exactly one branch applies and
        // its cast matches the item.
        ListItem item = items.get(position);
        if (holder instanceof HeaderViewHolder) {
            HeaderItem headerItem = (HeaderItem) item;
            ((HeaderViewHolder) holder).bind(headerItem.title, headerItem.date);
        } else if (holder instanceof MatchViewHolder) {
            MatchItem matchItem = (MatchItem) item;
            ((MatchViewHolder) holder).bind(matchItem.match);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDate;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_round_title);
            tvDate = itemView.findViewById(R.id.tv_round_date);
        }

        /**
         * The date view is shown or hidden on every bind, so a recycled header does not keep the
         * previous round's visibility.
         */
        void bind(String title, String date) {
            tvTitle.setText(title);
            if (date != null && !date.isEmpty()) {
                tvDate.setText(date);
                tvDate.setVisibility(View.VISIBLE);
            } else {
                tvDate.setVisibility(View.GONE);
            }
        }
    }

    class MatchViewHolder extends RecyclerView.ViewHolder {
        TextView tvHomeName;
        TextView tvAwayName;
        TextView tvScore;
        TextView tvTimeStatus;
        ImageView ivHomeLogo;
        ImageView ivAwayLogo;
        ImageView ivWatermarkHome;
        ImageView ivWatermarkAway;

        MatchViewHolder(View itemView) {
            super(itemView);
            tvHomeName = itemView.findViewById(R.id.tv_home_name);
            tvAwayName = itemView.findViewById(R.id.tv_away_name);
            tvScore = itemView.findViewById(R.id.tv_score);
            tvTimeStatus = itemView.findViewById(R.id.tv_time_status);
            ivHomeLogo = itemView.findViewById(R.id.iv_home_logo);
            ivAwayLogo = itemView.findViewById(R.id.iv_away_logo);
            ivWatermarkHome = itemView.findViewById(R.id.iv_bg_watermark_home);
            ivWatermarkAway = itemView.findViewById(R.id.iv_bg_watermark_away);
        }

        /**
         * Logo URLs are loaded exactly as given, with no server prefix. The logo is decoded at
         * 48dp and the watermark at 80dp, and the watermark is skipped when its view is absent
         * from the inflated layout, in which case findViewById returned null.
         */
        void bind(FootballMatch match) {
            if (match == null) return;

            if (match.getHomeTeam() != null) {
                tvHomeName.setText(match.getHomeTeam().getName());
                String homeLogo = match.getHomeTeam().getLogo();
                if (homeLogo != null && !homeLogo.isEmpty()) {
                    Glide.with(itemView.getContext().getApplicationContext())
                            .load(homeLogo)
                            .override(Tools.dpToPx(itemView.getContext(), 48), Tools.dpToPx(itemView.getContext(), 48))
                            .placeholder(R.drawable.ic_stadium)
                            .error(R.drawable.ic_stadium)
                            .fallback(R.drawable.ic_stadium)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivHomeLogo);

                    if (ivWatermarkHome != null) {
                        Glide.with(itemView.getContext().getApplicationContext())
                                .load(homeLogo)
                                .override(Tools.dpToPx(itemView.getContext(), 80), Tools.dpToPx(itemView.getContext(), 80))
                                .placeholder(R.drawable.ic_stadium)
                                .error(R.drawable.ic_stadium)
                                .fallback(R.drawable.ic_stadium)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivWatermarkHome);
                    }
                } else {
                    resetLogo(ivHomeLogo, ivWatermarkHome);
                }
            } else {
                // A missing team shows a dash for its name and resets both images to the stadium
                // drawable.
                tvHomeName.setText("—");
                resetLogo(ivHomeLogo, ivWatermarkHome);
            }

            if (match.getAwayTeam() != null) {
                tvAwayName.setText(match.getAwayTeam().getName());
                String awayLogo = match.getAwayTeam().getLogo();
                if (awayLogo != null && !awayLogo.isEmpty()) {
                    Glide.with(itemView.getContext().getApplicationContext())
                            .load(awayLogo)
                            .override(Tools.dpToPx(itemView.getContext(), 48), Tools.dpToPx(itemView.getContext(), 48))
                            .placeholder(R.drawable.ic_stadium)
                            .error(R.drawable.ic_stadium)
                            .fallback(R.drawable.ic_stadium)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivAwayLogo);

                    if (ivWatermarkAway != null) {
                        Glide.with(itemView.getContext().getApplicationContext())
                                .load(awayLogo)
                                .override(Tools.dpToPx(itemView.getContext(), 80), Tools.dpToPx(itemView.getContext(), 80))
                                .placeholder(R.drawable.ic_stadium)
                                .error(R.drawable.ic_stadium)
                                .fallback(R.drawable.ic_stadium)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivWatermarkAway);
                    }
                } else {
                    resetLogo(ivAwayLogo, ivWatermarkAway);
                }
            } else {
                tvAwayName.setText("—");
                resetLogo(ivAwayLogo, ivWatermarkAway);
            }

            // Statuses are compared case-insensitively but untrimmed, and a null status matches
            // nothing. Example: "ht" counts as live, while any status outside these seven falls to
            // the upcoming branch.
            String status = match.getStatus();
            boolean isLive = "LIVE".equalsIgnoreCase(status) || 
                             "1H".equalsIgnoreCase(status) || 
                             "2H".equalsIgnoreCase(status) || 
                             "HT".equalsIgnoreCase(status);
            boolean isFinished = "FT".equalsIgnoreCase(status) || 
                                 "AET".equalsIgnoreCase(status) || 
                                 "PEN".equalsIgnoreCase(status);

            if (isFinished || isLive) {
                int homeScore = match.getHomeGoals() != null ? match.getHomeGoals() : 0;
                int awayScore = match.getAwayGoals() != null ? match.getAwayGoals() : 0;
                tvScore.setText(homeScore + " - " + awayScore);

                if (isLive) {
                    // Shows the elapsed minute with an apostrophe, or the Arabic live word when no
                    // elapsed value exists; the colour is set in every branch so recycled cards do
                    // not keep a previous colour.
                    tvTimeStatus.setText(match.getElapsed() != null ? match.getElapsed() + "'" : "مباشر");
                    tvTimeStatus.setTextColor(0xFFFF3D00); // Red / Live color
                } else {
                    tvTimeStatus.setText("انتهت");
                    tvTimeStatus.setTextColor(0xFF8E95A2); // Grey / Finished color
                }
            } else {
                // Upcoming and unrecognised statuses show a dash instead of a score, plus the
                // local kickoff time or "--:--" when it is null.
                tvScore.setText("—");
                String timeStr = match.getLocalMatchTime() != null ? match.getLocalMatchTime() : "--:--";
                tvTimeStatus.setText(timeStr);
                tvTimeStatus.setTextColor(0xFF8E95A2); // Grey / Upcoming color
            }

            // With no listener registered, this starts the details screen from the stored context
            // and adds the "id" extra only when the id is non-null.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onMatchClick(match);
                } else {
                    Intent intent = new Intent(context, MatchDetailsActivity.class);
                    if (match.getId() != null) {
                        intent.putExtra("id", match.getId());
                    }
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Cancels pending Glide requests before setting the stadium drawable, so a late-finishing
         * load cannot replace it; the watermark is handled only when its view exists.
         */
        private void resetLogo(ImageView logo, ImageView watermark) {
            Glide.with(itemView.getContext().getApplicationContext()).clear(logo);
            logo.setImageResource(R.drawable.ic_stadium);
            if (watermark != null) {
                Glide.with(itemView.getContext().getApplicationContext()).clear(watermark);
                watermark.setImageResource(R.drawable.ic_stadium);
            }
        }
    }
}
