/*
 * Downloads a JSON configuration, turns it into an ordered list of HTTP steps, and runs those
 * steps one after another until a final step produces stream links for the callback. fetch gets
 * the configuration with retry, parseConfig builds the internal EngineConfig, and executeStep runs
 * each step asynchronously. The steps share one variables map: regex extractions in intermediate
 * steps write to it, and later URLs, headers and bodies read from it through {{name}}
 * placeholders. A step must succeed before the next index runs. Requests go through two retry
 * helpers that reschedule themselves on the main looper with jittered exponential backoff.
 */
package com.ixvaria.easyplexsupportedhosts.Sites;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;
import com.ixvaria.easyplexsupportedhosts.IxvaRiaSupportedHosts;
import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel;
import com.ixvaria.easyplexsupportedhosts.Utils.JSUnpacker;
import com.ixvaria.easyplexsupportedhosts.Utils.Utils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alljsonparametre {

    /**
     * Log tag used by every log line in this engine.
     */
    private static final String TAG = "DynamicEngine";

    // ---------------------------------------------------------------------------------------------
    // MÉTHODE PRINCIPALE (Point d'entrée)
    // ---------------------------------------------------------------------------------------------
    public static void fetch(String url, String urlsite, IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted, Context context) {
        // Entry point. urlsite is where the JSON configuration is downloaded from. url is the page
        // path, resolved against the configuration's baseUrl.
        Log.d(TAG, "===== Alljsonparametre (Ultimate Engine) START =====");

        // 1. Télécharger la configuration JSON depuis le serveur
        fetchJsonWithRetry(urlsite, defaultBootstrapRetry(), 0, configJson -> {
            // JSONException from parseConfig means a required key is missing or has the wrong
            // type, such as steps, a step url, or an extraction's regex, group or saveAs; the run
            // then ends in onError before any step starts.
            try {
                // 2. Parser la configuration JSON pour initialiser notre configuration interne
                EngineConfig config = parseConfig(configJson);

                // 3. Préparer les variables de départ de l'exécution
                HashMap<String, String> variables = new HashMap<>();
                // Seed variables that steps can reference as placeholders. For example, baseUrl
                // "X" and url "/e/1" give {{initial_full_url}} = "X/e/1". An extraction whose
                // saveAs uses one of these names overwrites it.
                variables.put("initial_url", url);
                variables.put("initial_full_url", config.baseUrl + url);
                variables.put("base_url", config.baseUrl);

                // 4. Lancer la boucle d'exécution (Moteur de steps)
                executeStep(0, config, variables, onTaskCompleted);

            } catch (JSONException e) {
                Log.e(TAG, "Erreur de parsing de la configuration JSON: " + e.getMessage());
                onTaskCompleted.onError();
            }
        }, anError -> {
            Log.e(TAG, "Impossible de récupérer la config JSON : " + anError.getErrorDetail());
            onTaskCompleted.onError();
        });
    }


    // ---------------------------------------------------------------------------------------------
    // LOGIQUE D'EXÉCUTION DU MOTEUR
    // ---------------------------------------------------------------------------------------------

    // Exécute une étape spécifique de la configuration JSON
    private static void executeStep(int stepIndex, EngineConfig config, HashMap<String, String> variables, IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted) {
        // Reached when the list runs out without a step marked isFinalStep, including the case of
        // an empty steps array. Only a final step can report links.
        if (stepIndex >= config.steps.size()) {
            Log.e(TAG, "Fin des étapes atteinte sans FinalStep.");
            onTaskCompleted.onError();
            return;
        }

        Step step = config.steps.get(stepIndex);

        // The step body is wrapped in a Runnable so that it can either run now or be posted later
        // when delayMs is set.
        Runnable runStep = () -> {
            Log.d(TAG, "--- Exécution de l'étape " + (stepIndex + 1) + " : " + step.stepName + " ---");

            // 1. Remplacement des variables dans l'URL
            String currentUrl = replaceVars(step.url, variables);
            // Any resolved URL not starting with "http" (which also covers "https") is treated as
            // relative and prefixed with baseUrl.
            if (!currentUrl.startsWith("http")) {
                // S'il s'agit d'une URL relative, on applique la baseUrl
                currentUrl = config.baseUrl + currentUrl;
            }

            // 2. Configuration des headers avec interprétation des placeholders ({{var}})
            HashMap<String, String> currentHeaders = new HashMap<>();
            // Global headers are resolved against the variables at the moment the step runs, so
            // values extracted by earlier steps are already visible.
            for (Map.Entry<String, String> entry : config.globalHeaders.entrySet()) {
                currentHeaders.put(entry.getKey(), replaceVars(entry.getValue(), variables));
            }
            // Step headers are added after global ones, so a step header with the same name
            // replaces the global value.
            for (Map.Entry<String, String> entry : step.headers.entrySet()) {
                currentHeaders.put(entry.getKey(), replaceVars(entry.getValue(), variables));
            }

            // 3. Traitement des paramètres POST
            HashMap<String, String> currentPostBody = new HashMap<>();
            for (Map.Entry<String, String> entry : step.postBody.entrySet()) {
                currentPostBody.put(entry.getKey(), replaceVars(entry.getValue(), variables));
            }

            // When the raw body is non-empty, it takes precedence over the form parameters inside
            // fetchStringWithRetry.
            String currentPostBodyRaw = replaceVars(step.postBodyRaw, variables);

            // 4. Exécution de la requête réseau via Android Networking
            fetchStringWithRetry(currentUrl, step.method, currentHeaders, currentPostBody, currentPostBodyRaw, config.retry, 0,
                    (responseBody, responseHeaders) -> {

                        // 5. Traitement de la réponse
                        if (step.isFinalStep) {
                            // A final step ends the chain; steps listed after it are never run.
                            processFinalStep(step, responseBody, responseHeaders, variables, onTaskCompleted);
                        } else {
                            // C'est une étape intermédiaire : on extrait et on sauvegarde
                            boolean success = processIntermediateStep(step, responseBody, responseHeaders, variables);
                            if (success) {
                                // Étape réussie, on lance l'étape suivante
                                executeStep(stepIndex + 1, config, variables, onTaskCompleted);
                            } else {
                                Log.e(TAG, "Une extraction obligatoire a échoué. Arrêt.");
                                onTaskCompleted.onError();
                            }
                        }
                    },
                    anError -> {
                        Log.e(TAG, "L'étape " + (stepIndex + 1) + " a échoué définitivement.");
                        onTaskCompleted.onError();
                    });
        };

        // 6. Gestion du délai demandé dans le JSON
        if (step.delayMs > 0) {
            Log.d(TAG, "Attente de " + step.delayMs + " ms demandée avant l'étape " + (stepIndex + 1));
            // The delayed step runs on the main thread, so its placeholder work and request setup
            // happen there.
            new Handler(Looper.getMainLooper()).postDelayed(runStep, step.delayMs);
        } else {
            runStep.run();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // UTILITAIRES DE PROCESSUS
    // ---------------------------------------------------------------------------------------------

    private static boolean processIntermediateStep(Step step, String responseBody, Map<String, List<String>> responseHeaders, HashMap<String, String> variables) {
        // Extractions run in list order. A later extraction with source VARIABLE can therefore
        // read a value saved by an earlier one in the same step.
        for (Extraction ext : step.extractions) {
            // Détermine la source à fouiller (Body, Header ou Variable)
            String sourceText = getSourceText(ext.extractFrom, ext.headerName, ext.variableName, responseBody, responseHeaders, variables);

            // Null means the header was absent, the variable was unset, or the response body
            // itself was null.
            if (sourceText == null) {
                if (ext.optional) continue; // Étape optionnelle, on continue
                return false; // Extraction critique manquante
            }

            // Application de l'expression régulière
            Pattern pattern = Pattern.compile(ext.regex, Pattern.DOTALL | Pattern.MULTILINE);
            Matcher matcher = pattern.matcher(sourceText);

            // Only the first match is used. DOTALL lets "." cross newlines and MULTILINE makes ^
            // and $ match per line.
            if (matcher.find()) {
                try {
                    // A group index beyond the pattern's group count throws and is handled below.
                    // A group that exists but did not take part in the match yields null;
                    // applyTransform passes null through, so null is stored and replaceVars later
                    // injects "" for it.
                    String value = matcher.group(ext.group);
                    value = applyTransform(value, ext.transform);
                    variables.put(ext.saveAs, value);
                    Log.d(TAG, "Extrait [" + ext.saveAs + "] = " + value);
                } catch (IndexOutOfBoundsException e) {
                    Log.e(TAG, "Erreur regex group pour [" + ext.saveAs + "]: " + e.getMessage());
                    if (!ext.optional) return false;
                }
            } else {
                Log.w(TAG, "Regex n'a rien trouvé pour [" + ext.saveAs + "]");
                if (!ext.optional) return false;
            }
        }
        // Also returned when the step has no extractions, so such a step just fetches and moves
        // on.
        return true;
    }

    /**
     * Builds the link list from a final step. finalExtraction is non-null here because parseConfig
     * always creates it for steps with isFinalStep.
     */
    private static void processFinalStep(Step step, String responseBody, Map<String, List<String>> responseHeaders, HashMap<String, String> variables, IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted) {
        ArrayList<IxvaRiaSupportedHostsModel> models = new ArrayList<>();
        FinalExtraction fe = step.finalExtraction;

        // Ajout du lien 1Auto s'il a été extrait en amont
        if (fe.appendAutoQualityFromVar != null && !fe.appendAutoQualityFromVar.isEmpty()) {
            String autoUrl = variables.get(fe.appendAutoQualityFromVar);
            if (autoUrl != null && !autoUrl.isEmpty()) {
                IxvaRiaSupportedHostsModel autoModel = new IxvaRiaSupportedHostsModel();
                autoModel.setQuality("1Auto");
                autoModel.setUrl(autoUrl);
                models.add(autoModel);
            }
        }

        // If the source is missing, only the auto entry, if any, can end up in the list.
        String sourceText = getSourceText(fe.extractFrom, fe.headerName, fe.variableName, responseBody, responseHeaders, variables);
        if (sourceText != null) {
            Pattern pattern = Pattern.compile(fe.regex, Pattern.DOTALL | Pattern.MULTILINE);
            Matcher matcher = pattern.matcher(sourceText);

            // Unlike intermediate extractions, every match becomes a model, and duplicate URLs are
            // kept.
            while (matcher.find()) {
                try {
                    String extractedUrl = matcher.group(fe.urlGroup);
                    extractedUrl = applyTransform(extractedUrl, fe.transform); // Transformation (ex: JSON_ESCAPE)

                    String extractedQuality = "Unknown";
                    // A qualityGroup of -1 (the default) means the configuration gives no quality,
                    // so the label stays "Unknown".
                    if (fe.qualityGroup != -1) {
                        extractedQuality = matcher.group(fe.qualityGroup);
                    }

                    // Normalisation de la qualité
                    IxvaRiaSupportedHostsModel model = new IxvaRiaSupportedHostsModel();
                    model.setUrl(extractedUrl);

                    // Checks run in order and the first substring found wins. "1920x1080" gives
                    // 1080p, "1280x720" gives 720p, "854x480" gives 480p and "640x360" gives 360p.
                    // A label containing both "720" and "1080" becomes 1080p. Labels with none of
                    // these keep their raw text. A null group value becomes "Unknown".
                    if (extractedQuality != null) {
                        String qLow = extractedQuality.toLowerCase();
                        if (qLow.contains("1080") || qLow.contains("1920")) model.setQuality("1080p");
                        else if (qLow.contains("720") || qLow.contains("1280")) model.setQuality("720p");
                        else if (qLow.contains("480")) model.setQuality("480p");
                        else if (qLow.contains("360") || qLow.contains("640")) model.setQuality("360p");
                        else if (qLow.contains("240")) model.setQuality("240p");
                        else if (qLow.contains("auto")) model.setQuality("1Auto");
                        else model.setQuality(extractedQuality);
                    } else {
                        model.setQuality("Unknown");
                    }

                    models.add(model);
                } catch (IndexOutOfBoundsException e) {
                    // A bad group index skips only this match; the loop goes on with the next one.
                    Log.e(TAG, "Erreur regex group pour finalExtraction: " + e.getMessage());
                }
            }
        }

        if (!models.isEmpty()) {
            // The collected models are passed through Utils.sortMe before being reported with true
            // as the second argument.
            onTaskCompleted.onTaskCompleted(Utils.sortMe(models), true);
        } else {
            Log.e(TAG, "Aucun flux final trouvé.");
            onTaskCompleted.onError();
        }
    }

    /**
     * Picks the text an extraction searches. The mode strings are upper-cased at parse time but
     * compared ignoring case anyway. Any value other than HEADER or VARIABLE, including a
     * misspelling, falls back to the response body.
     */
    private static String getSourceText(String extractFrom, String headerName, String variableName, String body, Map<String, List<String>> headers, HashMap<String, String> variables) {
        if ("HEADER".equalsIgnoreCase(extractFrom)) {
            if (headers == null || headerName == null) return null;
            // Recherche du header insensible à la casse
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                // Header names are matched ignoring case. For a header sent several times, only
                // its first value is used.
                if (headerName.equalsIgnoreCase(entry.getKey())) {
                    if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                        return entry.getValue().get(0);
                    }
                }
            }
            return null;
        } else if ("VARIABLE".equalsIgnoreCase(extractFrom)) {
            // An unset variable returns null, which the callers treat as a missing source.
            return variableName != null ? variables.get(variableName) : null;
        } else {
            // Défaut : Body
            return body;
        }
    }

    private static String applyTransform(String input, String transformMode) {
        // A null or empty mode returns the input unchanged, and so does any unrecognised mode such
        // as "NONE" through the default branch.
        if (input == null || transformMode == null || transformMode.isEmpty()) return input;
        try {
            switch (transformMode.toUpperCase()) {
                case "BASE64_DECODE":
                    // The decoded bytes are turned into text with the platform default charset.
                    return new String(Base64.decode(input, Base64.DEFAULT));
                case "BASE64_ENCODE":
                    return Base64.encodeToString(input.getBytes(), Base64.NO_WRAP);
                case "URL_DECODE":
                    // URLDecoder turns "+" into a space, and URLEncoder below encodes a space as
                    // "+".
                    return URLDecoder.decode(input, "UTF-8");
                case "URL_ENCODE":
                    return URLEncoder.encode(input, "UTF-8");
                case "JSON_ESCAPE":
                    // Backslashes are doubled first, so the backslashes added by the later
                    // replacements are not doubled again. For example, a"b becomes a\"b.
                    return input.replace("\\", "\\\\")
                            .replace("\"", "\\\"")
                            .replace("\n", "\\n")
                            .replace("\r", "\\r")
                            .replace("\t", "\\t");
                case "UNPACK_DEAN_EDWARDS":
                    return unpackDeanEdwards(input);
                default:
                    return input;
            }
        } catch (Exception e) {
            // Any failure, such as invalid Base64 input, is logged and the untransformed input is
            // kept rather than failing the extraction.
            Log.e(TAG, "Erreur de transformation (" + transformMode + "): " + e.getMessage());
            return input;
        }
    }

    private static String unpackDeanEdwards(String packed) {
        // Falls back to the packed text when JSUnpacker does not recognise the format or returns
        // an empty result.
        JSUnpacker jsUnpacker = new JSUnpacker(packed);
        if (jsUnpacker.detect()) {
            String unpacked = jsUnpacker.unpack();
            if (unpacked != null && !unpacked.isEmpty()) {
                return unpacked;
            }
        }
        return packed;
    }

    /**
     * Replaces each {{key}} literally with the variable's value, or "" when the value is null. For
     * example, "/embed/{{id}}" with id = "42" becomes "/embed/42". Placeholders with no matching
     * variable stay as written. HashMap order is unspecified, so a value that itself contains a
     * placeholder may or may not be expanded.
     */
    private static String replaceVars(String input, HashMap<String, String> vars) {
        if (input == null || input.isEmpty()) return input;
        String output = input;
        for (Map.Entry<String, String> entry : vars.entrySet()) {
            String valueToInject = entry.getValue() == null ? "" : entry.getValue();
            output = output.replace("{{" + entry.getKey() + "}}", valueToInject);
        }
        return output;
    }

    // Construit la configuration interne à partir du JSON téléchargé
    private static EngineConfig parseConfig(JSONObject json) throws JSONException {
        // Required keys read with get* throw JSONException, which fetch turns into onError.
        // Optional keys read with opt* fall back to the defaults shown.
        EngineConfig config = new EngineConfig();
        config.baseUrl = json.optString("baseUrl", "");

        JSONObject globalHeadersJson = json.optJSONObject("globalHeaders");
        if (globalHeadersJson != null) {
            Iterator<String> keys = globalHeadersJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                config.globalHeaders.put(key, globalHeadersJson.getString(key));
            }
        }

        // Step requests use this retry policy, while the configuration download itself uses
        // defaultBootstrapRetry.
        config.retry = parseRetry(json.optJSONObject("retry"));

        JSONArray stepsJson = json.getJSONArray("steps");
        for (int i = 0; i < stepsJson.length(); i++) {
            JSONObject stepJson = stepsJson.getJSONObject(i);
            Step step = new Step();
            step.stepName = stepJson.optString("stepName", "Etape " + (i + 1));
            step.delayMs = stepJson.optLong("delayMs", 0);
            // The method is upper-cased, and anything other than POST is sent as a GET by
            // fetchStringWithRetry.
            step.method = stepJson.optString("method", "GET").toUpperCase();
            step.url = stepJson.getString("url");

            JSONObject headersJson = stepJson.optJSONObject("headers");
            if (headersJson != null) {
                Iterator<String> keys = headersJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    step.headers.put(key, headersJson.getString(key));
                }
            }

            JSONObject postBodyJson = stepJson.optJSONObject("postBody");
            if (postBodyJson != null) {
                Iterator<String> keys = postBodyJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    step.postBody.put(key, postBodyJson.getString(key));
                }
            }

            // A null fallback keeps postBodyRaw null when absent, so form parameters are used
            // instead.
            step.postBodyRaw = stepJson.optString("postBodyRaw", null);
            step.isFinalStep = stepJson.optBoolean("isFinalStep", false);

            // A final step reads only finalExtraction and an intermediate step reads only
            // extractions; the other key is ignored.
            if (step.isFinalStep) {
                // Étape finale : extraction des flux
                JSONObject fExtJson = stepJson.getJSONObject("finalExtraction");
                step.finalExtraction = new FinalExtraction();
                step.finalExtraction.extractFrom = fExtJson.optString("extractFrom", "BODY").toUpperCase();
                step.finalExtraction.headerName = fExtJson.optString("headerName", null);
                step.finalExtraction.variableName = fExtJson.optString("variableName", null);
                step.finalExtraction.regex = fExtJson.getString("regex");
                step.finalExtraction.urlGroup = fExtJson.getInt("urlGroup");
                // -1 marks "no quality group" for processFinalStep.
                step.finalExtraction.qualityGroup = fExtJson.optInt("qualityGroup", -1);
                step.finalExtraction.appendAutoQualityFromVar = fExtJson.optString("appendAutoQualityFromVar", null);
                step.finalExtraction.transform = fExtJson.optString("transform", null);
            } else {
                // Étape intermédiaire : liste des extractions
                JSONArray extsJson = stepJson.optJSONArray("extractions");
                if (extsJson != null) {
                    for (int j = 0; j < extsJson.length(); j++) {
                        JSONObject extJson = extsJson.getJSONObject(j);
                        Extraction ext = new Extraction();
                        ext.extractFrom = extJson.optString("extractFrom", "BODY").toUpperCase();
                        ext.headerName = extJson.optString("headerName", null);
                        ext.variableName = extJson.optString("variableName", null);
                        ext.regex = extJson.getString("regex");
                        ext.group = extJson.getInt("group");
                        ext.saveAs = extJson.getString("saveAs");
                        ext.optional = extJson.optBoolean("optional", false);
                        ext.transform = extJson.optString("transform", null);
                        step.extractions.add(ext);
                    }
                }
            }

            config.steps.add(step);
        }
        return config;
    }


    // ---------------------------------------------------------------------------------------------
    // MODÈLES INTERNES (Représentation JSON)
    // ---------------------------------------------------------------------------------------------

    private static class EngineConfig {
        String baseUrl = "";
        /**
         * Sent with every step, and overridden by a step header of the same name.
         */
        HashMap<String, String> globalHeaders = new HashMap<>();
        /**
         * Always set by parseConfig, either from the "retry" object or to plain defaults.
         */
        RetryParams retry;
        List<Step> steps = new ArrayList<>();
    }

    private static class Step {
        String stepName;
        long delayMs;
        String method;
        String url;
        /**
         * Merged over globalHeaders when the step runs; values may contain placeholders.
         */
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> postBody = new HashMap<>();
        /**
         * When non-empty after substitution, sent as the POST body in place of postBody.
         */
        String postBodyRaw;
        boolean isFinalStep;
        /**
         * Used only when isFinalStep is false.
         */
        List<Extraction> extractions = new ArrayList<>();
        /**
         * Set only when isFinalStep is true; otherwise it stays null.
         */
        FinalExtraction finalExtraction;
    }

    private static class Extraction {
        String extractFrom = "BODY"; // "BODY", "HEADER", "VARIABLE"
        String headerName;
        String variableName;
        String regex;
        /**
         * Passed to Matcher.group, so 0 is the whole match and 1 is the first capture.
         */
        int group;
        /**
         * Name of the variable the extracted value is written to; it replaces any existing value
         * with that name.
         */
        String saveAs;
        /**
         * When true, a missing source or no match is skipped instead of stopping the run.
         */
        boolean optional = false;
        String transform; // "NONE", "BASE64_DECODE", "BASE64_ENCODE", "URL_DECODE", "URL_ENCODE", "JSON_ESCAPE", "UNPACK_DEAN_EDWARDS"
    }

    private static class FinalExtraction {
        String extractFrom = "BODY";
        String headerName;
        String variableName;
        String regex;
        /**
         * Capture group holding the stream URL for each match.
         */
        int urlGroup;
        int qualityGroup = -1;
        /**
         * Name of a variable whose value, when non-empty, is added first as a "1Auto" link.
         */
        String appendAutoQualityFromVar;
        String transform;
    }


    // ---------------------------------------------------------------------------------------------
    // GESTION RÉSEAU
    // ---------------------------------------------------------------------------------------------

    private interface OnJson { void onResult(JSONObject json); }
    /**
     * Headers arrive as an OkHttp multimap, or null when the response object has none.
     */
    private interface OnResult { void onResult(String responseBody, Map<String, List<String>> responseHeaders); }
    private interface OnFail { void onFail(ANError anError); }

    private static class RetryParams {
        /**
         * Counts retries after the first request: attempts 0, 1 and 2 with the default of 2 give
         * up to three requests in total.
         */
        int maxRetries = 2;
        long initialDelayMs = 500;
        double backoffMultiplier = 2.0;
        long maxDelayMs = 5000;
        boolean retryOnTimeout = true;
        /**
         * Empty by default; defaultBootstrapRetry and parseRetry add 502, 503 and 504 in the cases
         * they cover.
         */
        ArrayList<Integer> retryOnHttpCodes = new ArrayList<>();
        boolean isRetryableCode(int code) { return retryOnHttpCodes.contains(code); }
    }

    /**
     * Policy for the configuration download, which happens before any configuration values exist.
     */
    private static RetryParams defaultBootstrapRetry() {
        RetryParams r = new RetryParams();
        r.maxRetries = 2;
        r.initialDelayMs = 500;
        r.retryOnHttpCodes.add(502); r.retryOnHttpCodes.add(503); r.retryOnHttpCodes.add(504);
        return r;
    }

    /**
     * If the "retry" object is absent, the code list stays empty, so only timeout-like errors are
     * retried. If the object is present but lacks retryOnHttpCodes, 502, 503 and 504 are used.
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
                // Entries that are not integers are skipped one by one without failing the whole
                // list.
                try { r.retryOnHttpCodes.add(codes.getInt(i)); } catch (JSONException ignored) {}
            }
        } else {
            r.retryOnHttpCodes.add(502); r.retryOnHttpCodes.add(503); r.retryOnHttpCodes.add(504);
        }
        return r;
    }

    /**
     * Exponential backoff with ±20% jitter, capped. With initialDelayMs 500 and multiplier 2,
     * attempt 1 gives a raw 1000 ms and a delay between 800 and 1200 ms. Attempt 4 gives a raw
     * 8000 ms, which is cut to maxDelayMs 5000.
     */
    private static long computeDelay(RetryParams retry, int attempt) {
        double raw = retry.initialDelayMs * Math.pow(retry.backoffMultiplier, attempt);
        double jitterScale = 0.8 + (Math.random() * 0.4); // ±20%
        long delay = (long) (raw * jitterScale);
        return Math.min(delay, retry.maxDelayMs);
    }

    private static void fetchStringWithRetry(String url, String method, HashMap<String, String> headers, HashMap<String, String> postBody, String postBodyRaw, RetryParams retry, int attempt, OnResult onSuccess, OnFail onFinalFail) {
        ANRequest request;
        // Only POST gets a body; every other method string is built as a GET.
        if ("POST".equalsIgnoreCase(method)) {
            ANRequest.PostRequestBuilder postBuilder = AndroidNetworking.post(url);

            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    postBuilder.addHeaders(h.getKey(), h.getValue());
                }
            }

            // Ajout du corps de la requête (String brute > FormData > rien)
            if (postBodyRaw != null && !postBodyRaw.isEmpty()) {
                postBuilder.addStringBody(postBodyRaw);
            } else if (postBody != null && !postBody.isEmpty()) {
                postBuilder.addBodyParameter(postBody);
            }
            request = postBuilder.build();

        } else {
            ANRequest.GetRequestBuilder getBuilder = AndroidNetworking.get(url);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    getBuilder.addHeaders(h.getKey(), h.getValue());
                }
            }
            request = getBuilder.build();
        }
        request.getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
            @Override
            public void onResponse(Response okHttpResponse, String responseString) {
                // Extraction des vrais headers de réponse depuis OkHttp
                Map<String, List<String>> responseHeaders = null;
                // Response headers are passed on so that HEADER extractions can read them.
                if (okHttpResponse != null && okHttpResponse.headers() != null) {
                    responseHeaders = okHttpResponse.headers().toMultimap();
                }
                onSuccess.onResult(responseString, responseHeaders);
            }

            @Override
            public void onError(ANError anError) {
                String detail = anError.getErrorDetail() == null ? "" : anError.getErrorDetail().toLowerCase();
                // Timeouts are recognised by substring in the error detail, and "connection_error"
                // is counted with them.
                boolean isTimeout = detail.contains("timeout") || detail.contains("connection_error");
                boolean shouldRetry = retry.isRetryableCode(anError.getErrorCode()) || (retry.retryOnTimeout && isTimeout);
                // Retrying needs both a remaining attempt and a retryable cause; otherwise the
                // caller's failure callback receives the last error.
                if (attempt < retry.maxRetries && shouldRetry) {
                    long delay = computeDelay(retry, attempt);
                    // The retry is posted on the main looper with attempt + 1 and the same URL,
                    // headers and body, so the request is rebuilt identically.
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> fetchStringWithRetry(url, method, headers, postBody, postBodyRaw, retry, attempt + 1, onSuccess, onFinalFail), delay);
                } else {
                    onFinalFail.onFail(anError);
                }
            }
        });
    }

    /**
     * Downloads the configuration with a plain GET without headers. It uses the same retry rules
     * as fetchStringWithRetry but passes back the parsed JSONObject.
     */
    private static void fetchJsonWithRetry(String url, RetryParams retry, int attempt, OnJson onSuccess, OnFail onFinalFail) {
        AndroidNetworking.get(url).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override public void onResponse(JSONObject response) { onSuccess.onResult(response); }
            @Override public void onError(ANError anError) {
                String detail = anError.getErrorDetail() == null ? "" : anError.getErrorDetail().toLowerCase();
                boolean isTimeout = detail.contains("timeout") || detail.contains("connection_error");
                boolean shouldRetry = retry.isRetryableCode(anError.getErrorCode()) || (retry.retryOnTimeout && isTimeout);
                if (attempt < retry.maxRetries && shouldRetry) {
                    long delay = computeDelay(retry, attempt);
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> fetchJsonWithRetry(url, retry, attempt + 1, onSuccess, onFinalFail), delay);
                } else {
                    onFinalFail.onFail(anError);
                }
            }
        });
    }

}
