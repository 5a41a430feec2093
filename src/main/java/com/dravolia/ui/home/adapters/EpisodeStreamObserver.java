/*
 * Turns the server response for a tapped latest episode into playback. onNext first checks that
 * the first returned episode has videos. If no cast session is connected and
 * egyplayer.player_intern_showw is 0, it opens IxvaRiaMainPlayer with every server, then stores a
 * History row in the background. Otherwise it either builds a server-choice dialog or plays a
 * single link taken from the media's own fields. The dialog path fills one list shared by the
 * local click handler and one EpisodeHostFinishListener per host server: direct links go in right
 * away, host links are resolved later. It also writes the static Constants header and user agent
 * and the adapter's mediaGenre and progressDialog fields.
 */
package com.dravolia.ui.home.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.ixvaria.easyplexsupportedhosts.IxvaRiaSupportedHosts;
import com.dravolia.R;
import com.dravolia.data.local.entity.History;
import com.dravolia.data.model.MovieResponse;
import com.dravolia.data.model.episode.EpisodeStream;
import com.dravolia.data.model.episode.LatestEpisodes;
import com.dravolia.data.model.genres.Genre;
import com.dravolia.data.model.media.MediaModel;
import com.dravolia.egyplayer;
import com.dravolia.ui.player.activities.IxvaRiaMainPlayer;
import com.dravolia.ui.player.activities.EmbedActivity;
import com.dravolia.ui.player.cast.GoogleServicesHelper;
import com.dravolia.ui.splash.SplashActivity;
import com.dravolia.util.Constants;
import com.dravolia.util.DialogHelper;
import com.dravolia.util.Tools;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receives the MovieResponse for one episode tap and routes it to playback. Only onNext and
 * onError do work; the subscribe and complete callbacks are left empty.
 */
class EpisodeStreamObserver implements Observer<MovieResponse> {
    /**
     * Holder whose seriesAdapter supplies the context, settings, auth, repository and disposables,
     * and the shared mediaGenre and progressDialog fields.
     */
    final SeriesWithNewEpisodesAdapter.StreamingViewHolder viewHolder;
    /**
     * Episode metadata used for player extras, history and the single-link path; the response
     * supplies only the stream list.
     */
    final LatestEpisodes media;
    /**
     * Adapter position, stored in the MediaModel and History and passed to every
     * startStreamFromDialog call.
     */
    final int position;

    EpisodeStreamObserver(final SeriesWithNewEpisodesAdapter.StreamingViewHolder viewHolder,
                          final LatestEpisodes media,
                          final int position) {
        this.viewHolder = viewHolder;
        this.media = media;
        this.position = position;
    }

