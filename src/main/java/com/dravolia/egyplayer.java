/*
 * Bootstraps the app: it makes every activity immersive full-screen, resolves the API base URL,
 * then starts dependency injection, ads and download notifications. onCreate calls
 * initApiUrlWithFirebaseThenFallback. That method reads Firebase Remote Config and drops to
 * fetchApiFromWatchFallback when Remote Config gives no valid URL. Both paths end in
 * finishApiBaseUrlAndContinue, which posts continueWithDependencyInjection to the main thread.
 * There, server-driven settings come either from a SharedPreferences cache or from a Retrofit
 * request through fetchSettingsAsync, and are written into public static fields that other code
 * reads. apiBaseUrlLatch, initLock and the volatile flags coordinate the threads, and
 * androidInjector may start injection earlier than the posted step.
 */
package com.dravolia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import com.dravolia.data.remote.ApiInterface;
import com.dravolia.di.AppInjector;
import com.dravolia.ui.downloadmanager.core.DownloadNotifier;
import com.dravolia.ui.manager.SettingsManager;
import com.dravolia.util.ApiServiceManager;
import com.dravolia.util.TimeAsync;
import com.dravolia.util.Tools;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import revengi.dcc.DCCLoader;

import timber.log.Timber;

/**
 * Dagger calls androidInjector() on this class for its injector, so that method can be reached
 * before startup has finished. For that reason it may run AppInjector.init itself.
 */
public class egyplayer extends MultiDexApplication implements HasAndroidInjector {
    // ========================================
    // Android Fields
    // ========================================
    private static Context context;
    // ========================================
    // Dependency Injection
    // ========================================
    @Inject
    DispatchingAndroidInjector<Object> androidInjector;
    @Inject
    SettingsManager settingsManager;
    @Inject
    ApiServiceManager apiServiceManager;
    @Inject
    SharedPreferences sharedPreferences;
    static {
        // Java runs static initializers in source order, so this call runs before apiBaseUrl and
        // fallbackApiBaseUrl below are computed from TimeAsync.
        DCCLoader.initDcc();
    }
    // ========================================
    // Flags
    // ========================================
    public static String apiBaseUrl = TimeAsync.DecodetimeBearer();
    /**
     * Changed after class load only by the Remote Config success path, and only when the fallback
     * key holds a non-empty value, which then gets a trailing slash.
     */
    public static String fallbackApiBaseUrl = TimeAsync.DecodetimeBearerfallback();
    /**
     * Set to true in four places: finishApiBaseUrlAndContinue, a timeout or interrupt in
     * waitForApiBaseUrlInitialization, fetchSettingsDirectly and androidInjector. It is volatile
     * so a write on a worker thread is seen by readers on other threads.
     */
    private static volatile boolean isApiBaseUrlInitialized = false;
    /**
     * Guards AppInjector.init, which the posted startup step and androidInjector both test before
     * calling it. It is set to true only after init returns.
     */
    private static volatile boolean isDependencyInjectionReady = false;
    /**
     * Read and written only inside initLock, which makes the body of
     * continueWithDependencyInjection run once even if finishApiBaseUrlAndContinue is reached more
     * than once.
     */
    private static volatile boolean isInitializationStarted = false;
    /**
     * It has a count of 1, so the first countDown releases every waiter and each later countDown
     * does nothing.
     */
    private static final CountDownLatch apiBaseUrlLatch = new CountDownLatch(1);
    /**
     * Shared by finishApiBaseUrlAndContinue and continueWithDependencyInjection.
     */
    private static final Object initLock = new Object();
    /**
     * Read once by continueWithDependencyInjection. While it is false, startup takes its settings
     * from the cache and sends no settings request.
     */
    public static volatile boolean isLaunchedByUser = false;
    // ========================================
    // App Configuration Fields - Static
    // ========================================
    public static int defaultMp4Url = 0;
    /**
     * Holds the four-character text "null", not a null reference. fetchSettingsDirectly uses it as
     * the default when the maintenance message key is missing, and both error paths set it back to
     * that text.
     */
    public static String defaultCustomMessage = "null";
    /**
     * Saved to and loaded from the cache. It is set to the text "null" when the settings request
     * fails.
     */
    public static String CustomMessage = "null";
    public static String mp4Url = "null";

    /**
     * This field and the few after it are written only by a successful settings fetch and are
     * never cached. On the cache path they keep these initial values.
     */
    public static int ads_dans_playerr = 0;
    public static int player_intern_showw = 0;

