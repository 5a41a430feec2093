package com.dravolia.ui.collections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.data.model.collections.MediaCollection;
import com.dravolia.data.repository.MediaRepository;
import com.dravolia.databinding.ItemSearchCollectionBinding;
import com.dravolia.ui.home.adapters.ByGenreAdapter;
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
        // The one ByGenreAdapter shows whichever collection was opened last.
        ByGenreAdapter.showInDialog(context, collection.getName(),
                mediaRepository.collectionsListDataSourceFactory(collection.getId()), byGenreAdapter);
    }
}
