/*
 * Fetches a remote JSON configuration, records the server clock offset from the response's Date
 * header, and picks a VAST tag and analytics settings from that JSON. getInstance creates the
 * shared instance on its first call. init then starts an asynchronous OkHttp request whose
 * callback parses the body into that instance's fields. Until the callback finishes, isVastEnabled
 * returns false, getSelectedVastTag returns null and no analytics event is enabled. The tag is
 * chosen per country when country targeting is on, or at random from a shared list otherwise, with
 * a fallback tag when neither yields one.
 */
package com.dravolia.util;

import com.dravolia.egyplayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class VastConfigManager {
    private static VastConfigManager instance;

    /**
     * Milliseconds to add to the device clock to match the server. It stays 0 until a response
     * with a parseable Date header arrives.
     */
    public static long timeOffset = 0;
    private final OkHttpClient client = new OkHttpClient();

    private boolean isVastEnabled = false;
    private String selectedVastTag = null;
    private boolean analyticsEnabled = false;
    private String analyticsUrl = null;
    /**
     * Filled on the network callback thread and read by isAnalyticsEventEnabled, hence the
     * synchronized wrapper.
     */
    private List<String> analyticsEvents = Collections.synchronizedList(new ArrayList<>());

    private VastConfigManager() {}

    /**
     * Created lazily on the first call and returned unchanged on every later call.
     */
    public static VastConfigManager getInstance() {
        if (instance == null) {
            instance = new VastConfigManager();
        }
        return instance;
    }

    public void init() {
        // Returns at once; the configuration is applied later on OkHttp's callback thread.
        fetchVastConfig();
    }

    public static long getRealTimeMillis() {
        // Example: if the server clock reads 5000 ms ahead of the device, timeOffset is 5000 and
        // this returns the device time plus 5000.
        return System.currentTimeMillis() + timeOffset;
    }

    private void fetchVastConfig() {
        Request request = new Request.Builder()
                .url(egyplayer.wortise_reward_unitidd)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, to both the platform log and Timber, and every
                // field keeps its current value.
                android.util.Log.e("egyvast", "Failed to fetch VAST config", e);
                Timber.e(e, "Failed to fetch VAST config");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status or a missing body skips parsing entirely, but the response is
                // still closed below.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String dateHeader = response.header("Date");
                        if (dateHeader != null) {
                            try {
                                // HTTP dates use English day and month names, hence Locale.US
                                // whatever the device locale is.
                                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", java.util.Locale.US);
                                java.util.Date serverDate = sdf.parse(dateHeader);
                                if (serverDate != null) {
                                    // The offset is server time minus device time at the moment of
                                    // receipt; request latency is not subtracted.
                                    timeOffset = serverDate.getTime() - System.currentTimeMillis();
                                    android.util.Log.d("egyvast", "Time offset calculated: " + timeOffset);
                                }
                            } catch (Exception e) {
                                // A bad Date header only skips the offset; the config parse below
                                // still runs.
                                android.util.Log.e("egyvast", "Error parsing Date header", e);
                            }
                        }

                        parseVastConfig(response.body().string());
                    } catch (Exception e) {
                        android.util.Log.e("egyvast", "Error parsing VAST config", e);
                        Timber.e(e, "Error parsing VAST config");
                    }
                }
                // Reached whether parsing succeeded or threw, since both paths are caught above.
                response.close();
            }
        });
    }

    private void parseVastConfig(String json) throws Exception {
        JSONObject root = new JSONObject(json);

        // Cloudflare client-detected country code is stored in `usercountry`
        String userCountryCode = root.optString("usercountry", "UNKNOWN");
        android.util.Log.d("egyvast", "Cloudflare detected Country Code (from JSON): " + userCountryCode);
        Timber.d("Cloudflare detected Country Code (from JSON): %s", userCountryCode);

        // When config_info is missing, isVastEnabled keeps its previous value, which is false on
        // the first run.
        JSONObject configInfo = root.optJSONObject("config_info");
        if (configInfo != null) {
            isVastEnabled = configInfo.optInt("is_vast_enabled", 0) == 1;
        }

        // Returning here leaves the analytics settings and the selected tag as they were.
        if (!isVastEnabled) {
            android.util.Log.d("egyvast", "VAST is globally disabled in config (is_vast_enabled=0)");
            Timber.d("VAST is globally disabled in config.");
            return;
        }

        android.util.Log.d("egyvast", "VAST is ENABLED in config (is_vast_enabled=1)");

        JSONObject analyticsObj = root.optJSONObject("analytics");
        if (analyticsObj != null) {
            analyticsEnabled = analyticsObj.optInt("enabled", 0) == 1;
            // A missing url gives null, which keeps isAnalyticsEventEnabled false for every event.
            analyticsUrl = analyticsObj.optString("url", null);
            JSONArray events = analyticsObj.optJSONArray("log_events");
            if (events != null) {
                // Events are appended without clearing, so a second parse adds duplicates; these
                // do not affect contains.
                for (int i = 0; i < events.length(); i++) {
                    analyticsEvents.add(events.getString(i));
                }
            }
        }

        // Targeting is on only when global_settings.pays_targeting is exactly 1. A missing object
        // or key counts as off.
        int paysTargeting = 0;
        if (root.optJSONObject("global_settings") != null) {
            paysTargeting = root.optJSONObject("global_settings").optInt("pays_targeting", 0);
        }

        // fallbackTag may stay null, and in that case each fallback path sets selectedVastTag to
        // null.
        String fallbackTag = null;
        JSONObject fallback = root.optJSONObject("fallback");
        if (fallback != null) {
            fallbackTag = fallback.optString("vast_tag", null);
        }

        if (paysTargeting == 1) {
            JSONArray targetedCountries = root.optJSONArray("targeted_countries");
            boolean countryMatched = false;
            if (targetedCountries != null) {
                // Codes compare case-insensitively, so "eg" matches "EG". An entry that is not an
                // object makes getJSONObject throw, ending the parse, and the callback logs it.
                for (int i = 0; i < targetedCountries.length(); i++) {
                    JSONObject countryObj = targetedCountries.getJSONObject(i);
                    if (countryObj.optString("code").equalsIgnoreCase(userCountryCode)) {
                        JSONArray vastTags = countryObj.optJSONArray("vast_tags");
                        if (vastTags != null && vastTags.length() > 0) {
                            // nextInt(n) returns 0 to n-1, so with three tags the index 0, 1 or 2
                            // is picked uniformly.
                            int randomIndex = new Random().nextInt(vastTags.length());
                            selectedVastTag = vastTags.getString(randomIndex);
                            countryMatched = true;
                            android.util.Log.d("egyvast", "Matched targeted country: " + userCountryCode + " | Tag: " + selectedVastTag);
                            Timber.d("Matched targeted country: %s", userCountryCode);
                        }
                        // The loop stops at the first matching code even when that entry has no
                        // tags, and the fallback is then used.
                        break;
                    }
                }
            }

            if (!countryMatched) {
                selectedVastTag = fallbackTag;
                android.util.Log.d("egyvast", "Country " + userCountryCode + " not in targeted list. Using fallback tag: " + fallbackTag);
                Timber.d("Country %s not in targeted list. Using fallback tag.", userCountryCode);
            }
        } else {
            // pays_targeting is not 1, use all_countries_list
            JSONArray allCountriesList = root.optJSONArray("all_countries_list");
            // Entries here are read directly as tag strings and picked at random, whatever the
            // country.
            if (allCountriesList != null && allCountriesList.length() > 0) {
                int randomIndex = new Random().nextInt(allCountriesList.length());
                selectedVastTag = allCountriesList.getString(randomIndex);
                android.util.Log.d("egyvast", "Using all_countries_list tag: " + selectedVastTag);
                Timber.d("Using all_countries_list tag.");
            } else {
                selectedVastTag = fallbackTag;
                android.util.Log.d("egyvast", "all_countries_list is empty. Using fallback tag: " + fallbackTag);
                Timber.d("all_countries_list is empty. Using fallback tag.");
            }
        }
    }

    public boolean isVastEnabled() {
        return isVastEnabled;
    }

    public String getSelectedVastTag() {
        return selectedVastTag;
    }

    public boolean isAnalyticsEventEnabled(String event) {
        // All three conditions must hold: the enabled flag was 1, the URL is non-null and the
        // event was listed in log_events.
        return analyticsEnabled && analyticsUrl != null && analyticsEvents.contains(event);
    }

    public String getAnalyticsUrl() {
        return analyticsUrl;
    }
}
