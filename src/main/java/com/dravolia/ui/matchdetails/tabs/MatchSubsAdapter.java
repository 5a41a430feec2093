/*
 * Lists the substitute players of a match, one row each, with a photo, shirt number, shortened
 * name and position label. The caller sets the whole list at once, and each bind fills a row from
 * one LineupPlayer.
 */
package com.dravolia.ui.matchdetails.tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravolia.R;
import com.dravolia.data.model.match.LineupPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MatchSubsAdapter extends RecyclerView.Adapter<MatchSubsAdapter.SubViewHolder> {

    /**
     * May become null, because setSubsList stores its argument as is; getItemCount treats null as
     * zero rows.
     */
    private List<LineupPlayer> subsList = new ArrayList<>();

    /**
     * Redraws all rows; no per-item diff is computed.
     */
    public void setSubsList(List<LineupPlayer> subsList) {
        this.subsList = subsList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_match_sub_player, parent, false);
        return new SubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubViewHolder holder, int position) {
        LineupPlayer player = subsList.get(position);
        
        // Show only the last part of a multi-word name
        String fullName = player.getPlayerName();
        String displayName = fullName;
        // Splits on single spaces and keeps the last piece, so "First Middle Last" shows "Last"; a
        // one-word or null name is shown unchanged.
        if (fullName != null && fullName.contains(" ")) {
            String[] parts = fullName.split(" ");
            displayName = parts[parts.length - 1]; // last name
        }

        holder.tvName.setText(displayName);
        holder.tvNumber.setText(String.valueOf(player.getPlayerNumber()));

        // Format Position
        String pos = player.getPosition();
        // The one-letter codes G, D, M and F are matched ignoring case and mapped to Arabic role
        // labels. Any other value, null included, is shown as it came.
        if ("G".equalsIgnoreCase(pos)) {
            holder.tvPosition.setText("حارس");
        } else if ("D".equalsIgnoreCase(pos)) {
            holder.tvPosition.setText("مدافع");
        } else if ("M".equalsIgnoreCase(pos)) {
            holder.tvPosition.setText("وسط");
        } else if ("F".equalsIgnoreCase(pos)) {
            holder.tvPosition.setText("هجوم");
        } else {
            holder.tvPosition.setText(pos);
        }

        // Load sub photo
        Glide.with(holder.itemView.getContext())
                .load(player.getPhoto())
                .placeholder(R.drawable.bg_circle_time)
                .into(holder.ivPhoto);
    }

    @Override
    public int getItemCount() {
        // Guards against the null list that setSubsList allows.
        return subsList == null ? 0 : subsList.size();
    }

    static class SubViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivPhoto;
        TextView tvNumber;
        TextView tvName;
        TextView tvPosition;

        public SubViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_sub_photo);
            tvNumber = itemView.findViewById(R.id.tv_sub_number);
            tvName = itemView.findViewById(R.id.tv_sub_name);
            tvPosition = itemView.findViewById(R.id.tv_sub_position);
        }
    }
}
