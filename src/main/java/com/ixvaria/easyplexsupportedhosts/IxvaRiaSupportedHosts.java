/*
 * Entry point that a caller configures and then queries with links. setMainApiServer records the
 * base URL, initializeApi builds a Retrofit API for it and asks the shared HostManager to load
 * host configurations, and find passes a URL to the matching resolver along with the per-host
 * values looked up from that configuration. Results and failures reach the caller through the
 * OnTaskCompleted listener set with onFinish. MAINAPI, APIKEY and the cached Retrofit clients are
 * static, so every instance of this class shares them.
 */
package com.ixvaria.easyplexsupportedhosts;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IxvaRiaSupportedHosts {
    private boolean mainApiInitialized;
    /**
     * Static so that HostManager.getInstance can compare the address it stored against the current
     * one.
     */
    public static String MAINAPI = "";
    public static String APIKEY = "";
    private final Context context;
    private HostManager hostManager;
    /**
     * Built lazily; setMainApiServer resets it to null when the address changes, so getMainApi
     * rebuilds it with the new base URL.
     */
    private static Retrofit mainApiRetrofit = null;
    private static Retrofit hxfileRetrofit = null;
    private static Retrofit streamsbRetrofit = null;
    public final static String agent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36";

    private OnTaskCompleted onComplete;
    public final static String HXFILE_ENCODED = "aHR0cDovL2h4ZmlsZS5jby9hcGkvZmlsZS8=";
    /**
     * Decoded once during class initialization; static fields are initialized in textual order, so
     * HXFILE_ENCODED is already set here.
     */
    public final static String HXFILE_STRING = decodeHXFILE();
    public String setApikey(String apikey) {
        APIKEY = apikey;
        return apikey;
    }
    public void onFinish(OnTaskCompleted onComplete) {
        this.onComplete = onComplete;
    }

    private boolean check(String regex, String input) {
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }
    private static String decodeHXFILE() {
        // new String uses the platform default charset, which is UTF-8 on Android.
        byte[] valueDecoded = Base64.decode(HXFILE_ENCODED.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        return new String(valueDecoded);
    }
    /**
     * A new logging interceptor and client builder are made on every call, but only the client
     * from the first call is kept; later calls return the cached Retrofit.
     */
    public static Retrofit getOpenSubsServer() {
        HttpLoggingInterceptor logging  = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        if (hxfileRetrofit == null) {
            hxfileRetrofit = new Retrofit.Builder()
                    .baseUrl(HXFILE_STRING)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return hxfileRetrofit;

    }
    /**
     * Rejects null, empty or non-http(s) values with a toast and returns the previous address
     * unchanged, without setting mainApiInitialized. Only a changed address drops the cached
     * Retrofit client.
     */
    public String setMainApiServer(final String mainServer) {
        if(mainServer == null || mainServer.isEmpty() || (
                !mainServer.startsWith("http://") && !mainServer.startsWith("https://")
        )){
            Toast.makeText(context, "هناك مشكلة فالسرفر", Toast.LENGTH_SHORT).show();
            return MAINAPI;
        }
        if (!mainServer.equals(MAINAPI)) {
            MAINAPI = mainServer;
            mainApiRetrofit = null;
        }
        mainApiInitialized = true;
        return MAINAPI;
    }

    /**
     * Returns null for a missing or non-http(s) MAINAPI. The five-minute timeouts apply only when
     * the client is first built after an address change; otherwise the configured builder is
     * discarded and the cached instance is returned.
     */
    public static Retrofit getMainApi() {
        if (
                MAINAPI == null || MAINAPI.isEmpty() || (
                        !MAINAPI.startsWith("http://") && !MAINAPI.startsWith("https://")
                )
        ) {
            return null;
        }
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true)
                .followRedirects(true);

        if (mainApiRetrofit == null) {
            mainApiRetrofit = new Retrofit.Builder()
                    .baseUrl(MAINAPI)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mainApiRetrofit;
    }
    /**
     * Keeps the context for toasts and resolver calls and initializes AndroidNetworking with it.
     */
    public IxvaRiaSupportedHosts(Context context) {
        this.context = context;
        this.mainApiInitialized = false;
        this.hostManager = null;

        // Initializing AndroidNetworking
        AndroidNetworking.initialize(context);
    }
    /**
     * Set only by a successful configuration load; until then find reports onError instead of
     * resolving.
     */
    private boolean configLoaded = false;

    /**
     * setMainApiServer sets mainApiInitialized only after accepting an http(s) address, which is
     * what getMainApi needs to return a client. onInitialized runs only on success; a failed load
     * is logged and the runnable is never called.
     */
    public void initializeApi(Runnable onInitialized) {
        if (!mainApiInitialized) {
            throw new IllegalStateException("You must call setMainApiServer() before initializing the API");
        }
        ApiInterface apiInterface = getMainApi().create(ApiInterface.class);
        // If an earlier instance already loaded configurations for the same MAINAPI, the callback
        // below runs synchronously inside loadConfigurations.
        this.hostManager = HostManager.getInstance(apiInterface);

        hostManager.loadConfigurations(new HostManager.OnConfigLoadedCallback() {
            @Override
            public void onConfigLoaded(boolean success) {
                if (success) {
                    configLoaded = true;
                    if (onInitialized != null) {
                        onInitialized.run();
                    }
                } else {
                    Log.e("HostManagerconfig", "Failed to load configurations");
                }
            }
        });
    }

    /**
     * Fails fast with onError while configurations are not loaded, and also when no resolver
     * matches. On a match, five more pattern scans collect the per-host values. The resolver
     * receives this instance's onComplete, which is null if onFinish was never called.
     */
    public void find(String url) {
        if (!mainApiInitialized || hostManager == null) {
            throw new IllegalStateException("You must call setMainApiServer() and initializeApi() before using find()");
        }

        if (!configLoaded) {
            Log.d("HostManager", "Waiting for config to load...");
            if (onComplete != null) {
                onComplete.onError();
            }
            return;
        }

        HostManager.HostResolver resolver = hostManager.findResolver(url);
        if (resolver != null) {
            String site = hostManager.getSiteForUrl(url);
            String referer = hostManager.getRefererForUrl(url);
            String enabled = hostManager.getenablededForUrl(url);
            String urlsite = hostManager.geturlsiteForUrl(url);
            String useragent = hostManager.getuseragent(url);
            resolver.resolve(context, url, site, referer,enabled,urlsite,useragent, onComplete);
        } else if (onComplete != null) {
            onComplete.onError();
        }
    }
    //interface
    public interface OnTaskCompleted {
        void onTaskCompleted(ArrayList<IxvaRiaSupportedHostsModel> sortedList, boolean isMulti);
        void onError();
    }
    /**
     * Same lazy caching as getOpenSubsServer, for a fixed base URL kept in its own static field.
     */
    public static Retrofit getOpenSubsServer2() {
        HttpLoggingInterceptor logging  = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        if (streamsbRetrofit == null) {
            streamsbRetrofit = new Retrofit.Builder()
                    .baseUrl("https://api.streamsb.io/api/file/")
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return streamsbRetrofit;

    }
}
