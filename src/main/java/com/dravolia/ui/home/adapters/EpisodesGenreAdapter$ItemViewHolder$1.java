/*
 * Decides how to play an episode once its stream list arrives. onNext reads the first episode's
 * videos and picks a route. If a cast session is connected or the internal-player flag is nonzero,
 * it either builds a server picker or plays straight from the episode's own fields. The picker
 * gets direct links at once and supported-host links later, as each async lookup resolves.
 * Otherwise the whole list goes as JSON to IxvaRiaMainPlayer, and a History row is saved on an io
 * thread. The adapter's shared progress dialog, a volatile cancel flag and an AtomicInteger
 * counter tie the async lookups to the picker.
 */
package com.dravolia.ui.home.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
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
 * Holder, episode and URL are fixed at construction, and onNext does all the work. onSubscribe and
 * onComplete are empty, so the Disposable is never kept or disposed here.
 */
class EpisodesGenreAdapter$ItemViewHolder$1 implements Observer<MovieResponse> {

    final EpisodesGenreAdapter.ItemViewHolder holder;
    final LatestEpisodes latestEpisodes;
    /**
     * Read only on the embed route of the non-picker branch; the picker routes use the URLs
     * carried by each stream instead.
     */
    final String videoUrl;
    /**
     * The Cancel button on the progress dialog sets this, and the host-lookup callbacks read it.
     * Once set, later lookups still add entries to the list, but the picker is not opened
     * automatically. Direct links open the picker before any cancel can happen.
     */
    private volatile boolean hostSearchCancelled;

