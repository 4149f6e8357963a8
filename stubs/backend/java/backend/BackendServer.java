/*
 * Serves one HTTPS context on port 18443 (or backend.port) whose handler routes on the path's
 * first segment. Media and img bytes are built directly, while API and legacy requests reread the
 * catalogue file and go through reply, which dispatches to the device, menu, content, legacy and
 * formats builders. A null reply becomes a 404 with an error object, any exception becomes a 500
 * carrying its text, and the exchange is closed in every case. The registration, log and status
 * maps are static and shared by all handler threads. If the port is taken, ensureStarted leaves
 * server null, so a later call tries again.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the service's backend, which can't be had here. A small HTTPS server that answers
 * the requests the app sends: /api/v2/{mac}/... (device, app menu, live TV, guide, on-demand,
 * music, radio), /api/v2/app/update, /register, the legacy /feeds/android.php?action=..., and the
 * URLs its own replies hand out: /media/ streams (HLS playlists and small bodies), /img/ covers
 * (one placeholder PNG) and /watch/ video-link pages for the extractor stand-in. Every reply is
 * computed at request time from stubs/backend/catalogue.json; devices (registration, usage log,
 * status) are kept in memory by MAC.
 */
public class BackendServer implements HttpHandler {

    private static final char[] PASSWORD = "changeit".toCharArray();
    private static HttpsServer server;
    private static byte[] png;

    /** device MAC -> username of the account it is registered to */
    static final Map<String, String> registered = new ConcurrentHashMap<>();
    /** device MAC -> usage events ("GET /livetv/channel/101") */
    static final Map<String, List<String>> logs = new ConcurrentHashMap<>();
    /** device MAC -> last status it reported */
    static final Map<String, String> status = new ConcurrentHashMap<>();

