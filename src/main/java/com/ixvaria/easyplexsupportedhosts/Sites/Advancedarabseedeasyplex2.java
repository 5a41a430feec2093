/*
 * Resolves a page address into a list of playable stream URLs with quality labels and reports the
 * list through an OnTaskCompleted callback. fetch resets the static variable map and the retry
 * settings, then runs either a chain of steps from a JSON configuration or a legacy regex mode.
 * Every request goes through getStringWithRetry, which retries failed GETs with jittered
 * exponential backoff. Steps run in sorted key order inside network callbacks. Each step builds a
 * URL, fetches it and extracts the next URL. Values the steps find are stored in the shared map
 * and filled into later URLs, headers, cookies and parameters as {name} placeholders.
 */
package com.ixvaria.easyplexsupportedhosts.Sites;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.ixvaria.easyplexsupportedhosts.IxvaRiaSupportedHosts;
import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel;
import com.ixvaria.easyplexsupportedhosts.Utils.Utils;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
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
 * Holds only static members, and fetch is the one public entry point. The shared globalVariables
 * map and the currentRetry settings carry state between the chained callbacks of a fetch. Map keys
 * such as target_url, main_url, selected_user_agent, iframe_src, base_domain, base_url, next_url,
 * stream_url and domain_N can be written as {key} in any text passed through replaceVariables.
 */
public class Advancedarabseedeasyplex2 {
    private static final String TAG = "CompleteAdvancedArabSeed";

    // Global variables storage
    private static Map<String, String> globalVariables = new HashMap<>();

    // ==== Retry configuration (defaults + JSON overrides) ====
    private static class RetryParams {
        /**
         * Retry settings. Each fetch starts from a fresh default set, which a JSON "retry" object
         * may replace. maxRetries counts retries after the first try, so the default of 2 allows
         * at most three requests per URL (attempts 0, 1 and 2).
         */
        int maxRetries = 2;
        /**
         * Base wait before the first retry; later waits grow from it by backoffMultiplier.
         */
        long initialDelayMs = 500;
        double backoffMultiplier = 2.0;
        /**
         * Upper bound on any single wait, applied after jitter, so no multiplier or attempt count
         * can push a wait beyond it.
         */
        long maxDelayMs = 5000;
        /**
         * When true, an error whose detail text mentions a timeout or a connection error is
         * retried even if its code is not in retryOnHttpCodes.
         */
        boolean retryOnTimeout = true;
        /**
         * HTTP status codes that trigger a retry. A non-empty JSON list replaces this whole set
         * rather than adding to it.
         */
        Set<Integer> retryOnHttpCodes = new HashSet<>(Arrays.asList(403, 429, 502, 503));

        boolean isRetryableCode(int code) {
            return retryOnHttpCodes.contains(code);
        }
    }
    /**
     * Read by shouldRetry and computeRetryDelay. fetch resets it to defaults and
     * processWithJsonConfig may replace it, so legacy mode always runs with the defaults. Because
     * it is static, every fetch in progress at the same time shares it.
     */
    private static RetryParams currentRetry = new RetryParams();

    /**
     * Builds retry settings from a JSON object and keeps each default whose key is absent. For
     * example, {"maxRetries":4,"retryOnHttpCodes":[500,"x"]} gives four retries, the default
     * delays and the code set {500}. The entry "x" is skipped because getInt cannot read it.
     */
    private static RetryParams parseRetryConfig(JSONObject retryJson) {
        RetryParams p = new RetryParams();
        // A null object yields plain defaults, the same result as having no retry key at all.
        if (retryJson == null) return p;
        p.maxRetries = retryJson.optInt("maxRetries", p.maxRetries);
        p.initialDelayMs = retryJson.optLong("initialDelayMs", p.initialDelayMs);
        p.backoffMultiplier = retryJson.optDouble("backoffMultiplier", p.backoffMultiplier);
        p.maxDelayMs = retryJson.optLong("maxDelayMs", p.maxDelayMs);
        p.retryOnTimeout = retryJson.optBoolean("retryOnTimeout", p.retryOnTimeout);
        JSONArray arr = retryJson.optJSONArray("retryOnHttpCodes");
        if (arr != null) {
            Set<Integer> set = new HashSet<>();
            for (int i=0;i<arr.length();i++) {
                try { set.add(arr.getInt(i)); } catch (JSONException ignored) {}
            }
            // If the list exists but none of its entries could be read, the default codes stay. An
            // empty array therefore does not turn off status-code retries.
            if (!set.isEmpty()) p.retryOnHttpCodes = set;
        }
        return p;
    }

    /**
     * Decides whether a failed request is tried again. The attempt limit is checked first, so once
     * attempt reaches maxRetries nothing is retried. Below the limit, either a listed status code
     * or, with retryOnTimeout, a timeout-like detail is enough. With defaults, a 503 on attempt 0
     * or 1 is retried, but a 503 on attempt 2 is passed to the caller.
     */
    private static boolean shouldRetry(ANError error, int attempt) {
        if (attempt >= currentRetry.maxRetries) return false;
        boolean httpDecision = currentRetry.isRetryableCode(error.getErrorCode());
        // A missing detail counts as empty text, so the substring checks cannot throw. Lowercasing
        // makes the checks ignore case.
        String detail = error.getErrorDetail()==null? "" : error.getErrorDetail().toLowerCase();
        boolean looksTimeout = detail.contains("timeout") || detail.contains("connection_error");
        return httpDecision || (currentRetry.retryOnTimeout && looksTimeout);
    }

    /**
     * Worked values with defaults: attempt 0 has a base of 500 ms, so the wait falls between 400
     * and 600 ms. Attempt 1 has a base of 1000 ms, so the wait falls between 800 and 1200 ms. Any
     * wait that grows past 5000 ms is cut to 5000 ms.
     */
    private static long computeRetryDelay(int attempt) {
        // delay = initial * (multiplier^attempt) with +/-20% jitter, capped by max
        double base = currentRetry.initialDelayMs * Math.pow(currentRetry.backoffMultiplier, attempt);
        double jitter = 0.8 + Math.random() * 0.4; // 0.8..1.2
        long delay = (long)(base * jitter);
        return Math.min(delay, currentRetry.maxDelayMs);
    }

