/*
 * Fetches a list of host configurations from the main API, keeps the enabled ones keyed by host id
 * together with a compiled case-insensitive pattern for each, and answers lookups by URL. Lookups
 * find nothing until loadConfigurations has succeeded, because findResolver and the get...ForUrl
 * methods only scan compiledPatterns. Load requests made at the same time share one network call:
 * their callbacks queue in pendingCallbacks under the instance lock, and all of them are notified
 * when that call ends. For a matching host, the resolverClass is loaded by reflection and its
 * static fetch method is wrapped as a HostResolver.
 */
package com.ixvaria.easyplexsupportedhosts;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HostManager {
    private static final String TAG = "HostManager";
    /**
     * Shared singleton, replaced by getInstance whenever MAINAPI has changed.
     */
    private static HostManager instance;
    private final ApiInterface apiInterface;
    /**
     * Copy of the main API address taken when the instance is built; getInstance compares it with
     * the current static value to tell whether the cached instance is stale.
     */
    private final String mainApi = IxvaRiaSupportedHosts.MAINAPI;
    /**
     * Both maps are keyed by host id and rebuilt together in updateConfigurations, so a key in
     * compiledPatterns normally has a config here as well.
     */
    private final Map<String, HostConfig> hostConfigs;
    private final Map<String, Pattern> compiledPatterns;
    /**
     * Guarded by the instance lock together with pendingCallbacks; while it is true, later callers
     * only queue their callback and wait for the request already running.
     */
    private boolean isLoading = false;
    private final List<OnConfigLoadedCallback> pendingCallbacks = new ArrayList<>();

    public interface OnConfigLoadedCallback {
        void onConfigLoaded(boolean success);
    }

    public static class HostConfig {
        @SerializedName("host_id")
        public String hostId;
        @SerializedName("enabled")
        public boolean enabled;
        @SerializedName("domains")
        public ArrayList<String> domains;
        @SerializedName("resolver_class")
        public String resolverClass;
        @SerializedName("regex_pattern")
        public String regexPattern;

        @SerializedName("site")
        public String site;
        @SerializedName("referer")
        public String referer;
        @SerializedName("enableded")
        public String enableded;
        @SerializedName("useragent")
        public String useragent;
        @SerializedName("urlsite")
        public String urlsite;

    }

    /**
     * Called with the values read from the matching config; findResolver builds it around a
     * reflective call.
     */
    public interface HostResolver {
        void resolve(Context context, String originUrl, String site,String referer,String enableded,String urlsite,String useragent, IxvaRiaSupportedHosts.OnTaskCompleted callback);
    }

    private HostManager(ApiInterface apiInterface) {
        this.apiInterface = apiInterface;
        this.hostConfigs = new HashMap<>();
        this.compiledPatterns = new HashMap<>();
    }

    /**
     * Returns the cached instance unless none exists or MAINAPI has changed since it was built. In
     * that case a new, empty instance is created and its configurations must be loaded again. When
     * the cached instance is reused, the apiInterface argument is ignored.
     */
    public static synchronized HostManager getInstance(ApiInterface apiInterface) {
        if (instance == null || !instance.mainApi.equals(IxvaRiaSupportedHosts.MAINAPI)) {
            instance = new HostManager(apiInterface);
        }
        return instance;
    }

    public void loadConfigurations(OnConfigLoadedCallback callback) {
        // Fast path without the lock: once at least one enabled host is stored, the callback is
        // answered at once on the calling thread. If a fetched list had no enabled hosts, the map
        // stays empty and every call fetches again.
        if (!hostConfigs.isEmpty()) {
            callback.onConfigLoaded(true);
            return;
        }

        // The callback is queued before isLoading is checked, so a caller that arrives during a
        // request is notified by that request and does not start a second one.
        synchronized (this) {
            pendingCallbacks.add(callback);
            if (isLoading) return;
            isLoading = true;
        }
        Log.d(TAG, "Starting loadConfigurations...");
        Call<ArrayList<HostConfig>> call = apiInterface.getHostConfigs();
        call.enqueue(new Callback<ArrayList<HostConfig>>() {
            @Override
            public void onResponse(Call<ArrayList<HostConfig>> call, Response<ArrayList<HostConfig>> response) {
                // isLoading is cleared and the queue drained under the same lock, so no caller can
                // queue a callback after the list has been notified and cleared.
                synchronized (HostManager.this) {
                    isLoading = false;

                    if (response.isSuccessful() && response.body() != null) {
                        Log.d(TAG, "API call successful. Response code: " + response.code());
                        // The maps are replaced before any callback runs, so a callback that looks
                        // up a URL right away sees the new data.
                        updateConfigurations(response.body());
                        for (OnConfigLoadedCallback cb : pendingCallbacks) {
                            cb.onConfigLoaded(true);
                        }
                    } else {
                        Log.e(TAG, "API call failed. Response code: " + response.code());
                        for (OnConfigLoadedCallback cb : pendingCallbacks) {
                            cb.onConfigLoaded(false);
                        }
                    }
                    // Cleared after notification so the next load starts with an empty queue.
                    pendingCallbacks.clear();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HostConfig>> call, Throwable t) {
                synchronized (HostManager.this) {
                    isLoading = false;
                    Log.e(TAG, "API call failed with exception: " + t.getMessage());
                    t.printStackTrace();
                    for (OnConfigLoadedCallback cb : pendingCallbacks) {
                        cb.onConfigLoaded(false);
                    }
                    pendingCallbacks.clear();
                }
            }
        });
    }

    /**
     * Clears both maps, then rebuilds them from the response; entries with enabled false are left
     * out. A later entry with the same hostId overwrites an earlier one. A null or invalid
     * regexPattern makes Pattern.compile throw, which stops the rebuild at that entry.
     */
    private synchronized void updateConfigurations(ArrayList<HostConfig> configs) {
        Log.d(TAG, "Starting configuration update...");
        hostConfigs.clear();
        compiledPatterns.clear();

        for (HostConfig config : configs) {
            Log.d(TAG, "Processing config - " + "hostId: " + config.hostId +
                    ", enabled: " + config.enabled +
                    ", domains: " + config.domains +
                    ", useragent: " + config.useragent +
                    ", resolver: " + config.resolverClass);

            if (config.enabled) {
                hostConfigs.put(config.hostId, config);
                compiledPatterns.put(config.hostId, Pattern.compile(config.regexPattern, Pattern.CASE_INSENSITIVE));
                Log.d(TAG, "Added config for host: " + config.hostId + " with pattern: " + config.regexPattern);
            } else {
                Log.d(TAG, "Skipped disabled host: " + config.hostId);
            }
        }
        Log.d(TAG, "Configuration update completed. Total active hosts: " + hostConfigs.size());
    }

    /**
     * Returns a resolver for the first host whose pattern is found anywhere in the URL, taken in
     * HashMap iteration order, so overlapping patterns have no fixed priority. If a matching
     * host's class or fetch method cannot be loaded, the error is logged and the scan moves on to
     * the next pattern. Returns null when nothing usable matches.
     */
    public HostResolver findResolver(String url) {
        Log.d(TAG, "Finding resolver for URL: " + url);

        for (Map.Entry<String, Pattern> entry : compiledPatterns.entrySet()) {
            if (entry.getValue().matcher(url).find()) {
                HostConfig config = hostConfigs.get(entry.getKey());
                Log.d(TAG, "Found matching host: " + entry.getKey());

                if (config != null) {
                    try {
                        Log.d(TAG, "Attempting to load resolver class: " + config.resolverClass);
                        Class<?> siteClass = Class.forName(config.resolverClass);
                        Log.d(TAG, "Successfully loaded resolver class");

                        // The resolver class must expose a public fetch taking six Strings, then
                        // OnTaskCompleted, then Context, in that order. It is invoked with a null
                        // receiver, so it has to be static.
                        Method fetchMethod = siteClass.getMethod("fetch",
                                String.class, String.class,String.class,String.class,String.class,String.class,
                                IxvaRiaSupportedHosts.OnTaskCompleted.class,
                                Context.class
                        );
                        Log.d(TAG, "Found fetch method in resolver class");

                        // The lambda takes context first, but it is forwarded as the last argument
                        // of fetch.
                        return (context, originUrl, site, referer,enableded,urlsite,useragent , callback) -> {
                            try {
                                Log.d(TAG, "Invoking fetch method for host: " + config.hostId);
                                fetchMethod.invoke(null, originUrl, site,referer,enableded,urlsite,useragent, callback, context);
                            } catch (Exception e) {
                                Log.e(TAG, "Error invoking fetch method: " + e.getMessage());
                                e.printStackTrace();
                                // Any failure in the reflective call is reported through onError,
                                // including an exception thrown by fetch itself, which arrives
                                // wrapped in InvocationTargetException.
                                callback.onError();
                            }
                        };
                    } catch (Exception e) {
                        Log.e(TAG, "Error creating resolver: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
        Log.d(TAG, "No matching resolver found for URL");
        return null;
    }

    /**
     * Each get...ForUrl method repeats findResolver's scan and returns one field of the first
     * matching config, or a fixed default when no pattern matches. Here and in getRefererForUrl a
     * null field also gives the default; the enableded, useragent and urlsite lookups return the
     * field as stored, even when it is null.
     */
    public String getSiteForUrl(String url) {
        for (Map.Entry<String, Pattern> entry : compiledPatterns.entrySet()) {
            if (entry.getValue().matcher(url).find()) {
                HostConfig config = hostConfigs.get(entry.getKey());
                if (config != null) {
                    Log.d(TAG, "site recuperé  " + config.site);
                    return config.site != null ? config.site : "https://site.example/";
                }
            }
        }
        return "https://site.example/";

    }
    public String getRefererForUrl(String url) {
        for (Map.Entry<String, Pattern> entry : compiledPatterns.entrySet()) {
            if (entry.getValue().matcher(url).find()) {
                HostConfig config = hostConfigs.get(entry.getKey());
                if (config != null) {
                    Log.d(TAG, "site recuperé  " + config.referer);
                    return config.referer != null ? config.referer : "https://wecima.show/";
                }
            }
        }
        return "https://wecima.show/";

    }
    public String getenablededForUrl(String url) {
        for (Map.Entry<String, Pattern> entry : compiledPatterns.entrySet()) {
            if (entry.getValue().matcher(url).find()) {
                HostConfig config = hostConfigs.get(entry.getKey());
                if (config != null) {
                    Log.d(TAG, "site recuperé  " + config.enableded);
                    return config.enableded;
                }
            }
        }
        // The string returned when no host pattern matches.
        return "FALSE";
    }
    public String getuseragent(String url) {
        for (Map.Entry<String, Pattern> entry : compiledPatterns.entrySet()) {
            if (entry.getValue().matcher(url).find()) {
                HostConfig config = hostConfigs.get(entry.getKey());
                if (config != null) {
                    Log.d(TAG, "useragent is  " + config.useragent);
                    return config.useragent;
                }
            }
        }
        // Same string as IxvaRiaSupportedHosts.agent.
        return "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36";
    }
    public String geturlsiteForUrl(String url) {
        for (Map.Entry<String, Pattern> entry : compiledPatterns.entrySet()) {
            if (entry.getValue().matcher(url).find()) {
                HostConfig config = hostConfigs.get(entry.getKey());
                if (config != null) {
                    Log.d(TAG, "url site recuperé  " + config.urlsite);
                    return config.urlsite;
                }
            }
        }
        return "https://site.example/test.php?api=";
    }
}