    /** Starts the server once; a port already in use means one is running already. */
    public static synchronized void ensureStarted() {
        if (server != null) return;
        try {
            KeyStore keys = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend.jks"))) {
                keys.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(Integer.getInteger("backend.port", 18443)), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", new BackendServer());
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (BindException e) {
            // already running
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public static void main(String[] args) {
        ensureStarted();
        System.out.println("backend stand-in on https://localhost:" + Integer.getInteger("backend.port", 18443) + "/");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = "https://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort());
            String[] p = ex.getRequestURI().getPath().substring(1).split("/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (p[0].equals("media")) {
                media(ex, p[p.length - 1]);
            } else if (p[0].equals("img")) {
                send(ex, 200, "image/png", png());
            } else if (p[0].equals("register")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>Register</title></head><body>"
                        + "<h1>Register</h1><p>Accounts are made by the service. Sign in on the device with your "
                        + "username or email and password.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                Object reply = reply(catalogue(), host, p, q, body);
                send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                        (reply == null ? error("Not found") : reply).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", error(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object reply(JSONObject cat, String host, String[] p, Map<String, String> q, String body) throws Exception {
        if (p[0].equals("watch") && p.length > 1) return formats(cat, host, p[1]);
        if (p[0].equals("feeds")) return legacy(cat, host, q);
        if (!p[0].equals("api") || p.length < 4) return null;
        if (p[2].equals("app") && p[3].equals("update")) {
            JSONObject app = cat.getJSONObject("app");
            return o("appversioncode", app.getInt("versioncode"), "register", o("showTrial", app.getInt("showTrial")));
        }
        String mac = p[2];
        String base = host + "/api/v2/" + mac;
        List<String> rest = Arrays.asList(p).subList(3, p.length);
        if (rest.get(0).equals("device")) return device(cat, mac, rest, q, body);
        if (rest.get(0).equals("app")) return menu(cat, base);
        return content(cat, host, base, rest, q);
    }

    // ---- device ----

    private Object device(JSONObject cat, String mac, List<String> rest, Map<String, String> q, String body) throws Exception {
        String op = rest.size() > 1 ? rest.get(1) : "";
        switch (op) {
            case "register":
                registered.remove(mac);
                String kind = rest.size() > 2 ? rest.get(2) : "";
                if (kind.equals("username") || kind.equals("email")) {
                    JSONObject b = new JSONObject(body.trim().isEmpty() ? "{}" : body);
                    String who = b.optString(kind).trim();
                    JSONArray accounts = cat.getJSONArray("accounts");
                    for (int i = 0; i < accounts.length(); i++) {
                        JSONObject a = accounts.getJSONObject(i);
                        if (a.getString(kind).equalsIgnoreCase(who) && a.getString("password").equals(b.optString("password"))) {
                            registered.put(mac, a.getString("username"));
                            return ok();
                        }
                    }
                    return error("Wrong " + kind + " or password");
                }
                if (kind.equals("code")) return error("This activation code is not valid");
                if (kind.equals("voucher")) return error("This voucher is not valid");
                if (kind.equals("trial")) return error("No free trial is available for this device");
                return null;
            case "authenticate":
                return registered.containsKey(mac) ? ok() : error("This device is not registered");
            case "log":
                logs.computeIfAbsent(mac, k -> new CopyOnWriteArrayList<>()).add(q.get("method") + " " + q.get("path"));
                return ok();
            case "status":
                status.put(mac, String.valueOf(q.get("status")));
                return ok();
            default:
                return null;
        }
    }

    // ---- app menu and the sections (livetv, vod, music, radio) ----

    private Object menu(JSONObject cat, String base) throws Exception {
        JSONArray menu = cat.getJSONArray("menu"), data = new JSONArray();
        for (int i = 0; i < menu.length(); i++) {
            JSONObject s = menu.getJSONObject(i);
            String type = s.getString("type");
            JSONArray ids = s.getJSONArray("items"), items = new JSONArray();
            for (int j = 0; j < ids.length(); j++) {
                JSONObject c = find(cat.getJSONObject(type).getJSONArray("categories"), ids.getString(j));
                items.put(o("title", c.getString("title"), "feed_url", base + "/" + type + "/category/" + c.getString("id")));
            }
            data.put(o("type", type, "title", s.getString("title"), "items", items));
        }
        return o("result", "success", "data", data);
    }

    /**
     * /{type}/categories, /{type}/category/{id} (its items, paged and searched), /livetv/channels
     * (all channels), /{type}/item/{id} and /livetv/channel/{id} (one item in full); an "epg"
     * segment after the type is read the same way.
     */
    private Object content(JSONObject cat, String host, String base, List<String> rest, Map<String, String> q) throws Exception {
        String type = rest.get(0);
        List<String> r = rest.subList(1, rest.size());
        if (!r.isEmpty() && r.get(0).equals("epg")) r = r.subList(1, r.size());
        if (r.isEmpty() || !Arrays.asList("livetv", "vod", "music", "radio").contains(type)) return null;
        JSONObject section = cat.getJSONObject(type);
        String id = r.size() > 1 ? r.get(1) : null;
        JSONArray categories = section.getJSONArray("categories"), items = section.getJSONArray("items");
        JSONArray data = new JSONArray();
        switch (r.get(0)) {
            case "categories":
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject c = categories.getJSONObject(i);
                    JSONObject co = o("id", c.getInt("id"), "title", c.getString("title"), "name", c.getString("title"),
                            "description", c.optString("description"), "image", img(host, c.optString("image", type)),
                            "feed_url", base + "/" + type + "/category/" + c.getInt("id"));
                    if (type.equals("vod")) co.put("level", "0").put("genres", new JSONArray());
                    data.put(co);
                }
                return ok().put("data", data);
            case "category":
            case "channels":
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject it = items.getJSONObject(i);
                    if (id == null || contains(it.getJSONArray("category"), id)) list.add(it);
                }
                for (JSONObject it : page(list, q)) data.put(entry(cat, host, base, type, it, false, q));
                return ok().put("data", data);
            case "item":
            case "channel":
                JSONObject it = find(items, id);
                if (it == null) return null;
                if (type.equals("music") && q.containsKey("page") && !q.get("page").equals("1")) {
                    return ok().put("data", data); // one album is one page
                }
                return ok().put("data", entry(cat, host, base, type, it, true, q));
            default:
                return null;
        }
    }

    private JSONObject entry(JSONObject cat, String host, String base, String type, JSONObject it, boolean full,
                             Map<String, String> q) throws Exception {
        JSONObject section = cat.getJSONObject(type);
        String id = it.getString("id");
        switch (type) {
            case "livetv": {
                JSONObject c = pick(it, "id", "title", "description", "number", "mrating");
                c.put("image", img(host, it.getString("image")));
                if (!full) {
                    return c.put("dvrenabled", it.getBoolean("dvrenabled")).put("feed_url", base + "/livetv/channel/" + id)
                            .put("url", liveUrl(host, it));
                }
                Long from = null;
                try {
                    from = Long.valueOf(q.get("from"));
                } catch (NumberFormatException e) {
                    // no window asked for
                }
                JSONArray items = new JSONArray();
                for (JSONObject pr : schedule(cat, host, it, from)) items.put(pr);
                return c.put("items", items);
            }
            case "vod": {
                JSONObject v = pick(it, "id", "title", "type", "year", "yearend", "mrating", "length", "country");
                v.put("director", names(it.optJSONArray("director"))).put("actors", names(it.optJSONArray("actors")))
                        .put("description", it.optString("description")).put("comments", it.optString("comments"))
                        .put("cover", img(host, it.getString("cover"))).put("category", refs(section, it))
                        .put("subtype", it.optString("subtype")).put("level", it.getInt("level"))
                        .put("genre", names(it.optJSONArray("genre")));
                JSONArray seasons = it.has("seasons") ? it.getJSONArray("seasons")
                        // a single video is one season of one episode, both named after it
                        : new JSONArray().put(o("id", id, "title", it.getString("title"),
                        "episodes", new JSONArray().put(o("id", id, "title", it.getString("title"), "files", it.getJSONArray("files")))));
                JSONArray counts = new JSONArray(), so = new JSONArray();
                for (int i = 0; i < seasons.length(); i++) {
                    JSONObject s = seasons.getJSONObject(i);
                    JSONArray eps = s.getJSONArray("episodes"), eo = new JSONArray();
                    counts.put(eps.length());
                    for (int j = 0; j < eps.length(); j++) {
                        JSONObject e = eps.getJSONObject(j);
                        JSONArray files = e.getJSONArray("files"), fo = new JSONArray();
                        for (int k = 0; k < files.length(); k++) {
                            JSONObject f = files.getJSONObject(k);
                            fo.put(o("id", String.valueOf(k + 1), "episodeid", e.getString("id"), "type", "video",
                                    "value", f.optString("value", "HD"), "url", fileUrl(host, f), "mime", f.getString("mime")));
                        }
                        eo.put(o("id", e.getString("id"), "seasonid", s.getString("id"), "title", e.getString("title"),
                                "year", e.optString("year", it.getString("year")),
                                "description", e.optString("description", it.optString("description")),
                                "mrating", it.getString("mrating"), "length", e.optString("length", it.getString("length")),
                                "cover", img(host, e.optString("cover", it.getString("cover"))),
                                "actors", names(it.optJSONArray("actors")), "director", names(it.optJSONArray("director")),
                                "files", fo));
                    }
                    so.put(o("id", s.getString("id"), "videoid", id, "title", s.getString("title"),
                            "description", s.optString("description", it.optString("description")),
                            "cover", img(host, s.optString("cover", it.getString("cover"))), "episodes", eo));
                }
                v.put("seasonscount", seasons.length()).put("episodescount", counts);
                return full ? v.put("seasons", so) : v.put("feed_url", base + "/vod/item/" + id);
            }
            case "music": {
                JSONObject a = pick(it, "id", "title", "mrating", "created_at", "updated_at");
                JSONArray files = it.getJSONArray("files");
                a.put("cover", img(host, it.getString("cover"))).put("artist", names(it.optJSONArray("artist")))
                        .put("genre", names(it.optJSONArray("genre"))).put("language", names(it.optJSONArray("language")))
                        .put("year", names(it.optJSONArray("year"))).put("filescount", files.length());
                if (!full) return a.put("feed_url", base + "/music/item/" + id);
                JSONArray fo = new JSONArray();
                for (int k = 0; k < files.length(); k++) {
                    JSONObject f = files.getJSONObject(k);
                    fo.put(o("id", String.valueOf(k + 1), "title", f.getString("title"), "url", fileUrl(host, f),
                            "length", f.getString("length"), "artist", names(it.optJSONArray("artist")), "mime", f.getString("mime")));
                }
                return a.put("files", fo);
            }
            default: { // radio
                JSONObject s = pick(it, "id", "title", "description");
                return s.put("url", host + "/media/" + it.getString("media")).put("number", it.getString("number"))
                        .put("mrating", it.getString("mrating")).put("cover", img(host, it.getString("cover")))
                        .put("feed_url", base + "/radio/item/" + id).put("category", refs(section, it));
            }
        }
    }

    /**
     * A channel's programmes: a repeating schedule of fixed slots from midnight guide.daysBack days
     * ago to the end of guide.daysAhead days ahead. With from: the ones starting within 24 hours
     * of it, oldest first. Without: the one airing now and those before it, newest first.
     */
    private static List<JSONObject> schedule(JSONObject cat, String host, JSONObject ch, Long from) throws Exception {
        JSONObject guide = cat.getJSONObject("guide");
        long now = System.currentTimeMillis() / 1000, slot = ch.getInt("slot") * 60L;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, -guide.getInt("daysBack"));
        long first = c.getTimeInMillis() / 1000;
        c.add(Calendar.DATE, guide.getInt("daysBack") + guide.getInt("daysAhead") + 1);
        long end = c.getTimeInMillis() / 1000;
        JSONArray titles = ch.getJSONArray("programmes");
        List<JSONObject> out = new ArrayList<>();
        for (long start = first; start < end; start += slot) {
            if (from != null ? start < from || start >= from + 86400 : start > now) continue;
            JSONObject t = titles.getJSONObject((int) ((start / slot) % titles.length()));
            String mode = now < start ? "upcoming" : now < start + slot ? "live" : "dvr";
            String url = mode.equals("live") ? liveUrl(host, ch)
                    : host + "/media/channel-" + ch.getString("id") + "-" + start + "-" + slot + ".m3u8";
            out.add(o("title", t.getString("title"), "description", t.getString("description"), "start", start,
                    "stop", start + slot, "runtime", slot, "image", img(host, ch.getString("image")), "url", url, "mode", mode));
        }
        if (from == null) Collections.reverse(out);
        return out;
    }

    // ---- legacy /feeds/android.php?action=... (feed URLs it hands out carry a query: callers add "&...") ----

    private Object legacy(JSONObject cat, String host, Map<String, String> q) throws Exception {
        String feeds = host + "/feeds/android.php?action=";
        JSONObject live = cat.getJSONObject("livetv");
        JSONArray out = new JSONArray();
        switch (String.valueOf(q.get("action"))) {
            case "getclientinfo": {
                JSONObject a = find(cat.getJSONArray("accounts"), registered.get(q.get("mac")), "username");
                if (a == null) return error("This device is not registered");
                JSONObject client = new JSONObject(a.getJSONObject("client").toString()).put("email", a.getString("email"));
                return o("result", "success", "client", client, "products", o("product", a.getJSONArray("products")));
            }
            case "getgroups": {
                JSONArray cs = live.getJSONArray("categories");
                for (int i = 0; i < cs.length(); i++) {
                    JSONObject c = cs.getJSONObject(i);
                    out.put(o("title", c.getString("title"), "feed_url", feeds + "getchannels&id=" + c.getInt("id"), "id", c.getInt("id")));
                }
                return o("categories", o("category", out));
            }
            case "getchannels":
            case "getleanbackepgs": {
                List<JSONObject> list = new ArrayList<>();
                JSONArray items = live.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    if (contains(items.getJSONObject(i).getJSONArray("category"), q.get("id"))) list.add(items.getJSONObject(i));
                }
                for (JSONObject ch : page(list, q)) {
                    String image = img(host, ch.getString("image"));
                    if (q.get("action").equals("getchannels")) {
                        out.put(o("id", ch.getInt("id"), "name", ch.getString("title"), "sd_image", image, "hls_url", liveUrl(host, ch),
                                "feed_url", feeds + "getvods&id=" + ch.getInt("id"),
                                "program_name", schedule(cat, host, ch, null).get(0).getString("title")));
                        continue;
                    }
                    JSONArray programs = new JSONArray();
                    for (JSONObject pr : schedule(cat, host, ch, today())) {
                        programs.put(o("live", pr.getString("mode").equals("live") ? 1 : 0, "title", pr.getString("title"),
                                "desc", pr.getString("description"), "icon-src", pr.getString("image"), "video-src", pr.getString("url"),
                                "video-type", "hls", "start", pr.getString("start"), "program-id", ch.getInt("id") + "-" + pr.getString("start"),
                                "stop", pr.getString("stop")));
                    }
                    out.put(o("id", ch.getInt("id"), "display-name", ch.getString("title"), "url", liveUrl(host, ch),
                            "icon-src", image, "programs", o("program", programs)));
                }
                return q.get("action").equals("getchannels") ? o("categories", o("category", out)) : o("channels", o("channel", out));
            }
            case "getvods": {
                JSONObject ch = find(live.getJSONArray("items"), q.get("id"));
                if (ch == null) return null;
                for (JSONObject pr : schedule(cat, host, ch, today())) {
                    out.put(o("title", ch.getString("title"), "sd_image", pr.getString("image"), "hls_url", pr.getString("url"),
                            "program_name", pr.getString("title"), "start", pr.getString("start")));
                }
                return o("feed", o("item", out));
            }
            default:
                return null;
        }
    }

