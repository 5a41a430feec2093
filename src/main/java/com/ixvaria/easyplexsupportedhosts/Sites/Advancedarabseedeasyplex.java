/*
 * Turns a page address into a list of playable stream links with quality labels, and reports the
 * list or a failure through the OnTaskCompleted callback. fetch picks one of two modes. If the
 * urlsite text starts with "{", a JSON-driven mode runs the configured steps in name order as a
 * chain of asynchronous GET requests: each regular step pulls the next URL out of its response,
 * and a "stepfinal" step builds the results. Otherwise a legacy mode applies the sitepattern regex
 * to the fetched page. The steps share values through the static globalVariables map, which fetch
 * clears and which replaceVariables pours into "{name}" placeholders in URLs, headers, cookies and
 * parameters.
 */
package com.ixvaria.easyplexsupportedhosts.Sites;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.ixvaria.easyplexsupportedhosts.IxvaRiaSupportedHosts;
import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel;
import com.ixvaria.easyplexsupportedhosts.Utils.Utils;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members, so every fetch call on this class shares one set of step variables.
 */
public class Advancedarabseedeasyplex {

    private static final String TAG = "CompleteAdvancedArabSeed";

    /**
     * Step-to-step state for JSON mode, keyed by placeholder name. The keys written here are
     * target_url, main_url, backup_urls (JSON array text), selected_user_agent, iframe_src,
     * base_domain, base_url, next_url, stream_url, domain_1 to domain_N, domains_array and
     * domains_count. replaceVariables reads them as "{key}".
     */
    private static Map<String, String> globalVariables = new HashMap<>();

    /**
     * Entry point. It returns as soon as the first request is queued, and the outcome arrives
     * later through onTaskCompleted from a network listener. An exception thrown before that point
     * is turned into onError; for example, a null urlsite fails at the log line below and ends in
     * onError.
     */
    public static void fetch(String url, String sitepattern, String referer, String enabled, String urlsite, String useragent,
                             IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted, Context context) {
        try {
            Log.d(TAG, "======= fetch() START =======");
            Log.d(TAG, "Input URL: " + url);
            Log.d(TAG, "Site pattern: " + sitepattern);
            Log.d(TAG, "Referer: " + referer);
            Log.d(TAG, "Enabled: " + enabled);
            // Logs at most the first 100 characters, because urlsite may hold a whole JSON
            // configuration.
            Log.d(TAG, "URL site/JSON config: " + (urlsite.length() > 100 ? urlsite.substring(0, 100) + "..." : urlsite));
            Log.d(TAG, "Original User agent: " + useragent);

            // Clearing first keeps values such as base_domain or domain_N from an earlier fetch
            // out of this run's placeholders. target_url then exposes the raw input as
            // "{target_url}".
            globalVariables.clear();
            globalVariables.put("target_url", url);

            // Only a leading "{" after trimming selects JSON mode. A JSON array or any other text
            // goes to legacy mode, which treats urlsite as a URL prefix.
            if (urlsite.trim().startsWith("{")) {
                Log.d(TAG, "Processing with JSON configuration");
                processWithJsonConfig(url, sitepattern, referer, enabled, urlsite, useragent, onTaskCompleted, context);
            } else {
                Log.d(TAG, "Processing with legacy mode");
                processLegacyMode(url, sitepattern, referer, enabled, urlsite, useragent, onTaskCompleted, context);
            }

        } catch (Exception e) {
            Log.e(TAG, "Error in main processing: " + e.getMessage(), e);
            onTaskCompleted.onError();
        }
    }

    /**
     * Loads the configuration, fills the base globals, picks the session user agent and starts the
     * step chain at index 0 with the raw input URL and an empty results list. Invalid JSON raises
     * JSONException, which reports onError.
     */
    private static void processWithJsonConfig(String url, String sitepattern, String referer,
                                              String enabled, String jsonConfig, String useragent,
                                              IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted,
                                              Context context) {
        try {
            Log.d(TAG, "processWithJsonConfig() START");
            JSONObject config = new JSONObject(jsonConfig);
            Log.d(TAG, "JSON config loaded successfully");

            JSONObject baseConfig = config.optJSONObject("base_config");
            if (baseConfig != null) {
                // optString yields "" when main_url is absent, so the key may hold an empty string
                // rather than null. Host handling would then prepend nothing to a relative path.
                globalVariables.put("main_url", baseConfig.optString("main_url"));

                JSONArray backupUrls = baseConfig.optJSONArray("backup_urls");
                if (backupUrls != null) {
                    // Kept as JSON text, so a placeholder "{backup_urls}" would expand to the
                    // whole array literal.
                    globalVariables.put("backup_urls", backupUrls.toString());
                }

                Log.d(TAG, "Base config loaded: main_url=" + globalVariables.get("main_url"));

                // ====== اختيار User-Agent عشوائي ======
                JSONArray userAgentsArray = baseConfig.optJSONArray("user_agents");
                // The chosen agent is only stored. A request carries it only when a step's headers
                // or request_config.user_agent contain "{selected_user_agent}", because JSON-mode
                // requests take all headers from the step configuration.
                if (userAgentsArray != null && userAgentsArray.length() > 0) {
                    // الاختيار العشوائي من المصفوفة المعرفة في JSON
                    Random random = new Random();
                    // nextInt gives an index from 0 to length-1. With three agents listed, index
                    // 0, 1 or 2 is picked.
                    int randomIndex = random.nextInt(userAgentsArray.length());
                    String selectedUserAgent = userAgentsArray.getString(randomIndex);
                    Log.d(TAG, "Random User-Agent selected from JSON: " + selectedUserAgent);
                    globalVariables.put("selected_user_agent", selectedUserAgent);
                } else {
                    // لو ماكنش عندك مصفوفة، نستخدم اليوزر أجنت اللي جاي في الباراميتر
                    globalVariables.put("selected_user_agent", useragent);
                    Log.d(TAG, "No User-Agents in JSON, using default: " + useragent);
                }
            } else {
                // لو مفيش base_config في الـ JSON، نستخدم اليوزر أجنت العادي
                globalVariables.put("selected_user_agent", useragent);
            }

            JSONObject steps = config.optJSONObject("steps");
            if (steps != null) {
                // Steps run in sorted key order, not in the order they are written in the JSON.
                List<String> stepNames = getStepOrder(steps);
                Log.d(TAG, "Step order: " + stepNames);

                // The step chain runs inside network callbacks, so this call returns before any
                // step finishes.
                processStepSequentially(stepNames, 0, url, steps,
                        new ArrayList<>(), onTaskCompleted, context);
            } else {
                Log.e(TAG, "No steps found in JSON config");
                // A configuration without "steps" has nothing to run, so the callback gets onError
                // at once.
                onTaskCompleted.onError();
            }

        } catch (JSONException e) {
            Log.e(TAG, "JSON parsing error: " + e.getMessage(), e);
            onTaskCompleted.onError();
        }
    }

    /**
     * Runs the step at currentIndex. A regular step calls back into this method with the next
     * index once its response arrives. A stepfinal step reports to the callback itself and ends
     * the chain, so steps sorted after it never run.
     */
    private static void processStepSequentially(List<String> stepNames, int currentIndex,
                                                String currentUrl, JSONObject allSteps,
                                                ArrayList<IxvaRiaSupportedHostsModel> results,
                                                IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted,
                                                Context context) {

        Log.d(TAG, "processStepSequentially() - currentIndex: " + currentIndex + ", currentUrl: " + currentUrl);

        // Reached when every step has run without a stepfinal step taking over the reporting. Only
        // the stepfinal path adds to results, so here the list is normally still empty and the
        // outcome is onError.
        if (currentIndex >= stepNames.size()) {
            Log.d(TAG, "All steps completed, checking results...");
            if (!results.isEmpty()) {
                Log.d(TAG, "Results found: " + results.size() + " items");
                onTaskCompleted.onTaskCompleted(Utils.sortMe(results), true);
            } else {
                Log.e(TAG, "No results found after all steps");
                onTaskCompleted.onError();
            }
            return;
        }

        try {
            String stepName = stepNames.get(currentIndex);
            // getJSONObject throws if the named entry is not an object. The catch below then skips
            // that step and keeps the current URL.
            JSONObject stepConfig = allSteps.getJSONObject(stepName);
            String action = stepConfig.optString("action");

            Log.d(TAG, "Processing step: " + stepName + " with action: " + action + " for URL: " + currentUrl);
            Log.d(TAG, "Selected User-Agent for this session: " + globalVariables.get("selected_user_agent"));

            // The action must match "stepfinal" exactly. Any other value, including an empty one,
            // is handled as a regular step.
            if ("stepfinal".equals(action)) {
                Log.d(TAG, "Step is final step, processing stepfinal");
                processStepFinal(currentUrl, stepConfig, results, onTaskCompleted);
            } else {
                Log.d(TAG, "Step is regular step, processing...");
                // Passes the index of the following step so that the response callback can
                // continue the chain from there.
                processRegularStep(currentUrl, stepConfig, stepNames, currentIndex + 1,
                        allSteps, results, onTaskCompleted, context);
            }
        } catch (Exception e) {
            // A step that fails before its request is sent is skipped. The next step receives the
            // same currentUrl instead of the whole chain aborting.
            Log.e(TAG, "Error in step " + currentIndex + ": " + e.getMessage(), e);
            Log.d(TAG, "Continuing to next step despite error...");
            processStepSequentially(stepNames, currentIndex + 1, currentUrl, allSteps,
                    results, onTaskCompleted, context);
        }
    }

