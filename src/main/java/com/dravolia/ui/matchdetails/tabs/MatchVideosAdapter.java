/*
 * Shows a match's event videos, such as goals and highlights, as cards and plays the tapped one.
 * Each bind formats the title, teams, thumbnail, duration, category, a relative time, and either
 * the views or the event minute from one EventVideo. A tap with a non-empty URL opens
 * PlayerActivity through playVideo.
 */
package com.dravolia.ui.matchdetails.tabs;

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
import com.dravolia.data.model.match.EventVideo;
import com.dravolia.data.model.media.MediaModel;
import com.dravolia.ui.player.PlayerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MatchVideosAdapter extends RecyclerView.Adapter<MatchVideosAdapter.VideoViewHolder> {

    /**
     * Never null after setVideos, which swaps a null list for an empty one.
     */
    private List<EventVideo> videos = new ArrayList<>();
    private final Context context;

    public MatchVideosAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setVideos(List<EventVideo> videos) {
        this.videos = videos != null ? videos : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_match_video_card, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        EventVideo video = videos.get(position);
        holder.bind(video);
    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }

    /**
     * Inner class so that playVideo can use the adapter's context.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumbnail;
        TextView tvDuration;
        TextView tvCategory;
        TextView tvTitle;
        TextView tvTeams;
        TextView tvDateAgo;
        TextView tvViews;
        TextView tvComments;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            tvCategory = itemView.findViewById(R.id.tv_category);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTeams = itemView.findViewById(R.id.tv_teams);
            tvDateAgo = itemView.findViewById(R.id.tv_date_ago);
            tvViews = itemView.findViewById(R.id.tv_views);
            tvComments = itemView.findViewById(R.id.tv_comments);
        }

        /**
         * A null item returns early and leaves whatever the recycled holder last showed.
         */
        void bind(EventVideo video) {
            if (video == null) return;

            // 1. Title
            tvTitle.setText(video.getTitle() != null ? video.getTitle() : "");

            // 2. Teams row (e.g. "الأهلي × الزمالك")
            String homeName = video.getHomeTeamName() != null ? video.getHomeTeamName() : "";
            String awayName = video.getAwayTeamName() != null ? video.getAwayTeamName() : "";
            // The teams row needs both names; a single name hides it.
            if (!homeName.isEmpty() && !awayName.isEmpty()) {
                tvTeams.setText(homeName + " × " + awayName);
                tvTeams.setVisibility(View.VISIBLE);
            } else {
                tvTeams.setVisibility(View.GONE);
            }

            // 3. Thumbnail image
            if (video.getThumbnail() != null && !video.getThumbnail().isEmpty()) {
                // The thumbnail is cached on disk, with the stadium icon as placeholder; without a
                // URL the icon is set directly.
                Glide.with(itemView.getContext())
                        .load(video.getThumbnail())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_stadium)
                        .into(ivThumbnail);
            } else {
                ivThumbnail.setImageResource(R.drawable.ic_stadium);
            }

            // 4. Duration (e.g. 45 seconds => 0:45)
            if (video.getDuration() != null && video.getDuration() > 0) {
                // Minutes are not capped at 60, so 125 seconds gives "2:05" and 3725 seconds gives
                // "62:05". The English locale keeps the digits Western.
                int totalSeconds = video.getDuration();
                int mins = totalSeconds / 60;
                int secs = totalSeconds % 60;
                tvDuration.setText(String.format(Locale.ENGLISH, "%d:%02d", mins, secs));
                tvDuration.setVisibility(View.VISIBLE);
            } else {
                tvDuration.setVisibility(View.GONE);
            }

            // 5. Category (e.g. أهداف / Goal)
            String catName = video.getCategoryNameAr();
            if (catName != null && !catName.isEmpty()) {
                // The goal check runs first, so a name holding both a goal word and a summary word
                // gets the goal icon.
                if ("goal".equalsIgnoreCase(video.getCategory()) || catName.contains("أهداف") || catName.contains("هدف")) {
                    tvCategory.setText("⚽ " + catName);
                } else if ("highlight".equalsIgnoreCase(video.getCategory()) || catName.contains("ملخص")) {
                    tvCategory.setText("🎬 " + catName);
                } else {
                    tvCategory.setText(catName);
                }
                tvCategory.setVisibility(View.VISIBLE);
            } else if (video.getCategory() != null) {
                // Reached with no Arabic name but a category: "goal", in any case, gets the goal
                // label, and every other value gets the highlights label.
                tvCategory.setText("goal".equalsIgnoreCase(video.getCategory()) ? "⚽ أهداف" : "🎬 ملخصات");
                tvCategory.setVisibility(View.VISIBLE);
            } else {
                tvCategory.setVisibility(View.GONE);
            }

            // 6. Date / Time Ago
            String dateStr = video.getCreatedAt() != null ? video.getCreatedAt() : video.getMatchDate();
            // The created-at time is used first and the match date second; formatTimeAgo handles a
            // null from both.
            tvDateAgo.setText(formatTimeAgo(dateStr));

            // 7. Views count
            int views = video.getViewsCount() != null ? video.getViewsCount() : 0;
            tvViews.setText("👁 " + views);

            // 8. Comments count & match event minute
            if (video.getEventTime() != null && video.getEventTime() > 0) {
                // When an event minute above 0 exists, this view shows it, such as "65'", in place
                // of the comment count.
                tvComments.setText(video.getEventTime() + "'"); // 65'
            } else {
                int comments = video.getCommentCount() != null ? video.getCommentCount() : 0;
                tvComments.setText("💬 " + comments);
            }

            // 9. Click listener to play video
            itemView.setOnClickListener(v -> {
                // Checked at tap time, so a card without a URL can be tapped but does nothing.
                if (video.getVideoUrl() != null && !video.getVideoUrl().isEmpty()) {
                    playVideo(video);
                }
            });
        }

        /**
         * Gives a relative label from a "yyyy-MM-dd HH:mm:ss" string. Empty or null gives a fixed
         * "a day ago" label. If parsing fails, the text before the first space comes back, so
         * "2024-x" input returns itself.
         */
        private String formatTimeAgo(String dateStr) {
            if (dateStr == null || dateStr.isEmpty()) return "منذ يوم";
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date date = sdf.parse(dateStr);
                if (date == null) {
                    // Fall back to the date part only
                    return dateStr.split(" ")[0];
                }

                long diffInMillis = System.currentTimeMillis() - date.getTime();
                // Whole units only: 26 hours gives 1 day and shows the days label, and 3 hours
                // gives 0 days and the hours label. A time in the future makes both negative and
                // falls through to the "just now" label.
                long diffInDays = diffInMillis / (1000 * 60 * 60 * 24);
                long diffInHours = diffInMillis / (1000 * 60 * 60);

                if (diffInDays > 0) {
                    return "منذ " + diffInDays + " أيام";
                } else if (diffInHours > 0) {
                    return "منذ " + diffInHours + " ساعة";
                } else {
                    return "منذ قليل";
                }
            } catch (Exception e) {
                // Fallback format
                return dateStr.split(" ")[0];
            }
        }

        /**
         * Same extras as the live player, but with type "trailer", numbers 0, 0 and isLive false.
         * No user agent is sent, and the static Constants fields are left as they are.
         */
        private void playVideo(EventVideo video) {
            Intent intent = new Intent(context, PlayerActivity.class);
            MediaModel mediaModel = MediaModel.media(
                    String.valueOf(video.getId() != null ? video.getId().intValue() : 0),
                    null,
                    null,
                    "trailer",
                    video.getTitle(),
                    video.getVideoUrl(),
                    video.getThumbnail(),
                    null, null, null, null, null, null, null, null, null,
                    0, 0,
                    null, null, null, 0, 0, null, null, 0.0f, null, null, 0
            );
            intent.putExtra("ixvaria_media_key", mediaModel);
            intent.putExtra("isLive", false);
            intent.putExtra(PlayerActivity.EXTRA_VIDEO_URL, video.getVideoUrl());
            intent.putExtra(PlayerActivity.EXTRA_VIDEO_TITLE, video.getTitle());
            context.startActivity(intent);
        }
    }
}
