package com.dravolia.ui.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.data.local.entity.Media;
import com.dravolia.databinding.ItemGenreBinding;
import com.dravolia.ui.detail.DetailActivity;
import com.dravolia.util.ItemAnimation;
import com.dravolia.util.Tools;

/**
 * Paged grid of titles (a genre, network or collection list); tapping one opens its details.
 */
public class ByGenreAdapter extends PagedListAdapter<Media, ByGenreAdapter.ItemViewHolder> {

    private static final DiffUtil.ItemCallback<Media> ITEM_CALLBACK = new DiffUtil.ItemCallback<Media>() {
        @Override
        public boolean areItemsTheSame(Media oldItem, Media newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(Media oldItem, Media newItem) {
            return oldItem.equals(newItem);
        }
    };

    private final Context context;
    private final int animationType;
    /**
     * Starts at -1 so the item at position 0 also animates.
     */
    private int lastPosition = -1;

    public ByGenreAdapter(Context context, int animationType) {
        super(ITEM_CALLBACK);
        this.context = context;
        this.animationType = animationType;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemGenreBinding binding = ItemGenreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Media media = getItem(position);
        // Pages not yet loaded can yield null placeholders, and those holders are left unbound.
        if (media != null) {
            holder.onBind(media, position);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ItemGenreBinding binding;

        ItemViewHolder(ItemGenreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void onBind(final Media media, final int position) {
            if (position > lastPosition) {
                ItemAnimation.animate(binding.getRoot(), position, animationType);
                lastPosition = position;
            }
            // Movies carry a title, series and anime a name.
            binding.movietitle.setText(media.getTitle() != null ? media.getTitle() : media.getName());
            if (media.getSubtitle() == null || media.getSubtitle().isEmpty()) {
                binding.substitle.setVisibility(View.GONE);
            } else {
                binding.substitle.setVisibility(View.VISIBLE);
                binding.substitle.setText(media.getSubtitle());
            }
            binding.hasNewEpisodes.setVisibility(media.getNewEpisodes() == 1 ? View.VISIBLE : View.GONE);
            Tools.onLoadMediaCoverAdapters(context, binding.itemMovieImage, media.getPosterPath());
            binding.rootLayout.setOnClickListener(v -> {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra(DetailActivity.EXTRA_MOVIE_ID, Integer.parseInt(media.getId()));
                intent.putExtra(DetailActivity.EXTRA_MOVIE_TYPE, media.getType());
                context.startActivity(intent);
            });
        }
    }
}
