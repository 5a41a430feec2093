package com.ixvaria.easyplexsupportedhosts.Sites;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvaria.easyplexsupportedhosts.IxvaRiaSupportedHosts;
import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel;
import com.ixvaria.easyplexsupportedhosts.Utils.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class faselserverremotefinol {

    // === CONFIGURATION AVANCÉE ===
    private static JSONObject config;

    // Variables de configuration
    private static long NETWORK_CAPTURE_TIME;
    private static long CLICK_DELAY;
    private static long PHASE_TIMEOUT;
    private static long WAIT_ELEMENT_TIMEOUT;
    private static long ANIMATION_WAIT_TIME;

    private static String desktopUserAgent;
    private static String mobileUserAgent;
    private static String tabletUserAgent;
    private static String clickScript;

    private static String TAG ;
    private static boolean allowRedirects = true;

    // === VARIABLES DE GESTION ===
    private static ArrayList<IxvaRiaSupportedHostsModel> networkModels = new ArrayList<>();
    private static WebView activeWebView;
    private static Handler timeoutHandler;
    private static Context globalContext;
    private static String globalUrl;
    private static String globalReferer;
    private static IxvaRiaSupportedHosts.OnTaskCompleted globalCallback;

    // === VARIABLES DE CONFIGURATION MULTI-PHASE ===
    private static List<JSONObject> multiPhaseSteps = new ArrayList<>();
    private static Map<String, String> phaseVariables = new ConcurrentHashMap<>();
    private static Map<String, Object> sessionData = new ConcurrentHashMap<>();

    // === VARIABLES DE CONTRÔLE ===
    private static boolean isProcessing = false;
    private static long startTime = 0;
    private static boolean finalResultFound = false;
    private static int currentPhaseIndex = 0;
    private static int currentRetryCount = 0;
    private static Random random = new Random();
    private static final long CACHE_DURATION = 300000; // 5 minutes
    private static Map<String, Long> urlCache = new ConcurrentHashMap<>();

    public static void fetch(String url,
                             String sitepattern,
                             String referer,
                             String enabled,
                             String urlsite,
                             String useragent,
                             IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted,
                             Context context)
    {

        // Le paramètre urlsite contient le JSON de configuration complet
        String configJson = urlsite;

        // Initialisation des variables globales
        globalUrl = url;
        globalReferer = referer;
        globalContext = context;
        globalCallback = onTaskCompleted;

        // Chargement de la configuration depuis le JSON complet
        loadConfigurationFromString(configJson, () -> {
            if (validateConfiguration()) {
                startProcessWithConfig();
            } else {
                logError("\u274c Configuration invalide");
                onTaskCompleted.onError();
            }
        });
    }

    // === CHARGEMENT DE LA CONFIGURATION ===
    private static void loadConfigurationFromString(String jsonContent, Runnable onComplete) {
        new Thread(() -> {
            try {
                // Le JSON est fourni directement comme paramètre
                config = new JSONObject(jsonContent);

                loadAllSettingsFromJson();

                logDebug("\u2705 Configuration charg\u00e9e avec succ\u00e8s depuis JSON");

            } catch (Exception e) {
                config = new JSONObject();
                multiPhaseSteps.clear();
                setMinimalDefaultConfiguration();
                logError("\u274c Erreur lors du parsing de la configuration", e);
            }

            new Handler(Looper.getMainLooper()).post(onComplete);
        }).start();
    }

    // === MÉTHODES DE CHARGEMENT DE TOUS LES PARAMÈTRES JSON ===
    private static void loadAllSettingsFromJson() {
        // Timeouts
        JSONObject timeouts = config.optJSONObject("timeouts");
        if (timeouts != null) {
            NETWORK_CAPTURE_TIME = timeouts.optLong("networkCaptureTime", 30000);
            CLICK_DELAY = timeouts.optLong("clickDelay", 1500);
            PHASE_TIMEOUT = timeouts.optLong("phaseTimeout", 20000);
            WAIT_ELEMENT_TIMEOUT = timeouts.optLong("waitElementTimeout", 10000);
            ANIMATION_WAIT_TIME = timeouts.optLong("animationWaitTime", 3000);
        } else {
            // Valeurs par défaut si absentes
            NETWORK_CAPTURE_TIME = 30000;
            CLICK_DELAY = 1500;
            PHASE_TIMEOUT = 20000;
            WAIT_ELEMENT_TIMEOUT = 10000;
            ANIMATION_WAIT_TIME = 3000;
        }

        // User Agents
        JSONObject userAgents = config.optJSONObject("userAgents");
        if (userAgents != null) {
            desktopUserAgent = userAgents.optString("desktop", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36");
            mobileUserAgent = userAgents.optString("mobile", "Mozilla/5.0 (Linux; Android 10; SM-G973F) AppleWebKit/537.36");
            tabletUserAgent = userAgents.optString("tablet", "Mozilla/5.0 (Linux; Android 10; SM-T870) AppleWebKit/537.36");

            // User agent aléatoire si activé
            if (userAgents.optBoolean("randomize", false)) {
                randomizeUserAgent();
            }

            // User agent personnalisé
            if (userAgents.optBoolean("useCustom", false)) {
                String customUA = userAgents.optString("custom", "");
                if (!customUA.isEmpty()) {
                    desktopUserAgent = customUA;
                }
            }
        } else {
            // Valeurs par défaut
            desktopUserAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36";
            mobileUserAgent = "Mozilla/5.0 (Linux; Android 10; SM-G973F) AppleWebKit/537.36";
            tabletUserAgent = "Mozilla/5.0 (Linux; Android 10; SM-T870) AppleWebKit/537.36";
        }

        // Script de click
        JSONObject clickScriptConfig = config.optJSONObject("clickScript");
        if (clickScriptConfig != null && clickScriptConfig.optBoolean("enabled", true)) {
            clickScript = clickScriptConfig.optString("script", getDefaultClickScript());
        } else {
            clickScript = getDefaultClickScript();
        }

        // Logging
        JSONObject logging = config.optJSONObject("logging");
        if (logging != null) {
            JSONObject tags = logging.optJSONObject("tags");
            if (tags != null) {
                TAG = tags.optString("main", "AdvancedHostManager");
            } else {
                TAG = "AdvancedHostManager";
            }
        } else {
            TAG = "AdvancedHostManager";
        }

        // Sécurité
        JSONObject security = config.optJSONObject("security");
        if (security != null) {
            allowRedirects = security.optBoolean("allowRedirects", true);
        }

        // Multi-phase settings
        loadMultiPhaseSettings();
    }

    private static void setMinimalDefaultConfiguration() {
        NETWORK_CAPTURE_TIME = 30000;
        CLICK_DELAY = 1500;
        PHASE_TIMEOUT = 20000;
        WAIT_ELEMENT_TIMEOUT = 10000;
        ANIMATION_WAIT_TIME = 3000;

        desktopUserAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36";
        clickScript = getDefaultClickScript();
        TAG = "AdvancedHostManager";
    }

    private static void loadMultiPhaseSettings() {
        multiPhaseSteps.clear();

        JSONObject multiPhaseConfig = config.optJSONObject("multiPhase");
        if (multiPhaseConfig != null && multiPhaseConfig.optBoolean("enabled", false)) {
            JSONArray phases = multiPhaseConfig.optJSONArray("phases");
            if (phases != null) {
                for (int i = 0; i < phases.length(); i++) {
                    JSONObject phase = phases.optJSONObject(i);
                    if (phase != null && phase.optBoolean("enabled", true)) {
                        multiPhaseSteps.add(phase);
                    }
                }
            }
        }
    }

    private static String getDefaultClickScript() {
        return "(function() {" +
                "try {" +
                "var playButton = document.querySelector('.jw-display-icon-container .jw-icon-display');" +
                "if (playButton) { playButton.click(); return 'SUCCESS: Clicked play button'; }" +
                "else if (typeof jwplayer === 'function' && jwplayer().getState() !== 'playing') {" +
                "jwplayer().play(); return 'SUCCESS: Used JWPlayer API'; }" +
                "else if (document.querySelector('video')) {" +
                "document.querySelector('video').play(); return 'SUCCESS: Called play on video'; }" +
                "return 'FAILURE: No playable element found';" +
                "} catch (e) { return 'ERROR: ' + e.message; }" +
                "})();";
    }

    private static void randomizeUserAgent() {
        String[] agents = {
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
                "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
        };
        desktopUserAgent = agents[random.nextInt(agents.length)];
    }

    // === MÉTHODES UTILITAIRES POUR LIRE LES PARAMÈTRES JSON ===
    private static boolean isFeatureEnabledFromJson(String featureName) {
        JSONObject features = config.optJSONObject("features");
        if (features == null) return false;
        return features.optBoolean(featureName, false);
    }

    private static boolean isLoggingEnabledFromJson() {
        JSONObject logging = config.optJSONObject("logging");
        if (logging == null) return true;
        return logging.optBoolean("enabled", true);
    }

    private static boolean isPerformanceMonitoringEnabledFromJson() {
        JSONObject monitoring = config.optJSONObject("monitoring");
        if (monitoring == null) return false;
        return monitoring.optBoolean("trackPerformance", false);
    }

    // === VALIDATION DE LA CONFIGURATION ===
    private static boolean validateConfiguration() {
        JSONObject validation = config.optJSONObject("validation");
        if (validation == null || !validation.optBoolean("enabled", true)) {
            return true;
        }

        boolean isValid = true;
        boolean strictMode = validation.optBoolean("strictMode", false);

        if (validation.optBoolean("validatePhases", true)) {
            for (int i = 0; i < multiPhaseSteps.size(); i++) {
                if (!validatePhase(multiPhaseSteps.get(i), i)) {
                    isValid = false;
                    if (strictMode) break;
                }
            }
        }

        if (validation.optBoolean("validateUrls", true)) {
            if (!isValidUrl(globalUrl)) {
                logError("URL globale invalide: " + globalUrl);
                isValid = false;
            }
        }

        return isValid;
    }

    private static boolean validatePhase(JSONObject phase, int index) {
        if (phase == null) {
            logError("Phase " + index + " est null");
            return false;
        }

        String keyword = phase.optString("keyword", "");
        if (keyword.isEmpty()) {
            logWarning("Phase " + index + " n'a pas de keyword d\u00e9fini");
        }

        String regexHtml = phase.optString("regexhtml", "");
        if (!regexHtml.isEmpty() && !isValidRegex(regexHtml)) {
            logError("Regex HTML invalide dans la phase " + index);
            return false;
        }

        String regexClean = phase.optString("regexclean", "");
        if (!regexClean.isEmpty() && !isValidRegex(regexClean)) {
            logError("Regex clean invalide dans la phase " + index);
            return false;
        }

        return true;
    }

    // === MÉTHODES UTILITAIRES ===
    private static boolean isValidUrl(String url) {
        return url != null && !url.isEmpty() &&
                (url.startsWith("http://") || url.startsWith("https://"));
    }

    private static boolean isValidRegex(String regex) {
        try {
            Pattern.compile(regex);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void startProcessWithConfig() {
        resetState();
        startTime = System.currentTimeMillis();

        logDebug("\ud83d\ude80 D\u00e9marrage du processus avec configuration JSON avanc\u00e9e");
        logDebug("\ud83d\udcca Features activ\u00e9es: " + getEnabledFeaturesCountFromJson());

        setupGlobalTimeout();

        if (isPerformanceMonitoringEnabledFromJson()) {
            trackPerformance("process_start", 0);
        }

        if (!multiPhaseSteps.isEmpty()) {
            logDebug("\u25b6\ufe0f D\u00e9marrage processus multi-phases (" + multiPhaseSteps.size() + " phases)");
            executePhase(0, globalUrl);
        } else {
            logDebug("\u26a0\ufe0f Aucune phase configur\u00e9e, traitement direct");
            processNetworkResults();
        }
    }

    private static void resetState() {
        if (timeoutHandler != null) timeoutHandler.removeCallbacksAndMessages(null);
        cleanupWebView();

        networkModels.clear();
        urlCache.clear();

        JSONObject features = config.optJSONObject("features");
        boolean enableSessionPersistence = features != null ?
                features.optBoolean("sessionPersistence", false) : false;

        if (!enableSessionPersistence) {
            phaseVariables.clear();
            sessionData.clear();
        }

        isProcessing = false;
        finalResultFound = false;
        currentPhaseIndex = 0;
        currentRetryCount = 0;

        JSONObject performance = config.optJSONObject("performance");
        if (performance != null && performance.optBoolean("optimizeMemory", true)) {
            optimizeMemoryUsage();
        }
    }

    private static void setupGlobalTimeout() {
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutHandler.postDelayed(() -> {
            if (!finalResultFound) {
                logError("\u23f0 Timeout global atteint (" + NETWORK_CAPTURE_TIME + "ms)");
                handleGlobalTimeout();
            }
        }, NETWORK_CAPTURE_TIME);
    }

    private static void handleGlobalTimeout() {
        if (isPerformanceMonitoringEnabledFromJson()) {
            trackError("global_timeout", "Process exceeded maximum time limit");
        }
        processNetworkResults();
    }

    // === EXÉCUTION DE PHASE AVANCÉE ===
    private static void executePhase(int phaseIndex, String urlToLoad) {
        if (finalResultFound || phaseIndex >= multiPhaseSteps.size()) {
            if (phaseIndex >= multiPhaseSteps.size()) {
                logDebug("\ud83c\udfc1 Toutes les phases termin\u00e9es");
            }
            processNetworkResults();
            return;
        }

        currentPhaseIndex = phaseIndex;
        currentRetryCount = 0;
        JSONObject phaseConfig = multiPhaseSteps.get(phaseIndex);

        if (!phaseConfig.optBoolean("enabled", true)) {
            logDebug("\u23ed\ufe0f Phase " + (phaseIndex + 1) + " d\u00e9sactiv\u00e9e");
            executePhase(phaseIndex + 1, urlToLoad);
            return;
        }

        if (!evaluatePhaseConditions(phaseConfig)) {
            logDebug("\u274c Conditions non remplies pour la phase " + (phaseIndex + 1));
            handlePhaseSkip(phaseIndex, urlToLoad);
            return;
        }

        String phaseUrl = processPhaseUrl(phaseConfig, urlToLoad);

        logDebug("\u25b6\ufe0f [PHASE " + (phaseIndex + 1) + "] " + phaseConfig.optString("description", "Phase sans description"));
        logDebug("   \ud83d\udccd URL: " + (phaseUrl.length() > 100 ? phaseUrl.substring(0, 100) + "..." : phaseUrl));

        if (isPerformanceMonitoringEnabledFromJson()) {
            trackPerformance("phase_" + (phaseIndex + 1) + "_start", System.currentTimeMillis() - startTime);
        }

        executePhaseWithWebView(phaseIndex, phaseConfig, phaseUrl);
    }

    private static boolean evaluatePhaseConditions(JSONObject phaseConfig) {
        if (!phaseConfig.optBoolean("conditionalExecution", false)) {
            return true;
        }

        String condition = phaseConfig.optString("condition", "");
        if (condition.isEmpty()) {
            return true;
        }

        return evaluateCondition(condition);
    }

    private static boolean evaluateCondition(String condition) {
        try {
            if (condition.startsWith("hasVariable:")) {
                String varName = condition.substring("hasVariable:".length()).trim();
                return phaseVariables.containsKey(varName);
            }

            if (condition.startsWith("variableEquals:")) {
                String[] parts = condition.substring("variableEquals:".length()).split("=", 2);
                if (parts.length == 2) {
                    String varName = parts[0].trim();
                    String expectedValue = parts[1].trim();
                    return expectedValue.equals(phaseVariables.get(varName));
                }
            }

            if (condition.startsWith("urlContains:")) {
                String searchText = condition.substring("urlContains:".length()).trim();
                return globalUrl.contains(searchText);
            }

            return true;
        } catch (Exception e) {
            logError("Erreur \u00e9valuation condition: " + condition, e);
            return false;
        }
    }

    private static String processPhaseUrl(JSONObject phaseConfig, String urlToLoad) {
        if (phaseConfig.optBoolean("useVariable", false)) {
            String varName = phaseConfig.optString("variableToUse", "");
            if (!varName.isEmpty() && phaseVariables.containsKey(varName)) {
                String varValue = phaseVariables.get(varName);
                logDebug("   \ud83d\udd04 Utilisation variable: " + varName + " = " + varValue);
                return varValue;
            }
        }
        return urlToLoad;
    }

    private static void handlePhaseSkip(int phaseIndex, String urlToLoad) {
        String fallbackPhase = multiPhaseSteps.get(phaseIndex).optString("fallbackPhase", "");
        if (!fallbackPhase.isEmpty()) {
            executeFallbackPhase(fallbackPhase, urlToLoad);
        } else {
            executePhase(phaseIndex + 1, urlToLoad);
        }
    }

    // === WEBVIEW AVANCÉ ===
    private static void executePhaseWithWebView(int phaseIndex, JSONObject phaseConfig, String urlToLoad) {
        cleanupWebView();

        activeWebView = new WebView(globalContext);
        configureWebView(activeWebView, phaseConfig);
        AdvancedWebViewClient webViewClient = new AdvancedWebViewClient(phaseIndex, phaseConfig);
        webViewClient.phaseUrl = urlToLoad;
        activeWebView.setWebViewClient(webViewClient);

        if (isPerformanceMonitoringEnabledFromJson()) {
            activeWebView.setWebChromeClient(new PerformanceWebChromeClient());
        }

        setupPhaseTimeout(phaseIndex, phaseConfig, urlToLoad);

        // Vérifier si needHeader est activé pour la page principale
        Map<String, String> headers;
        if (phaseConfig.optBoolean("needHeader", false)) {
            // Charger avec les headers spécifiques à la phase
            headers = createPhaseSpecificHeaders(phaseConfig);
            logDebug("\ud83d\udcdd [PHASE " + (phaseIndex + 1) + "] Using phase-specific headers for main URL");
        } else {
            // Comportement normal
            headers = createHeaders(phaseConfig);
        }

        activeWebView.loadUrl(urlToLoad, headers);
    }

    // === CRÉATION DES HEADERS SPÉCIFIQUES À LA PHASE ===
    private static Map<String, String> createPhaseSpecificHeaders(JSONObject phaseConfig) {
        Map<String, String> headers = new HashMap<>();

        try {
            // Récupérer le tableau de headers depuis la configuration de la phase
            JSONArray headerArray = phaseConfig.optJSONArray("header");

            if (headerArray != null) {
                for (int i = 0; i < headerArray.length(); i++) {
                    String headerString = headerArray.optString(i);

                    // Format attendu: "Cle:valeur"
                    if (headerString.contains(":")) {
                        String[] parts = headerString.split(":", 2);
                        if (parts.length == 2) {
                            String key = parts[0].trim();
                            String value = parts[1].trim();
                            headers.put(key, value);
                            logDebug("\ud83d\udccb Phase header added: " + key + " = " + value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            logError("\u274c Error parsing phase headers", e);
        }

        return headers;
    }

    private static void setupPhaseTimeout(int phaseIndex, JSONObject phaseConfig, String urlToLoad) {
        JSONObject multiPhaseConfig = config.optJSONObject("multiPhase");
        if (multiPhaseConfig != null && multiPhaseConfig.optBoolean("enablePhaseTimeout", true)) {
            long phaseTimeout = phaseConfig.optLong("phaseTimeout", PHASE_TIMEOUT);

            timeoutHandler.postDelayed(() -> {
                if (currentPhaseIndex == phaseIndex && !finalResultFound) {
                    logError("\u23f0 Timeout phase " + (phaseIndex + 1));
                    handlePhaseTimeout(phaseIndex, phaseConfig, urlToLoad);
                }
            }, phaseTimeout);
        }
    }

    private static void handlePhaseTimeout(int phaseIndex, JSONObject phaseConfig, String urlToLoad) {
        if (phaseConfig.optBoolean("retryOnFailure", true)) {
            int maxRetries = phaseConfig.optInt("maxRetries", 2);
            if (currentRetryCount < maxRetries) {
                currentRetryCount++;
                logDebug("\ud83d\udd04 Retry phase " + (phaseIndex + 1) + " (tentative " + currentRetryCount + "/" + maxRetries + ")");

                long retryDelay = calculateRetryDelay();
                timeoutHandler.postDelayed(() -> executePhaseWithWebView(phaseIndex, phaseConfig, urlToLoad), retryDelay);
                return;
            }
            currentRetryCount = 0;
        }

        handlePhaseFailure(phaseIndex, phaseConfig, urlToLoad);
    }

    private static long calculateRetryDelay() {
        JSONObject errorHandling = config.optJSONObject("errorHandling");
        if (errorHandling != null) {
            long baseDelay = errorHandling.optLong("retryDelay", 2000);
            if (errorHandling.optBoolean("exponentialBackoff", true)) {
                return baseDelay * (long)Math.pow(2, currentRetryCount - 1);
            }
            return baseDelay;
        }
        return 2000;
    }

    private static void handlePhaseFailure(int phaseIndex, JSONObject phaseConfig, String urlToLoad) {
        logWarning("\u274c \u00c9chec phase " + (phaseIndex + 1));

        if (isPerformanceMonitoringEnabledFromJson()) {
            trackError("phase_failure", "Phase " + (phaseIndex + 1) + " failed");
        }

        String fallbackPhase = phaseConfig.optString("fallbackPhase", "");

        if (!fallbackPhase.isEmpty()) {
            executeFallbackPhase(fallbackPhase, urlToLoad);
        } else {
            executePhase(phaseIndex + 1, urlToLoad);
        }
    }

    private static void executeFallbackPhase(String fallbackPhaseId, String url) {
        logDebug("\ud83d\udd04 Ex\u00e9cution phase de fallback: " + fallbackPhaseId);

        for (int i = 0; i < multiPhaseSteps.size(); i++) {
            JSONObject phase = multiPhaseSteps.get(i);
            if (fallbackPhaseId.equals(phase.optString("id", ""))) {
                executePhase(i, url);
                return;
            }
        }

        logError("\u274c Phase de fallback non trouv\u00e9e: " + fallbackPhaseId);
        processNetworkResults();
    }

    // === MÉTHODE POUR TRANSFORMATION D'URL ===
    private static String applyUrlTransformation(String url, JSONObject phaseConfig) {
        if (url == null || url.isEmpty()) {
            return url;
        }

        try {
            JSONArray replaceArray = phaseConfig.optJSONArray("replace");
            JSONArray replacedArray = phaseConfig.optJSONArray("replaced");

            if (replaceArray != null && replacedArray != null &&
                    replaceArray.length() > 0 && replacedArray.length() > 0) {

                String transformedUrl = url;
                logDebug("\ud83d\udd27 D\u00e9but transformation URL avec " + replaceArray.length() + " r\u00e8gles");

                for (int i = 0; i < Math.min(replaceArray.length(), replacedArray.length()); i++) {
                    String searchText = replaceArray.optString(i, "");
                    String replaceText = replacedArray.optString(i, "");

                    if (!searchText.isEmpty()) {
                        String beforeReplace = transformedUrl;
                        transformedUrl = transformedUrl.replace(searchText, replaceText);

                        if (!beforeReplace.equals(transformedUrl)) {
                            logDebug("\ud83d\udd04 R\u00e8gle " + (i+1) + ": '" + searchText + "' \u2192 '" + replaceText + "'");
                        }
                    }
                }

                if (!url.equals(transformedUrl)) {
                    logDebug("\u2705 Transformation termin\u00e9e");
                    logDebug("\ud83d\udce4 R\u00e9sultat: " + transformedUrl);
                    return transformedUrl;
                } else {
                    logDebug("\u2139\ufe0f Aucune transformation appliqu\u00e9e (identique)");
                }
            }
        } catch (Exception e) {
            logError("\u274c Erreur lors de la transformation d'URL", e);
        }

        return url;
    }

    // === VALIDATION ET SÉCURITÉ ===
    private static boolean isValidVideoUrl(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }

        try {
            new URL(url);
            return url.startsWith("http://") || url.startsWith("https://");
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isAdUrl(String url) {
        JSONObject adBlocking = config.optJSONObject("adBlocking");
        if (adBlocking == null || !adBlocking.optBoolean("enabled", true)) {
            return false;
        }

        JSONArray keywords = adBlocking.optJSONArray("adKeywords");
        if (keywords != null) {
            String lowerUrl = url.toLowerCase();
            for (int i = 0; i < keywords.length(); i++) {
                String keyword = keywords.optString(i).toLowerCase();
                if (!keyword.isEmpty() && lowerUrl.contains(keyword)) {
                    logDebug("\ud83d\udd0d Ad keyword matched: " + keyword + " in " + url);
                    return true;
                }
            }
        }

        return false;
    }

    // "ads" as a whole word, so "uploads" or "downloads" is not taken for a popup.
    private static final Pattern ADS_WORD = Pattern.compile("\\bads\\b");

    private static boolean isPopupUrl(String url) {
        return url.contains("popup") || ADS_WORD.matcher(url).find() || url.contains("banner");
    }

    private static boolean isSecureUrl(String url) {
        JSONObject security = config.optJSONObject("security");
        if (security == null) return true;

        JSONArray blockedDomains = security.optJSONArray("blockedDomains");
        if (blockedDomains != null) {
            for (int i = 0; i < blockedDomains.length(); i++) {
                if (url.contains(blockedDomains.optString(i))) {
                    return false;
                }
            }
        }

        JSONArray allowedDomains = security.optJSONArray("allowedDomains");
        if (allowedDomains != null && allowedDomains.length() > 0) {
            boolean isAllowed = false;
            for (int i = 0; i < allowedDomains.length(); i++) {
                if (url.contains(allowedDomains.optString(i))) {
                    isAllowed = true;
                    break;
                }
            }
            return isAllowed;
        }

        return !security.optBoolean("requireHttps", false) || url.startsWith("https://");
    }

    private static void detectAndBypassAntiBot(WebView webView) {
        String[] antiBotPatterns = {
                "checking your browser",
                "ddos protection",
                "cloudflare",
                "please wait",
                "security check",
                "robot"
        };

        webView.evaluateJavascript("document.body.innerText.toLowerCase()", result -> {
            if (result == null || result.equals("null")) return;

            String bodyText = result.toLowerCase();
            for (String pattern : antiBotPatterns) {
                if (bodyText.contains(pattern)) {
                    logWarning("\u26a0\ufe0f Anti-bot protection detected: " + pattern);
                    handleAntiBotDetection(webView);
                    break;
                }
            }
        });
    }

    private static void handleAntiBotDetection(WebView webView) {
        JSONObject security = config.optJSONObject("security");
        if (security != null && security.optBoolean("bypassCloudflare", false)) {
            logDebug("\ud83d\udd04 Attempting anti-bot bypass...");
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                webView.reload();
            }, 5000);
        }
    }

    private static boolean isUrlRecentlyProcessed(String url) {
        Long timestamp = urlCache.get(url);
        if (timestamp == null) return false;

        return (System.currentTimeMillis() - timestamp) < CACHE_DURATION;
    }

    // === TRAITEMENT M3U8 ===
    private static void addMasterUrlToResults(String masterUrl) {
        logDebug("\ud83d\udccb Adding master URL to results with quality 1Auto");

        JSONObject m3u8Config = config.optJSONObject("m3u8Processing");
        String autoQualityLabel = m3u8Config != null ?
                m3u8Config.optString("autoQualityLabel", "1Auto") : "1Auto";

        IxvaRiaSupportedHostsModel masterModel = new IxvaRiaSupportedHostsModel();
        masterModel.setUrl(masterUrl);
        masterModel.setQuality(autoQualityLabel);
        networkModels.add(masterModel);

        logDebug("\u2705 Master URL added: " + masterUrl + " (Quality: " + autoQualityLabel + ")");
    }

    private static void processDirectLink(String directUrl) {
        if (isProcessing) return;

        isProcessing = true;
        logDebug("\ud83d\udd17 Processing direct link: " + directUrl);

        if (directUrl == null || directUrl.isEmpty()) {
            logError("\u274c Direct URL is null or empty");
            processNetworkResults();
            return;
        }

        if (!isValidVideoUrl(directUrl)) {
            logError("\u274c Direct URL is not a valid video URL: " + directUrl);
            processNetworkResults();
            return;
        }

        try {
            IxvaRiaSupportedHostsModel model = new IxvaRiaSupportedHostsModel();
            model.setUrl(directUrl);

            String quality = "1Auto";
            if (isFeatureEnabledFromJson("qualityDetection")) {
                quality = detectQualityFromUrl(directUrl);
            }
            model.setQuality(quality);

            if (model.getUrl() == null || model.getUrl().isEmpty()) {
                logError("\u274c Model URL is invalid after creation");
                processNetworkResults();
                return;
            }

            synchronized (networkModels) {
                networkModels.add(model);
                logDebug("\u2705 Direct link added to models: " + directUrl + " (Quality: " + quality + ")");
                logDebug("\ud83d\udcca Total models count: " + networkModels.size());
            }

            if (networkModels.isEmpty()) {
                logError("\u274c NetworkModels is empty after adding direct link");
                globalCallback.onError();
                return;
            }

            processNetworkResults();

        } catch (Exception e) {
            logError("\u274c Exception in processDirectLink", e);

            try {
                IxvaRiaSupportedHostsModel fallbackModel = new IxvaRiaSupportedHostsModel();
                fallbackModel.setUrl(directUrl);
                fallbackModel.setQuality("1Auto");
                synchronized (networkModels) {
                    networkModels.add(fallbackModel);
                }
            } catch (Exception fallbackError) {
                logError("\u274c Fallback model creation failed", fallbackError);
            }

            processNetworkResults();
        }
    }

    private static String detectQualityFromUrl(String url) {
        JSONObject m3u8Config = config.optJSONObject("m3u8Processing");
        if (m3u8Config != null) {
            JSONObject urlKeywords = m3u8Config.optJSONObject("urlKeywords");
            if (urlKeywords != null) {
                Iterator<String> keys = urlKeywords.keys();
                while (keys.hasNext()) {
                    String quality = keys.next();
                    JSONArray keywords = urlKeywords.optJSONArray(quality);
                    if (keywords != null) {
                        for (int i = 0; i < keywords.length(); i++) {
                            if (url.toLowerCase().contains(keywords.optString(i).toLowerCase())) {
                                return quality + "p";
                            }
                        }
                    }
                }
            }
        }
        return "Auto";
    }

    private static void fetchAndParseM3u8(String masterUrl) {
        if (isProcessing) return;
        isProcessing = true;

        if (!isFeatureEnabledFromJson("m3u8Parsing")) {
            logDebug("M3U8 parsing disabled from JSON, skipping parse");
            processNetworkResults();
            return;
        }

        Handler m3u8Handler = new Handler(Looper.getMainLooper());
        AtomicBoolean m3u8Done = new AtomicBoolean(false);
        Runnable timeoutRunnable = () -> {
            if (!m3u8Done.compareAndSet(false, true)) return;
            logError("\u23f0 M3U8 fetch timeout");
            processNetworkResults();
        };
        m3u8Handler.postDelayed(timeoutRunnable, 10000);

        new Thread(() -> {
            try {
                logDebug("\ud83d\udce5 Fetching M3U8: " + masterUrl);

                URL url = new URL(masterUrl);
                HttpURLConnection connection = createM3u8Connection(url);

                try {
                    if (connection.getResponseCode() == 200) {
                        String content = readResponse(connection);
                        parseM3U8Content(content, masterUrl);
                    } else {
                        logError("\u274c M3U8 fetch failed with code: " + connection.getResponseCode());
                    }
                } finally {
                    connection.disconnect();
                }

            } catch (Exception e) {
                logError("\u274c M3U8 fetch exception", e);
            } finally {
                m3u8Handler.removeCallbacks(timeoutRunnable);
                if (m3u8Done.compareAndSet(false, true)) {
                    processNetworkResults();
                }
            }
        }).start();
    }

    private static HttpURLConnection createM3u8Connection(URL url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        JSONObject headers = config.optJSONObject("headers");
        if (headers != null) {
            JSONObject m3u8Headers = headers.optJSONObject("m3u8Request");
            if (m3u8Headers != null) {
                Iterator<String> keys = m3u8Headers.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    connection.setRequestProperty(key, m3u8Headers.optString(key));
                }
            }
        }

        JSONObject timeouts = config.optJSONObject("timeouts");
        if (timeouts != null) {
            connection.setConnectTimeout(timeouts.optInt("connectionTimeout", 8000));
            connection.setReadTimeout(timeouts.optInt("readTimeout", 8000));
        }

        return connection;
    }

    private static String readResponse(HttpURLConnection connection) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        StringBuilder content = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                content.append(line).append("\n");
            }
        } finally {
            reader.close();
        }
        return content.toString();
    }

    private static void parseM3U8Content(String content, String baseUrl) {
        try {
            JSONObject m3u8Config = config.optJSONObject("m3u8Processing");
            if (m3u8Config == null || !m3u8Config.optBoolean("enabled", true)) {
                logDebug("M3U8 processing disabled");
                return;
            }

            logDebug("\ud83d\udccb Parsing M3U8 content (" + content.length() + " chars)");

            // Pattern de résolution par défaut si la section "regex" est absente
            JSONObject regexConfig = config.optJSONObject("regex");
            String resolutionPattern = regexConfig != null
                    ? regexConfig.optString("resolutionExtraction", "RESOLUTION=([0-9]+)x([0-9]+)")
                    : "RESOLUTION=([0-9]+)x([0-9]+)";

            Pattern resPattern = Pattern.compile(resolutionPattern);

            String[] lines = content.split("\n");
            String currentQuality = null;
            ArrayList<IxvaRiaSupportedHostsModel> tempModels = new ArrayList<>();

            for (String line : lines) {
                line = line.trim();

                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    currentQuality = extractQualityFromStreamInfo(line, resPattern);
                } else if (!line.startsWith("#") && !line.isEmpty() && currentQuality != null) {
                    String streamUrl = resolveStreamUrl(line, baseUrl);

                    if (validateStreamUrl(streamUrl)) {
                        IxvaRiaSupportedHostsModel model = new IxvaRiaSupportedHostsModel();
                        model.setUrl(streamUrl);
                        model.setQuality(currentQuality);
                        tempModels.add(model);
                    }

                    currentQuality = null;
                }
            }

            tempModels = postProcessModels(tempModels, m3u8Config);
            synchronized (networkModels) {
                networkModels.addAll(tempModels);
            }

            logDebug("\u2705 M3U8 parsing completed: " + tempModels.size() + " streams found");

        } catch (Exception e) {
            logError("\u274c M3U8 parsing error", e);
        }
    }

    private static String extractQualityFromStreamInfo(String streamInfo, Pattern resPattern) {
        Matcher matcher = resPattern.matcher(streamInfo);
        if (matcher.find()) {
            int height = Integer.parseInt(matcher.group(2));
            return categorizeResolution(height);
        }
        return "Default";
    }

    private static String resolveStreamUrl(String streamUrl, String baseUrl) {
        if (!streamUrl.startsWith("http")) {
            try {
                return new URL(new URL(baseUrl), streamUrl).toString();
            } catch (Exception e) {
                logError("Error resolving stream URL", e);
                return streamUrl;
            }
        }
        return streamUrl;
    }

    private static boolean validateStreamUrl(String streamUrl) {
        JSONObject m3u8Config = config.optJSONObject("m3u8Processing");
        if (m3u8Config != null && m3u8Config.optBoolean("validateUrls", true)) {
            return isValidVideoUrl(streamUrl);
        }
        return true;
    }

    private static ArrayList<IxvaRiaSupportedHostsModel> postProcessModels(ArrayList<IxvaRiaSupportedHostsModel> models, JSONObject m3u8Config) {
        if (m3u8Config.optBoolean("filterDuplicates", true)) {
            models = filterDuplicateUrls(models);
        }

        if (m3u8Config.optBoolean("sortByQuality", true)) {
            models = sortByQuality(models);
        }

        return models;
    }

    private static ArrayList<IxvaRiaSupportedHostsModel> filterDuplicateUrls(ArrayList<IxvaRiaSupportedHostsModel> models) {
        Map<String, IxvaRiaSupportedHostsModel> uniqueModels = new HashMap<>();
        for (IxvaRiaSupportedHostsModel model : models) {
            String key = model.getUrl() + "_" + model.getQuality();
            if (!uniqueModels.containsKey(key)) {
                uniqueModels.put(key, model);
            }
        }
        return new ArrayList<>(uniqueModels.values());
    }

    private static ArrayList<IxvaRiaSupportedHostsModel> sortByQuality(ArrayList<IxvaRiaSupportedHostsModel> models) {
        models.sort((a, b) -> {
            int qualityA = getQualityPriority(a.getQuality());
            int qualityB = getQualityPriority(b.getQuality());
            return Integer.compare(qualityB, qualityA);
        });
        return models;
    }

    private static int getQualityPriority(String quality) {
        if (quality == null) return 0;

        switch (quality.toLowerCase()) {
            case "1080p": return 6;
            case "720p": return 5;
            case "480p": return 4;
            case "360p": return 3;
            case "240p": return 2;
            case "144p": return 1;
            case "1auto": return 10;
            case "auto": return 10;
            default: return 0;
        }
    }

    private static String categorizeResolution(int height) {
        try {
            JSONObject ranges = config.optJSONObject("m3u8Processing")
                    .optJSONObject("resolutionRanges");

            if (ranges != null) {
                Iterator<String> keys = ranges.keys();
                while (keys.hasNext()) {
                    String quality = keys.next();
                    JSONObject range = ranges.optJSONObject(quality);
                    if (range != null) {
                        int min = range.optInt("min", 0);
                        int max = range.optInt("max", 9999);
                        if (height >= min && height <= max) {
                            return quality;
                        }
                    }
                }
            }
        } catch (Exception e) {
            logError("Error categorizing resolution", e);
        }

        return "SD";
    }

    private static void processNetworkResults() {
        if (isProcessing && !finalResultFound && (System.currentTimeMillis() - startTime) < (NETWORK_CAPTURE_TIME - 1000)) {
            return;
        }

        isProcessing = true;
        finalResultFound = true;

        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }

        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                long totalTime = System.currentTimeMillis() - startTime;
                logDebug("\ud83c\udfc1 ========== R\u00c9SUM\u00c9 DES R\u00c9SULTATS ==========");
                logDebug("\ud83d\udcca Nombre brut de mod\u00e8les: " + networkModels.size());

                ArrayList<IxvaRiaSupportedHostsModel> validModels = new ArrayList<>();

                synchronized (networkModels) {
                    for (IxvaRiaSupportedHostsModel model : networkModels) {
                        if (model != null && model.getUrl() != null && !model.getUrl().isEmpty()
                                && isValidVideoUrl(model.getUrl())) {
                            validModels.add(model);
                            logDebug("   \u2705 Mod\u00e8le valide: " + model.getUrl() + " (" + model.getQuality() + ")");
                        } else {
                            logWarning("   \u274c Mod\u00e8le invalide ignor\u00e9");
                        }
                    }
                }

                if (validModels.isEmpty()) {
                    logError("\u274c Aucun mod\u00e8le valide trouv\u00e9 apr\u00e8s filtrage");
                    globalCallback.onError();
                    return;
                }

                List<IxvaRiaSupportedHostsModel> sortedList;

                try {
                    sortedList = Utils.sortMe(validModels);
                    if (sortedList == null || sortedList.isEmpty()) {
                        logWarning("\u26a0\ufe0f Utils.sortMe a retourn\u00e9 une liste vide");
                        sortedList = validModels;
                    }
                } catch (Exception e) {
                    logError("\u274c Erreur de tri, utilisation non tri\u00e9e", e);
                    sortedList = validModels;
                }

                ArrayList<IxvaRiaSupportedHostsModel> finalModels = new ArrayList<>(sortedList);

                logDebug("\ud83d\udcca Mod\u00e8les finaux: " + finalModels.size());
                logDebug("\u23f1\ufe0f Temps total: " + totalTime + "ms");

                trackStatistics();
                cleanupWebView();

                boolean hasMultipleQualities = finalModels.size() > 1;
                globalCallback.onTaskCompleted(finalModels, hasMultipleQualities);

            } catch (Exception e) {
                logError("\u274c Exception fatale dans processNetworkResults", e);
                globalCallback.onError();
            }
        });
    }

    private static void trackStatistics() {
        int totalPhases = multiPhaseSteps.size();
        int successfulPhases = currentPhaseIndex;
        double successRate = totalPhases > 0 ? (double)successfulPhases / totalPhases * 100 : 0;

        logDebug("\ud83d\udcc8 Statistiques - Phases: " + successfulPhases + "/" + totalPhases +
                " (" + String.format("%.1f", successRate) + "%)");
    }

    // === CONFIGURATION WEBVIEW AVANCÉE ===
    private static void configureWebView(WebView webView, JSONObject phaseConfig) {
        WebSettings settings = webView.getSettings();
        JSONObject webViewSettings = config.optJSONObject("webViewSettings");

        if (webViewSettings == null) {
            applyDefaultWebViewSettings(settings);
            return;
        }

        logDebug("\u2699\ufe0f Applying WebView configuration from JSON...");

        // Cache et cookies
        if (webViewSettings.optBoolean("clearCacheOnStart", true)) {
            webView.clearCache(true);
        }

        if (webViewSettings.optBoolean("clearCookiesOnStart", false)) {
            CookieManager.getInstance().removeAllCookies(null);
        }

        // Configuration des paramètres WebView
        applyWebViewSettings(settings, webViewSettings);

        // Configuration avancée
        if (isFeatureEnabledFromJson("proxyManagement")) {
            configureProxy(webView);
        }

        if (isFeatureEnabledFromJson("cookieManagement")) {
            configureCookieManager(webView);
        }
    }

    private static void applyDefaultWebViewSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(desktopUserAgent);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private static void applyWebViewSettings(WebSettings settings, JSONObject webViewSettings) {
        try {
            // User Agent
            if (webViewSettings.optBoolean("setUserAgentString", true)) {
                settings.setUserAgentString(desktopUserAgent);
            }

            // JavaScript and DOM
            settings.setJavaScriptEnabled(webViewSettings.optBoolean("javaScriptEnabled", true));
            settings.setDomStorageEnabled(webViewSettings.optBoolean("domStorageEnabled", true));
            settings.setDatabaseEnabled(webViewSettings.optBoolean("databaseEnabled", true));
            settings.setMediaPlaybackRequiresUserGesture(webViewSettings.optBoolean("mediaPlaybackRequiresUserGesture", false));

            // Display settings
            settings.setLoadWithOverviewMode(webViewSettings.optBoolean("loadWithOverviewMode", true));
            settings.setUseWideViewPort(webViewSettings.optBoolean("useWideViewPort", true));
            settings.setBuiltInZoomControls(webViewSettings.optBoolean("builtInZoomControls", false));
            settings.setDisplayZoomControls(webViewSettings.optBoolean("displayZoomControls", false));
            settings.setSupportZoom(webViewSettings.optBoolean("supportZoom", false));

            // Access settings
            settings.setAllowFileAccess(webViewSettings.optBoolean("allowFileAccess", true));
            settings.setAllowContentAccess(webViewSettings.optBoolean("allowContentAccess", true));
            settings.setJavaScriptCanOpenWindowsAutomatically(webViewSettings.optBoolean("javaScriptCanOpenWindowsAutomatically", false));

            // Network settings
            settings.setBlockNetworkImage(webViewSettings.optBoolean("blockNetworkImage", false));
            settings.setBlockNetworkLoads(webViewSettings.optBoolean("blockNetworkLoads", false));

            // API Level specific
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                settings.setAllowFileAccessFromFileURLs(webViewSettings.optBoolean("allowFileAccessFromFileURLs", false));
                settings.setAllowUniversalAccessFromFileURLs(webViewSettings.optBoolean("allowUniversalAccessFromFileURLs", false));
            }

            // Mixed content for API 21+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String mixedContentMode = webViewSettings.optString("mixedContentMode", "MIXED_CONTENT_ALWAYS_ALLOW");
                switch (mixedContentMode) {
                    case "MIXED_CONTENT_ALWAYS_ALLOW":
                        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                        break;
                    case "MIXED_CONTENT_NEVER_ALLOW":
                        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                        break;
                    case "MIXED_CONTENT_COMPATIBILITY_MODE":
                        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                        break;
                }
            }

            // Cache mode
            String cacheMode = webViewSettings.optString("cacheMode", "LOAD_NO_CACHE");
            switch (cacheMode) {
                case "LOAD_NO_CACHE":
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    break;
                case "LOAD_DEFAULT":
                    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    break;
                case "LOAD_CACHE_ELSE_NETWORK":
                    settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    break;
                case "LOAD_CACHE_ONLY":
                    settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                    break;
            }

        } catch (Exception e) {
            logError("Error applying WebView settings", e);
            applyDefaultWebViewSettings(settings);
        }
    }

    private static void configureCookieManager(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        // Injection de cookies personnalisés si configurée
        JSONObject cookieConfig = config.optJSONObject("cookies");
        if (cookieConfig != null && cookieConfig.optBoolean("enabled", false)) {
            injectCookiesFromJson(cookieManager, cookieConfig);
        }
    }

    private static void injectCookiesFromJson(CookieManager cookieManager, JSONObject cookieConfig) {
        try {
            JSONArray cookieArray = cookieConfig.optJSONArray("cookieList");
            if (cookieArray != null) {
                logDebug("\ud83c\udf6a Injecting " + cookieArray.length() + " cookies from JSON...");

                for (int i = 0; i < cookieArray.length(); i++) {
                    JSONObject cookie = cookieArray.optJSONObject(i);
                    if (cookie != null) {
                        String domain = cookie.optString("domain", "");
                        String name = cookie.optString("name", "");
                        String value = cookie.optString("value", "");
                        String path = cookie.optString("path", "/");
                        boolean secure = cookie.optBoolean("secure", false);
                        boolean httpOnly = cookie.optBoolean("httpOnly", false);
                        boolean session = cookie.optBoolean("session", false);
                        boolean hostOnly = cookie.optBoolean("hostOnly", false);
                        String sameSite = cookie.optString("sameSite", "");

                        long expirationTime;
                        if (cookie.has("expirationDate")) {
                            double expirationDate = cookie.optDouble("expirationDate", 0);
                            if (expirationDate < 10000000000L) {
                                expirationTime = (long)(expirationDate * 1000);
                            } else {
                                expirationTime = (long)expirationDate;
                            }
                        } else {
                            long expiresInDays = cookie.optLong("expiresInDays", 365);
                            expirationTime = System.currentTimeMillis() + (expiresInDays * 24 * 60 * 60 * 1000);
                        }

                        if (!domain.isEmpty() && !name.isEmpty()) {
                            StringBuilder cookieString = new StringBuilder();
                            cookieString.append(name).append("=").append(value);
                            cookieString.append("; domain=").append(domain);
                            cookieString.append("; path=").append(path);

                            if (!session) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
                                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                String expiresString = dateFormat.format(new Date(expirationTime));

                                cookieString.append("; expires=").append(expiresString);
                                cookieString.append("; Max-Age=").append((expirationTime - System.currentTimeMillis()) / 1000);
                            }

                            if (secure) {
                                cookieString.append("; Secure");
                            }

                            if (httpOnly) {
                                cookieString.append("; HttpOnly");
                            }

                            if (!sameSite.isEmpty()) {
                                cookieString.append("; SameSite=").append(sameSite);
                            }

                            String url = cookie.optString("url", "");
                            if (url.isEmpty()) {
                                String cleanDomain = domain;
                                if (cleanDomain.startsWith(".")) {
                                    cleanDomain = cleanDomain.substring(1);
                                }
                                url = (secure ? "https://" : "http://") + cleanDomain;
                            }

                            cookieManager.setCookie(url, cookieString.toString());

                            StringBuilder logMessage = new StringBuilder();
                            logMessage.append("   \u2705 Cookie set: ").append(name)
                                    .append(" for domain ").append(domain);

                            if (httpOnly) logMessage.append(" [HttpOnly]");
                            if (secure) logMessage.append(" [Secure]");
                            if (!sameSite.isEmpty()) logMessage.append(" [SameSite=").append(sameSite).append("]");
                            if (session) logMessage.append(" [Session]");

                            logDebug(logMessage.toString());
                        }
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.flush();
                }

                logDebug("\u2705 All cookies injected successfully");
            }

        } catch (Exception e) {
            logError("\u274c Error injecting cookies from JSON", e);
        }
    }

    private static void configureProxy(WebView webView) {
        try {
            JSONObject proxyConfig = config.optJSONObject("proxy");
            if (proxyConfig != null && proxyConfig.optBoolean("enabled", false)) {

                String proxyHost = proxyConfig.optString("host", "");
                int proxyPort = proxyConfig.optInt("port", 8080);
                String proxyType = proxyConfig.optString("type", "HTTP");
                String proxyUsername = proxyConfig.optString("username", "");
                String proxyPassword = proxyConfig.optString("password", "");
                boolean requiresAuth = proxyConfig.optBoolean("requiresAuth", false);

                if (!proxyHost.isEmpty()) {

                    if (requiresAuth && !proxyUsername.isEmpty()) {
                        logDebug("\ud83d\udd27 Configuring authenticated proxy: " + proxyType + " " +
                                proxyHost + ":" + proxyPort + " (user: " + proxyUsername + ")");

                        setupProxyAuthenticator(proxyUsername, proxyPassword);
                    } else {
                        logDebug("\ud83d\udd27 Configuring proxy: " + proxyType + " " + proxyHost + ":" + proxyPort);
                    }

                    // Application du proxy
                    setProxyAndroid7Plus(webView, proxyHost, proxyPort, proxyUsername, proxyPassword);

                } else {
                    logWarning("\u26a0\ufe0f Proxy host is empty in configuration");
                }
            }
        } catch (Exception e) {
            logError("\u274c Error configuring proxy", e);
        }
    }

    private static void setProxyAndroid7Plus(WebView webView, String host, int port,
                                             String username, String password) {
        try {
            logDebug("\ud83d\udd27 Configuring proxy for Android 7+...");

            boolean proxySet = false;

            // ============================================
            // MÉTHODE 1 : ProxyController via API Level 24+
            // ============================================
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    // Vérifier que les classes existent
                    Class<?> proxyControllerClass = Class.forName("android.net.ProxyInfo");
                    Method buildDirectProxyMethod = proxyControllerClass.getMethod(
                            "buildDirectProxy", String.class, int.class);

                    Object proxyInfo = buildDirectProxyMethod.invoke(null, host, port);

                    Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");
                    Method getProviderMethod = webViewFactoryClass.getMethod("getProvider");
                    Object provider = getProviderMethod.invoke(null);

                    if (provider != null) {
                        // Obtenir la méthode setProxyOverride
                        try {
                            Method setProxyOverrideMethod = provider.getClass().getMethod(
                                    "setProxyOverride",
                                    proxyControllerClass,
                                    Runnable.class
                            );

                            // Appliquer le proxy
                            setProxyOverrideMethod.invoke(provider, proxyInfo, null);

                            proxySet = true;
                            logDebug("\u2705 ProxyController configured successfully");
                        } catch (NoSuchMethodException e) {
                            logDebug("\u26a0\ufe0f setProxyOverride not available, trying alternative...");
                        }
                    }

                } catch (Exception e) {
                    logDebug("\u26a0\ufe0f ProxyController method failed: " + e.getMessage());
                }
            }

            // ============================================
            // MÉTHODE 2 : Configuration WebView directe
            // ============================================
            if (!proxySet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // Configurer via CookieManager
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    cookieManager.setAcceptThirdPartyCookies(webView, true);

                    logDebug("\u2705 WebView settings configured for proxy");
                } catch (Exception e) {
                    logDebug("\u26a0\ufe0f WebView settings configuration failed: " + e.getMessage());
                }
            }


            System.setProperty("http.proxyHost", host);
            System.setProperty("http.proxyPort", String.valueOf(port));
            System.setProperty("https.proxyHost", host);
            System.setProperty("https.proxyPort", String.valueOf(port));

            // Si authentification nécessaire
            if (username != null && !username.isEmpty()) {
                System.setProperty("http.proxyUser", username);
                System.setProperty("http.proxyPassword", password != null ? password : "");
                System.setProperty("https.proxyUser", username);
                System.setProperty("https.proxyPassword", password != null ? password : "");

                // Configurer l'authentification
                configureProxyAuthentication(host, port, username, password);
            }

            // Ignorer certains hôtes
            System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");

            logDebug("\u2705 System proxy properties configured: " + host + ":" + port);

            // ============================================
            // Forcer le rafraîchissement
            // ============================================
            try {
                // Vider le cache pour appliquer le proxy
                webView.clearCache(true);
                WebStorage.getInstance().deleteAllData();

                logDebug("\u2705 WebView cache cleared to apply proxy");
            } catch (Exception e) {
                logDebug("\u26a0\ufe0f Cache clear failed: " + e.getMessage());
            }

            logDebug("\u2705 Proxy configuration completed for Android 7+");

        } catch (Exception e) {
            logError("\u274c Failed to configure proxy for Android 7+", e);
        }
    }


    private static void setupProxyAuthenticator(String username, String password) {
        try {
            Authenticator.setDefault(new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    if (getRequestorType() == RequestorType.PROXY) {
                        return new PasswordAuthentication(
                                username,
                                (password != null ? password : "").toCharArray()
                        );
                    }
                    return null;
                }
            });

            logDebug("\u2705 Proxy authenticator configured for user: " + username);

        } catch (Exception e) {
            logError("\u274c Failed to setup proxy authenticator", e);
        }
    }


    private static void configureProxyAuthentication(String host, int port,
                                                     String username, String password) {
        try {
            // Stocker les credentials pour usage ultérieur
            sessionData.put("proxy_host", host);
            sessionData.put("proxy_port", port);
            sessionData.put("proxy_username", username);
            sessionData.put("proxy_password", password);

            logDebug("\u2705 Proxy authentication credentials stored");

        } catch (Exception e) {
            logError("\u274c Failed to configure proxy authentication", e);
        }
    }

    // === GESTION DES HEADERS ===
    private static Map<String, String> createHeaders(JSONObject phaseConfig) {
        Map<String, String> headers = new HashMap<>();

        JSONObject headersConfig = config.optJSONObject("headers");
        if (headersConfig != null) {
            JSONObject defaultHeaders = headersConfig.optJSONObject("default");
            if (defaultHeaders != null) {
                Iterator<String> keys = defaultHeaders.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    headers.put(key, defaultHeaders.optString(key));
                }
            }

            if (headersConfig.optBoolean("addReferer", true)) {
                headers.put("Referer", globalReferer);
            }

            if (headersConfig.optBoolean("addCustomHeaders", false)) {
                JSONObject customHeaders = headersConfig.optJSONObject("customHeaders");
                if (customHeaders != null) {
                    Iterator<String> keys = customHeaders.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        headers.put(key, customHeaders.optString(key));
                    }
                }
            }
        }

        if (phaseConfig != null && phaseConfig.optBoolean("useCustomHeaders", false)) {
            JSONObject phaseHeaders = phaseConfig.optJSONObject("customHeaders");
            if (phaseHeaders != null) {
                Iterator<String> keys = phaseHeaders.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    headers.put(key, phaseHeaders.optString(key));
                }
            }
        }

        return headers;
    }

    private static void cleanupWebView() {
        if (activeWebView != null) {
            try {
                // Arrêter le chargement
                activeWebView.stopLoading();

                // Réinitialiser les clients pour éviter les callbacks en cours
                activeWebView.setWebViewClient(null);
                activeWebView.setWebChromeClient(null);
                activeWebView.setDownloadListener(null);

                // Charger une page vide avant destruction
                activeWebView.loadUrl("about:blank");

                // Appeler onPause avant destruction
                activeWebView.onPause();

                // Retirer du parent si nécessaire
                if (activeWebView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) activeWebView.getParent()).removeView(activeWebView);
                }

                // Nettoyer les caches
                activeWebView.clearCache(true);
                activeWebView.clearHistory();
                activeWebView.clearFormData();

                // Pour API 21+, nettoyer SSL
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activeWebView.clearSslPreferences();
                }

                // Supprimer toutes les vues enfants
                activeWebView.removeAllViews();

                // Détruire le WebView
                activeWebView.destroy();

                logDebug("\ud83e\uddf9 WebView nettoy\u00e9 et d\u00e9truit");

            } catch (Exception e) {
                logError("Erreur lors du nettoyage du WebView", e);
            } finally {
                activeWebView = null;

                // Forcer le garbage collector
                System.gc();
            }
        }
    }

    // === MÉTHODES UTILITAIRES DE BASE ===
    private static String applyRegex(String input, String regex, String context) {
        if (input == null || regex == null || regex.isEmpty()) {
            return input != null ? input : "";
        }

        try {
            Pattern pattern = Pattern.compile(regex, Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(input);

            if (matcher.find() && matcher.groupCount() >= 1) {
                String result = matcher.group(1);
                logDebug("\u2705 " + context + " success: " + (result.length() > 100 ? result.substring(0, 100) + "..." : result));
                return result;
            } else {
                logDebug("\u274c " + context + " failed: no match found");
            }
        } catch (Exception e) {
            logError("\u274c " + context + " regex error: " + regex, e);
        }

        return "";
    }

    private static String decodeUrl(String url) {
        if (url == null || url.isEmpty()) return "";

        try {
            JSONObject urlExtraction = config.optJSONObject("urlExtraction");
            if (urlExtraction != null) {
                int attempts = urlExtraction.optInt("decodingAttempts", 3);
                boolean useMultipleDecoders = urlExtraction.optBoolean("useMultipleDecoders", true);

                String result = url;
                for (int i = 0; i < attempts; i++) {
                    String decoded = URLDecoder.decode(result, "UTF-8");
                    if (decoded.equals(result)) break;

                    result = decoded;

                    if (useMultipleDecoders) {
                        result = result.replace("%2F", "/")
                                .replace("%3A", ":")
                                .replace("%3F", "?")
                                .replace("%3D", "=")
                                .replace("%26", "&");
                    }
                }

                logDebug("\ud83d\udd13 URL decoded after " + attempts + " attempts");
                return result;
            }

            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            logError("Error decoding URL", e);
            return url;
        }
    }

    // === MONITORING ET STATISTIQUES ===
    private static void trackPerformance(String event, long duration) {
        if (!isPerformanceMonitoringEnabledFromJson()) return;

        JSONObject monitoring = config.optJSONObject("monitoring");
        if (monitoring != null && monitoring.optBoolean("trackPerformance", false)) {
            logInfo("\ud83d\udcca Performance - " + event + ": " + duration + "ms");

            sessionData.put("perf_" + event, duration);

            if (monitoring.optBoolean("sendAnalytics", false)) {
                String analyticsUrl = monitoring.optString("analyticsUrl", "");
                if (!analyticsUrl.isEmpty()) {
                    sendAnalyticsData(event, duration, analyticsUrl);
                }
            }
        }
    }

    private static void trackError(String error, String context) {
        if (!isPerformanceMonitoringEnabledFromJson()) return;

        JSONObject monitoring = config.optJSONObject("monitoring");
        if (monitoring != null && monitoring.optBoolean("trackErrors", false)) {
            logError("\ud83d\udcca Error tracked - " + context + ": " + error);

            sessionData.put("error_" + context, error);
        }
    }

    private static void trackSuccess(int linksFound, long totalTime) {
        if (!isPerformanceMonitoringEnabledFromJson()) return;

        JSONObject monitoring = config.optJSONObject("monitoring");
        if (monitoring != null && monitoring.optBoolean("trackSuccess", false)) {
            logInfo("\ud83d\udcca Success - Links: " + linksFound + ", Time: " + totalTime + "ms");

            sessionData.put("success_links", linksFound);
            sessionData.put("success_time", totalTime);
        }
    }

    private static void sendAnalyticsData(String event, long duration, String analyticsUrl) {
        new Thread(() -> {
            try {
                JSONObject payload = new JSONObject();
                payload.put("event", event);
                payload.put("duration", duration);
                payload.put("timestamp", System.currentTimeMillis());
                payload.put("url", globalUrl);
                payload.put("user_agent", desktopUserAgent);
                payload.put("features_enabled", getEnabledFeaturesCountFromJson());

                logDebug("\ud83d\udce4 Analytics payload: " + payload.toString());

            } catch (Exception e) {
                logError("Error sending analytics", e);
            }
        }).start();
    }

    // === CLASSES INTERNES ===
    private static class AdvancedWebViewClient extends WebViewClient {
        private final int phaseIndex;
        private final JSONObject phaseConfig;
        private boolean actionTaken = false;
        private Handler phaseHandler = new Handler(Looper.getMainLooper());
        private long phaseStartTime = System.currentTimeMillis();
        private String phaseUrl;

        AdvancedWebViewClient(int phaseIndex, JSONObject phaseConfig) {
            this.phaseIndex = phaseIndex;
            this.phaseConfig = phaseConfig;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (finalResultFound || actionTaken) {
                return null;
            }

            String url = request.getUrl().toString();
            String method = request.getMethod();

            logDebug("\ud83d\udd0d [PHASE " + (phaseIndex + 1) + "] Intercepting: " +
                    (url.length() > 80 ? url.substring(0, 80) + "..." : url) +
                    " [" + method + "]");

            // 1. Blocage des publicités
            if (isFeatureEnabledFromJson("adBlocking") || phaseConfig.optBoolean("blockAds", true)) {
                if (isAdUrl(url)) {
                    logDebug("\ud83d\udeab AD BLOCKED: " + (url.length() > 60 ? url.substring(0, 60) + "..." : url));
                    return createEmptyResponse();
                }
            }

            // 2. Blocage des popups
            if (isFeatureEnabledFromJson("popupBlocking") && phaseConfig.optBoolean("blockPopups", true)) {
                if (isPopupUrl(url)) {
                    logDebug("\ud83d\udeab POPUP BLOCKED: " + url);
                    return createEmptyResponse();
                }
            }

            // 3. Interception réseau
            if (isFeatureEnabledFromJson("networkInterception") || phaseConfig.optBoolean("interceptNetwork", true)) {

                // Détection par keyword
                String keyword = phaseConfig.optString("keyword", "");
                if (!keyword.isEmpty()) {
                    if (url.contains(keyword)) {
                        logDebug("\u2705 KEYWORD MATCH: '" + keyword + "' found in URL");
                        handleFoundUrl(url);
                        return createEmptyResponse();
                    }

                    try {
                        URI uri = new URI(url);
                        String query = uri.getQuery();
                        if (query != null && query.contains(keyword)) {
                            logDebug("\u2705 KEYWORD IN QUERY: '" + keyword + "' found in query parameters");
                            handleFoundUrl(url);
                            return createEmptyResponse();
                        }
                    } catch (Exception e) {
                        // Ignorer les erreurs d'analyse d'URI
                    }
                }

                // Détection automatique de vidéos
                if (phaseConfig.optBoolean("autoDetectVideo", false)) {
                    if (isVideoUrl(url)) {
                        logDebug("\ud83c\udfac AUTO-VIDEO DETECTED: " + getVideoType(url));
                        handleFoundUrl(url);
                        return createEmptyResponse();
                    }
                }

                // Pattern URL personnalisé
                String regexPattern = phaseConfig.optString("urlPattern", "");
                if (!regexPattern.isEmpty()) {
                    try {
                        Pattern pattern = Pattern.compile(regexPattern, Pattern.CASE_INSENSITIVE);
                        if (pattern.matcher(url).find()) {
                            logDebug("\ud83d\udd0d REGEX MATCH: URL matches pattern");
                            handleFoundUrl(url);
                            return createEmptyResponse();
                        }
                    } catch (Exception e) {
                        logError("Invalid regex pattern: " + regexPattern, e);
                    }
                }

                // Vérification MIME type
                if (shouldInterceptMimeType(request)) {
                    logDebug("\ud83d\udcc4 INTERCEPTING MIME TYPE: " + getRequestMimeType(request));
                    return createEmptyResponse();
                }
            }

            // 4. Anti-tracking
            if (isFeatureEnabledFromJson("antiTracking") && phaseConfig.optBoolean("blockTrackers", true)) {
                if (isTrackerUrl(url)) {
                    logDebug("\ud83d\udee1\ufe0f TRACKER BLOCKED: " + url);
                    return createEmptyResponse();
                }
            }

            return super.shouldInterceptRequest(view, request);
        }

        private boolean isVideoUrl(String url) {
            if (url == null) return false;

            String lowerUrl = url.toLowerCase();

            String[] videoPatterns = {
                    // Formats de streaming courants
                    ".m3u8", ".mpd", ".mp4", ".ts", ".mkv", ".avi", ".mov", ".webm", ".flv",

                    // Patterns spécialisés streaming
                    "videoplayback", "stream", "video", "hls", "manifest", "playlist",
                    "index.m3u8", "master.m3u8"
            };

            for (String pattern : videoPatterns) {
                if (lowerUrl.contains(pattern)) {
                    return true;
                }
            }

            // Paramètres de flux
            return lowerUrl.contains("m3u8") ||
                    lowerUrl.contains("format=m3u8") ||
                    lowerUrl.contains("type=hls") ||
                    lowerUrl.contains("stream_type=hls");
        }

        private String getVideoType(String url) {
            if (url.contains(".m3u8")) return "HLS";
            if (url.contains(".mpd")) return "DASH";
            if (url.contains(".mp4")) return "MP4";
            if (url.contains(".ts")) return "TS Stream";
            if (url.contains("videoplayback")) return "Google Video";
            if (url.contains("hls")) return "HLS Stream";
            return "Unknown";
        }

        private boolean shouldInterceptMimeType(WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> headers = request.getRequestHeaders();
                if (headers != null && headers.containsKey("Accept")) {
                    String accept = headers.get("Accept");
                    return accept != null && (accept.contains("video/") ||
                            accept.contains("application/vnd.apple.mpegurl"));
                }
            }
            return false;
        }

        private String getRequestMimeType(WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> headers = request.getRequestHeaders();
                return headers != null ? headers.get("Accept") : "Unknown";
            }
            return "Unknown";
        }

        private boolean isTrackerUrl(String url) {
            String[] trackerPatterns = {
                    "google-analytics", "doubleclick", "googlesyndication",
                    "facebook.com/tr", "analytics", "tracking", "pixel",
                    "adsystem", "adservice", "advertising"
            };

            String lowerUrl = url.toLowerCase();
            for (String tracker : trackerPatterns) {
                if (lowerUrl.contains(tracker)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            logDebug("\ud83d\udd17 shouldOverrideUrlLoading called for: " +
                    (url.length() > 80 ? url.substring(0, 80) + "..." : url));

            // Bloquer les publicités
            if (isAdUrl(url)) {
                logDebug("\ud83d\udeab AD REDIRECTION BLOCKED: " +
                        (url.length() > 60 ? url.substring(0, 60) + "..." : url));
                return true; // Bloque la redirection
            }

            // Vérifier la sécurité
            if (!isSecureUrl(url)) {
                logDebug("\u26a0\ufe0f UNSAFE REDIRECTION BLOCKED: " + url);
                return true;
            }

            logDebug("\u2705 Allowing normal navigation");
            return false; // Navigation normale autorisée
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Version API 21+ avec WebResourceRequest
            String url = request.getUrl().toString();

            logDebug("\ud83d\udd17 WebResourceRequest shouldOverride: " + url);

            if (isAdUrl(url)) {
                logDebug("\ud83d\udeab AD BLOCKED (WebResourceRequest)");
                return true;
            }

            if (!isSecureUrl(url)) {
                logDebug("\u26a0\ufe0f UNSAFE BLOCKED (WebResourceRequest)");
                return true;
            }

            return false;
        }
        // Version avancée avec analyse du contenu
        private boolean handleRedirectAnalysis(String url) {
            try {
                URI uri = new URI(url);
                String host = uri.getHost();
                String path = uri.getPath();
                String query = uri.getQuery();

                logDebug("\ud83d\udd0d Redirect analysis - Host: " + host + ", Path: " + path);

                // Liste blanche de domaines
                if (isAllowedRedirectDomain(host)) {
                    logDebug("\u2705 Allowed redirect domain: " + host);
                    return false;
                }

                // Blacklist des patterns suspects
                if (isSuspiciousRedirect(path, query)) {
                    logDebug("\ud83d\udeab Suspicious redirect blocked");
                    return true;
                }

                // Détecter les redirections de vidéos
                if (containsVideoIndicators(path, query)) {
                    logDebug("\ud83c\udfac Video redirect indicators found");
                    // Traiter comme résultat trouvé
                    handleFoundUrl(url);
                    return true; // Ne pas vraiment rediriger
                }

                // Par défaut, bloquer les redirections inconnues
                logDebug("\u2753 Unknown redirect type, blocking");
                return true;

            } catch (Exception e) {
                logError("Error analyzing redirect", e);
                return true; // Bloquer en cas d'erreur
            }
        }

        private boolean isVideoRedirect(String url) {
            String[] videoIndicators = {
                    "m3u8", "mp4", "ts", "hls", "dash", "stream",
                    "videoplayback", "manifest", "playlist", "video",
                    "index.m3u8", "master.m3u8", "media.m3u8"
            };

            String lowerUrl = url.toLowerCase();
            for (String indicator : videoIndicators) {
                if (lowerUrl.contains(indicator)) {
                    return true;
                }
            }

            // Vérifier les paramètres de requête suggérant un contenu vidéo
            return lowerUrl.contains("format=m3u8") ||
                    lowerUrl.contains("type=stream") ||
                    lowerUrl.contains("stream=true") ||
                    lowerUrl.contains("video=true");
        }

        private boolean isRedirectLoop(String url, WebView view) {
            String currentUrl = view.getUrl();
            if (currentUrl == null) return false;

            // Détecter les boucles de redirection
            if (url.equals(currentUrl)) {
                return true;
            }

            // Détecter les URLs très similaires (variations légères)
            if (url.contains(currentUrl) && (url.length() - currentUrl.length()) < 50) {
                return true;
            }

            return false;
        }

        private boolean isAllowedRedirectDomain(String host) {
            if (host == null) return false;

            // Liste des domaines autorisés pour les redirections
            String[] allowedDomains = {
                    "google.com", "youtube.com", "vimeo.com",
                    "facebook.com", "twitter.com", "instagram.com"
            };

            for (String domain : allowedDomains) {
                if (host.endsWith(domain)) {
                    return true;
                }
            }

            return false;
        }

        private boolean isSuspiciousRedirect(String path, String query) {
            if (path == null) path = "";
            if (query == null) query = "";

            String combined = (path + "?" + query).toLowerCase();

            String[] suspiciousPatterns = {
                    "login", "signin", "register", "signup",
                    "payment", "checkout", "purchase", "buy",
                    "account", "password", "creditcard", "paypal",
                    "auth", "oauth", "authorize", "token"
            };

            for (String pattern : suspiciousPatterns) {
                if (combined.contains(pattern)) {
                    return true;
                }
            }

            return false;
        }

        private boolean containsVideoIndicators(String path, String query) {
            String combined = (path + "?" + query).toLowerCase();

            String[] videoPatterns = {
                    "video", "stream", "play", "watch", "embed", "player",
                    "iframe", "src=", "file=", "url=",
                    "m3u8", "mp4", "hls", "dash", "manifest"
            };

            for (String pattern : videoPatterns) {
                if (combined.contains(pattern)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            logDebug("\ud83c\udf10 Loading: " + url);

            if (!isSecureUrl(url)) {
                logWarning("\u26a0\ufe0f Potentially unsafe URL: " + url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (finalResultFound || actionTaken) {
                return;
            }

            long loadTime = System.currentTimeMillis() - phaseStartTime;
            logDebug("\ud83d\udcc4 Page loaded in " + loadTime + "ms: " + url);

            if (isPerformanceMonitoringEnabledFromJson()) {
                trackPerformance("page_load_phase_" + (phaseIndex + 1), loadTime);
            }

            JSONObject security = config.optJSONObject("security");
            if (security != null && security.optBoolean("antiBotDetection", true)) {
                detectAndBypassAntiBot(view);
            }

            processPage(view);
        }

        private void processPage(WebView view) {
            if (phaseConfig.optBoolean("waitForElement", false) &&
                    isFeatureEnabledFromJson("intelligentWaiting")) {

                String selector = phaseConfig.optString("waitElementSelector", "");
                long timeout = phaseConfig.optLong("waitElementTimeout", WAIT_ELEMENT_TIMEOUT);

                waitForElement(view, selector, timeout, () -> executePageActions(view));
            } else {
                executePageActions(view);
            }
        }

        private void waitForElement(WebView view, String selector, long timeout, Runnable callback) {
            if (selector.isEmpty()) {
                callback.run();
                return;
            }

            logDebug("\u23f3 Waiting for element: " + selector);

            String script = "document.querySelector('" + escapeJsString(selector) + "') !== null";
            checkElementExists(view, script, timeout, 0, callback);
        }

        private void checkElementExists(WebView view, String script, long timeout, long elapsed, Runnable callback) {
            if (elapsed >= timeout) {
                logWarning("\u23f0 Element wait timeout");
                callback.run();
                return;
            }

            view.evaluateJavascript(script, result -> {
                if ("true".equals(result)) {
                    logDebug("\u2705 Element found");
                    callback.run();
                } else {
                    phaseHandler.postDelayed(() ->
                            checkElementExists(view, script, timeout, elapsed + 500, callback), 500);
                }
            });
        }

        private void executePageActions(WebView view) {
            if (finalResultFound || actionTaken) {
                return;
            }

            boolean needsClick = phaseConfig.optBoolean("click", false);
            boolean needsHtmlExtract = phaseConfig.optBoolean("needhtmlextract", false);
            boolean scrollToElement = phaseConfig.optBoolean("scrollToElement", false);
            boolean simulateHuman = phaseConfig.optBoolean("simulateHumanBehavior", false);

            long totalDelay = needsClick ? CLICK_DELAY : 0;

            if (simulateHuman && phaseConfig.optBoolean("addRandomDelay", false)) {
                totalDelay += 500 + random.nextInt(2000);
            }

            if (isFeatureEnabledFromJson("domManipulation")) {
                JSONObject jsConfig = config.optJSONObject("javascript");
                if (jsConfig != null && jsConfig.optBoolean("enabled", true)) {
                    injectDomScripts(view);
                }
            }

            if (scrollToElement) {
                String scrollSelector = phaseConfig.optString("scrollSelector", "");
                scrollToElementBySelector(view, scrollSelector);
            }

            if (needsClick) {
                phaseHandler.postDelayed(() -> {
                    if (!finalResultFound && !actionTaken) {
                        performAdvancedClick(view, simulateHuman);
                    }
                }, totalDelay);
            }

            if (needsHtmlExtract) {
                long htmlDelay = totalDelay + (needsClick ? 1000 : 0);
                phaseHandler.postDelayed(() -> {
                    if (!finalResultFound && !actionTaken) {
                        extractHtmlContent(view);
                    }
                }, htmlDelay);
            }
        }

        private void injectDomScripts(WebView view) {
            JSONObject jsConfig = config.optJSONObject("javascript");
            if (jsConfig == null || !jsConfig.optBoolean("allowCustomScripts", true)) {
                return;
            }

            JSONObject customScripts = jsConfig.optJSONObject("customScripts");
            if (customScripts != null) {
                if (isFeatureEnabledFromJson("adBlocking")) {
                    String removeAdsScript = customScripts.optString("removeAds", "");
                    if (!removeAdsScript.isEmpty()) {
                        view.evaluateJavascript(removeAdsScript, null);
                        logDebug("\ud83e\uddf9 Ad removal script executed");
                    }
                }

                if (jsConfig.optBoolean("injectOnLoad", true)) {
                    executeCustomScripts(view, customScripts);
                }
            }
        }

        private void executeCustomScripts(WebView view, JSONObject scripts) {
            Iterator<String> keys = scripts.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!key.equals("removeAds")) {
                    String script = scripts.optString(key, "");
                    if (!script.isEmpty()) {
                        view.evaluateJavascript(script, result ->
                                logDebug("\ud83d\udcdc Custom script '" + key + "' result: " + result));
                    }
                }
            }
        }

        private void scrollToElementBySelector(WebView view, String selector) {
            if (selector.isEmpty()) return;
            selector = escapeJsString(selector);

            JSONObject clickConfig = config.optJSONObject("clickScript");
            boolean smoothScroll = clickConfig != null && clickConfig.optBoolean("scrollToElement", true);

            String scrollScript = "(function() {" +
                    "  var element = document.querySelector('" + selector + "');" +
                    "  if (element) {" +
                    "    element.scrollIntoView({" +
                    "      behavior: '" + (smoothScroll ? "smooth" : "auto") + "'," +
                    "      block: 'center'" +
                    "    });" +
                    "    return 'SCROLLED: ' + element.tagName;" +
                    "  }" +
                    "  return 'NOT_FOUND: " + selector + "';" +
                    "})();";

            view.evaluateJavascript(scrollScript, result ->
                    logDebug("\ud83d\udcdc Scroll result: " + result));
        }

        private void performAdvancedClick(WebView view, boolean simulateHuman) {
            JSONObject clickConfig = config.optJSONObject("clickScript");
            if (clickConfig == null || !clickConfig.optBoolean("enabled", true)) {
                return;
            }

            logDebug("\ud83d\uddb1\ufe0f Executing advanced click simulation...");

            if (simulateHuman && clickConfig.optBoolean("simulateHumanClick", false)) {
                long humanDelay = 100 + random.nextInt(500);
                phaseHandler.postDelayed(() -> executeClickSequence(view), humanDelay);
            } else {
                executeClickSequence(view);
            }
        }

        private void executeClickSequence(WebView view) {
            if (config.optJSONObject("clickScript").optBoolean("useAdvancedScript", true)) {
                view.evaluateJavascript(clickScript, result -> {
                    logDebug("\ud83c\udfaf Click script result: " + result);
                    if (result != null && result.contains("FAILURE")) {
                        tryFallbackSelectors(view, 0);
                    }
                });
            } else {
                tryFallbackSelectors(view, 0);
            }
        }

        private void tryFallbackSelectors(WebView view, int attemptIndex) {
            JSONObject clickConfig = config.optJSONObject("clickScript");
            JSONArray fallbackSelectors = clickConfig.optJSONArray("fallbackSelectors");

            if (fallbackSelectors != null && attemptIndex < fallbackSelectors.length()) {
                String selector = fallbackSelectors.optString(attemptIndex);
                String clickScript = createClickScript(selector);

                view.evaluateJavascript(clickScript, result -> {
                    logDebug("\ud83c\udfaf Fallback " + (attemptIndex + 1) + ": " + result);

                    if (result != null && result.contains("FAILURE") &&
                            attemptIndex < fallbackSelectors.length() - 1) {

                        long interval = clickConfig.optLong("attemptInterval", 1000);
                        phaseHandler.postDelayed(() ->
                                tryFallbackSelectors(view, attemptIndex + 1), interval);
                    }
                });
            } else {
                logWarning("\u26a0\ufe0f All fallback selectors failed");
            }
        }

        private String escapeJsString(String value) {
            return value.replace("\\", "\\\\").replace("'", "\\'");
        }

        private String createClickScript(String selector) {
            selector = escapeJsString(selector);
            return "(function() {" +
                    "  try {" +
                    "    var element = document.querySelector('" + selector + "');" +
                    "    if (element) {" +
                    "      element.click();" +
                    "      return 'SUCCESS: Clicked " + selector + "';" +
                    "    }" +
                    "    return 'FAILURE: Element not found - " + selector + "';" +
                    "  } catch (e) {" +
                    "    return 'ERROR: ' + e.message;" +
                    "  }" +
                    "})();";
        }

        private void extractHtmlContent(WebView view) {
            logDebug("\ud83d\udcd1 Starting HTML extraction...");

            view.evaluateJavascript("(function(){return document.documentElement.outerHTML})();", html -> {
                if (html != null && !html.equals("null") && html.length() > 2) {
                    String unescapedHtml = unescapeHtml(html);
                    processExtractedHtml(unescapedHtml);
                } else {
                    logError("\u274c HTML extraction failed - empty result");
                    tryAlternativeExtraction(view);
                }
            });
        }

        private String unescapeHtml(String html) {
            return html.substring(1, html.length() - 1)
                    .replace("\\u003C", "<")
                    .replace("\\u003E", ">")
                    .replace("\\\"", "\"")
                    .replace("\\n", "\n")
                    .replace("\\r", "\r")
                    .replace("\\t", "\t")
                    .replace("\\/", "/");
        }

        private void processExtractedHtml(String html) {
            String regexPattern = phaseConfig.optString("regexhtml", "");
            logDebug("\ud83d\udd04 HTML extraction result length: " + html.length());

            if (!regexPattern.isEmpty()) {
                String extractedUrl = applyRegex(html, regexPattern, "HTML Extraction");
                if (!extractedUrl.isEmpty()) {
                    handleFoundUrl(extractedUrl);
                    return;
                }
            }

            tryAlternativeHtmlExtraction(html);
        }

        private void tryAlternativeExtraction(WebView view) {
            logDebug("\ud83d\udd04 Trying alternative extraction methods...");

            view.evaluateJavascript("document.body.innerHTML", bodyHtml -> {
                logDebug("\ud83d\udd04 Body HTML length: " + (bodyHtml != null ? bodyHtml.length() : 0) + " chars");
                if (bodyHtml != null && !bodyHtml.equals("null")) {
                    String unescapedBodyHtml = unescapeHtml(bodyHtml);
                    tryAlternativeHtmlExtraction(unescapedBodyHtml);
                }
            });
        }

        private void tryAlternativeHtmlExtraction(String html) {
            JSONObject regex = config.optJSONObject("regex");
            if (regex == null) return;

            String videoUrlPattern = regex.optString("videoUrlExtraction", "");
            if (!videoUrlPattern.isEmpty()) {
                String extractedUrl = applyRegex(html, videoUrlPattern, "Video URL Extraction");
                if (!extractedUrl.isEmpty()) {
                    handleFoundUrl(extractedUrl);
                    return;
                }
            }

            String jsonPattern = regex.optString("jsonExtraction", "");
            if (!jsonPattern.isEmpty()) {
                List<String> jsonStrings = extractAllMatches(html, jsonPattern);
                for (String jsonData : jsonStrings) {
                    if (parseJsonForUrls(jsonData)) {
                        return;
                    }
                }
            }

            String iframePattern = regex.optString("iframeExtraction", "");
            if (!iframePattern.isEmpty()) {
                String iframeUrl = applyRegex(html, iframePattern, "Iframe Extraction");
                if (!iframeUrl.isEmpty()) {
                    handleFoundUrl(iframeUrl);
                    return;
                }
            }

            logWarning("\u26a0\ufe0f No URLs found with any extraction method");
        }

        private List<String> extractAllMatches(String text, String pattern) {
            List<String> matches = new ArrayList<>();

            try {
                Pattern regex = Pattern.compile(pattern, Pattern.DOTALL);
                Matcher matcher = regex.matcher(text);

                while (matcher.find()) {
                    matches.add(matcher.group(1));
                }
            } catch (Exception e) {
                logError("Error extracting all matches", e);
            }

            return matches;
        }

        private boolean parseJsonForUrls(String jsonData) {
            try {
                JSONObject json = new JSONObject(jsonData);

                String[] commonFields = {"file", "url", "src", "source", "stream", "video", "hls", "m3u8"};

                for (String field : commonFields) {
                    if (json.has(field)) {
                        String url = json.optString(field);
                        if (isValidVideoUrl(url)) {
                            handleFoundUrl(url);
                            return true;
                        }
                    }
                }

                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = json.get(key);
                    if (value instanceof JSONObject) {
                        if (parseJsonForUrls(value.toString())) {
                            return true;
                        }
                    }
                }

            } catch (Exception e) {
                logDebug("JSON parsing failed: " + e.getMessage());
            }

            return false;
        }

        private void handleFoundUrl(String url) {
            if (actionTaken || finalResultFound) {
                logDebug("\u26a0\ufe0f handleFoundUrl ignor\u00e9 (actionTaken=" + actionTaken +
                        ", finalResultFound=" + finalResultFound + ")");
                return;
            }

            logDebug("\ud83c\udfaf URL d\u00e9couverte: " + (url.length() > 100 ? url.substring(0, 100) + "..." : url));

            // Traiter l'URL
            String processedUrl = processFoundUrl(url);
            logDebug("\ud83d\udd04 URL apr\u00e8s nettoyage: " + (processedUrl.length() > 100 ? processedUrl.substring(0, 100) + "..." : processedUrl));

            // Vérifier les doublons
            synchronized (networkModels) {
                for (IxvaRiaSupportedHostsModel model : networkModels) {
                    if (model.getUrl() != null && model.getUrl().equals(processedUrl)) {
                        logDebug("\u26a0\ufe0f URL d\u00e9j\u00e0 dans les mod\u00e8les, ignor\u00e9e");
                        return;
                    }
                }
            }

            if (phaseConfig.optBoolean("needTransformation", false)) {
                processedUrl = applyUrlTransformation(processedUrl, phaseConfig);
                logDebug("\ud83d\udd04 URL apr\u00e8s transformation: " + processedUrl);
            }

            // Valider l'URL
            if (!validateFoundUrl(processedUrl)) {
                logWarning("\u274c URL validation \u00e9chou\u00e9e: " + processedUrl);
                // Log détaillé de la cause
                if (!isValidVideoUrl(processedUrl)) {
                    logError("\u274c isValidVideoUrl=false pour: " + processedUrl);
                }
                if (!isSecureUrl(processedUrl)) {
                    logError("\u274c isSecureUrl=false pour: " + processedUrl);
                }
                actionTaken = true;
                phaseHandler.post(() -> {
                    if (!finalResultFound && currentPhaseIndex == phaseIndex) {
                        handlePhaseFailure(phaseIndex, phaseConfig, phaseUrl);
                    }
                });
                return;
            }

            // Mettre en cache
            urlCache.put(processedUrl, System.currentTimeMillis());

            // Sauvegarder dans les variables si nécessaire
            saveUrlToVariable(processedUrl);

            // IMPORTANT: Marquer l'action comme prise AVANT de continuer
            actionTaken = true;

            if (isPerformanceMonitoringEnabledFromJson()) {
                long phaseTime = System.currentTimeMillis() - phaseStartTime;
                trackPerformance("phase_" + (phaseIndex + 1) + "_complete", phaseTime);
            }

            // Transition de phase avec l'URL validée
            executePhaseTransition(processedUrl);
        }

        private String processFoundUrl(String url) {
            String processedUrl = url;

            if (phaseConfig.optBoolean("cleanurl", false)) {
                String regexClean = phaseConfig.optString("regexclean", "");
                if (!regexClean.isEmpty()) {
                    String cleaned = applyRegex(processedUrl, regexClean, "URL Cleaning");
                    if (!cleaned.isEmpty()) {
                        processedUrl = cleaned;
                        logDebug("\ud83e\uddf9 URL nettoy\u00e9e: " + processedUrl);
                    }
                }
            }

            if (phaseConfig.optBoolean("needformatedurl", false)) {
                processedUrl = decodeUrl(processedUrl);
                logDebug("\ud83d\udd13 URL d\u00e9cod\u00e9e: " + processedUrl);
            }

            return processedUrl;
        }

        private boolean validateFoundUrl(String url) {
            // Vérification basique
            if (url == null || url.isEmpty()) {
                logDebug("\u274c URL nulle ou vide");
                return false;
            }

            // Vérifier la longueur minimale
            if (phaseConfig.optBoolean("validateResponse", false)) {
                int expectedSize = phaseConfig.optInt("expectedResponseSize", 10);
                if (url.length() < expectedSize) {
                    logDebug("\u274c URL trop courte: " + url.length() + " < " + expectedSize);
                    return false;
                }
            }

            // Vérifier si c'est une URL vidéo valide
            if (!isValidVideoUrl(url)) {
                logDebug("\u274c URL syntaxiquement invalide");
                return false;
            }

            // Vérifier la sécurité
            if (!isSecureUrl(url)) {
                logDebug("\u274c \u00c9chec v\u00e9rification s\u00e9curit\u00e9");
                return false;
            }

            // Vérifier si ce n'est pas une publicité
            if (isAdUrl(url)) {
                logDebug("\u274c URL identifi\u00e9e comme publicit\u00e9");
                return false;
            }

            // Vérifier si ce n'est pas une popup
            if (isPopupUrl(url)) {
                logDebug("\u274c URL identifi\u00e9e comme popup");
                return false;
            }

            // Vérification pattern personnalisé
            String requiredPattern = phaseConfig.optString("requiredPattern", "");
            if (!requiredPattern.isEmpty() && !url.matches(requiredPattern)) {
                logDebug("\u274c Ne correspond pas au pattern requis: " + requiredPattern);
                return false;
            }

            logDebug("\u2705 URL valid\u00e9e avec succ\u00e8s");
            return true;
        }

        private void saveUrlToVariable(String url) {
            if (phaseConfig.optBoolean("saveToVariable", false)) {
                String varName = phaseConfig.optString("variableName", "");
                if (!varName.isEmpty()) {
                    phaseVariables.put(varName, url);
                    logDebug("\ud83d\udcbe Variable sauvegard\u00e9e: " + varName + " = " + url);

                    if (isFeatureEnabledFromJson("sessionPersistence")) {
                        sessionData.put("var_" + varName, url);
                        logDebug("\ud83d\udcbe Variable persist\u00e9e dans session: " + varName);
                    }
                }
            }
        }

        private void executePhaseTransition(String url) {
            logDebug("\ud83d\udd04 Transition de phase pour URL: " + url);

            if (phaseConfig.optBoolean("passphasenext", false)) {
                logDebug("\u27a1\ufe0f Passage \u00e0 la phase suivante avec URL: " + url);

                // Transition vers la phase suivante
                long transitionDelay = phaseConfig.optLong("transitionDelay", 0);
                if (transitionDelay > 0) {
                    phaseHandler.postDelayed(() ->
                                    executePhase(phaseIndex + 1, url),
                            transitionDelay);
                } else {
                    phaseHandler.post(() -> executePhase(phaseIndex + 1, url));
                }
            } else {
                // C'est la phase finale - traiter comme résultat
                logDebug("\ud83c\udfc1 Phase finale compl\u00e9t\u00e9e avec URL: " + url);
                finalResultFound = true;

                // Traiter le réseau pour finaliser
                phaseHandler.post(() -> {
                    // Ajouter l'URL finale aux modèles
                    if (phaseConfig.optBoolean("isDirectLink", false)) {
                        logDebug("\ud83d\udd17 Traitement comme lien direct");
                        processDirectLink(url);
                    } else {
                        logDebug("\ud83d\udce6 Ajout comme URL ma\u00eetre et parsing M3U8");
                        addMasterUrlToResults(url);

                        // Parser M3U8 si nécessaire
                        if (isFeatureEnabledFromJson("m3u8Parsing") &&
                                phaseConfig.optBoolean("parseM3u8", true)) {
                            fetchAndParseM3u8(url);
                        } else {
                            logDebug("\u23ed\ufe0f Parsing M3U8 d\u00e9sactiv\u00e9, traitement direct");
                            processNetworkResults();
                        }
                    }
                });
            }
        }

        private WebResourceResponse createEmptyResponse() {
            return new WebResourceResponse("text/plain", "UTF-8", null);
        }
    }

    private static class PerformanceWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (isPerformanceMonitoringEnabledFromJson() && newProgress == 100) {
                logDebug("\ud83d\udcca Page loading completed: " + newProgress + "%");
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (isLoggingEnabledFromJson()) {
                logDebug("\ud83d\udda5\ufe0f Console: " + consoleMessage.message());
            }
            return super.onConsoleMessage(consoleMessage);
        }
    }

    private static void generatePerformanceReport() {
        try {
            JSONObject report = new JSONObject();
            report.put("total_time", System.currentTimeMillis() - startTime);
            report.put("phases_executed", currentPhaseIndex + 1);
            report.put("links_found", networkModels.size());
            report.put("features_used", getUsedFeaturesCount());
            report.put("memory_usage", getMemoryUsage());

            logInfo("\ud83d\udcc8 Performance Report: " + report.toString());

        } catch (Exception e) {
            logError("Error generating performance report", e);
        }
    }

    private static void optimizeMemoryUsage() {
        JSONObject performance = config.optJSONObject("performance");
        if (performance == null || !performance.optBoolean("optimizeMemory", true)) {
            return;
        }

        try {
            if (sessionData.size() > 50) {
                sessionData.clear();
                logDebug("\ud83e\uddf9 Session data cleared for memory optimization");
            }

            if (phaseVariables.size() > 20) {
                phaseVariables.clear();
                logDebug("\ud83e\uddf9 Phase variables cleared for memory optimization");
            }

            System.gc();

        } catch (Exception e) {
            logError("Error during memory optimization", e);
        }
    }

    private static long getMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }

    private static int getEnabledFeaturesCountFromJson() {
        int count = 0;
        if (isFeatureEnabledFromJson("networkInterception")) count++;
        if (isFeatureEnabledFromJson("adBlocking")) count++;
        if (isFeatureEnabledFromJson("popupBlocking")) count++;
        if (isFeatureEnabledFromJson("intelligentWaiting")) count++;
        if (isFeatureEnabledFromJson("domManipulation")) count++;
        if (isFeatureEnabledFromJson("m3u8Parsing")) count++;
        if (isFeatureEnabledFromJson("qualityDetection")) count++;
        if (isFeatureEnabledFromJson("cacheControl")) count++;
        if (isFeatureEnabledFromJson("headerCustomization")) count++;
        if (isFeatureEnabledFromJson("cookieManagement")) count++;
        if (isFeatureEnabledFromJson("sessionPersistence")) count++;
        if (isFeatureEnabledFromJson("metadataExtraction")) count++;
        if (isFeatureEnabledFromJson("multiWebView")) count++;
        if (isFeatureEnabledFromJson("parallelProcessing")) count++;
        if (isFeatureEnabledFromJson("redirectBlocking")) count++;
        if (isPerformanceMonitoringEnabledFromJson()) count++;
        return count;
    }

    private static int getUsedFeaturesCount() {
        return getEnabledFeaturesCountFromJson();
    }

    private static void logDebug(String message) {
        if (isLoggingEnabledFromJson()) {
            Log.d(TAG, message);
        }
    }

    private static void logError(String message) {
        if (isLoggingEnabledFromJson()) {
            Log.e(TAG, message);
        }
    }

    private static void logError(String message, Throwable throwable) {
        if (isLoggingEnabledFromJson()) {
            Log.e(TAG, message, throwable);
        }
    }

    private static void logInfo(String message) {
        if (isLoggingEnabledFromJson()) {
            Log.i(TAG, message);
        }
    }

    private static void logWarning(String message) {
        if (isLoggingEnabledFromJson()) {
            Log.w(TAG, message);
        }
    }
}
