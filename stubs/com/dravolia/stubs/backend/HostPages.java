// Stand-in for the supported hosts' pages: the video hosts whose links the app resolves into
// streams through the host-resolver package (com/ixvaria/…/Sites), and the host-configuration
// endpoint of the main API that tells the app which resolver reads which host. Each host page
// has the form its resolver parses, and its streams are the media this stand-in serves.
package com.dravolia.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes, all GET:
 * <ul>
 * <li>{@code <API path>hosts/configs} (e.g. /public/api/hosts/configs): the host
 * configurations, a JSON array;</li>
 * <li>{@code /hosts/<host>/<id>}: the host's page for video {@code <id>};</li>
 * <li>{@code /hosts/framedplayer/<id>/embed}: the player page that host's page frames;</li>
 * <li>{@code /hosts/<host>/<id>/master.m3u8}: the host's adaptive playlist for an HLS video.</li>
 * </ul>
 * A video id names media this stand-in serves under /media/: {@code <id>} is an HLS video when
 * {@code media/<id>/index.m3u8} exists and an MP4 video when {@code media/<id>.mp4} exists.
 * Any other id gets the page a host shows for a removed file: status 200, no stream in it.
 */
public final class HostPages {

    private static final String MEDIA_RESOURCES = "media/";
    private static final String MEDIA_PATH = "/media/";
    private static final String USER_AGENT =
            "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";

    /** Host name in the link → resolver class the host's configuration names. */
    private static final Map<String, String> RESOLVERS = new HashMap<>();

    static {
        String sites = "com.ixvaria.easyplexsupportedhosts.Sites.";
        RESOLVERS.put("sourcelist", sites + "ArabSeedIxvaRia");
        RESOLVERS.put("packedplayer", sites + "BaseVedEasyPlexretry");
        // Of the two near copies of this resolver, the one with retries (…2) is the fuller.
        RESOLVERS.put("framedplayer", sites + "Advancedarabseedeasyplex2");
    }

    private static final Pattern PAGE = Pattern.compile("^/hosts/([a-z]+)/([A-Za-z0-9_-]+)(/embed|/master\\.m3u8)?$");

    private HostPages() {
    }

