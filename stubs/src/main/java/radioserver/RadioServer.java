package radioserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the radio backend, which cannot be had: a small HTTP server on a free loopback
 * port. It serves the endpoints the app calls from radio-data.json (stations, genres, markets,
 * podcast categories, podcasts and their episodes; podcasts double as talk shows), recommends and
 * searches over them, serves the editorial podcast cards, the stations' live ICY streams (and HLS
 * for the stations marked so), the episodes' media, the client and integration config and the
 * pages they link, and keeps accounts, sessions, preferences, favorites, saved stations, presets,
 * podcast follows and listening history in memory for as long as it runs.
 * Point the app at it with ServerUrls.instance().setApiHost(server.baseUrl()); the location config
 * it serves points the cards host (radioEditUrl) at it too.
 */
public final class RadioServer {

    private static final String DATA_RESOURCE = "radioserver/radio-data.json";
    private static final String DATA_FILE = "stubs/src/main/resources/" + DATA_RESOURCE;

    /** Error codes the app's parsers know (com.pridebex.jalsalin.api.Error). */
    private static final int ERROR_SESSION = 2;
    private static final int ERROR_USER_NOT_FOUND = 101;
    private static final int ERROR_DUPLICATE_FOR_UPGRADE = 103;
    private static final int ERROR_CONTENT_NOT_FOUND = 103;
    private static final int ERROR_BAD_PASSWORD = 106;
    private static final int ERROR_INVALID_EMAIL = 109;
    private static final int ERROR_OAUTH = 112;

    private static final String ANONYMOUS_TOKEN_TYPE = "anon";

    private final HttpServer mServer;
    private final JsonObject mData;
    private final Gson mGson = new Gson();

    private final Map<String, Account> mAccountsByName = new HashMap<>();
    private final Map<String, Account> mAccountsByProfile = new HashMap<>();
    private final Map<String, Set<Integer>> mTastes = new HashMap<>();
    private final Map<String, String> mActivationCodes = new HashMap<>(); // code -> externalUuid
    private final AtomicLong mRadioIds = new AtomicLong(20000); // ids of created artist radios

    private static final class Account {
        final String profileId;
        String userName;
        String password;
        String accountType;
        String sessionId;
        int favoritesVersion;
        final Map<String, String> favorites = new LinkedHashMap<>(); // "type:id" -> type
        final Set<Long> follows = new LinkedHashSet<>();
        final List<JsonObject> history = new ArrayList<>();
        final Map<String, JsonObject> playlist = new LinkedHashMap<>(); // "TYPE:id" -> saved station
        final Map<String, Map<String, String[]>> presets = new HashMap<>(); // device -> button -> {type, id}
        final Set<String> suppressed = new LinkedHashSet<>(); // "type:id" of dismissed recommendations
        final Map<String, String> preferences = new LinkedHashMap<>();

        Account(final String profileId, final String userName, final String password, final String accountType) {
            this.profileId = profileId;
            this.userName = userName;
            this.password = password;
            this.accountType = accountType;
        }
    }

    private static final class HttpError extends Exception {
        final int status;
        final int code;

        HttpError(final int status, final int code, final String description) {
            super(description);
            this.status = status;
            this.code = code;
        }
    }

