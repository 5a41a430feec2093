/*
 * Handles the episode response for a tapped latest-episode item and decides how that episode is
 * played. onNext checks that the first returned episode has videos, then takes one of three paths.
 * If no cast session is connected and egyplayer.player_intern_showw is 0, it opens
 * IxvaRiaMainPlayer with every server and saves a History row. If the server-dialog setting is 1,
 * it builds a server list: streams that need no host resolution are added at once, and
 * supported-host streams are added later through onHostInitialized. Otherwise it plays media's own
 * link. State is shared through the adapter (context, progressDialog, mediaGenre, disposables) and
 * through the static Constants header and user agent, which are set before playback.
 */
package com.dravolia.ui.home.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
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
 * Handles one response subscription. onSubscribe and onComplete do nothing, so all the work
 * happens in onNext, in onError and in the host callbacks registered by onHostInitialized.
 */
final class StreamingEpisodeObserver implements Observer<MovieResponse> {

    /**
     * Supplies the context, settings, auth and repository access, and the mutable progressDialog
     * and mediaGenre fields that several callbacks here read and overwrite.
     */
    private final AnimesWithNewEpisodesAdapter adapter;
    /**
     * Gives access to the cast, normal-stream and supported-host launchers.
     */
    private final AnimesWithNewEpisodesAdapter.StreamingViewHolder viewHolder;
    /**
     * The tapped episode. Its ids and names feed MediaModel and History, and its link, header and
     * embed flag drive the direct-play path.
     */
    private final LatestEpisodes media;