    /**
     * Issues a GET and hands the listener either the first successful body or the final error once
     * retries run out. Each retry calls this method again with attempt raised by one and the same
     * URL, user agent, headers and listener, so the whole chain of attempts shares one callback.
     */
    private static void getStringWithRetry(
            final String url,
            final String userAgent,
            final Map<String, String> headers,
            final int attempt,
            final StringRequestListener listener
    ) {
        try {
            // Attempts are logged counting from one, so the first try shows as 1 of maxRetries+1.
            Log.d(TAG, "[retry] Attempt " + (attempt+1) + "/" + (currentRetry.maxRetries+1) + " -> " + url);
            ANRequest.GetRequestBuilder rb = AndroidNetworking.get(url);
            // A null or empty user agent means none is set on the builder. The JSON path always
            // passes null here and sets User-Agent through the header map instead.
            if (userAgent != null && !userAgent.isEmpty()) {
                rb = rb.setUserAgent(userAgent);
            }
            if (headers != null && !headers.isEmpty()) {
                rb = rb.addHeaders(headers);
            }
            // The wrapper listener forwards success unchanged and handles only the error path, so
            // the caller never sees the failures that were retried.
            rb.build().getAsString(new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    listener.onResponse(response);
                }

                @Override
                public void onError(ANError anError) {
                    // shouldRetry receives the number of the attempt that just failed, so the
                    // limit is compared before attempt is increased.
                    if (shouldRetry(anError, attempt)) {
                        long delay = computeRetryDelay(attempt);
                        Log.d(TAG, "[retry] Retrying in " + delay + "ms (code=" + anError.getErrorCode() + ", attempt=" + (attempt+2) + ")");
                        // The retry is posted to the main thread's looper after the computed delay
                        // instead of blocking. The new call builds a fresh request.
                        new Handler(Looper.getMainLooper()).postDelayed(() ->
                                getStringWithRetry(url, userAgent, headers, attempt+1, listener), delay);
                    } else {
                        Log.d(TAG, "[retry] Giving up after " + (attempt+1) + " attempt(s): " + anError.getErrorDetail());
                        listener.onError(anError);
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building or starting the request are not retried. They go straight to
            // the listener as an ANError that carries the exception message.
            Log.e(TAG, "Error in getStringWithRetry: " + e.getMessage(), e);
            listener.onError(new ANError(e.getMessage()));
        }
    }

    /**
     * Public entry point; url is the page to resolve. urlsite is either a JSON configuration,
     * chosen when it starts with "{" after trimming, or, in legacy mode, a prefix joined to url.
     * sitepattern, referer and enabled are read only by legacy mode. The result arrives later
     * through onTaskCompleted, or through onError on failure.
     */
    public static void fetch(
            String url,
            String sitepattern,
            String referer,
            String enabled,
            String urlsite,
            String useragent,
            IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted,
            Context context
    ) {
        try {
            Log.d(TAG, "======= fetch() START =======");
            Log.d(TAG, "Input URL: " + url);
            Log.d(TAG, "Site pattern: " + sitepattern);
            Log.d(TAG, "Referer: " + referer);
            Log.d(TAG, "Enabled: " + enabled);
            // urlsite must be non-null. A null value throws here, and the catch below turns it
            // into onError before any request is made.
            Log.d(TAG, "URL site/JSON config: " + (urlsite.length() > 100 ? urlsite.substring(0, 100) + "..." : urlsite));
            Log.d(TAG, "Original User agent: " + useragent);

            // Initialize global variables
            globalVariables.clear();
            // Clearing first drops values left by an earlier fetch. target_url is the one entry
            // that both modes set.
            globalVariables.put("target_url", url);
            // Default retry params for every fetch
            currentRetry = new RetryParams();

            // Check if urlsite is JSON configuration
            if (urlsite.trim().startsWith("{")) {
                Log.d(TAG, "Processing with JSON configuration");
                // JSON mode sets up variables and retry settings and then starts the step chain.
                // The work goes on in network callbacks after this call returns.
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
     * Parses the configuration and prepares shared state before the first step. Order matters:
     * retry settings must be in place before any request, and main_url and selected_user_agent
     * must be stored before steps read them through placeholders. Malformed JSON ends in onError
     * through the JSONException catch.
     */
    private static void processWithJsonConfig(
            String url,
            String sitepattern,
            String referer,
            String enabled,
            String jsonConfig,
            String useragent,
            IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted,
            Context context
    ) {
        try {
            Log.d(TAG, "processWithJsonConfig() START");
            JSONObject config = new JSONObject(jsonConfig);
            Log.d(TAG, "JSON config loaded successfully");

            // Parse retry configuration if present
            JSONObject retryCfg = config.optJSONObject("retry");
            if (retryCfg != null) {
                currentRetry = parseRetryConfig(retryCfg);
                Log.d(TAG, "Retry config loaded: maxRetries=" + currentRetry.maxRetries + ", initialDelayMs=" + currentRetry.initialDelayMs + ", backoffMultiplier=" + currentRetry.backoffMultiplier);
            } else {
                Log.d(TAG, "No retry config in JSON, using defaults");
            }

            // Load base config
            JSONObject baseConfig = config.optJSONObject("base_config");
            if (baseConfig != null) {
                // optString gives empty text when main_url is missing. Once base_config exists the
                // key is therefore always present, though it may be empty.
                globalVariables.put("main_url", baseConfig.optString("main_url"));

                JSONArray backupUrls = baseConfig.optJSONArray("backup_urls");
                if (backupUrls != null) {
                    // Stored as the array's JSON text, so {backup_urls} can be filled in like any
                    // other variable.
                    globalVariables.put("backup_urls", backupUrls.toString());
                }
                
                Log.d(TAG, "Base config loaded: main_url=" + globalVariables.get("main_url"));
                
                // Select random User-Agent from JSON user_agents array
                JSONArray userAgentsArray = baseConfig.optJSONArray("user_agents");
                // One user agent is picked at random per fetch and kept for every step. It reaches
                // requests only where a step uses the {selected_user_agent} placeholder, for
                // example in request_config user_agent, a header or a cookie.
                if (userAgentsArray != null && userAgentsArray.length() > 0) {
                    java.util.Random random = new java.util.Random();
                    int randomIndex = random.nextInt(userAgentsArray.length());
                    String selectedUserAgent = userAgentsArray.getString(randomIndex);
                    Log.d(TAG, "Random User-Agent selected from JSON: " + selectedUserAgent);
                    globalVariables.put("selected_user_agent", selectedUserAgent);
                } else {
                    // Fallback to original useragent if no user_agents in JSON
                    globalVariables.put("selected_user_agent", useragent);
                    Log.d(TAG, "No User-Agents in JSON, using default: " + useragent);
                }
            } else {
                // Fallback to original useragent if no base_config
                globalVariables.put("selected_user_agent", useragent);
            }
            
            // Start processing steps
            JSONObject steps = config.optJSONObject("steps");
            // Without a steps object there is nothing to run, so the caller gets onError at once.
            if (steps != null) {
                // Get step order
                List<String> stepNames = getStepOrder(steps);
                // Step keys run in sorted string order, not in their order in the JSON.
                Log.d(TAG, "Step order: " + stepNames);

                // Start processing from first step
                processStepSequentially(stepNames, 0, url, steps, new ArrayList<>(), onTaskCompleted, context);
            } else {
                Log.e(TAG, "No steps found in JSON config");
                onTaskCompleted.onError();
            }

        } catch (JSONException e) {
            Log.e(TAG, "JSON parsing error: " + e.getMessage(), e);
            onTaskCompleted.onError();
        }
    }

    /**
     * Runs one step. Through the network callbacks of the request that step starts, it calls
     * itself again with the next index and the URL that step produced. The first step receives the
     * input url, and each later step receives the previous step's output, which may be empty. A
     * step whose action is stepfinal ends the chain and reports the result itself, so steps sorted
     * after it never run.
     */
    private static void processStepSequentially(
            List<String> stepNames,
            int currentIndex,
            String currentUrl,
            JSONObject allSteps,
            ArrayList<IxvaRiaSupportedHostsModel> results,
            IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted,
            Context context) {

        Log.d(TAG, "processStepSequentially() - currentIndex: " + currentIndex + ", currentUrl: " + currentUrl);

        // Reaching the end means no stepfinal step ran. The results list is reported if it holds
        // anything; otherwise the caller gets onError.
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
            // getJSONObject throws when the step's value is not an object. The catch below then
            // moves on to the next step with the same URL.
            JSONObject stepConfig = allSteps.getJSONObject(stepName);
            String action = stepConfig.optString("action");

            Log.d(TAG, "Processing step: " + stepName + " with action: " + action + " for URL: " + currentUrl);
            Log.d(TAG, "Selected User-Agent for this session: " + globalVariables.get("selected_user_agent"));

            // Any action other than stepfinal, including an empty one, is handled as a regular
            // step, and processStepResponse decides how its response is read.
            if ("stepfinal".equals(action)) {
                Log.d(TAG, "Step is final step, processing stepfinal");
                processStepFinal(currentUrl, stepConfig, results, onTaskCompleted);
                return;
            } else {
                Log.d(TAG, "Step is regular step, processing...");
                // The next index is passed along so the regular step's callbacks can resume the
                // chain.
                processRegularStep(currentUrl, stepConfig, stepNames, currentIndex + 1, allSteps, results, onTaskCompleted, context);
                return;
            }

        } catch (Exception e) {
            // A failing step is skipped rather than ending the fetch, and the next step receives
            // the URL this one was given.
            Log.e(TAG, "Error in step " + currentIndex + ": " + e.getMessage(), e);
            Log.d(TAG, "Continuing to next step despite error...");
            // Continue with next step even if current step fails
            processStepSequentially(stepNames, currentIndex + 1, currentUrl, allSteps, results, onTaskCompleted, context);
        }
    }

    /**
     * Builds the last URL from the incoming one, then uses needextractquality to choose between
     * playlist parsing and regex extraction. An empty built URL cannot be requested, so it reports
     * onError instead of continuing.
     */
    private static void processStepFinal(
            String url,
            JSONObject stepConfig,
            ArrayList<IxvaRiaSupportedHostsModel> results,
            IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted) {

        try {
            Log.d(TAG, "processStepFinal() START for URL: " + url);

            // Build the final URL
            String finalUrl = buildStepUrl(url, stepConfig);
            Log.d(TAG, "Built final URL: " + finalUrl);

            if (finalUrl == null || finalUrl.isEmpty()) {
                Log.e(TAG, "Final URL is empty, cannot proceed");
                onTaskCompleted.onError();
                return;
            }

            // Check if we need to extract quality from M3U8 content
            boolean needExtractQuality = stepConfig.optBoolean("needextractquality", false);
            Log.d(TAG, "Need extract quality from M3U8: " + needExtractQuality);
            
            // With needextractquality, the response is read as an M3U8 playlist with one entry per
            // resolution. Otherwise the step's own regex settings drive extraction.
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
     * Fetches the playlist with the step's headers and hands every quality found to the callback.
     * The playlist URL itself is added first as a 1Auto entry. After a successful response the
     * list therefore holds at least that entry, even when no variant matches.
     */
    private static void executeM3u8QualityExtraction(
            String url,
            JSONObject stepConfig,
            ArrayList<IxvaRiaSupportedHostsModel> results,
            IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted) {

        try {
            Log.d(TAG, "executeM3u8QualityExtraction() START for URL: " + url);

            // Make request to get M3U8 content
            executeAndroidNetworkingRequest(url, stepConfig, new StringRequestListener() {
                @Override
                public void onResponse(String m3u8Content) {
                    try {
                        Log.d(TAG, "M3U8 response received, length: " + m3u8Content.length());
                        // Only the first 500 characters are logged, and Math.min keeps substring
                        // in range for shorter bodies.
                        Log.d(TAG, "M3U8 response first 500 chars: " + m3u8Content.substring(0, Math.min(500, m3u8Content.length())));

                        // Extract qualities from M3U8 content
                        Log.d(TAG, "M3U8 response received, extracting qualities...");
                        
                        // Add auto quality model like legacy code (for adaptive M3U8)
                        IxvaRiaSupportedHostsModel autoModel = new IxvaRiaSupportedHostsModel();
                        autoModel.setQuality("1Auto");
                        autoModel.setUrl(url);
                        results.add(autoModel);
                        Log.d(TAG, "Added auto quality model with URL: " + url);
                        
                        // Relative variant entries are resolved against the playlist URL passed
                        // here, so they share its host and directory.
                        extractQualitiesFromM3u8(m3u8Content, stepConfig, results, url);

                        Log.d(TAG, "M3U8 extraction complete, total results: " + results.size());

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
                    // A request that still fails after all retries ends the fetch, with no
                    // fallback to regex extraction.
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
     * Reads variant entries from playlist text with a two-group regex: group 1 is the resolution
     * text and group 2 is the variant URL on the next line. For example, a line ending in
     * RESOLUTION=1280x720 followed by the line low/index.m3u8 gives resolution 1280x720 and URL
     * low/index.m3u8. That URL is resolved against the playlist URL and labelled 720p. A failure
     * inside one match skips only that match, and duplicate processed URLs add one result.
     */
    private static void extractQualitiesFromM3u8(
            String m3u8Content,
            JSONObject stepConfig,
            ArrayList<IxvaRiaSupportedHostsModel> results,
            String baseUrl) {

        try {
            Log.d(TAG, "extractQualitiesFromM3u8() START, content length: " + m3u8Content.length());

            // Get regex patterns
            String regexPattern = stepConfig.optString("regex_pattern");
            // A custom regex_pattern must supply both groups. With fewer groups, group(2) throws
            // for every match, so every match is skipped.
            if (regexPattern.isEmpty()) {
                // Default pattern for M3U8 extraction
                regexPattern = "RESOLUTION=([^,\\n]+)[^\\n]*\\n([^\\n]+)";
            }

            Log.d(TAG, "Using regex pattern: " + regexPattern);

            // MULTILINE and CASE_INSENSITIVE apply to both the default pattern and a configured
            // one.
            Pattern pattern = Pattern.compile(regexPattern, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
            Matcher matcher = pattern.matcher(m3u8Content);

            Set<String> addedUrls = new HashSet<>();
            int matchCount = 0;

            while (matcher.find()) {
                matchCount++;
                try {
                    String resolution = matcher.group(1);
                    String streamUrl = matcher.group(2);

                    Log.d(TAG, "Match #" + matchCount + " - Resolution: " + resolution +
                            ", URL: " + streamUrl);

                    // Variant paths are relative to the playlist URL
                    String trimmedStream = streamUrl == null ? "" : streamUrl.trim();
                    // Only relative entries are resolved. Entries starting with http are kept as
                    // they are, and entries containing { are left for placeholder filling in
                    // processExtractedUrl. Resolution follows java.net.URL rules, so
                    // low/index.m3u8 against a playlist at .../a/master.m3u8 becomes
                    // .../a/low/index.m3u8.
                    if (!trimmedStream.isEmpty() && !trimmedStream.startsWith("http") && !trimmedStream.contains("{")) {
                        streamUrl = new URL(new URL(baseUrl), trimmedStream).toString();
                    }

                    // Clean and process the URL
                    streamUrl = processExtractedUrl(streamUrl, stepConfig);

                    // processExtractedUrl returns empty for anything that does not end up starting
                    // with http, such as a path that is still relative or a leftover {v or
                    // {domain_ placeholder.
                    if (streamUrl.isEmpty()) {
                        Log.w(TAG, "Processed URL is empty, skipping");
                        continue;
                    }

                    // Check for duplicates
                    if (addedUrls.contains(streamUrl)) {
                        Log.w(TAG, "URL already added: " + streamUrl);
                        continue;
                    }

                    // Determine quality
                    String quality = detectQualityFromResolution(resolution, stepConfig);

                    Log.d(TAG, "Detected quality: " + quality + " for resolution: " + resolution);

                    // Create host model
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

    /**
     * Fetches the final URL and turns the body into results with extractFinalResults. That method
     * falls back to scanning for media links when the configured regex finds nothing. Unlike the
     * playlist path, nothing is added up front, so an empty list after extraction ends in onError.
     */
    private static void executeFinalExtraction(
            String url,
            JSONObject stepConfig,
            ArrayList<IxvaRiaSupportedHostsModel> results,
            IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted) {

        try {
            Log.d(TAG, "executeFinalExtraction() START for URL: " + url);

            executeAndroidNetworkingRequest(url, stepConfig, new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d(TAG, "Final extraction response received, length: " + response.length());
                        Log.d(TAG, "Response first 500 chars: " + response.substring(0, Math.min(500, response.length())));

                        // Extract results using regex
                        extractFinalResults(response, stepConfig, results);

                        Log.d(TAG, "Final extraction complete, results count: " + results.size());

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
     * Split URLs that are separated by specific characters and optionally select random one
     * @param url The URL(s) to process (may contain multiple URLs separated by the configured separator)
     * @param stepConfig Step configuration containing processing_options
     * @return List of processed URLs (single item after selection, or all items if no selection made)
     */
    private static List<String> processSplitUrls(String url, JSONObject stepConfig) {
        // When url holds no separator or there are no processing options, the list holds url
        // alone. It can end up empty only when splitting leaves nothing but blank parts.
        List<String> urls = new ArrayList<>();
        
        try {
            JSONObject processingOptions = stepConfig.optJSONObject("processing_options");
            if (processingOptions != null) {
                String splitBy = processingOptions.optString("split_by");
                boolean randomSelect = processingOptions.optBoolean("random_select", false);
                boolean selectFirst = processingOptions.optBoolean("select_first", false);
                
                // Splitting happens only when split_by is set and actually occurs in url.
                // Otherwise the untrimmed url is returned alone.
                if (splitBy != null && !splitBy.isEmpty() && url.contains(splitBy)) {
                    // Split the URL by the specified separator
                    String[] urlParts = url.split(Pattern.quote(splitBy));
                    Log.d(TAG, "Split URLs found: " + urlParts.length);
                    
                    // Add all valid parts
                    for (String part : urlParts) {
                        String trimmedPart = part.trim();
                        if (!trimmedPart.isEmpty()) {
                            urls.add(trimmedPart);
                            Log.d(TAG, "Split URL part: " + trimmedPart);
                        }
                    }
                    
                    // Apply selection logic if we have multiple URLs
                    if (randomSelect && !urls.isEmpty()) {
                        // random_select is checked before select_first, so when both are true one
                        // part is picked at random. With neither set, every part is kept and each
                        // one becomes its own result.
                        java.util.Random random = new java.util.Random();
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
                    // No splitting needed, use original URL
                    urls.add(url);
                }
            } else {
                // No processing options, use original URL
                urls.add(url);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error processing split URLs: " + e.getMessage(), e);
            urls.add(url); // Fallback to original URL
        }
        
        return urls;
    }

    /**
     * Builds this step's URL, requests it and passes the URL extracted from the response to the
     * next step. Every failure path continues the chain instead of stopping it. An empty built
     * URL, a request error and an exception all resume with the URL this step received, not the
     * one it built.
     */
    private static void processRegularStep(
            String url,
            JSONObject stepConfig,
            List<String> stepNames,
            int nextIndex,
            JSONObject allSteps,
            ArrayList<IxvaRiaSupportedHostsModel> results,
            IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted,
            Context context) {

        try {
            Log.d(TAG, "processRegularStep() START for URL: " + url);

            // Build URL for this step
            String finalUrl = buildStepUrl(url, stepConfig);
            Log.d(TAG, "Built URL for regular step: " + finalUrl);

            // buildStepUrl returns empty for a null or blank input. An empty URL handed on by the
            // previous step is therefore passed along again without a request.
            if (finalUrl == null || finalUrl.isEmpty()) {
                Log.e(TAG, "Built URL is empty, skipping to next step");
                processStepSequentially(stepNames, nextIndex, url, allSteps, results, onTaskCompleted, context);
                return;
            }

            // Make request using AndroidNetworking
            executeAndroidNetworkingRequest(finalUrl, stepConfig, new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d(TAG, "Regular step response received, length: " + response.length());
                        Log.d(TAG, "Response first 200 chars: " + response);

                        // Process response according to step configuration
                        String nextUrl = processStepResponse(response, stepConfig);
                        Log.d(TAG, "Extracted next URL: " + nextUrl);

                        // Continue with next step
                        processStepSequentially(stepNames, nextIndex, nextUrl, allSteps, results, onTaskCompleted, context);

                    } catch (Exception e) {
                        Log.e(TAG, "Error processing step response: " + e.getMessage(), e);
                        Log.d(TAG, "Continuing with original URL due to error");
                        // Continue with original URL
                        processStepSequentially(stepNames, nextIndex, url, allSteps, results, onTaskCompleted, context);
                    }
                }

                @Override
                public void onError(ANError anError) {
                    Log.e(TAG, "Regular step error: " + anError.getMessage());
                    Log.d(TAG, "Continuing to next step despite error");
                    // Continue with next step despite error
                    processStepSequentially(stepNames, nextIndex, url, allSteps, results, onTaskCompleted, context);
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "Error in regular step: " + e.getMessage(), e);
            processStepSequentially(stepNames, nextIndex, url, allSteps, results, onTaskCompleted, context);
        }
    }

    /**
     * Assembles the request headers from the step configuration and sends a GET through the retry
     * wrapper. Headers are applied in order: add_headers first, then request_config user_agent and
     * referer, then a Cookie header built from custom_cookies. A later entry replaces an earlier
     * one with exactly the same key. Every value passes through replaceVariables, so {name}
     * placeholders use the shared variables.
     */
    private static void executeAndroidNetworkingRequest(
            String url,
            JSONObject stepConfig,
            StringRequestListener listener) {

        try {
            Log.d(TAG, "executeAndroidNetworkingRequest() START");
            Log.d(TAG, "Request URL: " + url);

            // Validate input URL before building the request
            if (url == null || url.trim().isEmpty()) {
                // A blank URL is reported to the listener as an error straight away, without using
                // any retries.
                Log.e(TAG, "URL is null or empty, cannot make request");
                listener.onError(new ANError("URL is empty"));
                return;
            }

            Map<String, String> headersMap = new HashMap<>();

            // Add headers from step config
            JSONObject headers = stepConfig.optJSONObject("headers");
            if (headers != null) {
                // Add additional headers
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

            // Add custom User-Agent and Referer from step config
            JSONObject requestConfig = stepConfig.optJSONObject("request_config");
            if (requestConfig != null) {
                // Custom User-Agent (variables such as the selected random User-Agent are resolved)
                String userAgent = requestConfig.optString("user_agent");
                if (!userAgent.isEmpty()) {
                    userAgent = replaceVariables(userAgent);
                    headersMap.put("User-Agent", userAgent);
                    Log.d(TAG, "Added User-Agent: " + userAgent);
                }

                // Custom Referer
                String referer = requestConfig.optString("referer");
                if (!referer.isEmpty()) {
                    referer = replaceVariables(referer);
                    headersMap.put("Referer", referer);
                    Log.d(TAG, "Added Referer: " + referer);
                }
            }

            // Add cookies if configured
            JSONObject cookies = stepConfig.optJSONObject("cookies");
            // Cookies are sent only when cookies.enabled is true. Pairs are joined in key
            // iteration order, so {"a":"1","b":"{base_domain}"} becomes a=1; b= followed by the
            // stored host.
            if (cookies != null && cookies.optBoolean("enabled", false)) {
                JSONObject customCookies = cookies.optJSONObject("custom_cookies");
                if (customCookies != null) {
                    StringBuilder cookieString = new StringBuilder();
                    Iterator<String> keys = customCookies.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = customCookies.getString(key);
                        value = replaceVariables(value);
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

            // Make the GET request with the retry wrapper
            Log.d(TAG, "Making AndroidNetworking request (with retry)...");
            // The user agent argument is null, so User-Agent comes only from the header map built
            // above.
            getStringWithRetry(url, null, headersMap, 0, listener);

        } catch (Exception e) {
            Log.e(TAG, "Error in AndroidNetworking request: " + e.getMessage(), e);
            listener.onError(new ANError(e.getMessage()));
        }
    }

    // ========================================================================================
    // URL BUILDING AND PROCESSING
    // ========================================================================================

    private static String buildStepUrl(String baseUrl, JSONObject stepConfig) {
        // Turns the incoming URL into the one to request by applying, in order: variable
        // replacement, cleaning, adding a protocol, adding a host and appending query parameters.
        // Each stage runs only when its section is enabled in the step. Any exception, such as
        // URLDecoder rejecting a stray % sequence, discards every stage and returns the input
        // unchanged.
        try {
            Log.d(TAG, "buildStepUrl() START");
            Log.d(TAG, "Input baseUrl: " + baseUrl);
            
            // Validate input URL
            if (baseUrl == null || baseUrl.trim().isEmpty()) {
                Log.w(TAG, "baseUrl is null or empty, returning empty string");
                return "";
            }
            
            String processedUrl = baseUrl;
            Log.d(TAG, "Initial processedUrl: " + processedUrl);

            // Apply variable replacement
            JSONObject variableReplacement = stepConfig.optJSONObject("variable_replacement");
            // {name} placeholders from the shared variables are filled first. Then each key of
            // variables is replaced literally with its value, so those keys need no braces and can
            // match any text in the URL.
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
                        processedUrl = processedUrl.replace(key, value);
                        Log.d(TAG, "Replaced " + key + " with " + value);
                    }
                    Log.d(TAG, "After specific variable replacement: " + processedUrl);
                }
            }

            // Apply cleaning options
            JSONObject cleanOptions = stepConfig.optJSONObject("clean_options");
            // Cleaning needs both clean_url set to true and a clean_options object. For example,
            // with remove_whitespace and trim_slashes, " a b//" becomes "ab".
            if (stepConfig.optBoolean("clean_url", false) && cleanOptions != null) {
                Log.d(TAG, "Applying clean options");
                if (cleanOptions.optBoolean("remove_quotes", false)) {
                    processedUrl = processedUrl.replaceAll("[\"']", "");
                    Log.d(TAG, "After remove quotes: " + processedUrl);
                }
                if (cleanOptions.optBoolean("remove_whitespace", false)) {
                    processedUrl = processedUrl.trim().replaceAll("\\s+", "");
                    Log.d(TAG, "After remove whitespace: " + processedUrl);
                }
                if (cleanOptions.optBoolean("decode_url", false)) {
                    // Decoding uses UTF-8. An invalid percent sequence throws and sends control to
                    // the catch, which returns the original input.
                    processedUrl = URLDecoder.decode(processedUrl, "UTF-8");
                    Log.d(TAG, "After decode URL: " + processedUrl);
                }
                if (cleanOptions.optBoolean("trim_slashes", false)) {
                    processedUrl = processedUrl.replaceAll("/+$", "");
                    Log.d(TAG, "After trim slashes: " + processedUrl);
                }
            }

            // Apply URL construction settings
            JSONObject protocolHandling = stepConfig.optJSONObject("protocol_handling");
            if (protocolHandling != null && protocolHandling.optBoolean("add_protocol", false)) {
                Log.d(TAG, "Applying protocol handling");
                
                if (processedUrl.startsWith("//")) {
                    String defaultProtocol = protocolHandling.optString("default_protocol", "https");
                    processedUrl = defaultProtocol + ":" + processedUrl;
                    Log.d(TAG, "Added protocol to // URL: " + processedUrl);
                } else if (!processedUrl.startsWith("http")) {
                    String defaultProtocol = protocolHandling.optString("default_protocol", "https");
                    
                    if (processedUrl.startsWith("/")) {
                        // For relative URLs, prefer base_domain; fall back to main_url
                        String baseRef = globalVariables.get("base_domain");
                        if (baseRef == null) {
                            baseRef = globalVariables.get("main_url");
                        }
                        // The chosen reference is parsed as a full URL and only its host is kept.
                        // If parsing yields no host, the path stays relative and a warning is
                        // logged.
                        if (baseRef != null) {
                            String domain = extractDomain(baseRef);
                            if (domain != null && !domain.isEmpty()) {
                                processedUrl = defaultProtocol + "://" + domain + processedUrl;
                                Log.d(TAG, "Added protocol and domain to relative URL: " + processedUrl);
                            } else {
                                Log.w(TAG, "Could not extract domain from host: " + baseRef);
                            }
                        } else {
                            Log.w(TAG, "No host found in global variables for relative URL");
                        }
                    } else if (processedUrl.contains(".")) {
                        // Domain-like URL without protocol
                        processedUrl = defaultProtocol + "://" + processedUrl;
                        Log.d(TAG, "Added protocol to domain-like URL: " + processedUrl);
                    }
                }
            }

            // Handle host configuration
            JSONObject hostHandling = stepConfig.optJSONObject("host_handling");
            // Host handling applies only to text that still starts with /, so a URL the protocol
            // stage already made absolute is left alone. With base_url as the source, the stored
            // main_url is put in front as it is; an empty main_url adds nothing. With custom as
            // the source, custom_host first goes through replaceVariables.
            if (hostHandling != null && hostHandling.optBoolean("add_host", false)) {
                Log.d(TAG, "Applying host handling");
                String hostSource = hostHandling.optString("host_source", "base_url");
                Log.d(TAG, "Host source: " + hostSource);
                
                if ("base_url".equals(hostSource)) {
                    String mainUrl = globalVariables.get("main_url");
                    Log.d(TAG, "Main URL from globals: " + mainUrl);
                    
                    if (mainUrl != null && processedUrl.startsWith("/")) {
                        processedUrl = mainUrl + processedUrl;
                        Log.d(TAG, "Added main URL to relative path: " + processedUrl);
                    }
                } else if ("custom".equals(hostSource)) {
                    String customHost = hostHandling.optString("custom_host");
                    Log.d(TAG, "Custom host: " + customHost);
                    if (!customHost.isEmpty() && processedUrl.startsWith("/")) {
                        customHost = replaceVariables(customHost);
                        processedUrl = customHost + processedUrl;
                        Log.d(TAG, "Added custom host to relative path: " + processedUrl);
                    }
                }
            }

            // Handle parameters
            JSONObject parametersHandling = stepConfig.optJSONObject("parameters_handling");
            // Parameters are joined with & in key iteration order. They are appended after ?, or
            // after & if the URL already has a query. For example, {"a":"1","b":"2"} added to
            // .../x?y=0 gives .../x?y=0&a=1&b=2. Values go in exactly as they stand after variable
            // replacement.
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
                        String separator = processedUrl.contains("?") ? "&" : "?";
                        processedUrl = processedUrl + separator + paramString.toString();
                        Log.d(TAG, "Added parameters to URL: " + processedUrl);
                    }
                }
            }

            Log.d(TAG, "Final built URL: " + processedUrl);
            return processedUrl;

        } catch (Exception e) {
            Log.e(TAG, "Error building step URL: " + e.getMessage(), e);
            Log.e(TAG, "Returning original baseUrl: " + baseUrl);
            // A null input becomes empty text, so callers can test it with isEmpty.
            return baseUrl != null ? baseUrl : "";
        }
    }

    /**
     * Uses action to choose how a regular step's response yields the next URL. extract_iframe and
     * get_player_config return what they find. extract_domains only stores domain variables, then
     * reuses whatever next_url an earlier step left. Any other action uses the generic regex, and
     * only when regex_enabled is true. The result is never null: no match or an exception gives
     * empty text.
     */
    private static String processStepResponse(String response, JSONObject stepConfig) {
        try {
            Log.d(TAG, "processStepResponse() START");
            String action = stepConfig.optString("action");
            Log.d(TAG, "Action: " + action);
            
            String nextUrl = "";

            if ("extract_iframe".equals(action)) {
                Log.d(TAG, "Extracting iframe");
                nextUrl = extractIframe(response, stepConfig);
            } else if ("get_player_config".equals(action)) {
                Log.d(TAG, "Getting player config");
                nextUrl = getPlayerConfig(response, stepConfig);
            } else if ("extract_domains".equals(action)) {
                Log.d(TAG, "Extracting domains");
                extractDomains(response, stepConfig);
                // extractDomains does not set next_url itself. This is the value left by an
                // earlier iframe or player-config step, or null when neither ran.
                nextUrl = globalVariables.get("next_url");
                Log.d(TAG, "Next URL from domains extraction: " + nextUrl);
            } else {
                // Default: use regex to extract URL
                Log.d(TAG, "Generic regex extraction");
                // Without regex_enabled, an unknown action extracts nothing, and the next step
                // gets an empty URL.
                if (stepConfig.optBoolean("regex_enabled", false)) {
                    String pattern = stepConfig.optString("regex_pattern");
                    int group = stepConfig.optInt("regex_group", 1);
                    
                    Log.d(TAG, "Using regex pattern: " + pattern + ", group: " + group);
                    
                    Pattern regexPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                    Matcher matcher = regexPattern.matcher(response);
                    
                    if (matcher.find()) {
                        // A regex_group larger than the pattern's group count throws; the catch
                        // below turns that into empty text.
                        nextUrl = matcher.group(group);
                        Log.d(TAG, "Found URL with regex: " + nextUrl);
                        
                        // Process the extracted URL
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

    // ========================================================================================
    // STEP PROCESSORS
    // ========================================================================================

    private static String extractIframe(String response, JSONObject stepConfig) {
        // Finds the first iframe src, or group 1 of a configured pattern, and cleans it with
        // processExtractedUrl. It then records the result for later steps: the full URL as
        // iframe_src and next_url, its host as base_domain, and its scheme, host and non-default
        // port as base_url. Storing base_domain here is what lets later relative URLs become
        // absolute in processExtractedUrl. A match that processes to empty still overwrites these
        // variables with empty text, while no match leaves them untouched.
        try {
            Log.d(TAG, "extractIframe() START");
            String pattern = stepConfig.optString("regex_pattern");
            if (pattern.isEmpty()) {
                // Default pattern: the first iframe tag whose src is quoted with either kind of
                // quote mark. Only the first match is used.
                pattern = "<iframe[^>]*src=[\"']([^\"']+)[\"'][^>]*>";
            }

            Log.d(TAG, "Using iframe pattern: " + pattern);

            Pattern iframePattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher iframeMatcher = iframePattern.matcher(response);

            if (iframeMatcher.find()) {
                String iframeSrc = iframeMatcher.group(1);
                Log.d(TAG, "Raw iframe src: " + iframeSrc);
                
                // Process the URL (but keep full URL for iframe_src variable)
                iframeSrc = processExtractedUrl(iframeSrc, stepConfig);
                Log.d(TAG, "Processed iframe src: " + iframeSrc);

                // Extract domain and base URL
                String baseDomain = extractDomain(iframeSrc);
                String baseUrl = getBaseUrl(iframeSrc);
                Log.d(TAG, "Extracted domain: " + baseDomain);
                Log.d(TAG, "Extracted base URL: " + baseUrl);

                // Store in globals - keep full URL in iframe_src
                globalVariables.put("iframe_src", iframeSrc);  // Full URL for iframe_src
                globalVariables.put("base_domain", baseDomain);
                globalVariables.put("base_url", baseUrl);
                globalVariables.put("next_url", iframeSrc);
                
                Log.d(TAG, "Global variables updated");
                Log.d(TAG, "iframe_src: " + iframeSrc);
                Log.d(TAG, "base_domain: " + baseDomain);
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

    /**
     * Reduces a URL to scheme and host. The port is added only when it is explicit and is neither
     * 80 nor 443, whatever the scheme: port 8443 keeps :8443, while an explicit :443 or :80 is
     * dropped. An unparsable URL gives empty text.
     */
    private static String getBaseUrl(String url) {
        try {
            URL urlObj = new URL(url);
            String protocol = urlObj.getProtocol();
            String host = urlObj.getHost();
            int port = urlObj.getPort();
            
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
     * Finds the stream URL for the next step and stores it as stream_url and next_url. A JSON path
     * is tried first when response_processing declares expected_type json, the body starts with {,
     * and the method is json_path. A value found there is used as it is, without
     * processExtractedUrl. Otherwise, or when the path yields null, group 1 of regex_pattern is
     * cleaned and returned; the default pattern takes a quoted value after src: and, unlike the
     * other defaults, matches case-sensitively.
     */
    private static String getPlayerConfig(String response, JSONObject stepConfig) {
        try {
            Log.d(TAG, "getPlayerConfig() START");
            
            // Try JSON-based extraction first if configured
            JSONObject responseProcessing = stepConfig.optJSONObject("response_processing");
            if (responseProcessing != null) {
                String expectedType = responseProcessing.optString("expected_type", "html");
                Log.d(TAG, "Expected response type: " + expectedType);
                
                if ("json".equals(expectedType) && response.trim().startsWith("{")) {
                    Log.d(TAG, "Response appears to be JSON");
                    JSONObject extractConfig = responseProcessing.optJSONObject("extract_from_response");
                    if (extractConfig != null && "json_path".equals(extractConfig.optString("method"))) {
                        String path = extractConfig.optString("path");
                        Log.d(TAG, "Using JSON path: " + path);
                        
                        // A body that starts with { but is not valid JSON throws here. That skips
                        // the regex fallback and returns empty through the catch.
                        JSONObject responseJson = new JSONObject(response);
                        Object value = extractJsonPath(responseJson, path);
                        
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
            
            // Fall back to regex extraction
            String pattern = stepConfig.optString("regex_pattern");
            if (pattern.isEmpty()) {
                // Pattern for finding stream URL with src: "..."
                pattern = "src:\\s*[\"']([^\"']+)[\"']";
            }

            Log.d(TAG, "Using regex pattern for player config: " + pattern);

            Pattern srcPattern = Pattern.compile(pattern);
            Matcher srcMatcher = srcPattern.matcher(response);

            if (srcMatcher.find()) {
                String streamUrl = srcMatcher.group(1);
                Log.d(TAG, "Raw stream URL: " + streamUrl);

                // Clean and resolve the extracted URL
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
     * Reads a domain list from the response for later {domain_N} and {vN} placeholders. Group 1 of
     * the pattern is scanned for quoted http(s) URLs; by default that group is the bracketed
     * contents of a test_doms array assignment. Their shortened hosts are stored as domain_1,
     * domain_2 and so on, along with domains_array as JSON text and domains_count. No match leaves
     * the variables as they were.
     */
    private static void extractDomains(String response, JSONObject stepConfig) {
        try {
            Log.d(TAG, "extractDomains() START");
            String pattern = stepConfig.optString("regex_pattern");
            if (pattern.isEmpty()) {
                pattern = "var\\s+test_doms\\s*=\\s*\\[([^\\]]+)\\]";
            }

            Log.d(TAG, "Using domain pattern: " + pattern);

            Pattern domainPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher domainMatcher = domainPattern.matcher(response);

            if (domainMatcher.find()) {
                String domainsText = domainMatcher.group(1);
                Log.d(TAG, "Raw domains text: " + domainsText);

                // Extract domains from the text
                List<String> domains = extractDomainsFromText(domainsText);

                // Store domains in globals
                for (int i = 0; i < domains.size(); i++) {
                    // Numbering starts at 1 to match the {domain_1} and {v1} placeholders.
                    // Higher-numbered entries from a longer list stored earlier in the same fetch
                    // are not removed.
                    globalVariables.put("domain_" + (i + 1), domains.get(i));
                    Log.d(TAG, "domain_" + (i + 1) + " = " + domains.get(i));
                }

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
     * Turns a final response into results. With regex_enabled, each match's regex_group is the URL
     * and, when the pattern has enough groups, quality_group is the quality text. Each URL may be
     * split into several by processSplitUrls, then cleaned and labelled by detectQuality. If
     * nothing was added, because regex is disabled or nothing matched, tryAlternativeExtraction
     * looks for one direct media link.
     */
    private static void extractFinalResults(String response, JSONObject stepConfig,
                                            ArrayList<IxvaRiaSupportedHostsModel> results) {
        try {
            Log.d(TAG, "extractFinalResults() START");
            if (!stepConfig.optBoolean("regex_enabled", false)) {
                Log.d(TAG, "Regex extraction not enabled");
            } else {
                String pattern = stepConfig.optString("regex_pattern");
                int urlGroup = stepConfig.optInt("regex_group", 1);
                int qualityGroup = stepConfig.optInt("quality_group", 2);

                Log.d(TAG, "Using regex pattern: " + pattern);
                Log.d(TAG, "URL group: " + urlGroup + ", Quality group: " + qualityGroup);

                Pattern resultPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                Matcher resultMatcher = resultPattern.matcher(response);

                Set<String> addedUrls = new HashSet<>();
                int matchCount = 0;

                while (resultMatcher.find()) {
                    matchCount++;
                    try {
                        String extractedUrl = resultMatcher.group(urlGroup);
                        String qualityInfo = "";

                        // Use the quality group only if the pattern has it
                        if (resultMatcher.groupCount() >= qualityGroup) {
                            // A group that exists but took no part in the match yields null, and
                            // detectQuality then sees it as the text null.
                            qualityInfo = resultMatcher.group(qualityGroup);
                        }

                        Log.d(TAG, "Match #" + matchCount + " - Raw URL: " + extractedUrl + 
                              ", Quality info: " + qualityInfo);

                        // Process URLs - split by the configured separator if any
                        List<String> urlList = processSplitUrls(extractedUrl, stepConfig);

                        // Each part of a split URL is checked, cleaned and labelled on its own, so
                        // one match can add several results.
                        for (String singleUrl : urlList) {
                            // Skip duplicates
                            if (addedUrls.contains(singleUrl)) {
                                Log.d(TAG, "URL already added, skipping: " + singleUrl);
                                continue;
                            }

                            // Process the URL (clean, add protocol, etc.) but preserve full paths
                            String processedUrl = processExtractedUrl(singleUrl, stepConfig);
                            
                            if (processedUrl.isEmpty()) {
                                Log.w(TAG, "Processed URL is empty, skipping: " + singleUrl);
                                continue;
                            }

                            // Handle URLs with variables
                            if (processedUrl.contains("{v") || processedUrl.contains("{domain_")) {
                                Log.w(TAG, "URL contains unresolved variables, skipping: " + processedUrl);
                                continue;
                            }

                            // Detect quality based on URL and quality info
                            String quality = detectQuality(processedUrl, qualityInfo, stepConfig);
                            
                            Log.d(TAG, "Detected quality: " + quality + " for URL: " + processedUrl);

                            // Create result model
                            IxvaRiaSupportedHostsModel host = new IxvaRiaSupportedHostsModel();
                            host.setUrl(processedUrl);
                            host.setQuality(quality);

                            results.add(host);
                            addedUrls.add(processedUrl);
                            
                            Log.d(TAG, "Added result #" + results.size() + 
                                  " - Quality: " + quality + ", URL: " + processedUrl);
                        }

                    } catch (Exception e) {
                        Log.w(TAG, "Error processing match #" + matchCount + ": " + e.getMessage());
                    }
                }

                Log.d(TAG, "Total regex matches: " + matchCount + ", results added: " + results.size());
            }

            // Ultimate fallback: look for any direct stream URLs
            if (results.isEmpty()) {
                // The fallback runs whether regex was disabled or simply found nothing, and it
                // adds at most one result.
                Log.d(TAG, "No results from regex, trying alternative extraction");
                tryAlternativeExtraction(response, results);
            }

        } catch (Exception e) {
            Log.e(TAG, "Error extracting final results: " + e.getMessage(), e);
        }
    }

    // ========================================================================================
    // UTILITY METHODS
    // ========================================================================================

    private static String processExtractedUrl(String url, JSONObject stepConfig) {
        // Normalises one extracted URL. It trims it, optionally removes quotes and percent-decodes
        // it, fills placeholders, then optionally makes it absolute. The result either starts with
        // http or is empty, so callers test isEmpty to drop unusable values. For example, with
        // add_protocol a value beginning with // gets https: in front. /v.m3u8 returns empty when
        // add_protocol is off or no base_domain is stored.
        Log.d(TAG, "processExtractedUrl() START - Raw URL: " + url);
        
        if (url == null || url.trim().isEmpty()) {
            Log.w(TAG, "URL is null or empty");
            return "";
        }

        String processedUrl = url.trim();
        Log.d(TAG, "Trimmed URL: " + processedUrl);

        // Apply cleaning options
        if (stepConfig.optBoolean("clean_url", false)) {
            // Only remove_quotes and decode_url are honoured here. The whitespace and slash
            // options act only in buildStepUrl.
            JSONObject cleanOptions = stepConfig.optJSONObject("clean_options");
            if (cleanOptions != null) {
                // Remove quotes
                if (cleanOptions.optBoolean("remove_quotes", false)) {
                    processedUrl = processedUrl.replaceAll("[\"']", "");
                    Log.d(TAG, "After remove quotes: " + processedUrl);
                }
                
                // Decode URL
                if (cleanOptions.optBoolean("decode_url", false)) {
                    try {
                        processedUrl = java.net.URLDecoder.decode(processedUrl, "UTF-8");
                        Log.d(TAG, "After decode URL: " + processedUrl);
                    } catch (Exception e) {
                        // A decode failure keeps the undecoded text and carries on. buildStepUrl,
                        // by contrast, abandons every stage on the same failure.
                        Log.w(TAG, "Failed to decode URL: " + e.getMessage());
                    }
                }
            }
        }

        // Replace variables
        processedUrl = replaceVariables(processedUrl);
        Log.d(TAG, "After variable replacement: " + processedUrl);

        // Reject URLs with unresolved variables
        if (processedUrl.contains("{v") || processedUrl.contains("{domain_")) {
            // After replacement, any remaining text of the form {v... or {domain_ rejects the URL,
            // including unnumbered placeholders whose names begin with v.
            Log.w(TAG, "URL still contains unresolved variables: " + processedUrl);
            return "";
        }

        // Apply protocol handling if configured
        JSONObject protocolHandling = stepConfig.optJSONObject("protocol_handling");
        if (protocolHandling != null && protocolHandling.optBoolean("add_protocol", false)) {
            Log.d(TAG, "Applying protocol handling");
            
            if (processedUrl.startsWith("//")) {
                // The scheme here is always https; only buildStepUrl reads default_protocol.
                processedUrl = "https:" + processedUrl;
                Log.d(TAG, "Added https to // URL: " + processedUrl);
            } else if (processedUrl.startsWith("/")) {
                // Relative URL - add base domain if available
                String baseDomain = globalVariables.get("base_domain");
                Log.d(TAG, "Base domain from globals: " + baseDomain);
                
                if (baseDomain != null) {
                    processedUrl = "https://" + baseDomain + processedUrl;
                    Log.d(TAG, "Added base domain to relative URL: " + processedUrl);
                }
            } else if (!processedUrl.startsWith("http") && processedUrl.contains(".")) {
                // URL without protocol
                processedUrl = "https://" + processedUrl;
                Log.d(TAG, "Added https to domain-like URL: " + processedUrl);
            }
        }

        Log.d(TAG, "Final processed URL: " + processedUrl);
        
        // Validate final URL
        return processedUrl.startsWith("http") ? processedUrl : "";
    }

    /**
     * Maps resolution text to a quality label. Configured quality_patterns are tried first in key
     * iteration order, and the first pattern that finds a match returns its key. Otherwise fixed
     * substrings are tested from 4K downward: 3840x2160 gives 4K, 1280x720 gives 720p, 854x480
     * gives 480p, and 256x144 gives 1Auto. A null resolution or an invalid configured pattern
     * throws, and 1Auto is returned without the fixed checks.
     */
    private static String detectQualityFromResolution(String resolution, JSONObject stepConfig) {
        try {
            Log.d(TAG, "detectQualityFromResolution() - Resolution: " + resolution);
            
            // First try custom quality configuration if available
            JSONObject responseProcessing = stepConfig.optJSONObject("response_processing");
            if (responseProcessing != null) {
                JSONObject qualityExtraction = responseProcessing.optJSONObject("quality_extraction");
                if (qualityExtraction != null) {
                    JSONObject qualityPatterns = qualityExtraction.optJSONObject("quality_patterns");
                    if (qualityPatterns != null) {
                        Iterator<String> qualities = qualityPatterns.keys();
                        while (qualities.hasNext()) {
                            String quality = qualities.next();
                            String patternStr = qualityPatterns.getString(quality);
                            Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
                            if (pattern.matcher(resolution).find()) {
                                Log.d(TAG, "Matched quality pattern: " + quality);
                                return quality;
                            }
                        }
                    }
                }
            }
            
            // Fall back to default detection logic
            // Check resolution patterns in priority order (highest first)
            if (resolution.contains("3840") || resolution.contains("2160")) {
                return "4K";
            } else if (resolution.contains("1920") || resolution.contains("1080")) {
                return "1080p";
            } else if (resolution.contains("1280") || resolution.contains("720")) {
                return "720p";
            } else if (resolution.contains("854") || resolution.contains("480")) {
                return "480p";
            } else if (resolution.contains("640") || resolution.contains("360")) {
                return "360p";
            } else if (resolution.contains("426") || resolution.contains("240")) {
                return "240p";
            }
            
            return "1Auto"; // Default fallback
            
        } catch (Exception e) {
            Log.e(TAG, "Error detecting quality: " + e.getMessage());
            return "1Auto";
        }
    }

    /**
     * Labels a URL by testing the lowercased URL and quality text together against fixed
     * substrings; the first match wins. auto or adaptive anywhere beats a resolution, so a path
     * containing auto is labelled 1Auto even when the quality text says 1080p. For
     * .../video_720p.mp4 with empty quality text, the result is 720p.
     */
    private static String detectQuality(String url, String qualityInfo, JSONObject stepConfig) {
        Log.d(TAG, "detectQuality() - URL: " + url + ", Quality info: " + qualityInfo);
        
        // Convert everything to lowercase for consistent checking
        String checkStr = (url + " " + qualityInfo).toLowerCase();
        
        // Checks run in a fixed priority order; the first matching check wins
        if (checkStr.contains("auto") || checkStr.contains("adaptive")) {
            return "1Auto";
        } else if (checkStr.contains("4k") || checkStr.contains("2160p")) {
            return "4K";
        } else if (checkStr.contains("1080p") || checkStr.contains("1920")) {
            return "1080p";
        } else if (checkStr.contains("720p") || checkStr.contains("1280")) {
            return "720p";
        } else if (checkStr.contains("480p") || checkStr.contains("854")) {
            return "480p";
        } else if (checkStr.contains("360p") || checkStr.contains("640")) {
            return "360p";
        } else if (checkStr.contains("240p") || checkStr.contains("426")) {
            return "240p";
        }
        
        return "1Auto"; // Default fallback
    }

    /**
     * Last resort when extraction produced nothing. Three patterns are tried in order: a quoted
     * value after file:, a quoted absolute URL ending in a common media extension, and an unquoted
     * absolute URL with such an extension (including .ts) plus any trailing query. Only the first
     * match of each pattern counts, and a match that does not start with http moves on to the next
     * pattern. The first usable URL is added once as 1Auto, and the method returns.
     */
    private static void tryAlternativeExtraction(String response, ArrayList<IxvaRiaSupportedHostsModel> results) {
        Log.d(TAG, "tryAlternativeExtraction() START");
        
        // Look for patterns with file fields or direct media URLs
        String[] patterns = {
            "file\\s*:\\s*[\"']([^\"']+)[\"']",
            "[\"'](https?://[^\"']*\\.(m3u8|mp4|avi|mkv|webm|mov|flv))[\"']",
            "(https?://[^\\s\"'<>]+\\.(m3u8|mp4|avi|mkv|webm|mov|flv|ts)[^\\s\"'<>]*)"
        };

        for (int i = 0; i < patterns.length; i++) {
            String patternStr = patterns[i];
            Log.d(TAG, "Trying alternative pattern #" + (i+1) + ": " + patternStr);
            
            Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(response);
            
            if (matcher.find()) {
                String url = matcher.group(1);
                Log.d(TAG, "Found URL with alternative pattern: " + url);
                
                if (url.startsWith("http")) {
                    IxvaRiaSupportedHostsModel host = new IxvaRiaSupportedHostsModel();
                    host.setUrl(url);
                    host.setQuality("1Auto");
                    results.add(host);
                    Log.d(TAG, "Added alternative result: " + url);
                    return;
                }
            }
        }
        
        Log.d(TAG, "No alternative extraction found");
    }

    /**
     * Fills {name} placeholders in text from the shared variables, then resolves {domain_N} and
     * {vN}, where vN stands for domain_N. With domain_1 = a.tld and domain_2 = b.tld stored,
     * "{v2}/x" becomes "b.tld/x". Placeholders with no matching variable stay in the text and are
     * only logged, which lets processExtractedUrl detect them. Null or empty text is returned
     * unchanged.
     */
    private static String replaceVariables(String text) {
        if (text == null || text.isEmpty()) {
            Log.d(TAG, "replaceVariables() - Input text is null or empty");
            return text;
        }

        Log.d(TAG, "replaceVariables() START - Input: " + text);
        Log.d(TAG, "Global variables count: " + globalVariables.size());
        
        String result = text;

        // Replace global variables
        for (Map.Entry<String, String> entry : globalVariables.entrySet()) {
            String placeholder = "{" + entry.getKey() + "}";
            if (result.contains(placeholder)) {
                result = result.replace(placeholder, entry.getValue());
                Log.d(TAG, "Replaced " + placeholder + " with " + entry.getValue());
            }
        }

        // Replace numbered variables like {domain_1}, {domain_2}, etc.
        Pattern domainVarPattern = Pattern.compile("\\{domain_(\\d+)\\}");
        // domain_N entries already sit in the shared map, so the first loop has replaced any that
        // exist. This pass mainly reports the ones that are missing.
        Matcher domainVarMatcher = domainVarPattern.matcher(result);
        while (domainVarMatcher.find()) {
            String fullMatch = domainVarMatcher.group(0);
            String num = domainVarMatcher.group(1);
            String domainKey = "domain_" + num;
            if (globalVariables.containsKey(domainKey)) {
                result = result.replace(fullMatch, globalVariables.get(domainKey));
                Log.d(TAG, "Replaced " + fullMatch + " with " + globalVariables.get(domainKey));
            } else {
                Log.w(TAG, "Domain variable not found: " + fullMatch);
            }
        }

        // Replace {v1}, {v2}, etc. with domain variables (v1 -> domain_1, etc.)
        Pattern vVarPattern = Pattern.compile("\\{v(\\d+)\\}");
        Matcher vVarMatcher = vVarPattern.matcher(result);
        while (vVarMatcher.find()) {
            String fullMatch = vVarMatcher.group(0);
            String num = vVarMatcher.group(1);
            String domainKey = "domain_" + num;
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
     * Walks a dot-separated path through parsed JSON. Each part is a key in an object or a numeric
     * index in an array, so data.sources.0.file returns the file field of the first sources entry.
     * A missing key gives null. Once a part lands on a plain value, the remaining parts are
     * ignored and that value is returned. A non-numeric part on an array returns null through the
     * catch.
     */
    private static Object extractJsonPath(JSONObject json, String path) {
        try {
            Log.d(TAG, "extractJsonPath() - Path: " + path);
            String[] parts = path.split("\\.");
            Object current = json;
            
            for (String part : parts) {
                if (current instanceof JSONObject) {
                    current = ((JSONObject) current).opt(part);
                    Log.d(TAG, "Navigated to " + part + ": " + current);
                } else if (current instanceof JSONArray) {
                    int index = Integer.parseInt(part);
                    current = ((JSONArray) current).opt(index);
                    Log.d(TAG, "Accessed array index " + index + ": " + current);
                }
            }
            
            return current;
        } catch (Exception e) {
            Log.e(TAG, "Error extracting JSON path: " + e.getMessage());
            return null;
        }
    }

    /**
     * Collects hosts from double-quoted http(s) URLs in the text. Each host keeps only its last
     * two dot-separated labels, and repeats are dropped while first-seen order is kept. For
     * example, quoted URLs on hosts a.cdn.host.tld and b.host.tld both reduce to host.tld, giving
     * a one-element list. Single-quoted URLs are not matched.
     */
    private static List<String> extractDomainsFromText(String text) {
        List<String> domains = new ArrayList<>();
        
        try {
            Log.d(TAG, "extractDomainsFromText() START - Text: " + text);
            
            // Find all quoted URLs
            Pattern urlPattern = Pattern.compile("\"(https?://[^\"]+)\"");
            Matcher urlMatcher = urlPattern.matcher(text);
            
            int matchCount = 0;
            while (urlMatcher.find()) {
                matchCount++;
                String fullUrl = urlMatcher.group(1);
                Log.d(TAG, "Found URL #" + matchCount + ": " + fullUrl);
                
                // Extract domain from URL
                String domain = extractDomain(fullUrl);
                Log.d(TAG, "Extracted domain: " + domain);
                
                // Keep only the last two labels of the host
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
     * Returns the host part of a full URL, without the port. Text that java.net.URL cannot parse,
     * such as a bare host with no scheme, gives empty text.
     */
    private static String extractDomain(String url) {
        try {
            Log.d(TAG, "extractDomain() - URL: " + url);
            URL urlObj = new URL(url);
            String host = urlObj.getHost();
            Log.d(TAG, "Extracted domain: " + host);
            return host;
        } catch (Exception e) {
            Log.e(TAG, "Error extracting domain: " + e.getMessage() + ", URL: " + url);
            return "";
        }
    }

    /**
     * Step order is plain string sorting of the keys, so numbers must be padded to keep numeric
     * order. For example, step1, step2 and step10 run as step1, step10, step2.
     */
    private static List<String> getStepOrder(JSONObject steps) {
        List<String> stepNames = new ArrayList<>();
        Iterator<String> keys = steps.keys();
        while (keys.hasNext()) {
            stepNames.add(keys.next());
        }
        
        // Sort step names alphabetically
        Collections.sort(stepNames);
        return stepNames;
    }

    // ========================================================================================
    // LEGACY MODE (for backward compatibility)
    // ========================================================================================

    private static void processLegacyMode(
            String url,
            String sitepattern,
            String referer,
            String enabled,
            String urlsite,
            String useragent,
            IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted,
            Context context) {

        // Legacy mode joins the urlsite prefix directly to url, and enabled has the form VALUE or
        // VALUE|pattern. A VALUE of exactly TRUE collects every sitepattern match from the page.
        // Any other VALUE looks for the one match marked auto, fetches that playlist with the
        // Referer header, and adds the variants matched by the pattern after the bar. A null
        // enabled throws and reaches onError through the catch in fetch.
        Log.d(TAG, "processLegacyMode() START");
        String pageUrl = urlsite + url;
        Log.d(TAG, "Legacy mode URL: " + pageUrl);

        // Only the first two parts are used. "FALSE|abc" gives the value FALSE and the pattern
        // abc, while "FALSE|a|b" gives the pattern a only.
        String[] parts = enabled.split("\\|");
        if (parts.length >= 1) {
            String enabledValue = parts[0];
            String patterneval = parts.length > 1 ? parts[1] : "";

            Log.d(TAG, "Enabled value: " + enabledValue + ", Pattern eval: " + patterneval);

            // The comparison is case-sensitive, so true or an empty value takes the other branch.
            if (Objects.equals(enabledValue, "TRUE")) {
                Log.d(TAG, "Legacy TRUE mode");
                getStringWithRetry(pageUrl, useragent, null, 0, new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Legacy TRUE mode response received");
                        ArrayList<IxvaRiaSupportedHostsModel> list = new ArrayList<>();
                        // Group 1 of sitepattern is the URL, and group 2, if present and matched,
                        // is the quality text. Matched URLs are used exactly as found, with no
                        // cleaning, resolution or duplicate check.
                        Pattern regex = Pattern.compile(sitepattern, Pattern.CASE_INSENSITIVE);
                        Matcher matcher = regex.matcher(response);

                        int matchCount = 0;
                        while (matcher.find()) {
                            matchCount++;
                            String itemLink = matcher.group(1);
                            String itemQuality;
                            if (matcher.groupCount() > 1 && matcher.group(2) != null) {
                                itemQuality = matcher.group(2);
                            } else {
                                itemQuality = "auto";
                            }

                            Log.d(TAG, "Legacy match #" + matchCount + " - URL: " + itemLink + ", Quality: " + itemQuality);

                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setUrl(itemLink);

                            // Labels come from substring checks in order, so text containing auto
                            // wins. Text with no known label, including 4K or 1080 without a p,
                            // becomes 1Auto.
                            if (itemQuality.contains("auto")) {
                                ixvaRiaSupportedHostsModel.setQuality("1Auto");
                            } else if (itemQuality.contains("1080p")) {
                                ixvaRiaSupportedHostsModel.setQuality("1080p");
                            } else if (itemQuality.contains("720p")) {
                                ixvaRiaSupportedHostsModel.setQuality("720p");
                            } else if (itemQuality.contains("480p")) {
                                ixvaRiaSupportedHostsModel.setQuality("480p");
                            } else if (itemQuality.contains("360p")) {
                                ixvaRiaSupportedHostsModel.setQuality("360p");
                            } else if (itemQuality.contains("240p")) {
                                ixvaRiaSupportedHostsModel.setQuality("240p");
                            } else {
                                ixvaRiaSupportedHostsModel.setQuality("1Auto");
                            }

                            list.add(ixvaRiaSupportedHostsModel);
                            Log.d(TAG, "Added legacy model with quality: " + ixvaRiaSupportedHostsModel.getQuality());
                        }

                        Log.d(TAG, "Total legacy matches: " + matchCount + ", models: " + list.size());

                        if (!list.isEmpty()) {
                            onTaskCompleted.onTaskCompleted(Utils.sortMe(list), true);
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
                getStringWithRetry(pageUrl, useragent, null, 0, new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Legacy FALSE mode response received");
                        Pattern regex = Pattern.compile(sitepattern, Pattern.CASE_INSENSITIVE);
                        Matcher matcher = regex.matcher(response);
                        String link = null;
                        int matchCount = 0;

                        while (matcher.find()) {
                            matchCount++;
                            // Only the first match whose group 2 contains auto is used, and the
                            // matches before it are skipped. If no match qualifies, the fetch ends
                            // with onError.
                            if (matcher.groupCount() > 1 && matcher.group(2) != null && matcher.group(2).contains("auto")) {
                                link = matcher.group(1);
                                Log.d(TAG, "Found auto URL at match #" + matchCount + ": " + link);
                                break;
                            }
                        }

                        Log.d(TAG, "Total matches in first pass: " + matchCount);

                        // Copied into a variable that is never reassigned, so the inner listener
                        // can read it.
                        String finalLink = link;
                        if (finalLink != null) {
                            Log.d(TAG, "Fetching auto URL: " + finalLink);
                            Map<String, String> headers = new HashMap<>();
                            // The referer goes only on the playlist request; the first page
                            // request carries no Referer.
                            headers.put("Referer", referer);

                            // Apply retry around the auto playlist fetch
                            getStringWithRetry(finalLink, useragent, headers, 0, new StringRequestListener() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d(TAG, "M3U8 content received, length: " + response.length());
                                    ArrayList<IxvaRiaSupportedHostsModel> list = new ArrayList<>();
                                    IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                    // The playlist itself becomes a 1Auto entry, so a successful
                                    // fetch always reports at least one result.
                                    ixvaRiaSupportedHostsModel.setQuality("1Auto");
                                    ixvaRiaSupportedHostsModel.setUrl(finalLink);
                                    list.add(ixvaRiaSupportedHostsModel);
                                    Log.d(TAG, "Added auto model with URL: " + finalLink);

                                    if (!patterneval.isEmpty()) {
                                        Log.d(TAG, "Using pattern eval: " + patterneval);
                                        // In patterneval, group 1 is the resolution and group 2
                                        // the variant URL. DOTALL lets . cross line breaks, so the
                                        // URL can sit on a later line. Variant URLs are added as
                                        // matched, without resolving relative paths.
                                        Pattern regex2 = Pattern.compile(patterneval,
                                                Pattern.MULTILINE | Pattern.DOTALL);
                                        Matcher matcher2 = regex2.matcher(response);

                                        int m3u8Count = 0;
                                        while (matcher2.find()) {
                                            m3u8Count++;
                                            String itemquality = matcher2.group(1);
                                            String itemLink = matcher2.group(2);

                                            Log.d(TAG, "M3U8 match #" + m3u8Count + " - Resolution: " + itemquality + ", URL: " + itemLink);

                                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel2 = new IxvaRiaSupportedHostsModel();
                                            ixvaRiaSupportedHostsModel2.setUrl(itemLink);

                                            // Only three labels are mapped here: 1920 or 1080
                                            // gives 1080p, 1280 or 720 gives 720p, and 640 or 360
                                            // gives 360p. Anything else, including 854x480,
                                            // becomes 1Auto.
                                            if (itemquality.contains("1920") || itemquality.contains("1080")) {
                                                ixvaRiaSupportedHostsModel2.setQuality("1080p");
                                            } else if (itemquality.contains("1280") || itemquality.contains("720")) {
                                                ixvaRiaSupportedHostsModel2.setQuality("720p");
                                            } else if (itemquality.contains("640") || itemquality.contains("360")) {
                                                ixvaRiaSupportedHostsModel2.setQuality("360p");
                                            } else {
                                                ixvaRiaSupportedHostsModel2.setQuality("1Auto");
                                            }

                                            list.add(ixvaRiaSupportedHostsModel2);
                                            Log.d(TAG, "Added M3U8 model with quality: " + ixvaRiaSupportedHostsModel2.getQuality());
                                        }

                                        Log.d(TAG, "Total M3U8 matches: " + m3u8Count);
                                    }

                                    Log.d(TAG, "Total legacy FALSE models: " + list.size());

                                    if (!list.isEmpty()) {
                                        onTaskCompleted.onTaskCompleted(Utils.sortMe(list), true);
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
