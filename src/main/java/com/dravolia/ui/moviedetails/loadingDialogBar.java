/*
 * Shows a modal loading dialog whose layout has a title TextView, and removes it again on request.
 * ShowDialog builds and shows a new Dialog each time and keeps it in a field that hideDialog later
 * dismisses.
 */
package com.dravolia.ui.moviedetails;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.dravolia.R;

/**
 * Simple cancelable loading dialog showing a title.
 *
 * Two-step usage: ShowDialog(title) presents the loading view, hideDialog()
 * dismisses it.
 */
public class loadingDialogBar {

    Context context;
    Dialog dialog;

    public loadingDialogBar(Context context) {
        this.context = context;
    }

    public void ShowDialog(String title) {
        // A new Dialog is built on every call and replaces the earlier reference.
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog);
        // The window background is transparent, so only the layout's own shapes are visible around
        // the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView titleTExtView = dialog.findViewById(R.id.textView);
        titleTExtView.setText(title);
        // Cancelable lets the user dismiss it with the back key without hideDialog being called.
        dialog.setCancelable(true);
        dialog.create();
        dialog.show();
    }

    public void hideDialog() {
        // ShowDialog must run first, because dialog is only assigned there and is null before
        // that.
        dialog.dismiss();
    }
}
