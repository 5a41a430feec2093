/*
 * Shows a list of Media items as movie cards in a RecyclerView. addMain supplies the list and a
 * Context and asks for a full rebind. onCreateViewHolder inflates one ItemMovieBinding per card,
 * and onBindViewHolder hands the position to the holder's onBind. onBind fills in the title,
 * subtitle, badges, rating, poster and genre, and wires clicks that open DetailActivity with the
 * item's id and type. The Context stored by addMain is used for toasts, intents and image loading.
 */
package com.dravolia.ui.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.data.local.entity.Media;
import com.dravolia.data.model.genres.Genre;
import com.dravolia.databinding.ItemMovieBinding;
import com.dravolia.ui.detail.DetailActivity;
import com.dravolia.util.Tools;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainViewHolder> {
    private List<Media> mediaList;
    private Context context;
    /**
     * Read on every bind, so it must be set before rows are bound to take effect on them.
     */
    public boolean isGrid = false;

    public MainAdapter() {
    }


    /**
     * notifyDataSetChanged redraws every row, because the whole list reference is replaced and no
     * finer change is known.
     */
    public void addMain(List<Media> mediaList, Context context) {
        this.mediaList = mediaList;
        this.context = context;
        notifyDataSetChanged();
    }


    @Override

    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMovieBinding binding = ItemMovieBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MainViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        holder.onBind(position);
    }


    @Override
    public int getItemCount() {
        // Until addMain runs the list is null, so the count is 0 and onBind never reads a null
        // list.
        if (mediaList != null) {
            return mediaList.size();
        } else {
            return 0;
        }
    }

    /**
     * Non-static inner class, so onBind reads the adapter's isGrid, mediaList and context
     * directly.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        private final ItemMovieBinding binding;

        MainViewHolder(ItemMovieBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void onBind(final int position) {
            // In grid mode the card fills its cell. Height 0 with ratio 2:3 lets ConstraintLayout
            // derive the height from the width, for example 300 px wide gives 450 px tall.
            if (isGrid) {
                ViewGroup.LayoutParams mItemRootParams = binding.rootLayout.getLayoutParams();
                mItemRootParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                binding.rootLayout.setLayoutParams(mItemRootParams);
                ConstraintLayout.LayoutParams mCardViewParams = (ConstraintLayout.LayoutParams) binding.cardView.getLayoutParams();
                mCardViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mCardViewParams.height = 0;
                mCardViewParams.dimensionRatio = "2:3";
                binding.cardView.setLayoutParams(mCardViewParams);
            }
            Media mainContent = mediaList.get(position);

            // Both null and empty subtitles hide the view, so an empty line takes no space.
            if (mainContent.getSubtitle() == null || mainContent.getSubtitle().isEmpty()) {
                binding.substitle.setVisibility(View.GONE);
            } else {
                binding.substitle.setVisibility(View.VISIBLE);
                binding.substitle.setText(mainContent.getSubtitle());

            }

            // A null type is mapped to "" because switching on a null String throws
            // NullPointerException. Types other than the three set no title or listeners here.
            switch (mainContent.getType() != null ? mainContent.getType() : "") {
                case "movie":

                    // Returning false leaves the long press unconsumed, so the touch can still end
                    // in a click.
                    binding.rootLayout.setOnLongClickListener(v -> {
                        Toast.makeText(context, "" + mainContent.getTitle(), Toast.LENGTH_SHORT).show();
                        return false;
                    });

                    binding.rootLayout.setOnClickListener(view -> {
                        // The id is stored as a String and parsed only on click, so a non-numeric
                        // id throws NumberFormatException at that moment, not during binding.
                        Intent myIntent = new Intent(context, DetailActivity.class);
                        // All three types pass the item's id and their type.
                        myIntent.putExtra(DetailActivity.EXTRA_MOVIE_ID, Integer.parseInt(mainContent.getId()));
                        myIntent.putExtra(DetailActivity.EXTRA_MOVIE_TYPE, "movie");
                        context.startActivity(myIntent);
                    });
                    // Movies show getTitle, while series and anime show getName.
                    binding.movietitle.setText(mainContent.getTitle());

                    break;
                case "serie":
                    binding.movietitle.setText(mainContent.getName());
                    binding.rootLayout.setOnLongClickListener(v -> {
                        Toast.makeText(context, "" + mainContent.getName(), Toast.LENGTH_SHORT).show();
                        return false;
                    });
                    binding.rootLayout.setOnClickListener(view -> {
                        Intent myIntent = new Intent(context, DetailActivity.class);
                        myIntent.putExtra(DetailActivity.EXTRA_MOVIE_ID, Integer.parseInt(mainContent.getId()));
                        myIntent.putExtra(DetailActivity.EXTRA_MOVIE_TYPE, "serie");
                        context.startActivity(myIntent);
                    });
                    break;
                case "anime":
                    binding.movietitle.setText(mainContent.getName());
                    binding.rootLayout.setOnLongClickListener(v -> {
                        Toast.makeText(context, "" + mainContent.getName(), Toast.LENGTH_SHORT).show();
                        return false;
                    });
                    binding.rootLayout.setOnClickListener(view -> {
                        Intent myIntent = new Intent(context, DetailActivity.class);
                        myIntent.putExtra(DetailActivity.EXTRA_MOVIE_ID, Integer.parseInt(mainContent.getId()));
                        myIntent.putExtra(DetailActivity.EXTRA_MOVIE_TYPE, "anime");
                        context.startActivity(myIntent);
                    });

                    break;

            }

            // The badge shows only when the flag is exactly 1; any other value hides it.
            if (mainContent.getNewEpisodes() == 1) {
                binding.hasNewEpisodes.setVisibility(View.VISIBLE);

            } else {
                binding.hasNewEpisodes.setVisibility(View.GONE);
            }
            if (mainContent.getPremuim() == 1) {
                binding.moviePremuim.setVisibility(View.VISIBLE);
            } else {
                binding.moviePremuim.setVisibility(View.GONE);
            }

            // The average is halved for the star bar, for example 7.4 gives 3.7 stars, while the
            // text keeps the unhalved value.
            binding.ratingBar.setRating(mainContent.getVoteAverage() / 2);
            binding.viewMovieRating.setText(String.valueOf(mainContent.getVoteAverage()));
            // The Context comes from addMain, not from the parent view.
            Tools.onLoadMediaCoverAdapters(context, binding.itemMovieImage, mainContent.getPosterPath());
            if (mainContent.getGenres() != null && !mainContent.getGenres().isEmpty()) {
                binding.mgenres.setVisibility(View.VISIBLE);

                // Each setText overwrites the last, so only the final genre's name remains shown.
                for (Genre genere : mainContent.getGenres()) {
                    binding.mgenres.setText(genere.getName());
                }
            } else {
                binding.mgenres.setVisibility(View.GONE);

            }
        }
    }
}
