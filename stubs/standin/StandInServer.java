package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the app's servers, which can't be had: the JOWO content API (under /jowo/), the app's own API
 * (/api/) and the short-play (IxdaTra) API (/ps/). Plain HTTP on 127.0.0.1, port and keys from the app's
 * settings (src/main/res/values/settings.xml); every answer is computed from catalogue.json (and the remote configs of
 * remote_config.json) beside this file and the request, in the {code, message, data} envelope (/ps/: {code, message, ...} AES-encrypted with the request's salt).
 */
public final class StandInServer {
    final Map<String, String> settings = new HashMap<>();
    final List<JSONObject> dramas = new ArrayList<>();
    final Map<Integer, JSONObject> byVid = new HashMap<>();
    final Map<Integer, JSONObject> tags = new HashMap<>();
    final JSONArray blocks;
    /** The remote configs by their key (remote_config.json beside the catalogue). */
    final JSONObject remoteConfigs;
    final Map<String, Map<Integer, Integer>> progress = new ConcurrentHashMap<>();
    final Map<String, Set<Integer>> likes = new ConcurrentHashMap<>();
    final Map<String, Set<Integer>> collects = new ConcurrentHashMap<>();
    final AtomicInteger users = new AtomicInteger();
    final HttpServer http;
    /** When the JOWO SDK's active logs came in. */
    public final List<Long> activeLogs = new CopyOnWriteArrayList<>();
    /** GalviZo's device logs and ad tracking hits, their query fields as received. */
    public final List<JSONObject> galvizoLogs = new CopyOnWriteArrayList<>();

    /** Raised by a handler to answer with an error envelope. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Route {
        Object answer(JSONObject body, HttpExchange exchange) throws Exception;
    }

    final Map<String, Route> routes = new HashMap<>();

    public StandInServer(File settingsFile, File catalogueFile) throws Exception {
        Matcher m = Pattern.compile("<string name=\"(\\w+)\"[^>]*>([^<]*)</string>")
                .matcher(new String(Files.readAllBytes(settingsFile.toPath()), StandardCharsets.UTF_8));
        while (m.find()) {
            settings.put(m.group(1), m.group(2));
        }
        JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(catalogueFile.toPath()), StandardCharsets.UTF_8));
        JSONArray tagArray = catalogue.getJSONArray("tags");
        for (int i = 0; i < tagArray.length(); i++) {
            tags.put(tagArray.getJSONObject(i).getInt("tagId"), tagArray.getJSONObject(i));
        }
        JSONArray dramaArray = catalogue.getJSONArray("dramas");
        for (int i = 0; i < dramaArray.length(); i++) {
            dramas.add(dramaArray.getJSONObject(i));
            byVid.put(dramaArray.getJSONObject(i).getInt("vid"), dramaArray.getJSONObject(i));
        }
        blocks = catalogue.getJSONArray("blocks");
        remoteConfigs = new JSONObject(new String(Files.readAllBytes(new File(catalogueFile.getParentFile(), "remote_config.json").toPath()),
                StandardCharsets.UTF_8));
        jowoRoutes();
        apiRoutes();
        galvizoRoutes();
        psRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(settings.get("server_port"))), 0);
        http.createContext("/", this::handle);
        // The JDK server picks the longest matching context, so every path under /ps/ reaches
        // handlePs and never the routes map.
        http.createContext("/ps/", this::handlePs);
    }

    /** Starts the server with the project's settings and catalogue (paths from the project root). */
    public static StandInServer start() throws Exception {
        StandInServer server = new StandInServer(new File("src/main/res/values/settings.xml"), new File("stubs/standin/catalogue.json"));
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on 127.0.0.1");
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    void answer(HttpExchange exchange) throws IOException, JSONException {
        int status = 200;
        JSONObject reply = new JSONObject();
        try {
            Route route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                throw new Failure(404, "no such path: " + exchange.getRequestURI().getPath());
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject body;
            try {
                body = text.isEmpty() || !text.startsWith("{") ? new JSONObject() : new JSONObject(text);
            } catch (JSONException e) {
                throw new Failure(400, "body is not JSON");
            }
            // query and form fields join the JSON body's
            String query = exchange.getRequestURI().getRawQuery();
            // Query pairs, and form pairs when the body is not a JSON object, overwrite same-named
            // JSON keys; a pair with no '=' or a leading '=' is skipped.
            for (String pairs : new String[] {query == null ? "" : query, text.startsWith("{") ? "" : text}) {
                for (String pair : pairs.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        body.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            reply.put("code", 0).put("message", "OK").put("data", route.answer(body, exchange));
        } catch (Failure f) {
            // Failures other than 404 go out as HTTP 200 with their code in the envelope; any
            // other exception gives HTTP 500.
            status = f.code == 404 ? 404 : 200;
            reply = new JSONObject().put("code", f.code).put("message", f.getMessage());
        } catch (Exception e) {
            status = 500;
            reply = new JSONObject().put("code", 500).put("message", String.valueOf(e));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- helpers

    String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(settings.get("content_key").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(settings.get("content_iv").getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String sign(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        // Only the first 12 digest bytes are kept, so every signature is 24 hex characters.
        for (int i = 0; i < 12; i++) {
            hex.append(String.format("%02x", digest[i]));
        }
        return hex.toString();
    }

    static String header(HttpExchange exchange, String name, String fallback) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    JSONObject drama(int vid) {
        JSONObject drama = byVid.get(vid);
        if (drama == null) {
            throw new Failure(4004, "drama " + vid + " not found");
        }
        return drama;
    }

    /** Whether the drama's name or description holds the asked keyword (any drama when none is asked). */
    static boolean holdsKeyword(JSONObject drama, JSONObject body) {
        return (drama.optString("name") + " " + drama.optString("description")).toLowerCase()
                .contains(body.optString("keyword").trim().toLowerCase());
    }

    static boolean contains(JSONArray array, int value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optInt(i) == value) {
                return true;
            }
        }
        return false;
    }

    static List<Integer> ints(JSONArray array) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optInt(i));
        }
        return list;
    }

    /** The catalogue's dramas in the asked content language (all when none is asked) that pass the test. */
    List<JSONObject> select(HttpExchange exchange, Predicate<JSONObject> test) {
        String language = header(exchange, "language", "");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject drama : dramas) {
            if ((language.isEmpty() || language.equalsIgnoreCase(drama.optString("language"))) && test.test(drama)) {
                list.add(drama);
            }
        }
        return list;
    }

    /** A drama as the lists show it: with its tags and the user's progress in it. */
    JSONObject listItem(JSONObject drama, String user) throws JSONException {
        JSONObject item = new JSONObject();
        for (String key : new String[] {"vid", "name", "description", "language", "cover", "coverHor", "dramaCount", "isDubbing"}) {
            item.put(key, drama.get(key));
        }
        JSONArray tagInfos = new JSONArray();
        for (int tagId : ints(drama.getJSONArray("tagIds"))) {
            JSONObject tag = tags.get(tagId);
            tagInfos.put(new JSONObject().put("tagId", tagId).put("tagName", tag.getString("tagName"))
                    .put("typeId", tag.getInt("typeId")).put("tagLanguage", drama.getString("language")));
        }
        item.put("tagInfos", tagInfos);
        // its release time (the catalogue keeps its age in days) and its rank score
        item.put("createTime", System.currentTimeMillis() - drama.optLong("releasedDaysAgo") * 86_400_000L).put("rank", drama.optInt("rank"));
        item.put("dramaNum", progress.getOrDefault(user, Map.of()).getOrDefault(drama.getInt("vid"), 0));
        return item;
    }

    /** The asked page of the list: {list, count}. */
    JSONObject page(List<JSONObject> all, JSONObject body, String user) throws JSONException {
        int pageNum = Math.max(1, body.optInt("pageNum", 1));
        int pageSize = Math.max(1, body.optInt("pageSize", 20));
        JSONArray list = new JSONArray();
        // Example: pageNum 3 and pageSize 20 over 45 dramas give indexes 40 to 44; a page past the
        // end gives an empty list with the full count.
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.put(listItem(all.get(i), user));
        }
        return new JSONObject().put("list", list).put("count", all.size());
    }

    JSONObject episode(JSONObject drama, int num) throws Exception {
        int vid = drama.getInt("vid");
        long expire = System.currentTimeMillis() + 86_400_000L;
        String fileId = "v" + vid + "e" + num;
        return new JSONObject().put("vid", vid).put("dramaNum", num).put("language", drama.getString("language"))
                .put("fileId", fileId).put("playerSign", sign(settings.get("content_key") + fileId + expire)).put("expireTime", expire);
    }

    // ---- the JOWO content API

    void jowoRoutes() {
        String base = "/jowo/";
        routes.put(base + "SdkUser/sdkInit", (body, ex) -> {
            if (body.optString("appId").isEmpty()) {
                throw new Failure(1001, "appId is missing");
            }
            int n = users.incrementAndGet();
            return new JSONObject().put("token", "t" + n + "-" + sign(body.optString("appId") + n)).put("userId", "u" + n);
        });
        routes.put(base + "SdkVideoCenter/getVideoListByVids", (body, ex) -> {
            List<JSONObject> list = new ArrayList<>();
            for (int vid : ints(body.optJSONArray("vids"))) {
                if (byVid.containsKey(vid)) {
                    list.add(byVid.get(vid));
                }
            }
            // The page size is set to the number of known vids found, at least 1, so the default
            // page 1 holds all of them in the order asked.
            body.put("pageSize", Math.max(1, list.size()));
            return page(list, body, header(ex, "token", ""));
        });
        routes.put(base + "SdkVideoCenter/getVideoListByBlockId", (body, ex) -> page(
                select(ex, d -> contains(d.optJSONArray("blockIds"), body.optInt("blockId"))), body, header(ex, "token", "")));
        routes.put(base + "SdkVideoCenter/getVideoListByTagIds", (body, ex) -> {
            List<Integer> wanted = ints(body.optJSONArray("tagIds"));
            return page(select(ex, d -> ints(d.optJSONArray("tagIds")).stream().anyMatch(wanted::contains)), body, header(ex, "token", ""));
        });
        routes.put(base + "SdkVideoCenter/searchVideoList", (body, ex) -> {
            int tagId = body.optInt("tagId");
            return page(select(ex, d -> holdsKeyword(d, body)
                    && (tagId <= 0 || contains(d.optJSONArray("tagIds"), tagId))), body, header(ex, "token", ""));
        });
        routes.put(base + "SdkVideoCenter/getTagList", (body, ex) -> {
            JSONArray list = new JSONArray();
            for (JSONObject tag : tags.values()) {
                list.put(new JSONObject().put("tagId", tag.getInt("tagId")).put("tagName", tag.getString("tagName"))
                        .put("tagTypeId", tag.getInt("typeId")).put("language", header(ex, "language", "en")));
            }
            return new JSONObject().put("list", list);
        });
        routes.put(base + "SdkVideoCenter/getBlockList", (body, ex) -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < blocks.length(); i++) {
                JSONObject block = blocks.getJSONObject(i);
                list.put(new JSONObject().put("blockId", block.getInt("blockId")).put("blockName", block.getString("blockName"))
                        .put("name", block.getString("blockName")).put("language", header(ex, "language", "en")));
            }
            return new JSONObject().put("list", list);
        });
        Route detail = (body, ex) -> {
            JSONObject drama = drama(body.optInt("vid"));
            int count = drama.getInt("dramaCount");
            int asked = body.optInt("dramaNum", 0);
            // A dramaNum of 0 or none passes, and the reply lists every episode, not only the one
            // asked for.
            if (asked > count) {
                throw new Failure(4005, "episode " + asked + " of drama " + drama.getInt("vid") + " not found");
            }
            JSONArray episodes = new JSONArray();
            for (int n = 1; n <= count; n++) {
                episodes.put(episode(drama, n));
            }
            JSONObject info = listItem(drama, header(ex, "token", "")).put("package", header(ex, "package", ""));
            return new JSONObject().put("list", encrypt(episodes.toString())).put("videoInfo", encrypt(info.toString()));
        };
        routes.put(base + "SdkVideoCenter/getVideoDramaInfo", detail);
        routes.put(base + "SdkVideoCenter/getVideoDramaList", detail);
        routes.put(base + "SdkUser/saveUserVideoLogs", (body, ex) -> {
            JSONObject drama = drama(body.optInt("vid"));
            // Clamped to 1..dramaCount, so 0 becomes 1 and 99 on a 60-episode drama becomes 60;
            // progress is keyed by the token header.
            int num = Math.min(Math.max(1, body.optInt("dramaNum", 1)), drama.getInt("dramaCount"));
            progress.computeIfAbsent(header(ex, "token", ""), k -> new ConcurrentHashMap<>()).put(drama.getInt("vid"), num);
            return new JSONObject().put("vid", drama.getInt("vid")).put("dramaNum", num);
        });
        routes.put(base + "SdkUserLogs/saveUserActiveLogs", (body, ex) -> {
            long time = System.currentTimeMillis();
            activeLogs.add(time);
            return new JSONObject().put("time", time);
        });
    }

    // ---- the app's own API (its paths were lost with the app's strings: they all reach the base URL; a vid picks
    //      one drama, as the session lookup l0.RequestCall asks, a keyword the dramas whose name or description holds
    //      it, as api.Tracker sends, and a key one remote config, as the start asks)

    void apiRoutes() {
        routes.put("/api/", (body, ex) -> {
            if (body.has("key")) { // the remote config the key names
                JSONObject config = remoteConfigs.optJSONObject(body.getString("key"));
                if (config == null) {
                    throw new Failure(4004, "no remote config " + body.getString("key"));
                }
                return config;
            }
            String language = body.optString("language", header(ex, "language", ""));
            body.put("pageNum", body.optInt("page", 1));
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject drama : dramas) {
                if ((language.isEmpty() || language.equalsIgnoreCase(drama.optString("language")))
                        && (!body.has("vid") || body.optInt("vid") == drama.optInt("vid"))
                        && holdsKeyword(drama, body)) {
                    all.add(drama);
                }
            }
            return page(all, body, header(ex, "token", ""));
        });
    }

    // ---- the GalviZo ad SDK's log server: device logs and ad tracking hits are kept as sent

    void galvizoRoutes() {
        Route keep = (body, ex) -> {
            galvizoLogs.add(body.put("path", ex.getRequestURI().getPath()));
            return new JSONObject().put("received", galvizoLogs.size());
        };
        routes.put("/galvizo/ju/log/c", keep);
        routes.put("/galvizo/ju/track", keep);
    }

    // ---- the short-play (IxdaTra) API: body {"message": base64 AES} keyed by md5(security key + "Salt" header)

    final Map<String, Route> psRoutes = new HashMap<>();
    /** Episode likes per user ("dramaVid:episode"), so counts add up over users. */
    final Map<String, Set<String>> episodeLikes = new ConcurrentHashMap<>();

    byte[] psCipher(int mode, String salt, byte[] data) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest((settings.get("short_play_security_key") + salt).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02x", b));
        }
        // The first 16 hex characters of the MD5 serve as both the AES key and the IV.
        byte[] key = hex.substring(0, 16).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher.doFinal(data);
    }

    void handlePs(HttpExchange exchange) throws IOException {
        String salt = header(exchange, "Salt", "");
        JSONObject reply;
        try {
            try {
                Route route = psRoutes.get(exchange.getRequestURI().getPath());
                if (route == null) {
                    throw new Failure(404, "no such path: " + exchange.getRequestURI().getPath());
                }
                JSONObject sealed = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (salt.isEmpty()) {
                    throw new Failure(10014, "request is not encrypted");
                }
                JSONObject body = new JSONObject(new String(psCipher(Cipher.DECRYPT_MODE, salt,
                        java.util.Base64.getMimeDecoder().decode(sealed.getString("message"))), StandardCharsets.UTF_8));
                reply = (JSONObject) route.answer(body, exchange);
                reply.put("code", 0).put("message", "OK");
            } catch (Failure f) {
                reply = new JSONObject().put("code", f.code).put("message", f.getMessage());
            } catch (Exception e) {
                reply = new JSONObject().put("code", 500).put("message", String.valueOf(e));
            }
            reply.put("req_id", sign(String.valueOf(System.nanoTime())));
            // Without a salt there is no key, so the reply goes out in clear with cypher 0.
            JSONObject sealed = salt.isEmpty() ? new JSONObject().put("cypher", 0).put("message", reply.toString())
                    : new JSONObject().put("cypher", 1).put("message",
                    Base64.getEncoder().encodeToString(psCipher(Cipher.ENCRYPT_MODE, salt, reply.toString().getBytes(StandardCharsets.UTF_8))));
            byte[] bytes = sealed.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    static JSONObject count(int n) throws JSONException {
        return new JSONObject().put("count", n);
    }

    int collectCount(int vid) {
        int n = 0;
        for (Set<Integer> set : collects.values()) {
            n += set.contains(vid) ? 1 : 0;
        }
        return n;
    }

    int likeCount(String key) {
        int n = 0;
        for (Set<String> set : episodeLikes.values()) {
            n += set.contains(key) ? 1 : 0;
        }
        return n;
    }

    /** A drama as the short-play lists show it. */
    JSONObject psDrama(JSONObject drama, String user) throws JSONException {
        int vid = drama.getInt("vid");
        JSONObject category = new JSONObject();
        for (int blockId : ints(drama.optJSONArray("blockIds"))) {
            for (int i = 0; i < blocks.length(); i++) {
                if (blocks.getJSONObject(i).getInt("blockId") == blockId) {
                    category.put(String.valueOf(blockId), blocks.getJSONObject(i).getString("blockName"));
                }
            }
        }
        JSONArray tagList = new JSONArray();
        for (int tagId : ints(drama.getJSONArray("tagIds"))) {
            tagList.put(new JSONObject().put("tag_id", tagId).put("tag_name", tags.get(tagId).getString("tagName")));
        }
        return new JSONObject().put("ixdatra_id", vid).put("title", drama.getString("name")).put("desc", drama.getString("description"))
                .put("cover_image", drama.getString("cover")).put("total", drama.getInt("dramaCount")).put("progress_state", 1)
                .put("language", drama.getString("language")).put("category", category).put("tag_list", tagList)
                .put("total_collect_info", count(collectCount(vid)))
                .put("user_collect_info", count(collects.getOrDefault(user, Set.of()).contains(vid) ? 1 : 0));
    }

    JSONObject psEpisode(JSONObject drama, int index, String user) throws JSONException {
        String key = drama.getInt("vid") + ":" + index;
        return new JSONObject().put("episode_index", index).put("episode_id", drama.getInt("vid") * 1000 + index)
                .put("vid", "v" + drama.getInt("vid") + "e" + index)
                .put("total_like_info", count(likeCount(key)))
                .put("user_like_info", count(episodeLikes.getOrDefault(user, Set.of()).contains(key) ? 1 : 0))
                .put("play_url_expire_absolute_time", System.currentTimeMillis() / 1000 + 86_400);
    }

    /** The asked page (1-based "page", "page_size") of the dramas in the asked display languages that pass the test. */
    JSONObject psPage(JSONObject body, Predicate<JSONObject> test, java.util.Comparator<JSONObject> order) throws JSONException {
        List<String> languages = new ArrayList<>();
        JSONArray asked = body.optJSONArray("display_languages");
        for (int i = 0; asked != null && i < asked.length(); i++) {
            languages.add(asked.getString(i).toLowerCase());
        }
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject drama : dramas) {
            if ((languages.isEmpty() || languages.contains(drama.optString("language"))) && test.test(drama)) {
                all.add(drama);
            }
        }
        if (order != null) {
            all.sort(order);
        }
        int page = body.optInt("page", 1);
        int size = body.optInt("page_size", 20);
        if (page <= 0 || size <= 0) {
            throw new Failure(10001, "page and page_size must be positive");
        }
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            data.put(psDrama(all.get(i), body.optString("user_id")));
        }
        return new JSONObject().put("data", data).put("has_more", page * size < all.size()).put("country", "US");
    }

    JSONObject psDramaOf(JSONObject body) {
        return drama(body.optInt("ixdatra_id"));
    }

    void psRoutes() {
        psRoutes.put("/ps/ixdatra/list", (body, ex) -> {
            List<Integer> categories = ints(body.optJSONArray("category_ids"));
            List<Integer> ids = ints(body.optJSONArray("ixdatra_ids"));
            List<Integer> tagIds = ints(body.optJSONArray("tag_list"));
            return psPage(body, d -> (categories.isEmpty() || ints(d.optJSONArray("blockIds")).stream().anyMatch(categories::contains))
                            && (ids.isEmpty() || ids.contains(d.optInt("vid")))
                            && (tagIds.isEmpty() || ints(d.optJSONArray("tagIds")).stream().anyMatch(tagIds::contains)),
                    body.optInt("sort_type") == 1 ? (a, b) -> collectCount(b.optInt("vid")) - collectCount(a.optInt("vid")) : null);
        });
        psRoutes.put("/ps/ixdatra/new_list", (body, ex) -> psPage(body, d -> true, (a, b) -> b.optInt("vid") - a.optInt("vid")));
        psRoutes.put("/ps/ixdatra/search", (body, ex) -> {
            String query = body.optString("query").trim().toLowerCase();
            boolean fuzzy = body.optInt("is_fuzzy") == 1;
            return psPage(body, d -> fuzzy ? (d.optString("name") + " " + d.optString("description")).toLowerCase().contains(query)
                    : d.optString("name").toLowerCase().startsWith(query), null);
        });
        psRoutes.put("/ps/ixdatra/category", (body, ex) -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < blocks.length(); i++) {
                int blockId = blocks.getJSONObject(i).getInt("blockId");
                int n = 0;
                for (JSONObject drama : dramas) {
                    n += contains(drama.optJSONArray("blockIds"), blockId) ? 1 : 0;
                }
                list.put(new JSONObject().put("id", blockId).put("name", blocks.getJSONObject(i).getString("blockName")).put("count", n));
            }
            return new JSONObject().put("category_list", list);
        });
        psRoutes.put("/ps/ixdatra/detail", (body, ex) -> {
            JSONObject drama = psDramaOf(body);
            String user = body.optString("user_id");
            int total = drama.getInt("dramaCount");
            int index = Math.max(1, body.optInt("index", 1));
            if (index > total) {
                throw new Failure(4005, "episode " + index + " of drama " + drama.getInt("vid") + " not found");
            }
            JSONArray episodes = new JSONArray();
            // count defaults to the episode total; index 5 with count 3 on a 10-episode drama
            // gives episodes 5 to 7, and the end never passes the total.
            for (int i = index; i <= Math.min(total, index + Math.max(1, body.optInt("count", total)) - 1); i++) {
                episodes.put(psEpisode(drama, i, user));
            }
            JSONObject dramaJson = psDrama(drama, user);
            return new JSONObject().put("data", new JSONObject().put("country", "US").put("episodes", episodes)
                    .put("total_collect_info", dramaJson.get("total_collect_info")).put("user_collect_info", dramaJson.get("user_collect_info")));
        });
        psRoutes.put("/ps/ixdatra/behavior", (body, ex) -> {
            String user = body.optString("user_id");
            Map<Integer, JSONArray> byDrama = new java.util.LinkedHashMap<>();
            JSONArray vids = body.optJSONArray("vids");
            for (int i = 0; vids != null && i < vids.length(); i++) {
                Matcher m = Pattern.compile("v(\\d+)e(\\d+)").matcher(vids.getString(i));
                if (m.matches()) {
                    JSONObject drama = drama(Integer.parseInt(m.group(1)));
                    byDrama.computeIfAbsent(drama.getInt("vid"), k -> new JSONArray()).put(psEpisode(drama, Integer.parseInt(m.group(2)), user));
                }
            }
            JSONArray data = new JSONArray();
            for (Map.Entry<Integer, JSONArray> e : byDrama.entrySet()) {
                data.put(new JSONObject().put("episodes", e.getValue()).put("total_collect_info", count(collectCount(e.getKey())))
                        .put("user_collect_info", count(collects.getOrDefault(user, Set.of()).contains(e.getKey()) ? 1 : 0)));
            }
            return new JSONObject().put("data", data);
        });
        psRoutes.put("/ps/ixdatra/like", (body, ex) -> {
            JSONObject drama = psDramaOf(body);
            // This reverses psEpisode's episode_id of vid*1000+index, so episode_id 12003 on drama
            // 12 gives index 3.
            int index = (int) (body.optLong("episode_id") - drama.getInt("vid") * 1000L);
            if (index < 1 || index > drama.getInt("dramaCount")) {
                throw new Failure(4005, "episode " + body.optLong("episode_id") + " not found");
            }
            Set<String> set = episodeLikes.computeIfAbsent(body.optString("user_id"), k -> ConcurrentHashMap.newKeySet());
            String key = drama.getInt("vid") + ":" + index;
            if (body.optInt("operate") == 1) {
                set.add(key);
            } else {
                set.remove(key);
            }
            return new JSONObject();
        });
        psRoutes.put("/ps/ixdatra/collect", (body, ex) -> {
            JSONObject drama = psDramaOf(body);
            Set<Integer> set = collects.computeIfAbsent(body.optString("user_id"), k -> ConcurrentHashMap.newKeySet());
            if (body.optInt("operate") == 1) {
                set.add(drama.getInt("vid"));
            } else {
                set.remove(drama.getInt("vid"));
            }
            return new JSONObject();
        });
        psRoutes.put("/ps/play_auth_token/get", (body, ex) -> {
            Matcher m = Pattern.compile("v(\\d+)e(\\d+)").matcher(body.optString("vid"));
            if (!m.matches()) {
                throw new Failure(4004, "video " + body.optString("vid") + " not found");
            }
            drama(Integer.parseInt(m.group(1)));
            String url = "http://127.0.0.1:" + settings.get("server_port") + "/media/" + body.optString("vid") + ".mp4";
            return new JSONObject().put("play_info_list", new JSONArray().put(new JSONObject().put("MainPlayUrl", url).put("BackupPlayUrl", url)
                    .put("PlayAuth", sign(settings.get("short_play_security_key") + body.optString("vid"))).put("Definition", "720p")
                    .put("Bitrate", 1_200_000).put("Width", 720).put("Height", 1280).put("Format", "mp4").put("Codec", "h264").put("Duration", 90)));
        });
    }
}