    /**
     * The Disposable is ignored, so this observer never cancels its own request.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(MovieResponse movieResponse) {

        // Check if episode has available streams
        if (movieResponse.getEpisodes() == null || movieResponse.getEpisodes().isEmpty() ||
            movieResponse.getEpisodes().get(0).getVideos() == null || 
            movieResponse.getEpisodes().get(0).getVideos().isEmpty()) {
            // Only the first episode in the response is checked. A null or empty episode list or
            // video list shows the no-stream dialog and ends onNext.
            DialogHelper.showNoStreamAvailable(viewHolder.seriesAdapter.context);
            return;
        }
        List<EpisodeStream> videos = movieResponse.getEpisodes().get(0).getVideos();
        // Stays null unless Google services are available and a session exists. Any exception from
        // the lookup is swallowed, which also leaves it null, so playback falls back to the local
        // path instead of failing.
        CastSession castSession = null;
        try {
            if (GoogleServicesHelper.available(viewHolder.seriesAdapter.context))
                castSession = CastContext.getSharedInstance(viewHolder.seriesAdapter.context)
                        .getSessionManager()
                        .getCurrentCastSession();
        } catch (Exception e) {
            // Silently ignore cast availability check errors
        }
        // The direct path needs both no connected cast session and player_intern_showw == 0. Every
        // other case, including a connected cast session, goes to the else branch.
        boolean shouldStartPlayer = castSession == null || !castSession.isConnected();
        if (shouldStartPlayer && egyplayer.player_intern_showw == 0) {
            // The whole video list goes to the player as one JSON string with index 0, so the
            // player starts on the first server and still holds the others.
            String stream = new Gson().toJson(videos);
            final Intent playerIntent = new Intent(viewHolder.seriesAdapter.context, IxvaRiaMainPlayer.class);
            playerIntent.putExtra("_enable_chromecast_", true);
            playerIntent.putExtra("EXTRA_ALL_SERVERS", stream);
            playerIntent.putExtra("EXTRA_SERVER_INDEX", 0);
            // Each pass overwrites mediaGenre, so it ends with the last genre's name. A null or
            // empty list leaves whatever an earlier tap stored.
            if (media.getGenres() != null && !media.getGenres().isEmpty()) {
                for (Genre genre : media.getGenres()) {
                    viewHolder.seriesAdapter.mediaGenre = genre.getName();
                }
            }
            final String imdbID = media.getImdbExternalId();
            final String currentepname = media.getEpisodeName();
            final int seasondbId = media.getSeasonId();
            int currentSeason = media.getSeasonNumber();
            String currealName = media.getName();
            String currenttmdbId = String.valueOf(media.getId());
            float vote_avrage = (float) media.getVoteAverage();
            // Label shared by the player and history. Example: season 2, episode 5 named "Pilot"
            // gives "SE2EP5 : Pilot".
            final String streamTite = "SE" + media.getSeasonNumber() + "EP" + media.getEpisodeNumber() + " : " + media.getEpisodeName();
            final String movieType = "1";
            // Positional factory call; the episode id is passed twice as a string, and the literal
            // "null" is a string, not a null reference.
            MediaModel mediaModel = MediaModel.media(String.valueOf(media.getId()), null, null, movieType, streamTite, "null"
                    , media.getStillPath(), null, media.getEpisodeNumber(),
                    String.valueOf(media.getSeasonNumber()), String.valueOf(media.getEpisodeId()),
                    String.valueOf(media.getSeasonId()), currentepname, media.getSeasonsName(), position, String.valueOf(media.getEpisodeId()).toString(),
                    media.getPremuim(), media.getHls(), null, imdbID, media.getPosterPath(), media.getHasrecap(), media.getSkiprecapStartIn(), viewHolder.seriesAdapter.mediaGenre, media.getName(), vote_avrage, media.getDrmuuid(), media.getDrmlicenceuri(), media.getDrm());
            playerIntent.putExtra("ixvaria_media_key", mediaModel);
            playerIntent.putExtra("isLive", false);
            // The player starts before the history row is written, so a failed insert cannot stop
            // playback.
            viewHolder.seriesAdapter.context.startActivity(playerIntent);
            //save the selection
            History history = new History(String.valueOf(media.getId()), String.valueOf(media.getId()), media.getPosterPath(), streamTite, "", "");
            history.setSerieName(currealName);
            history.setPosterPath(media.getPosterPath());
            history.setTitle(streamTite);
            history.setBackdropPath(media.getStillPath());
            history.setEpisodeNmber(String.valueOf(media.getEpisodeNumber()));
            history.setSeasonsId(String.valueOf(seasondbId));
            history.setSeasondbId(seasondbId);
            history.setPosition(position);
            history.setType("1");
            history.setTmdbId(currenttmdbId);
            history.setEpisodeId(String.valueOf(media.getEpisodeId()));
            history.setEpisodeName(media.getEpisodeName());
            history.setEpisodeTmdb(String.valueOf(media.getEpisodeId()));
            history.setSerieId(currenttmdbId);
            history.setCurrentSeasons(String.valueOf(currentSeason));
            history.setSeasonsNumber(media.getSeasonsName());
            history.setImdbExternalId(imdbID);
            history.setPremuim(media.getPremuim());
            history.setVoteAverage(vote_avrage);
            history.setMediaGenre(viewHolder.seriesAdapter.mediaGenre);
            // The insert runs on the IO scheduler. It is added to the adapter's
            // compositeDisposable, so clearing that container cancels a pending save. subscribe()
            // is given no callbacks.
            viewHolder.seriesAdapter.compositeDisposable.add(Completable.fromAction(() -> viewHolder.seriesAdapter.mediaRepository.addhistory(history))
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                    ));
        } else {
            // A setting of 1 shows a server-choice list. Any other value plays one link straight
            // from the media fields and the first video.
            if (viewHolder.seriesAdapter.settingsManager.getSettings().getServerDialogSelection() == 1) {
                // Synchronized list of server qualities
                List<EpisodeQualityItem> allQualities = Collections.synchronizedList(new ArrayList<>());
                ArrayAdapter<EpisodeQualityItem> adapter = new EpisodeQualityAdapter
                        (EpisodeStreamObserver.this, viewHolder.seriesAdapter.context, android.R.layout.select_dialog_item, allQualities);

                // Show a non-cancelable progress dialog with a cancel button
                final ProgressDialog progressDialog = new ProgressDialog(viewHolder.seriesAdapter.context, R.style.AlertDialogStyle2);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("يرجى الإنتظار....");
                viewHolder.seriesAdapter.progressDialog = progressDialog;
                viewHolder.seriesAdapter.progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE,
                        "الغاء",
                        (dialog, which) -> {
                            if (viewHolder.seriesAdapter.progressDialog.isShowing()) {
                                viewHolder.seriesAdapter.progressDialog.dismiss();
                            }
                        });
                // Only show the dialog while the activity is alive
                if (!((android.app.Activity) viewHolder.seriesAdapter.context).isFinishing() &&
                    !((android.app.Activity) viewHolder.seriesAdapter.context).isDestroyed()) {
                    viewHolder.seriesAdapter.progressDialog.show();
                } else {
                    return; // Exit early if activity is finishing or destroyed
                }

                // Built now but shown only once entries exist; each host listener also receives
                // this dialog.
                AlertDialog.Builder b = new AlertDialog.Builder(viewHolder.seriesAdapter.context, R.style.MyAlertDialogTheme);
                final LayoutInflater inflater = LayoutInflater.from(viewHolder.seriesAdapter.context);
                @SuppressLint("InflateParams")
                final View dialogView = inflater.inflate(R.layout.dialog_server_selection, null);
                final ListView list = dialogView.findViewById(R.id.list_view_servers);
                list.setAdapter(adapter);
                b.setView(dialogView);
                final AlertDialog qualitiesDialog = b.create();
                // The dialog window may be null
                if (qualitiesDialog.getWindow() != null) {
                    qualitiesDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }

                // textPosition indexes the adapter, which is backed by allQualities. The list
                // dialog is dismissed before any player starts.
                list.setOnItemClickListener((parent, view, textPosition, id) -> {
                    qualitiesDialog.dismiss();
                    // on select
                    EpisodeQualityItem selected = adapter.getItem(textPosition);
                    // The header and user agent go into static Constants, so they apply to
                    // whatever plays next. Null becomes "" so values from an earlier stream do not
                    // carry over.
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
                    if (media.getGenres() != null) {
                        for (Genre genre : media.getGenres()) {
                            viewHolder.seriesAdapter.mediaGenre = genre.getName();
                        }
                    }

                    // An embed value of 1 opens EmbedActivity with the chosen url and skips the
                    // cast and player checks.
                    if (selected.stream.getEmbed() == 1) {
                        Intent intent = new Intent(viewHolder.seriesAdapter.context, EmbedActivity.class);
                        intent.putExtra("link", selected.url);
                        viewHolder.seriesAdapter.context.startActivity(intent);
                    } else {
                        // Same guarded lookup as above: errors or missing Google services leave
                        // the session null.
                        CastSession castSession2 = null;
                        try {
                            if (GoogleServicesHelper.available(viewHolder.seriesAdapter.context)){
                                CastContext castContext =  CastContext.getSharedInstance(viewHolder.seriesAdapter.context);
                                castSession2 = castContext.getSessionManager().getCurrentCastSession();
                            }

                        } catch (Exception e) {
                            // Silently ignore cast availability check errors
                        }
                        if (castSession2 != null && castSession2.isConnected()) {
                            // A connected session sends the chosen url to the receiver instead of
                            // starting a local player.
                            viewHolder.onLoadChromcast(media, castSession2, selected.url);
                        } else {
                            // With e5er7alplayer 1 and player_intern_showw 0, a bottom chooser
                            // appears; with player_intern_showw not 0, the url goes straight to
                            // startStreamFromDialog.
                            if (egyplayer.e5er7alplayer == 1) {
                                if (egyplayer.player_intern_showw == 0) {
                                    // Non-cancelable, so the chooser closes only through a player
                                    // button or bt_close. Each player button dismisses it after
                                    // handing over the url.
                                    final Dialog dialog = new Dialog(viewHolder.seriesAdapter.context);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog_bottom_stream);
                                    dialog.setCancelable(false);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    // Copies the window's current attributes and changes only
                                    // gravity and size. They are applied after show() below.
                                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                    lp.copyFrom(dialog.getWindow().getAttributes());
                                    lp.gravity = Gravity.BOTTOM;
                                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                    dialog.findViewById(R.id.vlc).setOnClickListener(v -> {
                                        Tools.streamLatestEpisodeFromVlc(viewHolder.seriesAdapter.context, selected.url, media, viewHolder.seriesAdapter.settingsManager);
                                        // The dialog is dismissed once a player is chosen.
                                        dialog.dismiss();
                                    });
                                    dialog.findViewById(R.id.mxPlayer).setOnClickListener(v -> {
                                        Tools.streamLatestEpisodeFromMxPlayer(viewHolder.seriesAdapter.context, selected.url, media, viewHolder.seriesAdapter.settingsManager);
                                        dialog.dismiss();
                                    });
                                    dialog.findViewById(R.id.webCast).setOnClickListener(v -> {
                                        Tools.streamLatestEpisodeFromMxWebcast(viewHolder.seriesAdapter.context, selected.url, media, viewHolder.seriesAdapter.settingsManager);
                                        dialog.dismiss();
                                    });
                                    dialog.findViewById(R.id.ixvariaPlayer)
                                            .setOnClickListener(v -> {
                                                viewHolder.startStreamFromDialog(media, position, selected.url);
                                                dialog.dismiss();
                                            });
                                    dialog.show();
                                    dialog.getWindow().setAttributes(lp);
                                    // Closes the chooser without starting anything.
                                    dialog.findViewById(R.id.bt_close).setOnClickListener(v -> dialog.dismiss());
                                } else {
                                    viewHolder.startStreamFromDialog(media, position, selected.url);
                                }
                            } else {
                                // With e5er7alplayer not 1, users whose getPremuim() is 1 get
                                // startStreamFromDialog and all others get the webcast helper.
                                if (viewHolder.seriesAdapter.authManager.getUserInfo().getPremuim() == 1){
                                    viewHolder.startStreamFromDialog(media, position, selected.url);
                                } else{
                                    Tools.streamLatestEpisodeFromMxWebcast(viewHolder.seriesAdapter.context, selected.url, media, viewHolder.seriesAdapter.settingsManager);
                                }
                            }
                        }
                    }
                });

                // Servers with supportedHosts 0 are listed at once. Example: server "S1" with lang
                // "EN" gives "S1 - EN"; a null server name gives "Direct Server".
                boolean hasDirectLink = false;

                // Add direct links first
                for (EpisodeStream server : videos) {
                    if (server.getSupportedHosts() == 0) {
                        // Direct link - add immediately
                        String qualityName = "Direct Server";
                        if (server.getServer() != null) {
                            qualityName = server.getServer();
                        }
                        if (server.getLang() != null) {
                            qualityName = qualityName + " - " + server.getLang();
                        }
                        allQualities.add(new EpisodeQualityItem(EpisodeStreamObserver.this, qualityName, server.getLink(), server));
                        hasDirectLink = true;
                    }
                }

                // If we have direct links, show dialog immediately
                if (hasDirectLink) {
                    if (viewHolder.seriesAdapter.progressDialog.isShowing()) {
                        viewHolder.seriesAdapter.progressDialog.dismiss();
                    }
                    adapter.notifyDataSetChanged();
                    // Only show the dialog while the activity is alive
                    if (!((android.app.Activity) viewHolder.seriesAdapter.context).isFinishing() &&
                        !((android.app.Activity) viewHolder.seriesAdapter.context).isDestroyed()) {
                        qualitiesDialog.show();
                    }
                }

                // Resolve supported host servers; completedCount counts every processed server
                final int totalServers = videos.size();
                AtomicInteger completedCount = new AtomicInteger(0);
                
                for (EpisodeStream server : videos) {
                    if (server.getSupportedHosts() == 1) {
                        // Each host server gets its own IxvaRiaSupportedHosts instance, so
                        // several lookups never share listener state.
                        IxvaRiaSupportedHosts ixvaRiaSupportedHosts = new IxvaRiaSupportedHosts(viewHolder.seriesAdapter.context);

                        // The API key is set only when the setting is neither null nor empty.
                        if (viewHolder.seriesAdapter.settingsManager.getSettings().getHxfileApiKey() != null
                                && !viewHolder.seriesAdapter.settingsManager.getSettings().getHxfileApiKey().isEmpty()) {
                            ixvaRiaSupportedHosts.setApikey(viewHolder.seriesAdapter.settingsManager.getSettings().getHxfileApiKey());
                        }
                        ixvaRiaSupportedHosts.setMainApiServer(SplashActivity.apiBaseUrl);
                        // The finish listener is attached and find() called only inside the
                        // initializeApi callback, so the listener is in place before the lookup
                        // starts.
                        ixvaRiaSupportedHosts.initializeApi(() -> {
                            ixvaRiaSupportedHosts.onFinish(new EpisodeHostFinishListener(EpisodeStreamObserver.this, server, allQualities, adapter, qualitiesDialog, completedCount, totalServers));
                            ixvaRiaSupportedHosts.find(server.getLink());
                        });
                        continue;
                    }
                    completedCount.incrementAndGet();
                }

            } else {
                // Single-link path: only the first video's hls flag is copied onto media; the
                // header, user agent, embed flag, host flag and link below come from media itself.
                media.setHls(movieResponse.getEpisodes().get(0).getVideos().get(0).getHls());

                if (media.getHeader() != null) {
                    Constants.PLAYER_HEADER = media.getHeader();
                } else {
                    Constants.PLAYER_HEADER = "";
                }

                if (media.getUseragent() != null) {
                    Constants.PLAYER_USER_AGENT = media.getUseragent();
                } else {
                    Constants.PLAYER_USER_AGENT = "";
                }

                if (media.getGenres() != null) {
                    for (Genre genre : media.getGenres()) {
                        viewHolder.seriesAdapter.mediaGenre = genre.getName();
                    }
                }

                // Checked in order: embed, then supported host, then cast, then the player dialog.
                // The first two use media.getLink(); the dialog uses the first video's link.
                if (media.getEmbed().equals("1")) {
                    viewHolder.startStreamFromEmbed(media.getLink());
                } else if (media.getSupportedHosts() == 1) {
                    viewHolder.startSupportedHostsStream(media, media.getLink());
                } else {
                    // Errors in this lookup also fall back to the local player.
                    CastSession castSession2 = null;
                    try {
                        if (GoogleServicesHelper.available(viewHolder.seriesAdapter.context)) {
                            castSession2 = CastContext.getSharedInstance(viewHolder.seriesAdapter.context).getSessionManager().getCurrentCastSession();
                        }
                    } catch (Exception e) {
                        // Silently ignore cast availability check errors
                    }
                    if (castSession2 != null && castSession2.isConnected()) {
                        viewHolder.startStreamCasting(media);
                    } else {
                        viewHolder.startStreamFromDialog(media, position, movieResponse.getEpisodes().get(0).getVideos().get(0).getLink());
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Any error in the request shows the same no-stream dialog as an empty result, with no
        // retry.
        DialogHelper.showNoStreamAvailable(viewHolder.seriesAdapter.context);
    }

    @Override
    public void onComplete() {

    }
}
