/*
 * Reports app usage to a backend over HTTP. onAppOpened saves a local start time, posts
 * session-start and stores the session id from the reply. onAppClosed posts session-end with that
 * id and the elapsed seconds, then clears both values. syncAll posts one form holding device info
 * and JSON snapshots of history, resume points, favorites and subscriptions read from the DAOs.
 * Each request runs on a new thread against egyplayer.apiBaseUrl and carries a bearer token when
 * one is available. Session state lives in the analytics_prefs SharedPreferences, so onAppClosed
 * sends only after an earlier onAppOpened got a session id back.
 */
package com.dravolia.ui.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.dravolia.data.local.dao.AnimesDao;
import com.dravolia.data.local.dao.HistoryDao;
import com.dravolia.data.local.dao.MoviesDao;
import com.dravolia.data.local.dao.ResumeDao;
import com.dravolia.data.local.dao.SeriesDao;
import com.dravolia.data.local.dao.SubscriptionDao;
import com.dravolia.data.local.entity.Animes;
import com.dravolia.data.local.entity.History;
import com.dravolia.data.local.entity.Media;
import com.dravolia.data.local.entity.Series;
import com.dravolia.data.local.entity.Subscription;
import com.dravolia.data.model.media.Resume;
import com.dravolia.egyplayer;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 📊 مدير التحليلات والإحصائيات الموحد
 * 
 * يدمج جميع وظائف التحليلات في ملف واحد:
 * - بداية الجلسة (Session Start)
 * - نهاية الجلسة (Session End)
 * - مزامنة البيانات (Sync All)
 */
public class AnalyticsManager {

    private static final String TAG = "ANALYTICS_DEBUG";
    private static final String PREF_NAME = "analytics_prefs";
    /**
     * Session id returned by session-start. An absent key reads as -1, which onAppClosed treats as
     * having no open session and skips the request.
     */
    private static final String KEY_SESSION_ID = "current_session_id";
    /**
     * Wall-clock milliseconds saved by the last onAppOpened, used to compute the session duration.
     */
    private static final String KEY_SESSION_START = "session_start_time";

    private final Context context;
    private final SharedPreferences prefs;
    private final TokenManager tokenManager;
    private final HistoryDao historyDao;
    private final ResumeDao resumeDao;
    private final MoviesDao moviesDao;
    private final SeriesDao seriesDao;
    private final AnimesDao animesDao;
    private final SubscriptionDao subscriptionDao;
    private final OkHttpClient httpClient;
    /**
     * Guards onAppClosed so session-end is attempted at most once per instance; nothing ever sets
     * it back to false.
     */
    private final AtomicBoolean sessionEndSent = new AtomicBoolean(false);

    public AnalyticsManager(Context context, TokenManager tokenManager,
                            HistoryDao historyDao, ResumeDao resumeDao,
                            MoviesDao moviesDao, SeriesDao seriesDao,
                            AnimesDao animesDao, SubscriptionDao subscriptionDao) {
        // Keeping the application context means this object holds no reference to the caller's
        // Activity or Service.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.tokenManager = tokenManager;
        this.historyDao = historyDao;
        this.resumeDao = resumeDao;
        this.moviesDao = moviesDao;
        this.seriesDao = seriesDao;
        this.animesDao = animesDao;
        this.subscriptionDao = subscriptionDao;
        // One client with 10-second connect and read timeouts is shared by all three requests. It
        // bounds how long each background thread can block on the network.
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }


    // =====================================================
    //  HELPER: الحصول على Device ID
    // =====================================================

