/*
 * Feeds a RecyclerView from a list of Cast objects handed over through addMain, which also stores
 * the context used for loading photos and starting the detail screen. CastViewHolder is an inner
 * class, so onBind reads castList and context from the adapter at bind time rather than keeping
 * its own copies. Before the first addMain the list is null, the adapter reports zero rows, and
 * nothing binds or uses the context.
 */
package com.dravolia.ui.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.data.model.credits.Cast;
import com.dravolia.databinding.ItemPopularCastersBinding;
import com.dravolia.ui.cast.CastDetailActivity;
import com.dravolia.util.Tools;

import java.util.List;

/**
 * Binds actors to round photo cards with their name; tapping one opens the actor's details.
 */
public class PopularCastersAdapter extends RecyclerView.Adapter<PopularCastersAdapter.CastViewHolder> {

    /**
     * Held by reference, so the caller's list object is the adapter's data.
     */
    private List<Cast> castList;
    private Context context;

    /**
     * Keeps the given list reference and context; a null list gives zero items.
     */
    public void addMain(List<Cast> castList, Context context) {
        this.castList = castList;
        this.context = context;
        // Redraws every row, since no range of changed items is known.
        notifyDataSetChanged();
    }

    @Override
    public CastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemPopularCastersBinding binding = ItemPopularCastersBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CastViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CastViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // Null until addMain runs, so no row is bound before then.
        return castList != null ? castList.size() : 0;
    }

    class CastViewHolder extends RecyclerView.ViewHolder {
        private final ItemPopularCastersBinding binding;

        CastViewHolder(ItemPopularCastersBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void onBind(final int position) {
            final Cast cast = castList.get(position);
            binding.casttitle.setText(cast.getName());
            // The genre line of the shared row layout is hidden for actors.
            binding.mgenres.setVisibility(View.GONE);
            Tools.onLoadCastAvatar(context, binding.itemCastImage, cast.getProfilePath());
            // Each bind installs a new listener, so a recycled row opens the actor it shows now,
            // passed to the detail screen by id.
            binding.rootLayout.setOnClickListener(v -> {
                Intent intent = new Intent(context, CastDetailActivity.class);
                intent.putExtra(CastDetailActivity.EXTRA_CAST_ID, cast.getId());
                context.startActivity(intent);
            });
        }
    }
}