    StreamingEpisodeObserver(AnimesWithNewEpisodesAdapter adapter,
                             AnimesWithNewEpisodesAdapter.StreamingViewHolder viewHolder,
                             LatestEpisodes media) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.media = media;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(MovieResponse value) {


        // Only the first episode's video list is used. A null or empty list at either level shows
        // the no-stream dialog and returns, and this guard is what makes the later get(0) calls on
        // the response valid.
        if (value.getEpisodes() == null || value.getEpisodes().isEmpty() || value.getEpisodes().get(0).getVideos() == null || value.getEpisodes().get(0).getVideos().isEmpty()) {
            DialogHelper.showNoStreamAvailable(adapter.context);
            return;
        }


        List<EpisodeStream> streams = value.getEpisodes().get(0).getVideos();


        CastSession mCastSession;
        // Any exception from the Cast framework is treated the same as having no session, so
        // playback falls through to the local paths.
        try {
            mCastSession = GoogleServicesHelper.available(
                    adapter.context)
                    ? CastContext.getSharedInstance(adapter.context).getSessionManager().getCurrentCastSession()
                    : null;
        } catch (Exception e) {
            mCastSession = null;
        }

        // True only when there is no connected cast session and player_intern_showw is 0. For
        // example, a connected session makes this false whatever the flag holds.
        boolean playerInternal = !(mCastSession != null && mCastSession.isConnected()) && egyplayer.player_intern_showw == 0;


        if (playerInternal) {

            // The whole stream list is serialized so the player receives every server.
            // EXTRA_SERVER_INDEX 0 starts on the first one.
            String getServer = new Gson().toJson(streams);


            Intent intent = new Intent(adapter.context, IxvaRiaMainPlayer.class);
            //Available Servers
            intent.putExtra("_enable_chromecast_", true);
            intent.putExtra("EXTRA_ALL_SERVERS", getServer);
            intent.putExtra("EXTRA_SERVER_INDEX", 0);


            // Each iteration overwrites adapter.mediaGenre, so only the last genre survives. For
            // example, [Action, Drama] leaves "Drama", and that value is stored in both the
            // MediaModel and the History row.
            if (media.getGenres() != null && !media.getGenres().isEmpty()) {
                for (Genre genre : media.getGenres()) {
                    adapter.mediaGenre = genre.getName();
                }
            }

            int seasondbId = media.getAnimeSeasonId();

            String currentepname = media.getEpisodeName();
            String artwork = media.getStillPath();
            String type = "anime";
            media.getServer();

            // Builds the title used by the player and by history. For example, season 1, episode
            // 5, named "Arrival", gives "SE1EP5 : Arrival".
            String epName = "SE" + media.getSeasonNumber() + "EP" + media.getEpisodeNumber() + " : " + media.getEpisodeName();
            float voteAverage = media.getVoteAverage();


            // Positional factory call, so argument order matters. The anime episode id is passed
            // as a string in two slots, the season db id as a string, and the resume position as
            // 0.
            MediaModel mediaModel = MediaModel
                    .media(String.valueOf(media.getId()), null,
                            null, type,
                            epName, "null",
                            artwork, null,
                            media.getEpisodeNumber(),
                            String.valueOf(media.getSeasonNumber()),
                            String.valueOf(media.getAnimeEpisodeId()),
                            String.valueOf(seasondbId),
                            currentepname, media.getSeasonsName(), 0,
                            String.valueOf(media.getAnimeEpisodeId()), media.getPremuim()
                            , media.getHls(),
                            null, media.getImdbExternalId(), media.getPosterPath(), media.getHasrecap()
                            , media.getSkiprecapStartIn(),
                            adapter.mediaGenre, media.getName(), voteAverage, media.getDrmuuid(), media.getDrmlicenceuri(), media.getDrm());

            intent.putExtra("ixvaria_media_key", mediaModel);
            intent.putExtra("isLive", false);
            adapter.context.startActivity(intent);


            // The History row mirrors the MediaModel fields. Position 0 records the episode as
            // started from the beginning.
            History history = new History(String.valueOf(media.getId()), String.valueOf(media.getId()),
                    media.getStillPath(), epName, "", "");
            history.setVoteAverage(voteAverage);
            history.setSerieName(media.getName());
            history.setPosterPath(media.getPosterPath());
            history.setTitle(epName);
            history.setBackdropPath(media.getStillPath());
            history.setEpisodeNmber(String.valueOf(media.getEpisodeNumber()));
            history.setSeasonsId(String.valueOf(seasondbId));
            history.setSeasondbId(seasondbId);
            history.setType(type);
            history.setTmdbId(String.valueOf(media.getId()));
            history.setPosition(0);
            history.setEpisodeId(String.valueOf(media.getAnimeEpisodeId()));
            history.setEpisodeName(media.getEpisodeName());
            history.setEpisodeTmdb(String.valueOf(media.getAnimeEpisodeId()));

            history.setSerieId(String.valueOf(media.getId()));

            history.setCurrentSeasons(String.valueOf(media.getSeasonNumber()));
            history.setSeasonsId(String.valueOf(seasondbId));
            history.setSeasondbId(seasondbId);
            history.setSeasonsNumber(media.getSeasonsName());
            history.setImdbExternalId(media.getImdbExternalId());
            history.setPremuim(media.getPremuim());
            history.setMediaGenre(adapter.mediaGenre);
            // The repository write runs on Schedulers.io so no database work happens on the main
            // thread. The disposable goes into the adapter's composite so it is tied to the
            // adapter's lifetime.
            adapter.compositeDisposable.add(Completable.fromAction(() -> adapter.mediaRepository.addhistory(history))
                    .subscribeOn(Schedulers.io())
                    .subscribe());

        } else if (adapter.settingsManager.getSettings().getServerDialogSelection() == 1) {

            // video urls and qualities and other stuffs
            final List<StreamingQualityItem> qualities = Collections.synchronizedList(new ArrayList<>());
            //create the quality adapter


            ArrayAdapter<StreamingQualityItem> QualitiesAdapter = new QualityItemAdapter(this,
                    adapter.context, android.R.layout.select_dialog_item, qualities);


            //progress bar to show the status of checking the videos
            ProgressDialog progressDialog = new ProgressDialog(adapter.context, R.style.AlertDialogStyle2);
            // Stored on the adapter so that onHostInitialized's callbacks can test whether it is
            // still showing and dismiss it when the first resolved link arrives.
            adapter.progressDialog = progressDialog;

            // Back presses and outside taps do not close it; only the negative button does.
            adapter.progressDialog.setCancelable(false);

            adapter.progressDialog.setMessage("يرجى الإنتظار....");
            adapter.progressDialog.setButton(Dialog.BUTTON_NEGATIVE, "الغاء", (dialogInterface, i) -> {
                //dismiss the progress bar
                if (adapter.progressDialog.isShowing())
                    adapter.progressDialog.dismiss();
            });


            // If the activity is finishing or destroyed, the branch stops before any dialog is
            // shown or any host is resolved. The cast assumes adapter.context is an Activity.
            if (((Activity) adapter.context).isFinishing() || ((Activity) adapter.context).isDestroyed())
                return;
            adapter.progressDialog.show();

            //create the qualities dialog and setup its options

            androidx.appcompat.app.AlertDialog.Builder qualitiesDialogBuilder =
                    new androidx.appcompat.app.AlertDialog.Builder(adapter.context, R.style.MyAlertDialogTheme);

            //get dialog layout
            LayoutInflater li = LayoutInflater.from(adapter.context);
            // Inflated with no parent because the view becomes the dialog's content through
            // setView.
            View view = li.inflate(R.layout.dialog_server_selection, null);
            ListView listView = (ListView) view.findViewById(R.id.list_view_servers);
            listView.setAdapter(QualitiesAdapter);

            qualitiesDialogBuilder.setView(view);

            final androidx.appcompat.app.AlertDialog qualitiesDialog = qualitiesDialogBuilder.create();

            // A transparent window background lets the layout draw its own shape.
            if (qualitiesDialog.getWindow() != null)
                qualitiesDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            // The list is synchronized because rows are added both by the direct-stream loop below
            // and by the host callbacks, and clicks read them back through the adapter.
            listView.setOnItemClickListener((parent, view0, position, id) -> {


                // The dialog closes before the row is checked, so even a dead row leaves only the
                // no-stream dialog on screen.
                qualitiesDialog.dismiss();

                // The "Empty" placeholder added when every lookup fails has a null stream, so
                // tapping it lands in this no-stream branch.
                StreamingQualityItem selectedVideo = QualitiesAdapter.getItem(position);

                if (selectedVideo == null || selectedVideo.stream == null) {
                    DialogHelper.showNoStreamAvailable(adapter.context);
                    return;
                }

                // The player reads these statics. Resetting them to "" stops a previous stream's
                // header from carrying over.
                if (selectedVideo.stream.getHeader() != null) {
                    Constants.PLAYER_HEADER = selectedVideo.stream.getHeader();
                } else {
                    Constants.PLAYER_HEADER = "";
                }


                // Same reset rule for the user agent: a stream without one clears the old value.
                if (selectedVideo.stream.getUseragent() != null) {
                    Constants.PLAYER_USER_AGENT = selectedVideo.stream.getUseragent();
                } else {
                    Constants.PLAYER_USER_AGENT = "";
                }


                // This runs again at click time, so mediaGenre again ends up as the last genre's
                // name.
                if (media.getGenres() != null) {
                    for (Genre genre : media.getGenres()) {
                        adapter.mediaGenre = genre.getName();
                    }
                }


                // Embedded streams open EmbedActivity with the row's url, which is the resolved
                // url for supported hosts and the raw link otherwise.
                if (selectedVideo.stream.getEmbed() == 1) {
                    Intent intent = new Intent(adapter.context, EmbedActivity.class);
                    intent.putExtra("link", selectedVideo.url);
                    adapter.context.startActivity(intent);
                } else {
                    // The session is re-read at click time, so a cast connection made while the
                    // dialog was open is honoured.
                    CastSession localCastSession = null;
                    try {
                        if (GoogleServicesHelper.available(adapter.context)) {
                            CastContext mCastContext =
                                    CastContext.getSharedInstance(adapter.context);
                            localCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                        }
                    } catch (Exception e) {
                        localCastSession = null;
                    }

                    boolean castConnected = localCastSession != null && localCastSession.isConnected();
                    // Order of choice: a connected cast session first; then, if e5er7alplayer is
                    // 1, either the chooser sheet (player_intern_showw 0) or the normal stream;
                    // otherwise premium users get the normal stream and other users the webcast
                    // launcher.
                    if (castConnected) {
                        viewHolder.onLoadChromcast(media, localCastSession, selectedVideo.url);
                    } else if (egyplayer.e5er7alplayer == 1) {
                        if (egyplayer.player_intern_showw == 0) {
                            // The sheet is not cancelable, so it closes only through one of the
                            // four launch options or bt_close.
                            final Dialog bottomSheetDialog = new Dialog(adapter.context);
                            bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            bottomSheetDialog.setContentView(R.layout.dialog_bottom_stream);
                            bottomSheetDialog.setCancelable(false);
                            bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            // Starts from the window's current attributes, then pins the sheet to
                            // the bottom at full width and height. These are applied after show().
                            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(bottomSheetDialog.getWindow().getAttributes());
                            lp.gravity = Gravity.BOTTOM;
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                            LinearLayout vlc = bottomSheetDialog.findViewById(R.id.vlc);
                            LinearLayout mxPlayer = bottomSheetDialog.findViewById(R.id.mxPlayer);
                            LinearLayout ixvariaPlayer = bottomSheetDialog.findViewById(R.id.ixvariaPlayer);
                            LinearLayout webcast = bottomSheetDialog.findViewById(R.id.webCast);


                            // Each choice dismisses the sheet.
                            vlc.setOnClickListener(v -> {
                                Tools.streamLatestEpisodeFromVlc(adapter.context,selectedVideo.url, media,adapter.settingsManager);
                                bottomSheetDialog.dismiss();
                            });


                            mxPlayer.setOnClickListener(v -> {
                                Tools.streamLatestEpisodeFromMxPlayer(adapter.context, selectedVideo.url, media,adapter.settingsManager);
                                bottomSheetDialog.dismiss();
                            });


                            webcast.setOnClickListener(v -> {
                                Tools.streamLatestEpisodeFromMxWebcast(adapter.context,selectedVideo.url, media,adapter.settingsManager);
                                bottomSheetDialog.dismiss();
                            });


                            ixvariaPlayer.setOnClickListener(v -> {
                                viewHolder.onLoadNormalStream(media, selectedVideo.url);
                                bottomSheetDialog.dismiss();
                            });

                            bottomSheetDialog.show();
                            bottomSheetDialog.getWindow().setAttributes(lp);

                            bottomSheetDialog.findViewById(R.id.bt_close).setOnClickListener(v -> {
                                bottomSheetDialog.dismiss();
                            });
                        } else {
                            viewHolder.onLoadNormalStream(media, selectedVideo.url);
                        }

                    } else {


                        // Premium is checked by comparing getPremuim() to 1; any other value
                        // routes to streamLatestEpisodeFromMxWebcast.
                        if (adapter.authManager.getUserInfo().getPremuim() == 1) {
                            viewHolder.onLoadNormalStream(media, selectedVideo.url);
                        } else {
                            Tools.streamLatestEpisodeFromMxWebcast(adapter.context, selectedVideo.url, media, adapter.settingsManager);
                        }


                    }


                }


            });


            // First pass. Streams with getSupportedHosts() of 0 are listed straight away with
            // their raw link.
            final List<EpisodeStream> finalVideoLinks = streams;

            int count = 0;

            // Other supported-host values are skipped here and handled in the resolution loop
            // below.
            for (final EpisodeStream s : finalVideoLinks) {
                if (s.getSupportedHosts() == 0) {

                    // The label is the server name or "Direct Server", plus " - lang" when a
                    // language is set. For example, server "S1" with lang "EN" gives "S1 - EN",
                    // and null server with null lang gives "Direct Server".
                    String qualityName = null;

                    if (s.getServer() != null) {
                        qualityName = s.getServer();
                    } else {

                        qualityName = "Direct Server";
                    }

                    if (s.getLang() != null) {
                        qualityName += " - " + s.getLang();
                    }

                    qualities.add(new StreamingQualityItem(this,qualityName, s.getLink(), s));

                    count++;
                }
            }

            // every stream counts towards completion, direct ones are counted as done right away
            final int totalCheckedLinks = finalVideoLinks.size();

            // When at least one direct stream exists, the progress dialog is swapped for the
            // server list immediately. Resolved hosts are appended later through
            // notifyDataSetChanged.
            if (count != 0) {
                if (adapter.progressDialog.isShowing())
                    adapter.progressDialog.dismiss();
                //make only the qualities dialog visible
                QualitiesAdapter.notifyDataSetChanged();
                if (!((Activity) adapter.context).isFinishing() && !((Activity) adapter.context).isDestroyed())
                    qualitiesDialog.show();
            }


            //resolving the videos which needs extracting to check their availability, then add them to the list and to the spinner
            final AtomicInteger cont = new AtomicInteger(0);
            // Second pass. Each value-1 stream gets its own resolver; every other stream
            // increments cont here so the counter can still reach totalCheckedLinks. For example,
            // with 3 streams of which 2 are direct, cont is 2 after this loop and the one host
            // callback brings it to 3.
            for (int i = 0, qualitiesSize = finalVideoLinks.size(); i < qualitiesSize; i++) {
                final EpisodeStream s = finalVideoLinks.get(i);
                if (s.getSupportedHosts() == 1) {
                    IxvaRiaSupportedHosts ixvaRiaSupportedHosts =
                            new IxvaRiaSupportedHosts(adapter.context);
                    // The settings API key is passed to the resolver only when it is non-null and
                    // non-empty.
                    if (adapter.settingsManager.getSettings().getHxfileApiKey() != null && !adapter.settingsManager.getSettings().getHxfileApiKey().isEmpty())
                        ixvaRiaSupportedHosts.setApikey(adapter.settingsManager.getSettings().getHxfileApiKey());
                    ixvaRiaSupportedHosts.setMainApiServer(SplashActivity.apiBaseUrl);
                    // Initialization completes through a callback, and only then does
                    // onHostInitialized register the finish handler and start resolving.
                    ixvaRiaSupportedHosts.initializeApi(() ->
                            onHostInitialized(ixvaRiaSupportedHosts, s, qualities, QualitiesAdapter, qualitiesDialog, cont, totalCheckedLinks));
                } else {
                    cont.incrementAndGet();

                }
            }



        } else {
            // Direct-play path. No dialog is shown, and media's own header, user agent and link
            // are used rather than the response's streams.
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

            String videourl = media.getLink();
            if (media.getGenres() != null && !media.getGenres().isEmpty()) {
                if (media.getGenres() != null) {
                    for (Genre genre : media.getGenres()) {
                        adapter.mediaGenre = genre.getName();
                    }
                }
            }

            // Here the embed flag is compared as the string "1", whereas stream rows compare
            // getEmbed() with the int 1.
            if (media.getEmbed().equals("1")) {
                Intent intent = new Intent(adapter.context, EmbedActivity.class);
                intent.putExtra("link", videourl);
                adapter.context.startActivity(intent);
            } else {
                // For supported-host media, the link comes from the response's first video rather
                // than media.getLink(). Premium users get startSupportedHostsStream; others get
                // the webcast launcher.
                if (media.getSupportedHosts() == 1) {

                    if (adapter.authManager.getUserInfo().getPremuim() == 1) {
                        viewHolder.startSupportedHostsStream(media, value.getEpisodes().get(0).getVideos().get(0).getLink());
                    } else {
                        Tools.streamLatestEpisodeFromMxWebcast(adapter.context, value.getEpisodes().get(0).getVideos().get(0).getLink(), media, adapter.settingsManager);
                    }


                } else {

                    // The session is read again instead of reusing the earlier value, with the
                    // same exception fallback to no session.
                    mCastSession = null;
                    try {
                        if (GoogleServicesHelper.available(adapter.context)) {
                            CastContext mCastContext =
                                    CastContext.getSharedInstance(adapter.context);
                            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                        }
                    } catch (Exception e) {
                        mCastSession = null;
                    }


                    boolean castConnected = mCastSession != null && mCastSession.isConnected();
                    if (castConnected) {
                        viewHolder.onLoadChromcast(media, mCastSession, media.getLink());
                    } else if (egyplayer.e5er7alplayer == 1) {

                        // Same chooser sheet as in the dialog path, but every option plays
                        // media.getLink().
                        if (egyplayer.player_intern_showw == 0) {
                            final Dialog bottomSheetDialog = new Dialog(adapter.context);
                            bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            bottomSheetDialog.setContentView(R.layout.dialog_bottom_stream);
                            bottomSheetDialog.setCancelable(false);
                            bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(bottomSheetDialog.getWindow().getAttributes());
                            lp.gravity = Gravity.BOTTOM;
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                            LinearLayout vlc = bottomSheetDialog.findViewById(R.id.vlc);
                            LinearLayout mxPlayer = bottomSheetDialog.findViewById(R.id.mxPlayer);
                            LinearLayout ixvariaPlayer = bottomSheetDialog.findViewById(R.id.ixvariaPlayer);
                            LinearLayout webcast = bottomSheetDialog.findViewById(R.id.webCast);


                            vlc.setOnClickListener(v -> {
                                Tools.streamLatestEpisodeFromVlc(adapter.context, media.getLink(), media,adapter.settingsManager);
                                bottomSheetDialog.dismiss();
                            });


                            mxPlayer.setOnClickListener(v -> {
                                Tools.streamLatestEpisodeFromMxPlayer(adapter.context, media.getLink(), media,adapter.settingsManager);
                                bottomSheetDialog.dismiss();
                            });


                            webcast.setOnClickListener(v -> {
                                Tools.streamLatestEpisodeFromMxWebcast(adapter.context,media.getLink(), media,adapter.settingsManager);
                                bottomSheetDialog.dismiss();
                            });


                            ixvariaPlayer.setOnClickListener(v -> {
                                viewHolder.onLoadNormalStream(media, media.getLink());
                                bottomSheetDialog.dismiss();
                            });

                            bottomSheetDialog.show();
                            bottomSheetDialog.getWindow().setAttributes(lp);


                            bottomSheetDialog.findViewById(R.id.bt_close).setOnClickListener(v -> {
                                bottomSheetDialog.dismiss();
                            });

                            bottomSheetDialog.show();
                            bottomSheetDialog.getWindow().setAttributes(lp);
                        } else {
                            viewHolder.onLoadNormalStream(media, media.getLink());
                        }


                    } else {

                        // Without a cast session and with e5er7alplayer not equal to 1, premium
                        // status alone picks the normal stream or the webcast launcher.
                        if (adapter.authManager.getUserInfo().getPremuim() == 1) {
                            viewHolder.onLoadNormalStream(media, media.getLink());
                        } else {
                            Tools.streamLatestEpisodeFromMxWebcast(adapter.context, media.getLink(), media,adapter.settingsManager);
                        }

                    }


                }
            }
        }
    }

