/*
 * Shows Media items from a paged list, and DiffUtil compares old and new pages so only changed
 * rows are rebound. All holders share one counter, lastPosition, which limits the entry animation
 * to positions beyond any shown before. The constructor's context is used both to inflate rows and
 * to load posters through Tools.
 */
package com.dravolia.ui.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.data.local.entity.Media;
import com.dravolia.databinding.ItemGenreBinding;
import com.dravolia.util.ItemAnimation;
import com.dravolia.util.Tools;

/**
 * Paged adapter of the library grids: each title's poster and name. Movies carry their name in
 * title, the other types in name.
 */
public class ItemAdapter extends PagedListAdapter<Media, ItemAdapter.ItemViewHolder> {

    /**
     * Items with the same id count as the same row; equals then decides whether that row must be
     * rebound, so only a change Media.equals detects refreshes a row.
     */
    private static final DiffUtil.ItemCallback<Media> ITEM_CALLBACK = new DiffUtil.ItemCallback<Media>() {
        @Override
        public boolean areItemsTheSame(Media oldItem, Media newItem) {
            // Ids are compared with equals as objects, not by reference.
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
     * Highest position animated so far; -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    public ItemAdapter(Context context, int animationType) {
        super(ITEM_CALLBACK);
        this.context = context;
        this.animationType = animationType;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemGenreBinding binding = ItemGenreBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Media media = getItem(position);
        // Pages not loaded yet give null placeholders, left unbound.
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
            // Each position animates once, the first time it is shown.
            if (position > lastPosition) {
                ItemAnimation.animate(binding.getRoot(), position, animationType);
                // Scrolling back finds positions at or below this value and skips the animation:
                // after rows 0 to 11 have shown, rebinding row 5 is not animated.
                lastPosition = position;
            }
            Tools.onLoadMediaCoverAdapters(context, binding.itemMovieImage, media.getPosterPath());
            // Uses name when title is null, so an item with only a name still shows text.
            binding.movietitle.setText(media.getTitle() != null ? media.getTitle() : media.getName());
        }
    }
}
