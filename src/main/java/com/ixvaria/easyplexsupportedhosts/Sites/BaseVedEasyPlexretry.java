/*
 * Resolves a host page to stream links through one of four paths picked from the enabled string,
 * and reports back through OnTaskCompleted. If enabled splits into two parts and the flag is
 * "TRUE", fetchWithRetry posts the page to a remote endpoint. It repeats the page GET after
 * failures and reads a JSON list of links and qualities. If the flag is anything else, the packed
 * script in the page is rebuilt by getEvalCode, unpacked by JSUnpacker and searched with
 * sitepattern. Otherwise the page is fetched directly, from url when enabled is exactly "TRUE" or
 * from urlsite + url, and the first sitepattern match is taken. getSrc, parseVideo and
 * parsePackedVideo return null instead of an empty list, and callers treat null and empty alike as
 * onError.
 */
package com.ixvaria.easyplexsupportedhosts.Sites;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.ixvaria.easyplexsupportedhosts.IxvaRiaSupportedHosts;
import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel;
import com.ixvaria.easyplexsupportedhosts.Utils.JSUnpacker;
import com.ixvaria.easyplexsupportedhosts.Utils.Utils;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseVedEasyPlexretry {
    private static final String TAG = "HostManagerbasevide";
    /**
     * This counts retries after the first attempt, so one fetch sends at most four GET requests
     * for the page.
     */
    private static final int MAX_RETRIES = 3;

    public static void fetch(String url, String sitepattern, String referer,
                             String enabled, String urlsite, String useragent,
                             IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted, Context context) {

        // String.split drops trailing empty strings, so "TRUE|" yields one part. It then fails the
        // bare "TRUE" comparison and falls through to the urlsite + url branch.
        String[] parts = enabled.split("\\|");

        if (parts.length == 2) {

            String enabledValue = parts[0];
            String patterneval = parts[1];
            Log.e(TAG, "enabledValue " + enabledValue);
            Log.e(TAG, "patterneval: " + patterneval);

            if(Objects.equals(enabledValue, "TRUE")){
                // Attempt numbering starts at 0; see the retry check in fetchWithRetry.
                fetchWithRetry(url, referer, useragent, patterneval, onTaskCompleted, context, 0, MAX_RETRIES);
            }
            else {
                // Plain GET of url with no user agent or Referer; urlsite is not used on this
                // path.
                AndroidNetworking.get(url)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                // patterneval locates the packed script in the page, and
                                // sitepattern is then applied to the unpacked code, not to the raw
                                // page.
                                ArrayList<IxvaRiaSupportedHostsModel> models = parsePackedVideo(response, sitepattern,patterneval);

                                if (models != null && !models.isEmpty()) {
                                    // Reported with the flag false and not passed through
                                    // Utils.sortMe.
                                    onTaskCompleted.onTaskCompleted(models, false);
                                } else {
                                    onTaskCompleted.onError();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                onTaskCompleted.onError();
                            }
                        });
            }

        } else if (Objects.equals(enabled, "TRUE")) {
            AndroidNetworking.get(url)
                    .setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/117.0.0.0 Safari/537.36")
                    .addHeaders("Referer", referer)
                    .setUserAgent(useragent)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            ArrayList<IxvaRiaSupportedHostsModel> models = parseVideo(response, sitepattern);

                            if (models != null && !models.isEmpty()) {
                                onTaskCompleted.onTaskCompleted(models, false);
                            } else {
                                onTaskCompleted.onError();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            onTaskCompleted.onError();
                        }
                    });
        } else {
            // urlsite and url are joined with no separator, as in the other site classes.
            AndroidNetworking.get(urlsite + url)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            ArrayList<IxvaRiaSupportedHostsModel> models = parseVideo(response, sitepattern);

                            if (models != null && !models.isEmpty()) {
                                onTaskCompleted.onTaskCompleted(models, false);
                            } else {
                                onTaskCompleted.onError();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            onTaskCompleted.onError();
                        }
                    });
        }
    }

    /**
     * Fetches the page with Referer and user agent, then posts its full content plus url to the
     * endpoint in patterneval. Only a failure of the page GET is retried; the POST is tried once.
     */
    private static void fetchWithRetry(String url, String referer, String useragent, String patterneval,
                                       IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted,
                                       Context context, int attempt, int maxAttempts) {
        AndroidNetworking.get(url)
                .addHeaders("Referer", referer)
                .setUserAgent(useragent)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Page content is posted to the endpoint given in patterneval, which returns the streams
                        AndroidNetworking.post(patterneval)
                                .addBodyParameter("content", response)
                                .addBodyParameter("url", url)
                                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                                .build()
                                .getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String serverResponse) {
                                        try {
                                            // Non-JSON text or a missing "status" key throws
                                            // JSONException, which ends in onError.
                                            JSONObject jsonResponse = new JSONObject(serverResponse);
                                            String status = jsonResponse.getString("status");

                                            if ("success".equals(status)) {
                                                // Both arrays are read before branching, so a
                                                // missing "Quality" key fails the whole result even
                                                // when only one link is returned.
                                                JSONArray Quality = jsonResponse.getJSONArray("Quality");
                                                JSONArray filteredContentArray = jsonResponse.getJSONArray("filtered_content");
                                                ArrayList<IxvaRiaSupportedHostsModel> models = new ArrayList<>();

                                                // A single link goes through Utils.putModel with
                                                // quality "Normal" and ignores the Quality array. It
                                                // is reported unsorted with the flag false.
                                                if (filteredContentArray.length() == 1) {
                                                    Utils.putModel(filteredContentArray.getString(0), "Normal", models);
                                                    if (models.isEmpty()) {
                                                        onTaskCompleted.onError();
                                                    } else {
                                                        onTaskCompleted.onTaskCompleted(models, false);
                                                    }
                                                } else {
                                                    ArrayList<IxvaRiaSupportedHostsModel> ixvaRiaSupportedHostsModels = new ArrayList<>();
                                                    // Links and qualities are paired by index. If
                                                    // filtered_content has 3 items and Quality only 2,
                                                    // getString(2) throws and the whole result becomes
                                                    // onError. An empty filtered_content leaves the list
                                                    // empty, which also ends in onError.
                                                    for (int i = 0; i < filteredContentArray.length(); i++) {
                                                        String filteredContent = filteredContentArray.getString(i);
                                                        String quality = Quality.getString(i);
                                                        IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                                        ixvaRiaSupportedHostsModel.setQuality(quality);
                                                        ixvaRiaSupportedHostsModel.setUrl(filteredContent);
                                                        ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                                                    }

                                                    if (!ixvaRiaSupportedHostsModels.isEmpty()) {
                                                        // Several links are sorted and reported with the
                                                        // flag true.
                                                        onTaskCompleted.onTaskCompleted(Utils.sortMe(ixvaRiaSupportedHostsModels), true);
                                                    } else {
                                                        onTaskCompleted.onError();
                                                    }
                                                }
                                            } else {
                                                onTaskCompleted.onError();
                                            }
                                        } catch (JSONException e) {
                                            onTaskCompleted.onError();
                                        }
                                    }

                                    @Override
                                    public void onError(ANError error) {
                                        // A failed POST ends in onError without a retry.
                                        onTaskCompleted.onError();
                                    }
                                });
                    }

                    @Override
                    public void onError(ANError anError) {
                        int errorCode = anError.getErrorCode();

                        // With attempt starting at 0 and maxAttempts 3, retries happen after
                        // attempts 0, 1 and 2, and the failure of attempt 3 is final. An error
                        // that carries code 200 is never retried.
                        if (attempt < maxAttempts && errorCode != 200) {
                            // Each retry is a fresh request with the same arguments, posted to the
                            // main looper 1000 ms later.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fetchWithRetry(url, referer, useragent, patterneval, onTaskCompleted, context, attempt + 1, maxAttempts);
                                }
                            }, 1000);
                        } else {
                            onTaskCompleted.onError();
                        }
                    }
                });
    }

    /**
     * Uses only the first match, and the pattern must define group 1. No flags are set, so . does
     * not cross line breaks and ^ and $ match only at the ends of the input.
     */
    private static String getSrc(String code, String sitepattern) {
        Pattern pattern = Pattern.compile(sitepattern);
        Matcher matcher = pattern.matcher(code);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    private static ArrayList<IxvaRiaSupportedHostsModel> parseVideo(String response, String sitepattern) {
        final String src = getSrc(response, sitepattern);
        ArrayList<IxvaRiaSupportedHostsModel> models = new ArrayList<>();

        // An empty match counts as no result, so the caller gets null and reports onError.
        if (src != null && src.length() > 0) {
            Utils.putModel(src, "Normal", models);
            if (!models.isEmpty()) {
                return models;
            }
        }
        return null;
    }

    private static ArrayList<IxvaRiaSupportedHostsModel> parsePackedVideo(String response, String sitepattern,String evalpattern) {
        try {
            // getEvalCode returns null when its pattern finds nothing. Any exception from
            // building, detecting or unpacking is caught below, so this method never throws and
            // returns null instead.
            JSUnpacker jsUnpacker = new JSUnpacker(getEvalCode(response,evalpattern));
            // If the rebuilt code is not detected as packed, null is returned without any further
            // search.
            if (jsUnpacker.detect()) {
                String src = getSrc(jsUnpacker.unpack(), sitepattern);
                if (src != null && !src.isEmpty()) {
                    ArrayList<IxvaRiaSupportedHostsModel> models = new ArrayList<>();
                    Utils.putModel(src, "Normal", models);
                    return !models.isEmpty() ? models : null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in parsePackedVideo: " + e.getMessage());
        }
        return null;
    }

    private static String getEvalCode(String html,String patterneval) {
        try {
            Log.e(TAG, "debut de eval: " + patterneval);
            Pattern pattern = Pattern.compile(patterneval);
            Matcher matcher = pattern.matcher(html);
            if (matcher.find()) {
                // Every "|split|" in the captured text becomes "|splim|", and the text is then
                // wrapped as a call. A captured group "X" becomes "eval(functionXsplit('|')))".
                String result = matcher.group(1).replace("|split|", "|splim|");
                return "eval(function"+result+"split('|')))" ;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in getEvalCode: " + e.getMessage());
        }
        // Returns null when nothing matches, and also when the pattern fails to compile, because
        // that exception is caught above.
        return null;
    }
}