    private RadioServer(final JsonObject data) throws IOException {
        mData = data;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
            final Thread thread = new Thread(runnable, "RadioServer");
            thread.setDaemon(true);
            return thread;
        }));
        mServer.createContext("/", this::handle);
    }

    /**
     * Starts a server on a free loopback port with the data file shipped next to this class.
     */
    public static RadioServer start() {
        try {
            final RadioServer server = new RadioServer(loadData());
            server.mServer.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("radio server could not start", e);
        }
    }

    /**
     * The address to give the app as its API host, such as "http://127.0.0.1:40123".
     */
    public String baseUrl() {
        return "http://" + mServer.getAddress().getAddress().getHostAddress() + ":" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = RadioServer.class.getClassLoader().getResourceAsStream(DATA_RESOURCE);
        if (in == null) {
            in = new FileInputStream(DATA_FILE);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Dispatch

    private void handle(final HttpExchange exchange) throws IOException {
        final String method = exchange.getRequestMethod();
        final String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        if ("GET".equals(method) && (path.startsWith("/stream/") && (hlsStream(exchange, path) || liveStream(exchange, path))
                || path.startsWith("/media/") && episodeMedia(exchange, path)
                || path.startsWith("/pages/") && page(exchange, path))) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        // A query that a path parameter carried in (such as ".../getShow/?showId=5") is read too.
        final int inPathQuery = path.indexOf('?');
        final String cleanPath = inPathQuery >= 0 ? path.substring(0, inPathQuery) : path;
        if (inPathQuery >= 0) {
            parseForm(path.substring(inPathQuery + 1), params);
        }
        final String body = readBody(exchange.getRequestBody());
        final String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        final Request request = new Request(exchange, method, cleanPath, params, body);
        JsonElement answer;
        int status = 200;
        try {
            synchronized (this) {
                answer = route(request);
            }
        } catch (HttpError e) {
            status = e.status;
            answer = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error(ERROR_CONTENT_NOT_FOUND, "bad request: " + e);
        }
        final byte[] bytes = (answer == null ? "{}" : mGson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (request.eTag != null) {
            exchange.getResponseHeaders().set("ETag", request.eTag);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Request {
        final HttpExchange exchange;
        final String method;
        final String path;
        final String[] parts;
        final Map<String, String> params;
        final String body;
        String eTag;

        Request(final HttpExchange exchange, final String method, final String path, final Map<String, String> params,
                final String body) {
            this.exchange = exchange;
            this.method = method;
            this.path = path;
            this.parts = path.replaceAll("^/+|/+$", "").split("/+");
            this.params = params;
            this.body = body;
        }

        String header(final String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String param(final String name) {
            return params.get(name);
        }

        boolean is(final String verb, final String prefix) {
            return method.equalsIgnoreCase(verb) && path.startsWith(prefix);
        }
    }

    private JsonElement route(final Request r) throws HttpError {
        final String p = r.path;
        // The global location config is asked for under the secure base (/api/v1/), the local
        // one under the host.
        if ("GET".equals(r.method) && p.endsWith("/api/v3/locationConfig")) return locationConfig(r);
        if (r.is("GET", "/api/v1/bootstrap/getClientConfig")) return clientConfig();
        if (r.is("GET", "/api/v1/bootstrap/getIntegrationConfig")) return mData.get("integrationConfig");
        if (r.is("GET", "/v2/cms/script/current-time/")) return currentTime();
        if (r.is("GET", "/api/v1/account/userExists")) return userExists(r);
        if (r.is("POST", "/api/v1/account/upgradeAnonAccount")) return upgradeAnonAccount(r);
        if (r.is("POST", "/api/v1/account/updatePw")) return updatePassword(r);
        if (r.is("POST", "/api/v1/account/generateResetPwEmail")) return resetPasswordEmail(r);
        if (r.is("POST", "/api/v3/session/setActiveStreamer")) return acknowledge(r);
        if (r.is("POST", "/api/v1/account/loginOrCreateOauthUser")) return loginOrCreateOauthUser(r);
        if (r.is("POST", "/api/v1/account/loginOrCreateUser")) return loginOrCreateUser(r);
        if (r.is("POST", "/api/v1/account/login")) return login(r);
        if (r.is("GET", "/api/v1/account/getCode")) return activationCode(r);
        if (r.is("GET", "/api/v1/account/getStatus")) return activationStatus(r);
        if (r.is("GET", "/api/v2/content/liveStationGenres")) return genres();
        if (r.is("GET", "/api/v3/catalog/genres")) return catalogGenres(r);
        if (r.is("GET", "/api/v2/content/genre")) return tasteGenres();
        if (r.is("GET", "/api/v1/genreSynonyms")) return genreSynonyms();
        if (p.startsWith("/api/v2/taste/") && r.parts.length >= 4) return taste(r);
        if (r.is("GET", "/api/v2/content/liveStations") && r.param("changedSince") != null) return stationDelta(r);
        if (r.is("GET", "/api/v2/content/liveStations")) return liveStations(r);
        if (r.is("GET", "/api/v2/content/cities") || r.is("GET", "/api/v2/content/markets")) return markets(r);
        if (p.startsWith("/api/v2/profile/") && r.parts.length >= 5 && "favorites".equals(r.parts[4])) {
            return favorites(r);
        }
        if (r.is("POST", "/api/v3/playback/reporting")) return report(r);
        if (r.is("POST", "/api/v3/playback/liveStation/reporting")) return acknowledge(r);
        if (r.is("POST", "/api/v1/liveRadio/reportStreamStarted")) return acknowledge(r);
        if (r.is("POST", "/api/v1/liveRadio/") && p.endsWith("/registerListen")) return registerListen(r);
        if (r.is("GET", "/api/v2/history/") || r.is("GET", "/api/v1/history/")) return history(r);
        if (r.is("GET", "/api/v1/talk/getCategories")) return talkCategories();
        if (r.is("GET", "/api/v1/talk/getCategory")) return talkCategory(r);
        if (r.is("GET", "/api/v1/talk/getShow")) return talkShow(r);
        if (p.startsWith("/api/v3/podcast/")) return podcast(r);
        if (r.is("GET", "/api/v1/catalog/searchAll")) return search(r);
        if (p.startsWith("/api/v2/playlists/") && r.parts.length >= 4) return playlists(r);
        if (r.is("GET", "/api/v1/profile/") && p.endsWith("/getProfile")) return profile(r);
        if (r.is("POST", "/api/v1/profile/savePresetPreferences")) return savePresetPreferences(r);
        if (r.is("POST", "/api/v1/profile/savePreferences")) return savePreferences(r);
        if (r.is("GET", "/api/v2/recs/") && r.parts.length >= 4) return recommendations(r);
        if (r.is("GET", "/api/v1/recs/getLiveRadioStations")) return liveRadioRecs(r);
        if (r.is("GET", "/api/v3/search/all")) return searchAll(r);
        if (r.is("GET", "/api/cards")) return cards(r);
        if (r.is("POST", "/api/v2/playback/streams")) return playbackStreams(r);
        if (r.is("POST", "/api/v1/subscription/getStreamUrl")) return streamUrl(r);
        throw new HttpError(404, ERROR_CONTENT_NOT_FOUND, "no such endpoint: " + r.method + " " + p);
    }

    // ---------------------------------------------------------------------------------------------
    // Bootstrap

    private JsonElement locationConfig(final Request r) {
        final JsonObject urls = new JsonObject();
        final String base = baseUrl();
        urls.addProperty("apiUrl", base);
        urls.addProperty("imgUrl", base + "/img");
        // Where the editorial cards (podcast directory, featured and popular podcasts) are read.
        urls.addProperty("radioEditUrl", base + "/");
        final JsonObject market = firstOf("markets");
        final JsonObject config = new JsonObject();
        config.addProperty("hostName", string(mData, "hostName"));
        config.add("urls", urls);
        config.addProperty("defaultZip", "10001");
        config.addProperty("defaultLiveCityId", market.get("id").getAsInt());
        config.addProperty("defaultLiveCityName", string(market, "city"));
        config.addProperty("defaultLiveStateId", market.get("stateId").getAsInt());
        config.addProperty("defaultLiveStateName", string(market, "stateName"));
        config.addProperty("defaultLiveStateAbbr", string(market, "stateAbbreviation"));
        final JsonObject result = new JsonObject();
        result.addProperty("countryCode", string(mData, "countryCode"));
        result.add("config", config);
        result.add("clientConfig", clientConfig());
        result.add("abTests", new JsonArray());
        return result;
    }

    /**
     * The client config: the data's "clientConfig" settings (such as hls_playback and
     * nissan_connect_enabled), the host name, the version on offer, and the addresses of what this
     * server serves: the genre synonyms, the integration config and the pages (help, FAQ, terms,
     * privacy, about) that the app and the head units show.
     */
    private JsonObject clientConfig() {
        final JsonArray entries = new JsonArray();
        entries.add(keyValue("country", string(mData, "countryCode")));
        entries.add(keyValue("host_name", string(mData, "hostName")));
        // The app version the backend offers; the start-up upgrade check compares it with its own.
        entries.add(keyValue("current_version", string(mData, "currentVersion")));
        // Where the car integrations fetch the spoken synonyms of the genre names.
        entries.add(keyValue("genre_synonyms", baseUrl() + "/api/v1/genreSynonyms"));
        entries.add(keyValue("integration_config_url", baseUrl() + "/api/v1/bootstrap/getIntegrationConfig"));
        for (Map.Entry<String, JsonElement> setting : mData.getAsJsonObject("clientConfig").entrySet()) {
            entries.add(keyValue(setting.getKey(), setting.getValue().getAsString()));
        }
        // Each page key names the page of the data's "pages" that it links.
        for (Map.Entry<String, JsonElement> link : mData.getAsJsonObject("pageLinks").entrySet()) {
            entries.add(keyValue(link.getKey(), baseUrl() + "/pages/" + link.getValue().getAsString()));
        }
        final JsonObject result = new JsonObject();
        result.add("clientConfigData", entries);
        result.addProperty("duration", 86400);
        return result;
    }

    private static JsonObject keyValue(final String key, final String value) {
        final JsonObject pair = new JsonObject();
        pair.addProperty("key", key);
        pair.addProperty("value", value);
        return pair;
    }

    /** /v2/cms/script/current-time/: this machine's time, {"now": "2017-07-14T02:40:00+0000"}. */
    private static JsonElement currentTime() {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        final JsonObject result = new JsonObject();
        result.addProperty("now", format.format(new Date()));
        return result;
    }

    /**
     * GET /pages/{name}: the page of the data's "pages" as plain text (the help, FAQ, terms,
     * privacy and about pages the client config links). Answers false for an unknown page.
     */
    private boolean page(final HttpExchange exchange, final String path) throws IOException {
        final JsonElement text = mData.getAsJsonObject("pages").get(path.substring("/pages/".length()));
        if (text == null) {
            return false;
        }
        final byte[] bytes = text.getAsString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    // ---------------------------------------------------------------------------------------------
    // Accounts

    /** Whether an account holds the userName; an address that is no email is refused. */
    private JsonElement userExists(final Request r) throws HttpError {
        final JsonObject result = new JsonObject();
        result.addProperty("exists", mAccountsByName.containsKey(email(r.param("userName"))));
        return result;
    }

    private static String email(final String userName) throws HttpError {
        final String email = lower(userName);
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new HttpError(400, ERROR_INVALID_EMAIL, "Invalid email address");
        }
        return email;
    }

    /**
     * The anonymous profile (profileId, sessionId) becomes an account of its own under userName
     * and password, keeping its profile and what it holds.
     */
    private JsonElement upgradeAnonAccount(final Request r) throws HttpError {
        final Account account = account(r, null);
        final String userName = email(r.param("userName"));
        if (!"ANONYMOUS".equals(account.accountType)) {
            throw new HttpError(400, ERROR_CONTENT_NOT_FOUND, "Not an anonymous profile");
        }
        if (mAccountsByName.containsKey(userName)) {
            throw new HttpError(400, ERROR_DUPLICATE_FOR_UPGRADE, "An account already uses this email");
        }
        if (r.param("password") == null || r.param("password").isEmpty()) {
            throw new HttpError(400, ERROR_BAD_PASSWORD, "Password required");
        }
        mAccountsByName.remove(account.userName);
        account.userName = userName;
        account.password = r.param("password");
        account.accountType = "IHR";
        mAccountsByName.put(userName, account);
        return session(account, true);
    }

    /** updatePw: newPw in place of oldPw, which must be the account's password. */
    private JsonElement updatePassword(final Request r) throws HttpError {
        final Account account = account(r, null);
        if (!account.password.equals(r.param("oldPw"))) {
            throw new HttpError(400, ERROR_BAD_PASSWORD, "Bad password");
        }
        if (r.param("newPw") == null || r.param("newPw").isEmpty()) {
            throw new HttpError(400, ERROR_BAD_PASSWORD, "Password required");
        }
        account.password = r.param("newPw");
        return success();
    }

    /** generateResetPwEmail: an account must hold userName; the mail itself is not sent here. */
    private JsonElement resetPasswordEmail(final Request r) throws HttpError {
        if (!mAccountsByName.containsKey(email(r.param("userName")))) {
            throw new HttpError(400, ERROR_USER_NOT_FOUND, "User not found");
        }
        return success();
    }

    /**
     * Requests whose work here is only the session check: setActiveStreamer (an account has one
     * session at a time, so it streams), and the reports of the songs a live station plays
     * (reportStreamStarted, liveStation/reporting), of which nothing is kept.
     */
    private JsonElement acknowledge(final Request r) throws HttpError {
        account(r, null);
        return success();
    }

    private static JsonObject success() {
        final JsonObject result = new JsonObject();
        result.addProperty("success", true);
        return result;
    }

    private JsonElement login(final Request r) throws HttpError {
        final Account account = mAccountsByName.get(lower(r.param("userName")));
        if (account == null) {
            throw new HttpError(400, ERROR_USER_NOT_FOUND, "User not found");
        }
        if (!account.password.equals(r.param("password"))) {
            throw new HttpError(400, ERROR_BAD_PASSWORD, "Bad password");
        }
        return session(account, false);
    }

    /**
     * Activation codes for head units: a code is issued per device uuid and stays pending, since
     * the replacement has no web page where a signed-in user would enter it.
     */
    private JsonElement activationCode(final Request r) throws HttpError {
        final String uuid = r.param("externalUuid");
        if (uuid == null || uuid.isEmpty()) {
            throw new HttpError(400, ERROR_CONTENT_NOT_FOUND, "externalUuid required");
        }
        String code;
        do {
            code = String.format(Locale.US, "%06d", (UUID.randomUUID().hashCode() & 0x7fffffff) % 1000000);
        } while (mActivationCodes.containsKey(code));
        mActivationCodes.put(code, uuid);
        final JsonObject result = new JsonObject();
        result.addProperty("code", code);
        return result;
    }

    private JsonElement activationStatus(final Request r) throws HttpError {
        final String code = r.param("code");
        if (code == null || !mActivationCodes.containsKey(code) || !mActivationCodes.get(code).equals(r.param("externalUuid"))) {
            throw new HttpError(400, ERROR_CONTENT_NOT_FOUND, "Unknown activation code");
        }
        final JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("status", false);
        return result;
    }

    private JsonElement loginOrCreateUser(final Request r) throws HttpError {
        final String userName = email(r.param("userName"));
        final String password = r.param("password");
        Account account = mAccountsByName.get(userName);
        final boolean created = account == null;
        if (created) {
            if (password == null || password.isEmpty()) {
                throw new HttpError(400, ERROR_BAD_PASSWORD, "Password required");
            }
            account = newAccount(userName, password, "IHR");
        } else if (!account.password.equals(password)) {
            throw new HttpError(400, ERROR_BAD_PASSWORD, "Bad password");
        }
        return session(account, created);
    }

    /**
     * Only the anonymous profile is served: an oauth sign-in of another kind (Facebook, Google)
     * would need that provider, which the replacement does not have.
     */
    private JsonElement loginOrCreateOauthUser(final Request r) throws HttpError {
        final String type = r.param("accessTokenType");
        final String uuid = r.param("oauthUuid");
        if (!ANONYMOUS_TOKEN_TYPE.equalsIgnoreCase(type) || uuid == null || uuid.isEmpty()) {
            throw new HttpError(400, ERROR_OAUTH, "OAuth sign-in is not available");
        }
        final String key = "anon:" + uuid;
        Account account = mAccountsByName.get(key);
        final boolean created = account == null;
        if (created) {
            account = newAccount(key, uuid, "ANONYMOUS");
        }
        final JsonObject result = session(account, created);
        final JsonObject oauth = new JsonObject();
        oauth.addProperty("oauthUuid", uuid);
        oauth.addProperty("type", type);
        result.getAsJsonArray("oauths").add(oauth);
        return result;
    }

    private Account newAccount(final String userName, final String password, final String type) {
        final Account account = new Account(String.valueOf(10000000 + mAccountsByProfile.size() + 1), userName,
                                            password, type);
        mAccountsByName.put(userName, account);
        mAccountsByProfile.put(account.profileId, account);
        return account;
    }

    private static JsonObject session(final Account account, final boolean newUser) {
        account.sessionId = UUID.randomUUID().toString();
        final JsonObject result = new JsonObject();
        result.addProperty("profileId", account.profileId);
        result.addProperty("sessionId", account.sessionId);
        result.addProperty("accountType", account.accountType);
        result.addProperty("newUser", newUser);
        result.add("oauths", new JsonArray());
        return result;
    }

    /**
     * The signed-in account a request names, by path, header or parameter, checked against its
     * session when the request carries one.
     */
    private Account account(final Request r, final String pathProfileId) throws HttpError {
        String profileId = pathProfileId;
        for (String name : new String[]{"X-User-Id", "X-IHR-Profile-ID"}) {
            if (profileId == null) {
                profileId = r.header(name);
            }
        }
        if (profileId == null) {
            profileId = r.param("profileId");
        }
        final Account account = profileId == null ? null : mAccountsByProfile.get(profileId);
        if (account == null) {
            throw new HttpError(401, ERROR_SESSION, "Unknown profile");
        }
        String session = r.header("X-Session-Id");
        if (session == null) {
            session = r.header("X-IHR-Session-ID");
        }
        if (session == null) {
            session = r.param("sessionId");
        }
        if (session != null && !session.equals(account.sessionId)) {
            throw new HttpError(401, ERROR_SESSION, "Session expired");
        }
        return account;
    }

    // ---------------------------------------------------------------------------------------------
    // Live radio

    /** The genres a listener can pick as tastes (the genre game). */
    private JsonElement tasteGenres() {
        final JsonArray hits = new JsonArray();
        int sort = 0;
        for (JsonElement element : mData.getAsJsonArray("genres")) {
            final JsonObject genre = element.getAsJsonObject();
            final JsonObject hit = new JsonObject();
            hit.add("id", genre.get("id"));
            hit.add("name", genre.get("name"));
            hit.addProperty("sort", sort++);
            hit.addProperty("display", true);
            hit.addProperty("logo", baseUrl() + "/images/genres/" + genre.get("id").getAsInt() + ".png");
            hits.add(hit);
        }
        final JsonObject result = new JsonObject();
        result.addProperty("duration", 86400);
        result.addProperty("total", hits.size());
        result.add("hits", hits);
        return result;
    }

    /**
     * /api/v2/taste/{profileId}: the listener's genre tastes; POST .../genre replaces them with the
     * "genreIds" of the body; POST .../suppress/stations/add keeps the "stations" of the body
     * ({type, id}) out of the listener's recommendations.
     */
    private JsonElement taste(final Request r) throws HttpError {
        final String profileId = r.parts[3];
        if ("POST".equals(r.method) && r.parts.length >= 7 && "suppress".equals(r.parts[4])) {
            final Account account = account(r, profileId);
            final JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
            for (JsonElement element : body.getAsJsonArray("stations")) {
                final JsonObject station = element.getAsJsonObject();
                account.suppressed.add(string(station, "type") + ":" + string(station, "id"));
            }
            return new JsonObject();
        }
        if ("POST".equals(r.method) && r.parts.length >= 5 && "genre".equals(r.parts[4])) {
            final Set<Integer> genreIds = new LinkedHashSet<>();
            final JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
            for (JsonElement id : body.getAsJsonArray("genreIds")) {
                genreIds.add(id.getAsInt());
            }
            mTastes.put(profileId, genreIds);
            return new JsonObject();
        }
        final JsonObject profile = new JsonObject();
        profile.addProperty("profileId", profileId);
        profile.add("genreIds", mGson.toJsonTree(mTastes.getOrDefault(profileId, new LinkedHashSet<>())));
        final JsonObject result = new JsonObject();
        result.add("value", profile);
        return result;
    }

    /** Each live genre with the other names a driver may say for it ("synonyms" in the data). */
    private JsonElement genreSynonyms() {
        final JsonArray result = new JsonArray();
        for (JsonElement element : mData.getAsJsonArray("genres")) {
            final JsonObject genre = element.getAsJsonObject();
            final JsonObject synonyms = new JsonObject();
            synonyms.addProperty("id", String.valueOf(genre.get("id").getAsInt()));
            synonyms.add("name", genre.get("name"));
            synonyms.add("synonyms", genre.has("synonyms") ? genre.get("synonyms") : new JsonArray());
            result.add(synonyms);
        }
        return result;
    }

    private JsonElement genres() {
        final JsonArray hits = new JsonArray();
        for (JsonElement element : mData.getAsJsonArray("genres")) {
            final JsonObject genre = element.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonElement station : mData.getAsJsonArray("stations")) {
                if (contains(station.getAsJsonObject().getAsJsonArray("genres"), genre.get("id").getAsInt())) {
                    count++;
                }
            }
            genre.addProperty("count", count);
            hits.add(genre);
        }
        final JsonObject result = new JsonObject();
        result.add("hits", hits);
        return result;
    }

    /**
     * /api/v3/catalog/genres?genreType=liveStation|custom: the genres of the live stations, or of
     * the artists that custom (artist) radio starts from, each with its number of those.
     */
    private JsonElement catalogGenres(final Request r) throws HttpError {
        final String type = String.valueOf(r.param("genreType"));
        if (!"liveStation".equals(type) && !"custom".equals(type)) {
            throw new HttpError(400, ERROR_CONTENT_NOT_FOUND, "Unknown genreType " + type);
        }
        final JsonArray genres = new JsonArray();
        for (JsonElement element : mData.getAsJsonArray("genres")) {
            final JsonObject genre = element.getAsJsonObject();
            int count = 0;
            for (JsonElement item : mData.getAsJsonArray("liveStation".equals(type) ? "stations" : "artists")) {
                count += contains(item.getAsJsonObject().getAsJsonArray("genres"), genre.get("id").getAsInt()) ? 1 : 0;
            }
            if (count == 0) continue;
            final JsonObject out = new JsonObject();
            out.add("id", genre.get("id"));
            out.add("genreName", genre.get("name"));
            out.addProperty("genreGroup", type);
            out.addProperty("sortOrder", genres.size() + 1);
            out.addProperty("image", baseUrl() + "/images/genres/" + genre.get("id").getAsInt() + ".png");
            out.addProperty("count", count);
            genres.add(out);
        }
        final JsonObject result = new JsonObject();
        result.addProperty("total", genres.size());
        result.add("genres", genres);
        return result;
    }

    private JsonElement liveStations(final Request r) {
        final String[] ids = r.parts.length > 4 ? r.parts[4].split(",") : null;
        final String genreId = r.param("genreId");
        final String marketId = r.param("marketId");
        final int limit = r.param("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(r.param("limit"));
        final JsonArray hits = new JsonArray();
        for (JsonElement element : mData.getAsJsonArray("stations")) {
            final JsonObject station = element.getAsJsonObject();
            final int id = station.get("id").getAsInt();
            if (ids != null && !containsString(ids, String.valueOf(id))) continue;
            if (genreId != null && !contains(station.getAsJsonArray("genres"), Integer.parseInt(genreId))) continue;
            if (marketId != null && !contains(station.getAsJsonArray("markets"), Integer.parseInt(marketId))) continue;
            if (hits.size() >= limit) break;
            hits.add(stationV2(station));
        }
        final JsonObject result = new JsonObject();
        result.addProperty("total", hits.size());
        result.add("hits", hits);
        return result;
    }

    /**
     * The station delta: the stations whose data changed at or after changedSince (the "modified"
     * time in the data file, 0 when it has none), with that time.
     */
    private JsonElement stationDelta(final Request r) {
        final long since = Long.parseLong(r.param("changedSince"));
        final JsonArray hits = new JsonArray();
        for (JsonElement element : mData.getAsJsonArray("stations")) {
            final JsonObject station = element.getAsJsonObject();
            final long modified = station.has("modified") ? station.get("modified").getAsLong() : 0;
            if (modified >= since) {
                final JsonObject hit = stationV2(station);
                hit.addProperty("modified", modified);
                hits.add(hit);
            }
        }
        final JsonObject result = new JsonObject();
        result.addProperty("total", hits.size());
        result.add("hits", hits);
        return result;
    }

    private JsonObject stationV2(final JsonObject station) {
        final JsonObject hit = new JsonObject();
        for (String key : new String[]{"id", "name", "description", "freq", "band", "callLetters", "format"}) {
            hit.add(key, station.get(key));
        }
        final int id = station.get("id").getAsInt();
        hit.addProperty("logo", baseUrl() + "/img/station/" + id + ".png");
        hit.addProperty("website", "http://" + string(station, "callLetters").toLowerCase(Locale.US) + ".example");
        hit.addProperty("provider", "Local");
        hit.addProperty("isActive", true);
        hit.addProperty("modified", 0);
        final JsonObject streams = new JsonObject();
        streams.addProperty("shoutcast_stream", baseUrl() + "/stream/" + id);
        // Only the stations the data marks "hls" have an HLS stream; the others play their ICY stream.
        streams.addProperty("hls_stream", station.has("hls") && station.get("hls").getAsBoolean()
                ? baseUrl() + "/stream/" + id + ".m3u8" : "");
        hit.add("streams", streams);
        final JsonArray markets = new JsonArray();
        boolean primary = true;
        for (JsonElement marketId : station.getAsJsonArray("markets")) {
            final JsonObject market = byId("markets", marketId.getAsLong());
            final JsonObject entry = new JsonObject();
            entry.addProperty("marketId", market.get("id").getAsInt());
            entry.addProperty("sortIndex", markets.size() + 1);
            entry.addProperty("name", string(market, "city") + ", " + string(market, "stateAbbreviation"));
            entry.addProperty("city", string(market, "city"));
            entry.addProperty("stateAbbreviation", string(market, "stateAbbreviation"));
            entry.addProperty("primary", primary);
            primary = false;
            markets.add(entry);
        }
        hit.add("markets", markets);
        final JsonArray genres = new JsonArray();
        for (JsonElement genreId : station.getAsJsonArray("genres")) {
            final JsonObject genre = byId("genres", genreId.getAsLong());
            final JsonObject entry = new JsonObject();
            entry.addProperty("id", genre.get("id").getAsInt());
            entry.addProperty("sortIndex", genres.size() + 1);
            entry.addProperty("name", string(genre, "name"));
            genres.add(entry);
        }
        hit.add("genres", genres);
        return hit;
    }

    /**
     * The markets: one by id (path or "id"), those whose zip prefixes hold "zipCode", the nearest to
     * "lat"/"lng", or all.
     */
    private JsonElement markets(final Request r) {
        final String one = r.parts.length > 4 ? r.parts[4] : r.param("id");
        final String zip = r.param("zipCode");
        JsonObject nearest = null;
        if (r.param("lat") != null && r.param("lng") != null) {
            final double lat = Double.parseDouble(r.param("lat"));
            final double lng = Double.parseDouble(r.param("lng"));
            double best = Double.MAX_VALUE;
            for (JsonElement element : mData.getAsJsonArray("markets")) {
                final JsonObject market = element.getAsJsonObject();
                final double distance = Math.hypot(market.get("lat").getAsDouble() - lat, market.get("lng").getAsDouble() - lng);
                if (distance < best) {
                    best = distance;
                    nearest = market;
                }
            }
        }
        final JsonArray hits = new JsonArray();
        for (JsonElement element : mData.getAsJsonArray("markets")) {
            final JsonObject market = element.getAsJsonObject();
            if (one != null && !one.equals(market.get("id").getAsString())) continue;
            if (nearest != null && market != nearest) continue;
            if (zip != null && !hasZip(market, zip)) continue;
            int count = 0;
            for (JsonElement station : mData.getAsJsonArray("stations")) {
                if (contains(station.getAsJsonObject().getAsJsonArray("markets"), market.get("id").getAsInt())) {
                    count++;
                }
            }
            final JsonObject state = new JsonObject();
            state.addProperty("id", market.get("stateId").getAsInt());
            state.addProperty("name", string(market, "stateName"));
            state.addProperty("abbreviation", string(market, "stateAbbreviation"));
            final JsonObject hit = new JsonObject();
            hit.addProperty("marketId", market.get("id").getAsString());
            hit.addProperty("city", string(market, "city"));
            hit.addProperty("stationCount", count);
            hit.add("state", state);
            hits.add(hit);
        }
        final JsonObject result = new JsonObject();
        result.addProperty("total", hits.size());
        result.add("hits", hits);
        return result;
    }

    private static boolean hasZip(final JsonObject market, final String zip) {
        for (JsonElement prefix : market.getAsJsonArray("zipPrefixes")) {
            if (zip.startsWith(prefix.getAsString())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------------
    // Favorites and history

    /**
     * /api/v2/profile/{profileId}/favorites[/delete | /station/{type}/{id}[/delete]]
     */
    private JsonElement favorites(final Request r) throws HttpError {
        final Account account = account(r, r.parts[3]);
        final boolean delete = "delete".equals(r.parts[r.parts.length - 1]);
        if ("POST".equalsIgnoreCase(r.method)) {
            if (r.parts.length >= 8 && "station".equals(r.parts[5])) {
                final String type = r.parts[6];
                final String id = r.parts[7];
                if (delete) {
                    account.favorites.remove(type + ":" + id);
                } else {
                    station(type, id);
                    account.favorites.put(type + ":" + id, type);
                }
            } else if (delete) {
                account.favorites.clear();
            } else {
                account.favorites.clear();
                final JsonObject saved = new JsonParser().parse(r.body).getAsJsonObject();
                for (JsonElement element : saved.getAsJsonArray("favorites")) {
                    final JsonObject favorite = element.getAsJsonObject();
                    final String type = string(favorite, "type");
                    final String id = string(favorite, "id");
                    station(type, id);
                    account.favorites.put(type + ":" + id, type);
                }
            }
            account.favoritesVersion++;
            r.eTag = eTag(account);
            return new JsonObject();
        }
        final JsonArray values = new JsonArray();
        for (String key : account.favorites.keySet()) {
            final String type = account.favorites.get(key);
            final JsonObject value = station(type, key.substring(type.length() + 1));
            value.addProperty("type", type);
            values.add(value);
        }
        r.eTag = eTag(account);
        final JsonObject result = new JsonObject();
        result.add("values", values);
        return result;
    }

    private static String eTag(final Account account) {
        return "\"" + account.profileId + "-" + account.favoritesVersion + "\"";
    }

    /**
     * A favorite in the shape the favorites reader takes. Only live stations can be had here.
     */
    private JsonObject station(final String type, final String id) throws HttpError {
        if (!"LR".equals(type)) {
            throw new HttpError(400, ERROR_CONTENT_NOT_FOUND, "Only live stations can be favorites here");
        }
        final JsonObject station;
        try {
            station = byId("stations", Long.parseLong(id));
        } catch (IllegalArgumentException e) {
            throw new HttpError(404, ERROR_CONTENT_NOT_FOUND, "No station " + id);
        }
        final JsonObject value = new JsonObject();
        value.addProperty("id", station.get("id").getAsInt());
        value.addProperty("name", string(station, "name"));
        value.addProperty("description", string(station, "description"));
        value.addProperty("frequency", string(station, "freq"));
        value.addProperty("band", string(station, "band"));
        value.addProperty("callLetters", string(station, "callLetters"));
        value.addProperty("logo", baseUrl() + "/img/station/" + id + ".png");
        return value;
    }

    private JsonElement report(final Request r) throws HttpError {
        final Account account = account(r, null);
        final JsonObject report = new JsonParser().parse(r.body).getAsJsonObject();
        if (report.has("stationId") && report.has("stationType")) {
            listened(account, string(report, "stationId"), radioType(string(report, "stationType")),
                     report.has("playedDate") ? report.get("playedDate").getAsLong() : System.currentTimeMillis());
        }
        final JsonObject result = new JsonObject();
        result.addProperty("isActiveStreamer", true);
        return result;
    }

    /** /api/v1/liveRadio/{profileId}/{stationId}/registerListen: a listen to the live station, now. */
    private JsonElement registerListen(final Request r) throws HttpError {
        final Account account = account(r, r.parts[3]);
        listened(account, found("stations", r.parts[4]).get("id").getAsString(), "LIVE", System.currentTimeMillis());
        return new JsonObject();
    }

    /** Puts the listen first in the account's history, in place of an earlier one to the same station. */
    private void listened(final Account account, final String stationId, final String radioType, final long date) {
        final JsonObject event = new JsonObject();
        event.addProperty("id", stationId);
        event.addProperty("date", date);
        event.addProperty("radioType", radioType);
        event.add("events", new JsonArray());
        for (JsonElement station : mData.getAsJsonArray("stations")) {
            if (stationId.equals(station.getAsJsonObject().get("id").getAsString())) {
                event.addProperty("title", string(station.getAsJsonObject(), "name"));
                event.addProperty("seedId", station.getAsJsonObject().get("id").getAsLong());
            }
        }
        final JsonObject saved = account.playlist.get("LIVE:" + stationId);
        if (saved != null && "LIVE".equals(event.get("radioType").getAsString())) {
            saved.addProperty("playCount", saved.get("playCount").getAsInt() + 1);
            saved.add("lastPlayedDate", event.get("date"));
        }
        account.history.removeIf(old -> string(old, "id").equals(stationId)
                                        && string(old, "radioType").equals(string(event, "radioType")));
        account.history.add(0, event);
    }

    private static String radioType(final String stationType) {
        switch (stationType.toUpperCase(Locale.US)) {
            case "LIVE":
            case "LR":
                return "LIVE";
            case "PODCAST":
            case "TALK":
            case "CT":
                return "PODCAST";
            default:
                return "ARTIST";
        }
    }

    /**
     * /api/v2/history/{ownerProfileId}/getAll: the newest listening first, numResults at most.
     */
    private JsonElement history(final Request r) throws HttpError {
        final Account account = account(r, r.parts[3]);
        final int max = r.param("numResults") == null ? Integer.MAX_VALUE : Integer.parseInt(r.param("numResults"));
        final JsonArray events = new JsonArray();
        for (JsonObject event : account.history) {
            if (events.size() < max) {
                events.add(event);
            }
        }
        final JsonObject result = new JsonObject();
        result.add("events", events);
        result.add("errors", new JsonArray());
        return result;
    }

    // ---------------------------------------------------------------------------------------------
    // Talk (v1) and podcasts (v3)

    private JsonElement talkCategories() {
        final JsonArray categories = new JsonArray();
        for (JsonElement element : mData.getAsJsonArray("categories")) {
            final JsonObject category = new JsonObject();
            category.addProperty("categoryId", element.getAsJsonObject().get("id").getAsInt());
            category.addProperty("name", string(element.getAsJsonObject(), "name"));
            categories.add(category);
        }
        final JsonObject result = new JsonObject();
        result.add("categories", categories);
        return result;
    }

    private JsonElement talkCategory(final Request r) throws HttpError {
        final JsonObject category = found("categories", r.param("categoryId"));
        final JsonArray shows = new JsonArray();
        for (JsonElement id : category.getAsJsonArray("podcasts")) {
            shows.add(talkShowJson(byId("podcasts", id.getAsLong()), false));
        }
        final JsonObject entry = new JsonObject();
        entry.addProperty("categoryId", category.get("id").getAsInt());
        entry.addProperty("name", string(category, "name"));
        entry.add("shows", shows);
        final JsonArray categories = new JsonArray();
        categories.add(entry);
        final JsonObject result = new JsonObject();
        result.add("categories", categories);
        return result;
    }

    private JsonElement talkShow(final Request r) throws HttpError {
        final JsonObject result = new JsonObject();
        result.add("showRestValue", talkShowJson(found("podcasts", r.param("showId")), true));
        return result;
    }

    private JsonObject talkShowJson(final JsonObject podcast, final boolean withEpisodes) {
        final JsonObject show = new JsonObject();
        final long id = podcast.get("id").getAsLong();
        show.addProperty("id", id);
        show.addProperty("title", string(podcast, "title"));
        show.addProperty("subtitle", string(podcast, "subtitle"));
        show.addProperty("imagePath", baseUrl() + "/img/show/" + id + ".png");
        show.addProperty("slug", string(podcast, "slug"));
        show.addProperty("email", string(podcast, "slug") + "@shows.example");
        show.addProperty("phone", "");
        show.addProperty("description", string(podcast, "description"));
        final JsonArray categories = new JsonArray();
        for (JsonElement category : mData.getAsJsonArray("categories")) {
            if (contains(category.getAsJsonObject().getAsJsonArray("podcasts"), id)) {
                categories.add(category.getAsJsonObject().get("id"));
            }
        }
        show.add("categories", categories);
        if (withEpisodes) {
            final JsonArray episodes = new JsonArray();
            for (JsonElement element : podcast.getAsJsonArray("episodes")) {
                final JsonObject episode = element.getAsJsonObject();
                final JsonObject out = new JsonObject();
                out.addProperty("episodeId", episode.get("id").getAsLong());
                out.addProperty("showId", id);
                out.addProperty("showName", string(podcast, "title"));
                out.addProperty("title", string(episode, "title"));
                out.addProperty("description", string(episode, "description"));
                out.addProperty("duration", episode.get("duration").getAsLong());
                out.addProperty("startDate", episode.get("startDate").getAsLong());
                episodes.add(out);
            }
            show.add("allepisodes", episodes);
        }
        return show;
    }

    /**
     * /api/v3/podcast/...: categories[/{id}], podcasts/{id}[/episodes], episodes/{id}, follows[/{id}]
     */
    private JsonElement podcast(final Request r) throws HttpError {
        final String what = r.parts.length > 3 ? r.parts[3] : "";
        final String id = r.parts.length > 4 ? r.parts[4] : null;
        if ("categories".equals(what) && id == null) {
            final JsonArray categories = new JsonArray();
            for (JsonElement element : mData.getAsJsonArray("categories")) {
                final JsonObject category = new JsonObject();
                category.add("id", element.getAsJsonObject().get("id"));
                category.add("name", element.getAsJsonObject().get("name"));
                categories.add(category);
            }
            final JsonObject result = new JsonObject();
            result.add("categories", categories);
            return result;
        }
        final Account account = optionalAccount(r);
        if ("categories".equals(what)) {
            final JsonObject category = found("categories", id);
            final JsonArray podcasts = new JsonArray();
            for (JsonElement podcastId : category.getAsJsonArray("podcasts")) {
                podcasts.add(podcastJson(byId("podcasts", podcastId.getAsLong()), account));
            }
            final JsonObject result = new JsonObject();
            result.add("id", category.get("id"));
            result.add("name", category.get("name"));
            result.add("podcasts", podcasts);
            return result;
        }
        if ("podcasts".equals(what) && id != null) {
            final JsonObject podcast = found("podcasts", id);
            if (r.parts.length > 5 && "episodes".equals(r.parts[5])) {
                final JsonArray episodes = new JsonArray();
                for (JsonElement episode : podcast.getAsJsonArray("episodes")) {
                    episodes.add(episodeJson(podcast, episode.getAsJsonObject()));
                }
                final JsonObject result = new JsonObject();
                result.add("data", episodes);
                result.add("links", new JsonObject());
                return result;
            }
            return podcastJson(podcast, account);
        }
        if ("episodes".equals(what) && id != null) {
            for (JsonElement podcast : mData.getAsJsonArray("podcasts")) {
                for (JsonElement episode : podcast.getAsJsonObject().getAsJsonArray("episodes")) {
                    if (id.equals(episode.getAsJsonObject().get("id").getAsString())) {
                        final JsonObject result = new JsonObject();
                        result.add("episode", episodeJson(podcast.getAsJsonObject(), episode.getAsJsonObject()));
                        return result;
                    }
                }
            }
            throw new HttpError(404, ERROR_CONTENT_NOT_FOUND, "No episode " + id);
        }
        if ("follows".equals(what)) {
            final Account follower = account(r, null);
            if (id != null) {
                final long podcastId = found("podcasts", id).get("id").getAsLong();
                if ("PUT".equalsIgnoreCase(r.method)) {
                    follower.follows.add(podcastId);
                } else if ("DELETE".equalsIgnoreCase(r.method)) {
                    follower.follows.remove(podcastId);
                }
                return new JsonObject();
            }
            final JsonArray podcasts = new JsonArray();
            for (Long podcastId : follower.follows) {
                podcasts.add(podcastJson(byId("podcasts", podcastId), follower));
            }
            final JsonObject result = new JsonObject();
            result.add("data", podcasts);
            result.add("links", new JsonObject());
            return result;
        }
        throw new HttpError(404, ERROR_CONTENT_NOT_FOUND, "no such podcast endpoint: " + r.path);
    }

    private Account optionalAccount(final Request r) {
        try {
            return account(r, null);
        } catch (HttpError e) {
            return null;
        }
    }

    private JsonObject podcastJson(final JsonObject podcast, final Account account) {
        final JsonObject item = new JsonObject();
        final long id = podcast.get("id").getAsLong();
        item.addProperty("id", id);
        item.addProperty("title", string(podcast, "title"));
        item.addProperty("subtitle", string(podcast, "subtitle"));
        item.addProperty("description", string(podcast, "description"));
        item.addProperty("image", baseUrl() + "/img/show/" + id + ".png");
        item.addProperty("slug", string(podcast, "slug"));
        long lastUpdated = 0;
        for (JsonElement episode : podcast.getAsJsonArray("episodes")) {
            lastUpdated = Math.max(lastUpdated, episode.getAsJsonObject().get("startDate").getAsLong());
        }
        item.addProperty("lastUpdated", lastUpdated);
        item.addProperty("isExternal", false);
        item.addProperty("follow", account != null && account.follows.contains(id));
        return item;
    }

    private JsonObject episodeJson(final JsonObject podcast, final JsonObject episode) {
        final JsonObject out = new JsonObject();
        final long id = episode.get("id").getAsLong();
        out.addProperty("id", id);
        out.add("podcastId", podcast.get("id"));
        out.addProperty("podcastSlug", string(podcast, "slug"));
        out.addProperty("title", string(episode, "title"));
        out.addProperty("duration", episode.get("duration").getAsInt());
        out.addProperty("secondsPlayed", 0);
        out.addProperty("explicit", false);
        out.addProperty("description", string(episode, "description"));
        out.addProperty("imageUrl", baseUrl() + "/img/show/" + podcast.get("id").getAsLong() + ".png");
        out.addProperty("mediaUrl", baseUrl() + "/media/" + id + ".mp3");
        out.addProperty("startDate", episode.get("startDate").getAsLong());
        out.addProperty("endDate", episode.get("startDate").getAsLong() + episode.get("duration").getAsLong() * 1000);
        out.addProperty("ingestionDate", episode.get("startDate").getAsLong());
        return out;
    }

    // ---------------------------------------------------------------------------------------------
    // Streams

    /** Audio bytes between two ICY metadata blocks: one second of the 64 kbit/s live stream. */
    private static final int STREAM_META_INT = 8000;
    private static final int STREAM_KBPS = 64;
    /** Episode media is 16 kbit/s, so its length follows the episode's duration. */
    private static final int EPISODE_BYTES_PER_SECOND = 2000;

    /**
     * GET /stream/{stationId}: the station's live ICY (Shoutcast) stream, sent on until the client
     * closes: after each second, STREAM_META_INT bytes of audio (filler: the app's AAC decoder is a
     * stand-in), then a metadata block naming the station's current song from the data. Answers
     * false for an unknown station.
     */
    private boolean liveStream(final HttpExchange exchange, final String path) throws IOException {
        final JsonObject station;
        try {
            station = byId("stations", Long.parseLong(path.substring("/stream/".length())));
        } catch (RuntimeException e) {
            return false;
        }
        final byte[] metadata = icyMetadata(station.getAsJsonObject("song"));
        exchange.getResponseHeaders().set("Content-Type", "audio/aacp");
        exchange.getResponseHeaders().set("icy-metaint", String.valueOf(STREAM_META_INT));
        exchange.getResponseHeaders().set("icy-br", String.valueOf(STREAM_KBPS));
        exchange.getResponseHeaders().set("icy-name", string(station, "name"));
        exchange.sendResponseHeaders(200, 0);
        final byte[] audio = new byte[STREAM_META_INT];
        try (OutputStream out = exchange.getResponseBody()) {
            while (true) {
                // Live: each second of audio goes out once it has been on air.
                Thread.sleep(1000);
                out.write(audio);
                out.write(metadata);
                out.flush();
            }
        } catch (IOException closed) {
            // the client went away, or the server stopped
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    /** Seconds of the live stream that each HLS segment holds, and the segments a playlist lists. */
    private static final int HLS_SEGMENT_SECONDS = 2;
    private static final int HLS_WINDOW = 3;

    /**
     * The HLS form of a station's live stream, for the stations the data marks "hls": GET
     * /stream/{id}.m3u8 is its master playlist, naming /stream/{id}/live.m3u8, the live media
     * playlist of the last HLS_WINDOW segments on air, each titled with the station's current song;
     * GET /stream/{id}/{n}.aac is segment n: an ID3 tag naming the current song, then the stream's
     * audio of those seconds, without its ICY metadata. Answers false for anything else.
     */
    private boolean hlsStream(final HttpExchange exchange, final String path) throws IOException {
        final Matcher matcher = Pattern.compile("/stream/(\\d+)(\\.m3u8|/live\\.m3u8|/(\\d+)\\.aac)").matcher(path);
        final JsonObject station;
        try {
            station = matcher.matches() ? byId("stations", Long.parseLong(matcher.group(1))) : null;
        } catch (RuntimeException e) {
            return false;
        }
        if (station == null || !station.has("hls") || !station.get("hls").getAsBoolean()) {
            return false;
        }
        final long onAir = System.currentTimeMillis() / 1000 / HLS_SEGMENT_SECONDS - 1; // the last whole segment
        final byte[] body;
        if (matcher.group(3) != null) {
            if (Long.parseLong(matcher.group(3)) > onAir) {
                return false;
            }
            final byte[] tag = id3Tag(station.getAsJsonObject("song"));
            body = new byte[tag.length + HLS_SEGMENT_SECONDS * STREAM_META_INT];
            System.arraycopy(tag, 0, body, 0, tag.length);
            exchange.getResponseHeaders().set("Content-Type", "audio/aac");
        } else {
            final StringBuilder playlist = new StringBuilder("#EXTM3U\n");
            if (".m3u8".equals(matcher.group(2))) {
                playlist.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(STREAM_KBPS * 1000).append('\n')
                        .append(matcher.group(1)).append("/live.m3u8\n");
            } else {
                final JsonObject song = station.getAsJsonObject("song");
                final String title = song == null ? "" : "title=\"" + string(song, "title") + "\",artist=\""
                        + string(song, "artist") + "\",song_spot=\"M\"";
                playlist.append("#EXT-X-TARGETDURATION:").append(HLS_SEGMENT_SECONDS).append('\n')
                        .append("#EXT-X-MEDIA-SEQUENCE:").append(onAir - HLS_WINDOW + 1).append('\n');
                for (long n = onAir - HLS_WINDOW + 1; n <= onAir; n++) {
                    playlist.append("#EXTINF:").append(HLS_SEGMENT_SECONDS).append(',').append(title).append('\n')
                            .append(n).append(".aac\n");
                }
            }
            body = playlist.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.apple.mpegurl");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return true;
    }

    /**
     * An ICY metadata block: its length in 16-byte units, then StreamTitle='Artist - text="Title"
     * song_spot="M" TPID="song id" TAID="artist id"'; padded with zeros (the tags the app's live
     * metadata parser reads). A station with no song sends empty blocks.
     */
    private static byte[] icyMetadata(final JsonObject song) {
        if (song == null) {
            return new byte[1];
        }
        final String title = string(song, "artist") + " - text=\"" + string(song, "title") + "\" " + songTags(song);
        final byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        final int blocks = (text.length + 15) / 16;
        final byte[] block = new byte[1 + blocks * 16];
        block[0] = (byte) blocks;
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }

    /**
     * The song's tags that tell the app a song plays and name its ids: song_spot="M" TPID="song id"
     * TAID="artist id".
     */
    private static String songTags(final JsonObject song) {
        return "song_spot=\"M\" TPID=\"" + string(song, "id") + "\" TAID=\"" + string(song, "artistId") + "\"";
    }

    /**
     * The ID3v2.4 tag ahead of an HLS segment's audio, as the app's HLS proxy reads it: TIT2 the
     * song's title, TPE1 its artist and WXXX (an empty description, then the URL) its tags, all in
     * UTF-8. A station with no song has no tag.
     */
    private static byte[] id3Tag(final JsonObject song) {
        if (song == null) {
            return new byte[0];
        }
        final ByteArrayOutputStream frames = new ByteArrayOutputStream();
        id3Frame(frames, "TIT2", string(song, "title"));
        id3Frame(frames, "TPE1", string(song, "artist"));
        id3Frame(frames, "WXXX", "\u0000" + songTags(song));
        final ByteArrayOutputStream tag = new ByteArrayOutputStream();
        tag.write(new byte[]{'I', 'D', '3', 4, 0, 0}, 0, 6);
        syncsafe(tag, frames.size());
        tag.write(frames.toByteArray(), 0, frames.size());
        return tag.toByteArray();
    }

    /** An ID3v2.4 frame: its id, its size, no flags, then the UTF-8 encoding byte and the text. */
    private static void id3Frame(final ByteArrayOutputStream out, final String id, final String text) {
        final byte[] body = text.getBytes(StandardCharsets.UTF_8);
        out.write(id.getBytes(StandardCharsets.US_ASCII), 0, 4);
        syncsafe(out, body.length + 1);
        out.write(new byte[]{0, 0, 3}, 0, 3);
        out.write(body, 0, body.length);
    }

    /** An ID3 size: four bytes of seven bits each. */
    private static void syncsafe(final ByteArrayOutputStream out, final int size) {
        for (int shift = 21; shift >= 0; shift -= 7) {
            out.write(size >> shift & 0x7f);
        }
    }

    /**
     * GET /media/{episodeId}.mp3 and /media/track/{songId}.mp3: the episode's or the song's audio
     * (filler bytes) as audio/mpeg, its length set by the duration. Answers false for an unknown one.
     */
    private boolean episodeMedia(final HttpExchange exchange, final String path) throws IOException {
        final String name = path.substring("/media/".length()).replaceAll("\\.mp3$", "");
        final JsonObject episode = name.startsWith("track/") ? song(name.substring("track/".length())) : episode(name);
        if (episode == null) {
            return false;
        }
        final long length = episode.get("duration").getAsLong() * EPISODE_BYTES_PER_SECOND;
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        exchange.sendResponseHeaders(200, length);
        final byte[] chunk = new byte[EPISODE_BYTES_PER_SECOND];
        try (OutputStream out = exchange.getResponseBody()) {
            for (long sent = 0; sent < length; sent += chunk.length) {
                out.write(chunk, 0, (int) Math.min(chunk.length, length - sent));
            }
        } catch (IOException closed) {
            // the client stopped reading
        }
        return true;
    }

    /**
     * POST /api/v2/playback/streams (X-User-Id, X-Session-Id), body {stationId, stationType,
     * hostName, playedFrom, contentIds}: for a podcast (stationType PODCAST or TALK, stationId the
     * podcast's id) one item per requested episode: {contentType, content:{id, title, duration},
     * streamUrl: the episode's media, reportPayload}; for the listener's artist radio (stationType
     * RADIO, stationId the radio's id) the songs of the data by artists who share a genre with its
     * seed artist, the seed's own first.
     */
    private JsonElement playbackStreams(final Request r) throws HttpError {
        final Account account = account(r, null);
        final JsonObject request = new JsonParser().parse(r.body).getAsJsonObject();
        if ("ARTIST".equals(radioType(string(request, "stationType")))) {
            return artistRadioStreams(account, string(request, "stationId"));
        }
        if (!"PODCAST".equals(radioType(string(request, "stationType")))) {
            throw new HttpError(404, ERROR_CONTENT_NOT_FOUND, "no streams for " + string(request, "stationType"));
        }
        final JsonObject podcast = found("podcasts", string(request, "stationId"));
        final JsonArray items = new JsonArray();
        for (JsonElement contentId : request.getAsJsonArray("contentIds")) {
            final JsonObject episode = podcastEpisode(podcast, contentId.getAsString());
            final JsonObject content = new JsonObject();
            content.add("id", episode.get("id"));
            content.add("title", episode.get("title"));
            content.add("duration", episode.get("duration"));
            final JsonObject item = new JsonObject();
            item.addProperty("contentType", "EPISODE");
            item.add("content", content);
            item.addProperty("streamUrl", baseUrl() + "/media/" + string(episode, "id") + ".mp3");
            item.addProperty("reportPayload", "podcast=" + string(podcast, "id") + ";episode=" + string(episode, "id"));
            items.add(item);
        }
        final JsonObject result = new JsonObject();
        result.add("items", items);
        return result;
    }

    /**
     * POST /api/v1/subscription/getStreamUrl (form: profileId, sessionId, contentId, contentType,
     * host, playedFrom, parentId...): {url, playerKey} of the episode contentId names.
     */
    private JsonElement streamUrl(final Request r) throws HttpError {
        account(r, null);
        final String contentId = String.valueOf(r.param("contentId"));
        final JsonObject episode = episode(contentId);
        if (episode == null) {
            throw new HttpError(404, ERROR_CONTENT_NOT_FOUND, "No content " + contentId);
        }
        final JsonObject result = new JsonObject();
        result.addProperty("url", baseUrl() + "/media/" + contentId + ".mp3");
        result.addProperty("playerKey", UUID.randomUUID().toString());
        return result;
    }

    private JsonElement artistRadioStreams(final Account account, final String radioId) throws HttpError {
        final JsonObject radio = findRadio(account, radioId);
        final JsonObject seed = byId("artists", radio.get("seedArtistId").getAsLong());
        final List<JsonObject> songs = new ArrayList<>();
        for (JsonElement station : mData.getAsJsonArray("stations")) {
            final JsonObject song = station.getAsJsonObject().getAsJsonObject("song");
            if (song != null && sharesAny(byId("artists", song.get("artistId").getAsLong()).getAsJsonArray("genres"),
                                          seed.getAsJsonArray("genres"))) {
                songs.add(song.get("artistId").equals(seed.get("id")) ? 0 : songs.size(), song);
            }
        }
        final JsonArray items = new JsonArray();
        for (JsonObject song : songs) {
            final JsonObject content = new JsonObject();
            for (String key : new String[]{"id", "title", "duration", "artistId"}) {
                content.add(key, song.get(key));
            }
            content.add("artistName", song.get("artist"));
            final JsonObject item = new JsonObject();
            item.addProperty("contentType", "TRACK");
            item.add("content", content);
            item.addProperty("streamUrl", baseUrl() + "/media/track/" + string(song, "id") + ".mp3");
            item.addProperty("reportPayload", "radio=" + radioId + ";track=" + string(song, "id"));
            items.add(item);
        }
        final JsonObject result = new JsonObject();
        result.add("items", items);
        return result;
    }

    /** The listener's saved artist radio with that id. */
    private static JsonObject findRadio(final Account account, final String radioId) throws HttpError {
        for (JsonObject saved : account.playlist.values()) {
            if (saved.has("seedArtistId") && radioId.equals(string(saved, "id"))) {
                return saved;
            }
        }
        throw new HttpError(404, ERROR_CONTENT_NOT_FOUND, "No radio " + radioId);
    }

    /** The song with that id among the stations' songs of the data, or null. */
    private JsonObject song(final String id) {
        for (JsonElement station : mData.getAsJsonArray("stations")) {
            final JsonObject song = station.getAsJsonObject().getAsJsonObject("song");
            if (song != null && string(song, "id").equals(id)) {
                return song;
            }
        }
        return null;
    }

    private static JsonObject podcastEpisode(final JsonObject podcast, final String id) throws HttpError {
        for (JsonElement episode : podcast.getAsJsonArray("episodes")) {
            if (string(episode.getAsJsonObject(), "id").equals(id)) {
                return episode.getAsJsonObject();
            }
        }
        throw new HttpError(404, ERROR_CONTENT_NOT_FOUND, "No episode " + id);
    }

    /** The episode with that id in any podcast of the data, or null. */
    private JsonObject episode(final String id) {
        for (JsonElement podcast : mData.getAsJsonArray("podcasts")) {
            for (JsonElement episode : podcast.getAsJsonObject().getAsJsonArray("episodes")) {
                if (string(episode.getAsJsonObject(), "id").equals(id)) {
                    return episode.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Search

    /**
     * Live stations and talk shows whose name, call letters, description or title hold every
     * word of the keywords, ignoring case.
     */
    private JsonElement search(final Request r) {
        final String[] words = lower(r.param("keywords") == null ? "" : r.param("keywords")).trim().split("\\s+");
        final JsonArray stations = new JsonArray();
        for (JsonElement element : mData.getAsJsonArray("stations")) {
            final JsonObject station = element.getAsJsonObject();
            if (matches(words, station, "name", "callLetters", "description")) {
                final JsonObject hit = new JsonObject();
                hit.add("id", station.get("id"));
                hit.add("name", station.get("name"));
                hit.add("description", station.get("description"));
                hit.add("frequency", station.get("freq"));
                hit.add("band", station.get("band"));
                hit.add("callLetters", station.get("callLetters"));
                hit.addProperty("logo", baseUrl() + "/img/station/" + station.get("id").getAsInt() + ".png");
                stations.add(hit);
            }
        }
        final JsonArray talkShows = new JsonArray();
        for (JsonElement element : mData.getAsJsonArray("podcasts")) {
            if (matches(words, element.getAsJsonObject(), "title", "subtitle", "description")) {
                talkShows.add(talkShowJson(element.getAsJsonObject(), false));
            }
        }
        final JsonObject result = new JsonObject();
        result.add("stations", stations);
        result.add("talkShows", talkShows);
        result.add("artists", new JsonArray());
        result.add("tracks", new JsonArray());
        result.add("keywords", new JsonArray());
        result.add("featuredStations", new JsonArray());
        return result;
    }

    /**
     * /api/v3/search/all: the categories flagged "true" (station, podcast, talkShow; the data has no
     * artists, songs, albums or playlists), each hit holding every word of the keywords. A hit scores
     * more when its name or title holds the whole keywords and when a station is in boostMarketId;
     * each category is sorted by score and paged by startIndex and maxRows. The best match is the
     * top station or talk show.
     */
    private JsonElement searchAll(final Request r) {
        final String keywords = lower(r.param("keywords") == null ? "" : r.param("keywords")).trim();
        final String[] words = keywords.split("\\s+");
        final int start = r.param("startIndex") == null ? 0 : Integer.parseInt(r.param("startIndex"));
        final int max = r.param("maxRows") == null ? Integer.MAX_VALUE : Integer.parseInt(r.param("maxRows"));
        final long boostMarket = r.param("boostMarketId") == null ? -1 : Long.parseLong(r.param("boostMarketId"));
        final List<JsonObject> stations = new ArrayList<>();
        if ("true".equals(r.param("station"))) {
            for (JsonElement element : mData.getAsJsonArray("stations")) {
                final JsonObject station = element.getAsJsonObject();
                if (matches(words, station, "name", "callLetters", "description")) {
                    final int id = station.get("id").getAsInt();
                    final JsonObject hit = new JsonObject();
                    hit.addProperty("id", id);
                    hit.add("name", station.get("name"));
                    hit.add("description", station.get("description"));
                    hit.add("callLetters", station.get("callLetters"));
                    hit.add("freq", station.get("freq"));
                    hit.addProperty("logo", baseUrl() + "/img/station/" + id + ".png");
                    hit.addProperty("imageUrl", baseUrl() + "/img/station/" + id + ".png");
                    hit.addProperty("score", score(keywords, string(station, "name"))
                                             + (contains(station.getAsJsonArray("markets"), boostMarket) ? 0.5f : 0f));
                    stations.add(hit);
                }
            }
        }
        final List<JsonObject> podcasts = new ArrayList<>();
        final List<JsonObject> talkShows = new ArrayList<>();
        for (JsonElement element : mData.getAsJsonArray("podcasts")) {
            final JsonObject podcast = element.getAsJsonObject();
            if (!matches(words, podcast, "title", "subtitle", "description")) continue;
            final long id = podcast.get("id").getAsLong();
            final float score = score(keywords, string(podcast, "title"));
            if ("true".equals(r.param("podcast"))) {
                final JsonObject hit = new JsonObject();
                hit.addProperty("id", id);
                hit.add("title", podcast.get("title"));
                hit.add("subtitle", podcast.get("subtitle"));
                hit.add("description", podcast.get("description"));
                hit.addProperty("image", baseUrl() + "/img/show/" + id + ".png");
                hit.addProperty("score", score);
                podcasts.add(hit);
            }
            if ("true".equals(r.param("talkShow"))) {
                final JsonObject hit = new JsonObject();
                hit.addProperty("id", id);
                hit.add("title", podcast.get("title"));
                hit.add("description", podcast.get("description"));
                hit.add("slug", podcast.get("slug"));
                hit.addProperty("imageUrl", baseUrl() + "/img/show/" + id + ".png");
                hit.addProperty("url", baseUrl() + "/api/v1/talk/getShow?showId=" + id);
                hit.addProperty("score", score);
                talkShows.add(hit);
            }
        }
        final JsonObject results = new JsonObject();
        results.add("stations", page(stations, start, max));
        results.add("podcasts", page(podcasts, start, max));
        results.add("talkShows", page(talkShows, start, max));
        for (String empty : new String[]{"artists", "tracks", "keywords", "albums", "playlists", "featuredStations"}) {
            results.add(empty, new JsonArray());
        }
        final JsonObject result = new JsonObject();
        result.add("results", results);
        final JsonObject station = stations.isEmpty() ? null : stations.get(0);
        final JsonObject show = talkShows.isEmpty() ? null : talkShows.get(0);
        if (station != null || show != null) {
            final boolean isStation = show == null
                    || (station != null && station.get("score").getAsFloat() >= show.get("score").getAsFloat());
            final JsonObject bestMatch = new JsonObject();
            bestMatch.add("id", (isStation ? station : show).get("id"));
            bestMatch.addProperty("format", isStation ? "STATION" : "TALKSHOW");
            result.add("bestMatch", bestMatch);
        }
        return result;
    }

    /** 1, and 1 more when the name holds the whole keywords. */
    private static float score(final String keywords, final String name) {
        return lower(name).contains(keywords) ? 2f : 1f;
    }

    /** The hits sorted by score, highest first (stable), from start, max at most. */
    private static JsonArray page(final List<JsonObject> hits, final int start, final int max) {
        hits.sort((a, b) -> Float.compare(b.get("score").getAsFloat(), a.get("score").getAsFloat()));
        final JsonArray page = new JsonArray();
        for (int i = start; i < hits.size() && page.size() < max; i++) {
            page.add(hits.get(i));
        }
        return page;
    }

    private static boolean matches(final String[] words, final JsonObject item, final String... keys) {
        final StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(' ').append(lower(string(item, key)));
        }
        for (String word : words) {
            if (!text.toString().contains(word)) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------------------------------------
    // Saved stations (playlists) and presets

    /**
     * /api/v2/playlists/{profileId}: the listener's saved stations, those of the comma-joined
     * stationTypes, sorted by sortBy, from offset, limit at most. POST .../{type}/{id} saves one,
     * POST .../{type}/{id}/delete removes it, GET .../{type}/{id} reads it. Only live stations can be
     * saved, and artist radio (ARTIST, listed under RADIO), which gets an id of its own and is answered
     * as {hits:[station]}, as the custom radio readers take it.
     */
    private JsonElement playlists(final Request r) throws HttpError {
        final Account account = account(r, r.parts[3]);
        if (r.parts.length >= 6) {
            final String type = r.parts[4];
            final String key = type + ":" + r.parts[5];
            if ("POST".equalsIgnoreCase(r.method) && r.parts.length == 7 && "delete".equals(r.parts[6])) {
                final JsonObject result = new JsonObject();
                result.addProperty("success", account.playlist.remove(key) != null);
                return result;
            }
            if ("POST".equalsIgnoreCase(r.method) && r.parts.length == 6) {
                if (!"LIVE".equals(type) && !"ARTIST".equals(type)) {
                    throw new HttpError(400, ERROR_CONTENT_NOT_FOUND, "Only live and artist stations can be saved here");
                }
                final JsonObject station = found("LIVE".equals(type) ? "stations" : "artists", r.parts[5]);
                JsonObject saved = account.playlist.get(key);
                final long now = System.currentTimeMillis();
                if (saved == null) {
                    saved = new JsonObject();
                    if ("LIVE".equals(type)) {
                        saved.addProperty("id", station.get("id").getAsString());
                    } else {
                        saved.addProperty("id", String.valueOf(mRadioIds.incrementAndGet()));
                        saved.addProperty("seedArtistId", station.get("id").getAsLong());
                        saved.addProperty("artistName", string(station, "name"));
                        // A new artist radio plays with the average variety (1 least, 3 most).
                        saved.addProperty("variety", 2);
                    }
                    saved.addProperty("stationType", type);
                    saved.addProperty("name", string(station, "name"));
                    saved.addProperty("playCount", 0);
                    saved.addProperty("lastPlayedDate", 0L);
                    saved.addProperty("registeredDate", now);
                    account.playlist.put(key, saved);
                }
                saved.addProperty("lastModifiedDate", now);
                if ("ARTIST".equals(type)) {
                    final JsonObject result = new JsonObject();
                    final JsonArray hits = new JsonArray();
                    hits.add(playlistStation(saved));
                    result.add("hits", hits);
                    return result;
                }
                return playlistStation(saved);
            }
            if ("GET".equalsIgnoreCase(r.method) && r.parts.length == 6 && account.playlist.containsKey(key)) {
                return playlistStation(account.playlist.get(key));
            }
            throw new HttpError(404, ERROR_CONTENT_NOT_FOUND, "No saved station " + key);
        }
        final String types = r.param("stationTypes");
        final List<JsonObject> saved = new ArrayList<>();
        for (JsonObject station : account.playlist.values()) {
            final String savedType = string(station, "stationType");
            if (types == null || containsString(types.split(","), savedType)
                    || ("ARTIST".equals(savedType) && containsString(types.split(","), "RADIO"))) {
                saved.add(station);
            }
        }
        final String sortBy = r.param("sortBy") == null ? "" : r.param("sortBy");
        switch (sortBy) {
            case "NAME":
                saved.sort((a, b) -> string(a, "name").compareToIgnoreCase(string(b, "name")));
                break;
            case "LAST_PLAYED":
            case "PLAYCOUNT":
            case "REGISTERED_DATE":
            case "LAST_MODIFIED_DATE":
                final String field = "LAST_PLAYED".equals(sortBy) ? "lastPlayedDate"
                        : "PLAYCOUNT".equals(sortBy) ? "playCount"
                        : "REGISTERED_DATE".equals(sortBy) ? "registeredDate" : "lastModifiedDate";
                saved.sort((a, b) -> Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong()));
                break;
            default:
                break;
        }
        final int offset = r.param("offset") == null ? 0 : Integer.parseInt(r.param("offset"));
        final int limit = r.param("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(r.param("limit"));
        final JsonArray hits = new JsonArray();
        for (int i = offset; i < saved.size() && hits.size() < limit; i++) {
            hits.add(playlistStation(saved.get(i)));
        }
        final JsonObject result = new JsonObject();
        result.addProperty("total", saved.size());
        result.add("hits", hits);
        return result;
    }

    /**
     * A saved live station with the station itself as its content, as the playlist readers take it;
     * a saved artist radio with its artist.
     */
    private JsonObject playlistStation(final JsonObject saved) {
        final JsonObject out = saved.deepCopy();
        if (saved.has("seedArtistId")) {
            final JsonArray content = new JsonArray();
            content.add(byId("artists", saved.get("seedArtistId").getAsLong()).deepCopy());
            out.add("content", content);
            return out;
        }
        final JsonObject station = stationV2(byId("stations", saved.get("id").getAsLong()));
        station.add("frequency", station.get("freq"));
        final JsonArray content = new JsonArray();
        content.add(station);
        out.add("content", content);
        out.add("genres", station.get("genres"));
        return out;
    }

    /** /api/v1/profile/{ownerProfileId}/getProfile */
    private JsonElement profile(final Request r) throws HttpError {
        return profileJson(account(r, r.parts[3]));
    }

    /**
     * Saves the presets of one device ("deviceId") for one station type ("type"): button name_N
     * holds station value_N, in place of what the button held before. Answers the whole profile.
     */
    private JsonElement savePresetPreferences(final Request r) throws HttpError {
        final Account account = account(r, null);
        final String device = r.param("deviceId");
        final String type = r.param("type");
        if (device == null || device.isEmpty() || type == null || type.isEmpty()) {
            throw new HttpError(400, ERROR_CONTENT_NOT_FOUND, "deviceId and type required");
        }
        final Map<String, String[]> buttons = account.presets.computeIfAbsent(device, d -> new LinkedHashMap<>());
        for (int i = 1; r.param("name_" + i) != null; i++) {
            final String stationId = r.param("value_" + i);
            if ("LR".equals(type)) {
                found("stations", stationId);
            }
            buttons.put(r.param("name_" + i), new String[]{type, stationId});
        }
        return profileJson(account);
    }

    /** Stores preference name_N as value_N (such as custom.radio, the explicit content switch). */
    private JsonElement savePreferences(final Request r) throws HttpError {
        final Account account = account(r, null);
        for (int i = 1; r.param("name_" + i) != null; i++) {
            account.preferences.put(r.param("name_" + i), String.valueOf(r.param("value_" + i)));
        }
        return profileJson(account);
    }

    private static JsonObject profileJson(final Account account) {
        final boolean anonymous = "ANONYMOUS".equals(account.accountType);
        final JsonObject result = new JsonObject();
        result.addProperty("profileId", Long.parseLong(account.profileId));
        result.addProperty("name", anonymous ? "" : account.userName);
        result.addProperty("email", anonymous ? "" : account.userName);
        result.addProperty("gender", "");
        result.addProperty("facebookId", "");
        result.addProperty("fbLocation", "");
        result.addProperty("shareProfile", 0);
        result.addProperty("accountType", account.accountType);
        final JsonObject preferences = new JsonObject();
        account.preferences.forEach(preferences::addProperty);
        result.add("preferences", preferences);
        final JsonObject presetData = new JsonObject();
        for (Map.Entry<String, Map<String, String[]>> device : account.presets.entrySet()) {
            final JsonArray presets = new JsonArray();
            for (Map.Entry<String, String[]> button : device.getValue().entrySet()) {
                final JsonObject preset = new JsonObject();
                preset.addProperty("buttonid", button.getKey());
                preset.addProperty("playedFrom", button.getValue()[0]);
                preset.addProperty("stationid", button.getValue()[1]);
                presets.add(preset);
            }
            presetData.add(device.getKey(), presets);
        }
        result.add("presetData", presetData);
        return result;
    }

    // ---------------------------------------------------------------------------------------------
    // Recommendations

    /**
     * /api/v2/recs/{profileId}: live stations ranked for the listener, two points for each genre of
     * their tastes and one for each genre they share with the listener's favorites and saved
     * stations; /api/v2/recs/genre: the stations of the comma-joined genreId, ranked the same way by
     * those genres. Dismissed stations are left out; a template (type codes such as "LN,CR,LRRM,LR")
     * keeps only its types. All recommendations here are live radio ("LR"): artist radio would need
     * artists, which the data does not have.
     */
    private JsonElement recommendations(final Request r) throws HttpError {
        final boolean byGenre = "genre".equals(r.parts[3]);
        final Account account = byGenre ? null : account(r, r.parts[3]);
        final Map<Integer, Integer> genreWeights = new HashMap<>();
        if (byGenre) {
            for (String id : (r.param("genreId") == null ? "" : r.param("genreId")).split(",")) {
                if (!id.trim().isEmpty()) {
                    genreWeights.put(Integer.parseInt(id.trim()), 2);
                }
            }
        } else {
            for (Integer genreId : mTastes.getOrDefault(account.profileId, new LinkedHashSet<>())) {
                genreWeights.merge(genreId, 2, Integer::sum);
            }
            final Set<String> ownStations = new LinkedHashSet<>();
            for (String key : account.favorites.keySet()) {
                ownStations.add(key.substring(key.indexOf(':') + 1));
            }
            for (JsonObject saved : account.playlist.values()) {
                if ("LIVE".equals(string(saved, "stationType"))) {
                    ownStations.add(string(saved, "id"));
                }
            }
            for (String id : ownStations) {
                for (JsonElement genreId : byId("stations", Long.parseLong(id)).getAsJsonArray("genres")) {
                    genreWeights.merge(genreId.getAsInt(), 1, Integer::sum);
                }
            }
        }
        final String template = r.param("template");
        final List<JsonObject> ranked = new ArrayList<>();
        final Map<JsonObject, Integer> scores = new HashMap<>();
        if (template == null || containsString(template.split(","), "LR")) {
            for (JsonElement element : mData.getAsJsonArray("stations")) {
                final JsonObject station = element.getAsJsonObject();
                if (account != null && account.suppressed.contains("LR:" + station.get("id").getAsString())) continue;
                int score = 0;
                for (JsonElement genreId : station.getAsJsonArray("genres")) {
                    score += genreWeights.getOrDefault(genreId.getAsInt(), 0);
                }
                if (byGenre && score == 0) continue;
                scores.put(station, score);
                ranked.add(station);
            }
        }
        ranked.sort((a, b) -> scores.get(b) - scores.get(a));
        final int offset = r.param("offset") == null ? 0 : Integer.parseInt(r.param("offset"));
        final int limit = r.param("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(r.param("limit"));
        final JsonArray values = new JsonArray();
        for (int i = offset; i < ranked.size() && values.size() < limit; i++) {
            final JsonObject station = ranked.get(i);
            final String logo = baseUrl() + "/img/station/" + station.get("id").getAsInt() + ".png";
            final JsonObject content = new JsonObject();
            content.addProperty("logo", logo);
            content.addProperty("imagePath", logo);
            final JsonObject item = new JsonObject();
            item.addProperty("contentId", station.get("id").getAsInt());
            item.addProperty("label", string(station, "name"));
            item.addProperty("subLabel", string(station, "description"));
            item.addProperty("type", "LR");
            item.addProperty("subType", "LIVE");
            item.addProperty("imagePath", logo);
            item.add("content", content);
            values.add(item);
        }
        final JsonObject result = new JsonObject();
        result.addProperty("duration", 3600);
        if (account != null) {
            result.addProperty("profileId", account.profileId);
        }
        result.add("values", values);
        return result;
    }

    /**
     * /api/v1/recs/getLiveRadioStations: the stations to scan to from liveRadioStationId, those
     * sharing a genre with it first, then those of its markets.
     */
    private JsonElement liveRadioRecs(final Request r) throws HttpError {
        final JsonObject from = found("stations", r.param("liveRadioStationId"));
        final JsonArray sameGenre = new JsonArray();
        final JsonArray sameMarket = new JsonArray();
        for (JsonElement element : mData.getAsJsonArray("stations")) {
            final JsonObject station = element.getAsJsonObject();
            if (station == from) continue;
            if (sharesAny(station.getAsJsonArray("genres"), from.getAsJsonArray("genres"))) {
                sameGenre.add(station.get("id").getAsString());
            } else if (sharesAny(station.getAsJsonArray("markets"), from.getAsJsonArray("markets"))) {
                sameMarket.add(station.get("id").getAsString());
            }
        }
        sameGenre.addAll(sameMarket);
        final JsonObject recs = new JsonObject();
        recs.add("liveRadioStationRecs", sameGenre);
        final JsonObject result = new JsonObject();
        result.add("recs", recs);
        return result;
    }

    private static boolean sharesAny(final JsonArray values, final JsonArray others) {
        for (JsonElement value : values) {
            if (contains(others, value.getAsLong())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------------
    // Editorial cards

    /**
     * /api/cards?collection=...&country=...: collections/podcast-directory (a card per podcast
     * category), collections/featured-podcasts (the podcasts marked "featured" in the data) and
     * collections/popular-podcasts (podcasts by their number of followers). A card's device link is
     * the API address of what it shows; its last path segment is the id.
     */
    private JsonElement cards(final Request r) throws HttpError {
        final String collection = r.param("collection") == null ? "" : r.param("collection");
        final boolean inCountry = string(mData, "countryCode").equalsIgnoreCase(r.param("country"));
        final JsonArray cards = new JsonArray();
        if ("collections/podcast-directory".equals(collection)) {
            for (JsonElement element : inCountry ? mData.getAsJsonArray("categories") : new JsonArray()) {
                final JsonObject category = element.getAsJsonObject();
                cards.add(card(collection, "category-" + category.get("id").getAsLong(), string(category, "name"),
                               baseUrl() + "/api/v3/podcast/categories/" + category.get("id").getAsLong(), null,
                               cards.size()));
            }
        } else if ("collections/featured-podcasts".equals(collection) || "collections/popular-podcasts".equals(collection)) {
            final List<JsonObject> podcasts = new ArrayList<>();
            final Map<Long, Integer> followers = new HashMap<>();
            for (JsonElement element : inCountry ? mData.getAsJsonArray("podcasts") : new JsonArray()) {
                final JsonObject podcast = element.getAsJsonObject();
                if (collection.contains("featured") && !(podcast.has("featured") && podcast.get("featured").getAsBoolean())) continue;
                int count = 0;
                for (Account account : mAccountsByProfile.values()) {
                    count += account.follows.contains(podcast.get("id").getAsLong()) ? 1 : 0;
                }
                followers.put(podcast.get("id").getAsLong(), count);
                podcasts.add(podcast);
            }
            if (collection.contains("popular")) {
                podcasts.sort((a, b) -> followers.get(b.get("id").getAsLong()) - followers.get(a.get("id").getAsLong()));
            }
            for (JsonObject podcast : podcasts) {
                final long id = podcast.get("id").getAsLong();
                final JsonObject catalog = new JsonObject();
                catalog.addProperty("id", String.valueOf(id));
                catalog.addProperty("kind", "podcast");
                catalog.addProperty("name", string(podcast, "title"));
                final JsonObject card = card(collection, "podcast-" + id, string(podcast, "title"),
                                             baseUrl() + "/api/v3/podcast/podcasts/" + id, catalog, cards.size());
                card.addProperty("subtitle", string(podcast, "subtitle"));
                card.addProperty("img_uri", baseUrl() + "/img/show/" + id + ".png");
                cards.add(card);
            }
        } else {
            throw new HttpError(404, ERROR_CONTENT_NOT_FOUND, "No collection " + collection);
        }
        final JsonObject result = new JsonObject();
        result.addProperty("begin", "0");
        result.add("cards", cards);
        return result;
    }

    private JsonObject card(final String collection, final String id, final String title, final String deviceLink,
                            final JsonObject catalog, final int position) {
        final JsonObject urls = new JsonObject();
        urls.addProperty("device", deviceLink);
        final JsonObject link = new JsonObject();
        link.addProperty("name", title);
        link.add("urls", urls);
        final JsonObject facet = new JsonObject();
        facet.addProperty("collection", collection);
        final JsonArray facets = new JsonArray();
        facets.add(facet);
        final JsonArray countries = new JsonArray();
        countries.add(string(mData, "countryCode"));
        final JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("title", title);
        card.add("link", link);
        if (catalog != null) {
            card.add("catalog", catalog);
        }
        card.add("countries", countries);
        card.add("publish_facets", facets);
        card.addProperty("position", position);
        return card;
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private JsonObject firstOf(final String list) {
        return mData.getAsJsonArray(list).get(0).getAsJsonObject();
    }

    private JsonObject byId(final String list, final long id) {
        for (JsonElement element : mData.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no " + list + " " + id);
    }

    private JsonObject found(final String list, final String id) throws HttpError {
        try {
            return byId(list, Long.parseLong(id));
        } catch (RuntimeException e) {
            throw new HttpError(404, ERROR_CONTENT_NOT_FOUND, "No " + list + " " + id);
        }
    }

    private static boolean contains(final JsonArray array, final long value) {
        for (JsonElement element : array) {
            if (element.getAsLong() == value) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsString(final String[] values, final String value) {
        for (String candidate : values) {
            if (candidate.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String string(final JsonObject object, final String key) {
        final JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String lower(final String value) {
        return value == null ? null : value.toLowerCase(Locale.US);
    }

    /**
     * The error body the app's parsers read: firstError with its code and description.
     */
    private static JsonObject error(final int code, final String description) {
        final JsonObject first = new JsonObject();
        first.addProperty("code", code);
        first.addProperty("description", description);
        final JsonObject result = new JsonObject();
        result.add("firstError", first);
        return result;
    }

    private static void parseForm(final String form, final Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            final int eq = pair.indexOf('=');
            final String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            final String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static String readBody(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
