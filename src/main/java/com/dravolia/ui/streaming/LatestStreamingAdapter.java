/*
 * Shows a list of Media as channel cards with a logo, a name and a premium badge. addStreaming
 * swaps in the list and context and rebinds every card. Each card's tap opens LiveTvDetailActivity
 * with the channel's numeric id and name. Cards are inflated in onCreateViewHolder and filled in
 * onBind.
 */
package com.dravolia.ui.streaming;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.data.local.entity.Media;
import com.dravolia.databinding.ItemShowStreamingHomeBinding;
import com.dravolia.ui.livetv.LiveTvDetailActivity;
import com.dravolia.util.Tools;

import java.util.List;

/**
 * Binds live channels to logo cards with their name; tapping one opens the channel's screen.
 */
public class LatestStreamingAdapter extends RecyclerView.Adapter<LatestStreamingAdapter.StreamingViewHolder> {

    /**
     * The caller's list reference, not a copy; later changes to it show only after another
     * addStreaming.
     */
    private List<Media> streamingList;
    /**
     * Set together with the list. While it is unset, getItemCount is 0, so onBind never runs
     * without it.
     */
    private Context context;

    /**
     * Keeps the given list reference and context; a null list gives zero items.
     */
    public void addStreaming(Context context, List<Media> streamingList) {
        this.context = context;
        this.streamingList = streamingList;
        // Rebinds every card without diffing, even when the same list is passed again.
        notifyDataSetChanged();
    }

    @Override
    public StreamingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemShowStreamingHomeBinding binding = ItemShowStreamingHomeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StreamingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(StreamingViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty row, not a crash.
        return streamingList != null ? streamingList.size() : 0;
    }

    class StreamingViewHolder extends RecyclerView.ViewHolder {
        private final ItemShowStreamingHomeBinding binding;

        StreamingViewHolder(ItemShowStreamingHomeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void onBind(final int position) {
            final Media streaming = streamingList.get(position);
            // The card's history button belongs to the watch-history list, not to this one.
            binding.deleteFromHistory.setVisibility(View.GONE);
            // Only a value of exactly 1 shows the badge.
            binding.moviePremuim.setVisibility(streaming.getPremuim() == 1 ? View.VISIBLE : View.GONE);
            binding.movietitle.setText(streaming.getName());
            Tools.onLoadCircularChannel(context, binding.imageViewShowCard, streaming.getPosterPath());
            // The listener captures the item of this bind; binding another position replaces it.
            binding.rootLayout.setOnClickListener(v -> {
                Intent intent = new Intent(context, LiveTvDetailActivity.class);
                // The id string must hold a decimal int; otherwise parseInt throws
                // NumberFormatException when the card is tapped.
                intent.putExtra(LiveTvDetailActivity.EXTRA_LIVETV_ID, Integer.parseInt(streaming.getId()));
                intent.putExtra(LiveTvDetailActivity.EXTRA_LIVETV_NAME, streaming.getName());
                context.startActivity(intent);
            });
        }
    }
}
