/*
 * Resolves playable stream URLs, each tagged with a quality label, for a page path on a site
 * described by a remote JSON config. fetch downloads that config, checks its fields and builds the
 * page URL. It then takes one of two paths, chosen by the flag in the "enabled" field. The direct
 * path runs the config's regex over the page. The chained path finds the "auto" link, downloads it
 * and scans that body with a second regex. Every request goes through two retry helpers that
 * re-issue failed calls on the main looper with exponential backoff. Results reach the caller
 * through onTaskCompleted (sorted by Utils.sortMe) or onError.
 */
package com.ixvaria.easyplexsupportedhosts.Sites;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.ixvaria.easyplexsupportedhosts.IxvaRiaSupportedHosts;
import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel;
import com.ixvaria.easyplexsupportedhosts.Utils.Utils;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state: all members are static, and the retry settings and callbacks travel as
 * parameters through each nested call.
 */
public class jsonclass {

    /**
     * Shared log tag for every message, including those from the retry helpers, so one logcat
     * filter shows the whole chain.
     */
    private static final String TAG = "HostManager";

    /**
     * Returns at once; the outcome arrives later through the callbacks. url is a path appended to
     * the config's baseUrl, and urlsite is the address of the config itself. The config must
     * provide baseUrl, useragent, sitepattern and enabled; referer and retry are optional.
     */
    public static void fetch(String url, String urlsite,
                             IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted, Context context) {
        Log.d(TAG, "===== ArabSeedIxvaRia START =====");
        Log.d(TAG, "URL (path): " + url);
        Log.d(TAG, "urlsite (config JSON endpoint): " + urlsite);

        // The config request uses fixed bootstrap retry settings, because the config's own retry
        // block cannot be read until this request succeeds.
        fetchJsonWithRetry(urlsite, defaultBootstrapRetry(), 0,
                configJson -> {
                    try {
                        String baseUrl = configJson.getString("baseUrl");
                        String useragent = configJson.getString("useragent");
                        // Without a referer key, requests send baseUrl as the Referer header.
                        String referer = configJson.optString("referer", baseUrl);
                        // Compiling sitepattern below to count its groups also validates its
                        // syntax early; a bad pattern throws PatternSyntaxException, which the
                        // catch turns into onError before any page request is made.
                        String sitepattern = configJson.getString("sitepattern");
                        // Both branches read group 1 (stream URL) and group 2 (quality label).
                        if (Pattern.compile(sitepattern).matcher("").groupCount() < 2) {
                            Log.d(TAG, "sitepattern has fewer than two groups");
                            onTaskCompleted.onError();
                            return;
                        }
                        // Expected form is "FLAG|pattern", for example "TRUE|x", which splits into
                        // ["TRUE", "x"].
                        String enabled = configJson.getString("enabled");
                        // A missing or non-object retry value yields the plain RetryParams
                        // defaults, without the 502/503 codes the bootstrap settings add.
                        RetryParams retry = parseRetry(configJson.optJSONObject("retry"));

                        // Plain concatenation with no slash handling, so baseUrl and url must
                        // between them supply exactly one separator.
                        String pageUrl = baseUrl + url;

                        Log.d(TAG, "Full URL (pageUrl): " + pageUrl);
                        Log.d(TAG, "sitepattern: " + sitepattern);
                        Log.d(TAG, "enabled: " + enabled);
                        Log.d(TAG, "useragent: " + useragent);

                        // split takes a regex, so the pipe is escaped. Trailing empty strings are
                        // dropped: "TRUE|" gives one part, and a patterneval that contains its own
                        // "|" gives three or more. Both cases are rejected below.
                        String[] parts = enabled.split("\\|");
                        Log.d(TAG, "Parts length: " + parts.length);

                        if (parts.length != 2) {
                            Log.d(TAG, "Champ 'enabled' mal formé dans le JSON, abandon");
                            onTaskCompleted.onError();
                            return;
                        }

                        String enabledValue = parts[0];
                        String patterneval = parts[1];
                        Log.d(TAG, "enabledValue: " + enabledValue);
                        Log.d(TAG, "patterneval: " + patterneval);

                        // Only the exact uppercase "TRUE" selects the direct branch; any other
                        // value, including "true", takes the chained branch.
                        if (Objects.equals(enabledValue, "TRUE")) {
                            Log.d(TAG, "Branch: TRUE - Direct pattern matching");
                            runDirectBranch(pageUrl, useragent, referer, sitepattern, retry, onTaskCompleted);
                        } else {
                            Log.d(TAG, "Branch: FALSE - auto link puis parsing m3u8");
                            runChainedM3u8Branch(pageUrl, useragent, referer, sitepattern, patterneval, retry, onTaskCompleted);
                        }

                    } catch (JSONException | PatternSyntaxException e) {
                        // getString throws JSONException when a required key is missing, and the
                        // validation compile throws PatternSyntaxException.
                        Log.d(TAG, "Config JSON invalide (champ manquant ?): " + e.getMessage());
                        onTaskCompleted.onError();
                    }
                },
                error -> {
                    // Reached once fetchJsonWithRetry gives up, either because the error was not
                    // retryable or because the retry budget ran out.
                    Log.d(TAG, "Impossible de récupérer la config JSON depuis urlsite: " + error.getErrorDetail());
                    onTaskCompleted.onError();
                });
    }

