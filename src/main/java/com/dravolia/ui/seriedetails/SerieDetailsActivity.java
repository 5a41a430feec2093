package com.dravolia.ui.seriedetails;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dravolia.data.local.entity.Media;
import com.dravolia.ui.detail.DetailActivity;

/**
 * The older screens' entry to a series' details: they pass the card's Media under "movie". The
 * details themselves are the program's DetailActivity, which takes the id and the type "serie".
 */
public class SerieDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Media media = (Media) getIntent().getSerializableExtra("movie");
        if (media != null) {
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra(DetailActivity.EXTRA_MOVIE_ID, Integer.parseInt(media.getId()));
            intent.putExtra(DetailActivity.EXTRA_MOVIE_TYPE, "serie");
            startActivity(intent);
        }
        finish();
    }
}