    /**
     * These four fields are set from the keys "signa", "data", "userpath" and "pathdata" on a
     * successful fetch only. Missing keys give 0 there, while the initial values of the last three
     * are 1.
     */
    public static int signa = 0;
    public static int dataa = 1;
    public static int userpatha = 1;
    public static int pathdataa = 1;
    /**
     * Filled from the JSON key "wortise_reward_unitid". Many fields here are read from keys with
     * other names, and the mapping lives in fetchSettingsDirectly. It is not part of the cache.
     */
    public static String tmdbapi = "https://subscription-host.example/page/profil/subscription.php";
    /**
     * Each section from here on is a pair: an int flag and its label text. Both halves are written
     * to and read from the cache under their own field names.
     */
    public static String Ramadhan_text = "رمضان";
    public static int Ramadhan_status = 1;
    public static int slidertimer = 2;
    public static String recommended_movies_text = "موصى به لك";
    public static int recommended_movies = 1;
    public static String most_popular_text = "الأكثر شيوعا";
    public static int most_popular = 1;
    public static String popular_series_text = "مسلسلات شعبية";
    public static int popular_series = 1;
    public static String choosed_for_you_text = "إخترنا لك";
    public static int choosed_for_you = 1;
    public static String new_releases_text = "أحدث الأفلام";
    public static int new_releases =1;
    public static String latest_series_text = "أحدث المسلسلات";
    public static int latest_series = 1;
    public static String latest_animes_text = "أحدث المسلسلات المدبلجة";
    public static int latest_animes =1;
    public static String latest_episodes_animes_text = "أحدث الحلقات المدبلجة";
    public static int latest_episodes_animes =1;
    public static String latest_episodes_text = "أحدث الحلقات";
    public static int latest_episodes =1;
    public static String trending_now_text = "ترند";
    public static int trending_now =1;
    public static String latest_movies_amp_series_text = "أفضل 20";
    public static int latest_movies_amp_series =1;
    public static String network_text = "أقسام";
    public static String pinned_text = "مثبت";
    /**
     * Comes from the JSON key "player_next" with default 1, and is cached.
     */
    public static int player_next = 1;
    /**
     * Comes from the JSON key "wortise_interstitial" with default 1, and is cached.
     */
    public static int Downloadinteratial = 1;
    /**
     * Comes from the JSON key "applovin_banner". The JSON default is 1 but the cache default is 0,
     * so a reply without the key yields 1, while a first launch on the cache path yields 0.
     */
    public static int e5er7alplayer = 0;
    /**
     * This field and the update fields below (download URL, force flags, title, notes) are set
     * only by a successful fetch and never cached, so on the cache path they stay empty or 0.
     */
    public static String latestApkVersion = "";
    /**
     * Set from the JSON key "vungle_interstitial_placement_name" on a successful fetch only.
     */
    public static String wortise_reward_unitidd = "https://cast-host.example/vast.php";
    public static String apkDownloadUrl = "";
    /**
     * Set from the JSON key "ad_unit_id_reward_interstitial" on a successful fetch only. The next
     * field comes from "ad_unit_id_rewarded".
     */
    public static String ad_unit_id_reward_interstitiall = "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID";
    public static String ad_unit_id_reward_interstitiall_mokaf2a = "YOUR_REWARDED_AD_UNIT_ID";
    /**
     * 0 means off. Set from "force_update", and forceInAppUpdate below from "force_inappupdate",
     * both defaulting to 0 when the key is missing.
     */
    public static int forceUpdate = 0;
    public static int forceInAppUpdate = 0;
    public static String updateTitle = "";
    public static String releaseNotes = "";
    /**
     * Held by fetchSettingsAsync only while the request is enqueued. The enqueue returns at once,
     * so the response callbacks later run without this lock.
     */
    private static final Object lock = new Object();
    /**
     * Cached. It comes from the JSON key "wortise_banner_unitid".
     */
    public static String faselcaster = "https://cast-host.example/faselcast/cast.php?url=";
    /**
     * Cached. It comes from the JSON key "ad_unit_id__facebook_rewarded", whose missing-key
     * default differs from this initial value, as does the default for PlayerAppLink below.
     */
    public static String PlayerAppID = "com.playerpro.applayeregy.OPEN_PLAYER";
    public static String PlayerAppLink = "market://details?id=com.playerpro.applayeregy";

    // ========================================
    // Lifecycle Methods
    // ========================================

    @Override
    public void onCreate() {
        // Must run before anything else here so the Application is fully set up for the Firebase
        // and lifecycle calls that follow.
        super.onCreate();
        // The static context serves getContext, hasNetwork and getSignatureValid. Before this line
        // runs it is null, and those methods would then fail or return null.
        context = getApplicationContext();
        
        // Sets a global handler for errors that RxJava cannot deliver to a subscriber, such as an
        // error after dispose. Without one, RxJava passes them to the thread's uncaught exception
        // handler, which ends the app.
        RxJavaPlugins.setErrorHandler(e -> {
            // Undeliverable errors arrive wrapped, so the cause is unwrapped to log the real
            // exception.
            if (e instanceof UndeliverableException) {
                e = e.getCause();
            }
            Timber.e(e, "RxJava undeliverable exception");
        });
        
        // Runs for every activity the app creates, so each screen gets the full-screen flags
        // without code of its own.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            @SuppressLint("ObsoleteSdkInt")
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // The window exists at this point, so its attributes can change before content is
                // laid out.
                Window window = activity.getWindow();

                // Immersive mode
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(layoutParams);
                }
                // Hides the status and navigation bars. IMMERSIVE_STICKY lets a swipe show them
                // briefly without clearing the flags.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } @Override
            public void onActivityResumed(Activity activity) {
                // Keep immersive mode

                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }

            // These empty callbacks satisfy the interface; the only work is done on create and
            // resume.
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {

            }
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {

            }
        });
        
        // Firebase must be initialized before FirebaseRemoteConfig.getInstance is called in the
        // next step.
        FirebaseApp.initializeApp(this);
        
        // Returns at once. The URL is settled later on a Firebase listener or an OkHttp worker
        // thread.
        initApiUrlWithFirebaseThenFallback();
    }
    /**
     * Everything here starts async work and returns. A synchronous failure while setting up Remote
     * Config goes straight to the HTTP fallback through the catch.
     */
    private void initApiUrlWithFirebaseThenFallback() {
        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

            getSharedPreferences("Preferences", MODE_PRIVATE);

            // With this interval, fetchAndActivate may reuse values fetched within the last hour
            // instead of contacting the server.
            long fetchInterval = 3600; // 1 hour in seconds

            // Configure the fetch settings
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(fetchInterval)
                    .build();

            // Neither settings task is awaited. They are queued on the same instance before the
            // fetch below.
            remoteConfig.setConfigSettingsAsync(configSettings);
            // Only the primary key gets a default. A missing primary key therefore reads as "",
            // which fails isValidBaseUrl and leads to the HTTP fallback, while a missing fallback
            // key also reads as "".
            remoteConfig.setDefaultsAsync(Collections.singletonMap("EgybestV24", ""));
        
            // Task listeners run on the main thread by default, so the URL fields and
            // finishApiBaseUrlAndContinue are reached from there on this path.
            remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    String firebaseApiUrl = remoteConfig.getString("EgybestV24");
                    String firebaseFallback = remoteConfig.getString("EgybestV24_fallback");
                    // An empty remote value keeps the fallbackApiBaseUrl computed at class load. This
                    // runs before the primary URL is checked, so the fallback can update even when
                    // the primary is rejected.
                    if (!firebaseFallback.isEmpty()) {
                        if (!firebaseFallback.endsWith("/")) {
                            firebaseFallback = firebaseFallback + "/";
                        }
                        fallbackApiBaseUrl = firebaseFallback;
                    }
                    // An invalid primary value leaves apiBaseUrl untouched and switches to the HTTP
                    // fallback. finishApiBaseUrlAndContinue then runs from that request instead of
                    // here.
                    if (!isValidBaseUrl(firebaseApiUrl)) {
                        fetchApiFromWatchFallback();
                        return;
                    }
                    if (!firebaseApiUrl.endsWith("/")) {
                        firebaseApiUrl = firebaseApiUrl + "/";
                    }
                    apiBaseUrl = firebaseApiUrl;
                    finishApiBaseUrlAndContinue();
                } else {
                    // An unsuccessful fetch goes to the HTTP fallback without reading any Remote
                    // Config value, so the fallback URL computed at class load is kept.
                    fetchApiFromWatchFallback();
                }
            }).addOnFailureListener(e -> Timber.w(e, "Remote config fetch failed"));

        } catch (Exception e) {
            // Reached only when an exception is thrown while the calls above are being set up;
            // errors inside the async fetch are handled by the listener.
            fetchApiFromWatchFallback();
        }
    }
    /**
     * Every outcome ends in finishApiBaseUrlAndContinue, so initialization cannot stall on this
     * request. A missing or empty key gives the DecodetimeBearer value. A non-2xx reply, a parse
     * error or a network failure gives the DecodetimeBearerfallback value. The body value is used
     * without isValidBaseUrl, with a trailing slash added when missing.
     */
    private void fetchApiFromWatchFallback() {
        // A fresh client per call, with 30-second connect and read timeouts, so a silent server
        // can delay startup by up to about a minute before onFailure runs.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        // The request URL is produced by TimeAsync.Watch at call time.
        Request request = new Request.Builder()
                .url(TimeAsync.Watch())
                .build();
        // The callbacks run on an OkHttp worker thread, not the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // string() reads the whole body into memory. A body that is not a JSON
                        // object throws here and lands in the catch below.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // With null as the default, a missing key gives null and is handled by the
                        // check that follows.
                        String backupApiUrl = jsonObject.optString("EgybestV24", null);
                        if (backupApiUrl != null && !backupApiUrl.isEmpty()) {
                            if (!backupApiUrl.endsWith("/")) {
                                backupApiUrl = backupApiUrl + "/";
                            }
                            apiBaseUrl = backupApiUrl;
                        } else {
                            apiBaseUrl = TimeAsync.DecodetimeBearer();
                        }
                    } else {
                        apiBaseUrl = TimeAsync.DecodetimeBearerfallback();
                    }
                } catch (Exception e) {
                    apiBaseUrl = TimeAsync.DecodetimeBearerfallback();
                } finally {
                    // Closing in finally frees the connection on every path, including a parse
                    // error.
                    response.close();
                }
                // Runs after the response is closed, whatever branch above set apiBaseUrl.
                finishApiBaseUrlAndContinue();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                apiBaseUrl = TimeAsync.DecodetimeBearerfallback();
                finishApiBaseUrlAndContinue();
            }
        });
    }
    /**
     * Can be reached from the OkHttp worker thread or from a Firebase task listener. The flag and
     * the latch change together under initLock, so a reader woken by the latch also sees
     * isApiBaseUrlInitialized as true. The latch starts at 1, so any later countDown has no effect.
     * Dependency injection is then posted to the main thread whatever thread got here.
     */
    private void finishApiBaseUrlAndContinue() {
        synchronized (initLock) {
            isApiBaseUrlInitialized = true;
            apiBaseUrlLatch.countDown();
        }
        runOnMainThread(this::continueWithDependencyInjection);
    }

    /**
     * Hashes each signing certificate with SHA-256 and writes it as lowercase hex, two characters
     * per byte (0x0a becomes "0a"), so the result is 64 characters. The loop overwrites the
     * result, so with several signatures only the last is returned. It returns null when none are
     * found or the lookup fails. The package name is the literal "com.dravolia", not the running
     * package. It uses the static context, so it needs onCreate to have run.
     */
    public static String getSignatureValid() {
        String currentSignature = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.dravolia", PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
                    md.update(signature.toByteArray());
                    byte[] digest = md.digest();
                    StringBuilder hexString = new StringBuilder();
                    for (byte b : digest) {
                        hexString.append(String.format("%02x", b));
                    }
                    currentSignature = hexString.toString();
                }
            }
        } catch (Exception e) {
            Timber.w(e, "Unable to read application signature");
        }
        return currentSignature;
    }

    private boolean isValidBaseUrl(String url) {
        if (url == null) {
            return false;
        }
        String trimmed = url.trim();
        if (trimmed.isEmpty()) {
            return false;
        }
        if (!(trimmed.startsWith("http://") || trimmed.startsWith("https://"))) {
            return false;
        }
        try {
            Uri uri = Uri.parse(trimmed);
            return uri.getHost() != null;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Blocks the caller for at most 5 seconds. On timeout or interrupt the state is marked ready
     * anyway, so callers go on with whatever apiBaseUrl holds. That may still be the value computed
     * at class load. The Firebase path counts down from a task listener, which runs on the main
     * thread. A main-thread caller would therefore wait out the full timeout on that path.
     */
    public static void waitForApiBaseUrlInitialization() {
        // Only the wait result is handled. On success the finishing thread has already set the
        // flag and the URL.
        try {
            boolean completed = apiBaseUrlLatch.await(5, TimeUnit.SECONDS);
            if (!completed) {
                // Only null is replaced here; an empty apiBaseUrl is left as it is.
                if (apiBaseUrl == null) {
                    apiBaseUrl = TimeAsync.DecodetimeBearerfallback();
                }
                isApiBaseUrlInitialized = true;
            }
        } catch (InterruptedException e) {
            if (apiBaseUrl == null) {
                apiBaseUrl = TimeAsync.DecodetimeBearerfallback();
            }
            isApiBaseUrlInitialized = true;
            // Restores the interrupt status that await cleared, so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    public static boolean isDependencyInjectionReady() {
        return isDependencyInjectionReady;
    }

    /**
     * This can report true before apiBaseUrlLatch is released, because fetchSettingsDirectly and
     * androidInjector set the flag directly.
     */
    public static boolean isApiBaseUrlReady() {
        return isApiBaseUrlInitialized;
    }

    /**
     * Posts instead of running at once, so even a main-thread caller gets the task later, after
     * the current message, such as onCreate, has finished.
     */
    private void runOnMainThread(Runnable task) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
    }

    /**
     * Runs on the main thread through runOnMainThread. When isLaunchedByUser is false, values come
     * from the local cache and injection starts at once, with no settings request. Otherwise
     * injection waits for fetchSettingsAsync and runs on both its success and failure paths. After
     * the first call, later calls return here.
     */
    private void continueWithDependencyInjection() {
        synchronized (initLock) {
            if (isInitializationStarted) {
                return;
            }
            isInitializationStarted = true;
            if (!isLaunchedByUser) {
                // Settings are loaded before injection starts, so code created during injection
                // sees the cached values.
                loadStaticVarsFromCache(this);
                if (!isDependencyInjectionReady) {
                    // androidInjector may already have run AppInjector.init, and this check stops
                    // it from running a second time.
                    AppInjector.init(this);
                }
                isDependencyInjectionReady = true;
                continueInitialization();
                return;
            }
            // Retrofit on Android delivers callbacks on the main thread, so this continuation runs
            // there. The lock is released once the request is queued, not when the future
            // completes.
            fetchSettingsAsync(this).thenRun(() -> {
                if (!isDependencyInjectionReady) {
                    AppInjector.init(this);
                }
                isDependencyInjectionReady = true;
                continueInitialization();
            }).exceptionally(e -> {
                if (!isDependencyInjectionReady) {
                    AppInjector.init(this);
                }
                isDependencyInjectionReady = true;
                continueInitialization();
                return null;
            });
        }
    }
    /**
     * The SharedPreferences file that loadStaticVarsFromCache and saveStaticVarsToCache share.
     * Their key sets must match, so a key added to one must be added to the other.
     */
    private static final String PREFS_APP_CACHE = "app_static_cache";

    /**
     * Every default here equals the field's initial value. On a first launch with no cache, the
     * fields are therefore unchanged. Fields that are not listed keep whatever they hold.
     */
    private static void loadStaticVarsFromCache(Context ctx) {
        SharedPreferences p = ctx.getSharedPreferences(PREFS_APP_CACHE, MODE_PRIVATE);
        recommended_movies = p.getInt("recommended_movies", 1);
        recommended_movies_text = p.getString("recommended_movies_text", "موصى به لك");
        most_popular = p.getInt("most_popular", 1);
        most_popular_text = p.getString("most_popular_text", "الأكثر شيوعا");
        popular_series = p.getInt("popular_series", 1);
        popular_series_text = p.getString("popular_series_text", "مسلسلات شعبية");
        choosed_for_you = p.getInt("choosed_for_you", 1);
        choosed_for_you_text = p.getString("choosed_for_you_text", "إخترنا لك");
        new_releases = p.getInt("new_releases", 1);
        new_releases_text = p.getString("new_releases_text", "أحدث الأفلام");
        latest_series = p.getInt("latest_series", 1);
        latest_series_text = p.getString("latest_series_text", "أحدث المسلسلات");
        latest_animes = p.getInt("latest_animes", 1);
        latest_animes_text = p.getString("latest_animes_text", "أحدث المسلسلات المدبلجة");
        latest_episodes = p.getInt("latest_episodes", 1);
        latest_episodes_text = p.getString("latest_episodes_text", "أحدث الحلقات");
        latest_episodes_animes = p.getInt("latest_episodes_animes", 1);
        latest_episodes_animes_text = p.getString("latest_episodes_animes_text", "أحدث الحلقات المدبلجة");
        trending_now = p.getInt("trending_now", 1);
        trending_now_text = p.getString("trending_now_text", "ترند");
        latest_movies_amp_series = p.getInt("latest_movies_amp_series", 1);
        latest_movies_amp_series_text = p.getString("latest_movies_amp_series_text", "أفضل 20");
        Ramadhan_status = p.getInt("Ramadhan_status", 1);
        Ramadhan_text = p.getString("Ramadhan_text", "رمضان");
        slidertimer = p.getInt("slidertimer", 2);
        defaultMp4Url = p.getInt("defaultMp4Url", 0);
        player_next = p.getInt("player_next", 1);
        Downloadinteratial = p.getInt("Downloadinteratial", 1);
        e5er7alplayer = p.getInt("e5er7alplayer", 0);
        faselcaster = p.getString("faselcaster", "https://cast-host.example/faselcast/cast.php?url=");
        PlayerAppID = p.getString("PlayerAppID", "com.playerpro.applayeregy.OPEN_PLAYER");
        PlayerAppLink = p.getString("PlayerAppLink", "market://details?id=com.playerpro.applayeregy");
        network_text = p.getString("network_text", "أقسام");
        pinned_text = p.getString("pinned_text", "مثبت");
        CustomMessage = p.getString("CustomMessage", "null");
    }

    /**
     * Called only after a successful fetch, once every field is assigned, so the cache holds one
     * full set of values. apply() writes in the background and does not report errors.
     */
    private static void saveStaticVarsToCache(Context ctx) {
        ctx.getSharedPreferences(PREFS_APP_CACHE, MODE_PRIVATE).edit()
        .putInt("recommended_movies", recommended_movies).putString("recommended_movies_text", recommended_movies_text)
        .putInt("most_popular", most_popular).putString("most_popular_text", most_popular_text)
        .putInt("popular_series", popular_series).putString("popular_series_text", popular_series_text)
        .putInt("choosed_for_you", choosed_for_you).putString("choosed_for_you_text", choosed_for_you_text)
        .putInt("new_releases", new_releases).putString("new_releases_text", new_releases_text)
        .putInt("latest_series", latest_series).putString("latest_series_text", latest_series_text)
        .putInt("latest_animes", latest_animes).putString("latest_animes_text", latest_animes_text)
        .putInt("latest_episodes", latest_episodes).putString("latest_episodes_text", latest_episodes_text)
        .putInt("latest_episodes_animes", latest_episodes_animes).putString("latest_episodes_animes_text", latest_episodes_animes_text)
        .putInt("trending_now", trending_now).putString("trending_now_text", trending_now_text)
        .putInt("latest_movies_amp_series", latest_movies_amp_series).putString("latest_movies_amp_series_text", latest_movies_amp_series_text)
        .putInt("Ramadhan_status", Ramadhan_status).putString("Ramadhan_text", Ramadhan_text)
        .putInt("slidertimer", slidertimer)
        .putInt("defaultMp4Url", defaultMp4Url)
        .putInt("player_next", player_next)
        .putInt("Downloadinteratial", Downloadinteratial)
        .putInt("e5er7alplayer", e5er7alplayer)
        .putString("faselcaster", faselcaster)
        .putString("PlayerAppID", PlayerAppID)
        .putString("PlayerAppLink", PlayerAppLink)
        .putString("network_text", network_text)
        .putString("pinned_text", pinned_text)
        .putString("CustomMessage", CustomMessage)
        .apply();
    }

    /**
     * Runs once per normal startup, from whichever branch of continueWithDependencyInjection
     * finishes injection. Notification channels are created before DownloadNotifier starts
     * updating.
     */
    private void continueInitialization() {
        // The completion listener is empty, so nothing waits for ads to finish initializing.
        MobileAds.initialize(this, initializationStatus -> {});
        DownloadNotifier dn = DownloadNotifier.getInstance(this);
        dn.makeNotifyChans();
        dn.startUpdate();
    }
    /**
     * The future completes normally after the success callback has copied and cached every value.
     * It completes exceptionally on any error reported through the callback.
     */
    public static CompletableFuture<Void> fetchSettingsAsync(Context context) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        synchronized (lock) {
            fetchSettingsDirectly(new FetchSettingsCallback() {
                @Override
                public void onSuccess(String customMessage, int flagSecure, int signat, int dataat, int userpathat, int pathdataat, int slidertime, String Ramadhantext, int recommended_movie, String recommended_movie_text, int mostpopular, String mostpopulartext, int popularseries, String popularseriestext, int choosedforyou, String choosedforyoutext, int newreleases, String newreleasestext, int latestseries, String latestseriestext, int latestanimes, String latestanimestext, int latestepisodes, String latestepisodestext, int latestepisodesanimes, String latestepisodesanimestext, int trendingnow, String trendingnowtext, int latestmoviesampseries, String latestmoviesampseriestext, String networktext, String pinnedtext, int Ramadhanstatus, int playernext, String castfasel, String playerappid, String playerapplink, int e5er7alplayerr, String RESTRICTED_PACKAGES, int downloadinteratial, String latestApkVersionp, String apkDownloadUrlp, int forceUpdatep, int forceInAppUpdatep, String updateTitlep, String releaseNotesp, String tmdbapii, String ad_unit_id_reward_interstitial, String wortise_reward_unitid, int ads_dans_player, int player_intern_show, String ad_unit_id_reward_interstitiall_mokaf2) {
                    try {
                        player_intern_showw = player_intern_show;
                        ads_dans_playerr = ads_dans_player;
                        wortise_reward_unitidd = wortise_reward_unitid;
                        Downloadinteratial = downloadinteratial;
                        PlayerAppID = playerappid;
                        PlayerAppLink = playerapplink;
                        ad_unit_id_reward_interstitiall = ad_unit_id_reward_interstitial;
                        ad_unit_id_reward_interstitiall_mokaf2a = ad_unit_id_reward_interstitiall_mokaf2;
                        e5er7alplayer = e5er7alplayerr;
                        CustomMessage = customMessage;
                        signa = signat;
                        dataa = dataat;
                        userpatha = userpathat;
                        pathdataa = pathdataat;
                        Ramadhan_text = Ramadhantext;
                        Ramadhan_status = Ramadhanstatus;
                        slidertimer = slidertime;
                        recommended_movies_text = recommended_movie_text;
                        recommended_movies = recommended_movie;
                        most_popular_text = mostpopulartext;
                        most_popular = mostpopular;
                        popular_series_text = popularseriestext;
                        popular_series = popularseries;
                        choosed_for_you_text = choosedforyoutext;
                        choosed_for_you = choosedforyou;
                        new_releases_text = newreleasestext;
                        new_releases = newreleases;
                        latest_series_text = latestseriestext;
                        latest_series = latestseries;
                        latest_animes_text = latestanimestext;
                        latest_animes = latestanimes;
                        latest_episodes_text = latestepisodestext;
                        latest_episodes = latestepisodes;
                        latest_episodes_animes_text = latestepisodesanimestext;
                        latest_episodes_animes = latestepisodesanimes;
                        trending_now_text = trendingnowtext;
                        trending_now = trendingnow;
                        latest_movies_amp_series_text = latestmoviesampseriestext;
                        latest_movies_amp_series = latestmoviesampseries;
                        faselcaster = castfasel;
                        network_text = networktext;
                        pinned_text = pinnedtext;
                        player_next = playernext;
                        // defaultMp4Url is taken from the flag_secure value in the reply.
                        defaultMp4Url = flagSecure;
                        latestApkVersion = latestApkVersionp;
                        apkDownloadUrl = apkDownloadUrlp;
                        forceUpdate = forceUpdatep;
                        forceInAppUpdate = forceInAppUpdatep;
                        updateTitle = updateTitlep;
                        releaseNotes = releaseNotesp;
                        tmdbapi = tmdbapii;
                        // Needs a Context, which is why fetchSettingsAsync takes one. It runs only
                        // after every assignment above.
                        saveStaticVarsToCache(context);
                        future.complete(null);
                    } catch (Exception e) {
                        defaultMp4Url = 0;
                        defaultCustomMessage = "null";
                        CustomMessage = "null";
                        e.printStackTrace();
                        future.completeExceptionally(e);
                    }
                }
                @Override
                public void onError(Throwable throwable) {
                    // Resets the in-memory message and defaultMp4Url but leaves the cache alone,
                    // so the next cache load still returns the last values saved.
                    defaultMp4Url = 0;
                    defaultCustomMessage = "null";
                    CustomMessage = "null";
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                    future.completeExceptionally(throwable);
                }
            }, context);
            // Returned while the request is still in flight. Callers chain on it rather than
            // block.
            return future;
        }
    }
    /**
     * The parameters are positional. fetchSettingsDirectly and the implementation in
     * fetchSettingsAsync must pass and read them in the same order, and because many neighbours
     * share a type, a swap still compiles.
     */
    public interface FetchSettingsCallback {
        void onSuccess(String customMessage, int flagSecure, int signat, int dataat, int userpathat, int pathdataat, int slidertime, String Ramadhantext, int recommended_movies, String recommended_movies_text, int most_popular, String most_popular_text, int popular_series, String popular_series_text, int choosed_for_you, String choosed_for_you_text, int new_releases, String new_releases_text, int latest_series, String latest_series_text, int latest_animes, String latest_animes_text, int latest_episodes, String latest_episodes_text, int latest_episodes_animes, String latest_episodes_animes_text, int trending_now, String trending_now_text, int latest_movies_amp_series, String latest_movies_amp_series_text, String network_text, String pinned_text, int Ramadhan_status, int player_next, String faselcaster, String PlayerAppID, String PlayerAppLink, int e5er7alplayer, String RESTRICTED_PACKAGES, int Downloadinteratial, String latestApkVersion, String apkDownloadUrl, int forceUpdate, int forceInAppUpdate, String updateTitle, String releaseNotes, String tmdbapi, String ad_unit_id_reward_interstitiall, String wortise_reward_unitidd, int ads_dans_playerr, int player_intern_showw, String ad_unit_id_reward_interstitiall_mokaf2a);
        void onError(Throwable throwable);
    }
    /**
     * Marks apiBaseUrl ready before any request is made, so isApiBaseUrlReady reports true from here on.
     * Retrofit's baseUrl throws IllegalArgumentException unless apiBaseUrl ends with "/". That
     * exception is thrown to the caller directly and does not go through the callback.
     */
    public static void fetchSettingsDirectly(FetchSettingsCallback callback, Context ctx) {
        isApiBaseUrlInitialized = true;
        // An empty or null URL is replaced from TimeAsync before Retrofit is built.
        if (apiBaseUrl == null || apiBaseUrl.isEmpty()) {
            apiBaseUrl = TimeAsync.DecodetimeBearer();
        }
        // A new Retrofit instance is built on every call, using apiBaseUrl as it stands at that
        // moment.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        retrofit2.Call<ResponseBody> call = apiInterface.getSetting();
        // On Android, Retrofit runs these callbacks on the main thread, so the static fields are
        // written there.
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // Each optString and optInt falls back to its default when the key is
                            // missing, so a partial reply still reaches onSuccess.
                            String customMessage = jsonObject.optString("mantenance_mode_message", defaultCustomMessage);
                            int flagSecure = jsonObject.optInt("flag_secure", 0);
                            int signat = jsonObject.optInt("signa", 0);
                            int dataat = jsonObject.optInt("data", 0);
                            int userpathat = jsonObject.optInt("userpath", 0);
                            int pathdataat = jsonObject.optInt("pathdata", 0);
                            int slidertime = jsonObject.optInt("slidertimer", 2);
                            // The default label here differs from the field's initial text and
                            // cache default, so a reply without "ramodhan" changes the label.
                            String Ramadhantext = jsonObject.optString("ramodhan", "رمضان كريم");
                            String recommended_movie_text = jsonObject.optString("recommended_movies_text", "موصى به لك");
                            int recommended_movie = jsonObject.optInt("recommended_movies", 1);
                            String most_popular_text = jsonObject.optString("most_popular_text", "الأكثر شيوعا");
                            int most_popular = jsonObject.optInt("most_popular", 1);
                            String popular_series_text = jsonObject.optString("popular_series_text", "مسلسلات شعبية");
                            int popular_series = jsonObject.optInt("popular_series", 1);
                            String choosed_for_you_text = jsonObject.optString("choosed_for_you_text", "إخترنا لك");
                            int choosed_for_you = jsonObject.optInt("choosed_for_you", 1);
                            String new_releases_text = jsonObject.optString("new_releases_text", "أحدث الأفلام");
                            int new_releases = jsonObject.optInt("new_releases", 1);
                            String latest_series_text = jsonObject.optString("latest_series_text", "أحدث المسلسلات");
                            int latest_series = jsonObject.optInt("latest_series", 1);
                            String latest_animes_text = jsonObject.optString("latest_animes_text", "أحدث المسلسلات المدبلجة");
                            int latest_animes = jsonObject.optInt("latest_animes", 1);
                            String latest_episodes_animes_text = jsonObject.optString("latest_episodes_animes_text", "أحدث الحلقات المدبلجة");
                            int latest_episodes_animes = jsonObject.optInt("latest_episodes_animes", 1);
                            String latest_episodes_text = jsonObject.optString("latest_episodes_text", "أحدث الحلقات");
                            int latest_episodes = jsonObject.optInt("latest_episodes", 1);
                            String trending_now_text = jsonObject.optString("trending_now_text", "ترند");
                            int trending_now = jsonObject.optInt("trending_now", 1);
                            String latest_movies_amp_series_text = jsonObject.optString("latest_movies_amp_series_text", "أفضل 20");
                            int latest_movies_amp_series = jsonObject.optInt("latest_movies_amp_series", 1);
                            String networkk_text = jsonObject.optString("network_text", "أقسام");
                            String pinned_text = jsonObject.optString("pinned_text", "مثبت");
                            int Ramadhan_status = jsonObject.optInt("Ramadhan_status", 1);
                            // The JSON keys and the variables they fill often have different
                            // names; the key in each call is what the server must send.
                            int downloadinteratial = jsonObject.optInt("wortise_interstitial", 1);
                            int player_next = jsonObject.optInt("player_next", 1);
                            // Defaults to 1 here, while the field and cache default is 0.
                            int e5er7alplayerr = jsonObject.optInt("applovin_banner", 1);
                            String castfasel = jsonObject.optString("wortise_banner_unitid", "https://cast-host.example/faselcast/cast.php?url=");
                            // These defaults differ from the field initial values, so a reply
                            // without these keys overwrites the fields with these values.
                            String playerappid = jsonObject.optString("ad_unit_id__facebook_rewarded", "com.dravolia.OPEN_PLAYER");
                            String playerapplink = jsonObject.optString("ad_unit_id__appodeal_rewarded", "market://details?id=com.dravolia");
                            String RESTRICTED_PACKAGES = jsonObject.optString("paypal_client_id", "مثبت");

                            String latestApkVersionn = jsonObject.optString("latestVersion", "");
                            String apkDownloadUrll = jsonObject.optString("url", "");
                            int forceUpdatee = jsonObject.optInt("force_update", 0);
                            int forceInAppUpdatee = jsonObject.optInt("force_inappupdate", 0);
                            String updateTitlee = jsonObject.optString("update_title", "");
                            String releaseNotess = jsonObject.optString("releaseNotes", "");
                            String ad_unit_id_reward_interstitial = jsonObject.optString("ad_unit_id_reward_interstitial", "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID");
                            // Note the crossed keys: tmdbapii comes from "wortise_reward_unitid",
                            // and the next line's wortise_reward_unitid comes from a different
                            // key.
                            String tmdbapii = jsonObject.optString("wortise_reward_unitid", "https://subscription-host.example/page/profil/subscription.php");
                            String wortise_reward_unitid = jsonObject.optString("vungle_interstitial_placement_name", "https://cast-host.example/vast.php");
                            int ads_dans_player = jsonObject.optInt("vungle_banner", 1);
                            int player_intern_show = jsonObject.optInt("appnext_interstitial_show", 1);
                            String ad_unit_id_reward_interstitiall_mokaf2 = jsonObject.optString("ad_unit_id_rewarded", "YOUR_REWARDED_AD_UNIT_ID");
                            // Call the success callback
                            if (callback != null) {
                                callback.onSuccess(customMessage, flagSecure, signat, dataat, userpathat, pathdataat, slidertime, Ramadhantext, recommended_movie, recommended_movie_text, most_popular, most_popular_text, popular_series, popular_series_text, choosed_for_you, choosed_for_you_text, new_releases, new_releases_text, latest_series, latest_series_text, latest_animes, latest_animes_text, latest_episodes, latest_episodes_text, latest_episodes_animes, latest_episodes_animes_text, trending_now, trending_now_text, latest_movies_amp_series, latest_movies_amp_series_text, networkk_text, pinned_text, Ramadhan_status, player_next, castfasel, playerappid, playerapplink, e5er7alplayerr, RESTRICTED_PACKAGES, downloadinteratial, latestApkVersionn, apkDownloadUrll, forceUpdatee, forceInAppUpdatee, updateTitlee, releaseNotess, tmdbapii, ad_unit_id_reward_interstitial, wortise_reward_unitid, ads_dans_player, player_intern_show, ad_unit_id_reward_interstitiall_mokaf2);
                            }
                        } catch (Exception e) {
                            // Pass error to callback
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    } else {
                        // Response body null
                        if (callback != null) {
                            callback.onError(new Exception("Response body is null"));
                        }
                    }
                } else {
                    // Response unsuccessful
                    if (callback != null) {
                        // Non-2xx replies are reported with the HTTP reason text only; the status
                        // code is not included.
                        callback.onError(new Exception("Error: " + response.message()));
                    }
                }
            }
            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // Request failure
                if (callback != null) {
                    // Network errors and failures to create the call arrive here.
                    callback.onError(t);
                }
            }
        }); }
    @Override
    public void onTerminate() {
        // Android does not call onTerminate on production devices, so this disposal runs only in
        // emulated runs.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onTerminate();
    }
    public static boolean hasNetwork() {
        // Uses the static context, so it needs onCreate to have run first.
        return Tools.checkIfHasNetwork(context);

    }
    /**
     * Instance fields are initialized before any method can run, so onTerminate always sees this
     * object even though it is declared lower down.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Returns null until onCreate has stored the application context.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Can be called before the posted continueWithDependencyInjection has run. In that case it
     * starts injection synchronously and marks apiBaseUrl ready without waiting on apiBaseUrlLatch or
     * taking initLock. An empty apiBaseUrl is replaced with the DecodetimeBearer value first.
     */
    @Override
    public AndroidInjector<Object> androidInjector() {
        if (!isDependencyInjectionReady) {
            isApiBaseUrlInitialized = true;
            if (apiBaseUrl == null || apiBaseUrl.isEmpty()) {
                apiBaseUrl = TimeAsync.DecodetimeBearer();
            }
            // Tested again before AppInjector.init so that a second entry here, or the posted
            // startup step, does not start injection twice.
            if (!isDependencyInjectionReady) {
                AppInjector.init(this);
                isDependencyInjectionReady = true;
            }
        }
        // Returns the field as it stands. It is filled only if the injection started above injects
        // this instance.
        return androidInjector;
    }
}
