package com.ixvaria.easyplexsupportedhosts.Sites;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvaria.easyplexsupportedhosts.IxvaRiaSupportedHosts;
import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel;
import com.ixvaria.easyplexsupportedhosts.Utils.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tous les paramètres sont lus depuis le JSON urlsite
 */
public class faselserverremotefinal {

// ========== PROPRIÉTÉS GLOBALES (DÉCLARATIONS SEULEMENT) ==========
    private static WebView activeWebView;
    private static Context globalContext;
    private static String globalUrl;
    private static String globalReferer;
    private static IxvaRiaSupportedHosts.OnTaskCompleted globalCallback;
    private static String lastExtractedUrl = ""; // Dernière URL extraite avec succès

    // Liste des domaines extraits du tableau var test_doms
    private static List<String> extractedDomains = new ArrayList<>();
    
    // Résultats
    private static ArrayList<IxvaRiaSupportedHostsModel> networkModels = new ArrayList<>();
    private static Map<String, String> phaseVariables = new ConcurrentHashMap<>();
    private static Map<String, Object> sessionData = new ConcurrentHashMap<>();
    
    // État du processus
    private static List<JSONObject> multiPhaseSteps = new ArrayList<>();
    private static boolean isProcessing = false;
    private static long startTime = 0;
    private static boolean finalResultFound = false;
    private static int currentPhaseIndex = 0;
    private static int currentRetryCount = 0;
    private static Handler timeoutHandler;
    private static Random random = new Random();
    
    // Configuration JSON (SEULE source de configuration)
    private static JSONObject config;
    
    // Variables de configuration, renseignées depuis le JSON
    private static long NETWORK_CAPTURE_TIME;
    private static long CLICK_DELAY;
    private static long PHASE_TIMEOUT;
    private static long WAIT_ELEMENT_TIMEOUT;
    private static long ANIMATION_WAIT_TIME;
    
    // Configuration avancée
    private static String desktopUserAgent;
    private static String mobileUserAgent;
    private static String tabletUserAgent;
    private static String clickScript;
    private static String TAG;

    /**
     * Point d'entrée principal
     */
    public static void fetch(String url, String sitepattern, String referer, String enabled,
                           String urlsite, String useragent, IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted, Context context) {
        
        globalUrl = url;
        globalReferer = referer;
        globalContext = context;
        globalCallback = onTaskCompleted;
        
        loadConfigurationFromString(urlsite, () -> {
            if (validateConfiguration()) {
                startProcessWithConfig();
            } else {
                logError("❌ Configuration invalide");
                onTaskCompleted.onError();
            }
        });
    }

    /**
     * Charge la configuration depuis une string JSON
     */
    private static void loadConfigurationFromString(String configString, Runnable onComplete) {
        new Thread(() -> {
            try {
                config = new JSONObject(configString);
                loadAllSettingsFromJson();
                logDebug("✅ Configuration chargée avec succès depuis JSON");
                
            } catch (Exception e) {
                // Fallback minimal
                config = new JSONObject();
                multiPhaseSteps.clear();
                logError("❌ Erreur lors du parsing de la configuration", e);
                setMinimalDefaultConfiguration();
            }
            
            new Handler(Looper.getMainLooper()).post(onComplete);
        }).start();
    }
    
    /**
     * Charge TOUS les paramètres depuis le JSON
     */
    private static void loadAllSettingsFromJson() {
        // Timeouts (valeurs par défaut si absents du JSON)
        JSONObject timeouts = config.optJSONObject("timeouts");
        if (timeouts != null) {
            NETWORK_CAPTURE_TIME = timeouts.optLong("networkCaptureTime", 30000);
            CLICK_DELAY = timeouts.optLong("clickDelay", 1500);
            PHASE_TIMEOUT = timeouts.optLong("phaseTimeout", 20000);
            WAIT_ELEMENT_TIMEOUT = timeouts.optLong("waitElementTimeout", 10000);
            ANIMATION_WAIT_TIME = timeouts.optLong("animationWaitTime", 3000);
        } else {
            // Si pas de section timeouts, utilise les valeurs par défaut
            NETWORK_CAPTURE_TIME = 30000;
            CLICK_DELAY = 1500;
            PHASE_TIMEOUT = 20000;
            WAIT_ELEMENT_TIMEOUT = 10000;
            ANIMATION_WAIT_TIME = 3000;
        }
        
        // User Agents (valeurs par défaut si absents du JSON)
        JSONObject userAgents = config.optJSONObject("userAgents");
        if (userAgents != null) {
            desktopUserAgent = userAgents.optString("desktop", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36");
            mobileUserAgent = userAgents.optString("mobile", "Mozilla/5.0 (Linux; Android 10; SM-G973F) AppleWebKit/537.36");
            tabletUserAgent = userAgents.optString("tablet", "Mozilla/5.0 (Linux; Android 10; SM-T870) AppleWebKit/537.36");
            
            // Gestion User Agent personnalisé
            if (userAgents.optBoolean("randomize", false)) {
                randomizeUserAgent();
            }
            if (userAgents.optBoolean("useCustom", false)) {
                String customUA = userAgents.optString("custom", "");
                if (!customUA.isEmpty()) {
                    desktopUserAgent = customUA;
                }
            }
        } else {
            // Si pas de section userAgents, utilise les valeurs par défaut
            desktopUserAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36";
            mobileUserAgent = "Mozilla/5.0 (Linux; Android 10; SM-G973F) AppleWebKit/537.36";
            tabletUserAgent = "Mozilla/5.0 (Linux; Android 10; SM-T870) AppleWebKit/537.36";
        }
        
        // Script de clic (valeur par défaut si absent du JSON)
        JSONObject clickScriptConfig = config.optJSONObject("clickScript");
        if (clickScriptConfig != null && clickScriptConfig.optBoolean("enabled", true)) {
            clickScript = clickScriptConfig.optString("script", getDefaultClickScript());
        } else {
            clickScript = getDefaultClickScript();
        }
        
        // Tags de logging (valeur par défaut si absent du JSON)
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
        
        // Configuration multi-phases
        loadMultiPhaseSettings();
    }

    /**
     * Configuration minimale par défaut (en cas d'erreur JSON)
     */
    private static void setMinimalDefaultConfiguration() {
        // Timeouts de base
        NETWORK_CAPTURE_TIME = 30000;
        CLICK_DELAY = 1500;
        PHASE_TIMEOUT = 20000;
        WAIT_ELEMENT_TIMEOUT = 10000;
        ANIMATION_WAIT_TIME = 3000;
        
        // Configuration avancée de base
        desktopUserAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36";
        clickScript = getDefaultClickScript();
        TAG = "AdvancedHostManager";
    }
    
    /**
     * Charge la configuration multi-phases
     */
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
    
    /**
     * Script de clic par défaut avancé
     */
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
    
    /**
     * Randomise le User Agent depuis une liste
     */
    private static void randomizeUserAgent() {
        String[] agents = {
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36",
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
        };
        desktopUserAgent = agents[random.nextInt(agents.length)];
    }
    
    /**
     * Vérifie si une fonctionnalité est activée dans le JSON
     */
    private static boolean isFeatureEnabledFromJson(String featureName) {
        JSONObject features = config.optJSONObject("features");
        if (features == null) return false;
        return features.optBoolean(featureName, false);
    }
    
    /**
     * Vérifie si le logging est activé dans le JSON
     */
    private static boolean isLoggingEnabledFromJson() {
        JSONObject logging = config.optJSONObject("logging");
        if (logging == null) return true;
        return logging.optBoolean("enabled", true);
    }
    
    /**
     * Vérifie si le monitoring de performance est activé dans le JSON
     */
    private static boolean isPerformanceMonitoringEnabledFromJson() {
        JSONObject monitoring = config.optJSONObject("monitoring");
        if (monitoring == null) return false;
        return monitoring.optBoolean("trackPerformance", false);
    }
    
    /**
     * Valide la configuration JSON
     */
    private static boolean validateConfiguration() {
        JSONObject validation = config.optJSONObject("validation");
        if (validation == null || !validation.optBoolean("enabled", true)) {
            return true;
        }
        
        boolean isValid = true;
        boolean strictMode = validation.optBoolean("strictMode", false);
        
        // Validation des phases
        if (validation.optBoolean("validatePhases", true)) {
            for (int i = 0; i < multiPhaseSteps.size(); i++) {
                JSONObject phase = multiPhaseSteps.get(i);
                if (!validatePhase(phase, i)) {
                    isValid = false;
                    if (strictMode) break;
                }
            }
        }
        
        // Validation des URLs
        if (validation.optBoolean("validateUrls", true)) {
            if (!isValidUrl(globalUrl)) {
                logError("URL globale invalide: " + globalUrl);
                isValid = false;
            }
        }
        
        return isValid;
    }
    
    /**
     * Valide une phase individuelle
     */
    private static boolean validatePhase(JSONObject phase, int index) {
        if (phase == null) {
            logError("Phase " + index + " est null");
            return false;
        }
        
        String keyword = phase.optString("keyword", "");
        if (keyword.isEmpty()) {
            logWarning("Phase " + index + " n'a pas de keyword défini");
        }
        
        // Validation de la regex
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
    
    /**
     * Valide une URL
     */
    private static boolean isValidUrl(String url) {
        return url != null && !url.isEmpty() && 
               (url.startsWith("http://") || url.startsWith("https://"));
    }
    
    /**
     * Valide une expression régulière
     */
    private static boolean isValidRegex(String regex) {
        try {
            Pattern.compile(regex);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Démarre le processus avec la configuration JSON
     */
    private static void startProcessWithConfig() {
        // Réinitialisation de l'état
        resetState();
        startTime = System.currentTimeMillis();
        
        // Log de début si activé dans le JSON
        logDebug("🚀 Démarrage du processus avec configuration JSON avancée");
        logDebug("📊 Features activées: " + getEnabledFeaturesCountFromJson());

        // Configuration du timeout global avec la configuration JSON
        setupGlobalTimeout();
        
        // Tracking de performance si activé dans le JSON
        if (isPerformanceMonitoringEnabledFromJson()) {
            trackPerformance("process_start", 0);
        }
        
        // Démarrage du processus
        if (!multiPhaseSteps.isEmpty()) {
            logDebug("▶️ Démarrage processus multi-phases (" + multiPhaseSteps.size() + " phases)");
            executePhase(0, globalUrl);
        } else {
            logDebug("⚠️ Aucune phase configurée, traitement direct");
            processNetworkResults();
        }
    }

    /**
     * Remise à zéro de l'état
     */
    private static void resetState() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        
        cleanupWebView();
        
        networkModels.clear();
        
        // La persistance de session configurée dans le JSON
        JSONObject features = config.optJSONObject("features");
        boolean enableSessionPersistence = features != null && features.optBoolean("sessionPersistence", false);
        
        if (!enableSessionPersistence) {
            phaseVariables.clear();
            sessionData.clear();
        }
        
        isProcessing = false;
        finalResultFound = false;
        currentPhaseIndex = 0;
        currentRetryCount = 0;
        lastExtractedUrl = ""; // Remise à zéro de l'URL extraite
        
        // Optimisation mémoire si activée dans le JSON
        JSONObject performance = config.optJSONObject("performance");
        if (performance != null && performance.optBoolean("optimizeMemory", true)) {
            optimizeMemoryUsage();
        }
    }

    /**
     * Configure le timeout global depuis le JSON
     */
    private static void setupGlobalTimeout() {
        timeoutHandler = new Handler(Looper.getMainLooper());
        
        timeoutHandler.postDelayed(() -> {
            if (!finalResultFound) {
                logError("⏰ Timeout global atteint (" + NETWORK_CAPTURE_TIME + "ms)");
                handleGlobalTimeout();
            }
        }, NETWORK_CAPTURE_TIME);
    }

    /**
     * Gère le timeout global
     */
    private static void handleGlobalTimeout() {
        if (isPerformanceMonitoringEnabledFromJson()) {
            trackError("global_timeout", "Process exceeded maximum time limit");
        }
        processNetworkResults();
    }

    /**
     * Exécute une phase avec configuration JSON complète
     */
    private static void executePhase(int phaseIndex, String urlToLoad) {
        if (finalResultFound || phaseIndex >= multiPhaseSteps.size()) {
            if (phaseIndex >= multiPhaseSteps.size()) {
                logDebug("🏁 Toutes les phases terminées");
            }
            processNetworkResults();
            return;
        }

        currentPhaseIndex = phaseIndex;
        currentRetryCount = 0;
        JSONObject phaseConfig = multiPhaseSteps.get(phaseIndex);
        
        if (!phaseConfig.optBoolean("enabled", true)) {
            logDebug("⏭️ Phase " + (phaseIndex + 1) + " désactivée");
            executePhase(phaseIndex + 1, urlToLoad);
            return;
        }

        // Vérification des conditions si configurées dans le JSON
        if (!evaluatePhaseConditions(phaseConfig)) {
            logDebug("❌ Conditions non remplies pour la phase " + (phaseIndex + 1));
            handlePhaseSkip(phaseIndex, urlToLoad);
            return;
        }

        // Traitement de l'URL avec variables depuis le JSON
        String phaseUrl = processPhaseUrl(phaseConfig, urlToLoad);
        
        logDebug("▶️ [PHASE " + (phaseIndex + 1) + "] " + phaseConfig.optString("description", "Phase sans description"));
        logDebug("   📍 URL: " + (phaseUrl.length() > 100 ? phaseUrl.substring(0, 100) + "..." : phaseUrl));
        
        // Tracking si activé dans le JSON
        if (isPerformanceMonitoringEnabledFromJson()) {
            trackPerformance("phase_" + (phaseIndex + 1) + "_start", System.currentTimeMillis() - startTime);
        }
        
        executePhaseWithWebView(phaseIndex, phaseConfig, phaseUrl);
    }

    /**
     * Évalue les conditions d'une phase depuis le JSON
     */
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

    /**
     * Évalue une condition spécifique
     */
    private static boolean evaluateCondition(String condition) {
        try {
            // hasVariable:variableName
            if (condition.startsWith("hasVariable:")) {
                String varName = condition.substring("hasVariable:".length()).trim();
                return phaseVariables.containsKey(varName);
            }
            
            // variableEquals:variableName=value
            if (condition.startsWith("variableEquals:")) {
                String[] parts = condition.substring("variableEquals:".length()).split("=", 2);
                if (parts.length == 2) {
                    String varName = parts[0].trim();
                    String expectedValue = parts[1].trim();
                    return expectedValue.equals(phaseVariables.get(varName));
                }
            }
            
            // urlContains:text
            if (condition.startsWith("urlContains:")) {
                String searchText = condition.substring("urlContains:".length()).trim();
                return globalUrl.contains(searchText);
            }
            
            return true; // Condition non reconnue = autorisé
            
        } catch (Exception e) {
            logError("Erreur évaluation condition: " + condition, e);
            return false;
        }
    }

    /**
     * Traite l'URL d'une phase depuis le JSON
     */
    private static String processPhaseUrl(JSONObject phaseConfig, String urlToLoad) {
        if (phaseConfig.optBoolean("useVariable", false)) {
            String varName = phaseConfig.optString("variableToUse", "");
            if (!varName.isEmpty() && phaseVariables.containsKey(varName)) {
                String varValue = phaseVariables.get(varName);
                logDebug("   🔄 Utilisation variable: " + varName + " = " + varValue);
                return varValue;
            }
        }
        return urlToLoad;
    }

    /**
     * Gère le saut d'une phase depuis le JSON
     */
    private static void handlePhaseSkip(int phaseIndex, String urlToLoad) {
        JSONObject phaseConfig = multiPhaseSteps.get(phaseIndex);
        String fallbackPhase = phaseConfig.optString("fallbackPhase", "");
        
        if (!fallbackPhase.isEmpty()) {
            executeFallbackPhase(fallbackPhase, urlToLoad);
        } else {
            executePhase(phaseIndex + 1, urlToLoad);
        }
    }

    /**
     * Exécute une phase dans la WebView avec toute la configuration JSON
     */
    private static void executePhaseWithWebView(int phaseIndex, JSONObject phaseConfig, String urlToLoad) {
        cleanupWebView();
        
        activeWebView = new WebView(globalContext);
        configureWebView(activeWebView, phaseConfig);
        
        // User-Agent spécifique à la phase si spécifié
        if (phaseConfig.optBoolean("enablePhaseUserAgent", false)) {
            String phaseUA = phaseConfig.optString("phaseUserAgent", "");
            if (!phaseUA.isEmpty()) {
                activeWebView.getSettings().setUserAgentString(phaseUA);
                logDebug("🌐 Phase UA set: " + phaseUA);
            }
        }
        
        // Configuration Layout depuis le JSON
        int webViewWidth = phaseConfig.optInt("webViewWidth", 480);
        int webViewHeight = phaseConfig.optInt("webViewHeight", 854);
        
        activeWebView.measure(
            View.MeasureSpec.makeMeasureSpec(webViewWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(webViewHeight, View.MeasureSpec.EXACTLY)
        );
        activeWebView.layout(0, 0, webViewWidth, webViewHeight);
        logDebug("📐 WebView layout set: " + webViewWidth + "x" + webViewHeight);
        
        // Configuration cookies si spécifiée
        if (phaseConfig.optBoolean("enablePhaseCookies", false)) {
            JSONObject phaseCookies = phaseConfig.optJSONObject("phaseCookies");
            if (phaseCookies != null) {
                injectPhaseCookies(activeWebView, urlToLoad, phaseCookies);
            }
        }
        
        AdvancedWebViewClient webViewClient = new AdvancedWebViewClient(phaseIndex, phaseConfig);
        activeWebView.setWebViewClient(webViewClient);
        
        // Interface JavaScript pour la manipulation DOM si activée dans le JSON
        if (isFeatureEnabledFromJson("domManipulation")) {
            JavaScriptInterface jsInterface = new JavaScriptInterface(phaseIndex, phaseConfig, webViewClient);
            activeWebView.addJavascriptInterface(jsInterface, "Android");
            logDebug("📲 JavaScript interface added for M3U8 interception");
        }
        
        // Monitoring de performance si activé dans le JSON
        if (isPerformanceMonitoringEnabledFromJson()) {
            activeWebView.setWebChromeClient(new PerformanceWebChromeClient());
        }
        
        // Timeout spécifique à la phase depuis le JSON
        setupPhaseTimeout(phaseIndex, phaseConfig, urlToLoad);
        
        // Application des manipulations d'URL si activées pour la phase
        String finalUrl = urlToLoad;
        if (phaseConfig.optBoolean("enableUrlParamManipulation", false)) {
            finalUrl = applyUrlParamManipulation(urlToLoad, phaseConfig);
        }
        
        // Emploi des headers spécifiques à la phase si needHeader=true
        Map<String, String> headers;
        if (phaseConfig.optBoolean("needHeader", false)) {
            headers = createPhaseSpecificHeaders(phaseConfig);
            logDebug("📝 [PHASE " + (phaseIndex + 1) + "] Using phase-specific headers for main URL");
        } else {
            headers = createHeaders(phaseConfig);
        }
        activeWebView.loadUrl(finalUrl, headers);
    }
    
    /**
     * Injection de cookies spécifiques à la phase
     */
    private static void injectPhaseCookies(WebView webView, String url, JSONObject cookies) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }
            
            String domain = extractDomainFromUrl(url);
            Iterator<String> keys = cookies.keys();
            
            while (keys.hasNext()) {
                String name = keys.next();
                String value = cookies.optString(name);
                String cookieString = name + "=" + value + "; Domain=" + domain + "; Path=/";
                
                cookieManager.setCookie(url, cookieString);
                logDebug("🍪 Cookie injected: " + name + " for " + domain);
            }
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            }
            
        } catch (Exception e) {
            logError("❌ Cookie injection failed", e);
        }
    }
    
