/*
 * Lists series as movie cards. Tapping a card opens DetailActivity for that series with the type
 * "serie", and a long press shows its name in a toast. addLatest swaps in a new list and context
 * and rebinds everything. Each bind sets the subtitle, new-episode and premium badges, title,
 * rating, poster and genre views from one Media item.
 */
package com.dravolia.ui.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.data.local.entity.Media;
import com.dravolia.data.model.genres.Genre;
import com.dravolia.databinding.ItemMovieBinding;
import com.dravolia.ui.detail.DetailActivity;
import com.dravolia.util.Tools;

import java.util.List;

public class LatestseriesAdapter extends RecyclerView.Adapter<LatestseriesAdapter.MainViewHolder> {

    /**
     * Null until addLatest is called, and getItemCount treats null as empty. The list is stored as
     * given, not copied.
     */
    private List<Media> seriesList;
    /**
     * Used for the toast, the detail intent and poster loading, so addLatest must run before any
     * bind.
     */
    private Context context;



    public void addLatest(List<Media> seriesList, Context context) {
        this.seriesList = seriesList;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(ItemMovieBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        if (seriesList != null) {

            return seriesList.size();
        } else {

            return 0;
        }
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        private final ItemMovieBinding binding;

        MainViewHolder(ItemMovieBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }

        void onBind(final int position) {
            final Media series = seriesList.get(position);
            // Hides the subtitle when it is null or empty, so a recycled card does not keep an
            // earlier subtitle.
            if (series.getSubtitle() != null && !series.getSubtitle().isEmpty()) {
                binding.substitle.setVisibility(View.VISIBLE);
                binding.substitle.setText(series.getSubtitle());
            } else {
                binding.substitle.setVisibility(View.GONE); 
            }

            // Handle has_new_episodes badge
            if (series.getNewEpisodes() == 1) {
                // The badge shows only when the flag is exactly 1; any other value hides it.
                binding.hasNewEpisodes.setVisibility(View.VISIBLE);
            } else {
                binding.hasNewEpisodes.setVisibility(View.GONE);
            }

            if (series.getPremuim() == 1) {
                binding.moviePremuim.setVisibility(View.VISIBLE);
            } else {
                binding.moviePremuim.setVisibility(View.GONE);
            }

            binding.movietitle.setText(series.getName());
            binding.rootLayout.setOnLongClickListener(v -> {
                Toast.makeText(context, "" + series.getName(), Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed, so other handling of it can
                // still run.
                return false;
            });

            binding.rootLayout.setOnClickListener(view -> {
                Intent i = new Intent(context, DetailActivity.class);
                // Integer.parseInt throws NumberFormatException when the series id is not a whole
                // number.
                i.putExtra(DetailActivity.EXTRA_MOVIE_ID, Integer.parseInt(series.getId()));
                i.putExtra(DetailActivity.EXTRA_MOVIE_TYPE, "serie");
                context.startActivity(i);
            });
            if (series.getPremuim() == 1) {
                binding.moviePremuim.setVisibility(View.VISIBLE);
            } else {
                binding.moviePremuim.setVisibility(View.GONE);
            }

            // The star bar shows half the vote average, e.g. 7.0 gives 3.5 stars, while the text
            // keeps the unhalved 7.0.
            binding.ratingBar.setRating(series.getVoteAverage() / 2.0F);
            binding.viewMovieRating.setText(String.valueOf(series.getVoteAverage()));
            Tools.onLoadMediaCoverAdapters(context, binding.itemMovieImage, series.getPosterPath());
            // The genre view is hidden when the list is null or empty.
            if (series.getGenres() != null && !series.getGenres().isEmpty()) {
                binding.mgenres.setVisibility(View.VISIBLE);
                for (Genre genre : series.getGenres()) {
                    binding.mgenres.setText(genre.getName());
                }
            } else {
                binding.mgenres.setVisibility(View.GONE);
            }

        }
    }
}
