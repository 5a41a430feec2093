/*
 * Acts as an RxJava observer that, when an ExternalID arrives (its value is not read), offers the
 * servers of the first episode of the media's first season in a dialog and plays the one the user
 * picks. Streams with supportedHosts 0 are listed at once. Streams with supportedHosts 1 are
 * resolved through IxvaRiaSupportedHosts, each handing the shared list, adapter, dialog, counter
 * and total to its own finish callback. A pick either opens EmbedActivity or builds a MediaModel
 * for the player activity's playNext. State is shared through fields of the holder's adapter
 * (progressDialog, mediaGenre, mMediaModel), and errors show the no-stream dialog.
 */
package com.dravolia.ui.player.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixvaria.easyplexsupportedhosts.IxvaRiaSupportedHosts;
import com.dravolia.R;
import com.dravolia.data.local.entity.Media;
import com.dravolia.data.model.episode.EpisodeStream;
import com.dravolia.data.model.genres.Genre;
import com.dravolia.data.model.media.MediaModel;
import com.dravolia.data.model.substitles.ExternalID;
import com.dravolia.ui.player.activities.IxvaRiaMainPlayer;
import com.dravolia.ui.player.activities.EmbedActivity;
import com.dravolia.ui.splash.SplashActivity;
import com.dravolia.util.Constants;
import com.dravolia.util.DialogHelper;
import com.dravolia.util.Tools;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

class AnimesListAdapter$NextPlayMoviesViewHolder$2 implements Observer<ExternalID> {
    /**
     * Gives access to the adapter's context, settings and the shared fields this observer writes.
     */
    final AnimesListAdapter.NextPlayMoviesViewHolder holder;
    /**
     * Media whose first season and first episode supply every value passed to the player.
     */
    final Media media;

