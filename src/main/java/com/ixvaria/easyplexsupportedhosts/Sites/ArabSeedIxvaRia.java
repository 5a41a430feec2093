/*
 * Turns a page on a site into a list of stream links, each labelled with a quality, and hands it
 * to the OnTaskCompleted callback. fetch joins urlsite and url, then splits enabled into a flag
 * and a second pattern. With flag "TRUE", one GET of the page is scanned with sitepattern: group 1
 * is taken as the link and group 2 as a label that is searched for quality tokens. With any other
 * flag, only the first match whose label contains "auto" is used; that link is fetched with a
 * Referer header, and patterneval is run over the reply to pick out per-resolution entries.
 * Results come back through onTaskCompleted with a sorted list, and failures through onError.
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

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArabSeedIxvaRia {

    /**
     * useragent is sent on every request, while referer is sent only on the second request of the
     * non-"TRUE" branch.
     */
    public static void fetch(String url, String sitepattern, String referer,
                             String enabled, String urlsite, String useragent,
                             IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted, Context context) {

        // Plain concatenation with no separator inserted, so urlsite must end exactly where url
        // begins.
        String pageUrl = urlsite+url;

        Log.d("HostManager", "===== ArabSeedIxvaRia START =====");
        Log.d("HostManager", "URL: " + url);
        Log.d("HostManager", "Full URL (pageUrl): " + pageUrl);
        Log.d("HostManager", "sitepattern: " + sitepattern);
        Log.d("HostManager", "enabled: " + enabled);
        Log.d("HostManager", "useragent: " + useragent);
        // enabled is expected as "FLAG|pattern". If the pattern itself contains a "|", the split
        // gives more than two parts and the method sends no request and calls onError.
        String[] parts = enabled.split("\\|");

        Log.d("HostManager", "Parts length: " + parts.length);

        // Any other number of parts starts no request and ends in onError.
        if (parts.length == 2) {

            String enabledValue = parts[0];
            String patterneval = parts[1];

            Log.d("HostManager", "enabledValue: " + enabledValue);
            Log.d("HostManager", "patterneval: " + patterneval);

            // Objects.equals is case-sensitive, so "true" or "True" takes the else branch.
            if(Objects.equals(enabledValue, "TRUE")) {
                Log.d("HostManager", "Branch: TRUE - Direct pattern matching");
                // This request carries only the user agent and no Referer header.
                AndroidNetworking.get(pageUrl)
                        .setUserAgent(useragent)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {

                                Log.d("HostManager", "Response received! Length: " + response.length());
                                // Math.min bounds the substring, so a response shorter than 500
                                // characters is logged whole instead of throwing.
                                Log.d("HostManager", "Response (first 500): " + response.substring(0, Math.min(500, response.length())));

                                ArrayList<IxvaRiaSupportedHostsModel> ixvaRiaSupportedHostsModels = new ArrayList<>();

                                // The pattern is compiled again on each response. MULTILINE makes
                                // ^ and $ match at every line break of the page, not only at its
                                // ends.
                                Pattern pattern = Pattern.compile(sitepattern, Pattern.MULTILINE);
                                Log.d("HostManager", "Compiled pattern: " + pattern.pattern());
                                Matcher matcher = pattern.matcher(response);

                                Log.d("HostManager", "Matcher created, checking for matches...");
                                // Counts every find, including matches skipped by the next check,
                                // so the logged match total can be larger than the number of
                                // models added.
                                int matchCount = 0;

                                while (matcher.find()) {
                                    matchCount++;
                                    Log.d("HostManager", "Match #" + matchCount + " found!");
                                    // Skips matches where the pattern has no second group or that
                                    // group took no part, which keeps the contains calls below
                                    // from getting null.
                                    if (matcher.groupCount() < 2 || matcher.group(2) == null) continue;
                                    Log.d("HostManager", "  group(1) URL: " + matcher.group(1));
                                    Log.d("HostManager", "  group(2) Label: " + matcher.group(2));

                                    // These checks are separate ifs, not else-if, so one label can
                                    // add several models that share a URL: a label "auto 720p"
                                    // adds both "1Auto" and "720p". The checks are case-sensitive,
                                    // so "Auto" or "720P" adds nothing.
                                    if (matcher.group(2).contains("auto")) {
                                        IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                        ixvaRiaSupportedHostsModel.setQuality("1Auto");
                                        ixvaRiaSupportedHostsModel.setUrl(matcher.group(1));
                                        ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                                        Log.d("HostManager", "  -> Added: 1Auto");
                                    }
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

                                Log.d("HostManager", "Total matches found: " + matchCount);
                                Log.d("HostManager", "Total models added: " + ixvaRiaSupportedHostsModels.size());

                                // An empty list is never passed on; it becomes onError, so the
                                // caller gets either a non-empty list or an error.
                                if (!ixvaRiaSupportedHostsModels.isEmpty()) {
                                    Log.d("HostManager", "SUCCESS - Returning " + ixvaRiaSupportedHostsModels.size() + " results");
                                    // The list goes through Utils.sortMe and is reported with the
                                    // flag true.
                                    onTaskCompleted.onTaskCompleted(Utils.sortMe(ixvaRiaSupportedHostsModels), true);
                                } else {
                                    Log.d("HostManager", "FAIL - No models matched, calling onError");
                                    onTaskCompleted.onError();
                                }

                            }

                            @Override
                            public void onError(ANError anError) {
                                // Both transport failures and HTTP error replies arrive here and
                                // end in onError, after their code, body and detail are logged.
                                Log.d("HostManager", "Network ERROR! Code: " + anError.getErrorCode() + " Body: " + anError.getErrorBody() + " Detail: " + anError.getErrorDetail());
                                onTaskCompleted.onError();
                            }
                        });
            }
            else {
                // Same page request as the "TRUE" branch, but here the page is used only to find
                // the "auto" link.
                AndroidNetworking.get(pageUrl)
                        .setUserAgent(useragent)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {

                                ArrayList<IxvaRiaSupportedHostsModel> ixvaRiaSupportedHostsModels = new ArrayList<>();

                                Pattern pattern = Pattern.compile(sitepattern, Pattern.MULTILINE);
                                Matcher matcher = pattern.matcher(response);

                                // Stays null when no match has a label containing "auto".
                                String matchedUrl = null;

                                while (matcher.find()) {
                                    // groupCount() > 1 guards the group(2) call. The first "auto"
                                    // match wins and the loop stops, which leaves this matcher
                                    // positioned on that match.
                                    if (matcher.groupCount() > 1 && matcher.group(2) != null && matcher.group(2).contains("auto")) {
                                        matchedUrl = matcher.group(1);
                                        break;
                                    }
                                }

                                // Without an "auto" link, no second request is made and the caller
                                // gets onError at once.
                                if (matchedUrl != null) {
                                    // Load the "auto" playlist and read its per-resolution streams
                                    AndroidNetworking.get(matchedUrl)
                                            .addHeaders("Referer", referer)
                                            .setUserAgent(useragent)
                                            .build()
                                            .getAsString(new StringRequestListener() {
                                                @Override
                                                public void onResponse(String response) {
                                                    // A fresh list for the playlist results. It,
                                                    // pattern, matcher and response all shadow names
                                                    // from the enclosing callback.
                                                    ArrayList<IxvaRiaSupportedHostsModel> ixvaRiaSupportedHostsModels = new ArrayList<>();


                                                    // This entry is added before the playlist is parsed,
                                                    // so the list holds at least one item when it is
                                                    // checked at the end. It therefore goes to
                                                    // onTaskCompleted even when patterneval finds
                                                    // nothing.
                                                    IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                                    ixvaRiaSupportedHostsModel.setQuality("1Auto");
                                                    // matcher here is still the page matcher captured
                                                    // from the outer callback, because the local
                                                    // declared below is not yet in scope. It is still on
                                                    // the "auto" match, so group(1) equals matchedUrl.
                                                    ixvaRiaSupportedHostsModel.setUrl(matcher.group(1));
                                                    ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                                                    // DOTALL lets . cross line breaks, so one entry can
                                                    // span several lines of the playlist. Group 1 is
                                                    // read as resolution text and group 2 as the stream
                                                    // URL.
                                                    Pattern pattern = Pattern.compile(patterneval, Pattern.MULTILINE | Pattern.DOTALL);
                                                    Matcher matcher = pattern.matcher(response);

                                                    while (matcher.find()) {

                                                        String res = matcher.group(1);
                                                        String url = matcher.group(2);

                                                            // A model is created on every match but added only
                                                            // when one of the widths below is found.
                                                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel2 = new IxvaRiaSupportedHostsModel();

                                                            // The order of the checks decides the quality.
                                                            // "1920x1080" gives 1080p, "1280x720" gives 720p and
                                                            // "640x360" gives 360p, while "854x480" contains
                                                            // none of the three and is dropped.
                                                            if (res.contains("1920")) {
                                                                ixvaRiaSupportedHostsModel2.setQuality("1080p");
                                                                ixvaRiaSupportedHostsModel2.setUrl(url);
                                                                ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel2);
                                                            }
                                                            else if (res.contains("1280")) {
                                                                ixvaRiaSupportedHostsModel2.setQuality("720p");
                                                                ixvaRiaSupportedHostsModel2.setUrl(url);
                                                                ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel2);
                                                            }
                                                            else if (res.contains("640")) {
                                                                ixvaRiaSupportedHostsModel2.setQuality("360p");
                                                                ixvaRiaSupportedHostsModel2.setUrl(url);
                                                                ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel2);
                                                            }

                                                    }

                                                    if(!ixvaRiaSupportedHostsModels.isEmpty()){
                                                        // The list is sorted and reported with the flag
                                                        // true, like the direct branch.
                                                        onTaskCompleted.onTaskCompleted(Utils.sortMe(ixvaRiaSupportedHostsModels), true);
                                                    }
                                                    else {
                                                        onTaskCompleted.onError();
                                                    }

                                                }

                                                @Override
                                                public void onError(ANError anError) {
                                                    // A failed playlist request is not retried; it ends
                                                    // in onError.
                                                    onTaskCompleted.onError();
                                                }
                                            });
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

        } else {
            // A malformed enabled string calls onError before fetch returns, without any request.
            onTaskCompleted.onError();
        }



    }


}
