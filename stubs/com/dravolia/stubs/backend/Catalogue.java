/*
 * Stand-in for the app's backend server (part of BackendStub): the server's database. It loads
 * catalogue.json from the class path (movies, series with seasons and episodes, anime, dubbed
 * "modablej" titles, live channels, casts, collections, networks, genres, featured slides,
 * settings and users; tournaments, teams, fixtures and match details for the older version's
 * match screens) and answers the lookups the endpoints compute their JSON from.
 */
package com.dravolia.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Catalogue {

    static final String RESOURCE = "/com/dravolia/stubs/backend/catalogue.json";

    /** The kinds of title; anime and dubbed titles are both served by the animes endpoints. */
    static final String MOVIE = "movie";
    static final String SERIE = "serie";
    static final String ANIME = "anime";
    static final String DUBBED = "modablej";

    final String code;
    final int pageSize;
    /** The catalogue's "today": "this week" and "new episode" are counted back from it. */
    final LocalDate today;
    final JsonObject settings;

    /** Every title by id (ids are unique across kinds); each carries its kind in "type". */
    final Map<Integer, JsonObject> titles = new LinkedHashMap<>();
    /** season id -> season, episode id -> episode; each knows its title through "title_id". */
    final Map<Integer, JsonObject> seasons = new LinkedHashMap<>();
    final Map<Integer, JsonObject> episodes = new LinkedHashMap<>();
    final Map<Integer, JsonObject> genres = new LinkedHashMap<>();
    final Map<Integer, JsonObject> networks = new LinkedHashMap<>();
    final Map<Integer, JsonObject> casts = new LinkedHashMap<>();
    final Map<Integer, JsonObject> collections = new LinkedHashMap<>();
    final Map<Integer, JsonObject> liveCategories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> liveChannels = new LinkedHashMap<>();
    final List<JsonObject> featured = new ArrayList<>();
    final List<JsonObject> users = new ArrayList<>();
    /** Package names of network-capture apps; a device with one installed is blocked at startup. */
    final List<String> snifferPackages = new ArrayList<>();
    /** Match lists: tournament (league) id -> name and season, team id -> name, and the fixtures
     *  in catalogue order; a fixture's "day" counts from the real today (0), so the date tabs
     *  always find yesterday's, today's and tomorrow's matches. */
    final Map<Integer, JsonObject> tournaments = new LinkedHashMap<>();
    final Map<Integer, JsonObject> teams = new LinkedHashMap<>();
    final List<JsonObject> matches = new ArrayList<>();
    /** Match details: fixture id -> the extras of that fixture (events, statistics, line-ups,
     *  venue, channels, videos), for the fixtures that have them. */
    final Map<Integer, JsonObject> matchDetails = new LinkedHashMap<>();

    private Catalogue(JsonObject root) {
        code = root.get("code").getAsString();
        pageSize = root.get("page_size").getAsInt();
        today = LocalDate.parse(root.get("today").getAsString());
        settings = root.getAsJsonObject("settings");
        for (JsonElement e : root.getAsJsonArray("genres")) put(genres, e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("networks")) put(networks, e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("casts")) put(casts, e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("collections")) put(collections, e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("livetv_categories")) put(liveCategories, e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("livetv")) put(liveChannels, e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("featured")) featured.add(e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("users")) users.add(e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("sniffer_packages")) snifferPackages.add(e.getAsString());
        for (JsonElement e : root.getAsJsonArray("tournaments")) put(tournaments, e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("teams")) put(teams, e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("matches")) matches.add(e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("match_details")) put(matchDetails, e.getAsJsonObject());
        addTitles(root.getAsJsonArray("movies"), MOVIE);
        addTitles(root.getAsJsonArray("series"), SERIE);
        addTitles(root.getAsJsonArray("anime"), ANIME);
        addTitles(root.getAsJsonArray("dubbed"), DUBBED);
    }

    static Catalogue load() throws IOException {
        try (InputStream in = Catalogue.class.getResourceAsStream(RESOURCE)) {
            if (in == null) throw new IOException(RESOURCE + " is not on the class path");
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            return new Catalogue(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    private static void put(Map<Integer, JsonObject> map, JsonObject o) {
        map.put(o.get("id").getAsInt(), o);
    }

    private void addTitles(JsonArray list, String kind) {
        for (JsonElement e : list) {
            JsonObject t = e.getAsJsonObject();
            t.addProperty("type", kind);
            put(titles, t);
            if (!t.has("seasons")) continue;
            for (JsonElement s : t.getAsJsonArray("seasons")) {
                JsonObject season = s.getAsJsonObject();
                season.addProperty("title_id", t.get("id").getAsInt());
                put(seasons, season);
                for (JsonElement ep : season.getAsJsonArray("episodes")) {
                    JsonObject episode = ep.getAsJsonObject();
                    episode.addProperty("title_id", t.get("id").getAsInt());
                    episode.addProperty("season_id", season.get("id").getAsInt());
                    put(episodes, episode);
                }
            }
        }
    }

    // ── Lookups ─────────────────────────────────────────────────────────

    static String kind(JsonObject title) {
        return title.get("type").getAsString();
    }

    /** Whether a title of this kind is served by the animes endpoints. */
    static boolean isAnimeBacked(String kind) {
        return ANIME.equals(kind) || DUBBED.equals(kind);
    }

    /** The titles whose kind is one of kinds, in catalogue order. */
    List<JsonObject> titlesOf(String... kinds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : titles.values()) {
            for (String k : kinds) {
                if (k.equals(kind(t))) {
                    out.add(t);
                    break;
                }
            }
        }
        return out;
    }

    List<JsonObject> animeBacked() {
        return titlesOf(ANIME, DUBBED);
    }

    /** A title of one of the kinds, or null when the id is unknown or of another kind. */
    JsonObject title(int id, String... kinds) {
        JsonObject t = titles.get(id);
        if (t == null) return null;
        for (String k : kinds) if (k.equals(kind(t))) return t;
        return null;
    }

    static String displayName(JsonObject title) {
        return title.has("title") ? title.get("title").getAsString() : title.get("name").getAsString();
    }

    /** The release date of a movie, the first air date of the others. */
    static String date(JsonObject title) {
        return title.has("release_date") ? title.get("release_date").getAsString()
                : title.get("first_air_date").getAsString();
    }

    static int year(JsonObject title) {
        return Integer.parseInt(date(title).substring(0, 4));
    }

    static double vote(JsonObject title) {
        return title.get("vote_average").getAsDouble();
    }

    static int views(JsonObject title) {
        return title.get("views").getAsInt();
    }

    static String created(JsonObject title) {
        return title.get("created_at").getAsString();
    }

    static List<Integer> ids(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsInt());
        return out;
    }

    static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    /** Every episode of a title, in season then episode order. */
    List<JsonObject> episodesOf(JsonObject title) {
        List<JsonObject> out = new ArrayList<>();
        if (!title.has("seasons")) return out;
        for (JsonElement s : title.getAsJsonArray("seasons")) {
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Whether a date (yyyy-MM-dd) lies within the seven days ending on the catalogue's today. */
    boolean withinLastWeek(String date) {
        LocalDate d = LocalDate.parse(date);
        return !d.isAfter(today) && d.isAfter(today.minusDays(7));
    }

    JsonObject seasonOf(JsonObject episode) {
        return seasons.get(episode.get("season_id").getAsInt());
    }

    JsonObject userByEmail(String email) {
        if (email == null) return null;
        for (JsonObject u : users) {
            if (u.get("email").getAsString().equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    JsonObject userById(int id) {
        for (JsonObject u : users) if (u.get("id").getAsInt() == id) return u;
        return null;
    }

    JsonObject userByToken(String token) {
        if (token == null) return null;
        for (JsonObject u : users) if (u.get("token").getAsString().equals(token)) return u;
        return null;
    }

    // ── Sorting ─────────────────────────────────────────────────────────

    static final Comparator<JsonObject> BY_CREATED_DESC =
            (a, b) -> created(b).compareTo(created(a));
    static final Comparator<JsonObject> BY_VIEWS_DESC =
            (a, b) -> Integer.compare(views(b), views(a));
    static final Comparator<JsonObject> BY_VOTE_DESC =
            (a, b) -> Double.compare(vote(b), vote(a));
    static final Comparator<JsonObject> BY_DATE_DESC =
            (a, b) -> date(b).compareTo(date(a));

    static List<JsonObject> sorted(List<JsonObject> list, Comparator<JsonObject> order) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(order);
        return out;
    }

    static List<JsonObject> first(List<JsonObject> list, int n) {
        return list.size() <= n ? list : new ArrayList<>(list.subList(0, n));
    }

    /** Case-insensitive substring match; a blank query matches nothing. */
    static boolean matches(String text, String query) {
        if (text == null || query == null || query.trim().isEmpty()) return false;
        return text.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT));
    }

    /** The titles sharing at least one genre with title, most shared genres first, then by vote. */
    List<JsonObject> relateds(JsonObject title, List<JsonObject> pool) {
        final List<Integer> own = ids(title, "genres");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : pool) {
            if (t == title) continue;
            if (!Collections.disjoint(own, ids(t, "genres"))) out.add(t);
        }
        out.sort((a, b) -> {
            int shared = Integer.compare(sharedGenres(own, b), sharedGenres(own, a));
            return shared != 0 ? shared : BY_VOTE_DESC.compare(a, b);
        });
        return out;
    }

    private static int sharedGenres(List<Integer> own, JsonObject t) {
        int n = 0;
        for (int g : ids(t, "genres")) if (own.contains(g)) n++;
        return n;
    }
}