    /**
     * Answers the request when its path is one of this class's routes and returns true;
     * returns false, without touching the exchange, for any other path. origin is the server's
     * address as the request reached it ("http://host:port"); links, streams and configuration
     * patterns are built from it.
     */
    public static boolean handle(HttpExchange ex, String origin) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean configs = path.endsWith("/hosts/configs");
        Matcher m = PAGE.matcher(path);
        if (!configs && !m.matches()) {
            return false;
        }
        if (!"GET".equalsIgnoreCase(ex.getRequestMethod())) {
            send(ex, 405, "text/plain; charset=utf-8", "Method not allowed");
        } else if (configs) {
            send(ex, 200, "application/json; charset=utf-8", configs(origin).toString());
        } else {
            answerPage(ex, origin, m.group(1), m.group(2), m.group(3) == null ? "" : m.group(3));
        }
        return true;
    }

    private static void answerPage(HttpExchange ex, String origin, String host, String id, String part)
            throws IOException {
        if (!RESOLVERS.containsKey(host) || (part.equals("/embed") && !host.equals("framedplayer"))) {
            send(ex, 404, "text/plain; charset=utf-8", "Not found");
            return;
        }
        Video video = Video.find(id, origin, host);
        if (part.equals("/master.m3u8")) {
            if (video == null || !video.hls) {
                send(ex, 404, "text/plain; charset=utf-8", "Not found");
            } else {
                send(ex, 200, "application/vnd.apple.mpegurl", masterPlaylist(video));
            }
            return;
        }
        String html;
        if (video == null) {
            html = removedPage(id);
        } else if (part.equals("/embed")) {
            html = embedPage(video);
        } else if (host.equals("sourcelist")) {
            html = sourceListPage(video);
        } else if (host.equals("packedplayer")) {
            html = packedPlayerPage(video);
        } else {
            html = framedPlayerPage(video, origin);
        }
        send(ex, 200, "text/html; charset=utf-8", html);
    }

    // ---------------------------------------------------------------------------------------
    // Host configurations, in the shape HostManager.HostConfig reads
    // ---------------------------------------------------------------------------------------

    static JsonArray configs(String origin) {
        String hostName = URI.create(origin).getHost();
        JsonArray list = new JsonArray();

        // Direct mode ("TRUE|…"): every <source> on the page is a stream; group 1 is its URL and
        // group 2 its label. The part after "|" is only read in the two-step mode.
        list.add(config("sourcelist", hostName, origin,
                "<source src=\"([^\"]+)\"[^>]*? label=\"([^\"]+)\"",
                "TRUE|RESOLUTION=(\\d+x\\d+)[^\\n]*\\n(\\S+)",
                ""));

        // Packed mode ("FALSE|<eval pattern>"): group 1 of the eval pattern is the packed script
        // between "eval(function" and "split('|')))"; the site pattern then reads the stream from
        // the unpacked script. The eval pattern may hold no '|', hence '.' for the separator.
        list.add(config("packedplayer", hostName, origin,
                "file:\"([^\"]+)\"",
                "FALSE|(?s)eval\\(function(.+?)split\\('.'\\)\\)\\)",
                ""));

        // JSON mode: the page frames a player page, whose script names the adaptive playlist,
        // whose variants give the qualities.
        JsonObject steps = new JsonObject();
        JsonObject step1 = new JsonObject();
        step1.addProperty("action", "extract_iframe");
        steps.add("step1", step1);
        JsonObject step2 = new JsonObject();
        step2.addProperty("action", "get_player_config");
        steps.add("step2", step2);
        JsonObject step3 = new JsonObject();
        step3.addProperty("action", "stepfinal");
        step3.addProperty("needextractquality", true);
        steps.add("step3", step3);
        JsonObject json = new JsonObject();
        json.add("steps", steps);
        list.add(config("framedplayer", hostName, origin, "", "TRUE", json.toString()));
        return list;
    }

    private static JsonObject config(String host, String hostName, String origin, String site,
                                     String enableded, String urlsite) {
        JsonObject c = new JsonObject();
        c.addProperty("host_id", host);
        c.addProperty("enabled", true);
        JsonArray domains = new JsonArray();
        domains.add(hostName);
        c.add("domains", domains);
        c.addProperty("resolver_class", RESOLVERS.get(host));
        // Links on this server's host, whatever its port, so a configuration already loaded
        // still matches after the server restarts on another port.
        c.addProperty("regex_pattern",
                "^https?://" + Pattern.quote(hostName) + "(:\\d+)?/hosts/" + host + "/[A-Za-z0-9_-]+/?$");
        c.addProperty("site", site);
        c.addProperty("referer", origin + "/");
        c.addProperty("enableded", enableded);
        c.addProperty("useragent", USER_AGENT);
        c.addProperty("urlsite", urlsite);
        return c;
    }

    // ---------------------------------------------------------------------------------------
    // Videos and pages
    // ---------------------------------------------------------------------------------------

    private static final class Video {
        final String id;
        final boolean hls;
        /** The media file this server serves for the video. */
        final String mediaUrl;
        /** HLS: the host's adaptive playlist over mediaUrl; MP4: mediaUrl. */
        final String streamUrl;

        private Video(String id, boolean hls, String mediaUrl, String streamUrl) {
            this.id = id;
            this.hls = hls;
            this.mediaUrl = mediaUrl;
            this.streamUrl = streamUrl;
        }

        static Video find(String id, String origin, String host) {
            if (HostPages.class.getResource(MEDIA_RESOURCES + id + "/index.m3u8") != null) {
                String media = origin + MEDIA_PATH + id + "/index.m3u8";
                return new Video(id, true, media, origin + "/hosts/" + host + "/" + id + "/master.m3u8");
            }
            if (HostPages.class.getResource(MEDIA_RESOURCES + id + ".mp4") != null) {
                String media = origin + MEDIA_PATH + id + ".mp4";
                return new Video(id, false, media, media);
            }
            return null;
        }
    }

    /**
     * One variant: the stand-in's HLS media, announced as the 1280x720 rendition the host's page
     * offers (the clip itself is smaller; players take the announcement as a hint only).
     */
    private static String masterPlaylist(Video video) {
        return "#EXTM3U\n"
                + "#EXT-X-VERSION:3\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=1280x720\n"
                + video.mediaUrl + "\n";
    }

    /** A video element listing the streams, each with its quality label. */
    private static String sourceListPage(Video video) {
        StringBuilder sources = new StringBuilder();
        if (video.hls) {
            sources.append(source(video.streamUrl, "application/x-mpegURL", "auto"));
            sources.append(source(video.mediaUrl, "application/x-mpegURL", "720p"));
        } else {
            sources.append(source(video.mediaUrl, "video/mp4", "360p"));
        }
        return page(video.id,
                "<video id=\"player\" controls preload=\"none\">\n" + sources + "</video>\n");
    }

    private static String source(String url, String type, String label) {
        return "<source src=\"" + url + "\" type=\"" + type + "\" label=\"" + label + "\">\n";
    }

    /** A player set up by a packed script that names the stream. */
    private static String packedPlayerPage(Video video) {
        String script = "var player=jwplayer(\"vplayer\");player.setup({sources:[{file:\"" + video.streamUrl
                + "\"}],width:\"100%\",height:\"100%\",autostart:false});";
        return page(video.id, "<div id=\"vplayer\"></div>\n<script type=\"text/javascript\">"
                + pack(script) + "</script>\n");
    }

    /** The host page frames the player page. */
    private static String framedPlayerPage(Video video, String origin) {
        return page(video.id, "<iframe src=\"" + origin + "/hosts/framedplayer/" + video.id
                + "/embed\" width=\"640\" height=\"360\" frameborder=\"0\" allowfullscreen></iframe>\n");
    }

    private static String embedPage(Video video) {
        return page(video.id, "<div id=\"player\"></div>\n<script>\nvar player = new Player(\"player\", {\n  src: \""
                + video.streamUrl + "\",\n  autoplay: false\n});\n</script>\n");
    }

    private static String removedPage(String id) {
        return page(id, "<h2>File Not Found</h2>\n<p>The file you were looking for could not be found, "
                + "sorry for any inconvenience.</p>\n");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html>\n<head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body>\n"
                + body + "</body>\n</html>\n";
    }

    // ---------------------------------------------------------------------------------------
    // The JavaScript packer's format: eval(function(p,a,c,k,e,d){…}('payload',62,n,'words'.split('|')))
    // ---------------------------------------------------------------------------------------

    private static final Pattern WORD = Pattern.compile("\\b\\w+\\b");
    private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final int RADIX = 62;

    /**
     * Packs a script: each word becomes its index in the word list, written in base 62. A word
     * that already reads as the base-62 number of a list position takes that position and an
     * empty list entry, so the browser's unpacking (which replaces the numbers one after the
     * other) never turns a restored word into another word.
     */
    static String pack(String script) {
        LinkedHashSet<String> distinct = new LinkedHashSet<>();
        Matcher m = WORD.matcher(script);
        while (m.find()) {
            distinct.add(m.group());
        }
        int n = distinct.size();
        String[] slots = new String[n];
        List<String> rest = new ArrayList<>();
        for (String word : distinct) {
            int at = decode(word);
            if (at >= 0 && at < n && encode(at).equals(word)) {
                slots[at] = word;
            } else {
                rest.add(word);
            }
        }
        Map<String, Integer> index = new HashMap<>();
        int next = 0;
        for (int i = 0; i < n; i++) {
            if (slots[i] == null) {
                slots[i] = rest.get(next++);
            }
            index.put(slots[i], i);
        }

        StringBuilder payload = new StringBuilder();
        m = WORD.matcher(script);
        while (m.find()) {
            m.appendReplacement(payload, encode(index.get(m.group())));
        }
        m.appendTail(payload);

        StringBuilder words = new StringBuilder();
        for (int i = 0; i < n; i++) {
            if (i > 0) {
                words.append('|');
            }
            words.append(encode(i).equals(slots[i]) ? "" : slots[i]);
        }
        return "eval(function(p,a,c,k,e,d){e=function(c){return(c<a?'':e(parseInt(c/a)))+((c=c%a)>35?"
                + "String.fromCharCode(c+29):c.toString(36))};while(c--)if(k[c])p=p.replace(new RegExp('\\\\b'+e(c)+"
                + "'\\\\b','g'),k[c]);return p}('" + quote(payload.toString()) + "'," + RADIX + "," + n + ",'"
                + quote(words.toString()) + "'.split('|')))";
    }

    private static String encode(int c) {
        return (c < RADIX ? "" : encode(c / RADIX)) + DIGITS.charAt(c % RADIX);
    }

    private static int decode(String word) {
        long value = 0;
        for (int i = 0; i < word.length(); i++) {
            int digit = DIGITS.indexOf(word.charAt(i));
            if (digit < 0) {
                return -1;
            }
            value = value * RADIX + digit;
            if (value > Integer.MAX_VALUE) {
                return -1;
            }
        }
        return (int) value;
    }

    /** Escapes text for a single-quoted JavaScript string. */
    private static String quote(String text) {
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
