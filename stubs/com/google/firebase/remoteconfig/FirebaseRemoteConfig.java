/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig of the Firebase Remote
 * Config SDK (firebase-config), which no registry here serves. Only the members that
 * data/remote/RemoteConfigManager.kt calls.
 *
 * The "remote" values come from settings instead of Firebase's servers:
 *  - the system property dravolia.remoteConfigFile may name a properties file of key=value
 *    pairs, read on every lookup;
 *  - the system property dravolia.baseUrl gives the value of the app's base-URL key
 *    (BASE_URL_KEY) and wins over the file for that key.
 * As with Firebase, a key with a remote value answers it, else the default set through
 * setDefaultsAsync, else "". The values count as activated from the start, as Firebase keeps the
 * last activated config across launches; fetchAndActivate() answers whether any remote value is
 * set.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {

    /** The key under which data/remote/RemoteConfigManager.kt reads the API base URL. */
    public static final String BASE_URL_KEY = "DataSavetimeTV";
    public static final String BASE_URL_PROPERTY = "dravolia.baseUrl";
    public static final String FILE_PROPERTY = "dravolia.remoteConfigFile";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            if (e.getValue() != null) this.defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Answers true when the settings give any remote value; fails when the file can't be read. */
    public Task<Boolean> fetchAndActivate() {
        try {
            return Tasks.forResult(!remoteValues().isEmpty());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public synchronized String getString(String key) {
        try {
            String remote = remoteValues().get(key);
            if (remote != null) return remote;
        } catch (IOException e) {
            // An unreadable file gives no remote values, as a failed fetch would.
        }
        String value = defaults.get(key);
        return value != null ? value : "";
    }

    private static Map<String, String> remoteValues() throws IOException {
        Map<String, String> values = new HashMap<>();
        String file = System.getProperty(FILE_PROPERTY);
        if (file != null && !file.isEmpty()) {
            Properties p = new Properties();
            try (InputStream in = Files.newInputStream(Paths.get(file));
                 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                p.load(reader);
            }
            for (String name : p.stringPropertyNames()) values.put(name, p.getProperty(name).trim());
        }
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl != null && !baseUrl.isEmpty()) values.put(BASE_URL_KEY, baseUrl.trim());
        return values;
    }
}
