/*
 * Shows paged titles in a grid and opens DetailActivity for the one tapped. The adapter binds each
 * loaded Media to a card, animating positions beyond any bound before. The static showInDialog
 * builds a full-screen dialog and turns the given DataSource.Factory into LiveData of PagedLists.
 * While the dialog is open, each list goes to the adapter passed in. Because that adapter is
 * passed in, one instance can serve several dialogs in turn.
 */
package com.dravolia.ui.home.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.R;
import com.dravolia.data.local.entity.Media;
import com.dravolia.databinding.ItemGenreBinding;
import com.dravolia.ui.detail.DetailActivity;
import com.dravolia.util.ItemAnimation;
import com.dravolia.util.SpacingItemDecoration;
import com.dravolia.util.Tools;

/**
 * Paged grid of titles (a genre, network or collection list); tapping one opens its details.
 */
public class ByGenreAdapter extends PagedListAdapter<Media, ByGenreAdapter.ItemViewHolder> {

    /**
     * Items match on equal id strings; when other fields differ, Media.equals makes it the same
     * item with new content.
     */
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
        // getItem also tells the PagedList which position is being read, which is how further
        // pages get requested.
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
            // Only positions beyond the furthest one reached animate: after binding 0 to 8,
            // scrolling back to 3 shows no animation. lastPosition is never reset, so a second
            // list on the same adapter animates only past the old maximum.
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
            // Only a value of exactly 1 shows the badge.
            binding.hasNewEpisodes.setVisibility(media.getNewEpisodes() == 1 ? View.VISIBLE : View.GONE);
            Tools.onLoadMediaCoverAdapters(context, binding.itemMovieImage, media.getPosterPath());
            binding.rootLayout.setOnClickListener(v -> {
                Intent intent = new Intent(context, DetailActivity.class);
                // The string id is parsed to int here: "123" gives 123, while a non-numeric id
                // throws when tapped.
                intent.putExtra(DetailActivity.EXTRA_MOVIE_ID, Integer.parseInt(media.getId()));
                intent.putExtra(DetailActivity.EXTRA_MOVIE_TYPE, media.getType());
                context.startActivity(intent);
            });
        }
    }

    /**
     * Shows the titles [source] pages, under [title], in a full-screen dialog on [adapter]; the
     * context hosts the dialog and must be a LifecycleOwner (an activity).
     */
    public static void showInDialog(Context context, String title, DataSource.Factory<Integer, Media> source,
                                    ByGenreAdapter adapter) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, since a window feature can only be requested before
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_movies_by_genres);
        dialog.setCancelable(true);
        // Transparent so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Full-screen size, copied over the current attributes and applied only after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        RecyclerView recyclerView = dialog.findViewById(R.id.rv_movies_genres);
        TextView titleView = dialog.findViewById(R.id.movietitle);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        titleView.setText(title);

        // Pages of 12 with a first load of 12, that is four rows of the three-column grid; the
        // next page is fetched once binding comes within 2 items of the end. With no placeholders,
        // lists hold only loaded items.
        PagedList.Config config = (new PagedList.Config.Builder())
                .setEnablePlaceholders(false)
                .setPageSize(12)
                .setPrefetchDistance(2)
                .setInitialLoadSizeHint(12)
                .build();
        LiveData<PagedList<Media>> titles = (new LivePagedListBuilder<>(source, config)).build();

        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(context, 0), true));
        // The same adapter may still hold another list; the first submit here replaces it.
        recyclerView.setAdapter(adapter);

        Observer<PagedList<Media>> titlesObserver = pagedList -> {
            // The spinner is hidden on the first list delivered, even an empty one.
            progressBar.setVisibility(View.GONE);
            adapter.submitList(pagedList);
        };
        // The cast fails with ClassCastException if the context is not a LifecycleOwner; observing
        // also stops when that owner is destroyed.
        titles.observe((LifecycleOwner) context, titlesObserver);

        // Without this, pages loaded after closing would still be submitted to the shared adapter.
        dialog.setOnDismissListener(d -> titles.removeObserver(titlesObserver));
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        // Dismissing here also runs the dismiss listener, which detaches the observer.
        dialog.findViewById(R.id.bt_close).setOnClickListener(v -> dialog.dismiss());
    }
}