    private String getDeviceId() {
        try {
            String deviceId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );
            // ANDROID_ID may be null or empty. Both cases, and any exception from the lookup,
            // become the literal unknown, so the device_id form value is never null.
            return (deviceId != null && !deviceId.isEmpty()) ? deviceId : "unknown";
        } catch (Exception e) {
            return "unknown";
        }
    }


    // =====================================================
    //  HELPER: الحصول على Base URL
    // =====================================================

    private String getBaseUrl() {
        // A null or empty base URL returns empty, and each request method then sends nothing.
        // Otherwise a slash is appended so endpoint names concatenate, e.g. a base ending in /api
        // becomes /api/ and gives /api/session-start.
        String url = egyplayer.apiBaseUrl;
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }


    // =====================================================
    //  HELPER: الحصول على Token
    // =====================================================

    private String getAuthToken() {
        // Returns null when there is no manager, no stored token, an empty access token or any
        // exception. Callers then send the request without an Authorization header.
        try {
            if (tokenManager != null && tokenManager.getToken() != null) {
                String token = tokenManager.getToken().getAccessToken();
                if (token != null && !token.isEmpty()) {
                    return token;
                }
            }
        } catch (Exception e) {
            // تجاهل
        }
        return null;
    }

    // =====================================================
    //  1. فتح التطبيق (بداية الجلسة)
    // =====================================================

    public void onAppOpened() {
        // حفظ وقت بداية الجلسة محلياً بكل الحالات
        prefs.edit().putLong(KEY_SESSION_START, System.currentTimeMillis()).apply();

        // The network call runs on its own thread because OkHttp's execute() blocks and Android
        // disallows network I/O on the main thread. The start time above is already saved even if
        // this thread returns early or fails.
        new Thread(() -> {
            try {
                String baseUrl = getBaseUrl();
                if (baseUrl.isEmpty()) return;

                String deviceId = getDeviceId();
                String fullUrl = baseUrl + "session-start";

                FormBody.Builder formBuilder = new FormBody.Builder()
                        .add("device_id", deviceId);

                Request.Builder reqBuilder = new Request.Builder()
                        .url(fullUrl)
                        .post(formBuilder.build());

                String token = getAuthToken();
                if (token != null && !token.isEmpty()) {
                    reqBuilder.addHeader("Authorization", "Bearer " + token);
                }

                Response response = httpClient.newCall(reqBuilder.build()).execute();

                // A missing body becomes the text null, which is not a JSON object, so parsing it
                // throws into the catch below.
                String body = response.body() != null ? response.body().string() : "null";

                if (response.isSuccessful()) {
                    JSONObject json = new JSONObject(body);
                    if (json.optBoolean("success")) {
                        // A reply without session_id stores -1, the value onAppClosed reads as no
                        // session. A reply lacking success true leaves any earlier stored id in
                        // place.
                        int sessionId = json.optInt("session_id", -1);
                        prefs.edit().putInt(KEY_SESSION_ID, sessionId).apply();
                    }
                }

                response.close();
            } catch (Exception e) {
            }
        }).start();
    }

    // =====================================================
    //  2. إغلاق التطبيق (نهاية الجلسة)
    // =====================================================

    public void onAppClosed() {
        // compareAndSet lets only the first caller through. Later calls, including concurrent
        // ones, return at once even if the first attempt sent nothing.
        if (!sessionEndSent.compareAndSet(false, true)) {
            return;
        }

        // Counted down in the finally block, so a waiting caller is released on every exit path,
        // including the early returns for a missing base URL or session id.
        CountDownLatch latch = new CountDownLatch(1);

        new Thread(() -> {
            try {
                String baseUrl = getBaseUrl();
                if (baseUrl.isEmpty()) return;

                // Without a session id from onAppOpened there is nothing to close. No request is
                // made, and the saved start time stays in prefs.
                int sessionId = prefs.getInt(KEY_SESSION_ID, -1);

                if (sessionId == -1) {
                    return;
                }

                long startTime = prefs.getLong(KEY_SESSION_START, 0);
                int duration = 0;
                if (startTime > 0) {
                    // Whole seconds since onAppOpened, e.g. a start 95,400 ms ago gives 95. A
                    // missing start time leaves the duration at 0.
                    duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
                }

                String fullUrl = baseUrl + "session-end";

                FormBody.Builder formBuilder = new FormBody.Builder()
                        .add("device_id", getDeviceId())
                        .add("session_id", String.valueOf(sessionId))
                        .add("duration_seconds", String.valueOf(duration));

                Request.Builder reqBuilder = new Request.Builder()
                        .url(fullUrl)
                        .post(formBuilder.build());

                String token = getAuthToken();
                if (token != null && !token.isEmpty()) {
                    reqBuilder.addHeader("Authorization", "Bearer " + token);
                }

                Response response = httpClient.newCall(reqBuilder.build()).execute();

                // The body is consumed only to complete the exchange; neither its content nor the
                // HTTP status is examined.
                if (response.body() != null) {
                    response.body().string();
                }

                response.close();
                // Both session keys are cleared after any response, successful or not. An
                // exception thrown before this line leaves them stored.
                prefs.edit().remove(KEY_SESSION_ID).remove(KEY_SESSION_START).apply();
            } catch (Exception e) {
                Log.e(TAG, "❌ EXCEPTION in onAppClosed: " + e.getMessage(), e);
            } finally {
                latch.countDown();
            }
        }).start();

        // انتظار محدود لإرسال نهاية الجلسة عند الاستدعاء خارج الخيط الرئيسي
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                // Waits at most 5 seconds, then returns whether or not the request has finished;
                // an interrupt also ends the wait.
                latch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }
    }
    // =====================================================
    //  3. مزامنة جميع البيانات (Sync All)
    // =====================================================

    public void syncAll() {
        // All payloads are built on this worker thread because the DAO reads and blockingFirst
        // calls below block.
        new Thread(() -> {
            try {
                String baseUrl = getBaseUrl();
                if (baseUrl.isEmpty()) {
                    Log.e(TAG, "❌ syncAll ABORTED: baseUrl is empty");
                    return;
                }

                String deviceId = getDeviceId();

                FormBody.Builder formBuilder = new FormBody.Builder()
                        .add("device_id", deviceId);

                // ✅ بيانات الجهاز كـ JSON واحد داخل الحقل "device"
                String deviceJson = buildDeviceJson();
                // The device field is always sent, as a JSON string or {} on failure. The other
                // four fields are added only when their builder returns non-null, so empty or
                // failed sections are left out of the form.
                formBuilder.add("device", deviceJson);

                // تاريخ المشاهدة
                String historyJson = buildHistoryJson();
                if (historyJson != null) formBuilder.add("history", historyJson);

                // إكمال المشاهدة
                String resumeJson = buildResumeJson();
                if (resumeJson != null) formBuilder.add("resume", resumeJson);

                // المفضلة
                String favoritesJson = buildFavoritesJson();
                if (favoritesJson != null) formBuilder.add("favorites", favoritesJson);

                // الاشتراكات
                String subscriptionsJson = buildSubscriptionsJson();
                if (subscriptionsJson != null) formBuilder.add("subscriptions", subscriptionsJson);

                String fullUrl = baseUrl + "sync-all";

                Request.Builder reqBuilder = new Request.Builder()
                        .url(fullUrl)
                        .post(formBuilder.build());

                String token = getAuthToken();
                if (token != null && !token.isEmpty()) {
                    reqBuilder.addHeader("Authorization", "Bearer " + token);
                }

                // The response is read and discarded, and exceptions are swallowed, so syncAll
                // reports neither success nor failure to its caller.
                Response response = httpClient.newCall(reqBuilder.build()).execute();

                if (response.body() != null) {
                    response.body().string();
                }

                response.close();
            } catch (Exception e) {
            }
        }).start();
    }


    // =====================================================
    //  بناء JSON لبيانات الجهاز كـ JSON string واحد
    // =====================================================

    private String buildDeviceJson() {
        try {
            JSONObject device = new JSONObject();
            device.put("device_id", getDeviceId());
            // Manufacturer and model are joined with a single space into one value.
            device.put("device_model", Build.MANUFACTURER + " " + Build.MODEL);
            device.put("android_version", Build.VERSION.RELEASE);
            // The app version is a fixed literal here, not read from the installed package.
            device.put("app_version", "25.1.1");
            device.put("language", Locale.getDefault().getLanguage());

            try {
                WindowManager wm = (WindowManager)
                        context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                // getMetrics on the default display gives the pixel size, e.g. 1080x2340. A
                // failure here only sets screen_resolution to unknown and keeps the other fields.
                wm.getDefaultDisplay().getMetrics(dm);
                device.put("screen_resolution", dm.widthPixels + "x" + dm.heightPixels);
            } catch (Exception e) {
                device.put("screen_resolution", "unknown");
            }

            return device.toString();
        } catch (Exception e) {
            Log.e(TAG, "❌ Error building device JSON: " + e.getMessage());
            // Returning {} keeps the always-present device field valid JSON even when building
            // fails.
            return "{}";
        }
    }

    // =====================================================
    //  بناء JSON لتاريخ المشاهدة
    // =====================================================

    private String buildHistoryJson() {
        try {
            List<History> historyList = historyDao.getAllHistoryList();
            // Null or empty history returns null so syncAll omits the field. An exception while
            // reading or serializing also returns null, dropping the whole section rather than
            // sending a partial array.
            if (historyList == null || historyList.isEmpty()) return null;

            JSONArray array = new JSONArray();
            for (History h : historyList) {
                JSONObject obj = new JSONObject();
                // The keys are the names the server receives. Getter values are copied as they
                // are, and JSONObject.put with a null value removes the key, so null fields are
                // absent rather than sent as null.
                obj.put("media_id", h.getId());
                obj.put("tmdb_id", h.getTmdbId());
                obj.put("title", h.getTitle());
                obj.put("serie_name", h.getSerieName());
                obj.put("media_type", h.getType());
                obj.put("media_genre", h.getMediaGenre());
                obj.put("serie_id", h.getSerieId());
                obj.put("episode_id", h.getEpisodeId());
                obj.put("episode_tmdb", h.getEpisodeTmdb());
                obj.put("episode_name", h.getEpisodeName());
                obj.put("episode_number", h.getEpisodeNmber());
                obj.put("season_number", h.getSeasonsNumber());
                obj.put("current_season", h.getCurrentSeasons());
                obj.put("season_id", h.getSeasonsId());
                obj.put("poster_path", h.getPosterPath());
                obj.put("backdrop_path", h.getBackdropPath());
                obj.put("profile_id", h.getProfileId());
                array.put(obj);
            }
            return array.toString();
        } catch (Exception e) {
            return null;
        }
    }

    // =====================================================
    //  بناء JSON لإكمال المشاهدة
    // =====================================================

    private String buildResumeJson() {
        try {
            List<Resume> resumeList = resumeDao.getAllResume();
            if (resumeList == null || resumeList.isEmpty()) return null;

            JSONArray array = new JSONArray();
            for (Resume r : resumeList) {
                JSONObject obj = new JSONObject();
                obj.put("tmdb_id", r.getTmdb());
                obj.put("profile_id", r.getProfileId());
                // Null position, duration or window become 0, so these three keys are always
                // present. For example, a resume with no saved position sends resume_position 0.
                obj.put("resume_position", r.getResumePosition() != null ? r.getResumePosition() : 0);
                obj.put("movie_duration", r.getMovieDuration() != null ? r.getMovieDuration() : 0);
                obj.put("resume_window", r.getResumeWindow() != null ? r.getResumeWindow() : 0);
                obj.put("media_type", r.getType());
                // This is the device id stored on the resume row, not the current value from
                // getDeviceId.
                obj.put("device_id", r.getDeviceId());
                array.put(obj);
            }
            return array.toString();
        } catch (Exception e) {
            return null;
        }
    }

    // =====================================================
    //  بناء JSON للمفضلة
    // =====================================================

    private String buildFavoritesJson() {
        try {
            JSONArray array = new JSONArray();

            // الأفلام المفضلة
            try {
                // blockingFirst waits for the first list the DAO stream emits. Each of the three
                // media kinds has its own try, so a failure in one still lets the others be sent.
                List<Media> movies = moviesDao.getFavoriteMovies().blockingFirst();
                if (movies != null) {
                    for (Media m : movies) {
                        JSONObject obj = new JSONObject();
                        obj.put("media_id", m.getId());
                        obj.put("tmdb_id", m.getTmdbId());
                        obj.put("title", m.getTitle());
                        obj.put("media_type", "movie");
                        obj.put("poster_path", m.getPosterPath());
                        obj.put("genre", m.getGenre());
                        obj.put("vote_average", m.getVoteAverage());
                        array.put(obj);
                    }
                }
            } catch (Exception ignored) {
            }

            // المسلسلات المفضلة
            try {
                List<Series> seriesList = seriesDao.getFavoriteMovies().blockingFirst();
                if (seriesList != null) {
                    for (Series s : seriesList) {
                        JSONObject obj = new JSONObject();
                        obj.put("media_id", s.getId());
                        obj.put("tmdb_id", s.getTmdbId());
                        obj.put("title", s.getName());
                        // Series and anime rows send an empty genre and vote_average 0, keeping
                        // the same keys as movies; only media_type tells them apart.
                        obj.put("media_type", "serie");
                        obj.put("poster_path", s.getPosterPath());
                        obj.put("genre", "");
                        obj.put("vote_average", 0);
                        array.put(obj);
                    }
                }
            } catch (Exception ignored) {
            }

            // الأنيمي المفضلة
            try {
                List<Animes> animesList =
                        animesDao.getFavoriteMovies().blockingFirst();
                if (animesList != null) {
                    for (Animes a : animesList) {
                        JSONObject obj = new JSONObject();
                        obj.put("media_id", a.getId());
                        obj.put("tmdb_id", a.getTmdbId());
                        obj.put("title", a.getName());
                        obj.put("media_type", "anime");
                        obj.put("poster_path", a.getPosterPath());
                        obj.put("genre", "");
                        obj.put("vote_average", 0);
                        array.put(obj);
                    }
                }
            } catch (Exception ignored) {
            }

            // An empty combined array returns null so syncAll omits favorites. For example, two
            // movies and no series or anime give a two-element array.
            return array.length() > 0 ? array.toString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    // =====================================================
    //  بناء JSON للاشتراكات
    // =====================================================

    private String buildSubscriptionsJson() {
        try {
            List<Subscription> subs = subscriptionDao.getAllSubscriptions();
            // Same rule as history: a null or empty list, or any exception, leaves the
            // subscriptions field out of the sync form.
            if (subs == null || subs.isEmpty()) return null;

            JSONArray array = new JSONArray();
            for (Subscription s : subs) {
                JSONObject obj = new JSONObject();
                obj.put("media_id", s.getMediaId());
                obj.put("media_type", s.getMediaType());
                obj.put("media_name", s.getName());
                obj.put("poster_path", s.getPosterPath());
                array.put(obj);
            }
            return array.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