    AnimesListAdapter$NextPlayMoviesViewHolder$2(final AnimesListAdapter.NextPlayMoviesViewHolder holder,
            final Media media) {
        this.holder = holder;
        this.media = media;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ExternalID externalID) {
        // Everything below reads get(0) of both the seasons and the episodes lists, so at least
        // one season with at least one episode is required; otherwise a toast is shown and nothing
        // else happens.
        if (media.getSeasons() == null || media.getSeasons().isEmpty() || media.getSeasons().get(0).getEpisodes() == null || media.getSeasons().get(0).getEpisodes().isEmpty()) {
            Toast.makeText(holder.animesListAdapter.context, "لا توجد سيرفرات متوفرة", Toast.LENGTH_SHORT).show();
            return;
        }
        String tvseasonid = String.valueOf(media.getSeasons().get(0).getId());
        Integer currentep = Tools.parseInteger(media.getSeasons().get(0).getEpisodes().get(0).getEpisodeNumber());
        Integer id;
        String currentepname = media.getSeasons().get(0).getEpisodes().get(0).getName();
        String currenteptmdbnumber;
        // The episode number prefers the episode id, then its tmdbId, each only when non-null and
        // non-zero. With neither, the key string is hashed: media id 12, season "1" and episode
        // "3" give the key "12_1_3".
        if (media.getSeasons().get(0).getEpisodes().get(0).getId() != null && media.getSeasons().get(0).getEpisodes().get(0).getId() != 0) {
            id = media.getSeasons().get(0).getEpisodes().get(0).getId();
            currenteptmdbnumber = String.valueOf(id);
        } else if (media.getSeasons().get(0).getEpisodes().get(0).getTmdbId() != null && media.getSeasons().get(0).getEpisodes().get(0).getTmdbId() != 0) {
            id = media.getSeasons().get(0).getEpisodes().get(0).getTmdbId();
            currenteptmdbnumber = String.valueOf(id);
        } else {
            // No usable id: derive a stable number from media id, season and episode
            currenteptmdbnumber = String.valueOf(Math.abs((media.getId() + "_" + media.getSeasons().get(0).getSeasonNumber() + "_" + media.getSeasons().get(0).getEpisodes().get(0).getEpisodeNumber()).hashCode()));
        }
        String currentseasons = media.getSeasons().get(0).getSeasonNumber();
        String currentseasonsNumber = media.getSeasons().get(0).getSeasonNumber();
        // The same number fills both the imdb and the tmdb slots of the MediaModel.
        String currentepimdb = currenteptmdbnumber;
        String artwork = media.getSeasons().get(0).getEpisodes().get(0).getStillPath();
        String type = "anime";
        // Season "1", episode "3" and name "Pilot" give "S01E3 : Pilot".
        String name = "S0" + currentseasons + "E" + media.getSeasons().get(0).getEpisodes().get(0).getEpisodeNumber() + " : " + media.getSeasons().get(0).getEpisodes().get(0).getName();
        // The context must be an IxvaRiaMainPlayer, or this cast throws ClassCastException.
        String serieCover = ((IxvaRiaMainPlayer) holder.animesListAdapter.context).getPlayerController().getMediaCoverHistory();
        Integer episodeHasRecap = media.getSeasons().get(0).getEpisodes().get(0).getHasrecap();
        Integer episodeRecapStartIn = media.getSeasons().get(0).getEpisodes().get(0).getSkiprecapStartIn();

        // The loop leaves mediaGenre holding the last genre's name; with no genres the earlier
        // value stays.
        if (media.getGenres() != null && !media.getGenres().isEmpty() && media.getGenres() != null) {
            for (Genre genre : media.getGenres()) {
                holder.animesListAdapter.mediaGenre = genre.getName();
            }
        }

        if (media.getSeasons() != null && !media.getSeasons().isEmpty() && media.getSeasons().get(0).getEpisodes() != null && !media.getSeasons().get(0).getEpisodes().isEmpty() && media.getSeasons().get(0).getEpisodes().get(0).getVideos() != null && !media.getSeasons().get(0).getEpisodes().get(0).getVideos().isEmpty()) {

            List<EpisodeStream> videos = media.getSeasons().get(0).getEpisodes().get(0).getVideos();
            // The adapter and every host-resolution callback share this list; each call on the
            // wrapper takes the list's lock.
            final List<AnimesListAdapter$NextPlayMoviesViewHolder$2$1QualityItemAdapter> allQualities = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

            // The adapter reads allQualities directly, so items added later show up after
            // notifyDataSetChanged.
            final ArrayAdapter<AnimesListAdapter$NextPlayMoviesViewHolder$2$1QualityItemAdapter> adapter = new AnimesListAdapter$NextPlayMoviesViewHolder$2$1(this, holder.animesListAdapter.context, android.R.layout.select_dialog_item, allQualities);

            // Stored on the adapter so the cancel button below and the later dismiss calls act on
            // the same dialog; it cannot be closed with back or an outside touch.
            ProgressDialog progressDialog2 = new ProgressDialog(holder.animesListAdapter.context, R.style.AlertDialogStyle2);
            progressDialog2.setCancelable(false);
            progressDialog2.setMessage("يرجى الإنتظار....");
            holder.animesListAdapter.progressDialog = progressDialog2;

            holder.animesListAdapter.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "الغاء", (DialogInterface.OnClickListener) (dialogInterface, i) -> {
                if (holder.animesListAdapter.progressDialog.isShowing()) {
                    holder.animesListAdapter.progressDialog.dismiss();
                }
            });

            // Returning here keeps a dialog from being shown for an activity window that is
            // closing.
            if (((Activity) holder.animesListAdapter.context).isFinishing() || ((Activity) holder.animesListAdapter.context).isDestroyed()) {
                return;
            }
            holder.animesListAdapter.progressDialog.show();

            AlertDialog.Builder builder = new AlertDialog.Builder(holder.animesListAdapter.context, R.style.MyAlertDialogTheme);
            View dialogView = LayoutInflater.from(holder.animesListAdapter.context).inflate(R.layout.dialog_server_selection, null);
            ListView listView = dialogView.findViewById(R.id.list_view_servers);
            listView.setAdapter(adapter);
            builder.setView(dialogView);
            // Created now but shown only once at least one item is in the list.
            final AlertDialog qualitiesDialog = builder.create();

            if (qualitiesDialog.getWindow() != null) {
                qualitiesDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            // A missing vote average becomes 0.0f rather than reaching the parser.
            float voteAverage = media.getSeasons().get(0).getEpisodes().get(0).getVoteAverage() != null
                    ? Tools.parseVoteAverage(media.getSeasons().get(0).getEpisodes().get(0).getVoteAverage()) : 0.0f;

            if (media.getGenres() != null) {
                for (Genre genre : media.getGenres()) {
                    holder.animesListAdapter.mediaGenre = genre.getName();
                }
            }

            final Media media1 = media;
            // Runs on a pick. It closes the list and, before playing, writes the stream's header
            // and user agent to static fields. A null value writes an empty string, so a value
            // from an earlier stream is not kept.
            listView.setOnItemClickListener((parent, view, i, viewId) -> {
                qualitiesDialog.dismiss();
                AnimesListAdapter$NextPlayMoviesViewHolder$2$1QualityItemAdapter selected = adapter.getItem(i);
                if (selected.stream.getHeader() != null) {
                    Constants.PLAYER_HEADER = selected.stream.getHeader();
                } else {
                    Constants.PLAYER_HEADER = "";
                }
                if (selected.stream.getUseragent() != null) {
                    Constants.PLAYER_USER_AGENT = selected.stream.getUseragent();
                } else {
                    Constants.PLAYER_USER_AGENT = "";
                }

                // An embed value of 1 opens the URL in EmbedActivity under the "link" extra; any
                // other value plays inside the current player activity.
                if (selected.stream.getEmbed() == 1) {
                    Intent intent = new Intent(holder.animesListAdapter.context, EmbedActivity.class);
                    intent.putExtra("link", selected.url);
                    holder.animesListAdapter.context.startActivity(intent);
                } else {
                    int hls = selected.stream.getHls();
                    int drm = selected.stream.getDrm();
                    String Drmuuid = selected.stream.getDrmuuid();
                    String Drmlicenceuri = selected.stream.getDrmlicenceuri();
                    // The chosen server and URL are combined with the episode values captured
                    // above; the result is kept on the adapter before being passed to playNext.
                    holder.animesListAdapter.mMediaModel = MediaModel.media(media1.getId(), null, selected.stream.getServer(), type, name, selected.url, artwork, null, currentep, currentseasons, currentepimdb, tvseasonid, currentepname, currentseasonsNumber, null, currenteptmdbnumber, media1.getPremuim(), hls, null, media1.getImdbExternalId(), serieCover, episodeHasRecap, episodeRecapStartIn, holder.animesListAdapter.mediaGenre, media1.getName(), voteAverage, Drmuuid, Drmlicenceuri, drm);
                    ((IxvaRiaMainPlayer) holder.animesListAdapter.context).playNext(holder.animesListAdapter.mMediaModel);
                }
            });

            // First pass over the videos. A server "S1" with language "ar" is listed as "S1 - ar",
            // and a null server becomes "Direct Server".
            boolean hasDirect = false;
            for (EpisodeStream stream : videos) {
                if (stream.getSupportedHosts() == 0) {
                    String qName = (stream.getServer() != null) ? stream.getServer() : "Direct Server";
                    if (stream.getLang() != null) qName += " - " + stream.getLang();
                    allQualities.add(new AnimesListAdapter$NextPlayMoviesViewHolder$2$1QualityItemAdapter(this, qName, stream.getLink(), stream));
                    hasDirect = true;
                }
            }

            // With a direct stream the list appears at once. Without one, the progress dialog
            // stays up and the list is left to the host callbacks.
            if (hasDirect) {
                if (holder.animesListAdapter.progressDialog.isShowing()) {
                    holder.animesListAdapter.progressDialog.dismiss();
                }
                adapter.notifyDataSetChanged();
                if (!((Activity) holder.animesListAdapter.context).isFinishing() && !((Activity) holder.animesListAdapter.context).isDestroyed()) {
                    qualitiesDialog.show();
                }
            }

            // Both values go to every host callback. The count starts at 0 and this loop adds one
            // for each stream not sent for resolution. With 3 videos, 1 direct and 2 hosted, it is
            // 1 once the loop ends, against a total of 3.
            int totalServers = videos.size();
            java.util.concurrent.atomic.AtomicInteger completedCount = new java.util.concurrent.atomic.AtomicInteger(0);

            // Each hosted stream gets its own resolver. The API key is set only when it is
            // non-empty. The finish callback is registered inside the initialization callback,
            // before find starts the lookup for the stream's link.
            for (EpisodeStream stream : videos) {
                if (stream.getSupportedHosts() == 1) {
                    IxvaRiaSupportedHosts ixvaRiaSupportedHosts = new IxvaRiaSupportedHosts(holder.animesListAdapter.context);
                    if (holder.animesListAdapter.settingsManager.getSettings().getHxfileApiKey() != null && !holder.animesListAdapter.settingsManager.getSettings().getHxfileApiKey().isEmpty()) {
                        ixvaRiaSupportedHosts.setApikey(holder.animesListAdapter.settingsManager.getSettings().getHxfileApiKey());
                    }
                    ixvaRiaSupportedHosts.setMainApiServer(SplashActivity.apiBaseUrl);
                    ixvaRiaSupportedHosts.initializeApi(() -> {
                        ixvaRiaSupportedHosts.onFinish(new AnimesListAdapter$NextPlayMoviesViewHolder$2$2(this, stream, allQualities, adapter, qualitiesDialog, completedCount, totalServers));
                        ixvaRiaSupportedHosts.find(stream.getLink());
                    });
                } else {
                    // Streams that need no host resolution count as already completed
                    completedCount.incrementAndGet();
                }
            }
        } else {
            // Reached when there is no video to offer.
            Toast.makeText(holder.animesListAdapter.context, "لا توجد سيرفرات متوفرة", Toast.LENGTH_SHORT).show();
        }
    }

    @Override

    public void onError(Throwable e) {
        // Any error from the source ends in the helper's no-stream dialog instead of the server
        // list.
        DialogHelper.showNoStreamAvailable(holder.animesListAdapter.context);
    }

    @Override
    public void onComplete() {
    }
}