    // ====== دالة معاينة الكواليتي (ستب فاينال) ======
    private static void processStepFinal(String url, JSONObject stepConfig,
                                         ArrayList<IxvaRiaSupportedHostsModel> results,
                                         IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted) {
        // Final step: builds the request URL, then either parses it as an HLS master playlist
        // (needextractquality true) or runs regex extraction over the response. Either way the
        // callback is answered here, so nothing continues the chain.
        try {
            Log.d(TAG, "processStepFinal() START for URL: " + url);

            // بناء الـ URL النهائي
            String finalUrl = buildStepUrl(url, stepConfig);
            Log.d(TAG, "Built final URL: " + finalUrl);

            // buildStepUrl returns "" when its input is blank. That happens when the previous step
            // matched nothing and passed "" along, so an empty URL ends the whole fetch with
            // onError.
            if (finalUrl == null || finalUrl.isEmpty()) {
                Log.e(TAG, "Final URL is empty, cannot proceed");
                onTaskCompleted.onError();
                return;
            }

            // Defaults to false, so a step without the flag uses regex extraction over the
            // response body.
            boolean needExtractQuality = stepConfig.optBoolean("needextractquality", false);
            Log.d(TAG, "Need extract quality from M3U8: " + needExtractQuality);

            if (needExtractQuality) {
                Log.d(TAG, "Making request to get M3U8 content and extract qualities");
                executeM3u8QualityExtraction(finalUrl, stepConfig, results, onTaskCompleted);
            } else {
                Log.d(TAG, "Direct final extraction");
                executeFinalExtraction(finalUrl, stepConfig, results, onTaskCompleted);
            }

        } catch (Exception e) {
            Log.e(TAG, "Error in stepfinal: " + e.getMessage(), e);
            onTaskCompleted.onError();
        }
    }

    /**
     * Fetches the playlist with the step's headers. It adds an auto entry pointing at the playlist
     * URL itself, then one entry per variant. Because the auto entry is added before the check,
     * results is non-empty once the response arrives. onError therefore comes only from a failed
     * request or an exception while parsing.
     */
    private static void executeM3u8QualityExtraction(String url, JSONObject stepConfig,
                                                     ArrayList<IxvaRiaSupportedHostsModel> results,
                                                     IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted) {
        try {
            Log.d(TAG, "executeM3u8QualityExtraction() START for URL: " + url);

            executeAndroidNetworkingRequest(url, stepConfig, new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d(TAG, "M3U8 response received, length: " + response.length());
                        // Math.min keeps substring in range for responses shorter than 500
                        // characters.
                        Log.d(TAG, "M3U8 response first 500 chars: " + response.substring(0, Math.min(500, response.length())));

                        Log.d(TAG, "M3U8 response received, extracting qualities...");

                        // إضافة الكواليتي الأوتوماتيك أولاً
                        IxvaRiaSupportedHostsModel autoModel = new IxvaRiaSupportedHostsModel();
                        // The auto entry uses the same "1Auto" label that the quality detectors
                        // return as their fallback.
                        autoModel.setQuality("1Auto");
                        autoModel.setUrl(url);
                        results.add(autoModel);
                        Log.d(TAG, "Added auto quality model with URL: " + url);

                        // استخراج الجودات
                        extractQualitiesFromM3u8(response, stepConfig, results, url);

                        Log.d(TAG, "M3U8 extraction complete, total results: " + results.size());

                        // Utils.sortMe receives the list only after every variant has been
                        // appended.
                        if (!results.isEmpty()) {
                            onTaskCompleted.onTaskCompleted(Utils.sortMe(results), true);
                        } else {
                            Log.e(TAG, "No results after M3U8 extraction");
                            onTaskCompleted.onError();
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "Error processing M3U8 response: " + e.getMessage(), e);
                        onTaskCompleted.onError();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    Log.e(TAG, "M3U8 request error: " + anError.getMessage());
                    Log.e(TAG, "Error details: " + anError.getErrorDetail());
                    onTaskCompleted.onError();
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "Error executing M3U8 extraction: " + e.getMessage(), e);
            onTaskCompleted.onError();
        }
    }

