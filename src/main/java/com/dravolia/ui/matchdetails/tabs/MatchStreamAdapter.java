/*
 * Shows the live-stream channels of a match as a list of cards, and starts playback when a stream
 * is tapped. The fragment hands in a list of channels through setChannels. Each bind fills a card
 * and adds one button per stream, or wires the header to a single stream URL. A tap goes through
 * playLiveStream. It writes the stream's user agent into the static fields of Constants, then
 * opens PlayerActivity with the URL, title and agent as extras.
 */
package com.dravolia.ui.matchdetails.tabs;

import android.content.Context;
import android.content.Intent;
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
import com.dravolia.data.model.match.MatchStream;
import com.dravolia.data.model.media.MediaModel;
import com.dravolia.ui.player.PlayerActivity;
import com.dravolia.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class MatchStreamAdapter extends RecyclerView.Adapter<MatchStreamAdapter.ChannelViewHolder> {

    /**
     * Never null after setChannels, which swaps a null list for an empty one. It holds the
     * caller's list itself, so later changes to that list show only after another setChannels.
     */
    private List<Channel> channels = new ArrayList<>();
    /**
     * Used only to start PlayerActivity, so it must be able to launch activities; the fragment
     * passes requireContext().
     */
    private final Context context;

    public MatchStreamAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row, because no per-item diff is computed.
     */
    public void setChannels(List<Channel> channels) {
        this.channels = channels != null ? channels : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_match_channel_card, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        Channel channel = channels.get(position);
        holder.bind(channel);
    }

    @Override
    public int getItemCount() {
        return channels != null ? channels.size() : 0;
    }

    /**
     * Inner (non-static) class so that playLiveStream can reach the adapter's context.
     */
    class ChannelViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutChannelHeader;
        ImageView ivChannelLogo;
        TextView tvChannelName;
        TextView tvCommentator;
        TextView tvStreamsTitle;
        View viewDivider;
        LinearLayout layoutStreamsContainer;

        ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutChannelHeader = itemView.findViewById(R.id.layout_channel_header);
            ivChannelLogo = itemView.findViewById(R.id.iv_channel_logo);
            tvChannelName = itemView.findViewById(R.id.tv_channel_name);
            tvCommentator = itemView.findViewById(R.id.tv_commentator);
            tvStreamsTitle = itemView.findViewById(R.id.tv_streams_title);
            viewDivider = itemView.findViewById(R.id.view_divider);
            layoutStreamsContainer = itemView.findViewById(R.id.layout_streams_container);
        }

        /**
         * Holders are recycled, so every branch below sets the visibility and click listener of
         * each view it touches. Otherwise a card could keep the commentator, divider or header
         * action of an earlier channel.
         */
        void bind(Channel channel) {
            if (channel == null) return;

            // Channel name
            tvChannelName.setText(channel.getChannelName() != null 
                    ? channel.getChannelName() 
                    : "بث مباشر");

            // Commentator
            if (channel.getCommentator() != null && !channel.getCommentator().trim().isEmpty()) {
                // Commentator text is trimmed before display; a name of only spaces hides the row.
                tvCommentator.setText("🎙️ المعلق: " + channel.getCommentator().trim());
                tvCommentator.setVisibility(View.VISIBLE);
            } else {
                tvCommentator.setVisibility(View.GONE);
            }

            // Logo
            if (channel.getChannelLogo() != null && !channel.getChannelLogo().isEmpty()) {
                // Logos are cached on disk in all forms, with the stadium icon shown until the
                // image arrives.
                Glide.with(itemView.getContext())
                        .load(channel.getChannelLogo())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_stadium)
                        .into(ivChannelLogo);
            } else {
                // Cancels any logo load still pending for this recycled view, so an earlier
                // channel's image can't land after the fallback icon is set.
                Glide.with(itemView.getContext()).clear(ivChannelLogo);
                ivChannelLogo.setImageResource(R.drawable.ic_stadium);
            }

            // Add stream options
            layoutStreamsContainer.removeAllViews();
            // Streams take priority over serverUrl: with a non-empty streams list, serverUrl is
            // ignored.
            List<MatchStream> streams = channel.getStreams();

            if (streams != null && !streams.isEmpty()) {
                viewDivider.setVisibility(View.VISIBLE);
                tvStreamsTitle.setVisibility(View.VISIBLE);
                
                LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
                for (MatchStream stream : streams) {
                    // Inflated with attachToRoot false and added by hand below, so the lambdas can
                    // capture this stream before the view joins the container.
                    View streamView = inflater.inflate(R.layout.item_stream_quality_button, 
                            layoutStreamsContainer, false);
                    
                    TextView tvQualityName = streamView.findViewById(R.id.tv_quality_name);
                    TextView tvQualityTag = streamView.findViewById(R.id.tv_quality_tag);

                    // Set server name
                    String serverName = stream.getServerName();
                    // Button label order: server name, else the quality prefixed with a fixed
                    // label, else a generic label. For example a null server name with quality
                    // "720p" gives the prefix plus "720p".
                    if (serverName == null || serverName.isEmpty()) {
                        serverName = stream.getQuality() != null 
                                ? "جودة " + stream.getQuality() 
                                : "سيرفر البث";
                    }
                    tvQualityName.setText(serverName);

                    // Set quality tag
                    if (stream.getQuality() != null && !stream.getQuality().isEmpty()) {
                        // The tag shows the quality in upper case ("hd" becomes "HD"); with no
                        // quality it reads "HLS".
                        tvQualityTag.setText(stream.getQuality().toUpperCase());
                    } else {
                        tvQualityTag.setText("HLS");
                    }

                    // Play stream on click
                    streamView.setOnClickListener(v -> playLiveStream(channel, stream));

                    // The header listener is set after this loop and plays streams.get(0), the
                    // same stream as the first button.
                    layoutStreamsContainer.addView(streamView);
                }

                // Allow clicking header to play first stream directly
                layoutChannelHeader.setOnClickListener(v -> playLiveStream(channel, streams.get(0)));

            } else if (channel.getServerUrl() != null && !channel.getServerUrl().isEmpty()) {
                // If no streams array, fall back to serverUrl
                viewDivider.setVisibility(View.GONE);
                tvStreamsTitle.setVisibility(View.GONE);
                
                // A one-off stream built from the channel's serverUrl, named after the channel, so
                // playLiveStream has a single input type. No buttons are added in this branch, so
                // the header is the only way to play.
                MatchStream singleStream = new MatchStream();
                singleStream.setStreamUrl(channel.getServerUrl());
                singleStream.setServerName(channel.getChannelName());
                layoutChannelHeader.setOnClickListener(v -> playLiveStream(channel, singleStream));
            } else {
                viewDivider.setVisibility(View.GONE);
                tvStreamsTitle.setVisibility(View.GONE);
                // Clears a listener left by an earlier bind; a channel with neither streams nor
                // serverUrl is not playable.
                layoutChannelHeader.setOnClickListener(null);
            }
        }

        /**
         * Does nothing when the stream has no URL. Otherwise the title is the channel name, or the
         * fallback label, plus " - " and the server name when present. For example channel "Sport
         * 1" with server "Server 2" gives "Sport 1 - Server 2".
         */
        private void playLiveStream(Channel channel, MatchStream stream) {
            if (stream == null || stream.getStreamUrl() == null || stream.getStreamUrl().isEmpty()) return;

            // 1. Extract User Agent and set to PLAYER_USER_AGENT
            String userAgent = stream.extractUserAgent();
            // Global static state read elsewhere. The agent is written here and the header string
            // is reset, so values from an earlier stream don't carry over into this one.
            Constants.PLAYER_USER_AGENT = userAgent;
            
            // Clear custom headers
            Constants.PLAYER_HEADER = "";

            // 2. Launch the player with MediaModel and the URL, title and agent it reads
            Intent intent = new Intent(context, PlayerActivity.class);
            
            String title = channel.getChannelName() != null ? channel.getChannelName() : "بث مباشر";
            if (stream.getServerName() != null && !stream.getServerName().isEmpty()) {
                title += " - " + stream.getServerName();
            }

            // The id falls back to "0" when the channel has none. The type is "streaming", and the
            // positional numbers 0, 1 differ from the video adapter's 0, 0.
            MediaModel mediaModel = MediaModel.media(
                    String.valueOf(channel.getId() != null ? channel.getId().intValue() : 0),
                    null,
                    null,
                    "streaming",
                    title,
                    stream.getStreamUrl(),
                    channel.getChannelLogo(),
                    null, null, null, null, null, null, null, null, null,
                    0, 1,
                    null, null, null, 0, 0, null, null, 0.0f, null, null, 0
            );
            // The same URL, title and agent are sent both as plain keys and as the PlayerActivity
            // constants, and the model goes under its own key.
            intent.putExtra("ixvaria_media_key", mediaModel);
            intent.putExtra("isLive", true);
            intent.putExtra("user_agent", userAgent);
            intent.putExtra(PlayerActivity.EXTRA_VIDEO_URL, stream.getStreamUrl());
            intent.putExtra(PlayerActivity.EXTRA_VIDEO_TITLE, title);
            intent.putExtra(PlayerActivity.EXTRA_USER_AGENT, userAgent);
            context.startActivity(intent);
        }
    }
}
