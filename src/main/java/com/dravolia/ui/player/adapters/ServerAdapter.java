/*
 * Shows a list of streaming server entries as rows, each with a coloured status dot and a label,
 * and passes taps on usable rows to a click listener. onCreateViewHolder inflates the row layout,
 * the holder finds its two views once, and onBindViewHolder sets the label, colours and click
 * handler from the entry's current state each time a row is bound.
 */
package com.dravolia.ui.player.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.R;
import com.dravolia.data.model.stream.ServerStatus;

import java.util.List;

/**
 * Adapter for display list of available streaming servers.
 */
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ServerViewHolder> {

    public interface OnServerClickListener {
        void onServerClick(ServerStatus serverStatus, int position);
    }

    /**
     * Kept as passed in, not copied, so changes the caller makes appear only after the adapter is
     * notified.
     */
    private final List<ServerStatus> serverList;
    private final OnServerClickListener listener;

    public ServerAdapter(List<ServerStatus> serverList, OnServerClickListener listener) {
        this.serverList = serverList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ServerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_server_status, parent, false);
        return new ServerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServerViewHolder holder, int position) {
        ServerStatus serverStatus = serverList.get(position);
        
        // Label display
        String label = "";
        // The label falls back in order: quality name, then the media stream's server, then a
        // 1-based number, so position 0 with neither set shows "Server 1".
        if (serverStatus.getQualityName() != null) {
            label = serverStatus.getQualityName();
        } else if (serverStatus.getMediaStream().getServer() != null) {
            label = serverStatus.getMediaStream().getServer();
        } else {
            label = "Server " + (position + 1);
        }
        // The state checks below run in order playing, ready, failed, loading, so an entry that is
        // both playing and ready gets the blue active style, and only the first match applies.
        holder.tvServerName.setText(label);
        
        // Styling for status
        if (serverStatus.isPlaying()) {
            // Active server styling
            holder.ivStatusDot.setColorFilter(Color.parseColor("#2196F3")); // blue
            holder.tvServerName.setTextColor(Color.parseColor("#2196F3"));
            // Alpha is set in every branch because holders are reused, and a row could otherwise
            // keep an earlier row's dimming.
            holder.itemView.setAlpha(1f);
        } else if (serverStatus.isReady()) {
            // Ready / Ready to click server styling
            holder.ivStatusDot.setColorFilter(Color.parseColor("#4CAF50")); // green
            holder.tvServerName.setTextColor(Color.WHITE);
            holder.itemView.setAlpha(1f);
        } else if (serverStatus.isFailed()) {
            // Failed / failed server styling
            holder.ivStatusDot.setColorFilter(Color.parseColor("#F44336")); // red
            holder.tvServerName.setTextColor(Color.GRAY);
            // Failed and idle rows are dimmed to 0.6, and loading rows only to 0.8.
            holder.itemView.setAlpha(0.6f);
        } else if (serverStatus.isLoading()) {
            // Loading styling
            holder.ivStatusDot.setColorFilter(Color.parseColor("#FF9800")); // orange
            holder.tvServerName.setTextColor(Color.WHITE);
            holder.itemView.setAlpha(0.8f);
        } else {
            // Idle/Untested server styling
            holder.ivStatusDot.setColorFilter(Color.GRAY);
            holder.tvServerName.setTextColor(Color.WHITE);
            holder.itemView.setAlpha(0.6f);
        }
        
        holder.itemView.setOnClickListener(v -> {
            // Only rows that are ready and not already playing report a tap; taps on any other
            // row, or with no listener, do nothing.
            if (listener != null && (serverStatus.isReady() && !serverStatus.isPlaying())) {
                listener.onServerClick(serverStatus, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return serverList != null ? serverList.size() : 0;
    }

    public static class ServerViewHolder extends RecyclerView.ViewHolder {
        ImageView ivStatusDot;
        TextView tvServerName;

        public ServerViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looking the views up once here saves a search of the row's view tree on each bind.
            ivStatusDot = itemView.findViewById(R.id.iv_status_dot);
            tvServerName = itemView.findViewById(R.id.tv_server_name);
        }
    }
}