    EpisodesGenreAdapter$ItemViewHolder$1(
            final EpisodesGenreAdapter.ItemViewHolder holder,
            final LatestEpisodes latestEpisodes,
            final String videoUrl) {
        super();
        this.holder = holder;
        this.latestEpisodes = latestEpisodes;
        this.videoUrl = videoUrl;
    }

    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

    }

    /**
     * Errors show the no-stream dialog and nothing is launched.
     */
    public void onError(Throwable e) {
        DialogHelper.showNoStreamAvailable(holder.episodesAdapter.context);
    }

    public void onComplete() {

    }

    public void onNext(@io.reactivex.rxjava3.annotations.NonNull MovieResponse movieResponse) {
        // Only the first episode in the response is examined. A null or empty video list skips
        // every route and shows the no-stream dialog at the end of this method.
        if (movieResponse.getEpisodes().get(0).getVideos() != null && !movieResponse.getEpisodes().get(0).getVideos().isEmpty()) {
            final List<EpisodeStream> myList = movieResponse.getEpisodes().get(0).getVideos();

            CastSession mCastSession = null;
            // Any exception during the Cast lookup is swallowed and leaves mCastSession null, so
            // con is false. The same holds when Play services are unavailable.
            try {
                if (GoogleServicesHelper.available(holder.episodesAdapter.context)) {
                    CastContext mCastContext = CastContext.getSharedInstance(holder.episodesAdapter.context);
                    mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                }
            } catch (Exception e) {
            }
            boolean con = mCastSession != null && mCastSession.isConnected();
            // Route choice: if con is true or player_intern_showw is nonzero, use the picker or
            // direct-play branch. If both are false (no cast and flag 0), the full list goes to
            // IxvaRiaMainPlayer.
            if ((con) || (egyplayer.player_intern_showw != 0)) {
                if (holder.episodesAdapter.settingsManager.getSettings().getServerDialogSelection() == 1) {

                    // Shared by the ArrayAdapter and by the onFinish callbacks that append
                    // resolved hosts, so it is wrapped as a synchronized list.
                    final List<QualityItemAdapter> qualityItemAdapterList = Collections.synchronizedList(new ArrayList<>());

                    // ArrayAdapter shows each row with toString(), which is the item's qualityName
                    // label.
                    ArrayAdapter<QualityItemAdapter> qualityAdapter = new ArrayAdapter<QualityItemAdapter>(holder.episodesAdapter.context, android.R.layout.select_dialog_item, qualityItemAdapterList){
                    };
                    ProgressDialog progressDialog2 = new ProgressDialog(
                            holder.episodesAdapter.context,
                            R.style.AlertDialogStyle2);
                    progressDialog2.setCancelable(false);
                    progressDialog2.setMessage("يرجى الإنتظار....");
                    // Stored on the adapter, replacing any earlier dialog, so the Cancel button
                    // and onSupportedHostInitialized all dismiss this same instance.
                    holder.episodesAdapter.progressDialog=(progressDialog2);

                    holder.episodesAdapter.progressDialog.setButton(
                            DialogInterface.BUTTON_NEGATIVE,
                            "الغاء",
                            (dialogInterface, i) -> {

                                // Only raises the flag; lookups already started keep running and
                                // still report through onFinish.
                                hostSearchCancelled = true;
                                if (holder.episodesAdapter.progressDialog.isShowing()) {
                                    holder.episodesAdapter.progressDialog.dismiss();
                                }

                            });
                    // Casting the context to Activity requires the adapter's context to be an
                    // Activity. If it is finishing or destroyed, the method returns before the
                    // picker is built or any host lookup begins.
                    if (!((Activity) holder.episodesAdapter.context).isFinishing() && !((Activity) holder.episodesAdapter.context).isDestroyed()) {
                        holder.episodesAdapter.progressDialog.show();
                    } else {
                        return; // Exit method if activity is not valid
                    }

                    AlertDialog.Builder dialog = new AlertDialog.Builder(
                            holder.episodesAdapter.context,
                            R.style.MyAlertDialogTheme);

                    // Inflate the custom layout
                    LayoutInflater inflater = LayoutInflater.from(holder.episodesAdapter.context);
                    View dialogView = inflater.inflate(R.layout.dialog_server_selection, null);

                    // Set up the ListView
                    android.widget.ListView listView = dialogView.findViewById(R.id.list_view_servers);
                    listView.setAdapter(qualityAdapter);

                    dialog.setView(dialogView);
                    // Created now but not shown yet: it opens when the first direct link is added
                    // or the first host lookup succeeds.
                    AlertDialog qualitiesDialog = dialog.create();

                    // Make the dialog window transparent
                    if (qualitiesDialog.getWindow() != null) {
                        qualitiesDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }

                    // Picking a row dismisses the picker and sets the global header and user agent
                    // from that stream. Each is reset to "" when the stream has none, so values
                    // from an earlier pick never carry over.
                    listView.setOnItemClickListener((parent, view, position, id) -> {
                        qualitiesDialog.dismiss();

                        QualityItemAdapter qualityItem = qualityAdapter.getItem(position);
                        String streamingLink;

                        if (qualityItem.stream.getHeader() != null) {
                            Constants.PLAYER_HEADER = qualityItem.stream.getHeader();
                        } else {
                            Constants.PLAYER_HEADER = "";
                        }

                        if (qualityItem.stream.getUseragent() != null) {
                            Constants.PLAYER_USER_AGENT = qualityItem.stream.getUseragent();
                        } else {
                            Constants.PLAYER_USER_AGENT = "";
                        }

                        // The loop leaves mediaGenre set to the last genre's name. For example,
                        // genres [Action, Drama] give "Drama"; a null list keeps whatever value
                        // was there before.
                        if (latestEpisodes.getGenres() != null) {
                            for (Genre genere : latestEpisodes.getGenres()) {
                                holder.episodesAdapter.mediaGenre = genere.getName();
                            }
                        }

                        // Embed streams (getEmbed() == 1) open EmbedActivity with the row's URL.
                        // All others look up the cast session again, because it may have changed
                        // since the response arrived.
                        if (qualityItem.stream.getEmbed() == 1) {
                            Intent intent = new Intent(holder.episodesAdapter.context, EmbedActivity.class);
                            intent.putExtra("link", qualityItem.url);
                            holder.episodesAdapter.context.startActivity(intent);
                        } else {
                            streamingLink = qualityItem.url;
                            CastSession mCastSession1 = null;
                            try {
                                if (GoogleServicesHelper.available(holder.episodesAdapter.context)) {
                                    CastContext mCastContext = CastContext.getSharedInstance(holder.episodesAdapter.context);
                                    mCastSession1 = mCastContext.getSessionManager().getCurrentCastSession();
                                }
                            } catch (Exception e) {
                            }

                            if (mCastSession1 != null && mCastSession1.isConnected()) {
                                // Chromecast
                                holder.onLoadChromcast(latestEpisodes, mCastSession1,streamingLink);
                            } else {
                                // e5er7al DialogS
                                if (egyplayer.e5er7alplayer == 1) {
                                    // Given the route check at the top of onNext, this branch runs
                                    // when casting was connected then but not at pick time, unless
                                    // player_intern_showw changed in between.
                                    if (egyplayer.player_intern_showw == 0) {
                                        // Bottom sheet of player choices. Each button starts its
                                        // player with the same streamingLink and then closes the
                                        // sheet; bt_close only closes it.
                                        final Dialog e5er7att = new Dialog(holder.episodesAdapter.context);
                                        e5er7att.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        e5er7att.setContentView(R.layout.dialog_bottom_stream);
                                        e5er7att.setCancelable(false);
                                        e5er7att.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                        lp.copyFrom(e5er7att.getWindow().getAttributes());
                                        lp.gravity = Gravity.BOTTOM;
                                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                                        e5er7att.findViewById(R.id.vlc).setOnClickListener(v -> {
                                            Tools.streamLatestEpisodeFromVlc(holder.episodesAdapter.context, streamingLink, latestEpisodes, holder.episodesAdapter.settingsManager);
                                            // The dialog is dismissed once a player is chosen.
                                            e5er7att.dismiss();
                                        });
                                        e5er7att.findViewById(R.id.mxPlayer).setOnClickListener(v -> {
                                            Tools.streamLatestEpisodeFromMxPlayer(holder.episodesAdapter.context, streamingLink, latestEpisodes, holder.episodesAdapter.settingsManager);
                                            e5er7att.dismiss();
                                        });
                                        e5er7att.findViewById(R.id.webCast).setOnClickListener(v -> {
                                            Tools.streamLatestEpisodeFromMxWebcast(holder.episodesAdapter.context, streamingLink, latestEpisodes, holder.episodesAdapter.settingsManager);
                                            e5er7att.dismiss();
                                        });
                                        e5er7att.findViewById(R.id.ixvariaPlayer).setOnClickListener(v -> {
                                            holder.onLoadNormalStreamAnime(latestEpisodes, streamingLink);
                                            e5er7att.dismiss();
                                        });
                                        e5er7att.show();
                                        // The bottom gravity and full width and height are applied
                                        // only after show(), onto the dialog's current window
                                        // attributes copied into lp.
                                        e5er7att.getWindow().setAttributes(lp);
                                        e5er7att.findViewById(R.id.bt_close).setOnClickListener(v -> e5er7att.dismiss());
                                    } else {
                                        holder.onLoadNormalStreamAnime(latestEpisodes, streamingLink);
                                    }
                                } else {
                                    // e5er7al disabled
                                    if (holder.episodesAdapter.authManager.getUserInfo().getPremuim() != 1) {
                                        Tools.streamLatestEpisodeFromMxWebcast(holder.episodesAdapter.context, streamingLink, latestEpisodes, holder.episodesAdapter.settingsManager);
                                    } else {
                                        holder.onLoadNormalStreamAnime(latestEpisodes, streamingLink);
                                    }
                                }
                            }
                        }
                    });




                    // Direct links (getSupportedHosts() == 0) are added at once, without any
                    // lookup. Label example: server "S1", lang "AR" gives "S1 - AR"; server null
                    // and lang null gives "Direct Server".
                    boolean isFirstDirect = false;
                    for (EpisodeStream directLink: myList){

                        if (directLink.getSupportedHosts() == 0) {
                            String qualityLabel = "Direct Server";
                            if (directLink.getServer() != null) {
                                qualityLabel = directLink.getServer();
                            }
                            if (directLink.getLang() != null) {
                                qualityLabel += " - " + directLink.getLang();
                            }
                            qualityItemAdapterList.add(new QualityItemAdapter(qualityLabel,directLink.getLink() , directLink));
                            isFirstDirect = true;
                        }
                    }

                    // If at least one direct link exists, the progress dialog closes and the
                    // picker opens now. Resolved hosts are appended later.
                    if (isFirstDirect) {
                        if (holder.episodesAdapter.progressDialog.isShowing()) {
                            holder.episodesAdapter.progressDialog.dismiss();
                        }
                        qualityAdapter.notifyDataSetChanged();

                        if (!((Activity) holder.episodesAdapter.context).isFinishing() && !((Activity) holder.episodesAdapter.context).isDestroyed()) {
                            qualitiesDialog.show();
                        }
                    }

                    // TOTAL counts every stream, and each stream that is not a host lookup adds to
                    // COUNTER right away. COUNTER therefore reaches TOTAL when the last lookup
                    // reports. Example: 1 direct + 2 hosts gives COUNTER 1 after the loop, then 2
                    // and 3 as the callbacks finish.
                    final int TOTAL = myList.size();
                    AtomicInteger COUNTER = new AtomicInteger(0);

                    for (EpisodeStream supportedHosts : myList) {
                        if (supportedHosts.getSupportedHosts() == 1) {
                            // Each host stream gets its own resolver. The API key is set only when
                            // non-empty, and the base URL comes from SplashActivity.apiBaseUrl.
                            // The lookup begins only after initializeApi calls back; its argument
                            // s is unused.
                            IxvaRiaSupportedHosts ixvaRiaSupportedHosts = new IxvaRiaSupportedHosts(holder.episodesAdapter.context);

                            if (holder.episodesAdapter.settingsManager.getSettings().getHxfileApiKey() != null
                                    && !holder.episodesAdapter.settingsManager.getSettings().getHxfileApiKey().isEmpty()) {
                                ixvaRiaSupportedHosts.setApikey(holder.episodesAdapter.settingsManager.getSettings().getHxfileApiKey());
                            }

                            ixvaRiaSupportedHosts.setMainApiServer(SplashActivity.apiBaseUrl);

                            ixvaRiaSupportedHosts.initializeApi(
                                    s -> onSupportedHostInitialized(ixvaRiaSupportedHosts, supportedHosts, qualityItemAdapterList, qualityAdapter, qualitiesDialog, COUNTER, TOTAL)
                            );
                        } else {
                            COUNTER.incrementAndGet();
                        }
                    }

                } else {
                    //if Embed Link
                    if (latestEpisodes.getEmbed().equals("1")) {
                        Intent intent = new Intent(this.holder.episodesAdapter.context, EmbedActivity.class);
                        intent.putExtra("link", videoUrl);
                        this.holder.episodesAdapter.context.startActivity(intent);
                    } else if(latestEpisodes.getSupportedHosts() == 1){
                        this.holder.startSupportedHostsStreamAnime(latestEpisodes);
                    }
                    else {
                        this.holder.onLoadNormalStreamAnime(latestEpisodes,latestEpisodes.getLink());
                    }


                }

            } else {
                // The whole video list is passed as JSON, with EXTRA_SERVER_INDEX 0, so the player
                // starts from the first server.
                String serializedVideos = new Gson().toJson(myList);

                Intent intent = new Intent(this.holder.episodesAdapter.context, IxvaRiaMainPlayer.class);
                intent.putExtra("_enable_chromecast_", true);
                intent.putExtra("EXTRA_ALL_SERVERS", serializedVideos);  // Pass serialized videos
                intent.putExtra("EXTRA_SERVER_INDEX", 0);

                // Same last-genre rule as the picker path: the final genre in the list wins.
                if (latestEpisodes.getGenres() != null && !latestEpisodes.getGenres().isEmpty()) {
                    for (Genre genere : latestEpisodes.getGenres()) {
                        this.holder.episodesAdapter.mediaGenre = genere.getName();
                    }
                }

                String imdbId =  latestEpisodes.getImdbExternalId();
                int seasondbId =  latestEpisodes.getAnimeSeasonId();
                String currentep = String.valueOf(latestEpisodes.getEpisodeNumber());
                String currentepimdb = String.valueOf(latestEpisodes.getAnimeEpisodeId());
                String currentepname =  latestEpisodes.getEpisodeName();
                String backdropPath = latestEpisodes.getStillPath();
                String type = "anime";
                String server = latestEpisodes.getServer();

                // Example: season 2, episode 5, name "Pilot" gives "SE2EP5 : Pilot". This title is
                // used for both the MediaModel and the History row.
                String media_title = "SE" + latestEpisodes.getSeasonNumber() + "EP" + latestEpisodes.getEpisodeNumber() + " : " + latestEpisodes.getEpisodeName();
                float rate = latestEpisodes.getVoteAverage();

                // The episode number goes through String.valueOf and back through
                // Integer.parseInt.
                MediaModel media =  MediaModel.media(
                        String.valueOf(latestEpisodes.getId()),
                        null,
                        null,
                        type,
                        media_title,
                        "null",
                        backdropPath,
                        null,
                        Integer.parseInt(currentep),
                        String.valueOf(latestEpisodes.getSeasonNumber()),
                        currentepimdb,
                        String.valueOf(seasondbId),
                        currentepname,
                        latestEpisodes.getSeasonsName(),
                        0,
                        String.valueOf(latestEpisodes.getAnimeEpisodeId()),
                        latestEpisodes.getPremuim(),
                        latestEpisodes.getHls(),
                        null,
                        imdbId,
                        latestEpisodes.getPosterPath(),
                        latestEpisodes.getHasrecap(),
                        latestEpisodes.getSkiprecapStartIn(),
                        this.holder.episodesAdapter.mediaGenre,
                        latestEpisodes.getName(),
                        rate,
                        latestEpisodes.getDrmuuid(),
                        latestEpisodes.getDrmlicenceuri(),
                        latestEpisodes.getDrm()
                );

                intent.putExtra("ixvaria_media_key", media);
                intent.putExtra("isLive", false);

                // The player is started before the history write, and that write is not awaited.
                this.holder.episodesAdapter.context.startActivity(intent);

                // The constructor fills some fields, and the setters then set them all again.
                // setSeasonsId is called twice with the same value, and setPosition(0) records the
                // start of the episode.
                History history = new History(String.valueOf(latestEpisodes.getId()),
                        currentepimdb,
                        latestEpisodes.getStillPath(),
                        media_title,
                        "",
                        ""
                );
                history.setSerieName( latestEpisodes.getName());
                history.setPosterPath( latestEpisodes.getPosterPath());
                history.setTitle(media_title);
                history.setBackdropPath(latestEpisodes.getStillPath());
                history.setEpisodeNmber(String.valueOf(latestEpisodes.getEpisodeNumber()));
                history.setSeasonsId(String.valueOf(seasondbId));
                history.setSeasondbId(seasondbId);
                history.setPosition(0);
                history.setType(type);
                history.setTmdbId(String.valueOf(latestEpisodes.getId()));
                history.setEpisodeId(currentepimdb);
                history.setEpisodeName(latestEpisodes.getEpisodeName());
                history.setEpisodeTmdb(currentepimdb);
                history.setSerieId(String.valueOf(latestEpisodes.getId()));
                history.setCurrentSeasons(String.valueOf(latestEpisodes.getSeasonNumber()));
                history.setSeasonsId(String.valueOf(seasondbId));
                history.setSeasonsNumber(latestEpisodes.getSeasonsName());
                history.setImdbExternalId(imdbId);
                history.setPremuim(latestEpisodes.getPremuim());
                history.setVoteAverage(latestEpisodes.getVoteAverage());
                history.setMediaGenre(this.holder.episodesAdapter.mediaGenre);
                // addhistory runs on Schedulers.io inside a Completable, and the resulting
                // Disposable is held by the adapter's compositeDisposable.
                this.holder.episodesAdapter.compositeDisposable.add(Completable.fromAction(() -> this.holder.episodesAdapter.mediaRepository.addhistory(history))
                        .subscribeOn(Schedulers.io())
                        .subscribe());
            }
        } else {
            // Reached when the first episode has no videos; same dialog as onError.
            DialogHelper.showNoStreamAvailable(this.holder.episodesAdapter.context);
        }
    }

    /**
     * Pairs a display label with the URL to play and its source stream. For direct links the URL
     * is getLink(); for hosts it is the resolved high-speed link. toString() returns the label the
     * list shows.
     */
    public class QualityItemAdapter {
        String qualityName;
        String url;
        EpisodeStream stream;

        public QualityItemAdapter(String qualityName, String url, EpisodeStream stream) {
            this.qualityName = qualityName;
            this.url = url;
            this.stream = stream;
        }

        @NonNull
        public String toString() {
            return qualityName;
        }
    }

    // Method to handle supported host response - non-blocking
    private void onSupportedHostInitialized(IxvaRiaSupportedHosts ixvaRiaSupportedHosts,
                                           EpisodeStream supportedHosts, List<QualityItemAdapter> qualityItemAdapterList,
                                           ArrayAdapter<QualityItemAdapter> qualityAdapter, AlertDialog qualitiesDialog,
                                           AtomicInteger COUNTER, int TOTAL) {

        // The callback is registered before find() starts the lookup at the end of this method.
        ixvaRiaSupportedHosts.onFinish(data -> {
            // Counts as a result when the lookup reports success or returns a non-null high-speed
            // link.
            if (data.isSuccess() || data.getHighSpeedLink() != null) {
                String qualityLabel = "Supported Host";
                if (supportedHosts.getServer() != null) {
                    qualityLabel = supportedHosts.getServer();
                }
                if (supportedHosts.getLang() != null) {
                    qualityLabel += " - " + supportedHosts.getLang();
                }

                // Add to list synchronously
                qualityItemAdapterList.add(new QualityItemAdapter(qualityLabel, data.getHighSpeedLink(), supportedHosts ));

                if (holder.episodesAdapter.progressDialog.isShowing()) {
                    holder.episodesAdapter.progressDialog.dismiss();
                }

                // ensure UI ops run on main thread
                android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
                // The list refresh and the picker show are posted to the main looper.
                mainHandler.post(() -> {
                    qualityAdapter.notifyDataSetChanged();

                    if (!((android.app.Activity) holder.episodesAdapter.context).isFinishing()
                            && !((android.app.Activity) holder.episodesAdapter.context).isDestroyed()) {
                        // The picker opens on the first success unless the user has cancelled.
                        // Later successes only refresh the rows of the picker that is already
                        // open.
                        if (!hostSearchCancelled && !qualitiesDialog.isShowing()) {
                            qualitiesDialog.show();
                        }
                    }
                });

                // increment COUNTER now that we've handled this result
                COUNTER.incrementAndGet();
            } else {
                // Even on failure, increment COUNTER to keep flow
                COUNTER.incrementAndGet();

                // when last completes with no results, show error
                if (COUNTER.get() == TOTAL && qualityItemAdapterList.isEmpty()) {
                    if (holder.episodesAdapter.progressDialog.isShowing()) {
                        holder.episodesAdapter.progressDialog.dismiss();
                    }
                    android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
                    mainHandler.post(() -> DialogHelper.showNoStreamAvailable(holder.episodesAdapter.context));
                }
            }
        });

        // Starts resolving this stream's link; its result arrives in the onFinish callback above.
        ixvaRiaSupportedHosts.find(supportedHosts.getLink());
    }

}
