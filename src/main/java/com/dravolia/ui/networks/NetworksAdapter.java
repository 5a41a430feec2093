package com.dravolia.ui.networks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.data.model.networks.Network;
import com.dravolia.data.repository.MediaRepository;
import com.dravolia.databinding.ItemNetworkBinding;
import com.dravolia.ui.home.adapters.ByGenreAdapter;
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
        // The filter is "network-year-sort-genre-type" with "vide" for any, e.g.
        // "7-vide-vide-vide-movie"; without a type only the id is sent.
        String source;
        if (network.getType() != null && !network.getType().trim().isEmpty()) {
            source = network.getId() + "-vide-vide-vide-" + network.getType().trim();
        } else {
            source = String.valueOf(network.getId());
        }
        ByGenreAdapter.showInDialog(context, network.getName(),
                mediaRepository.networksListDataSourceFactory(source), new ByGenreAdapter(context, 0));
    }
}
