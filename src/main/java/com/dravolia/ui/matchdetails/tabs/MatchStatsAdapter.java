/*
 * Draws each match statistic as a row with the two values as text and two bars that share the
 * row's width in proportion to the numeric values. setStatsList swaps in a new list and redraws.
 * onBindViewHolder parses the values and sets the bars' LinearLayout weights, and StatViewHolder
 * caches the views.
 */
package com.dravolia.ui.matchdetails.tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.R;
import com.dravolia.data.model.match.Statistic;

import java.util.ArrayList;
import java.util.List;

public class MatchStatsAdapter extends RecyclerView.Adapter<MatchStatsAdapter.StatViewHolder> {

    private List<Statistic> statsList = new ArrayList<>();

    public void setStatsList(List<Statistic> statsList) {
        this.statsList = statsList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_stat, parent, false);
        return new StatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StatViewHolder holder, int position) {
        Statistic stat = statsList.get(position);
        holder.tvStatName.setText(stat.getStatName());

        // The values arrive as strings and are shown unchanged; only the bar weights use the
        // parsed numbers.
        String homeValStr = stat.getHomeValue();
        String awayValStr = stat.getAwayValue();

        holder.tvHomeVal.setText(homeValStr);
        holder.tvAwayVal.setText(awayValStr);

        float homeWeight = 0;
        float awayWeight = 0;

        // A percent sign is stripped before parsing, so "60%" against "40%" gives weights 60 and
        // 40, a 60:40 split.
        try {
            String cleanHome = homeValStr.replace("%", "").trim();
            String cleanAway = awayValStr.replace("%", "").trim();
            
            homeWeight = Float.parseFloat(cleanHome);
            awayWeight = Float.parseFloat(cleanAway);
        } catch (Exception e) {
            homeWeight = 0;
        }

        // Both weights at zero, from "0" against "0" or from a parse failure, become 1 against 1,
        // so the bars split evenly.
        if (homeWeight == 0 && awayWeight == 0) {
            homeWeight = 1f;
            awayWeight = 1f;
        }

        // The cast requires the bars to sit directly in a LinearLayout; setting the params again
        // makes the new weight apply on the next layout.
        LinearLayout.LayoutParams paramsHome = (LinearLayout.LayoutParams) holder.viewBarHome.getLayoutParams();
        paramsHome.weight = homeWeight;
        holder.viewBarHome.setLayoutParams(paramsHome);

        LinearLayout.LayoutParams paramsAway = (LinearLayout.LayoutParams) holder.viewBarAway.getLayoutParams();
        paramsAway.weight = awayWeight;
        holder.viewBarAway.setLayoutParams(paramsAway);
    }

    @Override
    public int getItemCount() {
        // Returns zero if setStatsList was given null.
        return statsList == null ? 0 : statsList.size();
    }

    static class StatViewHolder extends RecyclerView.ViewHolder {
        TextView tvStatName, tvHomeVal, tvAwayVal;
        View viewBarHome, viewBarAway;

        public StatViewHolder(@NonNull View itemView) {
            super(itemView);
            tvStatName = itemView.findViewById(R.id.tv_stat_name);
            tvHomeVal = itemView.findViewById(R.id.tv_stat_home);
            tvAwayVal = itemView.findViewById(R.id.tv_stat_away);
            viewBarHome = itemView.findViewById(R.id.view_bar_home);
            viewBarAway = itemView.findViewById(R.id.view_bar_away);
        }
    }
}
