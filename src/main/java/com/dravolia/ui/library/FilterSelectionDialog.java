/*
 * Builds and shows a one-shot list dialog with a title, a scrollable list of strings with the
 * current choice marked and, for more than four entries, a search box that filters by
 * case-insensitive substring. Each string is wrapped with its position in the caller's list, so
 * rows keep that position however the search narrows them. Tapping a row dismisses the dialog and
 * passes that original position and the text to the caller's listener. The adapter owns a separate
 * list, which the search handler replaces through updateList.
 */
package com.dravolia.ui.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to show a custom filter selection dialog.
 */
public class FilterSelectionDialog {

    /**
     * Receives the position in the list given to show, not the row's current position, together
     * with the row text.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position, String item);
    }

    public static void show(Context context, String title, List<String> items, int currentSelectedIndex, OnItemSelectedListener listener) {
        // A null context, a null list or an empty list returns without showing anything, so the
        // listener never fires.
        if (context == null || items == null || items.isEmpty()) return;

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_filter_selection);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Set width to 90% of screen
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent window background, so only the dialog layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(window.getAttributes());
            // Width is 90% of the display width in pixels; for example, a 1080-pixel-wide display
            // gives 972.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
            window.setAttributes(lp);
        }

        TextView tvTitle = dialog.findViewById(R.id.dialog_title);
        tvTitle.setText(title);

        View btnClose = dialog.findViewById(R.id.dialog_close);
        if (btnClose != null) {
            btnClose.setOnClickListener(v -> dialog.dismiss());
        }

        // Search views
        View searchContainer = dialog.findViewById(R.id.search_container);
        EditText searchInput = dialog.findViewById(R.id.search_input);
        ImageView searchClear = dialog.findViewById(R.id.search_clear);
        TextView noResultsText = dialog.findViewById(R.id.no_results_text);

        RecyclerView recyclerView = dialog.findViewById(R.id.rv_filter_options);

        // Build full indexed list
        List<FilterItem> allItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            allItems.add(new FilterItem(items.get(i), i));
        }

        // Show search only if enough items
        if (searchContainer != null) {
            // The search box shows only for five or more items, so the five sort options get it
            // and a four-item list would not.
            searchContainer.setVisibility(items.size() > 4 ? View.VISIBLE : View.GONE);
        }

        // Dynamic height: max 55% of screen
        final int maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.55);

        // Runs on every layout pass, but once a taller list is set to maxHeight the test fails, so
        // the params are set once per overflow. For example, a 2000-pixel-tall display caps the
        // list at 1100 pixels and it scrolls beyond that.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (recyclerView.getHeight() > maxHeight) {
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                params.height = maxHeight;
                recyclerView.setLayoutParams(params);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter gets a copy of allItems because updateList clears its own list, and sharing
        // allItems would empty the source that every later search filters. A row tap dismisses the
        // dialog before calling the listener.
        FilterOptionsAdapter adapter = new FilterOptionsAdapter(new ArrayList<>(allItems), currentSelectedIndex, (pos, text) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onItemSelected(pos, text);
            }
        });
        recyclerView.setAdapter(adapter);

        // Search functionality
        if (searchInput != null) {
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Trimmed and lower-cased so matching ignores case and surrounding spaces; an
                    // empty query restores every item.
                    String query = s == null ? "" : s.toString().trim().toLowerCase();
                    
                    // Show/hide clear button
                    if (searchClear != null) {
                        searchClear.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    List<FilterItem> filtered = new ArrayList<>();
                    if (query.isEmpty()) {
                        filtered.addAll(allItems);
                    } else {
                        for (FilterItem item : allItems) {
                            // Matched items keep their originalIndex; for example, typing "act"
                            // over ["Drama", "Action"] leaves one row whose tap reports position
                            // 1.
                            if (item.text != null && item.text.toLowerCase().contains(query)) {
                                filtered.add(item);
                            }
                        }
                    }

                    adapter.updateList(filtered);

                    // Show/hide no results
                    if (noResultsText != null) {
                        // Only toggled when the layout has a no-results view; without it, an empty
                        // search just leaves an empty list visible.
                        if (filtered.isEmpty()) {
                            noResultsText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            noResultsText.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {}
            });
        }

        // Clear button
        if (searchClear != null && searchInput != null) {
            // Setting empty text fires onTextChanged, which hides this button and restores the
            // full list.
            searchClear.setOnClickListener(v2 -> searchInput.setText(""));
        }

        dialog.show();
    }

    // Internal data class
    private static class FilterItem {
        final String text;
        final int originalIndex;
        FilterItem(String text, int originalIndex) {
            this.text = text;
            this.originalIndex = originalIndex;
        }
    }

    /**
     * Binds FilterItem rows and marks the one whose originalIndex equals selectedIndex.
     */
    private static class FilterOptionsAdapter extends RecyclerView.Adapter<FilterOptionsAdapter.ViewHolder> {
        private final List<FilterItem> items;
        /**
         * Compared with each item's originalIndex rather than its row position, so the mark stays
         * on the right item after filtering; -1 marks none.
         */
        private final int selectedIndex;
        private final OnItemSelectedListener listener;

        FilterOptionsAdapter(List<FilterItem> items, int selectedIndex, OnItemSelectedListener listener) {
            this.items = items;
            this.selectedIndex = selectedIndex;
            this.listener = listener;
        }

        /**
         * Clears and then refills the adapter's own list and redraws every row; passing that same
         * list in would clear it before it is copied.
         */
        void updateList(List<FilterItem> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_option, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            FilterItem item = items.get(position);
            holder.tvText.setText(item.text);

            // Check if this item is the selected one (by original index)
            boolean isSelected = (item.originalIndex == selectedIndex);
            if (isSelected) {
                holder.tvText.setTextColor(Color.parseColor("#FF3838")); // Red
                holder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                holder.tvText.setTextColor(Color.parseColor("#D8D8DF")); // Light Gray
                holder.ivCheck.setVisibility(View.GONE);
            }

            // Reports originalIndex rather than the adapter position, so callers can index their
            // own list with it.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemSelected(item.originalIndex, item.text);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the text and check views once per inflated row, so binding does not search the
         * view tree again.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvText;
            ImageView ivCheck;

            ViewHolder(View itemView) {
                super(itemView);
                tvText = itemView.findViewById(R.id.option_text);
                ivCheck = itemView.findViewById(R.id.option_check);
            }
        }
    }
}