    // -------------------------------------------------------------------------
    // Branche "enabled = TRUE" : pattern direct sur la réponse principale.
    // -------------------------------------------------------------------------
    private static void runDirectBranch(String pageUrl, String useragent, String referer,
                                        String sitepattern, RetryParams retry,
                                        IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted) {
        // Every sitepattern match is kept, not just the first. One match can add several models
        // because the label checks are independent: a label holding both "auto" and "720p" yields
        // a 1Auto entry and a 720p entry with the same URL. Duplicates across matches are kept
        // too.
        fetchStringWithRetry(pageUrl, useragent, referer, retry, 0,
                response -> {
                    Log.d(TAG, "Response received! Length: " + response.length());
                    // Math.min prevents substring from throwing on responses shorter than 500
                    // characters.
                    Log.d(TAG, "Response (first 500): " + response.substring(0, Math.min(500, response.length())));

                    ArrayList<IxvaRiaSupportedHostsModel> ixvaRiaSupportedHostsModels = new ArrayList<>();

                    // MULTILINE makes ^ and $ match at every line boundary of the page, not only
                    // at its start and end.
                    Pattern pattern = Pattern.compile(sitepattern, Pattern.MULTILINE);
                    Log.d(TAG, "Compiled pattern: " + pattern.pattern());

                    Matcher matcher = pattern.matcher(response);
                    Log.d(TAG, "Matcher created, checking for matches...");

                    int matchCount = 0;
                    while (matcher.find()) {
                        matchCount++;
                        Log.d(TAG, "Match #" + matchCount + " found!");
                        Log.d(TAG, "  group(1) URL: " + matcher.group(1));
                        Log.d(TAG, "  group(2) Label: " + matcher.group(2));
                        // group(2) is null when an optional second group did not take part in this
                        // match; skipping avoids a NullPointerException on contains.
                        if (matcher.group(2) == null) continue;

                        // The "1Auto" label is the same one the chained branch gives its auto
                        // entry.
                        if (matcher.group(2).contains("auto")) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("1Auto");
                            ixvaRiaSupportedHostsModel.setUrl(matcher.group(1));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                            Log.d(TAG, "  -> Added: 1Auto");
                        }
                        // contains is a substring test, so a label such as "1080p60" also counts
                        // as 1080p.
                        if (matcher.group(2).contains("1080p")) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("1080p");
                            ixvaRiaSupportedHostsModel.setUrl(matcher.group(1));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                        }
                        if (matcher.group(2).contains("720p")) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("720p");
                            ixvaRiaSupportedHostsModel.setUrl(matcher.group(1));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                        }
                        if (matcher.group(2).contains("480p")) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("480p");
                            ixvaRiaSupportedHostsModel.setUrl(matcher.group(1));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                        }
                        if (matcher.group(2).contains("360p")) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("360p");
                            ixvaRiaSupportedHostsModel.setUrl(matcher.group(1));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                        }
                        if (matcher.group(2).contains("240p")) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("240p");
                            ixvaRiaSupportedHostsModel.setUrl(matcher.group(1));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                        }
                    }

                    Log.d(TAG, "Total matches found: " + matchCount);
                    Log.d(TAG, "Total models added: " + ixvaRiaSupportedHostsModels.size());

                    // An empty list is reported as an error rather than as a successful empty
                    // result.
                    if (!ixvaRiaSupportedHostsModels.isEmpty()) {
                        Log.d(TAG, "SUCCESS - Returning " + ixvaRiaSupportedHostsModels.size() + " results");
                        onTaskCompleted.onTaskCompleted(Utils.sortMe(ixvaRiaSupportedHostsModels), true);
                    } else {
                        Log.d(TAG, "FAIL - No models matched, calling onError");
                        onTaskCompleted.onError();
                    }
                },
                error -> {
                    // Logged only for the final failure; intermediate retried failures are logged
                    // inside fetchStringWithRetry.
                    Log.d(TAG, "Network ERROR! Code: " + error.getErrorCode()
                            + " Body: " + error.getErrorBody()
                            + " Detail: " + error.getErrorDetail());
                    onTaskCompleted.onError();
                });
    }

    // -------------------------------------------------------------------------
    // Branche "enabled = FALSE" : on extrait l'URL "auto", on la télécharge, puis
    // on parse son contenu avec patterneval (groupe 1 = résolution, groupe 2 = URL).
    // -------------------------------------------------------------------------
    private static void runChainedM3u8Branch(String pageUrl, String useragent, String referer,
                                             String sitepattern,
                                             String patterneval,
                                             RetryParams retry,
                                             IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted) {

        // Downloads the page, takes the first sitepattern match whose label contains "auto", and
        // then fetches that URL as a second step.
        fetchStringWithRetry(pageUrl, useragent, referer, retry, 0,
                response -> {
                    Pattern pattern = Pattern.compile(sitepattern, Pattern.MULTILINE);
                    Matcher matcher = pattern.matcher(response);

                    // The loop breaks on the first auto match, so later auto links are ignored.
                    String autoUrl = null;
                    while (matcher.find()) {
                        if (matcher.group(2) != null && matcher.group(2).contains("auto")) {
                            autoUrl = matcher.group(1);
                            break;
                        }
                    }
                    if (autoUrl == null) {
                        Log.d(TAG, "Aucun lien 'auto' trouvé");
                        onTaskCompleted.onError();
                        return;
                    }

                    // The lambda below needs an effectively final variable, and autoUrl is
                    // reassigned inside the loop.
                    final String finalAutoUrl = autoUrl;
                    // The second request reuses the same user agent, referer and retry settings,
                    // but restarts the attempt count at 0, so it gets its own full retry budget.
                    fetchStringWithRetry(finalAutoUrl, useragent, referer, retry, 0,
                            m3u8Content -> {
                                ArrayList<IxvaRiaSupportedHostsModel> models = new ArrayList<>();

                                // The auto entry is added before parsing, so a body where
                                // patterneval matches nothing still returns the auto link alone.
                                IxvaRiaSupportedHostsModel autoModel = new IxvaRiaSupportedHostsModel();
                                autoModel.setQuality("1Auto");
                                autoModel.setUrl(finalAutoUrl);
                                models.add(autoModel);

                                // on extrait directement "resolution -> URL" via patterneval
                                Pattern m3u8Pattern = Pattern.compile(patterneval, Pattern.MULTILINE | Pattern.DOTALL);
                                // DOTALL lets "." cross newlines, so the resolution (group 1) and
                                // the URL (group 2) may sit on different lines. The group order is
                                // the reverse of sitepattern's.
                                Matcher m3u8Matcher = m3u8Pattern.matcher(m3u8Content);
                                while (m3u8Matcher.find()) {
                                    // Mapping is by width substring: "1920x1080" becomes 1080p,
                                    // "1280x720" becomes 720p and "640x360" becomes 360p; a value
                                    // such as "854x480" matches none and is dropped. The checks
                                    // run in that order and are exclusive.
                                    String resolution = m3u8Matcher.group(1);
                                    String streamUrl = m3u8Matcher.group(2);
                                    // A model is created on every match but added only when one of
                                    // the widths matches.
                                    IxvaRiaSupportedHostsModel model = new IxvaRiaSupportedHostsModel();
                                    if (resolution.contains("1920")) {
                                        model.setQuality("1080p");
                                        model.setUrl(streamUrl);
                                        models.add(model);
                                    } else if (resolution.contains("1280")) {
                                        model.setQuality("720p");
                                        model.setUrl(streamUrl);
                                        models.add(model);
                                    } else if (resolution.contains("640")) {
                                        model.setQuality("360p");
                                        model.setUrl(streamUrl);
                                        models.add(model);
                                    }
                                }

                                if (!models.isEmpty()) {
                                    onTaskCompleted.onTaskCompleted(Utils.sortMe(models), true);
                                } else {
                                    onTaskCompleted.onError();
                                }
                            },
                            error -> onTaskCompleted.onError()
                    );
                },
                error -> onTaskCompleted.onError()
        );
    }

    // ===========================================================================
    // Moteur de retry
    // ===========================================================================

    private static class RetryParams {
        /**
         * These defaults apply whenever the config omits a retry key or the whole retry block.
         */
        int maxRetries = 2;                              // 2 tentatives après la 1re = 3 appels max
        long initialDelayMs = 500L;
        double backoffMultiplier = 2.0;
        long maxDelayMs = 5_000L;
        boolean retryOnTimeout = true;
        /**
         * Empty by default, so no HTTP status triggers a retry unless it is listed; only
         * timeout-like errors retry out of the box.
         */
        ArrayList<Integer> retryOnHttpCodes = new ArrayList<>();

        boolean isRetryableCode(int code) {
            // The int is boxed to Integer, and contains compares with equals, so the code value is
            // matched, not the object identity.
            return retryOnHttpCodes.contains(code);
        }
    }

    /**
     * These callbacks are passed unchanged through each recursive retry, so the caller's handler
     * runs only on the final success or failure.
     */
    private interface OnString {
        void onResult(String response);
    }

    private interface OnFail {
        void onFail(ANError error);
    }

    private interface OnJson {
        void onResult(JSONObject response);
    }

    /** Params par défaut pour les appels de bootstrap (récupération du JSON config). */
    private static RetryParams defaultBootstrapRetry() {
        // Differs from the plain defaults only by treating 502 and 503 as retryable; the two
        // assignments repeat the default values.
        RetryParams r = new RetryParams();
        r.maxRetries = 2;
        r.initialDelayMs = 500L;
        r.retryOnHttpCodes.add(502);
        r.retryOnHttpCodes.add(503);
        return r;
    }

    /**
     * Each key falls back to its default on its own, so a partial block such as {"maxRetries":0}
     * changes only that field.
     */
    private static RetryParams parseRetry(JSONObject retryJson) {
        RetryParams r = new RetryParams();
        if (retryJson == null) return r;
        r.maxRetries = retryJson.optInt("maxRetries", r.maxRetries);
        r.initialDelayMs = retryJson.optLong("initialDelayMs", r.initialDelayMs);
        r.backoffMultiplier = retryJson.optDouble("backoffMultiplier", r.backoffMultiplier);
        r.maxDelayMs = retryJson.optLong("maxDelayMs", r.maxDelayMs);
        r.retryOnTimeout = retryJson.optBoolean("retryOnTimeout", r.retryOnTimeout);

        JSONArray codes = retryJson.optJSONArray("retryOnHttpCodes");
        if (codes != null) {
            for (int i = 0; i < codes.length(); i++) {
                try {
                    // Entries that are not integers are skipped one by one; they do not discard
                    // the rest of the list.
                    r.retryOnHttpCodes.add(codes.getInt(i));
                } catch (JSONException ignored) { }
            }
        }
        return r;
    }

    /**
     * The delay grows as initialDelayMs times backoffMultiplier to the power of attempt, then
     * takes a random factor between 0.8 and 1.2. With the defaults, attempt 0 waits 400 to 600 ms
     * and attempt 1 waits 800 to 1200 ms. By attempt 4 the raw 8000 ms, even after jitter (at
     * least 6400 ms), is capped to exactly 5000 ms. Because the cap is applied after jitter,
     * delays at the cap do not vary.
     */
    private static long computeDelay(RetryParams retry, int attempt) {
        double raw = retry.initialDelayMs * Math.pow(retry.backoffMultiplier, attempt);
        double jitter = 0.8 + (Math.random() * 0.4); // ±20%
        return Math.min((long) (raw * jitter), retry.maxDelayMs);
    }

    /**
     * attempt is zero-based; the log shows attempt+1 out of maxRetries+1 total calls. Each retry
     * passes the same retry object and callbacks, so onFinalFail runs only for the last error.
     */
    private static void fetchStringWithRetry(String url, String useragent, String referer,
                                             RetryParams retry, int attempt,
                                             OnString onSuccess, OnFail onFinalFail) {
        Log.d(TAG, "[fetch] attempt " + (attempt + 1) + "/" + (retry.maxRetries + 1) + " -> " + url);

        // The Referer header and user agent come from the config and are sent again on every
        // retry.
        AndroidNetworking.get(url)
                .addHeaders("Referer", referer)
                .setUserAgent(useragent)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        onSuccess.onResult(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The detail string is lowercased so that "connectionError" matches the
                        // "connectionerror" check; a null detail becomes "" and counts as not a
                        // timeout.
                        String detail = (anError.getErrorDetail() == null)
                                ? "" : anError.getErrorDetail().toLowerCase();
                        boolean isTimeout = detail.contains("timeout")
                                || detail.contains("connectionerror");

                        // An error is retried if its status code is listed, or if it looks like a
                        // timeout and retryOnTimeout is on.
                        boolean isRetryable = retry.isRetryableCode(anError.getErrorCode())
                                || (retry.retryOnTimeout && isTimeout);

                        // With maxRetries 2, failures at attempts 0 and 1 are retried and a
                        // failure at attempt 2 is final. A value of 0 or less disables retries.
                        if (attempt < retry.maxRetries && isRetryable) {
                            long delay = computeDelay(retry, attempt);
                            Log.d(TAG, "[fetch] retry dans " + delay + "ms (code=" + anError.getErrorCode() + ")");
                            // The retry is posted to the main looper after the delay, so the next
                            // request is started from the main thread whichever thread delivered
                            // this error.
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    () -> fetchStringWithRetry(url, useragent, referer, retry, attempt + 1, onSuccess, onFinalFail),
                                    delay
                            );
                        } else {
                            onFinalFail.onFail(anError);
                        }
                    }
                });
    }

    /**
     * Same retry flow as fetchStringWithRetry, but without the custom Referer or user agent, and
     * the body is delivered as a JSONObject.
     */
    private static void fetchJsonWithRetry(String url, RetryParams retry, int attempt,
                                           OnJson onSuccess, OnFail onFinalFail) {
        Log.d(TAG, "[config] attempt " + (attempt + 1) + "/" + (retry.maxRetries + 1) + " -> " + url);

        AndroidNetworking.get(url)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onSuccess.onResult(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Errors are classified exactly as in fetchStringWithRetry; changing one
                        // copy without the other would make config and page requests retry
                        // differently.
                        String detail = (anError.getErrorDetail() == null)
                                ? "" : anError.getErrorDetail().toLowerCase();
                        boolean isTimeout = detail.contains("timeout")
                                || detail.contains("connectionerror");

                        boolean isRetryable = retry.isRetryableCode(anError.getErrorCode())
                                || (retry.retryOnTimeout && isTimeout);

                        // For the bootstrap settings this allows three calls in total before the
                        // config request's onFinalFail runs.
                        if (attempt < retry.maxRetries && isRetryable) {
                            long delay = computeDelay(retry, attempt);
                            Log.d(TAG, "[config] retry dans " + delay + "ms (code=" + anError.getErrorCode() + ")");
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    () -> fetchJsonWithRetry(url, retry, attempt + 1, onSuccess, onFinalFail),
                                    delay
                            );
                        } else {
                            onFinalFail.onFail(anError);
                        }
                    }
                });
    }
}
