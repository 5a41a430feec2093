package com.dravolia.ui.collections;

import android.app.Dialog;
import android.content.Context;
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
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.R;
import com.dravolia.data.local.entity.Media;
import com.dravolia.data.model.collections.MediaCollection;
import com.dravolia.data.repository.MediaRepository;
import com.dravolia.databinding.ItemSearchCollectionBinding;
import com.dravolia.ui.home.adapters.ByGenreAdapter;
import com.dravolia.util.SpacingItemDecoration;
import com.dravolia.util.Tools;

import java.util.List;

/**
 * Binds collections to poster cards with their name. Tapping one opens a full-screen dialog that
 * pages through the collection's titles in the given ByGenreAdapter.
 */
public class CollectionsAdapter extends RecyclerView.Adapter<CollectionsAdapter.CollectionViewHolder> {

    private final MediaRepository mediaRepository;
    private final ByGenreAdapter byGenreAdapter;
    private List<MediaCollection> collectionList;
    private Context context;

    public CollectionsAdapter(MediaRepository mediaRepository, ByGenreAdapter byGenreAdapter) {
        this.mediaRepository = mediaRepository;
        this.byGenreAdapter = byGenreAdapter;
    }

    /**
     * Keeps the given list reference and context; the context hosts the dialog and must be a
     * LifecycleOwner (an activity).
     */
    public void addMain(List<MediaCollection> collectionList, Context context) {
        this.collectionList = collectionList;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSearchCollectionBinding binding = ItemSearchCollectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CollectionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return collectionList != null ? collectionList.size() : 0;
    }

    class CollectionViewHolder extends RecyclerView.ViewHolder {
        private final ItemSearchCollectionBinding binding;

        CollectionViewHolder(ItemSearchCollectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void onBind(final int position) {
            final MediaCollection collection = collectionList.get(position);
            binding.tvCollectionTitle.setText(collection.getName());
            // The list reply carries no title count.
            binding.tvCollectionCount.setVisibility(View.GONE);
            Tools.onLoadMediaCoverAdapters(context, binding.itemCollectionImage, collection.getPosterPath());
            binding.rootLayout.setOnClickListener(v -> showCollectionDialog(collection));
        }
    }

    private void showCollectionDialog(MediaCollection collection) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_movies_by_genres);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        RecyclerView rvF = dialog.findViewById(R.id.rv_movies_genres);
        TextView mGenreType = dialog.findViewById(R.id.movietitle);
        ProgressBar progr = dialog.findViewById(R.id.progressBar);
        mGenreType.setText(collection.getName());

        PagedList.Config config = (new PagedList.Config.Builder())
                .setEnablePlaceholders(false)
                .setPageSize(12)
                .setPrefetchDistance(2)
                .setInitialLoadSizeHint(12)
                .build();
        LiveData<PagedList<Media>> titles = (new LivePagedListBuilder<>(
                mediaRepository.collectionsListDataSourceFactory(collection.getId()), config)).build();

        rvF.setLayoutManager(new GridLayoutManager(context, 3));
        rvF.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(context, 0), true));
        // The one ByGenreAdapter shows whichever collection was opened last.
        rvF.setAdapter(byGenreAdapter);

        Observer<PagedList<Media>> titlesObserver = x -> {
            progr.setVisibility(View.GONE);
            byGenreAdapter.submitList(x);
        };
        titles.observe((LifecycleOwner) context, titlesObserver);

        dialog.setOnDismissListener(d -> titles.removeObserver(titlesObserver));
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.findViewById(R.id.bt_close).setOnClickListener(v -> dialog.dismiss());
    }
}
