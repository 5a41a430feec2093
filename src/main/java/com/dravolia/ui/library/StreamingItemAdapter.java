/*
 * Paged adapter that binds Media items to circular channel cells. DiffUtil matches items by id and
 * compares contents with equals. Each item animates the first time a higher position is bound;
 * before any scroll the position is passed so items stagger, afterwards -1 is passed. Tapping a
 * cell starts LiveTvDetailActivity with the item's id parsed as an int.
 */
package com.dravolia.ui.library;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.data.local.entity.Media;
import com.dravolia.databinding.ItemChannelCircleBinding;
import com.dravolia.ui.livetv.LiveTvDetailActivity;
import com.dravolia.util.ItemAnimation;
import com.dravolia.util.Tools;

/**
 * Paged adapter that shows channels as circular items. Tapping one opens the live channel's details
 * screen for that Media.
 */
public class StreamingItemAdapter extends PagedListAdapter<Media, StreamingItemAdapter.StreamingViewHolder> {

    private static final DiffUtil.ItemCallback<Media> ITEM_CALLBACK = new DiffUtil.ItemCallback<Media>() {
        @Override
        public boolean areItemsTheSame(Media oldItem, Media newItem) {
            // Identity is the id string alone, so an item whose other fields change is updated in
            // place, not removed and re-added.
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(Media oldItem, Media newItem) {
            // Relies on Media.equals to decide whether a matched item must be rebound.
            return oldItem.equals(newItem);
        }
    };

    private final Context context;
    private final int animationType;
    /**
     * Highest position animated so far; scrolling back to lower positions does not animate again.
     */
    private int lastPosition = -1;
    /**
     * True until the first scroll state change; while true, setAnimation passes the position so
     * the first screen of items staggers.
     */
    private boolean onAttach = true;

    /**
     * Adapter for displaying streaming channels as circular items.
     * @param context The context.
     * @param animationType The animation to apply.
     */
    public StreamingItemAdapter(Context context, int animationType) {
        super(ITEM_CALLBACK);
        this.context = context;
        this.animationType = animationType;
    }

    @Override
    public StreamingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemChannelCircleBinding binding = ItemChannelCircleBinding.inflate(LayoutInflater.from(context), parent, false);
        return new StreamingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(StreamingViewHolder holder, int position) {
        Media media = getItem(position);
        // getItem can return null for paged placeholders; those cells are left unbound.
        if (media != null) {
            holder.onBind(media, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                onAttach = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    private void setAnimation(View view, int position) {
        if (position > lastPosition) {
            // Passes the position for a staggered start while onAttach is true, and -1 once the
            // user has scrolled.
            ItemAnimation.animate(view, onAttach ? position : -1, animationType);
            lastPosition = position;
        }
    }


    class StreamingViewHolder extends RecyclerView.ViewHolder {
        private final ItemChannelCircleBinding binding;

        StreamingViewHolder(ItemChannelCircleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void onBind(final Media media, final int position) {
            setAnimation(binding.getRoot(), position);
            Tools.onLoadCircularChannel(context, binding.channelImage, media.getPosterPath());
            binding.channelName.setText(media.getName());

            binding.rootLayout.setOnClickListener(v -> {
                Intent intent = new Intent(context, LiveTvDetailActivity.class);
                // Integer.parseInt throws NumberFormatException if the id string is not numeric.
                intent.putExtra(LiveTvDetailActivity.EXTRA_LIVETV_ID, Integer.parseInt(media.getId()));
                // Needed because startActivity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
        }
    }
}