    /**
     * Errors show the no-stream dialog and nothing is launched.
     */
    @Override
    public void onError(Throwable e) {
        DialogHelper.showNoStreamAvailable(adapter.context);
    }

    @Override
    public void onComplete() {

    }


    /**
     * Registers the finish callback first, then starts resolution for one stream. Every outcome
     * increments numberOfLinksTreated so the shared count can reach totalCheckedLinks.
     */
    public void onHostInitialized(IxvaRiaSupportedHosts ixvaRiaSupportedHosts, EpisodeStream qualityItem, List<StreamingQualityItem> qualities, ArrayAdapter<StreamingQualityItem> qualitiesAdapter, AlertDialog qualityDialog, AtomicInteger numberOfLinksTreated, int totalCheckedLinks) {

        ixvaRiaSupportedHosts.onFinish(new IxvaRiaSupportedHosts.FinishCallback() {
            @Override
            public void onSuccess(String url) {

                // Null server or language becomes "", so server null with lang "EN" is labelled "
                // - EN", and both null gives " - ".
                StreamingQualityItem newQualityItem = new StreamingQualityItem(StreamingEpisodeObserver.this,
                        (qualityItem.getServer() != null ? qualityItem.getServer() : "") + " - " + (qualityItem.getLang() != null ? qualityItem.getLang() : ""), url, qualityItem);
                qualities.add(newQualityItem);
                qualitiesAdapter.notifyDataSetChanged();

                //showing the media to the user
                if (adapter.progressDialog.isShowing()) {
                    adapter.progressDialog.dismiss();
                    qualityDialog.show();
                }


                // Success counts as one handled link, the same as a failure or a direct stream.
                numberOfLinksTreated.incrementAndGet();

                if (numberOfLinksTreated.get() == totalCheckedLinks) {
                    if (qualities.isEmpty()) {

                        qualities.add(new StreamingQualityItem(StreamingEpisodeObserver.this,
                                "Empty", "No Link", null));
                        qualitiesAdapter.notifyDataSetChanged();

                        //showing the media to the user
                        if (adapter.progressDialog.isShowing()) {
                            adapter.progressDialog.dismiss();
                            qualityDialog.show();
                        }
                    }

                }

            }

            @Override
            public void onError(Throwable error) {
                // Failures count too, so the total is still reached. If every lookup fails and no
                // direct stream was listed, an "Empty"/"No Link" row with a null stream is added
                // and the server list replaces the progress dialog.
                numberOfLinksTreated.incrementAndGet();
                if (numberOfLinksTreated.get() == totalCheckedLinks) {
                    if (qualities.isEmpty()) {

                        qualities.add(new StreamingQualityItem(StreamingEpisodeObserver.this,
                                "Empty", "No Link", null));
                        qualitiesAdapter.notifyDataSetChanged();

                        //showing the media to the user
                        if (adapter.progressDialog.isShowing()) {
                            adapter.progressDialog.dismiss();
                            qualityDialog.show();
                        }
                    }

                }

            }
        });
        // Starts resolving this stream's link. The outcome arrives through the onSuccess or
        // onError callback registered above.
        ixvaRiaSupportedHosts.find(qualityItem.getLink());
    }
}