    /**
     * Extrait le domaine depuis une URL
     */
    private static String extractDomainFromUrl(String url) {
        try {
            URI uri = new URI(url);
            return uri.getHost();
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Manipulation des paramètres d'URL - conditionnel par phase
     */
    private static String applyUrlParamManipulation(String url, JSONObject phaseConfig) {
        try {
            // Ajout de paramètres (contrôlé par phaseConfig individuel)
            JSONObject addParams = phaseConfig.optJSONObject("addUrlParams");
            if (addParams != null) {
                StringBuilder sb = new StringBuilder(url);
                String separator = url.contains("?") ? "&" : "?";
                
                Iterator<String> keys = addParams.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    sb.append(separator).append(key).append("=").append(addParams.optString(key));
                    separator = "&";
                }
                url = sb.toString();
                logDebug("➕ URL params added: " + url);
            }
            
            // Suppression des paramètres
            JSONArray removeParams = phaseConfig.optJSONArray("removeUrlParams");
            if (removeParams != null && url.contains("?")) {
                for (int i = 0; i < removeParams.length(); i++) {
                    String param = removeParams.optString(i);
                    url = url.replaceAll("(?<=[?&])" + param + "=[^&]*&?", "").replaceAll("[?&]$", "");
                }
                logDebug("➖ URL params removed: " + url);
            }
            
        } catch (Exception e) {
            logError("❌ URL param manipulation failed", e);
        }
        
        return url;
    }
    
    /**
     * Création des headers spécifiques à la phase
     */
    private static Map<String, String> createPhaseSpecificHeaders(JSONObject phaseConfig) {
        Map<String, String> headers = new HashMap<>();
        
        try {
            // Extraction des headers spécifiques à la phase
            JSONArray headerArray = phaseConfig.optJSONArray("header");
            if (headerArray != null) {
                for (int i = 0; i < headerArray.length(); i++) {
                    String headerString = headerArray.optString(i);
                    if (headerString.contains(":")) {
                        String[] parts = headerString.split(":", 2);
                        if (parts.length == 2) {
                            String key = parts[0].trim();
                            String value = parts[1].trim();
                            headers.put(key, value);
                            logDebug("📋 Phase header added: " + key + " = " + value);
                        }
                    }
                }
            }
            
        } catch (Exception e) {
            logError("❌ Error parsing phase headers", e);
        }
        
        return headers;
    }

    /**
     * Configure le timeout pour une phase depuis le JSON
     */
    private static void setupPhaseTimeout(int phaseIndex, JSONObject phaseConfig, String urlToLoad) {
        JSONObject multiPhaseConfig = config.optJSONObject("multiPhase");
        if (multiPhaseConfig != null && multiPhaseConfig.optBoolean("enablePhaseTimeout", true)) {
            long phaseTimeout = phaseConfig.optLong("phaseTimeout", PHASE_TIMEOUT);
            
            timeoutHandler.postDelayed(() -> {
                if (currentPhaseIndex == phaseIndex && !finalResultFound) {
                    logError("⏰ Timeout phase " + (phaseIndex + 1));
                    handlePhaseTimeout(phaseIndex, phaseConfig, urlToLoad);
                }
            }, phaseTimeout);
        }
    }

    /**
     * Gère le timeout d'une phase selon la configuration JSON
     */
    private static void handlePhaseTimeout(int phaseIndex, JSONObject phaseConfig, String urlToLoad) {
        String timeoutAction = phaseConfig.optString("timeoutAction", "retry");
        logDebug("⏰ Phase " + (phaseIndex + 1) + " timeout, action: " + timeoutAction);
        
        switch (timeoutAction) {
            case "retry":
                if (phaseConfig.optBoolean("retryOnFailure", true)) {
                    int maxRetries = phaseConfig.optInt("maxRetries", 2);
                    if (currentRetryCount < maxRetries) {
                        currentRetryCount++;
                        logDebug("🔄 Retry phase " + (phaseIndex + 1) + " (tentative " + currentRetryCount + ")");
                        
                        long retryDelay = calculateRetryDelay();
                        timeoutHandler.postDelayed(() -> {
                            executePhaseWithWebView(phaseIndex, phaseConfig, urlToLoad);
                        }, retryDelay);
                        return;
                    }
                }
                break;
                
            case "retry_with_js_click":
                try {
                    phaseConfig.put("clickType", "both");
                } catch (Exception e) {
                    logError("Error setting clickType", e);
                }
                if (phaseConfig.optBoolean("retryOnFailure", true)) {
                    int maxRetries = phaseConfig.optInt("maxRetries", 2);
                    if (currentRetryCount < maxRetries) {
                        currentRetryCount++;
                        logDebug("🔄 Retry phase " + (phaseIndex + 1) + " (tentative " + currentRetryCount + ")");
                        
                        long retryDelay = calculateRetryDelay();
                        timeoutHandler.postDelayed(() -> {
                            executePhaseWithWebView(phaseIndex, phaseConfig, urlToLoad);
                        }, retryDelay);
                        return;
                    }
                }
                break;
                
            case "skip":
                logDebug("⏭️ Skipping phase " + (phaseIndex + 1) + " on timeout");
                executePhase(phaseIndex + 1, urlToLoad);
                return;
                
            case "fallback_phase":
                String fallbackPhase = phaseConfig.optString("timeoutFallbackPhase", "");
                if (!fallbackPhase.isEmpty()) {
                    logDebug("🔄 Timeout fallback → " + fallbackPhase);
                    executeFallbackPhase(fallbackPhase, urlToLoad);
                    return;
                }
                break;
                
            case "fail":
            default:
                break;
        }
        
        handlePhaseFailure(phaseIndex, phaseConfig, urlToLoad);
    }
    
    /**
     * Calcule le délai de retry selon la configuration
     */
    private static long calculateRetryDelay() {
        JSONObject errorHandling = config.optJSONObject("errorHandling");
        if (errorHandling != null) {
            long baseDelay = errorHandling.optLong("retryDelay", 2000);
            if (errorHandling.optBoolean("exponentialBackoff", true)) {
                return baseDelay * (long) Math.pow(2, currentRetryCount - 1);
            }
            return baseDelay;
        }
        return 2000;
    }
    
    /**
     * Gère l'échec d'une phase
     */
    private static void handlePhaseFailure(int phaseIndex, JSONObject phaseConfig, String urlToLoad) {
        logWarning("❌ Échec phase " + (phaseIndex + 1));
        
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
    
    /**
     * Exécute une phase de fallback
     */
    private static void executeFallbackPhase(String fallbackPhaseId, String url) {
        logDebug("🔄 Exécution phase de fallback: " + fallbackPhaseId);
        for (int i = 0; i < multiPhaseSteps.size(); i++) {
            JSONObject phase = multiPhaseSteps.get(i);
            if (fallbackPhaseId.equals(phase.optString("id", ""))) {
                executePhase(i, url);
                return;
            }
        }
        logError("❌ Phase de fallback non trouvée: " + fallbackPhaseId);
        processNetworkResults();
    }
    
    /**
     * Applique les transformations d'URL configurées dans le JSON
     */
    private static String applyUrlTransformation(String url, JSONObject phaseConfig) {
        try {
            JSONArray replaceArray = phaseConfig.optJSONArray("replace");
            JSONArray replacedArray = phaseConfig.optJSONArray("replaced");
            
            if (replaceArray != null && replacedArray != null) {
                int minLength = Math.min(replaceArray.length(), replacedArray.length());
                String transformedUrl = url;
                
                logDebug("🔧 Starting URL transformation with " + minLength + " replacement rules");
                logDebug("🔧 Original URL: " + url);
                
                for (int i = 0; i < minLength; i++) {
                    String searchText = replaceArray.optString(i);
                    String replaceText = replacedArray.optString(i);
                    
                    if (!searchText.isEmpty()) {
                        String beforeReplace = transformedUrl;
                        transformedUrl = transformedUrl.replace(searchText, replaceText);
                        
                        // Log détaillé de chaque transformation
                        if (!beforeReplace.equals(transformedUrl)) {
                            logDebug("🔄 Transformation " + (i + 1) + ": '" + searchText + "' → '" + replaceText + "'");
                            logDebug("🔄 Result: " + transformedUrl);
                        }
                    }
                }
                
                if (!url.equals(transformedUrl)) {
                    logDebug("✅ URL transformation completed");
                    logDebug("📤 Final transformed URL: " + transformedUrl);
                } else {
                    logDebug("ℹ️ No transformations were applied (URL unchanged)");
                }
                
                return transformedUrl;
            } else {
                logWarning("⚠️ Transformation enabled but replace/replaced arrays are missing or invalid");
            }
            
        } catch (Exception e) {
            logError("❌ Error during URL transformation", e);
        }
        
        return url;
    }
    
    /**
     * Valide une URL avec les paramètres JSON
     */
    private static boolean isValidVideoUrl(String url) {
        if (url == null || url.isEmpty()) return false;
        
        JSONObject urlExtraction = config.optJSONObject("urlExtraction");
        if (urlExtraction != null) {
            // Validation par regex si configurée
            if (urlExtraction.optBoolean("validateExtractedUrls", true)) {
                String validationRegex = urlExtraction.optString("urlValidationRegex", "");
                if (!validationRegex.isEmpty()) {
                    try {
                        return url.matches(validationRegex);
                    } catch (Exception e) {
                        logError("Error validating URL with regex", e);
                        return false;
                    }
                }
            }
            
            // Détection automatique de format
            if (urlExtraction.optBoolean("autoDetectFormat", true)) {
                JSONArray supportedFormats = urlExtraction.optJSONArray("supportedFormats");
                if (supportedFormats != null) {
                    String lowerUrl = url.toLowerCase();
                    for (int i = 0; i < supportedFormats.length(); i++) {
                        String format = supportedFormats.optString(i);
                        if (lowerUrl.contains(format)) {
                            return true;
                        }
                    }
                }
            }
        }
        
        // Fallback
        return url.startsWith("http") && 
               (url.contains(".m3u8") || url.contains(".mp4") || url.contains(".ts") || 
                url.contains(".mkv") || url.contains(".avi") || url.contains(".mov") ||
                url.contains(".webm") || url.contains(".flv"));
    }
    
    /**
     * Gestion des publicités selon le JSON (sans domaines hardcodés)
     */
    private static boolean isAdUrl(String url) {
        JSONObject adBlocking = config.optJSONObject("adBlocking");
        if (adBlocking != null && adBlocking.optBoolean("enabled", true)) {
            // Uniquement les mots-clés depuis le JSON
            JSONArray keywords = adBlocking.optJSONArray("adKeywords");
            if (keywords != null) {
                String lowerUrl = url.toLowerCase();
                for (int i = 0; i < keywords.length(); i++) {
                    String keyword = keywords.optString(i).toLowerCase();
                    if (!keyword.isEmpty() && lowerUrl.contains(keyword)) {
                        logDebug("🔍 Ad keyword matched: " + keyword + " in " + url);
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    // "ads" as a whole word, so "uploads" or "downloads" is not taken for a popup.
    private static final Pattern ADS_WORD = Pattern.compile("\\bads\\b");

    /**
     * Gestion des pop-ups selon le JSON, avec mots-clés de repli si absents
     */
    private static boolean isPopupUrl(String url, JSONObject phaseConfig) {
        JSONObject adBlocking = config.optJSONObject("adBlocking");
        if (adBlocking != null) {
            JSONArray popupKeywords = adBlocking.optJSONArray("popupKeywords");
            if (popupKeywords != null) {
                String lowerUrl = url.toLowerCase();
                for (int i = 0; i < popupKeywords.length(); i++) {
                    String keyword = popupKeywords.optString(i).toLowerCase();
                    if (!keyword.isEmpty() && lowerUrl.contains(keyword)) {
                        logDebug("🔍 Popup keyword matched: " + keyword + " in " + url);
                        return true;
                    }
                }
                return false;
            }
        }
        return url.contains("popup") || ADS_WORD.matcher(url).find() || url.contains("banner");
    }
    
    /**
     * Vérifie la sécurité d'une URL selon le JSON
     */
    private static boolean isSecureUrl(String url) {
        JSONObject security = config.optJSONObject("security");
        if (security == null) return true;
        
        // Vérification domaines bloqués
        JSONArray blockedDomains = security.optJSONArray("blockedDomains");
        if (blockedDomains != null) {
            for (int i = 0; i < blockedDomains.length(); i++) {
                if (url.contains(blockedDomains.optString(i))) {
                    return false;
                }
            }
        }
        
        // Vérification domaines autorisés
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
        
        // Vérification HTTPS si requis
        if (security.optBoolean("requireHttps", false) && !url.startsWith("https://")) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Détection de page anti-bot d'après le texte de la page
     */
    private static void detectAndBypassAntiBot(WebView webView) {
        String[] antiBotPatterns = {
            "checking your browser", "ddos protection", "cloudflare", "please wait",
            "security check", "robot"
        };
        
        webView.evaluateJavascript("document.body.innerText.toLowerCase()", result -> {
            if (result != null && !result.equals("null")) {
                String bodyText = result.toLowerCase();
                for (String pattern : antiBotPatterns) {
                    if (bodyText.contains(pattern)) {
                        logWarning("⚠️ Anti-bot protection detected: " + pattern);
                        handleAntiBotDetection(webView);
                        return;
                    }
                }
            }
        });
    }
    
    /**
     * Gère la détection anti-bot
     */
    private static void handleAntiBotDetection(WebView webView) {
        JSONObject security = config.optJSONObject("security");
        if (security != null && security.optBoolean("bypassCloudflare", false)) {
            logDebug("🔄 Attempting anti-bot bypass...");
            
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                webView.reload();
            }, 5000);
        }
    }


    /**
     * Ajoute l'URL master aux résultats avec la qualité configurée dans le JSON
     */
    private static void addMasterUrlToResults(String masterUrl) {
        logDebug("📋 Adding master URL to results with quality 1Auto");
        
        // Récupère la configuration m3u8Processing depuis le JSON
        JSONObject m3u8Config = config.optJSONObject("m3u8Processing");
        String autoQualityLabel = "1Auto"; // valeur par défaut
        
        if (m3u8Config != null) {
            autoQualityLabel = m3u8Config.optString("autoQualityLabel", "1Auto");
        }
        
        IxvaRiaSupportedHostsModel masterModel = new IxvaRiaSupportedHostsModel();
        masterModel.setUrl(masterUrl);
        masterModel.setQuality(autoQualityLabel);
        
        networkModels.add(masterModel);
        logDebug("✅ Master URL added: " + masterUrl + " (Quality: " + autoQualityLabel + ")");
    }
    
    /**
     * Traite un lien direct avec gestion d'erreurs
     */
    private static void processDirectLink(String directUrl) {
        if (isProcessing) return;
        isProcessing = true;

        logDebug("🔗 Processing direct link: " + directUrl);

        // Vérification 1: URL null ou vide
        if (directUrl == null || directUrl.isEmpty()) {
            logError("❌ Direct URL is null or empty");
            processNetworkResults();
            return;
        }

        // Vérification 2: URL valide
        if (!isValidVideoUrl(directUrl)) {
            logError("❌ Direct URL is not a valid video URL: " + directUrl);
            processNetworkResults();
            return;
        }

        try {
            IxvaRiaSupportedHostsModel model = new IxvaRiaSupportedHostsModel();
            model.setUrl(directUrl);

            // Qualité
            String quality = "1Auto";
            if (isFeatureEnabledFromJson("qualityDetection")) {
                quality = detectQualityFromUrl(directUrl);
            }
            model.setQuality(quality);

            // Vérification 3: Test final avant ajout
            if (model.getUrl() == null || model.getUrl().isEmpty()) {
                logError("❌ Model URL is invalid after creation");
                processNetworkResults();
                return;
            }

            // Ajout thread-safe
            synchronized(networkModels) {
                networkModels.add(model);
                logDebug("✅ Direct link added to models: " + directUrl + " (Quality: " + quality + ")");
                logDebug("📊 Total models count: " + networkModels.size());
            }

            // Vérification 4: S'assurer que la liste n'est pas vide avant de continuer
            if (networkModels.isEmpty()) {
                logError("❌ NetworkModels is empty after adding direct link");
                globalCallback.onError();
                return;
            }

            processNetworkResults();

        } catch (Exception e) {
            logError("❌ Exception in processDirectLink", e);
            
            // Fallback : créer un modèle d'urgence
            try {
                IxvaRiaSupportedHostsModel fallbackModel = new IxvaRiaSupportedHostsModel();
                fallbackModel.setUrl(directUrl);
                fallbackModel.setQuality("1Auto");
                
                synchronized(networkModels) {
                    networkModels.add(fallbackModel);
                }
            } catch (Exception fallbackError) {
                logError("❌ Fallback model creation failed", fallbackError);
            }
            processNetworkResults();
        }
    }
    
    /**
     * Détecte la qualité depuis l'URL selon la configuration JSON
     */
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
    
    /**
     * Récupère et parse le contenu M3U8
     */
    private static void fetchAndParseM3u8(String masterUrl) {
        if (isProcessing) return;
        isProcessing = true;
        
        if (!isFeatureEnabledFromJson("m3u8Parsing")) {
            logDebug("M3U8 parsing disabled from JSON, skipping parse");
            processNetworkResults();
            return;
        }
        
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                logDebug("📥 Fetching M3U8: " + masterUrl);
                
                URL url = new URL(masterUrl);
                connection = createM3u8Connection(url);
                
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    String content = readResponse(connection);
                    parseM3U8Content(content, masterUrl);
                } else {
                    logError("❌ M3U8 fetch failed with code: " + connection.getResponseCode());
                }
                
            } catch (Exception e) {
                logError("❌ M3U8 fetch exception", e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            
            processNetworkResults();
        }).start();
    }
    
    /**
     * Crée la connexion pour récupérer le M3U8 selon la configuration JSON
     */
    private static HttpURLConnection createM3u8Connection(URL url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        
        // Headers spécifiques de la phase si disponibles
        boolean phaseHeadersApplied = false;
        if (currentPhaseIndex >= 0 && currentPhaseIndex < multiPhaseSteps.size()) {
            JSONObject currentPhase = multiPhaseSteps.get(currentPhaseIndex);
            
            // Si enableM3u8FetchHeaders est activé, utilise les headers spécifiques à la phase
            if (currentPhase.optBoolean("enableM3u8FetchHeaders", false)) {
                JSONObject phaseM3u8Headers = currentPhase.optJSONObject("m3u8FetchHeaders");
                if (phaseM3u8Headers != null) {
                    Iterator<String> keys = phaseM3u8Headers.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        connection.setRequestProperty(key, phaseM3u8Headers.optString(key));
                        logDebug("📋 M3U8 phase header: " + key + " = " + phaseM3u8Headers.optString(key));
                    }
                    phaseHeadersApplied = true;
                }
            }
        }
        
        // FALLBACK: Utilise les headers globaux du JSON si pas de headers spécifiques à la phase
        if (!phaseHeadersApplied) {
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
        }
        
        // Timeouts depuis le JSON
        JSONObject timeouts = config.optJSONObject("timeouts");
        if (timeouts != null) {
            connection.setConnectTimeout(timeouts.optInt("connectionTimeout", 8000));
            connection.setReadTimeout(timeouts.optInt("readTimeout", 8000));
        }
        
        return connection;
    }
    
    /**
     * Lit la réponse HTTP
     */
    private static String readResponse(HttpURLConnection connection) throws Exception {
        BufferedReader reader = new BufferedReader(
            new InputStreamReader(connection.getInputStream()));
        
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
    
    /**
     * Parse le contenu M3U8 selon la configuration JSON
     */
    private static void parseM3U8Content(String content, String baseUrl) {
        try {
            JSONObject m3u8Config = config.optJSONObject("m3u8Processing");
            if (m3u8Config == null || !m3u8Config.optBoolean("enabled", true)) {
                logDebug("M3U8 processing disabled");
                return;
            }
            
            logDebug("📋 Parsing M3U8 content (" + content.length() + " chars)");
            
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
            
            // Post-traitement selon la configuration JSON
            tempModels = postProcessModels(tempModels, m3u8Config);
            
            networkModels.addAll(tempModels);
            logDebug("✅ M3U8 parsing completed: " + tempModels.size() + " streams found");
            
        } catch (Exception e) {
            logError("❌ M3U8 parsing error", e);
        }
    }
    
    /**
     * Extrait la qualité depuis les informations de stream
     */
    private static String extractQualityFromStreamInfo(String streamInfo, Pattern resPattern) {
        Matcher matcher = resPattern.matcher(streamInfo);
        if (matcher.find()) {
            int height = Integer.parseInt(matcher.group(2));
            return categorizeResolution(height);
        }
        return "Default";
    }
    
    /**
     * Résout l'URL complète du stream
     */
    private static String resolveStreamUrl(String streamUrl, String baseUrl) {
        if (!streamUrl.startsWith("http")) {
            try {
                URL base = new URL(baseUrl);
                return new URL(base, streamUrl).toString();
            } catch (Exception e) {
                logError("Error resolving stream URL", e);
            }
        }
        return streamUrl;
    }
    
    /**
     * Valide une URL de stream
     */
    private static boolean validateStreamUrl(String streamUrl) {
        JSONObject m3u8Config = config.optJSONObject("m3u8Processing");
        if (m3u8Config != null && m3u8Config.optBoolean("validateUrls", true)) {
            return isValidVideoUrl(streamUrl);
        }
        return true;
    }
    
    /**
     * Post-traitement des modèles selon la configuration JSON
     */
    private static ArrayList<IxvaRiaSupportedHostsModel> postProcessModels(ArrayList<IxvaRiaSupportedHostsModel> models, JSONObject m3u8Config) {
        // Élimination des duplicatas
        if (m3u8Config.optBoolean("filterDuplicates", true)) {
            models = filterDuplicateUrls(models);
        }
        
        // Tri par qualité si activé
        if (m3u8Config.optBoolean("sortByQuality", true)) {
            models = sortByQuality(models);
        }
        
        return models;
    }
    
    /**
     * Filtre les URLs dupliquées
     */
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
    
    /**
     * Trie par qualité
     */
    private static ArrayList<IxvaRiaSupportedHostsModel> sortByQuality(ArrayList<IxvaRiaSupportedHostsModel> models) {
        models.sort((a, b) -> {
            int qualityA = getQualityPriority(a.getQuality());
            int qualityB = getQualityPriority(b.getQuality());
            return Integer.compare(qualityB, qualityA); // Ordre décroissant
        });
        return models;
    }
    
    /**
     * Priorité de qualité
     */
    private static int getQualityPriority(String quality) {
        if (quality == null) return 0;
        switch (quality.toLowerCase()) {
            case "1080p": return 6;
            case "720p": return 5;
            case "480p": return 4;
            case "360p": return 3;
            case "240p": return 2;
            case "144p": return 1;
            case "1auto":
            case "auto": return 10;
            default: return 0;
        }
    }
    
    /**
     * Catégorise la résolution depuis le JSON
     */
    private static String categorizeResolution(int height) {
        try {
            JSONObject ranges = config.optJSONObject("m3u8Processing").optJSONObject("resolutionRanges");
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

    /**
     * Traite les résultats finaux avec tracking de performance
     */
    private static void processNetworkResults() {
        if (isProcessing && !finalResultFound) {
            if (System.currentTimeMillis() - startTime < NETWORK_CAPTURE_TIME - 1000) {
                return;
            }
        }
        
        isProcessing = true;
        finalResultFound = true;
        
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        
        new Handler(Looper.getMainLooper()).post(() -> {
            long totalTime = System.currentTimeMillis() - startTime;
            
            logDebug("🏁 ========== RESULTS SUMMARY ==========");
            logDebug("📊 Raw models count: " + networkModels.size());
            
            for (int i = 0; i < networkModels.size(); i++) {
                IxvaRiaSupportedHostsModel model = networkModels.get(i);
                logDebug("   Model " + i + ": " + model.getUrl() + " (" + model.getQuality() + ")");
            }
            
            logDebug("⏱️ Total time: " + totalTime + "ms");
            logDebug("🔧 Features used: " + getUsedFeaturesCount());
            
            // Tracking de performance si activé dans le JSON
            if (isPerformanceMonitoringEnabledFromJson()) {
                trackSuccess(networkModels.size(), totalTime);
                generatePerformanceReport();
            }
            
            // Nettoyage
            cleanupWebView();
            
            // Traitement des résultats
            if (!networkModels.isEmpty()) {
                try {
                    // Vérification supplémentaire avant le tri
                    ArrayList<IxvaRiaSupportedHostsModel> validModels = new ArrayList<>();
                    for (IxvaRiaSupportedHostsModel model : networkModels) {
                        if (model != null && model.getUrl() != null && !model.getUrl().isEmpty()) {
                            validModels.add(model);
                        }
                    }
                    
                    if (validModels.isEmpty()) {
                        logError("❌ No valid models found after filtering");
                        globalCallback.onError();
                        return;
                    }
                    
                    logDebug("📊 Valid models count: " + validModels.size());
                    
                    // Tri avec gestion d'erreur
                    ArrayList<IxvaRiaSupportedHostsModel> sortedModels;
                    try {
                        List<IxvaRiaSupportedHostsModel> sortedList = Utils.sortMe(validModels);
                        if (sortedList != null && !sortedList.isEmpty()) {
                            sortedModels = new ArrayList<>(sortedList);
                        } else {
                            logWarning("⚠️ Utils.sortMe returned empty list, using original models");
                            sortedModels = validModels;
                        }
                    } catch (Exception sortException) {
                        logError("❌ Error in Utils.sortMe, using unsorted models", sortException);
                        sortedModels = validModels;
                    }
                    
                    logDebug("📊 Final sorted models count: " + sortedModels.size());
                    
                    boolean hasMultipleQualities = sortedModels.size() > 1;
                    globalCallback.onTaskCompleted(sortedModels, hasMultipleQualities);
                    
                } catch (Exception e) {
                    logError("❌ Exception in processNetworkResults", e);
                    globalCallback.onError();
                }
            } else {
                logError("❌ No results found - networkModels is empty");
                globalCallback.onError();
            }
        });
    }

    /**
     * Configure la WebView avec les paramètres du JSON
     */
    private static void configureWebView(WebView webView, JSONObject phaseConfig) {
        WebSettings settings = webView.getSettings();
        
        // Configuration WebView depuis le JSON
        JSONObject webViewSettings = config.optJSONObject("webViewSettings");
        if (webViewSettings == null) {
            // Configuration par défaut si aucune section webViewSettings n'est trouvée
            applyDefaultWebViewSettings(settings);
            return;
        }
        
        // Logging si activé
        logDebug("⚙️ Applying WebView configuration from JSON...");
        
        // Gestion du cache selon le JSON
        if (webViewSettings.optBoolean("clearCacheOnStart", true)) {
            webView.clearCache(true);
        }
        if (webViewSettings.optBoolean("clearCookiesOnStart", false)) {
            CookieManager.getInstance().removeAllCookies(null);
        }
        
        // Configuration des settings principales
        applyWebViewSettings(settings, webViewSettings);

        // Cookies si gestion activée
        if (isFeatureEnabledFromJson("cookieManagement")) {
            configureCookieManager(webView);
        }
    }
    
    /**
     * Applique les paramètres WebView par défaut (si pas de JSON)
     */
    private static void applyDefaultWebViewSettings(WebSettings settings) {
        // Paramètres essentiels seulement
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(desktopUserAgent);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Configuration Mixed Content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }
    
    /**
     * Applique les paramètres WebView depuis le JSON
     */
    private static void applyWebViewSettings(WebSettings settings, JSONObject webViewSettings) {
        try {
            // User Agent
            if (webViewSettings.optBoolean("setUserAgentString", true)) {
                settings.setUserAgentString(desktopUserAgent);
            }
            
            // JavaScript
            settings.setJavaScriptEnabled(webViewSettings.optBoolean("javaScriptEnabled", true));
            
            // Stockage
            settings.setDomStorageEnabled(webViewSettings.optBoolean("domStorageEnabled", true));
            settings.setDatabaseEnabled(webViewSettings.optBoolean("databaseEnabled", true));
            
            // Media
            settings.setMediaPlaybackRequiresUserGesture(webViewSettings.optBoolean("mediaPlaybackRequiresUserGesture", false));
            
            // Interface de vue
            settings.setLoadWithOverviewMode(webViewSettings.optBoolean("loadWithOverviewMode", true));
            settings.setUseWideViewPort(webViewSettings.optBoolean("useWideViewPort", true));
            
            // Zoom
            settings.setBuiltInZoomControls(webViewSettings.optBoolean("builtInZoomControls", false));
            settings.setDisplayZoomControls(webViewSettings.optBoolean("displayZoomControls", false));
            settings.setSupportZoom(webViewSettings.optBoolean("supportZoom", false));
            
            // Accès
            settings.setAllowFileAccess(webViewSettings.optBoolean("allowFileAccess", true));
            settings.setAllowContentAccess(webViewSettings.optBoolean("allowContentAccess", true));
            settings.setJavaScriptCanOpenWindowsAutomatically(webViewSettings.optBoolean("javaScriptCanOpenWindowsAutomatically", false));
            
            // Blocage réseau
            settings.setBlockNetworkImage(webViewSettings.optBoolean("blockNetworkImage", false));
            settings.setBlockNetworkLoads(webViewSettings.optBoolean("blockNetworkLoads", false));
            
            // Paramètres Android spécifiques
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                settings.setAllowFileAccessFromFileURLs(webViewSettings.optBoolean("allowFileAccessFromFileURLs", false));
                settings.setAllowUniversalAccessFromFileURLs(webViewSettings.optBoolean("allowUniversalAccessFromFileURLs", false));
            }
            
            // Mixed Content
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
            
            // Mode cache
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
    
    /**
     * Configure le gestionnaire de cookies
     */
    private static void configureCookieManager(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
    }

    /**
     * Crée les headers selon la configuration JSON
     */
    private static Map<String, String> createHeaders(JSONObject phaseConfig) {
        Map<String, String> headers = new HashMap<>();
        
        JSONObject headersConfig = config.optJSONObject("headers");
        if (headersConfig != null) {
            // Headers par défaut depuis le JSON
            JSONObject defaultHeaders = headersConfig.optJSONObject("default");
            if (defaultHeaders != null) {
                Iterator<String> keys = defaultHeaders.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    headers.put(key, defaultHeaders.optString(key));
                }
            }
            
            // Referer selon la configuration
            if (headersConfig.optBoolean("addReferer", true)) {
                boolean useExtractedUrl = phaseConfig != null && phaseConfig.optBoolean("useExtractedUrlAsReferer", false);
                if (useExtractedUrl && !lastExtractedUrl.isEmpty()) {
                    headers.put("Referer", lastExtractedUrl);
                    logDebug("🔗 Using extracted URL as Referer: " + lastExtractedUrl);
                } else {
                    headers.put("Referer", globalReferer);
                    logDebug("🔗 Using global Referer: " + globalReferer);
                }
            }
            
            // Headers personnalisés si configuré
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
        
        // Headers spécifiques à la phase si activés
        if (phaseConfig != null && phaseConfig.optBoolean("useCustomHeaders", false)) {
            JSONObject phaseHeaders = phaseConfig.optJSONObject("customHeaders");
            if (phaseHeaders != null) {
                Iterator<String> keys = phaseHeaders.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = phaseHeaders.optString(key);
                    
                    // Support des placeholders
                    if (value.contains("{lastExtractedUrl}") && !lastExtractedUrl.isEmpty()) {
                        value = value.replace("{lastExtractedUrl}", lastExtractedUrl);
                    }
                    if (value.contains("{globalUrl}")) {
                        value = value.replace("{globalUrl}", globalUrl);
                    }
                    if (value.contains("{globalReferer}")) {
                        value = value.replace("{globalReferer}", globalReferer);
                    }
                    
                    headers.put(key, value);
                    logDebug("📋 Phase custom header: " + key + " = " + value);
                }
            }
        }
        
        return headers;
    }

    /**
     * Nettoie la WebView selon les paramètres JSON
     */
    private static void cleanupWebView() {
        if (activeWebView != null) {
            try {
                activeWebView.stopLoading();
                activeWebView.setWebViewClient(null);
                activeWebView.setWebChromeClient(null);
                
                if (isFeatureEnabledFromJson("cacheControl")) {
                    activeWebView.clearCache(true);
                    activeWebView.clearHistory();
                }
                
                activeWebView.loadUrl("about:blank");
                activeWebView.onPause();
                activeWebView.removeAllViews();
                activeWebView.destroyDrawingCache();
                activeWebView.destroy();
                
                logDebug("🧹 WebView cleaned up successfully");
            } catch (Exception e) {
                logError("Error during WebView cleanup", e);
            }
            activeWebView = null;
        }
    }

    /**
     * JavaScript Interface selon la configuration JSON
     */
    private static class JavaScriptInterface {
        private final int phaseIndex;
        private final JSONObject phaseConfig;
        private final AdvancedWebViewClient webViewClient;
        
        JavaScriptInterface(int phaseIndex, JSONObject phaseConfig, AdvancedWebViewClient webViewClient) {
            this.phaseIndex = phaseIndex;
            this.phaseConfig = phaseConfig;
            this.webViewClient = webViewClient;
        }
        
        @JavascriptInterface
        public void onM3u8Found(String url) {
            logDebug("🎯 [JS INTERCEPTOR] M3U8 found via fetch/XHR: " + url);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (webViewClient != null && !finalResultFound) {
                    webViewClient.handleFoundUrl(url);
                }
            });
        }
    }

    /**
     * WebViewClient avancé avec TOUTES les fonctionnalités depuis le JSON
     */
    static class AdvancedWebViewClient extends WebViewClient {
        private final int phaseIndex;
        private final JSONObject phaseConfig;
        private boolean actionTaken = false;
        private Handler phaseHandler = new Handler(Looper.getMainLooper());
        private long phaseStartTime = System.currentTimeMillis();

        AdvancedWebViewClient(int phaseIndex, JSONObject phaseConfig) {
            this.phaseIndex = phaseIndex;
            this.phaseConfig = phaseConfig;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(
                WebView view, WebResourceRequest request) {

            // ── Log des headers si activé dans le JSON ────────────────────
            logRequestHeaders(request);
            // ─────────────────────────────────────────────────────────────

            if (finalResultFound || actionTaken) {
                return null;
            }

            String url = request.getUrl().toString();
            logDebug("🔍 [PHASE " + (phaseIndex + 1) + "] Inspecting URL: " + url);

            // Vérification adBlocking depuis le JSON
            if (isFeatureEnabledFromJson("adBlocking") && 
                phaseConfig.optBoolean("blockAds", true) && 
                (isAdUrl(url) || isPhaseAdUrl(url))) {
                logDebug("🚫 Blocked ad: " + url);
                return createEmptyResponse();
            }

            // Vérification popupBlocking depuis le JSON
            if (isFeatureEnabledFromJson("popupBlocking") && 
                phaseConfig.optBoolean("blockPopups", true) && 
                isPopupUrl(url, phaseConfig)) {
                logDebug("🚫 Blocked popup: " + url);
                return createEmptyResponse();
            }

            // Vérification mots-clés selon le JSON
            if (isFeatureEnabledFromJson("networkInterception") && matchesPhaseKeywords(url)) {
                phaseHandler.post(() -> handleFoundUrl(url));
                return createEmptyResponse();
            }

            return super.shouldInterceptRequest(view, request);
        }

        // ── Log des headers de la requête ───────────────────────────────────
        private void logRequestHeaders(WebResourceRequest request) {
            try {
                String url = request.getUrl().toString();
                Map<String, String> headers = request.getRequestHeaders();

                StringBuilder sb = new StringBuilder();
                sb.append("📋 [HEADERS] ").append(url).append("\n");

                if (headers != null && !headers.isEmpty()) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        sb.append("   ").append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
                    }
                } else {
                    sb.append("   (aucun header)\n");
                }
                logDebug(sb.toString());
            } catch (Exception e) {
                logError("Erreur lors du log des headers", e);
            }
        }

        // ── Mots-clés de la phase ─────────────────────────────────────────
        private boolean matchesPhaseKeywords(String url) {
            // Multi-keywords depuis le JSON de la phase (si activé)
            if (phaseConfig.optBoolean("enableMultiKeywords", false)) {
                JSONArray keywords = phaseConfig.optJSONArray("keywords");
                if (keywords != null) {
                    for (int i = 0; i < keywords.length(); i++) {
                        String kw = keywords.optString(i);
                        if (!kw.isEmpty() && url.contains(kw)) {
                            logDebug("✅ Multi-keyword match: " + kw + " in URL: " + url);
                            return true;
                        }
                    }
                }
            }
            
            // Fallback: keyword simple depuis le JSON
            String keyword = phaseConfig.optString("keyword", "");
            if (!keyword.isEmpty() && url.contains(keyword)) {
                logDebug("✅ Keyword match found: " + keyword + " in URL: " + url);
                return true;
            }
            
            return false;
        }

        // ── Code statut HTTP reçu (API 21+) ──────────────────────────────────
        @Override
        public void onReceivedHttpError(WebView view,
                                        WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            try {
                String url        = request.getUrl().toString();
                int    statusCode = errorResponse.getStatusCode();
                String reason     = errorResponse.getReasonPhrase();
                logDebug("📡 [STATUS] " + statusCode + " (" + reason + ") -> " + url);
            } catch (Exception e) {
                logError("Erreur lors du log du code statut HTTP", e);
            }
        }

        // ── Chargement ressource - interception supplémentaire ────────────────
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (finalResultFound || actionTaken) return;

            logDebug("🌍 [onLoadResource] Loading: " + url);

            boolean shouldCheck = false;
            
            // Check des resource keywords depuis le JSON de la phase (si activé)
            if (phaseConfig.optBoolean("enableResourceKeywords", false)) {
                JSONArray resourceKeywords = phaseConfig.optJSONArray("resourceKeywords");
                if (resourceKeywords != null) {
                    for (int i = 0; i < resourceKeywords.length(); i++) {
                        if (url.contains(resourceKeywords.optString(i))) {
                            shouldCheck = true;
                            break;
                        }
                    }
                }
            } else {
                // Fallback basique
                shouldCheck = url.contains(".m3u8");
            }

            if (shouldCheck) {
                logDebug("🎯 [onLoadResource] Resource keyword DETECTED: " + url);
                if (matchesPhaseKeywords(url)) {
                    logDebug("✅ [onLoadResource] Keyword match: " + url);
                    handleFoundUrl(url);
                }
            }
        }

        // ── Détection des publicités selon le JSON ───────────────────────────
        private boolean isPhaseAdUrl(String url) {
            JSONArray phaseAdKeywords = phaseConfig.optJSONArray("adKeywordsPhase");
            if (phaseAdKeywords != null) {
                String lowerUrl = url.toLowerCase();
                for (int i = 0; i < phaseAdKeywords.length(); i++) {
                    String keyword = phaseAdKeywords.optString(i).toLowerCase();
                    if (!keyword.isEmpty() && lowerUrl.contains(keyword)) {
                        logDebug("🔍 Phase ad keyword matched: " + keyword + " in " + url);
                        return true;
                    }
                }
            }
            return false;
        }

        // ── Blocage de navigation - URLs bloquées depuis le JSON ────────
        private boolean shouldBlockNavigation(String url) {
            // Mots-clés de publicité depuis le JSON
            if (phaseConfig.optBoolean("blockAds", true) && 
                (isAdUrl(url) || isPhaseAdUrl(url))) {
                logDebug("🚫 BLOCKED ad navigation: " + url);
                return true;
            }
            
            // Domaines bloqués via JSON uniquement (optionnel)
            if (phaseConfig.optBoolean("enableNavigationControl", false)) {
                JSONArray blockDomains = phaseConfig.optJSONArray("blockNavigationDomains");
                if (blockDomains != null) {
                    for (int i = 0; i < blockDomains.length(); i++) {
                        if (url.contains(blockDomains.optString(i))) {
                            logDebug("🚫 BLOCKED by phase blockNavigationDomains: " + url);
                            return true;
                        }
                    }
                }
            }
            
            // Domaines autorisés via JSON uniquement (optionnel)
            if (phaseConfig.optBoolean("enableNavigationControl", false)) {
                JSONArray allowedDomains = phaseConfig.optJSONArray("allowedNavigationDomains");
                if (allowedDomains != null && allowedDomains.length() > 0) {
                    boolean isAllowed = false;
                    for (int i = 0; i < allowedDomains.length(); i++) {
                        if (url.contains(allowedDomains.optString(i))) {
                            isAllowed = true;
                            break;
                        }
                    }
                    if (!isAllowed) {
                        logDebug("🚫 BLOCKED: not in allowedNavigationDomains: " + url);
                        return true;
                    }
                    return false;
                }
            }
            
            // Vérification sécurité générale
            if (!isSecureUrl(url)) {
                logDebug("⚠️ Non-secure URL blocked: " + url);
                return true;
            }
            
            return false;
        }

        // ── Blocage de navigation (ancienne API) ──────────
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldBlockNavigation(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            return shouldBlockNavigation(url);
        }

        // ── Page démarrée avec sécurité depuis le JSON ───────────────────
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            
            logDebug("🌐 Loading: " + url);
            
            // Vérification sécurité depuis le JSON
            if (!isSecureUrl(url)) {
                logWarning("⚠️ Potentially unsafe URL: " + url);
            }
        }

        // ── Page chargée avec actions selon le JSON ─────────────────────────
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            
            if (finalResultFound || actionTaken) return;
            
            long loadTime = System.currentTimeMillis() - phaseStartTime;
            logDebug("📄 Page loaded in " + loadTime + "ms: " + url);
            
            // Tracking de performance si activé dans le JSON
            if (isPerformanceMonitoringEnabledFromJson()) {
                trackPerformance("page_load_phase_" + (phaseIndex + 1), loadTime);
            }
            
            // Détection et contournement anti-bot selon le JSON
            JSONObject security = config.optJSONObject("security");
            if (security != null && security.optBoolean("antiBotDetection", true)) {
                detectAndBypassAntiBot(view);
            }
            
            // Script personnalisé de la phase depuis le JSON
            if (phaseConfig.optBoolean("enablePhaseScript", false)) {
                String phaseScript = phaseConfig.optString("phaseScript", "");
                if (!phaseScript.isEmpty()) {
                    view.evaluateJavascript(phaseScript, result -> {
                        logDebug("📜 Phase script result: " + result);
                    });
                }
            }
            
            processPage(view);
        }

        /**
         * Traite la page selon la configuration JSON
         */
        private void processPage(WebView view) {
            if (phaseConfig.optBoolean("waitForElement", false) && isFeatureEnabledFromJson("intelligentWaiting")) {
                String selector = phaseConfig.optString("waitElementSelector", "");
                long timeout = phaseConfig.optLong("waitElementTimeout", WAIT_ELEMENT_TIMEOUT);
                
                waitForElement(view, selector, timeout, () -> {
                    executePageActions(view);
                });
            } else {
                executePageActions(view);
            }
        }

        /**
         * Attend qu'un élément soit disponible
         */
        private void waitForElement(WebView view, String selector, long timeout, Runnable callback) {
            if (selector.isEmpty()) {
                callback.run();
                return;
            }
            
            logDebug("⏳ Waiting for element: " + selector);
            
            String script = "document.querySelector('" + escapeJsString(selector) + "') !== null";
            checkElementExists(view, script, timeout, 0, callback);
        }

        /**
         * Vérifie l'existence de l'élément
         */
        private void checkElementExists(WebView view, String script, long timeout, long elapsed, Runnable callback) {
            if (elapsed >= timeout) {
                logWarning("⏰ Element wait timeout");
                callback.run();
                return;
            }
            
            view.evaluateJavascript(script, result -> {
                if ("true".equals(result)) {
                    logDebug("✅ Element found");
                    callback.run();
                } else {
                    phaseHandler.postDelayed(() -> 
                        checkElementExists(view, script, timeout, elapsed + 500, callback), 500);
                }
            });
        }

        /**
         * Exécute les actions avec la configuration JSON
         */
        private void executePageActions(WebView view) {
            if (finalResultFound || actionTaken) return;
            
            boolean needsClick = phaseConfig.optBoolean("click", false);
            boolean needsHtmlExtract = phaseConfig.optBoolean("needhtmlextract", false);
            boolean scrollToElement = phaseConfig.optBoolean("scrollToElement", false);
            boolean simulateHuman = phaseConfig.optBoolean("simulateHumanBehavior", false);
            
            long totalDelay = (needsClick ? phaseConfig.optLong("clickDelay", CLICK_DELAY) : 0);
            
            // Délai aléatoire si comportement humain activé
            if (simulateHuman && phaseConfig.optBoolean("addRandomDelay", false)) {
                totalDelay += 500 + random.nextInt(2000);
            }
            
            // Injection de scripts DOM selon le JSON
            if (isFeatureEnabledFromJson("domManipulation")) {
                JSONObject jsConfig = config.optJSONObject("javascript");
                if (jsConfig != null && jsConfig.optBoolean("enabled", true)) {
                    injectDomScripts(view);
                }
            }
            
            // Scroll vers un élément spécifique
            if (scrollToElement) {
                String scrollSelector = phaseConfig.optString("scrollSelector", "");
                scrollToElementBySelector(view, scrollSelector);
            }
            
            // Action de clic selon le type configuré
            if (needsClick) {
                phaseHandler.postDelayed(() -> {
                    if (!finalResultFound && !actionTaken) {
                        performAdvancedClick(view, simulateHuman);
                    }
                }, totalDelay);
            }
            
            // Extraction HTML
            if (needsHtmlExtract) {
                phaseHandler.postDelayed(() -> {
                    if (!finalResultFound && !actionTaken) {
                        extractHtmlContent(view);
                    }
                }, totalDelay + (needsClick ? 1000 : 0));
            }
        }

        /**
         * Injecte les scripts DOM selon le JSON
         */
        private void injectDomScripts(WebView view) {
            JSONObject jsConfig = config.optJSONObject("javascript");
            if (jsConfig != null && jsConfig.optBoolean("allowCustomScripts", true)) {
                JSONObject customScripts = jsConfig.optJSONObject("customScripts");
                if (customScripts != null) {
                    // Script d'interception M3U8
                    String interceptScript = customScripts.optString("interceptFetch", "");
                    if (!interceptScript.isEmpty()) {
                        view.evaluateJavascript(interceptScript, result -> {
                            logDebug("🔌 M3U8 interceptor injected: " + result);
                        });
                    }
                    
                    // Script de suppression des publicités
                    if (isFeatureEnabledFromJson("adBlocking")) {
                        String removeAdsScript = customScripts.optString("removeAds", "");
                        if (!removeAdsScript.isEmpty()) {
                            view.evaluateJavascript(removeAdsScript, null);
                            logDebug("🧹 Ad removal script executed");
                        }
                    }
                    
                    // Scripts personnalisés additionnels
                    if (jsConfig.optBoolean("injectOnLoad", true)) {
                        executeCustomScripts(view, customScripts);
                    }
                }
            }
        }

        /**
         * Exécute les scripts personnalisés
         */
        private void executeCustomScripts(WebView view, JSONObject scripts) {
            Iterator<String> keys = scripts.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!key.equals("removeAds")) { // Déjà traité
                    String script = scripts.optString(key, "");
                    if (!script.isEmpty()) {
                        view.evaluateJavascript(script, result -> {
                            logDebug("📜 Custom script '" + key + "' result: " + result);
                        });
                    }
                }
            }
        }

        /**
         * Scroll vers un élément spécifique
         */
        private void scrollToElementBySelector(WebView view, String selector) {
            if (selector.isEmpty()) return;
            selector = escapeJsString(selector);
            
            // Paramètres de scroll depuis le JSON
            JSONObject clickConfig = config.optJSONObject("clickScript");
            boolean smoothScroll = clickConfig != null && clickConfig.optBoolean("scrollToElement", true);
            
            String scrollScript = 
                "(function() {" +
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
            
            view.evaluateJavascript(scrollScript, result -> {
                logDebug("📜 Scroll result: " + result);
            });
        }

        /**
         * Effectue un clic avancé selon la configuration JSON
         */
        private void performAdvancedClick(WebView view, boolean simulateHuman) {
            String clickType = phaseConfig.optString("clickType", "javascript");
            
            logDebug("🖱️ Executing click for phase " + (phaseIndex + 1) + " [type=" + clickType + "]");
            
            // Click natif
            if (clickType.equals("native") || clickType.equals("both")) {
                performNativeTouchClick(view);
            }
            
            // Click JavaScript
            if (clickType.equals("javascript") || clickType.equals("both")) {
                long jsDelay = clickType.equals("both") ? 1000 : 0;
                phaseHandler.postDelayed(() -> {
                    if (!finalResultFound && !actionTaken) {
                        executeClickSequence(view);
                    }
                }, jsDelay);
            }
            
            // Script post-clic si configuré
            if (phaseConfig.optBoolean("enablePostClickScript", false)) {
                String postClickScript = phaseConfig.optString("postClickScript", "");
                long postDelay = phaseConfig.optLong("postClickDelay", 3000);
                
                phaseHandler.postDelayed(() -> {
                    if (!finalResultFound && !actionTaken) {
                        view.evaluateJavascript(postClickScript, result -> {
                            logDebug("📜 Post-click script result: " + result);
                            if (result != null && !result.equals("null") && !result.isEmpty()) {
                                String cleanResult = result.replace("\"", "");
                                if (cleanResult.startsWith("http")) {
                                    logDebug("🎯 Post-click script found URL: " + cleanResult);
                                    handleFoundUrl(cleanResult);
                                }
                            }
                        });
                    }
                }, postDelay);
            }
        }

        private void performNativeTouchClick(WebView view) {
            JSONArray  clickSelectors = phaseConfig.optJSONArray("clickSelectors");
            if (clickSelectors == null) {
                JSONObject clickConfig = config.optJSONObject("clickScript");
                if (clickConfig != null) {
                    clickSelectors = clickConfig.optJSONArray("fallbackSelectors");
                }
            }
            
            int maxAttempts = phaseConfig.optInt("clickMaxAttempts", 10);
            long interval = phaseConfig.optLong("clickInterval", 2000);
            
            StringBuilder selectorJs = new StringBuilder("[");
            if (clickSelectors != null) {
                for (int i = 0; i < clickSelectors.length(); i++) {
                    if (i > 0) selectorJs.append(",");
                    selectorJs.append("'").append(clickSelectors.optString(i)).append("'");
                }
            } else {
                selectorJs.append("'.jw-icon-display','.po-play-btn','#player-overlay','video'");
            }
            selectorJs.append("]");
            
            String findButtonScript = 
                "(function() {" +
                "  var selectors = " + selectorJs.toString() + ";" +
                "  for (var i = 0; i < selectors.length; i++) {" +
                "    var btn = document.querySelector(selectors[i]);" +
                "    if (btn) {" +
                "      var rect = btn.getBoundingClientRect();" +
                "      return JSON.stringify({" +
                "        x: rect.left + rect.width/2," +
                "        y: rect.top + rect.height/2," +
                "        w: rect.width, h: rect.height," +
                "        found: true," +
                "        selector: selectors[i]" +
                "      });" +
                "    }" +
                "  }" +
                "  return JSON.stringify({found: false});" +
                "})();";
            
            startNativeTouchLoop(view, findButtonScript, 0, maxAttempts, interval);
        }

        private void startNativeTouchLoop(WebView view, String findButtonScript, 
                                        int attempt, int maxAttempts, long interval) {
            if (attempt >= maxAttempts || finalResultFound || actionTaken) {
                if (attempt >= maxAttempts) {
                    logWarning("⚠️ Native touch: max attempts reached (" + maxAttempts + ")");
                }
                return;
            }
            
            view.evaluateJavascript(findButtonScript, result -> {
                try {
                    // Nettoyage du résultat JSON envoyé par evaluateJavascript
                    String cleanResult = result;
                    if (cleanResult != null) {
                        cleanResult = cleanResult.replace("\\\"", "\"");
                        if (cleanResult.startsWith("\"")) {
                            cleanResult = cleanResult.substring(1, cleanResult.length() - 1);
                        }
                    }
                    
                    JSONObject coords = new JSONObject(cleanResult);
                    if (coords.optBoolean("found", false)) {
                        float x = (float) coords.optDouble("x", 0);
                        float y = (float) coords.optDouble("y", 0);
                        String selector = coords.optString("selector", "unknown");
                        
                        logDebug("🎯 [NATIVE] Button found: " + selector + 
                                " at (" + x + ", " + y + ") [attempt " + (attempt + 1) + "]");
                        
                        phaseHandler.post(() -> simulateNativeTouch(view, x, y));
                        
                        // Rejoue aux prochaines intervalles
                        phaseHandler.postDelayed(() -> {
                            if (!finalResultFound && !actionTaken) {
                                startNativeTouchLoop(view, findButtonScript, attempt + 1, maxAttempts, interval);
                            }
                        }, interval);
                        
                    } else {
                        logDebug("⏳ [NATIVE] No button found yet, attempt " + (attempt + 1) + "/" + maxAttempts);
                        // Relance le scan de boutons sans cliquer
                        phaseHandler.postDelayed(() -> {
                            startNativeTouchLoop(view, findButtonScript, attempt + 1, maxAttempts, interval);
                        }, interval);
                    }
                    
                } catch (Exception e) {
                    logError("❌ [NATIVE] Error parsing coords: " + e.getMessage());
                    // Retry after some time even in case of error
                    phaseHandler.postDelayed(() -> {
                        startNativeTouchLoop(view, findButtonScript, attempt + 1, maxAttempts, interval);
                    }, interval);
                }
            });
        }
        
        /**
         * Simulate a real touch with delay
         */
        private void simulateNativeTouch(WebView view, float x, float y) {
            try {
                // ACTION_DOWN
                long downTime = SystemClock.uptimeMillis();
                MotionEvent downEvent = MotionEvent.obtain(
                    downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
                view.dispatchTouchEvent(downEvent);
                downEvent.recycle();
                
                // Short delay before ACTION_UP
                long delay = 50 + random.nextInt(100);
                
                phaseHandler.postDelayed(() -> {
                    try {
                        long upTime = SystemClock.uptimeMillis();
                        MotionEvent upEvent = MotionEvent.obtain(
                            downTime, upTime, MotionEvent.ACTION_UP, x, y, 0);
                        view.dispatchTouchEvent(upEvent);
                        upEvent.recycle();
                        
                        logDebug("✅ [NATIVE] Touch dispatched at (" + x + ", " + y + ") isTrusted=true");
                        
                    } catch (Exception e) {
                        logError("❌ [NATIVE] ACTION_UP failed", e);
                    }
                }, delay);
                    
            } catch (Exception e) {
                logError("❌ [NATIVE] Touch dispatch failed", e);
            }
        }

        private void executeClickSequence(WebView view) {
            String phaseClickScript = phaseConfig.optString("clickScript", "");
            String scriptToUse = !phaseClickScript.isEmpty() ? phaseClickScript : clickScript;
            
            JSONObject clickConfig = config.optJSONObject("clickScript");
            if (clickConfig != null && clickConfig.optBoolean("useAdvancedScript", true) && 
                scriptToUse != null && !scriptToUse.isEmpty()) {
                
                view.evaluateJavascript(scriptToUse, result -> {
                    logDebug("🎯 Click script result: " + result);
                    if (result != null && result.contains("FAILURE")) {
                        tryFallbackSelectors(view, 0);
                    }
                });
            } else {
                tryFallbackSelectors(view, 0);
            }
        }

        /**
         * Essaie les sélecteurs de fallback depuis le JSON
         */
        private void tryFallbackSelectors(WebView view, int attemptIndex) {
            JSONArray fallbackSelectors = phaseConfig.optJSONArray("clickSelectors");
            if (fallbackSelectors == null) {
                JSONObject clickConfig = config.optJSONObject("clickScript");
                if (clickConfig != null) {
                    fallbackSelectors = clickConfig.optJSONArray("fallbackSelectors");
                }
            }
            
            if (fallbackSelectors == null || attemptIndex >= fallbackSelectors.length()) {
                logWarning("⚠️ All fallback selectors failed");
                return;
            }
            
            String selector = fallbackSelectors.optString(attemptIndex);
            String clickJs = createClickScript(selector);
            JSONArray finalSelectors = fallbackSelectors;
            
            view.evaluateJavascript(clickJs, result -> {
                logDebug("🎯 Fallback " + (attemptIndex + 1) + ": " + result);
                if (result != null && result.contains("FAILURE") && 
                    attemptIndex < finalSelectors.length() - 1) {
                    // Intervalles entre tentatives depuis le JSON
                    long interval = phaseConfig.optLong("clickInterval", 1000);
                    phaseHandler.postDelayed(() -> {
                        tryFallbackSelectors(view, attemptIndex + 1);
                    }, interval);
                }
            });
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

        /**
         * Extraction HTML selon la configuration JSON
         */
        private void extractHtmlContent(WebView view) {
            logDebug("📑 Starting HTML extraction...");
            
            view.evaluateJavascript("(function(){" +
                "return document.documentElement.outerHTML" +
                "})();", html -> {
                if (html != null && !html.equals("null") && html.length() > 2) {
                    String unescapedHtml = unescapeHtml(html);
                    processExtractedHtml(unescapedHtml);
                } else {
                    logError("❌ HTML extraction failed - empty result");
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
            
            logDebug("📄 HTML length: " + html.length());
            
            // Réinitialisation globale des domaines, indépendante de la phase
            extractedDomains.clear();
            
            // Utilisation de la configuration extractDomainsArray depuis le JSON de la phase
            if (phaseConfig.optBoolean("extractDomainsArray", false)) {
                extractedDomains = extractDomainsArray(html);
                logDebug("🌐 Domaines extraits: " + extractedDomains.size() + " domaines trouvés");
            }
            
            if (!regexPattern.isEmpty()) {
                String extractedUrl = applyRegex(html, regexPattern, "M3U8 Extraction");
                if (!extractedUrl.isEmpty()) {
                    logDebug("✅ URL M3U8 brute: " + extractedUrl);
                    
                    // Application de la transformation des domaines si domaines extraits
                    if (!extractedDomains.isEmpty()) {
                        extractedUrl = transformUrlWithDomains(extractedUrl, extractedDomains);
                    }
                    
                    handleFoundUrl(extractedUrl);
                    return;
                }
            }
            
            // Méthodes alternatives basées sur le JSON
            logError("❌ Aucune URL extraite avec la regex de la phase");
            tryAlternativeHtmlExtraction(html, extractedDomains);
        }
        
        /**
         * Extraction du tableau JavaScript des domaines depuis le JSON
         */
        private List<String> extractDomainsArray(String html) {
            List<String> domains = new ArrayList<>();
            
            try {
                // Configuration depuis le JSON de la phase
                String arrayRegex = phaseConfig.optString("domainsArrayRegex", "var test_doms = \\[(.*?)\\];");
                String itemRegex = phaseConfig.optString("domainItemRegex", "\"https://([^\"]+)\"");
                
                // 1. Extraction du contenu du tableau
                Pattern arrayPattern = Pattern.compile(arrayRegex, Pattern.DOTALL);
                Matcher arrayMatcher = arrayPattern.matcher(html);
                
                if (arrayMatcher.find()) {
                    String arrayContent = arrayMatcher.group(1);
                    logDebug("📋 Contenu tableau: " + arrayContent);
                    
                    // 2. Extraction de chaque domaine du tableau
                    Pattern itemPattern = Pattern.compile(itemRegex);
                    Matcher itemMatcher = itemPattern.matcher(arrayContent);
                    
                    while (itemMatcher.find()) {
                        String domain = itemMatcher.group(1);
                        domains.add(domain);
                        logDebug("   🏷️ Domaine extrait: " + domain);
                    }
                }
                
            } catch (Exception e) {
                logError("❌ Erreur extraction tableau domaines", e);
            }
            
            return domains;
        }
        
        /**
         * Transform URL with extracted domains using JSON configuration
         */
        private String transformUrlWithDomains(String url, List<String> domains) {
            String transformedUrl = url;
            boolean needshttps = phaseConfig.optBoolean("needshttps", false);
            
            try {
                // Search for pattern like {v3}, {v4}, etc.
                Pattern varPattern = Pattern.compile("([^\\s]+)\\.\\{(v\\d+)\\}");
                Matcher varMatcher = varPattern.matcher(url);
                
                if (varMatcher.find()) {
                    String prefix = varMatcher.group(1);
                    String variable = varMatcher.group(2);    // v4, v3, etc.
                    
                    logDebug("🔍 Variable trouvée: " + variable + " avec préfixe: " + prefix);
                    
                    // Find corresponding domain in extracted array
                    int domainIndex = getDomainIndex(variable);
                    if (domainIndex >= 0 && domainIndex < domains.size()) {
                        String targetDomain = domains.get(domainIndex);
                        
                        // Replace prefix.{variable} by domain
                        String patternToReplace = Pattern.quote(prefix + ".{" + variable + "}");
                        transformedUrl = transformedUrl.replaceAll(patternToReplace, targetDomain);
                        
                        logDebug("🔄 Transformation: " + prefix + ".{" + variable + "} → " + targetDomain);
                        logDebug("✅ URL transformée: " + transformedUrl);
                        
                    } else {
                        logError("❌ Index domaine invalide: " + domainIndex);
                    }
                }
                
                // Optional removal of the "tmstr5." prefix
                if (phaseConfig.optBoolean("removeTmstr5", false)) {
                    transformedUrl = transformedUrl.replace("tmstr5.", "");
                }
                
                // Ensure https:// is present if needed
                if (needshttps) {
                    transformedUrl = "https://" + transformedUrl;
                }
                
            } catch (Exception e) {
                logError("❌ Erreur transformation URL", e);
            }
            
            return transformedUrl;
        }
        
        /**
         * Convertit la variable (v1, v2, v3, v4...) en index du tableau
         * {v1} -> index 0, {v2} -> index 1, {v3} -> index 2, {v4} -> index 3
         */
        private int getDomainIndex(String variable) {
            try {
                // Extraction du numéro depuis la variable (ex: v3 -> 3)
                String numberStr = variable.replaceAll("[^0-9]", "");
                int variableNumber = Integer.parseInt(numberStr);
                
                // index = variableNumber - 1
                return variableNumber - 1;
                
            } catch (Exception e) {
                logError("❌ Erreur conversion variable: " + variable, e);
                return -1;
            }
        }
        
        private void tryAlternativeExtraction(WebView view) {
            logDebug("🔄 Trying alternative extraction methods...");
            
            // Get the full body content
            view.evaluateJavascript("document.body.innerHTML", bodyHtml -> {
                if (bodyHtml != null && !bodyHtml.equals("null")) {
                    String unescapedBodyHtml = unescapeHtml(bodyHtml);
                    tryAlternativeHtmlExtraction(unescapedBodyHtml, extractedDomains);
                }
            });
        }
        
        private void tryAlternativeHtmlExtraction(String html, List<String> domains) {
            JSONObject regex = config.optJSONObject("regex");
            if (regex == null) return;
            
            // Try common video URL patterns
            String videoUrlPattern = regex.optString("videoUrlExtraction", "");
            if (!videoUrlPattern.isEmpty()) {
                String extractedUrl = applyRegex(html, videoUrlPattern, "Video URL Extraction");
                if (!extractedUrl.isEmpty()) {
                    logDebug("🎯 URL trouvée via méthode alternative: " + extractedUrl);
                    
                    // Application de la transformation si domaines disponibles
                    if (domains != null && !domains.isEmpty()) {
                        logDebug("🔄 Application transformation avec domaines extraits");
                        extractedUrl = transformUrlWithDomains(extractedUrl, domains);
                    }
                    
                    handleFoundUrl(extractedUrl);
                    return;
                }
            }
            
            // Try JSON data extraction
            String jsonPattern = regex.optString("jsonExtraction", "");
            if (!jsonPattern.isEmpty()) {
                List<String> jsonStrings = extractAllMatches(html, jsonPattern);
                for (String jsonData : jsonStrings) {
                    if (parseJsonForUrls(jsonData)) {
                        return;
                    }
                }
            }
            
            // Try iframe extraction
            String iframePattern = regex.optString("iframeExtraction", "");
            if (!iframePattern.isEmpty()) {
                String iframeUrl = applyRegex(html, iframePattern, "Iframe Extraction");
                if (!iframeUrl.isEmpty()) {
                    handleFoundUrl(iframeUrl);
                    return;
                }
            }
            
            logWarning("⚠️ No URLs found with any extraction method");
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
                
                // Search nested objects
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

        void handleFoundUrl(String url) {
            if (actionTaken || finalResultFound) return;
            
            actionTaken = true;
            logDebug("🎯 URL found: " + url);
            
            // Application du traitement selon la configuration JSON de la phase
            String processedUrl = processFoundUrl(
                phaseConfig.optBoolean("enableUrlRewrite", false) ? applyUrlRewriteRules(url) : url
            );
            
            // Complétion d'URL si needComplete est activé
            if (phaseConfig.optBoolean("needComplete", false)) {
                String completePrefix = phaseConfig.optString("completePrefix", "");
                if (!completePrefix.isEmpty()) {
                    processedUrl = completeUrl(processedUrl, completePrefix);
                    logDebug("🔗 URL after completion: " + processedUrl);
                }
            }
            
            // Deuxième passage de complétion si needComplete est activé
            if (phaseConfig.optBoolean("needComplete", false)) {
                String completePrefix = phaseConfig.optString("completePrefix", "");
                if (!completePrefix.isEmpty()) {
                    processedUrl = completeUrl(processedUrl, completePrefix);
                    logDebug("🔗 URL after completion: " + processedUrl);
                }
            }
            
            // Application de la transformation d'URL si needTransformation est activé
            if (phaseConfig.optBoolean("needTransformation", false)) {
                processedUrl = applyUrlTransformation(processedUrl, phaseConfig);
                logDebug("🔄 URL after transformation: " + processedUrl);
            }
            
            // Validation selon le JSON
            if (!validateFoundUrl(processedUrl)) {
                logWarning("❌ URL validation failed");
                handlePhaseFailure(phaseIndex, phaseConfig, globalUrl);
                return;
            }
            
            // Sauvegarde des variables si configuré dans le JSON
            saveUrlToVariable(processedUrl);
            
            // Mémorisation de l'URL extraite
            lastExtractedUrl = processedUrl;
            logDebug("💾 Last extracted URL saved: " + lastExtractedUrl);
            
            // Métriques de tracking par phase si activé dans le JSON
            if (isPerformanceMonitoringEnabledFromJson()) {
                long phaseTime = System.currentTimeMillis() - phaseStartTime;
                trackPerformance("phase_" + (phaseIndex + 1) + "_complete", phaseTime);
            }
            
            // Transition vers la phase suivante ou fin selon le JSON
            executePhaseTransition(processedUrl);
        }

        /**
         * Complète une URL partielle (protocol-relative ou chemin relatif)
         * Exemples:
         * - //host.example/file.txt -> https://host.example/file.txt
         * - /path/file.txt -> prefix + /path/file.txt
         * - document/id -> prefix + / + document/id
         */
        private static String completeUrl(String url, String completePrefix) {
            if (url == null || url.isEmpty()) {
                logWarning("⚠️ URL is null or empty, cannot complete");
                return url;
            }
            
            // If URL already has a protocol, return as-is
            if (url.startsWith("http://") || url.startsWith("https://")) {
                logDebug("✅ URL already complete: " + url);
                return url;
            }
            
            // Protocol-relative URL (//domain/...)
            if (url.startsWith("//")) {
                String completedUrl = "https:" + url;
                logDebug("🔗 Added protocol to URL: " + completedUrl);
                return completedUrl;
            }
            
            // Relative URL starting with /
            if (url.startsWith("/")) {
                String prefix = completePrefix.endsWith("/") ? completePrefix.substring(0, completePrefix.length() - 1) : completePrefix;
                String completedUrl = prefix + url;
                logDebug("🔗 Added prefix to URL: " + completedUrl);
                return completedUrl;
            }
            
            // Relative URL without leading slash
            String prefix = completePrefix.endsWith("/") ? completePrefix : completePrefix + "/";
            String completedUrl = prefix + url;
            logDebug("🔗 Added prefix with slash to URL: " + completedUrl);
            return completedUrl;
        }

        private String applyUrlRewriteRules(String url) {
            JSONArray rules = phaseConfig.optJSONArray("urlRewriteRules");
            if (rules == null) return url;
            
            String result = url;
            for (int i = 0; i < rules.length(); i++) {
                JSONObject rule = rules.optJSONObject(i);
                if (rule != null) {
                    String search = rule.optString("search", "");
                    String replace = rule.optString("replace", "");
                    boolean isRegex = rule.optBoolean("isRegex", false);
                    
                    if (!search.isEmpty()) {
                        if (isRegex) {
                            result = result.replaceAll(search, replace);
                        } else {
                            result = result.replace(search, replace);
                        }
                        logDebug("🔄 URL rewrite: " + search + " → " + replace);
                    }
                }
            }
            return result;
        }

        private String processFoundUrl(String url) {
            String processedUrl = url;
            
            // Application de la regex de nettoyage si configurée
            if (phaseConfig.optBoolean("cleanurl", false)) {
                String regexClean = phaseConfig.optString("regexclean", "");
                if (!regexClean.isEmpty()) {
                    processedUrl = applyRegex(processedUrl, regexClean, "URL Cleaning");
                }
            }
            
            // Décodage si configuré
            if (phaseConfig.optBoolean("needformatedurl", false)) {
                processedUrl = decodeUrl(processedUrl);
            }
            
            return processedUrl;
        }

        private boolean validateFoundUrl(String url) {
            // Validation selon la configuration JSON
            if (phaseConfig.optBoolean("validateResponse", false)) {
                int expectedSize = phaseConfig.optInt("expectedResponseSize", 0);
                if (url.length() < expectedSize) {
                    logDebug("URL too short for validation: " + url.length() + " < " + expectedSize);
                    return false;
                }
            }
            
            // Vérification de sécurité générique avec le JSON
            if (!isSecureUrl(url)) {
                logWarning("URL failed security check: " + url);
                return false;
            }
            
            return true;
        }

        private void saveUrlToVariable(String url) {
            if (phaseConfig.optBoolean("saveToVariable", false)) {
                String varName = phaseConfig.optString("variableName", "");
                if (!varName.isEmpty()) {
                    phaseVariables.put(varName, url);
                    logDebug("💾 Variable saved: " + varName + " = " + url);
                }
            }
        }

        private void executePhaseTransition(String url) {
            // Transition vers phase suivante selon le JSON
            if (phaseConfig.optBoolean("passphasenext", false)) {
                logDebug("➡️ Transitioning to next phase with URL: " + url);
                phaseHandler.post(() -> executePhase(phaseIndex + 1, url));
            } else {
                // Fin du processus avec l'URL trouvée
                logDebug("🏁 Final phase completed with URL: " + url);
                finalResultFound = true;
                
                // Traitement de l'URL finale
                phaseHandler.post(() -> {
                    if (phaseConfig.optBoolean("isDirectLink", false)) {
                        processDirectLink(url);
                    } else {
                        // Ajoute l'URL master aux résultats puis parse le M3U8
                        addMasterUrlToResults(url);
                        fetchAndParseM3u8(url);
                    }
                });
            }
        }

        private WebResourceResponse createEmptyResponse() {
            return new WebResourceResponse("text/plain", "UTF-8", null);
        }
    }

    /**
     * WebChromeClient pour le monitoring de performance si activé dans le JSON
     */
    private static class PerformanceWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            
            if (isPerformanceMonitoringEnabledFromJson() && newProgress == 100) {
                logDebug("📊 Page loading completed: 100%");
            }
        }
        
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (isLoggingEnabledFromJson()) {
                logDebug("🖥️ Console: " + consoleMessage.message());
            }
            return super.onConsoleMessage(consoleMessage);
        }
    }

    // Méthodes utilitaires selon le JSON

    /**
     * Applique une expression régulière à une chaîne de caractères
     */
    private static String applyRegex(String input, String regex, String context) {
        if (input == null || regex == null || regex.isEmpty()) {
            return input != null ? input : "";
        }
        
        try {
            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
            Matcher matcher = pattern.matcher(input);
            
            if (matcher.find() && matcher.groupCount() >= 1) {
                String result = matcher.group(1);
                logDebug("✅ " + context + " success: " + (result.length() > 100 ? result.substring(0, 100) + "..." : result));
                return result;
            } else {
                logDebug("❌ " + context + " failed: no match found");
                return "";
            }
        } catch (Exception e) {
            logError("❌ " + context + " regex error: " + regex, e);
            return "";
        }
    }

    /**
     * Décode une URL encodée
     */
    private static String decodeUrl(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        
        try {
            // Vérification si le décodage est configuré dans le JSON
            JSONObject urlExtraction = config.optJSONObject("urlExtraction");
            if (urlExtraction != null) {
                int attempts = urlExtraction.optInt("decodingAttempts", 3);
                boolean useMultipleDecoders = urlExtraction.optBoolean("useMultipleDecoders", true);
                
                String result = url;
                
                // Tentatives de décodage multiple
                for (int i = 0; i < attempts; i++) {
                    String decoded = URLDecoder.decode(result, "UTF-8");
                    if (decoded.equals(result)) {
                        break; // Plus besoin de décoder
                    }
                    result = decoded;
                    
                    // Décodeurs supplémentaires
                    if (useMultipleDecoders) {
                        result = result.replace("%2F", "/")
                                     .replace("%3A", ":")
                                     .replace("%3F", "?")
                                     .replace("%3D", "=")
                                     .replace("%26", "&");
                    }
                }
                
                logDebug("🔓 URL decoded after " + attempts + " attempts");
                return result;
            }
            
            // Décodage de base
            return URLDecoder.decode(url, "UTF-8");
            
        } catch (Exception e) {
            logError("Error decoding URL", e);
            return url;
        }
    }

    /**
     * ========== MÉTHODES DE TRACKING ET MONITORING ==========
     * Toutes utilisent la configuration JSON
     */

    /**
     * Tracking de performance si activé dans le JSON
     */
    private static void trackPerformance(String event, long duration) {
        if (!isPerformanceMonitoringEnabledFromJson()) return;
        
        JSONObject monitoring = config.optJSONObject("monitoring");
        if (monitoring != null && monitoring.optBoolean("trackPerformance", false)) {
            logInfo("📊 Performance - " + event + ": " + duration + "ms");
            sessionData.put("perf_" + event, duration);
            
            // Analytics si configuré dans le JSON
            if (monitoring.optBoolean("sendAnalytics", false)) {
                String analyticsUrl = monitoring.optString("analyticsUrl", "");
                if (!analyticsUrl.isEmpty()) {
                    sendAnalyticsData(event, duration, analyticsUrl);
                }
            }
        }
    }

    /**
     * Tracking d'erreur si activé dans le JSON
     */
    private static void trackError(String error, String context) {
        if (!isPerformanceMonitoringEnabledFromJson()) return;
        
        JSONObject monitoring = config.optJSONObject("monitoring");
        if (monitoring != null && monitoring.optBoolean("trackErrors", false)) {
            logError("📊 Error tracked - " + context + ": " + error);
            sessionData.put("error_" + context, error);
        }
    }

    /**
     * Tracking de succès si activé dans le JSON
     */
    private static void trackSuccess(int linksFound, long totalTime) {
        if (!isPerformanceMonitoringEnabledFromJson()) return;
        
        JSONObject monitoring = config.optJSONObject("monitoring");
        if (monitoring != null && monitoring.optBoolean("trackSuccess", false)) {
            logInfo("📊 Success - Links: " + linksFound + ", Time: " + totalTime + "ms");
            sessionData.put("success_links", linksFound);
            sessionData.put("success_time", totalTime);
        }
    }

    /**
     * Construit le payload analytics et le journalise (aucun envoi réseau)
     */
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
                
                logDebug("📤 Analytics payload: " + payload.toString());
                
            } catch (Exception e) {
                logError("Error sending analytics", e);
            }
        }).start();
    }

    /**
     * Génère un rapport de performance selon le JSON
     */
    private static void generatePerformanceReport() {
        try {
            JSONObject report = new JSONObject();
            report.put("total_time", System.currentTimeMillis() - startTime);
            report.put("phases_executed", currentPhaseIndex + 1);
            report.put("links_found", networkModels.size());
            report.put("features_used", getUsedFeaturesCount());
            report.put("memory_usage", getMemoryUsage());
            
            logInfo("📈 Performance Report: " + report.toString());
            
        } catch (Exception e) {
            logError("Error generating performance report", e);
        }
    }

    /**
     * Optimisation mémoire selon le JSON
     */
    private static void optimizeMemoryUsage() {
        JSONObject performance = config.optJSONObject("performance");
        if (performance != null && performance.optBoolean("optimizeMemory", true)) {
            try {
                // Nettoyage du cache des sessions
                if (sessionData.size() > 50) {
                    sessionData.clear();
                    logDebug("🧹 Session data cleared for memory optimization");
                }
                
                // Nettoyage des variables de phase
                if (phaseVariables.size() > 20) {
                    phaseVariables.clear();
                    logDebug("🧹 Phase variables cleared for memory optimization");
                }
                
                // Force garbage collection
                System.gc();
                
            } catch (Exception e) {
                logError("Error during memory optimization", e);
            }
        }
    }

    /**
     * Compteurs et métriques depuis le JSON
     */
    private static long getMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }

    private static int getEnabledFeaturesCountFromJson() {
        int count = 0;
        String[] features = {
            "networkInterception", "adBlocking", "popupBlocking", "intelligentWaiting",
            "domManipulation", "m3u8Parsing", "qualityDetection", "cacheControl",
            "headerCustomization", "cookieManagement", "sessionPersistence",
            "metadataExtraction", "multiWebView", "parallelProcessing", "redirectBlocking"
        };

        for (String feature : features) {
            if (isFeatureEnabledFromJson(feature)) count++;
        }
        if (isPerformanceMonitoringEnabledFromJson()) count++;
        return count;
    }

    private static int getUsedFeaturesCount() {
        return getEnabledFeaturesCountFromJson(); // Même logique que getEnabledFeaturesCountFromJson
    }

    /**
     * ========== MÉTHODES DE LOGGING SELON LE JSON ==========
     */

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

    private static void logWarning(String message) {
        if (isLoggingEnabledFromJson()) {
            Log.w(TAG, message);
        }
    }

    private static void logInfo(String message) {
        if (isLoggingEnabledFromJson()) {
            Log.i(TAG, message);
        }
    }
}
