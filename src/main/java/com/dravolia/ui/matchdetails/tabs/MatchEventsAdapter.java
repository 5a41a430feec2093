/*
 * Renders a match's event timeline as RecyclerView rows, each showing the minute plus one side of
 * a two-sided row. setEventList swaps in a new list and redraws everything. onBindViewHolder picks
 * the home or away half from the event's side, fills the player and detail text, and lets setIcon
 * choose the drawable from the event type. EventViewHolder caches the row's views so binding does
 * no lookups.
 */
package com.dravolia.ui.matchdetails.tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.R;
import com.dravolia.data.model.match.Event;

import java.util.ArrayList;
import java.util.List;

public class MatchEventsAdapter extends RecyclerView.Adapter<MatchEventsAdapter.EventViewHolder> {

    /**
     * Starts empty so getItemCount reports zero before any data arrives; setEventList stores the
     * list it is given rather than a copy.
     */
    private List<Event> eventList = new ArrayList<>();

    public void setEventList(List<Event> eventList) {
        this.eventList = eventList;
        // Rebinds every row, since no per-item difference is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_event, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        Event event = eventList.get(position);

        // Builds the minute label: time 45 with no extra time gives "45'", and time 45 with extra
        // 2 gives "45+2'".
        String timeStr = event.getTime() + "'";
        if (event.getTimeExtra() != null) {
            timeStr = event.getTime() + "+" + event.getTimeExtra() + "'";
        }
        holder.tvTime.setText(timeStr);

        // Only a side of "home", in any case, uses the home half; any other value, including null,
        // is drawn on the away half. Both halves' visibility is set every time because recycled
        // holders keep the state of their previous row.
        if ("home".equalsIgnoreCase(event.getTeamSide())) {
            holder.layoutHome.setVisibility(View.VISIBLE);
            holder.layoutAway.setVisibility(View.GONE);

            holder.tvHomePlayer.setText(event.getPlayer());
            // A present, non-empty assist replaces the detail text; otherwise the detail is shown
            // even when it is null.
            if (event.getAssist() != null && !event.getAssist().isEmpty()) {
                holder.tvHomeDetail.setText(event.getAssist());
            } else {
                holder.tvHomeDetail.setText(event.getDetail());
            }

            setIcon(holder.ivHomeIcon, event.getType(), event.getDetail());

        } else {
            holder.layoutHome.setVisibility(View.GONE);
            holder.layoutAway.setVisibility(View.VISIBLE);

            holder.tvAwayPlayer.setText(event.getPlayer());
            if (event.getAssist() != null && !event.getAssist().isEmpty()) {
                holder.tvAwayDetail.setText(event.getAssist()); 
            } else {
                holder.tvAwayDetail.setText(event.getDetail());
            }

            setIcon(holder.ivAwayIcon, event.getType(), event.getDetail());
        }
    }

    /**
     * Maps the event type, compared without case, to an icon. Goals, cards and substitutions get
     * their own drawables, and any other type, including null, gets the goal drawable.
     */
    private void setIcon(ImageView imageView, String type, String detail) {
        if ("Goal".equalsIgnoreCase(type)) {
            imageView.setImageResource(R.drawable.ic_goal_soccer);
        } else if ("Card".equalsIgnoreCase(type)) {
            // Check if yellow or red based on detail
            if (detail != null && detail.contains("حمراء")) {
                imageView.setImageResource(R.drawable.ic_red_card);
            } else {
                imageView.setImageResource(R.drawable.ic_yellow_card);
            }
        } else if ("Subst".equalsIgnoreCase(type)) {
            imageView.setImageResource(R.drawable.ic_sub_arrows);
        } else {
            imageView.setImageResource(R.drawable.ic_goal_soccer); // Fallback icon
        }
    }

    @Override
    public int getItemCount() {
        // Guards against setEventList having been given null.
        return eventList == null ? 0 : eventList.size();
    }

    /**
     * Holds both halves of the row so the adapter can switch between them without inflating
     * another layout.
     */
    static class EventViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvHomePlayer, tvHomeDetail, tvAwayPlayer, tvAwayDetail;
        ImageView ivHomeIcon, ivAwayIcon;
        LinearLayout layoutHome, layoutAway;

        public EventViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_event_time);
            
            layoutHome = itemView.findViewById(R.id.layout_event_home);
            tvHomePlayer = itemView.findViewById(R.id.tv_home_player);
            tvHomeDetail = itemView.findViewById(R.id.tv_home_detail);
            ivHomeIcon = itemView.findViewById(R.id.iv_home_icon);

            layoutAway = itemView.findViewById(R.id.layout_event_away);
            tvAwayPlayer = itemView.findViewById(R.id.tv_away_player);
            tvAwayDetail = itemView.findViewById(R.id.tv_away_detail);
            ivAwayIcon = itemView.findViewById(R.id.iv_away_icon);
        }
    }
}