    private static Long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    // ---- media, images, video-link pages ----

    /** The format list of a video link in the catalogue (a file with "link"): its "itags" (18 and 22 unless given), all pointing at its media. */
    private Object formats(JSONObject cat, String host, String link) throws Exception {
        JSONObject f = linked(cat, link);
        if (f == null) return null;
        String url = host + "/media/" + f.getString("media");
        JSONArray itags = f.has("itags") ? f.getJSONArray("itags") : new JSONArray().put(18).put(22), formats = new JSONArray();
        for (int i = 0; i < itags.length(); i++) formats.put(o("itag", itags.getInt(i), "url", url));
        return o("formats", formats);
    }

    private static JSONObject linked(Object node, String link) throws Exception {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            if (link.equals(o.optString("link"))) return o;
            for (java.util.Iterator<String> k = o.keys(); k.hasNext(); ) {
                JSONObject f = linked(o.get(k.next()), link);
                if (f != null) return f;
            }
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                JSONObject f = linked(((JSONArray) node).get(i), link);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * name.m3u8: an HLS playlist of 10 s segments; "-live" names are live (no end), others last the
     * seconds their name ends with ("...-5400.m3u8"), 60 when it ends with none. Any other file
     * (segments, .mp4, .mp3) is answered with a small body.
     */
    private static void media(HttpExchange ex, String file) throws IOException {
        if (!file.endsWith(".m3u8")) {
            String type = file.endsWith(".mp4") ? "video/mp4" : file.endsWith(".mp3") ? "audio/mpeg"
                    : file.endsWith(".ts") ? "video/mp2t" : "application/octet-stream";
            send(ex, 200, type, new byte[1024]);
            return;
        }
        String name = file.substring(0, file.length() - 5);
        StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
        if (name.endsWith("-live")) {
            long seq = System.currentTimeMillis() / 10000;
            m.append("#EXT-X-MEDIA-SEQUENCE:").append(seq).append('\n');
            for (long i = seq; i < seq + 3; i++) m.append("#EXTINF:10.0,\n").append(name).append('-').append(i).append(".ts\n");
        } else {
            String last = name.substring(name.lastIndexOf('-') + 1);
            int seconds = last.matches("\\d+") ? Integer.parseInt(last) : 60;
            m.append("#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int t = 0, i = 0; t < seconds; t += 10, i++) {
                m.append("#EXTINF:").append((double) Math.min(10, seconds - t)).append(",\n").append(name).append('-').append(i).append(".ts\n");
            }
            m.append("#EXT-X-ENDLIST\n");
        }
        send(ex, 200, "application/vnd.apple.mpegurl", m.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** One small solid grey PNG, made once. */
    private static synchronized byte[] png() throws IOException {
        if (png == null) {
            int w = 16, h = 9;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0); // filter: none
                    for (int x = 0; x < w * 3; x++) z.write(0x80);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream i = new DataOutputStream(ihdr);
            i.writeInt(w);
            i.writeInt(h);
            i.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            png = out.toByteArray();
        }
        return png;
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- helpers ----

    private static JSONObject catalogue() throws Exception {
        byte[] b = Files.readAllBytes(Paths.get(System.getProperty("backend.catalogue", "stubs/backend/catalogue.json")));
        return new JSONObject(new String(b, StandardCharsets.UTF_8));
    }

    /** ?q= keeps titles containing it (any case); ?page= (from 1) and ?limit= (10 with a page) cut a page. */
    private static List<JSONObject> page(List<JSONObject> items, Map<String, String> q) throws Exception {
        List<JSONObject> hits = new ArrayList<>();
        String s = q.containsKey("q") ? q.get("q").toLowerCase() : "";
        for (JSONObject it : items) if (it.getString("title").toLowerCase().contains(s)) hits.add(it);
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : q.containsKey("page") ? 10 : hits.size();
        int from = Math.min((page - 1) * limit, hits.size());
        return hits.subList(from, Math.min(from + limit, hits.size()));
    }

    private static String liveUrl(String host, JSONObject ch) throws Exception {
        return host + "/media/channel-" + ch.getString("id") + "-live.m3u8";
    }

    private static String fileUrl(String host, JSONObject f) throws Exception {
        return f.has("link") ? host + "/watch/" + f.getString("link") : host + "/media/" + f.getString("media");
    }

    /** An empty name (an item without a cover) gives an empty URL. */
    private static String img(String host, String name) {
        return name.isEmpty() ? "" : host + "/img/" + name + ".png";
    }

    /** ["Ann Lee", ...] -> [{"id":"ann-lee","name":"Ann Lee"}, ...] */
    private static JSONArray names(JSONArray list) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; list != null && i < list.length(); i++) {
            String n = list.getString(i);
            out.put(o("id", n.toLowerCase().replaceAll("[^a-z0-9]+", "-"), "name", n));
        }
        return out;
    }

    /** The item's categories as [{"id","name"}]. */
    private static JSONArray refs(JSONObject section, JSONObject it) throws Exception {
        JSONArray ids = it.getJSONArray("category"), out = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject c = find(section.getJSONArray("categories"), ids.getString(i));
            out.put(o("id", c.getString("id"), "name", c.getString("title")));
        }
        return out;
    }

    private static boolean contains(JSONArray ids, String id) throws Exception {
        for (int i = 0; i < ids.length(); i++) if (ids.getString(i).equals(id)) return true;
        return false;
    }

    private static JSONObject find(JSONArray list, String id) throws Exception {
        return find(list, id, "id");
    }

    private static JSONObject find(JSONArray list, String value, String key) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) return list.getJSONObject(i);
        }
        return null;
    }

    /** A new object with these keys of src ("" for any it lacks). */
    private static JSONObject pick(JSONObject src, String... keys) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, src.has(k) ? src.get(k) : "");
        return o;
    }

    private static JSONObject o(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject ok() throws Exception {
        return o("result", "success");
    }

    private static JSONObject error(String message) {
        try {
            return o("result", "error", "message", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
