package com.ixvaria.easyplexsupportedhosts.Utils;

import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    private static final Pattern HEIGHT = Pattern.compile("(\\d{3,4})");

    /**
     * Orders the resolved streams for the quality list: the adaptive "Auto" entry first, then the
     * known resolutions from highest to lowest, then any other label in its original order. The
     * sort is stable, so entries of the same rank keep the order the resolver found them in.
     */
    public static ArrayList<IxvaRiaSupportedHostsModel> sortMe(ArrayList<IxvaRiaSupportedHostsModel> list) {
        ArrayList<IxvaRiaSupportedHostsModel> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> Integer.compare(rank(b.getQuality()), rank(a.getQuality())));
        return sorted;
    }

    /**
     * Adds one stream with the given quality label; a null or blank URL adds nothing.
     */
    public static void putModel(String url, String quality, ArrayList<IxvaRiaSupportedHostsModel> list) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        IxvaRiaSupportedHostsModel model = new IxvaRiaSupportedHostsModel();
        model.setUrl(url.trim());
        model.setQuality(quality);
        list.add(model);
    }

    /**
     * Higher sorts first: "Auto" above everything, "4K" as 2160, "720p" as 720; labels without a
     * resolution rank last.
     */
    private static int rank(String quality) {
        if (quality == null) {
            return -1;
        }
        String q = quality.toLowerCase(Locale.ROOT);
        if (q.contains("auto")) {
            return Integer.MAX_VALUE;
        }
        if (q.contains("4k")) {
            return 2160;
        }
        Matcher matcher = HEIGHT.matcher(q);
        if (matcher.find()) {
            return Integer.parseInt(matcher.group(1));
        }
        return -1;
    }
}