    /**
     * Scans a master playlist for variant entries, resolves relative variant paths against the
     * playlist URL, cleans them, removes duplicates and labels each one by resolution. Failures on
     * one match are logged and skipped, so one bad line does not drop the others.
     */
    private static void extractQualitiesFromM3u8(String m3u8Content, JSONObject stepConfig,
                                                 ArrayList<IxvaRiaSupportedHostsModel> results,
                                                 String baseUrl) {
        try {
            Log.d(TAG, "extractQualitiesFromM3u8() START, content length: " + m3u8Content.length());

            // Use regex pattern from config or default M3U8 pattern
            String regexPattern = stepConfig.optString("regex_pattern");
            // The default pattern puts the RESOLUTION value in group 1 and the next line in group
            // 2. For example, "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=1280x720" followed by
            // "low/index.m3u8" gives "1280x720" and "low/index.m3u8". A custom regex_pattern must
            // use the same two groups.
            if (regexPattern.isEmpty()) {
                // Default M3U8 pattern: RESOLUTION=...\nURL
                regexPattern = "RESOLUTION=([^,\\n]+)[^\\n]*\\n([^\\n]+)";
            }

            Log.d(TAG, "Using regex pattern: " + regexPattern);

            // MULTILINE and CASE_INSENSITIVE apply to a custom pattern as well, so "resolution="
            // in lower case matches the default pattern.
            Pattern pattern = Pattern.compile(regexPattern,
                    Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(m3u8Content);

            Set<String> addedUrls = new HashSet<>();
            int matchCount = 0;

            while (matcher.find()) {
                matchCount++;
                try {
                    // If a custom pattern has fewer than two groups, group(2) throws. The inner
                    // catch then skips every match.
                    String resolution = matcher.group(1);
                    String streamUrl = matcher.group(2);

                    Log.d(TAG, "Match #" + matchCount + " - Resolution: " + resolution + ", URL: " + streamUrl);

                    // Variant paths are relative to the playlist URL
                    String trimmedStream = streamUrl == null ? "" : streamUrl.trim();
                    // A relative path is resolved against the playlist URL: a base ending in
                    // "/v/master.m3u8" plus "low/index.m3u8" gives ".../v/low/index.m3u8", and a
                    // path starting with "/" keeps only the base host. Paths containing "{" are
                    // left unresolved so that their placeholders reach variable replacement. The
                    // trim also drops a trailing carriage return left by CRLF playlists.
                    if (!trimmedStream.isEmpty() && !trimmedStream.startsWith("http") && !trimmedStream.contains("{")) {
                        streamUrl = new URL(new URL(baseUrl), trimmedStream).toString();
                    }

                    // Process the extracted URL (clean it)
                    streamUrl = processExtractedUrl(streamUrl, stepConfig);

                    // processExtractedUrl returns "" when the cleaned URL still holds {v or
                    // {domain_ placeholders or does not start with "http".
                    if (streamUrl.isEmpty()) {
                        Log.w(TAG, "Processed URL is empty, skipping");
                        continue;
                    }

                    // Duplicates are tracked only within this playlist. The auto entry's URL is
                    // not in the set, so a variant equal to the playlist URL would still be added.
                    if (addedUrls.contains(streamUrl)) {
                        Log.w(TAG, "URL already added: " + streamUrl);
                        continue;
                    }

                    // Detect quality from resolution
                    String quality = detectQualityFromResolution(resolution, stepConfig);
                    Log.d(TAG, "Detected quality: " + quality + " for resolution: " + resolution);

                    // Each model gets the cleaned absolute URL and a label such as "720p", or
                    // "1Auto" when no resolution matched.
                    IxvaRiaSupportedHostsModel model = new IxvaRiaSupportedHostsModel();
                    model.setUrl(streamUrl);
                    model.setQuality(quality);
                    results.add(model);
                    addedUrls.add(streamUrl);

                    Log.d(TAG, "Added M3U8 Quality: " + quality + " URL: " + streamUrl);

                } catch (Exception e) {
                    Log.w(TAG, "Error processing M3U8 match #" + matchCount + ": " + e.getMessage());
                }
            }

            Log.d(TAG, "Total M3U8 matches found: " + matchCount + ", unique URLs added: " + addedUrls.size());

        } catch (Exception e) {
            Log.e(TAG, "Error extracting M3U8 qualities: " + e.getMessage(), e);
        }
    }

    // ====== نهاية دالة معاينة الكواليتي ======

    private static void executeFinalExtraction(String url, JSONObject stepConfig,
                                               ArrayList<IxvaRiaSupportedHostsModel> results,
                                               IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted) {
        // Requests the final URL with the step's headers and hands the body to
        // extractFinalResults. An empty list after extraction, including the alternative-pattern
        // fallback, ends in onError.
        try {
            Log.d(TAG, "executeFinalExtraction() START for URL: " + url);

            executeAndroidNetworkingRequest(url, stepConfig, new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d(TAG, "Final extraction response received, length: " + response.length());
                        Log.d(TAG, "Response first 500 chars: " + response.substring(0, Math.min(500, response.length())));

                        extractFinalResults(response, stepConfig, results);

                        Log.d(TAG, "Final extraction complete, results count: " + results.size());

                        // results starts empty for the final step, so anything in it here came
                        // from this response.
                        if (!results.isEmpty()) {
                            onTaskCompleted.onTaskCompleted(Utils.sortMe(results), true);
                        } else {
                            Log.e(TAG, "No results after final extraction");
                            onTaskCompleted.onError();
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "Error processing final response: " + e.getMessage(), e);
                        onTaskCompleted.onError();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    Log.e(TAG, "Final request error: " + anError.getMessage());
                    Log.e(TAG, "Error code: " + anError.getErrorCode());
                    Log.e(TAG, "Error details: " + anError.getErrorDetail());
                    onTaskCompleted.onError();
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "Error executing final extraction: " + e.getMessage(), e);
            onTaskCompleted.onError();
        }
    }

    /**
     * Builds this step's URL, fetches it and extracts the next URL, then calls
     * processStepSequentially with nextIndex. When the URL is empty, the request fails or an
     * exception occurs, the next step gets the unchanged input URL. When the response simply has
     * no match, the next step gets "".
     */
    private static void processRegularStep(String url, JSONObject stepConfig, List<String> stepNames,
                                           int nextIndex, JSONObject allSteps, ArrayList<IxvaRiaSupportedHostsModel> results,
                                           IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted, Context context) {
        try {
            Log.d(TAG, "processRegularStep() START for URL: " + url);

            String finalUrl = buildStepUrl(url, stepConfig);
            Log.d(TAG, "Built URL for regular step: " + finalUrl);

            // An empty built URL skips the request but still moves on, so a later step can still
            // work from the same input.
            if (finalUrl == null || finalUrl.isEmpty()) {
                Log.e(TAG, "Built URL is empty, skipping to next step");
                processStepSequentially(stepNames, nextIndex, url, allSteps, results, onTaskCompleted, context);
                return;
            }

            executeAndroidNetworkingRequest(finalUrl, stepConfig, new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d(TAG, "Regular step response received, length: " + response.length());
                        Log.d(TAG, "Response first 200 chars: " + response);

                        // processStepResponse never returns null. A response that matches nothing
                        // yields "", which the following step receives as its input.
                        String nextUrl = processStepResponse(response, stepConfig);
                        Log.d(TAG, "Extracted next URL: " + nextUrl);

                        processStepSequentially(stepNames, nextIndex, nextUrl, allSteps,
                                results, onTaskCompleted, context);

                    } catch (Exception e) {
                        Log.e(TAG, "Error processing step response: " + e.getMessage(), e);
                        Log.d(TAG, "Continuing with original URL due to error");
                        // Falls back to the URL this step started with, so a parsing exception
                        // does not empty the chain's current URL.
                        processStepSequentially(stepNames, nextIndex, url, allSteps,
                                results, onTaskCompleted, context);
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // A failed request is not fatal in a regular step. The chain continues with
                    // the step's original URL.
                    Log.e(TAG, "Regular step error: " + anError.getMessage());
                    Log.d(TAG, "Continuing to next step despite error");
                    processStepSequentially(stepNames, nextIndex, url, allSteps,
                            results, onTaskCompleted, context);
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "Error in regular step: " + e.getMessage(), e);
            processStepSequentially(stepNames, nextIndex, url, allSteps,
                    results, onTaskCompleted, context);
        }
    }

    /**
     * Sends a GET request and returns the body as a string to the listener. Headers come only from
     * the step configuration, with placeholders replaced. A blank URL or an exception while
     * building the request is reported through listener.onError straight away, so callers handle
     * every failure in one place.
     */
    private static void executeAndroidNetworkingRequest(String url, JSONObject stepConfig,
                                                        StringRequestListener listener) {
        try {
            Log.d(TAG, "executeAndroidNetworkingRequest() START");
            Log.d(TAG, "Request URL: " + url);

            if (url == null || url.trim().isEmpty()) {
                Log.e(TAG, "URL is null or empty, cannot make request");
                listener.onError(new ANError("URL is empty"));
                return;
            }

            Map<String, String> headersMap = new HashMap<>();

            // add_headers are put first. request_config can then overwrite "User-Agent" and
            // "Referer" with exactly that spelling; a differently cased key such as "user-agent"
            // stays as a separate entry because the HashMap is case-sensitive.
            JSONObject headers = stepConfig.optJSONObject("headers");
            if (headers != null) {
                JSONObject addHeaders = headers.optJSONObject("add_headers");
                if (addHeaders != null) {
                    Iterator<String> keys = addHeaders.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = addHeaders.getString(key);
                        value = replaceVariables(value);
                        headersMap.put(key, value);
                        Log.d(TAG, "Added header: " + key + " = " + value);
                    }
                }
            }

            // These two are put after add_headers, so a non-empty value here wins over the
            // same-named custom header.
            JSONObject requestConfig = stepConfig.optJSONObject("request_config");
            if (requestConfig != null) {
                String userAgent = requestConfig.optString("user_agent");
                if (!userAgent.isEmpty()) {
                    userAgent = replaceVariables(userAgent);
                    headersMap.put("User-Agent", userAgent);
                    Log.d(TAG, "Added User-Agent: " + userAgent);
                }

                String referer = requestConfig.optString("referer");
                if (!referer.isEmpty()) {
                    referer = replaceVariables(referer);
                    headersMap.put("Referer", referer);
                    Log.d(TAG, "Added Referer: " + referer);
                }
            }

            JSONObject cookies = stepConfig.optJSONObject("cookies");
            // Cookies are sent only when cookies.enabled is true. Without it, custom_cookies are
            // ignored.
            if (cookies != null && cookies.optBoolean("enabled", false)) {
                JSONObject customCookies = cookies.optJSONObject("custom_cookies");
                if (customCookies != null) {
                    StringBuilder cookieString = new StringBuilder();
                    Iterator<String> keys = customCookies.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = customCookies.getString(key);
                        value = replaceVariables(value);
                        // Pairs are joined in key iteration order: {"a":"1","b":"2"} becomes "a=1;
                        // b=2". Values are not encoded.
                        if (cookieString.length() > 0) {
                            cookieString.append("; ");
                        }
                        cookieString.append(key).append("=").append(value);
                    }
                    if (cookieString.length() > 0) {
                        headersMap.put("Cookie", cookieString.toString());
                        Log.d(TAG, "Added Cookie: " + cookieString.toString());
                    }
                }
            }

            Log.d(TAG, "Total headers: " + headersMap.size());
            Log.d(TAG, "Making AndroidNetworking request...");

            // Queued asynchronously, so the listener runs after this method has returned.
            AndroidNetworking.get(url)
                    .addHeaders(headersMap)
                    .build()
                    .getAsString(listener);

        } catch (Exception e) {
            // ANError is built from the message so that the caller's onError path also covers
            // local failures.
            Log.e(TAG, "Error in AndroidNetworking request: " + e.getMessage(), e);
            listener.onError(new ANError(e.getMessage()));
        }
    }

    /**
     * Turns a step's input URL into the request URL in a fixed order: variables, cleaning,
     * protocol, host, then query parameters. The order matters. Once add_protocol has turned
     * "/path" into an absolute URL, host handling no longer sees a leading "/" and adds nothing.
     * Blank input returns "", and any exception returns the unchanged input.
     */
    private static String buildStepUrl(String baseUrl, JSONObject stepConfig) {
        try {
            Log.d(TAG, "buildStepUrl() START");
            Log.d(TAG, "Input baseUrl: " + baseUrl);

            if (baseUrl == null || baseUrl.trim().isEmpty()) {
                Log.w(TAG, "baseUrl is null or empty, returning empty string");
                return "";
            }

            String processedUrl = baseUrl;
            Log.d(TAG, "Initial processedUrl: " + processedUrl);

            // Apply variable replacement
            JSONObject variableReplacement = stepConfig.optJSONObject("variable_replacement");
            // Runs only when variable_replacement.enabled is true. Placeholders from
            // globalVariables are filled first, and then the literal pairs below are applied.
            if (variableReplacement != null && variableReplacement.optBoolean("enabled", false)) {
                Log.d(TAG, "Applying variable replacement");
                processedUrl = replaceVariables(processedUrl);
                Log.d(TAG, "After variable replacement: " + processedUrl);

                JSONObject variables = variableReplacement.optJSONObject("variables");
                if (variables != null) {
                    Iterator<String> keys = variables.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = variables.getString(key);
                        // Keys are replaced as plain text, not as "{key}" placeholders. For
                        // example, the pair "/e/" to "/d/" turns ".../e/x" into ".../d/x", and
                        // every occurrence is replaced.
                        processedUrl = processedUrl.replace(key, value);
                        Log.d(TAG, "Replaced " + key + " with " + value);
                    }
                    Log.d(TAG, "After specific variable replacement: " + processedUrl);
                }
            }

            // Apply clean options
            JSONObject cleanOptions = stepConfig.optJSONObject("clean_options");
            // Cleaning needs both clean_url true and a clean_options object. Either one alone does
            // nothing.
            if (stepConfig.optBoolean("clean_url", false) && cleanOptions != null) {
                Log.d(TAG, "Applying clean options");

                if (cleanOptions.optBoolean("remove_quotes", false)) {
                    processedUrl = processedUrl.replaceAll("[\"']", "");
                    Log.d(TAG, "After remove quotes: " + processedUrl);
                }
                if (cleanOptions.optBoolean("remove_whitespace", false)) {
                    // Trims and then removes every inner space, tab and line break.
                    processedUrl = processedUrl.trim().replaceAll("\\s+", "");
                    Log.d(TAG, "After remove whitespace: " + processedUrl);
                }
                if (cleanOptions.optBoolean("decode_url", false)) {
                    // Decoding runs after whitespace removal, so a "%20" becomes a space that
                    // stays in the URL. A malformed "%" sequence throws and sends the whole method
                    // to the catch, which returns the original input.
                    processedUrl = URLDecoder.decode(processedUrl, "UTF-8");
                    Log.d(TAG, "After decode URL: " + processedUrl);
                }
                if (cleanOptions.optBoolean("trim_slashes", false)) {
                    // Removes every trailing slash, so "a/b//" becomes "a/b".
                    processedUrl = processedUrl.replaceAll("/+$", "");
                    Log.d(TAG, "After trim slashes: " + processedUrl);
                }
            }

            // Apply protocol handling
            JSONObject protocolHandling = stepConfig.optJSONObject("protocol_handling");
            // Runs only when add_protocol is true. default_protocol falls back to "https" when not
            // set.
            if (protocolHandling != null && protocolHandling.optBoolean("add_protocol", false)) {
                Log.d(TAG, "Applying protocol handling");
                if (processedUrl.startsWith("//")) {
                    String protocol = protocolHandling.optString("default_protocol", "https");
                    processedUrl = protocol + ":" + processedUrl;
                    Log.d(TAG, "Added protocol to // URL: " + processedUrl);
                } else if (!processedUrl.startsWith("http")) {
                    String protocol = protocolHandling.optString("default_protocol", "https");
                    // A root-relative path borrows its host from base_domain, or from main_url if
                    // base_domain is unset. extractDomain parses that value as a full URL, and
                    // when this yields nothing the path is left unchanged for the later stages.
                    if (processedUrl.startsWith("/")) {
                        String host = globalVariables.get("base_domain");
                        if (host == null) {
                            host = globalVariables.get("main_url");
                        }
                        if (host != null) {
                            String domain = extractDomain(host);
                            if (domain != null && !domain.isEmpty()) {
                                processedUrl = protocol + "://" + domain + processedUrl;
                                Log.d(TAG, "Added protocol and domain to relative URL: " + processedUrl);
                            } else {
                                Log.w(TAG, "Could not extract domain from host: " + host);
                            }
                        } else {
                            Log.w(TAG, "No host found in global variables for relative URL");
                        }
                    } else if (processedUrl.contains(".")) {
                        processedUrl = protocol + "://" + processedUrl;
                        Log.d(TAG, "Added protocol to domain-like URL: " + processedUrl);
                    }
                }
            }

            // Apply host handling
            JSONObject hostHandling = stepConfig.optJSONObject("host_handling");
            // Only URLs still starting with "/" get a host prefix here, so URLs already made
            // absolute above are untouched.
            if (hostHandling != null && hostHandling.optBoolean("add_host", false)) {
                Log.d(TAG, "Applying host handling");
                String hostSource = hostHandling.optString("host_source", "base_url");
                Log.d(TAG, "Host source: " + hostSource);
                // The "base_url" source reads the main_url global, not the base_url global that
                // extractIframe sets.
                if ("base_url".equals(hostSource)) {
                    String mainUrl = globalVariables.get("main_url");
                    Log.d(TAG, "Main URL from globals: " + mainUrl);
                    if (mainUrl != null && processedUrl.startsWith("/")) {
                        processedUrl = mainUrl + processedUrl;
                        Log.d(TAG, "Added main URL to relative path: " + processedUrl);
                    }
                } else if ("custom".equals(hostSource)) {
                    // The custom host may itself use placeholders, such as "{base_url}", which are
                    // expanded before it is prepended.
                    String customHost = hostHandling.optString("custom_host");
                    Log.d(TAG, "Custom host: " + customHost);
                    if (!customHost.isEmpty() && processedUrl.startsWith("/")) {
                        customHost = replaceVariables(customHost);
                        processedUrl = customHost + processedUrl;
                        Log.d(TAG, "Added custom host to relative path: " + processedUrl);
                    }
                }
            }

            // Add parameters
            JSONObject parametersHandling = stepConfig.optJSONObject("parameters_handling");
            // Parameter values get placeholders filled but are not URL-encoded.
            if (parametersHandling != null && parametersHandling.optBoolean("add_parameters", false)) {
                Log.d(TAG, "Applying parameters handling");
                JSONObject parameters = parametersHandling.optJSONObject("parameters");
                if (parameters != null) {
                    StringBuilder paramString = new StringBuilder();
                    Iterator<String> keys = parameters.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = parameters.getString(key);
                        value = replaceVariables(value);

                        if (paramString.length() > 0) {
                            paramString.append("&");
                        }
                        paramString.append(key).append("=").append(value);
                        Log.d(TAG, "Added parameter: " + key + "=" + value);
                    }

                    if (paramString.length() > 0) {
                        // Picks "&" when a query already exists: ".../play?id=3" with {"t":"1"}
                        // becomes ".../play?id=3&t=1".
                        String separator = processedUrl.contains("?") ? "&" : "?";
                        processedUrl += separator + paramString.toString();
                        Log.d(TAG, "Added parameters to URL: " + processedUrl);
                    }
                }
            }

            Log.d(TAG, "Final built URL: " + processedUrl);
            return processedUrl;

        } catch (Exception e) {
            // Returns the unchanged input, so a failed build still lets the step run against the
            // raw URL.
            Log.e(TAG, "Error building step URL: " + e.getMessage(), e);
            Log.e(TAG, "Returning original baseUrl: " + baseUrl);
            return baseUrl != null ? baseUrl : "";
        }
    }

    /**
     * Picks the extractor by action and returns the URL for the next step. It returns "" instead
     * of null when nothing is found or an exception occurs.
     */
    private static String processStepResponse(String response, JSONObject stepConfig) {
        try {
            Log.d(TAG, "processStepResponse() START");

            String action = stepConfig.optString("action");
            Log.d(TAG, "Action: " + action);

            String nextUrl = "";

            // These three actions have their own extractors. Any other action uses the generic
            // regex branch below.
            if ("extract_iframe".equals(action)) {
                Log.d(TAG, "Extracting iframe");
                nextUrl = extractIframe(response, stepConfig);
            } else if ("get_player_config".equals(action)) {
                Log.d(TAG, "Getting player config");
                nextUrl = getPlayerConfig(response, stepConfig);
            } else if ("extract_domains".equals(action)) {
                Log.d(TAG, "Extracting domains");
                // extractDomains does not set next_url itself. The value here is whatever an
                // earlier extract_iframe or get_player_config step stored, or null, which becomes
                // "" at the end.
                extractDomains(response, stepConfig);
                nextUrl = globalVariables.get("next_url");
                Log.d(TAG, "Next URL from domains extraction: " + nextUrl);
            } else {
                Log.d(TAG, "Generic regex extraction");
                // Without regex_enabled, a generic action extracts nothing and the next step
                // receives "".
                if (stepConfig.optBoolean("regex_enabled", false)) {
                    String pattern = stepConfig.optString("regex_pattern");
                    int group = stepConfig.optInt("regex_group", 1);

                    Log.d(TAG, "Using regex pattern: " + pattern + ", group: " + group);

                    Pattern regexPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                    Matcher matcher = regexPattern.matcher(response);

                    // Only the first match is used. A regex_group beyond the pattern's group count
                    // throws, which the catch turns into "".
                    if (matcher.find()) {
                        nextUrl = matcher.group(group);
                        Log.d(TAG, "Found URL with regex: " + nextUrl);
                        nextUrl = processExtractedUrl(nextUrl, stepConfig);
                        Log.d(TAG, "Processed extracted URL: " + nextUrl);
                    } else {
                        Log.d(TAG, "No match found with regex pattern");
                    }
                }
            }

            Log.d(TAG, "Final nextUrl: " + (nextUrl != null ? nextUrl : "null"));
            return nextUrl != null ? nextUrl : "";

        } catch (Exception e) {
            Log.e(TAG, "Error processing step response: " + e.getMessage(), e);
            return "";
        }
    }

    /**
     * Takes the first iframe src that matches, cleans it and records it for later steps as
     * iframe_src and next_url. It also stores its host as base_domain and its scheme and host as
     * base_url, which is how later steps resolve root-relative paths. Returns "" when nothing
     * matches.
     */
    private static String extractIframe(String response, JSONObject stepConfig) {
        try {
            Log.d(TAG, "extractIframe() START");

            String pattern = stepConfig.optString("regex_pattern");
            if (pattern.isEmpty()) {
                // The default captures the value of the first quoted src attribute inside an
                // iframe tag. A custom pattern must also put the URL in group 1.
                pattern = "<iframe[^>]*src=[\"']([^\"']+)[\"'][^>]*>";
            }

            Log.d(TAG, "Using iframe pattern: " + pattern);

            Pattern iframePattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher matcher = iframePattern.matcher(response);

            if (matcher.find()) {
                String iframeSrc = matcher.group(1);
                Log.d(TAG, "Raw iframe src: " + iframeSrc);
                // Cleaning runs before base_domain is updated, so a root-relative src is resolved
                // against the domain left by an earlier step.
                iframeSrc = processExtractedUrl(iframeSrc, stepConfig);
                Log.d(TAG, "Processed iframe src: " + iframeSrc);

                String domain = extractDomain(iframeSrc);
                String baseUrl = getBaseUrl(iframeSrc);

                Log.d(TAG, "Extracted domain: " + domain);
                Log.d(TAG, "Extracted base URL: " + baseUrl);

                // These are stored even when cleaning returned "", in which case all four globals
                // become empty strings.
                globalVariables.put("iframe_src", iframeSrc);
                globalVariables.put("base_domain", domain);
                globalVariables.put("base_url", baseUrl);
                globalVariables.put("next_url", iframeSrc);

                Log.d(TAG, "Global variables updated");
                Log.d(TAG, "iframe_src: " + iframeSrc);
                Log.d(TAG, "base_domain: " + domain);
                Log.d(TAG, "base_url: " + baseUrl);

                return iframeSrc;
            } else {
                Log.w(TAG, "No iframe found with pattern");
            }

        } catch (Exception e) {
            Log.e(TAG, "Error extracting iframe: " + e.getMessage(), e);
        }
        return "";
    }

    private static String getBaseUrl(String url) {
        try {
            URL urlObj = new URL(url);
            String protocol = urlObj.getProtocol();
            String host = urlObj.getHost();
            int port = urlObj.getPort();

            // getPort returns -1 when the URL has no explicit port.
            if (port != -1 && port != 80 && port != 443) {
                return protocol + "://" + host + ":" + port;
            } else {
                return protocol + "://" + host;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting base URL: " + e.getMessage());
            return "";
        }
    }

    /**
     * Finds the stream URL in a player response. It first tries a JSON path when
     * response_processing.expected_type is "json" and the body starts with "{", then falls back to
     * a regex. A hit is stored as stream_url and next_url. The JSON value is returned as is, while
     * the regex hit goes through processExtractedUrl.
     */
    private static String getPlayerConfig(String response, JSONObject stepConfig) {
        try {
            Log.d(TAG, "getPlayerConfig() START");

            JSONObject responseProcessing = stepConfig.optJSONObject("response_processing");
            if (responseProcessing != null) {
                String expectedType = responseProcessing.optString("expected_type", "html");
                Log.d(TAG, "Expected response type: " + expectedType);

                // Both conditions must hold. A JSON body without expected_type "json" goes
                // straight to the regex.
                if ("json".equals(expectedType) && response.trim().startsWith("{")) {
                    Log.d(TAG, "Response appears to be JSON");
                    JSONObject extractConfig = responseProcessing.optJSONObject("extract_from_response");
                    if (extractConfig != null && "json_path".equals(extractConfig.optString("method"))) {
                        String path = extractConfig.optString("path");
                        Log.d(TAG, "Using JSON path: " + path);
                        Object value = extractJsonPath(new JSONObject(response), path);
                        if (value != null) {
                            String streamUrl = value.toString();
                            globalVariables.put("stream_url", streamUrl);
                            globalVariables.put("next_url", streamUrl);
                            Log.d(TAG, "Extracted from JSON: " + streamUrl);
                            return streamUrl;
                        }
                    }
                }
            }

            // The default captures the quoted value after "src:", as in a script object literal.
            String pattern = stepConfig.optString("regex_pattern");
            if (pattern.isEmpty()) {
                pattern = "src:\\s*[\"']([^\"']+)[\"']";
            }

            Log.d(TAG, "Using regex pattern for player config: " + pattern);

            // Unlike the other extractors, this pattern is compiled without CASE_INSENSITIVE, so
            // "Src:" does not match the default.
            Pattern srcPattern = Pattern.compile(pattern);
            Matcher matcher = srcPattern.matcher(response);

            if (matcher.find()) {
                String streamUrl = matcher.group(1);
                Log.d(TAG, "Raw stream URL: " + streamUrl);
                streamUrl = processExtractedUrl(streamUrl, stepConfig);

                globalVariables.put("stream_url", streamUrl);
                globalVariables.put("next_url", streamUrl);

                Log.d(TAG, "Processed stream URL: " + streamUrl);
                return streamUrl;
            } else {
                Log.w(TAG, "No match found for player config pattern");
            }

        } catch (Exception e) {
            Log.e(TAG, "Error getting player config: " + e.getMessage(), e);
        }
        return "";
    }

    /**
     * Reads a list of quoted URLs from the response and publishes their shortened domains as
     * domain_1, domain_2 and so on, plus domains_array and domains_count. Nothing is stored when
     * the pattern does not match.
     */
    private static void extractDomains(String response, JSONObject stepConfig) {
        try {
            Log.d(TAG, "extractDomains() START");

            String pattern = stepConfig.optString("regex_pattern");
            if (pattern.isEmpty()) {
                // The default captures the text between the brackets of a "var test_doms = [ ...
                // ]" assignment. Group 1 must hold that list.
                pattern = "var\\s+test_doms\\s*=\\s*\\[([^\\]]+)\\]";
            }

            Log.d(TAG, "Using domain pattern: " + pattern);

            Pattern domainPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher matcher = domainPattern.matcher(response);

            if (matcher.find()) {
                String domainsText = matcher.group(1);
                Log.d(TAG, "Raw domains text: " + domainsText);

                List<String> domains = extractDomainsFromText(domainsText);

                // Numbering starts at 1, so the first domain fills "{domain_1}" and "{v1}".
                for (int i = 0; i < domains.size(); i++) {
                    globalVariables.put("domain_" + (i + 1), domains.get(i));
                    Log.d(TAG, "domain_" + (i + 1) + " = " + domains.get(i));
                }

                // domains_array is JSON text, for example ["a.net","b.org"], and domains_count is
                // its size as a decimal string.
                globalVariables.put("domains_array", new JSONArray(domains).toString());
                Log.d(TAG, "domains_array: " + domains.toString());
                globalVariables.put("domains_count", String.valueOf(domains.size()));

                Log.d(TAG, "Total domains extracted: " + domains.size());
            } else {
                Log.w(TAG, "No domains found with pattern");
            }

        } catch (Exception e) {
            Log.e(TAG, "Error extracting domains: " + e.getMessage(), e);
        }
    }

    /**
     * Applies the step's regex to the final response. Each match gives a URL group and an optional
     * quality group. Each URL may be split into several parts, and each part is cleaned,
     * deduplicated and labelled. If nothing was added, it falls back to tryAlternativeExtraction,
     * which adds at most one auto entry.
     */
    private static void extractFinalResults(String response, JSONObject stepConfig,
                                            ArrayList<IxvaRiaSupportedHostsModel> results) {
        try {
            Log.d(TAG, "extractFinalResults() START");

            // When regex_enabled is false, this goes straight to the alternative patterns.
            if (!stepConfig.optBoolean("regex_enabled", false)) {
                Log.d(TAG, "Regex extraction not enabled");
            } else {
                String pattern = stepConfig.optString("regex_pattern");
                // By default group 1 holds the URL and group 2 the quality text.
                int urlGroup = stepConfig.optInt("regex_group", 1);
                int qualityGroup = stepConfig.optInt("quality_group", 2);

                Log.d(TAG, "Using regex pattern: " + pattern);
                Log.d(TAG, "URL group: " + urlGroup + ", Quality group: " + qualityGroup);

                Pattern extractPattern = Pattern.compile(pattern, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
                Matcher matcher = extractPattern.matcher(response);

                Set<String> addedUrls = new HashSet<>();
                int matchCount = 0;

                while (matcher.find()) {
                    matchCount++;
                    try {
                        String extractedUrl = matcher.group(urlGroup);
                        String qualityInfo = "";

                        // The quality group is read only when the pattern has that many groups, so
                        // single-group patterns still work and get their label from the URL alone.
                        if (matcher.groupCount() >= qualityGroup) {
                            qualityInfo = matcher.group(qualityGroup);
                        }

                        Log.d(TAG, "Match #" + matchCount + " - Raw URL: " + extractedUrl + ", Quality info: " + qualityInfo);

                        // Without processing_options.split_by, this yields a one-element list
                        // holding the matched text.
                        List<String> urlList = processSplitUrls(extractedUrl, stepConfig);

                        for (String urlPart : urlList) {
                            String processedUrl = processExtractedUrl(urlPart, stepConfig);

                            if (processedUrl.isEmpty()) {
                                Log.w(TAG, "Processed URL is empty, skipping: " + urlPart);
                                continue;
                            }

                            if (addedUrls.contains(processedUrl)) {
                                Log.d(TAG, "URL already added, skipping: " + processedUrl);
                                continue;
                            }

                            if (processedUrl.contains("{v") || processedUrl.contains("{domain_")) {
                                Log.w(TAG, "URL contains unresolved variables, skipping: " + processedUrl);
                                continue;
                            }

                            String quality = detectQuality(processedUrl, qualityInfo, stepConfig);
                            Log.d(TAG, "Detected quality: " + quality + " for URL: " + processedUrl);

                            IxvaRiaSupportedHostsModel model = new IxvaRiaSupportedHostsModel();
                            model.setUrl(processedUrl);
                            model.setQuality(quality);
                            results.add(model);
                            addedUrls.add(processedUrl);

                            Log.d(TAG, "Added result #" + results.size() + " - Quality: " + quality + ", URL: " + processedUrl);
                        }

                    } catch (Exception e) {
                        Log.w(TAG, "Error processing match #" + matchCount + ": " + e.getMessage());
                    }
                }

                Log.d(TAG, "Total regex matches: " + matchCount + ", results added: " + results.size());
            }

            // Also runs when the regex matched but every URL was rejected by cleaning or
            // deduplication.
            if (results.isEmpty()) {
                Log.d(TAG, "No results from regex, trying alternative extraction");
                tryAlternativeExtraction(response, results);
            }

        } catch (Exception e) {
            Log.e(TAG, "Error extracting final results: " + e.getMessage(), e);
        }
    }

    /**
     * Normalises one extracted URL. It trims, optionally strips quotes and percent-decodes, fills
     * placeholders, rejects text still holding {v or {domain_, optionally makes the URL absolute
     * with https, and keeps the result only if it starts with "http". For example, "/x" with
     * add_protocol but no base_domain stays relative and yields "".
     */
    private static String processExtractedUrl(String url, JSONObject stepConfig) {
        Log.d(TAG, "processExtractedUrl() START - Raw URL: " + url);

        if (url == null || url.trim().isEmpty()) {
            Log.w(TAG, "URL is null or empty");
            return "";
        }

        url = url.trim();
        Log.d(TAG, "Trimmed URL: " + url);

        // Shares the clean_url and clean_options settings with buildStepUrl but applies only the
        // quote and decode options.
        if (stepConfig.optBoolean("clean_url", false)) {
            JSONObject cleanOptions = stepConfig.optJSONObject("clean_options");
            if (cleanOptions != null) {
                if (cleanOptions.optBoolean("remove_quotes", false)) {
                    url = url.replaceAll("[\"']", "");
                    Log.d(TAG, "After remove quotes: " + url);
                }
                if (cleanOptions.optBoolean("decode_url", false)) {
                    try {
                        url = URLDecoder.decode(url, "UTF-8");
                        Log.d(TAG, "After decode URL: " + url);
                    } catch (Exception e) {
                        Log.w(TAG, "Failed to decode URL: " + e.getMessage());
                    }
                }
            }
        }

        // Placeholders are filled after decoding, so an encoded "%7Bv1%7D" is decoded to "{v1}"
        // and then replaced.
        url = replaceVariables(url);
        Log.d(TAG, "After variable replacement: " + url);

        // An unknown domain index leaves its placeholder in place, so the URL is dropped rather
        // than requested with literal braces.
        if (url.contains("{v") || url.contains("{domain_")) {
            Log.w(TAG, "URL still contains unresolved variables: " + url);
            return "";
        }

        JSONObject protocolHandling = stepConfig.optJSONObject("protocol_handling");
        // Always uses https here and ignores default_protocol. A root-relative path uses only
        // base_domain, never main_url.
        if (protocolHandling != null && protocolHandling.optBoolean("add_protocol", false)) {
            Log.d(TAG, "Applying protocol handling");
            if (url.startsWith("//")) {
                url = "https:" + url;
                Log.d(TAG, "Added https to // URL: " + url);
            } else if (url.startsWith("/")) {
                String baseDomain = globalVariables.get("base_domain");
                Log.d(TAG, "Base domain from globals: " + baseDomain);
                if (baseDomain != null) {
                    url = "https://" + baseDomain + url;
                    Log.d(TAG, "Added base domain to relative URL: " + url);
                }
            } else if (!url.startsWith("http") && url.contains(".")) {
                url = "https://" + url;
                Log.d(TAG, "Added https to domain-like URL: " + url);
            }
        }

        Log.d(TAG, "Final processed URL: " + url);
        // The "http" prefix also admits "https". Any other scheme or a still-relative path yields
        // "".
        return url.startsWith("http") ? url : "";
    }

    /**
     * Labels a variant from its RESOLUTION text. Configured quality_patterns are tried first in
     * key order, and the first regex that matches gives its key as the label. Otherwise fixed
     * substrings are checked from 4K down: "1920x1080" hits "1920" and gives "1080p", and
     * "854x480" gives "480p". Text that matches nothing, or a null resolution, gives "1Auto".
     */
    private static String detectQualityFromResolution(String resolution, JSONObject stepConfig) {
        try {
            Log.d(TAG, "detectQualityFromResolution() - Resolution: " + resolution);

            // quality_patterns maps a label to a regex, for example "1080p" to "1080". Keys are
            // returned as written.
            JSONObject responseProcessing = stepConfig.optJSONObject("response_processing");
            if (responseProcessing != null) {
                JSONObject qualityExtraction = responseProcessing.optJSONObject("quality_extraction");
                if (qualityExtraction != null) {
                    JSONObject qualityPatterns = qualityExtraction.optJSONObject("quality_patterns");
                    if (qualityPatterns != null) {
                        Iterator<String> keys = qualityPatterns.keys();
                        while (keys.hasNext()) {
                            String quality = keys.next();
                            String pattern = qualityPatterns.getString(quality);
                            if (Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
                                    .matcher(resolution).find()) {
                                Log.d(TAG, "Matched quality pattern: " + quality);
                                return quality;
                            }
                        }
                    }
                }
            }

            // Fallback quality detection
            if (resolution.contains("3840") || resolution.contains("2160")) return "4K";
            if (resolution.contains("1920") || resolution.contains("1080")) return "1080p";
            if (resolution.contains("1280") || resolution.contains("720")) return "720p";
            if (resolution.contains("854") || resolution.contains("480")) return "480p";
            if (resolution.contains("640") || resolution.contains("360")) return "360p";
            if (resolution.contains("426") || resolution.contains("240")) return "240p";

            return "1Auto";
        } catch (Exception e) {
            Log.e(TAG, "Error detecting quality: " + e.getMessage());
            return "1Auto";
        }
    }

    /**
     * Labels a final URL by lowercase substring checks over the URL and the quality text combined.
     * "auto" and "adaptive" are checked first, so a URL containing "auto" anywhere is labelled
     * "1Auto" even if the quality text says "1080p". For example, ".../720p/index.m3u8" gives
     * "720p".
     */
    private static String detectQuality(String url, String qualityInfo, JSONObject stepConfig) {
        Log.d(TAG, "detectQuality() - URL: " + url + ", Quality info: " + qualityInfo);

        String combined = (url + " " + qualityInfo).toLowerCase();

        if (combined.contains("auto") || combined.contains("adaptive")) return "1Auto";
        if (combined.contains("4k") || combined.contains("2160p")) return "4K";
        if (combined.contains("1080p") || combined.contains("1920")) return "1080p";
        if (combined.contains("720p") || combined.contains("1280")) return "720p";
        if (combined.contains("480p") || combined.contains("854")) return "480p";
        if (combined.contains("360p") || combined.contains("640")) return "360p";
        if (combined.contains("240p") || combined.contains("426")) return "240p";

        return "1Auto";
    }

    /**
     * Fallback when the configured regex found nothing. It tries three patterns in order and adds
     * only the first match of the first pattern whose match starts with "http", labelled "1Auto".
     */
    private static void tryAlternativeExtraction(String response,
                                                 ArrayList<IxvaRiaSupportedHostsModel> results) {
        Log.d(TAG, "tryAlternativeExtraction() START");

        // In order: a quoted value after "file:", then a quoted absolute URL with a media
        // extension, then an unquoted absolute URL with a media or ".ts" extension.
        String[] patterns = {
                "file\\s*:\\s*[\"']([^\"']+)[\"']",
                "[\"'](https?://[^\"']*\\.(m3u8|mp4|avi|mkv|webm|mov|flv))[\"']",
                "(https?://[^\\s\"'<>]+\\.(m3u8|mp4|avi|mkv|webm|mov|flv|ts)[^\\s\"'<>]*)"
        };

        for (int i = 0; i < patterns.length; i++) {
            String patternStr = patterns[i];
            Log.d(TAG, "Trying alternative pattern #" + (i + 1) + ": " + patternStr);

            Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(response);

            if (matcher.find()) {
                String url = matcher.group(1);
                Log.d(TAG, "Found URL with alternative pattern: " + url);

                // A relative file value such as "/v.mp4" is not added, and the next pattern is
                // tried instead.
                if (url.startsWith("http")) {
                    IxvaRiaSupportedHostsModel model = new IxvaRiaSupportedHostsModel();
                    model.setUrl(url);
                    model.setQuality("1Auto");
                    results.add(model);

                    Log.d(TAG, "Added alternative result: " + url);
                    return;
                }
            }
        }
        Log.d(TAG, "No alternative extraction found");
    }

    /**
     * Fills placeholders in three passes and leaves unknown ones as they are. First "{key}" for
     * every global, then "{domain_N}", then "{vN}", which is an alias for domain_N. With domains
     * "a.net" and "b.org", "{v2}/x" becomes "b.org/x". Null or empty input is returned unchanged.
     */
    private static String replaceVariables(String text) {
        if (text == null || text.isEmpty()) {
            Log.d(TAG, "replaceVariables() - Input text is null or empty");
            return text;
        }

        Log.d(TAG, "replaceVariables() START - Input: " + text);
        Log.d(TAG, "Global variables count: " + globalVariables.size());

        String result = text;

        // String.replace replaces every occurrence, so "{main_url}/e/{main_url}" has both copies
        // filled in one pass.
        for (Map.Entry<String, String> entry : globalVariables.entrySet()) {
            String placeholder = "{" + entry.getKey() + "}";
            if (result.contains(placeholder)) {
                result = result.replace(placeholder, entry.getValue());
                Log.d(TAG, "Replaced " + placeholder + " with " + entry.getValue());
            }
        }

        // Known domain_N placeholders were already filled by the first pass, so this pass mostly
        // logs the indexes that are missing.
        Pattern domainVarPattern = Pattern.compile("\\{domain_(\\d+)\\}");
        Matcher matcher = domainVarPattern.matcher(result);

        while (matcher.find()) {
            String fullMatch = matcher.group(0);
            String index = matcher.group(1);
            String domainKey = "domain_" + index;

            if (globalVariables.containsKey(domainKey)) {
                result = result.replace(fullMatch, globalVariables.get(domainKey));
                Log.d(TAG, "Replaced " + fullMatch + " with " + globalVariables.get(domainKey));
            } else {
                Log.w(TAG, "Domain variable not found: " + fullMatch);
            }
        }

        // "{v3}" is looked up as domain_3. A missing index stays in the text and later makes
        // processExtractedUrl reject the URL.
        Pattern vVarPattern = Pattern.compile("\\{v(\\d+)\\}");
        matcher = vVarPattern.matcher(result);

        while (matcher.find()) {
            String fullMatch = matcher.group(0);
            String index = matcher.group(1);
            String domainKey = "domain_" + index;

            if (globalVariables.containsKey(domainKey)) {
                result = result.replace(fullMatch, globalVariables.get(domainKey));
                Log.d(TAG, "Replaced " + fullMatch + " with " + globalVariables.get(domainKey));
            } else {
                Log.w(TAG, "V variable not found: " + fullMatch);
            }
        }

        Log.d(TAG, "replaceVariables() END - Result: " + result);
        return result;
    }

    /**
     * Walks a dot-separated path such as "data.sources.0.file": object parts are keys and array
     * parts are numeric indexes. A missing key gives null, and a non-numeric part on an array
     * throws, which also gives null. If the walk reaches a plain value early, the remaining parts
     * are ignored and that value is returned.
     */
    private static Object extractJsonPath(JSONObject json, String path) {
        try {
            Log.d(TAG, "extractJsonPath() - Path: " + path);

            String[] parts = path.split("\\.");
            Object value = json;

            for (String part : parts) {
                if (value instanceof JSONObject) {
                    value = ((JSONObject) value).opt(part);
                    Log.d(TAG, "Navigated to " + part + ": " + value);
                } else if (value instanceof JSONArray) {
                    int index = Integer.parseInt(part);
                    value = ((JSONArray) value).opt(index);
                    Log.d(TAG, "Accessed array index " + index + ": " + value);
                }
            }

            return value;
        } catch (Exception e) {
            Log.e(TAG, "Error extracting JSON path: " + e.getMessage());
            return null;
        }
    }

    /**
     * Collects quoted http or https URLs from the list text and reduces each host to its last two
     * labels, so "a.b.c.net" becomes "c.net". Each domain is kept once, in first-seen order, and a
     * failure returns whatever was gathered so far.
     */
    private static List<String> extractDomainsFromText(String text) {
        List<String> domains = new ArrayList<>();
        try {
            Log.d(TAG, "extractDomainsFromText() START - Text: " + text);

            // Only double-quoted entries are matched. Single-quoted items in the list are ignored.
            Pattern urlPattern = Pattern.compile("\"(https?://[^\"]+)\"");
            Matcher matcher = urlPattern.matcher(text);

            int matchCount = 0;
            while (matcher.find()) {
                matchCount++;
                String url = matcher.group(1);
                Log.d(TAG, "Found URL #" + matchCount + ": " + url);

                String domain = extractDomain(url);
                Log.d(TAG, "Extracted domain: " + domain);

                // A host with fewer than two labels, or the empty string from a parse failure, is
                // kept as is.
                String[] parts = domain.split("\\.");
                if (parts.length >= 2) {
                    domain = parts[parts.length - 2] + "." + parts[parts.length - 1];
                    Log.d(TAG, "Simplified domain: " + domain);
                }

                if (!domains.contains(domain)) {
                    domains.add(domain);
                    Log.d(TAG, "Added domain to list: " + domain);
                }
            }

            Log.d(TAG, "Total domains extracted: " + domains.size());

        } catch (Exception e) {
            Log.e(TAG, "Error extracting domains: " + e.getMessage(), e);
        }
        return domains;
    }

    /**
     * Returns the host part of a full URL, or "" when the text lacks a scheme or cannot be parsed.
     */
    private static String extractDomain(String url) {
        try {
            Log.d(TAG, "extractDomain() - URL: " + url);
            URL urlObj = new URL(url);
            String domain = urlObj.getHost();
            Log.d(TAG, "Extracted domain: " + domain);
            return domain;
        } catch (Exception e) {
            Log.e(TAG, "Error extracting domain: " + e.getMessage() + ", URL: " + url);
            return "";
        }
    }

    /**
     * Collects the step names and sorts them as strings. "step10" therefore sorts before "step2",
     * so names need equal-width numbers such as "step01" to run in numeric order.
     */
    private static List<String> getStepOrder(JSONObject steps) {
        List<String> stepOrder = new ArrayList<>();
        Iterator<String> keys = steps.keys();

        while (keys.hasNext()) {
            stepOrder.add(keys.next());
        }

        Collections.sort(stepOrder);
        return stepOrder;
    }

    /**
     * Splits one matched value into several URLs when processing_options.split_by occurs in it.
     * The separator is literal text, so "u1 | u2" with "|" gives "u1" and "u2" after trimming, and
     * empty parts are dropped. random_select keeps one random part and takes precedence over
     * select_first. Without splitting, or on error, the value is returned alone.
     */
    private static List<String> processSplitUrls(String url, JSONObject stepConfig) {
        List<String> urls = new ArrayList<>();

        try {
            JSONObject processingOptions = stepConfig.optJSONObject("processing_options");
            if (processingOptions != null) {
                String splitBy = processingOptions.optString("split_by");
                boolean randomSelect = processingOptions.optBoolean("random_select", false);
                boolean selectFirst = processingOptions.optBoolean("select_first", false);

                // Pattern.quote makes a separator such as "|" or "." literal rather than a regex.
                if (splitBy != null && !splitBy.isEmpty() && url.contains(splitBy)) {
                    String[] urlParts = url.split(Pattern.quote(splitBy));
                    Log.d(TAG, "Split URLs found: " + urlParts.length);

                    for (String part : urlParts) {
                        String trimmed = part.trim();
                        if (!trimmed.isEmpty()) {
                            urls.add(trimmed);
                            Log.d(TAG, "Split URL part: " + trimmed);
                        }
                    }

                    // nextInt(size) picks an index from 0 to size-1, so every part can be chosen.
                    if (randomSelect && !urls.isEmpty()) {
                        Random random = new Random();
                        int selectedIndex = random.nextInt(urls.size());
                        String selectedUrl = urls.get(selectedIndex);
                        urls.clear();
                        urls.add(selectedUrl);
                        Log.d(TAG, "Randomly selected URL: " + selectedUrl);
                    } else if (selectFirst && !urls.isEmpty()) {
                        String firstUrl = urls.get(0);
                        urls.clear();
                        urls.add(firstUrl);
                        Log.d(TAG, "Selected first URL: " + firstUrl);
                    }
                } else {
                    urls.add(url);
                }
            } else {
                urls.add(url);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error processing split URLs: " + e.getMessage(), e);
            urls.add(url);
        }

        return urls;
    }

    /**
     * Legacy path. It requests urlsite+url with the given user agent and applies sitepattern.
     * enabled is "FLAG|playlistRegex": FLAG "TRUE" takes links and quality labels straight from
     * the page. Any other FLAG finds the match marked auto, fetches that playlist with Referer and
     * user agent, and lists its variants with the optional second regex.
     */
    private static void processLegacyMode(String url, String sitepattern, String referer,
                                          String enabled, String urlsite, String useragent,
                                          IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted,
                                          Context context) {
        Log.d(TAG, "processLegacyMode() START");

        // Plain concatenation with no separator added: "…/watch/" plus "abc" gives "…/watch/abc".
        String pageUrl = urlsite + url;
        Log.d(TAG, "Legacy mode URL: " + pageUrl);

        // The pipe is escaped because split takes a regex. A value made only of "|" characters
        // splits into zero parts and reaches the invalid-parameter branch.
        String[] parts = enabled.split("\\|");
        if (parts.length >= 1) {
            String enabledValue = parts[0];
            String patterneval = parts.length > 1 ? parts[1] : "";

            Log.d(TAG, "Enabled value: " + enabledValue + ", Pattern eval: " + patterneval);

            // The comparison is exact and case-sensitive, so "true" or "True" take the FALSE path.
            if (Objects.equals(enabledValue, "TRUE")) {
                Log.d(TAG, "Legacy TRUE mode");

                AndroidNetworking.get(pageUrl)
                        .setUserAgent(useragent)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                Log.d(TAG, "Legacy TRUE mode response received");
                                ArrayList<IxvaRiaSupportedHostsModel> models = new ArrayList<>();
                                // sitepattern must put the link in group 1. Group 2, if present,
                                // holds quality text.
                                Pattern pattern = Pattern.compile(sitepattern,
                                        Pattern.CASE_INSENSITIVE);
                                Matcher matcher = pattern.matcher(response);

                                int matchCount = 0;
                                while (matcher.find()) {
                                    matchCount++;
                                    String extractedUrl = matcher.group(1);
                                    // The groupCount check keeps one-group patterns from throwing,
                                    // and a missing or unmatched group 2 counts as "auto".
                                    String quality = matcher.groupCount() > 1 && matcher.group(2) != null ?
                                            matcher.group(2) : "auto";

                                    Log.d(TAG, "Legacy match #" + matchCount + " - URL: " + extractedUrl + ", Quality: " + quality);

                                    IxvaRiaSupportedHostsModel model = new IxvaRiaSupportedHostsModel();
                                    model.setUrl(extractedUrl);
                                    // These substring checks are case-sensitive, and text matching
                                    // none of them, such as "4K", is labelled "1Auto".
                                    if (quality.contains("auto")) {
                                        model.setQuality("1Auto");
                                    } else if (quality.contains("1080p")) {
                                        model.setQuality("1080p");
                                    } else if (quality.contains("720p")) {
                                        model.setQuality("720p");
                                    } else if (quality.contains("480p")) {
                                        model.setQuality("480p");
                                    } else if (quality.contains("360p")) {
                                        model.setQuality("360p");
                                    } else if (quality.contains("240p")) {
                                        model.setQuality("240p");
                                    } else {
                                        model.setQuality("1Auto");
                                    }
                                    models.add(model);

                                    Log.d(TAG, "Added legacy model with quality: " + model.getQuality());
                                }

                                Log.d(TAG, "Total legacy matches: " + matchCount + ", models: " + models.size());

                                if (!models.isEmpty()) {
                                    onTaskCompleted.onTaskCompleted(Utils.sortMe(models), true);
                                } else {
                                    Log.e(TAG, "No legacy models found");
                                    onTaskCompleted.onError();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                Log.e(TAG, "Legacy TRUE mode error: " + anError.getMessage());
                                onTaskCompleted.onError();
                            }
                        });

            } else {
                Log.d(TAG, "Legacy FALSE mode");

                AndroidNetworking.get(pageUrl)
                        .setUserAgent(useragent)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                Log.d(TAG, "Legacy FALSE mode response received");
                                Pattern pattern = Pattern.compile(sitepattern,
                                        Pattern.CASE_INSENSITIVE);
                                Matcher matcher = pattern.matcher(response);

                                // A one-element array is used because the result is set inside the
                                // loop and read after the break.
                                String[] autoUrlHolder = {null};
                                int matchCount = 0;

                                while (matcher.find()) {
                                    matchCount++;
                                    // Stops at the first match whose group 2 contains "auto". Its
                                    // group 1 is the playlist to fetch.
                                    if (matcher.groupCount() > 1 && matcher.group(2) != null && matcher.group(2).contains("auto")) {
                                        autoUrlHolder[0] = matcher.group(1);
                                        Log.d(TAG, "Found auto URL at match #" + matchCount + ": " + autoUrlHolder[0]);
                                        break;
                                    }
                                }

                                Log.d(TAG, "Total matches in first pass: " + matchCount);

                                if (autoUrlHolder[0] != null) {
                                    // Copied into a final local because the anonymous listener
                                    // below can only capture effectively final variables.
                                    final String finalAutoUrl = autoUrlHolder[0];
                                    Log.d(TAG, "Fetching auto URL: " + finalAutoUrl);

                                    // The referer and user agent passed to fetch are sent only on
                                    // this playlist request. The page request above sends just the
                                    // user agent.
                                    AndroidNetworking.get(finalAutoUrl)
                                            .addHeaders("Referer", referer)
                                            .setUserAgent(useragent)
                                            .build()
                                            .getAsString(new StringRequestListener() {
                                                @Override
                                                public void onResponse(String m3u8Content) {
                                                    Log.d(TAG, "M3U8 content received, length: " + m3u8Content.length());
                                                    ArrayList<IxvaRiaSupportedHostsModel> models =
                                                            new ArrayList<>();

                                                    // The auto entry comes first and points at the
                                                    // playlist itself, so models is never empty when
                                                    // this response arrives.
                                                    IxvaRiaSupportedHostsModel autoModel =
                                                            new IxvaRiaSupportedHostsModel();
                                                    autoModel.setQuality("1Auto");
                                                    autoModel.setUrl(finalAutoUrl);
                                                    models.add(autoModel);

                                                    Log.d(TAG, "Added auto model with URL: " + finalAutoUrl);

                                                    // An empty second regex returns only the auto entry.
                                                    if (!patterneval.isEmpty()) {
                                                        Log.d(TAG, "Using pattern eval: " + patterneval);
                                                        Pattern m3u8Pattern = Pattern.compile(
                                                                patterneval,
                                                                Pattern.DOTALL | Pattern.MULTILINE
                                                        );
                                                        Matcher m3u8Matcher = m3u8Pattern.matcher(m3u8Content);

                                                        int m3u8MatchCount = 0;
                                                        while (m3u8Matcher.find()) {
                                                            m3u8MatchCount++;
                                                            // patterneval must put the resolution in group 1 and
                                                            // the variant URL in group 2. Variant URLs are used
                                                            // as written, without resolving relative paths.
                                                            String resolution = m3u8Matcher.group(1);
                                                            String streamUrl = m3u8Matcher.group(2);

                                                            Log.d(TAG, "M3U8 match #" + m3u8MatchCount + " - Resolution: " + resolution + ", URL: " + streamUrl);

                                                            IxvaRiaSupportedHostsModel model =
                                                                    new IxvaRiaSupportedHostsModel();
                                                            model.setUrl(streamUrl);

                                                            // Only 1080p, 720p and 360p are recognised here, and
                                                            // any other resolution, such as "854x480", is
                                                            // labelled "1Auto".
                                                            if (resolution.contains("1920") ||
                                                                    resolution.contains("1080")) {
                                                                model.setQuality("1080p");
                                                            } else if (resolution.contains("1280") ||
                                                                    resolution.contains("720")) {
                                                                model.setQuality("720p");
                                                            } else if (resolution.contains("640") ||
                                                                    resolution.contains("360")) {
                                                                model.setQuality("360p");
                                                            } else {
                                                                model.setQuality("1Auto");
                                                            }
                                                            models.add(model);

                                                            Log.d(TAG, "Added M3U8 model with quality: " + model.getQuality());
                                                        }

                                                        Log.d(TAG, "Total M3U8 matches: " + m3u8MatchCount);
                                                    }

                                                    Log.d(TAG, "Total legacy FALSE models: " + models.size());

                                                    if (!models.isEmpty()) {
                                                        onTaskCompleted.onTaskCompleted(Utils.sortMe(models), true);
                                                    } else {
                                                        Log.e(TAG, "No legacy FALSE models found");
                                                        onTaskCompleted.onError();
                                                    }
                                                }

                                                @Override
                                                public void onError(ANError anError) {
                                                    Log.e(TAG, "M3U8 request error: " + anError.getMessage());
                                                    onTaskCompleted.onError();
                                                }
                                            });
                                } else {
                                    Log.e(TAG, "No auto URL found in legacy FALSE mode");
                                    onTaskCompleted.onError();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                Log.e(TAG, "Legacy FALSE mode error: " + anError.getMessage());
                                onTaskCompleted.onError();
                            }
                        });
            }
        } else {
            Log.e(TAG, "Invalid enabled parameter in legacy mode");
            onTaskCompleted.onError();
        }
    }
}
