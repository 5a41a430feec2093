package com.dravolia.ui.networks;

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
import com.dravolia.data.model.networks.Network;
import com.dravolia.data.repository.MediaRepository;
import com.dravolia.databinding.ItemNetworkBinding;
import com.dravolia.ui.home.adapters.ByGenreAdapter;
import com.dravolia.util.SpacingItemDecoration;
import com.dravolia.util.Tools;

import java.util.List;

/**
 * Binds networks to logo cards. Tapping one opens a full-screen dialog paging through that
 * network's titles, as the home screen's network banners do.
 */
public class NetworksAdapter extends RecyclerView.Adapter<NetworksAdapter.NetworkViewHolder> {

    private final MediaRepository mediaRepository;
    private List<Network> networkList;
    private Context context;

    public NetworksAdapter(MediaRepository mediaRepository) {
        this.mediaRepository = mediaRepository;
    }

    /**
     * Keeps the given list reference and context; the context hosts the dialog and must be a
     * LifecycleOwner (an activity).
     */
    public void addMain(List<Network> networkList, Context context) {
        this.networkList = networkList;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public NetworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemNetworkBinding binding = ItemNetworkBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new NetworkViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(NetworkViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return networkList != null ? networkList.size() : 0;
    }

    class NetworkViewHolder extends RecyclerView.ViewHolder {
        private final ItemNetworkBinding binding;

        NetworkViewHolder(ItemNetworkBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void onBind(final int position) {
            final Network network = networkList.get(position);
            binding.image.setContentDescription(network.getName());
            Tools.onLoadMediaCoverAdapters(context, binding.image, network.getLogoPath());
            binding.getRoot().setOnClickListener(v -> showNetworkDialog(network));
        }
    }

    private void showNetworkDialog(Network network) {
        ByGenreAdapter mAdapterGenreMovies = new ByGenreAdapter(context, 0);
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
        mGenreType.setText(network.getName());

        PagedList.Config config = (new PagedList.Config.Builder())
                .setEnablePlaceholders(false)
                .setPageSize(12)
                .setPrefetchDistance(2)
                .setInitialLoadSizeHint(12)
                .build();

        // The filter is "network-year-sort-genre-type" with "vide" for any, e.g.
        // "7-vide-vide-vide-movie"; without a type only the id is sent.
        String source;
        if (network.getType() != null && !network.getType().trim().isEmpty()) {
            source = network.getId() + "-vide-vide-vide-" + network.getType().trim();
        } else {
            source = String.valueOf(network.getId());
        }
        LiveData<PagedList<Media>> titles = (new LivePagedListBuilder<>(
                mediaRepository.networksListDataSourceFactory(source), config)).build();

        rvF.setLayoutManager(new GridLayoutManager(context, 3));
        rvF.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(context, 0), true));
        rvF.setAdapter(mAdapterGenreMovies);

        Observer<PagedList<Media>> titlesObserver = x -> {
            progr.setVisibility(View.GONE);
            mAdapterGenreMovies.submitList(x);
        };
        titles.observe((LifecycleOwner) context, titlesObserver);

        dialog.setOnDismissListener(d -> titles.removeObserver(titlesObserver));
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.findViewById(R.id.bt_close).setOnClickListener(v -> dialog.dismiss());
    }
}
