/*
 * Stand-in for the app's backend server (the real one can't be had).
 *
 * A small working HTTP server (JDK HttpServer + Gson) that answers the app's Retrofit routes under
 * {@code http://127.0.0.1:PORT/api/v1/} (see baseUrl()), plus GET /ping, GET /media/** (tiny
 * placeholder media) and GET /pay/{orderId} (a simulated bank page that settles a pending order and links back to fam://payment).
 * It loads a fresh copy of data.json (beside this file, or from the class path as
 * "stubserver/data.json") on every start, holds users and their sessions, checks the RSA login
 * token and the signature of every signed call, and keeps favourites, likes, rates, comments,
 * bookmarks, recordings, downloads, orders, subscriptions and notifications in memory.
 *
 * Start from tests:   StandInServer s = StandInServer.start(0); ... s.baseUrl() ... s.stop();
 * Start by hand:      javac -cp gson-2.8.9.jar -d /tmp/stub stubs/server/stubserver/*.java
 *                     java -cp /tmp/stub:stubs/server:gson-2.8.9.jar stubserver.StandInServer 8080
 * SMS codes (registration, password reset, OTP) are printed and readable through lastCode(mobile).
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;

public final class StandInServer {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final String BASE = "/api/v1/";
    static final int OPEN = 0, GUEST = 1, USER = 2;      // route access: unsigned, signed (guest ok), signed user
    static final long SKEW = 600;                          // allowed clock skew of signed calls, seconds
    static final DateTimeFormatter APP_TIME = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final SecureRandom RND = new SecureRandom();

    interface H { Object run(Req q) throws Exception; }
    record Route(String verb, Pattern re, int auth, H h) {}

    /** An answer other than 200: HTTP status, app status code, message, optional responseItems. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int http; final int code; final JsonElement items;
        Fail(int http, int code, String msg, JsonElement items) { super(msg); this.http = http; this.code = code; this.items = items; }
    }

    /** One parsed request. */
    static final class Req {
        Matcher m; Map<String, String> query = new HashMap<>(), form = new HashMap<>(); String ip = "";
        JsonObject params = new JsonObject(); JsonObject user, session;
        String p(int i) { return m.group(i); }
        int pi(int i) { return Integer.parseInt(m.group(i)); }
        String q(String k) { return query.get(k); }
        int qi(String k, int def) { try { return Integer.parseInt(query.get(k)); } catch (Exception e) { return def; } }
        /** A request value: params JSON (form field or JSON body) first, then form fields, then query. */
        String arg(String... keys) {
            for (String k : keys) { String v = str(params, k); if (!v.isEmpty()) return v; }
            for (String k : keys) { String v = form.get(k); if (v != null && !v.isEmpty()) return v; }
            for (String k : keys) { String v = query.get(k); if (v != null && !v.isEmpty()) return v; }
            return "";
        }
        JsonObject me() { if (user == null) throw fail(401, 1018, "ابتدا وارد حساب کاربری شوید"); return user; }
    }

    final HttpServer http;
    final JsonObject db;
    final PrivateKey privateKey;
    final List<Route> routes = new ArrayList<>();
    final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    final Map<String, String> codes = new HashMap<>();          // mobile -> last code "sent by SMS"
    final Map<String, Long> codeTimes = new HashMap<>();
    final Set<String> usedNonces = new HashSet<>();
    final String host;

    private StandInServer(int port) throws IOException {
        db = JsonParser.parseString(read("data.json")).getAsJsonObject();
        privateKey = loadKey(read("private.pem"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        prepare(db);
        CatalogRoutes.register(this);
        UserRoutes.register(this);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stand-in-server"); t.setDaemon(true); return t; }));
        http.start();
    }

    // ------------------------------------------------------------------ public API

    /** Starts a server with a fresh copy of the data on the given port (0 = any free port). */
    public static StandInServer start(int port) {
        try { return new StandInServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** The app's Retrofit base URL, e.g. http://127.0.0.1:8080/api/v1/ */
    public String baseUrl() { return host + BASE; }
    public int port() { return http.getAddress().getPort(); }
    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }
    /** The setLog bodies received so far (JSON text), oldest first. */
    public List<String> logs() { synchronized (logs) { return new ArrayList<>(logs); } }
    /** The last code "sent by SMS" to this mobile number (registration, password reset, OTP login, operator OTP). */
    public synchronized String lastCode(String mobile) { return codes.get(mobile); }
    /** The live state (users, content, ...) for tests that need to look at or change it. */
    public JsonObject data() { return db; }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend listening; base URL " + s.baseUrl());
    }

    // ------------------------------------------------------------------ loading

    static String read(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String dir : new String[]{System.getProperty("stubserver.dir", ""), "stubs/server/stubserver", "stubserver", "."}) {
            Path p = Paths.get(dir, name);
            if (!dir.isEmpty() && Files.exists(p)) return Files.readString(p);
        }
        throw new FileNotFoundException(name);
    }

    static PrivateKey loadKey(String pem) {
        try {
            String b64 = pem.substring(pem.indexOf("-----BEGIN"), pem.indexOf("-----END")).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
        } catch (GeneralSecurityException e) { throw new IllegalStateException(e); }
    }

    /** Fills default links and fields, replaces {host} in every string, turns relative days into times. */
    void prepare(JsonObject root) {
        String img = "{host}/media/img/";
        for (JsonElement e : arr(root, "categories")) fill(e, "icon", img + "cat" + str(e.getAsJsonObject(), "id") + ".png");
        for (String[] k : new String[][]{{"vods", "v"}, {"aods", "a"}})
            for (JsonElement e : arr(root, k[0])) {
                String id = k[1] + str(e.getAsJsonObject(), "id");
                fill(e, "posterLink", img + id + ".jpg"); fill(e, "posterThumbs", img + id + "t.jpg"); fill(e, "backgroundLink", img + id + "b.jpg");
                JsonObject c = e.getAsJsonObject(), md = arr(c, "extra_metadata").size() > 0 ? arr(c, "extra_metadata").get(0).getAsJsonObject() : null;
                if (!c.has("seo")) c.add("seo", obj("title", str(c, "title"), "h1", str(c, "title"), "h2", md == null ? "" : str(md, "genre"), "description", str(c, "description")));
                if (!c.has("isTrailer")) c.addProperty("isTrailer", !str(c, "trailer").isEmpty());
            }
        for (JsonElement e : arr(root, "channels")) {
            String id = str(e.getAsJsonObject(), "id");
            fill(e, "icon", img + "c" + id + ".png"); fill(e, "image", img + "c" + id + ".jpg"); fill(e, "title", str(e.getAsJsonObject(), "name"));
            fill(e, "hls", "{host}/media/live/" + id + ".m3u8"); fill(e, "mpeg_dash", "{host}/media/live/" + id + ".mpd");
            JsonObject c = e.getAsJsonObject();
            if (!c.has("seo")) c.add("seo", obj("title", str(c, "name"), "h1", str(c, "name"), "h2", "", "description", str(c, "description")));
        }
        for (JsonElement e : arr(root, "services")) {
            for (String k : new String[]{"AndroidLink", "IosLink", "StbLink", "Link", "specificSubscription", "specificSubscriptionForeignId"}) fill(e, k, "");
            fill(e, "SubscriptionId", str(e.getAsJsonObject(), "ServiceId"));
            if (!e.getAsJsonObject().has("suspended")) e.getAsJsonObject().addProperty("suspended", false);
        }
        JsonElement fixed = JsonParser.parseString(G.toJson(root).replace("{host}", host));
        for (Map.Entry<String, JsonElement> e : fixed.getAsJsonObject().entrySet()) root.add(e.getKey(), e.getValue());
        long now = now();
        for (JsonElement ue : list("users")) {
            JsonObject u = ue.getAsJsonObject();
            for (JsonElement se : arr(u, "subs")) {
                JsonObject sub = se.getAsJsonObject();
                if (sub.has("days")) { sub.addProperty("start", now - 86400L * (int) num(sub, "used")); sub.addProperty("expiry", now + 86400L * (int) num(sub, "days")); }
            }
            for (JsonElement ne : arr(u, "notifications")) {
                JsonObject n = ne.getAsJsonObject();
                if (n.has("hoursAgo")) n.addProperty("date", appTime(now - 3600L * (int) num(n, "hoursAgo")));
                n.remove("hoursAgo");
            }
            for (JsonElement oe : arr(u, "orders")) {
                JsonObject o = oe.getAsJsonObject();
                if (o.has("daysAgo")) { long t = now - 86400L * (int) num(o, "daysAgo"); o.addProperty("createDate", dateTime(t)); o.addProperty("expiryDate", dateTime(t + 86400L * 3)); o.remove("daysAgo"); }
            }
        }
        for (JsonElement ce : list("comments")) {
            JsonObject c = ce.getAsJsonObject();
            if (c.has("hoursAgo")) c.addProperty("created_at", dateTime(now - 3600L * (int) num(c, "hoursAgo")));
            c.remove("hoursAgo");
        }
    }

    static void fill(JsonElement e, String k, String v) { if (!e.getAsJsonObject().has(k)) e.getAsJsonObject().addProperty(k, v); }

    // ------------------------------------------------------------------ HTTP

    void on(String verb, String re, int auth, H h) { routes.add(new Route(verb, Pattern.compile(re), auth, h)); }

    void handle(HttpExchange x) throws IOException {
        int status = 200; Object body;
        try {
            String path = x.getRequestURI().getPath(), verb = x.getRequestMethod();
            if (path.equals("/ping")) body = ok(null);
            else if (path.startsWith("/media/")) { media(x, path); return; }
            else if (path.startsWith("/pay/")) { payPage(x, path.substring(5)); return; }
            else if (!path.startsWith(BASE)) throw fail(404, 404, "not found");
            else body = dispatch(x, verb, path.substring(BASE.length()));
        } catch (Fail f) {
            status = f.http; body = envelope(f.code, f.getMessage(), f.items);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500; body = envelope(500, "خطای داخلی: " + e, null);
        }
        send(x, status, "application/json; charset=utf-8", G.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    Object dispatch(HttpExchange x, String verb, String rel) throws Exception {
        Req q = new Req();
        q.ip = x.getRemoteAddress().getAddress().getHostAddress();
        parseForm(x.getRequestURI().getRawQuery(), q.query);
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        String raw = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type.contains("x-www-form-urlencoded")) parseForm(raw, q.form);
        else if (!raw.isBlank()) q.params = parseObject(raw);
        if (q.form.containsKey("params")) q.params = parseObject(q.form.get("params"));
        Route match = null;
        for (Route r : routes) {
            Matcher m = r.re.matcher(rel);
            if (m.matches()) { if (r.verb.equals(verb)) { match = r; q.m = m; break; } match = match == null ? r : match; }
        }
        if (match == null) throw fail(404, 404, "مسیر یافت نشد: " + rel);
        if (q.m == null) throw fail(405, 405, "روش " + verb + " برای " + rel + " پشتیبانی نمی شود");
        synchronized (this) {
            if (match.auth != OPEN) authenticate(q, match.auth == USER);
            Object out = match.h.run(q);
            return out instanceof JsonObject o && o.has("responseCode") ? o : ok(out);
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static JsonObject parseObject(String s) {
        try { JsonElement e = JsonParser.parseString(s); return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }
        catch (JsonParseException e) { throw fail(400, 400, "بدنه درخواست نامعتبر است"); }
    }

    static void send(HttpExchange x, int status, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        if (x.getRequestMethod().equals("HEAD")) {         // headers only (downloaders ask for the length first)
            x.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            x.sendResponseHeaders(status, -1);
            x.close();
            return;
        }
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream o = x.getResponseBody()) { o.write(bytes); }
    }

    /** Placeholder media: a few bytes of the type the extension names, so downloads and image loads complete;
     *  audio (.mp3), stream segments (.ts), trailers (.mp4) and downloads (/media/dl/) are MEDIA_SECONDS of playable silence; a
     *  playlist (.m3u8) lasts two hours. */
    void media(HttpExchange x, String path) throws IOException {
        String type = path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : path.endsWith(".jpg") ? "image/jpeg"
                : path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".vtt") ? "text/vtt" : "video/mp4";
        byte[] b = path.endsWith(".m3u8") ? playlist(host + path.replace(".m3u8", ".ts")).getBytes()
                : path.endsWith(".vtt") ? "WEBVTT\n\n00:00.000 --> 00:05.000\n-\n".getBytes()
                : path.endsWith(".mp3") || path.endsWith(".ts") || path.endsWith(".mp4") || path.startsWith("/media/dl/") ? silence(MEDIA_SECONDS) : new byte[2048];
        send(x, 200, type, b);
    }

    static final int MEDIA_SECONDS = 120;

    /** A two-hour stream: the same segment of MEDIA_SECONDS, 60 times. */
    static String playlist(String segment) {
        StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:" + MEDIA_SECONDS + "\n");
        for (int i = 0; i < 60; i++) m.append("#EXTINF:").append(MEDIA_SECONDS).append(",\n").append(segment).append("?part=").append(i).append('\n');
        return m.append("#EXT-X-ENDLIST\n").toString();
    }

    /** MPEG-2.5 layer III, 8 kbit/s, 8 kHz mono: 72-byte frames of 72 ms each, all silent. */
    static byte[] silence(int seconds) {
        int frames = seconds * 1000 / 72;
        byte[] b = new byte[frames * 72];
        for (int i = 0; i < b.length; i += 72) { b[i] = (byte) 0xFF; b[i + 1] = (byte) 0xE3; b[i + 2] = 0x18; b[i + 3] = (byte) 0xC0; }
        return b;
    }

    /** The simulated bank: GET /pay/{orderId} pays a pending order and grants what it bought. */
    void payPage(HttpExchange x, String orderId) throws IOException {
        String msg;
        synchronized (this) {
            JsonObject[] found = UserRoutes.findOrder(this, orderId);
            if (found == null) msg = "سفارش یافت نشد";
            else if (!"pending".equals(str(found[1], "_state"))) msg = "این سفارش قابل پرداخت نیست";
            else { UserRoutes.settle(this, found[0], found[1], "bank"); msg = "پرداخت با موفقیت انجام شد"; }
        }
        send(x, 200, "text/html; charset=utf-8", ("<html><body><p>" + msg + "</p><a href=\"fam://payment?orderId=" + orderId + "\">بازگشت به برنامه</a></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ envelope

    static JsonObject envelope(int code, String msg, JsonElement items) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", String.valueOf(code));
        o.addProperty("responseMessage", msg);
        if (items != null) o.add("responseItems", items);
        return o;
    }
    static JsonObject ok(Object items) { return envelope(200, "عملیات با موفقیت انجام شد", items == null ? null : G.toJsonTree(items)); }
    static JsonObject okMsg(String msg, Object items) { return envelope(200, msg, items == null ? null : G.toJsonTree(items)); }
    /** An envelope with extra top-level keys (for models that read items/pagination/... directly). */
    static JsonObject okWith(Object items, Object... keyValues) {
        JsonObject o = ok(items);
        for (int i = 0; i < keyValues.length; i += 2) o.add((String) keyValues[i], G.toJsonTree(keyValues[i + 1]));
        return o;
    }
    static Fail fail(int http, int code, String msg) { return new Fail(http, code, msg, null); }
    static JsonObject checked(boolean v) { return obj("checked", String.valueOf(v)); }

    // ------------------------------------------------------------------ login token and signed calls

    static String md5(String s) { return hex("MD5", s); }
    static String sha256(String s) { return hex("SHA-256", s); }
    static String hex(String alg, String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }
    /** Base64url with or without padding, with any line breaks (the app's tokens carry them). */
    static byte[] unb64(String s) {
        s = s.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
        while (s.length() % 4 != 0) s += "=";
        return Base64.getDecoder().decode(s);
    }
    static String token() { byte[] b = new byte[20]; RND.nextBytes(b); return HexFormat.of().formatHex(b); }

    /** Decodes the login token (core.md B.3) and returns its JSON, or fails with 1020/1034. */
    JsonObject openLoginToken(String token) {
        JsonObject t;
        try { t = JsonParser.parseString(new String(unb64(token), StandardCharsets.UTF_8)).getAsJsonObject(); }
        catch (Exception e) { throw fail(400, 1034, "توکن ورود نامعتبر است"); }
        String nonce;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, privateKey);
            nonce = new String(c.doFinal(unb64(str(t, "data"))), StandardCharsets.UTF_8);
        } catch (Exception e) { throw fail(400, 1034, "رمزگشایی توکن ورود ممکن نشد"); }
        long time = (long) num(t, "time");
        if (Math.abs(now() - time) > 86400) throw fail(400, 1034, "ساعت دستگاه را تنظیم کنید");
        if (!usedNonces.add(nonce)) throw fail(400, 1034, "این درخواست ورود تکراری است");
        t.addProperty("nonce", nonce);
        return t;
    }
    static boolean passwordMatches(JsonObject t, JsonObject u) {
        return sha256(str(t, "nonce") + "&" + str(t, "time") + "&" + md5(md5(str(u, "password")))).equals(str(t, "hash"));
    }

    /** Checks token/signature/time (core.md B.4); an empty token is a guest. */
    void authenticate(Req q, boolean userOnly) {
        String tok = q.q("token");
        if (tok == null || tok.isEmpty()) { if (userOnly) q.me(); return; }
        JsonObject[] s = session(tok);
        if (s == null) throw fail(401, 1018, "نشست شما منقضی شده است، دوباره وارد شوید");
        if (bool(s[0], "disabled")) throw fail(403, 1030, "این شماره غیر فعال می باشد");
        long time;
        try { time = Long.parseLong(q.q("time")); } catch (Exception e) { time = 0; }
        if (Math.abs(now() - time) > SKEW) throw fail(401, 1031, "زمان درخواست معتبر نیست");
        if (!sha256(str(s[1], "_secret") + "|||" + tok + "|||" + q.q("time")).equals(q.q("signature")))
            throw fail(401, 1028, "امضای درخواست معتبر نیست");
        q.user = s[0]; q.session = s[1];
    }
    /** {user, session} for an access token, or null. */
    JsonObject[] session(String tok) {
        for (JsonElement ue : list("users"))
            for (JsonElement se : arr(ue.getAsJsonObject(), "sessions"))
                if (tok.equals(str(se.getAsJsonObject(), "_token"))) return new JsonObject[]{ue.getAsJsonObject(), se.getAsJsonObject()};
        return null;
    }

    synchronized String sendSms(String mobile) { return sendSms(mobile, 5); }
    /** The operator's activation codes have 4 digits (the app's code field takes 4). */
    synchronized String sendSms(String mobile, int digits) {
        String code = String.format("%0" + digits + "d", RND.nextInt((int) Math.pow(10, digits)));
        codes.put(mobile, code); codeTimes.put(mobile, now());
        System.out.println("[stand-in] SMS to " + mobile + ": code " + code);
        return code;
    }
    /** True once per sent code, within 5 minutes. */
    boolean takeCode(String mobile, String code) {
        String c = codes.get(mobile);
        if (c == null || now() - codeTimes.get(mobile) > 300) return false;
        boolean hit = c.equals(code) || (code.matches("\\d+") && Long.parseLong(code) == Long.parseLong(c));
        if (hit) codes.remove(mobile);
        return hit;
    }

    // ------------------------------------------------------------------ data helpers

    static long now() { return System.currentTimeMillis() / 1000; }
    static String appTime(long sec) { return APP_TIME.format(LocalDateTime.ofInstant(Instant.ofEpochSecond(sec), ZoneId.systemDefault())); }
    static String dateTime(long sec) { return DATE_TIME.format(LocalDateTime.ofInstant(Instant.ofEpochSecond(sec), ZoneId.systemDefault())); }

    JsonArray list(String name) { return own(db, name); }
    /** Reads: the array / object under k, or an empty one that is not attached. */
    static JsonArray arr(JsonObject o, String k) { return o != null && o.get(k) instanceof JsonArray a ? a : new JsonArray(); }
    static JsonObject sub(JsonObject o, String k) { return o != null && o.get(k) instanceof JsonObject x ? x : new JsonObject(); }
    /** Writes: the array / object under k, created when missing. */
    static JsonArray own(JsonObject o, String k) { if (!(o.get(k) instanceof JsonArray)) o.add(k, new JsonArray()); return o.getAsJsonArray(k); }
    static JsonObject ownObj(JsonObject o, String k) { if (!(o.get(k) instanceof JsonObject)) o.add(k, new JsonObject()); return o.getAsJsonObject(k); }
    static String str(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
    static double num(JsonObject o, String k) { try { return Double.parseDouble(str(o, k).replace(",", "")); } catch (Exception e) { return 0; } }
    static boolean bool(JsonObject o, String k) { return str(o, k).equalsIgnoreCase("true"); }
    static JsonObject obj(Object... kv) { JsonObject o = new JsonObject(); for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1])); return o; }
    static boolean contains(JsonArray a, String v) { for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsString().equals(v)) return true; return false; }
    static boolean toggle(JsonArray a, String v, boolean on) {
        boolean had = contains(a, v);
        if (on && !had) a.add(v);
        if (!on) for (Iterator<JsonElement> i = a.iterator(); i.hasNext(); ) if (i.next().getAsString().equals(v)) i.remove();
        return had != on;
    }
    JsonObject find(String listName, String key, String value) {
        for (JsonElement e : list(listName)) if (e.isJsonObject() && str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }
    JsonObject user(String key, String value) { return find("users", key, value); }
    /** A fresh number for orders, subscriptions and the like. */
    String seq() { long n = (long) num(db, "seq") + 1; db.addProperty("seq", n); return String.valueOf(n); }
    static String nextId(JsonArray a, String key, int start) {
        long max = start;
        for (JsonElement e : a) max = Math.max(max, (long) num(e.getAsJsonObject(), key));
        return String.valueOf(max + 1);
    }

    /** Deep copy without the stand-in's own "_" keys. */
    static JsonElement clean(JsonElement e) {
        if (e.isJsonArray()) { JsonArray a = new JsonArray(); for (JsonElement x : e.getAsJsonArray()) a.add(clean(x)); return a; }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) if (!x.getKey().startsWith("_")) o.add(x.getKey(), clean(x.getValue()));
        return o;
    }

    /** One page of a list: {items, page} where page is the app's Page model. */
    static JsonObject page(List<JsonElement> all, Req q, int defLimit) {
        int limit = Math.max(1, q.qi("limit", defLimit)), pages = Math.max(1, (all.size() + limit - 1) / limit);
        int pg = Math.max(1, q.qi("page", 1));
        JsonArray items = new JsonArray();
        for (int i = (pg - 1) * limit; i < Math.min(all.size(), pg * limit); i++) items.add(all.get(i));
        JsonObject page = obj("all_rows", String.valueOf(all.size()), "all_pages", pages, "current_page", String.valueOf(pg),
                "view_per_page", String.valueOf(limit), "order_page", q.q("order") == null ? "desc" : q.q("order"));
        return obj("items", items, "page", page);
    }
    static List<JsonElement> all(JsonArray a) { List<JsonElement> l = new ArrayList<>(); a.forEach(l::add); return l; }

    // ------------------------------------------------------------------ content and entitlement

    /** The kind a contentType names: live, vod, aod, catchup (a programme, also a recording) or interactive. */
    static String kind(String type) {
        String t = type.toLowerCase(Locale.ROOT);
        return switch (t) {
            case "live", "channel", "tv" -> "live";
            case "aod", "music", "audio", "podcast", "book" -> "aod";
            case "catchup", "epg", "program", "record", "recorder", "npvr" -> "catchup";
            case "interactive", "episode_interactive" -> "interactive";
            default -> "vod";
        };
    }

    /** The stored object of a content, or null. */
    JsonObject content(String kind, String id) {
        return switch (kind) {
            case "live" -> find("channels", "id", id);
            case "aod" -> find("aods", "id", id);
            case "catchup" -> CatalogRoutes.program(this, id);
            case "interactive" -> CatalogRoutes.episode(this, id);
            default -> find("vods", "id", id);
        };
    }
    JsonObject mustContent(String kind, String id) {
        JsonObject c = content(kind, id);
        if (c == null) throw fail(404, 404, "محتوا یافت نشد");
        return c;
    }

    static boolean paid(JsonObject c) { return num(c, "price") != 0 && num(c, "discPrice") != 0; }

    /** Active subscriptions of a user. */
    List<JsonObject> activeSubs(JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        if (u != null) for (JsonElement e : arr(u, "subs")) if (num(e.getAsJsonObject(), "expiry") > now()) l.add(e.getAsJsonObject());
        return l;
    }
    /** Free content, or paid content that an active subscription of the user grants. */
    boolean entitled(JsonObject u, String kind, JsonObject c) {
        if (c == null || !paid(c)) return true;
        if (contains(arr(u, "bought"), kind + ":" + str(c, "id"))) return true;
        for (JsonObject s : activeSubs(u)) {
            JsonObject service = find("services", "ServiceId", str(s, "serviceId"));
            if (service != null) for (JsonElement g : arr(service, "_grants")) {
                String grant = g.getAsString();
                if (grant.equals("all") || grant.equals(kind) || grant.equals(kind + ":" + str(c, "id"))) return true;
            }
        }
        return false;
    }

    /** A content as the app receives it: no "_" keys; paid content shows price 0 to an entitled user and hides links from others. */
    JsonObject out(String kind, JsonObject c, JsonObject u) {
        JsonObject o = clean(c).getAsJsonObject();
        if (paid(c)) {
            if (entitled(u, kind, c)) o.addProperty("discPrice", "0");
            else {
                if (o.has("vlink")) o.addProperty("vlink", "");
                if (o.has("hls")) { o.addProperty("hls", ""); o.addProperty("mpeg_dash", ""); }
                if (o.has("serialItems")) for (JsonElement s : o.getAsJsonArray("serialItems")) s.getAsJsonObject().addProperty("link", "");
            }
        }
        return o;
    }
}
